package com.sollalix.business.flyers.ui.view.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.WeakHashMap;

import unnamed.DispatchTask;
import unnamed.TextSticker;
import unnamed.StickerItem;
import unnamed.StickerIconDrawable;
import unnamed.Sticker;
import unnamed.ImageStickerJson;
import unnamed.StickerGestureHandler;
import unnamed.ByteDataHandler;
import unnamed.TextUtils2;
import unnamed.StickerData;
import unnamed.AppUtils2;
import unnamed.RotateIconEvent;
import unnamed.FlipIconEvent;
import unnamed.StickerOperationListener;
import unnamed.ContextColors;
import unnamed.StickerPlacementTask;

public class StickerView extends FrameLayout {
    /**
     * Expected count of default stickers: placeDefaultSticker fires onStickersLoaded when the list
     * size equals it and then puts back the initial value; setDefaultStickers sets it.
     */
    public int defaultStickerColor;
    /**
     * Uptime of the last ACTION_DOWN; handleClick treats a release less than 150 ms after it as a
     * possible tap.
     */
    public long lastTouchTime;


    /**
     * Gesture state: 1 is a drag after a down, 2 a two-finger scale and rotate, 3 an icon owning
     * the gesture, 4 a gesture already ended as a tap or by an extra finger, 0 the state after
     * handleClick, and 5 the state at start, after cancel or after a pointer goes up. Move events
     * act only in 1, 2 and 3.
     */
    public int touchMode;


    /**
     * Reference span for scaling: the center-to-finger distance on ACTION_DOWN, replaced by the
     * two-finger span on ACTION_POINTER_DOWN; the current span divided by it gives the pinch
     * scale.
     */
    public float oldDistance;
    /**
     * Scratch point that constrainToBounds overwrites with the sticker's mapped center.
     */
    public final PointF tempCenter;
    /**
     * First-pointer position of the latest down; findIconAt, findStickerAt and the tap checks in
     * handleClick all test against it, not against the current event.
     */
    public float downX;
    public float downY;

    /**
     * Copy of the current sticker's matrix at gesture start. Drag and pinch rebuild from it on
     * every move so rounding does not accumulate, and handleClick and cancel compare against it to
     * tell whether the sticker changed.
     */
    public final Matrix savedMatrix;
    /**
     * Scratch matrix in which each transform is composed before applyMatrix hands it to the
     * sticker; snapRotation edits it in place.
     */
    public final Matrix tempMatrix;
    /**
     * The four corners as x,y pairs after mapping through the sticker matrix: pairs 0-1, 2-3, 4-5
     * and 6-7 are where the remove, flip, rotate and scale icons go.
     */
    public final float[] drawPoints;
    /**
     * Unmapped corners from getCorners, the input to the mapping into drawPoints.
     */
    public final float[] corePoints;
    /**
     * Two-float scratch pair: pointBuffer is the source and mappedPoints the destination whenever
     * a single point is mapped through a sticker matrix.
     */
    public final float[] mappedPoints;
    public final float[] pointBuffer;
    /**
     * Selected sticker, or null; border, icons, button transforms and gestures all act on it
     * alone.
     */
    public Sticker currentSticker;
    /**
     * While true, isInteractionBlocked reports true, so touches and button transforms are refused.
     */
    public boolean locked;

    /**
     * Size of the design space that positions and exports use; getScaleX and getScaleY divide the
     * view size by it, and it stays 0 until setBaseSize or an add-with-position call sets it.
     */
    public float baseWidth;
    public float baseHeight;
    /**
     * Draw order: index 0 is painted first and lies at the bottom, and hit tests walk from the end
     * so the topmost sticker wins.
     */
    public final ArrayList<Sticker> stickerList;
    /**
     * Corner icons; initIcons fills it with four, and setIcons replaces them.
     */
    public final ArrayList<StickerIconDrawable> iconList;
    public final Paint borderPaint;
    public final Paint centerLinePaint;
    /**
     * Dashed translucent red for the ten-by-ten grid shown during plain moves.
     */
    public final Paint gridPaint;
    /**
     * Dashed red for the guide lines drawn while the angle is within a snap window.
     */
    public final Paint angleGuidePaint;
    public final RectF viewBounds;
    public final Context context;
    /**
     * Set by any move or transform. With scaledOrRotated false it shows the center lines and grid,
     * and it also dims the border and hides the icons until the next down or tap clears it.
     */
    public boolean transformed;
    /**
     * True when the last change scaled or rotated the sticker, which suppresses the grid that
     * plain moves show.
     */
    public boolean scaledOrRotated;
    /**
     * System touch slop in pixels; a release that moved less than this on both axes counts as a
     * tap.
     */
    public final int touchSlop;
    /**
     * When true, each button move, rotate or zoom and each drag step calls constrainToBounds
     * afterwards.
     */
    public boolean keepInBounds;
    /**
     * Either showBorder or showIcons enables the selection overlay in dispatchDraw; more than two
     * pointers turn both back on when both are off.
     */
    public boolean showBorder;
    public boolean showAngleGuide;
    /**
     * Whether the latest down landed on the current sticker or on an icon; move events and the
     * cancel cleanup act only when it is set.
     */
    public boolean touchedSticker;
    public boolean showIcons;
    /**
     * When true the border is dimmed and only activeIcon is drawn instead of every icon.
     */
    public boolean dragging;
    /**
     * Icon hit by the latest down, or null; it receives the down, moves and up of a gesture in
     * touchMode 3.
     */
    public StickerIconDrawable activeIcon;
    /**
     * From the bringToFrontCurrentSticker attribute: a tap that selects a sticker also moves it to
     * the end of the list, on top.
     */
    public final boolean bringToFrontOnTouch;

    /**
     * Pivot for scaling and rotation: the current sticker's mapped center from
     * computeStickerCenter, or the midpoint of two fingers once a second pointer goes down.
     * computeStickerCenter returns this same object.
     */
    public PointF midPoint;
    /**
     * Reference angle in degrees, measured like oldDistance; the change of the two-finger angle
     * from it is the rotation applied during a pinch.
     */
    public float oldRotation;

    /**
     * Set once an icon has handled a move; a pinch move with the second finger on the sticker then
     * ends the gesture instead of scaling. Every ACTION_UP clears it.
     */
    public boolean pendingTwoFinger;

    /**
     * Uptime at the end of the previous handleClick; a tap within minClickDelayTime of it reports
     * onStickerClicked.
     */
    public long lastClickTime;

    /**
     * Largest gap in ms between two taps for the second one to count as a click.
     */
    public final int minClickDelayTime;

    /**
     * Optional receiver of add, select, click, drag-end, touch-up, replace, flip and load events;
     * while it is null, move events change nothing.
     */
    public StickerOperationListener onStickerOperationListener;

    /**
     * Creates the empty list, paints and scratch buffers, starts in touchMode 5, reads the
     * StickerView attributes into flags and paints, and builds the default icons.
     */
    public StickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.showAngleGuide = false;
        this.transformed = false;
        this.scaledOrRotated = false;
        this.lastTouchTime = 0;
        this.dragging = false;
        this.touchedSticker = false;
        this.stickerList = new ArrayList<>();
        this.iconList = new ArrayList<>(4);
        this.borderPaint = new Paint();
        this.centerLinePaint = new Paint();
        this.gridPaint = new Paint();
        this.angleGuidePaint = new Paint();
        this.viewBounds = new RectF();
        new Matrix();
        this.savedMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.drawPoints = new float[8];
        this.corePoints = new float[8];
        this.mappedPoints = new float[2];
        this.tempCenter = new PointF();
        this.pointBuffer = new float[2];
        this.midPoint = new PointF();
        this.oldDistance = 0.0f;
        this.oldRotation = 0.0f;
        this.touchMode = 5;
        this.lastClickTime = 0;
        this.minClickDelayTime = 200;
        this.defaultStickerColor = -22071995;
        this.pendingTwoFinger = false;
        this.context = context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray attributes = null;
        try {
            // Attribute indices refer to R.styleable.StickerView. The TypedArray is recycled
            // on both the normal and the exception path.
            attributes = context.obtainStyledAttributes(attrs, R.styleable.StickerView);
            // Without these attributes, icons, border and bring-to-front are all off.
            this.showIcons = attributes.getBoolean(R.styleable.StickerView_showIcons, false);
            this.showBorder = attributes.getBoolean(R.styleable.StickerView_showBorder, false);
            this.bringToFrontOnTouch = attributes.getBoolean(R.styleable.StickerView_bringToFrontCurrentSticker, false);
            attributes.getInteger(R.styleable.StickerView_borderAlpha, 3);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(attributes.getColor(R.styleable.StickerView_borderColor, Color.BLACK));
            // borderAlpha sets the alpha of the border and center line, with a default of 255.
            borderPaint.setAlpha(attributes.getInteger(R.styleable.StickerView_borderAlpha, 255));
            borderPaint.setStyle(Paint.Style.STROKE);
            // Border stroke width in pixels, with a default of 5.
            borderPaint.setStrokeWidth(attributes.getInteger(R.styleable.StickerView_borderWidth1, 5));
            borderPaint.setAntiAlias(true);

            // The center lines share the border alpha but are always red and 3 px wide.
            centerLinePaint.setAntiAlias(true);
            centerLinePaint.setStrokeWidth(3.0f);
            centerLinePaint.setColor(Color.RED);
            centerLinePaint.setAlpha(attributes.getInteger(R.styleable.StickerView_borderAlpha, 255));
            centerLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            centerLinePaint.setAntiAlias(true);
            gridPaint.setAlpha(255);
            gridPaint.setStrokeWidth(2.0f);
            // Grid lines use red at alpha 50 so they stay faint over the stickers; the dash
            // pattern is 10 px on and 5 px off.
            gridPaint.setColor(Color.argb(50, 255, 0, 0));
            gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            gridPaint.setPathEffect(new DashPathEffect(new float[]{10f, 5f}, 0));

            angleGuidePaint.setAlpha(255);
            angleGuidePaint.setStrokeWidth(2.0f);
            angleGuidePaint.setColor(Color.RED);
            angleGuidePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            angleGuidePaint.setPathEffect(new DashPathEffect(new float[]{10f, 5f}, 0));

            // initIcons catches its own failures, so a missing drawable leaves the icon list empty
            // rather than failing construction.
            initIcons();
        } catch (Throwable throwable) {
            if (attributes != null) {
                attributes.recycle();
            }
            throw throwable;
        }
        attributes.recycle();
    }

    /**
     * Euclidean distance computed in double and narrowed to float. Example: (3,4) to (0,0) gives
     * 5.
     */
    public static float distance(final float x1, final float y1, final float x2, final float y2) {
        final double dx = x1 - x2;
        final double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Distance between the first two pointers, or 0 for a null event or a single pointer.
     */
    public static float spanDistance(final MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0f;
    }

    /**
     * Angle in degrees of the vector from (x2,y2) to (x1,y1), between -180 and 180, with y growing
     * downward as on screen. Example: (0,10) seen from the origin gives 90.
     */
    public static float angleBetween(final float x1, final float y1, final float x2, final float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, or 0 with fewer than two pointers; only its
     * change between events is used during a pinch.
     */
    public static float spanAngle(final MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0f;
    }

    /**
     * Moves an icon so its center sits on (x,y), turned by the sticker's edge angle. lastTouchX/Y
     * store that center for findIconAt, and scaleFactor is set to the icon radius that drawIcon
     * uses for the highlight. The rotation is applied about the icon's own center before the
     * translation, so the icon spins in place.
     */
    public static void placeIcon(final StickerIconDrawable icon, final float x, final float y, final float rotationDegrees) {
        icon.lastTouchX = x;
        icon.lastTouchY = y;
        final Matrix matrix = icon.matrix;
        matrix.reset();
        icon.scaleFactor = StickerIconDrawable.iconRadiusPx;
        matrix.postRotate(rotationDegrees, icon.getWidth() / 2, icon.getHeight() / 2);
        matrix.postTranslate(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
    }

    /**
     * Places an icon on the corner that matches its iconType and draws it. The angle is that of
     * the edge from the third corner to the fourth, so icons turn with the sticker: for a sticker
     * rotated 30 degrees that edge points at 30 degrees. An iconType outside 0..3 keeps its
     * previous position, and a null icon draws nothing.
     */
    public static void drawIcon(final Canvas canvas, final StickerIconDrawable icon, final float topLeftX, final float topLeftY, final float topRightX, final float topRightY, final float bottomLeftX, final float bottomLeftY, final float bottomRightX, final float bottomRightY) {
        if (icon != null) {
            final float rotationDegrees = angleBetween(bottomRightX, bottomRightY, bottomLeftX, bottomLeftY);
            switch (icon.iconType) {
                case 0: // remove
                    placeIcon(icon, topLeftX, topLeftY, rotationDegrees);
                    break;
                case 1: // flip
                    placeIcon(icon, topRightX, topRightY, rotationDegrees);
                    break;
                case 2: // rotate
                    placeIcon(icon, bottomLeftX, bottomLeftY, rotationDegrees);
                    break;
                case 3: // scale
                    placeIcon(icon, bottomRightX, bottomRightY, rotationDegrees);
                    break;
            }

            // Only when the icon reports singlePointer is a circle drawn behind it, in its
            // selection color, with a radius 10 px smaller than the icon radius.
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.TRANSPARENT);
            final float inset = icon.scaleFactor - 10f;
            if (icon.singlePointer) {
                paint.setColor(icon.selectionColor);
                canvas.drawCircle(icon.lastTouchX, icon.lastTouchY, inset, paint);
            }
            icon.draw(canvas);
        }
    }

    /**
     * Image-sticker version of the export. The same base-coordinate rule applies, and the matrix
     * values are read from any sticker.
     */
    public final ImageStickerJson createImageStickerData(Sticker sticker) {
        final ImageStickerJson json = new ImageStickerJson();
        json.setId(sticker.id);
        // Center and size go from view pixels to base units. Example: a view 540 wide on a base of
        // 1080 gives a scale of 0.5, so a center at x 270 is saved as 540.
        json.setXPos(sticker.getCenterPoints()[0] / getScaleX());
        json.setYPos(sticker.getCenterPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        // Only StickerItem carries an opacity; other stickers are saved as 100.
        if (sticker instanceof StickerItem) {
            json.setOpacity((int) ((StickerItem) sticker).opacity);
        } else {
            json.setOpacity(100);
        }
        json.setImageStickerImage(sticker.image);
        json.setReEdited(true);

        double degrees = sticker.getRotation(sticker.matrix);
        if (Double.isNaN(degrees)) {
            degrees = 0f;
        }
        json.setAngle(degrees);
        // The nine matrix values carry the full transform, including any flip that the angle alone
        // does not show.
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        json.setValues(values);
        return json;
    }

    /**
     * Passing true hides the border and icons, and false shows both. Either way it clears the move
     * and angle state and parks the icons off-screen so their old positions stop taking hits;
     * postInvalidate allows calls from any thread.
     */
    public final void setIconsVisible(boolean hide) {
        this.showIcons = this.showBorder = !hide;
        this.transformed = false;
        this.scaledOrRotated = false;
        this.showAngleGuide = false;
        this.dragging = false;
        this.resetIconPositions();
        this.postInvalidate();
    }

    /**
     * Translates the sticker by a fraction of the free space on each axis, chosen by bit flags in
     * align: 2 puts the top at a quarter of the vertical space and 16 at three quarters, 4 puts
     * the left at a quarter and 8 at three quarters, and without these bits the sticker is
     * centered. 2 wins over 16 and 4 over 8. Example: view 1000 wide, sticker 200, free space 800:
     * centered gives 400, flag 4 gives 200 and flag 8 gives 600. The translation is added to what
     * the matrix already holds.
     */
    public final void alignSticker(final int align, final Sticker sticker) {
        final float viewWidth = StickerView.this.getWidth();
        final float viewHeight = StickerView.this.getHeight();
        final float stickerWidth = sticker.getWidth();
        final float stickerHeight = sticker.getHeight();
        final float horizontalSpace = viewWidth - stickerWidth;
        final float verticalSpace = viewHeight - stickerHeight;
        float translateY;
        float translateX;
        if ((align & 2) > 0) {
            translateY = verticalSpace / 4.0f;
        } else if ((align & 16) > 0) {
            translateY = verticalSpace * 0.75f;
        } else {
            translateY = verticalSpace / 2.0f;
        }

        if ((align & 4) > 0) {
            translateX = horizontalSpace / 4.0f;
        } else if ((align & 8) > 0) {
            translateX = horizontalSpace * 0.75f;
        } else {
            translateX = horizontalSpace / 2.0f;
        }
        sticker.matrix.postTranslate(translateX, translateY);
    }

    /**
     * Hit test that handles rotation. The mapped corners and the touch point are both turned back
     * by the sticker's angle about the origin, which makes the sticker an axis-aligned box, and
     * the point is tested against that box. Example: for a sticker at 30 degrees, both turn by -30
     * degrees, so a touch on the visible edge lands on the box edge. The sticker's own buffers,
     * its bounds and pointBuffer are overwritten.
     */
    public final boolean containsPoint(final Sticker sticker, final float x, final float y) {
        final float[] buf = this.pointBuffer;
        buf[0] = x;
        buf[1] = y;

        Matrix imatrix = new Matrix();
        final Matrix matrix = sticker.matrix;
        final float rotation = -sticker.getRotation(matrix);
        imatrix.setRotate(rotation);

        float[] mp_core = sticker.localPoints;
        sticker.getCorners(mp_core);
        float[] mp_sticker = sticker.transformedPoints;
        matrix.mapPoints(mp_sticker, mp_core);
        float[] mp_canvas = sticker.rotatedPoints;
        imatrix.mapPoints(mp_canvas, mp_sticker);
        float[] mp_touch = sticker.touchPoint;
        imatrix.mapPoints(mp_touch, buf);
        RectF rectF = sticker.bounds;
        // Starting from an inverted empty box lets the first corner set every side.
        rectF.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        int index = 1;
        while (index < mp_canvas.length) {
            final float px = mp_canvas[index - 1];
            // Coordinates are rounded to one decimal before the bounds are taken: 12.34 becomes
            // 12.3.
            final float rx = ((float) Math.round(px * 10.0f)) / 10.0f;
            final float py = mp_canvas[index];
            final float ry = ((float) Math.round(py * 10.0f)) / 10.0f;
            final float left = rectF.left;
            if (rx < left)
                rectF.left = rx;
            final float top = rectF.top;
            if (ry < top)
                rectF.top = ry;
            if (rx > rectF.right)
                rectF.right = rx;
            if (ry > rectF.bottom)
                rectF.bottom = ry;
            index += 2;
        }
        // sort() swaps sides if left exceeds right or top exceeds bottom before contains runs.
        rectF.sort();
        return rectF.contains(mp_touch[0], mp_touch[1]);
    }

    /**
     * With no current sticker only the view lock counts; otherwise a locked or hidden sticker also
     * blocks.
     */
    public final boolean isInteractionBlocked() {
        return locked ||
                (currentSticker != null && (currentSticker.locked || !currentSticker.visible));
    }

    /**
     * Ends a gesture; it is called on ACTION_UP and when a second finger or a pinch move ends the
     * current gesture. The order matters: an icon gesture is finished first, then a quick short
     * tap selects the topmost sticker under the down point, then a short release in drag mode
     * becomes a click, and only a real drag reports onStickerDragEnded. It always leaves touchMode
     * at 0 and stamps lastClickTime.
     */
    public final void handleClick(MotionEvent event) {
        this.transformed = false;
        this.scaledOrRotated = false;
        this.showAngleGuide = false;
        final long clickTime = SystemClock.uptimeMillis();
        if (this.touchMode == 3) {
            final StickerIconDrawable icon = this.activeIcon;
            if (icon != null && this.currentSticker != null) {
                icon.onTouchUp(this, event);
            }
        }
        // A tap is not an icon gesture, ends less than 150 ms after the down, and moves less than
        // touchSlop on both axes. Example: down at (100,100), up at (104,102), slop 8 and 90 ms
        // elapsed selects the topmost sticker at (100,100).
        if (this.touchMode != 3 && clickTime - this.lastTouchTime < 150) {
            final float dx = Math.abs(event.getX() - this.downX);
            final float dy = Math.abs(event.getY() - this.downY);
            final float threshold = this.touchSlop;
            if (dx < threshold && dy < threshold) {
                if (this.findStickerAt() != null) {
                    this.currentSticker = this.findStickerAt();
                    if (this.currentSticker != null) {
                        this.savedMatrix.set(this.currentSticker.matrix);
                        if (this.bringToFrontOnTouch) {
                            this.stickerList.remove(this.currentSticker);
                            this.stickerList.add(this.currentSticker);
                        }
                        if (this.onStickerOperationListener != null) {
                            this.onStickerOperationListener.onStickerSelected(this.currentSticker);
                        }
                        this.invalidate();
                    }
                }
            }
        }
        // A release within slop in drag mode switches to mode 4, so the drag-end check below skips
        // it. It reports a click only if the previous handleClick was less than minClickDelayTime
        // ago, which makes it the second of two quick taps.
        if (this.touchMode == 1) {
            final float dx = Math.abs(event.getX() - this.downX);
            final float dy = Math.abs(event.getY() - this.downY);
            final float threshold = this.touchSlop;
            if (dx < threshold && dy < threshold) {
                if (this.currentSticker != null) {
                    this.touchMode = 4;
                    if (clickTime - this.lastClickTime < this.minClickDelayTime) {
                        if (this.onStickerOperationListener != null) {
                            this.onStickerOperationListener.onStickerClicked(this.currentSticker);
                        }
                    }
                }
            }
        }
        // A drag that moved past slop and changed the matrix since the down reports its end.
        if (this.touchMode == 1 && !this.isInteractionBlocked() && this.currentSticker != null && !this.savedMatrix.equals(this.currentSticker.matrix) && this.onStickerOperationListener != null) {
            this.onStickerOperationListener.onStickerDragEnded(this.currentSticker);
            this.invalidate();
        }
        this.touchMode = 0;
        this.lastClickTime = clickTime;
        this.invalidate();
    }

    /**
     * Adds a text sticker on top with its matrix untouched and selects it; type 1 stickers get
     * setStickerVisibility first.
     */
    public final void addTextSticker(TextSticker sticker, final int id) {
        currentSticker = sticker;
        sticker.id = id;
        sticker.stickerType = sticker.stickerType;
        if (sticker.stickerType == 1) {
            setStickerVisibility((Sticker) sticker);
        }
        stickerList.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded((Sticker) sticker);
        }
        invalidate();
    }

    /**
     * Centers the text sticker, then scales it uniformly so its background fits a 150 dp square,
     * pivoting on the view center. For an untransformed sticker, align 1 sets none of the position
     * bits, so the sticker's center lands on the view center and the scale keeps it there. Any
     * exception is printed, and the sticker is not added if the exception happens before the add.
     */
    public final void addStickerLarge(TextSticker sticker, final int id) {
        try {
            alignSticker(1, sticker);

            final int sizeInDp = 150;
            final int sizeInPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sizeInDp,

                    Resources.getSystem().getDisplayMetrics()
            );
            // Example: a 600x300 background and 150 dp at density 2 (300 px) give 0.5 and 1.0; the
            // smaller value, 0.5, keeps the aspect ratio and makes it 300x150.
            float scaleX = (float) sizeInPx / sticker.background.getIntrinsicWidth();
            float scaleY = (float) sizeInPx / sticker.background.getIntrinsicHeight();
            float scaleF = Math.min(scaleY, scaleX);
            sticker.matrix.postScale(scaleF, scaleF, getWidth() / 2, getHeight() / 2);
            currentSticker = (Sticker) sticker;
            ((Sticker) sticker).id = id;
            sticker.stickerType = sticker.stickerType;
            stickerList.add(sticker);
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerAdded((Sticker) sticker);
            }
            invalidate();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        for (int index = 0; index < stickerList.size(); index++) {
            Sticker sticker = stickerList.get(index);
            if (sticker != null) {
                int viewW = getWidth();
                int viewH = getHeight();
                sticker.getWidth();
                sticker.getHeight();
                invalidate();
            }
        }
    }

    /**
     * Same flow as addStickerLarge for any sticker: it fits the drawable into a 100 dp square
     * after alignment and applies the stored fill and filter colors before the sticker joins the
     * list, so the first draw already shows them. A value of -2 in fillColor or colorFilter means
     * no color.
     */
    public final void addStickerFitted(Sticker sticker, int id, int align) {
        try {
            alignSticker(align, sticker);
            int sizeInDp = 100;
            int sizeInPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sizeInDp,
                    Resources.getSystem().getDisplayMetrics()
            );
            float scaleX = (float) sizeInPx / sticker.getDrawable().getIntrinsicWidth();
            float scaleY = (float) sizeInPx / sticker.getDrawable().getIntrinsicHeight();
            float scaleF = Math.min(scaleY, scaleX);
            sticker.matrix.postScale(scaleF, scaleF, getWidth() / 2, getHeight() / 2);
            currentSticker = sticker;
            sticker.id = id;
            sticker.stickerType = sticker.stickerType;

            // Fill goes first because applyFillColor replaces the drawable and then reapplies the
            // color filter on the new one.
            if (sticker.fillColor != -2) {
                applyFillColor(sticker.fillColor, sticker);
            }
            if (sticker.colorFilter != -2) {
                applyColorFilter(sticker.colorFilter, sticker);
            }

            // Type 1 stickers get their alpha set from visible and opacity.
            if (sticker.stickerType == 1) {
                setStickerVisibility(sticker);
            }

            stickerList.add(sticker);
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerAdded(sticker);
            }
            invalidate();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Swaps two draw positions; an index at or past the size makes it a no-op, and both indices
     * must be non-negative.
     */
    public final void swapStickers(int idx1, int idx2) {
        if (stickerList.size() > idx1 && stickerList.size() > idx2) {
            Collections.swap(stickerList, idx1, idx2);
            invalidate();
        }
    }

    /**
     * Removes the first sticker with this id, skipping null entries, and clears the selection if
     * that sticker was selected; returns false when no sticker matches.
     */
    public final boolean removeStickerById(int id) {
        for (int i = 0; i < stickerList.size(); i++) {
            Sticker sticker = stickerList.get(i);
            if (sticker == null) continue;
            if (sticker.id == id) {
                stickerList.remove(i);
                if (currentSticker == sticker) {
                    currentSticker = null;
                }
                resetIconPositions();
                invalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            viewBounds.left = left;
            viewBounds.top = top;
            viewBounds.right = right;
            viewBounds.bottom = bottom;
        }
        Objects.toString(viewBounds);
    }

    /**
     * Swaps the current sticker for a new one in the same list slot. The new sticker keeps the old
     * matrix, flip flags, id and type, gets its own fill and filter colors applied, and is
     * reported through onStickerReplaced. With no selection it returns at once, and if copying the
     * transform throws, nothing is replaced.
     */
    public final void replaceCurrentStickerWithColor(Sticker drawableStickder) {
        try {
            if (currentSticker == null) return;
            int viewW = getWidth();
            int viewH = getHeight();
            drawableStickder.applyMatrix(currentSticker.matrix);
            drawableStickder.anchorX = currentSticker.anchorX;
            drawableStickder.anchorY = currentSticker.anchorY;
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }

        try {

            // If the current sticker is not in the list, indexOf gives -1, set throws, and the
            // exception is printed with the list unchanged.
            int indexSticker = stickerList.indexOf(currentSticker);

            drawableStickder.id = currentSticker.id;
            drawableStickder.stickerType = currentSticker.stickerType;

            stickerList.set(indexSticker, drawableStickder);
            currentSticker = drawableStickder;

            if (currentSticker.fillColor != -2) {
                applyFillColor(currentSticker.fillColor, currentSticker);
            }
            if (currentSticker.colorFilter != -2) {
                applyColorFilter(currentSticker.colorFilter, currentSticker);
            }
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerReplaced(drawableStickder);
            }
            invalidate();
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Like replaceCurrentStickerWithColor but it applies no colors and does not notify the
     * listener; a null replacement is ignored.
     */
    public final void replaceCurrentSticker(Sticker sticker) {
        try {
            if (currentSticker == null || sticker == null) return;
            int viewW = getWidth();
            int viewH = getHeight();
            sticker.applyMatrix(currentSticker.matrix);
            sticker.anchorX = currentSticker.anchorX;
            sticker.anchorY = currentSticker.anchorY;
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }

        try {
            int indexSticker = stickerList.indexOf(currentSticker);
            sticker.id = currentSticker.id;
            sticker.stickerType = currentSticker.stickerType;
            stickerList.set(indexSticker, sticker);
            currentSticker = sticker;
            invalidate();
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Deselects and parks the icons off-screen so their last positions no longer take hits; does
     * nothing when nothing is selected.
     */
    public final void clearCurrentSticker() {
        if (currentSticker != null) {
            currentSticker = null;
            resetIconPositions();
            invalidate();
        }
    }

    /**
     * Returns the first icon, in list order, whose center as last placed by placeIcon lies within
     * twice the icon radius of the down point. Example: a radius of 30 accepts a down up to 60 px
     * away. Icons are placed only while they are drawn; after resetIconPositions they sit at
     * (-100,-100).
     */
    public final StickerIconDrawable findIconAt() {
        for (final StickerIconDrawable icon : iconList) {
            final float deltaX = icon.lastTouchX - downX;
            final float deltaY = icon.lastTouchY - downY;
            final float radius = icon.iconRadiusPx;
            final boolean isInside = deltaY * deltaY + deltaX * deltaX <= Math.pow(radius + radius, 2.0);
            if (isInside) {
                return icon;
            }
        }
        return null;
    }

    public final void resetIconPositions() {
        for (final StickerIconDrawable icon : iconList) {
            icon.lastTouchX = -100f;
            icon.lastTouchY = -100f;
        }
    }

    /**
     * Walks from the end of the list, the topmost drawn, and returns the first sticker that
     * contains the down point, or null.
     */
    public final Sticker findStickerAt() {
        for (int i = stickerList.size() - 1; i >= 0; i--) {
            if (containsPoint(stickerList.get(i), downX, downY)) {
                return stickerList.get(i);
            }
        }
        return null;
    }

    /**
     * Selects the first sticker with this id and returns it; an unknown id returns null and leaves
     * the selection unchanged.
     */
    public final Sticker selectStickerById(int stickerId) {
        if (stickerList == null) return null;
        for (Sticker sticker : stickerList) {
            if (sticker.id == stickerId) {
                currentSticker = sticker;
                invalidate();
                return sticker;
            }
        }
        return null;
    }

    /**
     * Rotates the current sticker about its center to an absolute angle by applying the difference
     * from getRotation. Example: at 30 degrees, rotateTo(90) posts a 60 degree turn.
     */
    public final void rotateTo(float targetRotation) {
        computeStickerCenter();
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        float currentRotation = currentSticker.getRotation(currentSticker.matrix);
        float deltaRotation = targetRotation - currentRotation;
        tempMatrix.postRotate(deltaRotation, midPoint.x, midPoint.y);
        currentSticker.applyMatrix(tempMatrix);
        transformed = true;
        scaledOrRotated = true;
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }


    /**
     * Scales the current sticker by 1.1 or 0.9 about its center. The factors multiply, so two
     * steps in and one out give 1.1*1.1*0.9 = 1.089, not 1.1. The flags are set before the blocked
     * check, so they change even when nothing moves.
     */
    public final void zoomCurrent(boolean zoomIn) {
        computeStickerCenter();
        transformed = true;
        scaledOrRotated = true;
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        if (zoomIn) {
            tempMatrix.postScale(1.1f, 1.1f, midPoint.x, midPoint.y);
        } else {
            tempMatrix.postScale(0.9f, 0.9f, midPoint.x, midPoint.y);
        }
        currentSticker.applyMatrix(tempMatrix);
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Empties the list and calls release only on the selected sticker before dropping it; the
     * other stickers are only removed from the list.
     */
    public final void removeAllStickers() {
        stickerList.clear();
        if (currentSticker != null) {
            currentSticker.release();
            currentSticker = null;
        }
        resetIconPositions();
        invalidate();
    }

    /**
     * Returns the live list itself, so a caller's changes alter what is drawn and hit-tested.
     */
    public List<Sticker> getAllSticker() {
        List<Sticker> allStickers = stickerList;
        allStickers.size();
        return allStickers;
    }

    public void setUniqueName(String name) {
    }

    /**
     * Turns the current sticker 1 degree counterclockwise on screen about its center; Android's
     * positive angles turn clockwise because y grows downward.
     */
    public final void rotateCounterClockwise() {
        computeStickerCenter();
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        float current = currentSticker.getRotation(currentSticker.matrix);
        Math.round(current);
        tempMatrix.postRotate(-1f, midPoint.x, midPoint.y);
        currentSticker.applyMatrix(tempMatrix);
        transformed = true;
        scaledOrRotated = true;
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }

    /**
     * Scales by 1% about the center; as in zoomCurrent, the flags are set even when the view is
     * blocked.
     */
    public final void growSlightly() {
        computeStickerCenter();
        transformed = true;
        scaledOrRotated = true;
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postScale(1.01f, 1.01f, midPoint.x, midPoint.y);
        currentSticker.applyMatrix(tempMatrix);
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }

    /**
     * One-degree clockwise step, the mirror of rotateCounterClockwise.
     */
    public final void rotateClockwise() {
        computeStickerCenter();
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        float current = currentSticker.getRotation(currentSticker.matrix);
        Math.round(current);
        tempMatrix.postRotate(1.0f, midPoint.x, midPoint.y);
        currentSticker.applyMatrix(tempMatrix);
        transformed = true;
        scaledOrRotated = true;
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }

    /**
     * Scales by 0.99 about the center; a grow followed by a shrink leaves 1.01*0.99 = 0.9999, not
     * exactly 1.
     */
    public final void shrinkSlightly() {
        computeStickerCenter();
        transformed = true;
        scaledOrRotated = true;
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postScale(0.99f, 0.99f, midPoint.x, midPoint.y);
        currentSticker.applyMatrix(tempMatrix);
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }

    /**
     * Nudges the current sticker 1 px right. Because transformed is set while scaledOrRotated is
     * false, dispatchDraw shows the center lines and grid.
     */
    public final void moveRight() {
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postTranslate(1.0f, 0);
        currentSticker.applyMatrix(tempMatrix);
        transformed = true;
        scaledOrRotated = false;
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }

    /**
     * 1 px down, which is positive y on screen.
     */
    public final void moveDown() {
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postTranslate(0, 1.0f);
        currentSticker.applyMatrix(tempMatrix);
        transformed = true;
        scaledOrRotated = false;
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }

    /**
     * 1 px left.
     */
    public final void moveLeft() {
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postTranslate(-1.0f, 0);
        currentSticker.applyMatrix(tempMatrix);
        transformed = true;
        scaledOrRotated = false;
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }

    /**
     * 1 px up, which is negative y on screen.
     */
    public final void moveUp() {
        new Matrix();
        if (isInteractionBlocked() || currentSticker == null) return;
        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postTranslate(0, -1.0f);
        currentSticker.applyMatrix(tempMatrix);
        transformed = true;
        scaledOrRotated = false;
        if (keepInBounds) {
            constrainToBounds(currentSticker);
        }
        invalidate();
    }


    /**
     * Pulls the sticker back so its mapped center lies inside the view; its edges may still extend
     * past the view. Example: in a 1000 px wide view, a center at x -20 gives dx 20, and one at
     * 1100 gives dx -100. The translation goes straight onto the sticker's matrix, after
     * applyMatrix has taken tempMatrix.
     */
    public final void constrainToBounds(Sticker sticker) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Sticker sticker2 = sticker;
        PointF result = tempCenter;
        sticker2.getCenter(tempCenter);
        float[] mapedPoints = this.pointBuffer;
        mapedPoints[0] = result.x;
        mapedPoints[1] = result.y;
        Matrix matrix = sticker2.matrix;
        float[] src = this.pointBuffer;
        float[] dst = this.mappedPoints;
        matrix.mapPoints(dst, src);
        result.set(this.mappedPoints[0], this.mappedPoints[1]);
        float dx = 0;
        float dy = 0;
        if (result.x > ((float) viewWidth)) {
            dx = ((float) viewWidth) - result.x;
        } else if (result.x < 0) {
            dx = -result.x;
        }
        if (result.y > ((float) viewHeight)) {
            dy = ((float) viewHeight) - result.y;
        } else if (result.y < 0) {
            dy = -result.y;
        }
        sticker2 = sticker;
        Matrix matrix2 = sticker2.matrix;
        matrix2.postTranslate(dx, dy);
    }

    /**
     * Maps the sticker's local center through its matrix into view coordinates, stores it in
     * midPoint and returns it; gives (0,0) when nothing is selected. All callers share that one
     * PointF, so a later call overwrites what an earlier caller holds.
     */
    public final PointF computeStickerCenter() {
        if (currentSticker == null) {
            midPoint.set(0.0f, 0.0f);
            return midPoint;
        } else {
            currentSticker.getCenter(midPoint);
            pointBuffer[0] = midPoint.x;
            pointBuffer[1] = midPoint.y;
            Matrix matrix = currentSticker.matrix;
            float[] src = pointBuffer;
            float[] dst = mappedPoints;
            matrix.mapPoints(dst, src);
            midPoint.set(mappedPoints[0], mappedPoints[1]);
            return midPoint;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.isInteractionBlocked()) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        downX = motionEvent.getX();
        downY = motionEvent.getY();
        return findIconAt() != null || findStickerAt() != null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a fresh gesture: it clears the move flags, enters drag mode,
                // and takes the distance and angle from the sticker center to the finger as
                // references.
                lastTouchTime = SystemClock.uptimeMillis();
                transformed = false;
                scaledOrRotated = false;
                showAngleGuide = false;

                touchMode = 1;

                downX = event.getX();
                downY = event.getY();
                midPoint = computeStickerCenter();
                oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
                oldRotation = angleBetween(midPoint.x, midPoint.y, downX, downY);
                // An icon under the finger takes the gesture in mode 3 and receives the down
                // event.
                activeIcon = findIconAt();
                if (activeIcon != null) {
                    touchMode = 3;
                    activeIcon.onTouchDown(this, event);
                }
                // Saved before the hit check so later comparisons with the sticker's matrix
                // reflect only this gesture.
                if (currentSticker != null) {
                    savedMatrix.set(currentSticker.matrix);
                }

                // Returning false for a down that misses every icon and sticker means Android does
                // not deliver the rest of this gesture to the view.
                if (activeIcon == null && findStickerAt() == null) {
                    return false;
                }
                // A down on a sticker other than the current one leaves touchedSticker false, so
                // moves do nothing until a tap selects that sticker.
                touchedSticker = (currentSticker != null && containsPoint(currentSticker, downX, downY)) || activeIcon != null;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves need a listener, a selection, a down on it and no lock; the flags are
                // cleared first so each branch sets only what applies to it.
                if (onStickerOperationListener != null && currentSticker != null && touchedSticker && !isInteractionBlocked()) {
                    transformed = false;
                    scaledOrRotated = false;
                    showAngleGuide = false;
                    switch (touchMode) {
                        case 1:
                            if (currentSticker != null) {
                                // A drag rebuilds from the matrix at the down plus the total
                                // finger offset. Example: a down at (100,100) and a finger now at
                                // (130,90) shift the sticker by (30,-10) from where it started.
                                tempMatrix.set(savedMatrix);
                                float deltaX = event.getX() - downX;
                                float deltaY = event.getY() - downY;
                                tempMatrix.postTranslate(deltaX, deltaY);
                                currentSticker.applyMatrix(tempMatrix);
                                float centerX = tempCenter.x;
                                transformed = true;
                                scaledOrRotated = false;
                                if (keepInBounds) {
                                    constrainToBounds(currentSticker);
                                }
                            }
                            break;
                        case 2:
                            // After an icon has handled moves, a second finger on the sticker ends
                            // the gesture instead of starting a pinch.
                            if (pendingTwoFinger && containsPoint(currentSticker, event.getX(1), event.getY(1))) {
                                if (activeIcon != null) {
                                    activeIcon.onTouchUp(this, event);
                                } else {
                                    handleClick(event);
                                }
                                touchMode = 0;
                                pendingTwoFinger = false;
                            } else if (currentSticker != null) {
                                // Pinch: the scale is the current span over the span at the second
                                // down, and the rotation is the change of the two-finger angle,
                                // both about the finger midpoint. Example: a span going from 100
                                // to 150 and an angle from 10 to 25 give a scale of 1.5 and a 15
                                // degree turn.
                                float newDistance = spanDistance(event);
                                float newAngle = spanAngle(event);
                                tempMatrix.set(savedMatrix);
                                float scale = newDistance / oldDistance;
                                tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                float angleDelta = newAngle - oldRotation;
                                tempMatrix.postRotate(angleDelta, midPoint.x, midPoint.y);
                                // snapRotation may add a small correction to tempMatrix before the
                                // matrix is applied.
                                snapRotation(currentSticker.getRotation(tempMatrix), currentSticker.getRotation(tempMatrix));
                                currentSticker.applyMatrix(tempMatrix);
                            }
                            break;
                        case 3:
                            // Icon moves go to the icon itself; the flags stay cleared, so no grid
                            // shows.
                            if (currentSticker != null) {
                                if (activeIcon != null) {
                                    activeIcon.onTouchMove(this, event);
                                    pendingTwoFinger = true;
                                    transformed = false;
                                    scaledOrRotated = false;
                                }
                            }
                            break;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cleared here so the flag does not carry into the next gesture.
                pendingTwoFinger = false;
                handleClick(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel, a scale or rotate icon gesture (the StickerGestureHandler and
                // RotateIconEvent listeners set up by initIcons) gets its touch-up only if the
                // matrix changed, and the selection is dropped.
                if (touchMode == 3 && activeIcon != null) {
                    Sticker currentSticker = this.currentSticker;
                    if (currentSticker != null && this.touchedSticker) {
                        int matrixtouched = 0;
                        if (!(activeIcon.listener instanceof StickerGestureHandler)
                                && !(activeIcon.listener instanceof RotateIconEvent)) {
                            matrixtouched = 0;
                        } else {
                            matrixtouched = 1;
                        }
                        if (matrixtouched != 0) {
                            if (!savedMatrix.equals(currentSticker.matrix)) {
                                activeIcon.onTouchUp(this, event);
                            }
                            clearCurrentSticker();
                        }
                    }
                }
                // A cancelled drag reports its end if the sticker moved and then deselects; the
                // view then waits in mode 5 and declines the event.
                if (touchMode == 1 && !isInteractionBlocked() && currentSticker != null && touchedSticker) {
                    if (onStickerOperationListener != null && !savedMatrix.equals(currentSticker.matrix)) {
                        onStickerOperationListener.onStickerDragEnded(currentSticker);
                    }
                    clearCurrentSticker();
                }
                touchMode = 5;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Three or more pointers end handling of this event and bring the border and icons
                // back if both were off.
                if (event.getPointerCount() > 2) {
                    Log.i("StickerView", "onTouchEvent: Multi Touch Detected in ACTION_POINTER_DOWN");
                    if (!showBorder && !showIcons) {
                        showBorder = true;
                        showIcons = true;
                    }
                    return false;
                } else if (!isInteractionBlocked()) {
                    oldDistance = spanDistance(event);
                    oldRotation = spanAngle(event);
                    // The pinch pivots on the midpoint of the two fingers, replacing the sticker
                    // center set at the down. Example: fingers at (100,200) and (300,400) give
                    // (200,300).
                    if (event.getPointerCount() < 2) {
                        this.midPoint.set(0.0f, 0.0f);
                    } else {
                        float xSum = event.getX(0) + event.getX(1);
                        float ySum = event.getY(0) + event.getY(1);
                        this.midPoint.set(xSum / 2.0f, ySum / 2.0f);
                    }
                    // A second finger on the current sticker, with the first finger's down not on
                    // an icon, starts a pinch from the present matrix. Otherwise the running
                    // gesture is finished, and mode 4 stops later moves from acting.
                    if (currentSticker != null && containsPoint(currentSticker, event.getX(1), event.getY(1)) && findIconAt() == null) {
                        touchMode = 2;
                        savedMatrix.set(currentSticker.matrix);
                    } else if (event.getPointerCount() > 1) {
                        if (activeIcon != null) {
                            activeIcon.onTouchUp(this, event);
                        } else {
                            handleClick(event);
                        }

                        touchMode = 4;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers down before the lift, a pinch reports onStickerTouchUp; mode 5
                // then stops the remaining finger from moving anything.
                if (event.getPointerCount() > 2) {
                    if (!showBorder && !showIcons) {
                        showBorder = true;
                        showIcons = true;
                    }
                    return false;
                } else if (!isInteractionBlocked()) {
                    if (touchMode == 2 && currentSticker != null && onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchUp(currentSticker);
                    }
                    touchMode = 5;
                }
                break;
        }
        return true;
    }

    /**
     * Snaps an angle within 5 degrees of a multiple of 45 onto that multiple by posting a
     * correction to tempMatrix about midPoint, and sets showAngleGuide so guides are drawn.
     * Negative angles first move into 0..360, so -3 becomes 357. Up to 180 the correction is the
     * target minus the rotation: 43 gets +2 and reaches 45. From 220 on, the correction uses the
     * raw currentRotation: a raw -137 (223) gets -(135-137) = +2 and lands at -135, the same as
     * 225. An angle outside every window clears showAngleGuide.
     */
    public final void snapRotation(float rotation, float currentRotation) {
        Matrix tempMatrix = this.tempMatrix;
        if (rotation < 0) {
            rotation = 360 - Math.abs(rotation);
        }
        if (rotation < 0) return;
        if ((rotation <= 5f && rotation >= 0)) {
            showAngleGuide = true;
            tempMatrix.postRotate(0 - rotation, midPoint.x, midPoint.y);
        } else if ((rotation >= 40f && rotation <= 45f) || (rotation <= 50f && rotation >= 45f)) {
            showAngleGuide = true;
            tempMatrix.postRotate(45 - rotation, midPoint.x, midPoint.y);
        } else if ((rotation >= 85f && rotation <= 90f) || (rotation <= 95f && rotation >= 90f)) {
            showAngleGuide = true;
            tempMatrix.postRotate(90 - rotation, midPoint.x, midPoint.y);
        } else if ((rotation >= 130f && rotation <= 135f) || (rotation <= 140f && rotation >= 135f)) {
            showAngleGuide = true;
            tempMatrix.postRotate(135 - rotation, midPoint.x, midPoint.y);
        } else if ((rotation >= 175f && rotation <= 180f) || (rotation <= 185f && rotation >= 180f)) {
            showAngleGuide = true;
            tempMatrix.postRotate(180 - rotation, midPoint.x, midPoint.y);
        } else if ((rotation >= 220f && rotation <= 225f) || (rotation <= 230f && rotation >= 225f)) {
            showAngleGuide = true;
            tempMatrix.postRotate(0 - (135 - Math.abs(currentRotation)), midPoint.x, midPoint.y);
        } else if ((rotation >= 265f && rotation <= 270f) || (rotation <= 275f && rotation >= 270f)) {
            showAngleGuide = true;
            tempMatrix.postRotate(0 - (90 - Math.abs(currentRotation)), midPoint.x, midPoint.y);
        } else if ((rotation >= 310f && rotation <= 315f) || (rotation <= 320f && rotation >= 315f)) {
            showAngleGuide = true;
            tempMatrix.postRotate(0 - (45 - Math.abs(currentRotation)), midPoint.x, midPoint.y);
        } else if ((rotation >= 355f && rotation <= 360f)) {
            showAngleGuide = true;
            tempMatrix.postRotate(0 - (0 - Math.abs(currentRotation)), midPoint.x, midPoint.y);
        } else {
            showAngleGuide = false;
        }
    }

    /**
     * Sets the design size behind getScaleX, getScaleY and the export methods; call it before
     * exporting.
     */
    public final void setBaseSize(float baseWidth, float baseHeight) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }


    public List<StickerIconDrawable> getIcons() {
        return this.iconList;
    }

    /**
     * Replaces the icons with the given list's elements; drawIcon places each one by its iconType.
     */
    public void setIcons(List<StickerIconDrawable> icons) {
        iconList.clear();
        iconList.addAll(icons);
        invalidate();
    }

    /**
     * Builds the four default icons, each with its corner type and touch handler, and installs
     * them in the order flip, scale, rotate, remove; when icons overlap, findIconAt returns the
     * first match in that order. A failure while loading drawables is printed and leaves the list
     * as it was.
     */
    public final void initIcons() {
        Context context = this.context;
        try {
            Drawable ic_remove = ContextColors.getDrawable(this.getContext(), R.drawable.sticker_ic_remove);
            StickerIconDrawable removeIcon = new StickerIconDrawable(0, context, ic_remove);
            removeIcon.listener = new ByteDataHandler(false);
            Drawable ic_scale = ContextColors.getDrawable(this.getContext(), R.drawable.sticker_ic_scale);
            StickerIconDrawable scaleIcon = new StickerIconDrawable(3, context, ic_scale);
            scaleIcon.listener = new StickerGestureHandler(0);
            Drawable ic_flip = ContextColors.getDrawable(this.getContext(), R.drawable.sticker_ic_flip);
            StickerIconDrawable flipIcon = new StickerIconDrawable(1, context, ic_flip);
            flipIcon.listener = new FlipIconEvent();
            Drawable ic_rotate = ContextColors.getDrawable(this.getContext(), R.drawable.sticker_ic_rotate);
            StickerIconDrawable rotateIcon = new StickerIconDrawable(2, context, ic_rotate);
            rotateIcon.listener = new RotateIconEvent(0);
            iconList.clear();
            iconList.add(flipIcon);
            iconList.add(scaleIcon);
            iconList.add(rotateIcon);
            iconList.add(removeIcon);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Same lookup as selectStickerById without returning the sticker; an unknown id leaves the
     * selection alone.
     */
    public void setCurrentSticker(int stickerId) {
        if (stickerList == null) return;
        for (Sticker sticker : stickerList) {
            if (sticker.id == stickerId) {
                currentSticker = sticker;
                invalidate();
                return;
            }
        }
    }

    /**
     * Before the first layout the view has no size, so the add is deferred by posting a
     * DispatchTask; once the view is laid out, the sticker is fitted and centered at once.
     */
    public final void addSticker(Sticker sticker, int pos) {
        if (isLaidOut()) {
            addStickerFitted(sticker, pos, 1);
        } else {
            post(new DispatchTask(this, sticker, pos));
        }
    }

    /**
     * Stores the base size for later getScale calls and exports, then places the sticker rotated
     * about its center, or posts a StickerPlacementTask with mode 1 while the view is not laid out
     * yet.
     */
    public final void addStickerWithRotation(StickerItem sticker, int id, float position_x, float position_y, float baseWidth, float baseHeight, float imageHeight2, double rotation, boolean flipped, ImageStickerJson theRect, StickerData stickerData) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        if (isLaidOut()) {
            placeStickerRotated(sticker, id, position_x, position_y, baseWidth, baseHeight, rotation, stickerData);
        } else {
            post(new StickerPlacementTask(this, sticker, id, position_x, position_y, baseWidth, baseHeight, imageHeight2, rotation, flipped, theRect, stickerData, 1));
        }
    }

    /**
     * Same as addStickerWithRotation, but it places through placeSticker and posts mode 0.
     */
    public final void addStickerWithPosition(StickerItem sticker, int id, float position_x, float position_y, float baseWidth, float baseHeight, float imageHeight2, double rotation, boolean flipped, ImageStickerJson theRect, StickerData stickerData) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        if (isLaidOut()) {
            placeSticker(sticker, id, position_x, position_y, baseWidth, baseHeight, rotation, stickerData);
        } else {
            post(new StickerPlacementTask(this, sticker, id, position_x, position_y, baseWidth, baseHeight, imageHeight2, rotation, flipped, theRect, stickerData, 0));
        }
    }

    /**
     * Turns base-size placement into view pixels: it rotates about the sticker's mapped center,
     * scales both axes by view size over base size about the origin, then translates by the base
     * position scaled the same way. Example: base 1080x1920 in a 540x960 view gives 0.5 on each
     * axis, so position (100,200) becomes a shift of (50,100).
     */
    public final void placeStickerRotated(Sticker sticker, int id, float position_x, float position_y, float baseWidth, float baseHeight, double rotation, StickerData stickerData) {
        int viewW = getWidth();
        int viewH = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        float scaleX = (float) viewW / baseWidth;
        float scaleY = (float) viewH / baseHeight;
        Matrix matrix = sticker.matrix;
        matrix.postRotate((float) rotation, sticker.getMappedCenter().x, sticker.getMappedCenter().y);
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(position_x * scaleX, position_y * scaleY);
        sticker.getMappedCenter();
        sticker.getMappedCenter();
        currentSticker = sticker;
        currentSticker.id = id;
        // The type comes from stickerData, or is 2 when stickerData is null.
        currentSticker.stickerType = stickerData != null ? stickerData.getStickerType() : 2;
        if (currentSticker.fillColor != -2) {
            applyFillColor(currentSticker.fillColor, currentSticker);
        }
        if (currentSticker.colorFilter != -2) {
            applyColorFilter(currentSticker.colorFilter, currentSticker);
        }
        if (currentSticker.stickerType == 1) {
            setStickerVisibility(currentSticker);
        }
        stickerList.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Like placeStickerRotated, but the rotation pivots on the matrix origin. Only StickerItem
     * instances are selected and added; other stickers are left out of the list.
     */
    public final void placeSticker(Sticker sticker, int id, float position_x, float position_y, float baseWidth, float baseHeight, double rotation, StickerData stickerData) {
        int viewW = getWidth();
        int viewH = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        float scaleX = (float) viewW / baseWidth;
        float scaleY = (float) viewH / baseHeight;
        Matrix matrix = sticker.matrix;
        matrix.postRotate((float) rotation);
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(position_x * scaleX, position_y * scaleY);
        sticker.getMappedCenter();
        sticker.getMappedCenter();
        // A sticker that is not a StickerItem only has its matrix changed.
        if (sticker instanceof StickerItem) {
            currentSticker = sticker;
            currentSticker.id = id;
            currentSticker.stickerType = stickerData != null ? stickerData.getStickerType() : 2;
            if (currentSticker.fillColor != -2) {
                applyFillColor(currentSticker.fillColor, currentSticker);
            }
            if (currentSticker.colorFilter != -2) {
                applyColorFilter(currentSticker.colorFilter, currentSticker);
            }
            if (currentSticker.stickerType == 1) {
                setStickerVisibility(currentSticker);
            }
            stickerList.add(sticker);
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerAdded(sticker);
            }
            invalidate();
        }
    }

    /**
     * Places like placeStickerRotated but keeps the sticker's own type and applies no colors, then
     * counts toward the expected total of default stickers.
     */
    public final void placeDefaultSticker(Sticker sticker, int id, float position_x, float position_y, float baseWidth, float baseHeight, double rotation) {
        int viewW = getWidth();
        int viewH = getHeight();
        sticker.getWidth();
        sticker.getHeight();
        float scaleX = (float) viewW / baseWidth;
        float scaleY = (float) viewH / baseHeight;
        Matrix matrix = sticker.matrix;
        matrix.postRotate((float) rotation, sticker.getMappedCenter().x, sticker.getMappedCenter().y);
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(position_x * scaleX, position_y * scaleY);
        currentSticker = sticker;
        sticker.id = id;
        sticker.stickerType = sticker.stickerType;
        stickerList.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
        // Notify once the expected number of default stickers has been added
        if (stickerList != null && stickerList.size() == defaultStickerColor) {
            // The initial value is negative, so no list size can equal it and the event fires once
            // per setDefaultStickers call.
            defaultStickerColor = -22071995;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickersLoaded();
            }
        }
    }

    /**
     * Tints a StickerItem whose colorChange is set by multiplying its drawable with the color, and
     * records the color; -2 removes the tint. Other stickers are left alone. Example: multiplying
     * a white pixel by red gives that red, while black stays black.
     */
    public final void applyColorFilter(int color, Sticker sticker) {
        if (sticker != null && sticker instanceof StickerItem) {
            if (sticker.colorChange) {
                if (color != -2) {
                    sticker.colorFilter = color;
                    String.format("#%06X", 16777215 & color);
                    sticker.getDrawable().setColorFilter(new PorterDuffColorFilter(color,
                            PorterDuff.Mode.MULTIPLY));
                } else {
                    sticker.getDrawable().clearColorFilter();
                }
                invalidate();
            }
        }
    }

    /**
     * Recolors every non-transparent pixel of a StickerItem's bitmap with the fill color while
     * keeping each pixel's alpha, for stickers whose fillColorChange is set. The drawable must be
     * a BitmapDrawable, and -2 puts back originalDrawable instead.
     */
    public final void applyFillColor(int color, Sticker sticker) {
        if (sticker != null && sticker instanceof StickerItem) {
            Sticker flag = sticker;
            int flag2 = 0;
            if (flag.fillColorChange) {
                flag2 = 1;
            }
            if (flag2 != 0) {
                StickerItem stickerDrawable = (StickerItem) sticker;
                Drawable oldDrawable = stickerDrawable.drawable;
                if (color != -2) {
                    String.format("#%06X", 16777215 & color);
                    Resources resources2 = getResources();
                    Bitmap copy = (((BitmapDrawable) oldDrawable).getBitmap()).copy(
                            (((BitmapDrawable) oldDrawable).getBitmap()).getConfig(), true);
                    // SRC_ATOP draws the fill only where the destination already has pixels,
                    // weighted by their alpha, so the shape and soft edges survive. Example: a
                    // pixel at alpha 128 comes out as the fill color at alpha 128.
                    PorterDuffXfermode mask_in = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                    Paint maskPaint = new Paint();
                    Paint paint = maskPaint;
                    maskPaint.setFilterBitmap(true);
                    maskPaint.setAntiAlias(true);
                    maskPaint.setColor(color);
                    maskPaint.setXfermode(mask_in);
                    // Drawing into a fresh ARGB_8888 bitmap gives the result an alpha channel
                    // whatever config the source used.
                    Bitmap bitmap = Bitmap.createBitmap(copy.getWidth(), copy.getHeight(), Bitmap.Config.ARGB_8888);
                    Bitmap maskedBitmap = bitmap;
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(copy, 0f, 0f, (Paint) null);
                    canvas.drawRect(0f, 0f, copy.getWidth(), copy.getHeight(), paint);
                    sticker.setDrawable((Drawable) new BitmapDrawable(resources2, maskedBitmap));
                    // The new drawable has neither the old alpha nor the old tint, so opacity and
                    // then the color filter are reapplied; the opacity is read from the current
                    // sticker.
                    sticker.setOpacity((int) ((StickerItem) currentSticker).opacity);
                    sticker.fillColor = color;
                    int colorFilter = sticker.colorFilter;
                    applyColorFilter(colorFilter, sticker);
                } else {
                    // Restoring the original drops the fill, and the current sticker's colors are
                    // reapplied; when that sticker is this one, fillColor is already -2, so the
                    // recursive fill call is skipped.
                    sticker.setDrawable(stickerDrawable.originalDrawable);
                    sticker.fillColor = color;
                    if (currentSticker.fillColor != -2) {
                        applyFillColor(currentSticker.fillColor, currentSticker);
                    }
                    if (currentSticker.colorFilter != -2) {
                        applyColorFilter(currentSticker.colorFilter, currentSticker);
                    }
                    StickerItem d = (StickerItem) currentSticker;
                    int opacity = (int) (d).opacity;
                    d.setOpacity(opacity);
                }
                invalidate();
            }
        }
    }

    /**
     * A hidden StickerItem gets alpha 0, and a visible one gets its opacity percentage scaled to
     * 0..255. Example: opacity 40 gives alpha 102 (40 * 2.55). Other sticker types are skipped.
     */
    public void setStickerVisibility(Sticker sticker) {
        if (sticker != null && sticker instanceof StickerItem) {
            if (!sticker.visible) {
                sticker.getDrawable().setAlpha(0);
            } else {
                sticker.getDrawable().setAlpha((int) (((StickerItem) sticker).opacity * 2.55));
            }
            invalidate();
        }
    }

    /**
     * Locking blocks touches and button transforms through isInteractionBlocked and hides the
     * icons on the next draw.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
        this.invalidate();
    }

    /*
     * Draws the stickers, then the border, guides and icons of the current sticker.
     * */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Child views draw first, so the stickers and the overlay paint above them.
        super.dispatchDraw(canvas);
        if (canvas == null) return;
        canvas.getWidth();
        canvas.getHeight();
        // List order is paint order: later entries cover earlier ones.
        for (int index = 0; index < stickerList.size(); index++) {
            Sticker sticker = stickerList.get(index);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }
        if ((currentSticker != null) && (showBorder || showIcons)) {
            // The corners are mapped into drawPoints, the shared source for the guides, the border
            // and icon placement below.
            currentSticker.getCorners(corePoints);
            currentSticker.matrix.mapPoints(drawPoints, corePoints);
            int rotangle = 0;
            if (showAngleGuide) {
                // The angle is truncated to an int and moved into 0..360; the same windows as in
                // snapRotation decide which pair of guide lines is drawn.
                rotangle = (int) currentSticker.getRotation(currentSticker.matrix);
                if (rotangle < 0) {
                    rotangle = 360 - Math.abs(rotangle);
                }
                float currentX = drawPoints[0], currentY = drawPoints[1],
                        lastX = drawPoints[2], lastY = drawPoints[3],
                        firstX = drawPoints[4], firstY = drawPoints[5],
                        fourthX = drawPoints[6], fourthY = drawPoints[7];
                if (rotangle >= 0) {
                    if ((rotangle <= 5f && rotangle >= 0)) {
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, firstX, 2f, 30f), TextUtils2.midpointMinus(currentY, firstY, 2f, 0f), TextUtils2.midpointPlus(lastX, fourthX, 2f, 30f), TextUtils2.midpointPlus(lastY, fourthY, 2f, 0f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, lastX, 2f, 0f), TextUtils2.midpointMinus(currentY, lastY, 2f, 30f), TextUtils2.midpointPlus(firstX, fourthX, 2f, 0f), TextUtils2.midpointPlus(firstY, fourthY, 2f, 30f), angleGuidePaint);
                    } else if ((rotangle >= 40f && rotangle <= 45f) || (rotangle <= 50f && rotangle >= 45f)) {
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, firstX, 2f, 30f), TextUtils2.midpointMinus(currentY, firstY, 2f, 30f), TextUtils2.midpointPlus(lastX, fourthX, 2f, 30f), TextUtils2.midpointPlus(lastY, fourthY, 2f, 30f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointPlus(currentX, lastX, 2f, 30f), TextUtils2.midpointMinus(currentY, lastY, 2f, 30f), TextUtils2.midpointMinus(firstX, fourthX, 2f, 30f), TextUtils2.midpointPlus(firstY, fourthY, 2f, 30f), angleGuidePaint);
                    } else if ((rotangle >= 85f && rotangle <= 90f) || (rotangle <= 95f && rotangle >= 90f)) {
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, firstX, 2f, 0f), TextUtils2.midpointMinus(currentY, firstY, 2f, 30f), TextUtils2.midpointPlus(lastX, fourthX, 2f, 0f), TextUtils2.midpointPlus(lastY, fourthY, 2f, 30f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointPlus(currentX, lastX, 2f, 30f), TextUtils2.midpointMinus(currentY, lastY, 2f, 0f), TextUtils2.midpointMinus(firstX, fourthX, 2f, 30f), TextUtils2.midpointPlus(firstY, fourthY, 2f, 0f), angleGuidePaint);
                    } else if ((rotangle >= 130f && rotangle <= 135f) || (rotangle <= 140f && rotangle >= 135f)) {
                        canvas.drawLine(TextUtils2.midpointPlus(currentX, firstX, 2f, 30f), TextUtils2.midpointMinus(currentY, firstY, 2f, 30f), TextUtils2.midpointMinus(lastX, fourthX, 2f, 30f), TextUtils2.midpointPlus(lastY, fourthY, 2f, 30f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointPlus(currentX, lastX, 2f, 30f), TextUtils2.midpointPlus(currentY, lastY, 2f, 30f), TextUtils2.midpointMinus(firstX, fourthX, 2f, 30f), TextUtils2.midpointMinus(firstY, fourthY, 2f, 30f), angleGuidePaint);
                    } else if ((rotangle >= 175f && rotangle <= 180f) || (rotangle <= 185f && rotangle >= 180f)) {
                        canvas.drawLine(TextUtils2.midpointPlus(currentX, firstX, 2f, 30f), TextUtils2.midpointPlus(currentY, firstY, 2f, 0f), TextUtils2.midpointMinus(lastX, fourthX, 2f, 30f), TextUtils2.midpointMinus(lastY, fourthY, 2f, 0f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointPlus(currentX, lastX, 2f, 0f), TextUtils2.midpointPlus(currentY, lastY, 2f, 30f), TextUtils2.midpointMinus(firstX, fourthX, 2f, 0f), TextUtils2.midpointMinus(firstY, fourthY, 2f, 30f), angleGuidePaint);
                    } else if ((rotangle >= 220f && rotangle <= 225f) || (rotangle <= 230f && rotangle >= 225f)) {
                        canvas.drawLine(TextUtils2.midpointPlus(currentX, firstX, 2f, 30f), TextUtils2.midpointPlus(currentY, firstY, 2f, 30f), TextUtils2.midpointMinus(lastX, fourthX, 2f, 30f), TextUtils2.midpointMinus(lastY, fourthY, 2f, 30f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, lastX, 2f, 30f), TextUtils2.midpointPlus(currentY, lastY, 2f, 30f), TextUtils2.midpointPlus(firstX, fourthX, 2f, 30f), TextUtils2.midpointMinus(firstY, fourthY, 2f, 30f), angleGuidePaint);
                    } else if ((rotangle >= 265f && rotangle <= 270f) || (rotangle <= 275f && rotangle >= 270f)) {
                        canvas.drawLine(TextUtils2.midpointPlus(currentX, firstX, 2f, 0f), TextUtils2.midpointPlus(currentY, firstY, 2f, 30f), TextUtils2.midpointMinus(lastX, fourthX, 2f, 0f), TextUtils2.midpointMinus(lastY, fourthY, 2f, 30f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, lastX, 2f, 30f), TextUtils2.midpointPlus(currentY, lastY, 2f, 0f), TextUtils2.midpointPlus(firstX, fourthX, 2f, 30f), TextUtils2.midpointMinus(firstY, fourthY, 2f, 0f), angleGuidePaint);
                    } else if ((rotangle >= 310f && rotangle <= 315f) || (rotangle <= 320f && rotangle >= 315f)) {
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, firstX, 2f, 30f), TextUtils2.midpointPlus(currentY, firstY, 2f, 30f), TextUtils2.midpointPlus(lastX, fourthX, 2f, 30f), TextUtils2.midpointMinus(lastY, fourthY, 2f, 30f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, lastX, 2f, 30f), TextUtils2.midpointMinus(currentY, lastY, 2f, 30f), TextUtils2.midpointPlus(firstX, fourthX, 2f, 30f), TextUtils2.midpointPlus(firstY, fourthY, 2f, 30f), angleGuidePaint);
                    } else if (rotangle >= 355f && rotangle <= 360) {
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, firstX, 2f, 30f), TextUtils2.midpointMinus(currentY, firstY, 2f, 0f), TextUtils2.midpointPlus(lastX, fourthX, 2f, 30f), TextUtils2.midpointPlus(lastY, fourthY, 2f, 0f), angleGuidePaint);
                        canvas.drawLine(TextUtils2.midpointMinus(currentX, lastX, 2f, 0f), TextUtils2.midpointMinus(currentY, lastY, 2f, 30f), TextUtils2.midpointPlus(firstX, fourthX, 2f, 0f), TextUtils2.midpointPlus(firstY, fourthY, 2f, 30f), angleGuidePaint);
                    }
                }
            }
            // Plain moves show center cross lines and a 10 by 10 dashed grid. The loops run to 10
            // inclusive, so each axis gets 11 lines, both edges included. Example: a 1000 px wide
            // canvas gets a column every 100 px from 0 to 1000.
            if (!scaledOrRotated && (transformed)) {
                canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, centerLinePaint);
                canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), centerLinePaint);
                //Draw lines in Grid
                float columnWidth = canvas.getWidth() / 10f;
                float rowHeight = canvas.getHeight() / 10f;
                for (float column = 0f; column <= 10; column++) {
                    float xPositionCurrentColumn = column * columnWidth;
                    canvas.drawLine(xPositionCurrentColumn, 0, xPositionCurrentColumn, canvas.getHeight(), gridPaint);
                }
                for (float row = 0f; row <= 10; row++) {
                    float yPositionCurrentRow = row * rowHeight;
                    canvas.drawLine(0, yPositionCurrentRow, canvas.getWidth(), yPositionCurrentRow, gridPaint);
                }
            }
            // The border alpha is 100 while dragging, after a transform, or with the border shown
            // without icons, and 255 only when border and icons are both on and nothing has moved.
            // With showBorder off and no drag, the alpha from the previous draw stays.
            Paint paint = borderPaint;
            if (paint != null) {
                if (dragging) {
                    paint.setAlpha(100);
                } else if (showBorder) {
                    if (showIcons) {
                        if (!transformed) {
                            paint.setAlpha(255);
                        } else {
                            paint.setAlpha(100);
                        }
                    } else {
                        paint.setAlpha(100);
                    }
                }
                // Four edges join the corner pairs 0 to 1, 0 to 2, 1 to 3 and 3 to 2, counting
                // pairs in drawPoints.
                canvas.drawLine(drawPoints[0], drawPoints[1], drawPoints[2], drawPoints[3], paint);
                canvas.drawLine(drawPoints[0], drawPoints[1], drawPoints[4], drawPoints[5], paint);
                canvas.drawLine(drawPoints[2], drawPoints[3], drawPoints[6], drawPoints[7], paint);
                canvas.drawLine(drawPoints[6], drawPoints[7], drawPoints[4], drawPoints[5], paint);
            }
            // All icons appear only when nothing has moved, icons are on and the sticker is not
            // blocked; while dragging only activeIcon is drawn.
            if (!dragging) {
                if (!transformed && showIcons && !isInteractionBlocked()) {
                    for (int i = 0; i < iconList.size(); i++) {
                        StickerIconDrawable icon = iconList.get(i);
                        drawIcon(canvas, icon, drawPoints[0], drawPoints[1], drawPoints[2], drawPoints[3], drawPoints[4], drawPoints[5], drawPoints[6], drawPoints[7]);
                    }
                }
            } else {
                if (!isInteractionBlocked()) {
                    drawIcon(canvas, activeIcon, drawPoints[0], drawPoints[1], drawPoints[2], drawPoints[3], drawPoints[4], drawPoints[5], drawPoints[6], drawPoints[7]);
                }
            }
        }
    }

    @Override
    public float getScaleX() {
        float scaleX = ((float) getWidth() / baseWidth);
        return scaleX;
    }

    @Override
    public float getScaleY() {
        float scaleY = ((float) getHeight() / baseHeight);
        return scaleY;
    }

    /**
     * Builds "#" plus six hex digits. Each digit comes from rounding a random float in 0..15 to an
     * index into the sixteen digit characters, so 0 and F come up half as often as the other
     * digits.
     */
    public String getRandomColor() {
        Random random = new Random();
        String chars = "0123456789ABCDEF";
        String[] splitChars = chars.split("");
        String color = "#";
        for (int count = 0; count < 6; count++) {
            float randomIndex = random.nextFloat() * 15;
            color = new StringBuilder(color).append(splitChars[Math.round(randomIndex)]).toString();
        }
        return color;
    }

    /**
     * Exports the sticker in base-size coordinates by dividing by the view/base ratio, the reverse
     * of placeSticker. A NaN angle is saved as 0. -2 colors are saved as "". The matrix is read
     * from any sticker.
     */
    public final StickerData createStickerData(Sticker sticker) {
        StickerData json = new StickerData();

        json.setId(sticker.id);
        json.setStickerType(sticker.stickerType);
        json.setXPos(sticker.getCenterPoints()[0] / getScaleX());
        json.setYPos(sticker.getCenterPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());

        json.setStickerImage(sticker.image);

        json.setStickerVisible(sticker.visible);

        AppUtils2.toHexColor(sticker.colorFilter);
        if (sticker.colorFilter != -2) {
            AppUtils2.toHexColor(sticker.colorFilter);
        }
        // Both colors are exported as hex strings through AppUtils2.toHexColor.
        json.setColor(sticker.colorFilter == -2 ? "" : AppUtils2.toHexColor(sticker.colorFilter));
        (sticker.fillColor == -2 ? "" : Integer.valueOf(sticker.fillColor)).toString();
        if (sticker.fillColor != -2) {
            AppUtils2.toHexColor(sticker.fillColor);
        }
        json.setStickerFillColor(sticker.fillColor != -2 ? AppUtils2.toHexColor(sticker.fillColor) : "");

        // The change flags are exported along with the colors, so the data keeps which kinds of
        // recoloring the sticker allows.
        json.setStickerFillColorChange(sticker.fillColorChange);
        json.setStickerColorChange(sticker.colorChange);

        if (sticker instanceof StickerItem) {
            json.setOpacity((int) ((StickerItem) sticker).opacity);
        } else {
            json.setOpacity(100);
        }
        json.setReEdited(true);

        double degrees = sticker.getRotation(sticker.matrix);
        if (Double.isNaN(degrees)) {
            degrees = 0f;
        }
        json.setAngle(degrees);
        float[] values = new float[9];
        // Nine values in Matrix order, row by row.
        sticker.matrix.getValues(values);
        json.setValues(values);
        json.toString();
        return json;
    }

    /**
     * Writes the same StickerData fields, with the same values, as createStickerData.
     */
    public final StickerData createStickerInfo(Sticker sticker) {
        StickerData json = new StickerData();
        json.setId(sticker.id);
        json.setStickerType(sticker.stickerType);
        json.setXPos(sticker.getCenterPoints()[0] / getScaleX());
        json.setYPos(sticker.getCenterPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        json.setStickerImage(sticker.image);
        json.setStickerVisible(sticker.visible);

        json.setColor(sticker.colorFilter == -2 ? "" : AppUtils2.toHexColor(sticker.colorFilter));
        (sticker.fillColor == -2 ? "" : Integer.valueOf(sticker.fillColor)).toString();
        if (sticker.fillColor != -2) {
            AppUtils2.toHexColor(sticker.fillColor);
        }
        json.setStickerFillColor(sticker.fillColor != -2 ? AppUtils2.toHexColor(sticker.fillColor) : "");

        json.setStickerFillColorChange(sticker.fillColorChange);
        json.setStickerColorChange(sticker.colorChange);

        if (sticker instanceof StickerItem) {
            json.setOpacity((int) ((StickerItem) sticker).opacity);
        } else {
            json.setOpacity(100);
        }
        json.setReEdited(true);
        double degrees = sticker.getRotation(sticker.matrix);

        if (Double.isNaN(degrees)) {
            degrees = 0f;
        }

        json.setAngle(degrees);
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        json.setValues(values);
        json.toString();
        return json;
    }

    /**
     * Writes the same values as createImageStickerData, with the opacity rule written inline.
     */
    public final ImageStickerJson createImageStickerInfo(Sticker sticker) {
        ImageStickerJson json = new ImageStickerJson();
        json.setId(sticker.id);
        json.setXPos(sticker.getCenterPoints()[0] / getScaleX());
        json.setYPos(sticker.getCenterPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        json.setOpacity((int) (sticker instanceof StickerItem ? ((StickerItem) sticker).opacity : 100));
        json.setImageStickerImage(sticker.image);

        double degrees = sticker.getRotation(sticker.matrix);
        if (Double.isNaN(degrees)) degrees = 0f;
        json.setAngle(degrees);
        json.setReEdited(true);
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        json.setValues(values);
        return json;
    }


    public StickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public int getStickerCount() {
        return stickerList.size();
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    /**
     * Sets how many stickers the list must hold before placeDefaultSticker reports
     * onStickersLoaded.
     */
    public void setDefaultStickers(int color) {
        defaultStickerColor = color;
    }

    /** Mirrors the current sticker about its centre: horizontally when true, else vertically. */
    public final void flip(boolean horizontal) {
        if (isInteractionBlocked() || currentSticker == null) return;
        // Mirroring about the mapped center keeps the sticker in place.
        PointF center = computeStickerCenter();
        tempMatrix.set(currentSticker.matrix);
        if (horizontal) {
            tempMatrix.postScale(-1f, 1f, center.x, center.y);
            // anchorX and anchorY track the flip state; both replace methods copy them to the new
            // sticker.
            currentSticker.anchorX = !currentSticker.anchorX;
        } else {
            tempMatrix.postScale(1f, -1f, center.x, center.y);
            currentSticker.anchorY = !currentSticker.anchorY;
        }
        currentSticker.applyMatrix(tempMatrix);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(currentSticker);
        }
        invalidate();
    }

    /** Draws the current sticker last, above the others. */
    public final void sendToFront() {
        // If remove returns false the sticker is no longer listed, so nothing is re-added.
        if (isInteractionBlocked() || currentSticker == null || !stickerList.remove(currentSticker)) return;
        stickerList.add(currentSticker);
        invalidate();
    }

    /** Draws the current sticker first, below the others. */
    public final void sendToBack() {
        if (isInteractionBlocked() || currentSticker == null || !stickerList.remove(currentSticker)) return;
        stickerList.add(0, currentSticker);
        invalidate();
    }

    /** Drops every sticker and the listener when the editor's views go away. */
    public final void release() {
        removeAllStickers();
        onStickerOperationListener = null;
    }
}
