/*
 * Hooks mirroring a Service's lifecycle callbacks, each receiving the calling Service along with
 * the framework's own arguments.
 */
package com.galtator.sdk.interfaces;

import android.app.Service;
import android.content.Intent;

/**
 * 前台服务生命周期回调Proxy
 */
public interface ForegroundServiceProxy {

    void onBind(Service service, Intent intent);

    void onUnbind(Service service, Intent intent);

    void onRebind(Service service, Intent intent);

    void onStartCommand(Service service, Intent intent, int flags, int startId);

    void onDestroy(Service service);

}
