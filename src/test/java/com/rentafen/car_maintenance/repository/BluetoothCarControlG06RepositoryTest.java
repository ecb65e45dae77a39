package com.rentafen.car_maintenance.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinorix.digitalkey.yf.control.YFControlCarCallBack;
import com.brinorix.digitalkey.yf.control.YFControlCarManager;
import com.rentafen.car_maintenance.data.CarControlStatus;
import com.rentafen.car_maintenance.data.ui.CarControlItemType;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Car control over the G06 Bluetooth key: a command sent waits for the car's answer (the key SDK's
 * control callback, by command id) and returns its result.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothCarControlG06RepositoryTest {

    @Test
    public void sunroofCommandReturnsOnceTheCarAnswers() {
        BluetoothCarControlG06Repository repository = BluetoothCarControlG06Repository.Companion.getInstance();
        int command = repository.bluetoothControlInstruction(CarControlItemType.T4_SKY_WINDOW, CarControlStatus.OPEN);
        Deferred<Integer> sent = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, c) -> repository.sendCarControlCommand(CarControlItemType.T4_SKY_WINDOW, CarControlStatus.OPEN, "LTEST000000000008", c));

        // the car has done it: the key SDK calls the control callback the repository registered, by the command's id
        // (its BLE packet path first records the phone's DRM id, which the host lacks)
        YFControlCarCallBack callback = ReflectionHelpers.getField(YFControlCarManager.getInstance(), "onYFControlCarCallback");
        callback.onSuccess(command, null);

        boolean answered = sent.isCompleted();
        sent.cancel((CancellationException) null);
        assertTrue(answered);
        assertEquals(0, (int) sent.getCompleted());
    }
}
