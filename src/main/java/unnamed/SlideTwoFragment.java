/*
 * Builds the first guide step from the shared slide layout, setting only its title and body text,
 * as the other three slides do.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;

/** A user guide slide: Pick a design */
public class SlideTwoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the container adds the returned view.
        View view = inflater.inflate(R.layout.fragment_guide_slide, container, false);
        ((TextView) view.findViewById(R.id.txtSlideTitle)).setText("Pick a design");
        ((TextView) view.findViewById(R.id.txtSlideText)).setText("Start from a bundle or a template of the home screen, or from a blank page of any size.");
        return view;
    }
}
