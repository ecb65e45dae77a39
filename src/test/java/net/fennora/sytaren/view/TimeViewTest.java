package net.fennora.sytaren.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clock follows a change of the device time zone. */
@RunWith(RobolectricTestRunner.class)
public class TimeViewTest {
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void clockShowsTheNewZoneAfterAZoneChange() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeView timeView = new TimeView(activity);
        activity.setContentView(timeView);
        shadowOf(Looper.getMainLooper()).idle();

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        assertEquals(format.format(new Date()), timeView.getText().toString());
    }
}
