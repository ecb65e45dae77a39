/*
 * Installs and uninstalls Android packages for a listener, mainly by running the pm command as a
 * child process and, for uninstalls, through PackageInstaller with a broadcast receiver. Requests
 * enter through enqueueInstall and enqueueUninstall, which queue InstallTask and UninstallTask
 * objects on a single-thread executor, so requests run one at a time in submission order. Each
 * task reports start and finish to the InstallListener, where 1 means success and -1 or a raw
 * status means failure. init must run first, since it creates the executor and stores the Context
 * and PackageManager that the other methods read. runningTasks tracks queued installs so
 * getPendingInstallList can report them as JSON.
 */
package com.galtator.exsocket.sample.rom;

import static com.galtator.exsocket.ExConstants.DEBUG_LOG;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.util.ArrayMap;
import android.util.Log;

import com.galtator.exsocket.utils.DebugLog;
import com.galtator.exsocket.utils.MultiUserHelper;
import com.galtator.exsocket.utils.SuspendHelper.BlockingResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Used as a process-wide singleton through getInstance; all state lives in public instance fields
 * that the inner classes read directly.
 */
public class ApkInstaller {

    /**
     * Task callbacks run on the executor thread; installFile's finish callback runs wherever its
     * IntentCallback is invoked.
     */
    public interface InstallListener {
        void onInstallStarted(String packageName);

        void onInstallFinished(int resultCode, String packageName);

        void onUninstallStarted(String packageName);

        void onUninstallFinished(int resultCode, String packageName);
    }

    private static final String HOST_TAG = "exvmosR";

    /**
     * Created lazily on a getInstance call that finds it still null.
     */
    public static ApkInstaller instance;
    public PackageManager packageManager;
    public PackageDeleteObserver deleteObserver;
    /**
     * Reflective handle to PackageManager.deletePackage(String, IPackageDeleteObserver, int); it
     * stays null if init's lookup fails, and deletePackage relies on it.
     */
    public Method deleteMethod;
    public Context context;
    public PackageInstallHelper installObserver = new PackageInstallHelper();
    public InstallListener listener;

    /**
     * Maps a package name reported by the install observer to the name handed to the listener; the
     * shown code accesses it only while synchronized on the map itself.
     */
    public ArrayMap<String, String> pendingPackages = new ArrayMap<>();
    
    /**
     * Created in init with one thread and an unbounded queue, so installs and uninstalls share one
     * FIFO line and never overlap.
     */
    public ThreadPoolExecutor executor;
    
    /**
     * Keyed by the value given to enqueueInstall. An entry is added before its task is queued and
     * removed by the task after it finishes, so the running task is still listed. A concurrent map
     * is needed because getPendingInstallList reads it from other threads.
     */
    public ConcurrentHashMap<String, InstallTask> runningTasks = new ConcurrentHashMap<>();

    public static ApkInstaller getInstance() {
        if (instance == null) {
            instance = new ApkInstaller();
        }
        return instance;
    }

    /**
     * Must be called before any enqueue or install method, because executor, context and
     * packageManager are null until then.
     */
    public void init(Context context) {
        Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(1, 1, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        
        this.context = context;
        packageManager = context.getPackageManager();

        deleteObserver = new PackageDeleteObserver();
        // Parameter types of the hidden deletePackage overload, matched exactly by getMethod;
        // int.class, not Integer.class, is needed for the primitive flags argument.
        Class[] types = new Class[]{String.class, IPackageDeleteObserver.class, int.class};
        try {
            deleteMethod = packageManager.getClass().getMethod("deletePackage", types);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers the task before executing it so it is visible to getPendingInstallList while it
     * waits. Requests after shutdown are dropped without notice. If the same name is queued twice,
     * both tasks run, but the map holds only the later one and the first to finish removes the
     * entry.
     */
    public void enqueueInstall(String packageName) {
        if (!executor.isShutdown()) {
            InstallTask task = new InstallTask(packageName);
            runningTasks.put(packageName, task);
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG, " executeInstall put " + packageName + " mRunningTask " + runningTasks);
            }
            executor.execute(task);
        }
    }

    /**
     * Uninstalls get no runningTasks entry, so they never appear in getPendingInstallList.
     */
    public void enqueueUninstall(String packageName, int userId) {
        if (!executor.isShutdown()) {
            executor.execute(new UninstallTask(packageName, userId));
        }
    }
    

    /**
     * Returns a JSON array string of the names in runningTasks, e.g. ["/sdcard/a.apk"], or "[]"
     * when nothing is queued; order follows the map's iteration, not queue order.
     */
    public String getPendingInstallList() {
        JSONArray list = new JSONArray();
        for (InstallTask task : runningTasks.values()) {
            list.put(task.packageName);
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG, "pendingInstallList fileParcel " + task.packageName);
            }
        }

        if (DEBUG_LOG) {
            DebugLog.d(HOST_TAG, "pendingInstallList " + list.toString());
        }
        return list.toString();
    }

    public void deletePackage(String packageName) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Calls the hidden API with flags 0; the result goes to deleteObserver, whose callback
        // does nothing, so the outcome never reaches the listener.
        deleteMethod.invoke(packageManager, packageName, deleteObserver, 0);
    }


    public final void installFromPath(String path) throws IllegalArgumentException, IOException {
        installFile(new File(path));
    }


    /**
     * Throws IllegalArgumentException before opening anything when the file is missing; the stream
     * is handed to installObserver.installStream and the callback maps the final PackageInstaller
     * status for the listener.
     */
    public final void installFile(final File file) throws IllegalArgumentException, IOException {
        if (!file.exists()) {
            throw new IllegalArgumentException();
        }
        installObserver.installStream(context, new FileInputStream(file), new IntentCallback() {
            @Override
            public void onIntent(Intent intent) {
                try {
                    int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                    if (listener != null) {
                        // Success becomes 1, STATUS_FAILURE becomes -1, and any other status is
                        // passed through unchanged; the listener receives the file's absolute path
                        // where the other paths pass a package name.
                        int code = 1;
                        if (status != PackageInstaller.STATUS_SUCCESS) {
                            code = (PackageInstaller.STATUS_FAILURE == status ? -1 : status);
                        }
                        listener.onInstallFinished(code, file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Matches package added and removed broadcasts; the package data scheme is required because
     * these broadcasts carry a package: URI.
     */
    public void registerInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        context.registerReceiver(new InstallReceiver(), intentFilter);
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }


    public class PackageDeleteObserver extends IPackageDeleteObserver.Stub {

        @Override
        public void packageDeleted(String packageName, int returnCode) throws RemoteException {
        }
    }

    /**
     * Reports legacy install results; the name reported by the system is swapped for its
     * pendingPackages entry, which is removed from the map.
     */
    public class InstallObserver extends IPackageInstallObserver.Stub {

        @Override
        public void packageInstalled(String packageName, int resultCode) throws RemoteException {
            packageName = findAndRemovePendingPackage(packageName);
            // With no match packageName is null, and the listener is still called with that null
            // name.
            if (packageName == null) {
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG, "may be lost by a mistake");
                }
            }
            if (listener != null) {
                listener.onInstallFinished(resultCode, packageName);
            }
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG, "packageInstalled " + packageName
                        + " returnCode " + resultCode);
            }
        }
    }

    /**
     * Looks up and removes in one synchronized block so two callbacks for the same name cannot
     * both claim the entry; returns null when absent.
     */
    public final String findAndRemovePendingPackage(String curPackageName) {
        String ret = null;
        synchronized (pendingPackages) {
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG, "findAndRemoveIntallPkgFromList " + curPackageName + " in " + pendingPackages);
            }
            ret = pendingPackages.get(curPackageName);
            if (ret != null) {
                pendingPackages.remove(curPackageName);
            }
        }
        if (DEBUG_LOG) {
            DebugLog.d(HOST_TAG, " find " + curPackageName + " as  " + ret + ",remove from " + pendingPackages);
        }
        return ret;
    }


    public class InstallTask implements Runnable {
        /**
         * This value is passed to installByPm as the path argument of pm install.
         */
        public String packageName;

        public InstallTask(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void run() {
            try {
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG, "InstallRunner " + packageName);
                }
                
                if (listener != null) {
                    listener.onInstallStarted(packageName);
                }
                // Blocks this executor thread until pm finishes or the 90 second timer closes its
                // streams, which also holds back every queued task.
                int resultCode = installByPm(packageName);
                if (listener != null) {
                    listener.onInstallFinished(resultCode, packageName);
                }
                // Removed only after the listener has been told, so a caller polling the pending
                // list sees the entry until completion.
                runningTasks.remove(packageName);
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG, packageName + " executeInstall remove " + runningTasks);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class UninstallTask implements Runnable {
        public String packageName;
        public int userId;

        public UninstallTask(String packageName, int userId) {
            this.packageName = packageName;
            this.userId = userId;
        }

        @Override
        public void run() {
            try {
                if (listener != null) {
                    listener.onUninstallStarted(packageName);
                }
                // Blocks in uninstallWithReceiver until its result arrives, delaying later queued
                // tasks.
                int resultCode = uninstall(packageName, userId);
                if (listener != null) {
                    listener.onUninstallFinished(resultCode, packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            PackageManager packageManager = context.getPackageManager();
            // Only package added is examined; removal broadcasts pass the filter but are ignored
            // here.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }

                // For data like package:com.example.app the scheme specific part is
                // com.example.app.
                String packageName = uri.getSchemeSpecificPart();
                if (packageName == null) {
                    return;
                }
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG, "InstallBroadcastReceiver packageName:" + packageName);
                }
            }

        }
    }

    /**
     * Runs pm through the shell, logs each output line, and returns nothing, so callers get no
     * result code.
     */
    public final void installByPmShell(String packageName) {
        // The command string is passed to the shell with -c, so the shell runs it as a command
        // line.
        String cmd = "pm install -r -d -i packageName --user 0 " + packageName;
        if (DEBUG_LOG) {
            DebugLog.d(HOST_TAG, "installByPmCmd " + cmd);
        }
        String[] cmds = {"/system/bin/sh", "-c", cmd};
        try {
            // Integer.MAX_VALUE lets execCommand read every line; a nonzero exit or empty output
            // raises IOException, which is only printed here.
            List<String> lines = execCommand(cmds, Integer.MAX_VALUE);
            for (String line : lines) {
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG, "installByPmCmd line " + line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to maxNumber stdout lines, each lowercased and trimmed, so Success becomes
     * success. Lines past the limit are left unread. Throws IOException for a nonzero exit status,
     * for no output, or when waiting is interrupted. The error stream is opened only to be closed.
     */
    public List<String> execCommand(String[] pCommands, int maxNumber) throws IOException {

        ArrayList<String> result = new ArrayList<String>(20);
        Process process = null;
        InputStream is = null;
        OutputStream os = null;
        InputStream es = null;
        BufferedReader in = null;

        try {
            process = startProcess(pCommands);

            is = process.getInputStream();
            os = process.getOutputStream();
            es = process.getErrorStream();

            in = new BufferedReader(new InputStreamReader(is));
            String line = in.readLine();
            while (line != null && result.size() < maxNumber) {
                result.add(line.toLowerCase().trim());
                line = in.readLine();
            }

            // waitFor comes after stdout is read; waiting first could stall if the child fills its
            // output pipe.
            process.waitFor();

            if (process.exitValue() != 0) {
                throw new IOException("Command line returned OS error code '" + process.exitValue() + "' for command " + Arrays.asList(pCommands));
            }

            if (result.size() == 0) {
                throw new IOException("Command line did not return any info for command " + Arrays.asList(pCommands));
            }
            return result;
        } catch (InterruptedException e) {
            throw new IOException("Command line threw an InterruptedException '" + e.getMessage() + "' for command " + Arrays.asList(pCommands));
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (es != null) {
                    es.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // close failures are ignored
            }
            // The process is destroyed on every path, including after the early throws above.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public Process startProcess(String[] args) throws IOException {
        // Runs the argument array directly without a shell, so no quoting or expansion applies.
        return Runtime.getRuntime().exec(args);
    }

    /**
     * Feeds the pm command to a su shell on its stdin rather than as arguments. The result is
     * computed and logged but not returned, and any exception leaves it false.
     */
    public void installByRoot(String path) {
        Process process = null;
        DataOutputStream os = null;
        BufferedReader br = null;
        boolean res = false;
        try {
            process = Runtime.getRuntime().exec("su");//切换到root帐号
            os = new DataOutputStream(process.getOutputStream());
            // quote the path so the root shell treats it as a single argument
            String quotedPath = "'" + path.replace("'", "'\\''") + "'";
            // For /sdcard/a'b.apk the line written is pm install -r '/sdcard/a'\''b.apk' and then
            // a newline, which the shell reads as one argument.
            os.write(("pm install -r " + quotedPath + "\n").getBytes(Charset.forName("utf-8")));
            os.flush();
            // exit makes the su shell end after the install so waitFor can return.
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            String error;
            // Only stderr is read, after the process ends; stdout is never consumed.
            br = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            error = "";
            String line;
            while ((line = br.readLine()) != null) {
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG, "line " + line);
                }
                error += line;
            }
            // Failure anywhere in stderr marks the install failed; empty stderr counts as success.
            res = !error.contains("Failure");
        } catch (Exception e) {
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG, e.getMessage());
            }
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG, e.getMessage());
                }
            }
        }
        if (DEBUG_LOG) {
            DebugLog.d(HOST_TAG, "result " + res);
        }
    }

    /**
     * Runs pm without a shell; -r allows replacing an installed package and -d allows a lower
     * version code. Returns 1 only when stdout ends with Success, otherwise -1.
     */
    public final int installByPm(String path) {
        String[] cmd = {"/system/bin/pm", "install", "-r", "-d", path};
        if (DEBUG_LOG) {
            DebugLog.d(HOST_TAG, "cmd------------- " + Arrays.asList(cmd));
        }
        return execInstallCommand(cmd);
    }
    
    /**
     * Registers the status receiver for the user before starting the uninstall, then blocks the
     * calling thread in result.suspend until the receiver's listener resumes it, and unregisters
     * the receiver before returning.
     */
    @SuppressLint("MissingPermission")
    public final int uninstallWithReceiver(String pkgName, int userId) {
        final BlockingResult<Integer> result = new BlockingResult<>();
        UninstallStatusReceiver receiver = new UninstallStatusReceiver(pkgName);
        MultiUserHelper.registerReceiverAsUser(context, receiver,
                receiver.filter, userId, null);
        PackageInstaller packageInstaller;
        PackageManager packageManager = context.getPackageManager();
        packageInstaller = com.galtator.exsocket.utils.PackageCompat.getPackageInstaller(packageManager, context, userId);
        // Returns -1 without starting an uninstall when no PackageInstaller is available for the
        // user.
        if (packageInstaller == null) {
            Log.e(HOST_TAG, "PackageInstaller get fail");
            return -1;
        }
        // MATCH_UNINSTALLED_PACKAGES lets the lookup also find an app whose data is kept after
        // uninstall; the info is captured before the uninstall starts.
        int flags = PackageManager.MATCH_UNINSTALLED_PACKAGES;
        ApplicationInfo applicationInfo = com.galtator.exsocket.utils.PackageCompat.getApplicationInfoAsUser(packageManager, pkgName, flags, userId);
        receiver.setListener((intent) -> {
            int ret = -1;
            try {
                // With userId -1 and known app info, success is judged from the filesystem rather
                // than the broadcast; otherwise the intent's data must name the package, e.g.
                // package:com.example.app matches com.example.app and gives 1.
                if (applicationInfo != null && userId == -1) {
                    // the native library dir still existing means the package is still there
                    File path = new File(applicationInfo.nativeLibraryDir);
                    ret = path.exists() ? -1 : 1;
                } else {
                    ret = (pkgName.equals(intent.getDataString().replace("package:", ""))) ? 1 : -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ret is delivered on every path, -1 unless a check above succeeded, so the waiting
            // thread is released even when a check throws.
            result.resume(ret);
        });
        // An explicit intent for UninstallStatusReceiver; FLAG_UPDATE_CURRENT with request code 0
        // reuses one PendingIntent across calls, replacing its extras.
        Intent intent = new Intent(context, UninstallStatusReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        packageInstaller.uninstall(pkgName, pendingIntent.getIntentSender());
        int ret = result.suspend(25000, -1);
        context.unregisterReceiver(receiver);
        return ret;
    }
    
    @SuppressLint("MissingPermission")
    public final int uninstall(String packageName, int userId) {
        return uninstallWithReceiver(packageName, userId);
       
    }
    
    
    /**
     * Splits on whitespace, so "pm install -r /sdcard/my app.apk" becomes five tokens and the path
     * arrives as two arguments.
     */
    public final int execInstallCommand(String cmd) {
        StringTokenizer st = new StringTokenizer(cmd);
        String[] cmdArray = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++) {
            cmdArray[i] = st.nextToken();
        }
        return execInstallCommand(cmdArray);
    }

    /**
     * Runs the command without a shell and maps its output to 1 or -1; every failure, including a
     * launch error, returns -1.
     */
    private int execInstallCommand(String[] cmd) {
        Runtime runtime = Runtime.getRuntime();
        Process process;
        int value = -1;
        Timer timerTimeOut = null;
        try {
            process = runtime.exec(cmd);
            InputStream es = process.getErrorStream();
            final InputStream is = process.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = "";
            String result = "";
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG + "exe", "read-------- " + result);
            }

            // After 90000 ms the timer closes both streams so a blocked read fails and the catch
            // below returns -1; the process itself is not stopped.
            timerTimeOut = new Timer();
            // close the streams if the command is still running after 90 seconds
            timerTimeOut.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (DEBUG_LOG) {
                        DebugLog.d(HOST_TAG + "exe", "timeout--------to close ");
                    }
                    try {
                        if (es != null) {
                            es.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 90000);

            // Output lines are joined with no separator, so a command whose output ends with
            // "Success" gives 1; any other output gives -1.
            while ((line = br.readLine()) != null) {
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG + "exe", "nor-------- " + line);
                }
                result += line;
            }
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG + "exe", "result-------- " + result);
            }
            // stderr is read only after stdout reaches end of stream, and is collected solely for
            // logging.
            br = new BufferedReader(new InputStreamReader(es));
            String err = "";
            while ((line = br.readLine()) != null) {
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG + "exe", "err-------- " + line);
                }
                err += line;
            }
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG + "exe", "error-------- " + err);
            }

            // Cancelled once both streams are drained so the timer cannot fire after the method
            // returns.
            timerTimeOut.cancel();
            // Case sensitive and checked on the joined output, so success gives -1, and Success
            // followed by a later line done becomes Successdone and also gives -1.
            if (result.endsWith("Success")) {
                value = 1;
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG + "exe", "install: Success");
                }
            } else {
                value = -1;
                if (DEBUG_LOG) {
                    DebugLog.d(HOST_TAG + "exe", "install: error " + err);
                }
            }
        } catch (IOException e) {
            // Reached both for a failed exec and for reads cut short by the timer.
            e.printStackTrace();
            if (DEBUG_LOG) {
                DebugLog.d(HOST_TAG + "exe", "except--------wait too long time ");
            }
            if (timerTimeOut != null) {
                timerTimeOut.cancel();
            }
            value = -1;
        }
        return value;
    }
}
