/*
 * Robolectric tests that drive the editor's sub-tool panels and check their effect on the sticker
 * and text layers, the canvas background and the undo history. setUp must run before each test,
 * because it builds the store whose Gson turns DESIGN into the card. open() then starts a fresh
 * editor from an intent carrying that card. Helpers add a picked graphic through the editor's
 * activity-result path (request 1712), make single presses and slider steps, and write small PNG
 * files. They also read a sticker's matrix back as an angle and a scale, so assertions compare
 * geometry rather than widget state. Selecting layers, switching pages and waiting use the
 * statically imported UiSteps helpers.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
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

/** Rules of the editor's sub-tools: the sticker tab's pages, the text tab's transform and shadow pages, background and My Art / My Design results, flip. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsRulesTest {
    /**
     * Rebuilt in every setUp; its Gson is the one that parses DESIGN into the BusinessCard handed
     * to the editor.
     */
    private BusinessCardStore store;

    /**
     * One 600 x 800 card with a red background colour and a single text layer at rotation 0; the
     * width 600 is what the background test expects as sample_width.
     */
    private static final String DESIGN = "{\"sample_image\":\"s.png\",\"width\":600.0,\"height\":800.0,"
            + "\"background_json\":{\"background_color\":\"#FF0000\"},"
            + "\"text_json\":[{\"id\":1,\"xPos\":100,\"yPos\":300,\"color\":\"#000000\",\"size\":120,\"opacity\":100,"
            + "\"text\":\"Grand Opening\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";

    @Before
    public void setUp() {
        // WorkManager.initialize throws if WorkManager is already initialised, so the check keeps
        // every setUp after the first one from failing.
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        // Registers the provider under its authority so the store and the editor reach the card
        // data through Robolectric's content resolver.
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
    }

    /** Opens an editor screen as its callers do: the card in "bundle", not stored yet. */
    private <A extends FragmentActivity> A open(Class<A> screen, int orientation) {
        // Key names are used exactly as the editor reads them; re_edit_id -1 marks a card that has
        // no stored row yet.
        Bundle bundle = new Bundle();
        bundle.putInt("oriation", orientation);
        bundle.putInt("re_edit_id", -1);
        bundle.putInt("is_custom_design", 1);
        // The card goes in as a Serializable object, not as JSON text.
        bundle.putSerializable("json_obj", store.getGson().fromJson(DESIGN, BusinessCard.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist when this returns.
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Gives the editor's queued loading work 3000 ms through idle before any test touches its
        // views.
        idle(3000);
        return activity;
    }

    private EditorActivity openEditor() {
        // Orientation 1 is what the portrait editor gets; the landscape test opens its screen with
        // 0.
        return open(EditorActivity.class, 1);
    }

    /** One short press of a hold-to-repeat button (the page repeats while held). */
    private static void press(View button) {
        // Down and up share one timestamp, so the press has no hold time and the page acts once
        // instead of repeating; the idle afterwards lets the queued step run.
        long t = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, 1, 1, t);
        touch(button, MotionEvent.ACTION_UP, 1, 1, t);
        idle(300);
    }

    /** The user drags a slider by one key step (a change "from the user", as a finger drag is). */
    private static void slide(SeekBar bar, boolean right) {
        // A D-pad key on a focused SeekBar moves it by its key increment and reports the change as
        // fromUser true, which the pages treat the same as a finger drag.
        int key = right ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        idle(300);
    }

    /**
     * Writes a 40 x 40 single-colour PNG into the activity's files dir and returns its absolute
     * path; reusing a name overwrites the earlier file.
     */
    private static String png(FragmentActivity activity, String name, int colour) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Puts a picked graphic on the sticker layer as the sticker picker hands it back (request 1712); the editor selects it and opens its tab. */
    private static StickerItem addGraphic(FragmentActivity activity, String path) throws InterruptedException {
        // The graphics button starts the picker; popping that started intent keeps it from being
        // read later as the intent of a test's own button.
        EditorFragment editor = editor(activity);
        click(activity, R.id.btnGraphics);
        shadowOf(activity).getNextStartedActivity();
        // The count before the result marks where the new sticker lands, because the picked
        // sticker is appended after the existing ones.
        int before = editor.stickerView.getAllSticker().size();
        // logo_sticker_type 1 is the type the My Art test later reads back as stickerType 1.
        editor.onActivityResult(1712, Activity.RESULT_OK, new Intent().putExtra("img_path", path).putExtra("logo_sticker_type", 1));
        waitFor("the picked sticker", () -> editor.stickerView.getAllSticker().size() > before);
        idle(1000);
        return (StickerItem) editor.stickerView.getAllSticker().get(before);
    }

    /**
     * Copies the sticker's 3 x 3 transform into the row-major array that Matrix.getValues fills.
     */
    private static float[] values(Sticker sticker) {
        float[] v = new float[9];
        sticker.matrix.getValues(v);
        return v;
    }

    /**
     * For a rotate-and-uniform-scale matrix, scaleX is s cos a and skewY is s sin a; with a = 30
     * and s = 2 that gives 1.732 and 1, and atan2(1, 1.732) returns 30 degrees.
     */
    private static float angle(Sticker sticker) {
        float[] v = values(sticker);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /**
     * With the same numbers, hypot(1.732, 1) returns 2, so the scale is read independently of the
     * rotation.
     */
    private static float scale(Sticker sticker) {
        float[] v = values(sticker);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    private static void assertAngle(float expected, float actual) {
        // Wraps the difference into -180..180 before comparing. Expected 359 against actual -1
        // gives 360, then 0 + 540 = 540, then 180 - 180 = 0. Expected 1 against 359 gives -358,
        // then 182, then a difference of 2. Adding 540 keeps the value positive, because Java's %
        // keeps the dividend's sign.
        float d = ((expected - actual) % 360 + 540) % 360 - 180;
        assertEquals("angle " + actual + " vs " + expected, 0f, d, 0.5f);
    }

    /** The sticker tab's Rotation page turns the selected sticker to the slider's angle and one degree per arrow press; its Size page scales it by a tenth per press. */
    @Test
    public void stickerRotationAndSizePagesTurnAndScaleTheSelectedSticker() throws Exception {
        EditorActivity activity = openEditor();
        StickerItem sticker = addGraphic(activity, png(activity, "a.png", Color.WHITE));
        StickerMainFragment tab = shown(activity, StickerMainFragment.class);
        // page() selects a page by its tab title among these fragments and returns that page's
        // view.
        List<Fragment> pages = tab.pagerAdapter.fragmentList;

        View rotation = page(tab.tabLayout, pages, "Rotation");
        SeekBar bar = rotation.findViewById(R.id.sbControl);
        // One key step right from the starting angle; the modulo check makes sure the step
        // actually moved the sticker away from 0 degrees.
        slide(bar, true);
        int degrees = bar.getProgress();
        assertNotEquals("the slider moved", 0, degrees % 360);
        assertEquals(String.valueOf(degrees), ((TextView) rotation.findViewById(R.id.txtValue)).getText().toString());
        // The sticker's angle must equal the slider's progress, and the value label must show the
        // same number.
        assertAngle(degrees, angle(sticker));
        press(rotation.findViewById(R.id.btnControlRight));
        assertAngle(degrees + 1, angle(sticker));
        // Two left presses from degrees + 1 must land on degrees - 1, so each press turns exactly
        // one degree either way.
        press(rotation.findViewById(R.id.btnControlLeft));
        press(rotation.findViewById(R.id.btnControlLeft));
        assertAngle(degrees - 1, angle(sticker));

        // The size is read after the rotation steps, which leave the scale unchanged, so it is the
        // base for the factor checks.
        float size = scale(sticker);
        View sizes = page(tab.tabLayout, pages, "Size");
        press(sizes.findViewById(R.id.btnControlRight));
        assertEquals(size * 1.1f, scale(sticker), 1e-3f);
        press(sizes.findViewById(R.id.btnControlLeft));
        // Right multiplies by 1.1 and left by 0.9, so one of each leaves 0.99 of the size rather
        // than the original.
        assertEquals(size * 1.1f * 0.9f, scale(sticker), 1e-3f);
        assertAngle(degrees - 1, angle(sticker));
        // The text layer keeps its zero angle, so the sticker pages act only on the sticker layer.
        assertEquals("the text layer untouched", 0f, angle(text(activity)), 0.01f);
    }

    /** The sticker tab's Color page fills the sticker with a colour (the swatch shown in full, the others dimmed) and drops its hue;
     * the Hue page tints it and drops the fill. */
    @Test
    public void stickerFillColourAndHueReplaceEachOther() throws Exception {
        EditorActivity activity = openEditor();
        StickerItem sticker = addGraphic(activity, png(activity, "a.png", Color.WHITE));
        StickerMainFragment tab = shown(activity, StickerMainFragment.class);
        List<Fragment> pages = tab.pagerAdapter.fragmentList;
        // The drawable object is kept so the test can later check for identity, not just equality.
        android.graphics.drawable.Drawable original = sticker.getDrawable();

        ViewGroup fills = page(tab.tabLayout, pages, "Color").findViewById(R.id.layColorList);
        // The third swatch; each swatch's tag holds the colour int that the fill takes.
        View red = fills.getChildAt(2);
        int fill = (int) red.getTag();
        red.performClick();
        idle(500);
        assertEquals(fill, sticker.fillColor);
        assertNotSame("a filled copy is drawn", original, sticker.getDrawable());
        // The chosen swatch is drawn at full alpha and the others at 0.5.
        assertEquals(1f, red.getAlpha(), 0f);
        assertEquals(0.5f, fills.getChildAt(0).getAlpha(), 0f);
        // -2 is the value these tests read as no hue and, at 192, as no fill; choosing a fill sets
        // the hue to it.
        assertEquals(-2, sticker.colorFilter);

        RecyclerView hues = page(tab.tabLayout, pages, "Hue").findViewById(R.id.listAllFont);
        // Choosing the fourth hue row sets a colour filter and sets the fill back to -2.
        hues.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(500);
        assertNotEquals(-2, sticker.colorFilter);
        assertNotNull("tinted", sticker.getDrawable().getColorFilter());
        assertEquals("the fill is gone", -2, sticker.fillColor);
        // Identity, not equality: clearing the fill brings back the very drawable the sticker had
        // before any fill copy was made.
        assertSame("the unfilled image is drawn again", original, sticker.getDrawable());
        assertTrue("the change can be undone", activity.findViewById(R.id.btnUndo).isEnabled());
    }

    /** The sticker Opacity page keeps the value within 0..100: more at 100 and less at 0 change nothing. */
    @Test
    public void stickerOpacityStaysWithinZeroAndAHundred() throws Exception {
        EditorActivity activity = openEditor();
        StickerItem sticker = addGraphic(activity, png(activity, "a.png", Color.WHITE));
        StickerMainFragment tab = shown(activity, StickerMainFragment.class);
        View opacity = page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Opacity");
        TextView value = opacity.findViewById(R.id.txtValue);
        assertEquals("100", value.getText().toString());
        // A step up at 100 leaves the opacity and its label at 100.
        opacity.findViewById(R.id.btnControlRight).performClick();
        idle(300);
        assertEquals(100f, sticker.opacity, 0f);
        assertEquals("100", value.getText().toString());
        // From 100, a hundred steps reach 0; the extra press checks that the value stays at 0.
        for (int i = 0; i < 101; i++) opacity.findViewById(R.id.btnControlLeft).performClick();
        idle(300);
        assertEquals(0f, sticker.opacity, 0f);
        // Opacity 0 reaches the drawable as alpha 0.
        assertEquals(0, sticker.getDrawable().getAlpha());
        assertEquals("0", value.getText().toString());
        // One step up from the floor gives 1, so presses below 0 were not counted.
        opacity.findViewById(R.id.btnControlRight).performClick();
        idle(300);
        assertEquals(1f, sticker.opacity, 0f);
    }

    /** The background picker's result (request 3112): an image path wins over a colour; a colour alone colours the canvas; a result with neither changes nothing. */
    @Test
    public void backgroundResultPrefersTheImageAndAppliesAColourOnlyWithoutOne() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        click(activity, R.id.btnBackgroundImage);
        // The button starts the portrait background screen and sends the card width 600 from
        // DESIGN as sample_width.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityPortrait.class.getName(), asked.getComponent().getClassName());
        assertEquals(600f, asked.getBundleExtra("bundle").getFloat("sample_width"), 0f);
        android.widget.ImageView background = activity.findViewById(R.id.bgImageView);

        // A result with only a colour paints the canvas background in that colour.
        editor.onActivityResult(3112, Activity.RESULT_OK, new Intent().putExtra("bg_color", 0xFF2196F3));
        idle(500);
        assertEquals(0xFF2196F3, ((ColorDrawable) background.getBackground()).getColor());

        String path = png(activity, "bg.png", Color.GREEN);
        // A result with both keys: the image is loaded and its path recorded, while the yellow
        // colour is not applied.
        editor.onActivityResult(3112, Activity.RESULT_OK, new Intent().putExtra("img_path", path).putExtra("bg_color", 0xFFFFEB3B));
        waitFor("the background image", () -> background.getDrawable() != null);
        assertEquals(path, editor.backgroundImagePath);
        // A ColorDrawable colour of 0 is fully transparent, so nothing shows under the image.
        assertEquals("the colour under the image is cleared", 0, ((ColorDrawable) background.getBackground()).getColor());

        // An empty OK result and a cancelled result carrying a colour both leave the image path
        // and the cleared colour as they were.
        editor.onActivityResult(3112, Activity.RESULT_OK, new Intent());
        editor.onActivityResult(3112, Activity.RESULT_CANCELED, new Intent().putExtra("bg_color", 0xFFFFEB3B));
        idle(500);
        assertEquals(path, editor.backgroundImagePath);
        assertEquals(0, ((ColorDrawable) background.getBackground()).getColor());
    }

    /** My Art and My Design open their pickers (request 1712); their picks (a file URI, flagged as a gallery pick, with no type) come back as
     * new stickers beside the selected one, typed by the button pressed (6, 7); a later pick from the sticker list (flag off) is typed as its own button says (shape, 2). */
    @Test
    public void myArtAndMyDesignPicksAreNewStickersOfTheirButtonsType() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        StickerItem graphic = addGraphic(activity, png(activity, "a.png", Color.WHITE));
        // Type 1 comes from the logo_sticker_type extra sent by addGraphic.
        assertEquals(1, graphic.stickerType);
        // The graphic is selected first so the test can show that a gallery pick is added beside
        // it rather than replacing its image.
        tap(editor.stickerView, graphic);
        assertSame(graphic, editor.stickerView.getCurrentSticker());

        click(activity, R.id.btnMyArt);
        Intent art = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sollalix.business.flyers.ui.fragment.my_art.MyArtActivityPortrait.class.getName(), art.getComponent().getClassName());
        editor.onActivityResult(1712, Activity.RESULT_OK, new Intent().putExtra("img_path", "file://" + png(activity, "art.png", Color.BLUE))
                .putExtra("oriation", 1).putExtra("is_galley_sticker_click", true)); // as MyArtFragment.showLocalImage hands it back
        waitFor("the art sticker", () -> editor.stickerView.getAllSticker().size() == 2);
        idle(500);
        assertSame("the selected sticker is kept, not replaced", graphic, editor.stickerView.getAllSticker().get(0));
        // The message prints the image path when the suffix check fails.
        assertTrue(graphic.image, graphic.image.endsWith("a.png"));
        // A pick after the My Art button is typed 6.
        assertEquals(6, ((Sticker) editor.stickerView.getAllSticker().get(1)).stickerType);

        click(activity, R.id.btnMyDesign);
        Intent design = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sollalix.business.flyers.ui.fragment.myDesign.MydesignEditorActivity.class.getName(), design.getComponent().getClassName());
        editor.onActivityResult(1712, Activity.RESULT_OK, new Intent().putExtra("img_path", "file://" + png(activity, "design.png", Color.GREEN))
                .putExtra("oriation", 1).putExtra("is_galley_sticker_click", true));
        waitFor("the design sticker", () -> editor.stickerView.getAllSticker().size() == 3);
        // A pick after the My Design button is typed 7.
        assertEquals(7, ((Sticker) editor.stickerView.getAllSticker().get(2)).stickerType);

        click(activity, R.id.btnShapes);
        // The shapes picker intent is popped; its result is a plain path with the gallery flag
        // off.
        shadowOf(activity).getNextStartedActivity();
        editor.onActivityResult(1712, Activity.RESULT_OK, new Intent().putExtra("img_path", png(activity, "shape.png", Color.RED))
                .putExtra("oriation", 1).putExtra("is_galley_sticker_click", false)); // as StickerListFragment hands it back
        waitFor("the shape sticker", () -> editor.stickerView.getAllSticker().size() == 4);
        // A pick after the shapes button is typed 2.
        assertEquals(2, ((Sticker) editor.stickerView.getAllSticker().get(3)).stickerType);
    }

    /** Undo takes a sticker's style changes back one at a time (first the fill colour, then the opacity); redo brings the opacity back. */
    @Test
    public void undoTakesBackAStickersFillThenItsOpacity() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        StickerItem sticker = addGraphic(activity, "file://" + png(activity, "a.png", Color.WHITE));
        StickerMainFragment tab = shown(activity, StickerMainFragment.class);
        List<Fragment> pages = tab.pagerAdapter.fragmentList;
        // One step down makes the opacity 99, and this is recorded as the first undo step.
        page(tab.tabLayout, pages, "Opacity").findViewById(R.id.btnControlLeft).performClick();
        idle(300);
        ViewGroup fills = page(tab.tabLayout, pages, "Color").findViewById(R.id.layColorList);
        fills.getChildAt(2).performClick();
        idle(300);
        assertEquals((int) fills.getChildAt(2).getTag(), sticker.fillColor);

        // Undo replaces the list's contents, so each check reads index 0 afresh instead of using
        // the earlier reference.
        click(activity, R.id.btnUndo);
        waitFor("the fill undone", () -> ((Sticker) editor.stickerView.getAllSticker().get(0)).fillColor == -2);
        StickerItem now = (StickerItem) editor.stickerView.getAllSticker().get(0);
        // The first undo removes only the fill; the opacity stays at 99, and the sticker count
        // stays 1.
        assertEquals(99f, now.opacity, 0f);
        assertEquals(1, editor.stickerView.getAllSticker().size());

        // The second undo brings the opacity back to 100 and keeps the fill cleared.
        click(activity, R.id.btnUndo);
        waitFor("the opacity undone", () -> ((StickerItem) editor.stickerView.getAllSticker().get(0)).opacity == 100f);
        assertEquals(-2, ((Sticker) editor.stickerView.getAllSticker().get(0)).fillColor);

        // Redo reapplies only the opacity step; the fill stays undone, and the image path survives
        // both undo and redo.
        click(activity, R.id.btnRedo);
        waitFor("the opacity redone", () -> ((StickerItem) editor.stickerView.getAllSticker().get(0)).opacity == 99f);
        assertEquals(-2, ((Sticker) editor.stickerView.getAllSticker().get(0)).fillColor);
        assertTrue(((Sticker) editor.stickerView.getAllSticker().get(0)).image.endsWith("a.png"));
    }

    /** The text tab's Rotation, Size and Shadow pages act on the selected text: the slider's angle, a tenth larger per press, a shadow of 0..100. */
    @Test
    public void textRotationSizeAndShadowPagesActOnTheSelectedText() {
        EditorActivity activity = openEditor();
        // The text layer is its own StickerView, separate from the editor's sticker layer.
        StickerView layer = activity.findViewById(R.id.textContainer);
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        List<Fragment> pages = tools.viewPagerAdapter.fragmentList;
        TextSticker text = text(activity);
        // Tapping the text layer selects it so the pages have a target.
        tap(layer, text);

        View rotation = page(tools.tabLayout, pages, "Rotation");
        SeekBar bar = rotation.findViewById(R.id.sbControl);
        // The rotation slider shows an upright text as 360, not 0.
        assertEquals("an upright text starts at 360", 360, bar.getProgress());
        // One step left lowers the progress below 360; assertAngle wraps it, so a progress of 340
        // matches an angle of -20.
        slide(bar, false);
        assertTrue(bar.getProgress() < 360);
        assertAngle(bar.getProgress(), angle(text));
        // Confirms the text actually left the upright position, by more than one degree.
        assertNotEquals(0f, angle(text), 1f);
        assertEquals(String.valueOf(bar.getProgress()), ((TextView) rotation.findViewById(R.id.txtValue)).getText().toString());

        float size = scale(text);
        View sizes = page(tools.tabLayout, pages, "Size");
        press(sizes.findViewById(R.id.btnControlRight));
        // The text Size page uses the same 1.1 and 0.9 factors as the sticker page.
        assertEquals(size * 1.1f, scale(text), 1e-3f);
        press(sizes.findViewById(R.id.btnControlLeft));
        assertEquals(size * 1.1f * 0.9f, scale(text), 1e-3f);

        View shadow = page(tools.tabLayout, pages, "Shadow");
        TextView value = shadow.findViewById(R.id.txtValue);
        // 101 steps down reach 0 from any start within 0..100.
        for (int i = 0; i < 101; i++) shadow.findViewById(R.id.btnControlLeft).performClick();
        idle(300);
        assertEquals(0f, text.shadowRadius, 0f);
        assertEquals("0", value.getText().toString());
        // One unit per press: three presses give a radius of 3, and the label shows 3.
        for (int i = 0; i < 3; i++) shadow.findViewById(R.id.btnControlRight).performClick();
        idle(300);
        assertEquals(3f, text.shadowRadius, 0f);
        assertEquals("3", value.getText().toString());
        // 120 presses from 3 would make 123; the value stops at 100.
        for (int i = 0; i < 120; i++) shadow.findViewById(R.id.btnControlRight).performClick();
        idle(300);
        assertEquals(100f, text.shadowRadius, 0f);
        assertEquals("100", value.getText().toString());
    }

    /** A font the font picker hands back (downloaded to a file) is applied to the selected text; another result code applies nothing. */
    @Test
    public void aDownloadedFontFromThePickerIsAppliedToTheSelectedText() throws Exception {
        EditorActivity activity = openEditor();
        StickerView layer = activity.findViewById(R.id.textContainer);
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        TextSticker text = text(activity);
        tap(layer, text);
        // The Font page button starts the font picker for a result.
        page(tools.tabLayout, tools.viewPagerAdapter.fragmentList, "Font").findViewById(R.id.btnSelectNewFont).performClick();
        idle(500);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.talrono.obfontpicker.ui.activity.ObFontMainActivity.class.getName(), picker.intent.getComponent().getClassName());

        File font = new File(activity.getFilesDir(), "Downloaded-Script.ttf");
        // A real TTF is copied to the path the result names, so loading a typeface from it can
        // succeed.
        try (java.io.InputStream in = activity.getAssets().open("fonts/Chivo-Light.ttf"); FileOutputStream out = new FileOutputStream(font)) {
            in.transferTo(out);
        }
        android.graphics.Typeface before = text.paint.getTypeface();
        Intent picked = new Intent().putExtra("FONT_PATH", font.getAbsolutePath()).putExtra("FONT_FAMILY_ID", 601);
        // RESULT_OK is not the picker's own result code, so the typeface and fontName stay the
        // ones from DESIGN.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        idle(500);
        assertSame("only the picker's own result code applies a font", before, text.paint.getTypeface());
        assertEquals("fonts/Chivo-Light.ttf", text.fontName);

        page(tools.tabLayout, tools.viewPagerAdapter.fragmentList, "Font").findViewById(R.id.btnSelectNewFont).performClick();
        idle(500);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // The same extras delivered with the picker's RESULT_FONT_PICKED code are applied.
        shadowOf(activity).receiveResult(picker.intent, com.talrono.obfontpicker.ui.activity.ObFontMainActivity.RESULT_FONT_PICKED, picked);
        idle(1000);
        assertEquals(font.getAbsolutePath(), text.fontName);
        // The typeface changed and is not DEFAULT, so it loaded from the file; the path also
        // reaches the saved model through toModel.
        assertNotSame(before, text.paint.getTypeface());
        assertNotSame(android.graphics.Typeface.DEFAULT, text.paint.getTypeface());
        assertEquals(font.getAbsolutePath(), text.toModel().getFontName());
    }

    /** The brand kit's logo row puts the brand logo on the canvas as a new sticker, its background row makes the brand background the canvas background. */
    @Test
    public void brandKitInsertsTheLogoAsAStickerAndTheBackgroundAsTheCanvasBackground() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Both brand files sit in the app files dir; the PNGs are written after the editor opens
        // but before their rows are clicked.
        String logo = new File(dir, "logo.png").getAbsolutePath(), bg = new File(dir, "brand_bg.png").getAbsolutePath();
        // commit writes the brand data synchronously, so it is in place before the editor opens.
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Acme\",\"brand_logo\":\"" + logo + "\",\"brand_background\":\"" + bg + "\"}").commit();
        EditorActivity activity = openEditor();
        png(activity, "logo.png", Color.BLUE);
        png(activity, "brand_bg.png", Color.GREEN);
        EditorFragment editor = editor(activity);
        click(activity, R.id.btnBrandKit);
        // The first page of the brand kit panel holds the logo and background rows.
        View add = shown(activity, ProfileMainFragment.class).pagerAdapter.fragments.get(0).getView();
        assertEquals(View.VISIBLE, add.findViewById(R.id.brandLogo1).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.brandBackground1).getVisibility());
        // That page has no cancel button of its own.
        assertNull("no cancel of its own, the panel's closes it", add.findViewById(R.id.btnCancel));

        add.findViewById(R.id.brandLogo1).performClick();
        // The logo becomes the canvas's first sticker, loaded from the brand logo path.
        waitFor("the logo sticker", () -> editor.stickerView.getAllSticker().size() == 1);
        assertTrue(((Sticker) editor.stickerView.getAllSticker().get(0)).image.endsWith("logo.png"));

        click(activity, R.id.btnBrandKit); // inserting the logo switched to the sticker tool
        // The brand background row sets the canvas image path and adds no sticker.
        shown(activity, ProfileMainFragment.class).pagerAdapter.fragments.get(0).getView().findViewById(R.id.brandBackground1).performClick();
        android.widget.ImageView background = activity.findViewById(R.id.bgImageView);
        waitFor("the brand background", () -> background.getDrawable() != null);
        assertEquals(bg, editor.backgroundImagePath);
        assertEquals(1, editor.stickerView.getAllSticker().size());
    }

    /** In landscape the sticker tab is a column of buttons; each opens its tool over the canvas with the selected sticker's values
     * (angle, opacity), the tools act on that sticker, and the tool's cancel goes back to the column. */
    @Test
    public void theLandscapeStickerButtonsOpenToolsWithTheStickersValues() throws Exception {
        // The qualifier is set before the activity is built so the landscape layouts are inflated.
        RuntimeEnvironment.setQualifiers("+land");
        com.sollalix.business.flyers.ui.activity.LandScapEditorActivity activity = open(com.sollalix.business.flyers.ui.activity.LandScapEditorActivity.class, 0);
        StickerItem sticker = addGraphic(activity, png(activity, "a.png", Color.WHITE));
        StickerMainFragment column = shown(activity, StickerMainFragment.class);
        // In landscape there is no tab layout, only a column of buttons.
        assertNull("no pages in landscape", column.tabLayout);

        column.getView().findViewById(R.id.btnLandOpacity).performClick();
        idle(500);
        StickerOpacityFragment opacity = shown(activity, StickerOpacityFragment.class);
        // The opacity tool opens showing the sticker's current value, 100.
        assertEquals("100", ((TextView) opacity.getView().findViewById(R.id.txtValue)).getText().toString());
        opacity.getView().findViewById(R.id.btnControlLeft).performClick();
        idle(300);
        assertEquals(99f, sticker.opacity, 0f);
        // Cancel removes the tool fragment, found by its class-name tag, and the same column
        // fragment is shown again.
        opacity.getView().findViewById(R.id.btnCancel).performClick();
        idle(500);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(StickerOpacityFragment.class.getName()));
        assertSame(column, shown(activity, StickerMainFragment.class));

        column.getView().findViewById(R.id.btnControlRotation).performClick();
        idle(500);
        StickerRotationFragment rotation = shown(activity, StickerRotationFragment.class);
        // A sticker at 0 degrees turns to 1 degree with a single press.
        press(rotation.getView().findViewById(R.id.btnControlRight));
        assertAngle(1, angle(sticker));
        rotation.getView().findViewById(R.id.btnCancel).performClick();
        idle(500);

        column.getView().findViewById(R.id.btnLandFillColor).performClick();
        idle(500);
        // The fill tool appears as the CardHolder fragment; its swatches fill the selected sticker
        // as they do in portrait.
        ViewGroup fills = shown(activity, CardHolder.class).getView().findViewById(R.id.layColorList);
        fills.getChildAt(2).performClick();
        idle(300);
        assertEquals((int) fills.getChildAt(2).getTag(), sticker.fillColor);
    }

    /** With two stickers, the sticker tab opened for the newly added one shows its own values (opacity 100, no fill), and its swatch fills only that sticker. */
    @Test
    public void aNewStickersPagesShowItsOwnValuesAndColourOnlyIt() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        StickerItem first = addGraphic(activity, png(activity, "a.png", Color.WHITE));
        StickerMainFragment tab = shown(activity, StickerMainFragment.class);
        View opacity = page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Opacity");
        // Ten steps down leave the first sticker at opacity 90, and it also gets the third
        // swatch's fill.
        for (int i = 0; i < 10; i++) opacity.findViewById(R.id.btnControlLeft).performClick();
        ViewGroup fills = page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Color").findViewById(R.id.layColorList);
        fills.getChildAt(2).performClick();
        idle(500);
        StickerItem second = addGraphic(activity, png(activity, "b.png", Color.WHITE));
        // Tapping the second sticker selects it and brings back the sticker tab.
        tap(editor.stickerView, second);
        assertSame(second, editor.stickerView.getCurrentSticker());
        tab = shown(activity, StickerMainFragment.class);
        opacity = page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Opacity");
        // The page shows the second sticker's own opacity, 100, not the 90 left by the first.
        assertEquals("100", ((TextView) opacity.findViewById(R.id.txtValue)).getText().toString());
        fills = page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Color").findViewById(R.id.layColorList);
        // Every swatch at full alpha means no swatch is marked, which matches the second sticker
        // having no fill.
        for (int i = 0; i < fills.getChildCount(); i++) assertEquals("swatch " + i, 1f, fills.getChildAt(i).getAlpha(), 0f);
        fills.getChildAt(4).performClick();
        idle(500);
        assertEquals((int) fills.getChildAt(4).getTag(), second.fillColor);
        // Filling the second sticker leaves the first one's fill and opacity as they were.
        assertEquals((int) fills.getChildAt(2).getTag(), first.fillColor);
        assertEquals(90f, first.opacity, 0f);
        assertEquals(100f, second.opacity, 0f);
    }

    /** A turn pivots on the sticker's centre and a nudge moves it one pixel: neither carries it elsewhere (the centre was mapped twice). */
    @Test
    public void aTurnKeepsTheStickersCentreAndANudgeMovesItOnePixel() throws Exception {
        EditorActivity activity = openEditor();
        StickerItem sticker = addGraphic(activity, png(activity, "a.png", Color.WHITE));
        StickerMainFragment tab = shown(activity, StickerMainFragment.class);
        // The centre in canvas coordinates, read before the turn.
        float[] centre = sticker.getCenterPoints();
        press(page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Rotation").findViewById(R.id.btnControlRight));
        // A one-degree turn about the centre moves it by less than half a pixel.
        assertArrayEquals("a one-degree turn keeps the centre", centre, sticker.getCenterPoints(), 0.5f);
        float[] at = sticker.getCenterPoints();
        // The Edit page's up button moves the sticker up by exactly one pixel; y decreases upward
        // on the canvas.
        press(page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Edit").findViewById(R.id.btnMoveUp));
        assertArrayEquals("one pixel up", new float[] {at[0], at[1] - 1}, sticker.getCenterPoints(), 0.01f);
    }

    /** The sticker tab's pages show the selected sticker's current values when they come into view: the Color page drops a fill the Hue page removed, and a reselected sticker's opacity steps from its own value. */
    @Test
    public void theStickerPagesShowTheSelectedStickersValuesWhenTheyComeIntoView() throws Exception {
        EditorActivity activity = openEditor();
        EditorFragment editor = editor(activity);
        StickerItem first = addGraphic(activity, png(activity, "a.png", Color.WHITE));
        StickerMainFragment tab = shown(activity, StickerMainFragment.class);
        List<Fragment> pages = tab.pagerAdapter.fragmentList;
        ViewGroup fills = page(tab.tabLayout, pages, "Color").findViewById(R.id.layColorList);
        // A fill followed by a hue: choosing the hue clears the fill.
        fills.getChildAt(2).performClick();
        idle(500);
        RecyclerView hues = page(tab.tabLayout, pages, "Hue").findViewById(R.id.listAllFont);
        hues.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(500);
        // Returning to the Color page makes it show the cleared fill, with all swatches at full
        // alpha.
        page(tab.tabLayout, pages, "Color");
        for (int i = 0; i < fills.getChildCount(); i++) assertEquals("swatch " + i, 1f, fills.getChildAt(i).getAlpha(), 0f);

        View opacity = page(tab.tabLayout, pages, "Opacity");
        // The first sticker is left at opacity 90 before a second sticker is added and selected.
        for (int i = 0; i < 10; i++) opacity.findViewById(R.id.btnControlLeft).performClick();
        idle(300);
        addGraphic(activity, png(activity, "b.png", Color.WHITE));
        tab = shown(activity, StickerMainFragment.class);
        page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Color");
        // Reselecting the first sticker while the Color page is in view; the Opacity page then
        // takes its value from the first sticker, not the second.
        tap(editor.stickerView, first);
        opacity = page(tab.tabLayout, tab.pagerAdapter.fragmentList, "Opacity");
        opacity.findViewById(R.id.btnControlLeft).performClick();
        idle(300);
        // 89 shows the step went down from the first sticker's 90, not from the second sticker's
        // 100.
        assertEquals("one step down from 90", 89f, first.opacity, 0f);
    }
}
