package com.bigkoo.katafoundation.activity;

import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;

/**
 * @desc:该类已废弃
 */
@Deprecated
public abstract class BaseDetailActivity<P extends BaseDetailPresenter> extends BaseDataActivity<P> {

    @Override
    public void initData() {

    }

    /** Detail screens have no pull-to-refresh, so there is nothing to show or hide. */
    public void onRefreshing(boolean isRefresh) {
    }
}
