package com.rentafen.car_maintenance.view.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The widget's car colour picker (light or dark), as the widget configure screens open it. */
@RunWith(RobolectricTestRunner.class)
public class WidgetCarColorDialogTest {

    /** Its mode and callback do not survive a rotation: the picker closes instead of crashing the screen. */
    @Test
    public void aColorPickerOpenThroughARotationClosesWithoutACrash() {
        try (ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            WidgetCarColorDialog.Companion.newInstance(true, color -> Unit.INSTANCE).show(page.get().getSupportFragmentManager(), "color");
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(page.get().getSupportFragmentManager().findFragmentByTag("color"));
            page.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(page.get().getSupportFragmentManager().findFragmentByTag("color"));
        }
    }
}
