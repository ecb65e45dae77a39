/*
 * Shows a two-button alert dialog whose message depends on a level type passed in the fragment
 * arguments. newInstance puts the level type and cancel flag in a Bundle and attaches the listener
 * directly. initView binds the views, initData reads the arguments and picks the message, and
 * initListener wires the clicks. A button tap reports index 0 or 1 to the listener and then
 * dismisses the dialog.
 */
package com.rentafen.car.carpurchase.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.car.R;

public class CarDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    public static final String CANCELABLE = "cancelable";
    public static final String LEVEL_TYPE = "levelType";

    public static CarDialogFragment newInstance(int levelType, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean(CarDialogFragment.CANCELABLE, cancelable);
        args.putInt(LEVEL_TYPE,levelType);
        CarDialogFragment fragment = new CarDialogFragment();
        fragment.setArguments(args);
        // The listener is kept in a field rather than in the Bundle.
        fragment.onDialogHandleListener = onDialogHandleListener;
        return fragment;
    }

    public View loBackgound;
    public TextView msgView;
    public TextView tvMsg;
    public TextView tvSubMsg;
    public TextView tvLeft;
    public TextView tvRight;
    public boolean cancelable = false;

    @Override
    public void onClick(View v) {
        // A background tap dismisses only when cancelable is true and never reaches the listener.
        if (v.getId() == R.id.loBackgound) {
            if (cancelable)
                dismiss();
            return;
        }
        // Any click other than the background or tvLeft counts as button 1; for example, a tap on
        // tvRight reports 1.
        int button = (v.getId() == R.id.tvLeft ? 0 : 1);
        if (onDialogHandleListener != null)
            onDialogHandleListener.onDialogHandle(null, button);
        dismiss();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.car_dialog_alert;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        cancelable = args.getBoolean(CANCELABLE);
        // The right button is hidden when its text is empty.
        if (TextUtils.isEmpty(tvRight.getText()))
            tvRight.setVisibility(View.GONE);
        // A missing level type defaults to 1, which shows the message built with a bold span; any
        // other value, such as 2, shows the plain string resource.
        int levelType = args.getInt(LEVEL_TYPE,1);
        if(levelType==1){
            Spanny spanny=new Spanny();
            spanny.append("取消订单会影响 ").append("权益",new StyleSpan(Typeface.BOLD)).append(" 和邀请好友资格");
            msgView.setText(R.string.cardrawback_md_msg);
            msgView.setText(spanny);
        }else{
            msgView.setText(R.string.cardrawback_xd_msg);
        }
    }

    @Override
    public void initView() {
        loBackgound = findViewById(R.id.loBackgound);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        msgView = (TextView) findViewById(R.id.tvMsg);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // Reads the cancelable field as it stands when initListener runs; if it is false, the
        // background gets no click handler.
        if (cancelable)
            loBackgound.setOnClickListener(this);
    }
}
