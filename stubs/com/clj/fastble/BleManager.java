// Stand-in for FastBle (com.clj.fastble:FastBleLib): BLE scan, connect, read, write, notify and MTU
// over the platform BluetoothGatt API. Callbacks run on the main thread; one operation of each kind
// per characteristic is pending at a time, as in the callers.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {
    private static final String TAG = "FastBle";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private Context context;
    private BluetoothAdapter adapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private ScanCallback activeScan;
    private Runnable scanTimeout;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = intervalMillis;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public BleManager setOperateTimeout(int millis) {
        operateTimeout = millis;
        return this;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    public void disableBluetooth() {
        if (adapter != null) {
            try {
                adapter.disable();
            } catch (SecurityException e) {
                log("disableBluetooth refused: " + e);
            }
        }
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Connection c : connections.values()) {
            if (c.connected) list.add(c.device);
        }
        return list;
    }

    public boolean isConnected(String mac) {
        Connection c = mac == null ? null : connections.get(mac);
        return c != null && c.connected;
    }

    public boolean isConnected(BleDevice device) {
        return device != null && isConnected(device.getMac());
    }

    // ---- scan ----

    public void scan(final BleScanCallback callback) {
        final Map<String, BleDevice> found = new LinkedHashMap<>();
        boolean started = startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = toDevice(result);
                if (!matches(device, result) || found.containsKey(device.getMac())) return;
                found.put(device.getMac(), device);
                main.post(() -> callback.onScanning(device));
            }
        }, () -> callback.onScanFinished(new ArrayList<>(found.values())));
        main.post(() -> callback.onScanStarted(started));
        if (!started) {
            main.post(() -> callback.onScanFinished(new ArrayList<>()));
        }
    }

    public void scanAndConnect(final BleScanAndConnectCallback callback) {
        final boolean[] done = {false};
        boolean started = startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = toDevice(result);
                if (done[0] || !matches(device, result)) return;
                done[0] = true;
                stopScan();
                main.post(() -> {
                    callback.onScanning(device);
                    callback.onScanFinished(device);
                    connect(device, callback, scanRule.isAutoConnect());
                });
            }
        }, () -> {
            if (!done[0]) {
                done[0] = true;
                callback.onScanFinished(null);
            }
        });
        main.post(() -> callback.onScanStarted(started));
        if (!started) {
            main.post(() -> callback.onScanFinished(null));
        }
    }

    private boolean startScan(ScanCallback scanCallback, Runnable onTimeout) {
        stopScan();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) return false;
        try {
            scanner.startScan(scanCallback);
        } catch (SecurityException e) {
            log("scan refused: " + e);
            return false;
        }
        activeScan = scanCallback;
        scanTimeout = () -> {
            stopScan();
            onTimeout.run();
        };
        main.postDelayed(scanTimeout, scanRule.getScanTimeOut() > 0 ? scanRule.getScanTimeOut() : 10000);
        return true;
    }

    private void stopScan() {
        if (scanTimeout != null) {
            main.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        if (activeScan != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            try {
                adapter.getBluetoothLeScanner().stopScan(activeScan);
            } catch (SecurityException | IllegalStateException e) {
                log("stopScan: " + e);
            }
        }
        activeScan = null;
    }

    private static BleDevice toDevice(ScanResult result) {
        byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
        return new BleDevice(result.getDevice(), result.getRssi(), record, result.getTimestampNanos());
    }

    private boolean matches(BleDevice device, ScanResult result) {
        BleScanRuleConfig rule = scanRule;
        if (rule.getDeviceMac() != null && !rule.getDeviceMac().equalsIgnoreCase(device.getMac())) return false;
        String[] names = rule.getDeviceNames();
        if (names != null && names.length > 0) {
            String name = device.getName();
            if (name == null) return false;
            boolean any = false;
            for (String n : names) {
                if (n != null && (rule.isFuzzy() ? name.contains(n) : name.equals(n))) {
                    any = true;
                    break;
                }
            }
            if (!any) return false;
        }
        UUID[] uuids = rule.getServiceUuids();
        if (uuids != null && uuids.length > 0) {
            List<ParcelUuid> advertised = result.getScanRecord() != null ? result.getScanRecord().getServiceUuids() : null;
            if (advertised == null) return false;
            for (UUID u : uuids) {
                if (advertised.contains(new ParcelUuid(u))) return true;
            }
            return false;
        }
        return true;
    }

    // ---- connection ----

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothDevice device = adapter != null ? adapter.getRemoteDevice(mac) : null;
        if (device == null) {
            main.post(() -> {
                callback.onStartConnect();
                callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not available"));
            });
            return null;
        }
        return connect(new BleDevice(device), callback, false);
    }

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        return connect(device, callback, false);
    }

    private BluetoothGatt connect(BleDevice device, BleGattCallback callback, boolean autoConnect) {
        Connection old = connections.remove(device.getMac());
        if (old != null) old.close();
        Connection c = new Connection(device, callback, autoConnect);
        connections.put(device.getMac(), c);
        main.post(callback::onStartConnect);
        return c.open();
    }

    public void disconnect(BleDevice device) {
        Connection c = device == null ? null : connections.get(device.getMac());
        if (c != null) c.disconnect();
    }

    public void disconnectAllDevice() {
        for (Connection c : new ArrayList<>(connections.values())) c.disconnect();
    }

    public void destroy() {
        stopScan();
        for (Connection c : new ArrayList<>(connections.values())) c.close();
        connections.clear();
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Connection c = live(device);
        if (c == null) {
            main.post(() -> callback.onSetMTUFailure(notConnected()));
            return;
        }
        c.setMtu(mtu, callback);
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        write(device, serviceUuid, writeUuid, data, true, callback);
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, boolean split, BleWriteCallback callback) {
        Connection c = live(device);
        if (c == null) {
            main.post(() -> callback.onWriteFailure(notConnected()));
            return;
        }
        c.write(serviceUuid, writeUuid, data, split, callback);
    }

    public void read(BleDevice device, String serviceUuid, String readUuid, BleReadCallback callback) {
        Connection c = live(device);
        if (c == null) {
            main.post(() -> callback.onReadFailure(notConnected()));
            return;
        }
        c.read(serviceUuid, readUuid, callback);
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, boolean useCharacteristicDescriptor,
                       BleNotifyCallback callback) {
        Connection c = live(device);
        if (c == null) {
            main.post(() -> callback.onNotifyFailure(notConnected()));
            return;
        }
        c.notify(serviceUuid, notifyUuid, useCharacteristicDescriptor, callback);
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        Connection c = live(device);
        return c != null && c.stopNotify(serviceUuid, notifyUuid);
    }

    private Connection live(BleDevice device) {
        Connection c = device == null ? null : connections.get(device.getMac());
        return c != null && c.connected ? c : null;
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "device is not connected");
    }

    private static BleException gattError(String what, int status) {
        return new BleException(BleException.ERROR_CODE_GATT, what + " failed, gatt status " + status);
    }

    private static BleException timeout() {
        return new BleException(BleException.ERROR_CODE_TIMEOUT, "timeout");
    }

    private void log(String msg) {
        if (log) Log.d(TAG, msg);
    }

    /** One device's GATT link and its pending operations. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final boolean autoConnect;
        BluetoothGatt gatt;
        volatile boolean connected;
        boolean activeDisconnect;
        int retries;
        final Runnable connectTimeout = () -> connectFailed(timeout(), 0);
        final Map<UUID, WriteOp> writes = new ConcurrentHashMap<>();
        final Map<UUID, Pending<BleReadCallback>> reads = new ConcurrentHashMap<>();
        final Map<UUID, BleNotifyCallback> notifies = new ConcurrentHashMap<>();
        final Map<UUID, Pending<BleNotifyCallback>> notifyPending = new ConcurrentHashMap<>();
        Pending<BleMtuChangedCallback> mtuPending;

        Connection(BleDevice device, BleGattCallback callback, boolean autoConnect) {
            this.device = device;
            this.callback = callback;
            this.autoConnect = autoConnect;
        }

        BluetoothGatt open() {
            main.removeCallbacks(connectTimeout);
            main.postDelayed(connectTimeout, connectOverTime);
            try {
                gatt = device.getDevice().connectGatt(context, autoConnect, this, BluetoothDevice.TRANSPORT_LE);
            } catch (SecurityException e) {
                gatt = null;
            }
            if (gatt == null) {
                connectFailed(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect refused"), 0);
            }
            return gatt;
        }

        void connectFailed(BleException e, int status) {
            main.removeCallbacks(connectTimeout);
            closeGatt();
            if (retries < reConnectCount && !activeDisconnect) {
                retries++;
                log("reconnect " + retries + " to " + device.getMac());
                main.postDelayed(this::open, reConnectInterval);
                return;
            }
            connections.remove(device.getMac(), this);
            main.post(() -> callback.onConnectFail(device, e));
        }

        void disconnect() {
            activeDisconnect = true;
            if (gatt != null) {
                try {
                    gatt.disconnect();
                } catch (SecurityException e) {
                    log("disconnect refused: " + e);
                }
            }
            if (!connected) {
                main.removeCallbacks(connectTimeout);
                closeGatt();
                connections.remove(device.getMac(), this);
            }
        }

        void close() {
            activeDisconnect = true;
            main.removeCallbacks(connectTimeout);
            connected = false;
            closeGatt();
        }

        private void closeGatt() {
            if (gatt != null) {
                try {
                    gatt.close();
                } catch (SecurityException e) {
                    log("close refused: " + e);
                }
                gatt = null;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                main.post(() -> {
                    try {
                        if (!g.discoverServices()) connectFailed(gattError("discoverServices", status), status);
                    } catch (SecurityException e) {
                        connectFailed(new BleException(BleException.ERROR_CODE_OTHER, e.toString()), status);
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                if (connected) {
                    connected = false;
                    connections.remove(device.getMac(), this);
                    failPending();
                    boolean active = activeDisconnect;
                    main.post(() -> {
                        closeGatt();
                        callback.onDisConnected(active, device, g, status);
                    });
                } else {
                    main.post(() -> connectFailed(gattError("connect", status), status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                main.removeCallbacks(connectTimeout);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                } else {
                    connectFailed(gattError("discoverServices", status), status);
                }
            });
        }

        private BluetoothGattCharacteristic characteristic(String serviceUuid, String charUuid) {
            if (gatt == null || serviceUuid == null || charUuid == null) return null;
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
        }

        private void failPending() {
            BleException e = notConnected();
            for (WriteOp op : writes.values()) op.fail(e);
            writes.clear();
            for (Pending<BleReadCallback> p : reads.values()) p.finish(cb -> cb.onReadFailure(e));
            reads.clear();
            for (Pending<BleNotifyCallback> p : notifyPending.values()) p.finish(cb -> cb.onNotifyFailure(e));
            notifyPending.clear();
            if (mtuPending != null) mtuPending.finish(cb -> cb.onSetMTUFailure(e));
            mtuPending = null;
        }

        // write

        void write(String serviceUuid, String writeUuid, byte[] data, boolean split, BleWriteCallback cb) {
            BluetoothGattCharacteristic ch = characteristic(serviceUuid, writeUuid);
            if (ch == null || data == null) {
                main.post(() -> cb.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER,
                        ch == null ? "characteristic not found" : "no data")));
                return;
            }
            List<byte[]> packets = new ArrayList<>();
            if (split && data.length > splitWriteNum) {
                for (int i = 0; i < data.length; i += splitWriteNum) {
                    packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
                }
            } else {
                packets.add(data);
            }
            WriteOp op = new WriteOp(ch, packets, cb);
            writes.put(ch.getUuid(), op);
            op.next();
        }

        final class WriteOp {
            final BluetoothGattCharacteristic ch;
            final List<byte[]> packets;
            final BleWriteCallback cb;
            int index;
            final Runnable timeoutRunnable = () -> fail(timeout());

            WriteOp(BluetoothGattCharacteristic ch, List<byte[]> packets, BleWriteCallback cb) {
                this.ch = ch;
                this.packets = packets;
                this.cb = cb;
            }

            @SuppressWarnings("deprecation")
            void next() {
                main.removeCallbacks(timeoutRunnable);
                main.postDelayed(timeoutRunnable, operateTimeout);
                boolean ok;
                try {
                    ch.setValue(packets.get(index));
                    ok = gatt != null && gatt.writeCharacteristic(ch);
                } catch (SecurityException e) {
                    ok = false;
                }
                if (!ok) fail(new BleException(BleException.ERROR_CODE_OTHER, "writeCharacteristic refused"));
            }

            void written(int status) {
                main.removeCallbacks(timeoutRunnable);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(gattError("write", status));
                    return;
                }
                byte[] packet = packets.get(index);
                index++;
                int current = index;
                main.post(() -> cb.onWriteSuccess(current, packets.size(), packet));
                if (index < packets.size()) {
                    main.post(this::next);
                } else {
                    writes.remove(ch.getUuid(), this);
                }
            }

            void fail(BleException e) {
                main.removeCallbacks(timeoutRunnable);
                writes.remove(ch.getUuid(), this);
                main.post(() -> cb.onWriteFailure(e));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            WriteOp op = writes.get(ch.getUuid());
            if (op != null) op.written(status);
        }

        // read

        @SuppressWarnings("deprecation")
        void read(String serviceUuid, String readUuid, BleReadCallback cb) {
            BluetoothGattCharacteristic ch = characteristic(serviceUuid, readUuid);
            if (ch == null) {
                main.post(() -> cb.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "characteristic not found")));
                return;
            }
            Pending<BleReadCallback> p = new Pending<>(cb, reads, ch.getUuid(), c -> c.onReadFailure(timeout()));
            reads.put(ch.getUuid(), p);
            boolean ok;
            try {
                ok = gatt.readCharacteristic(ch);
            } catch (SecurityException e) {
                ok = false;
            }
            if (!ok) p.finish(c -> c.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "readCharacteristic refused")));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            Pending<BleReadCallback> p = reads.get(ch.getUuid());
            if (p == null) return;
            byte[] value = ch.getValue();
            if (status == BluetoothGatt.GATT_SUCCESS) p.finish(c -> c.onReadSuccess(value));
            else p.finish(c -> c.onReadFailure(gattError("read", status)));
        }

        // notify

        @SuppressWarnings("deprecation")
        void notify(String serviceUuid, String notifyUuid, boolean useCharacteristicDescriptor, BleNotifyCallback cb) {
            BluetoothGattCharacteristic ch = characteristic(serviceUuid, notifyUuid);
            if (ch == null) {
                main.post(() -> cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "characteristic not found")));
                return;
            }
            try {
                if (!gatt.setCharacteristicNotification(ch, true)) {
                    main.post(() -> cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "setCharacteristicNotification refused")));
                    return;
                }
                BluetoothGattDescriptor d = useCharacteristicDescriptor ? ch.getDescriptor(ch.getUuid()) : ch.getDescriptor(CCCD);
                notifies.put(ch.getUuid(), cb);
                if (d == null) {
                    main.post(cb::onNotifySuccess);
                    return;
                }
                Pending<BleNotifyCallback> p = new Pending<>(cb, notifyPending, ch.getUuid(), c -> c.onNotifyFailure(timeout()));
                notifyPending.put(ch.getUuid(), p);
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!gatt.writeDescriptor(d)) {
                    notifies.remove(ch.getUuid());
                    p.finish(c -> c.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "writeDescriptor refused")));
                }
            } catch (SecurityException e) {
                notifies.remove(ch.getUuid());
                main.post(() -> cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, e.toString())));
            }
        }

        @SuppressWarnings("deprecation")
        boolean stopNotify(String serviceUuid, String notifyUuid) {
            BluetoothGattCharacteristic ch = characteristic(serviceUuid, notifyUuid);
            if (ch == null) return false;
            notifies.remove(ch.getUuid());
            try {
                boolean ok = gatt.setCharacteristicNotification(ch, false);
                BluetoothGattDescriptor d = ch.getDescriptor(CCCD);
                if (d != null) {
                    d.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    ok = gatt.writeDescriptor(d) && ok;
                }
                return ok;
            } catch (SecurityException e) {
                return false;
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID uuid = d.getCharacteristic().getUuid();
            Pending<BleNotifyCallback> p = notifyPending.get(uuid);
            if (p == null) return;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                p.finish(BleNotifyCallback::onNotifySuccess);
            } else {
                notifies.remove(uuid);
                p.finish(c -> c.onNotifyFailure(gattError("writeDescriptor", status)));
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            BleNotifyCallback cb = notifies.get(ch.getUuid());
            byte[] value = ch.getValue();
            if (cb != null) main.post(() -> cb.onCharacteristicChanged(value));
        }

        // mtu

        void setMtu(int mtu, BleMtuChangedCallback cb) {
            Pending<BleMtuChangedCallback> p = new Pending<>(cb, null, null, c -> c.onSetMTUFailure(timeout()));
            mtuPending = p;
            boolean ok;
            try {
                ok = gatt.requestMtu(mtu);
            } catch (SecurityException e) {
                ok = false;
            }
            if (!ok) p.finish(c -> c.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "requestMtu refused")));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            Pending<BleMtuChangedCallback> p = mtuPending;
            mtuPending = null;
            if (p == null) return;
            if (status == BluetoothGatt.GATT_SUCCESS) p.finish(c -> c.onMtuChanged(mtu));
            else p.finish(c -> c.onSetMTUFailure(gattError("requestMtu", status)));
        }
    }

    private interface Call<T> {
        void call(T callback);
    }

    /** An operation waiting for its GATT answer, failed by the operate timeout. */
    private final class Pending<T> {
        final T callback;
        final Map<UUID, Pending<T>> owner;
        final UUID key;
        boolean done;
        final Runnable timeoutRunnable;

        Pending(T callback, Map<UUID, Pending<T>> owner, UUID key, Call<T> onTimeout) {
            this.callback = callback;
            this.owner = owner;
            this.key = key;
            timeoutRunnable = () -> finish(onTimeout);
            main.postDelayed(timeoutRunnable, operateTimeout);
        }

        synchronized void finish(Call<T> call) {
            if (done) return;
            done = true;
            main.removeCallbacks(timeoutRunnable);
            if (owner != null) owner.remove(key, this);
            main.post(() -> call.call(callback));
        }
    }
}
