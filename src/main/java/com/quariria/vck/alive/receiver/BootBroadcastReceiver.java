/*
 * Handles keep-alive broadcasts only while the AliveConfig monitor flag is set. A connect-success
 * broadcast that carries a VIN starts DigitalKeyService through AliveKeeper. Eight
 * connection-state actions instead forward their own action and VIN to updateMainService, which
 * only affects a service that is already running. Any other action is ignored.
 */
package com.quariria.vck.alive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.logging.AliveLogger;

import app.keepalive.AliveConfig;

import com.quariria.vck.alive.AliveKeeper;

/**
 * 监听保活相关的广播
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or empty action returns before anything is logged.
        if(null == intent || null == intent.getAction() || TextUtils.isEmpty(intent.getAction())){
            return;
        }
        AliveLogger.logInfo(BootBroadcastReceiver.class, "onReceive action: " + intent.getAction());

        // While keep-alive support is off, the receiver logs the action but does nothing else.
        if (!AliveConfig.getInstance(context).isMonitorEnabled()) {
            return;
        }
        switch (intent.getAction()) {
            case "com.quariria.vck.alive.service.ACTION_DISCONNECT_AUTO":
            case "com.quariria.vck.alive.service.ACTION_BLUETOOTH_OPEN":
            case "com.quariria.vck.alive.service.USER_PRESENT":
            case "com.quariria.vck.alive.service.ACTION_SDK_HEARTBEAT":
            case "com.quariria.vck.alive.service.ACTION_START_CONNECT":
            case "com.quariria.vck.alive.service.ACTION_BLUETOOTH_OFF":
            case "com.quariria.vck.alive.service.ACTION_CONNECT_FAILED":
            case "com.quariria.vck.alive.service.ACTION_DISCONNECT_MANUAL":
                updateService(context,intent);
                break;
            case "com.quariria.vck.alive.service.ACTION_CONNECT_SUCCESS":
                // Only this action can start the service. The other listed actions can at most
                // update a running one.
                startService(context, intent);
                break;
            default:
                //other actions
                break;
        }
    }

    private void startService(Context context, Intent intent) {
        String connectionVin = intent.getStringExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN");
        // A null or empty VIN stops the start here, so a success broadcast without the VIN extra
        // never launches the service.
        if (TextUtils.isEmpty(connectionVin)) {
            AliveLogger.logInfo(this, "don't have  vin, can't start service");
            return;
        }
        AliveKeeper.startMainService(context, "com.quariria.vck.alive.service.ACTION_CONNECT_SUCCESS", connectionVin);
    }

    private void updateService(Context context, Intent intent){
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String connectionVin = intent.getStringExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN");
        // The VIN may be null here; it is passed on unchecked together with the broadcast's own
        // action as the action name.
        AliveKeeper.updateMainService(context, action,connectionVin);
    }
}
