package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;
import com.sollalix.business.flyers.ui.activity.NeedLogoActivity;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of opening a template or a stored design (EditActivity) before the editor shows it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateLoadRulesTest {
    private BusinessCardStore store;

    @Before
    public void provider() {
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
        PrefsManager.getInstance().editor.clear().putBoolean("is_first_time", false).commit();
    }

    @After
    public void endScreens() {
        UiSteps.endScreens();
    }

    /** Downloads run on real threads and answer on the main looper: real time. */
    private static boolean waitFor(BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            idle(100);
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The app as a user meets it: started (a first screen made it fetch its font list) and the stand-in up. */
    private static void appStarted() throws Exception {
        LocalContentServer.start();
        Robolectric.buildActivity(NeedLogoActivity.class).setup();
        assertTrue("the font list arrives", waitFor(() -> !PrefsStore.getFontInstance().getFontJson().isEmpty(), 5000));
    }

    /** The intent a template tap sends (TemplateListFragment / SampleImageListFragment). */
    private static Intent template(int jsonId, float width, float height) {
        return new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("oriation", 0).putExtra("json_obj", "").putExtra("is_offline", 0).putExtra("json_id", jsonId)
                .putExtra("sample_img", LocalContentServer.ROOT + "resource/sample_" + jsonId + ".png")
                .putExtra("sample_width", width).putExtra("sample_height", height);
    }

    /** The intent My Designs sends for a stored design (MyDesignImageListFragment.openEditor). */
    private static Intent myDesign(String json, int rowId) {
        return new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("oriation", 0).putExtra("is_come_from_my_design", true).putExtra("json_obj", json).putExtra("is_offline", 0)
                .putExtra("json_id", 0).putExtra("sample_img", "").putExtra("sample_width", 600f).putExtra("sample_height", 800f)
                .putExtra("re_edit_id", rowId).putExtra("true", true);
    }

    private static Intent editorStarted(EditActivity loading, long maxMillis) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null, maxMillis);
        assertNotNull("an editor opens", next[0]);
        return next[0];
    }

    private static boolean local(String path) {
        return path.startsWith("file://") && new File(path.substring("file://".length())).isFile();
    }

    private static String stored(String text, String font) {
        return "{\"sample_image\":\"\",\"width\":600.0,\"height\":800.0,\"is_offline\":0,\"background_json\":{\"background_color\":\"#FF0000\"},"
                + "\"image_sticker_json\":[],\"text_json\":[{\"id\":1,\"xPos\":50,\"yPos\":60,\"color\":\"#000000\",\"size\":40,\"opacity\":100,"
                + "\"is_brand_name\":1,\"text\":\"" + text + "\",\"fontPath\":\"" + font + "\",\"alignment\":1}]}";
    }

    /**
     * A stored token the server no longer knows: getJsonData answers 401 with a fresh token, which is kept and the
     * design asked for again. The wide design (1050x600) opens in the landscape editor as a fresh card, its
     * background, image sticker and sticker all downloaded from the image folder into local files, and its font (in the
     * cached font list) into the fonts folder.
     */
    @Test
    public void aStaleTokenIsRenewedAndAWideTemplateOpensInTheLandscapeEditorWithItsImagesLocal() throws Exception {
        appStarted();
        PrefsManager.getInstance().setSessionToken("stale");
        int before = LocalContentServer.requests.size();
        EditActivity loading = Robolectric.buildActivity(EditActivity.class, template(102, 1050f, 600f)).setup().get();
        Intent editor = editorStarted(loading, 15000);

        List<String> asked = new ArrayList<>(LocalContentServer.requests.subList(before, LocalContentServer.requests.size()));
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.startsWith("POST getJsonData") && r.contains("\"json_id\":102") && r.endsWith("-> 401")));
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.startsWith("POST getJsonData") && r.contains("\"json_id\":102") && r.endsWith("-> 200")));
        assertNotEquals("stale", PrefsManager.getInstance().getSessionToken());

        assertEquals(LandScapEditorActivity.class.getName(), editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        assertEquals(0, bundle.getInt("oriation"));
        assertTrue(bundle.getBoolean("is_fresh_card"));
        assertFalse(bundle.getBoolean("is_come_from_my_design"));
        BusinessCard design = (BusinessCard) bundle.getSerializable("json_obj");
        assertTrue(design.getBackgroundJson().getBackgroundImage(), local(design.getBackgroundJson().getBackgroundImage()));
        assertTrue(design.getBackgroundJson().getBackgroundImage().endsWith("/bg_1.png"));
        assertTrue(local(design.getImageStickerJson().get(0).getImageStickerImage()));
        assertTrue(local(design.getStickerJson().get(0).getStickerImage()));
        assertTrue(design.getStickerJson().get(0).getStickerImage().endsWith("/sticker_3.png"));
        String font = design.getTextJson().get(0).getFontName();
        assertEquals("the listed font, downloaded to the fonts folder", "file://" + FontManager.fontDirectory + "/DejaVuSerifCondensed-Bold.ttf", font);
        assertTrue(local(font));
    }

    /**
     * The logo flow: a square logo template (1000x1000) opens in the portrait editor marked as a logo of the setup;
     * its brand-logo sticker takes the saved brand logo and its brand-name text the brand name.
     */
    @Test
    public void aLogoTemplateTakesTheBrandLogoAndOpensAsALogoInThePortraitEditor() throws Exception {
        appStarted();
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Acme\",\"brand_logo\":\"file:///brand/logo.png\"}").commit();
        Intent intent = template(107, 1000f, 1000f).putExtra("isLogo", true).putExtra("true", false).putExtra("set_up_screen", true);
        EditActivity loading = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        Intent editor = editorStarted(loading, 15000);

        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        assertEquals(1, bundle.getInt("oriation"));
        assertTrue(bundle.getBoolean("isLogo"));
        assertTrue(bundle.getBoolean("set_up_screen"));
        BusinessCard design = (BusinessCard) bundle.getSerializable("json_obj");
        assertEquals("file:///brand/logo.png", design.getStickerJson().get(0).getStickerImage());
        assertEquals("Acme", design.getTextJson().get(0).getText());
        assertEquals(1, store.loadRecentPage(0).size());
    }

    /**
     * Re-edit from My Designs: the user's own text in a brand field stays (no brand data pressed over it), the
     * design's row is updated in place (no second row), and the editor gets that row and "from my design".
     */
    @Test
    public void reEditFromMyDesignsKeepsTheUsersTextAndReusesItsRow() throws Exception {
        appStarted();
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Acme Bakery\"}").commit();
        String json = stored("My Shop", "");
        int rowId = Integer.parseInt(store.insertJson(json));
        EditActivity loading = Robolectric.buildActivity(EditActivity.class, myDesign(json, rowId)).setup().get();
        Intent editor = editorStarted(loading, 5000);

        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        assertEquals(rowId, bundle.getInt("re_edit_id"));
        assertTrue(bundle.getBoolean("is_come_from_my_design"));
        assertFalse(bundle.getBoolean("is_fresh_card"));
        assertEquals("My Shop", ((BusinessCard) bundle.getSerializable("json_obj")).getTextJson().get(0).getText());
        ArrayList<BusinessCard> rows = store.loadRecentPage(0);
        assertEquals(1, rows.size());
        assertEquals(rowId, rows.get(0).getReEdit_Id().intValue());
        assertEquals("My Shop", rows.get(0).getTextJson().get(0).getText());
        assertTrue(loading.isFinishing());
    }

    /** An offline template (its JSON in the intent, no stored row, as the search and bundle lists send it) with an image sticker opens the editor. */
    @Test
    public void anOfflineTemplateWithAnImageStickerOpensTheEditor() throws Exception {
        String json = stored("My Shop", "").replace("\"is_offline\":0", "\"is_offline\":1")
                .replace("\"image_sticker_json\":[]", "\"image_sticker_json\":[{\"id\":2,\"width\":100.0,\"height\":100.0,\"image_sticker_image\":\"file:///photo.png\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("json_obj", json).putExtra("is_offline", 1)
                .putExtra("json_id", 0).putExtra("sample_img", "").putExtra("sample_width", 600f).putExtra("sample_height", 800f);
        Intent editor = nextStarted(start(Robolectric.buildActivity(EditActivity.class, intent)), 2000);
        assertNotNull("an editor opens", editor);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
    }

    /**
     * A design whose font the font folder does not have: no editor, the progress gives way to the retry view;
     * "retry" shows the progress again and tries once more (same end), and the close button leaves the screen.
     */
    @Test
    public void aFontTheServerLacksShowsRetryWhichTriesAgainAndCloseLeaves() throws Exception {
        appStarted();
        String json = stored("My Shop", "NoSuchFont.ttf");
        EditActivity loading = Robolectric.buildActivity(EditActivity.class, myDesign(json, Integer.parseInt(store.insertJson(json)))).setup().get();
        View progress = loading.findViewById(R.id.progressBar), retry = loading.findViewById(R.id.btnReTry);
        assertTrue("retry shows", waitFor(() -> retry.getVisibility() == View.VISIBLE, 8000));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.layDisableView).getVisibility());
        assertNull(shadowOf(loading).getNextStartedActivity());

        retry.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue("retry shows again", waitFor(() -> retry.getVisibility() == View.VISIBLE, 8000));
        assertNull(shadowOf(loading).getNextStartedActivity());

        loading.findViewById(R.id.btnClose).performClick();
        assertTrue(loading.isFinishing());
    }

    /** Opens the editor on a stored design as EditActivity hands it over (its row, the card in "bundle"). */
    private EditorActivity editorOn(String design) {
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        Bundle bundle = new Bundle();
        bundle.putInt("oriation", 1);
        bundle.putInt("re_edit_id", Integer.parseInt(store.insertJson(design)));
        bundle.putBoolean("is_come_from_my_design", true);
        bundle.putSerializable("json_obj", store.getGson().fromJson(design, BusinessCard.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("bundle", bundle);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle(3000);
        return editor;
    }

    /**
     * The editor's loading of a design's background: a background image (and a frame) shows as the picture, with
     * the design's colour cleared under it; a design with a colour only shows that colour and no frame.
     */
    @Test
    public void theEditorShowsTheBackgroundImageAndFrameOrElseTheBackgroundColour() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String png = "file://" + file.getAbsolutePath();
        String withImage = "{\"sample_image\":\"\",\"width\":600.0,\"height\":800.0,\"is_offline\":0,"
                + "\"background_json\":{\"background_image\":\"" + png + "\",\"background_color\":\"#FF0000\"},\"frame_json\":{\"frame_image\":\"" + png + "\"},"
                + "\"text_json\":[{\"id\":3,\"xPos\":50,\"yPos\":60,\"color\":\"#000000\",\"size\":40,\"opacity\":100,\"text\":\"Hello\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";
        EditorActivity image = editorOn(withImage);
        ImageView background = image.findViewById(R.id.bgImageView);
        ImageView frame = image.findViewById(R.id.frameImageView);
        // the images load on real threads
        assertTrue(waitFor(() -> background.getDrawable() != null && frame.getDrawable() != null, 10000));
        assertEquals(0, ((ColorDrawable) background.getBackground()).getColor());

        EditorActivity colour = editorOn(withImage.replace("\"background_image\":\"" + png + "\",", "").replace(png, ""));
        assertEquals(0xFFFF0000, ((ColorDrawable) ((ImageView) colour.findViewById(R.id.bgImageView)).getBackground()).getColor());
        assertNull(((ImageView) colour.findViewById(R.id.frameImageView)).getDrawable());
    }

    /**
     * A stored design's layers load as stored: a sticker whose local file is gone is skipped and the text after it
     * still comes, and the text's shadow is drawn in its stored colour.
     */
    @Test
    public void aStickerWhoseFileIsGoneIsSkippedAndATextsShadowKeepsItsColour() throws Exception {
        String design = stored("My Shop", "").replace("\"opacity\":100,", "\"opacity\":100,\"shadowColor\":\"#FF0000\",\"shadowDistance\":40,")
                .replace("\"image_sticker_json\":[]", "\"sticker_json\":[{\"id\":2,\"xPos\":10,\"yPos\":10,\"width\":50,\"height\":50,\"sticker_image\":\"file:///no/such.png\"}]");
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that can't be read decodes to null, as on a device
        EditorActivity editor = editorOn(design);
        StickerView texts = editor.findViewById(R.id.textContainer);
        assertEquals(1, texts.getAllSticker().size());
        TextSticker text = (TextSticker) texts.getAllSticker().get(0);
        text.drawText(new android.graphics.Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(0xFFFF0000, shadowOf(text.paint).getShadowColor());
    }

    /** Before an offline design's bundled image is cropped, it is copied to storage under its own subfolders. */
    @Test
    public void anOfflineDesignsAssetIsCopiedToStorageWithItsFolders() throws Exception {
        EditorActivity editor = editorOn(stored("My Shop", "").replace("\"is_offline\":0", "\"is_offline\":1"));
        String copy = editor(editor).resolveAssetUri("fonts/Chivo-Light.ttf");
        assertTrue(copy, local(copy));
        assertEquals(editor.getAssets().open("fonts/Chivo-Light.ttf").available(), new File(copy.substring("file://".length())).length());
    }

    /** Without a cached font list (the start-up fetch failed) a template's font is downloaded and used from disk, and the template opens. */
    @Test
    public void aTemplateOpensWhenTheFontListIsNotCachedYet() throws Exception {
        appStarted();
        PrefsStore.getFontInstance().saveFontData("");
        Intent editor = editorStarted(Robolectric.buildActivity(EditActivity.class, template(103, 1080f, 1920f)).setup().get(), 15000);
        BusinessCard design = (BusinessCard) editor.getBundleExtra("bundle").getSerializable("json_obj");
        assertTrue(design.getTextJson().get(0).getFontName(), local(design.getTextJson().get(0).getFontName()));
    }
}
