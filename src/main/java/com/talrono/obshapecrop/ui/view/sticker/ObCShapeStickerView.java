/*
 * Keeps a list of shape stickers, each carrying its own transform matrix, and draws them over the
 * layout's children together with a selection border, snap guides and an alignment grid. A touch
 * that lands on a sticker is intercepted on the down event, and onTouchEvent then turns the
 * gesture into moves (one finger) or pinch scale and rotation with angle snapping (two fingers).
 * The touch-down point, pivot, start distance and angle, saved matrix and touch mode are held in
 * fields and shared across successive MotionEvents. addSticker places, sizes and selects a new
 * sticker, and dispatchDraw reads the resulting matrices and flags to render everything.
 */
package com.talrono.obshapecrop.ui.view.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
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
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.AppLog;
import unnamed.DrawableItem;
import unnamed.TextUtils2;
import unnamed.ShapeSticker;
import unnamed.StickerOperationListener;

/**
 * Stickers are not child views: they live only in the stickers list and are painted in
 * dispatchDraw, so the FrameLayout's own children always sit beneath them.
 */
public class ObCShapeStickerView extends FrameLayout {

    /**
     * Scaled touch slop from ViewConfiguration; ACTION_UP treats a drag that moved less than this
     * on both axes as a tap.
     */
    public final int touchSlop;
    /**
     * Finger position at the last ACTION_DOWN, written by both onInterceptTouchEvent and
     * onTouchEvent; findStickerAtTouch hit-tests with these fields, so they must be set before it
     * is called.
     */
    public float touchDownX;
    public float touchDownY;
    public final boolean showIcons;
    /**
     * True while a pinch leaves the sticker inside one of the snap bands; dispatchDraw draws the
     * rotation guides only when it is set.
     */
    public boolean rotationSnapped = false;
    public final boolean showBorder;
    /**
     * Set during a one-finger drag and cleared on down, up and at the start of each move, so the
     * grid appears only while a sticker is actually being dragged.
     */
    public boolean showGrid = false;
    /**
     * When true, a touched sticker is moved to the end of the list, which makes it draw last and
     * be hit-tested first.
     */
    public final boolean bringToFrontCurrentSticker;
    /**
     * Fixed at 200 in the constructor and only exposed through getMinClickDelayTime.
     */
    public final int minClickDelayTime;

    /**
     * Starts at -1 until setStickerType is called; addSticker copies the value into every sticker
     * added afterwards.
     */
    public int stickerType = -1;

    /**
     * Draw and hit order: index 0 is painted first (bottom) and the last entry is painted last and
     * found first by findStickerAtTouch.
     */
    public final ArrayList<ShapeSticker> stickers = new ArrayList<>();
    /**
     * Initial capacity of 4; contents are replaced by setIcons.
     */
    public final ArrayList<Object> icons = new ArrayList<>(4);

    /**
     * Stroke paint for the four edges of the selected sticker; color, alpha and width come from
     * the view's XML attributes.
     */
    public final Paint borderPaint = new Paint();
    /**
     * Dashed red paint for the two guide lines shown when rotation has snapped.
     */
    public final Paint rotationGuidePaint = new Paint();
    public final Paint centerLinePaint = new Paint();
    public final Paint gridPaint = new Paint();

    /**
     * Last bounds given to onLayout when they changed, in parent coordinates (left/top offsets,
     * not 0-based).
     */
    public final RectF layoutRect = new RectF();

    /**
     * Sticker that gestures, aScale, border and isLocked act on; reassigned by every ACTION_DOWN
     * hit test, by addSticker and by setCurrentSticker, and may be null.
     */
    public ShapeSticker currentSticker;

    /**
     * Snapshot of the current sticker's matrix taken at the start of a gesture; every move
     * rebuilds from it so changes do not accumulate frame by frame.
     */
    public final Matrix savedMatrix = new Matrix();


    // Internal bookkeeping.
    public final Matrix workingMatrix = new Matrix();
    /**
     * Corner coordinates in view space after mapping cornerPoints through the current sticker's
     * matrix, reused by every dispatchDraw.
     */
    public final float[] mappedCorners = new float[8];
    /**
     * Untransformed sticker corners filled by fillBounds before mapping; four x,y pairs.
     */
    public final float[] cornerPoints = new float[8];
    /**
     * Scratch array handed to computeCenter along with mapBuffer.
     */
    public final float[] scratchPoint = new float[2];
    public final PointF centerPoint = new PointF();
    /**
     * Two-float buffer shared by isPointInSticker and getStickerCenter, so those calls must not
     * overlap.
     */
    public final float[] mapBuffer = new float[2];

    // Data about the current touch.
    public PointF pivotPoint = new PointF();
    /**
     * Reference finger distance: pivot-to-finger on down, then pointer-to-pointer on the second
     * finger; the zoom factor is the current distance divided by this.
     */
    public float startDistance = 0f;
    /**
     * Reference angle in degrees; the pinch rotation applied is the current pointer angle minus
     * this value.
     */
    public float startAngle = 0f;
    /**
     * Touch modes; TOUCH_TAP is only set on ACTION_UP and is immediately reset, and move events
     * ignore both TOUCH_NONE and TOUCH_TAP.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_ZOOM_ROTATE = 2;
    private static final int TOUCH_TAP = 4;

    /**
     * Current gesture state: down sets drag, a second finger inside the sticker sets zoom-rotate,
     * up and pointer-up set none.
     */
    public int touchMode = TOUCH_NONE;
    /**
     * Set once a control outside the touch handling (the rotation tool) has turned a sticker.
     */
    public boolean isTransformed;

    /**
     * Reads the styled attributes once and fixes every final flag and paint here; later attribute
     * changes have no effect on an existing view.
     */
    public ObCShapeStickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Needed only for the device-scaled touch slop.
        final ViewConfiguration vc = ViewConfiguration.get(context);

        minClickDelayTime = 200;
        // Slop is in pixels already scaled for screen density.
        touchSlop = vc.getScaledTouchSlop();

        TypedArray a = null;
        try {
            // The TypedArray is recycled in the finally block even if a read throws, because it is
            // pooled by the framework.
            a = context.obtainStyledAttributes(attrs, R.styleable.ObCShapeStickerView);
            showIcons = a.getBoolean(R.styleable.ObCShapeStickerView_showIcons, false);
            showBorder = a.getBoolean(R.styleable.ObCShapeStickerView_showBorder, false);
            bringToFrontCurrentSticker = a.getBoolean(R.styleable.ObCShapeStickerView_bringToFrontCurrentSticker, false);

            a.getInteger(R.styleable.ObCShapeStickerView_borderAlpha, 3);
            borderPaint.setAntiAlias(true);
            // Default border is opaque black unless the layout overrides borderColor or
            // borderAlpha; setAlpha below overrides the color's own alpha.
            borderPaint.setColor(a.getColor(R.styleable.ObCShapeStickerView_borderColor, Color.BLACK));
            borderPaint.setAlpha(a.getInteger(R.styleable.ObCShapeStickerView_borderAlpha, 255));
            borderPaint.setStyle(Paint.Style.STROKE);
            // Width is read as an integer attribute and used directly as pixels, 5 by default.
            borderPaint.setStrokeWidth(a.getInteger(R.styleable.ObCShapeStickerView_borderWidth1, 5));
            borderPaint.setAntiAlias(true);

            // SET PAIN FOR CENTER LINE
            centerLinePaint.setAntiAlias(true);
            // Solid red centre lines, 3 px wide, sharing the border's alpha attribute.
            centerLinePaint.setStrokeWidth(3);
            centerLinePaint.setColor(Color.RED);
            centerLinePaint.setAlpha(a.getInteger(R.styleable.ObCShapeStickerView_borderAlpha, 255));
            centerLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            centerLinePaint.setAntiAlias(true);

            // SET PAIN FOR GRID
            gridPaint.setAlpha(255);
            gridPaint.setStrokeWidth(2);
            // setColor also replaces the alpha, so the grid ends up at alpha 50 (faint red)
            // despite the setAlpha(255) above.
            gridPaint.setColor(Color.argb(50, 255, 0, 0));
            gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Dash pattern: 10 px drawn, 5 px gap, starting at phase 0.
            gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            //Rotation Guide Paint
            rotationGuidePaint.setAlpha(255);
            rotationGuidePaint.setStrokeWidth(2);
            rotationGuidePaint.setColor(Color.RED);
            rotationGuidePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            rotationGuidePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            try {
                icons.clear();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } finally {
            if (a != null) {
                // Only recycled when obtainStyledAttributes succeeded.
                a.recycle();
            }
        }


    }

    // A registered icon cannot be handled here and ends in an exception.
    public final void handleIcons() {
        Iterator<Object> iterator = icons.iterator();
        if (iterator.hasNext()) {
            iterator.next();
            throw new NullPointerException();
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; pointers at (0,0) and (3,4) give 5. Returns 0
     * for a null event or a single pointer.
     */
    public static float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        // Only the first two pointers count; a third finger is ignored.
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle of the vector from pointer 1 to pointer 0 in degrees, in the range -180 to 180, or 0
     * for fewer than two pointers.
     */
    public static float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        // Pointer 0 at (10,10) and pointer 1 at (0,0) give atan2(10,10), i.e. 45 degrees.
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Walks the list from the end so the sticker drawn on top wins when several overlap; returns
     * null when none contains touchDownX/touchDownY.
     */
    public final ShapeSticker findStickerAtTouch() {
        // An empty list skips the loop and returns null.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            ShapeSticker t = stickers.get(i);
            if (isPointInSticker(t, touchDownX, touchDownY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Hit test for a rotated sticker: its corners and the query point are both turned back by the
     * sticker's rotation, after which containment in an axis-aligned box is enough. Writes into
     * buffers owned by the sticker and into mapBuffer.
     */
    public final boolean isPointInSticker(ShapeSticker sticker, float x, float y) {
        float[] pts = mapBuffer;
        pts[0] = x;
        pts[1] = y;

        // Undo the sticker's rotation so the hit test runs against an axis-aligned rectangle.
        Matrix tempMatrix = new Matrix();
        // Returns true for points on the left/top edges and false on right/bottom, following
        // RectF.contains.
        Matrix stickerMatrix = sticker.matrix;
        // setRotate without a pivot turns about the origin, but because corners and point receive
        // the same rotation their relative position is unchanged.
        tempMatrix.setRotate(-sticker.getRotationDegrees(stickerMatrix));
        float[] boundPoints = sticker.boundPoints;
        sticker.fillBounds(boundPoints);
        float[] mappedBoundPoints = sticker.mappedBounds;
        // Untransformed bounds mapped into view coordinates through the sticker's full matrix.
        stickerMatrix.mapPoints(mappedBoundPoints, boundPoints);
        float[] unrotatedBoundPoints = sticker.unrotatedWrapperCorner;
        // Corners with the rotation removed form an axis-aligned rectangle, apart from float
        // error.
        tempMatrix.mapPoints(unrotatedBoundPoints, mappedBoundPoints);
        float[] unrotatedPoint = sticker.unrotatedPoint;
        // The touch point goes through the same inverse rotation so it can be compared with those
        // corners.
        tempMatrix.mapPoints(unrotatedPoint, pts);
        RectF rect = sticker.trappedRect;
        // Starts with an inverted, infinite box so the first corner sets all four sides.
        rect.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < unrotatedBoundPoints.length; i += 2) {
            // Coordinates are rounded to one decimal place.
            float px = Math.round(unrotatedBoundPoints[i - 1] * 10f) / 10f;
            float py = Math.round(unrotatedBoundPoints[i] * 10f) / 10f;
            rect.left = px < rect.left ? px : rect.left;
            rect.top = py < rect.top ? py : rect.top;
            rect.right = px > rect.right ? px : rect.right;
            rect.bottom = py > rect.bottom ? py : rect.bottom;
        }
        // sort() guarantees left <= right and top <= bottom before the containment test.
        rect.sort();
        // The box is the min/max over all four unrotated corners.
        return rect.contains(unrotatedPoint[0], unrotatedPoint[1]);
    }

    /**
     * Scales the current sticker up by one percent around the pivot point.
     */
    public final void aScale() {

        // Writes the current sticker's centre into pivotPoint (or 0,0 when there is none), which
        // the scale below uses as its origin.
        getStickerCenter();
        // No change when isLocked is true or nothing is selected.
        if (!isLocked()) {
            if (currentSticker != null) {
                Matrix matrix = workingMatrix;
                matrix.set(currentSticker.matrix);
                // postScale applies in view coordinates, so the sticker grows about its centre
                // without moving it.
                matrix.postScale(1.01f, 1.01f, pivotPoint.x, pivotPoint.y);
                currentSticker.setMatrix(matrix);
                invalidate();
            }
        }

    }


    /**
     * Places, sizes, tints and selects a new sticker, appends it on top and then enlarges it; any
     * failure is logged and, if it happens before stickers.add, the sticker is simply not added.
     */
    public final void addSticker(final ShapeSticker obCShapeSticker, int stickerId, int position) {
        try {
            // Position is computed from the intrinsic size before scaling; before layout
            // getWidth() and getHeight() are 0, so the free space and offsets come out negative.
            positionSticker(obCShapeSticker, position);
            // 100 dp converted to pixels with the system display metrics and truncated to int; at
            // density 2 this is 200.
            float width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, Resources.getSystem().getDisplayMetrics());
            float scaleX = width / ((DrawableItem) obCShapeSticker).drawable.getIntrinsicWidth();
            float scaleY = width / ((DrawableItem) obCShapeSticker).drawable.getIntrinsicHeight();
            // The smaller ratio fits the larger side to 100 dp: a 400x100 drawable at 200 px gives
            // scaleX 0.5, scaleY 2, scale 0.5, i.e. 200x50.
            float scale = (scaleX > scaleY) ? scaleY : scaleX;
            // Scaled about the view centre, which also pulls the translated position toward the
            // centre by the same factor.
            obCShapeSticker.matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            // Must be selected before the aScale loop, because aScale only acts on currentSticker.
            currentSticker = obCShapeSticker;
            obCShapeSticker.id = stickerId;
            // The view's current type is stamped on the sticker; type 3 gets its opacity applied
            // below.
            obCShapeSticker.stickerType = stickerType;
            // Re-applies the sticker's own stored color as a tint, or clears the tint for the
            // default value.
            updateStickerColor(obCShapeSticker, obCShapeSticker.color);
            // Only type 3 stickers have their alpha set from supportsLock and opacity.
            if (obCShapeSticker.stickerType == 3) {
                setStickerVisibility(obCShapeSticker);
            }
            // Appended last, so it draws above earlier stickers and wins hit tests.
            stickers.add(obCShapeSticker);
            // 126 steps of 1.01 multiply the size by about 3.5 (1.01^126), about the sticker's
            // centre; skipped entirely when isLocked is true.
            for (int i = 0; i <= 125; i++) {
                aScale();
            }
            invalidate();
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }

    /**
     * True only when a sticker is selected and its supportsLock flag is false; touch gestures,
     * aScale and the icon branch all check this.
     */
    public final boolean isLocked() {
        return currentSticker != null && !currentSticker.supportsLock;
    }

    /**
     * Returns the shared pivotPoint instance, so the caller and later writers see the same object.
     */
    public final PointF getStickerCenter() {
        if (currentSticker == null) {
            pivotPoint.set(0f, 0f);
            return pivotPoint;
        }
        // computeCenter fills pivotPoint using scratchPoint and mapBuffer as working space.
        currentSticker.computeCenter(pivotPoint, scratchPoint, mapBuffer);
        return pivotPoint;
    }

    /**
     * Translates the sticker's matrix by an offset chosen from flag bits in position; with no
     * flags it lands centred by intrinsic size.
     */
    public final void positionSticker(ShapeSticker obCShapeSticker, int position) {
        float width = getWidth();
        float height = getHeight();

        Log.i("StickerView", "width: " + width + "\theight: " + height);
        int stickerWidth = ((DrawableItem) obCShapeSticker).drawable.getIntrinsicWidth();
        int stickerHeight = ((DrawableItem) obCShapeSticker).drawable.getIntrinsicHeight();
        Log.i("StickerView", "obCShapeSticker width: " + stickerWidth + "\theight: " + stickerHeight);

        // Free space can be negative when the drawable is larger than the view, which moves it up
        // or left.
        float freeSpaceHeight = height - stickerHeight;
        float freeSpaceWidth = width - stickerWidth;
        float offsetY;
        float offsetX;
        // Position flags: 2 = top, 16 = bottom, 4 = left, 8 = right.
        if ((position & 2) > 0) {
            // Top takes a quarter of the free height; if both top and bottom bits are set, top
            // wins because it is tested first.
            offsetY = freeSpaceHeight / 4f;
        } else if ((position & 16) > 0) {
            // Bottom: three quarters of the free height. A 800 px tall view with a 200 px drawable
            // gives 600 free, so offsetY is 450.
            offsetY = freeSpaceHeight * 0.75f;
        } else {
            offsetY = freeSpaceHeight / 2f;
        }

        // Left and right follow the same rule: a 1000 px wide view with a 200 px drawable and the
        // right bit (8) gives offsetX 600.
        if ((position & 4) > 0) {
            offsetX = freeSpaceWidth / 4f;
        } else if ((position & 8) > 0) {
            offsetX = freeSpaceWidth * 0.75f;
        } else {
            offsetX = freeSpaceWidth / 2f;
        }
        Log.i("StickerView", "(After) offsetX: " + offsetX + "\toffsetY: " + offsetY);
        // postTranslate adds to whatever the matrix already holds rather than resetting it.
        obCShapeSticker.matrix.postTranslate(offsetX, offsetY);
    }

    // Tints the sticker's drawable; -9714276 stands for the default color.
    public final void updateStickerColor(ShapeSticker sticker, int color) {
        // Does nothing for null, non-DrawableItem stickers or stickers whose isStickerColorChange
        // is false.
        if (sticker != null && sticker instanceof DrawableItem) {
            DrawableItem drawableSticker = (DrawableItem) sticker;
            if (drawableSticker.isStickerColorChange) {
                // Only a real color is stored on the sticker; the default value leaves
                // sticker.color unchanged.
                if (color != -9714276) {
                    sticker.color = color;
                    AppLog.e("StickerView", "updateSticker Color : " + String.format("#%06X", (0xFFFFFF & color)));
                    // MULTIPLY scales the drawable's own pixels by the color, so white areas take
                    // the color and dark areas stay dark.
                    drawableSticker.drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                } else {
                    AppLog.e("StickerView", "Getting default color.");
                    // Removes any tint so the drawable shows its own colors.
                    drawableSticker.drawable.clearColorFilter();
                }
                this.invalidate();
            }
        }
    }

    /**
     * Only affects stickers added after the call.
     */
    public void setStickerType(int type) {
        stickerType = type;
    }

    /**
     * Grabs the gesture from child views on ACTION_DOWN when a sticker lies under the finger,
     * routing the rest of the gesture to onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // isLocked looks at the sticker selected by an earlier touch, so while it is true,
        // interception falls back to the FrameLayout default.
        if (isLocked()) {
            return super.onInterceptTouchEvent(ev);
        }
        // Uses getAction rather than getActionMasked, so only the first pointer's down matches
        // here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                handleIcons();
                // Returning true makes the framework send this and later events to onTouchEvent.
                return findStickerAtTouch() != null;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Always consumes events except an ACTION_DOWN that hits no sticker, which returns false so
     * the rest of that gesture is not delivered here.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float angle, handyScale;
        // Masked actions so the second finger's down and up arrive as ACTION_POINTER_DOWN/UP.
        switch (event.getActionMasked()) {

            // On down find which sticker is being manipulated, if any.
            case MotionEvent.ACTION_DOWN:
                // Clearing the overlay flags at each down stops the grid or guides from the last
                // gesture from lingering.
                showGrid = false;
                rotationSnapped = false;
                // Starts as a drag; a second finger inside the sticker upgrades it to zoom-rotate.
                touchMode = TOUCH_DRAG;

                // Overwrites the values stored by onInterceptTouchEvent with the same position.
                touchDownX = event.getX();
                touchDownY = event.getY();

                // Calculate the center and remember it.
                PointF p = getStickerCenter();
                // The pivot is the centre of the sticker that was selected before this touch,
                // because the new hit test only runs further down.
                pivotPoint = p;
                final double xd = pivotPoint.x - touchDownX;
                final double yd = pivotPoint.y - touchDownY;
                // Distance from pivot to finger, replaced by the pointer-to-pointer distance when
                // a second finger lands.
                startDistance = (float) Math.sqrt(xd * xd + yd * yd);

                double radians = Math.atan2(pivotPoint.y - event.getY(),
                        pivotPoint.x - event.getX());
                // Angle of the vector from the finger to the pivot, in degrees.
                startAngle = (float) Math.toDegrees(radians);

                handleIcons();

                // A down on empty space deselects, since currentSticker becomes null.
                currentSticker = findStickerAtTouch();
                if (currentSticker != null) {
                    savedMatrix.set(currentSticker.matrix);
                    // Removing then re-adding moves the sticker to the end of the list, i.e. to
                    // the top of drawing order.
                    if (bringToFrontCurrentSticker) {
                        stickers.remove(currentSticker);
                        stickers.add(currentSticker);
                    }
                }

                // No sticker hit: not consuming the down means no further events of this gesture
                // arrive.
                if (currentSticker == null) {
                    return false;
                }


                invalidate();
                return true;

            // Second finger: reset the reference distance, angle and pivot so the pinch is
            // measured from this moment.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!isLocked()) {
                    // Baseline for the zoom ratio; if both fingers start on the same spot this is
                    // 0.
                    startDistance = calculateDistance(event);
                    startAngle = calculateRotation(event);
                    // Calculate the center.
                    p = pivotPoint;
                    // The pivot becomes the midpoint of the two fingers, the point the sticker
                    // scales and rotates around.
                    if (event.getPointerCount() < 2) {
                        p.set(0f, 0f);
                    } else {
                        // Fingers at (100,200) and (300,400) give a pivot of (200,300).
                        float x = (event.getX(0) + event.getX(1)) / 2;
                        float y = (event.getY(0) + event.getY(1)) / 2;
                        p.set(x, y);
                    }

                    pivotPoint = p;


                    // Determine which touch mode we are in.
                    if (currentSticker != null && isPointInSticker(currentSticker, event.getX(1), event.getY(1))) {
                        handleIcons();
                        // Fresh snapshot so the pinch starts from the sticker's current state,
                        // including any drag made by the first finger.
                        savedMatrix.set(currentSticker.matrix);
                        touchMode = TOUCH_ZOOM_ROTATE;
                    }
                }
                break;

            // Ends the gesture: clears overlays, classifies short drags as taps and returns to
            // TOUCH_NONE.
            case MotionEvent.ACTION_UP:
                showGrid = false;
                rotationSnapped = false;
                SystemClock.uptimeMillis();

                // If the touch didn't move far, count it as a tap.
                if (touchMode == TOUCH_DRAG) {
                    // Movement is measured from the down point of the whole gesture, not the last
                    // move.
                    final float xDiff = Math.abs(event.getX() - touchDownX);
                    final float yDiff = Math.abs(event.getY() - touchDownY);
                    // A tap needs less than touchSlop on each axis separately and a selected
                    // sticker.
                    if (xDiff < touchSlop && yDiff < touchSlop && currentSticker != null) {
                        touchMode = TOUCH_TAP;

                    }
                }

                if (touchMode == TOUCH_DRAG) {
                    isLocked();
                }


                // Whatever the mode was, the next gesture starts from none.
                touchMode = TOUCH_NONE;
                break;

            // Lifting one of two fingers stops all manipulation; the remaining finger does not
            // resume dragging until a new down.
            case MotionEvent.ACTION_POINTER_UP:
                if (!isLocked()) {

                    // Skipped while locked, but locked gestures never change the sticker anyway.
                    touchMode = TOUCH_NONE;
                }
                break;

            // All transforms are rebuilt from savedMatrix plus the total change since the gesture
            // began.
            case MotionEvent.ACTION_MOVE:
                // Process events.
                if (!isLocked()) {
                    showGrid = false;
                    rotationSnapped = false;
                    // Move events in TOUCH_NONE or TOUCH_TAP fall through to break and only
                    // trigger a redraw.
                    switch (touchMode) {
                        // If we are tapping, don't do anything.
                        case TOUCH_TAP:

                        // TOUCH_TAP falls into this case, so it too does nothing.
                        case TOUCH_NONE:
                            break;

                            // One-finger move of the selected sticker.
                            case TOUCH_DRAG:
                                // Only move if we have a sticker.
                                if (currentSticker == null) {
                                    break;
                                }

                                // Starting from the snapshot keeps the sticker exactly under the
                                // finger's total offset, with no drift.
                                workingMatrix.set(savedMatrix);
                                // Translate changed value:
                                workingMatrix.postTranslate(event.getX() - touchDownX, event.getY() - touchDownY);
                                // The sticker's matrix is updated with the working matrix's
                                // values.
                                currentSticker.setMatrix(workingMatrix);
                                // Center:
                                PointF center = centerPoint;
                                AppLog.e("StickerView", " Center X : " + center.x + " Center Y : " + center.y);
                                // Turns on the centre lines and grid for this frame; it is cleared
                                // again at the start of the next move.
                                showGrid = true;
                                break;


                        // Two-finger scale and rotate about pivotPoint, with snapping to 45-degree
                        // steps.
                        case TOUCH_ZOOM_ROTATE:
                            // Only scale and rotate if we have a sticker.
                            if (currentSticker == null) {
                                break;
                            }

                            // Get distance.
                            final float distance = calculateDistance(event);

                            // Get rotation change.
                            final float rotation = calculateRotation(event);

                            // Scale and rotation are both relative to the state when the second
                            // finger landed.
                            workingMatrix.set(savedMatrix);
                            // Ratio of current to starting finger distance: 200 px growing to 300
                            // px gives 1.5.
                            handyScale = distance / startDistance;
                            // Scale first, then rotate, both about the midpoint recorded at the
                            // second finger's down.
                            workingMatrix.postScale(handyScale, handyScale, pivotPoint.x, pivotPoint.y);
                            // Only the change in pointer angle is applied, so the sticker keeps
                            // its starting tilt.
                            workingMatrix.postRotate(rotation - startAngle, pivotPoint.x, pivotPoint.y);

                            // Angle is read back from the combined matrix; actualAngle keeps the
                            // unnormalised value for the upper bands.
                            angle = currentSticker.getRotationDegrees(workingMatrix);
                            float actualAngle = currentSticker.getRotationDegrees(workingMatrix);
                            // Negative readings are moved into 0..360: -30 becomes 330.
                            if (angle < 0) {
                                angle = 360 - Math.abs(angle);
                            }
                            if (angle >= 0) {
                                // Snap bands are ±5 degrees around 45, 90, 135 and 180, plus 0..5
                                // and 355..360 for zero; angles between bands are left as they
                                // are.
                                if (angle <= 5 && angle >= 0) {
                                    // 0, 360 degrees
                                    rotationSnapped = true;
                                    // Example: 3 degrees is rotated by -3 back to exactly 0.
                                    workingMatrix.postRotate((0 - angle), pivotPoint.x, pivotPoint.y);
                                } else if ((angle >= 40 && angle <= 45) || (angle <= 50 && angle >= 45)) {
                                    rotationSnapped = true;
                                    // Example: 42 degrees rotates by 3 to 45, and 48 rotates by
                                    // -3.
                                    workingMatrix.postRotate((45 - angle), pivotPoint.x, pivotPoint.y);
                                } else if ((angle >= 85 && angle <= 90) || (angle <= 95 && angle >= 90)) {
                                    rotationSnapped = true;

                                    // Example: 93 degrees rotates by -3 to 90.
                                    workingMatrix.postRotate((90 - angle), pivotPoint.x, pivotPoint.y);
                                } else if ((angle >= 130 && angle <= 135) || (angle <= 140 && angle >= 135)) {

                                    rotationSnapped = true;

                                    // Example: 131 degrees rotates by 4 to 135.
                                    workingMatrix.postRotate((135 - angle), pivotPoint.x, pivotPoint.y);
                                } else if ((angle >= 175 && angle <= 180) || (angle <= 185 && angle >= 180)) {
                                    rotationSnapped = true;
                                    // Example: 183 degrees rotates by -3 to 180.
                                    workingMatrix.postRotate((180 - angle), pivotPoint.x, pivotPoint.y);
                                } else if ((angle >= 220 && angle <= 225) || (angle <= 230 && angle >= 225)) {
                                    rotationSnapped = true;
                                    // Computed from the raw reading: a raw -140 (normalised 220)
                                    // gives angleCorrect 135-140 = -5, angleDiff 5, turning it to
                                    // -135.
                                    float angleCorrect = 135 - Math.abs(actualAngle);
                                    float angleDiff = 0 - angleCorrect;

                                    workingMatrix.postRotate(angleDiff, pivotPoint.x, pivotPoint.y);
                                } else if ((angle >= 265 && angle <= 270) || (angle <= 275 && angle >= 270)) {
                                    rotationSnapped = true;
                                    // A raw -93 (normalised 267) gives angleCorrect -3 and
                                    // angleDiff 3, bringing the reading to -90.
                                    float angleCorrect = 90 - Math.abs(actualAngle);
                                    float angleDiff = 0 - angleCorrect;
                                    workingMatrix.postRotate(angleDiff, pivotPoint.x, pivotPoint.y);
                                } else if ((angle >= 310 && angle <= 315) || (angle <= 320 && angle >= 315)) {
                                    rotationSnapped = true;
                                    float angleCorrect = 45 - Math.abs(actualAngle);
                                    float angleDiff = 0 - angleCorrect;
                                    workingMatrix.postRotate(angleDiff, pivotPoint.x, pivotPoint.y);
                                } else if ((angle >= 355 && angle <= 360)) {
                                    rotationSnapped = true;

                                    // A raw -2 (normalised 358) gives angleCorrect -2 and
                                    // angleDiff 2, turning the sticker back to 0.
                                    float angleCorrect = 0 - Math.abs(actualAngle);
                                    float angleDiff = 0 - angleCorrect;
                                    workingMatrix.postRotate(angleDiff, pivotPoint.x, pivotPoint.y);

                                } else {
                                    // Outside every band no correction is made and the guides stay
                                    // hidden.
                                    rotationSnapped = false;
                                }
                            }
                            // The snapped result replaces the sticker's matrix on every move
                            // event.
                            currentSticker.setMatrix(workingMatrix);
                            break;

                    }
                    // Redraw after any move while not locked, even if nothing changed.
                    invalidate();
                }
                break;

        }

        // Consumes every event that reaches this point, keeping the gesture stream coming.
        return true;
    }

    /**
     * Records the new bounds only when they changed; the log runs on every layout pass.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // These are coordinates in the parent, so layoutRect is not 0-based unless the view
            // sits at the parent's origin.
            layoutRect.left = left;
            layoutRect.top = top;
            layoutRect.right = right;
            layoutRect.bottom = bottom;
        }
        Log.i("StickerView", "onLayout() ->" + layoutRect);
    }

    /**
     * Triggers a redraw after a size change when at least one non-null sticker exists; sticker
     * matrices are not adjusted to the new size.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        AppLog.e("StickerView", "onSizeChanged()");

        // invalidate is called once per sticker, but repeated calls only schedule a single redraw.
        for (int i = 0; i < stickers.size(); i++) {
            ShapeSticker sticker = stickers.get(i);
            if (sticker != null) {
                float x = getWidth();
                float y = getHeight();
                Drawable drawable = ((DrawableItem) sticker).drawable;
                float y1 = drawable.getIntrinsicWidth();
                float y2 = drawable.getIntrinsicHeight();
                invalidate();
            }
        }
    }

    /**
     * Draws children first, then every sticker with its matrix, then overlays (guides, grid,
     * border) for the selected sticker only.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn before stickers, so stickers always cover them.
        super.dispatchDraw(canvas);
        // Width.
        final float viewWidth = canvas.getWidth();
        // Height.
        final float viewHeight = canvas.getHeight();
        // List order is paint order: later stickers are drawn on top.
        for (int i = 0; i < stickers.size(); i++) {
            ShapeSticker sticker = stickers.get(i);
            if (sticker != null) {
                DrawableItem d = (DrawableItem) sticker;
                Drawable drawable = d.drawable;
                try {
                    // save/restore keeps one sticker's matrix from affecting the next sticker or
                    // the overlays.
                    canvas.save();
                    // concat applies the sticker's transform on top of the canvas's current one.
                    canvas.concat(d.matrix);
                    // Drawable bounds are set from the sticker before each draw, in the sticker's
                    // local coordinates.
                    drawable.setBounds(d.bounds);
                    drawable.draw(canvas);
                    canvas.restore();

                } catch (Throwable e) {
                    // A failure while drawing one sticker is logged and the loop goes on to the
                    // next one.
                    e.printStackTrace();
                }


            }
        }


        // Nothing more is drawn when no sticker is selected.
        if (currentSticker != null) {
            final boolean showIcons = this.showIcons;
            final boolean showBorder = this.showBorder;
            // Guides, grid and border are all inside this check, so with both flags false none of
            // them appear even during a drag.
            if (showBorder || showIcons) {
                // Corners in the sticker's own coordinates, mapped next into view coordinates.
                currentSticker.fillBounds(cornerPoints);
                // The mapped corners give the on-screen outline, rotated and scaled as the sticker
                // is.
                currentSticker.matrix.mapPoints(mappedCorners, cornerPoints);

                Log.i("StickerView", "Rotation : " + currentSticker.getRotationDegrees(currentSticker.matrix));
                // Index pairs 4-5 are named x4/y4 and 6-7 x3/y3; the border below connects them
                // accordingly.
                final float x1 = mappedCorners[0];
                final float y1 = mappedCorners[1];
                final float x2 = mappedCorners[2];
                final float y2 = mappedCorners[3];
                final float x4 = mappedCorners[4];
                final float y4 = mappedCorners[5];
                final float x3 = mappedCorners[6];
                final float y3 = mappedCorners[7];

                Log.i("StickerView", "showBorder : " + showBorder);
                // Guides appear only while a pinch has snapped, since rotationSnapped is reset on
                // down, up and each move.
                if (rotationSnapped) {
                    // Truncated to int, so a reading of 44.9 is tested as 44 and still falls in
                    // the 40..50 band.
                    int angle = (int) currentSticker.getRotationDegrees(currentSticker.matrix);
                    // Same normalisation as the snapping code: -45 becomes 315.
                    if (angle < 0) {
                        angle = 360 - Math.abs(angle);
                    }
                    // Copy of the mapped corners so the guide calculations read a fixed set of
                    // values.
                    float mappedCornersCopy[] = new float[8];
                    mappedCornersCopy[0] = mappedCorners[0];
                    mappedCornersCopy[1] = mappedCorners[1];
                    mappedCornersCopy[2] = mappedCorners[2];
                    mappedCornersCopy[3] = mappedCorners[3];
                    mappedCornersCopy[4] = mappedCorners[4];
                    mappedCornersCopy[5] = mappedCorners[5];
                    mappedCornersCopy[6] = mappedCorners[6];
                    mappedCornersCopy[7] = mappedCorners[7];
                    // Each band draws two dashed guides from the same corner pairs, changing only
                    // which TextUtils2 helper is used per coordinate and which axis gets the 30 px
                    // offset; the bands match the snap bands in onTouchEvent.
                    if (angle >= 0) {
                        if ((angle <= 5 && angle >= 0)) {
                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            // First guide for the 0..5 band: corners at indices 0 and 4 for one
                            // end, 2 and 6 for the other, offset 30 on x only.
                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, 0), TextUtils2.midpointPlus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, 0), rotationGuidePaintTemp);

                            // Second guide: corners 0 and 2 for one end, 4 and 6 for the other,
                            // offset 30 on y only.
                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, 0), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, 0), TextUtils2.midpointPlus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);
                        } else if ((angle >= 40 && angle <= 45) || (angle <= 50 && angle >= 45)) {
                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            // In the 45-degree band the offset of 30 is applied on both axes of
                            // each endpoint.
                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);

                            canvas.drawLine(TextUtils2.midpointPlus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);

                        } else if ((angle >= 85 && angle <= 90) || (angle <= 95 && angle >= 90)) {

                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, 0), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, 0), TextUtils2.midpointPlus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);

                            canvas.drawLine(TextUtils2.midpointPlus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, 0), TextUtils2.midpointMinus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, 0), rotationGuidePaintTemp);
                        } else if ((angle >= 130 && angle <= 135) || (angle <= 140 && angle >= 135)) {

                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            canvas.drawLine(TextUtils2.midpointPlus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);

                            canvas.drawLine(TextUtils2.midpointPlus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);
                        } else if ((angle >= 175 && angle <= 180) || (angle <= 185 && angle >= 180)) {

                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            canvas.drawLine(TextUtils2.midpointPlus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, 0), TextUtils2.midpointMinus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, 0), rotationGuidePaintTemp);

                            canvas.drawLine(TextUtils2.midpointPlus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, 0), TextUtils2.midpointPlus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, 0), TextUtils2.midpointMinus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);
                        } else if ((angle >= 220 && angle <= 225) || (angle <= 230 && angle >= 225)) {

                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            canvas.drawLine(TextUtils2.midpointPlus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);

                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);
                        } else if ((angle >= 265 && angle <= 270) || (angle <= 275 && angle >= 270)) {

                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            canvas.drawLine(TextUtils2.midpointPlus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, 0), TextUtils2.midpointPlus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, 0), TextUtils2.midpointMinus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);

                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, 0), TextUtils2.midpointPlus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, 0), rotationGuidePaintTemp);
                        } else if ((angle >= 310 && angle <= 315) || (angle <= 320 && angle >= 315)) {

                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);

                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);
                        } else if ((angle >= 355 && angle <= 360)) {

                            Paint rotationGuidePaintTemp = rotationGuidePaint;
                            float offset = 30f;
                            float rotationGuidePaintTempX1 = mappedCornersCopy[0];
                            float rotationGuidePaintTempY1 = mappedCornersCopy[1];
                            float rotationGuidePaintTempX2 = mappedCornersCopy[2];
                            float rotationGuidePaintTempY2 = mappedCornersCopy[3];
                            float rotationGuidePaintTempX3 = mappedCornersCopy[4];
                            float rotationGuidePaintTempY3 = mappedCornersCopy[5];
                            float rotationGuidePaintTempX4 = mappedCornersCopy[6];
                            float rotationGuidePaintTempY4 = mappedCornersCopy[7];


                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX3, 2, offset), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY3, 2, 0), TextUtils2.midpointPlus(rotationGuidePaintTempX2, rotationGuidePaintTempX4, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempY2, rotationGuidePaintTempY4, 2, 0), rotationGuidePaintTemp);

                            canvas.drawLine(TextUtils2.midpointMinus(rotationGuidePaintTempX1, rotationGuidePaintTempX2, 2, 0), TextUtils2.midpointMinus(rotationGuidePaintTempY1, rotationGuidePaintTempY2, 2, offset), TextUtils2.midpointPlus(rotationGuidePaintTempX3, rotationGuidePaintTempX4, 2, 0), TextUtils2.midpointPlus(rotationGuidePaintTempY3, rotationGuidePaintTempY4, 2, offset), rotationGuidePaintTemp);
                        }
                    }

                }

                // Drawn over the stickers only while dragging, and only when border or icons are
                // enabled.
                if (showGrid) {
                    AppLog.e("StickerView","Show Grid");
                    Paint centerLinePaint2 = centerLinePaint;
                    Paint gridPaint2 = gridPaint;
                    // Full-width horizontal and full-height vertical centre lines; the integer
                    // division places them at whole pixels.
                    canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, centerLinePaint2);
                    canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), centerLinePaint2);

                    // Ten equal cells per axis: a 1000 px wide canvas gives a vertical line every
                    // 100 px.
                    float gridWidth = canvas.getWidth() / 10f;
                    float gridHeight = canvas.getHeight() / 10f;

                    // Eleven lines per axis, including both edges at 0 and the full size.
                    for (int i = 0; i <= 10; i++) {
                        canvas.drawLine((i * gridWidth), 0, (i * gridWidth), canvas.getHeight(), gridPaint2);
                    }
                    for (int i = 0; i <= 10; i++) {
                        canvas.drawLine(0, (i * gridHeight), canvas.getWidth(), (i * gridHeight), gridPaint2);
                    }
                }



                // Outline of the selected sticker, drawn last so it sits above grid and guides.
                if (showBorder) {
                    // Edges join points 0-1 to 2-3, 0-1 to 4-5, 2-3 to 6-7 and 6-7 to 4-5.
                    canvas.drawLine(x1, y1, x2, y2, borderPaint);
                    canvas.drawLine(x1, y1, x4, y4, borderPaint);
                    canvas.drawLine(x2, y2, x3, y3, borderPaint);
                    canvas.drawLine(x3, y3, x4, y4, borderPaint);
                }


                if (showIcons && !isLocked()) {

                    Math.toDegrees(Math.atan2(y3 - y4, x3 - x4));

                    if (icons.size() > 0) {
                        icons.get(0);
                        throw new NullPointerException();
                    }
                }


            } //if (showBorder || showIcons) CLOSE

        } // if(currentSticker != null) CLOSE

    } //dispatchDraw() CLOSE

    /**
     * May return null when no sticker is selected.
     */
    public ShapeSticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Selects the first sticker with a matching id and redraws; no match leaves the selection
     * unchanged. Drawing order is not changed.
     */
    public void setCurrentSticker(int stickerId) {
        if (stickers != null) {
            for (ShapeSticker sticker : stickers) {
                // Ids are compared with ==, so stickers sharing an id resolve to the earliest one
                // in the list.
                if (sticker.id == stickerId) {
                    currentSticker = sticker;
                    invalidate();
                    return;
                }
                // Logged once for each non-matching sticker before a match is found, not just when
                // no sticker matches.
                Log.d("StickerView", "the obCShapeSticker is not in this StickerView");
            }
        }
    }

    /**
     * Sets the icon panel for use in the view.
     */
    public void setIcons(List<Object> icons) {
        // The caller's list is copied into this view's own list, so later changes to the argument
        // do not carry over.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * @return the view's icons array list
     */
    public List<Object> getIcons() {
        // Returns the live internal list; changes made through it affect the view directly.
        return icons;
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    public StickerOperationListener getOnStickerOperationListener() {
        return null;
    }

    public int getStickerType() {
        return stickerType;
    }

    /**
     * Logs every call and returns the framework's view scale unchanged; the sticker scales are
     * separate.
     */
    @Override
    public float getScaleX() {
        float width = super.getScaleX();
        AppLog.e("StickerView", "ScaleX : " + width);
        return width;
    }

    @Override
    public float getScaleY() {
        float height = super.getScaleY();
        AppLog.e("StickerView", "ScaleY : " + height);
        return height;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Returns the live list itself, so adding, removing or reordering through it changes draw
     * order and hit testing.
     */
    public List<ShapeSticker> getAllSticker() {
        List<ShapeSticker> stickers2 = stickers;
        AppLog.e("StickerView", "TEXT SIZE : " + stickers2.size());
        return stickers2;
    }

    /**
     * Builds a string of the form #RRGGBB from six random hex digits.
     */
    public String getRandomColor() {
        Random rand = new Random();
        String[] hexal = "0123456789ABCDEF".split("");
        String hex = "#";
        for (int i = 0; i < 6; i++) {
            // Math.round of a value in [0,15) yields an index from 0 to 15; 0 and 15 each cover
            // only half a unit, so they come up about half as often as the other digits.
            hex += hexal[Math.round(rand.nextFloat() * 15)];
        }
        return hex;
    }

    public void setUniqueName(String uniqueName) {

    }

    /**
     * Applies opacity to a drawable sticker: hidden when supportsLock is false, otherwise alpha
     * from its opacity field; null or non-drawable stickers are ignored.
     */
    public void setStickerVisibility(ShapeSticker sticker) {
        if (sticker != null && sticker instanceof DrawableItem) {
            DrawableItem drawableSticker = (DrawableItem) sticker;
            // Alpha 0 hides the drawable, yet it stays in the list and can still be hit-tested.
            if (!drawableSticker.supportsLock) {
                drawableSticker.drawable.setAlpha(0);
            } else {
                AppLog.e("ObCShapeDrawableSticker", "getOpacity() -> " + drawableSticker.opacity);
                Log.i("StickerView", "setStickerVisibility: Opacity " + drawableSticker.opacity);
                // Opacity is scaled by 2.55 and truncated: 100 gives 255 and 50 gives 127.
                int opacity = (int) (drawableSticker.opacity * 2.55);
                AppLog.e("ObCShapeDrawableSticker", "getOpacity() -> " + drawableSticker.opacity);
                drawableSticker.drawable.setAlpha(opacity);
            }
            this.invalidate();
        }
    }

}
