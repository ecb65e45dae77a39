/*
 * Process-wide registry of VehicleConnector objects, fetched per vehicle id through the Multiton
 * base, with one KeepAliveTimer shared by all of them. logout clears secure-key state on every
 * connector and blanks the stored SDK login token. releaseIfIdle counts connected vehicles and
 * then either tears down Bluetooth receivers, advertising and the timer, or starts the timer.
 */
package com.quariria.key.business.workflow;

import android.content.Context;

import com.quariria.key.alive.KeepAliveTimer;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.ble.BleBroadcastReceiverManager;
import com.quariria.key.ble.advertise.BleAdvertisingStarter;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.implementation.log.LogUtils;

import java.util.Iterator;
import java.util.Map;

public class ConnectionManager extends Multiton<VehicleConnector> {
    private static volatile ConnectionManager instance;
    /**
     * A single timer for the whole manager, so whether it runs depends on all connectors together,
     * not on one vehicle.
     */
    private KeepAliveTimer aliveMonitor = new KeepAliveTimer();

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    public final void logout() {
        LogUtils.i("Logout", "enter logout");
        // Pool entries whose value is not a VehicleConnector are skipped.
        Iterator iterator = super.getMultitonPool().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            Object vehicleConnector = next.getValue();
            if (vehicleConnector instanceof VehicleConnector) {
                ((VehicleConnector) vehicleConnector).clearSecureKeyState();
            }
        }
        // Token clearing runs after every connector has been processed. Any exception from loading
        // or saving the account cache is only logged, so logout does not throw from this step.
        try {
            AccountCache.getInstance().ensureLoaded(InitBusiness.getContext())
                    .setSdkLoginToken("").onSave(InitBusiness.getContext());
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    public final void releaseIfIdle() {
        int connectedCount = 0;

        Iterator iterator = super.getMultitonPool().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            Object vehicleConnector = next.getValue();
            if (vehicleConnector instanceof VehicleConnector &&
                    ((VehicleConnector) vehicleConnector).isConnected()) {
                ++connectedCount;
            }
        }
        // With zero connected vehicles, the bond and Bluetooth-switch receivers, advertising and
        // the timer are all stopped. With one or more, the timer is started with the app context,
        // falling back to ConfigCache when InitBusiness has none.
        if (connectedCount == 0) {
            BleBroadcastReceiverManager.getInstance().unregisterBondReceiver();
            BleBroadcastReceiverManager.getInstance().unregisterBleSwitchReceiver();
            BleAdvertisingStarter.getInstance().stopAdvertise();
            this.aliveMonitor.stop();
        } else {
            KeepAliveTimer timer = this.aliveMonitor;
            Context context = InitBusiness.getContext();
            if (context == null) {
                ConfigCache.getInstance();
                context = ConfigCache.getContext();
            }

            timer.start(context);
        }
    }

    /**
     * Returns a new VehicleConnector on each call.
     */
    @Override
    public VehicleConnector generate() {
        return new VehicleConnector();
    }

}
