/*
 * One class serves two Glide roles: as a bitmap target it receives the full image, and as a
 * drawable request listener it watches the background load. kind is never read, so which callbacks
 * run depends only on how an instance is registered.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loads of the eraser. Kind 1 receives the image to erase and starts the eraser on it; kind
 * 0 hides the loader once the background behind it has loaded or failed.
 */
public final class EraserLoadCallback extends CustomTarget<Bitmap> implements RequestListener<Drawable> {
    public final EraserFragment fragment;
    public final int kind;

    public EraserLoadCallback(EraserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        fragment.dismissProgress();
        // copy with mutable set to true gives the fragment a bitmap of its own that can be
        // changed, separate from the one Glide manages.
        fragment.sourceBitmap = resource.copy(resource.getConfig(), true);
        fragment.imageLoaded = true;
        fragment.loadImage(true);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // A cleared load also closes the progress display, so it is not left showing.
        fragment.dismissProgress();
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        hideLoader();
        // Returning false leaves Glide to deliver the drawable or the error to its target as
        // usual; this listener only hides the loader.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        hideLoader();
        return false;
    }

    private void hideLoader() {
        if (fragment.loadingBar != null) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}
