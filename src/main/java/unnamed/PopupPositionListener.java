/*
 * Global-layout listener for a ColorPickerPopup that removes itself from the content's observer on
 * its first call, so it runs once per registration. Mode 0 moves the popup window to the computed
 * anchor position. It also adds the popup's scroll listener to the anchor and, when an arrow
 * exists, the hide listener. Any other mode slides the arrow along the popup edge that faces the
 * anchor, clamped so it stays inside the content's padding.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ColorPickerPopup popup;

    /**
     * 0 selects window placement, and any other value selects arrow placement.
     */
    public final int mode;

    public PopupPositionListener(ColorPickerPopup colorPickerPopup, int mode) {
        this.mode = mode;
        this.popup = colorPickerPopup;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                ColorPickerPopup colorPickerPopup = this.popup;
                colorPickerPopup.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewTreeObserver viewTreeObserver = colorPickerPopup.anchorView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnScrollChangedListener(colorPickerPopup.touchListener);
                }
                if (colorPickerPopup.arrowImage != null) {
                    // The hide listener is added only when the popup has an arrow image.
                    colorPickerPopup.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(colorPickerPopup.hideListener);
                }
                PointF computeAnchorPosition = ColorPickerPopup.computeAnchorPosition(colorPickerPopup);
                PopupWindow popupWindow = colorPickerPopup.popupWindow;
                // With clipping on, the window is kept within the screen. update moves it to the
                // computed x and y and keeps its current width and height.
                popupWindow.setClippingEnabled(true);
                popupWindow.update((int) computeAnchorPosition.x, (int) computeAnchorPosition.y, popupWindow.getWidth(), popupWindow.getHeight());
                return;
            }
            default: {
                // Places the arrow so it points at the anchor, kept inside the content's padding
                ColorPickerPopup colorPickerPopup2 = this.popup;
                colorPickerPopup2.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RectF rectOnScreen = AppLog.getRectOnScreen(colorPickerPopup2.anchorView);
                RectF rectOnScreen2 = AppLog.getRectOnScreen(colorPickerPopup2.contentLayout);
                int i = colorPickerPopup2.gravity;
                float f;
                float f2;
                float f3;
                // Gravity.isVertical is true for top and bottom gravity, so in this branch the
                // arrow slides along x. The else branch does the same along y.
                if (Gravity.isVertical(i)) {
                    // The smallest inset is the padding plus 2 dp in pixels. For example, padding
                    // 8 at density 2 gives 12.
                    f = colorPickerPopup2.contentLayout.getPaddingLeft() + (2.0F * Resources.getSystem().getDisplayMetrics().density);
                    // The arrow is centered on the content, then shifted by how far the content's
                    // center is from the anchor's. For example, width 200, arrow 20 and centers
                    // 300 and 260 give 100 - 10 - 40 = 50.
                    f2 = ((rectOnScreen2.width() / 2.0F) - (colorPickerPopup2.arrowImage.getWidth() / 2.0F)) - (rectOnScreen2.centerX() - rectOnScreen.centerX());
                    if (f2 <= f) {
                        f3 = f;
                    } else if (colorPickerPopup2.arrowImage.getWidth() + f2 + f > rectOnScreen2.width()) {
                        f3 = (rectOnScreen2.width() - colorPickerPopup2.arrowImage.getWidth()) - f;
                    } else {
                        f3 = f2;
                    }
                    // 48 is Gravity.TOP, which gives -1; any other value gives +1. f now holds
                    // this one-pixel nudge, applied to the arrow's current top to get y.
                    f = i == 48 ? -1 : 1;
                    f2 = colorPickerPopup2.arrowImage.getTop() + f;
                } else {
                    f = colorPickerPopup2.contentLayout.getPaddingTop() + (2.0F * Resources.getSystem().getDisplayMetrics().density);
                    f2 = ((rectOnScreen2.height() / 2.0F) - (colorPickerPopup2.arrowImage.getHeight() / 2.0F)) - (rectOnScreen2.centerY() - rectOnScreen.centerY());
                    if (f2 <= f) {
                        f3 = f;
                    } else if (colorPickerPopup2.arrowImage.getHeight() + f2 + f > rectOnScreen2.height()) {
                        f3 = (rectOnScreen2.height() - colorPickerPopup2.arrowImage.getHeight()) - f;
                    } else {
                        f3 = f2;
                    }
                    // 3 is Gravity.LEFT, which gives -1; otherwise +1 is applied to the arrow's
                    // current left.
                    f2 = i == 3 ? -1 : 1;
                    float left = colorPickerPopup2.arrowImage.getLeft() + f2;
                    // After the swap, f2 holds the clamped y and f3 holds the nudged x, so both
                    // branches end with the same setX and setY calls.
                    f2 = f3;
                    f3 = left;
                }
                colorPickerPopup2.arrowImage.setX(f3);
                colorPickerPopup2.arrowImage.setY(f2);
                return;
            }
        }
    }
}
