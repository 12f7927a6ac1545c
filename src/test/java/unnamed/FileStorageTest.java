/*
 * Checks FileStorage.copyFile inside a per-test temporary folder. A copy over an existing file
 * must leave exactly the source bytes, and a directory or a missing path given as the source must
 * make the call return false.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyFileReplacesTheDestinationAndRefusesWhatIsNoRegularFile() throws Exception {
        File src = folder.newFile("font.ttf");
        Files.write(src.toPath(), new byte[] {1, 2, 3, 4});
        File dest = folder.newFile("copy.ttf");
        // The destination starts longer than the source, six bytes against four, so the
        // exact-array check below also proves none of the old tail survives the copy.
        Files.write(dest.toPath(), new byte[] {9, 9, 9, 9, 9, 9});

        assertTrue(FileStorage.copyFile(src.getPath(), dest.getPath()));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(dest.toPath()));

        assertFalse(FileStorage.copyFile(folder.getRoot().getPath(), dest.getPath()));
        assertFalse(FileStorage.copyFile(new File(folder.getRoot(), "missing").getPath(), dest.getPath()));
    }
}
