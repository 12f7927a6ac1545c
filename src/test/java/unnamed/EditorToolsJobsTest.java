package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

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
import org.robolectric.shadows.ShadowActivity;

/** The editor's text tools, adding a gallery image, the sticker tools and the brand kit. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsJobsTest {
    private BusinessCardStore store;

    private static final String DESIGN = "{\"sample_image\":\"s.png\",\"width\":600.0,\"height\":800.0,"
            + "\"background_json\":{\"background_color\":\"#FF0000\"},"
            + "\"text_json\":[{\"id\":1,\"xPos\":50,\"yPos\":60,\"color\":\"#000000\",\"size\":40,\"opacity\":100,"
            + "\"text\":\"Grand Opening\",\"fontPath\":\"fonts/Chivo-Light.ttf\",\"alignment\":1}]}";

    @Before
    public void provider() {
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        Robolectric.setupContentProvider(BusinessCardContentProvider.class, BusinessCardContentProvider.AUTHORITY);
        store = new BusinessCardStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void endScreens() {
        UiSteps.endScreens();
    }

    /** Opens the editor as CreateTabFragment does: the design stored first, its row id and card in "bundle". */
    private EditorActivity openEditor() {
        int rowId = Integer.parseInt(store.insertJson(DESIGN));
        Bundle bundle = new Bundle();
        bundle.putInt("oriation", 1);
        bundle.putInt("re_edit_id", rowId);
        bundle.putInt("is_custom_design", 1);
        bundle.putSerializable("json_obj", store.getGson().fromJson(DESIGN, BusinessCard.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("bundle", bundle);
        EditorActivity activity = start(Robolectric.buildActivity(EditorActivity.class, intent));
        idle(3000);
        return activity;
    }

    private static <T extends Fragment> T shown(EditorActivity activity, Class<T> type) {
        T f = type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
        assertNotNull(type.getSimpleName() + " shown", f);
        return f;
    }

    /** A short tap on the canvas layer at the sticker's centre. */
    private static void tap(StickerView layer, Sticker sticker) {
        float[] c = sticker.getCenterPoints();
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        idle(50);
        layer.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c[0], c[1], 0));
        idle(1000);
    }

    /** With the stored text tapped, the text tool's Color, Style and Opacity pages restyle that text on the canvas. */
    @Test
    public void theTextPagesColourAlignAndFadeTheSelectedText() {
        EditorActivity activity = openEditor();
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        StickerView layer = activity.findViewById(R.id.textContainer);
        TextSticker text = (TextSticker) layer.getAllSticker().get(0);
        tap(layer, text);
        assertSame(text, layer.getCurrentSticker());
        List<Fragment> pages = tools.viewPagerAdapter.fragmentList;

        View colourPage = page(tools.tabLayout, pages, "Color");
        assertEquals(View.GONE, colourPage.findViewById(R.id.btnbrandColorLay).getVisibility()); // no brand colour stored
        RecyclerView colours = colourPage.findViewById(R.id.listAllFont);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick(); // colors.json: #F44336
        idle(500);
        assertEquals(0xFFF44336, text.paint.getColor());

        page(tools.tabLayout, pages, "Style").findViewById(R.id.btnRightAlignment).performClick();
        idle(500);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.layoutAlignment);

        View opacity = page(tools.tabLayout, pages, "Opacity");
        opacity.findViewById(R.id.btnControlLeft).performClick();
        opacity.findViewById(R.id.btnControlLeft).performClick();
        idle(500);
        assertEquals(98, text.toModel().getOpacity().intValue());
        assertEquals((int) (98 * 2.55), text.paint.getAlpha());
    }

    /** The Font page: it lists the brand font and the families downloaded through the font picker (matched against the font
     * list, in its order), each font under its name; a pick sets that font on the selected text. */
    @Test
    public void theFontPageListsTheBrandAndDownloadedFontsAndAPickSetsTheTextsFont() throws Exception {
        EditorActivity activity = openEditor();
        File brand = new File(activity.getFilesDir(), "brand.ttf");
        File mono = new File(activity.getFilesDir(), "fonts/601/DejaVuSansMono-Oblique.ttf");
        mono.getParentFile().mkdirs();
        for (File f : new File[] {brand, mono})
            java.nio.file.Files.copy(new File("stubs/server/data/fonts/DejaVuSansMono-Oblique.ttf").toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Acme\",\"brand_font\":\"" + brand + "\"}").commit();
        String family = "{\"catalog_id\":%d,\"name\":\"%s\",\"is_free\":1,\"font_list\":[{\"font_id\":%1$d,\"catalog_id\":%1$d,\"font_name\":\"%2$s\",\"font_file\":\"%2$s.ttf\",\"font_url\":\"%s\"}]}";
        PrefsStore.getFontInstance().saveFontData("{\"data\":{\"font_family\":[" + String.format(family, 601, "Mono", "http://host/fonts/Mono.ttf")
                + "," + String.format(family, 602, "Serif", "http://host/fonts/Serif.ttf") + "]}}");
        PrefsStore.getFontInstance().setCachedJson("{\"data\":{\"font_family\":[" + String.format(family, 601, "Mono", "file://" + mono) + "]}}");
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        StickerView layer = activity.findViewById(R.id.textContainer);
        TextSticker text = (TextSticker) layer.getAllSticker().get(0);
        tap(layer, text);
        RecyclerView fonts = page(tools.tabLayout, tools.viewPagerAdapter.fragmentList, "Font").findViewById(R.id.listAllFontFamily);
        waitFor("the fonts", () -> AppStart.visibleTexts(fonts).size() == 2);
        assertEquals(List.of("Brand Font", "Mono"), AppStart.visibleTexts(fonts));
        ((View) findText(fonts, "Mono").getParent()).performClick(); // the row
        idle(500);
        assertEquals("file://" + mono, text.fontName);
        assertNotSame(android.graphics.Typeface.DEFAULT, text.paint.getTypeface());
    }

    private static File png(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits (real time: the image loads on a background thread) until the logo layer holds n stickers. */
    private static void awaitStickers(StickerView layer, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && layer.getAllSticker().size() < n) {
            idle(100);
            Thread.sleep(50);
        }
    }

    /**
     * Adding a gallery image as the editor runs it: the photo tool's "Choose" asks the gallery for a picture (request 3111), the
     * picked image goes to uCrop (request 69), and uCrop's output is added as a new image sticker, then selected.
     * (The "Add image" button asks Dexter for no permission at all on API 33+ and so never reaches the gallery.)
     */
    private StickerItem addImageFromGallery(EditorActivity activity) throws Exception {
        click(activity, R.id.btnCamera);
        shown(activity, ThemeFragment.class).getView().findViewById(R.id.btnChoose).performClick();
        idle(500);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertNotNull("gallery asked", gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());

        File picked = png(new File(activity.getCacheDir(), "picked.png"));
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(1000);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull("crop started", crop);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri input = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        assertTrue(input.toString(), input.getPath().startsWith(activity.getFilesDir().getPath())); // the editor's copy of the pick

        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(output.getPath()));
        StickerView logos = activity.findViewById(R.id.logoContainer);
        int before = logos.getAllSticker().size();
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        awaitStickers(logos, before + 1);
        assertEquals(before + 1, logos.getAllSticker().size());
        idle(1000);
        return (StickerItem) logos.getAllSticker().get(before);
    }

    @Test
    public void aGalleryImageIsCroppedAndAddedAsAnImageSticker() throws Exception {
        EditorActivity activity = openEditor();
        StickerItem added = addImageFromGallery(activity);
        assertNotNull(added.getDrawable());
        assertTrue(added.image, new File(added.image).getName().startsWith("U_Crop_Image_")); // the cropped copy, not the pick
    }

    /** On an added image: a copy undone comes back with Redo (the image is kept as a file:// URL, which the replay loads). */
    @Test
    public void redoBringsBackAnUndoneCopyOfAnAddedImage() throws Exception {
        EditorActivity activity = openEditor();
        addImageFromGallery(activity);
        StickerView logos = activity.findViewById(R.id.logoContainer);
        click(activity, R.id.btnCopy);
        awaitStickers(logos, 2);
        click(activity, R.id.btnUndo);
        replayed();
        assertEquals(1, logos.getAllSticker().size());
        click(activity, R.id.btnRedo);
        replayed();
        awaitStickers(logos, 2);
        assertEquals(2, logos.getAllSticker().size());
    }

    /** "Add image" asks for the camera (API 33+) and, granted, offers capture or gallery; "Choose Image" opens the gallery. */
    @Test
    public void addImageAsksForTheCameraThenOffersCaptureOrGallery() throws Exception {
        EditorActivity activity = openEditor();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Dexter's instance outlives each test's application: a request another test's screen left open would refuse this one
        java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        click(activity, R.id.btnAddImage);
        android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("capture or gallery offered", options);
        ((android.app.AlertDialog) options).getListView().performItemClick(null, 1, 1);
        idle(500);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("gallery asked", gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
    }

    /** A picked GIF is refused (its copy keeps its type): no crop starts and the user is told. */
    @Test
    public void aPickedFileOfAnotherTypeIsRefused() throws Exception {
        EditorActivity activity = openEditor();
        click(activity, R.id.btnCamera);
        shown(activity, ThemeFragment.class).getView().findViewById(R.id.btnChoose).performClick();
        idle(500);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        File gif = png(new File(activity.getCacheDir(), "picked.gif"));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        idle(1000);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull("the user is told", findText(activity.getWindow().getDecorView(), "Please select valid file"));
    }

    /** The added image is selected and the sticker tool opens on it; its Opacity page fades that sticker. */
    @Test
    public void theStickerToolsOpacityPageFadesTheSelectedImage() throws Exception {
        EditorActivity activity = openEditor();
        StickerItem added = addImageFromGallery(activity);
        StickerMainFragment tools = shown(activity, StickerMainFragment.class);
        View opacity = page(tools.tabLayout, tools.pagerAdapter.fragmentList, "Opacity");
        opacity.findViewById(R.id.btnControlLeft).performClick();
        idle(500);
        assertEquals(99f, added.opacity, 0f);
        assertEquals((int) (99 * 2.55), added.getDrawable().getAlpha());
    }

    /** The Crop page crops the selected image's own file (uCrop, request 69) and the cropped image replaces it;
     * a gallery image added after that is a new sticker again. */
    @Test
    public void theCropPageCropsTheSelectedImageAndTheCropReplacesIt() throws Exception {
        EditorActivity activity = openEditor();
        StickerItem added = addImageFromGallery(activity);
        StickerMainFragment tools = shown(activity, StickerMainFragment.class);
        page(tools.tabLayout, tools.pagerAdapter.fragmentList, "Crop").findViewById(R.id.btnCrop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("crop started", crop);
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.parse(added.image).getPath(), ((Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());

        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) { // the picture's left half
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerView logos = activity.findViewById(R.id.logoContainer);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        waitFor("the cropped image", () -> AssetUtils2.toFileUri(output.getPath()).equals(logos.getCurrentSticker().image));
        assertEquals(1, logos.getAllSticker().size());
        assertEquals("the half is not stretched to the whole", List.of(20, 30), List.of(logos.getCurrentSticker().getWidth(), logos.getCurrentSticker().getHeight()));
        addImageFromGallery(activity);
    }

    /** The brand kit's "Add" page. */
    private static View brandKit(EditorActivity activity) {
        click(activity, R.id.btnBrandKit);
        return shown(activity, ProfileMainFragment.class).pagerAdapter.fragments.get(0).getView();
    }

    /** The brand kit lists the stored brand's fields only; tapping name and phone puts them on the canvas as texts. */
    @Test
    public void brandKitInsertsTheStoredBrandNameAndPhoneAsTexts() {
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Acme Bakery\",\"brand_phone\":\"+1 555 0100\",\"brand_email\":\" \"}").commit();
        EditorActivity activity = openEditor();
        View add = brandKit(activity);
        assertEquals(View.VISIBLE, add.findViewById(R.id.brandName1).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.brandEmail1).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.tvBrandListEmpty).getVisibility());
        add.findViewById(R.id.brandName1).performClick();
        idle(1500);
        brandKit(activity).findViewById(R.id.brandPhone1).performClick(); // inserting a text switches to the text tool
        idle(1500);
        assertEquals(List.of("Grand Opening", "Acme Bakery", "+1 555 0100"), texts(activity));
    }

    /** A brand with a theme colour adds a brand-colour button to the text colour page; it colours the selected text. */
    @Test
    public void theColourPagesBrandColourButtonColoursTheSelectedText() {
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Acme\",\"brand_theme_color\":\"#FF5722\"}").commit();
        EditorActivity activity = openEditor();
        click(activity, R.id.btnText);
        TextEditFragment tools = shown(activity, TextEditFragment.class);
        StickerView layer = activity.findViewById(R.id.textContainer);
        TextSticker text = (TextSticker) layer.getAllSticker().get(0);
        tap(layer, text);
        View colours = page(tools.tabLayout, tools.viewPagerAdapter.fragmentList, "Color");
        assertEquals(View.VISIBLE, colours.findViewById(R.id.btnbrandColorLay).getVisibility());
        colours.findViewById(R.id.btnBrandColor).performClick();
        idle(500);
        assertEquals(0xFFFF5722, text.paint.getColor());
    }

    /** Without a brand: the kit shows only its empty notice, which opens the brand profile; the Edit page opens it too. */
    @Test
    public void withoutABrandTheKitLeadsToTheBrandProfile() {
        EditorActivity activity = openEditor();
        View add = brandKit(activity);
        for (int id : new int[]{R.id.brandLogo1, R.id.brandName1, R.id.brandPhone1, R.id.brandColor})
            assertEquals(View.GONE, add.findViewById(id).getVisibility());
        add.findViewById(R.id.tvBrandListEmpty).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("brand_update", false));

        ProfileMainFragment kit = shown(activity, ProfileMainFragment.class);
        View edit = page(kit.tabLayout, kit.pagerAdapter.fragments, "Edit");
        edit.findViewById(R.id.btnProfileEdit).performClick();
        profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("brand_update", false));
        assertEquals(List.of("Grand Opening"), texts(activity));
    }
}
