package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.FullScreenActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-38: the editor opened on a stored design, its tools, saving, and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    private BusinessCardStore store;

    private static final String DESIGN = "{\"sample_image\":\"s.png\",\"width\":600.0,\"height\":800.0,"
            + "\"background_json\":{\"background_color\":\"#FF0000\"},"
            + "\"text_json\":[{\"id\":1,\"xPos\":50,\"yPos\":60,\"color\":\"#000000\",\"size\":40,\"opacity\":100,"
            + "\"text\":\"Grand Opening\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";

    @Before
    public void provider() {
        // what the WorkManager library's startup provider does at process start on a device
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the editor as CustomRatioFragment2 does: the design stored first, its row id and card in "bundle". */
    private EditorActivity openEditor() {
        int rowId = Integer.parseInt(store.insertJson(DESIGN));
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

    private static List<String> texts(EditorActivity activity) {
        List<String> texts = new ArrayList<>();
        StickerView layer = activity.findViewById(R.id.textContainer);
        for (Object s : layer.getAllSticker()) texts.add(((TextSticker) s).getText());
        return texts;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1500);
    }

    private static AlertDialog dialog(EditorActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return (AlertDialog) f.getDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Job 19: "Add Text" opens the text dialog; what the user types lands as a new text on the canvas. */
    private static void addText(EditorActivity activity, String text) {
        click(activity, R.id.btnAddText);
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TextEditDialog.class.getName());
        assertNotNull("text dialog", f);
        View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.ipText)).setText(text);
        root.findViewById(R.id.btnOk).performClick();
        idle(1500);
    }

    @Test
    public void jobs18and19_theStoredDesignsTextIsOnTheCanvasAndAddTextAddsTheTypedText() {
        EditorActivity activity = openEditor();
        assertEquals(List.of("Grand Opening"), texts(activity));
        addText(activity, "Big Sale");
        assertEquals(List.of("Grand Opening", "Big Sale"), texts(activity));
    }

    @Test
    public void job31_undoTakesTheAddedTextAwayAndRedoBringsItBack() {
        EditorActivity activity = openEditor();
        addText(activity, "Big Sale");
        click(activity, R.id.btnUndo);
        assertEquals(List.of("Grand Opening"), texts(activity));
        click(activity, R.id.btnRedo);
        assertEquals(List.of("Grand Opening", "Big Sale"), texts(activity));
    }

    @Test
    public void job31_copyDuplicatesTheSelectedText() {
        EditorActivity activity = openEditor();
        addText(activity, "Big Sale");
        click(activity, R.id.btnCopy);
        assertEquals(List.of("Grand Opening", "Big Sale", "Big Sale"), texts(activity));
    }

    @Test
    public void job31_lockLocksAllThreeLayers() {
        EditorActivity activity = openEditor();
        click(activity, R.id.btnLock);
        for (int id : new int[]{R.id.textContainer, R.id.stickerContainer, R.id.logoContainer})
            assertTrue(((StickerView) activity.findViewById(id)).locked);
    }

    @Test
    public void job32_anUnpaidUserSavingIsOfferedToRemoveTheWatermark() {
        EditorActivity activity = openEditor();
        click(activity, R.id.btnSave);
        assertEquals("Would you like to remove watermark?", message(dialog(activity, DialogBuilder.class.getName())));
    }

    /** Back closes the open tool panel first (the editor opens on the colour panel), then asks about the draft. */
    private static AlertDialog exitDialog(EditorActivity activity) {
        for (int i = 0; i < 3 && activity.getSupportFragmentManager().findFragmentByTag(DialogBuilder.class.getName()) == null; i++) {
            activity.onBackPressed();
            idle(500);
        }
        AlertDialog d = dialog(activity, DialogBuilder.class.getName());
        assertEquals("Do you want to save template in draft?", message(d));
        return d;
    }

    private static void pickBackgroundColour(EditorActivity activity, int index) {
        Fragment colours = activity.getSupportFragmentManager().findFragmentByTag(ColorFragment.class.getName());
        if (colours == null) {
            click(activity, R.id.btnBackground);
            colours = activity.getSupportFragmentManager().findFragmentByTag(ColorFragment.class.getName());
        }
        ((ViewGroup) colours.getView().findViewById(R.id.layColorList)).getChildAt(index).performClick();
        idle(500);
    }

    @Test
    public void job26_aColourSwatchColoursTheCanvasBackground() {
        EditorActivity activity = openEditor();
        pickBackgroundColour(activity, 2);
        ImageView background = activity.findViewById(R.id.bgImageView);
        assertEquals(0xFFF44336, ((ColorDrawable) background.getBackground()).getColor());
    }

    @Test
    public void job33_discardOnExitClosesTheEditor() {
        EditorActivity activity = openEditor();
        exitDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void job33_saveAsDraftOnExitSavesInTheBackgroundAndClosesTheEditor() {
        EditorActivity activity = openEditor();
        exitDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the save runs on a background thread: give it real time
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(activity.isFinishing());
    }

    private static String image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static ShareImgActivity share(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImgActivity.class)
                .putExtra("img_path", path).putExtra("oriation", 1);
        ShareImgActivity activity = Robolectric.buildActivity(ShareImgActivity.class, intent).setup().get();
        idle(1000);
        return activity;
    }

    @Test
    public void job35_shareToWhatsAppSendsTheImageOnlyWhenWhatsAppIsInstalled() throws Exception {
        String path = image();
        ShareImgActivity activity = share(path);
        click(activity, R.id.btnWP);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.err_no_app_found), ShadowToast.getTextOfLatestToast());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        click(activity, R.id.btnWP);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void job37_tappingThePreviewOpensItFullScreen() throws Exception {
        String path = image();
        ShareImgActivity activity = share(path);
        click(activity, R.id.templateView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("img_path"));
        Activity full = Robolectric.buildActivity(FullScreenActivity.class, next).setup().get();
        idle(1000);
        assertFalse(full.isFinishing());
    }

    @Test
    public void job38_homeFromTheShareScreenOpensTheMainScreenAloneInItsTask() throws Exception {
        ShareImgActivity activity = share(image());
        click(activity, R.id.btnHome);
        idle(10000); // home opens once the SAVE interstitial (stand-in) has run
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sollalix.business.flyers.ui.activity.SollaLixMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(1, next.getIntExtra("showDialog", 0));
    }
}
