/*
 * Runs one of many unrelated deferred actions, chosen by an integer type code. The target object
 * is cast to the class that code expects, so a mismatched pair fails with ClassCastException at
 * run time. Most codes forward to a single library call. The longer cases recreate an activity,
 * finish a font load for emoji support, send lifecycle pause and stop events, and record the
 * app-use date from the splash screen.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;

import androidx.activity.ComponentActivity;

import com.sollalix.business.flyers.ui.activity.SplashActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.Futures;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Date;
import java.util.concurrent.Future;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the case in run; any value outside 0 to 15 falls through to the default
     * work-initializer call.
     */
    public final int type;
    /**
     * Cast in run to whatever class the chosen case needs.
     */
    public final Object target;

    public DispatchRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Activity activity = (Activity) this.target;
                // Nothing happens for an activity that is already finishing.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 on, the platform recreate is called directly; the reflective
                    // path below applies only to older releases.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the relaunch has to go through reflected method f, so that
                    // path needs f to be non-null. Every older release also needs e or d to be
                    // present.
                    boolean relaunchNeeded = sdkInt == 26 || sdkInt == 27;
                    Method method = ActivityRecreator.f;
                    if ((!relaunchNeeded || method != null) && (ActivityRecreator.e != null || ActivityRecreator.d != null)) {
                        try {
                            // Reads the activity's token and thread object through reflected
                            // fields; if either is null, control leaves the try and reaches the
                            // plain recreate.
                            Object token = ActivityRecreator.c.get(activity);
                            if (token != null) {
                                Object activityThread = ActivityRecreator.b.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    // The callbacks are registered before the relaunch, and two
                                    // handler posts bracket it. The second post sits in finally,
                                    // so it is queued even when the relaunch throws.
                                    RecreateCallbacks recreateCallbacks = new RecreateCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(recreateCallbacks);
                                    Handler handler = ActivityRecreator.g;
                                    handler.post(new V0(recreateCallbacks, 1, token, false));
                                    try {
                                        if (!relaunchNeeded) {
                                            activity.recreate();
                                        } else {
                                            // Argument positions must match the reflected method's
                                            // parameter list exactly.
                                            method.invoke(activityThread, new Object[]{token, null, null, Integer.valueOf(0), Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                        }
                                    } finally {
                                        handler.post(new V0(application, 2, recreateCallbacks, false));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Any failure of the reflective relaunch falls back to a plain recreate.
                    activity.recreate();
                    return;
                }
                return;
            }
            case 1:
                CarouselLayoutManager.c((CarouselLayoutManager) this.target);
                return;
            case 2:
                ClosingFuture.a((Closeable) this.target);
                return;
            case 3:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 4: {
                // Runs the owner's pending runnable once, then clears it, so a later dispatch of
                // this case finds null and does nothing.
                androidx.activity.a owner = (androidx.activity.a) this.target;
                Runnable runnable = owner.c;
                if (runnable != null) {
                    runnable.run();
                    owner.c = null;
                    return;
                }
                return;
            }
            case 5:
                ScheduledTask.runTask((ScheduledTask) this.target);
                return;
            case 6:
                ((CallbackHolder) this.target).callback.invoke();
                return;
            case 7:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            case 8: {
                dn loader = (dn) this.target;
                // Returns early when o is null. The check uses the same lock as both callbacks
                // below.
                synchronized (loader.f) {
                    if (loader.o == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = loader.d();
                    int resultCode = fontInfo.e;
                    // Any non-zero code, including 2, throws below and is routed to the failure
                    // branch; for example, code 1 produces the message ending in (1).
                    if (resultCode == 2) {
                        synchronized (loader.f) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    ImageLoader2 metadata;
                    try {
                        // Each beginSection is matched by an endSection on the normal path and on
                        // the throw path. For example, a failure while parsing metadata ends the
                        // inner section, and then the outer catch ends the outer one.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceFactory.impl.createFromFontInfo(loader.a, new FontInfo[]{fontInfo}, 0);
                        MappedByteBuffer mapUriToBuffer = AppUtils2.mapFileFromUri(loader.a, fontInfo.a);
                        // Both the typeface and the memory-mapped font file are required; if
                        // either is null, the whole load fails.
                        if (mapUriToBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new ImageLoader2(typeface, ApiConstants.parseMetadata(mapUriToBuffer));
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // Delivers the built metadata under the lock and skips delivery if o was
                    // cleared in the meantime.
                    synchronized (loader.f) {
                        BitmapUtils bitmapUtils = loader.o;
                        if (bitmapUtils != null) {
                            bitmapUtils.onLoaded(metadata);
                        }
                    }
                    // a() runs on both the success path and the failure path.
                    loader.a();
                } catch (Throwable th2) {
                    // Any throwable from fetching, building or parsing ends up here, including the
                    // RuntimeExceptions thrown above.
                    synchronized (loader.f) {
                        BitmapUtils bitmapUtils2 = loader.o;
                        if (bitmapUtils2 != null) {
                            bitmapUtils2.onFailed(th2);
                        }
                    }
                    loader.a();
                }
                return;
            }
            case 9:
                Futures.b((Future) this.target);
                return;
            case 10:
                MaterialTimePicker.w((MaterialTimePicker) this.target);
                return;
            case 11:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 12: {
                LifecycleHolder lifecycleHolder = (LifecycleHolder) this.target;
                androidx.lifecycle.a registry = lifecycleHolder.registry;
                // ON_PAUSE is sent only when resumedCount is zero, and pauseSent records it.
                // ON_STOP also needs startedCount at zero and a pause already sent, so stop never
                // comes before pause. For example, resumedCount 0 with startedCount 1 sends only
                // ON_PAUSE.
                if (lifecycleHolder.resumedCount == 0) {
                    lifecycleHolder.pauseSent = true;
                    registry.e(Attribute.ON_PAUSE);
                }
                if (lifecycleHolder.startedCount == 0 && lifecycleHolder.pauseSent) {
                    registry.e(Attribute.ON_STOP);
                    lifecycleHolder.stopSent = true;
                    return;
                }
                return;
            }
            case 13:
                SearchBar.q((SearchBar) this.target);
                return;
            case 14: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                // getClass is called only as a null check on the activity.
                splashActivity.getClass();
                // The splash task starts first. The current date is then formatted, stored under
                // app_use_date, and written with apply, which does not block on disk.
                new SplashTask(splashActivity, 1).start();
                PrefsManager prefs = PrefsManager.getInstance();
                Date date = new Date();
                String format = DateFormats.dateFormat.format(date);
                SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
                editor.putString("app_use_date", format);
                ((SharedPreferences.Editor) prefs.editor).apply();
                return;
            }
            case 15:
                TextInputLayout.a((TextInputLayout) this.target);
                return;
            default:
                WorkInitializer.b((WorkInitializer) this.target);
                return;
        }
    }
}
