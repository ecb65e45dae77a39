package com.lanrifen.commonui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;

import java.util.List;

/**
 * The loading dialog itself (built through {@link Builder}) and, under older names, the same
 * shared dialogs that {@link DialogUtil} shows.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Click callbacks of the confirm dialog: left button is cancel, right button is confirm. */
    public interface OnDialogClickListener {
        void onCancel(View v);

        void onConfirm(View v);
    }

    public static class Builder {
        public final Context context;
        public String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context, R.style.commonDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog, null);
            TextView tvLoadingMsg = layout.findViewById(R.id.tvLoadingMsg);
            if (!TextUtils.isEmpty(message)) {
                tvLoadingMsg.setText(message);
            } else {
                tvLoadingMsg.setVisibility(View.GONE);
            }
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    // Loading.

    public static void show(Activity activity) {
        DialogUtil.showLoadingDialog(activity);
    }

    public static void show(Activity activity, int msgRes) {
        DialogUtil.showLoadingDialog(activity, msgRes);
    }

    public static void showLoading(Activity activity) {
        DialogUtil.showLoadingDialog(activity);
    }

    public static void showLoading(Activity activity, int msgRes) {
        DialogUtil.showLoadingDialog(activity, msgRes);
    }

    public static void showSubmitting(Activity activity) {
        DialogUtil.showLoadingDialog(activity);
    }

    public static void dismiss(Activity activity) {
        DialogUtil.dismissLoadingDialog(activity);
        DialogUtil.dismissBottomDialog(activity);
    }

    /** Closes the dialog shown under that tag. */
    public static void dismissByTag(Activity activity, String tag) {
        DialogUtil.dismissDialog(activity, tag);
    }

    public static void dismissLoading(Activity activity) {
        DialogUtil.dismissLoadingDialog(activity);
    }

    public static void hideLoading(Activity activity) {
        DialogUtil.dismissLoadingDialog(activity);
    }

    public static void hide(Activity activity) {
        DialogUtil.dismissLoadingDialog(activity);
    }

    // Alerts: which is 0 for the left button and 1 for the right one.

    public static void show(Activity activity, int msg, int left, int right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.showAlertDialog(activity, msg, left, right, listener);
    }

    public static void show(Activity activity, CharSequence msg, String left, String right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.showAlertDialog(activity, msg, left, right, listener);
    }

    public static void showConfirm(Activity activity, int msg, int left, int right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.showAlertDialog(activity, msg, left, right, listener);
    }

    public static void showConfirm(Activity activity, CharSequence msg, String left, String right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.showAlertDialog(activity, msg, left, right, listener);
    }

    public static void showConfirmDialog(Activity activity, int msg, int left, int right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.showAlertDialog(activity, msg, left, right, listener);
    }

    public static void showConfirmDialog(Activity activity, CharSequence msg, String left, String right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.showAlertDialog(activity, msg, left, right, listener);
    }

    public static void showConfirmDialog(Activity activity, CharSequence msg, String left, String right, OnDialogClickListener listener) {
        DialogUtil.showAlertDialog(activity, msg, left, right, (bundle, which) -> {
            if (listener == null) {
                return;
            }
            if (which == 0) {
                listener.onCancel(null);
            } else {
                listener.onConfirm(null);
            }
        });
    }

    public static void showTipDialog(Activity activity, CharSequence msg, String left, String right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.showAlertDialog(activity, msg, left, right, listener);
    }

    public static void showWithMessage(Activity activity, boolean cancelable, CharSequence message) {
        DialogUtil.showDialog(activity, AlertDialogFragment.newInstance(message, "",
                activity == null ? "" : activity.getString(android.R.string.ok), null, cancelable), DialogUtil.TAG_ALERT);
    }

    public static void dismissConfirm(Activity activity) {
        DialogUtil.dismissAlertDialog(activity);
        DialogUtil.dismiss2LineAlertDialog(activity);
    }

    public static void hideConfirm(Activity activity) {
        dismissConfirm(activity);
    }

    public static void cancelConfirm(Activity activity) {
        dismissConfirm(activity);
    }

    // Alerts with a title and an optional icon.

    public static void show(Activity activity, CharSequence title, int icon, CharSequence msg, String left, String right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.show2LineAlertDialog(activity, title, icon, msg, left, right, listener);
    }

    public static void showConfirmDialog(Activity activity, CharSequence title, int icon, CharSequence msg, String left, String right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.show2LineAlertDialog(activity, title, icon, msg, left, right, listener);
    }

    public static void showDetailConfirm(Activity activity, CharSequence title, int icon, CharSequence msg, String left, String right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.show2LineAlertDialog(activity, title, icon, msg, left, right, listener);
    }

    public static void showDialog(Activity activity, CharSequence title, int icon, CharSequence msg, String left, String right, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.show2LineAlertDialog(activity, title, icon, msg, left, right, listener);
    }

    public static void showTipDialog(Activity activity, BaseDialogFragment.OnDialogHandleListener listener, String title, String msg) {
        DialogUtil.showSuccessDialog(activity, listener, title, msg);
    }

    // Bottom menus: the action is the tapped entry's view id, -1 on cancel.

    public static void showList(Activity activity, String[] items, BaseDialogFragment.OnDialogHandleListener listener, boolean cancelable) {
        DialogUtil.showBottomDialog(activity, items, listener, cancelable);
    }

    public static void showList(Activity activity, List<String> items, BaseDialogFragment.OnDialogHandleListener listener, boolean cancelable) {
        DialogUtil.showBottomDialog(activity, items.toArray(new String[0]), listener, cancelable);
    }

    public static void showListDialog(Activity activity, String[] items, BaseDialogFragment.OnDialogHandleListener listener, boolean cancelable) {
        DialogUtil.showBottomDialog(activity, items, listener, cancelable);
    }

    public static void showBottomListDialog(Activity activity, String[] items, BaseDialogFragment.OnDialogHandleListener listener) {
        DialogUtil.showBottomDialog(activity, items, listener, true);
    }

    public static void showBottomListDialog(Activity activity, String[] items, BaseDialogFragment.OnDialogHandleListener listener, boolean cancelable) {
        DialogUtil.showBottomDialog(activity, items, listener, cancelable);
    }

    public static void dismissList(Activity activity) {
        DialogUtil.dismissBottomDialog(activity);
    }

    public static void dismissDialog(Activity activity) {
        DialogUtil.dismissBottomDialog(activity);
    }

    /** Closes the list dialog without a choice. */
    public static void cancel(Activity activity) {
        DialogUtil.dismissBottomDialog(activity);
    }

    // Others.

    public static void show(Activity activity, String money, BaseDialogFragment.OnDialogHandleListener listener, boolean cancelable) {
        DialogUtil.showPayDialog(activity, money, 1, listener, cancelable, null);
    }

    public static void show(Activity activity, String money, BaseDialogFragment.OnDialogHandleListener listener, boolean cancelable, boolean fromOrder) {
        DialogUtil.showPayDialog(activity, money, fromOrder ? 1 : 0, listener, cancelable, null);
    }

    public static void showPayDialog(Activity activity, String money, BaseDialogFragment.OnDialogHandleListener listener, boolean cancelable) {
        DialogUtil.showPayDialog(activity, money, 1, listener, cancelable, null);
    }

    public static void showPayOptionsDialog(Activity activity, String money, BaseDialogFragment.OnDialogHandleListener listener, boolean cancelable, boolean fromOrder) {
        DialogUtil.showPayDialog(activity, money, fromOrder ? 1 : 0, listener, cancelable, null);
    }

    public static void showFragment(Activity activity, DialogFragment dialog, String tag) {
        DialogUtil.showDialog(activity, dialog, tag);
    }

    public static void showDialog(Activity activity, DialogFragment dialog, String tag) {
        DialogUtil.showDialog(activity, dialog, tag);
    }

    public static void dismissDialog(Activity activity, String tag) {
        DialogUtil.dismissDialog(activity, tag);
    }

    /** Shows a generated poster with its save and share actions. */
    public static void showPoster(Activity activity, boolean cancelable, android.graphics.Bitmap bitmap) {
        DialogUtil.showGeneratePosterDialog(activity, cancelable, bitmap);
    }
}
