package net.fennora.sytaren.common.dialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dialogs shown and dismissed on the virtual dialog layer. */
@RunWith(RobolectricTestRunner.class)
public class VirtualDialogLayerTest {

    @Test
    public void dialogShownAgainRightAfterItsDismissStaysShown() {
        VirtualDialogLayer layer = new VirtualDialogLayer(RuntimeEnvironment.getApplication());
        VirtualBaseDialog dialog = new VirtualBaseDialog(layer) {
            @Override
            public int getBackgroundShaderColor() {
                return 0;
            }
        };
        dialog.setContentView(new View(layer.getContext()), new FrameLayout.LayoutParams(100, 100));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.dismiss();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(dialog.isShowing());
        assertSame(layer, dialog.getContainer().getParent());
    }
}
