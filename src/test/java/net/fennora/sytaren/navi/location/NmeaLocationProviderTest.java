package net.fennora.sytaren.navi.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.location.Location;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A car's $GPRMC sentence read into a location: UTC time, degrees from degree-minutes, speed in m/s. */
@RunWith(RobolectricTestRunner.class)
public class NmeaLocationProviderTest {

    @Test
    public void aGprmcSentenceBecomesALocation() {
        Location l = NmeaLocationProvider.parseLocationFromString(
                "$GPRMC,123519.00,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A");
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(1994, Calendar.MARCH, 23, 12, 35, 19);
        assertEquals(utc.getTimeInMillis(), l.getTime());
        assertEquals(48.1173, l.getLatitude(), 1e-4);
        assertEquals(11.5167, l.getLongitude(), 1e-4);
        assertEquals(22.4f * 0.514444f, l.getSpeed(), 1e-3);
        assertEquals(84.4f, l.getBearing(), 1e-3);
    }

    @Test
    public void southWestEmptyFieldsAndRefusals() {
        Location l = NmeaLocationProvider.parseLocationFromString("$gprmc,181500,A,3351.000,S,15112.600,W,,,010120,,");
        assertEquals(-33.85, l.getLatitude(), 1e-4);
        assertEquals(-151.21, l.getLongitude(), 1e-4);
        assertEquals("no speed given", 0f, l.getSpeed(), 0f);
        assertFalse("no course given", l.hasBearing());

        assertNull("not RMC", NmeaLocationProvider.parseLocationFromString(
                "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M"));
        assertNull("too few fields", NmeaLocationProvider.parseLocationFromString("$GPRMC,123519,A,4807.038,N"));
        assertNull("no date", NmeaLocationProvider.parseLocationFromString(
                "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,,003.1,W"));
    }

    @Test
    public void aSentenceWithoutAFixGivesNoLocation() {
        assertNull("void fix, old coordinates", NmeaLocationProvider.parseLocationFromString(
                "$GPRMC,123519,V,4807.038,N,01131.000,E,,,230394,,"));
        assertNull("void fix, no coordinates", NmeaLocationProvider.parseLocationFromString(
                "$GPRMC,123519,V,,,,,,,230394,,"));
    }
}
