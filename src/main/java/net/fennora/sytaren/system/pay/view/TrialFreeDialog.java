/*
 * Layer-based dialog offering the same membership prompt as TrialFreeCoverDialog, with its own
 * layout and theming. onCreate inflates dialog_trial_free_port and binds the title, content,
 * button and divider views; setType then fills their texts from the type and stores the uid. One
 * click handler dismisses the dialog and then calls the listener's purchase, apply or later
 * method. onDismiss forwards to the listener, setNotCancel blocks back and outside-touch
 * cancelling, and onThemeChanged restyles every bound view from the theme.
 */
package net.fennora.sytaren.system.pay.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.pay.BasePro;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.pay.inter.TrialFreeInterface;
import net.fennora.sytaren.theme.Theme;

public class TrialFreeDialog extends VirtualBaseDialog implements TrialFreeInterface {
    /**
     * mRoot and the divider views are restyled only in onThemeChanged.
     */
    public View mRoot;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel, tvSure;
    public View vLineTitle, vLineContent, vLineBtn;
    private int type;
    private OnTrialFreeActionListener trialFreeActionListener;
    @NonNull
    private String mUid = "";

    public TrialFreeDialog(@NonNull VirtualDialogLayer mDialogLayer) {
        super(mDialogLayer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The layout must be set before initView, because findViewById looks views up in it.
        setContentView(R.layout.dialog_trial_free_port);
        initView();
    }

    @Override
    public void setTrialFreeActionListener(OnTrialFreeActionListener trialFreeActionListener) {
        this.trialFreeActionListener = trialFreeActionListener;
    }

    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_ok);
        mRoot = findViewById(R.id.ll_root);
        vLineTitle = findViewById(R.id.line_title);
        vLineContent = findViewById(R.id.line_content);
        vLineBtn = findViewById(R.id.line_button);
        // This fixed literal title is only an initial value; setType replaces it with a resource
        // string.
        tvTitle.setText("限时体验");
        initListener();
    }

    @Override
    public void onDismiss(int which) {
        // Every dismiss that reaches this method is reported to the listener through onDismiss.
        super.onDismiss(which);
        if (trialFreeActionListener != null) {
            trialFreeActionListener.onDismiss();
        }
    }

    private void initListener() {
        OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                int resId = v.getId();
                if (R.id.tv_ok == resId) {
                    // The dialog is dismissed before the listener runs, in both branches.
                    dismiss();
                    if (trialFreeActionListener != null) {
                        // Passes 1 as the third argument, where TrialFreeCoverDialog passes 0.
                        trialFreeActionListener.onPurchase(getContext(), type,1, mUid);
                    }
                } else if (R.id.tv_cancel == resId) {
                    dismiss();
                    if (trialFreeActionListener != null) {
                        // As in the cover dialog, type 0 maps cancel to onApplyTrial and every
                        // other type to onPurchaseLater.
                        if (type == 0) {
                            trialFreeActionListener.onApplyTrial();
                        } else {
                            trialFreeActionListener.onPurchaseLater();
                        }
                    }
                }
            }
        };
        tvCancel.setOnClickListener(onSingleClickListener);
        tvSure.setOnClickListener(onSingleClickListener);
    }

    @Override
    public void setType(int type, @NonNull String mUid) {
        this.type = type;
        this.mUid = mUid;
        // Before onCreate has bound the views, only type and uid are stored and no text changes,
        // so call setType after onCreate for the labels to show.
        if (tvSure == null || tvContent == null || tvTitle == null) {
            return;
        }
        if (type == 0) {
            tvContent.setText(String.format(getResources().getString(R.string.connect_pro_trial_success), String.valueOf(BasePro.TOTAL_DAYS)));
            tvSure.setText(getResources().getString(R.string.to_apply));
            tvCancel.setText(getResources().getString(R.string.to_use_connect_pro));
            tvTitle.setText(getResources().getString(R.string.open_membership));
        } else if (type == 2) {
            ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
            if (connectPro != null) {
                // If there is no ConnectPro, the content text is left unchanged while the title
                // and buttons still update.
                tvContent.setText(String.format(getResources().getString(R.string.connect_pro_trial_last_days), String.valueOf(connectPro.getDays())));
            }
            tvCancel.setText(getResources().getString(R.string.to_continue_trial));
            tvSure.setText(getResources().getString(R.string.to_apply));
            tvTitle.setText(getResources().getString(R.string.membership_is_about_to_expire));
            // Same static flags as the cover dialog: type 2 sets ConnectProView.isLastRemind and
            // the other branch sets isOverRemind.
            ConnectProView.isLastRemind = true;
        } else {
            tvTitle.setText(getResources().getString(R.string.membership_is_expire));
            tvContent.setText(getResources().getString(R.string.trial_end_please_purchase));
            tvSure.setText(getResources().getString(R.string.to_pay));
            tvCancel.setText(getResources().getString(R.string.purchase_later));
            ConnectProView.isOverRemind = true;
        }
    }

    @Override
    public void setNotCancel() {
        // Turns off both cancel paths, the back key and touches outside the dialog, so only the
        // two buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // Uses views bound in initView, so theming expects onCreate to have run; all three
        // dividers share the C_Pop_Line color.
        mRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        tvCancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
        tvCancel.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        tvSure.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        tvSure.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        tvTitle.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        tvContent.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        vLineTitle.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vLineContent.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vLineBtn.setBackgroundColor(theme.color(R.color.C_Pop_Line));
    }
}
