package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.sdk_communication.PXCService;

/**
 * Calls through the car over Bluetooth: whether the car can take calls and is connected as the
 * phone's hands-free device, and the dialogs that send the user to the Bluetooth settings.
 */
public class BlueToothPhoneTools {

    private static final String TAG = "BlueToothPhoneTools";

    /**
     * Dialog on the phone screen.
     */
    public static final int LINE_PHONE = 0;

    private BlueToothPhoneTools() {
    }

    /**
     * Whether the connected car places calls over Bluetooth.
     */
    public static boolean isClientSupportBTCall() {
        Context context = MainApplication.getInstance();
        return context != null && PXCService.getInstance(context).getPXCForCar().isSupportBTCall();
    }

    /**
     * Whether a hands-free device (the car) is connected to the phone over Bluetooth.
     */
    public static boolean isClientConnected() {
        return BluetoothUtil.isBlueToothHeadsetConnected();
    }

    public static boolean isBlueToothOpen() {
        return BluetoothUtil.isBlueToothOpen();
    }

    /**
     * Whether Android 12's "nearby devices" permission is still missing.
     */
    public static boolean isAndroid12PermissionNotGrant() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !BluetoothUtil.hasBluetoothConnectedPermission();
    }

    /**
     * Asks the user to connect the car's Bluetooth before calling.
     *
     * @param line {@link #LINE_PHONE} for the phone screen, anything else for the car screen
     */
    public static void showBlueToothDialog(int line) {
        L.d(TAG, "showBlueToothDialog() line:" + line);
        showSettingDialog(line, R.string.open_bluetooth_title);
    }

    /**
     * Asks the user to play the sound through the car's Bluetooth audio when it is not connected.
     */
    public static void showSwitchA2DPDialog() {
        if (BluetoothUtil.isBlueToothA2DPConnected()) {
            return;
        }
        L.d(TAG, "showSwitchA2DPDialog()");
        showSettingDialog(1, R.string.switch_a2dp_tips);
    }

    private static void showSettingDialog(int line, int contentId) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            @Nullable MirrorStandardDialog dialog = line == LINE_PHONE
                    ? DialogFactory.createPhoneDialog(MirrorStandardDialog.class)
                    : DialogFactory.createDialog(MirrorStandardDialog.class);
            if (dialog == null) {
                L.e(TAG, "showSettingDialog() no dialog container");
                return;
            }
            dialog.setContent(contentId);
            dialog.setEnterText(R.string.to_setting);
            dialog.setCancelText(R.string.cancel);
            dialog.setActionListener(new StandardOnActionListener() {
                @Override
                public void onEnterClick() {
                    openBluetoothSettings();
                }
            });
            dialog.show();
        });
    }

    private static void openBluetoothSettings() {
        Context context = MainApplication.getInstance();
        try {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }
}
