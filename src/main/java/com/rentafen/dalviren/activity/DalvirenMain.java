/*
 * Shows the activity_dalviren_main layout without binding views, loading data or setting
 * listeners.
 */
package com.rentafen.dalviren.activity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.rentafen.dalviren.R;

/**
 * 爱车创作营首页
 */
public class DalvirenMain extends BaseActivity {

	@Override
	public int getLayoutResID() {
		return R.layout.activity_dalviren_main;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

}
