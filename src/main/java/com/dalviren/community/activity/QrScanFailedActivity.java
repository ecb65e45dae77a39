/*
 * Displays the static scan-failure layout and does no view setup or data loading of its own.
 */
package com.dalviren.community.activity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.dalviren.community.R;

/**
 * 二维码扫描失败详情页
 */
public class QrScanFailedActivity extends BaseActivity {

  @Override
  public int getLayoutResID() {
    return R.layout.activity_qr_scan_fail;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {

  }
}
