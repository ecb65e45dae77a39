package com.rentafen.car_maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceFailureReasonActivity;
import com.rentafen.toolkit.storage.SPUtils;
import com.rentafen.car_maintenance.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Why live monitoring or sentinel mode failed: the monitoring and sentinel screens open the failure page with
 * their route (CarMaintenanceFailureReasonActivity.start); it explains the causes, and from live monitoring it
 * offers a retry that goes back and leaves the retry marker for the monitoring screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FailureReasonActivityTest {

    /** The failure page as the screen with that route opens it. */
    private static ActivityController<CarMaintenanceFailureReasonActivity> openFrom(String route) {
        try (ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup()) {
            CarMaintenanceFailureReasonActivity.Companion.start(caller.get(), route);
            Intent next = shadowOf(caller.get()).getNextStartedActivity();
            ActivityController<CarMaintenanceFailureReasonActivity> page =
                    Robolectric.buildActivity(CarMaintenanceFailureReasonActivity.class, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return page;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void monitoringFailureExplainsAndRetryGoesBack() {
        SPUtils.remove("FAILURE_REASON_FROM_TYPE");
        try (ActivityController<CarMaintenanceFailureReasonActivity> controller =
                     openFrom("/car_maintenance/CarMaintenanceRealTimeMonitoringActivity")) {
            CarMaintenanceFailureReasonActivity page = controller.get();
            assertEquals("实时监控开启失败", text(page, R.id.failureReasonTitle));
            String content = text(page, R.id.failureReasonContent);
            assertTrue(content, content.contains("可能失败的原因：\n1、车辆未下电及上锁；"));
            assertTrue("markup is not shown", !content.contains("<br/>"));
            View retry = page.findViewById(R.id.retryRealTimeMonitoring);
            assertEquals(View.VISIBLE, retry.getVisibility());
            retry.performClick();
            assertTrue(page.isFinishing());
            assertEquals("/car_maintenance/CarMaintenanceFailureReasonActivity", SPUtils.getString("FAILURE_REASON_FROM_TYPE", ""));
        }
    }

    @Test
    public void sentinelFailureOffersNoRetry() {
        try (ActivityController<CarMaintenanceFailureReasonActivity> controller =
                     openFrom("/car_maintenance/CarMaintenanceSentinelModelActivity")) {
            CarMaintenanceFailureReasonActivity page = controller.get();
            assertEquals("可能的原因", text(page, R.id.failureReasonTitle));
            assertTrue(text(page, R.id.failureReasonContent).contains("车端 SD 卡未插入卡槽"));
            assertNotEquals(View.VISIBLE, page.findViewById(R.id.retryRealTimeMonitoring).getVisibility());
        }
    }
}
