package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/**
 * A sticker item that is also its own touch listener: it records whether the gesture began with
 * exactly one pointer and then forwards down, move and up to an optional listener.
 */
public final class StickerIconDrawable extends StickerItem implements StickerListener {
    /**
     * Radius of the sticker's icon in pixels, derived from the base size and the screen density.
     */
    public static float iconRadiusPx = 0f;

    /**
     * Color used to highlight a selected item.
     */
    public final int selectionColor;

    /**
     * Base size of the sticker's icon in density-independent pixels (dp) before conversion to pixels.
     */
    public final float baseSizeDp = 30f;

    /**
     * Identifies the type of icon associated with the sticker.
     */
    public final int iconType;

    /**
     * Listener to which touch down, touch move and touch up events are forwarded.
     */
    public StickerListener listener;

    /**
     * Tracks whether a single-pointer touch/interaction is still active.
     * Updated by touch down/move/up events; useful for differentiating
     * single-finger gestures from multi-finger gestures in touch handling.
     */
    public boolean singlePointer = false;

    /**
     * Scale factor of the icon. A value of 1.0 represents no scaling.
     */
    public float scaleFactor = 1f;

    /**
     * Last recorded X-coordinate of a touch event.
     */
    public float lastTouchX = 0f;

    /**
     * Last recorded Y-coordinate of a touch event.
     */
    public float lastTouchY = 0f;


    /**
     * Constructs a new instance of `StickerIconDrawable` with the specified
     * icon type, context, and drawable.
     *
     * @param iconType The type of icon to be used for the sticker.
     * @param context  The context used for accessing resources such as density and colors.
     * @param drawable The drawable resource associated with the sticker icon.
     */
    public StickerIconDrawable(int iconType,
                               Context context,
                               Drawable drawable) {
        super(drawable);

        this.iconType = iconType;

        // The radius is static, so each new instance overwrites it for every instance, using the
        // last context's density. The float cast keeps the fraction: densityDpi 480 gives 480 /
        // 160 = 3, so 30 dp becomes 90 px; 240 dpi gives 1.5 and 45 px.
        StickerIconDrawable.iconRadiusPx = baseSizeDp *
                ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        selectionColor = context.getResources().getColor(R.color.sticker_control_bg_selection);
    }


    // ===============================================
    // PUBLIC METHODS
    // ===============================================

    /**
     * Sets the listener for touch events associated with the StickerIconDrawable.
     *
     * @param stickerListener The listener to be set. Must implement the StickerListener interface.
     */
    public final void setListener(StickerListener stickerListener) {
        listener = stickerListener;
    }

    /**
     * Handles touch move events on a `StickerView`.
     *
     * @param stickerView The StickerView instance where the touch event occurred.
     * @param event       The MotionEvent describing the touch action.
     */
    @Override
    public final void onTouchMove(StickerView stickerView, MotionEvent event) {
        // A move only ever clears the flag. Once a second pointer appears, the gesture stays
        // multi-pointer until the next touch down.
        if (event.getPointerCount() > 1) {
            singlePointer = false;
        }
        // The flag is updated before forwarding, so the listener sees the new value. With no
        // listener, events are only tracked.
        if (listener != null) {
            listener.onTouchMove(stickerView, event);
        }
    }

    /**
     * Handles the touch-down event by setting the flag indicating
     * whether the event involves a single pointer or multiple pointers.
     * If a listener is registered, the touch-down event is forwarded.
     */
    @Override
    public final void onTouchDown(StickerView stickerView, MotionEvent event) {
        // Only the pointer count at touch down can set the flag; it is true only when exactly one
        // pointer is down.
        if (event.getPointerCount() == 1) {
            singlePointer = true;
        } else {
            singlePointer = false;
        }
        if (listener != null) {
            listener.onTouchDown(stickerView, event);
        }
    }

    /**
     * Handles the touch-up event for the sticker view. This method is called when
     * the user lifts their finger from the screen, signifying the end of a touch gesture.
     *
     * @param stickerView The {@code StickerView} involved in the touch event.
     * @param event       The {@code MotionEvent} representing the details of the touch-up event.
     */
    @Override
    public final void onTouchUp(StickerView stickerView, MotionEvent event) {
        // Cleared on every touch up, so the flag never carries into the next gesture.
        singlePointer = false;
        if (listener != null) {
            listener.onTouchUp(stickerView, event);
        }
    }
}
