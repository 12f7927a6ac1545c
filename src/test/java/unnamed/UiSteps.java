package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The steps the screen tests share: running the main looper, finding and working the program's views. */
final class UiSteps {
    private UiSteps() {
    }

    /** The screens started by {@link #start}, ended by {@link #endScreens} after each test. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T start(ActivityController<T> screen) {
        screens.add(screen.setup());
        return screen.get();
    }

    /** Ends the started screens as leaving them does on a device: a snackbar shown on one leaves Material's
     * SnackbarManager, which is one for the whole JVM, instead of staying its current snackbar for the next tests
     * (a snackbar queued behind it is held only weakly and a GC can drop it unshown). */
    static void endScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until done, for at most 15 s of real time (loads and saves run on real threads). */
    static void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Runs the main looper until the undo and redo replays queued so far (on BackgroundTask's one thread) have run. */
    static void replayed() throws InterruptedException {
        boolean[] done = new boolean[1];
        BackgroundTask after = new BackgroundTask();
        after.callback = () -> done[0] = true;
        after.execute();
        waitFor("the queued replays", () -> done[0]);
    }

    static Intent nextStarted(Activity activity, long maxMillis) {
        for (long t = 0; t < maxMillis; t += 100) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1500);
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T f = type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
        assertNotNull(type.getSimpleName() + " shown", f);
        return f;
    }

    /** Selects the tab of this title and gives its page's view. */
    static View page(TabLayout tabs, List<Fragment> pages, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                idle(500);
                return pages.get(i).getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static EditorFragment editor(FragmentActivity activity) {
        return (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }

    /** The first text on the editor's text layer. */
    static TextSticker text(FragmentActivity activity) {
        return (TextSticker) ((StickerView) activity.findViewById(R.id.textContainer)).getAllSticker().get(0);
    }

    /** With a text selected, the text tool's "Edit Text" opens the text dialog; gives the dialog's view. */
    static View editTextDialog(FragmentActivity activity) {
        shown(activity, TextEditFragment.class).getView().findViewById(R.id.btnEditText).performClick();
        idle(500);
        return ((androidx.fragment.app.DialogFragment) shown(activity, TextEditDialog.class)).getDialog().getWindow().getDecorView();
    }

    static List<String> texts(EditorActivity activity) {
        List<String> texts = new ArrayList<>();
        StickerView layer = activity.findViewById(R.id.textContainer);
        for (Object s : layer.getAllSticker()) texts.add(((TextSticker) s).getText());
        return texts;
    }

    static void touch(View view, int action, float x, float y, long down) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static void tap(StickerView layer, Sticker sticker) {
        float[] c = sticker.getCenterPoints();
        long t = SystemClock.uptimeMillis();
        touch(layer, MotionEvent.ACTION_DOWN, c[0], c[1], t);
        idle(50);
        touch(layer, MotionEvent.ACTION_UP, c[0], c[1], t);
        idle(1000);
    }

    /** The share screen on a saved image, as the save opens it. */
    static ShareImgActivity share(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImgActivity.class)
                .putExtra("img_path", path).putExtra("oriation", 1);
        ShareImgActivity activity = Robolectric.buildActivity(ShareImgActivity.class, intent).setup().get();
        idle(1000);
        return activity;
    }
}
