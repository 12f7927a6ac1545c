/*
 * Lets the user enter or edit a brand profile and stores it as JSON in PrefsManager under the key
 * brand_data. The profile holds name, slogan, website, email, phone, address, contact person,
 * theme color, font, logo and background image. onCreate finds the views, reads launch flags from
 * the intent and configures the FontManager instance. It then fills the form from the stored JSON
 * and starts image loads for a stored logo and background. Taps on the image areas record
 * selectedImagePickerType, and onActivityResult later uses it to route picker results, alongside
 * crop and font-picker results. Create validates website, phone and email, then saveBrandDraftData
 * writes the form before the activity moves to the main screen or finishes, and onDestroy releases
 * what onCreate set up.
 */
package com.sollalix.business.flyers.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sollalix.business.flyers.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import unnamed.AdManager;
import unnamed.AdsConfig;
import unnamed.DialogBuilder;
import unnamed.PrefsManager;
import unnamed.BrandProfileImageListener;
import unnamed.BaseActivity;
import unnamed.BundleFactory;
import unnamed.ColorPickerDialog;
import unnamed.ContextColors;
import unnamed.ColorUtils;
import unnamed.BrandInfo;
import unnamed.DialogClickListener;
import unnamed.DialogFactory;
import unnamed.AssetUtils2;
import unnamed.AssetUtils;
import unnamed.FontManager;
import unnamed.DataResponse;
import unnamed.BrandProfileCallback;
import unnamed.ImageLoader;
import unnamed.ImagePickerTask;
import unnamed.AppUtils2;
import unnamed.BrandProfileImageHandler;
import unnamed.OptionDialogFactory;
import unnamed.CallbackRouter;
import unnamed.FontSelectionListener;
import unnamed.MediaPermissionsListener;

/**
 * onCreate hands this activity to FontManager as fontRepository and onDestroy removes it again;
 * the overrides near the end of the class (openPaywall, saveSelectedFont, onReceiveError2) are its
 * callback methods.
 */
public class BrandProfileActivity extends BaseActivity implements View.OnClickListener, FontSelectionListener {

    /**
     * Used as the BrandProfileCallback tag for the crop-result load.
     */
    public static final int INITIAL_STATE = 0;
    /**
     * The seven form fields; onCreate fills each one only when the stored value is non-blank, and
     * saveBrandDraftData reads and trims all of them.
     */
    public TextInputEditText txt_Name, txt_Email, txt_Slogan, txt_Website, txt_Phone, txt_Address, txt_Contact;
    public Button createNow, btnSkipBrandProfile;
    public ImageView imgLogo, imgAddBack, imgBack;
    /**
     * txtColor shows the color string and txtShowColor its swatch; txt_Fonts both opens the font
     * picker and previews the chosen font through setTypeface.
     */
    public TextView txtColor, txtShowColor, txt_Fonts;
    public LinearLayout linerAddLogo, linerAddBack, linerChooseColor, linerMain;
    public BrandInfo brandData;
    /**
     * Read from the extras brand_update, isLogo, updatelogo and set_up_screen, each false when
     * absent; together they decide where Create leads and whether an ad is loaded.
     */
    public boolean isUpdate = false, isLogoFlow = false, isUpdateLogo = false, isSetUpScreen = false;
    // 1 = logo, 2 = background
    public int selectedImagePickerType;
    /**
     * Parses the stored brand JSON in onCreate and onClick; onDestroy sets it to null, so nothing
     * may use it after that.
     */
    public Gson gson;
    public ImageLoader imageLoader;
    public ProgressBar progressBarLogo, progressAddBack;
    /**
     * One draft object reused by every save; saveBrandDraftData overwrites all of its fields each
     * time, so nothing from an earlier save carries over.
     */
    public BrandInfo brandDraftData = new BrandInfo();
    /**
     * The two image paths start as "" and are reset to "" on crop errors and on empty resolved
     * paths. initialLogoPath takes the logopath extra in onCreate and may then be null.
     * selectedColor stays null until something assigns it, such as stored data in onCreate.
     */
    public String initialLogoPath = "", selectedColor, selectedBackgroundImagePath = "", selectedLogoPath = "";
    public final String str = "";
    /**
     * Set from stored brand data or from the font-picker result; saved as the brand font and
     * passed to loadTypeface.
     */
    public String fontPath = "";
    /**
     * Raw list filled in onCreate only when the parsed response holds a non-empty font family
     * list; cleared and dropped in onDestroy.
     */
    public ArrayList fontFamilies = new ArrayList<>();
    /**
     * Both pickers are created on demand; if a field is still null when a result arrives,
     * onActivityResult builds one with the matching listener before handing it the result Intent.
     */
    public ImagePickerTask imagePicker;
    public ImagePickerTask backgroundImagePicker;
    /**
     * Built at the end of onCreate with this activity; the logo listener is given to imagePicker
     * and the background listener to backgroundImagePicker.
     */
    public BrandProfileImageHandler logoPickListener;
    public BrandProfileImageListener backPickListener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                showExitDialog();
                break;
            case R.id.liner_choose_color:
                try {
                    // The color dialog is built only while isActivityValid holds; any Throwable
                    // from building it or parsing the color is printed, and the dialog is not
                    // shown.
                    if (AppUtils2.isActivityValid(this)) {
                        ColorPickerDialog dialog = ColorPickerDialog.newInstance(this);
                        if (dialog != null) {
                            dialog.listener = new BrandProfileImageListener(this);
                            if (selectedColor != null) {
                                // An 8-character stored color goes through formatArgbColor and any
                                // other length through formatColor before Color.parseColor; a
                                // string parseColor rejects throws into the catch below.
                                if (selectedColor.length() == 8) {
                                    dialog.initialColor = Color.parseColor(ColorUtils.formatArgbColor(selectedColor));
                                } else {
                                    dialog.initialColor = Color.parseColor(ColorUtils.formatColor(selectedColor));
                                }
                            }
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_logo:
                // Tapping the shown logo asks Remove or Replace first, while the empty add area
                // goes straight to the permission check; both record type 1 so onActivityResult
                // routes the pick to the logo.
                selectedImagePickerType = 1;
                showPickOptions();
                break;
            case R.id.liner_add_logo:
                selectedImagePickerType = 1;
                checkStoragePermission();
                break;
            case R.id.img_add_back:
                // Same as the logo cases but with type 2, so results reach the background picker
                // and views.
                selectedImagePickerType = 2;
                showPickOptions();
                break;
            case R.id.liner_add_back:
                selectedImagePickerType = 2;
                checkStoragePermission();
                break;
            case R.id.btn_skip_brand_profile: {
                // Skip saves nothing; NEW_TASK with CLEAR_TASK starts the main screen as the root
                // of a fresh task, removing this activity from the back stack.
                Intent intent = new Intent(getApplicationContext(), SollaLixMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            }
            case R.id.btn_create_now: {
                // Validation runs before any save; on failure the snackbar has already been shown
                // and nothing is written.
                if (!validateInputsWithMessages()) {
                    return;
                }
                if (isUpdate) {
                    // In update mode the form is saved first, then the getBrandJson value is
                    // parsed and written back under brand_data with the PrefsManager Gson.
                    saveBrandDraftData();
                    String brand = PrefsManager.getInstance().getBrandJson();
                    // If getBrandJson returns null or empty, the update ends at the break below
                    // without finishing or navigating.
                    if (brand != null && brand.length() > 0) {
                        brandData = gson.fromJson(brand, BrandInfo.class);
                        brandData.toString();
                        PrefsManager prefs = PrefsManager.getInstance();
                        Gson prefsGson = prefs.gson;
                        // The PrefsManager Gson is created lazily and cached on the manager, the
                        // same way saveBrandDraftData does.
                        if (prefsGson == null) {
                            prefsGson = new Gson();
                            prefs.gson = prefsGson;
                        }
                        String brandJson = prefsGson.toJson(brandData);
                        prefs.editor.putString("brand_data", brandJson);
                        prefs.editor.apply();
                        // brandData is null only when the JSON parses to null; the update then
                        // skips the navigation and reaches finish() below.
                        if (brandData != null) {
                            // The logo flow restarts the main screen with a cleared task, and
                            // other updates just finish. Outside the logo flow, isUpdateLogo also
                            // saves a second time and starts the main screen.
                            if (isLogoFlow) {
                                Intent intent1 = new Intent(BrandProfileActivity.this, SollaLixMainActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                            } else {
                                finish();
                            }
                            // Example: isUpdate true, isLogoFlow false, isUpdateLogo true:
                            // finish() is called, the draft is saved again and the main screen
                            // starts in a cleared task.
                            if (isUpdateLogo && !isLogoFlow) {
                                saveBrandDraftData();
                                Intent intent2 = new Intent(getApplicationContext(), SollaLixMainActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent2);
                            }
                            break;
                        }
                        finish();
                    }
                    break;
                }
                // Create outside update mode: save the form and start the main screen as a fresh
                // task.
                saveBrandDraftData();
                Intent brandIntent = new Intent(getApplicationContext(), SollaLixMainActivity.class);
                brandIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(brandIntent);
                break;
            }
            case R.id.txt_fonts:
                // onActivityResult handles the font result under request code 1712; the
                // FontManager fields it depends on were set in onCreate.
                FontManager.getInstance().openFontPicker(BrandProfileActivity.this, null);
                break;
        }
    }

    /**
     * Used by both the back arrow and the system back button; the yes/no choice goes to
     * DialogClickListener with tag 0, and nothing here finishes the activity itself.
     */
    public final void showExitDialog() {
        try {
            DialogBuilder dialog = DialogFactory.create(getString(R.string.title_brand_profile_back), getString(R.string.msg_brand_profile_back), getString(R.string.yes), getString(R.string.no));
            dialog.listener = new DialogClickListener(this, 0);
            // The dialog is built even when the activity is invalid but shown only while
            // isActivityValid holds; any failure is printed and swallowed.
            if (AppUtils2.isActivityValid(this)) {
                DialogBuilder.show(dialog, this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * View-state helpers for the image areas: loading shows image plus spinner, and showLogoImage
     * shows the image alone. Each does nothing if any of its three views is null, as after
     * onDestroy.
     */
    public final void showLogoLoading() {
        if (linerAddLogo != null && imgLogo != null && progressBarLogo != null) {
            imgLogo.setVisibility(View.VISIBLE);
            linerAddLogo.setVisibility(View.GONE);
            progressBarLogo.setVisibility(View.VISIBLE);
        }
    }

    public final void showLogoImage() {
        if (linerAddLogo != null && imgLogo != null && progressBarLogo != null) {
            imgLogo.setVisibility(View.VISIBLE);
            linerAddLogo.setVisibility(View.GONE);
            progressBarLogo.setVisibility(View.GONE);
        }
    }

    /**
     * onCreate and onActivityResult set the background loading state inline rather than through a
     * helper; this one ends it with the image shown.
     */
    public final void showAddBackImage() {
        if (linerAddBack != null && imgAddBack != null && progressAddBack != null) {
            imgAddBack.setVisibility(View.VISIBLE);
            linerAddBack.setVisibility(View.GONE);
            progressAddBack.setVisibility(View.GONE);
        }
    }

    /**
     * Case-insensitive match on the extension AssetUtils2.getExtension returns: "Png" or "jpeg"
     * give true, "gif" gives false.
     */
    public static boolean isImageExtension(String path) {
        String extension = AssetUtils2.getExtension(path);
        return extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("PNG") || extension.equalsIgnoreCase("JPG");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped output Uri is read from the result Intent, resolved to a path
                // through AssetUtils2 and loaded into imgLogo with the INITIAL_STATE callback tag.
                Uri sourceUri = UCrop.getOutput(data);
                Objects.toString(sourceUri);
                try {
                    if (sourceUri != null && sourceUri.toString().length() > 0) {
                        selectedLogoPath = AssetUtils2.resolvePath(sourceUri.toString());
                        if (selectedLogoPath != null && !selectedLogoPath.isEmpty() && imageLoader != null && imgLogo != null) {
                            imageLoader.loadImage(imgLogo, selectedLogoPath, new BrandProfileCallback(this, INITIAL_STATE));
                        }
                    } else {
                        // An empty or missing output Uri counts as no logo: the path is cleared
                        // and the add area shown again.
                        selectedLogoPath = "";
                        showAddLogoPlaceholder();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // A crop error also clears the logo, so a later save writes "" for it.
                selectedLogoPath = "";
                showAddLogoPlaceholder();
                try {
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null && cropError.getMessage() != null) {
                        cropError.getMessage();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (selectedLogoPath == null || selectedLogoPath.isEmpty()) {
                showAddLogoPlaceholder();
            } else {
                progressBarLogo.setVisibility(View.GONE);
            }
        }
        // result of the font picker
        if (requestCode == 1712) {
            // Only result code 31122018 with both FONT_PATH and FONT_FAMILY_ID extras is used; the
            // path becomes fontPath and is previewed on txt_Fonts through loadTypeface.
            if (resultCode == 31122018) {
                if (data != null && data.hasExtra("FONT_PATH") && data.hasExtra("FONT_FAMILY_ID")) {
                    String sPath = data.getStringExtra("FONT_PATH");
                    fontPath = sPath;
                    txt_Fonts.setTypeface(loadTypeface(sPath));
                    data.getIntExtra("FONT_FAMILY_ID", -1);
                }
            }
        }
        // result of the image picker
        if (requestCode == ImagePickerTask.REQUEST_PICK_IMAGE && data != null) {
            // The result is routed by the selectedImagePickerType recorded in onClick; a result
            // with no Intent skips this block entirely and leaves the views as they were.
            switch (selectedImagePickerType) {
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        // The add area is hidden and the spinner shown while handleResult
                        // processes the picked data.
                        if (linerAddLogo != null && progressBarLogo != null) {
                            linerAddLogo.setVisibility(View.GONE);
                            progressBarLogo.setVisibility(View.VISIBLE);
                        }
                        // If no logo picker exists yet, one is built with the same arguments
                        // openImagePicker uses plus logoPickListener, but only while the activity
                        // is valid; otherwise the result is dropped.
                        if (imagePicker == null && AppUtils2.isActivityValid(this)) {
                            imagePicker = new ImagePickerTask(this, 1);
                            imagePicker.listener = logoPickListener;
                        }
                        if (imagePicker != null) {
                            imagePicker.handleResult(data);
                        }
                    } else {
                        // A non-OK result restores the add-logo placeholder.
                        showAddLogoPlaceholder();
                    }
                    break;
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        if (linerAddBack != null && progressAddBack != null) {
                            linerAddBack.setVisibility(View.GONE);
                            progressAddBack.setVisibility(View.VISIBLE);
                        }
                        // The background picker is built the same way but with backPickListener,
                        // so its picks reach the background handling.
                        if (backgroundImagePicker == null && AppUtils2.isActivityValid(this)) {
                            backgroundImagePicker = new ImagePickerTask(BrandProfileActivity.this, 1);
                            backgroundImagePicker.listener = backPickListener;
                        }
                        if (backgroundImagePicker != null) {
                            backgroundImagePicker.handleResult(data);
                        }
                    } else {
                        // A non-OK result restores the add-background placeholder.
                        showAddBackPlaceholder();
                    }
                    break;
            }
        }
    }

    /**
     * Opposite of showLogoImage: add area visible, image and spinner hidden; used whenever no logo
     * path is held.
     */
    public final void showAddLogoPlaceholder() {
        if (linerAddLogo != null && imgLogo != null && progressBarLogo != null) {
            linerAddLogo.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.GONE);
            progressBarLogo.setVisibility(View.GONE);
        }
    }

    public final void showAddBackPlaceholder() {
        if (linerAddBack != null && imgAddBack != null && progressAddBack != null) {
            linerAddBack.setVisibility(View.VISIBLE);
            imgAddBack.setVisibility(View.GONE);
            progressAddBack.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        showExitDialog();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_profile);
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gson = new Gson();
        imageLoader = new ImageLoader(this);
        txt_Name = findViewById(R.id.txt_name);
        txt_Email = findViewById(R.id.txt_email);
        txt_Slogan = findViewById(R.id.txt_slogan);
        txt_Website = findViewById(R.id.txt_website);
        txt_Phone = findViewById(R.id.txt_phone);
        txt_Address = findViewById(R.id.txt_address);
        txt_Contact = findViewById(R.id.txt_contact);
        txtShowColor = findViewById(R.id.txt_show_color);
        imgBack = findViewById(R.id.img_back);
        imgLogo = findViewById(R.id.img_logo);
        imgAddBack = findViewById(R.id.img_add_back);
        createNow = findViewById(R.id.btn_create_now);
        linerAddBack = findViewById(R.id.liner_add_back);
        linerAddLogo = findViewById(R.id.liner_add_logo);
        linerChooseColor = findViewById(R.id.liner_choose_color);
        progressBarLogo = findViewById(R.id.progress_add_logo);
        progressAddBack = findViewById(R.id.progress_add_back);
        btnSkipBrandProfile = findViewById(R.id.btn_skip_brand_profile);
        linerMain = findViewById(R.id.liner_main);
        txt_Fonts = findViewById(R.id.txt_fonts);
        txtColor = findViewById(R.id.txt_color);
        Toolbar toolbar = findViewById(R.id.tool_bar_brand_profile);
        setSupportActionBar(toolbar);
        // Missing extras leave the flags false; brandData from brand_data and initialLogoPath from
        // logopath can be null.
        if (getIntent() != null) {
            isUpdate = getIntent().getBooleanExtra("brand_update", false);
            isLogoFlow = getIntent().getBooleanExtra("isLogo", false);
            brandData = (BrandInfo) getIntent().getSerializableExtra("brand_data");
            initialLogoPath = getIntent().getStringExtra("logopath");
            isUpdateLogo = getIntent().getBooleanExtra("updatelogo", false);
            isSetUpScreen = getIntent().getBooleanExtra("set_up_screen", false);
        }
        // Listeners are registered only if all nine of these views were found; if any is missing,
        // none of them responds to taps.
        if (imgBack != null && btnSkipBrandProfile != null && linerChooseColor != null
                && linerAddLogo != null && imgLogo != null && linerAddBack != null && imgAddBack != null && createNow != null && txt_Fonts != null) {
            imgBack.setOnClickListener(BrandProfileActivity.this);
            btnSkipBrandProfile.setOnClickListener(BrandProfileActivity.this);
            linerChooseColor.setOnClickListener(BrandProfileActivity.this);
            linerAddLogo.setOnClickListener(BrandProfileActivity.this);
            imgLogo.setOnClickListener(BrandProfileActivity.this);
            linerAddBack.setOnClickListener(BrandProfileActivity.this);
            imgAddBack.setOnClickListener(BrandProfileActivity.this);
            createNow.setOnClickListener(BrandProfileActivity.this);
            txt_Fonts.setOnClickListener(BrandProfileActivity.this);
        }

        // The native ad is loaded only for non-premium users and not when the activity is opened
        // as the setup screen.
        if (!PrefsManager.getInstance().isPremium() && !isSetUpScreen) {
            AdManager.getInstance().loadNativeAdWithParent(BrandProfileActivity.this, findViewById(R.id.adView_F), findViewById(R.id.card_view_main_container), false);
        }

        // --- Font Operation Start
        String sampleTextFonts = PrefsManager.getInstance().getSampleText();
        String template = "";
        // A random advertise entry is chosen by shuffling the list in place and serializing its
        // first element; with an empty list, template stays "".
        ArrayList templatesData = AdsConfig.getInstance().getAdvertiseList();
        if (templatesData.size() > 0 && gson != null) {
            Collections.shuffle(templatesData);
            template = gson.toJson(templatesData.get(0));
        }
        // FontManager is configured through its fields before any font picker opens; this activity
        // becomes its fontRepository until onDestroy clears it.
        FontManager fontManager = FontManager.getInstance();
        fontManager.sampleText = sampleTextFonts;
        fontManager.fontRepository = this;
        fontManager.isPremium = PrefsManager.getInstance().isPremium();
        fontManager.fromBrandProfile = true;
        fontManager.templateJson = template;
        fontManager.useSampleText = Boolean.TRUE;

        // fontFamilies is filled only when this parse yields a response whose font family list is
        // non-empty.
        DataResponse fontResponse = gson.fromJson(str, DataResponse.class);
        if (fontResponse != null) {
            if (fontResponse.getData() != null && fontResponse.getData().getFontFamily() != null) {
                if (fontResponse.getData().getFontFamily().size() > 0) {
                    fontResponse.getData().getFontFamily().toString();
                    fontFamilies.clear();
                    fontFamilies.addAll(fontResponse.getData().getFontFamily());
                    fontFamilies.size();
                }
            }
        }
        // Each image load passes a distinct BrandProfileCallback tag (1 to 4 here, 0 for the crop
        // result).
        if (isLogoFlow) {
            // The passed-in logo loads only when the path is non-empty; outside the logo flow the
            // add placeholder is shown instead.
            selectedLogoPath = initialLogoPath;
            if (selectedLogoPath != null && selectedLogoPath.length() > 0) {
                showLogoLoading();
                imageLoader.loadImage(imgLogo, selectedLogoPath, new BrandProfileCallback(this, 1));
            }
        } else {
            selectedLogoPath = "";
            showAddLogoPlaceholder();
        }
        // Update mode hides Skip with INVISIBLE, so the button keeps its space in the layout.
        if (isUpdate && btnSkipBrandProfile != null && createNow != null) {
            btnSkipBrandProfile.setVisibility(View.INVISIBLE);
        }
        // The stored JSON replaces any brandData taken from the intent extra; Gson returns null
        // for a null string, which sends control to the logo-flow branch at the end.
        String brand = PrefsManager.getInstance().getBrandJson();
        brandData = gson.fromJson(brand, BrandInfo.class);
        // Set by any non-blank stored field that is shown; example: only a stored name makes it
        // true, so the button reads Update now.
        boolean isDataExist = false;
        if (brandData != null) {
            if (brandData.getBrandLogo() != null && !brandData.getBrandLogo().trim().isEmpty()) {
                brandData.getBrandLogo();
                // In the logo flow the passed-in path takes priority over the stored logo.
                if (isLogoFlow) {
                    selectedLogoPath = initialLogoPath;
                } else {
                    selectedLogoPath = AssetUtils2.resolvePath(brandData.getBrandLogo());
                }
                if (selectedLogoPath == null || selectedLogoPath.isEmpty()) {
                    selectedLogoPath = "";
                    showAddLogoPlaceholder();
                } else {
                    showLogoLoading();
                    imageLoader.loadImage(imgLogo, selectedLogoPath, new BrandProfileCallback(this, 2));
                    isDataExist = true;
                }
            }
            // The background spinner is shown before the resolved path is checked, then replaced
            // by the placeholder if the path resolved to empty.
            if (brandData.getBrandBackground() != null && !brandData.getBrandBackground().trim().isEmpty()) {
                selectedBackgroundImagePath = AssetUtils2.resolvePath(brandData.getBrandBackground());
                if (linerAddBack != null && imgAddBack != null && progressAddBack != null) {
                    imgAddBack.setVisibility(View.VISIBLE);
                    linerAddBack.setVisibility(View.GONE);
                    progressAddBack.setVisibility(View.VISIBLE);
                }
                if (selectedBackgroundImagePath == null || selectedBackgroundImagePath.isEmpty()) {
                    selectedBackgroundImagePath = "";
                    showAddBackPlaceholder();
                } else {
                    imageLoader.loadImage(imgAddBack, selectedBackgroundImagePath, new BrandProfileCallback(this, 3));
                    isDataExist = true;
                }
            }
            if (brandData.getBrandName() != null && !brandData.getBrandName().trim().isEmpty()) {
                txt_Name.setText(brandData.getBrandName());
                isDataExist = true;
            }
            if (brandData.getBrandSlogan() != null && !brandData.getBrandSlogan().trim().isEmpty()) {
                txt_Slogan.setText(brandData.getBrandSlogan());
                isDataExist = true;
            }
            if (brandData.getBrandWebsite() != null && !brandData.getBrandWebsite().trim().isEmpty()) {
                txt_Website.setText(brandData.getBrandWebsite());
                isDataExist = true;
            }
            if (brandData.getBrandEmail() != null && !brandData.getBrandEmail().trim().isEmpty()) {
                txt_Email.setText(brandData.getBrandEmail());
                isDataExist = true;
            }
            if (brandData.getBrandPhone() != null && !brandData.getBrandPhone().trim().isEmpty()) {
                txt_Phone.setText(brandData.getBrandPhone());
                isDataExist = true;
            }
            if (brandData.getBrandAddress() != null && !brandData.getBrandAddress().trim().isEmpty()) {
                txt_Address.setText(brandData.getBrandAddress());
                isDataExist = true;
            }
            if (brandData.getBrandContactPerson() != null && !brandData.getBrandContactPerson().trim().isEmpty()) {
                txt_Contact.setText(brandData.getBrandContactPerson());
                isDataExist = true;
            }
            // The stored color goes straight to Color.parseColor outside any try, so it must be a
            // form parseColor accepts, such as #RRGGBB or #AARRGGBB; the click handler reformats
            // it by length first instead.
            if (brandData.getBrandThemeColor() != null && !brandData.getBrandThemeColor().trim().isEmpty()) {
                selectedColor = brandData.getBrandThemeColor();
                txtColor.setText(selectedColor);
                txtShowColor.setBackgroundColor(Color.parseColor(brandData.getBrandThemeColor()));
                isDataExist = true;
            }
            // fontPath takes the stored value even when it is null or blank; loadTypeface runs
            // only for a non-blank font.
            fontPath = brandData.getBrandFont();
            if (brandData.getBrandFont() != null && !brandData.getBrandFont().trim().isEmpty()) {
                txt_Fonts.setTypeface(loadTypeface(brandData.getBrandFont()));
                isDataExist = true;
            }
            if (isDataExist) {
                createNow.setText("Update now");
            }
        } else if (isLogoFlow) { // no brand data, but a logo was passed in
            // Without stored data, the logo flow loads the passed-in path with tag 4 or falls back
            // to the placeholder when the path is empty.
            selectedLogoPath = initialLogoPath;
            if (selectedLogoPath != null && selectedLogoPath.length() > 0) {
                showLogoLoading();
                imageLoader.loadImage(imgLogo, selectedLogoPath, new BrandProfileCallback(this, 4));
            } else {
                selectedLogoPath = "";
                showAddLogoPlaceholder();
            }
        }

        // Built after everything else in onCreate; openImagePicker and onActivityResult hand them
        // to the pickers.
        logoPickListener = new BrandProfileImageHandler(this);
        backPickListener = new BrandProfileImageListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Containers also lose their child views; the null checks in the show helpers then turn
        // later calls into no-ops.
        if (linerAddBack != null) {
            linerAddBack.setOnClickListener(null);
            linerAddBack.removeAllViews();
            linerAddBack = null;
        }
        if (linerAddLogo != null) {
            linerAddLogo.setOnClickListener(null);
            linerAddLogo.removeAllViews();
            linerAddLogo = null;
        }
        if (linerChooseColor != null) {
            linerChooseColor.setOnClickListener(null);
            linerChooseColor.removeAllViews();
            linerChooseColor = null;
        }
        if (imgAddBack != null) {
            imgAddBack.setOnClickListener(null);
            imgAddBack = null;
        }
        if (imgLogo != null) {
            imgLogo.setOnClickListener(null);
            imgLogo = null;
        }
        if (createNow != null) {
            createNow.setOnClickListener(null);
            createNow = null;
        }
        if (btnSkipBrandProfile != null) {
            btnSkipBrandProfile.setOnClickListener(null);
            btnSkipBrandProfile = null;
        }
        if (txt_Fonts != null) {
            txt_Fonts.setOnClickListener(null);
            txt_Fonts = null;
        }
        if (imgBack != null) {
            imgBack.setOnClickListener(null);
            imgBack = null;
        }
        if (txt_Address != null) {
            txt_Address = null;
        }
        if (txt_Contact != null) {
            txt_Contact = null;
        }
        if (txt_Email != null) {
            txt_Email = null;
        }
        if (txt_Name != null) {
            txt_Name = null;
        }
        if (txt_Phone != null) {
            txt_Phone = null;
        }
        if (txt_Slogan != null) {
            txt_Slogan = null;
        }
        if (txt_Website != null) {
            txt_Website = null;
        }
        if (txtShowColor != null) {
            txtShowColor = null;
        }
        if (linerMain != null) {
            linerMain.removeAllViews();
            linerMain = null;
        }
        if (txtColor != null) {
            txtColor = null;
        }
        if (progressBarLogo != null) {
            progressBarLogo = null;
        }
        if (progressAddBack != null) {
            progressAddBack = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (initialLogoPath != null) {
            initialLogoPath = null;
        }
        if (selectedLogoPath != null) {
            selectedLogoPath = null;
        }
        if (selectedBackgroundImagePath != null) {
            selectedBackgroundImagePath = null;
        }
        if (brandDraftData != null) {
            brandDraftData = null;
        }
        if (brandData != null) {
            brandData = null;
        }

        if (fontFamilies != null) {
            fontFamilies.clear();
            fontFamilies = null;
        }
        if (imagePicker != null) {
            imagePicker.listener = null;
            imagePicker = null;
        }
        if (backgroundImagePicker != null) {
            backgroundImagePicker.listener = null;
            backgroundImagePicker = null;
        }
        // FontManager is obtained through getInstance rather than owned here, so its reference to
        // this activity and its font lists are cleared explicitly.
        FontManager fontManager = FontManager.getInstance();
        if (fontManager.fontRepository != null) {
            fontManager.fontRepository = null;
        }
        ArrayList fontList = fontManager.fontList;
        if (fontList != null) {
            fontList.clear();
        }
        ArrayList filteredFontList = fontManager.filteredFontList;
        if (filteredFontList != null) {
            filteredFontList.clear();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final Typeface loadTypeface(String path) {
        if (path == null || path.isEmpty()) {
            return Typeface.DEFAULT;
        }
        try {
            if (path.startsWith("fonts/")) {
                return Typeface.createFromAsset(getAssets(), path);
            } else {
                return Typeface.createFromFile(path.replace("file://", ""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * Checks website, phone and email in that order and stops at the first failure, showing its
     * message in a snackbar on the Create button; empty fields pass.
     */
    public final boolean validateInputsWithMessages() {
        String website = txt_Website.getText().toString().trim();
        if (website.trim().length() > 0) {
            String urlregex = "^((ftp|http|https):\\/\\/)?(www.)?(?!.*(ftp|http|https|www.))[a-zA-Z0-9_-]+(\\.[a-zA-Z]+)+((\\/)[\\w#]+)*(\\/\\w+\\?[a-zA-Z0-9_]+=\\w+(&[a-zA-Z0-9_]+=\\w+)*)?$";
            if (!website.matches(urlregex)) {
                showButtonError("Please Enter Valid Website");
                return false;
            }
        }

        String phoneNumber = txt_Phone.getText().toString().trim();
        if (phoneNumber.trim().length() > 0) {
            // Allows an optional + code of 1 to 3 digits, a 1 to 3 digit area code with or without
            // parentheses, then 3 or 4 digits and 4 digits with optional -, space or dot
            // separators; +1 (555) 123-4567 and 555.123.4567 pass, 12345 fails.
            String phoneRegx = "^(\\+\\d{1,3}( )?)?((\\(\\d{1,3}\\))|\\d{1,3})[- .]?\\d{3,4}[- .]?\\d{4}$";
            phoneNumber.matches(phoneRegx);
            if (!phoneNumber.matches(phoneRegx)) {
                showButtonError("Please Enter Valid PhoneNumber");
                return false;
            }
        }

        String email = txt_Email.getText().toString();
        if (email.trim().length() > 0) {
            String emailRegex = "[a-zA-Z0-9_\\.\\+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-\\.]+";
            if (!email.matches(emailRegex)) {
                showButtonError("Please Enter Valid Email");
                return false;
            }
        }
        return true;
    }

    public final void showButtonError(String errorMsg) {
        // Anchored to createNow and shown only while the activity is valid and that button still
        // exists.
        if (AppUtils2.isActivityValid(this) && createNow != null) {
            AppUtils2.showSnackbar(this, createNow, errorMsg);
        }
    }

    public final void checkStoragePermission() {
        if (AppUtils2.isActivityValid(this)) {
            // From TIRAMISU on, no runtime permission is requested here and the picker opens at
            // once; below it READ_EXTERNAL_STORAGE is requested, plus WRITE_EXTERNAL_STORAGE below
            // Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                openImagePicker();
            } else {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // Dexter runs its callbacks on the calling thread; what follows the user's answer
                // is left to MediaPermissionsListener created with tag 0.
                Dexter.withContext(this)
                        .withPermissions(permissions)
                        .withListener(new MediaPermissionsListener(BrandProfileActivity.this, 0))
                        .onSameThread()
                        .check();
            }
        }
    }

    public final void openImagePicker() {
        // Builds a new picker with camera and gallery enabled and logoPickListener, replacing any
        // earlier imagePicker; onActivityResult handles picker results under
        // ImagePickerTask.REQUEST_PICK_IMAGE.
        imagePicker = new ImagePickerTask(BrandProfileActivity.this, 1);
        imagePicker.allowCamera = true;
        imagePicker.allowGallery = true;
        imagePicker.listener = logoPickListener;
        imagePicker.start();
    }

    public final void showPickOptions() {
        try {
            // Remove comes first and Replace second; the choice goes to DialogClickListener with
            // tag 1, while selectedImagePickerType still records which image was tapped.
            ArrayList<String> options = new ArrayList<>();
            options.add("Remove");
            options.add("Replace");
            DialogBuilder dialog = OptionDialogFactory.createOptionsDialog(options, "Select option");
            dialog.listener = new DialogClickListener(this, 1);
            DialogBuilder.show(dialog, this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the seven text fields (trimmed, or "" when getText is null), both image paths, the
     * color and the font into brandDraftData, then writes its JSON under brand_data; null values
     * are passed on as they are.
     */
    public final void saveBrandDraftData() {
        String name = "", slogan = "", website = "", email = "", address = "", phoneNumber = "", contactPerson = "";
        if (txt_Name.getText() != null) {
            name = txt_Name.getText().toString().trim();
        }
        if (txt_Slogan.getText() != null) {
            slogan = txt_Slogan.getText().toString().trim();
        }
        if (txt_Website.getText() != null) {
            website = txt_Website.getText().toString().trim();
        }
        if (txt_Email.getText() != null) {
            email = txt_Email.getText().toString().trim();
        }
        if (txt_Address.getText() != null) {
            address = txt_Address.getText().toString().trim();
        }
        if (txt_Phone.getText() != null) {
            phoneNumber = txt_Phone.getText().toString().trim();
        }
        if (txt_Contact.getText() != null) {
            contactPerson = txt_Contact.getText().toString().trim();
        }
        brandDraftData.setBrandLogo(selectedLogoPath);
        brandDraftData.setBrandBackground(selectedBackgroundImagePath);
        brandDraftData.setBrandName(name);
        brandDraftData.setBrandSlogan(slogan);
        brandDraftData.setBrandWebsite(website);
        brandDraftData.setBrandEmail(email);
        brandDraftData.setBrandAddress(address);
        brandDraftData.setBrandPhone(phoneNumber);
        brandDraftData.setBrandContactPerson(contactPerson);
        brandDraftData.setBrandThemeColor(selectedColor);
        brandDraftData.setBrandFont(fontPath);
        brandDraftData.toString();
        PrefsManager prefs = PrefsManager.getInstance();
        Gson prefsGson = prefs.gson;
        if (prefsGson == null) {
            prefsGson = new Gson();
            prefs.gson = prefsGson;
        }
        // Written under the same brand_data key that the update path in onClick rewrites.
        String brandJson = prefsGson.toJson(brandDraftData);
        prefs.editor.putString("brand_data", brandJson);
        prefs.editor.apply();
    }

    @Override
    public final void openPaywall(BaseActivity activity) {
        // Opens the export bottom sheet through CallbackRouter for the activity passed in, with
        // paywall_come_from set to brand_font.
        Bundle bundle = BundleFactory.createBundle("paywall_come_from", "brand_font");
        CallbackRouter.getInstance().showBottomExportSheetDialog(activity, bundle, null);
    }

    @Override
    public final void saveSelectedFont(String value) {
        // Stores the value as the PrefsManager sample text, which the next onCreate passes to
        // FontManager as sampleText.
        PrefsManager.getInstance().setSampleText(value);
    }

    @Override
    public final void onReceiveError2(int requestCode, String actionType, String container) {

    }

    /**
     * Applies options to the given builder and returns the result: PNG output, for which the
     * quality value has no effect, free-style cropping, bottom controls shown, and accent colors
     * for toolbar, status bar and active widgets.
     */
    public final UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextColors.getColor(this, R.color.colorAccent));
        options.setStatusBarColor(ContextColors.getColor(this, R.color.colorAccent));
        options.setActiveWidgetColor(ContextColors.getColor(this, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextColors.getColor(this, R.color.color_app_font_secondary));
        return uCrop.withOptions(options);
    }
}
