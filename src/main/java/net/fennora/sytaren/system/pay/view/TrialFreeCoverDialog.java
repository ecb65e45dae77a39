/*
 * Cover-style dialog that shows the membership prompt and forwards its button presses to an
 * OnTrialFreeActionListener. setType stores the type and uid and fills the title, text and button
 * labels: type 0 uses BasePro.TOTAL_DAYS, type 2 uses the current ConnectPro's day count, and any
 * other value shows the expired wording. Cancel, enter and hide are all passed on to the listener,
 * which is set through setTrialFreeActionListener.
 */
package net.fennora.sytaren.system.pay.view;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.dialog.CoverStandardDialog;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.pay.BasePro;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.pay.inter.TrialFreeInterface;

public class TrialFreeCoverDialog extends CoverStandardDialog implements TrialFreeInterface {
    private static final String TAG = "TrialFreeCoverDialog";
    private TrialFreeInterface.OnTrialFreeActionListener trialFreeActionListener;
    @NonNull
    private String mUid = "";
    private int type;

    public TrialFreeCoverDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // setType also sets a title, so whichever of the two runs last decides the title.
        setTitle(getContext().getString(R.string.trial_time));
        setActionListener(new OnActionListener() {
            @Override
            public void onCancelClick() {
                // For cancel the type decides the callback: 0 calls onApplyTrial, while 2 or any
                // other value calls onPurchaseLater.
                if (trialFreeActionListener != null) {
                    if (type == 0) {
                        trialFreeActionListener.onApplyTrial();
                    } else {
                        trialFreeActionListener.onPurchaseLater();
                    }
                }
            }

            @Override
            public void onEnterClick() {
                if (trialFreeActionListener != null) {
                    // The third argument is fixed at 0 here, while TrialFreeDialog passes 1 for
                    // the same call, so the listener can tell the two dialogs apart.
                    trialFreeActionListener.onPurchase(TrialFreeCoverDialog.this.getContext(), type,0, mUid);
                }
            }
        });
    }

    @Override
    public void onHide() {
        // Hiding always reports onDismiss to the listener, whichever way the dialog was closed.
        super.onHide();
        if (trialFreeActionListener != null) {
            trialFreeActionListener.onDismiss();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so back never closes this dialog.
        return true;
    }

    @Override
    public void setNotCancel() {
    }

    @Override
    public void setType(int type, String mUid) {
        this.type = type;
        this.mUid = mUid;
        if (type == 0) {
            // String.format inserts BasePro.TOTAL_DAYS as text into the resource string.
            setContent(String.format(getResources().getString(R.string.connect_pro_trial_success), String.valueOf(BasePro.TOTAL_DAYS)));
            setEnterText(getResources().getString(R.string.to_apply));
            setCancelText(getResources().getString(R.string.to_use_connect_pro));
            setTitle(getResources().getString(R.string.open_membership));
        } else if (type == 2) {
            ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
            // If no ConnectPro is available, the content keeps whatever text it already had; the
            // title and buttons still change.
            if (connectPro != null) {
                setContent(String.format(getResources().getString(R.string.connect_pro_trial_last_days), String.valueOf(connectPro.getDays())));
            }
            setCancelText(getResources().getString(R.string.to_continue_trial));
            setEnterText(getResources().getString(R.string.to_apply));
            setTitle(getResources().getString(R.string.membership_is_about_to_expire));
            // Sets the static ConnectProView.isLastRemind flag; the else branch sets isOverRemind
            // instead.
            ConnectProView.isLastRemind = true;
        } else {
            setTitle(getResources().getString(R.string.membership_is_expire));
            setContent(getResources().getString(R.string.trial_end_please_purchase));
            setEnterText(getResources().getString(R.string.to_pay));
            setCancelText(getResources().getString(R.string.purchase_later));
            ConnectProView.isOverRemind = true;
        }
    }

    @Override
    public void setTrialFreeActionListener(OnTrialFreeActionListener trialFreeActionListener) {
        this.trialFreeActionListener = trialFreeActionListener;
    }

    @NonNull
    @Override
    public String tag() {
        return TAG;
    }
}
