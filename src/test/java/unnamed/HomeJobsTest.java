/*
 * Drives the home, set-up and template screens under Robolectric and checks where each tap leads,
 * through started intents, dialogs and the design rows the screens store. Before each test, the
 * content provider is registered, a BusinessCardStore is built on the test application, and the
 * shared prefs are reset to a returning user. UiSteps.endScreens runs after each test. Tests that
 * need server answers start LocalContentServer first and poll with waitFor, because those answers
 * arrive on real threads. Private helpers find a fragment by type, force a RecyclerView through
 * layout so its view holders exist, and pick template rows by json id while skipping rows that
 * carry none.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;
import com.sollalix.business.flyers.ui.activity.NeedLogoActivity;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.sollalix.business.flyers.ui.logomaker.BusinessCardMainActivity1;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.TutorialVideoActivity;
import com.sollalix.business.flyers.ui.activity.UserGuideActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Used both to insert design rows before a screen opens and to read back the rows a screen
     * stored after a tap.
     */
    private BusinessCardStore store;

    @Before
    public void provider() {
        // Registers the provider under its authority before the store is built, so the store and
        // the screens have a provider to reach in the test application.
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
        // the prefs singleton outlives each test's application: start every test from a returning user's clean prefs
        PrefsManager.getInstance().editor.clear().putBoolean("is_first_time", false).commit();
    }

    @After
    public void endScreens() {
        UiSteps.endScreens();
    }

    /** "no logo" opens the brand profile in setup mode, "yes" opens the logo maker as first-time setup. */
    @Test
    public void needLogoRoutesToBrandProfileOrLogoMaker() {
        // setup() takes the activity through create, start and resume, so its buttons exist and
        // accept clicks at once.
        NeedLogoActivity activity = Robolectric.buildActivity(NeedLogoActivity.class).setup().get();

        activity.findViewById(R.id.btn_no_logo).performClick();
        // Each getNextStartedActivity call reads and removes a started intent, so each click's
        // intent is read right after that click.
        Intent brand = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandProfileActivity.class.getName(), brand.getComponent().getClassName());
        assertTrue(brand.getBooleanExtra("set_up_screen", false));
        assertTrue(brand.getBooleanExtra("updatelogo", false));
        // With a default of true, this passes only if brand_update is present and false; an intent
        // lacking the extra fails here.
        assertTrue(!brand.getBooleanExtra("brand_update", true));

        activity.findViewById(R.id.btn_yes_logo).performClick();
        Intent logo = shadowOf(activity).getNextStartedActivity();
        assertEquals(NEWBusinessCardMainActivity.class.getName(), logo.getComponent().getClassName());
        assertTrue(logo.getBooleanExtra("isLogoFirstTime", false));
        assertTrue(logo.getBooleanExtra("set_up_screen", false));
    }

    /** Create tab, the first Facebook preset (800x800 in custom_ratio.json) stores one blank design and opens one portrait editor on it;
     * back on the home, the YouTube preset (1280x720) opens the landscape editor. */
    @Test
    public void createTabPresetStoresBlankDesignAndOpensEditorWithItsSize() throws Exception {
        // The controller is kept so that the same activity can later be paused, stopped, restarted
        // and resumed within this test.
        org.robolectric.android.controller.ActivityController<SollaLixMainActivity> controller = Robolectric.buildActivity(SollaLixMainActivity.class).setup();
        SollaLixMainActivity home = controller.get();
        idle(500);
        // Drops any intent the home started on its own while opening, so the next read sees only
        // what the preset tap starts.
        shadowOf(home).getNextStartedActivity();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page index 2 is where the Create presets live; the idle lets that page's views be
        // created before findViewById looks for the button.
        idle(500);
        View preset = home.findViewById(R.id.btn_fb_1);
        assertNotNull("Create tab shows the presets", preset);
        preset.performClick();

        Intent editor = nextStarted(home, 3000);
        assertNotNull("an editor opens", editor);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        // The extra keys, including the spelling oriation, are read exactly as written, so they
        // must match what the screen puts into the bundle.
        assertEquals(1, bundle.getInt("oriation"));
        assertEquals(1, bundle.getInt("is_custom_design"));
        // The design travels as a Serializable inside the nested bundle, so its width and height
        // are checked without a database read.
        BusinessCard design = (BusinessCard) bundle.getSerializable("json_obj");
        assertEquals(800f, design.getWidth(), 0f);
        assertEquals(800f, design.getHeight(), 0f);
        // Exactly one recent row proves the tap stored a blank design before launching, and the
        // matching re_edit_id ties the editor intent to that row.
        ArrayList<BusinessCard> rows = store.loadRecentPage(0);
        assertEquals(1, rows.size());
        assertEquals(bundle.getInt("re_edit_id"), rows.get(0).getReEdit_Id().intValue());
        assertEquals(800f, rows.get(0).getWidth(), 0f);
        // A second started intent within the wait, or a second row, would mean the single click
        // was handled twice.
        assertNull("one tap, one editor", nextStarted(home, 2000));
        assertEquals("one tap, one row", 1, store.loadRecentPage(0).size());

        // Takes the home through a full leave-and-return cycle, so the next preset tap shows the
        // buttons still answer after the screen comes back.
        controller.pause().stop().restart().start().resume();
        idle(500);
        home.findViewById(R.id.btn_youtube_2).performClick();
        Intent landscape = nextStarted(home, 3000);
        assertNotNull("a preset answers again after coming back", landscape);
        assertEquals(LandScapEditorActivity.class.getName(), landscape.getComponent().getClassName());
        // 1280 wide against 720 high sends the design to the landscape editor, whereas the square
        // 800 by 800 preset went to the portrait one.
        assertEquals(1280f, ((BusinessCard) landscape.getBundleExtra("bundle").getSerializable("json_obj")).getWidth(), 0f);
        // The count grows from 1 to 2: the second tap adds its own row and leaves the earlier one
        // in place.
        assertEquals(2, store.loadRecentPage(0).size());
        // The held controller's activity is ended here, completing the lifecycle this test
        // started.
        controller.pause().stop().destroy();
    }

    /** An unfinished design makes the home ask to continue; YES opens it in the editor with its row id. */
    @Test
    public void homeOffersToResumeTheLastUnfinishedDesign() throws Exception {
        // insertJson returns the new row id as a string, hence the parse. The row carries
        // showLastEditDialog true, which gives the home an unfinished design to offer.
        int id = Integer.parseInt(store.insertJson(
                "{\"sample_image\":\"last.png\",\"width\":600.0,\"height\":400.0,\"is_offline\":1,\"showLastEditDialog\":true}"));
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        idle(500);
        shadowOf(home).getNextStartedActivity();

        // getLatestDialog returns the most recently shown dialog, which here is the resume prompt
        // raised while the home opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("resume prompt shown", dialog);
        View root = dialog.getWindow().getDecorView();
        // The prompt and its button are both found by their literal English text.
        assertNotNull(findText(root, "You haven't finished the last editing. Do you want to continue to edit?"));
        findText(root, "YES").performClick();

        Intent edit = nextStarted(home, 1000);
        assertNotNull(edit);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The defaults -2 and -1 differ from the expected values, so a missing extra fails instead
        // of matching by chance.
        assertEquals(id, edit.getIntExtra("re_edit_id", -2));
        assertEquals(1, edit.getIntExtra("is_offline", -1));
        // Here the design arrives as a json string rather than a Serializable object; the image
        // name inside it shows it is the inserted row.
        assertTrue(edit.getStringExtra("json_obj").contains("last.png"));
    }

    /** The logo maker's blank sizes (BaseFragmentActivity 10): 1536x768 stores a design and opens the landscape editor. */
    @Test
    public void blankLogoPresetOpensLandscapeEditorForAWideSize() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        idle(300);
        // The 1536 by 768 size is wider than tall, which is the case expected to reach the
        // landscape editor with oriation 0.
        activity.findViewById(R.id.btn_linkdin_company_1536_768).performClick();

        Intent editor = nextStarted(activity, 3000);
        assertNotNull("an editor opens", editor);
        assertEquals(LandScapEditorActivity.class.getName(), editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        assertEquals(0, bundle.getInt("oriation"));
        ArrayList<BusinessCard> rows = store.loadRecentPage(0);
        assertEquals(1, rows.size());
        // The stored row's id must equal the re_edit_id the editor receives, tying the editor to
        // the design just stored.
        assertEquals(bundle.getInt("re_edit_id"), rows.get(0).getReEdit_Id().intValue());
        assertEquals(1536f, rows.get(0).getWidth(), 0f);
        assertEquals(768f, rows.get(0).getHeight(), 0f);
    }

    /** First run shows five slides and marks the guide seen; Skip goes to the last slide, whose buttons open the tutorial or the set-up's logo question. From Settings: four slides and Skip closes. */
    @Test
    public void firstRunGuideSkipsToLastSlideWhichLeadsToTutorialOrSetUp() {
        // Overrides the returning-user value set before each test, because only a first run shows
        // the five-slide guide.
        PrefsManager.getInstance().editor.putBoolean("is_first_time", true).commit();
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        idle(200);
        // Read with a default of true, so this passes only if the guide itself wrote false while
        // opening.
        assertTrue(!PrefsManager.getInstance().preferences.getBoolean("is_first_time", true));
        ViewPager pager = guide.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        guide.findViewById(R.id.btnSkip).performClick();
        idle(500);
        // Index 4 is the last of the five slides, numbered 0 to 4, and it holds the tutorial and
        // skip buttons.
        assertEquals(4, pager.getCurrentItem());

        guide.findViewById(R.id.btn_yes_show).performClick();
        // Both buttons are clicked on the same guide without it closing in between, so each
        // started intent is read before the next click.
        assertEquals(TutorialVideoActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.btn_no_skip).performClick();
        assertEquals(NeedLogoActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The userguide extra marks an opening from Settings; on that path the guide has one slide
        // fewer and Skip finishes the screen instead of paging.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), UserGuideActivity.class).putExtra("userguide", true);
        UserGuideActivity fromSettings = Robolectric.buildActivity(UserGuideActivity.class, again).setup().get();
        assertEquals(4, ((ViewPager) fromSettings.findViewById(R.id.vp)).getAdapter().getCount());
        fromSettings.findViewById(R.id.btnSkip).performClick();
        // isFinishing reports true once finish() has been called, which is the effect expected
        // from Skip on this path.
        assertTrue(fromSettings.isFinishing());
    }

    /** The tutorial screen loads the tutorial video page in its WebView. */
    @Test
    public void tutorialLoadsTheVideoPage() {
        TutorialVideoActivity activity = Robolectric.buildActivity(TutorialVideoActivity.class).setup().get();
        idle(200);
        WebView web = activity.findViewById(R.id.webview);
        // The shadow WebView records the last URL it was asked to load, so the check compares
        // against AppConstants.TUTORIAL_VIDEO_URL without any page being fetched.
        assertEquals(AppConstants.TUTORIAL_VIDEO_URL, shadowOf(web).getLastLoadedUrl());
    }

    /** The home's settings button opens the Settings tab; its rows open the guide (as from settings), the tutorial, the privacy page, and share the store link. */
    @Test
    public void settingsRowsOpenTheirScreens() {
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        idle(500);
        shadowOf(home).getNextStartedActivity();
        // The settings button only moves the home pager, to page 4, rather than starting a new
        // screen.
        home.findViewById(R.id.btnSetting).performClick();
        idle(500);
        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

        home.findViewById(R.id.btnUserGuide).performClick();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("userguide", false));

        home.findViewById(R.id.btnVideoTutorial).performClick();
        assertEquals(TutorialVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btnPrivacyPolicy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        // Code 7 in EXTRA_FRAGMENT_SIGNUP selects the privacy page inside the shared fragment host
        // activity.
        assertEquals(BaseFragmentActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(7, privacy.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        home.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share action is wrapped in a chooser, so the real ACTION_SEND intent is taken from
        // the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must hold the store details link for this package, built from
        // getPackageName rather than a fixed string.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + home.getPackageName()));
    }

    /** The MyDesign tab lists the stored designs; a tap re-opens one in the editor with its row id, the sheet's delete asks first, then removes its row and its list entry. */
    @Test
    public void myDesignsListReEditAndDelete() throws Exception {
        // Two rows with distinct image names; their ids come back as strings and are compared as
        // strings further down.
        String a = store.insertJson("{\"sample_image\":\"a.png\",\"width\":600.0,\"height\":400.0,\"is_offline\":1}");
        String b = store.insertJson("{\"sample_image\":\"b.png\",\"width\":600.0,\"height\":400.0,\"is_offline\":1}");
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        idle(300);
        shadowOf(home).getNextStartedActivity();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        MyDesignImageListFragment tab = fragment(home, MyDesignImageListFragment.class);
        // Waits until both stored rows are listed; waitFor stretches the 5000 given here to its
        // 15-second floor.
        waitFor(() -> { RecyclerView r = tab.getView().findViewById(R.id.listAllImgByCat); return r.getAdapter() != null && r.getAdapter().getItemCount() > 1; }, 5000);
        RecyclerView list = laidOut(tab.getView(), R.id.listAllImgByCat);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = nextStarted(home, 2000);
        assertNotNull("re-edit opens the editor", edit);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        int first = edit.getIntExtra("re_edit_id", -1);
        // The list order is not asserted, so the first row may be either of the two designs.
        assertTrue(String.valueOf(first).equals(a) || String.valueOf(first).equals(b));
        assertTrue(edit.getBooleanExtra("is_come_from_my_design", false));

        // The row's more button opens a sheet, the latest dialog after this click. Its delete
        // raises a confirmation, the AlertDialog confirmed below.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        idle(300);
        assertEquals("asks first", 2, list.getAdapter().getItemCount());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals(1, list.getAdapter().getItemCount());
        ArrayList<BusinessCard> rows = store.loadRecentPage(0);
        assertEquals(1, rows.size());
        // getReEdit_Id returns an Integer, and != against the int first unboxes it, so the values
        // are compared, not references.
        assertTrue(rows.get(0).getReEdit_Id() != first);
    }

    /** The setup brand profile refuses an invalid e-mail (nothing stored, stays), then stores the profile and opens home as a new task. */
    @Test
    public void brandProfileValidatesThenStoresAndOpensHome() {
        // Set-up mode with updatelogo and brand_update false, the same extras the no-logo button
        // sends in the routing test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandProfileActivity.class)
                .putExtra("set_up_screen", true).putExtra("brand_update", false).putExtra("updatelogo", true);
        BrandProfileActivity profile = start(Robolectric.buildActivity(BrandProfileActivity.class, intent));
        idle(200);
        ((TextView) profile.findViewById(R.id.txt_name)).setText("Acme Bakery");
        ((TextView) profile.findViewById(R.id.txt_phone)).setText("+1 (555) 123-4567");
        ((TextView) profile.findViewById(R.id.txt_email)).setText("not-an-email");
        profile.findViewById(R.id.btn_create_now).performClick();
        idle(200);
        // A refused form starts nothing, and the stored brand json is either absent or lacks the
        // entered name.
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
        assertTrue(PrefsManager.getInstance().getBrandJson() == null || !PrefsManager.getInstance().getBrandJson().contains("Acme"));

        ((TextView) profile.findViewById(R.id.txt_email)).setText("shop@acme.com");
        profile.findViewById(R.id.btn_create_now).performClick();
        idle(200);
        Intent home = shadowOf(profile).getNextStartedActivity();
        assertEquals(SollaLixMainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is required, so opening home also removes the set-up screens
        // from the task beneath it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Parses the prefs json back with Gson into BrandInfo, which proves each field was stored
        // under the name BrandInfo maps.
        BrandInfo stored = new com.google.gson.Gson().fromJson(PrefsManager.getInstance().getBrandJson(), BrandInfo.class);
        assertEquals("Acme Bakery", stored.getBrandName());
        assertEquals("shop@acme.com", stored.getBrandEmail());
        assertEquals("+1 (555) 123-4567", stored.getBrandPhone());
    }

    /** Runs the main looper until done, for at least maxMillis of real time (network answers come on real threads). */
    private static void waitFor(java.util.function.BooleanSupplier done, long maxMillis) throws InterruptedException {
        // The deadline is the larger of maxMillis and 15000 ms: 5000 waits up to 15 s, and 20000
        // up to 20 s. The loop ends early once done holds. On timeout it returns quietly, and the
        // caller's next assertion reports the failure.
        long end = System.currentTimeMillis() + Math.max(maxMillis, 15000);
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            // Alternating idle with a short real sleep lets answers from real threads reach the
            // main looper between checks.
            idle(100);
            Thread.sleep(20);
        }
    }

    private static <T> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, or null when none is attached yet; the
        // lambdas passed to waitFor depend on that null.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Without an exact measure and layout, the RecyclerView binds no holders, so
        // findViewHolderForAdapterPosition returns null and the taps fail. The 4000-pixel height
        // leaves room for the first rows of these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The Bundle tab lists the server's bundles; a tap opens the bundle screen (BaseFragmentActivity 9) for its catalog, which lists its templates; a free template opens the editor with its json id. */
    @Test
    public void bundleTabListsBundlesAndABundleOpensItsTemplateInTheEditor() throws Exception {
        // Started before the home is built, so the bundle tab's first request already has a server
        // to answer it.
        LocalContentServer.start();
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        // The tab is looked up without changing pages, so it must be among the fragments the home
        // attaches at setup.
        SampleBundleImgListFragment tab = fragment(home, SampleBundleImgListFragment.class);
        waitFor(() -> { RecyclerView r = tab.getView().findViewById(R.id.listAllImgByCat); return r.getAdapter() != null && r.getAdapter().getItemCount() > 0; }, 10000);
        // Drops the home's own startup intent only after the list has loaded, so the bundle tap's
        // intent is the next one read.
        shadowOf(home).getNextStartedActivity();
        RecyclerView list = laidOut(tab.getView(), R.id.listAllImgByCat);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(home, 2000);
        assertEquals(BaseFragmentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(9, open.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        // 201 is the catalog of the first listed bundle; the stale-token test opens this same
        // catalog directly.
        assertEquals(201, open.getBundleExtra("bundle").getInt("catalog_id"));

        // Builds the bundle screen from the exact intent the home produced, so its extras are
        // checked as sent.
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        BundleFragment bundle = fragment(screen, BundleFragment.class);
        waitFor(() -> { RecyclerView r = bundle.getView().findViewById(R.id.listBundleRecycle); return r.getAdapter() != null && r.getAdapter().getItemCount() > 0; }, 10000);
        RecyclerView templates = laidOut(bundle.getView(), R.id.listBundleRecycle);
        // the list may hold native-ad slots (json id -22) between the templates
        assertEquals(java.util.Set.of(101, 102, 103), templateIds(bundle.bundleList));
        // Taps by json id rather than by position, because ad slots can shift where a template
        // sits.
        tapTemplate(templates, bundle.bundleList, 101);
        Intent edit = nextStarted(screen, 2000);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(101, edit.getIntExtra("json_id", 0));
        // The sample image path ends with the template's id, and the height 1920 is the template's
        // size carried in the intent.
        assertTrue(edit.getStringExtra("sample_img").endsWith("sample_101.png"));
        assertEquals(1920f, edit.getFloatExtra("sample_height", 0f), 0f);
    }

    /** The token rules through a screen's listeners: a stale token is answered 401 and the bundle screen retries with the token in the cause; with no token it logs in as a guest first. */
    @Test
    public void bundleScreenRecoversFromAStaleTokenAndLogsInWithoutOne() throws Exception {
        LocalContentServer.start();
        Bundle bundleArgs = new Bundle();
        bundleArgs.putInt("catalog_id", 201);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 9).putExtra("bundle", bundleArgs);
        // Two rounds: first a token the server rejects, then an empty one, which must trigger a
        // guest login.
        for (String token : new String[] {"stale", ""}) {
            // The is_api_caching_enabled pref is turned off before each round, so that each
            // round's calls appear in the request log this check reads.
            PrefsManager.getInstance().editor.putBoolean("is_api_caching_enabled", false).commit();
            PrefsManager.getInstance().setSessionToken(token);
            // Marks where this round's requests begin in the shared log, so the earlier round's
            // lines are left out of the match.
            int before = LocalContentServer.requests.size();
            BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
            BundleFragment bundle = fragment(screen, BundleFragment.class);
            waitFor(() -> !templateIds(bundle.bundleList).isEmpty(), 10000);
            assertEquals(token, java.util.Set.of(101, 102, 103), templateIds(bundle.bundleList));
            String answered = String.join("\n", LocalContentServer.requests.subList(before, LocalContentServer.requests.size()));
            // (?s) lets the dot cross the newlines of the join. The guest case needs a 200 login
            // before a 200 samples call; the stale case needs a 401 samples call and then a 200
            // one.
            String expected = token.isEmpty() ? "(?s).*doLoginForGuest.*-> 200.*getAllSamplesWithWebp.*-> 200.*"
                    : "(?s).*getAllSamplesWithWebp.*-> 401.*getAllSamplesWithWebp.*-> 200.*";
            assertTrue(answered, answered.matches(expected));
            // In both rounds the screen stored a new token, so neither the stale nor the empty
            // value remains afterwards.
            assertTrue(!token.equals(PrefsManager.getInstance().getSessionToken()));
        }
    }

    /**
     * Only these two item types carry a json id; any other item, such as a loading row, yields
     * null.
     */
    private static Integer jsonId(Object item) {
        if (item instanceof ShapeItem) return ((ShapeItem) item).getJsonId();
        if (item instanceof BusinessCard) return ((BusinessCard) item).getJsonId();
        return null;
    }

    /** The json ids of a list's templates, leaving out loading rows (null) and native-ad slots (json id -22). */
    private static java.util.Set<Integer> templateIds(java.util.List<?> items) {
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (Object item : items) {
            Integer id = jsonId(item);
            // id != -22 unboxes id, so the null check must come first or the comparison would
            // throw NullPointerException.
            if (id != null && id != -22) ids.add(id);
        }
        return ids;
    }

    /** Taps the row of the template with this json id. */
    private static void tapTemplate(RecyclerView list, java.util.List<?> items, int id) {
        for (int i = 0; i < items.size(); i++) {
            // Integer.equals against a null json id is false, so id-less rows are passed over
            // rather than causing a throw.
            if (Integer.valueOf(id).equals(jsonId(items.get(i)))) {
                // The item index is used as the adapter position, so the items list and the
                // adapter rows must line up one to one.
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("template " + id + " not listed");
    }

    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** The Template tab lists the server's categories; "See all" of Business opens the category screen for it, whose list holds that category's templates; a template opens the editor. */
    @Test
    public void templateCategorySeeAllOpensTheCategoryTemplates() throws Exception {
        LocalContentServer.start();
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        TemplateListFragment tab = fragment(home, TemplateListFragment.class);
        waitFor(() -> findText(tab.getView(), "Business") != null, 10000);
        View business = findText(tab.getView(), "Business");
        // The assertion message is the tab's visible texts, shown if the Business label never
        // appeared.
        assertNotNull(AppStart.visibleTexts(tab.getView()).toString(), business);
        shadowOf(home).getNextStartedActivity();
        View row = (View) business.getParent();
        View seeAll = null;
        while (row != null && (seeAll = findText(row, "See all")) == null) row = (View) row.getParent();
        clickable(seeAll).performClick();
        Intent category = nextStarted(home, 2000);
        assertEquals(BusinessCardMainActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Business", category.getStringExtra("category_name"));

        BusinessCardMainActivity screen = Robolectric.buildActivity(BusinessCardMainActivity.class, category).setup().get();
        // The fragment may be missing, or present without a view, while the screen builds, so both
        // are checked before the list is read.
        waitFor(() -> { ImageListFragment f = fragment(screen, ImageListFragment.class); if (f == null || f.getView() == null) return false;
            RecyclerView r = f.getView().findViewById(R.id.listAllImgByCat); return r.getAdapter() != null && r.getAdapter().getItemCount() > 0; }, 10000);
        ImageListFragment page = fragment(screen, ImageListFragment.class);
        RecyclerView templates = laidOut(page.getView(), R.id.listAllImgByCat);
        // The Business category holds templates 101 to 103 on the local server, the same ids the
        // bundle lists.
        assertEquals(java.util.Set.of(101, 102, 103), templateIds(page.items));
        shadowOf(screen).getNextStartedActivity();
        tapTemplate(templates, page.items, 101);
        Intent edit = nextStarted(screen, 2000);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(101, edit.getIntExtra("json_id", 0));
    }

    /** A category of eleven templates comes ten at a time; scrolling to the end of the list asks for page 2, which brings the last one. */
    @Test
    public void categoryTemplatesComeAPageAtATimeAsTheListScrolls() throws Exception {
        LocalContentServer.start();
        Intent events = new Intent(RuntimeEnvironment.getApplication(), BusinessCardMainActivity.class).putExtra("category_name", "Events");
        BusinessCardMainActivity screen = Robolectric.buildActivity(BusinessCardMainActivity.class, events).setup().get();
        // Waits for at least ten templates, and the next line insists on exactly ten, so a larger
        // first page fails.
        waitFor(() -> { ImageListFragment f = fragment(screen, ImageListFragment.class); return f != null && templateIds(f.items).size() >= 10; }, 10000);
        ImageListFragment page = fragment(screen, ImageListFragment.class);
        assertEquals(10, templateIds(page.items).size());
        RecyclerView list = laidOut(page.getView(), R.id.listAllImgByCat);
        // Scrolling to the last item and then 100 pixels further brings the list's end into view,
        // which is what asks for page 2.
        list.scrollToPosition(page.items.size() - 1);
        list.scrollBy(0, 100);
        waitFor(() -> templateIds(page.items).size() == 11, 10000);
        assertEquals(11, templateIds(page.items).size());
        // Checks the logged request for page 2 of the Events category, not only for the extra
        // template.
        assertTrue(LocalContentServer.requests.stream().anyMatch(r -> r.contains("getJsonSampleDataFilterBySearchTag") && r.contains("\"page\":2") && r.contains("Events")));
    }

    /** The home search opens the search screen (BaseFragmentActivity 11); searching "party" lists the two party templates; the free one opens the editor, the PRO one does not (unpaid). */
    @Test
    public void searchByKeywordListsMatchingTemplates() throws Exception {
        LocalContentServer.start();
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        idle(300);
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.btnSearch).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Code 11 in EXTRA_FRAGMENT_SIGNUP selects the search screen in the shared host activity.
        assertEquals(11, open.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        BaseFragmentActivity screen = start(Robolectric.buildActivity(BaseFragmentActivity.class, open));
        SearchTagFragment search = fragment(screen, SearchTagFragment.class);
        idle(500);
        TextView query = search.getView().findViewById(R.id.searchedTag);
        query.setText("party");
        // Fires the text view's editor action with IME_ACTION_SEARCH, as the keyboard's search key
        // would.
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // More than one item, because both party templates must be listed before the results are
        // checked.
        waitFor(() -> { RecyclerView r = search.getView().findViewById(R.id.listAllImgByCat); return r.getAdapter() != null && r.getAdapter().getItemCount() > 1; }, 10000);
        RecyclerView results = laidOut(search.getView(), R.id.listAllImgByCat);
        assertEquals(java.util.Set.of(105, 106), templateIds(search.sampleJsonList));
        shadowOf(screen).getNextStartedActivity();
        tapTemplate(results, search.sampleJsonList, 105);
        Intent edit = nextStarted(screen, 2000);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(105, edit.getIntExtra("json_id", 0));

        // the PRO party template (106) does not open the editor for an unpaid user
        tapTemplate(results, search.sampleJsonList, 106);
        Intent locked = nextStarted(screen, 1000);
        // Passes if nothing starts, or if anything other than the editor starts; the message shows
        // what was started.
        assertTrue(String.valueOf(locked), locked == null || !EditActivity.class.getName().equals(locked.getComponent().getClassName()));
    }

    /** Opening template 101 downloads its design and images, fills the brand name into its brand-name text (a blank brand field keeps the text), saves a draft row and opens the portrait editor on that row. */
    @Test
    public void openTemplateFillsBrandDataSavesDraftAndOpensEditor() throws Exception {
        LocalContentServer.start();
        // The brand data holds only a name, so any other brand field is blank, which the website
        // check below relies on.
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Acme Bakery\"}").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("oriation", 0).putExtra("json_obj", "").putExtra("is_offline", 0).putExtra("json_id", 101)
                .putExtra("sample_img", LocalContentServer.ROOT + "resource/sample_101.png")
                .putExtra("sample_width", 1080f).putExtra("sample_height", 1920f);
        EditActivity loading = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        Intent editor = null;
        long end = System.currentTimeMillis() + 20000; // downloads on real threads: real time
        // Polls for the started intent itself instead of using waitFor, since the intent must be
        // read inside the loop.
        while (System.currentTimeMillis() < end && editor == null) {
            idle(100);
            Thread.sleep(20);
            editor = shadowOf(loading).getNextStartedActivity();
        }
        assertNotNull("the editor opens", editor);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        BusinessCard design = (BusinessCard) bundle.getSerializable("json_obj");
        // Text 0 is the template's brand-name text, now holding the stored brand name.
        assertEquals("Acme Bakery", design.getTextJson().get(0).getText());
        assertEquals("www.example.com", design.getTextJson().get(1).getText()); // blank brand website keeps the template text
        // The sample image now points at a local file ending in the template's image name, and no
        // longer at the server path.
        assertTrue(design.getSampleImg(), design.getSampleImg().startsWith("file:") && design.getSampleImg().endsWith("sample_101.png"));
        ArrayList<BusinessCard> rows = store.loadRecentPage(0);
        assertEquals(1, rows.size());
        assertEquals(bundle.getInt("re_edit_id"), rows.get(0).getReEdit_Id().intValue());
        // The loading screen finishes once it has handed over to the editor.
        assertTrue(loading.isFinishing());
    }

    /** The logo maker (first-time setup) lists the server's logo catalogs under "Create your own logo"; that card opens the blank sizes (BaseFragmentActivity 10) as a logo setup, a catalog's "See all" opens that catalog (BusinessCardMainActivity1). */
    @Test
    public void logoMakerListsCatalogsAndOpensBlankSizesOrACatalog() throws Exception {
        LocalContentServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NEWBusinessCardMainActivity.class)
                .putExtra("isLogoFirstTime", true).putExtra("true", true).putExtra("set_up_screen", true);
        NEWBusinessCardMainActivity logos = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, intent).setup().get();
        // More than two items: the create card plus at least the two catalogs whose names are
        // checked next.
        waitFor(() -> { RecyclerView r = logos.findViewById(R.id.listAllCategory); return r.getAdapter() != null && r.getAdapter().getItemCount() > 2; }, 10000);
        RecyclerView list = laidOut(logos.getWindow().getDecorView(), R.id.listAllCategory);
        assertTrue(AppStart.visibleTexts(list).containsAll(java.util.List.of("Create your own logo", "Round Logos", "Star Logos")));
        shadowOf(logos).getNextStartedActivity();

        // The create button may sit inside the view that holds the listener, so clickable climbs
        // to that view before the click.
        clickable(list.findViewById(R.id.btnLogoCreateNew)).performClick();
        Intent blank = nextStarted(logos, 2000);
        assertEquals(BaseFragmentActivity.class.getName(), blank.getComponent().getClassName());
        assertEquals(10, blank.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        // isLogo in the nested bundle opens the blank-sizes screen as logo setup.
        assertTrue(blank.getBundleExtra("bundle").getBoolean("isLogo"));

        // The first See all found in the list belongs to catalog 301.
        clickable(findText(list, "See all")).performClick();
        Intent catalog = nextStarted(logos, 2000);
        assertEquals(BusinessCardMainActivity1.class.getName(), catalog.getComponent().getClassName());
        assertEquals(301, catalog.getIntExtra("catalog_id", 0));
        // isLogoFirstTime is carried on from the logo maker's own intent.
        assertTrue(catalog.getBooleanExtra("isLogoFirstTime", false));
    }

    /** A logo catalog (the intent the logo maker's "See all" sends) lists its logo templates; one opens the editor. */
    @Test
    public void aLogoCatalogListsItsLogosAndOneOpensTheEditor() throws Exception {
        LocalContentServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCardMainActivity1.class)
                .putExtra("catalog_id", 301).putExtra("isLogoFirstTime", true);
        BusinessCardMainActivity1 screen = Robolectric.buildActivity(BusinessCardMainActivity1.class, intent).setup().get();
        // The catalog's list lives in a SampleImageListFragment, which may not be attached yet,
        // hence the null check.
        waitFor(() -> { SampleImageListFragment f = fragment(screen, SampleImageListFragment.class);
            return f != null && !templateIds(f.items).isEmpty(); }, 10000);
        SampleImageListFragment page = fragment(screen, SampleImageListFragment.class);
        // Catalog 301 holds a single logo template, 107.
        assertEquals(java.util.Set.of(107), templateIds(page.items));
        RecyclerView logos = laidOut(page.getView(), R.id.listAllImgByCat);
        shadowOf(screen).getNextStartedActivity();
        tapTemplate(logos, page.items, 107);
        Intent edit = nextStarted(screen, 2000);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(107, edit.getIntExtra("json_id", 0));
    }
}
