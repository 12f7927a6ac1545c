/*
 * Robolectric tests take the editor through its save flow and check what the save writes and which
 * screen opens next. setUp must run first: it starts WorkManager, registers the content provider,
 * builds the store and installs MediaStandIn. Each test stores DESIGN, launches EditorActivity
 * with that row, clicks Save, declines the watermark dialog, picks Original, and waits for a
 * published MediaStandIn row. The first test checks that row's volume, type, folder and pixel
 * size, then that ShareImgActivity opens on the file. The second seeds a brand in preferences,
 * opens the editor as a logo, accepts the brand logo offer and checks the BrandProfileActivity
 * extras.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.SollaLixApplication;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Save the design as a PNG, then the share screen; a saved logo becomes the brand logo. */
@RunWith(RobolectricTestRunner.class)
public class SaveJobsTest {
    /**
     * Built fresh in each setUp; openEditor inserts DESIGN through it and reuses its Gson to parse
     * the same JSON.
     */
    private BusinessCardStore store;

    /**
     * The 600 by 800 size set here is what the Original option shows and what both saved images
     * must measure, so the assertions change with it.
     */
    private static final String DESIGN = "{\"sample_image\":\"s.png\",\"width\":600.0,\"height\":800.0,"
            + "\"background_json\":{\"background_color\":\"#FF0000\"},"
            + "\"text_json\":[{\"id\":1,\"xPos\":50,\"yPos\":60,\"color\":\"#000000\",\"size\":40,\"opacity\":100,"
            + "\"text\":\"Grand Opening\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";

    /**
     * The isInitialized guard stops a later setUp in the same process from initializing
     * WorkManager a second time.
     */
    @Before
    public void setUp() {
        // what the WorkManager library's startup provider does at process start on a device
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        // Registered before the store is built and the editor launched, so code that resolves this
        // authority in either finds the provider.
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
        MediaStandIn.install();
    }

    /** Opens the editor as CustomRatioFragment does (the logo maker's sizes pass isLogo): the design stored first, its row id and card in "bundle". */
    private EditorActivity openEditor(boolean logo) {
        // insertJson returns the row id as a String; it goes in as re_edit_id beside the parsed
        // card, and the "oriation" key is spelled as written.
        int rowId = Integer.parseInt(store.insertJson(DESIGN));
        Bundle bundle = new Bundle();
        bundle.putInt("oriation", 1);
        bundle.putInt("re_edit_id", rowId);
        bundle.putInt("is_custom_design", 1);
        bundle.putSerializable("json_obj", store.getGson().fromJson(DESIGN, BusinessCard.class));
        bundle.putBoolean("isLogo", logo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("bundle", bundle);
        // setup() takes the activity through create, start and resume before idle runs.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle(3000);
        return activity;
    }

    private static DialogFragment shown(EditorActivity activity, Class<?> type) {
        // Dialogs are found by their class name used as the tag; the assertion message carries the
        // simple name, so a failure names the missing dialog.
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName(), f);
        return f;
    }

    /** Save → "remove watermark?" No → the resolution list → Original; waits for the background save to have written a row. */
    private static void saveOriginal(EditorActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btnSave).performClick();
        idle(1000);
        // This dialog is an androidx AlertDialog, while the list at OptionsDialogFragment is a
        // platform AlertDialog, so each cast must match its dialog.
        AlertDialog watermark = (AlertDialog) shown(activity, DialogBuilder.class).getDialog();
        assertEquals("Would you like to remove watermark?", message(watermark));
        watermark.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1000);
        android.app.AlertDialog sizes = (android.app.AlertDialog) shown(activity, OptionsDialogFragment.class).getDialog();
        // Item 0 takes its numbers from DESIGN: width 600.0 and height 800.0 give "Original (600 ×
        // 800)".
        assertEquals("Original (600 × 800)", sizes.getListView().getAdapter().getItem(0).toString());
        shadowOf(sizes).clickOnItem(0);
        idle(500);
        // is_pending 0 marks the row as published; only the first row is checked, and the test
        // after it asserts there is exactly one.
        waitFor("the MediaStore row", () -> !MediaStandIn.rows.isEmpty() && MediaStandIn.rows.values().iterator().next().getAsInteger("is_pending") == 0);
    }

    /** An unpaid user's Original save writes the design as a PNG of the offered size into Pictures/<app folder>
     * through MediaStore, published (is_pending 0), and the share screen opens on the saved image. */
    @Test
    public void saveWritesThePngThroughMediaStoreAndOpensTheShareScreenOnIt() throws Exception {
        EditorActivity activity = openEditor(false);
        saveOriginal(activity);
        Map.Entry<Uri, ContentValues> row = MediaStandIn.rows.entrySet().iterator().next();
        assertEquals(1, MediaStandIn.rows.size());
        // The first path segment of the row's Uri is the volume name, so the image went to the
        // primary external volume.
        assertEquals("external_primary", row.getKey().getPathSegments().get(0));
        assertEquals("image/png", row.getValue().getAsString("mime_type"));
        assertEquals(Environment.DIRECTORY_PICTURES + "/" + SollaLixApplication.appNameNoSpaces, row.getValue().getAsString("relative_path"));
        // Decoding the bytes stored for the row proves a real PNG was written, and its bitmap
        // gives the true pixel size rather than the requested one.
        Bitmap written = BitmapFactory.decodeFile(MediaStandIn.bytes(row.getKey()).getPath());
        assertNotNull("a PNG was written", written);
        assertEquals("the size the dialog offers", "600x800", written.getWidth() + "x" + written.getHeight());

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it after the wait.
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImgActivity.class.getName(), next.getComponent().getClassName());
        // The path is normalized before the file check and the decode.
        String path = AssetUtils2.normalizePath(next.getStringExtra("img_path"));
        assertTrue(path, new File(path).isFile());
        assertEquals(600, BitmapFactory.decodeFile(path).getWidth());
    }

    /** A design opened from the logo maker, once saved, offers to become the brand logo; "Yes" (after the
     * SAVE interstitial) opens the brand profile with the saved logo set on the stored brand. */
    @Test
    public void aSavedLogoIsOfferedAsTheBrandLogoAndYesOpensTheBrandProfileWithIt() throws Exception {
        // commit writes synchronously, so the brand exists before the editor opens; its name is
        // checked against the brand that arrives later.
        PrefsManager.getInstance().preferences.edit().putString("brand_data", "{\"brand_name\":\"Acme\"}").commit();
        EditorActivity activity = openEditor(true);
        saveOriginal(activity);
        // The offer uses the same DialogBuilder tag as the watermark dialog and appears only after
        // the save, so the test waits for the fragment again.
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
        // The brand's logo must equal the logopath extra, so the saved file itself, not a copy
        // elsewhere, is set on the stored brand.
        assertEquals(logo, brand.getBrandLogo());
    }
}
