package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * The app's image loader on Glide: into a view (with the placeholder while it loads; the listener
 * hears success and failure) or as a bitmap into a target. Loads for a finished or destroyed
 * activity are skipped.
 */
public class ImageLoader {

    public final Context context;
    /** Shown in the view while its image loads; null for none. */
    public final Drawable placeholder;

    public ImageLoader(Context context) {
        this(context, null);
    }

    public ImageLoader(Context context, Drawable placeholder) {
        this.context = context;
        this.placeholder = placeholder;
    }

    private boolean canLoad() {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public void loadImage(ImageView view, String url, RequestListener<Drawable> listener, Priority priority) {
        if (!canLoad()) return;
        RequestBuilder<Drawable> request = Glide.with(context).load(url).priority(priority).listener(listener);
        if (placeholder != null) request = request.placeholder(placeholder);
        request.into(view);
    }

    public void loadImage(ImageView view, String url, RequestListener<Drawable> listener) {
        loadImage(view, url, listener, Priority.NORMAL);
    }

    /** An image of the app's resources. */
    public void loadImage(ImageView view, int resId) {
        if (!canLoad()) return;
        Glide.with(context).load(resId).into(view);
    }

    /** Decodes the image as a bitmap into target; listener hears a failure (and the success). */
    public void loadImage(String url, CustomTarget<Bitmap> target, RequestListener<Bitmap> listener, Priority priority) {
        if (!canLoad()) return;
        Glide.with(context).asBitmap().load(url).priority(priority).listener(listener).into(target);
    }

    public void load(ImageView view, String url, RequestListener<Drawable> listener) {
        loadImage(view, url, listener);
    }

    public void load(String url, CustomTarget<Bitmap> target, RequestListener<Bitmap> listener, Priority priority) {
        loadImage(url, target, listener, priority);
    }

    public void loadBitmap(String url, CustomTarget<Bitmap> target, RequestListener<Bitmap> listener, Priority priority) {
        loadImage(url, target, listener, priority);
    }

    public void loadInto(ImageView view, String url, RequestListener<Drawable> listener) {
        loadImage(view, url, listener);
    }

    public void display(ImageView view, String url, RequestListener<Drawable> listener) {
        loadImage(view, url, listener);
    }

    /** Cancels the view's load and frees its image. */
    public void clear(ImageView view) {
        if (!canLoad()) return;
        Glide.with(context).clear(view);
    }

    public void clearImage(ImageView view) {
        clear(view);
    }
}
