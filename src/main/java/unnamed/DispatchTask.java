/*
 * One Runnable type for four deferred calls, chosen by the kind tag that each constructor sets.
 * The calls are a resize report to a custom-tabs callback, adding a shape sticker, adding a fitted
 * sticker, and putting a service in the foreground. Each constructor stores a target, a payload
 * and two ints, and run casts them back to the types its kind implies, so kind and field types
 * must stay in step.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;

import androidx.work.impl.foreground.SystemForegroundService;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

public final class DispatchTask implements Runnable {
    /**
     * 0 is the custom-tabs resize, 1 the shape sticker, 2 the fitted sticker and 3 the foreground
     * service.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    public final int firstArg;
    public final int secondArg;

    public DispatchTask(CustomTabsCallbackAdapter target, int firstArg, int secondArg, Bundle payload) {
        this.kind = 0;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.payload = payload;
    }

    public DispatchTask(SystemForegroundService target, int firstArg, Notification payload, int secondArg) {
        this.kind = 3;
        this.target = target;
        this.firstArg = firstArg;
        this.payload = payload;
        this.secondArg = secondArg;
    }

    public DispatchTask(StickerView target, Sticker payload, int firstArg) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
        this.firstArg = firstArg;
        // Sticker tasks always pass 1 as the second argument; shape-sticker tasks pass 1 for both
        // arguments.
        this.secondArg = 1;
    }

    public DispatchTask(ObCShapeStickerView target, ShapeSticker payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.firstArg = 1;
        this.secondArg = 1;
    }

    @Override
    public final void run() {
        int i = kind;
        Object obj = payload;

        switch (i) {
            case 0: {
                // firstArg and secondArg are passed as the two sizes, followed by the extras
                // bundle.
                androidx.browser.customtabs.CustomTabsCallback callback = ((CustomTabsCallbackAdapter) target).callback;
                int second = secondArg;
                Bundle extras = (Bundle) obj;
                callback.onActivityResized(firstArg, second, extras);
                return;
            }
            case 1: {
                int first = firstArg;

                int second = secondArg;
                ObCShapeStickerView shapeStickerView = (ObCShapeStickerView) target;
                ShapeSticker sticker = (ShapeSticker) obj;
                shapeStickerView.addSticker(sticker, first, second);
                return;
            }
            case 2: {
                int first = firstArg;

                int second = secondArg;
                StickerView stickerView = (StickerView) target;
                Sticker sticker2 = (Sticker) obj;
                stickerView.addStickerFitted(sticker2, first, second);
                return;
            }
            // Only kind 3 reaches this branch, because the constructors set no other value.
            default: {
                int sdkInt = Build.VERSION.SDK_INT;
                Notification notification = (Notification) obj;
                int id = firstArg;

                SystemForegroundService service = (SystemForegroundService) target;


                // The three-argument startForeground, which takes the foreground service type from
                // secondArg, exists from API 29. Older releases get the two-argument form, and
                // secondArg is ignored there.
                if (sdkInt >= 29) {
                    service.startForeground(id, notification, secondArg);
                } else {
                    service.startForeground(id, notification);
                }
            }
        }
    }
}
