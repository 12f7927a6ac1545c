/*
 * A Glide request listener tied to one PatternViewHolder; it changes nothing but that holder's
 * progress bar and leaves showing the image to Glide.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the thumbnail's progress bar once its image has loaded or failed.
 */
public final class PatternImageCallback implements RequestListener<Drawable> {
    public final PatternViewHolder holder;

    public PatternImageCallback(PatternViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The bar comes from a findViewById lookup, which yields null when the layout has no such
        // id.
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Returning false lets Glide carry on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        // False here too, so Glide still sets the loaded drawable on the target itself.
        return false;
    }
}
