/*
 * Fills the shared guide slide layout with the brand profile step: one title and one body string
 * set on its two text views.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;

/** A user guide slide: Add your brand */
public class SlideThreeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as for every guide slide; the container adds the view.
        View view = inflater.inflate(R.layout.fragment_guide_slide, container, false);
        ((TextView) view.findViewById(R.id.txtSlideTitle)).setText("Add your brand");
        ((TextView) view.findViewById(R.id.txtSlideText)).setText("Save your logo, name and contact details once in the brand profile and add them to any design.");
        return view;
    }
}
