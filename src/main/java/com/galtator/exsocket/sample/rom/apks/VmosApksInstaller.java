package com.galtator.exsocket.sample.rom.apks;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ROM-side installer of split-apk bundles (.apks), which tells its listeners the stage an
 * install has reached. The bundle installer itself is not part of this project: only the listener
 * registration ExRomService uses is kept, and no install is reported.
 */
public class VmosApksInstaller {

    public interface ApkInstallListener {
        void onApkInstallStatus(String pkg, int stage);
    }

    private static final VmosApksInstaller INSTANCE = new VmosApksInstaller();

    public static VmosApksInstaller getInstance() {
        return INSTANCE;
    }

    public final List<ApkInstallListener> listeners = new CopyOnWriteArrayList<>();
    public Context context;

    public void init(Context context, ApkInstallListener listener) {
        this.context = context.getApplicationContext();
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void release(Context context, ApkInstallListener listener) {
        listeners.remove(listener);
    }
}
