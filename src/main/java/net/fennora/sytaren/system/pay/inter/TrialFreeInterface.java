/*
 * Defines the contract shared by the trial and purchase dialogs, which are also cover-state
 * dialogs: callers set an action listener, pass a type with a user id, and can block cancelling.
 */
package net.fennora.sytaren.system.pay.inter;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.CoverStateView;

public interface TrialFreeInterface extends CoverStateView.Dialog {
    void setTrialFreeActionListener(OnTrialFreeActionListener trialFreeActionListener);

    /**
     * In both implementations shown here, type 0 fills in the free-trial texts.
     */
    void setType(int type, String uid);

    void setNotCancel();

    interface OnTrialFreeActionListener {
        //申请插件
        void onApplyTrial();

        //购买2c版本
        void onPurchase(Context context, int mType, int count, @NonNull String mUid);

        //关闭弹窗
        void dismissDialog();

        //手动消除弹窗的时候的回调,即用户手动点击返回消除弹窗的时候的回调
        void onDismiss();

        //暂不购买,申请插件的时候的回调
        void onPurchaseLater();

        //购买2c版本时,暂不购买的回调
        void onInterruptPro();

    }

}
