/*
 * Downloads one URL into a file on a shared worker pool. The response is streamed first into a
 * file with a .part suffix, which is then renamed into place. start queues the work. The start
 * listener, each progress report and the final complete or error callback are all posted to one
 * main-thread handler, so they arrive in that order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A file download (design images, fonts): made by AppConfig.download(url, dirPath, fileName),
 * build() gives the request, start(listener) fetches url into dirPath/fileName on a worker thread.
 * The file appears under its name only once complete; the listeners are called on the main thread.
 */
public final class DownloadRequest {
    /**
     * Shared by every request: at most three downloads run at once, and later ones wait in the
     * pool's queue.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final String url;
    public final String dirPath;
    public final String fileName;
    public DownloadListener progressListener;
    public OnStartOrResumeListener onStartListener;
    /**
     * Nothing pauses a request, so this is never called.
     */
    public OnPauseListener onPauseListener;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return this;
    }

    public void start(OnDownloadListener listener) {
        WORKERS.execute(() -> {
            if (onStartListener != null) {
                // Posted before the fetch begins, so on the main thread it runs ahead of any
                // progress or result callback.
                MAIN.post(onStartListener::onStartOrResume);
            }
            try {
                fetch();
                MAIN.post(listener::onDownloadComplete);
            } catch (IOException e) {
                // Only IOExceptions, HTTP failures among them, reach onError, passed as their
                // toString text.
                MAIN.post(() -> listener.onError(e.toString()));
            }
        });
    }

    private void fetch() throws IOException {
        File target = new File(dirPath, fileName);
        File partial = new File(dirPath, fileName + ".part");
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Integer division keeps only the class of the code: 200 and 206 give 2 and pass,
            // while 404 gives 4 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // -1 when the server gives no length, and it is passed on unchanged in every progress
            // report.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressListener != null) {
                        // A fresh object per chunk, because the posted lambda runs later and must
                        // see this chunk's count.
                        DownloadProgress progress = new DownloadProgress(done, total);
                        MAIN.post(() -> progressListener.onProgress(progress));
                    }
                }
            }
            if (!partial.renameTo(target)) {
                throw new IOException("can't move " + partial + " to " + target);
            }
        } finally {
            connection.disconnect();
            // After a successful rename the .part file is gone and this does nothing; after any
            // failure it removes what was partly written, so only a fully written file gets the
            // real name.
            partial.delete();
        }
    }
}
