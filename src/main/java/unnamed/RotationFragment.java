/*
 * Rotates the current sticker of the host's ObCShapeStickerView. The seek bar sets an absolute
 * angle, and the two buttons turn the sticker by 0.1 degrees per step. The host must be an
 * ObCShapeMainActivity, because every rotation casts it to reach stickerView. Seek bar progress
 * 360 is the zero-angle midpoint, and the label shows (progress - 360) / 2. A button press rotates
 * once and schedules repeatRunnable; release or cancel unschedules it and logs an analytics event
 * chosen by pressDirection.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

public class RotationFragment extends Fragment implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public SeekBar rotateSeekBar;
    public MaterialButton clockwiseButton, antiClockwiseButton;
    public TextView angleValue;

    public ColorPickerHost host;

    /**
     * Milliseconds between a button press and the first run of repeatRunnable.
     */
    public final int holdDelay;
    public final int clockwiseDirection = 1;
    public Handler repeatHandler;

    public InvalidationTask repeatRunnable;
    /**
     * 1 for the clockwise button, 0 for the anticlockwise button, -1 when neither button is held.
     * onStopTrackingTouch reads it to pick the event name.
     */
    public int pressDirection;

    public RotationFragment() {
        holdDelay = 200;
        pressDirection = -1;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.ob_cs_rotate_ui_control_fragment, viewGroup, false);

        try {
            antiClockwiseButton = v.findViewById(R.id.btnAntiClockWiseRotate);
            clockwiseButton = v.findViewById(R.id.btnClockWiseRotate);
            angleValue = v.findViewById(R.id.txtValue);

            rotateSeekBar = v.findViewById(R.id.uiControl);
            if (rotateSeekBar != null) {
                // 360 is the midpoint that the label code reads as 0 degrees.
                rotateSeekBar.setProgress(360);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return v;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (antiClockwiseButton != null) {
            antiClockwiseButton.setOnTouchListener(this);
        }
        if (clockwiseButton != null) {
            clockwiseButton.setOnTouchListener(this);
        }

        if (AppUtils2.isContextUsable(getActivity()) && rotateSeekBar != null) {
            rotateSeekBar.setOnSeekBarChangeListener(this);
            rotateSeekBar.setThumb(ContextColors.getDrawable(getActivity(), R.drawable.ob_cs_ic_bkg_op_thumb));
        }
        if (angleValue != null) {
            angleValue.setText(String.valueOf(0));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (rotateSeekBar != null) {
            rotateSeekBar = null;
        }
        if (clockwiseButton != null) {
            clockwiseButton = null;
        }
        if (antiClockwiseButton != null) {
            antiClockwiseButton = null;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && host != null) {
            // The halved progress (0..360) maps to a sticker angle between -180 and 180
            float displayAngle = (float) Math.round(((float) seekBar.getProgress()) / 2.0f);
            float angle = 180.0f;
            if (displayAngle >= 181.0f && displayAngle <= 359.0f) {
                angle = Math.abs(180.0f - displayAngle);
            } else if (displayAngle >= 1.0f && displayAngle <= 179.0f) {
                angle = 0.0f - (180.0f - displayAngle);
            } else if (displayAngle == 0.0f) {
                angle = -180.0f;
            } else if (displayAngle != 360.0f) {
                angle = 0.0f;
            }
            ObCShapeStickerView stickerView = ((ObCShapeMainActivity) host).stickerView;
            if (stickerView != null) {
                stickerView.getStickerCenter();
                if (!stickerView.isLocked() && stickerView.currentSticker != null) {
                    Matrix tempMatrix = stickerView.workingMatrix;
                    tempMatrix.set(stickerView.currentSticker.matrix);
                    float previousAngle = stickerView.currentSticker.getRotationDegrees(stickerView.currentSticker.matrix);
                    // Rotating by the difference from the current angle, about the sticker's pivot
                    // point, makes the seek bar set an absolute angle rather than add to it.
                    tempMatrix.postRotate(angle - previousAngle, stickerView.pivotPoint.x, stickerView.pivotPoint.y);
                    stickerView.currentSticker.setMatrix(tempMatrix);
                    stickerView.isTransformed = true;
                    stickerView.invalidate();
                }
            }
            if (angleValue != null) {
                angleValue.setText(String.valueOf((seekBar.getProgress() - 360) / 2));
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ImageCropManager appSettings;
        // After a button press, the button event is logged and pressDirection goes back to -1. A
        // plain seek bar drag leaves it at -1 and logs seekbar_use.
        if (pressDirection == clockwiseDirection) {
            appSettings = ImageCropManager.getInstance();
            DebugLog.logEvent("btn_rotation_clockwise", "cropshape_menu_adjustment_rotate");
            pressDirection = -1;
        } else if (pressDirection == 0) {
            appSettings = ImageCropManager.getInstance();
            DebugLog.logEvent("btn_rotation_anti_clockwise", "cropshape_menu_adjustment_rotate");
            pressDirection = -1;
        } else {
            appSettings = ImageCropManager.getInstance();
            DebugLog.logEvent("seekbar_use", "cropshape_menu_adjustment_rotate");
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Moves and other actions are consumed with no effect. Only UP and CANCEL reach the
        // release branch below.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            }
            // Release reuses onStopTrackingTouch for logging and then unschedules the runnable, so
            // no step runs after the finger lifts.
            if (AppUtils2.isContextUsable(getActivity()) && isAdded() && rotateSeekBar != null) {
                onStopTrackingTouch(rotateSeekBar);
            }
            if (repeatHandler != null && repeatRunnable != null) {
                repeatHandler.removeCallbacks(repeatRunnable);
            }
            view.setPressed(false);
            return true;
        }
        if (view.getId() == R.id.btnAntiClockWiseRotate) {
            pressDirection = 0;
            rotateAntiClockwise();
        } else if (view.getId() == R.id.btnClockWiseRotate) {
            pressDirection = clockwiseDirection;
            rotateClockwise();
        }
        view.setPressed(true);
        if (repeatHandler == null) {
            repeatHandler = new Handler();
        }
        Handler handler = repeatHandler;
        if (repeatRunnable == null) {
            repeatRunnable = new InvalidationTask(this, 11);
        }
        // The handler and runnable are created once and reused. Each press schedules the runnable
        // holdDelay ms later, after one immediate step.
        handler.postDelayed(repeatRunnable, (long) holdDelay);
        return true;
    }

    /**
     * Skipped when the seek bar sits at 0. Each call turns the sticker by -0.1 degrees about the
     * pivot and leaves the seek bar unchanged, so the label reflects the seek bar, not the new
     * sticker angle.
     */
    public final void rotateAntiClockwise() {
        if (AppUtils2.isContextUsable(getActivity()) && isAdded() && angleValue != null && rotateSeekBar != null && rotateSeekBar.getProgress() != 0 && host != null) {
            angleValue.setText(String.valueOf((rotateSeekBar.getProgress() - 360) / 2));
            ObCShapeStickerView stickerView = ((ObCShapeMainActivity) host).stickerView;
            if (stickerView != null) {
                stickerView.getStickerCenter();
                if (!stickerView.isLocked() && stickerView.currentSticker != null) {
                    Matrix tempMatrix = stickerView.workingMatrix;
                    tempMatrix.set(stickerView.currentSticker.matrix);
                    float angle = stickerView.currentSticker.getRotationDegrees(stickerView.currentSticker.matrix);
                    // The isValidForRotate value is only logged and does not gate the rotation.
                    AppLog.e("StickerView", " Angle : " + angle + " ********* " + stickerView.pivotPoint.x + " ********* " + stickerView.pivotPoint.y + "isValidForRotate : " + (Math.round(angle) <= 0 && Math.round(angle) >= -180));
                    tempMatrix.postRotate(-0.1f, stickerView.pivotPoint.x, stickerView.pivotPoint.y);
                    stickerView.currentSticker.setMatrix(tempMatrix);
                    stickerView.isTransformed = true;
                    stickerView.invalidate();
                }
            }
        }
    }

    /**
     * Mirror of rotateAntiClockwise: skipped at the seek bar's maximum, and each call turns the
     * sticker by +0.1 degrees.
     */
    public final void rotateClockwise() {
        if (AppUtils2.isContextUsable(getActivity()) && isAdded() && angleValue != null && rotateSeekBar != null && rotateSeekBar.getProgress() != rotateSeekBar.getMax() && host != null) {
            angleValue.setText(String.valueOf((rotateSeekBar.getProgress() - 360) / 2));
            ObCShapeStickerView stickerView = ((ObCShapeMainActivity) host).stickerView;
            if (stickerView != null) {
                stickerView.getStickerCenter();
                if (!stickerView.isLocked() && stickerView.currentSticker != null) {
                    Matrix tempMatrix = stickerView.workingMatrix;
                    tempMatrix.set(stickerView.currentSticker.matrix);
                    float angle = stickerView.currentSticker.getRotationDegrees(stickerView.currentSticker.matrix);
                    AppLog.e("StickerView", " Angle : " + angle + " ********* " + stickerView.pivotPoint.x + " ********* " + stickerView.pivotPoint.y + "isValidForRotate : " + (Math.round(angle) >= 0 && Math.round(angle) <= 180));
                    tempMatrix.postRotate(0.1f, stickerView.pivotPoint.x, stickerView.pivotPoint.y);
                    stickerView.currentSticker.setMatrix(tempMatrix);
                    stickerView.isTransformed = true;
                    stickerView.invalidate();
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Pops this fragment manager's back stack only when it has entries; otherwise the child
        // manager's count is logged and nothing changes.
        if (view.getId() == R.id.btnCancel) {
            try {
                FragmentManager supportFragmentManager = getFragmentManager();
                if (supportFragmentManager == null || supportFragmentManager.getBackStackEntryCount() <= 0) {
                    android.util.Log.println(4, "RotationFragment", "Back Stack Entry Count : " + getChildFragmentManager().getBackStackEntryCount());
                    return;
                }
                android.util.Log.println(4, "RotationFragment", "Remove Fragment : " + supportFragmentManager.popBackStackImmediate());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the seek bar and label return to the zero midpoint. Programmatic
        // setProgress reports fromUser as false, so the sticker itself is not rotated.
        if (isVisibleToUser) {
            android.util.Log.println(4, "RotationFragment", "VISIBLE");
            try {
                if (rotateSeekBar != null) {
                    rotateSeekBar.setProgress(360);
                }
                if (angleValue != null) {
                    angleValue.setText(String.valueOf(0));
                    return;
                }
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        android.util.Log.println(4, "RotationFragment", "HIDE");
    }
}
