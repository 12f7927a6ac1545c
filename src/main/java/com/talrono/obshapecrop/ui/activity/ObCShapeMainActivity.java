/*
 * onCreate reads the extras, resets the static background choice, wires four tool fragments back
 * to this activity, and resolves the image size on a worker thread. onImageSizeResolved loads the
 * image bitmap, and only then loads the shape as the single sticker. The pattern and colour
 * callbacks share selectedPattern, selectedColor and patternBitmap, and applyBackground paints the
 * sticker view from them. A save tap sets isProcessing, asks for storage permission below Android
 * Q when an output folder is set, then saveCrop renders, masks and crops a bitmap and passes it to
 * ImageSaveTask.
 */
package com.talrono.obshapecrop.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.sollalix.business.flyers.R;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

import unnamed.AppUtils2;
import unnamed.BaseActivity;
import unnamed.ColorPickerDialog;
import unnamed.ColorPickerFragment;
import unnamed.ColorPickerHost;
import unnamed.DebugLog;
import unnamed.DrawableItem;
import unnamed.ImageCropManager;
import unnamed.ImageSaveTask;
import unnamed.InvalidationTask;
import unnamed.MediaPermissionsListener;
import unnamed.RotationFragment;
import unnamed.SelectionPresenter;
import unnamed.ShapeListFragment;
import unnamed.CropShapeListFragment;
import unnamed.ShapeSticker;
import unnamed.TaskRunnable;

/**
 * The shape-crop editor: the image at "img_path" under the shape at "shape_url", which the user
 * moves, scales and turns; tabs change the shape, the pattern or colour behind the image, and the
 * rotation. Save writes the image cut to the shape and returns its location as "crop_result".
 */
public class ObCShapeMainActivity extends BaseActivity implements ColorPickerHost, View.OnClickListener {
    /**
     * Tag under which handleError writes its log line.
     */
    public static final String TAG = "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity";
    /**
     * Read by the crop tasks next to their log lines.
     */
    public static final int state = 0;
    /**
     * Priority handleError passes to Log.println.
     */
    public static final int logLevel = Log.INFO;
    public static final int INIT_MARKER = 0;
    /**
     * Request code of the app settings page opened from the permission dialog.
     */
    public static final int requestCode = 1212;
    /**
     * Code kept in pendingAction while the permission check runs; continueWithPermission saves
     * only for this value.
     */
    public static final int ACTION_SAVE = 1;
    /**
     * The background chosen in this editor: a colour (null none, 9999 the "none" slot) or a pattern URL.
     */
    public static Integer selectedColor;
    /**
     * Empty means no pattern. Both fields are static and outlive the activity, so onCreate clears
     * them for every new editor.
     */
    public static String selectedPattern = "";

    public ObCShapeStickerView stickerView;
    public ImageView imageView;
    public ProgressBar loadingBar;
    /**
     * The decoded image, capped at the size passed to onImageSizeResolved.
     */
    public Bitmap originalBitmap;
    /**
     * The last crop handed to ImageSaveTask.
     */
    public Bitmap resultBitmap;
    /**
     * When set, it wins over selectedColor in applyBackground.
     */
    public Bitmap patternBitmap;
    public String imagePath;
    public String shapeUrl;
    /**
     * Set by a save tap; onClick ignores further save taps while it is true.
     */
    public boolean isProcessing;
    /**
     * ACTION_SAVE while a permission request is open, 0 once continueWithPermission runs.
     */
    public int pendingAction;
    public ProgressDialog progressDialog;
    /**
     * Kept so onColorTabHidden and onDestroy can dismiss it.
     */
    public ColorPickerDialog colorDialog;
    public CropShapeListFragment shapeFragment;
    public ShapeListFragment patternFragment;
    public ColorPickerFragment colorFragment;
    public RotationFragment rotationFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_cs_activity_main);
        imagePath = getIntent().getStringExtra("img_path");
        shapeUrl = getIntent().getStringExtra("shape_url");
        // Without this reset, a pattern or colour picked in an earlier editor would carry over.
        selectedColor = null;
        selectedPattern = "";
        stickerView = findViewById(R.id.stickerView);
        imageView = findViewById(R.id.imgOriginal);
        loadingBar = findViewById(R.id.progressBar);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);

        shapeFragment = new CropShapeListFragment();
        // Each tool fragment gets this activity as its callback target before the pager adds it.
        shapeFragment.host = this;
        // The shape list starts from the shape URL the editor was opened with.
        shapeFragment.selectedImage = shapeUrl;
        patternFragment = new ShapeListFragment();
        patternFragment.config = this;
        colorFragment = new ColorPickerFragment();
        colorFragment.listener = this;
        rotationFragment = new RotationFragment();
        rotationFragment.host = this;
        // Index i of tools and titles is tab i, so the two arrays must stay in the same order.
        final Fragment[] tools = {shapeFragment, patternFragment, colorFragment, rotationFragment};
        final String[] titles = {"Shape", "Pattern", "Color", "Rotate"};
        ViewPager pager = findViewById(R.id.viewPager);
        // With the limit equal to the tab count, all four pages stay created once built, so
        // switching tabs never rebuilds them.
        pager.setOffscreenPageLimit(tools.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for an item only when the fragment manager holds none
                // for that position.
                return tools[position];
            }

            @Override
            public int getCount() {
                return tools.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(pager);

        // The tabs exist already, but with no path the editor shows the error toast and closes.
        if (imagePath == null || imagePath.isEmpty()) {
            handleError();
            return;
        }
        // The size is read off the main thread; the loader answers onImageSizeResolved or onImageSizeFailed.
        new Thread(new TaskRunnable(20, new SelectionPresenter(this, imagePath), imagePath)).start();
    }

    /**
     * Loads the image at most width x height into the canvas, then puts the shape over it.
     */
    public final void onImageSizeResolved(int height, int width, String path) {
        // The size can arrive after the activity has closed; nothing is loaded then.
        if (!AppUtils2.isActivityValid(this)) {
            return;
        }
        // override takes width first, matching the parameter names rather than their order.
        Glide.with(this).asBitmap().load(path).override(width, height).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                originalBitmap = bitmap;
                imageView.setImageBitmap(bitmap);
                // The shape is loaded only after the image is in place.
                onShapeSelected(shapeUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed image load ends the editor the same way a missing path does.
                handleError();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public final void onImageSizeFailed() {
        handleError();
    }

    public final void handleError() {
        Log.println(logLevel, TAG, "handleError: no image to crop");
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        // The progress bar is hidden in any case; the toast and finish happen only while the
        // activity is valid.
        if (AppUtils2.isActivityValid(this)) {
            Toast.makeText(this, R.string.ob_cs_err_no_img_found, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Replaces the shape over the image; it is drawn half transparent so the image shows through.
     */
    @Override
    public void onShapeSelected(String url) {
        // A null or empty URL, or a closed activity, only hides the loading bar and keeps the
        // current shape.
        if (url == null || url.isEmpty() || !AppUtils2.isActivityValid(this)) {
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            return;
        }
        shapeUrl = url;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                loadingBar.setVisibility(View.GONE);
                // mutate gives this sticker its own drawable state, so the alpha changes in
                // saveCrop stay on this copy.
                DrawableItem shape = new DrawableItem(drawable.mutate());
                shape.url = url;
                shape.opacity = 50f;
                // Clearing the list and the selection first keeps exactly one shape, which is what
                // saveCrop's fallback to stickers.get(0) relies on.
                stickerView.stickers.clear();
                stickerView.currentSticker = null;
                stickerView.setStickerType(3);
                stickerView.addSticker(shape, 1, 0);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loadingBar.setVisibility(View.GONE);
                // A failed download leaves the previous shape on screen.
                Toast.makeText(ObCShapeMainActivity.this, R.string.ob_cs_err_no_internet, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onPatternSelected(String patternUrl) {
        if (patternUrl == null || patternUrl.isEmpty() || !AppUtils2.isActivityValid(this)) {
            return;
        }
        DebugLog.logEvent("pattern_click", "cropshape_menu_background_pattern");
        Glide.with(this).asBitmap().load(patternUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The choice is committed only once the bitmap arrives; a failed load leaves the
                // previous background in place.
                selectedPattern = patternUrl;
                selectedColor = null;
                patternBitmap = bitmap;
                applyBackground();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onBackgroundColorSelected(Integer color) {
        // A colour clears the pattern bitmap, because applyBackground checks the pattern first.
        selectedColor = color;
        selectedPattern = "";
        patternBitmap = null;
        applyBackground();
    }

    /**
     * The pattern is tiled behind the image; a colour fills it; without either it stays transparent.
     */
    public final void applyBackground() {
        if (stickerView == null) {
            return;
        }
        if (patternBitmap != null) {
            BitmapDrawable tiles = new BitmapDrawable(getResources(), patternBitmap);
            // REPEAT on both axes tiles the pattern at its own pixel size instead of stretching
            // one copy over the view.
            tiles.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            stickerView.setBackground(tiles);
        } else if (selectedColor != null && selectedColor != 9999) {
            stickerView.setBackgroundColor(selectedColor);
        } else {
            // With no background, saveCrop draws nothing behind the image, so uncovered pixels
            // stay transparent.
            stickerView.setBackground(null);
        }
    }

    /**
     * Mode 1 is the canvas colour picker, 2 the solid one; both choose the background colour.
     */
    public final void openColorPicker(int mode) {
        if (!AppUtils2.isActivityValid(this)) {
            return;
        }
        // A new dialog is made on each call, and the reference is kept so it can be dismissed
        // later.
        colorDialog = ColorPickerDialog.newInstance(this);
        if (colorDialog != null) {
            // selectionMode is set on the dialog class, not on this instance.
            ColorPickerDialog.selectionMode = mode;
            // The dialog starts from the current colour only when a real colour is chosen.
            if (selectedColor != null && selectedColor != 9999) {
                colorDialog.initialColor = selectedColor;
            }
            // The pick goes through onBackgroundColorSelected, which drops any pattern, and then
            // the colour tab updates its own selection.
            colorDialog.listener = (color, hex) -> {
                onBackgroundColorSelected(color);
                if (colorFragment != null) {
                    colorFragment.selectCurrentColor();
                }
            };
            colorDialog.show();
        }
    }

    public final void onColorTabHidden() {
        if (colorDialog != null && colorDialog.isShowing()) {
            colorDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            finish();
        } else if (id == R.id.btnSave && !isProcessing) {
            // A second tap is ignored until the task below clears the flag.
            isProcessing = true;
            // InvalidationTask runs on the main thread one second after the tap, whether or not
            // the save goes ahead.
            new Handler(Looper.getMainLooper()).postDelayed(new InvalidationTask(this, 10), 1000);
            // The permission request happens only below Android Q with a non-empty output folder;
            // in every other case saving starts at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ImageCropManager.getInstance().outputFolder != null && !ImageCropManager.getInstance().outputFolder.isEmpty()) {
                pendingAction = ACTION_SAVE;
                // MediaPermissionsListener receives the result, and pendingAction records that a
                // save is waiting.
                Dexter.withContext(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MediaPermissionsListener(this, 4)).onSameThread().check();
            } else {
                continueWithPermission(ACTION_SAVE);
            }
        }
    }

    public final void continueWithPermission(int action) {
        // pendingAction is reset first, whichever action is passed.
        pendingAction = 0;
        if (action == ACTION_SAVE) {
            saveCrop();
        }
    }

    /**
     * Draws the background and the image as shown, keeps only what lies under the shape and cuts
     * the picture to the shape's bounds; ImageSaveTask writes it and returns it to the caller.
     */
    public final void saveCrop() {
        // Nothing is saved without a shape or before the sticker view has a size.
        if (stickerView == null || stickerView.stickers.isEmpty() || stickerView.getWidth() <= 0 || stickerView.getHeight() <= 0) {
            return;
        }
        int w = stickerView.getWidth();
        int h = stickerView.getHeight();
        // base holds what the user sees: the background first, then the image.
        Bitmap base = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(base);
        Drawable background = stickerView.getBackground();
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        }
        canvas.save();
        // getLeft and getTop are offsets in the image view's parent, so the image lands where it
        // is laid out.
        canvas.translate(imageView.getLeft(), imageView.getTop());
        imageView.draw(canvas);
        canvas.restore();

        // Falls back to the first sticker when none is selected; onShapeSelected keeps only one.
        ShapeSticker sticker = stickerView.currentSticker != null ? stickerView.currentSticker : stickerView.stickers.get(0);
        DrawableItem shape = (DrawableItem) sticker;
        Bitmap masked = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas mask = new Canvas(masked);
        mask.save();
        // The shape's matrix carries the user's move, scale and turn, so the mask lines up with
        // the screen.
        mask.concat(shape.matrix);
        int alpha = shape.drawable.getAlpha();
        // The shape is shown at reduced alpha, so it is drawn fully opaque for the mask and its
        // alpha is restored afterwards. Otherwise the cut would come out partly transparent.
        shape.drawable.setAlpha(255);
        shape.drawable.setBounds(shape.bounds);
        shape.drawable.draw(mask);
        shape.drawable.setAlpha(alpha);
        mask.restore();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps base pixels only where the mask has alpha, scaled by that alpha, so
        // everything outside the shape becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mask.drawBitmap(base, 0, 0, paint);
        base.recycle();

        RectF shapeRect = new RectF(shape.bounds);
        // mapRect gives the axis-aligned box around the transformed shape, and roundOut widens it
        // to whole pixels. Bounds 0..100, scaled by 2 and moved by 50, give 50..250.
        shape.matrix.mapRect(shapeRect);
        Rect crop = new Rect();
        shapeRect.roundOut(crop);
        // The box is clipped to the canvas. If the shape lies wholly outside the canvas, nothing
        // is written.
        if (!crop.intersect(0, 0, w, h)) {
            masked.recycle();
            return;
        }
        resultBitmap = Bitmap.createBitmap(masked, crop.left, crop.top, crop.width(), crop.height());
        // masked is recycled only when the result is a separate bitmap, so the returned crop is
        // never freed.
        if (resultBitmap != masked) {
            masked.recycle();
        }
        DebugLog.logEvent("btn_save", "cropshape_menu_save");
        // The task reads its parameters as a Bitmap[], so the array is passed as it is.
        new ImageSaveTask(this, 2).execute((Object[]) new Bitmap[]{resultBitmap});
    }

    public final void showProgressDialog(int message) {
        if (!AppUtils2.isActivityValid(this)) {
            return;
        }
        if (progressDialog == null) {
            // Created once and reused; it cannot be cancelled, so it stays up until
            // hideProgressDialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    public final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Also called by the purchase sheet after a purchase, so the lists redraw their pro badges.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A fragment's adapter stays null until that fragment has built it, hence the checks.
        if (colorFragment != null && colorFragment.adapter != null) {
            colorFragment.adapter.notifyDataSetChanged();
        }
        if (shapeFragment != null && shapeFragment.adapter != null) {
            shapeFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Open dialogs are dismissed before the activity's window goes away.
        hideProgressDialog();
        onColorTabHidden();
        super.onDestroy();
    }
}
