/*
 * Drives BLE pairing with one device. startPair records the device and listener, registers a
 * high-priority bond receiver and opens notifications on the configured pair-status
 * characteristic; once that succeeds, one read of a fixed characteristic seeds the state, and
 * later notification frames feed the same handler. A state byte in each frame moves the manager
 * through INIT, START, PAIRING and PAIRED, starting system bonding, announcing a pair code or
 * reporting a result to the PairListener. Any nonzero result drops the listener and unregisters
 * the receiver, so later events reach no one.
 */
package com.quariria.key.ble.pair;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleReadCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.security.pair.code.PairCodeCalculator;
import com.quariria.key.tools.ByteTools;

import java.util.Arrays;

public final class PairManager {

    private final Context context;
    private BleDevice2 device;
    private PairListener listener;
    private String pairCode;
    private volatile PairState state;
    /**
     * Becomes true only when the initial read succeeds; until then notification frames are logged
     * but not processed.
     */
    private boolean syncOpsSuccess = false;
    /**
     * Stays empty until startPair; while empty, the receiver's address filter lets broadcasts from
     * every device through.
     */
    private String deviceAddress = "";
    /**
     * Set to true in startPair when the device is not bonded, and never cleared in this class; in
     * that mode success is reported on the PAIRED frame instead of straight after the initial
     * read.
     */
    private boolean bondRequired = false;
    /**
     * Rewritten by getPairState from the length of each frame; the receiver reads it to decide
     * whether a "0" code should end a pairing request.
     */
    private boolean dynamicPairCode = false;

    public PairManager(Context context) {
        this.context = context;
    }

    /**
     * Bond-state events are only logged; only a pairing request can change the outcome of the run.
     */
    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context receiverContext, Intent intent) {
            if (receiverContext != null && intent != null) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String action = intent.getAction();
                if (bluetoothDevice != null && !TextUtils.isEmpty(action)) {
                    // Ignore broadcasts that belong to another device
                    if (!TextUtils.isEmpty(bluetoothDevice.getAddress()) && !TextUtils.isEmpty(PairManager.this.deviceAddress) && !bluetoothDevice.getAddress().equals(PairManager.this.deviceAddress)) {
                        // The filter applies only when both addresses are non-empty, so a
                        // broadcast without an address is still handled.
                        return;
                    }

                    if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                        // Raw values 10, 11 and 12 equal BluetoothDevice.BOND_NONE, BOND_BONDING
                        // and BOND_BONDED.
                        switch(bluetoothDevice.getBondState()) {
                            case 10:
                                LogUtils.d("BlePair", "on receive BOND_NONE, lastState is " + PairManager.this.state);
                                break;
                            case 11:
                                LogUtils.d("BlePair", "on receive BOND_BONDING, brand is " + Build.BRAND);
                                break;
                            case 12:
                                LogUtils.d("BlePair", "on receive BOND_BONDED");
                        }
                    }

                    if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
                        LogUtils.d("BlePair", "on receive PAIRING_REQUEST, isDynamicCalculationPairCode: " + PairManager.this.dynamicPairCode);
                        // With code "0" and a short frame there is no code to enter, so the
                        // ordered pairing broadcast is aborted for lower-priority receivers and
                        // the run ends with 1031.
                        if ("0".equals(PairManager.this.pairCode) && !PairManager.this.dynamicPairCode) {
                            PairManager.this.bondReceiver.abortBroadcast();
                            PairManager.this.onPairResult(1031);
                        }
                    }

                }
            }
        }
    };

    /**
     * state is volatile so every thread sees the latest value; openNotify and cancelPair assign it
     * without going through this lock.
     */
    private synchronized void setState(PairState newState) {
        this.state = newState;
    }

    /**
     * device.getBluetoothDevice() must be non-null, because its address is read before anything
     * else.
     */
    public final void startPair(BleDevice2 device, String pairCode, PairListener listener) {
        this.listener = listener;
        this.deviceAddress = device.getBluetoothDevice().getAddress();
        this.setState(PairState.INIT);
        if (!device.isBonded()) {
            this.bondRequired = true;
        }

        this.openNotify(device, pairCode);
    }

    /**
     * Resets the per-run fields and registers the receiver before the subscription starts; the
     * pairCode passed in may later be replaced by calculatePairCode.
     */
    private void openNotify(final BleDevice2 device, String pairCode) {
        LogUtils.i("BlePair", "enter pair characteristic openNotify");
        this.device = device;
        this.pairCode = pairCode;
        this.syncOpsSuccess = false;
        this.state = PairState.INIT;
        this.dynamicPairCode = false;
        this.registerBlePairReceiver();
        (new PairNotifyOps()).start(device, SDKConfigManager.getBlePairStatusServiceUuid(), SDKConfigManager.getBlePairStatusCharacteristicUuid(), new PairNotifyOps.Callback2() {
            @Override
            public final void onResult(int code, String message) {
                if (code == 0) {
                    LogUtils.i("BlePair", "pair characteristic open notify success");
                    // Once notifications are open, the current state is read, which enables
                    // processing of later frames.
                    PairManager.this.readPairState(device);
                } else {
                    LogUtils.i("BlePair", "open notify failure, " + message);
                    PairManager.this.onPairResult(1);
                }

            }

            @Override
            public final void onData(byte[] data) {
                LogUtils.i("BlePair", "enter onReceiveBleData, data is 0x" + ByteTools.hexBytes2String(data) + ", lastState is " + PairManager.this.state);
                // Frames that arrive before the initial read completes are dropped, so the read
                // result is always the first state handled.
                if (PairManager.this.syncOpsSuccess) {
                    PairManager.this.onReceivePairStateData(data);
                }

            }
        });
    }

    /**
     * Reads fixed UUIDs ffe0/ffe1 rather than the configured pair-status ones; a failed read ends
     * the run with 4009.
     */
    private void readPairState(final BleDevice2 device) {
        LogUtils.i("BlePair", "enter readPairState");
        AppDependencyRegistry.getInstance().readCharacteristic(device, "0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb", new BleReadCallback() {
            @Override
            public final void onReadSuccess(byte[] data) {
                LogUtils.i("BlePair", "enter onReadSuccess, data is 0x" + ByteTools.hexBytes2String(data) + ", lastStateis " + PairManager.this.state);
                PairManager.this.syncOpsSuccess = true;
                PairManager.this.onReceivePairStateData(data);
                // An already bonded device gets result 0 right after this first frame, unless
                // processing it already reported a failure and cleared the listener.
                if (!PairManager.this.bondRequired) {
                    PairManager.this.onPairResult(0);
                }

            }

            @Override
            public final void onReadFailure() {
                LogUtils.i("BlePair", "enter onReadFailure now state is " + PairManager.this.state);
                PairManager.this.onPairResult(4009);
            }
        });
    }

    /**
     * Result 0 keeps the listener and receiver for later frames; any other code is delivered once,
     * then the listener is dropped and the receiver unregistered.
     */
    private void onPairResult(int resultCode) {
        LogUtils.i("BlePair", "enter onPairResult " + resultCode);
        if (this.listener != null) {
            this.listener.onPairResult(resultCode);
        }

        if (resultCode != 0) {
            this.listener = null;
            this.unregisterBondReceiver();
        }

    }

    /**
     * Only clears the listener and resets the state; the receiver and the BLE subscription stay
     * active, and later results go nowhere.
     */
    public final void cancelPair() {
        LogUtils.i("BlePair", "enter cancelPair " + this.listener);
        if (this.listener != null) {
            this.listener = null;
            this.state = PairState.INIT;
        }

    }

    private void registerBlePairReceiver() {
        LogUtils.i("BlePair", "enter registerBlePairReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        // Priority 1000 puts this receiver ahead of lower-priority ones on the ordered pairing
        // broadcast, which abortBroadcast depends on.
        filter.setPriority(1000);
        this.context.registerReceiver(this.bondReceiver, filter);
    }

    private void unregisterBondReceiver() {
        LogUtils.i("BlePair", "enter unregisterBlePairReceiver");

        // unregisterReceiver throws when the receiver is no longer registered, for example a
        // failure result after PAIRED already unregistered it; that exception is logged and
        // ignored.
        try {
            this.context.unregisterReceiver(this.bondReceiver);
        } catch (Exception e) {
            LogUtils.i("BlePair", "unregisterBlePairReceiver exception " + e.getMessage());
        }

    }

    /**
     * Dispatches on the state byte; any other value, including -1 for empty data, changes nothing.
     */
    public final void onReceivePairStateData(byte[] data) {
        LogUtils.i("BlePair", "enter onReceivePairStateData, isSyncOpsSuccess is " + this.syncOpsSuccess);
        byte state = this.getPairState(data);
        switch(state) {
            // -127 is 0x81 as a signed byte; repeated frames with it are ignored once PAIRED is
            // reached.
            case -127:
                if (this.state == PairState.PAIRED) {
                    return;
                }

                this.unregisterBondReceiver();
                // Going from PAIRING straight to PAIRED fires onPairingLost before any success
                // result.
                if (this.state == PairState.PAIRING && this.listener != null) {
                    this.listener.onPairingLost();
                }

                this.setState(PairState.PAIRED);
                // Unbonded runs report success only here, and only after the initial read; bonded
                // runs already reported in readPairState.
                if (this.bondRequired && this.syncOpsSuccess) {
                    this.onPairResult(0);
                }
                break;
            // A zero state byte ends the run with 1032.
            case 0:
                this.onPairResult(1032);
                return;
            // 0x10/0x11 move the state to START and start system bonding for an unbonded device;
            // the createBond result is only logged.
            case 16:
            case 17:
                this.setState(PairState.START);
                if (!this.device.isBonded()) {
                    LogUtils.i("BlePair", "createBond Result: " + this.device.getBluetoothDevice().createBond());
                    return;
                }

                return;
            // 0x20/0x21: a code is derived only in INIT or START and only when none usable was
            // given, e.g. pairCode "0" with a 12-byte frame uses bytes 8 to 11; null or "0" is
            // never announced.
            case 32:
            case 33:
                if (this.state == PairState.START || this.state == PairState.INIT) {
                    if (this.pairCode == null || this.pairCode.equals("0") || this.pairCode.length() <= 1) {
                        this.pairCode = this.calculatePairCode(data);
                    }

                    if (this.listener != null && this.pairCode != null && !this.pairCode.equals("0")) {
                        this.listener.onPairCodeReady(this.pairCode);
                    }
                }

                this.setState(PairState.PAIRING);
                break;
        }
        LogUtils.i("BlePair", "exit onReceivePairStateData");
    }

    // Frames of 6 bytes or more carry the state at index 5 and a dynamically computed pair code
    private byte getPairState(byte[] data) {
        // Also sets dynamicPairCode: a 1-byte frame {0x20} yields 0x20 and clears it, while a
        // 12-byte frame yields data[5] and sets it.
        byte pairState = -1;
        if (data != null && data.length != 0) {
            if (data.length >= 6) {
                this.dynamicPairCode = true;
                pairState = data[5];
            } else {
                this.dynamicPairCode = false;
                pairState = data[0];
            }
        } else {
            LogUtils.i("BlePair", "enter getPairState, data " + (data == null ? " is null" : " length is 0"));
        }

        return pairState;
    }

    // The pair code is derived from the 4 random bytes starting at index 8
    private String calculatePairCode(byte[] data) {
        // The copy needs at least 12 bytes; a shorter frame throws, which is caught and logged,
        // and the previous pairCode, possibly null or "0", is returned.
        if (data != null && data.length != 0) {
            if (data.length >= 6) {
                try {
                    byte[] random = new byte[4];
                    System.arraycopy(data, 8, random, 0, 4);
                    this.pairCode = String.valueOf(PairCodeCalculator.calculate(random));
                    LogUtils.i("BlePair", "get pair code with random");
                } catch (Exception e) {
                    LogUtils.i("BlePair", "calculate pair code exception: " + Arrays.toString(e.getStackTrace()));
                }
            }
        } else {
            LogUtils.i("BlePair", "enter calculatePairCode, data " + (data == null ? " is null" : " length is 0"));
        }

        return this.pairCode;
    }

    /**
     * onPairResult gets 0 for success or 1, 1031, 1032 or 4009 from PairManager; onPairingLost
     * fires when PAIRED follows PAIRING.
     */
    public interface PairListener {
        void onPairCodeReady(String pairCode);

        void onPairResult(int resultCode);

        void onPairingLost();
    }

    /**
     * Order within a run: INIT at start, START on 0x10/0x11, PAIRING on 0x20/0x21, PAIRED on 0x81.
     */
    public enum PairState {
        INIT,
        START,
        PAIRING,
        PAIRED
    }

}
