/*
 * Keeps remote app configuration as a static key-to-value map and answers whether a feature switch
 * is open. list2Map replaces the map from a list of config beans, and lookups read it until the
 * next replacement.
 */
package com.lanrifen.common.utils;

import com.lanrifen.common.bean.AppConfigBean;
import com.rentafen.toolkit.storage.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AppConfigUtils {
    public static final AppConfigUtils ourInstance = new AppConfigUtils();

    public static AppConfigUtils getInstance() {
        return ourInstance;
    }

    /**
     * 开关-new USP用户协议H5地址
     */
    public static final String CONFIG_KEY_NEW_USP_H5_URL = "2c175c20200902111621";

    /**
     * 开关-new USP用户协议 开启&&0关闭
     */
    public static final String CONFIG_KEY_NEW_USP_SWITCH = "e6d49820200902105035";

    /**
     * 开关-云相册开关
     */
    public static final String CONFIG_KEY_CLOUD_ALBUM = "b7efb420200824154051";

    /**
     * 开关-梆梆加固
     */
    public static final String CONFIG_KEY_SECURITY_GUARD = "f44a3820200811135957";

    /**
     * 开关 打开
     */
    public static final String CONFIG_OPEN = "1";
    //DEBUG模式开启
    public static final String DEBUG_ENABLE = "ENABLE";

    /**
     * 生产环境地址
     */
    public static final String PRD_URL = "https://applet.example";


    /**
     * Starts empty, so switches read before list2Map runs are closed unless debug mode is on.
     */
    public static Map mMap = new HashMap();

    public static Map<String, String> list2Map(List<AppConfigBean> list) {
        // Duplicate keys keep the later value: entries k=0 then k=1 leave k mapped to 1.
        mMap = list.stream()
                .collect(Collectors.toMap(AppConfigBean::getConfigKey, AppConfigBean::getConfigValue, (oldValue, newValue) -> newValue));
        return mMap;
    }

    public static Object getConfigByKey(String configKey) {
        return mMap.get(configKey);
    }

    public static boolean configIsOpenByKey(String configKey) {
        // The debug flag that SPUtils reads under the key ENABLE opens every switch regardless of
        // the map.
        if (isDevelopDebugMode()) {
            return true;
        }
        if (mMap == null) {
            return false;
        }
        Object value = mMap.get(configKey);
        // Only the exact string 1 counts as open; a missing key, 0 or a non-String value gives
        // false.
        return AppConfigUtils.CONFIG_OPEN.equals(value);
    }

    public static boolean isDevelopDebugMode() {
        return SPUtils.getBoolean(DEBUG_ENABLE, Boolean.FALSE);
    }

    public static boolean isPrdVersion() {
        return true;
    }


}
