/*
 * Image decoder whose mode is chosen by the constructor. The no-argument form decodes an
 * ImageDecoder.Source with the platform ImageDecoder, sized through a HeaderListener, and wraps
 * the result with its own BitmapTarget. The other form takes a BitmapWrapper's bitmap unchanged
 * and wraps it with the given BitmapPool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapImageDecoder implements ImageDecoder2 {
    public final int mode;
    public final BitmapPool bitmapPool;

    public BitmapImageDecoder() {
        this.mode = 0;
        this.bitmapPool = new BitmapTarget();
    }

    public BitmapImageDecoder(BitmapPool bitmapPool) {
        this.mode = 1;
        this.bitmapPool = bitmapPool;
    }

    @Override // unnamed.ImageDecoder2
    public DecodedResource decode(Object obj, int i, int i2, Options options) throws IOException {
        switch (this.mode) {
            case 0:
                return decodeSource((ImageDecoder.Source) obj, i, i2, options);
            default:
                // Mode 1 does no decoding, and the requested width, height and options are
                // ignored.
                Bitmap bitmap = ((BitmapWrapper) obj).getBitmap();
                return BitmapResource.obtain(bitmapPool, bitmap);
        }
    }

    @Override // unnamed.ImageDecoder2
    public boolean canDecode(Object obj, Options options) {
        switch (this.mode) {
            case 0:
                // Mode 0 accepts any non-null source. Mode 1 returns true for a BitmapWrapper, and
                // the cast throws ClassCastException for any other type.
                ArgumentChecks.checkNotNull(obj);
                return true;
            default:
                BitmapWrapper bitmapWrapper = (BitmapWrapper) obj;
                return true;
        }
    }

    public BitmapResource decodeSource(ImageDecoder.Source source, int i, int i2, Options options) throws IOException {
        Bitmap bitmapDecodeBitmap = ImageDecoder.decodeBitmap(source, new HeaderListener(i, i2, options));
        // Level 2 is Log.VERBOSE. The message compares the decoded size with the requested one,
        // for example "Decoded [800x600] for [400x300]".
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            StringBuilder sb = new StringBuilder("Decoded [");
            sb.append(bitmapDecodeBitmap.getWidth());
            sb.append("x");
            sb.append(bitmapDecodeBitmap.getHeight());
            sb.append("] for [");
            sb.append(i);
            sb.append("x");
            sb.append(i2);
            sb.append("]");
            Log.v("BitmapImageDecoder", sb.toString());
        }
        // The cast holds in mode 0, whose pool is a BitmapTarget; on a mode-1 instance whose pool
        // is another type, it throws ClassCastException.
        return new BitmapResource((BitmapTarget) bitmapPool, bitmapDecodeBitmap);
    }
}
