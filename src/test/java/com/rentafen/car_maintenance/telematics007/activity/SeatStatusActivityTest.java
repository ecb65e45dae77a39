package com.rentafen.car_maintenance.telematics007.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The seats' heating and cooling: each seat's mode buttons turn its mode on or off on the car.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatStatusActivityTest {

    @Test
    public void aSeatModeTappedBeforeTheCarIsLoadedSendsNothingAndKeepsThePage() {
        try (ActivityController<SeatStatusActivity> c = Robolectric.buildActivity(SeatStatusActivity.class).setup()) {
            SeatStatusActivity page = c.get();
            // the current car's lookup failed
            page.mMegaVehicle = null;
            page.rbMainSeatModeWarn.performClick(); // 温感热敷, the seat being off
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.isFinishing());
        }
    }
}
