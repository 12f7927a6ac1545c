/*
 * Drives the portrait editor through whole user tasks under Robolectric. Each editor test stores
 * one fixed design through BusinessCardStore and opens EditorActivity with the row id and the
 * parsed card in a "bundle" extra. It then clicks tool buttons and reads the canvas layers back.
 * The sticker tests chain screens by hand: the editor starts a screen, the test builds that
 * activity from the captured intent, and it feeds the result back with receiveResult, so each
 * handoff's extras are asserted. Work on real threads is awaited by running the main looper in
 * short slices against a wall-clock deadline.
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
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.FullScreenActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.sollalix.business.flyers.ui.eraser.EraserActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The editor opened on a stored design, its tools, saving, and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    /**
     * Recreated before every test over the freshly registered provider. openEditor inserts the
     * design through it, and its Gson parses the same JSON into the card.
     */
    private BusinessCardStore store;

    /**
     * A 600×800 design with a #FF0000 background and exactly one text, "Grand Opening". Every
     * texts() assertion below starts from that single entry, so adding a text here changes all the
     * expected lists.
     */
    private static final String DESIGN = "{\"sample_image\":\"s.png\",\"width\":600.0,\"height\":800.0,"
            + "\"background_json\":{\"background_color\":\"#FF0000\"},"
            + "\"text_json\":[{\"id\":1,\"xPos\":50,\"yPos\":60,\"color\":\"#000000\",\"size\":40,\"opacity\":100,"
            + "\"text\":\"Grand Opening\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";

    /**
     * Runs before each test. The isInitialized check matters because WorkManager is process-wide
     * and initialize throws if it is called a second time, which would happen on the second test
     * in the same process.
     */
    @Before
    public void provider() {
        // what the WorkManager library's startup provider does at process start on a device
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        // Registers the app's provider under its authority in this test's context, so the store's
        // inserts below reach it.
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
    }

    /** Opens the editor as CreateTabFragment does: the design stored first, its row id and card in "bundle". */
    private EditorActivity openEditor() {
        // insertJson returns the new row id as a string. parseInt throws NumberFormatException on
        // anything non-numeric, which fails the test here rather than later inside the editor.
        int rowId = Integer.parseInt(store.insertJson(DESIGN));
        Bundle bundle = new Bundle();
        // The key is spelled "oriation" as it stands; 1 is used for this portrait editor, while
        // EditorRulesTest opens the landscape editor with 0.
        bundle.putInt("oriation", 1);
        bundle.putInt("re_edit_id", rowId);
        bundle.putInt("is_custom_design", 1);
        // The same DESIGN string is parsed into the BusinessCard, so the stored row and the
        // in-memory card describe one design.
        bundle.putSerializable("json_obj", store.getGson().fromJson(DESIGN, BusinessCard.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("bundle", bundle);
        // setup() takes the activity through create, start, resume and visible. The 3000 ms of
        // looper time that follows lets the canvas take in the design before any test reads it.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle(3000);
        return activity;
    }

    /**
     * Looks up a dialog fragment by tag and returns its AlertDialog. The assert carries the tag as
     * its message, so a missing dialog fails naming it instead of with a NullPointerException on
     * getDialog.
     */
    private static AlertDialog dialog(EditorActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return (AlertDialog) f.getDialog();
    }

    /** "Add Text" opens the text dialog; what the user types lands as a new text on the canvas. */
    private static void addText(EditorActivity activity, String text) {
        click(activity, R.id.btnAddText);
        // The dialog is found under its class name as the tag.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TextEditDialog.class.getName());
        assertNotNull("text dialog", f);
        // Its views are reached through the dialog window's decor view, because a DialogFragment's
        // content is not part of the activity's view tree.
        View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.ipText)).setText(text);
        root.findViewById(R.id.btnOk).performClick();
        // Gives the new text 1500 ms of looper time to land on the text layer before callers read
        // texts().
        idle(1500);
    }

    @Test
    public void theStoredDesignsTextIsOnTheCanvasAndAddTextAddsTheTypedText() {
        EditorActivity activity = openEditor();
        // texts() lists the text layer's entries in insertion order, so the added text is expected
        // after the stored one.
        assertEquals(List.of("Grand Opening"), texts(activity));
        addText(activity, "Big Sale");
        assertEquals(List.of("Grand Opening", "Big Sale"), texts(activity));
    }

    /** With a text selected, the text tool's "Edit Text" opens the dialog on that text and OK puts the typed text in its
     * place; OK on an empty text closes the dialog and changes nothing. */
    @Test
    public void editTextRewritesTheSelectedText() {
        EditorActivity activity = openEditor();
        // Switching to the text tool comes first; the tap then selects the only text, so Edit Text
        // acts on it.
        click(activity, R.id.btnText);
        tap((StickerView) activity.findViewById(R.id.textContainer), text(activity));
        View dialog = editTextDialog(activity);
        // The field opens pre-filled with the selected text's current words.
        assertEquals("Grand Opening", ((EditText) dialog.findViewById(R.id.ipText)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ipText)).setText("Grand Sale");
        dialog.findViewById(R.id.btnOk).performClick();
        idle(1500);
        assertEquals(List.of("Grand Sale"), texts(activity));

        // Reopened on the same text, the field holds the rewritten words, which shows the rewrite
        // reached the sticker and not only the field.
        dialog = editTextDialog(activity);
        assertEquals("Grand Sale", ((EditText) dialog.findViewById(R.id.ipText)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ipText)).setText("");
        dialog.findViewById(R.id.btnOk).performClick();
        idle(1500);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TextEditDialog.class.getName()));
        assertEquals(List.of("Grand Sale"), texts(activity));
    }

    @Test
    public void undoTakesTheAddedTextAwayAndRedoBringsItBack() throws Exception {
        EditorActivity activity = openEditor();
        addText(activity, "Big Sale");
        // Undo and redo are read only after replayed(), because the layer is rebuilt from saved
        // state rather than changed at the moment of the click.
        click(activity, R.id.btnUndo);
        replayed();
        assertEquals(List.of("Grand Opening"), texts(activity));
        click(activity, R.id.btnRedo);
        replayed();
        assertEquals(List.of("Grand Opening", "Big Sale"), texts(activity));
    }

    @Test
    public void copyDuplicatesTheSelectedText() {
        EditorActivity activity = openEditor();
        addText(activity, "Big Sale");
        // Copy acts on the current selection, which is the text just added. The duplicate is
        // therefore "Big Sale", appended last, and not the stored text.
        click(activity, R.id.btnCopy);
        assertEquals(List.of("Grand Opening", "Big Sale", "Big Sale"), texts(activity));
    }

    @Test
    public void lockLocksAllThreeLayers() {
        EditorActivity activity = openEditor();
        // A single press must set locked on all three layers: text, sticker and logo.
        click(activity, R.id.btnLock);
        for (int id : new int[]{R.id.textContainer, R.id.stickerContainer, R.id.logoContainer})
            assertTrue(((StickerView) activity.findViewById(id)).locked);
    }

    @Test
    public void anUnpaidUserSavingIsOfferedToRemoveTheWatermark() {
        EditorActivity activity = openEditor();
        // No paid state is set in this class, so Save raises the watermark question as a
        // DialogBuilder fragment before anything else.
        click(activity, R.id.btnSave);
        assertEquals("Would you like to remove watermark?", message(dialog(activity, DialogBuilder.class.getName())));
    }

    /** Back closes the open tool panel first (the editor opens on the colour panel), then asks about the draft. */
    private static AlertDialog exitDialog(EditorActivity activity) {
        // At most three back presses, each closing one open panel. The tag is checked before each
        // press, so no press comes after the draft question has appeared.
        for (int i = 0; i < 3 && activity.getSupportFragmentManager().findFragmentByTag(DialogBuilder.class.getName()) == null; i++) {
            activity.onBackPressed();
            idle(500);
        }
        AlertDialog d = dialog(activity, DialogBuilder.class.getName());
        assertEquals("Do you want to save template in draft?", message(d));
        return d;
    }

    private static void pickBackgroundColour(EditorActivity activity, int index) {
        click(activity, R.id.btnText); // away from the colour panel that the editor opens on
        click(activity, R.id.btnBackground);
        Fragment colours = shown(activity, ColorFragment.class);
        ((ViewGroup) colours.getView().findViewById(R.id.layColorList)).getChildAt(index).performClick();
        idle(500);
    }

    @Test
    public void aColourSwatchColoursTheCanvasBackground() {
        EditorActivity activity = openEditor();
        pickBackgroundColour(activity, 2);
        ImageView background = activity.findViewById(R.id.bgImageView);
        // Swatch 2 paints the canvas with 0xFFF44336, replacing the design's red. The background
        // is cast to ColorDrawable, so any other kind of background fails with a
        // ClassCastException instead of a plain mismatch.
        assertEquals(0xFFF44336, ((ColorDrawable) background.getBackground()).getColor());
    }

    @Test
    public void discardOnExitClosesTheEditor() {
        EditorActivity activity = openEditor();
        // Negative is the discard choice: the editor finishes without saving anything.
        exitDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveAsDraftOnExitSavesInTheBackgroundAndClosesTheEditor() {
        EditorActivity activity = openEditor();
        exitDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the save runs on a background thread: give it real time
        long end = System.currentTimeMillis() + 15000;
        // Polls until the activity finishes or 15 s of real time have passed. The sleep leaves
        // real time to the save thread, and idle(100) runs whatever it posts back to the main
        // looper. An interrupt becomes an AssertionError because this test declares no checked
        // exceptions.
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

    /**
     * Writes a 20×20 ARGB PNG, all transparent as a new bitmap is, to files/saved.png and returns
     * its absolute path. Every call overwrites the same file.
     */
    private static String image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Puts a picked sticker image on the canvas as the sticker picker hands it back (request 1712); the editor selects it and opens its sticker tab. */
    private static StickerMainFragment addPickedSticker(EditorActivity activity, String path) throws InterruptedException {
        // The EditorFragment is found by its class-name tag. Calling its onActivityResult directly
        // stands in for the picker screen returning, with logo_sticker_type 1 and the image path.
        EditorFragment editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        editor.onActivityResult(1712, Activity.RESULT_OK, new Intent().putExtra("img_path", path).putExtra("logo_sticker_type", 1));
        // The sticker image loads off the main thread, and its tab only appears once the new
        // sticker is selected, so this waits up to 10 s before fetching it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(StickerMainFragment.class.getName()) != null, 10000);
        StickerMainFragment tab = (StickerMainFragment) activity.getSupportFragmentManager().findFragmentByTag(StickerMainFragment.class.getName());
        assertNotNull("the new sticker's tab opens", tab);
        return tab;
    }

    /** The sticker tab's Crop page (its fourth page), on screen. */
    private static View cropPage(StickerMainFragment tab) {
        tab.viewPager.setCurrentItem(3);
        idle(500);
        // The pager may hold pages whose views are not created yet, so the crop page is the
        // StickerCropFragment that already has a view.
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof StickerCropFragment && page.getView() != null) return page.getView();
        }
        throw new AssertionError("no crop page");
    }

    /** The sticker's Crop page opens the shape list on the sticker's image; the server's shapes are listed, a shape
     * opens the shape editor, whose save comes back through the list as the cut image, which replaces the sticker's image. */
    @Test
    public void aStickerIsCutToAServerShapeAndTheCutReplacesItsImage() throws Exception {
        // The shape list fetches its shapes from LocalContentServer, so the server must be running
        // before that list activity is built.
        LocalContentServer.start();
        EditorActivity activity = openEditor();
        String path = image();
        StickerMainFragment tab = addPickedSticker(activity, path);
        EditorFragment editor = (EditorFragment) tab.editorCallback;
        cropPage(tab).findViewById(R.id.btnCropShape).performClick();
        // The intent the Crop button started is popped here and kept, because the editor's result
        // has to be delivered under this same intent later.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ObCShapeListActivity.class.getName(), open.getComponent().getClassName());

        ObCShapeListActivity list = Robolectric.buildActivity(ObCShapeListActivity.class, open).setup().get();
        // Waits for at least three shapes. The grid is then measured and laid out at 1080×1920 by
        // hand, so that row 0 has a view holder to click.
        waitFor(() -> list.items.size() >= 3, 10000);
        // The list holds the sticker image as a file URI from AssetUtils2.toFileUri, the same form
        // that the sticker's image field is compared in below.
        assertEquals(AssetUtils2.toFileUri(path), list.filePath);
        androidx.recyclerview.widget.RecyclerView grid = list.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent shape = shadowOf(list).getNextStartedActivity();
        assertEquals(ObCShapeMainActivity.class.getName(), shape.getComponent().getClassName());
        assertEquals(AssetUtils2.toFileUri(path), shape.getStringExtra("img_path"));
        // Row 0 is the first shape, whose URL ends in shape_1.png.
        assertTrue(shape.getStringExtra("shape_url").endsWith("shape_1.png"));

        ObCShapeMainActivity cutter = Robolectric.buildActivity(ObCShapeMainActivity.class, shape).setup().get();
        // Save is pressed only once the source bitmap is decoded and the shape sticker is placed
        // on the shape editor's view.
        waitFor(() -> cutter.originalBitmap != null && !cutter.stickerView.stickers.isEmpty(), 10000);
        cutter.findViewById(R.id.btnSave).performClick();
        waitFor(cutter::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(cutter).getResultCode());
        // The cut comes back under crop_result as a file path, and that file must exist on disk.
        String cut = shadowOf(cutter).getResultIntent().getStringExtra("crop_result");
        assertTrue(cut, new File(cut).isFile());

        // Results are passed back in the order the screens close: the shape editor reports to the
        // list, which finishes and forwards the path as CSHAPE_PATH, and the list then reports to
        // the editor under the original open intent.
        shadowOf(list).receiveResult(shape, Activity.RESULT_OK, shadowOf(cutter).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals(cut, shadowOf(list).getResultIntent().getStringExtra("CSHAPE_PATH"));
        shadowOf(activity).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The sticker's image is swapped asynchronously. The comparison is made as file URIs
        // because the sticker stores its image in that form.
        waitFor(() -> AssetUtils2.toFileUri(cut).equals(editor.stickerView.getCurrentSticker().image), 10000);
        assertEquals(AssetUtils2.toFileUri(cut), editor.stickerView.getCurrentSticker().image);
        // Opening the eraser next checks that the cut image also reaches the following tool, not
        // only the canvas.
        cropPage(tab).findViewById(R.id.btnErase).performClick();
        assertEquals("the eraser gets the cut image", AssetUtils2.toFileUri(cut), shadowOf(activity).getNextStartedActivity().getStringExtra("img_path"));
    }

    /** The sticker's Crop page opens the eraser on the sticker's image; a stroke erases those pixels, the save hands
     * the erased image back and it replaces the sticker's image. */
    @Test
    public void theEraserErasesAStrokeAndTheErasedImageComesBackToTheCanvas() throws Exception {
        EditorActivity activity = openEditor();
        String path = image();
        StickerMainFragment tab = addPickedSticker(activity, path);
        EditorFragment editor = (EditorFragment) tab.editorCallback;
        // Sticker count before erasing: the erased image must replace the sticker's image, not add
        // another sticker.
        int stickers = editor.stickerView.getAllSticker().size();
        cropPage(tab).findViewById(R.id.btnErase).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AssetUtils2.toFileUri(path), open.getStringExtra("img_path"));

        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, open).setup().get();
        // The eraser fragment, found by its class-name tag, is read directly for imageLoaded, its
        // translation, zoom, work bitmap and stroke list.
        EraserFragment erase = (EraserFragment) eraser.getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName());
        waitFor(() -> erase.imageLoaded, 10000);
        // a stroke across the middle of the picture (the brush is drawn brushOffset px above the finger)
        android.graphics.PointF at = erase.getTranslation();
        float zoom = erase.imageView.getCurrentZoom();
        // Screen point of the bitmap's centre: the on-screen offset plus half the bitmap scaled by
        // zoom, then brushOffset added to y. For example, offset (10,20), zoom 2, a 20×20 bitmap
        // and an offset of 0 give (30,40).
        float x = at.x + zoom * erase.workBitmap.getWidth() / 2f, y = at.y + zoom * erase.workBitmap.getHeight() / 2f + erase.brushOffset;
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN at that point, then MOVE and UP 4 px further on both axes: one continuous gesture,
        // which must be recorded as exactly one path.
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 4}, {android.view.MotionEvent.ACTION_UP, 4}}) {
            erase.imageView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, step[0], x + step[1], y + step[1], 0));
        }
        idle(500);
        assertEquals(1, erase.strokePaths.size());
        eraser.findViewById(R.id.btnSave).performClick();
        waitFor(eraser::isFinishing, 10000);
        // The eraser hands back its saved file under the same img_path key it was opened with.
        String erased = shadowOf(eraser).getResultIntent().getStringExtra("img_path");
        // (Robolectric's default graphics draw no pixels: the stroke is checked as recorded, the result as a saved image)
        assertTrue(erased, erased.endsWith(".png") && new File(erased).isFile());

        // Delivered under the intent the editor started, as with the shape list.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(eraser).getResultIntent());
        waitFor(() -> AssetUtils2.toFileUri(erased).equals(editor.stickerView.getCurrentSticker().image), 10000);
        assertEquals(AssetUtils2.toFileUri(erased), editor.stickerView.getCurrentSticker().image);
        // The count is unchanged, so the erased image replaced the existing sticker rather than
        // adding a new one.
        assertEquals(stickers, editor.stickerView.getAllSticker().size());
    }

    /** Runs the main looper until done, for at most maxMillis of real time (image loads and saves run on real threads). */
    private static void waitFor(java.util.function.BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            idle(100);
            Thread.sleep(20);
        }
    }

    @Test
    public void shareToWhatsAppSendsTheImageOnlyWhenWhatsAppIsInstalled() throws Exception {
        String path = image();
        ShareImgActivity activity = share(path);
        click(activity, R.id.btnWP);
        // With no activity installed for the target package, nothing is started and the
        // err_no_app_found toast is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.err_no_app_found), ShadowToast.getTextOfLatestToast());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        click(activity, R.id.btnWP);
        // The second press goes through a chooser that wraps a SEND intent pinned to that package,
        // carrying the image as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tappingThePreviewOpensItFullScreen() throws Exception {
        String path = image();
        ShareImgActivity activity = share(path);
        click(activity, R.id.templateView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), next.getComponent().getClassName());
        // The full-screen view gets the exact absolute path that the share screen was opened with.
        // Building it and idling 1 s checks that it stays open on that file.
        assertEquals(path, next.getStringExtra("img_path"));
        Activity full = Robolectric.buildActivity(FullScreenActivity.class, next).setup().get();
        idle(1000);
        assertFalse(full.isFinishing());
    }

    @Test
    public void homeFromTheShareScreenOpensTheMainScreenAloneInItsTask() throws Exception {
        ShareImgActivity activity = share(image());
        click(activity, R.id.btnHome);
        idle(10000); // home opens once the SAVE interstitial (stand-in) has run
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sollalix.business.flyers.ui.activity.SollaLixMainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the main screen replaces the whole task, and showDialog 1 is passed
        // along to it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(1, next.getIntExtra("showDialog", 0));
    }
}
