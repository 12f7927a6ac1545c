package unnamed;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B -Pstart test): starts the program under Robolectric with the
 * content stand-in running, as a first run (on to the user guide), then once more as a returning user
 * (on to the home screen), printing each screen and saving its screenshot under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels for the screenshots; run alone (its own sandbox)
public class StartApp {
    @Test
    public void start() throws Exception {
        LocalContentServer.start();
        AppStart.createProviders();
        File shots = new File("target/screens");
        new AppStart("first run").launch(4, Duration.ofSeconds(15), shots);
        new AppStart("next start").launch(4, Duration.ofSeconds(15), shots);
    }
}
