package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/** The "Off" page of the stroke tab: while it is the page on screen, the selected text has no stroke. */
public final class StrokeOffFragment extends BaseFragment {
    public EditorCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stroke_off_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            ((EditorFragment) listener).setStrokeEnabled(false);
        }
    }
}
