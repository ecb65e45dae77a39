/*
 * Shows a fixed-layout dialog whose only argument is whether a background tap closes it.
 * newInstance stores the flag, initData reads it, and initListener wires the background and the
 * close button to onClick, which dismisses in both branches.
 */
package com.dalviren.community.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.dalviren.community.R;

public class QuestionStrategyDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    /**
     * Stays false until initData reads the argument; initListener checks it, so initData has to
     * run before initListener for a true flag to take effect.
     */
    public boolean cancelable = false;


    public static final String CANCELABLE = "cancelable";

    public ImageView closeBtn;


    public static QuestionStrategyDialogFragment newInstance(boolean cancelable) {
        Bundle args = new Bundle();

        args.putBoolean(CANCELABLE, cancelable);
        QuestionStrategyDialogFragment fragment = new QuestionStrategyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.question_tib_dialog;
    }


    public void onClick(View v) {
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void initData() {
        final Bundle args = getArguments();
        cancelable = args.getBoolean(CANCELABLE);

    }

    @Override
    public void initListener() {
        super.initListener();
        if (cancelable) {
            findViewById(R.id.loBackgound).setOnClickListener(this);
        }
        closeBtn.setOnClickListener(this);


    }

    @Override
    public void initView() {

        // Clickable background consumes taps even when it has no listener.
        closeBtn = findViewById(R.id.btn_close_update);
        findViewById(R.id.loBackgound).setClickable(true);

    }
}
