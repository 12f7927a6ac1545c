/*
 * Three-button page that sets the text stroke's style through EditorFragment.setStrokeMode and
 * dims the buttons that are not selected. refreshView reads the style flags in ColorSelection, so
 * after each click the marks follow whatever state the editor stored.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/** The stroke style page: line, dash or dots for the selected text; the current one is marked. */
public final class StrokeStyleFragment extends BaseFragment implements View.OnClickListener {
    public EditorCallback listener;
    /**
     * Null until onCreateView, which is why refreshView checks lineButton before touching them.
     */
    public View lineButton, dashButton, dotsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stroke_style_fragment, container, false);
        lineButton = view.findViewById(R.id.btnStrokeLine);
        dashButton = view.findViewById(R.id.btnStrokeDash);
        dotsButton = view.findViewById(R.id.btnStrokeDots);
        for (View button : new View[]{lineButton, dashButton, dotsButton}) {
            button.setOnClickListener(this);
        }
        refreshView();
        return view;
    }

    public final void refreshView() {
        // Calls made before the view exists are ignored; onCreateView calls refreshView itself
        // once the buttons are found.
        if (lineButton == null) return;
        // A flag equal to 1 shows its button at full alpha; any other value dims it to 0.4.
        lineButton.setAlpha(ColorSelection.strokeLine == 1 ? 1f : 0.4f);
        dashButton.setAlpha(ColorSelection.strokeDash == 1 ? 1f : 0.4f);
        dotsButton.setAlpha(ColorSelection.strokeDots == 1 ? 1f : 0.4f);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) return;
        // Line maps to mode 1 and dash to 2; any other clicked id, which here is the dots button,
        // maps to 3.
        int id = view.getId();
        ((EditorFragment) listener).setStrokeMode(id == R.id.btnStrokeLine ? 1 : id == R.id.btnStrokeDash ? 2 : 3);
        refreshView();
    }
}
