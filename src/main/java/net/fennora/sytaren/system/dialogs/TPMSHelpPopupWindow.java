/*
 * Shows a single hint popup near the top of an activity, with its text given as a string resource.
 * show builds the PopupWindow only when none is held, so repeat calls while one is open do
 * nothing. The dismiss listener clears the reference, so the next show builds a new popup.
 * setBackgroundAlpha works separately, on the activity's own window.
 */
package net.fennora.sytaren.system.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.system.R;

public class TPMSHelpPopupWindow {
    private Activity mActivity;
    @Nullable
    private PopupWindow mPopupWindow;

    public TPMSHelpPopupWindow(Activity activity) {
        mActivity = activity;
    }

    /**
     * words is a string resource id, passed to TextView.setText(int).
     */
    public void show(View parent, int words, @Nullable OnActionListener listener) {
        if (null == mPopupWindow) {
            //设置contentView
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_tpms_change_tyre_popwindow, null);
            TextView tvHint = contentView.findViewById(R.id.tv_hint);
            tvHint.setText(words);
            int width = (int) mActivity.getResources().getDimension(R.dimen.x1080);
            // Focusable; together with the background and outside touch set below, a tap outside
            // closes it.
            mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Cleared so that a later show creates a new popup instead of being skipped.
                    mPopupWindow = null;
                    if (null != listener) listener.onDismiss();
                }
            });
            // The Y offset from the top is the status bar height plus the x144 dimension.
            mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (getStatusBarHeight(mActivity) + mActivity.getResources().getDimension(R.dimen.x144)));
        }
    }

    public void dismiss() {
        if (null != mPopupWindow) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // The reference is cleared even when the popup was not showing.
            mPopupWindow = null;
        }
    }

    /**
     * 设置背景阴影
     * alpha 用来设置窗口的透明度 取值范围为0.0f到1.0f
     * dimAmount 用来设置背景阴影强度 取值范围为0.0f到1.0f,值越大，阴影越重
     */
    public void setBackgroundAlpha(float alpha, float dimAmount) {
        // 设置窗口透明度
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        // 设置背景阴影的强度
        lp.dimAmount = dimAmount;
        // dimAmount only takes effect while FLAG_DIM_BEHIND is set on the window.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    private static int getStatusBarHeight(@NonNull Context context) {
        int result = 0;
        // Looks up the platform's status bar height by name; the result stays 0 when that resource
        // is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public interface OnActionListener {
        void onDismiss();
    }
}
