/*
 * Shows the font families read from the font prefs in a two-column grid, filtered through
 * FontListController by the search text, and fetches a picked font's file when needed.
 * updateFontList parses the cached JSON, drops families without fonts, and either shows the empty
 * view or hands the rest to the controller. applySelectedFont checks premium, then returns a font
 * file that is already on disk or downloads it on a single background thread. The result is passed
 * back on the UI thread, with the downloading flag driving the progress bar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The font picker's list: the font families kept in the font prefs as cards (FontFamilyCardAdapter),
 * filtered by the search text through FontListController. A tapped family opens the family
 * download screen, where its fonts are picked; a picked font is downloaded when it is not there
 * yet and handed to the ObFontMainActivity. Fonts of a paid family need premium.
 */
public final class FontListFragment extends Fragment implements FontBinding {
    public Activity activity;
    public Context context;
    public final ArrayList<FontCatalog> allFonts = new ArrayList<>();
    public final ArrayList<FontCatalog> filteredFonts = new ArrayList<>();
    public View emptyView;
    public RecyclerView fontListView;
    public RecyclerView.Adapter adapter;
    public ProgressBar progressBar;
    /**
     * Kept trimmed by the search watcher; it starts as "" so that no query is set before the first
     * edit.
     */
    public String searchQuery = "";
    public FontItem selectedFont;
    /**
     * Set only on the UI thread around a download, and read by updateLoadingState.
     */
    public boolean downloading;
    public FontListController controller;
    /**
     * A single thread, so several picked fonts download one after another.
     */
    public final ExecutorService downloader = Executors.newSingleThreadExecutor();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The fragment must be attached to an Activity context, or this cast throws.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_fragment_list, container, false);
        controller = new FontListController(this);
        emptyView = view.findViewById(R.id.txtFontEmpty);
        progressBar = view.findViewById(R.id.progressFontDownload);
        fontListView = view.findViewById(R.id.listFonts);
        fontListView.setLayoutManager(new GridLayoutManager(context, 2));
        FontFamilyCardAdapter familyAdapter = new FontFamilyCardAdapter(activity, new ImageLoader(context), filteredFonts, "");
        familyAdapter.fontBinding = this;
        adapter = familyAdapter;
        fontListView.setAdapter(adapter);
        EditText search = view.findViewById(R.id.edtFontSearch);
        search.setVisibility(FontManager.getInstance().showSearch ? View.VISIBLE : View.GONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is stored before the call, so the controller, which was given this
                // fragment, finds the new text.
                searchQuery = s.toString().trim();
                controller.filterFonts(new ArrayList());
            }
        });
        updateFontList();
        return view;
    }

    /**
     * Reads the font families from the font prefs again and lets the controller filter them.
     */
    public void updateFontList() {
        ArrayList<FontCatalog> families = new ArrayList<>();
        String json = PrefsStore.getFontInstance().getFontJson();
        try {
            // Null or empty JSON gives no response, and any parse failure is caught below; both
            // end in the empty view.
            DataResponse response = json == null || json.isEmpty() ? null : FontManager.getInstance().getGson().fromJson(json, DataResponse.class);
            if (response != null && response.getData() != null && response.getData().getFontFamily() != null) {
                for (FontCatalog family : response.getData().getFontFamily()) {
                    // Families with a null or empty font list are dropped, so every family passed
                    // on has at least one font.
                    if (family != null && family.getFontList() != null && !family.getFontList().isEmpty()) {
                        families.add(family);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        allFonts.clear();
        if (families.isEmpty()) {
            filteredFonts.clear();
            // The grid is cleared first, so no stale cards stay behind the empty view.
            adapter.notifyDataSetChanged();
            controller.showEmptyView();
        } else {
            emptyView.setVisibility(View.GONE);
            fontListView.setVisibility(View.VISIBLE);
            controller.filterFonts(families);
        }
    }

    public static void updateLoadingState(FontListFragment fragment) {
        // The bar is null until onCreateView has run.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(fragment.downloading ? View.VISIBLE : View.GONE);
        }
    }

    private static boolean isPaid(FontCatalog family) {
        // Only an explicit isFree of 0 counts as paid: 0 gives true, while 1 or null gives false.
        return family != null && family.getIsFree() != null && family.getIsFree() == 0;
    }

    private FontCatalog familyOf(FontItem font) {
        for (FontCatalog family : allFonts) {
            // Matching is by catalog id with equals, and null is returned when no family in
            // allFonts matches.
            if (family.getCatalogId() != null && family.getCatalogId().equals(font.getCatalogId())) {
                return family;
            }
        }
        return null;
    }

    public static File localFile(FontItem font) {
        File inCatalog = new File(FontManager.fontBaseUrl + "/" + font.getCatalogId(), font.getFontFile());
        File offline = new File(FontManager.fontDirectory, font.getFontFile());
        // The catalog path wins unless it is missing and the offline copy exists. For catalog 12
        // and file a.ttf it is fontBaseUrl + "/12/a.ttf", which is also where a download writes.
        return !inCatalog.exists() && offline.exists() ? offline : inCatalog;
    }

    public void applySelectedFont(FontItem font) {
        // Stops when the host is not the picker activity or the fragment is detached.
        if (!(activity instanceof ObFontMainActivity) || !isAdded()) {
            return;
        }
        ObFontMainActivity host = (ObFontMainActivity) activity;
        if (isPaid(familyOf(font)) && !PrefsManager.getInstance().isPremium()) {
            host.openPaywall();
            return;
        }
        File target = localFile(font);
        // An empty file counts as absent and is downloaded again.
        if (target.exists() && target.length() > 0) {
            host.returnFont(target, font.getCatalogId());
            return;
        }
        downloading = true;
        // Shows the progress bar before the work is queued.
        updateLoadingState(this);
        downloader.execute(() -> {
            boolean saved = download(font, target);
            // The result comes back on the UI thread because it touches views and the host.
            host.runOnUiThread(() -> {
                downloading = false;
                updateLoadingState(this);
                if (saved) {
                    host.returnFont(target, font.getCatalogId());
                } else if (!host.isFinishing()) {
                    Toast.makeText(host, "Couldn't download the font. Check your connection.", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    private static boolean download(FontItem font, File target) {
        String url = font.getFontUrl();
        if (url == null || url.isEmpty()) {
            return false;
        }
        // A relative path gets the font server prefix, so "fonts/a.ttf" becomes FONT_BASE_URL +
        // "fonts/a.ttf".
        if (!url.startsWith("http")) {
            url = AppConstants.FONT_BASE_URL + url;
        }
        File folder = target.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        // Spaces are encoded as %20 before the URL is built.
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // A download succeeds only when the file ends up non-empty.
            return target.length() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            // Deletes a partial file so the size check in applySelectedFont does not treat it as
            // done.
            target.delete();
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The executor takes no new tasks after this, though a download already queued still runs.
        downloader.shutdown();
    }

    @Override
    public void onFontFamilyClick(FontCatalog family) {
        if (activity instanceof ObFontMainActivity) {
            ((ObFontMainActivity) activity).openFontFamily(family);
        }
    }
}
