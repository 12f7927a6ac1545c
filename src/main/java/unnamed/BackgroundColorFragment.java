/*
 * Shows a scrollable list of preset colors read from the colors.json asset and highlights the one
 * equal to the shared ColorSelection.selectedColor. onCreateView looks up the views. onViewCreated
 * fills the colors list, builds a ColorAdapter over it, attaches the adapter to the RecyclerView
 * and calls scrollToSelectedColor to select and scroll to the match. The cancel button and the
 * brand color row are looked up and wired only when the device is not in portrait, so in portrait
 * those fields stay null. onDestroyView drops the adapter and view references, and
 * scrollToSelectedColor returns early while they are null.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundColorFragment extends BaseFragment implements View.OnClickListener {
    public Activity activity;
    public ColorAdapter adapter;
    public ImageView cancelButton;
    public EditorCallback callback;

    public CardView colorCard;

    public ImageView colorPickerButton;
    /**
     * Filled in onViewCreated and handed to the adapter as this same list instance, so the adapter
     * reads whatever the list holds.
     */
    public final ArrayList<Integer> colors = new ArrayList<>();

    public RecyclerView recyclerView;

    public LinearLayout brandColorLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copies the activity kept by BaseFragment; onViewCreated uses it as the context for asset
        // loading, color lookup and the layout manager.
        this.activity = this.baseActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel pops the top back-stack entry, but only when there is one. The picker button
        // forwards to the callback, which must be an EditorFragment or the cast throws. Any other
        // id is ignored.
        if (id != R.id.btnCancel) {
            if (id == R.id.btnColorPicker) {
                EditorCallback editorCallback = this.callback;
                if (editorCallback != null) {
                    ((EditorFragment) editorCallback).showColorPicker(4);
                }
            }
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("color");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.background_color_fragment, viewGroup, false);
        this.recyclerView = (RecyclerView) viewInflate.findViewById(R.id.listAllFont);
        this.colorPickerButton = (ImageView) viewInflate.findViewById(R.id.btnColorPicker);
        this.colorCard = (CardView) viewInflate.findViewById(R.id.layColor);
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so these views are looked up only
        // in other orientations; onViewCreated repeats the same check before touching them.
        if (getResources().getConfiguration().orientation != 1) {
            this.cancelButton = (ImageView) viewInflate.findViewById(R.id.btnCancel);
            LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.btnbrandColorLay);
            this.brandColorLayout = linearLayout;
            linearLayout.setVisibility(View.GONE);
        }
        return viewInflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling these fields lets the destroyed view hierarchy be
        // released; scrollToSelectedColor reads a null recyclerView or adapter as "no view" and
        // returns.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        View view = this.cancelButton;
        if (view != null) {
            view.setOnClickListener(null);
            this.cancelButton = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        new Gson().fromJson(PrefsManager.getInstance().getBrandJson(), BrandInfo.class);
        if (getResources().getConfiguration().orientation != 1) {
            this.cancelButton.setOnClickListener(this);
            this.brandColorLayout.setVisibility(View.GONE);
        }
        this.colorPickerButton.setOnClickListener(this);
        ArrayList<Integer> arrayList = this.colors;
        // Cleared first so that a recreated view does not append a second copy of the palette.
        arrayList.clear();
        try {
            // Expects an object with a "colors" array whose items each hold an "rgb" string that
            // Color.parseColor accepts, for example "#FF0000" for opaque red. Any failure,
            // including one bad string, is caught and printed. Colors parsed before it stay in the
            // list, so the palette can end up partial or empty.
            JSONArray jSONArray = new JSONObject(AssetUtils.loadAssetText(this.activity, "colors.json")).getJSONArray("colors");
            if (jSONArray != null) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(Integer.valueOf(Color.parseColor(jSONArray.getJSONObject(i).getString("rgb"))));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Activity activity = this.activity;
        this.adapter = new ColorAdapter(arrayList, new CallbackDispatcher2(this, 23), ContextColors.getColor(activity, android.R.color.transparent), ContextColors.getColor(this.activity, R.color.color_dark));
        this.adapter.setSelectedColor(ColorSelection.selectedColor);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        // In portrait the list scrolls horizontally (0); in other orientations it scrolls
        // vertically (1).
        if (this.activity.getResources().getConfiguration().orientation == 1) {
            linearLayoutManager.setOrientation(0);
        } else {
            linearLayoutManager.setOrientation(1);
        }
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        scrollToSelectedColor();
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // Rescrolls to the selection each time the fragment becomes visible; exceptions are
        // printed instead of propagated.
        if (isUserVisible) {
            try {
                scrollToSelectedColor();
            } catch (Throwable th) {
                try {
                    th.printStackTrace();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        }
    }

    public void scrollToSelectedColor() {
        ArrayList<Integer> arrayList = this.colors;
        // Does a linear search for the first entry equal to ColorSelection.selectedColor. With
        // colors [red, green, blue] and green selected, position 1 is selected and scrolled to.
        // When nothing matches, the adapter gets -2 and the list scrolls to the top.
        if (arrayList == null || this.adapter == null || this.recyclerView == null) {
            return;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) != null) {
                int selected = ColorSelection.selectedColor;
                int iIntValue = arrayList.get(i).intValue();
                if (selected == iIntValue) {
                    this.adapter.setSelectedColor(ColorSelection.selectedColor);
                    this.recyclerView.scrollToPosition(i);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        arrayList.size();
        this.adapter.setSelectedColor(-2);
        this.recyclerView.scrollToPosition(0);
        this.adapter.notifyDataSetChanged();
    }
}
