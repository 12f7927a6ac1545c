/*
 * Lazily created singleton that holds font-picker settings, picked-font state and download
 * counters. The app sets its endpoints and flags, attachContext and initialize prepare the
 * context, Gson and counters, and applyConfiguration copies the premium flag and creates the font
 * folders. As downloads end, onFontDownloaded counts them, and once all are done mergeFontFamilies
 * folds local fonts into the catalog JSON stored in PrefsStore before the edit callback hears of
 * success or failure. syncDeletedFonts queues an authorized Volley request, and static helpers
 * open the picker and sign-up screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FontManager {
    public static FontManager instance;
    /**
     * JSON of one picked font; getFontSelections parses it into an AdsAdvertise when its list is
     * null or empty.
     */
    public String selectedFontJson = "";
    public String accessToken = "";
    public String languageCode = "";
    public String countryCode = "";
    public String brandId = "";
    public String themeName = "";
    public String userId = "";
    public int sortOrder = 0;
    public String fontName = "";
    public int fontSyncVersion = 1;
    public Boolean isPremium = Boolean.FALSE;
    public Boolean isSubscribed = Boolean.FALSE;
    public Boolean isFontEnabled = Boolean.TRUE;
    public int sortOption = 0;
    public int sortBy = 0;
    public int sortSearch = 0;
    public boolean isEnabled = true;
    public ArrayList fontList = new ArrayList();
    public FontSelectionListener fontRepository;
    public boolean isReady = false;
    public FontCallback editCallback;
    public String defaultName = "Text";
    /**
     * totalCount is the number of downloads expected, successCount those that succeeded and
     * finishedCount all that ended; onFontDownloaded compares them, and initialize resets all
     * three to 0.
     */
    public int totalCount = 0;
    public int successCount = 0;
    public int finishedCount = 0;
    public Context context;
    public boolean fontsChanged = false;
    public String lastSyncFilter = "";
    public boolean hasPendingSync = false;
    public boolean isSyncing = false;
    /**
     * Static folder paths: applyConfiguration creates each one that is non-empty, and
     * mergeFontFamilies builds local font file paths under fontDirectory.
     */
    public static String fontBaseUrl = "";
    public static String fontDirectory = "";
    public Gson gson;
    public AssetManager assets;
    /**
     * FontItems that mergeFontFamilies rewrites in place and adds to the catalog; items with a
     * null or empty URL are skipped.
     */
    public ArrayList localFonts = new ArrayList();
    public ArrayList remoteFonts = new ArrayList();
    /**
     * Null until getFontSelections builds it; initialize sets it back to null so the next call
     * parses selectedFontJson again.
     */
    public ArrayList fontSelections;
    public String fontPath = "";
    public FileStorage fileCache;
    // Server and look of the picker, set by the Application at start.
    public String baseUrl = "";
    public String catalogEndpoint = "";
    public String listEndpoint = "";
    public String familyEndpoint = "";
    public String searchEndpoint = "";
    public String hideEndpoint = "";
    public String settingsEndpoint = "";
    public int subCategoryId;
    public Boolean debugMode = Boolean.FALSE;
    public boolean hideHeader = false;
    public int toolbarTitleColor;
    public int backIconRes;
    public int titleRes;
    public boolean premiumUser = false;
    public Boolean showToolbar = Boolean.TRUE;
    public String configuration = "";
    public boolean showCategories = true;
    public boolean showSearch = true;
    // What the caller gives the picker: a sample text shown in each font, the design it is for.
    public String sampleText = "";
    public Boolean useSampleText = Boolean.FALSE;
    public boolean fromBrandProfile = false;
    public String templateJson = "";
    public ArrayList filteredFontList = new ArrayList();

    public final void attachContext(Context context) {
        this.context = context;
        // Caches the AssetManager now; getAssetManager never replaces a non-null one, so the first
        // context's assets are kept.
        getAssetManager(context);
    }

    /**
     * Starts from no downloads counted and no picked font loaded.
     */
    public final void initialize() {
        this.totalCount = 0;
        this.successCount = 0;
        this.finishedCount = 0;
        this.localFonts.clear();
        this.remoteFonts.clear();
        this.fontSelections = null;
        getGson();
    }

    /**
     * Takes over the premium state and creates the font folders.
     */
    public final void applyConfiguration() {
        // Copies whatever premiumUser holds at call time, so premiumUser must be set first.
        this.isPremium = this.premiumUser;
        if (fontBaseUrl != null && !fontBaseUrl.isEmpty()) {
            FileStorage.createDirectory(fontBaseUrl);
        }
        if (fontDirectory != null && !fontDirectory.isEmpty()) {
            FileStorage.createDirectory(fontDirectory);
        }
    }

    public static void openFontPicker(Activity activity, Fragment fragment) {
        try {
            Intent intent = new Intent();
            if (activity != null) {
                intent.setClass(activity, ObFontMainActivity.class);
                // The caller's onActivityResult receives the picker result under request code
                // 1712.
                activity.startActivityForResult(intent, 1712);
            } else if (fragment != null && fragment.getActivity() != null) {
                intent.setClass(fragment.getActivity(), ObFontMainActivity.class);
                // Starting from the fragment sends the result to that fragment's onActivityResult
                // rather than its activity's.
                fragment.startActivityForResult(intent, 1712);
            } else {
                // With neither an activity nor a fragment attached to one, nothing opens and only
                // a log call runs.
                DebugLog.log();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static FontManager getInstance() {
        if (instance == null) {
            FontManager manager = new FontManager();
            // Allocations whose results are never kept.
            new ArrayList();
            new ArrayList();
            new ArrayList();
            new ArrayList();
            instance = manager;
        }
        return instance;
    }

    public final ArrayList getFontSelections() {
        // Rebuilds only when the list is null or empty, so a filled list is returned unchanged
        // even after selectedFontJson changes.
        if (this.fontSelections == null || this.fontSelections.size() <= 0) {
            String fontJson = this.selectedFontJson;
            if (this.fontSelections == null) {
                this.fontSelections = new ArrayList();
            }
            if (fontJson != null && !fontJson.isEmpty()) {
                // This Gson reads only fields marked @Expose, as configured in getGson.
                AdsAdvertise adsAdvertise = getGson().fromJson(fontJson, AdsAdvertise.class);
                if (adsAdvertise != null) {
                    adsAdvertise.toString();
                    DebugLog.log();
                    this.fontSelections.add(adsAdvertise);
                }
            }
        }
        return this.fontSelections;
    }

    public final AssetManager getAssetManager(Context context) {
        if (this.assets == null) {
            this.assets = context.getAssets();
        }
        return this.assets;
    }

    public final Gson getGson() {
        if (this.gson == null) {
            // Only @Expose fields are read or written, and NaN and infinite floats are written out
            // instead of raising an error.
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return this.gson;
    }

    public final void syncDeletedFonts() {
        String endpoint = getInstance().listEndpoint;
        String token = getInstance().accessToken;
        // Without a token nothing is sent, because the request carries a Bearer Authorization
        // header.
        if (token == null || token.length() == 0) {
            return;
        }
        CatalogParams params = new CatalogParams();
        // The last stored deleted-font sync time is sent, or "0" when none is saved.
        params.setLastSyncTime(PrefsStore.getFontInstance().preferences.getString("ob_deleted_font_sync_time", "0"));
        String body = getGson().toJson(params, CatalogParams.class);
        DebugLog.log();
        DebugLog.log();
        HashMap extraHeaders = new HashMap();
        extraHeaders.put("Authorization", "Bearer ".concat(token));
        Request request = new ApiRequest(endpoint, body, DataResponse.class, extraHeaders,
                new DeletedFontSyncListener(this), new DeletedFontSyncErrorListener(this));
        // The request is queued only when the context is ready; otherwise it is built and never
        // sent.
        if (AppUtils2.isContextReady(this.context)) {
            request.setShouldCache(false);
            // The first attempt has a 60 s timeout and there is one retry; with multiplier 1.0,
            // Volley adds the full timeout, so the retry waits 120 s.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            TypedHolder2.getInstance(this.context.getApplicationContext()).addRequest(request);
        }
    }

    /**
     * Example with totalCount 3: two successes and one failure leave successCount 2 and
     * finishedCount 3, so the failure branch merges and reports failure. With three successes, the
     * third call reports success and skips the failure branch, because total equals successCount.
     */
    public final void onFontDownloaded(boolean success) {
        if (success) {
            this.successCount++;
            if (this.totalCount == this.successCount) {
                DebugLog.log();
                mergeFontFamilies();
                FontCallback callback = this.editCallback;
                if (callback != null) {
                    ((EditActivity) callback).onFontsDownloaded();
                }
            }
        }
        this.finishedCount++;
        int finished = this.finishedCount;
        int total = this.totalCount;
        if (finished == total && total != this.successCount) {
            FontCallback callback2 = this.editCallback;
            if (callback2 != null) {
                DebugLog.log();
                mergeFontFamilies();
                ((EditActivity) callback2).onFontDownloadFailed();
            }
        }
    }

    public final void mergeFontFamilies() {
        String json = PrefsStore.getFontInstance().getFontData();
        DataResponse response = getGson().fromJson(json, DataResponse.class);
        // Stops if the stored JSON has no font family list or the list is empty, so nothing is
        // merged into an empty store.
        if (response == null) {
            return;
        }
        if (response.getData() == null) {
            return;
        }
        if (response.getData().getFontFamily() == null) {
            return;
        }
        if (response.getData().getFontFamily().size() <= 0) {
            return;
        }

        ArrayList<FontItem> offlineFonts = new ArrayList<>();
        ArrayList localFonts = this.localFonts;
        if (localFonts != null && localFonts.size() > 0) {
            Iterator it = localFonts.iterator();
            while (it.hasNext()) {
                FontItem font = (FontItem) it.next();
                // The URL is replaced with fontDirectory + "/" + file name (for example /x/a.ttf)
                // passed through AppUtils2.ensureFileScheme, which changes the localFonts items
                // themselves.
                if (font.getFontUrl() != null && !font.getFontUrl().equals("")) {
                    String fontFile = font.getFontFile();
                    StringBuilder sb = new StringBuilder();
                    sb.append(fontDirectory);
                    sb.append("/");
                    sb.append(fontFile);
                    font.setFontUrl(AppUtils2.ensureFileScheme(sb.toString()));
                    offlineFonts.add(font);
                }
            }
        }

        // The catalog with id 17122018 collects these fonts; missing ones go to its front.
        boolean catalogFound = false;
        Iterator it = response.getData().getFontFamily().iterator();
        while (it.hasNext()) {
            FontCatalog catalog = (FontCatalog) it.next();
            if (catalog.getCatalogId().intValue() != 17122018) {
                continue;
            }
            catalogFound = true;
            nextFont:
            for (FontItem offlineFont : offlineFonts) {
                for (FontItem existing : catalog.getFontList()) {
                    // Fonts are matched by file name only, so a font already in the catalog is not
                    // added again.
                    if (offlineFont.getFontFile().equals(existing.getFontFile())) {
                        continue nextFont;
                    }
                }
                // Each new font goes to index 0, so several new fonts end up in reverse localFonts
                // order, and the JSON is saved after each insert.
                catalog.getFontList().add(0, offlineFont);
                PrefsStore.getFontInstance().saveFontData(getGson().toJson(response));
            }
            // Only the first catalog with the matching id is used.
            break;
        }

        // If no catalog has that id, a new free one named defaultName and holding all offline
        // fonts is appended to the end of the family list.
        if (!catalogFound) {
            FontCatalog catalog = new FontCatalog();
            catalog.setCatalogId(17122018);
            catalog.setName(getInstance().defaultName);
            catalog.setIsFree(1);
            catalog.setIsOffline(0);
            catalog.setFontList(offlineFonts);
            response.getData().getFontFamily().add(catalog);
        }
        // Saved again on every path that gets this far, even when nothing changed.
        PrefsStore.getFontInstance().saveFontData(getGson().toJson(response));
    }

    public static void openFontSignUp(Activity activity) {
        // Nothing opens unless AppUtils2.isContextReady accepts the activity.
        if (AppUtils2.isContextReady(activity)) {
            Intent intent = new Intent(activity, ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
            activity.startActivity(intent);
        }
    }
}
