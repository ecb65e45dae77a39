package com.rentafen.car_maintenance.viewmodel;

import static org.junit.Assert.assertEquals;

import com.rentafen.car_maintenance.repository.IBletoothSpa;
import com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Remote parking over the Bluetooth key (CarMaintenanceSpaRemoteControlParkingActivity's view model): the
 * buttons the user holds become the commands the key sends to the car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarMaintenanceSpaParkingViewModelTest {

    /** A parking key that keeps the commands it is asked to send. */
    private static IBletoothSpa recordingKey(List<SpaCommand> sent) {
        return (IBletoothSpa) Proxy.newProxyInstance(IBletoothSpa.class.getClassLoader(), new Class<?>[]{IBletoothSpa.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendSpaCommand":
                            sent.add((SpaCommand) args[0]);
                            return null;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "key";
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }
                });
    }

    @Test
    public void theEmergencyStopButtonSendsTheStopToTheCar() {
        List<SpaCommand> sent = new ArrayList<>();
        IBletoothSpa key = recordingKey(sent);
        CarMaintenanceSpaParkingViewModel parking = new CarMaintenanceSpaParkingViewModel(key, key);

        parking.isPress(SpaCommand.SPA2D5_E_STOP, true);

        assertEquals(List.of(SpaCommand.SPA2D5_E_STOP), sent);
        assertEquals(Boolean.TRUE, parking.getHasPressedBreak().getValue());
    }
}
