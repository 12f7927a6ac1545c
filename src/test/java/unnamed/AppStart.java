package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program the way Android does, under Robolectric: the Application (Robolectric creates the
 * manifest's), the manifest's content providers (what Android does at process start and Robolectric
 * does not), then the manifest's launcher activity, and on through every activity the screens start,
 * giving each screen time to load. Each screen reached is printed with its visible texts and drawn to
 * target/screens/N-Name.png. Used by StartTest (README: "Start") and by the tests of the start path.
 */
final class AppStart {
    final List<Activity> screens = new ArrayList<>();
    final List<List<String>> texts = new ArrayList<>();
    private final String name;

    /** name: a prefix for the printed screens and the screenshot files of this launch. */
    AppStart(String name) {
        this.name = name;
    }

    /** The manifest's providers, created as Android creates them at process start. */
    static void createProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo info : providers) {
            Class<? extends android.content.ContentProvider> type =
                    Class.forName(info.name).asSubclass(android.content.ContentProvider.class);
            Robolectric.buildContentProvider(type).create(info);
        }
    }

    /** Launches the launcher activity and follows the activities started, up to maxScreens. */
    Activity launch(int maxScreens, Duration waitPerScreen, File shots) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        while (intent != null && screens.size() < maxScreens) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            screens.add(current);
            intent = waitForNext(current, waitPerScreen);
            texts.add(visibleTexts(current.getWindow().getDecorView().getRootView()));
            print(current, shots);
        }
        return current;
    }

    /** Lets the screen run (timers, network answers delivered to the main thread) until it starts another. */
    private static Intent waitForNext(Activity activity, Duration wait) throws InterruptedException {
        long steps = wait.toMillis() / 100;
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private void print(Activity activity, File shots) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int n = screens.size();
        System.out.println(name + ", screen " + n + ": " + activity.getClass().getName() + "  " + texts.get(n - 1));
        if (shots == null) return;
        shots.mkdirs();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(shots, name + "-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }
}
