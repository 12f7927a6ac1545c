/*
 * Inflates the photo options layout and wires its three buttons. Capture passes 0 and choose
 * passes 1 to an OptionListener of kind 2 built on the editor; cancel hides the editor's text
 * fragment. While editorCallback is null, every button does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/** The photo tab: take a photo or pick one from the gallery for the design's image sticker. */
public final class ThemeFragment extends BaseFragment {
    public EditorCallback editorCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_options_fragment, container, false);
        view.findViewById(R.id.btnCapture).setOnClickListener(v -> choose(0));
        view.findViewById(R.id.btnChoose).setOnClickListener(v -> choose(1));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (editorCallback != null) ((EditorFragment) editorCallback).hideTextFragment();
        });
        return view;
    }

    /**
     * Builds a new OptionListener on each click and passes a null view, so only the which value (0
     * capture, 1 gallery) decides the action.
     */
    private void choose(int which) {
        if (editorCallback != null) {
            new OptionListener((EditorFragment) editorCallback, 2).onButtonClicked(null, which);
        }
    }
}
