/*
 * Fragment that lists the user's saved designs in a RecyclerView and opens one in EditActivity for
 * re-editing. Views are bound in onCreateView, and onViewCreated wires the adapter and listeners.
 * loadData runs a LoadTask on a single-thread executor, guarded by the adapter's isLoading flag,
 * and onResume reloads once when the shared session flag is set. onAttach fills the activity
 * field, onCreate builds helpers from it, onDestroyView drops the views and adapter, and onDestroy
 * and onDetach null the remaining references.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyDesignImageListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so all instances share it. It becomes 1 after a create-own click and 2 after a
     * brand-profile click, set just before the host is told of the click.
     */
    public static int pendingAction = 0;
    public Activity activity;
    public ImageLoader imageLoader;
    public MyDesignListAdapter adapter;
    public RecyclerView recyclerView;
    public BusinessCardStore businessCardStore;
    public DatabaseUtils databaseUtils;
    public RelativeLayout emptyView;
    public CardView createOwnButton;
    public CardView brandProfileButton;
    public Gson gson;
    public BrandInfo designList;
    public BusinessCard loader;
    /**
     * Backing list handed to the adapter. A null entry at the end stands for a loading row, which
     * removeLoadingItem takes off.
     */
    public final ArrayList items = new ArrayList<>();
    public int pageIndex;
    public ImageView scrollTopButton;
    public TextView loadingText;
    /**
     * One worker thread, so load tasks run one after another; onDestroy shuts it down.
     */
    public final ExecutorService executor;

    public MyDesignImageListFragment() {
        String resourceUrl = ApiEndpoints.resourceUrl;
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Forwards the message only when the host is SollaLixMainActivity. Failures are printed, not
     * thrown.
     */
    public static void notifyActivity(MyDesignImageListFragment fragment, String message) {
        fragment.getClass();
        try {
            Activity activity = fragment.activity;
            if (activity instanceof SollaLixMainActivity) {
                SollaLixMainActivity mainActivity = (SollaLixMainActivity) activity;
                mainActivity.onFragmentMessage(message);
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * loadingText is null until onCreateView binds it, so each branch checks it first.
     */
    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            View view = this.loadingText;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            View view = this.loadingText;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops helper references so they can be collected once the fragment is destroyed or detached;
     * views are released separately in onDestroyView.
     */
    public final void clearReferences() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.imageLoader != null) {
            this.imageLoader = null;
        }
        if (this.gson != null) {
            this.gson = null;
        }
        if (this.businessCardStore != null) {
            this.businessCardStore = null;
        }
        if (this.databaseUtils != null) {
            this.databaseUtils = null;
        }
        if (this.loader != null) {
            this.loader = null;
        }
        if (this.designList != null) {
            this.designList = null;
        }
    }

    public final Gson getGson() {
        Gson gson2 = this.gson;
        if (gson2 != null) {
            return gson2;
        }
        Gson create = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        this.gson = create;
        return create;
    }

    public final void openEditor(int isOffline, int jsonId, String jsonObj, String sampleImg, float sampleWidth, float sampleHeight, int reEditId) {
        // Starts the editor only while the activity is alive and the fragment is attached;
        // otherwise the call does nothing.
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            Intent intent = new Intent(this.activity, EditActivity.class);
            intent.putExtra("oriation", 0);
            intent.putExtra("is_come_from_my_design", true);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", sampleImg);
            intent.putExtra("sample_width", sampleWidth);
            intent.putExtra("sample_height", sampleHeight);
            intent.putExtra("re_edit_id", reEditId);
            intent.putExtra("true", true);
            startActivity(intent);
        }
    }

    public final void loadData() {
        MyDesignListAdapter designAdapter = this.adapter;
        // The isLoading flag blocks a second load while one is running; before an adapter exists,
        // nothing is loaded.
        if (designAdapter != null && !designAdapter.isLoading) {
            designAdapter.isLoading = true;
            setLoadingVisible(true);
            Executor executor = this.executor;
            if (executor != null) {
                // The loading indicator is shown before the task is queued; without an executor it
                // is hidden again at once.
                executor.execute(new LoadTask(this, 0));
            } else {
                setLoadingVisible(false);
            }
        }
    }

    public final void removeLoadingItem() {
        ArrayList arrayList = this.items;
        if (arrayList != null && this.adapter != null) {
            try {
                // Only a trailing null is removed. Example: with five items and a null last, index
                // 4 is removed, the size becomes 4, and notifyItemRemoved(4) names the removed
                // position.
                if (!arrayList.isEmpty() && arrayList.get(arrayList.size() - 1) == null) {
                    try {
                        arrayList.remove(arrayList.size() - 1);
                        this.adapter.notifyItemRemoved(arrayList.size());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public final void showAlert(String title, String message) {
        try {
            DialogBuilder dialog = DialogFactory.create(title, message,
                    "Ok");
            // The single Ok button only dismisses the dialog.
            dialog.listener = (di, which) -> di.dismiss();
            // Uses baseActivity from the base class rather than the activity field, and shows
            // nothing when that activity is no longer alive or the fragment is detached.
            if (AppUtils2.isContextAlive(baseActivity) && isAdded()) {
                DialogBuilder.show(dialog, baseActivity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity field is taken from baseActivity after super.onAttach has run, not from the
        // Context passed in.
        this.activity = baseActivity;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These helpers are built from the activity field, so onAttach must have run first.
        this.imageLoader = new ImageLoader(this.activity);
        this.databaseUtils = new DatabaseUtils(this.activity);
        this.businessCardStore = new BusinessCardStore(this.activity);
        getGson();
        if (this.businessCardStore == null) {
            this.businessCardStore = new BusinessCardStore(this.activity);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_mydesign_img_list, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.listAllImgByCat);
        this.emptyView = (RelativeLayout) inflate.findViewById(R.id.emptyView);
        this.createOwnButton = (CardView) inflate.findViewById(R.id.btnCreateOwn);
        this.brandProfileButton = (CardView) inflate.findViewById(R.id.btnBrandProfile1);
        this.scrollTopButton = (ImageView) inflate.findViewById(R.id.btnBottomTop);
        this.loadingText = (TextView) inflate.findViewById(R.id.tvLoading);
        return inflate;
    }

    public final void onDestroy() {
        super.onDestroy();
        // After shutdown the executor rejects new tasks, so a later loadData would fail in
        // execute.
        this.executor.shutdown();
        clearReferences();
    }

    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            // Detaching the adapter and clearing the listeners lets the view tree be released
            // while the fragment itself stays alive.
            recyclerView2.setAdapter(null);
            this.recyclerView.removeAllViews();
            this.recyclerView = null;
        }
        View view = this.createOwnButton;
        if (view != null) {
            view.setOnClickListener(null);
            this.createOwnButton.removeAllViews();
            this.createOwnButton = null;
        }
        View view2 = this.brandProfileButton;
        if (view2 != null) {
            view2.setOnClickListener(null);
            this.brandProfileButton.removeAllViews();
            this.brandProfileButton = null;
        }
        ViewGroup viewGroup = this.emptyView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            this.emptyView = null;
        }
        MyDesignListAdapter designAdapter = this.adapter;
        if (designAdapter != null) {
            designAdapter.itemListener = null;
            this.adapter = null;
        }
        // items is cleared as well, so a recreated view starts with an empty list.
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            arrayList.clear();
        }
        if (this.loader != null) {
            this.loader = null;
        }
    }

    public void onDetach() {
        super.onDetach();
        clearReferences();
    }

    public void onResume() {
        super.onResume();
        try {
            if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
                // The shared flag is consumed here: it is reset whether or not it was set, so each
                // time it is set it triggers at most one reload.
                if (ApiEndpoints.sessionActive) {
                    ApiEndpoints.sessionActive = false;
                    loadData();
                }
                ApiEndpoints.sessionActive = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The saved brand JSON is parsed on every view creation; a null or empty string gives a
        // null designList.
        String brandJson = PrefsManager.getInstance().getBrandJson();
        this.designList = getGson().fromJson(brandJson, BrandInfo.class);
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            ArrayList arrayList = this.items;
            if (arrayList != null) {
                this.adapter = new MyDesignListAdapter(new ImageLoader(this.activity), this.activity, this.recyclerView, arrayList);
                this.recyclerView.setAdapter(this.adapter);
            } else {
                View view2 = this.emptyView;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
            }
            MyDesignListAdapter designAdapter = this.adapter;
            // The adapter gets listeners that hold this fragment, and host points back to it;
            // onDestroyView clears itemListener again.
            designAdapter.itemListener = new DelegatingHolder(this, 25);
            designAdapter.actionListener = new TypedHolder2(this, 24);
            designAdapter.host = this;
        }
        // Also runs when the context check failed; then no adapter was built and loadData returns
        // without loading.
        loadData();
        // The two buttons are used without null checks, so the layout must contain them.
        this.createOwnButton.setOnClickListener(this);
        this.brandProfileButton.setOnClickListener(this);
        ImageView imageView = this.scrollTopButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Create-own and brand profile need the host to be SollaLixMainActivity, or the cast
        // fails.
        int id = view.getId();
        // The scroll-top button jumps to the first row and hides itself; the other two buttons
        // record pendingAction and notify the host.
        if (id != R.id.btnBottomTop) {
            if (id != R.id.btnBrandProfile1) {
                if (id == R.id.btnCreateOwn) {
                    pendingAction = 1;
                    ((SollaLixMainActivity) this.activity).onCardClick();
                }
            } else {
                pendingAction = 2;
                ((SollaLixMainActivity) this.activity).onCardClick();
            }
        } else {
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.scrollToPosition(0);
                // 8 is View.GONE, so the button is hidden only when it is not hidden already.
                if (this.scrollTopButton.getVisibility() != 8) {
                    this.scrollTopButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
