/*
 * Passes an Icon to a BigPictureStyle through bigLargeIcon, so callers can set the expanded large
 * icon with one static call.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class NotificationStyles {
    public static void setLargeIcon(Notification.BigPictureStyle style, Icon icon) {
        style.bigLargeIcon(icon);
    }
}
