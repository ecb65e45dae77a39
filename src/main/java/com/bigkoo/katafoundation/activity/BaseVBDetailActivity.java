/*
 * Detail-screen variant of the ViewBinding approach. getLayoutResID is fixed at 0, and
 * setContentView(int) discards its id and shows the root view returned by setContentViewToRoot().
 */
package com.bigkoo.katafoundation.activity;

import android.view.View;

import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;

/**
 * @desc:继承该类，通过setContentViewToRoot设置ViewBinding的Root即可
 */
@Deprecated
public abstract class BaseVBDetailActivity<P extends BaseDetailPresenter> extends BaseDetailActivity<P> {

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
