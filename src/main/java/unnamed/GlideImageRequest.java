/*
 * Glide request type that re-exposes its parent's builder and option methods, casting each result
 * back to GlideImageRequest so chained calls keep this class. Most overrides just call the
 * inherited method and cast. A few route elsewhere: transition(ModelSource) and load(String) go
 * through loadModel, format stores the mode through set, apply reuses applyRequestOptions,
 * cloneRequest and clone reuse copyRequest, and lock sets isLocked itself. Each cast requires the
 * inherited call to return a GlideImageRequest, otherwise ClassCastException is thrown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;

public final class GlideImageRequest extends ImageRequestBuilder {

    @Override
    public final BaseImageOptions getRequestOptions() {
        // Succeeds only when the inherited options object is itself a GlideImageRequest.
        return (GlideImageRequest) super.getRequestOptions();
    }

    @Override
    public final ImageRequestBuilder addRequestListener(StickerCallback stickerCallback) {
        return (GlideImageRequest) super.addRequestListener(stickerCallback);
    }

    @Override
    public final ImageRequestBuilder applyRequestOptions(BaseImageOptions options) {
        return (GlideImageRequest) super.applyRequestOptions(options);
    }

    @Override
    public final ImageRequestBuilder copyRequest() {
        return (GlideImageRequest) super.copyRequest();
    }

    @Override
    public final ImageRequestBuilder addTransitionListener(StickerCallback stickerCallback) {
        return (GlideImageRequest) super.addTransitionListener(stickerCallback);
    }

    @Override
    public final ImageRequestBuilder transition(ModelSource source) {
        // Does not call super.transition; the source is handed straight to loadModel as the model.
        return (GlideImageRequest) loadModel(source);
    }

    @Override
    public final ImageRequestBuilder load(Uri uri) {
        return (GlideImageRequest) super.load(uri);
    }

    @Override
    public final ImageRequestBuilder load(Integer num) {
        return (GlideImageRequest) super.load(num);
    }

    @Override
    public final ImageRequestBuilder load(String str) {
        // String models also bypass the parent's load(String) and go directly to loadModel.
        return (GlideImageRequest) loadModel(str);
    }

    @Override
    public final ImageRequestBuilder reset() {
        return (GlideImageRequest) super.reset();
    }

    @Override
    public final ImageRequestBuilder applySpec(RequestSpec spec) {
        return (GlideImageRequest) super.applySpec(spec);
    }

    @Override
    public final GlideImageRequest copy() {
        return (GlideImageRequest) super.copy();
    }

    /**
     * Non-overriding alias for load(Uri) whose declared return type is GlideImageRequest, so
     * callers need no cast.
     */
    public final GlideImageRequest loadUri(Uri uri) {
        return (GlideImageRequest) super.load(uri);
    }

    @Override
    public final BaseImageOptions apply(BaseImageOptions options) {
        // apply is an alias for applyRequestOptions, so both entry points behave identically.
        return (GlideImageRequest) super.applyRequestOptions(options);
    }

    @Override
    public final BaseImageOptions cloneRequest() {
        // Both cloneRequest and Object.clone reuse copyRequest, so every copying entry point
        // yields the same kind of copy.
        return (GlideImageRequest) super.copyRequest();
    }

    @Override
    public final Object clone() {
        return (GlideImageRequest) super.copyRequest();
    }

    @Override
    public final BaseImageOptions decodeAs(Class cls) {
        return (GlideImageRequest) super.decodeAs(cls);
    }

    @Override
    public final BaseImageOptions signature(SignatureKey key) {
        return (GlideImageRequest) super.signature(key);
    }

    @Override
    public final BaseImageOptions format(DownsampleMode mode) {
        // Stores the mode as an option value under DownsampleMode.OPTION through the overridden
        // set, which casts once more.
        return (GlideImageRequest) set(DownsampleMode.OPTION, mode);
    }

    @Override
    public final BaseImageOptions placeholder(Drawable drawable) {
        return (GlideImageRequest) super.placeholder(drawable);
    }

    @Override
    public final BaseImageOptions lock() {
        // Sets the lock flag directly instead of calling the parent's lock, and returns this
        // without a cast.
        isLocked = true;
        return this;
    }

    @Override
    public final BaseImageOptions dontTransition() {
        return (GlideImageRequest) super.dontTransition();
    }

    @Override
    public final BaseImageOptions fitCenter() {
        return (GlideImageRequest) super.fitCenter();
    }

    @Override
    public final BaseImageOptions circleCrop() {
        return (GlideImageRequest) super.circleCrop();
    }

    @Override
    public final BaseImageOptions override(int width, int height) {
        return (GlideImageRequest) super.override(width, height);
    }

    @Override
    public final BaseImageOptions transform(ImageTransform transform) {
        return (GlideImageRequest) super.transform(transform);
    }

    @Override
    public final BaseImageOptions set(OptionKey key, Object obj) {
        return (GlideImageRequest) super.set(key, obj);
    }

    @Override
    public final BaseImageOptions diskCache(DiskCacheMode mode) {
        return (GlideImageRequest) super.diskCache(mode);
    }

    @Override
    public final BaseImageOptions sizeMultiplier(float f) {
        return (GlideImageRequest) super.sizeMultiplier(f);
    }

    @Override
    public final BaseImageOptions skipMemoryCache() {
        return (GlideImageRequest) super.skipMemoryCache();
    }

    @Override
    public final BaseImageOptions theme(Resources.Theme theme) {
        return (GlideImageRequest) super.theme(theme);
    }

    /**
     * All four arguments pass unchanged to the ImageRequestBuilder constructor.
     */
    public GlideImageRequest(Glide glide, ImageRequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }
}
