/*
 * Runs a VM engine as an Android bound service. Binding creates a VmController for the vm_id in
 * the intent, wraps it in an EngineBinder and returns that binder. It also registers a receiver
 * that, once the provider signals creation, hands the same binder over through a connectEngine
 * provider call. Lifecycle callbacks are forwarded to an optional ForegroundServiceProxy
 * instantiated from a class name in the intent, and on destroy the receiver is unregistered and
 * the proxy notified.
 */
package com.galtator.core;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.galtator.annotation.Nullable;
import com.galtator.logger.VMOSLogger;
import com.galtator.provider.ProviderUris;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.sdk.interfaces.ForegroundServiceProxy;
import com.galtator.utils.HideApiUtils;

public class VMOSEngineService extends Service {

    public VMOSProviderCreatedReceiver providerReceiver;

    public ForegroundServiceProxy foregroundProxy;

    /**
     * Lazily instantiates the class named in the intent extra through its no-arg constructor and
     * caches it, so later intents cannot replace it. A null intent, missing name or reflection
     * failure returns null (failures are logged), and a later call can try again.
     */
    public final ForegroundServiceProxy getForegroundProxy(Intent intent) {
        try {
            if (foregroundProxy == null && intent != null) {
                String className = intent.getStringExtra("foreground_service_proxy_class");
                if (!TextUtils.isEmpty(className)) {
                    foregroundProxy = (ForegroundServiceProxy) Class.forName(className).newInstance();
                }
            }
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
        return foregroundProxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per service instance, before any onBind creates engine objects.
        HideApiUtils.bypassHiddenAPI();
        VMOSLogger.d("VMOSEngineService %s onCreate", this.getClass().getSimpleName());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        VMOSLogger.d("VMOSEngineService %s onBind", this.getClass().getSimpleName());
        // getInt yields 0 if the extras hold no vm_id.
        int vmId = intent.getExtras().getInt("vm_id");
        VMOSProxyHolder.setApiLevel(vmId);
        EngineBinder binder = new EngineBinder(new VmController(vmId));
        // Provider 创建后通过 connectEngine 把引擎 binder 交给它
        providerReceiver = VMOSProviderCreatedReceiver.register(this, (context, intent1) -> {
            Uri uri = ProviderUris.getContentUri(VMOSAppContext.getContext());
            Bundle extras = new Bundle();
            extras.putInt("vm_id", vmId);
            extras.putBinder("vmos_engine_binder", binder);
            context.getContentResolver().call(uri, "connectEngine", null, extras);
        });
        ForegroundServiceProxy proxy = getForegroundProxy(intent);
        if (proxy != null) {
            proxy.onBind(this, intent);
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        VMOSLogger.d("VMOSEngineService %s onUnbind", this.getClass().getSimpleName());
        boolean unbind = super.onUnbind(intent);
        ForegroundServiceProxy proxy = getForegroundProxy(intent);
        if (proxy != null) {
            proxy.onUnbind(this, intent);
        }
        return unbind;
    }

    @Override
    public void onRebind(Intent intent) {
        VMOSLogger.d("VMOSEngineService %s onRebind", this.getClass().getSimpleName());
        super.onRebind(intent);
        ForegroundServiceProxy proxy = getForegroundProxy(intent);
        if (proxy != null) {
            proxy.onRebind(this, intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VMOSLogger.d("VMOSEngineService %s onStartCommand", this.getClass().getSimpleName());
        ForegroundServiceProxy proxy = getForegroundProxy(intent);
        if (proxy != null) {
            proxy.onStartCommand(this, intent, flags, startId);
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it unless a new
        // start is issued.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VMOSLogger.d("VMOSEngineService %s onDestroy", this.getClass().getSimpleName());
        // The proxy is notified only if an earlier callback managed to create it.
        VMOSProviderCreatedReceiver.unregister(this, providerReceiver);
        if (foregroundProxy != null) {
            foregroundProxy.onDestroy(this);
        }
    }

}
