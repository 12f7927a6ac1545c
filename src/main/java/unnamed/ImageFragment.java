/*
 * Opening the fragment starts a Volley request for the catalog's fonts through retryRequest.
 * Without a stored token, a guest-login request goes first and carries the catalog id on. Response
 * listeners call back through the public and static helpers: setProgress while a font is fetched,
 * setReady once per font, and showError, onSessionTokenMissing or setError on failure. The three
 * counters tie those callbacks together, and the last setReady chooses between showImage, which
 * fills the list, and the retry prompt. The retry button and the close button both act on the
 * views inflated in onCreateView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The font picker's family screen: asks the server for the fonts of fontCatalog, brings each one
 * into the catalog's folder under FontManager.fontBaseUrl (kept, moved from the offline folder or
 * downloaded), merges the family into the cached font data (the downloaded fonts) and then lists
 * the fonts to pick from.
 */
public final class ImageFragment extends Fragment {
    /**
     * Set in onAttach from the host context; the liveness checks and the Volley queue's
     * application context come from it.
     */
    public Activity activity;
    public FontCatalog fontCatalog;
    public FileStorage fileStorage;
    // The fonts the server lists for the family, and the offline copies moved into it.
    public ArrayList<FontItem> fontItems = new ArrayList<>();
    public ArrayList<String> removedFontUrls = new ArrayList<>();
    /**
     * Number of fonts expected; setReady decides completion against it.
     */
    public int totalCount;
    /**
     * Fonts that arrived; the list is shown only when this equals totalCount.
     */
    public int successCount;
    /**
     * Fonts finished either way, arrived or failed.
     */
    public int finishedCount;
    /**
     * The views stay null until onCreateView, which is why showLoading, showError and stopLoading
     * check them.
     */
    public ProgressBar progressBar;
    public TextView statusView;
    public Button retryButton;
    public RecyclerView fontsView;

    /**
     * The catalog is put on the field, not in the arguments, so a fragment the system recreates
     * has none and closes itself in onViewCreated.
     */
    public static ImageFragment newInstance(FontCatalog catalog) {
        ImageFragment fragment = new ImageFragment();
        fragment.fontCatalog = catalog;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context makes this cast throw.
        this.activity = (Activity) context;
        // The font manager's shared file cache is used when there is one, and a new FileStorage is
        // made otherwise.
        this.fileStorage = FontManager.getInstance().fileCache != null ? FontManager.getInstance().fileCache : new FileStorage(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_fragment_download, container, false);
        progressBar = view.findViewById(R.id.progressFontFamily);
        statusView = view.findViewById(R.id.txtFontFamilyStatus);
        retryButton = view.findViewById(R.id.btnFontFamilyRetry);
        retryButton.setOnClickListener(v -> retryRequest());
        view.findViewById(R.id.btnFontFamilyClose).setOnClickListener(v -> close());
        fontsView = view.findViewById(R.id.listFamilyFonts);
        fontsView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a catalog there is nothing to ask for, so the fragment removes itself before any
        // request.
        if (fontCatalog == null) {
            close();
            return;
        }
        retryRequest();
    }

    public void retryRequest() {
        retryRequestWith(fontCatalog.getCatalogId());
    }

    /**
     * Asks for the fonts of the given catalog; without a session token a guest session is
     * requested first and the request follows once it is stored (SessionResponseListener action 2).
     */
    public void retryRequestWith(int catalogId) {
        // A request from a detached fragment or a finished activity would call back into views
        // that are gone, so it is dropped.
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        showLoading(getString(R.string.ob_font_downloading));
        FontManager manager = FontManager.getInstance();
        String token = manager.accessToken;
        ApiRequest request;
        // A null or empty token means there is no session yet.
        if (token == null || token.isEmpty()) {
            request = new ApiRequest(manager.settingsEndpoint, "{}", GuestLoginResponse.class, null,
                    new SessionResponseListener(this, 2, catalogId), new ErrorResponseListener(this));
        } else {
            CatalogParams params = new CatalogParams();
            params.setCatalogId(catalogId);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            // The body is the catalog id serialised by the manager's Gson; the token goes in the
            // Bearer header.
            request = new ApiRequest(manager.familyEndpoint, manager.getGson().toJson(params, CatalogParams.class), DataResponse.class, headers,
                    new FontFamilyResponseListener(this), new ErrorResponseListener(this));
        }
        // Caching is off, so each retry reaches the server again.
        request.setShouldCache(false);
        // Volley's policy takes a 60,000 ms timeout with at most one retry. The 1.0 multiplier
        // adds the current timeout to itself, so the retry waits 120,000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        TypedHolder2.getInstance(activity.getApplicationContext()).addRequest(request);
    }

    private void showLoading(String status) {
        if (progressBar == null) {
            return;
        }
        // The list and the retry button are hidden while the spinner and status text show.
        fontsView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setText(status);
        retryButton.setVisibility(View.GONE);
    }

    /**
     * The static helpers take the fragment as a parameter, for the response listeners to call.
     */
    public static void stopLoading(ImageFragment fragment) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    public static void onSessionTokenMissing(ImageFragment fragment) {
        stopLoading(fragment);
        fragment.showError(fragment.getString(R.string.ob_font_err_no_session));
    }

    public void showError(String message) {
        if (statusView == null) {
            return;
        }
        stopLoading(this);
        statusView.setText(message);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Progress of the font being fetched, shown beside the count of fonts done.
     */
    public void setProgress(int percent) {
        // Math.min keeps the shown index within range. With finishedCount 2, totalCount 5 and
        // percent 40, the arguments are 3, 5 and 40; once finishedCount reaches 5 the index stays
        // at 5.
        if (statusView != null && isAdded() && totalCount > 0) {
            statusView.setText(getString(R.string.ob_font_download_progress, Math.min(finishedCount + 1, totalCount), totalCount, percent));
        }
    }

    /**
     * One font of the family is done, in place or failed. After the last one the family is
     * merged when all arrived, otherwise the error is shown with a retry.
     */
    public void setReady(boolean ready) {
        // Example with totalCount 3: calls with true, false, true give finishedCount 3 and
        // successCount 2, so the error and retry are shown.
        if (ready) {
            successCount++;
        }
        finishedCount++;
        // Earlier fonts only bump the counters; only the call that brings finishedCount up to
        // totalCount reaches the outcome.
        if (finishedCount < totalCount) {
            return;
        }
        if (successCount == totalCount) {
            showImage();
        } else {
            setError(true);
        }
    }

    public void setError(boolean failed) {
        // getString needs an attached fragment, hence the checks before the message.
        if (failed && AppUtils2.isContextAlive(activity) && isAdded()) {
            showError(getString(R.string.ob_font_err_download));
        }
    }

    public void showImage() {
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // Router action 1 finishes before the list is built.
        new CallbackRouter(this, 1).onFinished();
        stopLoading(this);
        // The family name replaces the progress text.
        statusView.setText(fontCatalog.getName());
        // A new adapter is set on each success and reads fontItems as it is at bind time.
        fontsView.setAdapter(new FamilyFontAdapter());
        fontsView.setVisibility(View.VISIBLE);
    }

    /**
     * The family's fonts, each in its own typeface; a tapped one goes to the font list's
     * controller, which applies it (after an interstitial when ads are on).
     */
    final class FamilyFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // 14 dp in pixels; at density 2.0 the padding is 28 px.
            int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(Color.BLACK);
            text.setTextSize(20);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            FontItem font = fontItems.get(position);
            FontManager manager = FontManager.getInstance();
            // Boolean.TRUE.equals treats a null useSampleText as off, and an empty sample text
            // falls back to the font's name.
            boolean sample = Boolean.TRUE.equals(manager.useSampleText) && manager.sampleText != null && !manager.sampleText.isEmpty();
            text.setText(sample ? manager.sampleText : font.getFontName());
            File file = FontListFragment.localFile(font);
            Typeface typeface = Typeface.DEFAULT;
            // createFromFile throws on a missing or unreadable font file; the row then keeps
            // Typeface.DEFAULT.
            try {
                typeface = Typeface.createFromFile(file);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            text.setTypeface(typeface);
            text.setOnClickListener(v -> {
                // Taps do nothing unless the host is ObFontMainActivity and its list fragment is
                // set.
                if (activity instanceof ObFontMainActivity && ((ObFontMainActivity) activity).listFragment != null) {
                    ((ObFontMainActivity) activity).listFragment.controller.onFontSelected(font);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fontItems.size();
        }
    }

    private void close() {
        // commitAllowingStateLoss lets the removal go through even after the state was saved,
        // where commit would throw.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
