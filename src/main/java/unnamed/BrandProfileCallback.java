/*
 * Reacts to Glide image-load results on the brand profile screen. On success it reveals the loaded
 * logo or background image, or hides a progress view. On failure it clears the stored selected
 * path and shows an add placeholder. Both callbacks branch on the same action code fixed at
 * construction, and both read and write fields of the activity directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;

/**
 * One image-load listener for BrandProfileActivity, with action picking the case. It returns false
 * so Glide still sets the image on its view.
 */
public final class BrandProfileCallback implements RequestListener<Drawable> {
    /**
     * Chooses the branch in both callbacks: 0 is the logo, 1 to 4 only touch a progress view, and
     * any other value is the background image.
     */
    public final int action;
    public final BrandProfileActivity activity;

    public BrandProfileCallback(BrandProfileActivity brandProfileActivity, int i) {
        this.action = i;
        this.activity = brandProfileActivity;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        BrandProfileActivity brandProfileActivity = this.activity;
        // Actions 1, 2 and 4 behave the same here, hiding the logo progress view; action 3 hides
        // the background one instead.
        switch (this.action) {
            case 0: {
                brandProfileActivity.showLogoImage();
                return false;
            }
            case 1: {
                View logoProgressView = brandProfileActivity.progressBarLogo;
                // The progress field can be null, so it is checked before hiding; GONE also frees
                // its layout space.
                if (logoProgressView != null) {
                    logoProgressView.setVisibility(View.GONE);
                }
                return false;
            }
            case 2: {
                View logoProgressView2 = brandProfileActivity.progressBarLogo;
                if (logoProgressView2 != null) {
                    logoProgressView2.setVisibility(View.GONE);
                }
                return false;
            }
            case 3: {
                View backgroundProgressView = brandProfileActivity.progressAddBack;
                if (backgroundProgressView != null) {
                    backgroundProgressView.setVisibility(View.GONE);
                }
                return false;
            }
            case 4: {
                View logoProgressView3 = brandProfileActivity.progressBarLogo;
                if (logoProgressView3 != null) {
                    logoProgressView3.setVisibility(View.GONE);
                }
                return false;
            }
            // Any action outside 0 to 4, for example 5, reveals the background image.
            default: {
                brandProfileActivity.showAddBackImage();
                return false;
            }
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        BrandProfileActivity brandProfileActivity = this.activity;
        View logoProgressView;
        switch (this.action) {
            case 0:
                // Resets the remembered logo path before swapping in the add-logo placeholder, so
                // the stored selection and the view agree that no logo is set.
                brandProfileActivity.selectedLogoPath = "";
                brandProfileActivity.showAddLogoPlaceholder();
                return false;
            // When a load is cleared, actions 1 to 4 hide a progress view; action 3 hides the
            // background one.
            case 1:
            case 2:
            case 3:
            case 4:
                // For example, action 3 picks progressAddBack, while 1, 2 and 4 pick
                // progressBarLogo.
                logoProgressView = this.action == 3 ? brandProfileActivity.progressAddBack : brandProfileActivity.progressBarLogo;
                if (logoProgressView != null) {
                    logoProgressView.setVisibility(View.GONE);
                }
                return false;
            default:
                // Mirrors action 0 for the background: its path is emptied and the add-background
                // placeholder is shown.
                brandProfileActivity.selectedBackgroundImagePath = "";
                brandProfileActivity.showAddBackPlaceholder();
                return false;
        }
    }
}
