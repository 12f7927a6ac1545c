/*
 * Collects tooltip settings for an anchor view from the Tooltip style's AppTooltip attributes.
 * show() replaces dimensions left at -1 with resource defaults, builds a ColorPickerPopup from
 * these attributes, and defers its display through layout and attach listeners and a posted call
 * on the anchor. presenter and tooltipView are plain fields the popup can read, so they need to be
 * set before show().
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.sollalix.business.flyers.R;

public final class TooltipAttributes {
    public CharSequence text;
    public final View anchorView;
    public final Context context;
    public final Drawable iconDrawable;
    public final int textAppearance;
    /** Told when the tooltip closes. */
    public PopupWindow.OnDismissListener tooltipView;
    public final int iconMargin;
    /** Told when the tooltip is tapped. */
    public View.OnClickListener presenter;
    public final Drawable arrowDrawable;
    public final Drawable backgroundDrawable;
    public float margin;
    public boolean animated;
    public boolean dismissOnOutsideTouch;
    /** A modal tooltip takes the focus, so touches outside it and Back reach only the tooltip. */
    public boolean modal;
    /**
     * These defaults are not read from attributes; callers change them directly before show().
     */
    public boolean showArrow = true;
    public int backgroundColor = 0xFF424242;
    /**
     * -1 marks the value as unset; show() fills it in.
     */
    public float cornerRadius = -1.0F;
    public int maxWidth = -1;
    public float lineSpacingExtra;
    public float lineSpacingMultiplier = 1.0F;
    public final float textPadding;
    public final Drawable shadowDrawable;
    public float borderWidth;
    public float arrowHeight;
    public float arrowWidth;
    public float textSize;
    public int borderColor;
    public final Drawable closeDrawable;
    public final ColorStateList textColors;
    public final int iconSize;
    public boolean dismissOnInsideTouch;
    public int padding;
    public final int typefaceStyle;
    public int gravity;
    public float scale;
    public Typeface typeface;

    /**
     * Attributes are read by position in R.styleable.AppTooltip, so each index must match that array's
     * order. A -1 default marks a dimension left unset, which show() replaces with a resource
     * default.
     */
    public TooltipAttributes(View view) {
        scale = 1.0F;
        typeface = Typeface.DEFAULT;
        this.context = view.getContext();
        this.anchorView = view;
        TypedArray array = context.obtainStyledAttributes(R.style.Tooltip, R.styleable.AppTooltip);
        dismissOnOutsideTouch = array.getBoolean(26, false);
        animated = array.getBoolean(28, false);
        dismissOnInsideTouch = array.getBoolean(21, true);
        borderColor = array.getColor(24, -7829368);
        borderWidth = array.getDimension(27, -1.0F);
        arrowHeight = array.getDimension(22, -1.0F);
        arrowWidth = array.getDimension(23, -1.0F);
        arrowDrawable = array.getDrawable(20);
        margin = array.getDimension(29, -1.0F);
        padding = array.getDimensionPixelSize(6, -1);
        gravity = array.getInteger(5, 80);
        this.iconSize = array.getDimensionPixelSize(8, -1);
        this.iconMargin = array.getDimensionPixelSize(14, 0);
        this.backgroundDrawable = array.getDrawable(13);
        this.iconDrawable = array.getDrawable(18);
        this.closeDrawable = array.getDrawable(17);
        this.shadowDrawable = array.getDrawable(12);
        this.textAppearance = array.getResourceId(31, -1);
        this.text = array.getString(11);
        this.textSize = array.getDimension(1, -1.0F);
        this.textColors = array.getColorStateList(4);
        this.typefaceStyle = array.getInteger(3, -1);
        this.textPadding = (float)array.getDimensionPixelSize(15, 0);
        // Falls back to the 1.0 assigned above when the attribute is absent.
        this.scale = array.getFloat(16, this.scale);
        String fontFamily = array.getString(19);
        int typefaceIndex = array.getInt(2, -1);
        int style = this.typefaceStyle;
        // A named font family wins if Typeface.create returns one. That path returns early, which
        // is why it recycles the array itself.
        if (fontFamily != null) {
            Typeface typeface = Typeface.create((String)fontFamily, style);
            if (typeface != null) {
                this.typeface = typeface;
                array.recycle();
                return;
            }
        }

        // Otherwise index 1 picks sans-serif, 2 serif and 3 monospace. Any other index leaves
        // typeface null, replacing the DEFAULT set at the start.
        Typeface typefaceTypeface = null;
        switch(typefaceIndex) {
            case 1:
                typefaceTypeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typefaceTypeface = Typeface.SERIF;
                break;
            case 3:
                typefaceTypeface = Typeface.MONOSPACE;
                break;
            default:
                break;
        }

        this.typeface = typefaceTypeface;
        array.recycle();
    }

    public final void show() {
        if (this.arrowHeight == -1.0F) {
            this.arrowHeight = this.context.getResources().getDimension(R.dimen.default_tooltip_arrow_height);
        }

        if (this.arrowWidth == -1.0F) {
            this.arrowWidth = this.context.getResources().getDimension(R.dimen.default_tooltip_arrow_width);
        }

        if (this.margin == -1.0F) {
            this.margin = this.context.getResources().getDimension(R.dimen.default_tooltip_margin);
        }

        if (this.padding == -1) {
            this.padding = this.context.getResources().getDimensionPixelSize(R.dimen.default_tooltip_padding);
        }

        // cornerRadius is never read from attributes, so unless a caller changed it this always
        // takes the tooltip margin dimension.
        if (this.cornerRadius == -1.0F) {
            this.cornerRadius = this.context.getResources().getDimension(R.dimen.default_tooltip_margin);
        }

        // A new popup is built on every call, so the isShowing check applies to that fresh
        // instance.
        ColorPickerPopup tooltip = new ColorPickerPopup(this);
        if (!tooltip.popupWindow.isShowing()) {
            // Registers the popup's layout listener on its content and its attach-state listener
            // on the anchor, then queues tooltip.show on the anchor's message queue so it runs
            // later on the UI thread.
            ViewTreeObserver observer = tooltip.contentLayout.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = tooltip.showListener;
            observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
            View view = tooltip.anchorView;
            view.addOnAttachStateChangeListener(tooltip.scrollListener);
            view.post(tooltip::show);

        }

    }
}
