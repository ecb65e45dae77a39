package com.lanrifen.commonui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet to pick a pay channel (dialog_bottom_pre_pay). Only the channels whose codes are
 * given are shown: "2" WeChat, "3" Alipay, "5" bank transfer. The bundle carries the chosen
 * channel under {@link #ONLINE_PAY_TYPE} (0 when none), the action is the tapped view id.
 */
public class PrePayDialog extends BaseBottomDialogFragment {
    public static final String ONLINE_PAY_TYPE = "online_pay_type";
    public static final String MONEY = "money";
    public static final String ACTIVITY_FROM = "activity_from";
    public static final String PAY_TYPE_CODES = "pay_type_codes";

    public int payType = 0;

    public static PrePayDialog newInstance(String money, int activityFrom, BaseDialogFragment.OnDialogHandleListener listener,
                                           boolean cancelable, List<String> payTypeCodes) {
        Bundle bundle = new Bundle();
        bundle.putString(MONEY, money);
        bundle.putInt(ACTIVITY_FROM, activityFrom);
        bundle.putStringArrayList(PAY_TYPE_CODES, payTypeCodes == null ? null : new ArrayList<>(payTypeCodes));
        PrePayDialog dialog = new PrePayDialog();
        dialog.setArguments(bundle);
        dialog.setCancelable(cancelable);
        dialog.onDialogHandleListener = listener;
        dialog.onCallDialog = new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_bottom_pre_pay;
            }
        };
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        ((TextView) view.findViewById(R.id.tv_pre_money)).setText(data.getString(MONEY));
        List<String> codes = data.getStringArrayList(PAY_TYPE_CODES);
        RadioButton wx = view.findViewById(R.id.wx_pay);
        RadioButton ali = view.findViewById(R.id.ali_pay);
        RadioButton bank = view.findViewById(R.id.bank_pay);
        setup(view.findViewById(R.id.wx_pay_layout), wx, codes, 2, wx, ali, bank);
        setup(view.findViewById(R.id.ali_pay_layout), ali, codes, 3, wx, ali, bank);
        setup(view.findViewById(R.id.bank_pay_layout), bank, codes, 5, wx, ali, bank);
        view.findViewById(R.id.tvPay).setOnClickListener(this::report);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> {
            dismiss();
            report(v);
        });
    }

    private void setup(View layout, RadioButton button, List<String> codes, int type, RadioButton... all) {
        boolean shown = codes == null || codes.contains(String.valueOf(type));
        layout.setVisibility(shown ? View.VISIBLE : View.GONE);
        View.OnClickListener pick = v -> {
            payType = type;
            for (RadioButton b : all) {
                b.setChecked(b == button);
            }
        };
        layout.setOnClickListener(pick);
        button.setOnClickListener(pick);
    }

    private void report(View v) {
        if (onDialogHandleListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ONLINE_PAY_TYPE, payType);
            onDialogHandleListener.onDialogHandle(bundle, v.getId());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onDialogHandleListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ONLINE_PAY_TYPE, payType);
            onDialogHandleListener.onDialogHandle(bundle, -1);
        }
    }
}
