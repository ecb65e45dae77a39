/*
 * Cover-style dialog that offers a free trial. setType stores the type and user id and, for type
 * 0, fills in the title, content and button texts. The enter and cancel buttons report to the
 * trial action listener, so the listener must be set before a click has any effect.
 */
package net.fennora.sytaren.system.pay.view;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.dialog.CoverStandardDialog;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.pay.BasePro;
import net.fennora.sytaren.system.pay.inter.TrialFreeInterface;

public class ApplyTrialCoverDialog extends CoverStandardDialog implements TrialFreeInterface {
    private static final String TAG = "TrialFreeCoverDialog";
    private OnTrialFreeActionListener trialFreeActionListener;
    private int type;
    @NonNull
    private String mUid = "";

    public ApplyTrialCoverDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Enter sends onApplyTrial for type 0; for every other type it sends onPurchase with a
        // count of 0 and the stored uid. Cancel always reports onPurchaseLater.
        setActionListener(new CoverStandardDialog.OnActionListener() {
            @Override
            public void onEnterClick() {
                if (trialFreeActionListener != null) {
                    if (type == 0) {
                        trialFreeActionListener.onApplyTrial();
                    } else {
                        trialFreeActionListener.onPurchase(getContext(), type, 0, mUid);
                    }
                }
            }

            @Override
            public void onCancelClick() {
                if (trialFreeActionListener != null) {
                    trialFreeActionListener.onPurchaseLater();
                }
            }
        });
    }

    @Override
    public void setType(int type, @NonNull String uid) {
        this.type = type;
        this.mUid = uid;
        if (type == 0) {
            // The content string is formatted with BasePro.TOTAL_DAYS as text. For other types the
            // dialog keeps the texts it already had.
            setContent(String.format(getResources().getString(R.string.apply_connect_pro_content), String.valueOf(BasePro.TOTAL_DAYS)));
            setEnterText(getResources().getString(R.string.to_use_connect_pro));
            setCancelText(getResources().getString(R.string.cancel_text));
            setTitle(getResources().getString(R.string.free_trial));
        }
    }

    @Override
    public void setNotCancel() {
    }

    @Override
    public void setTrialFreeActionListener(OnTrialFreeActionListener trialFreeActionListener) {
        this.trialFreeActionListener = trialFreeActionListener;
    }

    @Override
    public boolean onBackPressed() {
        // Reports every back press as handled.
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return TAG;
    }
}
