package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/** The crop page of the sticker tab: crops the selected sticker's image (its path is the argument). */
public final class ColorOption extends BaseFragment {
    public EditorCallback editorCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_crop_fragment, container, false);
        view.findViewById(R.id.btnCrop).setOnClickListener(v -> {
            if (editorCallback != null) {
                ((EditorFragment) editorCallback).cropSelectedImage();
            }
        });
        return view;
    }
}
