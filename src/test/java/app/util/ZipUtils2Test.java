package app.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Files and folders packed into a zip archive (written through the app's temp folder). */
@RunWith(RobolectricTestRunner.class)
public class ZipUtils2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    private static File write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static List<String> entries(File zip) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            return Collections.list(file.entries()).stream().map(ZipEntry::getName).collect(Collectors.toList());
        }
    }

    /** A plain file is packed as the one entry of the archive, under its name. */
    @Test
    public void aPlainFileIsPackedUnderItsName() throws IOException {
        File note = write(tmp.newFile("note.txt"), "hello");
        File zip = new File(tmp.getRoot(), "note.zip");
        ZipUtils2.zip(note, zip);
        assertEquals(List.of("note.txt"), entries(zip));
        try (ZipFile file = new ZipFile(zip)) {
            assertEquals(5, file.getEntry("note.txt").getSize());
        }
    }

    /** An empty folder is packed into an empty archive; an empty folder inside one keeps its entry. */
    @Test
    public void anEmptyFolderIsPackedIntoAnEmptyArchive() throws IOException {
        File empty = tmp.newFolder("empty");
        File zip = new File(tmp.getRoot(), "empty.zip");
        ZipUtils2.zip(empty, zip);
        assertEquals(List.of(), entries(zip));

        File photos = tmp.newFolder("photos");
        new File(photos, "2024").mkdirs();
        File photosZip = new File(tmp.getRoot(), "photos.zip");
        ZipUtils2.zip(photos, photosZip);
        assertEquals(List.of("2024/"), entries(photosZip));
    }
}
