/*
 * Supplies a single bitmap to the Android print framework as one photo page. onLayout stores the
 * new print attributes and reports a one-page document; onWrite then builds a PDF page from those
 * attributes, draws the bitmap on it and writes the PDF to the descriptor it is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints one bitmap as a single photo page, scaled to fit the page's printable area and centred.
 */
public final class BitmapPrintAdapter extends PrintDocumentAdapter {
    public final Bitmap bitmap;
    public final String jobName;
    /**
     * Set by onLayout and read by onWrite, so onWrite depends on a layout pass having run first.
     */
    public PrintAttributes newAttributes;
    public final Context context;

    public BitmapPrintAdapter(Context context, String jobName, Bitmap bitmap) {
        this.context = context;
        this.jobName = jobName;
        this.bitmap = bitmap;
    }

    @Override
    public void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes2, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, Bundle bundle) {
        this.newAttributes = printAttributes2;
        // The layout counts as changed only when the attributes differ, which makes the framework
        // ask for a new write.
        layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder(this.jobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build(), !printAttributes2.equals(printAttributes));
    }

    @Override
    public void onWrite(PageRange[] pageRangeArr, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        PrintedPdfDocument document = new PrintedPdfDocument(context, newAttributes);
        try {
            PdfDocument.Page page = document.startPage(0);
            Canvas canvas = page.getCanvas();
            RectF content = new RectF(page.getInfo().getContentRect());
            Matrix matrix = new Matrix();
            // CENTER scales uniformly to fit the content area and centres the result. A 2000 by
            // 1000 bitmap in a 500 by 700 area is scaled by 0.25 to 500 by 250 and moved down (700
            // − 250) / 2 = 225.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), content, Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(bitmap, matrix, null);
            document.finishPage(page);
            // Cancellation is checked once, after drawing and before writing; the finally block
            // still closes the document.
            if (cancellationSignal.isCanceled()) {
                writeResultCallback.onWriteCancelled();
                return;
            }
            try (FileOutputStream out = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
                document.writeTo(out);
            }
            // Reports all pages whatever ranges were requested, since the document has only one
            // page.
            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            writeResultCallback.onWriteFailed(e.getMessage());
        } finally {
            document.close();
        }
    }
}
