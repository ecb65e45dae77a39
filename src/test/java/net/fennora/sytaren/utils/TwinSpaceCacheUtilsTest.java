package net.fennora.sytaren.utils;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clearing a twin-space app's cache directory. */
@RunWith(RobolectricTestRunner.class)
public class TwinSpaceCacheUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void clearingCacheKeepsFilesBehindALinkedDirectory() throws IOException {
        File outside = tmp.newFolder("photos");
        File photo = new File(outside, "photo.jpg");
        assertTrue(photo.createNewFile());
        File cache = tmp.newFolder("cache");
        Files.createSymbolicLink(new File(cache, "shared").toPath(), outside.toPath());

        TwinSpaceCacheUtils.deleteFolder(cache, true);

        assertTrue(photo.exists());
    }
}
