/*
 * Turns taps on the tool buttons into eraserFragment.toolMode values. Slider moves become setSize
 * and setOffset calls, passing false while dragging and true once the finger lifts. showSizeValue
 * keeps the size slider's label and position in step with the mode: auto mode shows the colour
 * threshold, and the other modes show the brush size less 20. The click and slider handlers return
 * early while eraserFragment is null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;

/**
 * The eraser's tool bar under the image: erase (1), restore (2), zoom (3, the image only moves),
 * auto erase by colour (4) and lasso (7); a slider for the brush size (the colour threshold for
 * auto), one for the brush offset; and "reset all" after a confirmation.
 */
public class EraserToolViewHolder extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Set from outside; if it is still null in onCreateView, the sliders keep their layout
     * defaults.
     */
    public EraserFragment eraserFragment;
    public View.OnTouchListener listener;
    /**
     * Kept from onAttach for showing the reset dialog.
     */
    public Context context;
    public ImageView resetIcon;
    public TextView resetLabel;
    public SeekBar sizeBar;
    public SeekBar offsetBar;
    public TextView sizeLabel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eraser_tools_fragment, container, false);
        resetIcon = view.findViewById(R.id.imgEraserReset);
        resetLabel = view.findViewById(R.id.txtEraserReset);
        sizeBar = view.findViewById(R.id.seekEraserSize);
        offsetBar = view.findViewById(R.id.seekEraserOffset);
        sizeLabel = view.findViewById(R.id.txtEraserSize);
        for (int id : new int[]{R.id.btnEraserErase, R.id.btnEraserRestore, R.id.btnEraserZoom, R.id.btnEraserAuto, R.id.btnEraserLasso, R.id.btnEraserReset}) {
            view.findViewById(id).setOnClickListener(this);
        }
        sizeBar.setOnSeekBarChangeListener(this);
        offsetBar.setOnSeekBarChangeListener(this);
        if (eraserFragment != null) {
            // The offset slider holds the offset value itself, unlike the size slider.
            offsetBar.setProgress(eraserFragment.brushOffset);
            showSizeValue();
        }
        return view;
    }

    private void showSizeValue() {
        boolean auto = eraserFragment.toolMode == 4;
        sizeLabel.setText(auto ? "Threshold" : "Size");
        // The size slider is offset by 20, and the cast drops any fraction: a brush size of 45.7
        // shows as 25.
        sizeBar.setProgress(auto ? eraserFragment.autoThreshold : (int) (eraserFragment.brushSize - 20F));
    }

    @Override
    public void onClick(View v) {
        if (eraserFragment == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnEraserReset) {
            // The label is tinted at once, and the InvalidationTask of kind 4 is posted to run 300
            // ms later.
            resetLabel.setTextColor(0xFF1565C0);
            new Handler(Looper.getMainLooper()).postDelayed(new InvalidationTask(this, 4), 300L);
            DialogBuilder dialog = DialogFactory.create("Reset", "Undo every change made to this image?", "Yes", "No");
            // The dialog's answer comes back through TypedHolder kind 0; nothing is reset in this
            // method itself.
            dialog.listener = new TypedHolder(this, 0);
            DialogBuilder.show(dialog, context);
            return;
        }
        // Any id not listed, the erase button among them, gives mode 1.
        eraserFragment.toolMode = id == R.id.btnEraserRestore ? 2 : id == R.id.btnEraserZoom ? 3 : id == R.id.btnEraserAuto ? 4 : id == R.id.btnEraserLasso ? 7 : 1;
        showSizeValue();
        // Restore shows the original under a tint; leaving it takes the tint away.
        eraserFragment.redrawAll(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (eraserFragment == null || !fromUser) {
            return;
        }
        if (seekBar == offsetBar) {
            eraserFragment.setOffset(progress, false);
        } else if (eraserFragment.toolMode != 4) {
            eraserFragment.setSize(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // Values are kept when the finger lifts; a new threshold re-runs the auto erase only then.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (eraserFragment == null) {
            return;
        }
        if (seekBar == offsetBar) {
            eraserFragment.setOffset(seekBar.getProgress(), true);
        } else {
            // This branch runs in every mode, so in auto mode setSize receives the threshold
            // slider value.
            eraserFragment.setSize(seekBar.getProgress(), true);
        }
    }
}
