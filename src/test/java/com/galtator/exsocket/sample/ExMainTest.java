package com.galtator.exsocket.sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.galtator.exsocket.sample.engine.SampleEnginService;
import com.galtator.sdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine sample screen. */
@RunWith(RobolectricTestRunner.class)
public class ExMainTest {

    @Test
    public void theEngineStartButtonBindsTheSampleEngineService() {
        ExMain main = Robolectric.buildActivity(ExMain.class).setup().get();
        main.findViewById(R.id.engin_start).performClick();
        Intent bound = shadowOf(main).getNextStartedService();
        assertEquals(SampleEnginService.class.getName(), bound.getComponent().getClassName());
    }
}
