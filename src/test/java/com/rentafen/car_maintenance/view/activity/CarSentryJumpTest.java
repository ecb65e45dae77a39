package com.rentafen.car_maintenance.view.activity;

import static com.lanrifen.stubserver.CarOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.JsonObject;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.stubserver.CarOwner;
import com.rentafen.car_maintenance.data.ui.CarSentinelModelItemChild;
import com.rentafen.car_maintenance.view.custom.CarSentinelAlarmItemCustomView;
import com.rentafen.car_maintenance.view.custom.sentinelmodelitem.CarSentinelModelItemChildCustomView;
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceSentinelAlarmViewModel;
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceSentinelModelViewModel;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jump 1035 opens sentry mode for the car picked for car control; its alarm row is marked while the
 * car has alarms not yet looked at, and opens the list of the alarms the car reported; both lists are drawn
 * on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSentryJumpTest {
    private static final String VIN = "LDP95H961PE300456";
    private CarOwner owner;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        owner = CarOwner.signIn("13500002030");
        owner.bindPlatformCar(VIN, "小绿");
        main = owner.openCarTab(VIN);
    }

    @After
    public void signOut() {
        main.pause().stop().destroy();
        owner.close();
    }

    private <T extends Activity> T started(Activity from, Class<T> type) {
        await(type.getSimpleName() + " starts", () -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void sentryModeMarksAndListsTheCarsAlarms() throws Exception {
        owner.stub("stub/vehicle/watcher", "{\"vin\":\"" + VIN + "\",\"alarmTime\":\"2026-12-01 08:00:00\",\"alarmDesc\":\"左前门被打开\"}");
        owner.stub("stub/vehicle/watcher", "{\"vin\":\"" + VIN + "\",\"alarmTime\":\"2026-12-02 21:30:00\",\"alarmDesc\":\"车身受到撞击\"}");

        JsonObject params = new JsonObject();
        LocalPageNavigationHandler.handleMessage(main.get(), new LocalNavigationMessage.Builder().buildType(1035).buildContent(params).build());
        CarMaintenanceSentinelModelActivity sentry = started(main.get(), CarMaintenanceSentinelModelActivity.class);
        CarMaontenanceSentinelModelViewModel model = sentry.getMViewModel();
        await("the alarm row is marked", () -> alarmRow(model) != null && alarmRow(model).getNeedShowRightPoint());
        assertEquals("小绿", model.getConfigItems().getValue().get(0).getChilds().get(0).getRightContent());
        // each group's rows one below the other, all on the screen
        await("the rows are drawn", () -> !views(sentry.getWindow().getDecorView(), CarSentinelModelItemChildCustomView.class).isEmpty());
        views(sentry.getWindow().getDecorView(), CarSentinelModelItemChildCustomView.class).forEach(CarSentryJumpTest::assertOnScreen);

        sentry.customViewClickEvent(alarmRow(model));
        CarMaintenanceSentinelAlarmActivity alarms = started(sentry, CarMaintenanceSentinelAlarmActivity.class);
        CarMaontenanceSentinelAlarmViewModel list = alarms.getMViewModel();
        java.lang.reflect.Field rows = CarMaontenanceSentinelAlarmViewModel.class.getDeclaredField("dataLists");
        rows.setAccessible(true);
        await("the alarms are listed", () -> {
            try {
                return ((List<?>) rows.get(list)).size() == 2;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(owner.server.requests.contains("POST /vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectWatcherList"));
        await("the alarms are drawn", () -> views(alarms.getWindow().getDecorView(), CarSentinelAlarmItemCustomView.class).size() == 2);
        views(alarms.getWindow().getDecorView(), CarSentinelAlarmItemCustomView.class).forEach(CarSentryJumpTest::assertOnScreen);
    }

    private static void assertOnScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int width = v.getResources().getDisplayMetrics().widthPixels, height = v.getResources().getDisplayMetrics().heightPixels;
        assertTrue(v + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0
                && at[0] >= 0 && at[0] + v.getWidth() <= width && at[1] >= 0 && at[1] < height);
    }

    private static List<View> views(View v, Class<? extends View> type) {
        List<View> found = new java.util.ArrayList<>();
        if (type.isInstance(v) && v.isShown()) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    private static CarSentinelModelItemChild alarmRow(CarMaontenanceSentinelModelViewModel model) {
        if (model.getConfigItems().getValue() == null) return null;
        List<CarSentinelModelItemChild> rows = model.getConfigItems().getValue().stream()
                .flatMap(group -> group.getChilds().stream()).filter(c -> c.getUi_id() == 3).collect(Collectors.toList());
        return rows.isEmpty() ? null : rows.get(0);
    }
}
