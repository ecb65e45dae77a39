/*
 * Watches package-removed broadcasts and calls its listener only when the removed package equals
 * the name given at construction. The receiver builds and stores its filter but does not register
 * itself.
 */
package com.galtator.exsocket.sample.rom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galtator.exsocket.utils.DebugLog;

public class UninstallStatusReceiver extends BroadcastReceiver {
    public UninstallStatusListener listener;
    public String packageName;
    public IntentFilter filter;

    public UninstallStatusReceiver(String pack) {
        this.packageName = pack;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // Removal broadcasts carry package data URIs, and a filter without a data scheme would not
        // match intents that carry data.
        filter.addDataScheme("package");
        setFilter(filter);
    }

    public void setFilter(IntentFilter filter) {
        this.filter = filter;
    }

    public void setListener(UninstallStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is logged and dropped before the data is read.
        if (!Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            DebugLog.e("uninstall_app", "onReceive receive other intent action : " + action);
            return;
        }
        // Strips the scheme, so package:com.example.app yields com.example.app for the comparison
        // below.
        String name = intent.getData().getEncodedSchemeSpecificPart();
        if (packageName.equals(name)) {
            listener.onUninstallStatusChanged(intent);
        }
    }
}
