/*
 * Handles a failed vehicle connection: logs it, releases idle connections, then sends the
 * exception to exactly one place. That place is the connect callback during activation, the
 * external listener for a non-automatic connect, or only a debug log during auto-connect. Outside
 * activation, it then either starts another auto-connect or tells the alive service the vehicle
 * was manually disconnected. All per-vehicle state comes from ConnectionManager, keyed by the vin.
 */
package com.quariria.key.business.workflow;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.alive.ReconnectRules;
import com.quariria.key.business.AliveServiceNotifier;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.activate.ActivateFactory;
import com.quariria.key.business.activate.BusinessHandler;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.runtime.VehicleConnectDelegate;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.util.AresLog;
import com.quariria.key.util.DLog;

public class ConnectFailureHandler {
    public static void handleConnectFailure(@NonNull QuaririaVehicleProperty property, @NonNull QuaririaException e) {
        String vehicleId = property.getVin();
        // A missing vin becomes a placeholder, so logging and every ConnectionManager lookup below
        // use that placeholder as the key.
        if (TextUtils.isEmpty(vehicleId)) {
            vehicleId = "unknown vin";
        }
        AresLog.logConnectFail(vehicleId, e);

        ConnectionManager.getInstance().releaseIfIdle();
        // Both conditions must hold: a connect callback is registered and the vehicle's activation
        // handler reports that activation is in progress.
        if (ConnectionManager.getInstance().get(vehicleId).getConnectCallback() != null &&
                ((BusinessHandler) ActivateFactory.getInstance().get(vehicleId)).isActivating()) {
            ConnectionManager.getInstance().get(vehicleId).getConnectCallback().onError(e);
            // Activation failures return here, so they neither retry nor notify the alive service.
            return;
        } else {
            if (!ConnectionManager.getInstance().get(vehicleId).isAutoConnecting()) {
                DLog.d("VehicleConnectHelper", "连接失败，回调外部: " + e);
                VehicleConnectDelegate.getInstance().getListener().onConnectFail(vehicleId, e);
            } else {
                DLog.d("VehicleConnectHelper", "自动连接失败，失败原因: " + e);
            }
        }

        // tryConsumeRetry comes last, so short-circuit evaluation uses up a retry only when the
        // exception qualifies and an auto-connect was running.
        if (ReconnectRules.shouldReconnect(e) && ConnectionManager.getInstance().get(vehicleId).isAutoConnecting() && ReconnectRules.getInstance().tryConsumeRetry(vehicleId)) {
            Context context = InitBusiness.getContext();
            // Falls back to the context held by ConfigCache when InitBusiness has none.
            if (context == null) {
                ConfigCache.getInstance();
                context = ConfigCache.getContext();
            }

            // Reports the failure to the alive service first, then restarts auto-connect with the
            // same property.
            AliveServiceNotifier.sendConnectFailed(context, vehicleId);
            ConnectionManager.getInstance().get(vehicleId).autoConnectVehicle(property);
        } else {
            DLog.d("VehicleConnectHelper", "自动重连条件不满足，不发起重连");
            Context context = InitBusiness.getContext();
            if (context == null) {
                ConfigCache.getInstance();
                context = ConfigCache.getContext();
            }

            // Any case that does not retry is reported as a manual disconnect.
            AliveServiceNotifier.sendManualDisconnect(context, vehicleId);
        }

    }
}
