package com.lanrifen.nioapp.test.ui;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter内部测试界面
 */
public interface RentafenTestScheduler extends IProvider {
}
