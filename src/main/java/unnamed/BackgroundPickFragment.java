/*
 * Lets the user pick a flyer background, either a solid colour or an image, and returns the choice
 * to the host activity as a result Intent before finishing it. Colour buttons go straight to
 * returnImageResult. Gallery, camera and brand-background choices go through an ImagePickerTask or
 * selectImageFile into startCrop, and the UCrop result comes back through onActivityResult, which
 * returns the cropped image's URI. imagePath is the state these steps share: it is set when a
 * capture starts or a file is accepted, and read when the crop is built. Views are bound in
 * onCreateView, wired in onViewCreated, refreshed from the saved brand JSON in onResume, and
 * released in onDestroyView, onDestroy and onDetach.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * The fragment is its own click listener, so every wired view lands in onClick and is told apart
 * by its view id.
 */
public class BackgroundPickFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 1 selects the portrait result activity in returnImageResult, and any other value selects
     * landscape; onCreate overwrites it from the arguments.
     */
    public int orientation = 1;
    /**
     * Set by onClick before the permission checks: 1 for the camera card, 0 for the gallery card.
     */
    public int pickMode = 0;

    public ImageLoader imageLoader;
    public Activity activity;

    public Gson gson;
    public LinearLayout snackbarAnchor;
    public LinearLayout sandButton;
    public LinearLayout brownButton;
    public LinearLayout purpleButton;
    public LinearLayout skyBlueButton;
    public LinearLayout navyButton;
    public LinearLayout turquoiseButton;
    public LinearLayout limeButton;
    public LinearLayout yellowButton;
    public LinearLayout orangeButton;
    public LinearLayout redButton;
    public LinearLayout customColorButton;
    public LinearLayout transparentButton;

    public CardView galleryCard;
    public CardView cameraCard;

    public ImageView brandBackgroundView;
    public TextView brandColorText;

    public RelativeLayout reselectBackButton;
    public RelativeLayout reselectColorButton;

    /**
     * Rebuilt from the stored brand JSON on every onResume; while it is null, the brand background
     * and brand colour buttons do nothing.
     */
    public BrandInfo brandProfile;

    /**
     * Both pickers are created on demand with pickCallback as listener, and onActivityResult
     * rebuilds one if it is null when its result arrives.
     */
    public ImagePickerTask galleryPicker, cameraPicker;
    /**
     * Path of the image to crop: the camera output path from takePicture, or a file or URL
     * accepted by selectImageFile. startCrop reads it, so it must be set before any crop starts.
     */
    public String imagePath;

    public ProgressBar progressBar;

    /**
     * Passed to UCrop as an aspect ratio, so only their ratio matters: 1080 by 1920 and 9 by 16
     * give the same crop frame.
     */
    public float sampleWidth;
    public float sampleHeight;

    /**
     * One listener object shared by the gallery and camera pickers, so both kinds of pick report
     * to the same place.
     */
    public final ProfileInstallerAdapter pickCallback = new ProfileInstallerAdapter(this, 4);

    /**
     * Static, so code holding only the fragment can call it. It does nothing once the activity is
     * gone; otherwise it shows a two-button dialog whose clicks go to the CallbackDispatcher2
     * built with this fragment.
     */
    public static void showSettingsDialog(BackgroundPickFragment backgroundPickFragment) {
        if (AppUtils2.isContextAlive(backgroundPickFragment.activity)) {
            DialogBuilder dialog = DialogFactory.create("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
            dialog.listener = new CallbackDispatcher2(backgroundPickFragment, 9);
            DialogBuilder.show(dialog, backgroundPickFragment.activity);
        }
    }

    /**
     * Sets the crop screen: PNG output at quality 100, free-style cropping on top of the starting
     * aspect ratio, bottom controls shown, and accent colours on the toolbar, status bar and
     * active widgets. It returns the builder from withOptions so the caller can keep chaining.
     */
    public final UCrop applyCropOptions(UCrop crop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);

        options.setToolbarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setActiveWidgetColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextColors.getColor(activity, R.color.color_app_font_secondary));
        return crop.withOptions(options);
    }

    /**
     * Starts a capture only on devices that report a camera feature; otherwise it only shows a
     * snackbar.
     */
    public final void openCamera() {
        if (AppUtils2.isContextAlive(activity)) {

            if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                showSnackbar("Your device doesn't support camera");
                return;
            }

            // mode 0: camera
            cameraPicker = new ImagePickerTask(activity, 0);
            cameraPicker.listener = pickCallback;
            // The path from takePicture is kept because onActivityResult reuses it, either to
            // rebuild the picker or to crop directly.
            imagePath = cameraPicker.takePicture();
        }
    }

    /**
     * Drops the activity, helpers, pickers, pending path and brand data. Both onDestroy and
     * onDetach call it, so it must be harmless to run twice; afterwards every
     * isContextAlive(activity) guard is given null.
     */
    public final void clearReferences() {
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (galleryPicker != null) {
            galleryPicker = null;
        }
        if (cameraPicker != null) {
            cameraPicker = null;
        }
        if (imagePath != null) {
            imagePath = null;
        }
        if (brandProfile != null) {
            brandProfile = null;
        }
    }

    /**
     * Hands the choice back to whoever started the host activity, then closes it. color is an ARGB
     * int (0 for transparent, -1 after a crop); imgPath is empty for colour picks and holds the
     * cropped image URI otherwise. The class only sets the Intent's component, since setResult
     * starts nothing, and both branches put the same extras.
     */
    public final void returnImageResult(int color, String imgPath) {
        if (AppUtils2.isContextAlive(activity)) {
            if (orientation == 1) {
                Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                intent.putExtra("img_path", imgPath);
                intent.putExtra("bg_color", color);
                intent.putExtra("oriation", orientation);
                intent.putExtra("is_galley_sticker_click", true);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            } else {
                Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                intent.putExtra("img_path", imgPath);
                intent.putExtra("bg_color", color);
                intent.putExtra("oriation", orientation);
                intent.putExtra("is_galley_sticker_click", true);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Opens the picker in mode 1; its result returns through onActivityResult under the pick
     * request code.
     */
    public final void openGallery() {
        if (AppUtils2.isContextAlive(activity)) {

            // mode 1: gallery
            galleryPicker = new ImagePickerTask(activity, 1);
            galleryPicker.listener = pickCallback;


            galleryPicker.pickImage();
        }
    }

    /**
     * Snackbars anchor to galleryCard, so no message appears once onDestroyView has nulled it or
     * the activity is gone.
     */
    public final void showErrorMessage(int messageId) {
        if (AppUtils2.isContextAlive(activity)) {
            if (galleryCard != null) {
                AppUtils2.showSnackbarWithResId(activity, galleryCard, snackbarAnchor, messageId);
            }
        }
    }

    public final void showSnackbar(String message) {
        if (AppUtils2.isContextAlive(activity)) {
            if (galleryCard != null) {
                AppUtils2.showSnackbarWithAnchor(activity, galleryCard, snackbarAnchor, message);
            }
        }
    }

    /**
     * Accepts only paths whose extension equals jpg, png or jpeg exactly, then crops them with the
     * fragment's ratio.
     */
    public final void selectImageFile(String path) {
        String extenstion = AssetUtils2.getExtension(path);
        if (extenstion.equals("jpg") || extenstion.equals("png") || extenstion.equals("jpeg")) {

            // The limit is 20 × 1024 × 1024 = 20,971,520 bytes, so a 21,000,000-byte file is
            // rejected and deleted from disk. A URL or a missing path has File length 0 and so
            // passes this check.
            if (new File(path).length() > 1024 * 1024 * 20) {
                showErrorMessage(R.string.err_img_too_large);
                AssetUtils2.deleteFile(path);
                return;
            }

            // Must be assigned before startCrop, which reads imagePath rather than taking the path
            // as an argument.
            imagePath = path;
            startCrop(sampleWidth, sampleHeight);

        } else {
            showSnackbar("Please select valid file.");
        }
    }

    /**
     * Routes results by request code. A crop result ends the flow with the cropped image, while
     * pick and capture results go to handleResult on a picker whose listener is pickCallback.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 69: UCrop result, 3111: gallery pick, 4222: camera capture
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped output URI becomes the image path with color -1; an empty URI string
                // returns nothing and leaves the activity open.
                Uri output = UCrop.getOutput(intent);
                Objects.toString(output);
                if (output != null) {
                    try {
                        if (output.toString().length() > 0) {
                            returnImageResult(-1, output.toString());
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

            } else if (resultCode == UCrop.RESULT_ERROR) {
                try {
                    Throwable error = UCrop.getError(intent);
                    if (error != null && error.getMessage() != null) {
                        error.getMessage();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } else if (requestCode != ImagePickerTask.REQUEST_PICK_IMAGE) {
            if (requestCode == ImagePickerTask.REQUEST_TAKE_PHOTO) {
                if (resultCode == Activity.RESULT_OK && intent != null) {

                    // If the picker is null when the result arrives, a fresh mode-0 task is given
                    // the saved imagePath as its output path, plus the shared listener.
                    if (cameraPicker == null) {
                        if (AppUtils2.isContextAlive(activity)) {
                            cameraPicker = new ImagePickerTask(activity, 0);
                            cameraPicker.outputPath = imagePath;
                            cameraPicker.listener = pickCallback;
                        }
                    }
                    if (cameraPicker != null) {
                        cameraPicker.handleResult(intent);
                    }

                } else if (resultCode != 0) {
                    if (imagePath != null && imagePath.length() > 0) {
                        // Uses imagePath as set by openCamera, because this call has no Intent to
                        // read a path from.
                        startCrop(sampleWidth, sampleHeight);
                    } else {
                        showErrorMessage(R.string.err_failed_to_pick_img);
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && intent != null) {

            // Same rebuild as in the camera branch, but without setting an output path.
            if (galleryPicker == null) {
                if (AppUtils2.isContextAlive(activity)) {
                    galleryPicker = new ImagePickerTask(activity, 1);
                    galleryPicker.listener = pickCallback;
                }
            }
            if (galleryPicker != null) {
                galleryPicker.handleResult(intent);
            }
        }
    }

    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // baseActivity comes from the base class. Every isContextAlive check in this class tests
        // this field.
        activity = baseActivity;
    }

    /**
     * Each colour button returns a fixed colour at once. Both reselect buttons open the brand
     * profile editor, and the two image cards go through runtime permission checks first.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddToCamera:

                pickMode = 1;

                if (AppUtils2.isContextAlive(activity)) {
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.CAMERA);
                    // For example, API 28 asks for camera, read and write storage; API 30 asks for
                    // camera and read; API 33 and later ask for camera only.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    // onSameThread makes Dexter deliver its callbacks on the calling thread; the
                    // PermissionListener built with 0 receives the outcome.
                    Dexter.withContext(activity)
                            .withPermissions(permissions)
                            .withListener(new PermissionListener(this, 0))
                            .onSameThread()
                            .check();
                }
                return;

            case R.id.btnAddToGallery:

                pickMode = 0;

                if (AppUtils2.isContextAlive(activity)) {

                    // From API 33 the gallery opens with no storage permission request; pickMode
                    // was just set to 0, so the switch calls openGallery.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        switch (pickMode) {
                            case 0:
                                openGallery();
                                break;

                            case 1:
                                openCamera();
                                break;
                        }

                    } else {
                        // Below API 33 read access is requested, plus write access below API 29;
                        // the PermissionListener built with 1 receives the outcome.
                        ArrayList<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        Dexter.withContext(activity)
                                .withPermissions(permissions)
                                .withListener(new PermissionListener(this, 1))
                                .onSameThread()
                                .check();
                    }
                }
                return;

            case R.id.btnBrandBackgroung:
                // The stored background goes through selectImageFile, so it gets the same
                // extension check and crop as a gallery file. An http or https value is turned
                // into a URI in startCrop.
                if (brandProfile != null && brandProfile.getBrandBackground() != null && brandProfile.getBrandBackground().length() > 0) {
                    brandProfile.getBrandBackground();
                    selectImageFile(brandProfile.getBrandBackground());
                    return;
                }
                return;

            case R.id.btnBrandColor:
                if (brandProfile != null && brandProfile.getBrandThemeColor() != null && brandProfile.getBrandThemeColor().length() > 0) {
                    // A stored theme colour that Color.parseColor cannot parse throws here.
                    returnImageResult(Color.parseColor(brandProfile.getBrandThemeColor()), "");
                    return;
                }
                return;

            case R.id.btnBrownColor:
                returnImageResult(Color.parseColor("#5b3c2b"), "");
                return;

            case R.id.btnCustomColor:
                try {
                    if (AppUtils2.isContextAlive(activity)) {
                        ColorPickerDialog h2 = ColorPickerDialog.newInstance(activity);
                        if (h2 != null) {
                            h2.listener = new CallbackRouter(this, 11);
                            // A stored 0 is replaced by -1 (0xFFFFFFFF, opaque white) as the
                            // picker's starting colour.
                            h2.initialColor = (ColorSelection.selectedColor == 0) ? -1 : ColorSelection.selectedColor;
                            h2.setCancelable(false);
                            h2.show();
                        }
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }

            case R.id.btnLimeColor:
                returnImageResult(Color.parseColor("#64e021"), "");
                return;

            case R.id.btnNavyColor:
                returnImageResult(Color.parseColor("#30445d"), "");
                return;

            case R.id.btnOrangeColor:
                returnImageResult(Color.parseColor("#f98614"), "");
                return;

            case R.id.btnPurpleColor:
                returnImageResult(Color.parseColor("#330393"), "");
                return;

            case R.id.btnRedColor:
                returnImageResult(Color.parseColor("#cb1e31"), "");
                return;

            case R.id.btnReselectBack:
                // Opens the brand profile editor with the current profile. onResume re-reads the
                // stored brand JSON on return, so edits made there show up on the brand buttons.
                Intent intent = new Intent(activity, BrandProfileActivity.class);
                intent.putExtra("brand_data", brandProfile);
                intent.putExtra("brand_update", true);
                activity.startActivity(intent);
                return;

            case R.id.btnReselectColor:
                Intent intent2 = new Intent(activity, BrandProfileActivity.class);
                intent2.putExtra("brand_data", brandProfile);
                intent2.putExtra("brand_update", true);
                activity.startActivity(intent2);
                return;

            case R.id.btnSandColor:
                returnImageResult(Color.parseColor("#dad3b0"), "");
                return;

            case R.id.btnSkyBlueColor:
                returnImageResult(Color.parseColor("#5b99ff"), "");
                return;

            case R.id.btnTransparentColor:
                // 0 is a fully transparent ARGB value, passed through unchanged.
                returnImageResult(0, "");
                return;

            case R.id.btnTurquoiseColor:
                returnImageResult(Color.parseColor("#27e0e2"), "");
                return;

            case R.id.btnYellowColor:
                returnImageResult(Color.parseColor("#fff262"), "");
                return;
            default:
                return;
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle getters return 0 for absent keys, so a missing orientation selects landscape
            // and missing sizes give a 0 by 0 ratio.
            orientation = arguments.getInt("oriation");
            sampleWidth = arguments.getFloat("sample_width");
            sampleHeight = arguments.getFloat("sample_height");
        }
    }

    /**
     * Only binds the views. Listeners are attached in onViewCreated, and onDestroyView releases
     * the same set.
     */
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = inflater.inflate(R.layout.background_fragment_pick_image, viewGroup, false);

        sandButton = inflate.findViewById(R.id.btnSandColor);
        brownButton = inflate.findViewById(R.id.btnBrownColor);
        purpleButton = inflate.findViewById(R.id.btnPurpleColor);
        skyBlueButton = inflate.findViewById(R.id.btnSkyBlueColor);
        navyButton = inflate.findViewById(R.id.btnNavyColor);
        turquoiseButton = inflate.findViewById(R.id.btnTurquoiseColor);
        limeButton = inflate.findViewById(R.id.btnLimeColor);

        yellowButton = inflate.findViewById(R.id.btnYellowColor);
        orangeButton = inflate.findViewById(R.id.btnOrangeColor);
        redButton = inflate.findViewById(R.id.btnRedColor);
        customColorButton = inflate.findViewById(R.id.btnCustomColor);
        transparentButton = inflate.findViewById(R.id.btnTransparentColor);

        progressBar = inflate.findViewById(R.id.proBack);
        galleryCard = inflate.findViewById(R.id.btnAddToGallery);
        cameraCard = inflate.findViewById(R.id.btnAddToCamera);
        brandBackgroundView = inflate.findViewById(R.id.btnBrandBackgroung);
        brandColorText = inflate.findViewById(R.id.btnBrandColor);

        reselectBackButton = inflate.findViewById(R.id.btnReselectBack);
        reselectColorButton = inflate.findViewById(R.id.btnReselectColor);


        return inflate;
    }

    /**
     * Releases the non-view references. onDetach repeats this, which is harmless because every
     * step only nulls fields.
     */
    public final void onDestroy() {
        super.onDestroy();
        clearReferences();
    }

    /**
     * Unhooks listeners and drops the view fields so nothing keeps the old view tree alive. Code
     * that runs later null-checks these fields, such as the snackbar helpers and onResume.
     */
    public final void onDestroyView() {
        super.onDestroyView();
        if (galleryCard != null) {
            galleryCard.setOnClickListener(null);
            galleryCard.removeAllViews();
            galleryCard = null;
        }
        if (cameraCard != null) {
            cameraCard.setOnClickListener(null);
            cameraCard.removeAllViews();
            cameraCard = null;
        }
        if (brandBackgroundView != null) {
            brandBackgroundView.setOnClickListener(null);
            brandBackgroundView = null;
        }
        if (brandColorText != null) {
            brandColorText.setOnClickListener(null);
            brandColorText = null;
        }
        if (reselectBackButton != null) {
            reselectBackButton.setOnClickListener(null);
            reselectBackButton.removeAllViews();
            reselectBackButton = null;
        }
        if (reselectColorButton != null) {
            reselectColorButton.setOnClickListener(null);
            reselectColorButton.removeAllViews();
            reselectColorButton = null;
        }
        if (transparentButton != null) {
            transparentButton.setOnClickListener(null);
            transparentButton.removeAllViews();
            transparentButton = null;
        }
        if (customColorButton != null) {
            customColorButton.setOnClickListener(null);
            customColorButton.removeAllViews();
            customColorButton = null;
        }
        if (redButton != null) {
            redButton.setOnClickListener(null);
            redButton.removeAllViews();
            redButton = null;
        }
        if (orangeButton != null) {
            orangeButton.setOnClickListener(null);
            orangeButton.removeAllViews();
            orangeButton = null;
        }
        if (yellowButton != null) {
            yellowButton.setOnClickListener(null);
            yellowButton.removeAllViews();
            yellowButton = null;
        }
        if (limeButton != null) {
            limeButton.setOnClickListener(null);
            limeButton.removeAllViews();
            limeButton = null;
        }
        if (turquoiseButton != null) {
            turquoiseButton.setOnClickListener(null);
            turquoiseButton.removeAllViews();
            turquoiseButton = null;
        }
        if (navyButton != null) {
            navyButton.setOnClickListener(null);
            navyButton.removeAllViews();
            navyButton = null;
        }
        if (skyBlueButton != null) {
            skyBlueButton.setOnClickListener(null);
            skyBlueButton.removeAllViews();
            skyBlueButton = null;
        }
        if (purpleButton != null) {
            purpleButton.setOnClickListener(null);
            purpleButton.removeAllViews();
            purpleButton = null;
        }
        if (brownButton != null) {
            brownButton.setOnClickListener(null);
            brownButton.removeAllViews();
            brownButton = null;
        }
        if (sandButton != null) {
            sandButton.setOnClickListener(null);
            sandButton.removeAllViews();
            sandButton = null;
        }
        // The progress bar never got a listener, so it is only dropped.
        if (progressBar != null) {
            progressBar = null;
        }
    }

    public final void onDetach() {
        super.onDetach();
        clearReferences();
    }

    /**
     * Shows either the brand colour swatch or its reselect button, and likewise the brand
     * background or its reselect button. It needs gson from onViewCreated, which the fragment
     * lifecycle runs before onResume.
     */
    public final void onResume() {
        super.onResume();

        String brandData = PrefsManager.getInstance().getBrandJson();
        brandProfile = gson.fromJson(brandData, BrandInfo.class);

        if (brandProfile != null) {

            if (brandProfile.getBrandThemeColor() != null && brandProfile.getBrandThemeColor().length() > 0) {
                if (brandColorText != null && reselectColorButton != null) {
                    brandColorText.setVisibility(View.VISIBLE);
                    reselectColorButton.setVisibility(View.GONE);

                    brandColorText.setBackgroundColor(Color.parseColor(brandProfile.getBrandThemeColor()));
                }

            } else {
                if (brandColorText != null && reselectColorButton != null) {
                    brandColorText.setVisibility(View.GONE);
                    reselectColorButton.setVisibility(View.VISIBLE);
                }
            }

            if (brandProfile.getBrandBackground() != null && brandProfile.getBrandBackground().length() > 0) {
                if (progressBar != null && brandBackgroundView != null && reselectBackButton != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    brandBackgroundView.setVisibility(View.VISIBLE);
                    reselectBackButton.setVisibility(View.GONE);
                }

                brandProfile.getBrandBackground();
                // The progress bar is made visible before the load starts; the ImageCallback built
                // with 20 receives the load outcome.
                imageLoader.loadImage(brandBackgroundView, brandProfile.getBrandBackground(), new ImageCallback(this, 20));

                brandProfile.getBrandBackground();

            }

        } else {
            // With no saved brand only the background views switch to the reselect state; the
            // colour views keep the visibility they already had.
            if (brandBackgroundView != null && reselectBackButton != null && progressBar != null) {
                brandBackgroundView.setVisibility(View.GONE);
                reselectBackButton.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the helpers that onResume needs and makes this fragment the click listener of every
     * bound view. The views must already be bound by onCreateView, since a null view here throws.
     */
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        imageLoader = new ImageLoader(activity);
        gson = new Gson();

        galleryCard.setOnClickListener(this);
        cameraCard.setOnClickListener(this);

        transparentButton.setOnClickListener(this);
        customColorButton.setOnClickListener(this);

        redButton.setOnClickListener(this);
        orangeButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);

        limeButton.setOnClickListener(this);
        turquoiseButton.setOnClickListener(this);
        navyButton.setOnClickListener(this);

        skyBlueButton.setOnClickListener(this);
        purpleButton.setOnClickListener(this);
        brownButton.setOnClickListener(this);

        sandButton.setOnClickListener(this);


        brandBackgroundView.setOnClickListener(this);
        brandColorText.setOnClickListener(this);

        reselectBackButton.setOnClickListener(this);
        reselectColorButton.setOnClickListener(this);
    }

    /**
     * Crops imagePath into a new PNG in the app's files directory, capped at 1024 by 1024 pixels
     * with the given ratio, and starts UCrop from the activity. The result arrives under
     * UCrop.REQUEST_CROP. Any exception, including one from a null imagePath, is caught and
     * printed, so no crop starts and the user sees nothing.
     */
    public final void startCrop(float width, float height) {
        try {
            Uri fromFile;
            if (imagePath.startsWith("https://") || imagePath.startsWith("http://")) {
                fromFile = Uri.parse(AppUtils2.ensureHttpPrefix(imagePath));
            } else {
                fromFile = Uri.parse(AssetUtils2.toFileUri(imagePath));
            }
            // The timestamp gives each crop its own file, for example U_Crop_Image_ followed by
            // the current millis and .png, so an earlier result is not overwritten.
            Uri fromFile2 = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));
            if (!(fromFile == null || fromFile2 == null)) {
                UCrop crop = applyCropOptions(UCrop.of(fromFile, fromFile2).withMaxResultSize(1024, 1024));
                crop.withAspectRatio(width, height);
                crop.start(activity);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
