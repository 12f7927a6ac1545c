package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.SollaLixApplication;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/** Jobs 32 (save the design as a PNG, then the share screen) and 34 (a saved logo becomes the brand logo). */
@RunWith(RobolectricTestRunner.class)
public class SaveJobsTest {
    private BusinessCardStore store;

    private static final String DESIGN = "{\"sample_image\":\"s.png\",\"width\":600.0,\"height\":800.0,"
            + "\"background_json\":{\"background_color\":\"#FF0000\"},"
            + "\"text_json\":[{\"id\":1,\"xPos\":50,\"yPos\":60,\"color\":\"#000000\",\"size\":40,\"opacity\":100,"
            + "\"text\":\"Grand Opening\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";

    /** Stands in for the system's media provider, which Robolectric lacks: keeps each inserted row and its written bytes. */
    public static class MediaStandIn extends ContentProvider {
        static final Map<Uri, ContentValues> rows = new LinkedHashMap<>();

        static File bytes(Uri row) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media_" + ContentUris.parseId(row));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
            rows.put(row, new ContentValues(values));
            return row;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            if (!rows.containsKey(uri)) return 0;
            rows.get(uri).putAll(values);
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(bytes(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // what the WorkManager library's startup provider does at process start on a device
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
        // a device's shared storage: its primary volume, mounted, and the media provider behind MediaStore
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(), "Internal storage",
                        UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        MediaStandIn.rows.clear();
        Robolectric.setupContentProvider(MediaStandIn.class, "media");
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until done, for at most 15 s of real time (the save runs on a background thread). */
    private static void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Opens the editor as CustomRatioFragment does (the logo maker's sizes pass isLogo): the design stored first, its row id and card in "bundle". */
    private EditorActivity openEditor(boolean logo) {
        int rowId = Integer.parseInt(store.insertJson(DESIGN));
        Bundle bundle = new Bundle();
        bundle.putInt("oriation", 1);
        bundle.putInt("re_edit_id", rowId);
        bundle.putInt("is_custom_design", 1);
        bundle.putSerializable("json_obj", store.getGson().fromJson(DESIGN, BusinessCard.class));
        bundle.putBoolean("isLogo", logo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("bundle", bundle);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle(3000);
        return activity;
    }

    private static DialogFragment shown(EditorActivity activity, Class<?> type) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName(), f);
        return f;
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Save → "remove watermark?" No → the resolution list → Original; waits for the background save to have written a row. */
    private static void saveOriginal(EditorActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btnSave).performClick();
        idle(1000);
        AlertDialog watermark = (AlertDialog) shown(activity, DialogBuilder.class).getDialog();
        assertEquals("Would you like to remove watermark?", message(watermark));
        watermark.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1000);
        android.app.AlertDialog sizes = (android.app.AlertDialog) shown(activity, OptionsDialogFragment.class).getDialog();
        assertEquals("Original (600 × 800)", sizes.getListView().getAdapter().getItem(0).toString());
        shadowOf(sizes).clickOnItem(0);
        idle(500);
        waitFor("the MediaStore row", () -> !MediaStandIn.rows.isEmpty() && MediaStandIn.rows.values().iterator().next().getAsInteger("is_pending") == 0);
    }

    /** Job 32: an unpaid user's Original save writes the design as a PNG into Pictures/<app folder> through MediaStore,
     * published (is_pending 0), and the share screen opens on the saved image. */
    @Test
    public void job32_saveWritesThePngThroughMediaStoreAndOpensTheShareScreenOnIt() throws Exception {
        EditorActivity activity = openEditor(false);
        saveOriginal(activity);
        Map.Entry<Uri, ContentValues> row = MediaStandIn.rows.entrySet().iterator().next();
        assertEquals(1, MediaStandIn.rows.size());
        assertEquals("external_primary", row.getKey().getPathSegments().get(0));
        assertEquals("image/png", row.getValue().getAsString("mime_type"));
        assertEquals(Environment.DIRECTORY_PICTURES + "/" + SollaLixApplication.appNameNoSpaces, row.getValue().getAsString("relative_path"));
        Bitmap written = BitmapFactory.decodeFile(MediaStandIn.bytes(row.getKey()).getPath());
        assertNotNull("a PNG was written", written);
        assertEquals(600, written.getWidth());

        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImgActivity.class.getName(), next.getComponent().getClassName());
        String path = AssetUtils2.normalizePath(next.getStringExtra("img_path"));
        assertTrue(path, new File(path).isFile());
        assertEquals(600, BitmapFactory.decodeFile(path).getWidth());
    }

    /** Job 34: a design opened from the logo maker, once saved, offers to become the brand logo; "Yes" (after the
     * SAVE interstitial) opens the brand profile with the saved logo set on the stored brand. */
    @Test
    public void job34_aSavedLogoIsOfferedAsTheBrandLogoAndYesOpensTheBrandProfileWithIt() throws Exception {
        PrefsManager.getInstance().preferences.edit().putString("brand_data", "{\"brand_name\":\"Acme\"}").commit();
        EditorActivity activity = openEditor(true);
        saveOriginal(activity);
        waitFor("the brand logo offer", () -> activity.getSupportFragmentManager().findFragmentByTag(DialogBuilder.class.getName()) != null);
        AlertDialog offer = (AlertDialog) shown(activity, DialogBuilder.class).getDialog();
        assertEquals(activity.getString(R.string.save_logo), message(offer));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandProfileActivity.class.getName(), next.getComponent().getClassName());
        String logo = next.getStringExtra("logopath");
        assertTrue(logo, new File(logo).isFile());
        assertEquals(600, BitmapFactory.decodeFile(logo).getWidth());
        assertTrue(next.getBooleanExtra("isLogo", false));
        assertTrue(next.getBooleanExtra("brand_update", false));
        BrandInfo brand = (BrandInfo) next.getSerializableExtra("brand_data");
        assertEquals("Acme", brand.getBrandName());
        assertEquals(logo, brand.getBrandLogo());
    }
}
