package com.rentafen.car_maintenance.view.activity;

import static com.lanrifen.stubserver.CarOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.google.gson.JsonObject;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.stubserver.CarOwner;
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jump 6004 opens the thermostatic cockpit of the car it names: the cabin temperature the car
 * reports and the cockpit switch, which a change sets on the car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCockpitJumpTest {
    private static final String VIN = "LDP95H961PE300789";
    private CarOwner owner;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        owner = CarOwner.signIn("13500002040");
        owner.bindCar(VIN, "小白");
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    @After
    public void signOut() {
        main.pause().stop().destroy();
        owner.close();
    }

    @Test
    public void theCockpitShowsTheCarsCabinAndSetsItsSwitch() {
        owner.server.vehicleCloud.cars.get(VIN).cabinTemp = 31;
        JsonObject params = new JsonObject();
        params.addProperty("vin", VIN);
        LocalPageNavigationHandler.handleMessage(main.get(), new LocalNavigationMessage.Builder().buildType(6004).buildContent(params).build());
        await("the cockpit starts", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CarMaintenanceThermostaticCockpitActivity cockpit = Robolectric.buildActivity(CarMaintenanceThermostaticCockpitActivity.class, next).setup().get();
        CarMaontenanceThermostaticCockpitViewModel model = cockpit.getMViewModel();
        assertEquals(VIN, model.getMVin());
        await("the cabin temperature is shown", () -> model.getRawCabinTemp().getValue().intValue() == 31);
        assertFalse(model.getSwitchButtonStatus().getValue());

        model.updateThermostaticCockpitSwitch(1);
        await("the car's cockpit switch is on", () -> owner.server.vehicleCloud.cars.get(VIN).cabinSwitches.getOrDefault(3, 0) == 1);
    }
}
