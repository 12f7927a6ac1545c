/*
 * Inflates the guide slide layout and writes this slide's title and body into its two text views;
 * the other guide slides share this layout and differ only in these two strings.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;

/** A user guide slide: Save and share */
public class SlideFourFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_guide_slide, container, false);
        ((TextView) view.findViewById(R.id.txtSlideTitle)).setText("Save and share");
        ((TextView) view.findViewById(R.id.txtSlideText)).setText("Save the design as an image, print it or share it; unfinished designs wait in My Design.");
        return view;
    }
}
