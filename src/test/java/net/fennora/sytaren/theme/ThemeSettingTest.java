package net.fennora.sytaren.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import com.luckycatlabs.sunrisesunset.dto.Location;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The place kept for the day/night switch reads back as it was stored, wherever on earth it is. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearLocation() {
        ThemeSetting.setThemeLocation(context, null);
    }

    @Test
    public void aSouthernWesternLocationReadsBack() {
        ThemeSetting.setThemeLocation(context, new Location(-33.45, -70.66));
        Location location = ThemeSetting.getThemeLocation(context);
        assertNotNull(location);
        assertEquals(-33.45, location.getLatitude().doubleValue(), 1e-9);
        assertEquals(-70.66, location.getLongitude().doubleValue(), 1e-9);
    }
}
