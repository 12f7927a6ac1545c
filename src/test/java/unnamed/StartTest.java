package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.SplashActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void aReturningUserGoesFromTheSplashToTheHomeScreenFilledFromTheServer() throws Exception {
        LocalContentServer.start();
        AppStart.createProviders();
        PrefsManager prefs = PrefsManager.getInstance();
        // Clearing the first-run flag makes this a returning user; commit writes it before the
        // launch below.
        prefs.editor.putBoolean("is_first_time", false).commit();

        AppStart start = new AppStart("returning user");
        // Two screens within fifteen seconds, with null where StartApp passes its screenshot
        // folder.
        start.launch(2, Duration.ofSeconds(15), null);

        List<Activity> screens = start.screens;
        assertEquals(SplashActivity.class, screens.get(0).getClass());
        assertEquals(SollaLixMainActivity.class, screens.get(1).getClass());
        // the five tabs, and a template category that only the content stand-in names (its answer comes on a
        // network thread: the main looper runs until it is shown)
        android.view.View root = screens.get(1).getWindow().getDecorView().getRootView();
        long end = System.currentTimeMillis() + 15000;
        // Each pass idles the main looper 100 ms so the network answer can be handled, then sleeps
        // 20 ms; after fifteen seconds the asserts below decide.
        while (System.currentTimeMillis() < end && !AppStart.visibleTexts(root).contains("Business")) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<String> home = AppStart.visibleTexts(root);
        // The message is the list of visible texts, so a failure shows what the screen held.
        assertTrue(home.toString(), home.containsAll(List.of("Bundle", "Template", "Create", "MyDesign", "Settings")));
        assertTrue(home.toString(), home.contains("Business"));
    }
}
