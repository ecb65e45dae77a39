package com.lanrifen.common.moduleinit;

import android.app.Application;

import com.lanrifen.common.manager.UserInfoManager;
import com.rentafen.toolkit.storage.SPUtils;
import com.tencent.mmkv.MMKV;

/**
 * Early initialisation of the common module: the preference stores (SharedPreferences and MMKV),
 * then the signed-in user saved by the last run.
 */
public class CommonModuleInit {

    public boolean onInitAhead(Application application, boolean isDebug) {
        SPUtils.init(application);
        MMKV.initialize(application);
        UserInfoManager.getInstance().reStoreToken();
        return true;
    }
}
