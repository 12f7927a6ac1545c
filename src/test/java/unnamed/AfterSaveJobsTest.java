/*
 * Robolectric tests of work that follows editing and saving. The tests cover the auto-save
 * WorkManager job that writes an editor change into the design's stored row, and printing the
 * saved image through PrintManager. They also cover the featured-apps list on the share screen and
 * the more-apps screen, both filled from the local content server. Each test gets a synchronous
 * test WorkManager, the manifest's content providers and a BusinessCardStore on the test
 * Application. Tests that wait on network answers or image decoding poll with waitFor, because
 * those results arrive on real threads.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.sollalix.business.flyers.R;
import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Auto-save, print and cross-promotion on the share screen. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaveJobsTest {
    /**
     * Reads and writes designs through the content provider created in setUp.
     */
    private BusinessCardStore store;

    /**
     * One design with a single text, "Grand Opening"; autoSave inserts it as a row and also passes
     * it to the editor as the card.
     */
    private static final String DESIGN = "{\"sample_image\":\"s.png\",\"width\":600.0,\"height\":800.0,"
            + "\"background_json\":{\"background_color\":\"#FF0000\"},"
            + "\"text_json\":[{\"id\":1,\"xPos\":50,\"yPos\":60,\"color\":\"#000000\",\"size\":40,\"opacity\":100,"
            + "\"text\":\"Grand Opening\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";

    @Before
    public void setUp() throws Exception {
        // WorkManager bound to this test's Application (its singleton would otherwise outlive it), work run at once
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Without the providers, the store and the auto-save work have no content provider to
        // write to.
        AppStart.createProviders();
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // leave no WorkManager bound to this test's Application for the next tests
        WorkManagerTestInitHelper.closeWorkDatabase();
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Alternates idle(100) with short real sleeps, giving up after 15 seconds.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000; // network answers come on real threads: real time
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            idle(100);
            Thread.sleep(20);
        }
        // Re-checks after the loop, so a condition that became true on the last pass still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the editor as CreateTabFragment does: the design stored first, its row id and card in "bundle". */
    private EditorActivity openEditor(int rowId) {
        // Row id and design go in together, so a save made by the editor targets the row inserted
        // by the test.
        Bundle bundle = new Bundle();
        bundle.putInt("oriation", 1);
        bundle.putInt("re_edit_id", rowId);
        bundle.putInt("is_custom_design", 1);
        bundle.putSerializable("json_obj", store.getGson().fromJson(DESIGN, BusinessCard.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("bundle", bundle);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle(3000);
        return activity;
    }

    /**
     * Opens the text dialog, finds it by its class-name tag, types the text and confirms; the
     * idles let the dialog appear and the change land.
     */
    private static void addText(EditorActivity activity, String text) {
        activity.findViewById(R.id.btnAddText).performClick();
        idle(1500);
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TextEditDialog.class.getName());
        View root = f.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.ipText)).setText(text);
        root.findViewById(R.id.btnOk).performClick();
        idle(1500);
    }

    /**
     * Keeps the stored order of the texts, which the equality assert depends on.
     */
    private static List<String> storedTexts(BusinessCard card) {
        List<String> texts = new ArrayList<>();
        for (TextJson t : card.getTextJson()) texts.add(t.getText());
        return texts;
    }

    /** An edit the user never saves reaches the design's row through the auto-save work. */
    @Test
    public void autoSaveStoresAnUnsavedEditInTheDesignsRow() throws Exception {
        // insertJson returns the new row id as a String.
        int rowId = Integer.parseInt(store.insertJson(DESIGN));
        EditorActivity activity = openEditor(rowId);
        addText(activity, "Big Sale");

        // The SynchronousExecutor has already run the work, so get() returns without waiting.
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("auto_save_worker_request").get();
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        // One row, with the same id, shows the work replaced the design's row and added no new
        // one.
        ArrayList<BusinessCard> rows = store.loadRecentPage(0);
        assertEquals(1, rows.size());
        assertEquals(rowId, (int) rows.get(0).getReEdit_Id());
        // The original text comes first and the added one after it.
        assertEquals(List.of("Grand Opening", "Big Sale"), storedTexts(rows.get(0)));
    }

    /** Stands in for the system print service, which Robolectric lacks: keeps what the app hands to PrintManager. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, so it outlives a single test; the print test clears it first.
         */
        static final List<Object[]> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(new Object[]{name, adapter, attributes});
            // The test checks only the recorded arguments and never the returned job.
            return null;
        }
    }

    /**
     * A 20 by 30 PNG written to the files directory as saved.png; the print test checks these
     * sizes and this file name.
     */
    private static String image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** "Print" hands the decoded saved image to the print framework as one colour photo page. */
    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void printSendsTheSavedImageToThePrintFrameworkAsOnePhotoPage() throws Exception {
        RecordingPrintManager.jobs.clear();
        ShareImgActivity activity = share(image());
        activity.findViewById(R.id.btnPrint).performClick();
        waitFor(() -> !RecordingPrintManager.jobs.isEmpty()); // Glide decodes on its own threads

        Object[] job = RecordingPrintManager.jobs.get(0);
        // The job name is the app name, a space and the image's file name.
        assertEquals(activity.getString(R.string.app_name) + " saved.png", job[0]);
        BitmapPrintAdapter adapter = (BitmapPrintAdapter) job[1];
        assertEquals(20, adapter.bitmap.getWidth());
        assertEquals(30, adapter.bitmap.getHeight());
        PrintAttributes requested = (PrintAttributes) job[2];
        assertEquals(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT, requested.getMediaSize());
        assertEquals(PrintAttributes.COLOR_MODE_COLOR, requested.getColorMode());

        // the framework's first call once a printer is chosen (its later onWrite needs PdfDocument's native code)
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "300dpi", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        List<Object> layout = new ArrayList<>();
        // Null old attributes make this a first layout, so the adapter must report that the layout
        // changed.
        adapter.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                layout.add(info);
                layout.add(changed);
            }
        }, new Bundle());
        // A single page holding photo content.
        PrintDocumentInfo info = (PrintDocumentInfo) layout.get(0);
        assertEquals(1, info.getPageCount());
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_PHOTO, info.getContentType());
        assertEquals(true, layout.get(1));
    }

    /** The apps the content stand-in features, loaded at start, are listed on the share screen; a tap opens one's store page. */
    @Test
    public void theShareScreenListsTheFeaturedAppsAndATapOpensTheAppsPage() throws Exception {
        // The app's start fetches the featured apps from this server.
        LocalContentServer.start();
        AdsConfig.getInstance().advertiseList.clear(); // the singleton outlives earlier tests; a started app has none yet
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starting the launcher activity runs the app's start-up, which fills AdsConfig's
        // advertise list.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        waitFor(() -> !AdsConfig.getInstance().getAdvertiseList().isEmpty());

        ShareImgActivity activity = share(image());
        RecyclerView list = activity.findViewById(R.id.listAllAd);
        // An unattached RecyclerView creates no children until it is measured and laid out;
        // without this the text check and getChildAt(0) would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layAdvertise).getVisibility());
        // The featured apps in list order.
        assertEquals(List.of("Photo Frames", "Poster Studio", "Word Quest"), AppStart.visibleTexts(list));

        // A browser-like activity that accepts https VIEW intents, so the tap's intent resolves to
        // an exported activity.
        ComponentName browser = new ComponentName("example.browser", "example.browser.Open");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.app1", next.getDataString());
        // the share screen's opening of an advert (event 7) is counted once per advert, however often it is tapped
        list.getChildAt(0).performClick();
        // The second tap still starts an activity; only the count of event 7 stays at 1.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, PrefsStore.getAdsInstance().preferences.getInt("ads_event_7_1", 0));
    }

    /** A screen's more-apps button opens the more-apps screen; its Apps page lists this publisher's apps and its Games page the games. */
    @Test
    public void moreAppsOpensTheAppsAndGamesPagesOfTheServersAdverts() throws Exception {
        LocalContentServer.start();
        // Opens BaseFragmentActivity with this extra, which gives a screen that has the more-apps
        // button.
        Intent privacy = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 7);
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, privacy).setup().get();
        screen.findViewById(R.id.btnMoreApp).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(ObAdsMainActivity.class.getName(), more.getComponent().getClassName());

        // Robolectric records the started intent without running it, so the test starts the
        // more-apps activity itself.
        ObAdsMainActivity apps = Robolectric.buildActivity(ObAdsMainActivity.class, more).setup().get();
        waitFor(() -> AppStart.visibleTexts(apps.getWindow().getDecorView()).contains("Poster Studio"));
        assertTrue(AppStart.visibleTexts(apps.getWindow().getDecorView()).containsAll(List.of("Apps", "Games", "Photo Frames", "Poster Studio")));
        ((androidx.viewpager.widget.ViewPager) apps.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> AppStart.visibleTexts(apps.getWindow().getDecorView()).contains("Puzzle Blocks"));
        assertTrue(AppStart.visibleTexts(apps.getWindow().getDecorView()).containsAll(List.of("Puzzle Blocks", "Word Quest")));
    }
}
