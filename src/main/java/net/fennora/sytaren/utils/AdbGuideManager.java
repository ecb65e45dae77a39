package net.fennora.sytaren.utils;

import android.os.Build;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_REQUEST_EXEC_ADB_SHELL_CMD;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;

/**
 * The twin-space ADB guide. From Android 12 on, the system stops the child processes that the twin
 * space runs (the "phantom process" limit) unless that monitor is switched off. Over a USB car link
 * the car can run shell commands for the phone, so the check and the switch go through it. Whether
 * the guide is still needed is kept in the preferences.
 */
public class AdbGuideManager {

    private static final String TAG = "AdbGuideManager";
    private static final String SP_NEED_SHOW_ADB_GUIDE = "sp_need_show_adb_guide";
    private static final String PHANTOM_SETTING = "settings_enable_monitor_phantom_procs";

    private static volatile AdbGuideManager instance;

    private AdbGuideManager() {
    }

    public static AdbGuideManager getInstance() {
        if (instance == null) {
            synchronized (AdbGuideManager.class) {
                if (instance == null) {
                    instance = new AdbGuideManager();
                }
            }
        }
        return instance;
    }

    public boolean getNeedShowAdbGuide() {
        return SpUtil.getBoolean(MainApplication.getInstance(), SP_NEED_SHOW_ADB_GUIDE, false);
    }

    /** A car connected (transportType as the car reports it): over USB the guide need is checked again. */
    public void updateNeedShowAdbGuideSP(int transportType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (transportType != 0 && transportType != 1)) {
            return;
        }
        checkNeedModifyPhantomProcess(new Callback() {
            @Override
            public void checkNeedModify(boolean needModify) {
                L.d(TAG, "updateNeedShowAdbGuideSP needModify:" + needModify);
                SpUtil.put(MainApplication.getInstance(), SP_NEED_SHOW_ADB_GUIDE, needModify);
            }
        });
    }

    /** Asks (through the car) whether the phantom process monitor is still on. */
    public void checkNeedModifyPhantomProcess(@NonNull Callback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            callback.checkNeedModify(false);
            return;
        }
        exec("settings get global " + PHANTOM_SETTING, result -> {
            boolean need = result == null || !"false".equalsIgnoreCase(result.trim());
            callback.checkNeedModify(need);
        });
    }

    /** Switches the phantom process monitor off (through the car); the callback does not tell whether it took. */
    public void modifyPhantomProcess(@NonNull Callback callback) {
        exec("settings put global " + PHANTOM_SETTING + " false", result -> callback.modifyFinished());
    }

    /** The guide is shown as a layer of the car screen, which closes itself; there is no dialog of the manager to close. */
    public void dismissDialog() {
        L.d(TAG, "dismissDialog");
    }

    private void exec(String shellCmd, ECP_P2C_REQUEST_EXEC_ADB_SHELL_CMD.ICallback callback) {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        ECP_P2C_REQUEST_EXEC_ADB_SHELL_CMD cmd = new ECP_P2C_REQUEST_EXEC_ADB_SHELL_CMD(MainApplication.getInstance());
        cmd.setShellCmd(shellCmd, callback);
        pxcForCar.addSendCmdIfConnected(cmd);
    }

    public abstract static class Callback {
        public void checkNeedModify(boolean needModify) {
        }

        public void modifyFinished() {
        }
    }
}
