/*
 * Handles a picked image for the activity's background slot and a chosen color string. Only the
 * first picked image is used. An empty path, a non-image file or a size above 20971520 (20 × 1024
 * × 1024) shows an error and restores the earlier selection or the placeholder. An accepted image
 * has its path resolved, stored in selectedBackgroundImagePath and loaded into imgAddBack. All
 * state lives on the activity, and this listener keeps none of its own.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;

import java.util.List;

public final class BrandProfileImageListener implements MessageListener, PickedImagesListener {
    public final BrandProfileActivity activity;

    public BrandProfileImageListener(final BrandProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImagesPicked(final List list) {
        if (list != null) {
            // A null list, an empty list or a null first entry does nothing, and the views stay
            // unchanged.
            if (!list.isEmpty() && list.get(0) != null) {
                PickedImage image = (PickedImage) list.get(0);
                                BrandProfileActivity activity = this.activity;
                if (image.path != null && !image.path.isEmpty()) {
                    // After a too-large file, the earlier selection is shown again only if it
                    // still has an image extension. Otherwise it is cleared to "" and the
                    // placeholder is shown.
                    if (image.size > 20971520L) {
                        activity.showButtonError(activity.getString(R.string.err_img_too_large));
                        if (activity.selectedBackgroundImagePath != null && !activity.selectedBackgroundImagePath.isEmpty()) {
                            if (BrandProfileActivity.isImageExtension(activity.selectedBackgroundImagePath)) {
                                activity.showAddBackImage();
                            } else {
                                activity.selectedBackgroundImagePath = "";
                                activity.showAddBackPlaceholder();
                            }
                        } else {
                            activity.selectedBackgroundImagePath = "";
                            activity.showAddBackPlaceholder();
                        }
                    } else {
                        View placeholder = activity.linerAddBack;
                        if (placeholder != null) {
                            // The view is hidden before the extension check, even for files that
                            // are then rejected.
                            placeholder.setVisibility(View.GONE);
                        }

                        if (BrandProfileActivity.isImageExtension(image.path)) {
                            String path = AssetUtils2.resolvePath(image.path);
                            // The resolved path replaces the old selection before the emptiness
                            // check. A null or empty result therefore clears the selection and
                            // starts no load.
                            activity.selectedBackgroundImagePath = path;
                            if (path != null && !path.isEmpty()) {
                                ImageLoader loader = activity.imageLoader;
                                if (loader != null) {
                                    ImageView logo = activity.imgAddBack;
                                    if (logo != null) {
                                        loader.load(logo, activity.selectedBackgroundImagePath, new BrandProfileCallback(activity, 5));
                                    }
                                }
                            }
                        } else {
                            activity.showButtonError("Please select valid file.");
                            // Unlike the size branch, this branch shows a non-empty earlier
                            // selection again without rechecking its extension.
                            if (activity.selectedBackgroundImagePath != null && !activity.selectedBackgroundImagePath.isEmpty()) {
                                activity.showAddBackImage();
                            } else {
                                activity.selectedBackgroundImagePath = "";
                                activity.showAddBackPlaceholder();
                            }
                        }
                    }
                } else {
                    activity.showButtonError("Please select valid file.");
                    if (activity.selectedBackgroundImagePath != null && !activity.selectedBackgroundImagePath.isEmpty()) {
                        activity.showAddBackImage();
                    } else {
                        activity.selectedBackgroundImagePath = "";
                        activity.showAddBackPlaceholder();
                    }
                }

            }
        }
    }

    /**
     * Dismissal changes nothing, and the current selection and views stay as they are.
     */
    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onMessage(final int index, final String color) {
                BrandProfileActivity activity = this.activity;
        activity.selectedColor = color;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // selectedColor has already been updated by then.
        activity.txtShowColor.setBackgroundColor(Color.parseColor(color));
        activity.txtColor.setText(activity.selectedColor);
    }
}
