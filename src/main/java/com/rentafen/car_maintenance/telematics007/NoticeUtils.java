/*
 * Small UI helpers: a one-button alert dialog for a message, and a loading style for a
 * ProgressBar.
 */
package com.rentafen.car_maintenance.telematics007;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.app.AppInfoManager;

public class NoticeUtils {

    public static void showNoticeDialog(Context context, String message) {
        if(TextUtils.isEmpty(message)){
            return;
        }
        // context must be a BaseActivity or the cast throws ClassCastException; the button's
        // listener does nothing.
        DialogUtil.showAlertDialog((BaseActivity) context, message, "", "我知道了", (bundle, i) -> {

        });
    }

    /**
     * 显示圆环加载基础样式
     */
    public static void showLoading(ProgressBar progressBar) {
        // Uses the same drawable for the indeterminate and determinate modes, loaded through the
        // app-wide context.
        progressBar.setIndeterminateDrawable(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.shape_dialog_loading));
        progressBar.setProgressDrawable(AppInfoManager.getInstance().getContext().getResources().getDrawable(R.drawable.shape_dialog_loading));
    }


}
