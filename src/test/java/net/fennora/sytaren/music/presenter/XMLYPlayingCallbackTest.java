package net.fennora.sytaren.music.presenter;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import java.lang.reflect.Field;

import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.model.HistoryPlayRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play history kept for tracks of the online source. */
@RunWith(RobolectricTestRunner.class)
public class XMLYPlayingCallbackTest {

    @Test
    public void trackWithoutItsOwnAlbumIdStartsARecordUnderThePlayingAlbum() throws Exception {
        AudioAlbum album = new AudioAlbum();
        album.setId("3001");
        AudioInfo track = new AudioInfo();
        track.setType("xmly");
        track.setId("4002");

        XMLYPlayingCallback callback = XMLYPlayingCallback.get();
        callback.playingBegin(album, track);
        Field field = XMLYPlayingCallback.class.getDeclaredField("recordPair");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Pair<String, HistoryPlayRecord> record = (Pair<String, HistoryPlayRecord>) field.get(callback);
        callback.playEnd();

        assertEquals(3001, record.second.getAlbum_id());
        assertEquals(4002, record.second.getTrack_id());
    }
}
