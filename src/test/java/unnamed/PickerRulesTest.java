/*
 * Drives the app's picker and profile screens under Robolectric and checks their rules by tapping
 * views, feeding results back to started activities, and then reading prefs, dialogs, snackbars,
 * toasts and activity results. setUp resets singleton billing state and the sheet flag that live
 * longer than one test's activities, and endScreens runs after each test. Time moves in two ways:
 * idle() runs half a second of main-looper time, and waitFor also sleeps real time so that
 * background threads can post their work. Tests that need the network start LocalContentServer
 * first, and some of them check its request log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.eraser.EraserActivity;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.sollalix.business.flyers.ui.fragment.myDesign.MydesignEditorActivity;
import com.sollalix.business.flyers.ui.fragment.my_art.MyArtActivityPortrait;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of the pickers and profile screens: brand profile, font picker, shape crop, eraser. */
@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {
    @Before
    public void setUp() throws Exception {
        AppStart.createProviders();
        // These are fields of a singleton, so a dialog or activity left behind by an earlier test
        // would otherwise be seen by the next one.
        BillingManager.getInstance().progressDialog = null;
        BillingManager.getInstance().activity = null;
        // the purchase sheet's "shown" flag and the billing progress dialog outlive each test's activities
        CallbackRouter.bsdShown = false;
    }

    @After
    public void endScreens() {
        UiSteps.endScreens();
    }

    /**
     * Runs posted and delayed main-looper work due within 500 ms of looper time; it does not wait
     * for other threads, so results from the network or image loading need waitFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls the condition, alternating 100 ms of looper time with 20 ms of real sleep so that
     * background threads can deliver their results, for at most 15 s of wall time.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000; // network answers and image loads come on real threads
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that became true on the last
        // step still passes and a real timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The snackbar's text once it is shown (a new one waits, on looper time, for the one before it to go). */
    private static String snackbar(Activity activity, String expected) {
        String shown = null;
        // Up to 60 tries of 100 ms of looper time, about 6 s for a queued snackbar to show; the
        // last text seen is returned, so the caller's assertEquals reports a wrong or missing
        // message.
        for (int i = 0; i < 60 && !expected.equals(shown); i++) {
            // The Material snackbar's text view is looked up in the decor view and stays null
            // until a snackbar is attached.
            TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            shown = text == null ? null : text.getText().toString();
            if (!expected.equals(shown)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shown;
    }

    /**
     * The dialog fragment is found by its class name used as tag, so the screen must show it under
     * that tag; absence fails with the class's simple name, and the AlertDialog it holds is
     * returned.
     */
    private static AlertDialog dialog(FragmentActivity activity, Class<?> type) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName(), f);
        return (AlertDialog) f.getDialog();
    }

    private static Fragment purchaseSheet(FragmentActivity activity) {
        // Null when no purchase sheet was shown, since the sheet is looked up by its class name as
        // tag.
        return activity.getSupportFragmentManager().findFragmentByTag(PurchaseBottomSheet.class.getName());
    }

    private static BrandInfo storedBrand() {
        String json = PrefsManager.getInstance().getBrandJson();
        // No stored JSON, or an empty one, gives null, which lets tests assertNull after a refused
        // save; otherwise the JSON is parsed into a BrandInfo.
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, BrandInfo.class);
    }

    private static BrandProfileActivity profile() {
        // Opens the brand profile with brand_update set, then idles so the form is filled from any
        // stored brand before the test reads it.
        BrandProfileActivity form = UiSteps.start(Robolectric.buildActivity(BrandProfileActivity.class,
                new Intent().putExtra("brand_update", true)));
        idle();
        return form;
    }

    private static File file(String name) throws Exception {
        // Writes a blank 24x24 PNG into the cache dir under the given name, a real image file that
        // the screens' jpg/png checks accept.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The website is checked before the phone; a bad one of either shows its message and stores nothing;
     * a URL with scheme and www and a phone of plain digits pass; Back asks before leaving, and only Yes leaves. */
    @Test
    public void brandProfileChecksWebsiteThenPhoneAndAsksBeforeLeaving() {
        BrandProfileActivity form = profile();
        ((EditText) form.findViewById(R.id.txt_name)).setText("Nova Studio");
        ((EditText) form.findViewById(R.id.txt_website)).setText("nova studio");
        ((EditText) form.findViewById(R.id.txt_phone)).setText("12");
        // The website "nova studio" has a space and no scheme, and the phone "12" is also bad; the
        // website message showing is what proves the website is checked first.
        form.findViewById(R.id.btn_create_now).performClick();
        idle();
        assertEquals("Please Enter Valid Website", snackbar(form, "Please Enter Valid Website"));
        // Nothing is stored while any field is invalid.
        assertNull(storedBrand());
        // the message goes (LENGTH_LONG) before the next tap: Material's SnackbarManager holds a snackbar queued
        // behind a shown one only weakly, so a GC before its turn would drop it unshown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        ((EditText) form.findViewById(R.id.txt_website)).setText("https://www.novastudio.com");
        // With a valid website, the phone is now the field that fails.
        form.findViewById(R.id.btn_create_now).performClick();
        idle();
        assertEquals("Please Enter Valid PhoneNumber", snackbar(form, "Please Enter Valid PhoneNumber"));
        assertNull(storedBrand());
        // A refused save keeps the form open.
        assertFalse(form.isFinishing());

        // Back shows the leave dialog instead of finishing.
        form.onBackPressed();
        idle();
        AlertDialog leave = dialog(form, DialogBuilder.class);
        assertTrue(leave.isShowing());
        // The negative button (No) closes the dialog and keeps the form.
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.txt_phone)).setText("5551234567");
        // With both fields valid, the save stores the brand and closes the form.
        form.findViewById(R.id.btn_create_now).performClick();
        idle();
        assertTrue(form.isFinishing());
        BrandInfo saved = storedBrand();
        assertEquals("https://www.novastudio.com", saved.getBrandWebsite());
        assertEquals("5551234567", saved.getBrandPhone());

        // A second form opened over the saved brand: its back icon asks too, and the positive
        // button (Yes) finishes it.
        BrandProfileActivity again = profile();
        again.findViewById(R.id.img_back).performClick();
        idle();
        dialog(again, DialogBuilder.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(again.isFinishing());
    }

    /** A swatch of the colour picker becomes the brand colour (shown as hex), a font from the font picker
     * becomes the brand font; both are stored, and a reopened profile shows the colour and offers "Update now". */
    @Test
    public void brandProfileStoresThePickedColourAndFontAndShowsThemAgain() throws Exception {
        BrandProfileActivity form = profile();
        form.findViewById(R.id.liner_choose_color).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog && picker.isShowing());
        // Index-based walk of the picker's layout: the content view's first child is its root, the
        // root's second child holds the swatches, and its last child is the button row.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(5).performClick(); // the red swatch
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(1).performClick(); // OK
        idle();
        assertFalse(picker.isShowing());
        // The form shows the picked colour as uppercase hex.
        assertEquals("#F44336", ((TextView) form.findViewById(R.id.txt_color)).getText().toString());

        form.findViewById(R.id.txt_fonts).performClick();
        idle();
        // The font picker is started for a result with request code 1712; the test answers that
        // request directly instead of running the picker.
        org.robolectric.shadows.ShadowActivity.IntentForResult fontPick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ObFontMainActivity.class.getName(), fontPick.intent.getComponent().getClassName());
        assertEquals(1712, fontPick.requestCode);
        // A real font file from the content server's data, so the path that gets stored points at
        // an existing font.
        String font = new File("stubs/server/data/fonts/DejaVuSerifCondensed-Bold.ttf").getAbsolutePath();
        // Delivers what the picker returns: RESULT_FONT_PICKED with the font's path and its family
        // id.
        shadowOf(form).receiveResult(fontPick.intent, ObFontMainActivity.RESULT_FONT_PICKED,
                new Intent().putExtra("FONT_PATH", font).putExtra("FONT_FAMILY_ID", 602));
        idle();

        // Saving stores both the colour and the font path.
        form.findViewById(R.id.btn_create_now).performClick();
        idle();
        BrandInfo saved = storedBrand();
        assertEquals("#F44336", saved.getBrandThemeColor());
        assertEquals(font, saved.getBrandFont());

        // A reopened form reads the stored brand: it shows the colour and labels its button
        // "Update now".
        BrandProfileActivity again = profile();
        assertEquals("#F44336", ((TextView) again.findViewById(R.id.txt_color)).getText().toString());
        assertEquals("Update now", ((TextView) again.findViewById(R.id.btn_create_now)).getText().toString());
    }

    /** A picked logo goes to the free-style crop and the crop becomes the logo; a picked background is used
     * as it is; a file that is not jpg/png is refused; "Remove" on a shown image empties its slot. */
    @Test
    public void brandProfileCropsALogoTakesABackgroundAsItIsAndRefusesOtherFiles() throws Exception {
        BrandProfileActivity form = profile();
        form.findViewById(R.id.liner_add_logo).performClick();
        idle();
        // Tapping the logo slot opens a system chooser, which the test answers below with a file
        // URI.
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A file whose name and bytes are neither PNG nor JPEG.
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "anim.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write("GIF89a-not-really".getBytes());
        }
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        idle();
        // The refused file leaves the add-logo slot visible and starts no crop.
        assertEquals("Please select valid file.", snackbar(form, "Please select valid file."));
        assertEquals(View.VISIBLE, form.findViewById(R.id.liner_add_logo).getVisibility());
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.liner_add_logo).performClick();
        idle();
        chooser = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("logo.png"))));
        idle();
        // A png starts the uCrop activity; its output URI names a U_Crop_Image_ file, and
        // free-style cropping is on for a logo.
        Intent crop = shadowOf(form).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertTrue(cropped.getPath(), cropped.getPath().contains("U_Crop_Image_"));
        Bundle options = crop.getExtras();
        assertTrue(options.getBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP));
        // No crop activity really runs, so the test writes the cropped image itself; the
        // directories are created first so the write doesn't fail when they are missing.
        new File(cropped.getPath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the crop back with its output URI, as uCrop does on success.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        idle();

        form.findViewById(R.id.liner_add_back).performClick();
        idle();
        chooser = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("back.png"))));
        idle();
        // A background goes straight in: nothing is started after the pick.
        assertNull("a background is not cropped", shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.btn_create_now).performClick();
        idle();
        BrandInfo saved = storedBrand();
        assertTrue(saved.getBrandLogo(), saved.getBrandLogo().contains("U_Crop_Image_"));
        // The logo is the cropped file, and the background path contains picked_ instead of a
        // crop's name.
        assertTrue(saved.getBrandBackground(), saved.getBrandBackground().contains("picked_"));

        BrandProfileActivity again = profile();
        // Tapping the shown background opens the options dialog, which is found by its class tag.
        again.findViewById(R.id.img_add_back).performClick();
        idle();
        AlertDialog options2 = dialog(again, OptionDialogFactory.OptionsDialog.class);
        options2.getListView().performItemClick(null, 0, 0); // Remove
        idle();
        // Removing brings the add-background slot back; after saving, the background is stored as
        // an empty string while the logo is kept.
        assertEquals(View.VISIBLE, again.findViewById(R.id.liner_add_back).getVisibility());
        again.findViewById(R.id.btn_create_now).performClick();
        idle();
        assertEquals("", storedBrand().getBrandBackground());
        assertTrue(storedBrand().getBrandLogo().contains("U_Crop_Image_"));
    }

    private static void layOut(RecyclerView list) {
        // Measures and lays out the list at an exact 1080x4000 so its rows are bound and attached
        // before the test looks them up by position or child index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Returns the row view of the family with that name in the filtered list; the row has to fit
     * inside the 4000-pixel layout or no view holder is found, and an unknown name fails.
     */
    private static View familyCard(FontListFragment list, String name) {
        layOut(list.fontListView);
        for (int i = 0; i < list.filteredFonts.size(); i++) {
            if (name.equals(list.filteredFonts.get(i).getName())) return list.fontListView.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no family " + name);
    }

    /** Font via the font picker: the picker lists the font families the app fetched, filters them by the
     * search text (nothing found shows the empty view); a paid family opens the brand profile's paywall for an
     * unpaid user; a free family's screen downloads its fonts from the server and a tapped font goes back. */
    @Test
    public void fontPickerFiltersFamiliesLocksPaidOnesAndDownloadsAFreeFamilysFont() throws Exception {
        // The font families and their font files come from the local content server.
        LocalContentServer.start();
        BrandProfileActivity form = profile();
        // the app's first screen has the application fetch the picker's font families into the font prefs
        waitFor(() -> PrefsStore.getFontInstance().getFontJson().contains("font_family"));
        // a server selling the "Serif" family marks it not free
        com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(PrefsStore.getFontInstance().getFontJson()).getAsJsonObject();
        // Sets is_free to 0 on the Serif family in the saved JSON and writes it back before the
        // picker opens, so the picker reads Serif as paid.
        for (com.google.gson.JsonElement family : json.getAsJsonObject("data").getAsJsonArray("font_family")) {
            if ("Serif".equals(family.getAsJsonObject().get("name").getAsString())) family.getAsJsonObject().addProperty("is_free", 0);
        }
        PrefsStore.getFontInstance().saveFontData(json.toString());

        form.findViewById(R.id.txt_fonts).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        // The picker is built from the very intent the form started, so it gets the form's extras.
        ObFontMainActivity picker = Robolectric.buildActivity(ObFontMainActivity.class, open).setup().get();
        idle();
        FontListFragment list = picker.listFragment;
        // The server data gives two families, Serif and Mono, and both are used by name below.
        assertEquals(2, list.filteredFonts.size());

        EditText search = picker.findViewById(R.id.edtFontSearch);
        // The search "ser" leaves only Serif; clearing the search brings both families back, and
        // idle gives the filter time to run.
        search.setText("ser");
        idle();
        assertEquals(1, list.filteredFonts.size());
        assertEquals("Serif", list.filteredFonts.get(0).getName());
        search.setText("");
        idle();
        assertEquals(2, list.filteredFonts.size());
        assertEquals(View.VISIBLE, list.fontListView.getVisibility());

        // Serif is now paid: the tap shows the purchase sheet marked as coming from brand_font,
        // and no family screen opens in the container.
        familyCard(list, "Serif").performClick();
        idle();
        Fragment sheet = purchaseSheet(picker);
        assertNotNull(sheet);
        assertEquals("brand_font", sheet.getArguments().getString("paywall_come_from"));
        assertNull(picker.getSupportFragmentManager().findFragmentById(R.id.obFontFragmentContainer));
        ((DialogFragment) sheet).dismissNow();

        // Mono is free: its family screen opens in the container and downloads its font list, and
        // the wait lasts until the adapter holds its single font.
        familyCard(list, "Mono").performClick();
        idle();
        ImageFragment family = (ImageFragment) picker.getSupportFragmentManager().findFragmentById(R.id.obFontFragmentContainer);
        assertNotNull(family);
        waitFor(() -> family.fontsView.getAdapter() != null && family.fontsView.getAdapter().getItemCount() == 1);
        layOut(family.fontsView);
        family.fontsView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the font finishes the picker with RESULT_FONT_PICKED, the path of the downloaded
        // file, and family id 601; a non-empty file shows the download finished.
        waitFor(picker::isFinishing);
        assertEquals(ObFontMainActivity.RESULT_FONT_PICKED, shadowOf(picker).getResultCode());
        File font = new File(shadowOf(picker).getResultIntent().getStringExtra("FONT_PATH"));
        assertEquals("DejaVuSansMono-Oblique.ttf", font.getName());
        assertTrue(font.length() > 0);
        assertEquals(601, shadowOf(picker).getResultIntent().getIntExtra("FONT_FAMILY_ID", 0));

        // A new picker from the same intent: "zzz" matches no family, so the empty view replaces
        // the list.
        ObFontMainActivity again = Robolectric.buildActivity(ObFontMainActivity.class, open).setup().get();
        idle();
        ((EditText) again.findViewById(R.id.edtFontSearch)).setText("zzz");
        idle();
        assertTrue(again.listFragment.filteredFonts.isEmpty());
        assertEquals(View.VISIBLE, again.listFragment.emptyView.getVisibility());
        assertEquals(View.GONE, again.listFragment.fontListView.getVisibility());
        // clearing that search shows every family again, in the list
        ((EditText) again.findViewById(R.id.edtFontSearch)).setText("");
        idle();
        assertEquals(2, again.listFragment.filteredFonts.size());
        assertEquals(View.VISIBLE, again.listFragment.fontListView.getVisibility());
        assertEquals(View.GONE, again.listFragment.emptyView.getVisibility());
    }

    /** The background picker's "Pick Your Own" page, once the server's catalogs have built the pages. */
    private static BackgroundPickFragment pickPage(BackgroundActivityPortrait activity) throws InterruptedException {
        // Waits for three tabs and for the pager's current page to be the pick page with its view
        // created; the tabs come from the server's catalogs, so this also waits on the network.
        BackgroundMainFragment main = (BackgroundMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BackgroundMainFragment.class.getName());
        waitFor(() -> main.tabLayout.getTabCount() == 3 && main.pagerAdapter.currentFragment instanceof BackgroundPickFragment
                && main.pagerAdapter.currentFragment.getView() != null);
        return (BackgroundPickFragment) main.pagerAdapter.currentFragment;
    }

    private static BackgroundActivityPortrait backgroundPicker() {
        // Orientation 1 and a 1080x720 canvas; the crop ratio checked later comes from these two
        // sizes.
        Bundle args = new Bundle();
        args.putInt("oriation", 1);
        args.putFloat("sample_width", 1080f);
        args.putFloat("sample_height", 720f);
        return UiSteps.start(Robolectric.buildActivity(BackgroundActivityPortrait.class, new Intent().putExtra("bundle", args)));
    }

    /** With an expired session the server's 401 brings a fresh token, which is kept and the catalogs come;
     * an own photo that is not jpg/png is refused, a png goes to the crop at the canvas ratio and the crop is handed
     * back (colour -1); a colour chip hands its colour back with no image. */
    @Test
    public void backgroundPickerRenewsAnExpiredSessionCropsOwnPhotosAndReturnsColourChips() throws Exception {
        LocalContentServer.start();
        // The stale token makes the server answer 401; the log is cleared afterwards so the
        // pattern below sees only this screen's requests.
        PrefsManager.getInstance().setSessionToken("expired-session");
        LocalContentServer.requests.clear();
        BackgroundActivityPortrait activity = backgroundPicker();
        BackgroundPickFragment own = pickPage(activity);
        String renewed = PrefsManager.getInstance().getSessionToken();
        // The token kept after the retry is neither empty nor the old one.
        assertFalse(renewed.isEmpty() || renewed.equals("expired-session"));
        // The synchronized log is copied before joining because the drain thread can still add
        // lines; the pattern needs a 401 for getCatalogBySubCategoryId followed later by a 200 for
        // the same method.
        String asked = String.join("\n", new java.util.ArrayList<>(LocalContentServer.requests));
        assertTrue(asked, asked.matches("(?s).*getCatalogBySubCategoryId [^\n]*-> 401.*getCatalogBySubCategoryId [^\n]*-> 200.*"));

        own.getView().findViewById(R.id.btnAddToGallery).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write("GIF89a-not-really".getBytes());
        }
        // The gif-named file is refused with a snackbar and starts no crop.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        idle();
        assertEquals("Please select valid file.", snackbar(activity, "Please select valid file."));
        assertNull(shadowOf(activity).getNextStartedActivity());

        own.getView().findViewById(R.id.btnAddToGallery).performClick();
        idle();
        chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("wall.png"))));
        idle();
        // The crop's aspect ratio is the canvas size, 1080 by 720.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(1080f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f), 0f);
        assertEquals(720f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f), 0f);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Handing the crop back finishes the picker with RESULT_OK, img_path set to the crop's
        // URI, and bg_color -1 beside it.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cropped.toString(), shadowOf(activity).getResultIntent().getStringExtra("img_path"));
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("bg_color", 0));

        // A second picker: the red chip finishes at once with #cb1e31 and an empty img_path.
        BackgroundActivityPortrait chips = backgroundPicker();
        pickPage(chips).getView().findViewById(R.id.btnRedColor).performClick();
        idle();
        assertTrue(chips.isFinishing());
        assertEquals(android.graphics.Color.parseColor("#cb1e31"), shadowOf(chips).getResultIntent().getIntExtra("bg_color", 0));
        assertEquals("", shadowOf(chips).getResultIntent().getStringExtra("img_path"));
    }

    private static MyArtActivityPortrait myArt() {
        // Orientation 1, then idle so the list shows; its first cell is the add cell, which is why
        // an empty list counts 1.
        Bundle args = new Bundle();
        args.putInt("oriation", 1);
        MyArtActivityPortrait activity = Robolectric.buildActivity(MyArtActivityPortrait.class, new Intent().putExtra("bundle", args)).setup().get();
        idle();
        return activity;
    }

    /** A second tap on "add" right after the first opens no second chooser; an unpaid user picks one image,
     * a paid one is offered several at once (a picked set comes as clip data); an image that can't be read is reported and nothing is added; a long
     * press asks before deleting, No keeps the image and Yes deletes it (the empty text comes back). */
    @Test
    public void myArtPicksOneOrManyGuardsDoubleTapsAndAsksBeforeDeleting() throws Exception {
        MyArtActivityPortrait activity = myArt();
        RecyclerView list = activity.findViewById(R.id.listMyArt);
        // Two taps with no idle between them: only one chooser may start.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNull("one chooser for a double tap", shadowOf(activity).getNextStartedActivity());
        // The chooser wraps the pick intent; for an unpaid user it must not allow several images,
        // and the default of true makes a missing extra fail.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));

        // A file URI that doesn't exist: a toast reports it and the list keeps only the add cell.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png"))));
        idle();
        assertEquals("Failed to choose image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        // A real png adds one image, giving 2 items.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("art1.png"))));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Laid out again so the new image exists as child 1 before the long press.
        layOut(list);
        list.getChildAt(1).performLongClick();
        idle();
        AlertDialog delete = dialog(activity, DialogBuilder.class);
        assertEquals("Delete !!", ((TextView) delete.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // No keeps the image.
        delete.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(list);
        list.getChildAt(1).performLongClick();
        idle();
        // Yes deletes it: only the add cell is left, the empty text shows, and no file remains in
        // the my_art folder.
        dialog(activity, DialogBuilder.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmptyMyArt).getVisibility());
        assertEquals(0, new File(activity.getFilesDir(), "my_art").listFiles().length);

        PrefsManager.getInstance().setPremium(true); // the rule under test: paid users pick several at once
        MyArtActivityPortrait paid = myArt();
        RecyclerView paidList = paid.findViewById(R.id.listMyArt);
        paidList.getChildAt(0).performClick();
        Intent many = shadowOf(paid).getNextStartedActivity();
        assertTrue(((Intent) many.getParcelableExtra(Intent.EXTRA_INTENT)).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent picked = new Intent();
        // A multiple pick is delivered as clip data only, with no data URI; one image plus the add
        // cell gives 2.
        picked.setClipData(android.content.ClipData.newRawUri("art", Uri.fromFile(file("art2.png"))));
        shadowOf(paid).receiveResult(many, Activity.RESULT_OK, picked);
        idle();
        assertEquals(2, paidList.getAdapter().getItemCount());
        assertEquals(View.GONE, paid.findViewById(R.id.txtEmptyMyArt).getVisibility());
    }

    /** With no saved design the picker says so; saved designs come ten at a time, and scrolling to the end
     * of the list brings the rest. */
    @Test
    public void myDesignPickerSaysWhenEmptyAndPagesTenDesignsAtATime() throws Exception {
        Bundle args = new Bundle();
        args.putInt("oriation", 1);
        Intent intent = new Intent().putExtra("bundle", args);
        // No design is stored yet, so the empty text shows with its message.
        MydesignEditorActivity empty = Robolectric.buildActivity(MydesignEditorActivity.class, intent).setup().get();
        idle();
        TextView none = empty.findViewById(R.id.txtEmptyMyArt);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No saved designs yet.", none.getText().toString());

        // Twelve saved designs, each 600x400, which is two more than one page of ten.
        BusinessCardStore store = new BusinessCardStore(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            store.insertJson("{\"sample_image\":\"/data/design_" + i + ".png\",\"width\":600.0,\"height\":400.0}");
        }
        MydesignEditorActivity activity = Robolectric.buildActivity(MydesignEditorActivity.class, intent).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.listMyArt);
        // Only the first page of ten is loaded.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmptyMyArt).getVisibility());
        // a phone's list area: fewer rows than ten designs fill
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        // Scrolling well past the end reaches the last row, which loads the remaining two designs.
        list.scrollBy(0, 20000);
        idle();
        assertEquals(12, list.getAdapter().getItemCount());

        // a tablet: ten designs leave the list unfilled, so there is nothing to scroll and the rest come at once
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        // Same intent and same stored designs; only the screen size differs from the phone case
        // above.
        MydesignEditorActivity tablet = Robolectric.buildActivity(MydesignEditorActivity.class, intent).setup().get();
        idle();
        assertEquals(12, ((RecyclerView) tablet.findViewById(R.id.listMyArt)).getAdapter().getItemCount());
    }

    /** The crop page of a sticker as the editor shows it, in a plain host: its "Crop Shape" opens the shape list. */
    private static ObCShapeListActivity shapeList(String imagePath) {
        // Hosts the sticker crop page in a plain host activity with fragment choice 0, passing the
        // image path when one is given; the Crop Shape tap must start the shape list, which is
        // then started with that same intent.
        BaseFragmentActivity host = UiSteps.start(Robolectric.buildActivity(BaseFragmentActivity.class,
                new Intent().putExtra("EXTRA_FRAGMENT_SIGNUP", 0)));
        StickerCropFragment page = new StickerCropFragment();
        Bundle args = new Bundle();
        if (imagePath != null) args.putString("sticker_path", imagePath);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(R.id.layoutFHostFragment, page).commitNow();
        idle();
        page.getView().findViewById(R.id.btnCropShape).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ObCShapeListActivity.class.getName(), open.getComponent().getClassName());
        return UiSteps.start(Robolectric.buildActivity(ObCShapeListActivity.class, open));
    }

    /** Without an image the shape list shows "no image" and asks nothing; with an expired session the server's
     * 401 brings a new token, which is kept and the list is loaded with it; a locked shape (unpaid user) opens the
     * host's paywall instead of the shape editor; the shape editor itself closes with a message when it has no image. */
    @Test
    public void shapeListNeedsAnImageRenewsAnExpiredSessionAndLocksPaidShapes() throws Exception {
        LocalContentServer.start();
        // Without an image the list shows the no-image error and holds no items.
        ObCShapeListActivity none = shapeList(null);
        idle();
        assertEquals(View.VISIBLE, none.errorView.getVisibility());
        assertEquals(none.getString(R.string.ob_cs_err_no_img_found), none.errorLabel.getText().toString());
        assertTrue(none.items.isEmpty());

        // The expired token makes the server's first answer a 401; the list then loads with the
        // renewed token.
        PrefsManager.getInstance().setSessionToken("expired-session");
        String image = file("sticker.png").getAbsolutePath();
        ObCShapeListActivity list = shapeList(image);
        // Waits until at least three shapes are listed.
        waitFor(() -> list.items.size() >= 3);
        String renewed = PrefsManager.getInstance().getSessionToken();
        assertFalse(renewed.isEmpty() || renewed.equals("expired-session"));
        assertEquals(View.GONE, list.errorView.getVisibility());

        RecyclerView grid = list.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        int locked = -1;
        // Finds the last shape with isFree 0; null entries in the list are skipped.
        for (int i = 0; i < list.items.size(); i++) {
            if (list.items.get(i) != null && Integer.valueOf(0).equals(list.items.get(i).getIsFree())) locked = i;
        }
        assertTrue("a paid shape is listed", locked >= 0);
        FrameLayout cell = (FrameLayout) grid.findViewHolderForAdapterPosition(locked).itemView;
        // The cell's second child shows on a paid shape.
        assertEquals(View.VISIBLE, cell.getChildAt(1).getVisibility());
        cell.performClick();
        idle();
        // The tap starts no editor; the purchase sheet shows as coming from cropshape_shape_list,
        // and the user stays unpaid.
        assertNull(shadowOf(list).getNextStartedActivity());
        Fragment sheet = purchaseSheet(list);
        assertNotNull(sheet);
        assertEquals("cropshape_shape_list", sheet.getArguments().getString("paywall_come_from"));
        assertFalse(PrefsManager.getInstance().isPremium());

        // An editor opened with a shape URL but no img_path finishes at once with the no-image
        // toast.
        ObCShapeMainActivity editor = Robolectric.buildActivity(ObCShapeMainActivity.class,
                new Intent().putExtra("shape_url", list.items.get(0).getOriginalImg())).setup().get();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.ob_cs_err_no_img_found), ShadowToast.getTextOfLatestToast());
    }

    /** Behind the image the shape editor puts either a pattern or a colour: a pattern from the server tiles
     * the background and clears the colour, a colour swatch replaces the pattern, and "none" leaves it transparent. */
    @Test
    public void shapeEditorBackgroundIsAPatternOrAColourNeverBoth() throws Exception {
        LocalContentServer.start();
        // A real image and a shape file served by the local content server.
        Intent open = new Intent().putExtra("img_path", file("cut.png").getAbsolutePath())
                .putExtra("shape_url", LocalContentServer.ROOT + "resource/shape_1.png");
        ObCShapeMainActivity editor = Robolectric.buildActivity(ObCShapeMainActivity.class, open).setup().get();
        // Waits for the loaded image, a sticker on the view, and at least two patterns from the
        // server.
        waitFor(() -> editor.originalBitmap != null && !editor.stickerView.stickers.isEmpty()
                && editor.patternFragment.items != null && editor.patternFragment.items.size() >= 2);

        RecyclerView patterns = editor.patternFragment.recyclerView;
        layOut(patterns);
        // Picking pattern 1 loads its bitmap, puts it behind the image as a BitmapDrawable,
        // records its URL in the static selectedPattern, and clears selectedColor.
        patterns.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> editor.patternBitmap != null);
        assertTrue(editor.stickerView.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(editor.patternFragment.items.get(1).getOriginalImg(), ObCShapeMainActivity.selectedPattern);
        assertNull(ObCShapeMainActivity.selectedColor);

        RecyclerView colours = editor.colorFragment.colorRecycler;
        layOut(colours);
        // The expected colour is read from the list before the tap, so the check follows the data
        // rather than a fixed value.
        int swatch = editor.colorFragment.colorList.get(1);
        // A colour replaces the pattern: the pattern is cleared to "" and its bitmap dropped, and
        // the background becomes a ColorDrawable of that colour.
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(Integer.valueOf(swatch), ObCShapeMainActivity.selectedColor);
        assertEquals("", ObCShapeMainActivity.selectedPattern);
        assertNull(editor.patternBitmap);
        assertEquals(swatch, ((android.graphics.drawable.ColorDrawable) editor.stickerView.getBackground()).getColor());

        ((StaticOptionsViewHolder) colours.findViewHolderForAdapterPosition(0)).optionView.performClick();
        idle();
        // Row 0's option sets selectedColor to 9999 and removes the background entirely.
        assertEquals(Integer.valueOf(9999), ObCShapeMainActivity.selectedColor);
        assertNull(editor.stickerView.getBackground());
    }

    /** Each stroke counts on Undo; Undo moves one to Redo and Redo back; a new stroke clears Redo; the
     * restore tool records restore strokes; Back asks before leaving and only Yes leaves. */
    @Test
    public void eraserCountsUndoRedoClearsRedoOnANewStrokeAndConfirmsBack() throws Exception {
        // Opens the eraser on a blank png and waits for its loaded flag before any touch.
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class,
                new Intent().putExtra("img_path", file("erase.png").getAbsolutePath())).setup().get();
        EraserFragment erase = (EraserFragment) eraser.getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName());
        waitFor(() -> erase.imageLoaded);
        // With no strokes, the undo count is hidden.
        assertEquals(View.GONE, eraser.undoCountView.getVisibility());

        // Two strokes, at 0 and 3 pixels right of centre: undo shows 2 and redo stays hidden.
        stroke(erase, 0);
        stroke(erase, 3);
        assertEquals(View.VISIBLE, eraser.undoCountView.getVisibility());
        assertEquals(String.format(eraser.getString(R.string.text_int), 2), eraser.undoCountView.getText().toString());
        assertEquals(View.GONE, eraser.redoCountView.getVisibility());

        // One undo moves a stroke across: undo shows 1 and redo shows 1.
        eraser.findViewById(R.id.img_undo).performClick();
        idle();
        assertEquals(String.format(eraser.getString(R.string.text_int), 1), eraser.undoCountView.getText().toString());
        assertEquals(String.format(eraser.getString(R.string.text_int), 1), eraser.redoCountView.getText().toString());
        // Redo puts it back: 2 paths again, the redo count hides, and the redo button is dimmed to
        // 0.5.
        eraser.findViewById(R.id.img_redo).performClick();
        idle();
        assertEquals(2, erase.strokePaths.size());
        assertEquals(View.GONE, eraser.redoCountView.getVisibility());
        assertEquals(0.5f, eraser.redoButton.getAlpha(), 0f);

        // Undo again leaves one stroke in redo; a stroke with the restore tool then empties redo.
        eraser.findViewById(R.id.img_undo).performClick();
        idle();
        assertEquals(1, erase.redoPaths.size());
        eraser.findViewById(R.id.btnEraserRestore).performClick();
        idle();
        stroke(erase, 6);
        assertEquals(0, erase.redoPaths.size());
        assertEquals(View.GONE, eraser.redoCountView.getVisibility());
        assertEquals(2, erase.strokePaths.size());
        // The new stroke is second in the list and has mode 2, the value recorded for the restore
        // tool.
        assertEquals(2, ((Integer) erase.strokeModes.get(1)).intValue());

        // Back asks first, and No keeps the eraser open.
        eraser.onBackPressed();
        idle();
        AlertDialog leave = dialog(eraser, DialogBuilder.class);
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(eraser.isFinishing());
        // The back button asks too; Yes finishes with RESULT_OK and an empty img_path.
        eraser.findViewById(R.id.btnBack).performClick();
        idle();
        dialog(eraser, DialogBuilder.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        assertEquals("", shadowOf(eraser).getResultIntent().getStringExtra("img_path"));
    }

    /** A stroke dragged along the image's edge, never inside it, is dropped whole; the next stroke records only its own path. */
    @Test
    public void eraserDropsAStrokeAlongTheImageEdge() throws Exception {
        EraserActivity eraser = UiSteps.start(Robolectric.buildActivity(EraserActivity.class,
                new Intent().putExtra("img_path", file("erase.png").getAbsolutePath())));
        EraserFragment erase = (EraserFragment) eraser.getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName());
        waitFor(() -> erase.imageLoaded);
        // The image's on-screen offset and zoom turn image pixels into touch coordinates, the same
        // way stroke() does.
        android.graphics.PointF at = erase.getTranslation();
        float zoom = erase.imageView.getCurrentZoom();
        long t = android.os.SystemClock.uptimeMillis();
        // Down at image row 8, then move and up at row 16, all at the image's left edge (x equals
        // the offset), with brushOffset added to y as in stroke().
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 8}, {MotionEvent.ACTION_MOVE, 16}, {MotionEvent.ACTION_UP, 16}}) {
            erase.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], at.x, at.y + zoom * step[1] + erase.brushOffset, 0));
        }
        idle();
        // The edge stroke leaves no path.
        assertEquals(0, erase.strokePaths.size());
        // A centre stroke then records one path whose left bound is past 0, so none of the edge
        // stroke's points were added to it.
        stroke(erase, 0);
        android.graphics.RectF bounds = new android.graphics.RectF();
        ((android.graphics.Path) erase.strokePaths.get(0)).computeBounds(bounds, true);
        assertTrue(bounds.toString(), bounds.left > 0);
    }

    /**
     * Drags a short stroke from the image centre moved right by shift: down at (x, y), then move
     * and up 4 px further on both axes. The centre is offset plus zoom times half the bitmap size;
     * for an offset (100, 50), zoom 2 and a 24x24 bitmap, x = 100 + 24 + shift and y = 50 + 24 +
     * brushOffset.
     */
    private static void stroke(EraserFragment erase, int shift) {
        android.graphics.PointF at = erase.getTranslation();
        float zoom = erase.imageView.getCurrentZoom();
        float x = at.x + zoom * erase.workBitmap.getWidth() / 2f + shift, y = at.y + zoom * erase.workBitmap.getHeight() / 2f + erase.brushOffset;
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 4}, {MotionEvent.ACTION_UP, 4}}) {
            erase.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], x + step[1], y + step[1], 0));
        }
        // Idles so the fragment handles the stroke and updates its counters before the caller
        // checks them.
        idle();
    }

    /** Without a brand the "Brand Color" cell leads to the brand profile; with a brand colour its chip shows and returns that colour. */
    @Test
    public void backgroundPickerBrandCellsLeadToTheProfileOrReturnTheBrandColour() throws Exception {
        LocalContentServer.start();
        // With no brand stored, the reselect cell shows and the brand chip hides; tapping reselect
        // starts the brand profile.
        BackgroundActivityPortrait none = backgroundPicker();
        View page = pickPage(none).getView();
        assertTrue(none.findViewById(R.id.tabLayout).isShown()); // the catalog pages' lists hid the picker's root with their bottom bar
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnReselectColor).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btnBrandColor).getVisibility());
        page.findViewById(R.id.btnReselectColor).performClick();
        assertEquals(BrandProfileActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        // Writes a brand with a name and theme colour straight into prefs; commit finishes before
        // the next picker reads it.
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Nova\",\"brand_theme_color\":\"#F44336\"}").commit();
        BackgroundActivityPortrait branded = backgroundPicker();
        View chip = pickPage(branded).getView().findViewById(R.id.btnBrandColor);
        // the chip shows in its cell (the reselect prompt beside it hides; before, the chip sat inside it and hid with it)
        assertEquals(View.VISIBLE, chip.getVisibility());
        assertEquals(View.VISIBLE, ((View) chip.getParent()).getVisibility());
        // The chip finishes the picker with the brand colour #F44336 as bg_color.
        chip.performClick();
        idle();
        assertEquals(android.graphics.Color.parseColor("#F44336"), shadowOf(branded).getResultIntent().getIntExtra("bg_color", 0));
    }

    /** With an expired session the sticker picker takes the fresh token from the 401 and asks again. */
    @Test
    public void stickerPickerRenewsAnExpiredSession() throws Exception {
        LocalContentServer.start();
        // The stale token makes the sticker picker's first request get a 401.
        PrefsManager.getInstance().setSessionToken("expired-session");
        Bundle args = new Bundle();
        args.putInt("oriation", 1);
        args.putInt("logo_sticker_type", 1);
        com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityPortrait activity = Robolectric.buildActivity(
                com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityPortrait.class, new Intent().putExtra("bundle", args)).setup().get();
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Waits for the tabs or the error view, so a failed fetch ends the wait early and fails on
        // the next assertion.
        waitFor(() -> tabs.getTabCount() > 0 || activity.findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.errorView).getVisibility());
        // Two tabs load, and the stored token is no longer the expired one.
        assertEquals(2, tabs.getTabCount());
        assertFalse("expired-session".equals(PrefsManager.getInstance().getSessionToken()));
    }

    /** Every image of a multiple pick is kept, though their copies are made within the same millisecond. */
    @Test
    public void myArtKeepsEveryImageOfAMultiplePick() throws Exception {
        // A paid user, so the chooser allows several images.
        PrefsManager.getInstance().setPremium(true);
        MyArtActivityPortrait paid = myArt();
        RecyclerView list = paid.findViewById(R.id.listMyArt);
        list.getChildAt(0).performClick();
        Intent many = shadowOf(paid).getNextStartedActivity();
        // Three images in one ClipData: the first comes from newRawUri and the other two from
        // addItem; their copies can be made within the same millisecond.
        android.content.ClipData clip = android.content.ClipData.newRawUri("art", Uri.fromFile(file("art2.png")));
        clip.addItem(new android.content.ClipData.Item(Uri.fromFile(file("art3.png"))));
        clip.addItem(new android.content.ClipData.Item(Uri.fromFile(file("art4.png"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(paid).receiveResult(many, Activity.RESULT_OK, picked);
        idle();
        assertEquals("add cell + the three picked images", 4, list.getAdapter().getItemCount());
    }
}
