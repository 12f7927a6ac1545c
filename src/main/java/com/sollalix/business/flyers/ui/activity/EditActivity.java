/*
 * Prepares a business card design for editing and then hands it to a portrait or landscape editor
 * screen. The card arrives either as JSON in the launching intent (offline cards and re-edits) or,
 * for a fresh card, through a network request by template id. Loading runs in a fixed order:
 * downloadFonts first makes sure every font the card's text uses is on disk, and FontManager
 * reports back through onFontsDownloaded, which runs downloadFonts again. That second run finds no
 * pending fonts and moves on to the card's images, which downloadImages and onAssetLoaded count
 * through two asynchronous passes. finalizeCard then fills brand fields, stores the card through
 * the content provider and calls openEditor, while the counters, pendingFiles, cardData and
 * reEditId are shared by all these callbacks and failed downloads or preloads end in the retry
 * view.
 */
package com.sollalix.business.flyers.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.SollaLixApplication;
import com.sollalix.business.flyers.ui.view.MyCardView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.TypedHolder2;
import unnamed.BrandInfo;
import unnamed.BusinessCard;
import unnamed.CardResponse;
import unnamed.CardResponseListener;
import unnamed.BusinessCardStore;
import unnamed.ApiRequest;
import unnamed.EditErrorListener;
import unnamed.DownloadRequest;
import unnamed.CatalogParams;
import unnamed.AppUtils2;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.PrefsManager;
import unnamed.DatabaseUtils;
import unnamed.FontCallback;
import unnamed.FontDownloadListener;
import unnamed.OnDownloadListener;
import unnamed.EditorCallback;
import unnamed.FileStorage;
import unnamed.AssetUtils2;
import unnamed.AssetUtils;
import unnamed.FontCatalog;
import unnamed.FontItem;
import unnamed.FontManager;
import unnamed.DataResponse;
import unnamed.ImageErrorListener;
import unnamed.ImageLoader;
import unnamed.ImageStickerJson;
import unnamed.MediaPermissionsListener;
import unnamed.PrefsStore;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.DebugLog;
import unnamed.StickerData;
import unnamed.TextUtils2;
import unnamed.TemplateErrorListener;
import unnamed.GuestLoginResponse;
import unnamed.TemplateSuccessListener;
import unnamed.TextJson;

/**
 * Acts as the click listener for the close and retry buttons and as the EditorCallback held in
 * FontManager.editCallback, which downloadFonts sets and onDestroy clears again.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, EditorCallback, FontCallback {
    /**
     * Card being prepared. onCreate parses it from the "json_obj" extra only for offline cards and
     * re-edits, downloadFonts shows the retry view while it is still null, and downloadImages and
     * finalizeCard rewrite its image paths and brand texts in place.
     */
    public BusinessCard cardData;
    public BrandInfo brandInfo;
    public String sampleImgUrl;
    public float sampleWidth, sampleHeight;
    /**
     * isOffline is 1 for a card that comes complete in the intent and is never written to the
     * provider. reEditId is -1 while the card has no stored row; finalizeCard replaces it with the
     * id of the inserted row, and openEditor passes it on as "re_edit_id".
     */
    public int isOffline, reEditId;
    public String jsonObject;
    public String localSampleImg = "";
    /**
     * Default for the int and float extras, so a missing "sample_width" or "sample_height" reads
     * as 0.
     */
    public static final int NO_FLAG = 0;
    /**
     * Number of files in pendingFiles for the pass in progress; downloadImages and onAssetLoaded
     * both compare their counters against it.
     */
    public int totalImages = 0;
    /**
     * readyCount counts bitmaps that loaded in the preload pass, and fontDoneCount counts every
     * preload callback, success or failure; onAssetLoaded calls finalizeCard when readyCount
     * reaches totalImages.
     */
    public int readyCount = 0;
    /**
     * imageReadyCount counts successful downloads of the first pass, and imageDoneCount counts
     * each downloadImages call that does not start the preload pass. All of these counters are
     * reset to 0 whenever pendingFiles is rebuilt.
     */
    public int imageReadyCount = 0, imageDoneCount = 0, fontDoneCount = 0;
    public Gson gson;
    public View disableView;
    public ProgressBar progressBar;
    public ImageLoader imageLoader;
    public FileStorage fileCache;
    public boolean isLogo = false, isPreviewMode = false, isSetUpScreen = false;
    /**
     * Template id from the "json_id" extra; only a fresh card, neither offline nor re-edited, is
     * fetched with it.
     */
    public int jsonId;
    public MyCardView cardView;
    /**
     * Folder the card images are downloaded to and read from. isInsideBase keeps every image name
     * inside it.
     */
    public String basePath = "";
    public ImageView sampleImageView, closeButton;
    public LinearLayout retryLayout;
    /**
     * Raw list of String image names, rebuilt from cardData before each pass so that its size
     * becomes totalImages.
     */
    public ArrayList pendingFiles = new ArrayList();
    public DatabaseUtils contentHelper;
    public BusinessCardStore cardStore;
    /**
     * Set only in startLoading's fetch branch and forwarded to the editor as "is_fresh_card".
     */
    public boolean isFreshCard;
    public boolean isComeFromMyDesign = false;

    /**
     * Reads every launch extra before anything loads, because startLoading branches on isOffline,
     * reEditId and jsonId. From API 33 (TIRAMISU) loading starts at once; older versions first ask
     * for storage permission through requestStoragePermission.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aspect_edit_card);
        imageLoader = new ImageLoader(this);

        fileCache = new FileStorage(this);
        getGson();
        contentHelper = new DatabaseUtils();
        // DatabaseUtils needs the resolver before downloadFonts and finalizeCard call exists on
        // it.
        contentHelper.contentResolver = getContentResolver();
        cardStore = new BusinessCardStore(this);
        String brandData = PrefsManager.getInstance().getBrandJson();
        // Gson returns null for an absent or empty brand string, so brandInfo may be null here;
        // finalizeCard parses the preference again before it uses the brand values.
        brandInfo = getGson().fromJson(brandData, BrandInfo.class);
        // Example: a files directory of /data/files and an app name of MyApp give
        // /data/files/MyApp.
        basePath = fileCache.getFilesDirPath() + "/" + SollaLixApplication.appNameNoSpaces;

        cardView = (MyCardView) findViewById(R.id.layoutFHostFront);
        sampleImageView = (ImageView) findViewById(R.id.sampleImageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        disableView = findViewById(R.id.layDisableView);
        retryLayout = (LinearLayout) findViewById(R.id.btnReTry);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        Intent intent = getIntent();
        if (intent != null) {
            jsonObject = intent.getStringExtra("json_obj");
            String baseUrl = AppConstants.IMAGE_BASE_URL;
            intent.getIntExtra("oriation", NO_FLAG);
            jsonId = intent.getIntExtra("json_id", NO_FLAG);
            isOffline = intent.getIntExtra("is_offline", NO_FLAG);
            sampleImgUrl = intent.getStringExtra("sample_img");
            sampleWidth = intent.getFloatExtra("sample_width", NO_FLAG);
            sampleHeight = intent.getFloatExtra("sample_height", NO_FLAG);
            reEditId = intent.getIntExtra("re_edit_id", -1);
            isLogo = intent.getBooleanExtra("isLogo", false);
            isPreviewMode = intent.getBooleanExtra("true", false);
            isSetUpScreen = getIntent().getBooleanExtra("set_up_screen", false);
            isComeFromMyDesign = intent.getBooleanExtra("is_come_from_my_design", false);
            // The ratio is width over height, so a 1050 by 600 sample gives 1.75; the view also
            // receives both raw sizes.
            cardView.setAspectRatio(sampleWidth / sampleHeight, sampleWidth, sampleHeight);
            // Only offline cards and re-edits carry a usable card in "json_obj". A null result
            // from Gson leaves cardData null, and startLoading then starts nothing for these two
            // modes.
            if (isOffline == 1) {
                BusinessCard tmpCardData = getGson().fromJson(jsonObject, BusinessCard.class);
                if (tmpCardData != null) {
                    this.cardData = tmpCardData;
                }
            } else {
                if (reEditId != -1) {
                    BusinessCard tmpCardData = getGson().fromJson(jsonObject, BusinessCard.class);
                    if (tmpCardData != null) {
                        this.cardData = tmpCardData;
                    }
                }
            }

            // The sample image is shown while fonts and images are prepared behind the loading
            // overlay.
            if (sampleImgUrl != null && !sampleImgUrl.equals("") && sampleImageView != null)
                imageLoader.display(sampleImageView, sampleImgUrl, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startLoading();
        } else
            requestStoragePermission();
        // Keeps the card's sample image name as it is before downloadImages rewrites it into a
        // local path.
        if (cardData != null && cardData.getSampleImg() != null && cardData.getSampleImg().length() > 0) {
            localSampleImg = cardData.getSampleImg();
        }
        closeButton.setOnClickListener(this);
        retryLayout.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Chooses where loading begins. Offline cards and re-edits already hold cardData and go
     * straight to downloadFonts. Every other card is marked fresh and fetched by jsonId. The retry
     * click, onPermissionsGranted, onActivityResult and finalizeCard all re-enter here, so the
     * branch depends only on these fields and not on how far an earlier attempt got.
     */
    public final void startLoading() {
        if (isOffline == 1) {
            if (cardData != null) {
                showLoadingView();
                downloadFonts();
            }
        } else {
            if (reEditId != -1) {
                if (cardData != null) {
                    showLoadingView();
                    downloadFonts();
                }
            } else {
                isFreshCard = true;
                showLoadingView();
                fetchCardData(jsonId);
            }
        }
    }

    /**
     * Counts the preload callbacks of the second pass in downloadImages. Example with totalImages
     * 2 where the second bitmap fails: the first call makes readyCount 1 and fontDoneCount 1. The
     * second call leaves readyCount at 1 and makes fontDoneCount 2, which equals totalImages while
     * readyCount does not, so the retry view appears. When both bitmaps load, readyCount reaches 2
     * inside the second call and finalizeCard runs, and the retry check then fails because
     * readyCount equals totalImages.
     */
    public static void onAssetLoaded(EditActivity editActivity, boolean isImageDone) {
        if (isImageDone) {
            editActivity.readyCount++;
            if (editActivity.totalImages == editActivity.readyCount)
                editActivity.finalizeCard();
        }
        editActivity.fontDoneCount++;
        int i = editActivity.totalImages;
        if (editActivity.fontDoneCount == i && i != editActivity.readyCount){
            editActivity.showRetryView();
        }
    }

    /**
     * Fetches a fresh card by template id when a session token is stored. The JSON body carries
     * jsonId and a cache flag of 1 or 0 from the preferences, and the token goes into a Bearer
     * Authorization header. Success goes to CardResponseListener with the same body, and failure
     * goes to EditErrorListener with the id. Without a token fetchTemplate is used instead;
     * without a network connection nothing is queued and the loading view stays up.
     */
    public final void fetchCardData(int jsonId) {
        String encodedToken = PrefsManager.getInstance().getSessionToken();
        if (encodedToken != null && !encodedToken.isEmpty()) {
            CatalogParams jsonIdRequest = new CatalogParams();
            jsonIdRequest.setJsonId(jsonId);
            int isCacheEnabled = PrefsManager.getInstance().isCacheEnabled() ? 1 : 0;
            jsonIdRequest.setIsCacheEnable(isCacheEnabled);
            String jsonBody = getGson().toJson(jsonIdRequest, CatalogParams.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + encodedToken);
            ApiRequest cardRequest = new ApiRequest(
                    AppConstants.CARD_URL,
                    jsonBody,
                    CardResponse.class,
                    headers,
                    new CardResponseListener(this, jsonBody),
                    new EditErrorListener(this, jsonId)
            );
            if (AppUtils2.isNetworkConnected(this)) {
                // Volley's response cache is bypassed, so each load asks the server again.
                cardRequest.setShouldCache(false);
                // Volley's DefaultRetryPolicy takes the initial timeout in milliseconds, the
                // number of retries and the backoff multiplier. RETRY_COUNT is therefore used as
                // the timeout, and the request is retried once with that same timeout.
                cardRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstants.RETRY_COUNT, 1, 1.0f));
                TypedHolder2.getInstance(this).addRequest(cardRequest);
            }
        } else {
            fetchTemplate(jsonId);
        }
    }

    /**
     * Tokenless path of fetchCardData: sends an empty JSON object with no headers and gives the
     * template id to TemplateSuccessListener so the load can go on with it. Any Throwable while
     * building or queuing the request is only printed, and the loading view then stays up.
     */
    public final void fetchTemplate(int jsonId) {
        try {
            ApiRequest templateRequest = new ApiRequest(
                    AppConstants.TEMPLATE_URL,
                    "{}",
                    GuestLoginResponse.class,
                    null,
                    new TemplateSuccessListener(this, jsonId),
                    new TemplateErrorListener(this)
            );
            if (AppUtils2.isNetworkConnected(this)) {
                templateRequest.setShouldCache(false);
                templateRequest.setRetryPolicy(new DefaultRetryPolicy(AppConstants.RETRY_COUNT, 1, 1.0f));
                TypedHolder2.getInstance(getApplicationContext()).addRequest(templateRequest);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds the Gson once and caches it in the field. onDestroy nulls the field, so a later call
     * builds a new instance.
     */
    public final Gson getGson() {
        Gson gson = this.gson;
        if (gson != null)
            return gson;
        // Only fields marked with @Expose are read or written, and NaN or infinite float values
        // are written instead of making Gson throw.
        gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeSpecialFloatingPointValues()
                .create();
        this.gson = gson;
        return gson;
    }


    /**
     * Callback for each image download of the first pass; isDownloaded is false for a failed
     * download or a name rejected by isInsideBase. When imageReadyCount reaches totalImages, every
     * image field of cardData is rewritten to basePath plus "/" plus its name, as returned by
     * AssetUtils2.resolvePath. A second pass then preloads those paths through imageLoader and
     * reports to onAssetLoaded. Every other call falls through to the failure count at the end.
     */
    public final void downloadImages(boolean isDownloaded) {
        if (isDownloaded) {
            imageReadyCount++;
            if (totalImages == imageReadyCount) {
                if (cardData != null) {
                    // point every image of the card to its local file
                    String backgroundImage;
                    if (cardData.getBackgroundJson() != null && cardData.getBackgroundJson().getBackgroundImage() != null && !cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                        String fileName = cardData.getBackgroundJson().getBackgroundImage();
                        backgroundImage = basePath + "/" + fileName;
                        cardData.getBackgroundJson().setBackgroundImage(AssetUtils2.resolvePath(backgroundImage));
                    }
                    if (cardData.getImageStickerJson() != null && !cardData.getImageStickerJson().isEmpty()) {
                        for (ImageStickerJson imageSticker : cardData.getImageStickerJson())
                            if (imageSticker.getImageStickerImage() != null && !imageSticker.getImageStickerImage().equals("")) {
                                String fileName = imageSticker.getImageStickerImage();
                                String imageSticker_filepath = basePath + "/" + fileName;
                                imageSticker.setImageStickerImage(AssetUtils2.resolvePath(imageSticker_filepath));
                            }
                    }

                    if (cardData.getStickerJson() != null && !cardData.getStickerJson().isEmpty()) {
                        for (StickerData stickerElement : cardData.getStickerJson())
                            if (stickerElement.getStickerImage() != null && !stickerElement.getStickerImage().equals("")) {
                                String fileName = stickerElement.getStickerImage();
                                String imagePath = basePath + "/" + fileName;
                                stickerElement.setStickerImage(AssetUtils2.resolvePath(imagePath));
                            }
                    }
                    if (cardData.getFrameJson() != null && cardData.getFrameJson().getFrameImage() != null && !cardData.getFrameJson().getFrameImage().equals("")) {
                        String fileName = cardData.getFrameJson().getFrameImage();
                        String imageFrame_filepath = basePath + "/" + fileName;
                        cardData.getFrameJson().setFrameImage(AssetUtils2.resolvePath(imageFrame_filepath));
                    }
                    if (cardData.getSampleImg() != null && !cardData.getSampleImg().equals("")) {
                        cardData.getSampleImg();
                        String fileName = cardData.getSampleImg();
                        String sampleImage_filepath = basePath + "/" + fileName;
                        cardData.setSampleImg(AssetUtils2.resolvePath(sampleImage_filepath));
                        cardData.getSampleImg();
                    }


                    // The local copy shadows the field; the preload list is built from the paths
                    // just rewritten, not from the server names.
                    BusinessCard cardData = this.cardData;
                    // The reset has to come before the list is rebuilt, because onAssetLoaded
                    // counts from zero against the new totalImages.
                    pendingFiles.clear();
                    totalImages = 0;
                    imageDoneCount = 0;
                    fontDoneCount = 0;
                    readyCount = 0;
                    imageReadyCount = 0;
                    if (cardData != null) {
                        if (cardData.getBackgroundJson() != null && cardData.getBackgroundJson().getBackgroundImage() != null && !cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                            pendingFiles.add(cardData.getBackgroundJson().getBackgroundImage());
                        }

                        if (cardData.getImageStickerJson() != null && !cardData.getImageStickerJson().isEmpty()) {
                            for (ImageStickerJson imageSticker : cardData.getImageStickerJson()) {
                                if (imageSticker.getImageStickerImage() != null && !imageSticker.getImageStickerImage().equals(""))
                                    pendingFiles.add(imageSticker.getImageStickerImage());

                            }
                        }
                        if (cardData.getStickerJson() != null && !cardData.getStickerJson().isEmpty()) {
                            for (StickerData stickerElement : cardData.getStickerJson()) {

                                if (stickerElement.getStickerImage() != null && !stickerElement.getStickerImage().equals(""))
                                    pendingFiles.add(stickerElement.getStickerImage());


                            }

                        }

                        if (cardData.getFrameJson() != null && cardData.getFrameJson().getFrameImage() != null && !cardData.getFrameJson().getFrameImage().equals("")) {
                            pendingFiles.add(cardData.getFrameJson().getFrameImage());
                        }

                        if (cardData.getSampleImg() != null) {
                            if (cardData.getSampleImg() != null && !cardData.getSampleImg().equals("")) {
                                pendingFiles.add(cardData.getSampleImg());
                            }
                        }
                    }

                    // From here totalImages is the size of the preload pass that onAssetLoaded
                    // compares against.
                    totalImages = pendingFiles.size();

                    for (Object pendingFile : pendingFiles) {

                        String fileName = (String) pendingFile;

                        // onDestroy sets imageLoader to null, so a download that completes
                        // afterwards gets a new loader here instead of failing on null.
                        if (imageLoader == null)
                            imageLoader = new ImageLoader(EditActivity.this);

                        // The bitmap is only loaded, not kept: onResourceReady and onLoadFailed
                        // just report to onAssetLoaded, and onLoadCleared has nothing to release.
                        imageLoader.loadImage(fileName, new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        onAssetLoaded(EditActivity.this, true);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        onAssetLoaded(EditActivity.this, false);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }
                                },

                                new ImageErrorListener(0), Priority.IMMEDIATE);

                    }
                    // The second pass reports through onAssetLoaded, not through the counters below.
                    return;


                }
            }
        }
        // Reached for failures and for successes that do not complete the set. Example with 3
        // files where the second fails: the three calls leave imageDoneCount at 1, 2, 3 and
        // imageReadyCount at 1, 1, 2. The third call therefore finds 3 done but only 2 ready and
        // shows the retry view. When all 3 succeed, the third call returns above and
        // imageDoneCount stops at 2.
        imageDoneCount++;
        int i = totalImages;

        if (imageDoneCount == i && i != imageReadyCount)
        {
            showRetryView();
        }
    }


    /**
     * Retry restarts the load when storage permission is already granted and otherwise asks for it
     * first. A checkPermission result of 0 is PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            if (AppUtils2.isNetworkConnected(this))
                finish();
        } else if (id == R.id.btnReTry) {
            PackageManager pm = this.getPackageManager();
            // Below API 29 (Q) both read and write storage must be granted; from 29 on only read
            // is checked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                if (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == 0 &&
                        pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == 0) {
                    showLoadingView();
                    startLoading();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        startLoading();
                    } else
                        requestStoragePermission();
                }
            } else {
                if (pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == 0) {
                    showLoadingView();
                    startLoading();

                } else {
                    // From API 33 the load starts without the read permission, as it does in
                    // onCreate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        startLoading();
                    } else
                        requestStoragePermission();
                }
            }
        }
    }

    /**
     * Asks for read storage permission, plus write below API 29, and only while a network
     * connection exists. Dexter reports the outcome to MediaPermissionsListener with code 1, and
     * onSameThread runs that listener on the thread that called check.
     */
    public final void requestStoragePermission() {
        if (AppUtils2.isNetworkConnected(this)) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Dexter.withContext(this)
                    .withPermissions(
                            permissions
                    ).withListener(new MediaPermissionsListener(this, 1)).onSameThread().check();
        }
    }


    /**
     * Maps each text element's font to a local file and queues the missing ones. When files are
     * missing, they go to FontManager and the method ends there. The next run, after
     * onFontsDownloaded, finds them on disk and takes the branch that updates a stored re-edit and
     * then finalizes the card or downloads its images. A null cardData shows the retry view.
     */
    public final void downloadFonts() {
        FontManager mgr = FontManager.getInstance();
        String fontsJson = PrefsStore.getInstance().getFontsJson();
        // The cached font catalog may be missing or empty; the lookup below then finds nothing,
        // and every font URL falls back to FONT_BASE_URL.
        DataResponse fontResponse = mgr.getGson().fromJson(fontsJson, DataResponse.class);
        ArrayList<FontCatalog> fontFamilies = new ArrayList<>();
        if (fontResponse != null && fontResponse.getData() != null && fontResponse.getData().getFontFamily() != null) {
            if (fontResponse.getData().getFontFamily().size() > 0)
                fontFamilies.addAll(fontResponse.getData().getFontFamily());
        }
        ArrayList<FontItem> pendingFonts = new ArrayList<>();
        if (cardData != null) {
            ArrayList<TextJson> textElements = cardData.getTextJson();
            if (textElements != null && textElements.size() > 0) {
                // use the known font url where the file is listed, otherwise queue the file for download
                for (TextJson textElement : textElements) {
                    textElement.toString();
                    if (textElement.getFontName() != null && !textElement.getFontName().isEmpty()) {
                        // Only the text after the last "/" is used as the file name, so a font
                        // name rewritten earlier into a local path maps back to the same file on
                        // the next run. The extension is lower-cased before the lookup, so names
                        // that differ only in extension case share one file.
                        String fileName = textElement.getFontName().substring((textElement.getFontName().lastIndexOf("/") + 1));
                        String ext = fileName.substring((fileName.lastIndexOf(".") + 1));
                        String fontName = fileName.substring(0, fileName.lastIndexOf("."));
                        if (ext != null && !ext.isEmpty() && fontName != null && !fontName.isEmpty())
                            fileName = TextUtils2.appendWith(fontName, ".").append(ext.toLowerCase()).toString();
                        textElement.getFontName();
                        boolean fontCheckDone = false;
                        // A file found in the cached font list is downloaded from that entry's
                        // URL. Files missing from the list are downloaded from FONT_BASE_URL.
                        String fontUrl = AppConstants.FONT_BASE_URL + fileName;
                        // The first catalog entry whose file name matches wins; fontCheckDone only
                        // ends both loops here and is overwritten below.
                        for (FontCatalog fontFamily : fontFamilies) {
                            fontFamily.getName();
                            for (FontItem font : fontFamily.getFontList()) {
                                if (font.getFontFile().equals(fileName)) {
                                    String fontName2 = font.getFontUrl();
                                    fontUrl = fontName2;
                                    fontCheckDone = true;
                                    break;
                                }
                            }
                            if (fontCheckDone)
                                break;
                        }

                        // A font downloaded before, listed or not, is used from disk, so it is
                        // downloaded once (else its download would report at once and loop).
                        String localFont = FontManager.fontDirectory + "/" + fileName;
                        fontCheckDone = FileStorage.fileExists(localFont);
                        if (fontCheckDone) {
                            textElement.setFontName(AppUtils2.ensureFileScheme(localFont));
                        }
                        if (!fontCheckDone) {
                            FontItem fi = new FontItem();
                            fi.setFontUrl(fontUrl);
                            fi.setFontFile(fileName);
                            fi.setFontName("Text");
                            pendingFonts.add(fi);
                        }
                    }
                }
            }

            if (pendingFonts.size() > 0) {
                FontManager mgr2 = FontManager.getInstance();
                // Keeps the first item for each file name, so text elements that share a font
                // cause one download. Example: pending files a.ttf, b.ttf, a.ttf leave a.ttf and
                // b.ttf.
                ArrayList<FontItem> duplicateCheck = new ArrayList<>();
                for (FontItem unique : pendingFonts) {
                    String unique_font_file_name = unique.getFontFile();
                    boolean fontCheckDone = false;
                    for (FontItem duplicate : duplicateCheck) {
                        if (duplicate != null) {
                            if (duplicate.getFontFile() != null && duplicate.getFontFile().equals(unique_font_file_name)) {
                                fontCheckDone = true;
                                break;
                            }
                        }
                    }
                    if (!fontCheckDone) {
                        duplicateCheck.add(unique);
                    }
                }
                // FontManager is shared, so its FileStorage is created on first need, and its
                // local and remote lists are cleared of any earlier card before this card's fonts
                // are added.
                if (mgr2.fileCache == null)
                    mgr2.fileCache = new FileStorage(mgr2.context);

                mgr2.localFonts.clear();
                mgr2.remoteFonts.clear();

                mgr2.remoteFonts.addAll(duplicateCheck);
                // Setting editCallback lets FontManager reach this activity; onDestroy sets it
                // back to null.
                mgr2.editCallback = this;
                mgr2.fileCache.createDirectory(FontManager.fontDirectory);


                DebugLog.trace();

                if (mgr2.remoteFonts.size() > 0) {
                    // Counters are reset before the loop because files already on disk report
                    // through onFontDownloaded inside the same loop.
                    mgr2.successCount = 0;
                    mgr2.finishedCount = 0;
                    mgr2.totalCount = mgr2.remoteFonts.size();
                    for (FontItem font : (ArrayList<FontItem>) mgr2.remoteFonts) {
                        String fontFileURL = font.getFontUrl();
                        int MAX_RETRY = AppUtils2.DEFAULT_MAX;
                        // Spaces are the only characters encoded: "My Font.ttf" becomes
                        // "My%20Font.ttf".
                        fontFileURL = fontFileURL.replace(" ", "%20");
                        String fontName = font.getFontFile();
                        String fontFilePath = FontManager.fontDirectory + "/" + fontName;
                        boolean fileExists = FileStorage.fileExists(fontFilePath);

                        DebugLog.trace();
                        DebugLog.trace();
                        DebugLog.trace();

                        if (!fileExists) {
                            // The file is saved under fontDirectory with the same file name that
                            // the existence check of the next run looks for.
                            DownloadRequest task = AppConfig.download(fontFileURL, FontManager.fontDirectory, fontName)
                                    .build();
                            task.start(new FontDownloadListener(mgr2, font));
                        } else {
                            DebugLog.log("EditActivity", "font on disk: " + FontManager.fontDirectory + "/" + fontName);
                            DebugLog.trace();

                            mgr2.localFonts.add(font);
                            mgr2.onFontDownloaded(true);
                        }
                    }
                } else {
                    if (mgr2.editCallback != null) {
                        DebugLog.trace();
                        ((EditActivity) mgr2.editCallback).showRetryView();
                    }
                }
            } else {
                // No fonts are pending, so loading moves on. A re-edited card that still has a
                // provider row gets its json_data column updated by id, and observers of
                // CONTENT_URI are notified.
                if (contentHelper != null) {
                    if (reEditId != -1 && contentHelper.exists(BusinessCardContentProvider.CONTENT_URI, reEditId)) {
                        // update the stored card json in place
                        String cardJson = getGson().toJson(cardData, BusinessCard.class);
                        int cardId = reEditId;
                        Uri uri = BusinessCardContentProvider.CONTENT_URI;
                        ContentResolver resolver = cardStore.contentResolver;
                        if (resolver != null && uri != null) {
                            ContentValues values = new ContentValues();
                            values.put("json_data", cardJson);
                            resolver.update(uri, values, "id =?", new String[]{String.valueOf(cardId)});
                            resolver.notifyChange(BusinessCardContentProvider.CONTENT_URI, null);
                        }
                    }
                }
                // Offline and re-edited cards go straight to finalizeCard without downloading
                // images; only fresh cards fetch their images here.
                if (isOffline == 1 || reEditId != -1) {
                    finalizeCard();
                } else {
                    // Same collection as in downloadImages, but on the server names: background,
                    // image stickers, stickers, frame and sample image, skipping null or empty
                    // names.
                    BusinessCard cardData = this.cardData;
                    pendingFiles.clear();
                    totalImages = 0;
                    imageDoneCount = 0;
                    fontDoneCount = 0;
                    readyCount = 0;
                    imageReadyCount = 0;
                    if (cardData != null) {
                        if (cardData.getBackgroundJson() != null && cardData.getBackgroundJson().getBackgroundImage() != null && !cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                            pendingFiles.add(cardData.getBackgroundJson().getBackgroundImage());
                        }

                        if (cardData.getImageStickerJson() != null && !cardData.getImageStickerJson().isEmpty()) {
                            for (ImageStickerJson imageSticker : cardData.getImageStickerJson()) {
                                if (imageSticker.getImageStickerImage() != null && !imageSticker.getImageStickerImage().equals(""))
                                    pendingFiles.add(imageSticker.getImageStickerImage());
                            }
                        }
                        if (cardData.getStickerJson() != null && !cardData.getStickerJson().isEmpty()) {
                            for (StickerData stickerElement : cardData.getStickerJson()) {
                                if (stickerElement.getStickerImage() != null && !stickerElement.getStickerImage().equals(""))
                                    pendingFiles.add(stickerElement.getStickerImage());
                            }
                        }
                        if (cardData.getFrameJson() != null && cardData.getFrameJson().getFrameImage() != null && !cardData.getFrameJson().getFrameImage().equals("")) {
                            pendingFiles.add(cardData.getFrameJson().getFrameImage());
                        }
                        if (cardData.getSampleImg() != null) {
                            if (cardData.getSampleImg() != null && !cardData.getSampleImg().equals("")) {
                                pendingFiles.add(cardData.getSampleImg());
                            }
                        }
                    }
                    totalImages = pendingFiles.size();
                    // download missing images, count the ones already on disk as done
                    for (Object pendingFile : pendingFiles) {
                        if (fileCache != null) {
                            String fileName = (String) pendingFile;
                            // A name whose canonical path leaves basePath counts as a failed
                            // download, which ends in the retry view once every file has reported.
                            // Example: with basePath "/files/App", "../x.png" resolves to
                            // "/files/x.png" and is rejected.
                            if (fileName != null && !isInsideBase(basePath, fileName)) {
                                downloadImages(false);
                                continue;
                            }
                            // Images are fetched from IMAGE_BASE_URL plus the name, with spaces
                            // encoded as %20, and saved under the same relative name in basePath.
                            String fileUrl = AppConstants.IMAGE_BASE_URL + fileName;
                            fileUrl = fileUrl.replace(" ", "%20");
                            fileCache.createDirectory(basePath);
                            // A file already on disk counts as a successful download without a
                            // request.
                            if (!fileCache.fileExists(basePath + "/" + fileName)) {
                                DownloadRequest task = AppConfig.download(fileUrl, basePath, fileName).build();
                                task.start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        downloadImages(true);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        downloadImages(false);
                                    }
                                });


                            } else {
                                AssetUtils2.resolvePath(basePath + "/" + fileName);
                                downloadImages(true);
                            }
                        }
                    }
                }
            }
        } else {
            showRetryView();
        }
    }

    /**
     * Resolves both paths canonically, which removes "." and ".." parts and follows symbolic
     * links, then requires the target to start with the base plus a separator. The separator keeps
     * "/files/AppX/a.png" from passing for the base "/files/App", and the base folder itself does
     * not pass. An IOException from either resolution counts as outside.
     */
    private static boolean isInsideBase(String base, String fileName) {
        try {
            File baseDir = new File(base).getCanonicalFile();
            File target = new File(baseDir, fileName).getCanonicalFile();
            return target.getPath().startsWith(baseDir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /** FontManager's answer once every font of the card is on disk: the merged font list now holds them, so the pass runs again and goes on to the images. */
    public final void onFontsDownloaded() {
        downloadFonts();
    }

    /**
     * Called when a font download fails; the retry click then starts the whole load again.
     */
    public final void onFontDownloadFailed() {
        showRetryView();
    }

    /**
     * Storage permission was granted, so loading starts as it would from API 33 in onCreate.
     */
    public final void onPermissionsGranted() {
        startLoading();
    }

    /** The retry view's click asks for the permission again. */
    public final void onPermissionNotGranted() {
        showRetryView();
    }

    /**
     * Hides the spinner, keeps the overlay view visible and shows the retry button. The null
     * checks matter because onDestroy nulls these views while downloads may still call back.
     */
    public final void showRetryView() {
        if (AppUtils2.isNetworkConnected(this)) {
            if (progressBar != null && disableView != null && retryLayout != null) {
                progressBar.setVisibility(View.GONE);
                disableView.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opposite state: spinner and overlay visible, retry button hidden. onClick calls it before
     * startLoading, which may call it again with the same result.
     */
    public final void showLoadingView() {
        if (AppUtils2.isNetworkConnected(this)) {
            if (progressBar != null && disableView != null && retryLayout != null) {
                progressBar.setVisibility(View.VISIBLE);
                disableView.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Ends loading: hides spinner, overlay and retry button, fills brand data, stores the card and
     * opens the editor. Nothing here runs without a network connection or once onDestroy has
     * nulled the views.
     */
    public final void finalizeCard() {
        if (AppUtils2.isNetworkConnected(this)) {
            if (progressBar != null && disableView != null && retryLayout != null) {
                progressBar.setVisibility(View.GONE);
                disableView.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                if (!isPreviewMode) {
                    // fill brand fields of the card from the saved brand data
                    String brandData = PrefsManager.getInstance().getBrandJson();
                    brandInfo = getGson().fromJson(brandData, BrandInfo.class);
                    if (brandInfo != null) {
                        if (cardData != null && cardData.getTextJson() != null) {
                            for (TextJson textElement : cardData.getTextJson()) {
                                if (brandInfo != null) {
                                    brandInfo.toString();
                                    // Each text element takes at most one brand value. The first
                                    // flag equal to 1 in the order name, slogan, website, email,
                                    // phone, contact person, address decides, and a blank brand
                                    // value keeps the template text.
                                    if (textElement.getIsBrandName() != null && textElement.getIsBrandName() == 1) {
                                        if (brandInfo.getBrandName() != null && !brandInfo.getBrandName().trim().isEmpty())
                                            textElement.setText(brandInfo.getBrandName());
                                    } else if (textElement.getIsBrandSlogan() != null && textElement.getIsBrandSlogan() == 1) {
                                        if (brandInfo.getBrandSlogan() != null && !brandInfo.getBrandSlogan().trim().isEmpty())
                                            textElement.setText(brandInfo.getBrandSlogan());
                                    } else if (textElement.getIsBrandWebsite() != null && textElement.getIsBrandWebsite() == 1) {
                                        if (brandInfo.getBrandWebsite() != null && !brandInfo.getBrandWebsite().trim().isEmpty())
                                            textElement.setText(brandInfo.getBrandWebsite());
                                    } else if (textElement.getIsBrandEmail() != null && textElement.getIsBrandEmail() == 1) {
                                        if (brandInfo.getBrandEmail() != null && !brandInfo.getBrandEmail().trim().isEmpty())
                                            textElement.setText(brandInfo.getBrandEmail());
                                    } else if (textElement.getIsBrandPhone() != null && textElement.getIsBrandPhone() == 1) {
                                        if (brandInfo.getBrandPhone() != null && !brandInfo.getBrandPhone().trim().isEmpty())
                                            textElement.setText(brandInfo.getBrandPhone());
                                    } else if (textElement.getIsBrandContactPerson() != null && textElement.getIsBrandContactPerson() == 1) {
                                        if (brandInfo.getBrandContactPerson() != null && !brandInfo.getBrandContactPerson().trim().isEmpty())
                                            textElement.setText(brandInfo.getBrandContactPerson());
                                    } else if (textElement.getIsBrandAddress() != null && textElement.getIsBrandAddress() == 1) {
                                        if (brandInfo.getBrandAddress() != null && !brandInfo.getBrandAddress().trim().isEmpty())
                                            textElement.setText(brandInfo.getBrandAddress());
                                    }
                                }
                            }
                        }
                        if (cardData != null && cardData.getStickerJson() != null) {
                            for (StickerData st : cardData.getStickerJson()) {
                                // Stickers flagged as the brand logo show the saved logo in place
                                // of their template image when a logo is set.
                                if (brandInfo != null && st.getIsBrandLogo() != null && st.getIsBrandLogo() == 1) {
                                    if (brandInfo.getBrandLogo() != null && brandInfo.getBrandLogo().length() > 0)
                                        st.setStickerImage(brandInfo.getBrandLogo());
                                }
                            }
                        }
                    }
                }
                // Offline cards are never stored. Other cards update their row when reEditId
                // points to an existing one; otherwise the card is inserted and reEditId takes the
                // new row id.
                if (isOffline != 1) {
                    if (contentHelper != null) {
                        if (reEditId != -1) {
                            if (contentHelper.exists(BusinessCardContentProvider.CONTENT_URI, reEditId)) {
                                cardStore.updateJson(reEditId, getGson().toJson(cardData, BusinessCard.class));
                            } else {
                                reEditId = Integer.valueOf(cardStore.insertJson(getGson().toJson(cardData, BusinessCard.class)));
                            }
                        } else {
                            reEditId = Integer.valueOf(cardStore.insertJson(getGson().toJson(cardData, BusinessCard.class)));
                        }
                    }
                }
                if (cardData != null && cardData.getImageStickerJson() != null) {
                    Objects.toString(cardData.getImageStickerJson());
                    // imgCount counts the non-null image stickers of the card.
                    int imgCount = 0;
                    for (ImageStickerJson st : cardData.getImageStickerJson()) {
                        if (st != null) {
                            imgCount++;
                        }
                    }
                    // reEditId is still -1 here only when nothing was stored above. In that case
                    // loading restarts instead of opening the editor, except for offline cards,
                    // which are never stored. A card without an image sticker list opens the
                    // editor directly.
                    if (imgCount > 0 && cardData.getImageStickerJson() != null && cardData.getImageStickerJson().size() > 0 && reEditId == -1 && isOffline != 1) {
                        this.cardData = cardData;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            startLoading();
                        else
                            requestStoragePermission();
                    } else {
                        openEditor(cardData);
                    }
                } else {
                    openEditor(cardData);
                }
            }
        }
    }

    /**
     * Chooses the editor from the card's own size: width minus height of 0 or less gives 1. A 600
     * by 1050 card and a square card both give 1, a 1050 by 600 card gives 0, and the result is
     * compared with AppConstants.PORTRAIT. Both editors get the same bundle under the "bundle"
     * extra, with the card as a Serializable, and this screen finishes so it is not left on the
     * back stack. A null card opens nothing.
     */
    public final void openEditor(BusinessCard cardData2) {
        if (cardData2 != null) {
            Objects.toString(cardData2.getStickerJson());
            int oriationTemp = cardData2.getWidth() - cardData2.getHeight() <= 0 ? 1 : 0;
            if (oriationTemp == AppConstants.PORTRAIT) {
                Intent i = new Intent(EditActivity.this, EditorActivity.class);
                Bundle args = new Bundle();
                args.putInt("oriation", oriationTemp);
                args.putInt("re_edit_id", reEditId);
                args.putBoolean("is_come_from_my_design", isComeFromMyDesign);
                args.putBoolean("is_fresh_card", isFreshCard);
                args.putSerializable("json_obj", cardData2);
                args.putBoolean("isLogo", isLogo);
                args.putBoolean("set_up_screen", isSetUpScreen);
                i.putExtra("bundle", args);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(EditActivity.this, LandScapEditorActivity.class);
                Bundle args = new Bundle();
                args.putInt("oriation", oriationTemp);
                args.putInt("re_edit_id", reEditId);
                args.putBoolean("is_come_from_my_design", isComeFromMyDesign);
                args.putBoolean("is_fresh_card", isFreshCard);
                args.putSerializable("json_obj", cardData2);
                args.putBoolean("isLogo", isLogo);
                args.putBoolean("set_up_screen", isSetUpScreen);
                i.putExtra("bundle", args);
                startActivity(i);
                finish();
            }
        }

    }

    /**
     * Drops references to views, loader and card data, and clears the shared FontManager's
     * callback and font lists so FontManager no longer refers to this activity after it is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (sampleImageView != null) {
            sampleImageView = null;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        if (cardView != null) {
            cardView.removeAllViews();
            cardView = null;
        }
        if (retryLayout != null) {
            retryLayout.setOnClickListener(null);
            retryLayout.removeAllViews();
            retryLayout = null;
        }
        if (disableView != null) {
            disableView = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (fileCache != null) {
            fileCache = null;
        }
        FontManager mgr = FontManager.getInstance();
        if (mgr.editCallback != null) {
            mgr.editCallback = null;
        }
        if (mgr.remoteFonts != null) {
            mgr.remoteFonts.clear();
        }
        if (mgr.localFonts != null) {
            mgr.localFonts.clear();
        }
        if (jsonObject != null) {
            jsonObject = null;
        }
        if (localSampleImg != null) {
            localSampleImg = null;
        }
        if (cardData != null) {
            cardData = null;
        }
        if (sampleImgUrl != null) {
            sampleImgUrl = null;
        }
        if (basePath != null) {
            basePath = null;
        }
        if (pendingFiles != null) {
            pendingFiles.clear();
            pendingFiles = null;
        }
        if (contentHelper != null) {
            contentHelper = null;
        }
        if (cardStore != null) {
            cardStore = null;
        }
        if (brandInfo != null) {
            brandInfo = null;
        }
    }

    /**
     * Request code 123 restarts the load the same way onCreate starts it. Request code 223 opens
     * the editor with the card returned in the "bg_image_res" extra, but only when the result is
     * RESULT_OK and that extra is present.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    startLoading();
                else
                    requestStoragePermission();
                break;
            case 223:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.hasExtra("bg_image_res")) {
                            BusinessCard res = (BusinessCard) data.getSerializableExtra("bg_image_res");
                            openEditor(res);
                        }
                    }
                }
                break;

        }
    }


}
