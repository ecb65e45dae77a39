package net.fennora.sytaren.common.base.mirror;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update prompt on the mirror screen. */
@RunWith(RobolectricTestRunner.class)
public class MirrorNewVersionUpdateDialogTest {

    @Test
    public void forcedUpdateIsNotClosedByBack() {
        MirrorNewVersionUpdateDialog dialog = new MirrorNewVersionUpdateDialog(new DialogContainer(RuntimeEnvironment.getApplication()));
        dialog.onCreate();
        dialog.setLocal(false, true);

        // the screens' back handling dismisses the shown dialog only when it is cancelable
        assertFalse(dialog.cancelable());
    }
}
