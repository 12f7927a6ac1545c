package unnamed;

import android.util.Log;

/** The app's debug log: every call goes to logcat under its tag; the bare calls log the calling method. */
public class DebugLog {

    public static void log(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }

    public static void log() { trace(); }

    public static void d(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }

    public static void debug(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }

    public static void logDebug(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }

    public static void logMessage(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }

    public static void info(String tag, Object msg) { Log.i(tag, String.valueOf(msg)); }

    public static void logInfo(String tag, Object msg) { Log.i(tag, String.valueOf(msg)); }

    public static void i(String tag, Object msg) { Log.i(tag, String.valueOf(msg)); }

    public static void e(String tag, Object msg) { Log.e(tag, String.valueOf(msg)); }

    /** An analytics event: name and parameter. */
    public static void logEvent(String event, String param) { Log.i("Event", event + " : " + param); }

    /** Logs the method that called it. */
    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int i = 2;
        // Skips the trace helpers themselves (DebugLog, BitmapUtils, AssetUtils).
        while (i < stack.length - 1 && (stack[i].getClassName().equals(DebugLog.class.getName())
                || stack[i].getClassName().equals(BitmapUtils.class.getName())
                || stack[i].getClassName().equals(AssetUtils.class.getName()))) i++;
        if (i < stack.length) Log.v("Trace", stack[i].toString());
    }
}
