/*
 * Shows a modal dialog with a top message, a body message, an optional four-character number split
 * across four boxes, and one or two buttons, all taken from its arguments. newInstance packs the
 * texts and the cancelable flag into a Bundle. initView looks up the views, initData fills them
 * from the arguments and initListener wires the clicks. A button press reports 0 for the left
 * button or 1 otherwise to the handle listener, then closes the dialog.
 */
package com.rentafen.car.carpurchase.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.rentafen.car.R;

public class PickNumberDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    /**
     * Background layer; a tap on it closes the dialog only when cancelable is true.
     */
    public View loBackgound;
    public TextView tvMsg;
    public TextView tvTopMsg;
    public TextView tvLeft;
    public TextView tvRight;
    public View numLayout;
    public TextView num0;
    public TextView num1;
    public TextView num2;
    public TextView num3;
    /**
     * Starts false and is read from the arguments in initData; initListener checks it to decide
     * whether the background gets a click listener.
     */
    public boolean cancelable = false;

    public static final String MSG = "msg";
    public static final String PICK_NUM = "pickNum";
    public static final String TOP_MSG = "topMsg";
    public static final String LEFTTEXT = "leftText";
    public static final String RIGHTTEXT = "rightText";
    public static final String CANCELABLE = "cancelable";

    public static PickNumberDialogFragment newInstance(String topMsg, String pickNum, String msg, String leftText, String rightText, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString(MSG, msg);
        args.putString(PICK_NUM, pickNum);
        args.putString(TOP_MSG, topMsg);
        args.putString(LEFTTEXT, leftText);
        args.putString(RIGHTTEXT, rightText);
        args.putBoolean(CANCELABLE, cancelable);
        PickNumberDialogFragment fragment = new PickNumberDialogFragment();
        fragment.setArguments(args);
        // The listener is kept as a field, not in the Bundle, so it is lost if the system
        // recreates the dialog, and onClick then only dismisses it.
        fragment.onDialogHandleListener = onDialogHandleListener;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        //背景点击
        if (v.getId() == R.id.loBackgound) {
            // Returns in both cases, so a background tap never reaches the button listener.
            if (cancelable)
                dismiss();
            return;
        }
        //按钮点击
        int index = v.getId() == R.id.tvLeft ? 0 : 1;
        // The dialog is dismissed whether or not a listener is set, and the listener receives null
        // as its first argument.
        if (onDialogHandleListener != null)
            onDialogHandleListener.onDialogHandle(null, index);
        dismiss();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the dialog has to be created through
        // newInstance or this throws NullPointerException.
        cancelable = bundle.getBoolean(CANCELABLE);
        String msg = bundle.getString(MSG);
        tvMsg.setText(msg);
        String topMsg = bundle.getString(TOP_MSG);
        tvTopMsg.setText(topMsg);
        tvLeft.setText(bundle.getString(LEFTTEXT));
        tvRight.setText(bundle.getString(RIGHTTEXT));

        // An empty right text hides the right button, leaving only the left one.
        if (TextUtils.isEmpty(tvRight.getText())) {
            tvRight.setVisibility(View.GONE);
        }

        String pickNum = bundle.getString(PICK_NUM);
        // The number row shows only for exactly four characters, one per box; "0725" fills the
        // boxes with 0, 7, 2 and 5, while "725" or null hides the row.
        if (TextUtils.isEmpty(pickNum) || pickNum.length() != 4) {
            numLayout.setVisibility(View.GONE);
        } else {
            numLayout.setVisibility(View.VISIBLE);
            num0.setText(String.valueOf(pickNum.charAt(0)));
            num1.setText(String.valueOf(pickNum.charAt(1)));
            num2.setText(String.valueOf(pickNum.charAt(2)));
            num3.setText(String.valueOf(pickNum.charAt(3)));
        }

    }

    @Override
    public void initView() {
        loBackgound = findViewById(R.id.loBackgound);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        numLayout = findViewById(R.id.num_layout);
        tvTopMsg = (TextView) findViewById(R.id.tv_top_msg);
        num0 = (TextView) findViewById(R.id.tv_num_0);
        num1 = (TextView) findViewById(R.id.tv_num_1);
        num2 = (TextView) findViewById(R.id.tv_num_2);
        num3 = (TextView) findViewById(R.id.tv_num_3);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        if (cancelable)
            loBackgound.setOnClickListener(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_pick_num;
    }
}
