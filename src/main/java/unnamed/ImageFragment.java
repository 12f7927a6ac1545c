package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The font picker's family download screen: asks the server for the fonts of fontCatalog, brings
 * each one into the catalog's folder under FontManager.fontBaseUrl (kept, moved from the offline
 * folder or downloaded), then merges the family into the cached font data and tells its
 * ObFontMainActivity that the family is ready.
 */
public final class ImageFragment extends Fragment {
    public Activity activity;
    public FontCatalog fontCatalog;
    public FileStorage fileStorage;
    // The fonts the server lists for the family, and the offline copies moved into it.
    public ArrayList<FontItem> fontItems = new ArrayList<>();
    public ArrayList<String> removedFontUrls = new ArrayList<>();
    public int totalCount;
    public int successCount;
    public int finishedCount;
    public ProgressBar progressBar;
    public TextView statusView;
    public Button retryButton;

    public static ImageFragment newInstance(FontCatalog catalog) {
        ImageFragment fragment = new ImageFragment();
        fragment.fontCatalog = catalog;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.fileStorage = FontManager.getInstance().fileCache != null ? FontManager.getInstance().fileCache : new FileStorage(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_fragment_download, container, false);
        progressBar = view.findViewById(R.id.progressFontFamily);
        statusView = view.findViewById(R.id.txtFontFamilyStatus);
        retryButton = view.findViewById(R.id.btnFontFamilyRetry);
        retryButton.setOnClickListener(v -> retryRequest());
        view.setOnClickListener(v -> {
            // Swallows touches so the list below stays out of reach while downloading.
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        showLoading(getString(R.string.ob_font_downloading));
        FontManager manager = FontManager.getInstance();
        String token = manager.accessToken;
        ApiRequest request;
        if (token == null || token.isEmpty()) {
            request = new ApiRequest(manager.settingsEndpoint, "{}", ApiResponse4.class, null,
                    new SessionResponseListener(this, 2, catalogId), new ErrorResponseListener(this));
        } else {
            CatalogParams params = new CatalogParams();
            params.setCatalogId(catalogId);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            request = new ApiRequest(manager.familyEndpoint, manager.getGson().toJson(params, CatalogParams.class), DataResponse.class, headers,
                    new FontListResponseListener2(this), new ErrorResponseListener(this));
        }
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        TypedHolder2.getInstance(activity.getApplicationContext()).addRequest(request);
    }

    private void showLoading(String status) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        statusView.setText(status);
        retryButton.setVisibility(View.GONE);
    }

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
        if (statusView != null && totalCount > 0) {
            statusView.setText(getString(R.string.ob_font_download_progress, Math.min(finishedCount + 1, totalCount), totalCount, percent));
        }
    }

    /**
     * One font of the family is done, in place or failed. After the last one the family is
     * merged when all arrived, otherwise the error is shown with a retry.
     */
    public void setReady(boolean ready) {
        if (ready) {
            successCount++;
        }
        finishedCount++;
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
        if (failed && AppUtils2.isContextAlive(activity) && isAdded()) {
            showError(getString(R.string.ob_font_err_download));
        }
    }

    public void showImage() {
        if (!AppUtils2.isContextAlive(activity) || !isAdded()) {
            return;
        }
        new CallbackRouter(this, 1).onFinished();
        if (activity instanceof ObFontMainActivity) {
            ((ObFontMainActivity) activity).onFontFamilyReady(fontCatalog);
        }
        close();
    }

    private void close() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
