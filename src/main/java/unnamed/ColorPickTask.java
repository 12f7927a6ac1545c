/*
 * The work runs in three AsyncTask steps. onPreExecute copies the fragment's workBitmap and, for
 * kind 0, raises the static busy flag and clears the cancel flag. doInBackground floods from the
 * picked point or writes the copy to the cache directory. onPostExecute hands the outcome back to
 * the fragment on the main thread. Working on a copy means later changes to workBitmap do not
 * affect the running task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Vector;

/**
 * Background work of the eraser. Kind 0 (auto erase) collects the pixels joined to the picked one
 * whose colour differs from it by at most autoThreshold per channel, and records them as one undoable
 * auto stroke. Kind 1 saves the erased image as a PNG and hands its path back.
 */
public final class ColorPickTask extends AsyncTask<Void, Void, String> {
    public final EraserFragment fragment;
    public final int kind;
    private Bitmap source;
    /**
     * Pixels accepted by the flood fill; they become the fragment's currentPoints when kind 0
     * finishes.
     */
    private final Vector<Point> points = new Vector<>();

    public ColorPickTask(EraserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    protected void onPreExecute() {
        fragment.showProgress();
        source = fragment.workBitmap == null ? null : fragment.workBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (kind == 0) {
            EraserFragment.autoEraseBusy = true;
            EraserFragment.autoEraseCancelled = false;
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // A missing workBitmap ends here with null. For kind 1, onPostExecute turns that into an
        // empty resultName.
        if (source == null) {
            return null;
        }
        if (kind == 0) {
            collectSimilarPixels();
            // The "" is only a non-null marker; the kind 0 path of onPostExecute never reads the
            // result.
            return "";
        }
        // The current time in milliseconds makes each save a new file name.
        File file = new File(fragment.activity.getCacheDir(), "eraser_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Breadth-first fill over the four neighbours. seen marks a pixel when it is queued, so no
     * pixel is queued twice. A queued pixel that fails colorsSimilar is dropped and its neighbours
     * are not explored. For example, on a 4x3 bitmap pixel (2,1) uses seen index 1*4+2 = 6.
     */
    private void collectSimilarPixels() {
        int width = source.getWidth();
        int height = source.getHeight();
        int x0 = fragment.pickX;
        int y0 = fragment.pickY;
        // A pick outside the bitmap leaves points empty, so no stroke is recorded.
        if (x0 < 0 || y0 < 0 || x0 >= width || y0 >= height) {
            return;
        }
        int picked = source.getPixel(x0, y0);
        boolean[] seen = new boolean[width * height];
        ArrayDeque<Point> queue = new ArrayDeque<>();
        queue.add(new Point(x0, y0));
        seen[y0 * width + x0] = true;
        while (!queue.isEmpty() && !EraserFragment.autoEraseCancelled) {
            Point p = queue.poll();
            if (!fragment.colorsSimilar(source.getPixel(p.x, p.y), picked)) {
                continue;
            }
            points.add(p);
            int[][] next = {{p.x + 1, p.y}, {p.x - 1, p.y}, {p.x, p.y + 1}, {p.x, p.y - 1}};
            for (int[] n : next) {
                if (n[0] >= 0 && n[1] >= 0 && n[0] < width && n[1] < height && !seen[n[1] * width + n[0]]) {
                    seen[n[1] * width + n[0]] = true;
                    queue.add(new Point(n[0], n[1]));
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        fragment.dismissProgress();
        if (kind == 0) {
            EraserFragment.autoEraseBusy = false;
            // If a cancel was raised during the fill, the partial points are discarded, not
            // recorded.
            if (!points.isEmpty() && !EraserFragment.autoEraseCancelled) {
                fragment.currentPoints = points;
                fragment.addStroke();
                fragment.clearPending();
                fragment.redrawAll(false);
            }
            return;
        }
        // A failed write or missing source bitmap delivers an empty name.
        fragment.resultName = result == null ? "" : result;
        fragment.saveRequested = true;
        EraserFragment.deliverResult(fragment, fragment.resultName);
    }
}
