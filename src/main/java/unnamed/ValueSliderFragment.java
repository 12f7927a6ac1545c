/*
 * A settings page for a single whole number held in a seek bar flanked by one-step left and right
 * buttons, with a cancel button that pops the back stack. Subclasses supply the argument key, the
 * upper bound, the current value of the selection and how a value is applied to the editor. The
 * starting value comes from the arguments when the key is present and from currentValue()
 * otherwise; refresh() re-reads currentValue(). Every user change, from a drag or a button, passes
 * through change(), which clamps it, shows it and hands it to the editor.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/**
 * A text tool page with one value: a slider with one-step buttons on either side. The value
 * starts from the fragment's argument, later refreshes read the selected text's style.
 */
public abstract class ValueSliderFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * When null, changes still move the slider and label but reach no editor; when set, change()
     * casts it to EditorFragment.
     */
    public EditorCallback listener;
    public SeekBar seekBar;
    public TextView valueText;

    /**
     * The key change() never reads; onCreateView looks it up once for the starting value.
     */
    abstract String argumentKey();

    /**
     * Upper bound both for the slider and for the clamp in change(), so apply() only receives
     * values in 0..maxValue().
     */
    abstract int maxValue();

    /** The value of the selected text, as kept in ColorSelection. */
    abstract float currentValue();

    abstract void apply(EditorFragment editor, int value);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stroke_size_fragment, container, false);
        seekBar = view.findViewById(R.id.sbControl);
        valueText = view.findViewById(R.id.txtValue);
        // Set before show() because SeekBar clamps setProgress to its current max, so a starting
        // value above the default max would otherwise be cut.
        seekBar.setMax(maxValue());
        Bundle args = getArguments();
        // A float argument is read directly; an int argument makes getFloat miss its type and fall
        // back to the getInt default. For example, 12.6f rounds to 13 and an int 7 gives 7.
        show(Math.round(args != null && args.containsKey(argumentKey()) ? args.getFloat(argumentKey(), args.getInt(argumentKey(), 0)) : currentValue()));
        // Registered after the first show(), and the setProgress calls in show() report fromUser
        // false anyway, so showing a value never calls apply().
        seekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.btnControlLeft).setOnClickListener(this);
        view.findViewById(R.id.btnControlRight).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        return view;
    }

    private void show(int value) {
        seekBar.setProgress(value);
        valueText.setText(String.valueOf(value));
    }

    /**
     * Safe to call before onCreateView: until the views exist it does nothing.
     */
    public final void refresh() {
        if (seekBar != null) {
            show(Math.round(currentValue()));
        }
    }

    private void change(int value) {
        // Example with maxValue() 50: the right button at 50 asks for 51 and gets 50, and the left
        // button at 0 asks for -1 and gets 0. apply() still runs with the unchanged value.
        int clamped = Math.max(0, Math.min(maxValue(), value));
        show(clamped);
        if (listener != null) {
            apply((EditorFragment) listener, clamped);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnControlLeft) {
            change(seekBar.getProgress() - 1);
        } else if (id == R.id.btnControlRight) {
            change(seekBar.getProgress() + 1);
        } else if (id == R.id.btnCancel && getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only touches by the user go through change(); values set by show() are ignored here.
        if (fromUser) {
            change(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
