/*
 * Small UI helpers: one shows a single-button alert with a message, the other gives a progress bar
 * the app's loading shape.
 */
package com.rentafen.car_maintenance.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.app.AppInfoManager;

public class NoticeUtils {
    public static void showNoticeDialog(Context context, String msg) {
        // Shows nothing when the message is empty or the context is null; a context that is not a
        // BaseActivity makes the cast throw ClassCastException.
        if (!TextUtils.isEmpty(msg)&&context!=null){
            DialogUtil.showAlertDialog((BaseActivity) context, msg,
                    "", "我知道了", (dialog, which) -> {
                    });
        }
    }

    public static void showLoading(ProgressBar progressBar){
        // Resources come from the context held by AppInfoManager, not from the progress bar's own
        // context.
        progressBar.setIndeterminateDrawable(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.shape_dialog_loading));
        progressBar.setProgressDrawable(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.shape_dialog_loading));
    }
}
