/*
 * Lets a subclass supply a ViewBinding root view instead of a layout. getLayoutResID is fixed at
 * 0, and setContentView(int) ignores its id and shows the view from setContentViewToRoot().
 */
package com.bigkoo.katafoundation.activity;

import android.view.View;

/**
 * @desc:继承该类，通过setContentViewToRoot设置ViewBinding的Root即可
 */
@Deprecated
public abstract class BaseVBActivity extends BaseActivity {

    public abstract View setContentViewToRoot();

    @Override
    public final int getLayoutResID() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(setContentViewToRoot());
    }
}
