package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;

/**
 * One image-load callback for BrandProfileActivity, with action picking the case. Each case casts
 * the result to Drawable, so a non-Drawable throws ClassCastException.
 */
public final class BrandProfileCallback implements StickerCallback {
    public final int action;
    public final BrandProfileActivity activity;

    public BrandProfileCallback(BrandProfileActivity brandProfileActivity, int i) {
        this.action = i;
        this.activity = brandProfileActivity;
    }

    @Override
    public final void onResourceReady(Object obj) {
        BrandProfileActivity brandProfileActivity = this.activity;
        // Actions 1 to 4 only hide a progress view. Action 0 and any value above 4 notify the
        // activity instead.
        switch (this.action) {
            case 0: {
                Drawable drawable = (Drawable) obj;
                brandProfileActivity.onPrimaryImageReady();
                return;
            }
            case 1: {
                Drawable drawable2 = (Drawable) obj;
                View logoProgressView = brandProfileActivity.logoProgressView;
                if (logoProgressView != null) {
                    // 8 is View.GONE. A null view is skipped.
                    logoProgressView.setVisibility(8);
                }
                return;
            }
            case 2: {
                Drawable drawable3 = (Drawable) obj;
                View logoProgressView2 = brandProfileActivity.logoProgressView;
                if (logoProgressView2 != null) {
                    logoProgressView2.setVisibility(8);
                }
                return;
            }
            case 3: {
                Drawable drawable4 = (Drawable) obj;
                // Action 3 hides the background progress view. The other hiding actions hide the
                // logo one.
                View backgroundProgressView = brandProfileActivity.backgroundProgressView;
                if (backgroundProgressView != null) {
                    backgroundProgressView.setVisibility(8);
                }
                return;
            }
            case 4: {
                Drawable drawable5 = (Drawable) obj;
                View logoProgressView3 = brandProfileActivity.logoProgressView;
                if (logoProgressView3 != null) {
                    logoProgressView3.setVisibility(8);
                }
                return;
            }
            default: {
                Drawable drawable6 = (Drawable) obj;
                brandProfileActivity.onSecondaryImageReady();
                return;
            }
        }
    }

    @Override
    public final void onLoadCleared() {
        BrandProfileActivity brandProfileActivity = this.activity;
        View logoProgressView;
        switch (this.action) {
            // The stored URL is reset to an empty string before the activity is told the image was
            // cleared.
            case 0:
                brandProfileActivity.primaryImageUrl = "";
                brandProfileActivity.onPrimaryImageCleared();
                return;
            // When a load is cleared, actions 1 to 4, including 3, hide logoProgressView.
            case 1:
            case 2:
            case 3:
            case 4:
                logoProgressView = brandProfileActivity.logoProgressView;
                if (logoProgressView != null) {
                    logoProgressView.setVisibility(8);
                }
                return;
            default:
                brandProfileActivity.secondaryImageUrl = "";
                brandProfileActivity.onSecondaryImageCleared();
                return;
        }
    }
}
