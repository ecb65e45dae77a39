/*
 * Handles the result of a confirmation dialog. An action of 0 dismisses the loading dialog. Any
 * other action fills in the expiry, auth type, permission list and callback on the activity held
 * by the SubmitClickListener, through VirtualKeyShareActivity's static accessors. It then asks the
 * authorization manager to add a user by mobile number. The setters must run before that call,
 * because the call reads each value back from the activity.
 */
package com.rentafen.car.telematics.activity;

import android.os.Bundle;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.LoadingDialog;

import java.util.ArrayList;

public class ConfirmDialogListener implements BaseDialogFragment.OnDialogHandleListener {
    public final SubmitClickListener submitClickListener;

    public ConfirmDialogListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    @Override
    public void onDialogHandle(Bundle data, int action) {
        if (action == 0) {
            LoadingDialog.dismiss(VirtualKeyShareActivity.getCurrentActivity(submitClickListener.activity));
        } else {
            // The manager is checked before any field is set, so a missing manager only shows a
            // toast and leaves the activity's share fields unchanged.
            if (VirtualKeyShareActivity.getAuthManager3(submitClickListener.activity) == null) {
                submitClickListener.activity.showToast("车辆信息获取失败，请稍后重试");
                return;
            }
            if (VirtualKeyShareActivity.isAddHomie(submitClickListener.activity)) {
                // The family path stores -1 instead of a computed end time.
                VirtualKeyShareActivity.setExpireTime(submitClickListener.activity, -1);
                VirtualKeyShareActivity.setAuthType(submitClickListener.activity, "family_auth");
            } else {
                // The duration is treated as minutes, turned into milliseconds, added to now, then
                // cut to seconds; for example, 30 gives now_ms + 1,800,000, which divided by 1000
                // is now_s + 1800.
                VirtualKeyShareActivity.setExpireTime(submitClickListener.activity, (System.currentTimeMillis() + submitClickListener.durations[VirtualKeyShareActivity.getDurationIndex(submitClickListener.activity)] * 60L * 1000L) / 1000L);
                VirtualKeyShareActivity.setAuthType(submitClickListener.activity, "guest_auth");
            }
            // A new list on each confirmation keeps repeated taps from piling up duplicate
            // "no_permissions" entries.
            VirtualKeyShareActivity.setPermissions(submitClickListener.activity, new ArrayList());
            VirtualKeyShareActivity.getPermissions(submitClickListener.activity).add("no_permissions");
            VirtualKeyShareActivity.setAuthCallback(submitClickListener.activity, submitClickListener.activity.new AuthorizationCallback());
            // The start time is the current second, and the dialing code is fixed at "86".
            VirtualKeyShareActivity.getAuthManager3(submitClickListener.activity).addAuthorizationUserByMobile(
                    VirtualKeyShareActivity.getVehicleId(submitClickListener.activity),
                    "86",
                    VirtualKeyShareActivity.getPhoneNumber(submitClickListener.activity),   //被授权的手机号
                    VirtualKeyShareActivity.getPermissions(submitClickListener.activity),   //要授予的权限
                    "",
                    System.currentTimeMillis() / 1000,   //开始时间 (单位/秒)
                    VirtualKeyShareActivity.getExpireTime(submitClickListener.activity),   //结束时间(单位/秒)
                    -1,
                    VirtualKeyShareActivity.getAuthType(submitClickListener.activity),       //授权类型
                    VirtualKeyShareActivity.getAuthCallback(submitClickListener.activity)   //回调实例对象
            );
        }
    }
}
