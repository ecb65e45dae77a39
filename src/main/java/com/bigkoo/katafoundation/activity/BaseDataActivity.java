/*
 * Activity base that gets its presenter from TUtil.getT(this, 0) and binds it to the activity. It
 * calls the presenter's onDestroy before the activity's own onDestroy.
 */
package com.bigkoo.katafoundation.activity;

import android.os.Bundle;

import com.bigkoo.kataframework.mvppresenter.BaseDataPresenter;
import com.bigkoo.kataframework.utils.TUtil;

public abstract class BaseDataActivity<P extends BaseDataPresenter> extends BaseActivity {
    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the presenter already exists while the base onCreate
        // runs.
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    public void initPresenter() {
        presenter = TUtil.getT(this, 0);
        if (presenter != null) presenter.setVM(this, this);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }
}
