package com.rentafen.car_maintenance.view.custom;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A monitoring record row loads its video's thumbnail half a second after it is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class CarMonitoringRecordItemCustomViewTest {

    @Test
    public void leavingTheScreenBeforeTheThumbnailLoadsDoesNotCrash() {
        Throwable[] thrown = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        try {
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            CarMonitoringRecordItemCustomView row = new CarMonitoringRecordItemCustomView(screen.get(), (CustomViewClickListener) null);
            row.loadImageView("http://127.0.0.1/v/a.jpg", "-1", new ImageView(screen.get()));
            shadowOf(Looper.getMainLooper()).idle();

            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(thrown[0]);
    }
}
