/*
 * Builds load data for image URLs. Each URL is swapped for an equal one already held in an
 * optional cache, then paired with a fetcher that uses the timeout option.
 */
package unnamed;

import java.util.ArrayDeque;

public final class HttpUrlLoader implements StreamModelLoader {
    /**
     * The default of 2500 applies when the options hold no value of their own.
     */
    public static final LoadOption TIMEOUT = LoadOption.withDefault(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final TypedHolder2 modelCache;

    public HttpUrlLoader(TypedHolder2 modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object obj) {
        ImageUrl url = (ImageUrl)obj;
        // Every URL model is accepted.
        return true;
    }

    @Override
    public final LoadResult buildLoadData(Object obj, int i, int i2, Options options) {
        ImageUrl url = (ImageUrl)obj;
        TypedHolder2 cacheHolder = this.modelCache;
        if (cacheHolder != null) {
            CacheKey key = CacheKey.obtain(url);
            LruCache lruCache = (ModelLruCache)cacheHolder.content;
            Object cached = lruCache.get2(key);
            // The lookup key goes back to the shared pool, under the pool's lock, as soon as the
            // lookup is done. A miss therefore obtains a fresh key for the put instead of reusing
            // the returned one.
            ArrayDeque keyPool = CacheKey.pool;
            synchronized(keyPool) {
                keyPool.offer(key);
            }

            ImageUrl cachedUrl = (ImageUrl)cached;
            if (cachedUrl == null) {
                lruCache.put2(CacheKey.obtain(url), url);
            } else {
                // On a hit the cached equal URL replaces the given one, so repeated requests share
                // one instance.
                url = cachedUrl;
            }
        }

        int i3 = ((Integer)options.get(TIMEOUT)).intValue();
        return new LoadResult(url, new UrlFetcher(url, i3));
    }
}
