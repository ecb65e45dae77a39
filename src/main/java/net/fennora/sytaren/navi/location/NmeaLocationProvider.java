/*
 * Turns $GPRMC NMEA sentences into Android Location objects and presents itself as a GPS-capable
 * provider. parseLocationFromString is static and stateless: it checks the sentence shape, then
 * fills in time, latitude, longitude, speed and bearing from fixed comma-separated field
 * positions. Instance state is limited to the running flag.
 */
package net.fennora.sytaren.navi.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.utils.L;

public class NmeaLocationProvider extends GpsLocationProvider {
    public static final String PROVIDER_NMEA = "NMEA";

    @Nullable
    public static Location parseLocationFromString(@NonNull String data) {
        // String.split drops trailing empty strings, so a sentence whose last fields are blank can
        // come out shorter than its comma count suggests.
        String[] nmea = data.split(",");
        if (nmea.length == 0) {
            L.w(PROVIDER_NMEA, "nmea.length = 0");
            return null;
        } else if (nmea.length < 10) {
            L.w(PROVIDER_NMEA, "nmea.length = " + nmea.length);
            return null;
        } else if (!"$GPRMC".equalsIgnoreCase(nmea[0])) {
            L.w(PROVIDER_NMEA, "nmea[0] = " + nmea[0]);
            return null;
        } else if (!"A".equalsIgnoreCase(nmea[2])) {
            L.w(PROVIDER_NMEA, "nmea[2] = " + nmea[2]);
            return null;
        }

        Location l = new Location(LocationManager.GPS_PROVIDER);

        // Date field 9 (ddMMyy) is joined ahead of time field 1 (HHmmss). For example, "230394" +
        // "123519" gives 23 Mar 1994 12:35:19 UTC. Any fractional seconds trail the pattern and
        // are ignored by parse(String).
        DateFormat accuDateFormat = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault());
        accuDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date accuDate = accuDateFormat.parse(nmea[9] + nmea[1]);
            l.setTime(accuDate.getTime());
        } catch (ParseException e) {
            return null;
        }
        //纬度，两位整数不变，其余的分数除以60
        String latitude = nmea[3];
        String latitudeDirection = nmea[4];
        // Both coordinates must be present before the substring calls below, which would fail on
        // an empty string.
        if (latitude.isEmpty() || nmea[5].isEmpty()) {
            return null;
        }
        // For example, "4807.038" becomes 48 + 7.038/60 ≈ 48.1173.
        float coordinate =
                Float.parseFloat(latitude.substring(2)) / 60
                        + Float.parseFloat(latitude.substring(0, 2));
        // A southern hemisphere value gives a negative latitude.
        if (latitudeDirection.contains("S")) {
            coordinate *= -1;
        }
        l.setLatitude(coordinate);

        //经度，三位整数不变，其余的分数除以60
        String longitude = nmea[5];
        String longitudeDirection = nmea[6];
        // For example, "01131.000" becomes 11 + 31.000/60 ≈ 11.5167, and a western value is
        // negated.
        coordinate =
                Float.parseFloat(longitude.substring(3)) / 60
                        + Float.parseFloat(longitude.substring(0, 3));
        if (longitudeDirection.contains("W")) {
            coordinate *= -1;
        }
        l.setLongitude(coordinate);

        // 转换成m/s
        if (!nmea[7].isEmpty()) {
            // Field 7 is in knots, so 22.4 knots × 0.514444 ≈ 11.52 m/s.
            l.setSpeed(
                    Float.parseFloat(nmea[7])
                            * 0.514444F // 1knot ≈ 0.514444m/s
            );
        } else {
            l.setSpeed(0);
        }
        // Field 8 is the track angle in degrees. When it is blank, the bearing is left unset
        // rather than zeroed.
        if (!nmea[8].isEmpty()) {
            l.setBearing(Float.parseFloat(nmea[8]));
        }
        return l;
    }

    // Whether NMEA sentences are being read (set by start(), cleared by stop()/destroy()).
    @NonNull
    private final AtomicBoolean running = new AtomicBoolean(false);

    protected NmeaLocationProvider() {
        super(null, null);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (running.get()) {
            running.set(false);
            throw null;
        }
    }

    @Nullable
    @Override
    public Location getLastLocation2() {
        throw null;
    }

    @Override
    public void start() {
        if (!running.get()) {
            running.set(true);
            throw null;
        }
    }

    @Override
    public void stop() {
        if (running.get()) {
            running.set(false);
            throw null;
        }
    }

    @Override
    public String getProviderName() {
        return "NmeaLocationProvider";
    }

    /** NMEA sentences ($GPRMC) are GPS fixes, so this provider always counts as GPS. */
    @Override
    public boolean isGpsSupported() {
        return true;
    }

    @Override
    public boolean isNmea() {
        return true;
    }

    public static class GPRMCHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                throw null;
            }
        }
    }
}
