/*
 * Each method forwards one argument to the matching android.app.Notification builder setter and
 * returns that setter's result, which is the builder itself, so calls can be chained.
 */
package unnamed;

import android.app.Notification;
import android.widget.RemoteViews;

/**
 * Abstract and holding only static methods, so callers use the methods directly and never create
 * an instance.
 */
public abstract class NotificationBuilderHelper {
    public NotificationBuilderHelper() {
        super();
    }

    public static Notification.Action.Builder setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allow) {
        return builder.setAllowGeneratedReplies(allow);
    }

    public static Notification.Builder setCustomBigContentView(Notification.Builder builder, RemoteViews views) {
        return builder.setCustomBigContentView(views);
    }

    public static Notification.Builder setCustomContentView(Notification.Builder builder, RemoteViews views) {
        return builder.setCustomContentView(views);
    }

    public static Notification.Builder setCustomHeadsUpContentView(Notification.Builder builder, RemoteViews views) {
        return builder.setCustomHeadsUpContentView(views);
    }

    public static Notification.Builder setRemoteInputHistory(Notification.Builder builder, CharSequence[] history) {
        return builder.setRemoteInputHistory(history);
    }
}
