/*
 * Keeps the auto-launch settings and starts this app's launcher activity when a chosen Bluetooth
 * device connects. The settings are strings and ints in the ble_device_status preferences file,
 * opened in multi-process mode: toggle holds open or close, and auto_address holds the MAC to
 * watch. checkLaunchHomeActivity reads an intent carrying a Bluetooth device and a connection
 * state, and compares the device address with the stored one. On a match it posts a launch to the
 * main-thread handler half a second later. isHomeActivityRunningOnTop inspects the class name of
 * the top task's activity.
 */
package net.fennora.sytaren.bluetooth.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class Util {
    public static final String SP_FILE_NAME = "ble_device_status";
    public static final String TAG = "Util";

    @NonNull
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void launchHomeActivity(@NonNull Context ctx, String address, int delay) {
        // The package's launcher intent carries FLAG_ACTIVITY_NEW_TASK, which a start from the
        // application context needs; RESET_TASK_IF_NEEDED is added to its existing flags, and a
        // failed start is logged rather than thrown.
        Intent it = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if(it != null){
            it.setFlags(it.getFlags() | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                ctx.getApplicationContext().startActivity(it);
                LogHelper.d(TAG, "start activity:" + it);
            } catch (Exception e) {
                LogHelper.e(TAG, e);
            }
        }
    }

    public static void checkLaunchHomeActivity(@NonNull final Context context, @NonNull final Intent intent, boolean isHostRunning) {
        // Nothing is launched while the host is already running.
        if (isHostRunning) {
            LogHelper.d(TAG, "isHostRunning!");
            return;
        }
        try {
            final String address = Util.getAddress(context);
            LogHelper.d(TAG, "onReceive()->>read auto launch address:" + address);
            Object device = intent.getExtras() == null ? null : intent.getExtras().get(BluetoothDevice.EXTRA_DEVICE);
            if (device instanceof BluetoothDevice) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) device;
                // A missing state extra counts as disconnected, so only an explicit
                // STATE_CONNECTED goes on to the address check.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);
                LogHelper.d(TAG, "onReceive()->>device name:" + bluetoothDevice.getName()
                        + " state:" + state);
                if (BluetoothAdapter.STATE_CONNECTED == state) {
                    if (address != null) {
                        if (address.equals(bluetoothDevice.getAddress())) {
                            LogHelper.d(TAG, "onReceive()->>readyLaunchHomeActivity:" + address);
                            // The launch runs 500 ms later on the main handler, and its own errors
                            // are logged inside the Runnable so they cannot escape into the
                            // looper.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        launchHomeActivity(context, address);
                                    } catch (Throwable e) {
                                        LogHelper.e(TAG, e);
                                    }
                                }
                            }, 500);
                        } else {
                            LogHelper.d(TAG, address + " !=" + bluetoothDevice.getAddress());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.e(TAG, e);
        }
    }

    public static void launchHomeActivity(@NonNull Context context, String address) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LogHelper.d("launch", " " + (intent == null ? null : intent.toString()));
        if (intent != null) {
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Unlike the three-argument overload, this starts from the given context and lets
            // exceptions escape; checkLaunchHomeActivity wraps its call in a try.
            context.startActivity(intent);
        }
    }

    public static boolean isHomeActivityRunningOnTop(@NonNull Context context) {
        boolean topActivity = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task; a null manager or an empty list leaves the
        // result false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am == null ? null : am.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            // 获取当前界面的activity名字
            if (runningTaskInfos.get(0).topActivity.getClassName()
                    .equals("net.fennora.sytaren.HomeActivity")) {
                // 当前界面是指定activity
                topActivity = true;
            }
        }
        return topActivity;
    }

    public static void setToggle(@NonNull Context mContext, boolean open) {
        // The setting is stored as the string open or close rather than as a boolean.
        setValue(mContext, "toggle", open ? "open" : "close");
    }

    public static boolean getToggle(@NonNull Context mContext) {
        // An unset key reads as close, so getToggle returns false until setToggle(true) has been
        // called.
        final String open = getValue(mContext, "toggle", "close");
        return open != null && open.equals("open");
    }

    public static void setAddress(@NonNull Context context, String address) {
        setValue(context, "auto_address", address);
    }

    @Nullable
    public static String getAddress(@NonNull Context context) {
        // Returns the stored MAC, or an empty string when none has been set.
        return getValue(context, "auto_address", "");
    }

    @Nullable
    private static String getValue(@NonNull Context context, String key, String defVal) {
        // Every accessor reopens the file with MODE_MULTI_PROCESS so that values written by
        // another process are reloaded; the file name matches the one BleUtil uses for its binding
        // flags.
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_MULTI_PROCESS);
        return sp.getString(key, defVal);
    }

    private static void setValue(@NonNull Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_MULTI_PROCESS);
        // apply() writes in the background, so another process may not see the value until it
        // reaches disk.
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(@NonNull Context context, String key, int defVal) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_MULTI_PROCESS);
        return sp.getInt(key, defVal);
    }

    public static void setInt(@NonNull Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_MULTI_PROCESS);
        sp.edit().putInt(key, value).apply();
    }
}
