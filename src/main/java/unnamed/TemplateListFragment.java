/*
 * Shows a vertical list of template categories loaded through a repository. A progress bar, a
 * loading label and an error view are switched depending on whether any categories arrived.
 * onCreate builds the repository and image loader, onCreateView binds the views, and onViewCreated
 * puts a CatalogAdapter over the shared categories list before asking for type 2 data.
 * updateTemplates replaces the list contents from a response and notifies the adapter, and
 * updateVisibility picks between the list and the error view. onDestroyView and onDestroy drop
 * view and helper references; openCategory and openEditor start the category and editor screens.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TemplateListFragment extends BaseFragment {
    public Activity activity;
    public RecyclerView recyclerView;
    public CatalogAdapter adapter;
    
    public ImageLoader store;
    public BusinessCard session;
    public Gson gson;
    /**
     * The adapter is built in onViewCreated over this same list, so filling or clearing it changes
     * what the adapter shows once it is notified.
     */
    public final ArrayList categories = new ArrayList();
    public ProgressBar progressBar;
    public StickerRepository loader;
    public RelativeLayout errorView;
    public TextView errorLabel;
    
    /**
     * Stays empty in the code here, so openCategory does nothing until something else sets it.
     */
    public String categoryName = "";
    public boolean offlineMode = false;
    
    public Handler handler;
    public DispatchRunnable refreshTask;
    
    public boolean pending;
    
    public static int instanceCount = 0;
    public TextView loadingText;

    public TemplateListFragment() {
        String str = ApiEndpoints.resourceUrl;
    }

    public final void updateTemplates(ApiResponse response, boolean z) {
        // Only a response with a non-empty templates-with-categories list replaces the current
        // data; a null or empty response keeps the old list.
        if (response != null && response.getData() != null && response.getData().getTemplatesWithCategories() != null && !response.getData().getTemplatesWithCategories().isEmpty()) {
            response.getData().getTemplatesWithCategories().size();
            response.getData().getTemplatesWithCategories().toString();
            this.categories.clear();
            this.categories.addAll(response.getData().getTemplatesWithCategories());
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            TextView textView = this.loadingText;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else if (z) {
            requestLoad(false);
        }
        // With z clear, the list or the error view is switched to match what categories now holds;
        // with z set, the views are left as they are.
        if (!z) {
            updateVisibility();
        }
    }

    public final void requestLoad(boolean z) {
        // Asks the repository for type 2 and shows the progress bar only when z is true; it then
        // installs TypedHolder2 as the repository callback.
        this.loader.loadByType(2);
        if (z) {
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        this.loader.callback = new TypedHolder2(this, 23);
    }

    public final void updateVisibility() {
        ArrayList arrayList = this.categories;
        // categories is final and set at construction, so only emptiness decides here; the views
        // change only when the error view, progress bar and list are all bound.
        if (arrayList == null || arrayList.isEmpty()) {
            RelativeLayout relativeLayout = this.errorView;
            if (relativeLayout != null && this.progressBar != null && this.recyclerView != null) {
                relativeLayout.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                // The loading label is hidden too, which leaves only the error view on screen.
                this.loadingText.setVisibility(View.GONE);
                return;
            }
            return;
        }
        RelativeLayout relativeLayout2 = this.errorView;
        if (relativeLayout2 != null && this.progressBar != null && this.recyclerView != null) {
            // With data present, only the list stays visible; loadingText is not touched here and
            // is hidden by updateTemplates instead.
            relativeLayout2.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity from the base class field baseActivity rather than from the context
        // passed in.
        this.activity = baseActivity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.loader = new StickerRepository(this.activity);
        this.gson = new Gson();
        this.store = new ImageLoader(this.activity);
        // Kept so onResume can tell whether the pro state changed while away.
        this.offlineMode = PrefsManager.getInstance().isPremium();
        this.handler = new Handler();
        this.refreshTask = new DispatchRunnable(this, 27);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.activity_main_new, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.listAllCategory1);
        this.errorView = (RelativeLayout) inflate.findViewById(R.id.errorView);
        this.errorLabel = (TextView) inflate.findViewById(R.id.labelError);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.errorProgressBar);
        this.loadingText = (TextView) inflate.findViewById(R.id.txtProgressIndicator);
        // The error text is a format string filled in with the app name.
        this.errorLabel.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the helper references the fragment built in onCreate once the fragment itself is
        // destroyed.
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.store != null) {
            this.store = null;
        }
        if (this.session != null) {
            this.session = null;
        }
        if (this.loader != null) {
            this.loader = null;
        }
        Handler handler = this.handler;
        if (handler != null && this.refreshTask != null) {
            // Removing any posted refreshTask keeps it from running after the fragment is
            // destroyed.
            handler.removeCallbacks(this.refreshTask);
            this.handler = null;
            this.refreshTask = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // The fragment outlives its view, so the list, the adapter, and the adapter's listener
            // built with this fragment are all let go here.
            recyclerView.setAdapter(null);
            this.recyclerView.removeAllViews();
            this.recyclerView = null;
        }
        CatalogAdapter catalogAdapter = this.adapter;
        if (catalogAdapter != null) {
            catalogAdapter.listener = null;
            this.adapter = null;
        }
        RelativeLayout relativeLayout = this.errorView;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(null);
            this.errorView.removeAllViews();
            this.errorView = null;
        }
        if (this.progressBar != null) {
            this.progressBar = null;
        }
        if (this.session != null) {
            this.session = null;
        }
        ArrayList arrayList = this.categories;
        if (arrayList != null) {
            // Emptying categories means the next onViewCreated starts from an empty list and loads
            // again.
            arrayList.clear();
        }
        if (this.errorLabel != null) {
            this.errorLabel = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
        getUserVisibleHint();
    }

    @Override
    public final void onResume() {
        super.onResume();
        PrefsManager.getInstance().isPremium();
        // Redraws the list only when the pro state differs from the value last seen.
        if (PrefsManager.getInstance().isPremium() != this.offlineMode) {
            this.offlineMode = PrefsManager.getInstance().isPremium();
            CatalogAdapter catalogAdapter = this.adapter;
            if (catalogAdapter != null) {
                catalogAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list is set up only while the host activity is alive and the fragment is added;
        // otherwise the RecyclerView gets no adapter.
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            // Orientation 1 is vertical, and the layout is not reversed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, 1, false);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            Activity activity = this.activity;
            ImageLoader imageLoader2 = this.store;
            ArrayList arrayList = this.categories;
            CatalogAdapter catalogAdapter = new CatalogAdapter(1);
            new ArrayList();
            catalogAdapter.parentTag = activity;
            catalogAdapter.imageLoader = imageLoader2;
            // The adapter gets the categories list itself rather than a copy, so updateTemplates
            // only has to notify it.
            catalogAdapter.items = arrayList;
            this.adapter = catalogAdapter;
            this.recyclerView.setAdapter(catalogAdapter);
            // With a null response and z true, updateTemplates skips the data branch, calls
            // requestLoad(false), and does not call updateVisibility.
            updateTemplates(null, true);
            this.adapter.listener = new TypedHolder(this, 18);
        }
        // Runs outside the guard, so it relies on errorView having been found in onCreateView.
        this.errorView.setOnClickListener(new RetryClickListener(this, 13));
        // Requests a load here as well, without the progress bar; when the guard passed, two type
        // 2 loads have now been started.
        requestLoad(false);
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }

    public final void openCategory() {
        // Needs a live activity, an attached fragment and a non-empty categoryName; otherwise the
        // call is ignored.
        if (AppUtils2.isContextAlive(this.activity) && isAdded() && this.categoryName.length() > 0) {
            Intent intent = new Intent(this.activity, (Class<?>) BusinessCardMainActivity.class);
            intent.putExtra("category_name", this.categoryName);
            startActivity(intent);
        }
    }

    /**
     * isOffline goes out as the "is_offline" extra and reEditId as "re_edit_id". Orientation is
     * always sent as 0.
     */
    public final void openEditor(int isOffline, int jsonId, String jsonObj, String sampleImg, float sampleWidth, float sampleHeight, int reEditId) {
        // Ignored while the activity is gone or the fragment is detached, because startActivity
        // needs the fragment to be attached to a host.
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            Intent intent = new Intent(this.activity, (Class<?>) EditActivity.class);
            intent.putExtra("oriation", 0);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", sampleImg);
            intent.putExtra("sample_width", sampleWidth);
            intent.putExtra("sample_height", sampleHeight);
            intent.putExtra("re_edit_id", reEditId);
            startActivity(intent);
        }
    }
}
