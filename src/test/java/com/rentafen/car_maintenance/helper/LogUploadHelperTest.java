package com.rentafen.car_maintenance.helper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The log task the car module's init runs for a signed-in user (CarMaintenanceInitializationServiceImpl):
 * it re-checks every trace tag it keeps, the dalviren007 tags among them, whose values are not their names.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadHelperTest {
    @Test
    public void logTaskRechecksEveryTag() {
        LogUploadHelper.INSTANCE.updateLogTask();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
