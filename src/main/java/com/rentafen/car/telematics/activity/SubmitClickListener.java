/*
 * Reads the phone number from the family or guest input, depending on the activity's mode, and
 * rejects it unless it has 11 characters and starts with "1". It then builds the dialog title and
 * message and opens the confirmation dialog, whose handler receives this listener for its activity
 * and durations table.
 */
package com.rentafen.car.telematics.activity;

import android.view.View;

import com.lanrifen.commonui.dialog.LoadingDialog;

public class SubmitClickListener implements View.OnClickListener {
    public final VirtualKeyShareActivity activity;
    /**
     * Minutes for each wheel entry, indexed by the activity's duration index.
     */
    public final long[] durations;
    public String confirmTitle;
    public String confirmMessage;

    public SubmitClickListener(VirtualKeyShareActivity activity, long[] durations) {
        this.activity = activity;
        this.durations = durations;
    }

    @Override
    public void onClick(View v) {
        if (VirtualKeyShareActivity.isAddHomie(activity)) {
            // Stored on the activity, where the dialog handler reads it when it builds the
            // request.
            VirtualKeyShareActivity.setPhoneNumber(activity, VirtualKeyShareActivity.getPhoneEdit(activity).getText().toString());
            if (VirtualKeyShareActivity.getPhoneNumber(activity).length() != 11 || !VirtualKeyShareActivity.getPhoneNumber(activity).startsWith("1")) {
                activity.showToast("请输入正确的手机号码");
                return;
            }
            confirmTitle = "确认分享家人钥匙";
            confirmMessage = "是否确认将车钥匙分享给手机号是 " + VirtualKeyShareActivity.getPhoneNumber(activity) + " 的家人？";
        } else {
            VirtualKeyShareActivity.setPhoneNumber(activity, VirtualKeyShareActivity.getGuestPhoneEdit(activity).getText().toString());
            if (VirtualKeyShareActivity.getPhoneNumber(activity).length() != 11 || !VirtualKeyShareActivity.getPhoneNumber(activity).startsWith("1")) {
                activity.showToast("请输入正确的手机号码");
                return;
            }
            confirmTitle = "确认分享访客钥匙";
            confirmMessage = "是否确认将车钥匙分享给手机号是 " + VirtualKeyShareActivity.getPhoneNumber(activity) + " 的访客？";
        }

        // Family mode shows the dialog whatever the duration index is, since family keys never
        // read a duration.
        if (VirtualKeyShareActivity.getDurationIndex(activity) != -1 || VirtualKeyShareActivity.isAddHomie(activity)) {
            LoadingDialog.showConfirmDialog(VirtualKeyShareActivity.getActivityContext(activity), confirmTitle, 0, confirmMessage, "取消", "确认", new ConfirmDialogListener(this));
        }
    }
}
