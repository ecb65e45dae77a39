/*
 * Synchronized static entry points that check SDK state before loading configuration and report
 * the outcome as integer codes, with 0 for success.
 */
package com.quariria.key.config;

import android.text.TextUtils;

import com.quariria.key.business.InitBusiness;

/**
 * @effect SDK配置业务
 */
public class SDKConfigBusiness {

    /**
     * 加载支持文件
     *
     * @param cer 文件路径
     * @return 结果
     */
    public static synchronized int loadSupportFile(String cer) {
        // The initialization check comes first, so an uninitialized SDK returns 1010 whatever the
        // argument.
        if (!InitBusiness.isInitialized()) {
            return 1010;
        }
        if (InitBusiness.getContext() == null) {
            return 3000;
        }

        return 0;
    }

    /**
     * 加载支持的JSON配置
     *
     * @return 结果
     */
    public static synchronized int loadSupportJson(String json) {
        if (!InitBusiness.isInitialized()) {
            return 1010;
        }

        if (TextUtils.isEmpty(json)) {
            return 3000;
        }

        // Empty input and a false result from ConfigJsonManager both give 3000, so callers cannot
        // tell them apart by the code alone.
        boolean result = ConfigJsonManager.loadConfigJson(json);
        return result ? 0 : 3000;
    }

}
