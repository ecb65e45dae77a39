/*
 * Phone-binding screen opened with a third-party code in the "code" extra; it gives that code to
 * the presenter, then finishes itself once user data arrives or code verification opens.
 */
package com.lanrifen.nioapp.activity;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.LoginPresenter;

/**
 * Binding phone screen.
 *
 */
public class BindingPhoneActivity extends BaseLoginActivity<LoginPresenter> {


    /**
     * Init data.
     */
    @Override
    public void initData() {
        super.initData();
        presenter.setThirdCode(getIntent().getStringExtra("code"));
    }

    @Override
    public void onHttpDataGet(Object data) {
        super.onHttpDataGet(data);
        this.finish();
    }

    @Override
    public void goVerification() {
        super.goVerification();
        this.finish();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bindingphone;
    }
}
