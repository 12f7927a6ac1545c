/*
 * Image-load target that keeps the loaded bitmap and posts a handler message when the bitmap
 * arrives. Size requests are answered at once with the fixed override size. setRequest and
 * getRequest hold the request for the loader, and clearing the load drops the bitmap. The
 * lifecycle, start and failure callbacks do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class HandlerImageTarget implements LoadTarget {
    public TreeChild request;
    public Bitmap resource;
    public final int overrideHeight;
    public final int overrideWidth;
    public final Handler handler;
    public final int what;
    public final long delayMillis;

    public HandlerImageTarget(Handler handler, int what, long delayMillis) {
        // Both dimensions use Integer.MIN_VALUE, the original-size marker that the error text
        // below mentions.
        int sizeOriginal = Integer.MIN_VALUE;
        if (!ObjectsCompat.isValidDimensions(sizeOriginal, sizeOriginal)) {
            IllegalArgumentException iAEx = new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + sizeOriginal + " and height: " + sizeOriginal);
            throw iAEx;
        }
        this.overrideWidth = sizeOriginal;
        this.overrideHeight = sizeOriginal;
        this.handler = handler;
        this.what = what;
        this.delayMillis = delayMillis;
    }

    /**
     * Reports the fixed width and height straight away; the callback must be a SizedRequest,
     * because it is cast without a check.
     */
    @Override
    public final void getSize(SizeCallback callback) {
        ((SizedRequest)callback).onSizeReady(this.overrideWidth, this.overrideHeight);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        this.resource = null;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, ResourceTransition transition) {
        // The message carries code 1 and this target as its obj, so the handler can read resource
        // from it; delayMillis is given to sendMessageAtTime as the time argument.
        this.resource = (Bitmap)obj;
        Handler handler = this.handler;
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.delayMillis);
    }

    @Override
    public final void setRequest(TreeChild request) {
        this.request = request;
    }

    @Override
    public final TreeChild getRequest() {
        return this.request;
    }

    @Override
    public final void removeCallback(SizeCallback callback) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
