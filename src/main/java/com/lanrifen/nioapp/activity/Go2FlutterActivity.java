/*
 * Shows the activity_flutter layout through BaseActivity with no view setup or data loading of its
 * own, as initView and initData are empty.
 */
package com.lanrifen.nioapp.activity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.meituan.robust.ChangeQuickRedirect;

public class Go2FlutterActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_flutter;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
