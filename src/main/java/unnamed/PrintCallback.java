/*
 * A Glide target for the share screen's image. Once the bitmap is decoded, it names a print job
 * after the app and the image file and picks landscape or portrait paper from the bitmap's shape.
 * It then passes the bitmap to the system print service through BitmapPrintAdapter. A failed load
 * shows a short error toast instead. Both callbacks first check that the activity is still valid,
 * because they can arrive after the screen has gone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;

import java.io.File;

/** Sends the share screen's saved image, once decoded, to the system print dialog. */
public final class PrintCallback extends CustomTarget<Bitmap> {
    public final ShareImgActivity activity;

    public PrintCallback(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (!AppUtils2.isActivityValid(activity)) return;
        String jobName = activity.getString(R.string.app_name) + " " + new File(activity.imagePath).getName();
        // Only width strictly greater than height gives landscape, so a square 1000x1000 bitmap
        // prints portrait.
        PrintAttributes.MediaSize size = bitmap.getWidth() > bitmap.getHeight() ? PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE : PrintAttributes.MediaSize.UNKNOWN_PORTRAIT;
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(jobName, new BitmapPrintAdapter(activity, jobName, bitmap), new PrintAttributes.Builder().setMediaSize(size).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build());
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (AppUtils2.isActivityValid(activity)) {
            Toast.makeText(activity, R.string.err_print_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
