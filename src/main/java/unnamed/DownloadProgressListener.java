/*
 * Forwards download progress to an ImageFragment as a whole percentage and tells it to show the
 * image on completion.
 */
package unnamed;

import java.util.Objects;

public final class DownloadProgressListener implements DownloadListener, CompletionListener {
    public final ImageFragment fragment;

    public DownloadProgressListener(ImageFragment imageFragment) {
        this.fragment = imageFragment;
    }

    @Override // unnamed.DownloadListener
    public void onProgress(DownloadProgress downloadProgress) {
        Objects.toString(downloadProgress);
        BitmapUtils.logDebug();
        // Multiplying by 100 before dividing keeps an integer percentage, for example 512 of 2048
        // bytes gives 25.
        int i = (int) ((downloadProgress.currentBytes * 100) / downloadProgress.totalBytes);
        BitmapUtils.logDebug();
        this.fragment.setProgress(i);
    }

    @Override // unnamed.CompletionListener
    public void onComplete() {
        this.fragment.showImage();
    }
}
