package net.fennora.sytaren.vm;

import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import net.fennora.sytaren.common.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

/** The VM's audio stream is played with the format of its latest connect. */
@RunWith(RobolectricTestRunner.class)
public class VmAudioStreamProxyTest {

    private int lastSampleRate;
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener =
            (AudioTrack track, byte[] data, AudioFormat format) -> lastSampleRate = track.getSampleRate();

    @Before
    public void setUp() {
        MainApplication.setInstance(RuntimeEnvironment.getApplication());
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    @Test
    public void reconnectWithAnotherSampleRatePlaysAtTheNewRate() throws Exception {
        VmAudioStreamProxy proxy = new VmAudioStreamProxy();
        byte[] frame = new byte[1024];

        proxy.onAudioConnect(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        proxy.onWriteBuffer(frame, 0, frame.length);
        assertEquals(44100, lastSampleRate);

        proxy.onAudioConnect(AudioManager.STREAM_MUSIC, 22050, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        proxy.onWriteBuffer(frame, 0, frame.length);
        assertEquals(22050, lastSampleRate);
    }
}
