package com.lanrifen.nioapp.test.ui;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * Holds the in-house test screen scheduler, which ARouter injects by path
 * (RentafenTestSchedulerManager$$ARouter$$Autowired). The repo holds only that generated injector,
 * so this class has only the field it fills.
 */
public class RentafenTestSchedulerManager {

    @Autowired(name = "/test/RentafenTestScheduler")
    RentafenTestScheduler rentafenTestScheduler;
}
