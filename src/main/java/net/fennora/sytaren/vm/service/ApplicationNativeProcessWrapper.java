/*
 * Hosts one native process per service instance and exposes it over binder as INativeProcess. A
 * client binds, then calls createProcessEx with the executable's argv, environment, socket
 * descriptors and ids, and gets back this service's pid, which then stands for the started native
 * process. Unbinding stops the service.
 */
package net.fennora.sytaren.vm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galtator.core.utils.NativeUtil;

public class ApplicationNativeProcessWrapper extends Service {
    private static final String TAG = "AppNativeProcessWrapper";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind called: " + intent);
        return mNativeProcess;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy called " + mProcessName);
        super.onDestroy();
        // Also removes any foreground notification when the service is destroyed.
        stopForeground(true);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind called: " + intent);
        // Each wrapper serves a single binding, so the last unbind stops it.
        stopSelf();
        return super.onUnbind(intent);
    }

    static {
        System.loadLibrary("vmnative-lib");
    }

    /**
     * Set from argv[0] in createProcessEx and used in the onDestroy log; empty until then.
     */
    private String mProcessName = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only logs whether it runs as this base class or a subclass, and START_NOT_STICKY keeps
        // the system from restarting it.
        String serviceName = getClass().getSimpleName();
        Log.d(TAG, "onStartCommand: " + startId + " ,serviceName=" + serviceName + " ,isParent=" + TextUtils.equals(serviceName, ApplicationNativeProcessWrapper.class.getSimpleName()));
        return START_NOT_STICKY;
    }

    public class NativeProcess extends INativeProcess.Stub {
        /**
         * Starts true and is cleared on the first setAppParameters call.
         */
        private boolean isZygote = true;

        @Override
        public void createProcess(String dataDir, String vmosSystemDir, String processName) throws RemoteException {
            Log.d(TAG, "nativeProcess createProcess(" + processName + ") called");
            NativeUtil.startNativeProcess(dataDir, vmosSystemDir, processName);
        }

        @Override
        public int createProcessEx(String dataDir,
                                   String vmosSystemDir,
                                   String[] argv,
                                   String[] env,
                                   String[] socketName,
                                   int[] socketType,
                                   ParcelFileDescriptor[] socketFds,
                                   int uid, int gid, int[] groups) throws RemoteException {
            mProcessName = argv[0];
            Log.d(TAG, "nativeProcess createProcessEx(" + mProcessName + ") called");
            // getFd returns the descriptor number without transferring ownership, so the raw ints
            // stay valid only while the ParcelFileDescriptors stay open.
            int fdArray[] = new int[socketFds.length];
            for (int i = 0; i < socketFds.length; ++i) {
                fdArray[i] = socketFds[i].getFd();
            }
            NativeUtil.startNativeProcess(dataDir, vmosSystemDir, argv, env, socketName, socketType, fdArray, uid, gid, groups);
            // Returns this service's pid, which the manager records and later kills.
            return android.os.Process.myPid();
        }

        @Override
        public int getpid() throws RemoteException {
            return android.os.Process.myPid();
        }

        @Override
        public void setAppParameters(boolean isZygote, int uid, int gid,
                                     int[] gIds, int runtimeFlags, long permittedCapabilities,
                                     long effectiveCapabilities, boolean mountExternal,
                                     String seInfo, String niceName, String[] pkgDataInfo) throws RemoteException {
            // Only the field is cleared; the isZygote argument as received is what reaches
            // NativeUtil.
            this.isZygote = false;
            NativeUtil.setAppParameters(isZygote,
                    uid,
                    gid,
                    gIds,
                    runtimeFlags,
                    permittedCapabilities,
                    effectiveCapabilities,
                    mountExternal,
                    seInfo,
                    niceName,
                    pkgDataInfo);
        }
    }

    /**
     * One binder instance per service, returned by every onBind.
     */
    public NativeProcess mNativeProcess = new NativeProcess();
}
