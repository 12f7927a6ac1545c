/*
 * Puts three decoding paths behind ImageDecoder2 and picks one by kind. A wrapped decoder's result
 * becomes a BitmapDrawableItem with the Resources. Resource URIs load a drawable through a
 * UriModelLoader and turn it into a bitmap using a BitmapReusePool. Streams are decoded by a
 * DispatchKeyListener with pooled buffers that are released afterwards.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Decoder whose behaviour depends on {@code kind}: 0 wraps another decoder's result with
 * {@link Resources}, 1 handles {@code android.resource} URIs, anything else decodes streams.
 */
public final class MultiTypeDecoder implements ImageDecoder2 {
  public final Object extra;
  public final Object delegate;
  public final int kind;

  public MultiTypeDecoder(Resources resources, ImageDecoder2 decoder) {
    kind = 0;
    this.extra = resources;
    delegate = decoder;
  }

  /**
   * delegate and extra must have the types that the kind's branch casts to: UriModelLoader and
   * BitmapReusePool for kind 1, and DispatchKeyListener and BytePool for any kind other than 0 or
   * 1. A mismatch throws ClassCastException on first use.
   */
  public MultiTypeDecoder(int kind, Object delegate, Object extra) {
    this.kind = kind;
    this.delegate = delegate;
    this.extra = extra;
  }

  @Override
  public final boolean canDecode(Object source, DecodeOptions options) throws IOException {
    switch(kind) {
      case 0: {
        return ((ImageDecoder2) delegate).canDecode(source, options);
      }

      case 1: {
        return "android.resource".equals(((Uri) source).getScheme());
      }

      // Stream decoding accepts any stream without reading from it.
      default: {
        InputStream s = (InputStream) source;
        return true;
      }
    }
  }

  @Override
  public final PoolItem decode(Object source, int width, int height, DecodeOptions options)
      throws IOException {
    switch(kind) {
      case 0: {
        PoolItem decoded = ((ImageDecoder2) delegate).decode(source, width, height, options);
        return decoded == null ? null : new BitmapDrawableItem((Resources) extra, decoded);
      }

      case 1: {
        Uri uri = (Uri) source;
        PoolItem decoded = ((UriModelLoader) delegate).load(uri, options);
        BitmapDrawableItem result;
        // A null load result is returned as null, as in kind 0.
        if (decoded == null) {
          result = null;
        } else {
          Drawable drawable = (Drawable) ((TypedHolder3) decoded).get();
          result = AppUtils2.drawableToBitmap((BitmapReusePool) extra, drawable, width, height);
        }
        return result;
      }

      default: {
        InputStream is = (InputStream) source;
        RecyclableBufferedStream bis;
        boolean ownsStream;
        // A stream that is already a RecyclableBufferedStream belongs to the caller and is not
        // released here; a stream wrapped here is released in the finally block.
        if (is instanceof RecyclableBufferedStream) {
          ownsStream = false;
          bis = (RecyclableBufferedStream) is;
        } else {
          ownsStream = true;
          bis = new RecyclableBufferedStream(is, ((BytePool) extra));
        }
        ArrayDeque queue = ByteBufferPool.queue;
        ByteBufferPool byteBuffer;
        // The queue is a static pool that every instance shares, hence the lock; an empty pool
        // yields a new ByteBufferPool.
        synchronized (queue) {
          byteBuffer = (ByteBufferPool) queue.poll();
        }
        if (byteBuffer == null) {
          byteBuffer = new ByteBufferPool();
        }
        byteBuffer.source = bis;
        ByteBufferReader reader = new ByteBufferReader(byteBuffer);
        DecodeCallbacks callbacks = new DecodeCallbacks();
        callbacks.bufferedStream = bis;
        callbacks.passthroughStream = byteBuffer;
        try {
          DispatchKeyListener decoder = (DispatchKeyListener) delegate;
          return decoder.decodeFromSource(
              new PrefsManager(reader, decoder.headerParsers, decoder.bufferPool), width, height, options, callbacks);
        } finally {
          // Runs even when decoding throws, so the buffer, and any stream wrapped here, is
          // released on every path.
          byteBuffer.release();
          if (ownsStream) {
            bis.release();
          }
        }
      }
    }
  }
}
