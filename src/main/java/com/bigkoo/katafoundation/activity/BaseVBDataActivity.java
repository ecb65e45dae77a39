/*
 * Keeps BaseDataActivity's presenter handling but takes a ViewBinding root view instead of a
 * layout. getLayoutResID is fixed at 0, and setContentView(int) ignores its id and shows
 * setContentViewToRoot().
 */
package com.bigkoo.katafoundation.activity;

import android.view.View;

import com.bigkoo.kataframework.mvppresenter.BaseDataPresenter;

/**
 * @desc:继承该类，通过setContentViewToRoot设置ViewBinding的Root即可
 */
@Deprecated
public abstract class BaseVBDataActivity<P extends BaseDataPresenter> extends BaseDataActivity<P> {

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
