package com.rentafen.car_maintenance.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrifen.nioapp.application.NIOApplication;
import net.fennora.sytaren.config.KeyConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application hook pre-initialises the car-screen SDK at every start; without the licence file the SDK
 * refuses, the rest of the app starts, and the SDK stays unlicensed.
 */
@RunWith(RobolectricTestRunner.class)
public class CarMaintenanceApplicationServiceTest {
    @Test
    public void appStartsAndTheCarScreenSdkStaysUnlicensed() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NIOApplication);
        assertFalse(KeyConfig.sdkConfig().isKeyValid());
    }
}
