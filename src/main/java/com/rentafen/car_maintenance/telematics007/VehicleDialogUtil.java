package com.rentafen.car_maintenance.telematics007;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanrifen.commonui.dialog.InputPinCodeDialog;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.rentafen.car.telematics.dialog.HonkingFlashFragment;

/**
 * Dialogs of remote vehicle control: the six-digit security PIN that some commands need, and the
 * honk-and-flash picture shown while the car signals its place.
 */
public class VehicleDialogUtil {
    private static final String TAG_PIN = "vehicle_pin_code";
    private static final String TAG_HONKING = "vehicle_honking_flash";

    public interface OnPinCodeCallback {
        /** pinCode is null and megaException set when the user closed the dialog. */
        void done(String pinCode, MegaException megaException);
    }

    public static void showPinCodeDialog(Activity activity, OnPinCodeCallback callback) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) return;
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_PIN) != null) return;
        InputPinCodeDialog.newInstance((code, e) -> {
            if (callback == null) return;
            if (e != null || code == null) callback.done(null, new MegaException(0, "未输入安全码,操作取消"));
            else callback.done(code, null);
        }).show(fm, TAG_PIN);
    }

    public static void showHonkingFlashDialog(Activity activity, String picUrl) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) return;
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_HONKING) != null) return;
        HonkingFlashFragment.newInstance(picUrl).show(fm, TAG_HONKING);
    }

    public static void dismissHonkingFlashDialog(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return;
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(TAG_HONKING);
        if (f instanceof HonkingFlashFragment) ((HonkingFlashFragment) f).dismissAllowingStateLoss();
    }
}
