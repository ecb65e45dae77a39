package com.quariria.key.ble.scan2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;

import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.compat.stone.business.listener2.ScanCallback2;
import com.quariria.key.runtime.RuntimeInitProvider;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scan cycle: a target added while Bluetooth is on starts a scan round. */
@RunWith(RobolectricTestRunner.class)
public class BleTargetManagerTest {

    @Before
    @After
    public void dropManager() throws Exception {
        Field instance = BleTargetManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field appContext = RuntimeInitProvider.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
    }

    @Test
    public void anAddedTargetIsScannedFor() throws Exception {
        // the system creates the SDK's provider as the app starts
        Robolectric.setupContentProvider(RuntimeInitProvider.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        List<Integer> failures = new CopyOnWriteArrayList<>();
        BleTarget target = new BleTarget.Builder()
                .withNamePrefix("CAR")
                .withCallback(new ScanCallback2() {
                    @Override
                    public void onScanFailed(int errorCode) {
                        failures.add(errorCode);
                    }

                    @Override
                    public void onScanResult(ScanResult scanResult, String vin) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(CommandSession commandSession) {
                    }
                }).build();
        BleTargetManager manager = BleTargetManager.getInstance();
        manager.addTarget(target);
        // the first round starts at once on the manager's timer thread
        int scans = 0;
        for (int i = 0; i < 100 && scans == 0 && failures.isEmpty(); i++) {
            Thread.sleep(20);
            scans = shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().size();
        }
        // no target left: ending the round stops the cycle
        manager.removeTarget(target);
        BleTargetManager.endScanRound(manager);
        assertEquals(List.of(), failures);
        assertEquals(1, scans);
    }
}
