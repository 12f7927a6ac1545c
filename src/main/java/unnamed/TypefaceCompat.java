/*
 * Builds a Typeface for a font resource and caches it. A static block picks compatImpl by SDK
 * level. createTypeface then takes one of two paths. A ProviderFontEntry uses a matching system
 * family if one exists; otherwise TypefaceLoader fetches it, either on the calling thread
 * (possibly with a timeout) or asynchronously, with concurrent requests for the same key merged.
 * Any other entry is built by compatImpl from its files. Results go to the optional
 * FontRetrievalCallback, and any non-null typeface is stored in typefaceCache under the key from
 * createCacheKey.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Helper for accessing features in {@link Typeface}.
 */
public abstract class TypefaceCompat {

    /**
     * Set once in the static block, and every createTypeface call for a non-provider entry goes
     * through it.
     */
    public static DebugLog compatImpl;
    public static final SizedCache typefaceCache;

    static {
        int currentApiLevel = Build.VERSION.SDK_INT;
        // Checked newest first: API 29 and up, then 28, then 26, then 24 only when the reflected
        // method exists, otherwise the base implementation. Example: SDK 27 gets the API 26
        // implementation.
        if (currentApiLevel >= 29) {
            compatImpl = new TypefaceCompatApi29Impl();
        } else if (currentApiLevel >= 28) {
            compatImpl = new TypefaceCompatApi28Impl();
        } else if (currentApiLevel >= 26) {
            compatImpl = new TypefaceCompatApi26Impl();
        } else if (currentApiLevel >= 24) {
            // The API 24 implementation needs a privately reflected method
            Method requiredMethod = TypefaceCompatApi24Impl.requiredMethod;
            // A null method means reflection failed, so a warning is logged and the base
            // implementation is used instead.
            if (requiredMethod == null) {
                Log.w("TypefaceCompatApi24Impl",
                        "Unable to collect necessary private methods.Fallback to legacy implementation.");
            }
            if (requiredMethod != null) {
                compatImpl = new TypefaceCompatApi24Impl();
            } else {
                compatImpl = new TypefaceCompatBaseImpl();
            }
        } else {
            compatImpl = new TypefaceCompatBaseImpl();
        }
        typefaceCache = new SizedCache(16);
    }

    public static String createCacheKey(Resources resources, int resourceId, String tag,
                                        int index, int style) {
        // Example: package "app", tag "bold", index 0, id 42 and style 1 give "app-bold-0-42-1",
        // so a different style or index gets its own cache entry.
        StringBuilder sb = new StringBuilder()
                .append(resources.getResourcePackageName(resourceId)).append("-")
                .append(tag).append('-')
                .append(index).append('-')
                .append(resourceId).append('-')
                .append(style);
        return sb.toString();
    }

    public static Typeface createTypeface(Context context, FontEntry resource, Resources resources,
            int id, String tag, int index, int style,
            FontRetrievalCallback fontCallback,
            boolean isRequestFromLayoutInflator) {
        Typeface typeface;
        if (resource instanceof ProviderFontEntry) {
            ProviderFontEntry providerEntry = (ProviderFontEntry) resource;
            final boolean isCached;
            // isCached selects the synchronous path below. From the inflater it follows the
            // entry's fetchStrategy (0 selects it). From other callers it is chosen only when no
            // callback is waiting.
            if (isRequestFromLayoutInflator) {
                isCached = providerEntry.fetchStrategy == 0;
            } else {
                isCached = fontCallback == null;
            }
            // A system font with the requested family name is used directly
            String str;
            String familyName = providerEntry.familyName;
            // Typeface.create returns the default typeface for an unknown family, so a result
            // equal to DEFAULT counts as not found and falls through to the fetch.
            if (familyName == null || familyName.isEmpty()) {
                typeface = null;
            } else {
                typeface = Typeface.create(familyName, 0);
                Typeface typeface2 = Typeface.create(Typeface.DEFAULT, 0);
                if (typeface == null || typeface.equals(typeface2)) {
                    typeface = null;
                }
            }
            if (typeface != null) {
                if (fontCallback != null) {
                    fontCallback.callbackSuccessAsync(typeface, null);
                }
                return typeface;
            } else {
                int timeoutWord;

                if (isRequestFromLayoutInflator) {
                    // Only inflater requests use the entry's timeout. -1 means no timeout, and the
                    // fetch then runs on the calling thread.
                    timeoutWord = providerEntry.timeoutMs;
                } else {
                    timeoutWord = -1;
                }

                Handler handler = FontRetrievalCallback.getHandler(null);
                CallbackDispatcher2 d = new CallbackDispatcher2(25);
                d.target = fontCallback;

                FontRequest request = providerEntry.request;

                FontListRunnable r = new FontListRunnable(13, d, handler);

                if (isCached) {
                    int requestKey;

                    StringBuilder builder = new StringBuilder(request.identifier);
                    builder.append("-");
                    builder.append(style);
                    str = builder.toString();
                    requestKey = style;

                    // The loader cache key is the request identifier plus "-" plus the style, e.g.
                    // "q" with style 2 gives "q-2".
                    typeface = (Typeface) TypefaceLoader.cache.get(str);

                    if (typeface == null) {
                        if (timeoutWord == -1) {
                            // The fetch runs on the calling thread, and the result goes through r
                            // before its typeface is returned.
                            FontLoadResult c2 = TypefaceLoader.fetchTypeface(str, context, request,
                                    requestKey);
                            r.deliverResult(c2);
                            typeface = c2.typeface;
                        } else {
                            FontFetchTask fetchTask = new FontFetchTask(str, context, request, requestKey, 0);

                            try {
                                // The fetch runs on TypefaceLoader's executor while this thread
                                // waits up to timeoutWord ms. Example: with a 500 ms timeout and a
                                // font not ready by then, the method returns null after half a
                                // second.
                                Future f = TypefaceLoader.executor.submit(fetchTask);
                                Object result;
                                try {
                                    result = f.get(timeoutWord, TimeUnit.MILLISECONDS);
                                } catch (ExecutionException execution) {
                                    // A fetch that threw reaches the caller as an unchecked
                                    // RuntimeException.
                                    throw new RuntimeException(execution);
                                } catch (InterruptedException ex) {
                                    throw ex;
                                } catch (TimeoutException ex2) {
                                    // The timeout becomes an InterruptedException so that one
                                    // catch handles both cases.
                                    throw new InterruptedException("timeout");
                                }
                                FontLoadResult c2 = (FontLoadResult) result;
                                r.deliverResult(c2);
                                typeface = c2.typeface;
                            } catch (InterruptedException interrupted) {
                                // On timeout or interruption, a failure with code -3 is posted
                                // through r's handler, and typeface stays null.
                                FailureRunnable failureRunnable = new FailureRunnable(-3, 4, (CallbackDispatcher2) (r.callback));
                                ((Handler) r.handler).post(failureRunnable);
                            }
                        }
                    } else {
                        // Cache hit: the typeface is returned at once and also posted to the
                        // callback through the handler.
                        TaskRunnable runnableTyped = new TaskRunnable(d, 5, typeface, false);
                        handler.post(runnableTyped);
                    }

                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(request.identifier);
                    builder.append("-");
                    builder.append(style);
                    str = builder.toString();

                    typeface = (Typeface) TypefaceLoader.cache.get(str);
                    // On a miss in the asynchronous path, the method returns null now and the
                    // result arrives later through the queued reply.
                    if (typeface == null) {
                        ReplyRunnable c2 = new ReplyRunnable(r, 0);
                        boolean alreadyPending = false;

                        // Under the lock, the first request for a key creates the waiting list and
                        // starts the fetch, and later requests only join that list, so a key has
                        // at most one fetch running.
                        synchronized (TypefaceLoader.lock) {
                            CompactMap pendingReplies = TypefaceLoader.pendingReplies;
                            ArrayList c0 = (ArrayList) pendingReplies.getOrDefault(str, null);
                            if (c0 != null) {
                                // A fetch for this font is already running; its result reaches this reply too
                                c0.add(c2);
                                alreadyPending = true;
                            } else {
                                ArrayList cont = new ArrayList();
                                cont.add(c2);
                                pendingReplies.put(str, cont);
                            }
                        }
                        if (!alreadyPending) {
                            FontFetchTask fetchTask = new FontFetchTask(str, context, request, style, 1);
                            ThreadPoolExecutor service = TypefaceLoader.executor;
                            ReplyRunnable contType1 = new ReplyRunnable(str, 1);
                            // The reply runs on the current thread's looper, or on the main looper
                            // when this thread has none.
                            Handler handler2 = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                    : new Handler();
                            JsonAssetTask assetTask = new JsonAssetTask(7);
                            assetTask.task = fetchTask;
                            assetTask.reply = contType1;
                            assetTask.replyHandler = handler2;
                            service.execute(assetTask);
                        }
                    } else {
                        TaskRunnable contType = new TaskRunnable(d, 5, typeface, false);
                        handler.post(contType);
                    }

                }
            }
        } else {
            // Non-provider entries are built synchronously by the SDK-specific implementation, and
            // the callback then gets success or failure code -3.
            typeface = compatImpl.createFromResourceEntry(context, (FileFontEntry) resource,
                    resources, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccessAsync(typeface, null);
                } else {
                    fontCallback.callbackFailAsync(-3, null);
                }
            }
        }
        // Only non-null results are cached, so a pending or failed fetch leaves no entry under
        // this key.
        if (typeface != null) {
            String key = createCacheKey(resources, id, tag, index, style);
            typefaceCache.put(key, typeface);
        }
        return typeface;
    }
}
