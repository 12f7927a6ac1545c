/*
 * Hosts an image eraser: it loads an image, fits it to the screen, and lets touch strokes erase,
 * restore or lasso-crop it while keeping an undo history. Three bitmaps cooperate: patternBitmap
 * holds the fitted original, maskBitmap is the baked base, and workBitmap is what the
 * TouchImageView shows, rebuilt by replaying the stroke lists over the mask. onTouch maps finger
 * positions through the view's zoom, translation and a vertical brush offset into bitmap pixels,
 * builds currentPath, and on release hands it to addStroke. The setters persist brush settings to
 * preferences, and deliverResult returns a saved path to the calling activity.
 */
package unnamed;

import com.bumptech.glide.Priority;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.eraser.EraserActivity;
import com.sollalix.business.flyers.ui.eraser.view.BrushView;
import com.sollalix.business.flyers.ui.eraser.view.TouchImageView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

/**
 * Acts as its own touch listener; loadImage installs it on imageView and also passes it to the
 * tool footer as its listener.
 */
public class EraserFragment extends Fragment implements View.OnTouchListener {

    /**
     * Static, so these two flags are shared by every instance of this fragment rather than held
     * per screen.
     */
    public static boolean autoEraseBusy;
    public static boolean autoEraseCancelled;

    /**
     * Set in onAttach by casting the host activity, so the fragment only works inside an
     * EraserActivity.
     */
    public EraserActivity activity;
    public RelativeLayout containerView;

    public ImageView bgImageView;
    public TouchImageView imageView;
    public BrushView brushView;

    public String imagePath;
    public String bgImagePath;

    /**
     * Filled in onViewCreated with the display size; its height is the starting point for
     * viewHeight.
     */
    public Point screenSize = null;

    /**
     * Target width for landscape images in createScaledBitmap.
     */
    public int screenWidth = 0;
    /**
     * Target height for portrait and square images in createScaledBitmap; onViewCreated derives it
     * from the screen height minus the footers and action bar.
     */
    public int viewHeight = 0;

    /**
     * Path of the stroke in progress, in bitmap pixel coordinates; addStroke moves it into
     * strokePaths and replaces it with a new Path.
     */
    public Path currentPath;
    /**
     * Pixel list of the stroke in progress; addStroke stores it in pointLists even when it is
     * empty, which keeps that list aligned with strokePaths.
     */
    public Vector currentPoints;
    /**
     * Stroke width in bitmap pixels, brushSize divided by the zoom at touch-down.
     */
    public int strokeWidth;
    /**
     * Active tool: 1 erases, 2 restores, 7 keeps only the lasso area and 4 picks a color for auto
     * erase; 3 and 4 are both recorded as stroke mode 6.
     */
    public int toolMode;
    /**
     * 1 while a single-finger stroke started by ACTION_DOWN is being tracked, 0 otherwise; MOVE
     * and UP do no drawing while it is 0.
     */
    public int touchState;
    /**
     * Counts MOVE events of the current stroke, capped at moveThreshold; for tools 1, 2 and 7 a
     * count of 0 on release means a tap, and no stroke is recorded.
     */
    public int moveCount;
    /**
     * After this many moves thresholdReached is set; onViewCreated sets it to 20.
     */
    public int moveThreshold;
    public float touchX;
    public float touchY;
    /**
     * When true, onTouch sends every event straight to the image view for zoom and pan and draws
     * nothing.
     */
    public boolean locked;
    /**
     * Becomes true once any point of the current stroke lands strictly inside the bitmap; strokes
     * that stay outside are discarded on release.
     */
    public boolean inBounds = false;
    /**
     * True after a tool 4 tap inside the bitmap whose pixel is not transparent; setSize reruns the
     * pick only while it holds.
     */
    public boolean pickValid;
    public boolean pendingPick;
    /**
     * Bitmap pixel coordinates of the last tapped pick, read by pickColor.
     */
    public int pickX;
    public int pickY;

    // per-mode settings — restored from SharedPreferences
    public int autoThreshold = PrefsManager.getInstance().preferences.getInt("eraser_auto_last_threshold", 25);
    /**
     * Vertical distance in screen pixels between the finger and the point that is drawn, so the
     * brush stays visible above the finger; default 200.
     */
    public int brushOffset = PrefsManager.getInstance().preferences.getInt("eraser_last_offset", 200);
    /**
     * Stored value plus 20, so the default 70 gives a 90 pixel brush; setSize saves the size
     * without the 20.
     */
    public float brushSize = PrefsManager.getInstance().preferences.getFloat("eraser_last_size", 70.0F) + 20.0F;

    // accumulated stroke state for undo/redo
    // strokePaths, strokeModes, strokeWidths and pointLists are parallel — index i always belongs to the same stroke
    public ArrayList strokePaths;
    /**
     * Redo side of the history, parallel to each other like the stroke lists; clearPending and
     * clearAll empty them.
     */
    public ArrayList redoPaths;
    public Vector strokeModes;
    public Vector strokeWidths;

    public Vector redoModes;
    public Vector redoWidths;

    public ArrayList pointLists;
    public ArrayList redoPointLists;

    public ProgressBar loadingBar;
    /**
     * Fitted copy of the source image; restore strokes paint it back through a BitmapShader and
     * the restore preview draws it under the result.
     */
    public Bitmap patternBitmap = null;
    /**
     * Mutable base holding strokes baked out of the history by addStroke; redrawAll starts every
     * rebuild from it.
     */
    public Bitmap maskBitmap = null;
    public Bitmap spareBitmap;
    /**
     * Canvas drawing into workBitmap; onTouch draws live strokes here and redrawAll replays the
     * history into it.
     */
    public Canvas workCanvas = null;
    /**
     * The bitmap shown in imageView, the same size as maskBitmap and patternBitmap, so one
     * coordinate space serves all three.
     */
    public Bitmap workBitmap = null;

    /**
     * Set after moveThreshold moves in one stroke; from then on onTouch keeps drawing when more
     * fingers touch down instead of cancelling the stroke for zoom.
     */
    public boolean thresholdReached;

    public String resultName = "";

    /**
     * Decoded input image; loadImage swaps in a placeholder resource when loading failed.
     */
    public Bitmap sourceBitmap = null;
    /**
     * True only when createScaledBitmap produced a new smaller bitmap instead of returning
     * sourceBitmap.
     */
    public boolean bitmapScaled = false;

    /**
     * deliverResult acts only while this and resumed are both true, and clears it so one request
     * yields at most one result.
     */
    public boolean saveRequested = false;

    public boolean imageLoaded = false;
    /**
     * True between onResume and onPause; a result that arrives while paused is left pending in
     * saveRequested.
     */
    public boolean resumed = true;

    public ProgressDialog progressDialog;
    public ImageLoader imageLoader;

    // hands the saved image path back to the calling activity
    public static void deliverResult(EraserFragment fragment, String path) {
        boolean resumed = fragment.resumed;
        boolean saveRequested = fragment.saveRequested;
        if (resumed && saveRequested) {
            // Cleared before the outcome is checked, so a failed save needs a new request before
            // another result is delivered.
            fragment.saveRequested = false;
            if (path != null && path.length() > 0) {
                if (AppUtils2.isContextAlive(fragment.activity) && fragment.isAdded()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("img_path", path);
                    intent.putExtras(bundle);
                    fragment.activity.setResult(Activity.RESULT_OK, intent);
                    fragment.activity.finish();
                }
            } else {
                fragment.showError(fragment.getString(R.string.err_save_img));
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an EraserActivity.
        this.activity = (EraserActivity) getActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here with the activity from onAttach; onViewCreated creates it again if it is
        // still null.
        this.imageLoader = new ImageLoader(activity);
        Bundle bundle = getArguments();
        Objects.toString(bundle);
        // Arguments are optional; without them imagePath stays null and is still passed to the
        // loader.
        if (bundle != null) {
            imagePath = bundle.getString("img_path");
            bgImagePath = bundle.getString("bg_image");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eraser, container, false);
    }

    @Override
    public final void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Replays the history with finished set, which skips the preview and the invalidate,
        // before the bitmaps are recycled.
        redrawAll(true);
        // Runs again in onDetach; fields are nulled after recycling, so the second call skips
        // bitmaps already freed.
        recycleBitmaps();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        recycleBitmaps();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // Posts DelayedRunnable to run 250 ms after each resume, on the looper of the calling
        // thread.
        new Handler().postDelayed(new DelayedRunnable(this, 0), 250L);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.containerView = (RelativeLayout) view.findViewById(R.id.container_view);
        this.brushView = (BrushView) view.findViewById(R.id.imgBrush);
        this.imageView = (TouchImageView) view.findViewById(R.id.imgTouchView);
        this.loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.bgImageView = (ImageView) view.findViewById(R.id.bgImageView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in physical pixels, used as the fit width for landscape images.
        this.screenWidth = displayMetrics.widthPixels;

        this.currentPath = new Path();
        this.currentPoints = new Vector();
        this.locked = false;
        this.moveThreshold = 20;
        this.strokePaths = new ArrayList();
        this.strokeModes = new Vector();
        this.strokeWidths = new Vector();
        this.touchState = 0;
        this.toolMode = 1;

        this.brushSize = PrefsManager.getInstance().preferences.getFloat("eraser_last_size", 70.0F) + 20.0F;
        this.brushOffset = PrefsManager.getInstance().preferences.getInt("eraser_last_offset", 200);

        this.touchX = 0F;
        this.touchY = 0F;
        this.pointLists = new ArrayList();
        this.redoPointLists = new ArrayList();
        this.redoPaths = new ArrayList();
        this.redoModes = new Vector();
        this.redoWidths = new Vector();

        Display display = activity.getWindowManager().getDefaultDisplay();
        this.screenSize = new Point();
        // Density converts pixel dimensions back to dp in the height calculation below.
        float dpi = getResources().getDisplayMetrics().density;
        display.getSize(screenSize);

        // height left for the image below the action bar and above the footers
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        // Each footer height is turned into dp by dividing by density, then into pixels at the
        // physical horizontal dpi (xdpi/160). For example a 154 px dimension at density 2.75 is 56
        // dp; with xdpi 400 that is round(2.5 × 56) = 140 px subtracted from the screen height.
        this.viewHeight = screenSize.y
                - Math.round((activity.getResources().getDisplayMetrics().xdpi / 160F) * (getResources().getDimension(R.dimen.main_footer_height) / dpi))
                - Math.round((activity.getResources().getDisplayMetrics().xdpi / 160F) * (getResources().getDimension(R.dimen.sbmain_footer_height) / dpi))
                - actionBarHeight;

        // Reset so a recreated view waits for the new load.
        this.imageLoaded = false;

        String imagePath = this.imagePath;
        // Shown before the asynchronous load starts; dismissProgress closes it.
        showProgress();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.activity);
        }
        // Requests the image at Glide's highest priority; the success and error callbacks receive
        // the outcome, and loadImage then builds the working bitmaps from sourceBitmap.
        imageLoader.loadBitmap(imagePath, new EraserLoadCallback(this, 1), new EraserLoadErrorCallback(this, 1), Priority.IMMEDIATE);
    }

    // records the current path as a stroke; beyond 150 strokes the oldest one is baked into the mask
    public final void addStroke() {
        this.strokePaths.size();
        // At the cap, the oldest stroke is drawn onto maskBitmap with the same paint redrawAll
        // uses for its mode, so replaying the shorter history still gives the same picture; that
        // stroke can no longer be undone.
        if (this.strokePaths.size() >= 150) {
            try {
                Canvas cv = new Canvas(this.maskBitmap);
                int sw = (Integer) this.strokeWidths.get(0);
                int sm = (Integer) this.strokeModes.get(0);
                Paint paint = new Paint();
                // Mode 1: transparent paint with SRC writes alpha 0 along the path; with the
                // default SRC_OVER a transparent color would leave the pixels unchanged.
                if (sm == 1) {
                    paint.setColor(Color.TRANSPARENT);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setStrokeWidth(sw);
                    cv.drawPath((Path) this.strokePaths.get(0), paint);
                } else if (sm == 2) {
                    paint.setStrokeWidth(sw);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader shader = new BitmapShader(
                            this.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setColor(Color.WHITE);
                    paint.setShader(shader);
                    cv.drawPath((Path) this.strokePaths.get(0), paint);
                } else if (sm == 7) {
                    // Mode 7: keep a copy, clear the mask, fill the path, then draw the copy with
                    // SRC_IN so only pixels inside the path survive.
                    Bitmap tmp = this.maskBitmap.copy(this.maskBitmap.getConfig(), true);
                    new Canvas(tmp).drawBitmap(this.maskBitmap, 0F, 0F, null);
                    Canvas cv2 = new Canvas(this.maskBitmap);
                    cv2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Paint p3 = new Paint();
                    p3.setAntiAlias(true);
                    cv2.drawPath((Path) this.strokePaths.get(0), p3);
                    p3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    cv2.drawBitmap(tmp, 0F, 0F, p3);
                } else if (sm == 6) {
                    // Mode 6: clear each stored pixel one by one.
                    Vector pts = (Vector) this.pointLists.get(0);
                    for (int i = 0; i < pts.size(); i++) {
                        Point pt = (Point) pts.get(i);
                        this.maskBitmap.setPixel(pt.x, pt.y, Color.TRANSPARENT);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // These removals run even when baking threw, keeping all four lists the same length.
            this.pointLists.remove(0);
            this.strokePaths.remove(0);
            this.strokeModes.remove(0);
            this.strokeWidths.remove(0);
        }
        // An empty history here means this is the first stroke: the undo button gets 1F and redo
        // 0.5F, while clearAll gives both 0.5F.
        if (this.strokePaths.size() == 0 && AppUtils2.isContextAlive(this.activity) && isAdded()) {
            this.activity.updateUndoButton(1F);
            this.activity.updateRedoButton(0.5F);
        }
        // Mapping is 1→1, 2→2, 3 or 4→6, 7→7; addStroke must only be called for these tools,
        // because any other value appends no mode while the width, path and points below are still
        // appended.
        if (this.toolMode == 1) {
            this.strokeModes.add(1);
        } else if (this.toolMode == 2) {
            this.strokeModes.add(2);
        } else if (this.toolMode != 3 && this.toolMode != 4) {
            if (this.toolMode == 7) {
                this.strokeModes.add(7);
            }
        } else {
            this.strokeModes.add(6);
        }
        this.strokeWidths.add(this.strokeWidth);
        // The live path and point list are handed over and replaced with fresh objects, so later
        // touches cannot alter the stored stroke.
        this.strokePaths.add(this.currentPath);
        this.currentPath = new Path();
        this.pointLists.add(this.currentPoints);
        this.currentPoints = new Vector();
        // Reports undo and redo counts to the activity, for example (3, 0) after the third stroke
        // with nothing to redo.
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            this.activity.updateCounts(this.strokePaths.size(), this.redoPaths.size());
        }
    }

    /**
     * Fits sourceBitmap to the drawing area: landscape images to screenWidth, portrait and square
     * ones to viewHeight, keeping the aspect ratio. A 4000x3000 image on a 1080 px wide screen
     * gets 1080x810 at scale 0.27. Images already smaller than the target, or a failed allocation,
     * return sourceBitmap itself with bitmapScaled left false, so callers may get the same object
     * back.
     */
    public final Bitmap createScaledBitmap() {
        float imgW = sourceBitmap.getWidth();
        float imgH = sourceBitmap.getHeight();
        float x1, y1;

        if (imgW > imgH) {
            x1 = (float) screenWidth;
            y1 = (x1 * imgH) / imgW;
        } else {
            y1 = (float) viewHeight;
            x1 = (y1 * imgW) / imgH;
        }

        // keep the original when it would have to be scaled up
        if (x1 > imgW || y1 > imgH) return sourceBitmap;

        try {
            int width = (int) x1;
            int height = (int) y1;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Both branches keep the aspect ratio, so one scale taken from the width serves both
            // axes.
            float scale = x1 / imgW;
            float top = MathUtils.centerOffset(imgH, scale, y1, 2.0F);
            Matrix matrix = new Matrix();
            // postTranslate followed by preScale gives translate(scale(p)): the image is scaled
            // first, then shifted vertically by the offset from MathUtils.centerOffset.
            matrix.postTranslate(0F, top);
            matrix.preScale(scale, scale);
            Paint paint = new Paint();
            // Filtering smooths the downscaled pixels.
            paint.setFilterBitmap(true);
            canvas.drawBitmap(sourceBitmap, matrix, paint);
            bitmapScaled = true;
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return sourceBitmap;
        } catch (Throwable t) {
            t.printStackTrace();
            return sourceBitmap;
        }
    }

    // returns the current image translation as a PointF, or (0, 0) if it can't be read
    public final PointF getTranslation() {
        PointF pointF = new PointF();
        try {
            pointF = this.imageView.getTransForm();
        } catch (Throwable t) {
            t.printStackTrace();
            pointF.set(0F, 0F);
        }
        return pointF;
    }

    /**
     * Does nothing when no dialog was created.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // redraws the work bitmap from the mask and the stroke history
    // finished=true skips the restore preview overlay and the invalidate
    public final void redrawAll(boolean finished) {
        try {
            // The rebuild starts from the baked mask, then replays strokes oldest first; order
            // matters because lasso and restore act on what earlier strokes left.
            workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            workCanvas.drawBitmap(maskBitmap, 0F, 0F, null);
            for (int i = 0; i < strokePaths.size(); i++) {
                int width = (Integer) strokeWidths.get(i);
                int mode = (Integer) strokeModes.get(i);
                Paint paint = new Paint();
                if (mode == 1) {
                    // Same erase paint as addStroke: a transparent color with SRC clears the path.
                    paint.setColor(0);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setStrokeWidth(width);
                    workCanvas.drawPath((Path) strokePaths.get(i), paint);
                } else if (mode == 2) {
                    // restore tool: paint the original image back along the path
                    paint.setStrokeWidth(width);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader shader = new BitmapShader(
                            patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setColor(Color.WHITE);
                    paint.setShader(shader);
                    workCanvas.drawPath((Path) strokePaths.get(i), paint);
                } else if (mode == 7) {
                    // lasso: keep only the pixels inside the path
                    if (workBitmap != null) {
                        // Snapshot of the result so far, drawn back through the filled path with
                        // SRC_IN.
                        Bitmap tmp = workBitmap.copy(workBitmap.getConfig(), true);
                        new Canvas(tmp).drawBitmap(workBitmap, 0F, 0F, null);
                        Canvas canvas = new Canvas(workBitmap);
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        Paint p2 = new Paint();
                        // The default paint fills the path, so the closed lasso area becomes the
                        // SRC_IN mask.
                        canvas.drawPath((Path) strokePaths.get(i), p2);
                        p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(tmp, 0F, 0F, p2);
                    }
                } else if (mode == 6 && workBitmap != null) {
                    // auto tool: use the stored point list to directly clear individual pixels
                    Vector pts = (Vector) pointLists.get(i);
                    for (int j = 0; j < pts.size(); j++) {
                        Point pt = (Point) pts.get(j);
                        workBitmap.setPixel(pt.x, pt.y, Color.TRANSPARENT);
                    }
                }
            }
            // restore tool shows the original under a green tint
            if (!finished) {
                if (toolMode == 2) {
                    if (workBitmap != null && patternBitmap != null) {
                        // bg is an immutable copy of the finished result; drawing the original, a
                        // green wash of alpha 150, then bg on top leaves the tint visible only
                        // where pixels were erased.
                        Bitmap bg = workBitmap.copy(workBitmap.getConfig(), false);
                        workCanvas.drawBitmap(patternBitmap, 0F, 0F, null);
                        workCanvas.drawColor(Color.argb(150, 0, 255, 20));
                        workCanvas.drawBitmap(bg, 0F, 0F, null);
                    }
                }
                // Invalidates so the view redraws workBitmap with the rebuilt pixels.
                imageView.invalidate();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // pushes the current state (position + size) to the brush preview view
    public final void updateBrush(float x, float y) {
        try {
            BrushView bv = this.brushView;
            bv.offset = this.brushOffset;
            bv.centerX = x;
            bv.centerY = y;
            // The view takes a radius, half the brush diameter: a brushSize of 90 gives 45.
            bv.radius = this.brushSize / 2F;
            bv.invalidate();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // full reset — stroke history, redo history, all lists
    public final void clearAll() {
        this.pointLists.clear();
        this.redoPointLists.clear();
        this.strokePaths.clear();
        this.strokeWidths.clear();
        this.strokeModes.clear();
        this.redoPaths.clear();
        this.redoWidths.clear();
        this.redoModes.clear();
        // Both buttons get 0.5F and the counts (0, 0), only while the activity is alive and the
        // fragment attached.
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            this.activity.updateUndoButton(0.5F);
            this.activity.updateRedoButton(0.5F);
            this.activity.updateCounts(this.strokePaths.size(), this.redoPaths.size());
        }
    }

    // just clears the redo stack, keeps current strokes intact
    public final void clearPending() {
        this.redoPointLists.clear();
        this.redoPaths.clear();
        this.redoWidths.clear();
        this.redoModes.clear();
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            // Undo is left as it was, since the recorded strokes remain.
            this.activity.updateRedoButton(0.5F);
            this.activity.updateCounts(this.strokePaths.size(), this.redoPaths.size());
        }
    }

    // starts the auto erase at the picked point unless that pixel is already transparent
    public final void pickColor() {
        try {
            // getPixel returns packed ARGB; 0 is fully transparent black, the value erased pixels
            // hold, so there is nothing to match and pickValid is dropped.
            int pixel = workBitmap.getPixel(pickX, pickY);
            String.format(getString(R.string.hex_color), Integer.valueOf(0xFFFFFF & pixel));
            if (pixel == 0) {
                pickValid = false;
                return;
            }
            // The matching work is handed to ColorPickTask; exceptions from starting it are only
            // logged.
            new ColorPickTask(this, 0).execute(new Void[0]);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Creates one non-cancelable spinner dialog on first use and reuses it afterwards, showing it
     * again if hidden; does nothing once the activity is no longer alive.
     */
    public final void showProgress() {
        try {
            if (AppUtils2.isContextAlive(activity)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(R.string.please_wait));
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.show();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Shows message as a snackbar anchored on bgImageView; if the activity is gone or the view is
     * not bound yet, the message is dropped.
     */
    public final void showError(String message) {
        try {
            if (AppUtils2.isContextAlive(this.activity) && bgImageView != null &&
                    AppUtils2.isContextAlive(this.activity)) {
                AppUtils2.showSnackbar(this.activity, bgImageView, message);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds the editing state from sourceBitmap. A false imageLoaded swaps in the placeholder
     * drawable, and a null bitmap ends in an error and finishing the activity. Otherwise the
     * optional background starts loading, the old pattern and work bitmaps are recycled and
     * rebuilt, touch handling and the tool footer are installed, and the history is cleared
     * because its coordinates belong to the previous bitmap.
     */
    public final void loadImage(boolean imageLoaded) {
        if (AppUtils2.isContextAlive(this.activity)) {
            if (!imageLoaded) {
                // fall back to the placeholder image if loading failed
                try {
                    showError(getString(R.string.err_process_img));
                    sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_img_loader);
                } catch (Throwable t) {
                    t.printStackTrace();
                    sourceBitmap = null;
                }
            }
            if (sourceBitmap != null) {
                // only show loader if there's actually a bg image to download
                if (bgImagePath == null || bgImagePath.length() == 0) {
                    if (loadingBar != null) loadingBar.setVisibility(View.GONE);
                } else {
                    if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
                    if (imageLoader != null && bgImageView != null &&
                            bgImagePath != null && !bgImagePath.isEmpty()) {
                        imageLoader.loadInto(bgImageView, bgImagePath, new EraserLoadCallback(this, 0));
                    }
                }

                if (AppUtils2.isContextAlive(this.activity)) {
                    try {
                        this.bitmapScaled = false;
                        if (patternBitmap != null) {
                            patternBitmap.recycle();
                            patternBitmap = null;
                        }
                        if (workBitmap != null) {
                            workBitmap.recycle();
                            workBitmap = null;
                        }
                        workCanvas = null;
                        // patternBitmap is the fitted image, maskBitmap a mutable ARGB_8888 copy
                        // of it, and workBitmap a new bitmap of the same size seeded from the
                        // mask.
                        patternBitmap = createScaledBitmap();
                        Bitmap.Config argb = Bitmap.Config.ARGB_8888;
                        maskBitmap = patternBitmap.copy(argb, true);
                        workBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), argb);
                        workCanvas = new Canvas(workBitmap);
                        workCanvas.drawBitmap(maskBitmap, 0F, 0F, null);
                        imageView.setImageBitmap(workBitmap);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        // Any failure while building the bitmaps closes the editor with a toast.
                        Toast.makeText(activity, R.string.err_process_img, Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                    imageView.setOnTouchListener(this);
                    try {
                        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            FragmentTransaction transaction = childFragmentManager.beginTransaction();
                            EraserToolViewHolder eraserToolViewHolder = new EraserToolViewHolder();
                            eraserToolViewHolder.eraserFragment = this;
                            eraserToolViewHolder.listener = this;
                            // The footer fragment receives this fragment as both owner and
                            // listener and replaces whatever occupied menu_footer.
                            transaction.replace(R.id.menu_footer, eraserToolViewHolder, null);
                            transaction.commit();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // Clears undo and redo so no stroke from an earlier image is replayed.
                    clearAll();
                }
                if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
                    this.activity.eraserFragment = this;
                }
                // Centers the brush preview on the screen using integer halves of its size.
                updateBrush(screenSize.x / 2, screenSize.y / 2);
            } else {
                this.showError(getString(R.string.err_process_img));
                this.activity.finish();
            }
        }
    }

    /**
     * Routes touches: a single finger, or any count once thresholdReached, draws with the current
     * tool; a locked view or extra fingers go to imageView for zoom and pan. Screen points map to
     * bitmap pixels as ((x − tx)/zoom, (y − brushOffset − ty)/zoom); x=500, y=900, offset 200,
     * translation (100, 50) and zoom 2 give (200, 325). Actions other than down, move, up and
     * pointer-up that reach the drawing branch return false.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.touchX = event.getX();
        this.touchY = event.getY();
        int action = event.getAction();
        if (!this.locked && (event.getPointerCount() == 1 || thresholdReached)) {
            float scale = 0.0F;
            if (action == MotionEvent.ACTION_DOWN) {
                this.inBounds = false;
                // The image view also sees the down event so a later zoom or pan gesture starts
                // from it.
                imageView.onTouchEvent(event);
                this.touchState = 1;
                this.moveCount = 0;
                // Per-stroke state is reset here; thresholdReached was already read above for this
                // event.
                this.thresholdReached = false;

                // only the erase (1), restore (2) and lasso (7) tools anchor a path
                if (this.toolMode == 1 || this.toolMode == 2 || this.toolMode == 7) {
                    float rawX = event.getX();
                    float rawY = event.getY();
                    try {
                        scale = imageView.getCurrentZoom();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        float offsetY = rawY - brushOffset;

                        // clear the redo stack on any new stroke
                        if (redoPaths.size() > 0) clearPending();

                        PointF translation = getTranslation();
                        // Maps the touch to bitmap pixels, shifted up by brushOffset so the stroke
                        // starts under the drawn brush rather than under the finger.
                        int startY = (int) (float) ((double) (offsetY - translation.y) / scale);
                        int startX = (int) (float) ((double) (rawX - translation.x) / scale);
                        currentPath.moveTo(startX, startY);
                        // Width in bitmap pixels so the stroke looks brushSize wide on screen: 90
                        // at zoom 2 gives 45.
                        strokeWidth = (int) (brushSize / scale);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (this.toolMode == 7) {
                    BrushView bv = this.brushView;
                    float cx = event.getX();
                    float cy = event.getY();
                    bv.lassoPath.reset();
                    // The lasso preview is kept in screen coordinates, offset like the brush, and
                    // drawn by the brush view.
                    bv.lassoPath.moveTo(cx, cy - bv.offset);
                }
                updateBrush(event.getX(), event.getY());
                return true;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                if (this.touchState != 1) {
                    return true;
                }
                this.touchX = event.getX();
                this.touchY = event.getY();

                if (this.toolMode == 7) {
                    BrushView bv = this.brushView;
                    float dx2 = event.getX();
                    float dy2 = event.getY();
                    bv.lassoPath.lineTo(dx2, dy2 - bv.offset);
                }
                updateBrush(this.touchX, this.touchY);
                // Tool 4 only moves the brush preview here; it acts on release.
                if (this.toolMode == 4) return true;

                Bitmap bitmap = workBitmap;
                if (bitmap != null) {
                    float tx = this.touchX;
                    float ty = this.touchY;
                    int count = this.moveCount;
                    int threshold = this.moveThreshold;
                    // Counts up to moveThreshold and stops; the increment runs only while below
                    // it, so the flag is set once per stroke.
                    if (count < threshold && ++this.moveCount == threshold) {
                        this.thresholdReached = true;
                    }
                    try {
                        scale = imageView.getCurrentZoom();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    float offsetY = ty - brushOffset;
                    PointF translation = getTranslation();
                    int x1 = (int) ((tx - translation.x) / scale);
                    int y1 = (int) ((offsetY - translation.y) / scale);
                    // Bounds are strict, so points on the first row or column alone do not count
                    // as inside.
                    if (!this.inBounds && x1 > 0 && x1 < bitmap.getWidth() &&
                            y1 > 0 && y1 < bitmap.getHeight()) {
                        this.inBounds = true;
                    }
                    this.currentPath.lineTo(x1, y1);
                }
                // Lasso strokes are applied only on release.
                if (this.toolMode == 7) return true;
                try {
                    Paint paint = new Paint();
                    if (this.toolMode == 1) {
                        paint.setStrokeWidth(this.strokeWidth);
                        paint.setColor(Color.TRANSPARENT);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setAntiAlias(true);
                        paint.setStrokeJoin(Paint.Join.ROUND);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    } else if (this.toolMode == 2) {
                        paint.setStrokeWidth(this.strokeWidth);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setAntiAlias(true);
                        paint.setStrokeJoin(Paint.Join.ROUND);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        BitmapShader shader = new BitmapShader(
                                this.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        // With a shader set the paint color only supplies alpha, so red here draws
                        // the same pixels as the white used in redrawAll.
                        paint.setColor(Color.RED);
                        paint.setShader(shader);
                    }
                    // The whole path so far is drawn onto workCanvas on each move, giving a live
                    // preview before the stroke is recorded.
                    this.workCanvas.drawPath(this.currentPath, paint);
                    imageView.invalidate();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return true;
            }
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    this.touchState = 0;
                    return true;
                }
            } else {
                // An up without a tracked down only resets the counters.
                if (this.touchState != 1) {
                    this.thresholdReached = false;
                    this.moveCount = 0;
                    this.touchState = 0;
                    return true;
                }
                // Tools other than 1, 2 and 7 record nothing here; only tool 4 acts, turning the
                // tap into a color pick.
                if (this.toolMode != 1 && this.toolMode != 2 && this.toolMode != 7) {
                    if (this.toolMode == 4) {
                        float rawX = event.getX();
                        float rawY = event.getY();
                        if (this.workBitmap != null) {
                            this.pickValid = false;
                            try {
                                scale = imageView.getCurrentZoom();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            PointF translation = getTranslation();
                            int lx = (int) (float) ((double) (rawX - translation.x) / scale);
                            // Uses the brush view's offset, which updateBrush and setOffset keep
                            // equal to brushOffset.
                            int ly = (int) (float) ((double) (rawY - brushView.offset - translation.y) / scale);
                            // Unlike the stroke check, row and column 0 count as inside here; taps
                            // outside the bitmap leave pickValid false.
                            if (lx >= 0 && lx < this.workBitmap.getWidth() && ly >= 0 && ly < this.workBitmap.getHeight()) {
                                this.pickValid = true;
                                this.pickX = lx;
                                this.pickY = ly;
                                // pendingPick false marks a pick from a tap, while setSize sets it
                                // true before picking again.
                                this.pendingPick = false;
                                pickColor();
                            }
                        }
                    }
                } else if (this.moveCount > 0) {
                    if (this.toolMode == 7) {
                        this.brushView.lassoPath.reset();
                        this.brushView.invalidate();
                        if (this.inBounds && this.workBitmap != null) {
                            try {
                                // Same keep-inside step as mode 7 in redrawAll, applied now so the
                                // crop shows before the stroke is recorded.
                                Bitmap tmp = this.workBitmap.copy(this.workBitmap.getConfig(), true);
                                new Canvas(tmp).drawBitmap(this.workBitmap, 0F, 0F, null);
                                this.workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                this.workCanvas.drawPath(this.currentPath, paint);
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                this.workCanvas.drawBitmap(tmp, 0F, 0F, paint);
                                imageView.invalidate();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                    // Recorded only if some point fell inside; otherwise the live drawing is
                    // undone by replaying the history and the path is discarded.
                    if (this.inBounds) {
                        addStroke();
                    } else {
                        redrawAll(false);
                        this.currentPath.reset();
                    }
                }
                this.thresholdReached = false;
                this.moveCount = 0;
                this.touchState = 0;
                return true;
            }
            return false;
        }
        // Reached when locked or when a second finger lands early: a stroke under way is
        // cancelled, rebuilding workBitmap from history for tools 1 and 2 or clearing the lasso
        // preview for 7, before the event goes to the image view.
        if (this.moveCount > 0) {
            if (this.toolMode == 1 || this.toolMode == 2) {
                redrawAll(false);
                this.currentPath.reset();
            } else if (this.toolMode == 7) {
                this.brushView.lassoPath.reset();
                this.brushView.invalidate();
                this.currentPath.reset();
            }
            this.moveCount = 0;
        }
        imageView.onTouchEvent(event);
        this.touchState = 0;
        return true;
    }

    /**
     * Applies a new brush offset to touch mapping and the preview; save persists it as
     * eraser_last_offset, which onViewCreated reads back.
     */
    public final void setOffset(int offset, boolean save) {
        this.brushOffset = offset;
        if (save) {
            PrefsManager prefsManager = PrefsManager.getInstance();
            int value = this.brushOffset;
            prefsManager.editor.putInt("eraser_last_offset", value);
            prefsManager.editor.apply();
        }
        BrushView bv = this.brushView;
        bv.offset = this.brushOffset;
        bv.invalidate();
    }

    // auto tool (4): the value is the color threshold; other tools except 3: the brush size
    public final void setSize(int size, boolean save) {
        if (this.toolMode == 4) {
            this.autoThreshold = size;
            if (save) {
                PrefsManager prefsManager = PrefsManager.getInstance();
                int value = this.autoThreshold;
                prefsManager.editor.putInt("eraser_auto_last_threshold", value);
                prefsManager.editor.apply();
            }
            // A changed threshold re-runs the last valid pick, with pendingPick marking that the
            // pick came from setSize.
            if (!pickValid) return;
            pendingPick = true;
            pickColor();
        } else {
            if (this.toolMode != 3) {
                // The saved value excludes the added 20, matching the +20 applied when it is read
                // back: size 50 gives brushSize 70 and radius 35.
                float value = (float) size;
                this.brushSize = 20F + value;
                if (save) {
                    PrefsManager prefsManager = PrefsManager.getInstance();
                    prefsManager.editor.putFloat("eraser_last_size", value);
                    prefsManager.editor.apply();
                }
                BrushView bv = this.brushView;
                bv.radius = this.brushSize / 2F;
                bv.invalidate();
            }
        }
    }

    // returns true if two non-transparent colors are within autoThreshold of each other across R, G, and B
    // exact match is also fine — Color.red/green/blue handle the extraction
    public final boolean colorsSimilar(int color1, int color2) {
        // Only the exact int 0 counts as transparent; alpha of other colors is not compared.
        if (color1 == Color.TRANSPARENT || color2 == Color.TRANSPARENT) return false;
        if (color1 == color2) return true;
        // With autoThreshold 25, (200,100,50) and (220,90,70) differ by 20, 10 and 20, so they
        // match; a difference of 26 in any one channel fails.
        return Math.abs(Color.red(color1) - Color.red(color2)) <= this.autoThreshold &&
                Math.abs(Color.green(color1) - Color.green(color2)) <= this.autoThreshold &&
                Math.abs(Color.blue(color1) - Color.blue(color2)) <= this.autoThreshold;
    }

    /**
     * Frees each bitmap this fragment holds and nulls its field, so repeated calls skip those
     * already freed.
     */
    public final void recycleBitmaps() {
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (patternBitmap != null) {
            patternBitmap.recycle();
            patternBitmap = null;
        }
        if (workBitmap != null) {
            workBitmap.recycle();
            workBitmap = null;
        }
        if (spareBitmap != null) {
            spareBitmap.recycle();
            spareBitmap = null;
        }
    }
}
