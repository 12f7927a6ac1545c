/*
 * Robolectric tests that drive the home area's real activities and fragments and check which
 * screen, sheet, dialog or toast each tap or key press produces. Most tests start
 * LocalContentServer, build an activity, and poll with waitFor until a fragment's public item list
 * holds an expected id. The helpers jsonId, indexOf and row then turn that id into a laid-out row
 * view the test can click. After a click, paywallShown reads the purchase sheet's source and
 * closes it, and assertNothingOpens checks that no activity was started. The shared store,
 * preferences and billing singletons are reset in provider() before each test, so rows inserted
 * through store are the only designs a screen can list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;
import com.sollalix.business.flyers.ui.activity.FullScreenActivity;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.logomaker.BusinessCardMainActivity1;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules of the home area: paywalls for PRO templates, search, My Designs, resume prompt, rate dialog, blank sizes. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * Created fresh for each test on the application context. Tests insert design rows through it
     * before building home and read stored rows back with loadRecentPage(0).
     */
    private BusinessCardStore store;

    @Before
    public void provider() {
        // Registers the content provider under its authority so both this store and the screens'
        // own queries reach it; it must come before the store is built.
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
        // Clears every preference and sets only is_first_time to false, committing synchronously
        // so the next activity sees it; the back-press test relies on feedback_counter_home
        // starting from its default 0.
        PrefsManager.getInstance().editor.clear().putBoolean("is_first_time", false).commit();
        // the billing and purchase-sheet singletons outlive each test's activities: forget the last test's sheet and progress dialog
        BillingManager.getInstance().progressDialog = null;
        CallbackRouter.bsdShown = false;
    }

    /** Runs the main looper until done, for at most maxMillis of real time (network answers come on real threads). */
    private static void waitFor(java.util.function.BooleanSupplier done, long maxMillis) throws InterruptedException {
        // The deadline is wall-clock time, so a slow background answer still gets up to maxMillis
        // of real time.
        long end = System.currentTimeMillis() + maxMillis;
        // The condition is checked before each round, and a timeout returns silently; the caller's
        // next assertion reports the failure. Each round idles the looper and then sleeps 20 ms so
        // background threads can deliver.
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            idle(100);
            Thread.sleep(20);
        }
    }

    /**
     * Keeps every fragment registered on the activity's support manager that is an instance of
     * type, in the manager's order. Fragments nested inside those fragments are not searched.
     */
    private static <T> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found.add(type.cast(f));
        }
        return found;
    }

    /**
     * First match, or null when none; callers dereference the result directly, so a missing
     * fragment surfaces as a NullPointerException.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        List<T> found = fragments(activity, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Measures and lays the list out at exactly 1080 by 4000 px so the RecyclerView binds view
     * holders. A list that has not been laid out has no holders, and
     * findViewHolderForAdapterPosition returns null. Rows beyond 4000 px stay unbound.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * ShapeItem and BusinessCard are matched by json id and Catalog by catalog id. Any other item,
     * including null placeholder rows, gives null and so never matches an id.
     */
    private static Integer jsonId(Object item) {
        if (item instanceof ShapeItem) return ((ShapeItem) item).getJsonId();
        if (item instanceof BusinessCard) return ((BusinessCard) item).getJsonId();
        if (item instanceof Catalog) return ((Catalog) item).getCatalogId();
        return null;
    }

    private static int indexOf(List<?> items, int id) {
        // Integer.valueOf(id).equals(...) compares without unboxing, so a null from jsonId is
        // simply unequal. The first matching index wins.
        for (int i = 0; i < items.size(); i++) if (Integer.valueOf(id).equals(jsonId(items.get(i)))) return i;
        return -1;
    }

    private static boolean lists(List<?> items, int id) {
        // Searches a copy, so the loop runs over a snapshot of the list taken when it is called.
        return indexOf(new ArrayList<>(items), id) >= 0;
    }

    /** The row of the item with this id (template json id or catalog id) in a list whose items are these. */
    private static View row(RecyclerView list, List<?> items, int id) {
        int at = indexOf(items, id);
        // Failing here reports which id was absent, rather than looking up position -1.
        if (at < 0) throw new AssertionError(id + " not listed");
        // Assumes the adapter position equals the index in items, so items must be the list the
        // adapter shows, in the same order.
        return layOut(list).findViewHolderForAdapterPosition(at).itemView;
    }

    /** The home, past its start-up. */
    private static SollaLixMainActivity home() {
        // setup() takes the activity through create, start, resume and visible.
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        idle(300);
        // Drops one intent started during start-up, so later checks for started activities only
        // see what the test's own taps start.
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** The source of the purchase sheet the screen shows now (null when none), then closes it with its own close button. */
    private static String paywallShown(FragmentActivity activity) {
        // Lets a sheet requested by the preceding click get added before it is looked up.
        idle(300);
        // The sheet is found by the tag equal to its class name, so it must have been shown with
        // that tag.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(PurchaseBottomSheet.class.getName());
        if (sheet == null || !sheet.isAdded()) return null;
        // The source is read before closing, so it is still available however the sheet is torn
        // down.
        String from = sheet.requireArguments().getString("paywall_come_from");
        // Closing through the sheet's own button means the following assertion and any later tap
        // start with no sheet on screen.
        sheet.requireView().findViewById(R.id.btnClose).performClick();
        idle(300);
        return from;
    }

    private static void assertNothingOpens(Activity activity) {
        // The intent's string is the failure message, so an unexpected start names the screen it
        // tried to open.
        Intent next = nextStarted(activity, 700);
        assertNull(String.valueOf(next), next);
    }

    /** An unpaid user's tap on a PRO bundle (Party Pack) on the Bundle tab, and on a PRO template (103) inside a free bundle, shows the purchase sheet and opens neither the bundle nor the editor. */
    @Test
    public void proBundleAndProBundleTemplateShowThePaywallInsteadOfOpening() throws Exception {
        LocalContentServer.start();
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        SampleBundleImgListFragment tab = fragment(home, SampleBundleImgListFragment.class);
        // Waits up to 15 s for the Bundle tab's list to hold 202, the Party Pack the doc comment
        // names.
        waitFor(() -> lists(tab.sampleJsonList, 202), 15000);
        idle(600);
        // Clears any intent queued while the home was loading, so only the tap's outcome is
        // checked.
        shadowOf(home).getNextStartedActivity();
        row(tab.getView().findViewById(R.id.listAllImgByCat), tab.sampleJsonList, 202).performClick();
        assertEquals("bundle_pro_template", paywallShown(home));
        assertNothingOpens(home);

        // Opens the bundle screen directly: the catalog id goes inside a nested "bundle" extra,
        // and the test expects EXTRA_FRAGMENT_SIGNUP 9 to host a BundleFragment.
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("catalog_id", 201);
        Intent open = new Intent(home, BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 9).putExtra("bundle", args);
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        BundleFragment bundle = fragment(screen, BundleFragment.class);
        waitFor(() -> lists(bundle.bundleList, 103), 15000);
        shadowOf(screen).getNextStartedActivity();
        row(bundle.getView().findViewById(R.id.listBundleRecycle), bundle.bundleList, 103).performClick();
        // A PRO template inside a free bundle gives the same source, "bundle_pro_template", as a
        // PRO bundle on the tab.
        assertEquals("bundle_pro_template", paywallShown(screen));
        assertNothingOpens(screen);
    }

    /** A second tap on a template within 500 ms is dropped (one editor opens, not two); after that a tap opens it again. */
    @Test
    public void bundleTemplateDoubleTapOpensTheEditorOnce() throws Exception {
        LocalContentServer.start();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("catalog_id", 201);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 9).putExtra("bundle", args);
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        BundleFragment bundle = fragment(screen, BundleFragment.class);
        waitFor(() -> lists(bundle.bundleList, 102), 15000);
        shadowOf(screen).getNextStartedActivity();
        View template = row(bundle.getView().findViewById(R.id.listBundleRecycle), bundle.bundleList, 102);
        // Two clicks with no time passing between them, so the second falls inside the 500 ms
        // window.
        template.performClick();
        template.performClick();
        idle(100);
        assertEquals(EditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Exactly one start was queued; a second editor would show here.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Moving time past the 500 ms window lets the next click through.
        idle(500);
        template.performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertNotNull(again);
        // The reopened editor receives the template's json id 102 in the json_id extra.
        assertEquals(102, again.getIntExtra("json_id", 0));
    }

    /** A bundle without templates shows the bundle screen's empty view (not the error view) and no list rows. */
    @Test
    public void bundleWithoutTemplatesShowsTheEmptyView() throws Exception {
        LocalContentServer.start();
        android.os.Bundle args = new android.os.Bundle();
        // The test expects catalog 999 to have no templates, which is what makes the empty view
        // appear.
        args.putInt("catalog_id", 999);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 9).putExtra("bundle", args);
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        View root = fragment(screen, BundleFragment.class).getView();
        waitFor(() -> root.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.errorView).getVisibility());
        // ids() skips null and non-positive ids, so only real template rows would make this fail.
        assertTrue(ids(fragment(screen, BundleFragment.class).bundleList).isEmpty());
    }

    /** On the Template tab a PRO featured template (106) wears the PRO label (a free one, 105, does not) and opens the purchase sheet; on a category screen a PRO template (103) does too; neither opens the editor. */
    @Test
    public void proFeaturedAndProCategoryTemplatesShowThePaywall() throws Exception {
        LocalContentServer.start();
        SollaLixMainActivity home = home();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        TemplateListFragment tab = fragment(home, TemplateListFragment.class);
        // Waits until the categories have loaded and include one named Party.
        waitFor(() -> tab.categories.stream().anyMatch(c -> "Party".equals(((Category) c).getCategoryName())), 15000);
        shadowOf(home).getNextStartedActivity();
        // Lays out the outer category list so its nested rows are created before they are
        // searched.
        layOut(tab.getView().findViewById(R.id.listAllCategory1));
        RecyclerView party = null;
        List<RecyclerView> found = new ArrayList<>();
        collectLists(tab.getView(), found);
        // Keeps the last nested CatalogAdapter list whose items include 106; the assertion below
        // fails if none does.
        for (RecyclerView list : found) {
            if (list.getAdapter() instanceof CatalogAdapter && lists(((CatalogAdapter) list.getAdapter()).items, 106)) party = list;
        }
        assertNotNull("the Party row lists 106", party);
        List<?> cards = ((CatalogAdapter) party.getAdapter()).items;
        // Both labels are read from the same row list, so the PRO label is shown or gone per item:
        // VISIBLE for 106 and GONE for 105.
        assertEquals(View.VISIBLE, row(party, cards, 106).findViewById(R.id.proLabel).getVisibility());
        assertEquals(View.GONE, row(party, cards, 105).findViewById(R.id.proLabel).getVisibility());
        row(party, cards, 106).performClick();
        assertEquals("home_feature_pro_template", paywallShown(home));
        assertNothingOpens(home);

        // The category screen is chosen by the category_name extra; its pages are
        // ImageListFragments, and the test waits for the page listing 103.
        Intent business = new Intent(home, BusinessCardMainActivity.class).putExtra("category_name", "Business");
        BusinessCardMainActivity screen = Robolectric.buildActivity(BusinessCardMainActivity.class, business).setup().get();
        waitFor(() -> fragments(screen, ImageListFragment.class).stream().anyMatch(f -> lists(f.items, 103)), 15000);
        ImageListFragment page = fragments(screen, ImageListFragment.class).stream().filter(f -> lists(f.items, 103)).findFirst().get();
        shadowOf(screen).getNextStartedActivity();
        row(page.getView().findViewById(R.id.listAllImgByCat), page.items, 103).performClick();
        assertEquals("category_pro_template", paywallShown(screen));
        assertNothingOpens(screen);
    }

    /**
     * Walks the view tree depth first. Each RecyclerView is laid out before its children are
     * visited, so holders of nested lists exist when recursion reaches them.
     */
    private static void collectLists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
            layOut((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectLists(group.getChildAt(i), out);
        }
    }

    /** A PRO logo wears the PRO label among the logo maker's featured logos and opens the purchase sheet, not the editor, there and in its catalog screen. The stand-in's logos are all free, so the test marks the listed logo 107 PRO, as a server answer with is_free 0 would. */
    @Test
    public void proLogoShowsThePaywallInTheLogoMakerAndInItsCatalog() throws Exception {
        LocalContentServer.start();
        Intent maker = new Intent(RuntimeEnvironment.getApplication(), NEWBusinessCardMainActivity.class).putExtra("isLogo", false).putExtra("true", true);
        NEWBusinessCardMainActivity logos = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, maker).setup().get();
        // Waits until the outer logo list has more than two items, i.e. its content has loaded.
        waitFor(() -> { RecyclerView r = logos.findViewById(R.id.listAllCategory); return r.getAdapter() != null && r.getAdapter().getItemCount() > 2; }, 15000);
        layOut(logos.findViewById(R.id.listAllCategory));
        List<RecyclerView> found = new ArrayList<>();
        collectLists(logos.findViewById(R.id.listAllCategory), found);
        // Picks the first nested list with a MultiTypeAdapter that lists logo 107; get() throws if
        // none does.
        RecyclerView round = found.stream().filter(r -> r.getAdapter() instanceof MultiTypeAdapter && lists(((MultiTypeAdapter) r.getAdapter()).items, 107)).findFirst().get();
        List<?> cards = ((MultiTypeAdapter) round.getAdapter()).items;
        ((ShapeItem) cards.get(indexOf(cards, 107))).setIsFree(0);
        round.getAdapter().notifyDataSetChanged();
        View card = row(round, cards, 107);
        assertEquals(View.VISIBLE, card.findViewById(R.id.proLabel).getVisibility());
        shadowOf(logos).getNextStartedActivity();
        card.performClick();
        assertEquals("logo_pro_template", paywallShown(logos));
        assertNothingOpens(logos);

        // Opens the catalog screen for catalog 301 and waits for a page listing 107.
        Intent catalog = new Intent(logos, BusinessCardMainActivity1.class).putExtra("catalog_id", 301);
        BusinessCardMainActivity1 screen = Robolectric.buildActivity(BusinessCardMainActivity1.class, catalog).setup().get();
        waitFor(() -> fragments(screen, SampleImageListFragment.class).stream().anyMatch(f -> lists(f.items, 107)), 15000);
        SampleImageListFragment page = fragments(screen, SampleImageListFragment.class).stream().filter(f -> lists(f.items, 107)).findFirst().get();
        ((ShapeItem) page.items.get(indexOf(page.items, 107))).setIsFree(0);
        shadowOf(screen).getNextStartedActivity();
        row(page.getView().findViewById(R.id.listAllImgByCat), page.items, 107).performClick();
        assertEquals("logo_category_pro_template", paywallShown(screen));
        assertNothingOpens(screen);
    }

    private static BaseFragmentActivity searchScreen() {
        // The test expects EXTRA_FRAGMENT_SIGNUP 11 to host the SearchTagFragment.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
        return Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
    }

    /** Typing "part" offers the word "party" from en_words.json (and not "business"); picking it searches it and lists 105 and 106; the PRO one (106) shows the search's purchase sheet, not the editor. */
    @Test
    public void searchSuggestionSearchesThePickedWordAndAProResultShowsThePaywall() throws Exception {
        LocalContentServer.start();
        BaseFragmentActivity screen = searchScreen();
        SearchTagFragment search = fragment(screen, SearchTagFragment.class);
        idle(300);
        AutoCompleteTextView box = search.getView().findViewById(R.id.searchedTag);
        // Setting the text is expected to filter the autocomplete adapter; the test then waits
        // until it offers at least one suggestion.
        box.setText("part");
        waitFor(() -> box.getAdapter().getCount() > 0, 5000);
        ListAdapter suggestions = box.getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) words.add((String) suggestions.getItem(i));
        assertTrue(words.toString(), words.contains("party"));
        // Every suggestion must start with "part", which is what keeps words like "business" out.
        assertTrue(words.toString(), words.stream().allMatch(w -> w.startsWith("part")));
        // Builds the suggestion's row view with a throwaway parent and clicks it; the box must
        // then hold the picked word.
        suggestions.getView(words.indexOf("party"), null, new FrameLayout(screen)).performClick();
        assertEquals("party", box.getText().toString());
        waitFor(() -> lists(search.sampleJsonList, 106), 15000);
        // The result panel is visible once the search for "party" has listed 106.
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.laySearchResult).getVisibility());
        assertTrue(lists(search.sampleJsonList, 105));

        shadowOf(screen).getNextStartedActivity();
        // Clicking the PRO result 106 must give the search's own source,
        // "home_search_pro_template".
        row(search.getView().findViewById(R.id.listAllImgByCat), search.sampleJsonList, 106).performClick();
        assertEquals("home_search_pro_template", paywallShown(screen));
        assertNothingOpens(screen);
    }

    /** A keyword nothing matches leaves no results and shows the error view; the close button empties the box and brings back the tag panel, whose tags (loaded from the server; "sale" tags only 104) search themselves when tapped. */
    @Test
    public void searchWithoutResultsShowsTheErrorViewAndCloseReturnsToTheTags() throws Exception {
        LocalContentServer.start();
        BaseFragmentActivity screen = searchScreen();
        SearchTagFragment search = fragment(screen, SearchTagFragment.class);
        // Waits until the tag list, loaded from the server, contains "sale"; null entries are
        // skipped.
        waitFor(() -> search.tagList.stream().anyMatch(t -> t != null && "sale".equals(t.getTagName())), 15000);
        View root = search.getView();
        TextView box = root.findViewById(R.id.searchedTag);
        box.setText("zzqx");
        // Fires the keyboard's search action as pressing search would, without any suggestion
        // being picked.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> root.findViewById(R.id.errorView).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.errorView).getVisibility());
        assertTrue(ids(search.sampleJsonList).isEmpty());

        // The close button must clear the box, show the tag panel and hide the result panel.
        root.findViewById(R.id.btnSearchClose).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.laySearchTag).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.laySearchResult).getVisibility());

        RecyclerView tags = layOut(root.findViewById(R.id.listTag));
        int at = -1;
        // Finds the last index whose tag is "sale", skipping null entries; that index is the tag's
        // adapter position.
        for (int i = 0; i < search.tagList.size(); i++) if (search.tagList.get(i) != null && "sale".equals(search.tagList.get(i).getTagName())) at = i;
        tags.findViewHolderForAdapterPosition(at).itemView.performClick();
        waitFor(() -> lists(search.sampleJsonList, 104), 10000);
        // The set must be exactly {104}, so the tag search lists nothing else.
        assertEquals(java.util.Set.of(104), ids(search.sampleJsonList));
        assertEquals(View.GONE, root.findViewById(R.id.errorView).getVisibility());
        assertEquals("sale", box.getText().toString());
    }

    /**
     * Collects ids into a set, dropping null and non-positive ids, so placeholder rows do not
     * count and repeats collapse.
     */
    private static java.util.Set<Integer> ids(List<?> items) {
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (Object item : items) {
            Integer id = jsonId(item);
            if (id != null && id > 0) ids.add(id);
        }
        return ids;
    }

    private static MyDesignImageListFragment myDesigns(SollaLixMainActivity home) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        idle(300);
        return fragment(home, MyDesignImageListFragment.class);
    }

    /** With no designs the My Design tab shows its empty view, whose "Create own" opens the logo maker and "Brand profile" the brand profile for update. */
    @Test
    public void myDesignsEmptyViewOffersCreateOwnAndBrandProfile() throws Exception {
        SollaLixMainActivity home = home();
        MyDesignImageListFragment tab = myDesigns(home);
        waitFor(() -> tab.emptyView.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, tab.items.size());

        tab.getView().findViewById(R.id.btnCreateOwn).performClick();
        Intent own = nextStarted(home, 2000);
        assertNotNull(own);
        assertEquals(NEWBusinessCardMainActivity.class.getName(), own.getComponent().getClassName());

        tab.getView().findViewById(R.id.btnBrandProfile1).performClick();
        Intent brand = nextStarted(home, 2000);
        assertNotNull(brand);
        assertEquals(BrandProfileActivity.class.getName(), brand.getComponent().getClassName());
        // The brand profile is opened with brand_update true.
        assertTrue(brand.getBooleanExtra("brand_update", false));
    }

    /** Twelve designs come ten first; scrolling to the end of the list brings the last two, without repeats and without a loading row left behind. */
    @Test
    public void myDesignsComeTenAtATimeAsTheListScrolls() throws Exception {
        java.util.Set<Integer> stored = new java.util.HashSet<>();
        for (int i = 0; i < 12; i++) {
            // insertJson returns the new row's id as a string; the twelve ids are kept to compare
            // with what the list shows.
            stored.add(Integer.valueOf(store.insertJson("{\"sample_image\":\"d" + i + ".png\",\"width\":600.0,\"height\":400.0,\"is_offline\":1}")));
        }
        SollaLixMainActivity home = home();
        MyDesignImageListFragment tab = myDesigns(home);
        waitFor(() -> tab.items.size() >= 10, 5000);
        idle(300);
        // Exactly ten after the first page, so the first load did not fetch all twelve.
        assertEquals(10, tab.items.size());
        RecyclerView list = layOut(tab.getView().findViewById(R.id.listAllImgByCat));
        // Scrolls to the tenth row and then 200 px further, reaching the end of the list so the
        // next page loads.
        list.scrollToPosition(9);
        list.scrollBy(0, 200);
        // A null entry is counted as not loaded; waiting for twelve non-null items, then checking
        // the size is 12, proves no loading row remains.
        waitFor(() -> tab.items.stream().filter(java.util.Objects::nonNull).count() == 12, 5000);
        idle(300);
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        for (Object item : tab.items) shown.add(((BusinessCard) item).getReEdit_Id());
        assertEquals(12, tab.items.size());
        // Twelve items with twelve distinct reEdit ids that equal the stored set means there are
        // no repeats.
        assertEquals(stored, shown);
    }

    /**
     * Lays the list out, taps the row's more button and returns the latest dialog, so the sheet is
     * expected to be a Dialog.
     */
    private static Dialog designSheet(MyDesignImageListFragment tab, int position) {
        RecyclerView list = layOut(tab.getView().findViewById(R.id.listAllImgByCat));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnMore).performClick();
        idle(300);
        return ShadowDialog.getLatestDialog();
    }

    /** The sheet's Duplicate stores a copy as a new row and lists it first; Preview opens the full-screen view of the design's image. */
    @Test
    public void myDesignsDuplicateStoresACopyAndPreviewShowsTheImage() throws Exception {
        String a = store.insertJson("{\"sample_image\":\"a.png\",\"width\":600.0,\"height\":400.0,\"is_offline\":1}");
        SollaLixMainActivity home = home();
        MyDesignImageListFragment tab = myDesigns(home);
        waitFor(() -> tab.items.size() == 1, 5000);

        designSheet(tab, 0).findViewById(R.id.btnDuplicate).performClick();
        idle(300);
        // Reads the stored rows back: one original plus one copy.
        ArrayList<BusinessCard> rows = store.loadRecentPage(0);
        assertEquals(2, rows.size());
        assertEquals(2, tab.items.size());
        BusinessCard copy = (BusinessCard) tab.items.get(0);
        // The copy got a new row id, different from the original's a.
        assertFalse(a.equals(String.valueOf(copy.getReEdit_Id())));
        assertTrue(rows.stream().anyMatch(r -> r.getReEdit_Id().equals(copy.getReEdit_Id()) && "a.png".equals(r.getSampleImg())));
        // The copy keeps the original's size, 600 wide.
        assertEquals(600f, copy.getWidth(), 0f);

        // The copy was listed first, so the original is now at position 1.
        designSheet(tab, 1).findViewById(R.id.btnPreview).performClick();
        Intent preview = nextStarted(home, 1000);
        assertNotNull(preview);
        assertEquals(FullScreenActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("a.png", preview.getStringExtra("img_path"));
    }

    /** "NOT NOW" on the resume prompt opens nothing, points to My Design, and stores that the prompt was answered, so the next start does not ask again. */
    @Test
    public void resumePromptNotNowIsRememberedAndOpensNothing() throws Exception {
        // showLastEditDialog true in the stored JSON is what makes the home ask to resume.
        int id = Integer.parseInt(store.insertJson(
                "{\"sample_image\":\"last.png\",\"width\":600.0,\"height\":400.0,\"is_offline\":1,\"showLastEditDialog\":true}"));
        SollaLixMainActivity home = home();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(findText(prompt.getWindow().getDecorView(), "You haven't finished the last editing. Do you want to continue to edit?"));
        findText(prompt.getWindow().getDecorView(), "NOT NOW").performClick();
        idle(300);
        Dialog info = ShadowDialog.getLatestDialog();
        // NOT NOW replaces the prompt with a different dialog.
        assertTrue(info != prompt);
        assertNotNull(findText(info.getWindow().getDecorView(), "You can re-edit the template in My Design."));
        assertNothingOpens(home);
        BusinessCard row = (BusinessCard) store.loadRecentPage(0).get(0);
        assertEquals(id, row.getReEdit_Id().intValue());
        // The stored row's flag is now false, which is what stops the prompt on the next start.
        assertFalse(row.getShowLastEditDialog());

        home();
        Dialog latest = ShadowDialog.getLatestDialog();
        // On the second start either no new dialog appeared or the latest one is not the resume
        // prompt.
        assertTrue(latest == info || findText(latest.getWindow().getDecorView(), "You haven't finished the last editing. Do you want to continue to edit?") == null);
    }

    /** On home: back press 1 and 4 (counter 0 and 3) show the rating dialog, 2 and 3 the "press back again" toast (reset after 2 s); once feedback is given no dialog comes. */
    @Test
    public void homeBackPressShowsTheRatingDialogEveryThirdTime() {
        SollaLixMainActivity home = home();
        int[] toasts = {0};
        for (int press = 1; press <= 4; press++) {
            Dialog before = ShadowDialog.getLatestDialog();
            int toastsBefore = ShadowToast.shownToastCount();
            // Guards every press: with backPressedOnce already true, the press would exit.
            assertFalse("a press now would exit the process", home.backPressedOnce);
            home.onBackPressed();
            idle(100);
            // A press counts as a rating press only if a new dialog appeared and it is a
            // DialogHost.
            boolean rating = ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DialogHost;
            // Counter values 0 and 3 give the dialog, so presses 1 and 4 show it and presses 2 and
            // 3 do not.
            assertEquals("press " + press, press == 1 || press == 4, rating);
            if (rating) {
                ShadowDialog.getLatestDialog().dismiss();
            } else {
                assertEquals("press back again to exit app !", ShadowToast.getTextOfLatestToast());
                assertEquals(toastsBefore + 1, ShadowToast.shownToastCount());
                toasts[0]++;
                // Waits past the 2 s reset so backPressedOnce is false before the next press.
                idle(2100);
                assertFalse(home.backPressedOnce);
            }
        }
        assertEquals(2, toasts[0]);
        // Every press, dialog or not, added one, so four presses leave the counter at 4.
        assertEquals(4, PrefsManager.getInstance().preferences.getInt("feedback_counter_home", 0));

        // Sets the counter to 6, which is divisible by three, and marks feedback as given; only
        // the given flag can then prevent the dialog.
        PrefsManager.getInstance().editor.putInt("feedback_counter_home", 6).putBoolean("is_feedback_given", true).commit();
        Dialog before = ShadowDialog.getLatestDialog();
        assertFalse(home.backPressedOnce);
        home.onBackPressed();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // The counter still goes up, from 6 to 7, even when no dialog is shown.
        assertEquals(7, PrefsManager.getInstance().preferences.getInt("feedback_counter_home", 0));
        // Lets the 2 s back-press window run out before the test ends.
        idle(2100);
    }

    /** The custom size dialog refuses an empty or zero size (error on the field, nothing stored, dialog stays) and makes a blank design of a typed size (wider than high: the landscape editor). */
    @Test
    public void customSizeDialogRefusesAZeroSizeAndCreatesATypedOne() throws Exception {
        SollaLixMainActivity home = home();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle(300);
        home.findViewById(R.id.btnCustom).performClick();
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView width = dialog.findViewById(R.id.edit_text_width);
        TextView height = dialog.findViewById(R.id.edit_text_height);
        // Width 0 and an empty height: both fields must be refused.
        width.setText("0");
        height.setText("");
        dialog.findViewById(R.id.btn_create).performClick();
        idle(200);
        assertTrue(dialog.isShowing());
        assertNotNull(width.getError());
        assertNotNull(height.getError());
        // Nothing was stored and nothing opened, so a refused size leaves no partial design
        // behind.
        assertEquals(0, store.loadRecentPage(0).size());
        assertNothingOpens(home);

        // A width of 1200 over a height of 628 is wider than high, so the landscape editor is
        // expected.
        width.setText("1200");
        height.setText("628");
        dialog.findViewById(R.id.btn_create).performClick();
        Intent editor = nextStarted(home, 2000);
        assertFalse(dialog.isShowing());
        assertNotNull(editor);
        assertEquals(LandScapEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The design is passed as a serializable json_obj inside the bundle extra and keeps both
        // typed sizes.
        BusinessCard design = (BusinessCard) editor.getBundleExtra("bundle").getSerializable("json_obj");
        assertEquals(1200f, design.getWidth(), 0f);
        assertEquals(628f, design.getHeight(), 0f);
        // The bundle's oriation value is 0 for this wider-than-high size.
        assertEquals(0, editor.getBundleExtra("bundle").getInt("oriation"));
        // Creating the design stores exactly one row.
        assertEquals(1, store.loadRecentPage(0).size());
    }
}
