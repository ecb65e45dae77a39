/*
 * Records each crash to its own log file, then passes the crash on to whatever handler was
 * installed earlier. The single instance installs itself as the default uncaught-exception handler
 * when the class initializes and keeps the previous handler. init must then supply the
 * Application, and optionally the process name, before any crash, because getPrintStream needs the
 * application to find the log folder. On a crash, uncaughtException opens a new file under the
 * app's external "log/exception" folder, pruning old files first, writes process and thread
 * details and the stack trace, and then forwards the throwable to the earlier handler.
 */
package net.fennora.sytaren.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class UncaughtExceptionWriteFile implements Thread.UncaughtExceptionHandler {

    private String processName;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private Application application;

    private UncaughtExceptionWriteFile() {
        // Captured before being replaced, so uncaughtException can chain to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Orders files oldest first by last-modified time. The long difference is reduced to its sign
     * rather than cast to int, which could overflow.
     */
    public static class ComparatorFileTime implements Comparator<File> {

        private ComparatorFileTime() {
        }

        @Override
        public int compare(File f1, File f2) {
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        }
    }

    /**
     * Created during class initialization, so the handler swap happens on the first getInstance
     * call.
     */
    private static final UncaughtExceptionWriteFile INSTANCE = new UncaughtExceptionWriteFile();

    public static UncaughtExceptionWriteFile getInstance() {
        return INSTANCE;
    }

    /**
     * From API 28 the framework reports the name directly; on earlier versions the running-process
     * list is scanned for this pid. Returns an empty string if nothing matches.
     */
    public String getCurrentProcessName(Application app) {

        String procName = "";

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            procName = Application.getProcessName();
        }
        else
        {
            int pID = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

            if (null != activityManager)
            {
                for (ActivityManager.RunningAppProcessInfo procInfo : activityManager.getRunningAppProcesses())
                {
                    if (procInfo.pid == pID)
                    {
                        procName = procInfo.processName;
                    }
                }
            }
        }

        return procName;
    }
    @SuppressLint("SimpleDateFormat")
    public PrintStream getPrintStream() {
        try {
            Context context = application.getApplicationContext();
            File cacheDir = context.getExternalFilesDir("log");
            File exceptionDir = new File(cacheDir, "exception");

            if (!exceptionDir.exists()) {
                exceptionDir.mkdirs();
            }

            File[] exceptionFiles = exceptionDir.listFiles();

            // Pruning starts at 100 files and removes the oldest until 50 remain; for example, 120
            // files lose their 70 oldest, and the new file then makes 51.
            if (exceptionFiles != null && exceptionFiles.length >= 100) {

                Arrays.sort(exceptionFiles, new ComparatorFileTime());
                ArrayList<File> files = new ArrayList<>(Arrays.asList(exceptionFiles));

                while (files.size() > 50) {
                    File file = files.get(0);

                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }

                    files.remove(file);
                }
            }

            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // Appending the raw millisecond count keeps names distinct for two crashes within the
            // same second.
            File file = new File(exceptionDir, String.format("err_%s_%s.log", simpleDateFormat.format(new Date()), System.currentTimeMillis()));

            // Any failure here, including init not having been called, is printed and becomes a
            // null return.
            return new PrintStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void init(Application application)
    {
        this.application = application;
        this.processName = getCurrentProcessName(application);
    }

    public void init(Application application, String processName)
    {
        this.application = application;
        this.processName = processName;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {

        try {
            PrintStream printStream = getPrintStream();
            if (printStream != null) {
                // The try-with-resources closes the file after writing. The package name is
                // written under the VERSION_NAME label.
                try (PrintStream printStream2 = printStream) {
                    printStream.printf("VERSION_NAME : %s%n", application.getPackageName());
                    printStream.printf("PROCESS_NAME : %s%n", this.processName);
                    printStream.printf("PID : %s%n", android.os.Process.myPid());

                    printStream.printf("Thread Name : %s%n", thread.getName());
                    printStream.printf("Thread ID : %s%n", thread.getId());
                    printStream.printf("Thread Object : %s%n", thread);
                    e.printStackTrace(printStream);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        // Runs even when writing failed, so the earlier handler's crash behaviour still happens.
        defaultHandler.uncaughtException(thread, e);
    }
}
