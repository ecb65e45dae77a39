/*
 * Shows a dialog inflated from the dialog_useragreement layout, and tapping its submit view only
 * closes it. initView must run before initListener, because the listener step uses the view found
 * in initView.
 */
package com.dalviren.community.dialog;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.dalviren.community.R;

public class UserAgreementDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    public static final String TAG = "UserAgreementDialogFragment";

    public TextView tvSubmit;

    @Override
    public void initView() {
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_useragreement;
    }

    @Override
    public void onClick(View v) {
        // Every click on the submit view just dismisses the dialog; nothing else is recorded or
        // returned to a caller.
        dismiss();
    }

}
