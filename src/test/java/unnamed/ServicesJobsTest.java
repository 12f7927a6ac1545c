package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.sollalix.business.flyers.ui.fragment.myDesign.MydesignEditorActivity;
import com.sollalix.business.flyers.ui.fragment.my_art.MyArtActivityPortrait;
import com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric tests that drive the app's screens through their views and check where each one
 * leads: the settings rows, the content, about and feedback pages, the sticker and background
 * pickers with their locks, the brand form, the "My Art" and "my design" lists, and the
 * notification switch. Each test starts its screens in the same JVM, so shared singletons are
 * reset before it and its screens are ended after it. Work posted to the main looper runs only
 * when a test advances that looper, through idle() for short steps or waitFor() for answers that
 * arrive on real background threads.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    /**
     * Advances the main looper's clock by half a second and runs every task that falls due, which
     * covers clicks, fragment commits and short delays, but not results still pending on other
     * threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls for up to 15 s of wall time; each round advances the looper 100 ms of virtual time and
     * then sleeps 20 ms of real time, so a condition that never holds moves the virtual clock on
     * by at most about 75 s (750 rounds) before failing.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000; // network answers come on real threads: real time
        // The condition is checked before each round, so one that already holds returns at once
        // without moving the clock.
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition met in the very last round still passes
        // and only a real timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of the singleton resets below.
        AppStart.createProviders();
        // the billing singleton outlives the activities of earlier tests in this JVM; a restarted app starts without them
        BillingManager.getInstance().progressDialog = null;
        BillingManager.getInstance().activity = null;
        // so does the rewarded ad's holder: a load that an earlier test's screen began and never saw answered
        AdManager.getInstance().getRewardedAdHandler().isLoading = false;
    }

    @After
    public void endScreens() {
        // Ends the screens started through UiSteps so none of them is still alive when the next
        // test begins.
        UiSteps.endScreens();
    }

    /**
     * Opens BaseFragmentActivity with the slot in "EXTRA_FRAGMENT_SIGNUP"; the tests below use 0
     * for no page, 4 for feedback, 5 for about, 7 for privacy and 8 for terms.
     */
    private static BaseFragmentActivity page(int slot) {
        Intent intent = new Intent().putExtra("EXTRA_FRAGMENT_SIGNUP", slot);
        BaseFragmentActivity activity = UiSteps.start(Robolectric.buildActivity(BaseFragmentActivity.class, intent));
        // Lets the page's posted work run, so its views are filled before the caller reads them.
        idle();
        return activity;
    }

    /** The settings screen as the home tab shows it, in a host without a page of its own. */
    private static BaseFragmentActivity settings() {
        BaseFragmentActivity host = page(0);
        // commitNow attaches the fragment synchronously, so its rows can be found through
        // host.findViewById as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.layoutFHostFragment, new SettingsFragment()).commitNow();
        idle();
        return host;
    }

    /** A list filled after its page was laid out is not laid out again under Robolectric: lay it out as shown. */
    private static void layOut(RecyclerView list) {
        // Measuring at the list's current size with EXACTLY keeps its bounds unchanged but makes
        // it bind and place child views for items added after its first layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The settings rows open BaseFragmentActivity on the feedback (4), about (5) and privacy (7)
     * slots; the title opens the purchase sheet (the user stays unpaid); "Rate us" shows the rating dialog. */
    @Test
    public void settingsRowsOpenTheirPagesThePurchaseSheetAndTheRatingDialog() {
        BaseFragmentActivity host = settings();
        // Each pair holds a row's view id and the slot its intent must carry.
        int[][] rows = {{R.id.btnFeedBack, 4}, {R.id.btnAboutUs, 5}, {R.id.btnPrivacyPolicy, 7}};
        for (int[] row : rows) {
            host.findViewById(row[0]).performClick();
            idle();
            // getNextStartedActivity removes the intent it returns, so each round of the loop
            // reads only the intent its own click started.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row[1], next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        }
        host.findViewById(R.id.layTitle).performClick();
        idle();
        // The purchase sheet is looked up by its class name used as the fragment tag.
        Fragment sheet = host.getSupportFragmentManager().findFragmentByTag(PurchaseBottomSheet.class.getName());
        assertNotNull(sheet);
        assertTrue(sheet.isAdded());
        // Opening the sheet must not change the purchase or premium flags.
        assertFalse(PrefsManager.getInstance().isPurchased());
        assertFalse(PrefsManager.getInstance().isPremium());

        host.findViewById(R.id.btnRateUs).performClick();
        idle();
        // The latest dialog is the one just created; being a DialogHost is what marks it as the
        // rating dialog.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof DialogHost);
        assertTrue(rating.isShowing());
    }

    /** The privacy and terms slots load their pages from the content server; about shows name and version. */
    @Test
    public void privacyTermsAndAboutPagesShowTheirContent() throws Exception {
        // Started before the pages open, so the URLs they load point at its ROOT.
        LocalContentServer.start();
        BaseFragmentActivity privacy = page(7);
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals(LocalContentServer.ROOT + "privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        // LocalContentServer.page fetches the loaded URL's content, which proves the page exists
        // and not just that its address matches.
        assertTrue(LocalContentServer.page(shadowOf(web).getLastLoadedUrl()).contains("<h1>Privacy policy</h1>"));

        BaseFragmentActivity terms = page(8);
        WebView termsWeb = terms.findViewById(R.id.webview);
        assertEquals(LocalContentServer.ROOT + "terms_of_use.html", shadowOf(termsWeb).getLastLoadedUrl());
        assertTrue(LocalContentServer.page(shadowOf(termsWeb).getLastLoadedUrl()).contains("<h1>Terms of use</h1>"));

        BaseFragmentActivity about = page(5);
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.txtAppName)).getText().toString());
        // Only the "Version " prefix is checked, so the assertion does not depend on the app's
        // version number.
        assertTrue(((TextView) about.findViewById(R.id.txtAppVersion)).getText().toString().startsWith("Version "));
    }

    /** Feedback refuses an empty text and sends a written one by e-mail. */
    @Test
    public void feedbackPageSendsTheWrittenTextByEmail() {
        BaseFragmentActivity feedback = page(4);
        EditText text = feedback.findViewById(R.id.editFeedback);
        // The field is still empty: the click must set an error on it and start nothing.
        feedback.findViewById(R.id.btnSendFeedback).performClick();
        idle();
        assertNotNull(text.getError());
        assertEquals(null, shadowOf(feedback).getNextStartedActivity());

        // Makes an ACTION_SEND of type message/rfc822 aimed at the mail package resolvable in
        // Robolectric's package manager, so the page's send can target that package.
        Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822").setPackage("com.google.android.gm");
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "Compose";
        shadowOf(feedback.getPackageManager()).addResolveInfoForIntent(mail, gmail);
        text.setText("Great app, more fonts please");
        feedback.findViewById(R.id.btnSendFeedback).performClick();
        idle();
        Intent sent = shadowOf(feedback).getNextStartedActivity();
        assertEquals("com.google.android.gm", sent.getPackage());
        assertNotNull(sent);
        // A chooser carries the real intent in EXTRA_INTENT; the body is read from that inner
        // intent when it is present, otherwise from the sent intent itself.
        Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = String.valueOf((inner != null ? inner : sent).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(body, body.contains("Great app, more fonts please"));
    }

    /** The editor's sticker picker, opened for a graphic. */
    private static StickerActivityPortrait stickerPicker() {
        Bundle args = new Bundle();
        // Both values are passed inside the "bundle" extra, which is where the picker reads its
        // arguments.
        args.putInt("oriation", 1);
        args.putInt("logo_sticker_type", 1);
        return UiSteps.start(Robolectric.buildActivity(StickerActivityPortrait.class, new Intent().putExtra("bundle", args)));
    }

    /** The editor's sticker picker lists the non-featured sticker catalogs of the server, loads a catalog's
     * images, and hands a tapped free sticker back to the editor. */
    @Test
    public void stickerPickerListsServerCatalogsAndReturnsTheTappedSticker() throws Exception {
        LocalContentServer.start();
        StickerActivityPortrait activity = stickerPicker();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The catalogs arrive from the server on a real thread, so the tabs appear only after some
        // wall time has passed.
        waitFor(() -> tabs.getTabCount() > 0);
        // The server offers three catalogs and only the two that are not featured become tabs.
        assertEquals("the featured catalog (Badges) is left out", 2, tabs.getTabCount());
        assertEquals("Shapes", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Labels", String.valueOf(tabs.getTabAt(1).getText()));

        RecyclerView list = activity.findViewById(R.id.listAllBg);
        // Waits for at least three items and at least one child view laid out, because the click
        // below needs child 0 to exist.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The picker finishes itself when it returns the sticker, so finishing marks the moment
        // its result has been set.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getStringExtra("img_path"), result.getStringExtra("img_path").endsWith(".png"));
        // The "oriation" value given to the picker comes back unchanged in its result.
        assertEquals(1, result.getIntExtra("oriation", 0));
    }

    /** For an unpaid user the stickers of a paid catalog are locked: a tap offers a rewarded video or the
     * purchase sheet. "Go Pro" opens the sheet and the user stays unpaid; the watched video unlocks that sticker for good
     * and hands it to the editor. */
    @Test
    public void stickerPickerLocksAPaidCatalogsStickers() throws Exception {
        LocalContentServer.start();
        StickerActivityPortrait activity = stickerPicker();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Waits for both tabs before selecting the second one, the paid catalog.
        waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        StickerFragment picker = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag(StickerFragment.class.getName());
        // currentPage() and its recyclerView stay null until the selected page is built, so both
        // are checked before counting its two children.
        waitFor(() -> picker.currentPage() != null && picker.currentPage().recyclerView != null && picker.currentPage().recyclerView.getChildCount() == 2);
        View locked = picker.currentPage().recyclerView.getChildAt(0);
        // A visible imgLock marks the sticker as locked for an unpaid user.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.imgLock).getVisibility());
        locked.performClick();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The offer dialog's purchase button opens the sheet and passes "editor_sticker" as
        // "paywall_come_from".
        offer.findViewById(R.id.btnPurchase).performClick();
        idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(PurchaseBottomSheet.class.getName());
        assertNotNull("the purchase sheet", sheet);
        assertEquals("editor_sticker", sheet.getArguments().getString("paywall_come_from"));
        ((androidx.fragment.app.DialogFragment) sheet).dismissNow();
        assertFalse(activity.isFinishing());
        assertFalse(PrefsManager.getInstance().isPurchased());

        locked.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatchVideo).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("img_path").endsWith(".png"));
        // After the watched video the stored unlocked ids hold exactly the tapped sticker's id and
        // nothing else.
        assertEquals(java.util.List.of("1006"), java.util.List.of(PrefsManager.getInstance().getUnlockedIds()));
        assertFalse(PrefsManager.getInstance().isPurchased());
        assertFalse(PrefsManager.getInstance().isPremium());
    }

    private static BackgroundListFragment backgroundPage(BackgroundMainFragment main, int index) throws InterruptedException {
        // Selecting a tab swaps the pager's current fragment; its listView and items are filled
        // later, so all three are awaited.
        main.tabLayout.getTabAt(index).select();
        waitFor(() -> main.pagerAdapter.currentFragment instanceof BackgroundListFragment
                && ((BackgroundListFragment) main.pagerAdapter.currentFragment).listView != null
                && ((BackgroundListFragment) main.pagerAdapter.currentFragment).items.size() > 0);
        BackgroundListFragment page = (BackgroundListFragment) main.pagerAdapter.currentFragment;
        // The items were added after the page's first layout, so the list is laid out again before
        // its children are tapped.
        layOut(page.listView);
        return page;
    }

    /** The background picker shows "Pick Your Own" and the server's background catalogs; a free
     * background goes (past the interstitial) to the crop at the canvas ratio; a locked one asks for a rewarded ad,
     * and the watched ad unlocks it for good and goes on to the crop. */
    @Test
    public void backgroundPickerCropsFreeBackgroundsAndUnlocksLockedOnesByRewardedAd() throws Exception {
        LocalContentServer.start();
        Bundle args = new Bundle();
        args.putInt("oriation", 1);
        // The canvas size given here comes back as the crop's aspect ratio without reduction: 1080
        // by 720 stays 1080 and 720, not 3 and 2.
        args.putFloat("sample_width", 1080f);
        args.putFloat("sample_height", 720f);
        BackgroundActivityPortrait activity = Robolectric.buildActivity(BackgroundActivityPortrait.class,
                new Intent().putExtra("bundle", args)).setup().get();
        BackgroundMainFragment main = (BackgroundMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BackgroundMainFragment.class.getName());
        // Three tabs: the fixed "Pick Your Own" tab first, then the server's two catalogs.
        waitFor(() -> main.tabLayout.getTabCount() == 3);
        assertEquals("Pick Your Own", String.valueOf(main.tabLayout.getTabAt(0).getText()));
        assertEquals("Plain Colours", String.valueOf(main.tabLayout.getTabAt(1).getText()));
        assertEquals("Dark", String.valueOf(main.tabLayout.getTabAt(2).getText()));

        BackgroundListFragment free = backgroundPage(main, 1);
        free.listView.getChildAt(0).performClick();
        // peekNextStartedActivity waits without removing the intent, so the next line can still
        // take the crop intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(1080f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f), 0f);
        assertEquals(720f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f), 0f);

        BackgroundListFragment locked = backgroundPage(main, 2);
        locked.listView.getChildAt(0).performClick();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Before the ad is watched no id is stored as unlocked.
        assertEquals(0, PrefsManager.getInstance().getUnlockedIds().length);
        offer.findViewById(R.id.btnWatchVideo).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UCropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tapped background now counts as purchased by its id, while the app-wide purchase
        // flag stays false.
        assertTrue(BackgroundListFragment.isPurchased(locked.selectedId));
        assertFalse(PrefsManager.getInstance().isPurchased());
    }

    /** The brand profile refuses a bad e-mail, saves the form under "brand_data" and shows it when reopened. */
    @Test
    public void brandProfileIsValidatedSavedAndShownAgain() {
        // With "brand_update" set the form opens for editing and, when reopened, shows what was
        // stored.
        Intent update = new Intent().putExtra("brand_update", true);
        BrandProfileActivity form = Robolectric.buildActivity(BrandProfileActivity.class, update).setup().get();
        idle();
        ((EditText) form.findViewById(R.id.txt_name)).setText("Rosa Bakery");
        ((EditText) form.findViewById(R.id.txt_slogan)).setText("Fresh every day");
        ((EditText) form.findViewById(R.id.txt_phone)).setText("+1 (555) 123-4567");
        ((EditText) form.findViewById(R.id.txt_email)).setText("rosa@bakery");
        // The e-mail has no part after its domain's dot, so the form must stay open and store no
        // brand JSON, either null or empty.
        form.findViewById(R.id.btn_create_now).performClick();
        idle();
        assertFalse(form.isFinishing());
        assertTrue(PrefsManager.getInstance().getBrandJson() == null || PrefsManager.getInstance().getBrandJson().isEmpty());

        ((EditText) form.findViewById(R.id.txt_email)).setText("rosa@bakery.com");
        form.findViewById(R.id.btn_create_now).performClick();
        idle();
        // A valid e-mail lets the form save and finish.
        assertTrue(form.isFinishing());
        // The stored text is parsed back with Gson into BrandInfo to check each saved field.
        BrandInfo saved = new com.google.gson.Gson().fromJson(PrefsManager.getInstance().getBrandJson(), BrandInfo.class);
        assertEquals("Rosa Bakery", saved.getBrandName());
        assertEquals("Fresh every day", saved.getBrandSlogan());
        assertEquals("+1 (555) 123-4567", saved.getBrandPhone());
        assertEquals("rosa@bakery.com", saved.getBrandEmail());

        // A fresh form with the same intent must fill its fields from the stored brand.
        BrandProfileActivity again = Robolectric.buildActivity(BrandProfileActivity.class, update).setup().get();
        idle();
        assertEquals("Rosa Bakery", ((TextView) again.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("rosa@bakery.com", ((TextView) again.findViewById(R.id.txt_email)).getText().toString());
    }

    /** "My Art" starts empty; its add cell opens the image chooser, the picked image is kept in the list,
     * and tapping it hands it back to the editor as a gallery sticker. */
    @Test
    public void myArtKeepsAPickedImageAndReturnsItToTheEditor() throws Exception {
        Bundle args = new Bundle();
        args.putInt("oriation", 1);
        MyArtActivityPortrait activity = Robolectric.buildActivity(MyArtActivityPortrait.class,
                new Intent().putExtra("bundle", args)).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.listMyArt);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmptyMyArt).getVisibility());
        // On an empty list the single item is the add cell.
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual pick request, an ACTION_GET_CONTENT, in EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A PNG file resolved against the working directory stands in for the image the user
        // picks.
        java.io.File png = new java.io.File("stubs/server/data/resource/sticker_1.png").getAbsoluteFile();
        // Delivers the pick result as the reply to the chooser request the activity started.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        idle();
        // Two items now, the add cell and the picked image, and the empty label is hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmptyMyArt).getVisibility());

        // The new item came after the list's layout, so the list is laid out again before child 1
        // is tapped.
        layOut(list);
        list.getChildAt(1).performClick();
        waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.getStringExtra("img_path"), result.getStringExtra("img_path").contains("my_art"));
        // The returned image is flagged as a gallery sticker through "is_galley_sticker_click".
        assertTrue(result.getBooleanExtra("is_galley_sticker_click", false));
    }

    /** The "my design" picker lists the saved designs that have a preview (others are left out) and hands
     * the tapped design's image back to the editor. */
    @Test
    public void myDesignPickerListsSavedDesignsWithAPreviewAndReturnsTheTappedOne() throws Exception {
        BusinessCardStore store = new BusinessCardStore(RuntimeEnvironment.getApplication());
        store.insertJson("{\"sample_image\":\"/data/flyer_a.png\",\"width\":600.0,\"height\":400.0}");
        // A design without "sample_image" has no preview and must be left out, which leaves one
        // item.
        store.insertJson("{\"width\":600.0,\"height\":400.0}");
        Bundle args = new Bundle();
        args.putInt("oriation", 1);
        MydesignEditorActivity activity = Robolectric.buildActivity(MydesignEditorActivity.class,
                new Intent().putExtra("bundle", args)).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.listMyArt);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmptyMyArt).getVisibility());

        list.getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The design's preview path is returned exactly as stored.
        assertEquals("/data/flyer_a.png", shadowOf(activity).getResultIntent().getStringExtra("img_path"));
    }

    /** The settings' notification switch mirrors the system setting (and stores it), and touching it opens
     * the app's notification settings. */
    @Test
    public void notificationSwitchMirrorsTheSystemSettingAndOpensIt() {
        NotificationManager system = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Disabled before the settings open, so the switch reads this value when it is created.
        shadowOf(system).setNotificationsEnabled(false);
        BaseFragmentActivity host = settings();
        SwitchCompat toggle = host.findViewById(R.id.switchNotification);
        assertFalse(toggle.isChecked());
        // The default here is true, so reading false proves that false was actually stored.
        assertFalse(((SharedPreferences) PrefsManager.getInstance().preferences).getBoolean("open_notification", true));

        // A lone ACTION_DOWN at (1,1) is enough to start the settings screen, with no ACTION_UP
        // sent.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The system settings intent names this app's package in the APP_PACKAGE extra.
        assertEquals(host.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        shadowOf(system).setNotificationsEnabled(true);
        // A second settings fragment with the tag "again" reads the new system value; it is found
        // through its own view because both fragments hold a switch with the same id.
        host.getSupportFragmentManager().beginTransaction().add(R.id.layoutFHostFragment, new SettingsFragment(), "again").commitNow();
        idle();
        SwitchCompat again = host.getSupportFragmentManager().findFragmentByTag("again").getView().findViewById(R.id.switchNotification);
        assertTrue(again.isChecked());
        // The default here is false, so reading true proves the new value was stored.
        assertTrue(((SharedPreferences) PrefsManager.getInstance().preferences).getBoolean("open_notification", false));
    }
}
