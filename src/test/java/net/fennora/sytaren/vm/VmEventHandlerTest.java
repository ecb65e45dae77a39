package net.fennora.sytaren.vm;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import net.fennora.sytaren.common.base.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Audio focus the host holds for VM apps. */
@RunWith(RobolectricTestRunner.class)
public class VmEventHandlerTest {

    @Test
    public void vmResetGivesBackTheFocusItsAppsHeld() {
        MainApplication.setInstance(RuntimeEnvironment.getApplication());
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        VmEventHandler handler = VmEventHandler.getInstance();

        Bundle focus = new Bundle();
        focus.putInt("duration_hint", AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        focus.putString("package_name", "com.example.player");
        handler.dispatchVmEvent(0, 1021, 0, focus);
        assertNotNull(Shadows.shadowOf(audioManager).getLastAudioFocusRequest());

        // what VmManager.resetLocalVariable runs when the VM shuts down
        handler.resetLocalVariable();

        assertNotNull("the focus request is abandoned", Shadows.shadowOf(audioManager).getLastAbandonedAudioFocusRequest());
    }
}
