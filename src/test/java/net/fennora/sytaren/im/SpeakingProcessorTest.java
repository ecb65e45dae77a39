package net.fennora.sytaren.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.fennora.sytaren.im.bean.IUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Who is reported as speaking when talkie voice arrives from one member after another. */
@RunWith(RobolectricTestRunner.class)
public class SpeakingProcessorTest {

    @Test
    public void twoSpeakersInQuickSuccessionAreBothStarted() {
        List<String> started = new ArrayList<>();
        SpeakingProcessor processor = new SpeakingProcessor(new ISpeakingProcessorCallback() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void onMemberStartSpeak(@Nullable IUser user) {
                started.add(user == null ? null : user.getId());
            }

            @Override
            public void onMemberStopSpeak(String userId) {
            }
        });

        // both arrive before the main thread gets to the first start
        processor.speakingStarted("alice");
        processor.speakingStarted("bob");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("alice", "bob"), started);
    }
}
