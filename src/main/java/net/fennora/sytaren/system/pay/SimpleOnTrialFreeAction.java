package net.fennora.sytaren.system.pay;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.pay.inter.TrialFreeInterface;

/**
 * Trial/purchase dialog listener that ignores every action; callers override only the actions
 * they handle.
 */
public class SimpleOnTrialFreeAction implements TrialFreeInterface.OnTrialFreeActionListener {
    @Override
    public void onApplyTrial() {
    }

    @Override
    public void onPurchase(Context context, int mType, int count, @NonNull String mUid) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onPurchaseLater() {
    }

    @Override
    public void onInterruptPro() {
    }
}
