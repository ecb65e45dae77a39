package net.fennora.sytaren.music.data.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import java.util.Collections;
import java.util.List;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.SpUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local track lists left in the old preference store are moved to the music store on first read. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicControllerTest {

    private static AudioInfo track(String title) {
        AudioInfo info = new AudioInfo();
        info.setType("local");
        info.setTitle(title);
        info.setPlay_url("/sdcard/Music/" + title + ".mp3");
        return info;
    }

    @Test
    public void movedListsAreStillReadAfterTheMove() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtil.put(context, "SP_LOCAL_INFO_LIST", GsonUtils.toJson(Collections.singletonList(track("intro"))));
        SpUtil.put(context, "/sdcard/Music", GsonUtils.toJson(Collections.singletonList(track("outro"))));
        LocalMusicController controller = LocalMusicController.get();
        controller.init(context);

        for (int read = 1; read <= 2; read++) {
            List<AudioInfo> all = controller.getAudioInfoList("play_all");
            assertNotNull("play-all list, read " + read, all);
            assertEquals("intro", all.get(0).getTitle());
            List<AudioInfo> album = controller.getAudioInfoList("/sdcard/Music");
            assertNotNull("album list, read " + read, album);
            assertEquals("outro", album.get(0).getTitle());
        }
    }
}
