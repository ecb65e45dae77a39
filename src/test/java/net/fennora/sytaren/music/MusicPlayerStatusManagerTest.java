package net.fennora.sytaren.music;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Music's audio focus: playback starts only once the focus is granted. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerStatusManagerTest {

    @Test
    public void focusRefusedOnEveryTryIsReportedAsNotGranted() throws Exception {
        // a fresh manager for this test's application (it is a lazy singleton)
        Field instance = MusicPlayerStatusManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audioManager = app.getSystemService(AudioManager.class);
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);

        assertFalse(MusicPlayerStatusManager.getInstance(app).requestMusicAudioFocus());
    }
}
