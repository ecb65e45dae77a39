package net.fennora.sytaren.vm.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.galtator.core.utils.NativeUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.sdk.interfaces.EngineStarterProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.fennora.sytaren.util.AppDebugInfo;

/**
 * Bridges the VM SDK's engine-start requests to two bound services: one that creates the native
 * shell process and one that tracks and kills native processes.
 */
public class VmEngineStarterProxy implements EngineStarterProxy {
    public static final String TAG = "VmEngineStarterProxy";

    public INativeProcessManager mNativeProcessManager = null;
    /**
     * Filled and emptied from binder callbacks, so it is touched from binder threads as well as
     * from the caller of shutdown.
     */
    public HashSet<Integer> mPidMaps = new HashSet<>();

    public INativeProcessCallback mCallback = new INativeProcessCallback.Stub() {
        @Override
        public void onProcessCreate(int pid) throws RemoteException {
            mPidMaps.add(pid);
            Log.d(TAG, "onProcessCreate: " + pid);
        }

        @Override
        public void onProcessDestroyed(int pid) throws RemoteException {
            mPidMaps.remove(pid);
            Log.d(TAG, "onProcessDestroyed: " + pid);
        }
    };

    /**
     * Kills every tracked native process, then always kills this app process, so nothing runs
     * after this call returns.
     */
    @Override
    public void shutdown() {
        Log.d(TAG, "shutdown: " + AppDebugInfo.getProcessInfo());
        // With the manager bound, it kills everything itself; otherwise each pid recorded by the
        // callback is killed here one by one.
        if (mNativeProcessManager != null) {
            try {
                mNativeProcessManager.killAll();
                mPidMaps.clear();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int pid : mPidMaps) {
                    Log.d(TAG, "shutdown: NativeUtil.killPid1: " + pid);
                    NativeUtil.killPid(pid);
                }
                mPidMaps.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "shutdown: NativeUtil.killPid2: " + android.os.Process.myPid());
        // Runs even when killing the children failed, since both catch blocks fall through to
        // here.
        NativeUtil.killPid(android.os.Process.myPid());
    }

    /**
     * Binds both services, then blocks the calling thread until the manager reports its pid. It
     * never returns if the manager service never connects.
     */
    @Override
    public int startShProcForAndroidS(Context context, String cmd, int i) {
        Log.d(TAG, "startShProcForAndroidS: " + cmd + " ,threadInfo=" + AppDebugInfo.getProcessInfo());
        final List<Integer> pidCache = new ArrayList<>();
        final String socketPath = VMOSEnvironment.getVmSocketDir(i).getAbsolutePath() + "/";
        final String vmRootPath = VMOSEnvironment.getVmRootDir(i).getAbsolutePath() + "/";

        context.bindService(new Intent(context.getApplicationContext(), ApplicationNativeProcessManager.class)
                        .putExtra("dataDir", socketPath)
                        .putExtra("vmosSystemDir", vmRootPath),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Log.d(TAG, "ApplicationNativeProcessManager onServiceConnected: " + name);
                        mNativeProcessManager = INativeProcessManager.Stub.asInterface(service);
                        try {
                            mNativeProcessManager.registerCallback(mCallback);
                            // This is the only write to pidCache, and it releases the wait loop
                            // below. If either call throws, nothing is added and the whole
                            // engine is torn down instead, including this process.
                            pidCache.add(mNativeProcessManager.getpid());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            shutdown();
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.d(TAG, "ApplicationNativeProcessManager onServiceDisconnected: " + name);
                        // Losing the manager means its children can no longer be controlled, so
                        // the whole engine is torn down, including this process.
                        context.unbindService(this);
                        mNativeProcessManager = null;
                        shutdown();
                    }
                }, Context.BIND_AUTO_CREATE);

        context.bindService(new Intent(context.getApplicationContext(), ApplicationNativeProcessWrapper.class)
                        .putExtra("dataDir", socketPath)
                        .putExtra("vmosSystemDir", vmRootPath),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Log.d(TAG, "ApplicationNativeProcessWrapper onServiceConnected: " + name);
                        INativeProcess iNativeProcess = INativeProcess.Stub.asInterface(service);
                        try {
                            // The process is created with the same socket and root paths that were
                            // handed to both services as extras.
                            iNativeProcess.createProcess(socketPath, vmRootPath, cmd);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBindingDied(ComponentName name) {
                        context.unbindService(this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.d(TAG, "ApplicationNativeProcessWrapper onServiceDisconnected: " + name);
                        context.unbindService(this);
                    }
                }, Context.BIND_AUTO_CREATE);
        // onServiceConnected runs on the main thread, so calling this from the main thread would
        // deadlock.
        while (pidCache.isEmpty()) {
            SystemClock.sleep(10);
        }
        return pidCache.get(0);
    }
}
