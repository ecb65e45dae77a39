package net.fennora.sytaren.music.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import net.fennora.sytaren.music.data.model.AudioInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The storage scan collects audio files of at least 1 MiB. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void oneMib(File file) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(1024 * 1024L);
        }
    }

    @Test
    public void scanTakesANameEndingInMp3WithoutADot() throws IOException {
        File dir = tmp.newFolder("Music");
        oneMib(new File(dir, "song.mp3"));
        oneMib(new File(dir, "livemp3"));

        Map<String, List<AudioInfo>> map = new HashMap<>();
        List<AudioInfo> found = new ArrayList<>();
        WhiteListUtil.getInstance().addFileMusic(dir, map, found);

        TreeSet<String> titles = new TreeSet<>();
        for (AudioInfo info : found) titles.add(info.getTitle());
        assertEquals("[livemp3, song]", titles.toString());
    }
}
