package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a list card's (or screen's) loading spinner once its image has loaded or failed; Glide still
 * sets the image (or its error) itself. The kind says what the target is: 3 a bundle template card,
 * 4/5 a category template card, 6 a template of the template tab, 7 a logo catalog card, 18 a font
 * preview row, 20 the brand background of the background picker, 21 a spinner given itself (house native ad).
 */
public final class ImageCallback implements RequestListener<Drawable> {
    public final Object target;
    public final int kind;

    public ImageCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
        hideSpinner();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
        hideSpinner();
        return false;
    }

    private void hideSpinner() {
        View spinner;
        switch (this.kind) {
            case 3:
                spinner = ((BrandViewHolder) this.target).progressBar;
                break;
            case 4:
            case 5:
                spinner = ((SampleViewHolder) this.target).progressView;
                break;
            case 6:
                spinner = ((CardViewHolder) this.target).progressBar;
                break;
            case 7:
                spinner = ((ItemViewHolder) this.target).progress;
                break;
            case 18:
                spinner = ((FontViewHolder) this.target).progressBar;
                break;
            case 21:
                spinner = (View) this.target;
                break;
            default:
                spinner = ((BackgroundPickFragment) this.target).progressBar;
                break;
        }
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }
}
