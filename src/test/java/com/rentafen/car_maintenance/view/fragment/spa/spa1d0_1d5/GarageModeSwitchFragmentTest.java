package com.rentafen.car_maintenance.view.fragment.spa.spa1d0_1d5;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The parking page's mode and park-type switch sheet. */
@RunWith(RobolectricTestRunner.class)
public class GarageModeSwitchFragmentTest {

    /** The park-type sheet kept through a rotation comes back as the park-type sheet instead of crashing the screen. */
    @Test
    public void theParkTypeSheetComesBackAfterARotation() {
        try (ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            new GarageModeSwitchFragment(false, false).showNow(page.get().getSupportFragmentManager(), "changePark");
            page.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            GarageModeSwitchFragment sheet = (GarageModeSwitchFragment) page.get().getSupportFragmentManager().findFragmentByTag("changePark");
            assertFalse(sheet.isGarageModeSwitch());
        }
    }
}
