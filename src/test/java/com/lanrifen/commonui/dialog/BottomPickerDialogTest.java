package com.lanrifen.commonui.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import com.lanrifen.common.bean.PickerBean;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The bottom picker (one wheel of names, as the drawback reasons and the emergency contact's relation use it).
 */
@RunWith(RobolectricTestRunner.class)
public class BottomPickerDialogTest {

    /** Its items, layout and listener do not survive a rotation: the picker closes instead of crashing the screen. */
    @Test
    public void aPickerOpenThroughARotationClosesWithoutACrash() {
        try (ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            DialogUtil.showPickerDialog(page.get(), List.of(new PickerBean(1, "父母"), new PickerBean(2, "配偶")),
                    (bundle, which) -> { }, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(page.get().getSupportFragmentManager().findFragmentByTag(DialogUtil.TAG_PICKER));
            page.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(page.get().getSupportFragmentManager().findFragmentByTag(DialogUtil.TAG_PICKER));
        }
    }
}
