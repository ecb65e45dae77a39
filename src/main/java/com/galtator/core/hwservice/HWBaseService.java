/*
 * Foreground service that, on its first start command, launches a VM's zygote through native calls
 * chosen by the intent's engine value, and ends the whole process when the exit broadcast arrives.
 * Each subclass is one slot: its class name yields the index that numbers its notification and is
 * passed to the native start. The two native libraries load when the class is first initialised,
 * before any of these calls.
 */
package com.galtator.core.hwservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.galtator.annotation.Nullable;
import com.galtator.core.utils.NativeUtil;

public class HWBaseService extends Service {
    public final static String SYSTEM_EXIT_ACTION = "com.galtator.vmos51.system_exit";
    public final static String SERVICE_TAG = "DEV_myservice";
    /**
     * Per instance, so the native start runs once per service creation even when start commands
     * repeat.
     */
    public boolean firstStart = true;

    static {
        System.loadLibrary("vmnative-lib");
        System.loadLibrary("native-activity");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // The service index is taken from the subclass name
        String serviceClassName = getClass().getSimpleName();
        // For a simple name of the form HWService<n>, e.g. HWService3, the index is 3 and the
        // notification id 1000 + 3 + 9000 = 10003.
        int index = Integer.parseInt(serviceClassName.replace("HWService", ""));
        int no = 1000 + index + 9000;
        Log.d("devhws", serviceClassName + " hw service index " + index + " no:" + no);
        // Foreground state is requested on every start command, before the native start.
        startForegroundNotification(no);
        if(firstStart) {
            int engine = intent.getIntExtra("engine", 0);
            String dataDir = intent.getStringExtra("dataDir");
            String romRootDir = intent.getStringExtra("romRootDir");
            boolean is64bit = intent.getBooleanExtra("is64bit", true);
            // Engine 5 uses one native entry; engine 7 picks the 64-bit or 32-bit variant from
            // is64bit, which defaults to true. Other engine values start nothing but still clear
            // firstStart.
            if(engine == 5) {
                NativeUtil.startzygote_d(index, dataDir, romRootDir);
            } else if(engine == 7) {
                if(is64bit) {
                    int isZygote64 = intent.getIntExtra("isZygote64", 0);
                    NativeUtil.startzygote_d_64_32(index, dataDir, romRootDir, isZygote64);
                } else {
                    NativeUtil.startzygote_d_71_32(index, dataDir, romRootDir, 0);
                }
            }
            firstStart = false;
        }
        // The system does not recreate this service after its process is killed unless start
        // requests are pending.
        return START_NOT_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(@Nullable Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        exitReceiver = new MyReceiver();
        // Not exported, so only broadcasts sent from inside this app reach it.
        ContextCompat.registerReceiver(this, exitReceiver, new IntentFilter(SYSTEM_EXIT_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void startForegroundNotification(int no) {
        // Any failure here is printed and ignored, so the native start still runs.
        try {
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName(), "My Background Service",
                    NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getPackageName());
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle("App is running in background " + getClass().getSimpleName().replace("HWService", ""))
                    .setPriority(NotificationManager.IMPORTANCE_NONE)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(no, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Native cleanup runs before the framework's own teardown.
        NativeUtil.killSelf();
        super.onDestroy();
    }

    public MyReceiver exitReceiver;

    public static final class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            // Passes this app's uid to the native kill, then exits the JVM with status 0.
            NativeUtil.killuid(Process.myUid());
            System.exit(0);
        }
    }
}
