/*
 * Shows the font families available to the text editor in a RecyclerView, horizontal in portrait
 * and vertical with a cancel button otherwise. onViewCreated builds the adapter over the shared
 * fontItems list and registers the fragment with the FontManager singleton. refreshFontList
 * rebuilds fontItems from the JSON in selectedFontPath, which onResume and onActivityResult take
 * from the font prefs, then starts a background loader over it. fetchFontList starts a second
 * loader whenever the fragment becomes visible. onDestroyView drops the views and adapter, and
 * onDestroy and onDetach both call releaseResources, which stops the loaders and nulls the shared
 * state.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.karumi.dexter.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class FontSelectionFragment extends BaseFragment implements View.OnClickListener, FontSelectionListener {

    /**
     * Set from the base fragment's baseActivity in onAttach and cleared by releaseResources.
     * loadTypeface needs it for asset fonts, and onViewCreated reads its resources for the
     * orientation check.
     */
    public Activity activity;
    public RecyclerView fontListView;

    /**
     * Handed to the adapter in onViewCreated. onActivityResult casts it to EditorFragment, so any
     * other implementation assigned here fails there with a ClassCastException.
     */
    public EditorCallback fontListener;

    /**
     * Holds FontCatalog entries with null separators. The adapter and the list loader receive this
     * same list, so refreshFontList clears and refills it in place rather than replacing it.
     */
    public ArrayList fontItems = new ArrayList<>();

    /**
     * Created in onViewCreated and nulled in onDestroyView. refreshFontList does nothing while it
     * is null.
     */
    public FontListAdapter fontAdapter;

    public ImageView selectFontButton;
    /**
     * Looked up only in the non-portrait layout, so it stays null in portrait.
     */
    public ImageView cancelButton;

    /**
     * Maps a font path string to its loaded Typeface, so each path is created once.
     */
    public HashMap typefaceCache = new HashMap<>();

    /**
     * Static, so it outlives any single fragment. fetchFontList skips its work while this equals
     * ColorSelection.selectedId, and the cancel button resets it.
     */
    public static String pendingFontId = "";

    /**
     * Collects the font URLs of every downloaded family that refreshFontList lists, and is cleared
     * at each rebuild.
     */
    public ArrayList fontUrls = new ArrayList<>();

    /**
     * Holds the JSON of the font list. refreshFontList does nothing while it is null or empty, and
     * onResume replaces it with the font prefs' JSON when the two differ.
     */
    public String selectedFontPath = "";

    /**
     * Created on demand by getGson. Go through that accessor, because releaseResources sets this
     * field to null.
     */
    public Gson gson;

    /**
     * Loader started by refreshFontList, then cancelled and dropped by releaseResources.
     */
    public AsyncLoader fontListTask;
    /**
     * Loader started by fetchFontList, then cancelled and dropped by releaseResources.
     */
    public AsyncLoader remoteFontTask;

    /**
     * Parsed from the stored brand JSON in refreshFontList. Its brand font becomes the first list
     * entry.
     */
    public BrandInfo brandFontInfo;


    /**
     * Builds the Gson once and reuses it until releaseResources clears the field; the next call
     * after that builds a new one.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getGson();

        Bundle args = this.getArguments();
        if (args != null) {
            args.getString("font_path");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context argument is not stored; the base class's baseActivity is used instead.
        this.activity = baseActivity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.sollalix.business.flyers.R.layout.text_font_list_new, container, false);
        selectFontButton = rootView.findViewById(com.sollalix.business.flyers.R.id.btnSelectNewFont);
        this.fontListView = rootView.findViewById(com.sollalix.business.flyers.R.id.listAllFontFamily);
        // Only the non-portrait layout has the cancel button, and onViewCreated touches it only in
        // that same branch.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton = rootView.findViewById(com.sollalix.business.flyers.R.id.btnCancel);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The select button is looked up for every orientation, so it is wired before the
        // orientation split.
        selectFontButton.setOnClickListener(this);

        // When the activity is gone, this is skipped and the RecyclerView gets no layout manager.
        if (AppUtils2.isContextAlive(activity)) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                fontListView.setLayoutManager(layoutManager);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                fontListView.setLayoutManager(layoutManager);
                cancelButton.setOnClickListener(this);
                if (selectFontButton != null) {
                    // When the prefs flag for the font tip is false, a runnable holding the select
                    // button is posted 200 ms later, on a Handler bound to this thread's looper.
                    boolean isFontTipShow = PrefsManager.getInstance().preferences
                            .getBoolean("is_font_tip_show", false);
                    if (!isFontTipShow) {
                        try {
                            new Handler().postDelayed(new DispatchRunnable3(this, selectFontButton), 200);
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }

        // The adapter is built only while the activity is alive and the fragment is added. Without
        // it, refreshFontList returns at once.
        if (AppUtils2.isContextAlive(activity)) {
            if (this.isAdded()) {
                if (fontItems != null && fontListView != null) {
                    fontAdapter = new FontListAdapter(this, activity, fontItems, fontListView);
                    // The adapter gets the same editor callback that onActivityResult uses.
                    fontAdapter.editorCallback = fontListener;
                    fontListView.setAdapter(fontAdapter);
                }
            }
        }

        // One shuffled cached template is serialized into FontManager.selectedFontJson. With an
        // empty cache, it is "".
        String authToken = PrefsManager.getInstance().getSessionToken();
        AdsConfig templateCache = AdsConfig.getInstance();
        ArrayList cachedTemplates = templateCache.getAdvertiseList();
        String firstTemplateJson = "";
        if (cachedTemplates.size() > 0) {
            // Collections.shuffle reorders the list returned by getAdvertiseList in place, so the
            // template picked can differ between calls.
            Collections.shuffle(cachedTemplates);
            firstTemplateJson = getGson().toJson(cachedTemplates.get(0), AdsAdvertise.class);
        }

        // Registers this fragment as the manager's font repository, together with the token, the
        // purchase flag and the template. releaseResources removes the registration only if it
        // still points here.
        FontManager fontManager = FontManager.getInstance();
        fontManager.accessToken = authToken;
        fontManager.fontRepository = this;
        fontManager.premiumUser = PrefsManager.getInstance().isPurchased();
        fontManager.isReady = true;
        fontManager.selectedFontJson = firstTemplateJson;
        fontManager.isFontEnabled = Boolean.TRUE;

        // While selectedFontPath is still empty this returns at once. onResume fills it from
        // the font prefs and refreshes.
        this.refreshFontList();
    }

    public final Typeface loadTypeface(String fontPath) {
        // Any failure while loading, including a missing activity for an asset path, returns
        // Typeface.DEFAULT. A null or empty path falls through to the same default.
        try {
            if (fontPath != null && !fontPath.isEmpty()) {
                // The cache is read only when it has entries. A null cache after releaseResources
                // skips both the read and the store.
                if (typefaceCache != null && typefaceCache.size() > 0) {
                    Typeface cached = (Typeface) typefaceCache.get(fontPath);
                    if (cached != null) {
                        return cached;
                    }
                }
                Typeface loaded;
                if (fontPath.startsWith("fonts/")) {
                    loaded = Typeface.create(Typeface.createFromAsset(activity.getAssets(), fontPath), Typeface.NORMAL);
                } else {
                    loaded = Typeface.create(Typeface.createFromFile(fontPath.replace("file://", "")), Typeface.NORMAL);
                }
                if (loaded != null) {
                    if (typefaceCache != null) {
                        typefaceCache.put(fontPath, loaded);
                    }
                    return loaded;
                }
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
            return Typeface.DEFAULT;
        }
        return Typeface.DEFAULT;
    }

    /**
     * Rebuilds fontItems in this order: an optional brand entry, a null entry, the downloaded
     * families in the selected JSON's order, then a final null entry. It then starts a
     * loader over the result.
     */
    public final void refreshFontList() {
        // The rebuild needs both the JSON and the adapter, so it is a no-op before onViewCreated,
        // after onDestroyView and after releaseResources.
        if (selectedFontPath == null || selectedFontPath.isEmpty() || fontAdapter == null) return;

        // The new JSON gives the family order. The cached JSON from the font prefs gives the
        // downloaded families whose entries are actually listed.
        DataResponse newFontResponse = this.getGson().fromJson(selectedFontPath, DataResponse.class);
        DataResponse downloadedFontResponse = this.getGson().fromJson(PrefsStore.getFontInstance().getCachedJson(), DataResponse.class);

        // A missing or empty family list returns before anything is cleared, so the current list
        // stays on screen.
        if (newFontResponse == null || newFontResponse.getData() == null || newFontResponse.getData().getFontFamily() == null) return;
        if (newFontResponse.getData().getFontFamily().size() <= 0) return;

        ArrayList newFonts = new ArrayList(newFontResponse.getData().getFontFamily());

        // The old size is taken before clearing; e.g. 5 items are reported as removed at positions
        // 0 to 4.
        int removeCount = fontItems.size();
        fontItems.clear();
        fontAdapter.notifyItemRangeRemoved(0, removeCount);
        if (fontUrls != null) {
            fontUrls.clear();
        }

            // The brand slot and the null separator after it are added only when brand JSON is
            // stored. The brand entry itself also needs a non-empty brand font URL.
            String brandJson = PrefsManager.getInstance().getBrandJson();
            if (brandJson != null && !brandJson.isEmpty()) {
                // gson is non-null here because the parse above went through getGson.
                this.brandFontInfo = gson.fromJson(brandJson, BrandInfo.class);
                this.brandFontInfo.toString();
                this.brandFontInfo.getBrandFont();
                if (brandFontInfo != null && brandFontInfo.getBrandFont() != null && !brandFontInfo.getBrandFont().isEmpty()) {

                    // The brand font is wrapped as a one-font catalog named "Brand Font", so the
                    // adapter can treat it like any other family.
                    FontCatalog brandCatalog = new FontCatalog();
                    FontItem brandFontItem = new FontItem();
                    brandFontItem.setFontUrl(this.brandFontInfo.getBrandFont());
                    brandFontItem.setFontName("Brand Font");

                    ArrayList brandFontList = new ArrayList<>();
                    brandFontList.add(brandFontItem);
                    brandCatalog.setFontList(brandFontList);

                    fontItems.add(brandCatalog);

                }
                fontItems.add((FontCatalog) null);
            }

        // With no downloaded families cached, no family entries are added, and the list holds only
        // the brand slot and the separators.
        if (downloadedFontResponse != null && downloadedFontResponse.getData() != null && downloadedFontResponse.getData().getFontFamily() != null) {
            if (downloadedFontResponse.getData().getFontFamily().size() > 0) {
                ArrayList downloadedFonts = new ArrayList(downloadedFontResponse.getData().getFontFamily());
                if (newFonts.size() > 0) {
                    // Families follow the new JSON's order, and families with empty names or no
                    // downloaded match are left out. E.g. new A, B, C against downloaded C, A
                    // lists A then C.
                    for (int i = 0; i < newFonts.size(); i++) {
                        String newFontName = ((FontCatalog) newFonts.get(i)).getName();
                        if (newFontName != null && !newFontName.isEmpty()) {
                            if (downloadedFonts.size() > 0) {
                                Iterator it = downloadedFonts.iterator();
                                // Every match is added, so a name that occurs twice among the
                                // downloaded families is listed twice.
                                while (it.hasNext()) {
                                    FontCatalog downloadedItem = (FontCatalog) it.next();
                                    String downloadedName = downloadedItem.getName();
                                    if (downloadedName != null && !downloadedName.isEmpty()) {
                                        // Each new family is compared with every downloaded
                                        // family. A matching name lists the downloaded family
                                        // (its fonts are files on the device) and collects its
                                        // font URLs into fontUrls.
                                        if (newFontName.equals(downloadedName)) {
                                            fontItems.add(downloadedItem);
                                            if (fontUrls != null) {
                                                Iterator fontIt = downloadedItem.getFontList().iterator();
                                                while (fontIt.hasNext()) {
                                                    FontItem fontItem = (FontItem) fontIt.next();
                                                    fontUrls.add(fontItem.getFontUrl());
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                fontItems.add(newFontResponse.getData().getFontFamily().get(i));
                            }
                        }
                    }
                }
            }
        }

        // A trailing null ends the rebuilt list. E.g. a brand font plus matches A and C yields
        // brand, null, A, C, null.
        fontItems.add((FontCatalog) null);
        // The whole rebuilt list is reported as inserted from position 0, matching the full
        // removal reported above.
        fontAdapter.notifyItemRangeInserted(0, fontItems.size());

        try {
            // The loader runs the list task over this same fontItems list. With no executor it
            // runs on its own thread, which releaseResources interrupts.
            FontListTask fontListRunnable = new FontListTask(this, 22, fontItems, false);
            TypedHolder holder = new TypedHolder(this, 13);
            AsyncLoader fontListTaskLoader = new AsyncLoader();
            fontListTaskLoader.task = fontListRunnable;
            fontListTaskLoader.callback = holder;
            fontListTaskLoader.executor = null;
            this.fontListTask = fontListTaskLoader;
            fontListTaskLoader.start();
        } catch (Throwable e2) {
            // A failure to start the loader is printed, and the rebuilt list is kept.
            e2.printStackTrace();
        }
    }

    public final void fetchFontList(boolean forceRefresh) {
        try {
            // forceRefresh bypasses the check that skips the work when pendingFontId already
            // equals the selected id.
            if (pendingFontId.equals(ColorSelection.selectedId) && !forceRefresh) return;

            // Both holders receive this fragment, and the task returns true after the selection
            // update.
            TypedHolder2 fontListRunnable2 = new TypedHolder2(this, 19);
            DelegatingHolder holder2 = new DelegatingHolder(this, 20);
            AsyncLoader loader2 = new AsyncLoader();
            // The task matches the selected font against the rebuilt list off the main thread.
            loader2.task = () -> {
                fontListRunnable2.updateFontSelection();
                return true;
            };
            loader2.callback = holder2;
            // With no executor, releaseResources stops this loader by interrupting its thread.
            loader2.executor = null;
            this.remoteFontTask = loader2;
            loader2.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FontManager.getInstance();
        String cached = PrefsStore.getFontInstance().getFontJson();
        // Picks up font JSON written to the font prefs while the fragment was away, and rebuilds only
        // if it changed. After releaseResources, selectedFontPath is null and this never fires.
        if (!cached.isEmpty() && selectedFontPath != null && !selectedFontPath.equals(cached)) {
            selectedFontPath = cached;
            refreshFontList();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Each time the fragment becomes visible, a non-forced fetch runs, which the pending-id
        // check may skip.
        if (visible) {
            this.fetchFontList(false);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Clicks on ids other than the two buttons are ignored. The select button opens the font
        // picker with this fragment as the caller.
        if (id != com.sollalix.business.flyers.R.id.btnCancel) {
            if (id == com.sollalix.business.flyers.R.id.btnSelectNewFont) {
                FontManager.getInstance();
                FontManager.openFontPicker(null, this);
            }
            return;
        }

        // Cancel clears the pending id so the next fetchFontList compares against the cleared
        // value, then pops the back stack when it has entries.
        pendingFontId = "";
        try {
                FragmentManager fm = this.getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    this.getChildFragmentManager().getBackStackEntryCount();
                }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onReceiveError2(int errorCode, String description, String errorUrl) {
        // Errors are reported only while the activity is alive and the fragment is added. Failures
        // while reporting are printed and dropped.
        try {
            if (AppUtils2.isContextAlive(activity) && this.isAdded()) {
                AppUtils2.reportError("Failing load url", "onReceiveError()", "obFontCallbacks", "Error fail to load url " + errorUrl, errorCode, this.getString(R.string.app_name), description);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void openPaywall(BaseActivity activity) {
        // Tags the paywall with its source, editor_font, and shows it as the export bottom sheet
        // on the given activity.
        Bundle bundle = BundleFactory.createBundle("paywall_come_from", "editor_font");
        CallbackRouter.getInstance().showBottomExportSheetDialog(activity, bundle, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, with other result codes or without an Intent are ignored.
        if (requestCode != 1712) return;
        if (resultCode != 31122018 || data == null) return;

        // A result is applied only when it carries both a font path and a family id.
        boolean needsRefresh = data.hasExtra("FONT_PATH") && data.hasExtra("FONT_FAMILY_ID");

            if (needsRefresh) {
                FontManager.getInstance();
                String cachedFont = PrefsStore.getFontInstance().getFontJson();
                String fontPath = data.getStringExtra("FONT_PATH");
                if (fontListener != null) {
                    // The chosen typeface is sent straight to the editor before the list is
                    // refreshed.
                    Typeface applied = loadTypeface(fontPath);
                    ((EditorFragment) fontListener).updateTextFont(0, fontPath, applied);
                }

                // With nothing new in the font prefs, a forced remote fetch runs. Otherwise the list is
                // rebuilt locally from the cached JSON.
                if (cachedFont.isEmpty() || selectedFontPath == null || selectedFontPath.equals(cachedFont)) {
                    fetchFontList(true);
                } else {
                    selectedFontPath = cachedFont;
                    refreshFontList();
                }
                data.getIntExtra("FONT_FAMILY_ID", -1);
            }
    }

    @Override
    public final void saveSelectedFont(String fontJson) {
        // Stores the given font JSON through PrefsManager.setSampleText.
        PrefsManager.getInstance().setSampleText(fontJson);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter lets it be released along with the view. fontItems is kept, so a
        // recreated view builds a new adapter over the same list.
        if (fontListView != null) {
            fontListView.setAdapter(null);
            fontListView = null;
        }

        // Clearing the callback and the field makes refreshFontList a no-op until the view is
        // recreated.
        if (fontAdapter != null) {
            fontAdapter.editorCallback = null;
            fontAdapter = null;
        }

        // The listeners are removed so the buttons keep no reference to this fragment.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (selectFontButton != null) {
            selectFontButton.setOnClickListener(null);
            selectFontButton = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDestroy and onDetach both call this. Each step acts only on what is still set, so the
        // second call finds nothing left to release.
        this.releaseResources();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.releaseResources();
    }

    public final void releaseResources() {
        // Stop running loaders: a future when run on an executor, otherwise the worker thread.
        if (fontListTask != null) {
            // A loader without a task is simply dropped. One on an executor has its future
            // cancelled with interruption; otherwise its thread is interrupted.
            if (fontListTask.task != null) {
                if (fontListTask.executor != null) {
                    fontListTask.future.cancel(true);
                } else {
                    fontListTask.thread.interrupt();
                }
            }
            fontListTask = null;
        }
        if (remoteFontTask != null) {
            if (remoteFontTask.task != null) {
                if (remoteFontTask.executor != null) {
                    remoteFontTask.future.cancel(true);
                } else {
                    remoteFontTask.thread.interrupt();
                }
            }
            remoteFontTask = null;
        }

        FontManager fontManager = FontManager.getInstance();
        // A fragment that registered later keeps its registration.
        if (fontManager.fontRepository == this) {
            fontManager.fontRepository = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (fontListener != null) {
            fontListener = null;
        }
        if (gson != null) {
            gson = null;
        }
        // fontItems, fontUrls and typefaceCache are emptied before being nulled, so anything else
        // still holding the same collection sees it empty.
        if (fontItems != null) {
            fontItems.clear();
            fontItems = null;
        }
        if (fontUrls != null) {
            fontUrls.clear();
            fontUrls = null;
        }
        if (typefaceCache != null) {
            typefaceCache.clear();
            typefaceCache = null;
        }
        // A null selectedFontPath also keeps refreshFontList from touching the nulled fontItems.
        if (selectedFontPath != null) {
            selectedFontPath = null;
        }
    }
}
