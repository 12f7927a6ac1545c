/*
 * Turns the user's saved designs into a two-column grid of preview image paths and reports the
 * picked path to the host. onViewCreated attaches the adapter, loads the first page and adds a
 * scroll listener that asks for more near the end. loadNextPage reads rows from BusinessCardStore,
 * keeps only designs with a preview, and appends them to items, the list the adapter was built
 * with. It also schedules another load while the list cannot scroll yet. The three ad callbacks
 * hand imagePath to applyImagePath, so it must be set before an ad flow finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.sollalix.business.flyers.R;

import java.util.ArrayList;

/**
 * Picker of the user's saved designs, newest first, ten at a time as the list scrolls. The tapped
 * design's preview image goes back to the editor (after an interstitial unless premium).
 */
public class MyDesignFragment extends Fragment implements AdCallback {
    public Activity activity;
    public Context context;
    /**
     * Defaults to 1 and is replaced in onCreate by the "oriation" argument; it is forwarded
     * unchanged to MyArtFragment.returnImage.
     */
    public int orientation = 1;
    /**
     * Only read here, by the ad callbacks, so whoever starts the ad flow has to set it first.
     */
    public String imagePath;
    public Gson gson;
    public BusinessCardStore businessCardStore;
    /**
     * Given to the adapter at construction; loadNextPage only appends to it and reports each
     * appended range to the adapter.
     */
    public final ArrayList<String> items = new ArrayList<>();
    public ImagePickAdapter adapter;
    public RecyclerView listView;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * Rows read so far; the next page starts here. Stays put once a page comes back short.
     */
    public int loadedRows = 0;
    public boolean allLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orientation = args.getInt("oriation", 1);
        }
        // Uses the activity stored in onAttach, which the Fragment lifecycle runs before onCreate.
        businessCardStore = new BusinessCardStore(activity);
    }

    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_art, container, false);
        listView = view.findViewById(R.id.listMyArt);
        emptyView = view.findViewById(R.id.txtEmptyMyArt);
        progressBar = view.findViewById(R.id.progressMyArt);
        TextView title = view.findViewById(R.id.txtMyArtTitle);
        title.setText("My Design");
        emptyView.setText("No saved designs yet.");
        ImageView btnCancel = view.findViewById(R.id.btnCancel);
        // Finishes the whole host activity, not just this fragment.
        btnCancel.setOnClickListener(v -> {
            if (AppUtils2.isContextAlive(activity)) {
                activity.finish();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        listView.setLayoutManager(layoutManager);
        adapter = new ImagePickAdapter(items, new CallbackRouter(this, 1), false);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. With 10 items, a last visible position of 8 or more
                // triggers a load.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= items.size() - 2) {
                    loadNextPage();
                }
            }
        });
        // Runs after the adapter is attached, so the first notifyItemRangeInserted reaches it.
        loadNextPage();
    }

    // Designs without a preview image can't be inserted and are left out
    public final void loadNextPage() {
        if (allLoaded || businessCardStore == null) {
            return;
        }
        // loadedRows advances by the raw row count, including dropped rows, so the next offset
        // stays aligned with the store. For example, 10 rows with 3 lacking a preview give
        // loadedRows +10 and items +7.
        ArrayList page = businessCardStore.loadRecentPage(loadedRows);
        loadedRows += page.size();
        // A full page of exactly 10 at the true end takes one more call that returns 0 rows before
        // this is set.
        if (page.size() < 10) {
            allLoaded = true;
        }
        int start = items.size();
        for (Object row : page) {
            BusinessCard card = (BusinessCard) row;
            if (card.getSampleImg() != null && !card.getSampleImg().isEmpty()) {
                items.add(card.getSampleImg());
            }
        }
        if (adapter != null) {
            // The count may be 0 when every row in the page was filtered out.
            adapter.notifyItemRangeInserted(start, items.size() - start);
        }
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // A page that does not fill the list (a tall screen) leaves nothing to scroll: the next one follows.
        if (!allLoaded && listView != null) {
            // Posted so the check runs after layout and canScrollVertically(1) sees the newly
            // added rows.
            listView.post(() -> {
                if (listView != null && !listView.canScrollVertically(1)) {
                    loadNextPage();
                }
            });
        }
    }

    // Hands the design's image back to the host, which relays it to the editor
    public final void applyImagePath(String path) {
        MyArtFragment.returnImage(activity, orientation, path);
    }

    /**
     * Whether the ad is skipped, closed or fails to load, the same imagePath is handed back, so
     * the pick still goes through.
     */
    public void notLoadedYetGoAhead() {
        applyImagePath(imagePath);
    }

    public void onAdClosed() {
        applyImagePath(imagePath);
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        applyImagePath(imagePath);
    }

    /**
     * progressBar is null until onCreateView has run, hence the check.
     */
    public void showProgressDialog() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressDialog() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
