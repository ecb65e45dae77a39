/*
 * Virtual-layer dialog with a title, content and two buttons that offers a free trial. onCreate
 * inflates the layout and finds the views, and setType, the click listener and onThemeChanged all
 * depend on those views. Both buttons dismiss the dialog, and the confirm button then notifies the
 * listener according to the stored type. Every dismissal is also reported through onDismiss.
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
import net.fennora.sytaren.system.pay.inter.TrialFreeInterface;
import net.fennora.sytaren.theme.Theme;

public class ApplyTrialDialog extends VirtualBaseDialog implements TrialFreeInterface {
    private TextView tvTittle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    public View vRoot;
    public View vLineTitle;
    public View vLineContent;
    public View vLineBtn;

    private OnTrialFreeActionListener trialFreeActionListener;
    private int type;

    public ApplyTrialDialog(@NonNull VirtualDialogLayer dialogLayer) {
        super(dialogLayer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.dialog_trial_free_port);
        initView();
    }

    @Override
    public void setTrialFreeActionListener(OnTrialFreeActionListener trialFreeActionListener) {
        this.trialFreeActionListener = trialFreeActionListener;
    }

    public void initView() {
        tvTittle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_ok);
        // Temporary title that stays until setType replaces it for type 0.
        tvTittle.setText("限时体验");
        vRoot = findViewById(R.id.ll_root);
        vLineTitle = findViewById(R.id.line_title);
        vLineContent = findViewById(R.id.line_content);
        vLineBtn = findViewById(R.id.line_button);
        // Listeners are attached only after the button views are found, because they are set on
        // tvCancel and tvSure.
        initListener();
    }

    @Override
    public void onDismiss(int keyReason) {
        // Forwards every dismissal to the listener's onDismiss, whatever keyReason is, when a
        // listener is set.
        super.onDismiss(keyReason);
        if (trialFreeActionListener != null) {
            trialFreeActionListener.onDismiss();
        }
    }

    private void initListener() {
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                int id = v.getId();
                if (R.id.tv_cancel == id) {
                    // Cancel only dismisses; it sends no listener callback of its own.
                    dismiss();
                } else if (R.id.tv_ok == id) {
                    // The dialog is dismissed before the listener runs. Type 0 maps to
                    // onApplyTrial and any other type to onPurchaseLater.
                    dismiss();
                    if (trialFreeActionListener != null) {
                        if (type == 0) {
                            trialFreeActionListener.onApplyTrial();
                        } else {
                            trialFreeActionListener.onPurchaseLater();
                        }
                    }
                }
            }
        };
        tvCancel.setOnClickListener(listener);
        tvSure.setOnClickListener(listener);
    }

    @Override
    public void setType(int type, String uid) {
        // The type is stored even when the views are not ready, so the confirm button still routes
        // correctly; only the texts are skipped. The uid is not used here.
        this.type = type;
        // The views stay null until onCreate has run initView, so calling setType earlier leaves
        // the temporary texts in place.
        if (tvSure == null || tvContent == null || tvTittle == null) {
            return;
        }

        if (type == 0) {
            tvContent.setText(String.format(getResources().getString(R.string.apply_connect_pro_content), String.valueOf(BasePro.TOTAL_DAYS)));
            tvSure.setText(getResources().getString(R.string.to_use_connect_pro));
            tvCancel.setText(getResources().getString(R.string.cancel_text));
            tvTittle.setText(getResources().getString(R.string.free_trial));
        }
    }

    @Override
    public void setNotCancel() {
        // Delegates to the base dialog's setCancelable(false).
        this.setCancelable(false);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Restyles the background, the text colours and the three divider lines from the new
        // theme. It uses the views directly, so initView must have run first.
        super.onThemeChanged(theme);
        vRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        tvCancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
        tvCancel.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        tvSure.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        tvSure.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        tvTittle.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        tvContent.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        vLineTitle.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vLineContent.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vLineBtn.setBackgroundColor(theme.color(R.color.C_Pop_Line));
    }
}
