/*
 * Checks multi-step editor rules under Robolectric by driving the real screens. Each test builds
 * its design from design(width, height) with the current sample path and opens the portrait or
 * landscape screen on an unstored design. It then acts through taps, raw MotionEvents and direct
 * fragment calls. Several singletons keep their state across tests, so setUp resets the purchase
 * sheet flag and the billing progress dialog, and the paid flag is cleared after every test.
 * Sticker positions are compared through the nine matrix values that place() copies out, so moves,
 * locks and undo are checked as exact translations.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the editor: locks, layers, undo/redo, copy/delete, text styles, save sizes, watermark, landscape. */
@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {
    /**
     * Recreated per test. Here it is used only for its Gson, to parse the design into the card
     * passed in the bundle.
     */
    private BusinessCardStore store;
    /**
     * Sample image path spliced into the design JSON. One test points it at a real file before
     * opening the editor; JUnit creates a fresh instance for every test, so that change does not
     * carry over.
     */
    private String sample = "s.png";

    /**
     * Width and height are written as integers with ".0" appended, so 600 becomes 600.0. The
     * single text sits at xPos 100, yPos 300 with size 120.
     */
    private String design(int width, int height) {
        return "{\"sample_image\":\"" + sample + "\",\"width\":" + width + ".0,\"height\":" + height + ".0,"
                + "\"background_json\":{\"background_color\":\"#FF0000\"},"
                + "\"text_json\":[{\"id\":1,\"xPos\":100,\"yPos\":300,\"color\":\"#000000\",\"size\":120,\"opacity\":100,"
                + "\"text\":\"Grand Opening\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";
    }

    @Before
    public void setUp() {
        // As in EditorJobsTest, WorkManager is initialised only once per process, because
        // initialising it a second time throws.
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
        // Installed before each test; the HD save test reads back the rows and bytes it records.
        MediaStandIn.install();
        // the purchase sheet's "shown" flag and the billing progress dialog outlive each test's activities
        CallbackRouter.bsdShown = false;
        BillingManager.getInstance().progressDialog = null;
    }

    @After
    public void unpaid() {
        // Resets to unpaid so that a test which set the paid flag cannot make the next one skip
        // the watermark question. setPremium is only called once the prefs editor exists.
        if (PrefsManager.getInstance().editor != null) PrefsManager.getInstance().setPremium(false);
    }

    /** Opens an editor screen as its callers do: the design stored first, its row id and card in "bundle". */
    private <A extends FragmentActivity> A open(Class<A> screen, int width, int height, int orientation) {
        String json = design(width, height);
        Bundle bundle = new Bundle();
        bundle.putInt("oriation", orientation);
        bundle.putInt("re_edit_id", -1); // a design not stored yet, as EditActivity opens a fresh one
        bundle.putInt("is_custom_design", 1);
        bundle.putSerializable("json_obj", store.getGson().fromJson(json, BusinessCard.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(3000);
        return activity;
    }

    private EditorActivity openEditor() {
        return open(EditorActivity.class, 600, 800, 1);
    }

    /** A finger drag of the sticker by (dx, dy) on its layer. */
    private static void drag(StickerView layer, Sticker sticker, float dx, float dy) {
        // Presses at the sticker's centre, holds 200 ms, moves halfway and then the whole way in
        // two MOVE events, and lifts. For example, centre (100,300) with dx and dy of 60 moves
        // through (130,330) to (160,360).
        float[] c = sticker.getCenterPoints();
        long t = SystemClock.uptimeMillis();
        touch(layer, MotionEvent.ACTION_DOWN, c[0], c[1], t);
        idle(200);
        touch(layer, MotionEvent.ACTION_MOVE, c[0] + dx / 2, c[1] + dy / 2, t);
        touch(layer, MotionEvent.ACTION_MOVE, c[0] + dx, c[1] + dy, t);
        idle(50);
        touch(layer, MotionEvent.ACTION_UP, c[0] + dx, c[1] + dy, t);
        idle(1000);
    }

    /** One short press of a move-page arrow (the page repeats while held). */
    private static void press(View arrow) {
        // DOWN and UP at the same point (1,1) inside the arrow with no wait in between, so the
        // page repeat never fires and exactly one step is taken.
        long t = SystemClock.uptimeMillis();
        touch(arrow, MotionEvent.ACTION_DOWN, 1, 1, t);
        touch(arrow, MotionEvent.ACTION_UP, 1, 1, t);
        idle(300);
    }

    /**
     * Depth-first search for a TextView whose text equals the given words and which isShown.
     * isShown also requires every ancestor to be visible, so a text inside a hidden container does
     * not count.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String png(FragmentActivity activity, String name, int w, int h) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Puts a picked image on the sticker layer as the sticker picker hands it back (request 1712). */
    private static Sticker addPicked(EditorActivity activity, String path) throws InterruptedException {
        EditorFragment editor = editor(activity);
        // The catalog intent this starts is popped and discarded right away, so later
        // getNextStartedActivity calls see only what the test itself starts.
        click(activity, R.id.btnGraphics); // the graphics catalog: its pick is added as a new sticker
        shadowOf(activity).getNextStartedActivity();
        // The count before the result is also the index that the new sticker takes at the end of
        // the list, which is how it is fetched afterwards.
        int before = editor.stickerView.getAllSticker().size();
        editor.onActivityResult(1712, Activity.RESULT_OK, new Intent().putExtra("img_path", path).putExtra("logo_sticker_type", 1));
        waitFor("the picked sticker", () -> editor.stickerView.getAllSticker().size() > before);
        idle(1000);
        return (Sticker) editor.stickerView.getAllSticker().get(before);
    }

    /** Lock all positions: a nudge from the move page and a finger drag leave the text where it is and the user is told to unlock; unlocked, both move it. */
    @Test
    public void lockAllPositionsStopsNudgesAndDragsAndSaysUnlockYourPosition() {
        EditorActivity activity = openEditor();
        StickerView layer = activity.findViewById(R.id.textContainer);
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        tap(layer, text(activity));
        // page() switches to the Edit tab and returns its view. The arrow is captured once and
        // reused after the lock.
        View down = page(tools.tabLayout, tools.viewPagerAdapter.fragmentList, "Edit").findViewById(R.id.btnMoveDown);
        float y = text(activity).getCenterPoints()[1];
        press(down);
        // One press moves the centre down by exactly 1 px, from y to y + 1.
        assertEquals(y + 1, text(activity).getCenterPoints()[1], 0.01f);

        click(activity, R.id.btnLock);
        View root = activity.getWindow().getDecorView();
        // The message must be absent before the locked nudge, so that its appearance afterwards
        // can only come from that nudge.
        assertFalse(showsText(root, "Unlock your position"));
        float[] at = text(activity).getCenterPoints();
        press(down);
        assertTrue("the user is told to unlock", showsText(root, "Unlock your position"));
        drag(layer, text(activity), 60, 60);
        // A locked text ignores the drag completely: both centre coordinates are unchanged.
        assertArrayEquals(at, text(activity).getCenterPoints(), 0.01f);

        click(activity, R.id.btnLock);
        // Unlocking with a second press of the same button lets the drag move the text again by
        // the full 30 px on each axis.
        drag(layer, text(activity), 30, -30); // within the canvas, which the text tool leaves in view
        assertEquals(at[0] + 30, text(activity).getCenterPoints()[0], 0.5f);
        assertEquals(at[1] - 30, text(activity).getCenterPoints()[1], 0.5f);
    }

    private static StickerViewHolder row(RecyclerView rows, int position) {
        // Measures and lays out the list at 400×800 before every lookup so that the requested row
        // has a view holder. The cast expects the layer list's own holder type.
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 400, 800);
        return (StickerViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    /** The layers panel (enabled only with stickers) lists the sticker layer topmost first; a row selects, hides or locks its sticker (a locked one stays put under a drag); back closes the panel before anything else. */
    @Test
    public void layersPanelHidesAndLocksSingleStickersAndBackClosesItFirst() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        // Layers start disabled on a design whose only content is text.
        assertFalse("no stickers: no layers", activity.findViewById(R.id.btnLayer).isEnabled());
        Sticker first = addPicked(activity, png(activity, "a.png", 200, 200));
        Sticker second = addPicked(activity, png(activity, "b.png", 300, 300));
        assertTrue(activity.findViewById(R.id.btnLayer).isEnabled());
        click(activity, R.id.btnLayer);
        assertTrue(editor.isPanelVisible);
        RecyclerView rows = editor.layerListView;
        assertEquals(2, rows.getAdapter().getItemCount());
        // The list runs topmost first, so the second pick comes before the first, and row 1 is the
        // first sticker.
        assertEquals(List.of(second, first), editor.layerItems);
        row(rows, 1).itemView.performClick();
        idle(1000);
        assertSame("a row selects its sticker", first, editor.stickerView.getCurrentSticker());

        // Index 2 of the matrix values is the x translation, so a 30 px drag adds 30 to it before
        // anything is locked.
        float[] at = place(second);
        tap(editor.stickerView, second);
        drag(editor.stickerView, second, 30, 30);
        assertEquals(at[2] + 30, place(second)[2], 0.5f);
        // Row 0 is the second sticker. Its lock affects that sticker only, and the first stays
        // unlocked.
        row(rows, 0).lockButton.performClick();
        idle(300);
        assertTrue(second.locked);
        assertFalse(first.locked);
        at = place(second);
        drag(editor.stickerView, second, 30, 30);
        assertArrayEquals("a locked sticker stays put", at, place(second), 0.01f);

        // Hiding row 1 hides only the first sticker, and that row's eye button dims to alpha 0.4.
        row(rows, 1).visibleButton.performClick();
        idle(300);
        assertFalse(first.visible);
        assertTrue(second.visible);
        assertEquals(0.4f, row(rows, 1).visibleButton.getAlpha(), 0f);

        // Back must close the panel first; no draft question may appear on this press.
        activity.onBackPressed();
        idle(1000);
        assertFalse(editor.isPanelVisible);
        assertNull("no draft question yet", activity.getSupportFragmentManager().findFragmentByTag(DialogBuilder.class.getName()));
    }

    /**
     * Copies the 3×3 matrix into nine floats row by row, so [2] is the x translation and [5] is
     * the y translation.
     */
    private static float[] place(Sticker sticker) {
        float[] v = new float[9];
        sticker.matrix.getValues(v);
        return v;
    }

    /** Undo and redo: both start disabled; undo takes back a move, then a colour change (after which undo is at its end and does nothing more);
     * redo brings the colour back and then is at its end; a new change after an undo ends redo. */
    @Test
    public void undoAndRedoTakeBackAndRedoMovesAndColourChangesWithinTheirLimits() throws Exception {
        EditorActivity activity = openEditor();
        View undo = activity.findViewById(R.id.btnUndo), redo = activity.findViewById(R.id.btnRedo);
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());
        StickerView layer = activity.findViewById(R.id.textContainer);
        // The starting matrix, which the undo of the move must restore exactly.
        float[] start = place(text(activity));

        tap(layer, text(activity));
        drag(layer, text(activity), 40, 30);
        assertEquals(start[2] + 40, place(text(activity))[2], 0.5f);
        assertTrue(undo.isEnabled());
        click(activity, R.id.btnUndo);
        // Undo replays the earlier state asynchronously, so the test waits on the x translation
        // before comparing the whole matrix.
        waitFor("the move undone", () -> Math.abs(place(text(activity))[2] - start[2]) < 0.5f);
        assertArrayEquals(start, place(text(activity)), 0.5f);
        // With the single step undone nothing is left to undo, while redo becomes available.
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());

        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        tap(layer, text(activity));
        RecyclerView colours = page(tools.tabLayout, tools.viewPagerAdapter.fragmentList, "Color").findViewById(R.id.listAllFont);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick(); // #F44336
        idle(500);
        assertEquals(0xFFF44336, text(activity).paint.getColor());
        // A change made after an undo drops the redo history, so redo turns off.
        assertFalse("a new change ends redo", redo.isEnabled());
        click(activity, R.id.btnUndo);
        waitFor("the colour undone", () -> text(activity).paint.getColor() == 0xFF000000);
        assertArrayEquals(start, place(text(activity)), 0.5f);
        // The move was already undone and redo was dropped, so undoing the colour brings the
        // history back to its start.
        assertFalse("nothing left to undo", undo.isEnabled());
        // One more undo at the start must change nothing and remove no sticker.
        click(activity, R.id.btnUndo);
        assertEquals(0xFF000000, text(activity).paint.getColor());
        assertEquals(1, layer.getAllSticker().size());

        click(activity, R.id.btnRedo);
        replayed();
        // Redo restores the colour, which was the only step left to redo.
        assertEquals(0xFFF44336, text(activity).paint.getColor());
        assertFalse("nothing left to redo", redo.isEnabled());
        assertTrue(undo.isEnabled());
    }

    /** The selected image sticker's remove handle deletes it (and its layer row); undo brings it back. */
    @Test
    public void theRemoveHandleDeletesTheSelectedStickerAndUndoRestoresIt() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        StickerView layer = editor.stickerView;
        Sticker picked = addPicked(activity, "file://" + png(activity, "a.png", 40, 40));
        assertSame(picked, layer.getCurrentSticker());
        // Drawing the layer once onto an offscreen bitmap is what places the handle icons and sets
        // each icon's lastTouchX and lastTouchY. The bitmap is at least 1×1 because the layer may
        // not have been laid out.
        layer.draw(new Canvas(Bitmap.createBitmap(Math.max(1, layer.getWidth()), Math.max(1, layer.getHeight()), Bitmap.Config.ARGB_8888)));
        StickerIconDrawable remove = null;
        // The remove handle is the icon whose listener is a ByteDataHandler; if several match, the
        // last one is used.
        for (StickerIconDrawable icon : layer.iconList) if (icon.listener instanceof ByteDataHandler) remove = icon;
        assertNotNull("a remove handle", remove);
        long t = SystemClock.uptimeMillis();
        touch(layer, MotionEvent.ACTION_DOWN, remove.lastTouchX, remove.lastTouchY, t);
        touch(layer, MotionEvent.ACTION_UP, remove.lastTouchX, remove.lastTouchY, t);
        idle(1000);
        // Removing the last sticker also empties the layer rows and disables Layers again.
        assertTrue(layer.getAllSticker().isEmpty());
        assertTrue(editor.layerItems.isEmpty());
        assertFalse(activity.findViewById(R.id.btnLayer).isEnabled());

        click(activity, R.id.btnUndo);
        waitFor("the sticker back", () -> layer.getAllSticker().size() == 1);
        assertEquals(picked.image, ((Sticker) layer.getAllSticker().get(0)).image);
    }

    /** Copy of a selected image sticker: a second sticker of the same image, right of and below the original, under a new id, on top of the layer list. */
    @Test
    public void copyOfAnImageStickerAddsTheSameImageOffsetUnderANewId() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        Sticker picked = addPicked(activity, png(activity, "a.png", 40, 40));
        // The original's centre, kept so the copy's offset can be checked against it.
        float[] c = picked.getCenterPoints();
        click(activity, R.id.btnCopy);
        List<?> all = editor.stickerView.getAllSticker();
        assertEquals(2, all.size());
        Sticker copy = (Sticker) all.get(1);
        assertEquals(picked.image, copy.image);
        // The copy has the same image and a different id, and it is placed right of and below the
        // original.
        assertNotEquals(picked.id, copy.id);
        assertTrue("right of the original", copy.getCenterPoints()[0] > c[0]);
        assertTrue("below the original", copy.getCenterPoints()[1] > c[1]);
        // The copy becomes the topmost layer, so it comes first in the list.
        assertEquals(List.of(copy, picked), editor.layerItems);
    }

    /** The text Style, Stroke and spacing pages: case buttons rewrite the text, underline toggles, stroke turns on and off, spacings step within 0..max. */
    @Test
    public void textStylePagesSetCaseUnderlineStrokeAndSpacingOfTheSelectedText() {
        EditorActivity activity = openEditor();
        StickerView layer = activity.findViewById(R.id.textContainer);
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        List<Fragment> pages = tools.viewPagerAdapter.fragmentList;
        tap(layer, text(activity));

        View style = page(tools.tabLayout, pages, "Style");
        style.findViewById(R.id.btnUpperCase).performClick();
        idle(500);
        assertEquals("GRAND OPENING", text(activity).getText());
        style.findViewById(R.id.btnLowerCase).performClick();
        idle(500);
        assertEquals("grand opening", text(activity).getText());
        style.findViewById(R.id.btnTitleCase).performClick();
        idle(500);
        assertEquals("Grand Opening", text(activity).getText());
        assertEquals(List.of("Grand Opening"), List.of(text(activity).getText()));
        // The case buttons rewrite the same sticker in place; none of them adds a new one.
        assertEquals(1, layer.getAllSticker().size());
        style.findViewById(R.id.btnUnderline).performClick();
        idle(500);
        assertTrue(text(activity).paint.isUnderlineText());
        style.findViewById(R.id.btnUnderline).performClick();
        idle(500);
        assertFalse(text(activity).paint.isUnderlineText());

        page(tools.tabLayout, pages, "Stroke");
        StrokeFragment stroke = null;
        for (Fragment f : pages) if (f instanceof StrokeFragment) stroke = (StrokeFragment) f;
        assertFalse(text(activity).strokeEnabled);
        // One step left on the stroke Opacity page leaves the opacity at 99, and changing any
        // stroke setting turns the stroke on.
        page(stroke.tabLayout, stroke.pagerAdapter.fragmentList, "Opacity").findViewById(R.id.btnControlLeft).performClick();
        idle(500);
        assertTrue("a stroke setting turns the stroke on", text(activity).strokeEnabled);
        assertEquals(99, text(activity).strokeOpacity);
        RecyclerView strokeColours = page(stroke.tabLayout, stroke.pagerAdapter.fragmentList, "Color").findViewById(R.id.listAllFont);
        strokeColours.findViewHolderForAdapterPosition(2).itemView.performClick(); // colors.json: #F44336
        idle(500);
        assertEquals("the stroke takes the colour", 0xFFF44336, text(activity).strokeColor);
        // Picking a stroke colour must not also set the canvas background to that colour.
        assertNotEquals("the background keeps its own", "#F44336", editor(activity).backgroundSettings.getBackgroundColor());
        View size = page(stroke.tabLayout, stroke.pagerAdapter.fragmentList, "Size");
        // The slider value is the stroke width times 6.5. It shows 50 for a width near 7.69, so
        // one step right gives 51 / 6.5 ≈ 7.846, and two steps left from there give 49 / 6.5 ≈
        // 7.538.
        assertEquals("the slider starts at the text's width (7.69)", "50", ((TextView) size.findViewById(R.id.txtValue)).getText().toString());
        press(size.findViewById(R.id.btnControlRight));
        assertEquals(51 / 6.5f, text(activity).strokeWidth, 1e-4f);
        press(size.findViewById(R.id.btnControlLeft));
        press(size.findViewById(R.id.btnControlLeft));
        assertEquals(49 / 6.5f, text(activity).strokeWidth, 1e-4f);
        page(stroke.tabLayout, stroke.pagerAdapter.fragmentList, "Off");
        assertFalse("the Off page turns it off", text(activity).strokeEnabled);

        View letters = page(tools.tabLayout, pages, "Letter Spacing");
        // At 0, the left arrow clamps instead of going negative.
        letters.findViewById(R.id.btnControlLeft).performClick(); // already at 0
        idle(300);
        assertEquals(0f, text(activity).paint.getLetterSpacing(), 0f);
        letters.findViewById(R.id.btnControlRight).performClick();
        idle(300);
        // One step right shows 1 and sets the paint's letter spacing to 0.02, a value measured in
        // ems.
        assertEquals(0.02f, text(activity).paint.getLetterSpacing(), 1e-6f);
        assertEquals("1", ((TextView) letters.findViewById(R.id.txtValue)).getText().toString());

        View lines = page(tools.tabLayout, pages, "Vertical Spacing");
        lines.findViewById(R.id.btnControlRight).performClick();
        lines.findViewById(R.id.btnControlRight).performClick();
        idle(300);
        // Two steps right give an extra line spacing of 3.
        assertEquals(3f, text(activity).lineSpacingExtra, 0f);
    }

    /** A paid user (set here) saves without the watermark question: the sizes come straight away, HD writes twice the width, the watermark stays hidden. */
    @Test
    public void aPaidUsersHdSaveSkipsTheWatermarkAndWritesTwiceTheWidth() throws Exception {
        PrefsManager.getInstance().setPremium(true);
        EditorActivity activity = openEditor();
        click(activity, R.id.btnSave);
        assertNull("no watermark question", activity.getSupportFragmentManager().findFragmentByTag(DialogBuilder.class.getName()));
        android.app.AlertDialog sizes = (android.app.AlertDialog) ((DialogFragment) shown(activity, OptionsDialogFragment.class)).getDialog();
        // Item 1 is HD, double the 600×800 design on each side, giving 1200 × 1600.
        assertEquals("HD (1200 × 1600)", sizes.getListView().getAdapter().getItem(1).toString());
        shadowOf(sizes).clickOnItem(1);
        idle(500);
        assertEquals(View.GONE, editor(activity).watermarkLayout.getVisibility());
        // The save runs off the main thread. Its MediaStore row is complete once is_pending
        // returns to 0, which is the MediaStore convention for a finished insert.
        waitFor("the MediaStore row", () -> !MediaStandIn.rows.isEmpty() && MediaStandIn.rows.values().iterator().next().getAsInteger("is_pending") == 0);
        // The bytes recorded for the first row are decoded; a width of 1200 confirms that the HD
        // size was written.
        Bitmap written = BitmapFactory.decodeFile(MediaStandIn.bytes(MediaStandIn.rows.keySet().iterator().next()).getPath());
        assertEquals(1200, written.getWidth());
    }

    /** An unpaid user who wants the watermark removed gets the purchase sheet (from "editor_watermark"), not the sizes; "No" saves with the watermark shown. */
    @Test
    public void anUnpaidUserRemovingTheWatermarkGetsThePurchaseSheetAndOtherwiseSavesWithIt() throws Exception {
        EditorActivity activity = openEditor();
        click(activity, R.id.btnSave);
        AlertDialog question = (AlertDialog) ((DialogFragment) shown(activity, DialogBuilder.class)).getDialog();
        // Positive means "remove the watermark", which sends an unpaid user to the purchase sheet
        // instead of the size list.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        DialogFragment sheet = (DialogFragment) shown(activity, PurchaseBottomSheet.class);
        assertEquals("editor_watermark", sheet.getArguments().getString("paywall_come_from"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(OptionsDialogFragment.class.getName()));
        // Dismissing the sheet leaves the editor ready for a second save.
        sheet.dismiss();
        idle(500);

        click(activity, R.id.btnSave);
        ((AlertDialog) ((DialogFragment) shown(activity, DialogBuilder.class)).getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1000);
        shadowOf((android.app.AlertDialog) ((DialogFragment) shown(activity, OptionsDialogFragment.class)).getDialog()).clickOnItem(0);
        idle(500);
        // After choosing item 0, the watermark layer stays visible in the saved output.
        assertEquals(View.VISIBLE, editor(activity).watermarkLayout.getVisibility());
    }

    /** In landscape the text tool is a row of tools with their words; its "Edit Text" opens the dialog on the selected text and OK rewrites it;
     * Stroke > Size opens over the tool and steps the text's stroke width. */
    @Test
    public void theLandscapeTextToolsEditTextRewritesTheSelectedText() {
        // The landscape qualifier is applied to resources before the activity is built, and the
        // screen is opened with orientation 0.
        RuntimeEnvironment.setQualifiers("+land");
        LandScapEditorActivity activity = open(LandScapEditorActivity.class, 1200, 600, 0);
        click(activity, R.id.btnText);
        tap((StickerView) activity.findViewById(R.id.textContainer), text(activity));
        // In landscape, each text tool is shown with its word label, checked here for four of
        // them.
        for (String word : new String[] {"Edit Text", "Font", "Stroke", "Cancel"})
            assertTrue(word, showsText(shown(activity, TextEditFragment.class).getView(), word));
        View dialog = editTextDialog(activity);
        assertEquals("Grand Opening", ((android.widget.EditText) dialog.findViewById(R.id.ipText)).getText().toString());
        ((android.widget.EditText) dialog.findViewById(R.id.ipText)).setText("Grand Sale");
        dialog.findViewById(R.id.btnOk).performClick();
        idle(1500);
        assertEquals("Grand Sale", text(activity).getText());

        // Stroke opens over the tool row, and its Size entry opens a separate slider fragment.
        shown(activity, TextEditFragment.class).getView().findViewById(R.id.btnLandStroke).performClick();
        idle(500);
        shown(activity, StrokeFragment.class).getView().findViewById(R.id.btnStrokeSize).performClick();
        idle(500);
        press(shown(activity, StrokeSizeFragment.class).getView().findViewById(R.id.btnControlRight)); // its upright slider
        // One step on that slider gives the same width as in portrait, 51 / 6.5.
        assertEquals(51 / 6.5f, text(activity).strokeWidth, 1e-4f);
    }

    /** The landscape editor takes a wide design as it is (width stays the long side); a canvas with a side of 2048 or more gets no size choice, only a confirmation. */
    @Test
    public void theLandscapeEditorKeepsAWideDesignAndAHugeCanvasGetsNoSizeChoice() {
        // Paid, so Save goes straight to sizes without the watermark question.
        PrefsManager.getInstance().setPremium(true);
        LandScapEditorActivity wide = open(LandScapEditorActivity.class, 1200, 600, 0);
        assertEquals("Grand Opening", text(wide).getText());
        click(wide, R.id.btnSave);
        android.app.AlertDialog sizes = (android.app.AlertDialog) ((DialogFragment) shown(wide, OptionsDialogFragment.class)).getDialog();
        // The wide design keeps its width as the long side: the original size is 1200 × 600.
        assertEquals("Original (1200 × 600)", sizes.getListView().getAdapter().getItem(0).toString());

        // A second landscape activity in the same test, with a long side of 2400, which is at or
        // above the 2048 limit.
        LandScapEditorActivity huge = open(LandScapEditorActivity.class, 2400, 1200, 0);
        click(huge, R.id.btnSave);
        assertNull(huge.getSupportFragmentManager().findFragmentByTag(OptionsDialogFragment.class.getName()));
        // Instead of sizes, the only prompt is a DialogBuilder whose message is
        // R.string.save_dialog.
        AlertDialog confirm = (AlertDialog) ((DialogFragment) shown(huge, DialogBuilder.class)).getDialog();
        assertEquals(huge.getString(R.string.save_dialog), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
    }


    /** The text tool's Font page opens the font picker; for an unpaid user a paid family (as kept in the font prefs) opens the purchase sheet
     * from "editor_font" instead of its fonts, while a free family opens its fonts. */
    @Test
    public void anUnpaidUsersPaidFontFamilyOpensThePurchaseSheet() throws Exception {
        LocalContentServer.start();
        EditorActivity activity = openEditor(); // the app fetches the font families into the font prefs as its first screen starts
        waitFor("the app's font families", () -> PrefsStore.getFontInstance().getFontJson().contains("font_family"));
        // Replaces the fetched families with exactly two: catalog 701 is paid (is_free 0) and
        // catalog 601 is free (is_free 1).
        PrefsStore.getFontInstance().saveFontData("{\"data\":{\"font_family\":["
                + "{\"catalog_id\":701,\"name\":\"Pro Script\",\"is_free\":0,\"font_list\":[{\"font_id\":11,\"catalog_id\":701,\"font_name\":\"Pro Script\",\"font_file\":\"ProScript.ttf\"}]},"
                + "{\"catalog_id\":601,\"name\":\"Mono\",\"is_free\":1,\"font_list\":[{\"font_id\":1,\"catalog_id\":601,\"font_name\":\"Mono\",\"font_file\":\"Mono.ttf\"}]}]}}");
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        tap((StickerView) activity.findViewById(R.id.textContainer), text(activity));
        page(tools.tabLayout, tools.viewPagerAdapter.fragmentList, "Font").findViewById(R.id.btnSelectNewFont).performClick();
        idle(500);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.talrono.obfontpicker.ui.activity.ObFontMainActivity.class.getName(), open.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<com.talrono.obfontpicker.ui.activity.ObFontMainActivity> screen =
                Robolectric.buildActivity(com.talrono.obfontpicker.ui.activity.ObFontMainActivity.class, open).setup();
        com.talrono.obfontpicker.ui.activity.ObFontMainActivity picker = screen.get();
        idle(1000);
        RecyclerView families = picker.listFragment.fontListView;
        families.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        families.layout(0, 0, 1080, 1920);
        assertEquals(2, families.getAdapter().getItemCount());
        // The list order is not assumed: paid is whichever position holds "Pro Script", and 1 -
        // paid is the free family.
        int paid = "Pro Script".equals(picker.listFragment.filteredFonts.get(0).getName()) ? 0 : 1;
        families.findViewHolderForAdapterPosition(paid).itemView.performClick();
        idle(1000);
        DialogFragment sheet = (DialogFragment) shown(picker, PurchaseBottomSheet.class);
        assertEquals("editor_font", sheet.getArguments().getString("paywall_come_from"));
        // The paid family's fonts are never shown, so the font container holds no fragment.
        assertNull("no fonts of the paid family", picker.getSupportFragmentManager().findFragmentById(R.id.obFontFragmentContainer));
        sheet.dismiss();
        idle(500);

        families.findViewHolderForAdapterPosition(1 - paid).itemView.performClick();
        idle(1000);
        assertNotNull("the free family's fonts", picker.getSupportFragmentManager().findFragmentById(R.id.obFontFragmentContainer));
        // Takes the picker down through pause, stop and destroy before the test ends.
        screen.pause().stop().destroy();
    }

    /** Held, the show-sample button shows the template's sample image (loaded with the template) over the canvas; let go, it hides it. */
    @Test
    public void holdingShowSampleShowsTheTemplatesSampleImage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sample.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before openEditor, because design() reads sample at the moment the JSON is built.
        sample = "file://" + file.getAbsolutePath();
        EditorActivity activity = openEditor();
        android.widget.ImageView shown = activity.findViewById(R.id.imgSample);
        // The sample image loads with the template off the main thread; the test waits until the
        // view has a drawable.
        waitFor("the sample image", () -> shown.getDrawable() != null);
        View hold = activity.findViewById(R.id.btnShowSample);
        long t = SystemClock.uptimeMillis();
        touch(hold, MotionEvent.ACTION_DOWN, 1, 1, t);
        idle(100);
        // The image is visible only while the button is held down; releasing it hides it again.
        assertTrue(shown.isShown());
        touch(hold, MotionEvent.ACTION_UP, 1, 1, t);
        idle(100);
        assertFalse(shown.isShown());
    }

    /** Undo and redo put a text back where it was moved, with its saved matrix (they used to re-fit it into a new box); a redo at once after
     * an undo comes after the undo's replay. */
    @Test
    public void undoAndRedoKeepAMovedTextWhereItWasMoved() throws Exception {
        EditorActivity activity = openEditor();
        StickerView layer = activity.findViewById(R.id.textContainer);
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        tap(layer, text(activity));
        drag(layer, text(activity), 40, 30);
        // The moved place, which the undo of the later colour change must keep exactly.
        float[] moved = place(text(activity));
        RecyclerView colours = page(tools.tabLayout, tools.viewPagerAdapter.fragmentList, "Color").findViewById(R.id.listAllFont);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(500);
        click(activity, R.id.btnUndo);
        waitFor("the colour undone", () -> text(activity).paint.getColor() == 0xFF000000);
        // Undoing only the colour keeps the moved matrix. The message prints the actual nine
        // values if it fails.
        assertArrayEquals(java.util.Arrays.toString(place(text(activity))), moved, place(text(activity)), 0.5f);
        // undo and at once redo, before the undo's replay has run
        activity.findViewById(R.id.btnUndo).performClick();
        // Both clicks run before any looper time, so the redo is requested while the undo's replay
        // is still pending.
        activity.findViewById(R.id.btnRedo).performClick();
        replayed();
        assertArrayEquals(java.util.Arrays.toString(place(text(activity))), moved, place(text(activity)), 0.5f);
    }

    /** A second finger put on a sticker while it is dragged pinches from where the drag took it (the pinch used to put it back). */
    @Test
    public void aPinchDuringADragKeepsTheDraggedPlace() throws Exception {
        EditorActivity activity = openEditor();
        StickerView layer = editor(activity).stickerView;
        Sticker sticker = addPicked(activity, png(activity, "b.png", 300, 300));
        tap(layer, sticker);
        float[] c = sticker.getCenterPoints();
        long t = SystemClock.uptimeMillis();
        touch(layer, MotionEvent.ACTION_DOWN, c[0], c[1], t);
        idle(200);
        touch(layer, MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 30, t);
        float[] moved = place(sticker);
        // Pointer 0 keeps its default id of 0 at the dragged point, and pointer 1 (id 1) lands 10
        // px below it.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = at[1].x = c[0] + 30; at[0].y = c[1] + 30; at[1].y = c[1] + 40;
        // POINTER_DOWN with pointer index 1 shifted into the action, then a MOVE with neither
        // pointer moved. The matrix must still match the one after the drag.
        for (int action : new int[]{MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE}) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertArrayEquals(java.util.Arrays.toString(place(sticker)), moved, place(sticker), 0.5f);
    }

    /** Dropping a dragged layer row reorders the stickers (the drop used to crash on a snapshot nothing created). */
    @Test
    public void droppingADraggedLayerRowReordersTheStickers() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        Sticker first = addPicked(activity, png(activity, "a.png", 20, 20));
        Sticker second = addPicked(activity, png(activity, "b.png", 30, 30));
        click(activity, R.id.btnLayer);
        RecyclerView rows = editor.layerListView;
        // onMove from row 0 to row 1 and then clearView are called in the order a drag helper
        // calls them at a drop; no helper is attached to the list.
        TouchCallback drag = new TouchCallback(1, rows.getAdapter());
        RecyclerView.ViewHolder from = row(rows, 0), to = row(rows, 1);
        drag.onMove(rows, from, to);
        drag.clearView(rows, from);
        idle(500);
        // Row 0 (second) moved below row 1 (first), so the sticker list, which starts in insertion
        // order, now reads second and then first.
        assertEquals(List.of(second, first), editor.stickerView.getAllSticker());
    }
}
