/*
 * Runs as an Android bound service that turns native process-creation requests into per-service
 * wrapper processes. The first onBind starts a thread that blocks on
 * NativeUtil.waitForCreateProcess, maps the request's first argument through SERVICE_TABLE to a
 * nested wrapper class of ApplicationNativeProcess and binds it. On connection, the request's
 * argv, env, socket data, fds and ids go to createProcessEx; the returned pid is then tracked in
 * m_pidMaps and reported to the callback and to the native side. A disconnect or dead binding
 * untracks the pid and reports it destroyed, while losing Wrapper04 or the client unbinding runs
 * killAll.
 */
package net.fennora.sytaren.vm.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.galtator.core.utils.NativeUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import net.fennora.sytaren.util.AppDebugInfo;
import net.fennora.sytaren.util.VmThreadPool;

public class ApplicationNativeProcessManager extends Service {
    private static final String TAG = "AppNativeProcessManager";

    static {
        // Runs once, when the class is initialized, so the native library is present before any
        // NativeUtil call made by an instance.
        System.loadLibrary("vmnative-lib");
    }

    /**
     * onStartCommand loops with <=, so indices 0 to 16 start 17 wrappers; i = 16 formats as "10",
     * giving Wrapper10, the last entry in SERVICE_TABLE.
     */
    public static final int PROCESS_NUM = 16;
    /**
     * Set to true only by killAll and never reset; it both ends the creation loop and stops
     * connection callbacks from reporting destroyed processes.
     */
    boolean mShuttingDown = false;
    /**
     * Holds only positive pids returned by createProcessEx; entries are added in
     * onServiceConnected, removed on disconnect or binding death, and cleared by killAll.
     */
    public HashSet<Integer> m_pidMaps = new HashSet<>();

    INativeProcessCallback mCallback = null;
    public NativeProcessManager m_nativeProcessManager = new NativeProcessManager();

    /**
     * Fills the shared static table with exact executable paths; a second instance re-puts the
     * same keys with the same values, so the table does not change.
     */
    public ApplicationNativeProcessManager() {
        SERVICE_TABLE.put("/sbin/ueventd", ApplicationNativeProcess.Wrapper00.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/vold", ApplicationNativeProcess.Wrapper01.class.getSimpleName());
        SERVICE_TABLE.put("/sbin/healthd", ApplicationNativeProcess.Wrapper02.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/lmkd", ApplicationNativeProcess.Wrapper03.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/servicemanager", ApplicationNativeProcess.Wrapper04.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/surfaceflinger", ApplicationNativeProcess.Wrapper05.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/audioserver", ApplicationNativeProcess.Wrapper06.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/cameraserver", ApplicationNativeProcess.Wrapper07.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/drmserver", ApplicationNativeProcess.Wrapper08.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/installd", ApplicationNativeProcess.Wrapper09.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/keystore", ApplicationNativeProcess.Wrapper0A.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/mediadrmserver", ApplicationNativeProcess.Wrapper0B.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/mediaextractor", ApplicationNativeProcess.Wrapper0C.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/mediaserver", ApplicationNativeProcess.Wrapper0D.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/netd", ApplicationNativeProcess.Wrapper0E.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/rild", ApplicationNativeProcess.Wrapper0F.class.getSimpleName());
        SERVICE_TABLE.put("/system/bin/gatekeeperd", ApplicationNativeProcess.Wrapper10.class.getSimpleName());
    }

    final static private HashMap<String, String> SERVICE_TABLE = new HashMap<>();

    /**
     * Returns null for any path not in the table, which handleProcessCreate treats as fatal.
     */
    final String transNativeProcessNameToServiceName(String processName) {
        String serviceName = null;
        serviceName = SERVICE_TABLE.get(processName);
        Log.d(TAG, "transNativeProcessNameToServiceID: " + processName + " " + serviceName);
        return serviceName;
    }

    // 循环等待原生进程创建请求，并为每个请求绑定对应的包装服务
    public void handleProcessCreate(Context context, String dataDir, String vmosSystemDir) {
        // Each pass blocks on the native side, then uses the returned nativePtr both here and
        // later inside the connection callback, so that pointer is read after the bind completes,
        // not only within this loop iteration.
        Thread processManager = new Thread("process_manager") {
            @Override
            public void run() {
                while (!mShuttingDown) {
                    Log.d(TAG, "handleProcessCreate: -------->>>");
                    // 接收创建进程通知
                    long nativePtr = NativeUtil.waitForCreateProcess();
                    Log.d(TAG, "handleProcessCreate: waitForCreateProcess() nativePtr:" + nativePtr);
                    // After killAll the value is discarded; continue goes back to the loop
                    // condition, which now ends the thread.
                    if (mShuttingDown) {
                        continue;
                    }
                    String[] argvs = NativeUtil.nativeProcessGetArgv(nativePtr);
                    Log.d(TAG, "handleProcessCreate: nativeProcessGetArgv() argvs:" + Arrays.toString(argvs));
                    // argv[0] is the path key, e.g. "/system/bin/netd" resolves to "Wrapper0E".
                    String processName = argvs[0];
                    String serviceName = transNativeProcessNameToServiceName(processName);
                    Log.d(TAG, "handleProcessCreate: waitForCreateProcess nativePtr=" + nativePtr + " ,processName=" + processName + " ,serviceName=" + serviceName);
                    if(TextUtils.isEmpty(serviceName)) {
                        Log.e(TAG, "handleProcessCreate: processName and serviceName not match!, stop self process!" +
                                AppDebugInfo.getProcessInfo());
                        // Throwing out of run() ends this thread, so no later creation request is
                        // served.
                        throw new RuntimeException("processName and serviceName not match!");
                    }
                    Intent startService = null;
                    try {
                        // Builds the binary name of the nested class, e.g.
                        // ApplicationNativeProcess$Wrapper0E.
                        startService = new Intent(context, Class.forName(ApplicationNativeProcess.class.getName() + "$" + serviceName));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Each request gets its own ServiceConnection with its own m_pid;
                    // BIND_AUTO_CREATE creates the wrapper service if it is not already running.
                    context.bindService(startService, new ServiceConnection() {
                        // Stays -1 until createProcessEx returns; since non-positive values are
                        // never added to m_pidMaps, an early disconnect matches nothing.
                        private int m_pid = -1;

                        @Override
                        public void onBindingDied(ComponentName name) {
                            Log.d(TAG, "handleProcessCreate: onBindingDied: " + name);
                            // The contains-then-remove check means only the first of onBindingDied
                            // and onServiceDisconnected reports the destruction.
                            if (!mShuttingDown && m_pidMaps.contains(m_pid)) {
                                m_pidMaps.remove(m_pid);
                                try {
                                    mCallback.onProcessDestroyed(m_pid);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                // Unbinding drops this dead connection so it delivers no further
                                // callbacks.
                                context.unbindService(this);
                            }
                        }

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            Log.d(TAG, "handleProcessCreate: onServiceConnected: " + name);
                            INativeProcess nativeProcess = INativeProcess.Stub.asInterface(service);
                            try {
                                // ParcelFileDescriptor.fromFd duplicates each native fd, so the
                                // closes after the call release only the duplicates sent over
                                // binder.
                                int[] fdArray = NativeUtil.nativeProcessGetFd(nativePtr);
                                ParcelFileDescriptor[] socketFds = new ParcelFileDescriptor[fdArray.length];
                                for (int i = 0; i < fdArray.length; ++i) {
                                    socketFds[i] = ParcelFileDescriptor.fromFd(fdArray[i]);
                                }
                                m_pid = nativeProcess.createProcessEx(dataDir,
                                        vmosSystemDir,
                                        NativeUtil.nativeProcessGetArgv(nativePtr),
                                        NativeUtil.nativeProcessGetEnv(nativePtr),
                                        NativeUtil.nativeProcessGetSocketName(nativePtr),
                                        NativeUtil.nativeProcessGetSocketType(nativePtr),
                                        socketFds,
                                        NativeUtil.nativeProcessGetUid(nativePtr),
                                        NativeUtil.nativeProcessGetGid(nativePtr),
                                        NativeUtil.nativeProcessGetGroups(nativePtr));
                                for (int i = 0; i < fdArray.length; ++i) {
                                    socketFds[i].close();
                                }
                            } catch (RemoteException | IOException e) {
                                e.printStackTrace();
                            }
                            // If createProcessEx failed, m_pid is not a real pid, so it is neither
                            // tracked nor reported; the native side is still told of the outcome.
                            if (m_pid <= 0) {
                                NativeUtil.notifyProcessCreated(m_pid);
                                return;
                            }
                            // Tracked before the callback runs, so a disconnect arriving right
                            // after can find and report it.
                            m_pidMaps.add(m_pid);
                            try {
                                mCallback.onProcessCreate(m_pid);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // The native side hears of the pid only after the callback has been
                            // told.
                            NativeUtil.notifyProcessCreated(m_pid);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            // 负责进程退出
                            Log.d(TAG, "handleProcessCreate: onServiceDisconnected: " + name.getShortClassName());
                            if (!mShuttingDown && m_pidMaps.contains(m_pid)) {
                                m_pidMaps.remove(m_pid);
                                try {
                                    mCallback.onProcessDestroyed(m_pid);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                context.unbindService(this);
                            }
                            // Wrapper04 承载 servicemanager，它退出时关闭全部进程
                            if (name.getShortClassName().contains(ApplicationNativeProcess.Wrapper04.class.getSimpleName())) {
                                Log.e(TAG, "handleProcessCreate: onServiceDisconnected: servicemanager is died, shutdown!");
                                try {
                                    // killAll ends with killing this service's own process, so
                                    // nothing after it in the callback is meant to run.
                                    m_nativeProcessManager.killAll();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }, BIND_AUTO_CREATE);
                }
            }
        };
        processManager.start();
    }

    /**
     * Ensures only one process_manager thread exists even if onBind is called again.
     */
    private boolean once = true;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind called");
        if (once) {
            // Both extras are read from the first binding intent only; later intents cannot change
            // them.
            String dataDir = intent.getStringExtra("dataDir");
            String vmosSystemDir = intent.getStringExtra("vmosSystemDir");
            handleProcessCreate(getApplicationContext(), dataDir, vmosSystemDir);
            once = false;
        }
        // Every client receives the same NativeProcessManager binder.
        return m_nativeProcessManager;
    }

    /**
     * Binder interface exposed to clients: kill everything, report this pid, register the single
     * callback, and a creation notice that does nothing.
     */
    public class NativeProcessManager extends INativeProcessManager.Stub {

        @Override
        public void killAll() throws RemoteException {
            Log.d(TAG, "killAll");
            // Set before killing so the disconnect callbacks triggered by these kills skip
            // reporting and unbinding.
            mShuttingDown = true;
            for (int pid : m_pidMaps) {
                Log.d(TAG, "killAll: NativeUtil.killPid: " + pid);
                NativeUtil.killPid(pid);
            }
            m_pidMaps.clear();
            // SELF EXIT
            Log.d(TAG, "killAll: NativeUtil.killMyPid: " + Process.myPid());
            // This process is killed last, after every tracked pid and the cleared set.
            NativeUtil.killPid(Process.myPid());
        }

        @Override
        public int getpid() {
            return Process.myPid();
        }

        @Override
        public void registerCallback(INativeProcessCallback callback) {
            // Replaces any earlier callback; there is only ever one, and it is used without a null
            // check.
            mCallback = callback;
        }

        @Override
        public int notifyCreateAppProcess(boolean isZygote, int uid, int gid,
                                          int[] gIds, int runtimeFlags, long permittedCapabilities,
                                          long effectiveCapabilities, boolean mountExternal,
                                          String seInfo, String niceName, String[] pkgDataInfo) throws RemoteException {
            Log.e(TAG, "notifyCreateAppProcess called");
            // Only logs and returns 0; no process is created here.
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy called:");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() startId=" + startId + " ,serviceName=" + getClass().getSimpleName());
        // Runs on the pool because of the 100 ms sleep per wrapper, about 1.7 s for all 17.
        VmThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Context context = getApplicationContext();
                for (int i = 0; i <= PROCESS_NUM; ++i) {
                    try {
                        Class processWrapper = Class.forName(ApplicationNativeProcess.class.getName() + "$Wrapper" + String.format("%02X", i));
                        Intent nativeProcessIntent = new Intent(context, processWrapper);
                        context.startService(nativeProcessIntent);
                        Log.d(TAG, "onStartCommand: startService: " + i + "  " + processWrapper);
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, such as a wrapper class that cannot be loaded, stops
                        // starting all remaining wrappers.
                        break;
                    }
                }
            }
        });
        // The system will not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When every client has unbound, all tracked processes and this one are killed.
        Log.e(TAG, "onUnbind called: kill all process and self");
        try {
            m_nativeProcessManager.killAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.onUnbind(intent);
    }
}
