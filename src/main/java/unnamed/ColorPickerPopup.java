/*
 * Builds a tooltip-style PopupWindow from a TooltipAttributes bundle and places it beside an
 * anchor view. The constructor styles a TextView with text, icon, padding, font, colors and a
 * rounded GradientDrawable background. It can pair the text with an arrow ImageView in a
 * LinearLayout whose orientation follows the gravity, and it sets the window's touch and focus
 * behaviour. show() opens the window at the window origin, and computeAnchorPosition turns the
 * anchor's bounds, the gravity and the margin into the top-left point the window should move to.
 * On dismiss, the window's listener removes each listener this object holds from the anchor and
 * content view trees, then calls the optional dismiss callback.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;


public final class ColorPickerPopup {

    public final PopupPositionListener showListener;

    /** Places the arrow; registered only when the tooltip has one. */
    public final PopupPositionListener hideListener;

    public final PopupWindow popupWindow;

    /**
     * When true, a tap on the tooltip dismisses it after the click callback has run.
     */
    public final boolean autoDismiss;

    public final LinearLayout contentLayout;

    /** Keeps the tooltip beside its anchor while the anchor scrolls. */
    public final ViewTreeObserver.OnScrollChangedListener touchListener;

    /**
     * Absolute gravity, such as LEFT, RIGHT, TOP or BOTTOM; START and END are already resolved
     * against the anchor's layout direction.
     */
    public final int gravity;

    /**
     * Gap in pixels between the anchor's edge and the tooltip, added in computeAnchorPosition.
     */
    public final float margin;

    public final View anchorView;

    /**
     * Optional click callback, run before any auto-dismiss.
     */
    public final View.OnClickListener arrowAnimation;

    /**
     * Optional callback that the window's dismiss listener calls after it removes the listeners.
     */
    public final PopupWindow.OnDismissListener arrowAnimator;

    /** Closes the tooltip when its anchor leaves the window. */
    public final View.OnAttachStateChangeListener scrollListener;

    /**
     * Created only when attributes.showArrow is set; stays null otherwise.
     */
    public ImageView arrowImage;

    public ColorPickerPopup(TooltipAttributes attributes) {
        // A tap runs the click callback first and dismisses only afterwards, so the callback still
        // sees an open tooltip.
        final View.OnClickListener clickListener = v -> {
            if (ColorPickerPopup.this.arrowAnimation != null) {
                ColorPickerPopup.this.arrowAnimation.onClick(v);
            }
            if (ColorPickerPopup.this.autoDismiss) {
                ColorPickerPopup.this.popupWindow.dismiss();
            }
        };
        final LongClickHandler longClickListener = new LongClickHandler(this, 1);
        this.showListener = new PopupPositionListener(this, 0);
        this.hideListener = new PopupPositionListener(this, 1);
        // Recomputes the target point and moves the window there, truncating the float coordinates
        // and keeping the current width and height.
        this.touchListener = () -> {
            PointF position = computeAnchorPosition(this);
            PopupWindow window = ColorPickerPopup.this.popupWindow;
            window.update((int) position.x, (int) position.y, window.getWidth(), window.getHeight());
        };
        this.scrollListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                popupWindow.dismiss();
            }
        };
        this.autoDismiss = attributes.dismissOnInsideTouch;
        // Resolving against the anchor's layout direction turns relative values into sides; for
        // example, START on a right-to-left anchor becomes RIGHT (5).
        this.gravity = Gravity.getAbsoluteGravity(attributes.gravity, attributes.anchorView.getLayoutDirection());
        this.margin = attributes.margin;
        this.anchorView = attributes.anchorView;
        this.arrowAnimation = attributes.presenter;
        this.arrowAnimator = attributes.tooltipView;
        this.popupWindow = new PopupWindow(attributes.context);
        // With clipping off, the window may sit partly off screen instead of being pushed back
        // inside it.
        this.popupWindow.setClippingEnabled(false);
        // -2 is WRAP_CONTENT, so the window sizes itself to the content layout.
        this.popupWindow.setWidth(-2);
        this.popupWindow.setHeight(-2);
        TextView textView = new TextView(attributes.context);
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, attributes.textAppearance);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(attributes.iconDrawable, null, null, null);
        textView.setText(attributes.text);
        int textPadding = attributes.padding;
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        textView.setLineSpacing(attributes.lineSpacingExtra, attributes.lineSpacingMultiplier);
        // A negative style is raised to 0 (normal) so that it never reaches setTypeface.
        textView.setTypeface(attributes.typeface, Math.max(attributes.typefaceStyle, 0));
        textView.setCompoundDrawablePadding(attributes.iconMargin);
        // A negative maxWidth or textSize keeps the TextView default; textSize is applied with
        // unit 0, which is raw pixels.
        int maxWidth = attributes.maxWidth;
        if (maxWidth >= 0) {
            textView.setMaxWidth(maxWidth);
        }
        float textSize = attributes.textSize;
        if (textSize >= 0.0f) {
            textView.setTextSize(0, textSize);
        }
        ColorStateList textColor = attributes.textColors;
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2, 0.0f);
        // 17 is Gravity.CENTER, which centers the text on the layout's cross axis.
        layoutParams.gravity = 17;
        textView.setLayoutParams(layoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(attributes.backgroundColor);
        gradientDrawable.setCornerRadius(attributes.cornerRadius);
        textView.setBackground(gradientDrawable);
        this.contentLayout = new LinearLayout(attributes.context);
        this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        // LEFT or RIGHT puts text and arrow side by side (horizontal, 0); TOP or BOTTOM stacks
        // them (vertical, 1).
        this.contentLayout.setOrientation(!Gravity.isHorizontal(this.gravity) ? 1 : 0);
        if (attributes.showArrow) {
            this.arrowImage = new ImageView(attributes.context);
            Drawable drawable = attributes.arrowDrawable;
            ImageView imageView = this.arrowImage;
            if (drawable == null) {
                // The default arrow is drawn in the bubble's background color and points by the
                // gravity, so it reads as part of the bubble.
                drawable = new ArrowDrawable(attributes.backgroundColor, this.gravity);
            }
            imageView.setImageDrawable(drawable);
            // For TOP or BOTTOM the arrow is arrowWidth wide and arrowHeight tall; for LEFT or
            // RIGHT the two are swapped so the arrow's base still lies along the bubble.
            LinearLayout.LayoutParams layoutParams2 = Gravity.isVertical(this.gravity) ? new LinearLayout.LayoutParams((int) attributes.arrowWidth, (int) attributes.arrowHeight, 0.0f) : new LinearLayout.LayoutParams((int) attributes.arrowHeight, (int) attributes.arrowWidth, 0.0f);
            layoutParams2.gravity = 17;
            this.arrowImage.setLayoutParams(layoutParams2);
            // The arrow goes after the text when the popup sits above or before the anchor
            if (this.gravity == 48 || this.gravity == Gravity.getAbsoluteGravity(8388611, this.anchorView.getLayoutDirection())) {
                this.contentLayout.addView(textView);
                this.contentLayout.addView(this.arrowImage);
            } else {
                this.contentLayout.addView(this.arrowImage);
                this.contentLayout.addView(textView);
            }
        } else {
            this.contentLayout.addView(textView);
        }
        // Converts 5 dp to pixels with the system density; at density 2.0 this is 10 px. LEFT pads
        // the left side, RIGHT pads the right side, TOP and BOTTOM pad both sides, and any other
        // gravity adds no padding.
        int sidePadding = (int) (5.0f * Resources.getSystem().getDisplayMetrics().density);
        switch (this.gravity) {
            case 3:
                this.contentLayout.setPadding(sidePadding, 0, 0, 0);
                break;
            case 5:
                this.contentLayout.setPadding(0, 0, sidePadding, 0);
                break;
            case 48:
            case 80:
                this.contentLayout.setPadding(sidePadding, 0, sidePadding, 0);
                break;
        }
        this.contentLayout.setOnClickListener(clickListener);
        this.contentLayout.setOnLongClickListener(longClickListener);
        this.popupWindow.setContentView(this.contentLayout);
        // An empty ColorDrawable is transparent, so only the text's rounded background shows.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popupWindow.setOutsideTouchable(attributes.dismissOnOutsideTouch);
        this.popupWindow.setFocusable(attributes.modal);
        // Removing these listeners stops scroll and layout callbacks from moving a closed window,
        // and releases the references the anchor's trees hold to this popup.
        this.popupWindow.setOnDismissListener(() -> {
            anchorView.removeOnAttachStateChangeListener(scrollListener);
            anchorView.getViewTreeObserver().removeOnScrollChangedListener(touchListener);
            contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(showListener);
            contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(hideListener);
            if (arrowAnimator != null) {
                arrowAnimator.onDismiss();
            }
        });
    }

    /** Shows the tooltip over the anchor's window; showListener then moves it beside the anchor once laid out. */
    public final void show() {
        // Does nothing when the anchor has no window token or the tooltip is already showing, so
        // repeated calls open it at most once.
        if (anchorView.getWindowToken() != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Returns the tooltip's top-left point in the anchor's window coordinates, using the anchor's
     * measured size and centering the tooltip on the anchor along the other axis. Example: an
     * anchor at (100, 200), 50 x 40, with content 80 x 30, margin 10 and BOTTOM gives x = 125 - 40
     * = 85 and y = 240 + 10 = 250. Any other gravity returns (0, 0). Before layout the content
     * size reads 0, which shifts the result accordingly.
     */
    public static PointF computeAnchorPosition(ColorPickerPopup popup) {
        PointF pointF = new PointF();
        int[] iArr = new int[2];
        View anchor = popup.anchorView;
        anchor.getLocationInWindow(iArr);
        RectF rectF = new RectF(iArr[0], iArr[1], anchor.getMeasuredWidth() + iArr[0], anchor.getMeasuredHeight() + iArr[1]);
        PointF pointF2 = new PointF(rectF.centerX(), rectF.centerY());
        float f = popup.margin;
        switch (popup.gravity) {
            case 3:
                pointF.x = (rectF.left - popup.contentLayout.getWidth()) - f;
                pointF.y = pointF2.y - (((float) popup.contentLayout.getHeight()) / 2.0f);
                break;
            case 5:
                pointF.x = rectF.right + f;
                pointF.y = pointF2.y - (((float) popup.contentLayout.getHeight()) / 2.0f);
                break;
            case 48:
                pointF.x = pointF2.x - (((float) popup.contentLayout.getWidth()) / 2.0f);
                pointF.y = (rectF.top - ((float) popup.contentLayout.getHeight())) - f;
                break;
            case 80:
                pointF.x = pointF2.x - (((float) popup.contentLayout.getWidth()) / 2.0f);
                pointF.y = rectF.bottom + f;
                break;
            default:
                return pointF;
        }
        return pointF;
    }
}
