/*
 * Fragment showing a horizontal row of colors read from a bundled JSON asset, plus two cards that
 * open a canvas or solid color picker through the host activity. The list keeps a null entry at
 * index 0 and may later hold one extra color at index 1, for a selected color that is not in the
 * asset list. selectCurrentColor keeps the adapter's selection and scroll position in step with
 * the shared ObCShapeMainActivity.selectedColor; it runs after the view is created and whenever
 * the fragment becomes visible. Views and the adapter are dropped in onDestroyView, and the list
 * in onDestroy or onDetach.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorPickerFragment extends Fragment implements View.OnClickListener {
    public Activity activity;
    public ShapeCropColorAdapter adapter;
    /**
     * Cast to ObCShapeMainActivity at each use, so whatever is stored here must be that activity.
     */
    public ColorPickerHost listener;
    public ArrayList<Integer> colorList = new ArrayList<>();
    public RecyclerView colorRecycler;
    /**
     * List size after the asset colors load, null slot included; a larger size means a custom
     * color sits at index 1.
     */
    public int initialColorCount;
    public View staticOptionsView;

    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onViewCreated needs an activity to read the asset and to build the adapter.
        this.activity = (Activity) context;
    }

    public void onClick(View v) {
        int i = R.id.cardCanvasColorPicker;
        int id = v.getId();
        if (id == i) {
            DebugLog.logEvent("canvas_colorpicker", "cropshape_menu_background_color");
            // The picker opens in mode 1 for premium users, or for non-premium users not on trial;
            // a trial user without premium gets nothing.
            if (!ImageCropManager.getInstance().isPremium) {
                if (!ImageCropManager.getInstance().isTrial && this.listener != null) {
                    ((ObCShapeMainActivity) this.listener).openColorPicker(1);
                }
            } else if (ImageCropManager.getInstance().isPremium && this.listener != null) {
                ((ObCShapeMainActivity) this.listener).openColorPicker(1);
            }
        } else if (id == R.id.cardColorPicker) {
            Log.println(4, "cB", "onClick: cardColorPicker ");
            DebugLog.logEvent("solid_colorpicker", "cropshape_menu_background_color");
            // Same gate as the canvas card, but opening the picker in mode 2.
            if (!ImageCropManager.getInstance().isPremium) {
                if (!ImageCropManager.getInstance().isTrial && this.listener != null) {
                    ((ObCShapeMainActivity) this.listener).openColorPicker(2);
                }
            } else if (ImageCropManager.getInstance().isPremium && this.listener != null) {
                ((ObCShapeMainActivity) this.listener).openColorPicker(2);
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_background, container, false);
        this.colorRecycler = (RecyclerView) view.findViewById(R.id.listAllColor);
        View findViewById = view.findViewById(R.id.layStaticOption);
        this.staticOptionsView = findViewById;
        // When the static options row exists, it is always hidden.
        if (findViewById != null) {
            ImageCropManager.getInstance();
            this.staticOptionsView.setVisibility(View.GONE);
        }
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.colorList != null) {
            this.colorList.clear();
            this.colorList = null;
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (this.colorRecycler != null) {
            // The adapter is detached before the recycler reference is dropped, so the recycler no
            // longer points at it.
            this.colorRecycler.setAdapter(null);
            this.colorRecycler = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
        if (this.staticOptionsView != null) {
            this.staticOptionsView = null;
        }
    }

    public void onDetach() {
        super.onDetach();
        // The null check makes the second of onDestroy and onDetach a no-op, because the first one
        // already nulled the list.
        if (this.colorList != null) {
            this.colorList.clear();
            this.colorList = null;
        }
    }

    public void onResume() {
        super.onResume();
        ImageCropManager.getInstance();
        // Only premium users trigger a full rebind on resume.
        if (ImageCropManager.getInstance().isPremium && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.println(4, "cB", "populateColorAdapter: ");
        this.colorList.clear();
        // Index 0 is a null slot ahead of the asset colors; selectCurrentColor scrolls to it for a
        // null selection or the value 9999.
        this.colorList.add(null);
        try {
            JSONArray colors = new JSONObject(AssetUtils.readAsset(this.activity, "obColorPickerColors.json")).getJSONArray("colors");
            for (int i = 0; i < colors.length(); i++) {
                // Each entry's rgb string is normalized, uppercased and parsed into an ARGB int.
                this.colorList.add(Integer.valueOf(Color.parseColor(AppUtils2.normalizeHexColor(colors.getJSONObject(i).getString("rgb")).toUpperCase())));
            }
            // Set only if the whole asset parses; on failure it keeps its previous value, and the
            // list holds whatever colors were added before the error.
            this.initialColorCount = this.colorList.size();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The adapter is built only for a ready activity. The recycler gets it only if the view
        // was found, and then it starts with selectedColor marked.
        if (AppUtils2.isContextReady(this.activity)) {
            this.adapter = new ShapeCropColorAdapter(this.activity, this.colorList, this.listener);
            if (this.colorRecycler != null) {
                this.adapter.setSelectedColor(ObCShapeMainActivity.selectedColor);
                this.colorRecycler.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
                this.colorRecycler.setAdapter(this.adapter);
            }
        }
        // Runs even if the adapter was not built; it then does nothing, because it needs both the
        // adapter and the recycler.
        selectCurrentColor();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible resyncs the selection; becoming hidden notifies the host activity.
        if (isVisibleToUser) {
            selectCurrentColor();
        } else if (this.listener != null) {
            ((ObCShapeMainActivity) this.listener).onColorTabHidden();
        }
    }

    public void selectCurrentColor() {
        if (this.colorList != null && this.adapter != null && this.colorRecycler != null) {
            if (ObCShapeMainActivity.selectedColor != null) {
                int i = 0;
                // A value of 9999 skips the search: it is passed to the adapter as is, and the
                // list scrolls to index 0.
                if (ObCShapeMainActivity.selectedColor.intValue() != 9999) {
                    while (true) {
                        if (i >= this.colorList.size()) {
                            break;
                        } else if (ObCShapeMainActivity.selectedColor.equals(this.colorList.get(i))) {
                            this.adapter.setSelectedColor(ObCShapeMainActivity.selectedColor);
                            this.colorRecycler.scrollToPosition(i);
                            this.adapter.notifyDataSetChanged();
                            return;
                        } else {
                            i++;
                        }
                    }
                    // Not found, and a custom color already sits at index 1: it is replaced, so
                    // the list never grows by more than one. With 21 asset colors plus null,
                    // initialColorCount is 22, and a list of 23 stays at 23.
                    if (this.colorList.size() > this.initialColorCount) {
                        this.colorList.remove(1);
                        this.colorList.add(1, ObCShapeMainActivity.selectedColor);
                        this.adapter.setSelectedColor(ObCShapeMainActivity.selectedColor);
                        this.colorRecycler.scrollToPosition(1);
                        this.adapter.notifyDataSetChanged();
                    } else if (this.colorList.size() == this.initialColorCount) {
                        this.colorList.add(1, ObCShapeMainActivity.selectedColor);
                        this.adapter.setSelectedColor(ObCShapeMainActivity.selectedColor);
                        this.colorRecycler.scrollToPosition(1);
                        this.adapter.notifyDataSetChanged();
                    }
                } else {
                    this.adapter.setSelectedColor(ObCShapeMainActivity.selectedColor);
                    this.colorRecycler.scrollToPosition(0);
                    this.adapter.notifyDataSetChanged();
                }
            } else {
                Log.println(4, "cB", "addCustomGradientInList: Else ");
                // No selection: the custom color is removed if there is one, and the list scrolls
                // back to the null slot.
                if (this.colorList.size() > this.initialColorCount) {
                    this.colorList.remove(1);
                }
                this.colorRecycler.scrollToPosition(0);
                this.adapter.setSelectedColor(null);
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
