/*
 * Deprecated base for detail screens that only adds an empty initData override.
 */
package com.bigkoo.katafoundation.fragment;

import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;

@Deprecated
public abstract  class BaseDetailFragment<P extends BaseDetailPresenter> extends BaseDataFragment<P> {

    //如果有单独的需要
    @Override
    public void initData() {

    }
}
