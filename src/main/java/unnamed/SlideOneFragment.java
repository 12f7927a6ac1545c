/*
 * Inflates the shared guide slide layout and sets the customising step as its title and body text,
 * the same way as the other three slides.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;

/** A user guide slide: Make it yours */
public class SlideOneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the returned view is added by the container.
        View view = inflater.inflate(R.layout.fragment_guide_slide, container, false);
        ((TextView) view.findViewById(R.id.txtSlideTitle)).setText("Make it yours");
        ((TextView) view.findViewById(R.id.txtSlideText)).setText("Change the texts, fonts, colours, images and background of every part of the design.");
        return view;
    }
}
