package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

/**
 * Prints one bitmap as a single photo page and hands the actual writing to PrintWriteTask.
 */
public final class BitmapPrintAdapter extends PrintDocumentAdapter {
    public final Bitmap bitmap;
    public final String jobName;
    public PrintAttributes newAttributes;
    public final int pageCount;
    public final PrintHelper owner;

    public BitmapPrintAdapter(PrintHelper printHelper, String str, int i, Bitmap bitmap2) {
        this.owner = printHelper;
        this.jobName = str;
        this.pageCount = i;
        this.bitmap = bitmap2;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes2, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, Bundle bundle) {
        // These attributes are kept for onWrite, which has no attributes parameter of its own.
        this.newAttributes = printAttributes2;
        // Content type 1 is CONTENT_TYPE_PHOTO. The layout counts as changed only when the
        // attributes differ, which makes the framework ask for a new write.
        layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder(this.jobName).setContentType(1).setPageCount(1).build(), !printAttributes2.equals(printAttributes));
    }

    @Override
    public void onWrite(PageRange[] pageRangeArr, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        PrintAttributes printAttributes;
        PrintAttributes printAttributes2 = this.newAttributes;
        PrintHelper printHelper = this.owner;
        // When PrintHelper.marginsSupported is true, the requested attributes are used unchanged.
        if (PrintHelper.marginsSupported) {
            printAttributes = printAttributes2;
        } else {
            // Rebuild the attributes with zero minimum margins
            PrintAttributes.Builder resolution = new PrintAttributes.Builder().setMediaSize(printAttributes2.getMediaSize()).setResolution(printAttributes2.getResolution());
            resolution.setMinMargins(printAttributes2.getMinMargins());
            // 0 is not a valid color mode, so the mode is copied only when one was actually
            // chosen.
            if (printAttributes2.getColorMode() != 0) {
                resolution.setColorMode(printAttributes2.getColorMode());
            }
            // PrintAttributes.Builder gained duplex support in API 23.
            if (Build.VERSION.SDK_INT >= 23 && printAttributes2.getDuplexMode() != 0) {
                PlatformCompat.setPrintDuplexMode(resolution, printAttributes2.getDuplexMode());
            }
            // This second setMinMargins overrides the copy made above.
            printAttributes = resolution.setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0)).build();
        }
        // The task gets both the adjusted and the originally requested attributes.
        new PrintWriteTask(printHelper, cancellationSignal, printAttributes, this.bitmap, printAttributes2, this.pageCount, parcelFileDescriptor, writeResultCallback).execute(new Void[0]);
    }
}
