package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import com.sollalix.business.flyers.ui.SollaLixApplication;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.sollalix.business.flyers.ui.fragment.myDesign.MyDesignEditorLandscapActivity;
import com.sollalix.business.flyers.ui.fragment.myDesign.MydesignEditorActivity;
import com.sollalix.business.flyers.ui.fragment.my_art.MyArtActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.my_art.MyArtActivityPortrait;
import com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.sollalix.business.flyers.ui.view.EasyFlipView;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Editor screen fragment. It opens the tool tabs, either as in-place fragments or as separate
 * activities, and releases its views and bitmaps in releaseResources.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ActionListener2, EditorCallback, ImageSaveListener, AdCallback {

    public BusinessCard originalTemplate;
    public BackgroundJson backgroundSettings;
    public LayerAdapter editorPresenter;
    public HistoryStack editorHelper;
    public boolean isPremium;
    public BusinessCardStore designRepository;
    public ArrayList undoStack;
    public ArrayList redoStack;
    /**
     * Compared with ApiEndpoints.defaultPage to choose between the portrait and landscape version
     * of each launched activity. Any other value gets the landscape one.
     */
    public int orientation = ApiEndpoints.defaultPage;
    public ImageSaveTask fontPanel;
    public ImageSaveTask colorPanel2;
    public Bitmap previewBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap cachedBitmap;
    public Bitmap backgroundBitmap2;
    public boolean hasPendingChanges;
    public TextEditor editorSnapshot;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public StickerView stickerView;
    public ArrayList layerItems;
    /**
     * Id of the last tab opened through openTab. The fragment tabs (2, 3, 5, 6) check it so that
     * pressing the same tab again does not stack a second fragment.
     */
    public int currentStickerIndex;
    public final DialogActionListener actionListener;
    public Activity activity;
    public ImageLoader2 imageLoader;
    public ArrayList changedStickers;
    public BusinessCard canvasView;
    public Bitmap snapshot2, snapshot3;
    public Bitmap cachedImageBitmap1;
    public Bitmap cachedImageBitmap2;
    public Bitmap cachedStickerBitmap1;
    public Bitmap cachedStickerBitmap2;
    public Bitmap cachedStickerBitmap3;

    public Bitmap cachedStickerBitmap4;
    public MyCardViewNew cardView;
    public LinearLayout contentLayout;
    public String imagePath;
    public int customDesignType = -1;
    public int lastSelectedPosition = -1;
    public Sticker selectedSticker = null;

    public BrandInfo brandData;
    public BrandInfo overlayHolder;

    public LinearLayoutCompat addTextButton;
    public LinearLayoutCompat tabBar2;
    public LinearLayoutCompat addImageButton;
    public LinearLayoutCompat cameraButton;
    public LinearLayoutCompat stickerButton;
    public LinearLayoutCompat backgroundButton;
    public LinearLayoutCompat backgroundImageButton;
    public LinearLayoutCompat graphicsButton;
    public LinearLayoutCompat imagePanel;
    public LinearLayoutCompat stickerPanel;
    public LinearLayoutCompat backgroundPanel;
    public LinearLayoutCompat textPanel;
    public LinearLayoutCompat colorPanel;
    public ImageView backgroundImage;
    public Gson gson;
    public ImageView backIcon;
    public ImagePicker galleryHandler;
    public ImagePicker cameraHandler;
    public ImageView previewImage;
    public ImageView redoIcon;
    public ImageView lockButton;
    public ImageView layerButton;
    public ImageView flipIcon;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView doneButton;
    public ImageView alignIcon;
    public DatabaseUtils callback;

    public LinearLayout imageLayout;
    public ImageView bgTransparentView;
    public FrameLayout stickerContainer;
    public EasyFlipView flipView;

    /**
     * Tab ids 2, 3, 5 and 6 show fragments, 4, 7, 8 and 10 start activities for a result, and 9
     * shows the profile fragment. Any other id does nothing. The activity tabs set
     * currentStickerIndex but never check it, so each press launches again.
     */
    public final void openTab(int id, Bundle sharedData) {

        switch (id) {
            case 2:
                if (currentStickerIndex != 2) {
                    currentStickerIndex = 2;
                    ThemeFragment themeFragment = new ThemeFragment();
                    themeFragment.editorCallback = this;
                    themeFragment.setArguments(sharedData);
                    showFragment(themeFragment);
                }
                break;
            case 3:
                if (currentStickerIndex != 3) {
                    currentStickerIndex = 3;
                    TextEditFragment textFragment = new TextEditFragment();
                    textFragment.editorCallback = this;
                    // Passes isPremium through unchanged.
                    textFragment.highContrastPending = this.isPremium ? true : false;
                    textFragment.setArguments(sharedData);
                    showFragment(textFragment);
                } else {
                    // Tab already open: hand the new data to the existing fragment
                    if (!AppUtils2.isContextAlive(getActivity()) || !isAdded())
                          break;
                    FragmentManager manager = getActivity().getSupportFragmentManager();

                    if (manager != null) {
                        // The lookup uses the class name as the tag. If the fragment was never
                        // added under that tag, the result is null and the new data is dropped.
                        TextEditFragment existingFragment = (TextEditFragment) manager.findFragmentByTag(TextEditFragment.class.getName());
                        if (existingFragment != null) {
                            existingFragment.restoreStickerState(sharedData);
                        }
                    }
                }

                break;
            case 4:
                // The sticker, my-art and my-design activities all use request code 1712. Whatever
                // handles the result cannot tell them apart by code alone.
                currentStickerIndex = 4;
                if (orientation == ApiEndpoints.defaultPage) {
                    Intent intent = new Intent(activity, StickerActivityPortrait.class);
                    Bundle bundle1 = new Bundle();
                    // Keep the "oriation" and "logo_sticker_type" keys exactly as spelled. They
                    // are the keys under which the launched activity receives these values in the
                    // "bundle" extra.
                    bundle1.putInt("oriation", orientation);
                    bundle1.putInt("logo_sticker_type", ColorSelection.logoType);
                    intent.putExtra("bundle", bundle1);
                    startActivityForResult(intent, 1712);
                } else {
                    Intent intent = new Intent(activity, StickerActivityLandscape.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("oriation", orientation);
                    bundle1.putInt("logo_sticker_type", ColorSelection.logoType);
                    intent.putExtra("bundle", bundle1);
                    startActivityForResult(intent, 1712);

                }
                break;
            case 5:
                if (currentStickerIndex != 5) {
                    currentStickerIndex = 5;
                    ColorFragment colorFragment = new ColorFragment();
                    colorFragment.editorCallback = this;
                    colorFragment.setArguments(sharedData);
                    showFragment(colorFragment);
                }
                break;
            case 6:
                if (currentStickerIndex != 6) {
                    currentStickerIndex = 6;
                    StickerMainFragment stickerFragment = new StickerMainFragment();
                    stickerFragment.editorCallback = this;
                    stickerFragment.setArguments(sharedData);
                    showFragment(stickerFragment);
                } else {
                    if (!AppUtils2.isContextAlive(getActivity()) || !isAdded())
                          break;
                    FragmentManager manager = getActivity().getSupportFragmentManager();

                    if (manager != null) {
                        StickerMainFragment existingFragment = (StickerMainFragment) manager.findFragmentByTag(StickerMainFragment.class.getName());
                        if (existingFragment != null) {
                            existingFragment.restoreStickerState(sharedData);
                        }
                    }
                }

                break;
            case 7:
                currentStickerIndex = 7;
                if (orientation == ApiEndpoints.defaultPage) {
                    Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("oriation", orientation);
                    // canvasView must be non-null here. Its current size is sent as floats, so the
                    // background screen gets the canvas dimensions at the moment of the tap.
                    bundle1.putFloat("sample_width", canvasView.getWidth());
                    bundle1.putFloat("sample_height", canvasView.getHeight());
                    intent.putExtra("bundle", bundle1);
                    // Background results come back with request code 3112, separate from the 1712
                    // used by the other launched screens.
                    startActivityForResult(intent, 3112);
                } else {
                    Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("oriation", orientation);
                    bundle1.putFloat("sample_width", canvasView.getWidth());
                    bundle1.putFloat("sample_height", canvasView.getHeight());
                    intent.putExtra("bundle", bundle1);
                    startActivityForResult(intent, 3112);

                }
                break;
            case 8:
                currentStickerIndex = 8;
                if (orientation == ApiEndpoints.defaultPage) {
                    Intent mintent = new Intent(activity, MyArtActivityPortrait.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("oriation", orientation);
                    bundle2.putInt("logo_sticker_type", ColorSelection.logoType);
                    mintent.putExtra("bundle", bundle2);
                    startActivityForResult(mintent, 1712);
                } else {
                    Intent mintent = new Intent(activity, MyArtActivityLandscape.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("oriation", orientation);
                    bundle2.putInt("logo_sticker_type", ColorSelection.logoType);
                    mintent.putExtra("bundle", bundle2);
                    startActivityForResult(mintent, 1712);

                }
                break;


            case 10:
                currentStickerIndex = 10;
                if (orientation == ApiEndpoints.defaultPage) {
                    Intent mintent = new Intent(activity, MydesignEditorActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity in
                    // the task and finishes the activities above it, instead of creating another
                    // copy.
                    mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("oriation", orientation);
                    bundle2.putInt("logo_sticker_type", ColorSelection.logoType);
                    mintent.putExtra("bundle", bundle2);
                    startActivityForResult(mintent, 1712);
                } else {
                    Intent mintent = new Intent(activity, MyDesignEditorLandscapActivity.class);
                    mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("oriation", orientation);
                    bundle2.putInt("logo_sticker_type", ColorSelection.logoType);
                    mintent.putExtra("bundle", bundle2);
                    startActivityForResult(mintent, 1712);
                }
                break;


            // Both orientations get the same fragment. This case leaves currentStickerIndex
            // unchanged, so a later tab press compares against the tab opened before the profile.
            case 9:
                if (orientation == ApiEndpoints.defaultPage) {
                    ProfileMainFragment profileMainFragment = new ProfileMainFragment();
                    profileMainFragment.host = this;
                    profileMainFragment.setArguments(sharedData);
                    showFragment(profileMainFragment);
                } else {
                    ProfileMainFragment profileMainFragment = new ProfileMainFragment();
                    profileMainFragment.host = this;
                    profileMainFragment.setArguments(sharedData);
                    showFragment(profileMainFragment);
                }
                break;
        }
    }


    public final String resolveAssetUri(String assetPath) {
        if (assetPath.startsWith("file://") || assetPath.startsWith("http://") || assetPath.startsWith("https://")) {
            return assetPath;
        }

        // getIsOffline() is unboxed, so a null value throws here. Only the value 1 takes the
        // offline branch.
        if (this.canvasView.getIsOffline().intValue() == 1) {
            // Offline designs: copy the bundled asset to storage and point to the copy
            Activity activity = this.activity;
            // The copy goes under the app storage folder, keeping assetPath as its relative path,
            // so subfolders in the asset path become subfolders on disk.
            File assetFile = new File(TextUtils2.joinPath(new StringBuilder().append(AssetUtils2.getStorageDirectory(activity, SollaLixApplication.storageFolder)), File.separator, assetPath));

            // An existing copy is deleted first so the file is rewritten from the bundled asset
            // each time.
            if (assetFile.exists()) {
                assetFile.exists();
                assetFile.delete();
                assetFile.exists();
            }

            InputStream in = null;
            try {
                in = activity.getAssets().open(assetPath);

                FileOutputStream out = new FileOutputStream(assetFile.getAbsoluteFile());
                byte[] buffer = new byte[1024];

                int bytesRead;
                // read() returns -1 at end of stream. With a non-empty buffer it never returns 0,
                // so this loop copies the whole asset in 1024-byte chunks.
                while ((bytesRead = in.read(buffer)) > 0) {
                    out.write(buffer, 0, bytesRead);
                }

                in.close();
                out.close();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return AssetUtils2.toAssetUrl(assetFile.getAbsolutePath());
        }

        // Online designs are served from ApiEndpoints.resourceUrl joined with the relative asset
        // path. Nothing is copied.
        return TextUtils2.joinPath(new StringBuilder(), ApiEndpoints.resourceUrl, assetPath);
    }

    /**
     * Tears down the editor. Afterwards the fragment must not be used again: openTab and
     * resolveAssetUri dereference activity and canvasView, which are cleared here.
     */
    public final void releaseResources() {
        // The ad timer is stopped first so it cannot fire into an editor whose fields are being
        // cleared.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().cancelTimer();
        }
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (editorPresenter != null) {
            editorPresenter = null;
        }
        if (fontPanel != null) {
            // cancel(true) allows the running save tasks to be interrupted rather than left to
            // finish.
            fontPanel.cancel(true);
        }
        if (colorPanel2 != null) {
            colorPanel2.cancel(true);
        }
        if (designRepository != null) {
            designRepository = null;
        }
        if (callback != null) {
            callback = null;
        }
        imagePath = null;
        canvasView = null;
        backIcon = null;
        previewImage = null;
        redoIcon = null;
        lockButton = null;
        layerButton = null;
        undoButton = null;
        redoButton = null;
        imageLayout = null;
        backgroundImage = null;
        flipIcon = null;
        doneButton = null;
        alignIcon = null;
        imageStickerView = null;
        textStickerView = null;
        stickerView = null;
        cardView = null;
        contentLayout = null;
        addTextButton = null;
        tabBar2 = null;
        addImageButton = null;
        cameraButton = null;
        stickerButton = null;
        backgroundButton = null;
        backgroundImageButton = null;
        graphicsButton = null;
        imagePanel = null;
        stickerPanel = null;
        backgroundPanel = null;
        textPanel = null;
        colorPanel = null;
        galleryHandler = null;
        cameraHandler = null;
        designRepository = null;
        callback = null;

        selectedSticker = null;
        undoStack = null;
        redoStack = null;
        originalTemplate = null;
        backgroundSettings = null;
        layerItems = null;
        editorHelper = null;
        editorSnapshot = null;
        changedStickers = null;
        // Recycled bitmaps cannot be drawn again. Any view still showing one of these must be
        // detached or given a new bitmap before this runs, or drawing will fail.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (snapshot2 != null) {
            snapshot2.recycle();
            snapshot2 = null;
        }
        if (snapshot3 != null) {
            snapshot3.recycle();
            snapshot3 = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (cachedImageBitmap1 != null) {
            cachedImageBitmap1.recycle();
            cachedImageBitmap1 = null;
        }
        if (cachedImageBitmap2 != null) {
            cachedImageBitmap2.recycle();
            cachedImageBitmap2 = null;
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        if (cachedStickerBitmap1 != null) {
            cachedStickerBitmap1.recycle();
            cachedStickerBitmap1 = null;
        }
        if (cachedStickerBitmap2 != null) {
            cachedStickerBitmap2.recycle();
            cachedStickerBitmap2 = null;
        }
        if (cachedStickerBitmap3 != null) {
            cachedStickerBitmap3.recycle();
            cachedStickerBitmap3 = null;
        }
        if (backgroundBitmap2 != null) {
            backgroundBitmap2.recycle();
            backgroundBitmap2 = null;
        }
        if (cachedStickerBitmap4 != null) {
            cachedStickerBitmap4.recycle();
            cachedStickerBitmap4 = null;
        }
        if (undoStack != null) {
            undoStack.clear();
        }
        if (redoStack != null) {
            redoStack.clear();
        }
        if (canvasView != null) {
            canvasView = null;
        }
        if (originalTemplate != null) {
            originalTemplate = null;
        }
        if (galleryHandler != null) {
            galleryHandler = null;
        }

        if (backgroundSettings != null) {
            backgroundSettings = null;
        }

        if (editorPresenter != null) {
            editorPresenter = null;
        }
        if (layerItems != null) {
            layerItems.clear();
            layerItems = null;
        }
        if (cameraHandler != null) {
            cameraHandler = null;
        }
        if (editorHelper != null) {
            editorHelper = null;
        }
        if (editorSnapshot != null) {
            editorSnapshot = null;
        }
        if (changedStickers != null) {
            changedStickers = null;
        }
        if (brandData != null) {
            brandData = null;
        }
        if (overlayHolder != null) {
            overlayHolder = null;
        }
        if (stickerContainer != null) {
            stickerContainer = null;
        }
        if (flipView != null) {
            flipView = null;
        }
        // Reset the shared color selection modes
        ColorSelection.logoColorMode = 1;
        ColorSelection.fillMode = 1;
        ColorSelection.strokeMode = 1;
        ColorSelection.shadowMode = 1;
    }

}
