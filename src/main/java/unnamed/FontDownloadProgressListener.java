/*
 * Forwards download progress and completion to an ImageFragment: progress becomes a whole percent,
 * and completion shows the image.
 */
package unnamed;

import java.util.Objects;

public final class FontDownloadProgressListener implements DownloadListener, CompletionListener {

    public final ImageFragment owner;

    public FontDownloadProgressListener(ImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        Objects.toString(progress);
        DebugLog.trace();
        // Multiplying before dividing keeps integer precision, so 512 of 2048 bytes gives 25; a
        // totalBytes of 0 throws ArithmeticException.
        int progressPercent = (int) (progress.currentBytes * 100 / progress.totalBytes);
        DebugLog.trace();
        owner.setProgress(progressPercent);
    }

    @Override
    public void onComplete() {
        owner.showImage();
    }
}
