package com.rentafen.car_maintenance.view.activity;

import static com.lanrifen.stubserver.CarOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import java.time.Duration;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.os.Looper;
import android.os.BatteryManager;
import com.dalviren.rn.process_rn.RnProcessCommandDispatcher;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.stubserver.CarOwner;
import com.lanrifen.stubserver.StandInCar;
import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository;
import java.util.Arrays;
import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The React Native side's startSpa06Parking command opens remote parking 2.0 for the car picked for
 * car control: the app connects to the broker, asks the car for a parking session and its video
 * room, and goes on with the car's answers; allowed, it starts its video engine for the room, and without a
 * signal from it the error page lists the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CarParkingCommandTest {
    private static final String VIN = "LDP95H961PE300999";
    private CarOwner owner;
    private StandInCar car;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        car = new StandInCar();
        car.start();
        owner = CarOwner.signIn("13500002050");
        owner.bindPlatformCar(VIN, "小黑");
        // the phone is charged and allows the app exact alarms; the MQTT client's service binds as on a device
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Intent mqtt = new Intent(RuntimeEnvironment.getApplication(), MqttService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(mqtt,
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(mqtt));
        main = owner.openCarTab(VIN);
    }

    @After
    public void signOut() {
        main.pause().stop().destroy();
        owner.close();
        car.stop();
    }

    @Test
    public void parkingAsksTheCarForASessionAndItsVideoRoom() {
        // the phone allows what the video room needs
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand("startSpa06Parking", "{\"parkType\":\"2.0\"}", null);
        await("the parking screen starts", () -> shadowOf(main.get()).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarMaintenanceSpaParking062d0Activity.class.getName(), next.getComponent().getClassName());
        CarMaintenanceSpaParking062d0Activity parking = Robolectric.buildActivity(CarMaintenanceSpaParking062d0Activity.class, next).setup().get();

        await("the car gives its video room", () -> car.kinds().contains("rts"));
        assertEquals(Arrays.asList("build", "rts"), car.kinds().subList(0, 2));
        await("the app holds the car's session", () -> car.sessions.get(VIN).equals(MqttSpaParkingG06Repository.Companion.getInstance().getSpaId()));
        // allowed, the app starts its video engine for the car's room (the room's app id read as a number)
        await("the video engine starts", () -> im.zego.zegoexpress.ZegoExpressEngine.getEngine() != null);

        // the video stand-in can't test the room's signal: the error page lists why (looked up before the clock
        // moves on, so that the parking check's own 45 s timeout can't come first on a slow run)
        await("the error page", () -> parking.findViewById(com.rentafen.car_maintenance.R.id.rv_content) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        // the error page's list is looked up as it comes (its fragment may show after the step that made it)
        await("the reasons are listed", () -> parking.findViewById(com.rentafen.car_maintenance.R.id.rv_content) != null
                && ((RecyclerView) parking.findViewById(com.rentafen.car_maintenance.R.id.rv_content)).getChildCount() == 1);
        RecyclerView reasons = parking.findViewById(com.rentafen.car_maintenance.R.id.rv_content);
        String reason = ((TextView) reasons.getChildAt(0)).getText().toString();
        assertTrue(reason, reason.contains("信号获取失败"));
    }
}
