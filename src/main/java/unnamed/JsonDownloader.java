package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches one of the font picker's JSON files (ob_font_json.json, ob_font_hide_json.json) from the
 * font folder of the server, AppConstants.FONT_BASE_URL, on a worker thread. The text or the failure
 * goes to the listener on the main thread.
 */
public final class JsonDownloader {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void loadJson(Context context, String fileName, AssetLoadListener listener) {
        Handler main = new Handler(context.getMainLooper());
        String url = AppConstants.FONT_BASE_URL + fileName;
        WORKER.execute(() -> {
            try {
                String json = fetch(url);
                main.post(() -> listener.onLoaded(json));
            } catch (IOException e) {
                main.post(() -> listener.onFailure(e));
            }
        });
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
