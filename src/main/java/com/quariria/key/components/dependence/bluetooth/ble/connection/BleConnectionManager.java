package com.quariria.key.components.dependence.bluetooth.ble.connection;

import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The pool of GATT connections, at most the registry's connection count; the oldest goes first. */
public class BleConnectionManager {
    private final Map<String, RssiTask> connecting = new LinkedHashMap<>();
    private final Map<String, RssiTask> connected = new LinkedHashMap<>();

    /** The connection to use for connecting this device, made when there is none. */
    public synchronized RssiTask getConnector(BleDevice2 device) {
        String key = device.getKey();
        RssiTask task = connected.get(key);
        if (task == null) task = connecting.get(key);
        if (task == null) {
            while (connected.size() + connecting.size() >= AppDependencyRegistry.getInstance().getMaxConnectCount() && !connected.isEmpty()) {
                String oldest = connected.keySet().iterator().next();
                connected.remove(oldest).destroy();
            }
            task = new RssiTask(device, this);
            connecting.put(key, task);
        }
        return task;
    }

    /** The live connection of this device, or null. */
    public synchronized RssiTask getTask(BleDevice2 device) {
        return device == null ? null : connected.get(device.getKey());
    }

    synchronized void onConnected(RssiTask task) {
        String key = task.getDevice().getKey();
        connecting.remove(key);
        connected.put(key, task);
    }

    synchronized void remove(RssiTask task) {
        String key = task.getDevice().getKey();
        if (connecting.get(key) == task) connecting.remove(key);
        if (connected.get(key) == task) connected.remove(key);
    }

    public synchronized void disconnect(BleDevice2 device) {
        RssiTask task = getTask(device);
        if (task != null) task.disconnect();
    }

    public void closeAll() {
        List<RssiTask> all;
        synchronized (this) {
            all = new ArrayList<>(connected.values());
            all.addAll(connecting.values());
            connected.clear();
            connecting.clear();
        }
        for (RssiTask t : all) t.destroy();
    }
}
