/*
 * Keeps a usage counter per user and vehicle in preferences under "OFFLINE_COUNT_USAGE_PRE_" +
 * user id + VIN, with the user id taken from AccountCache at each call.
 */
package com.quariria.key.cache;

import android.text.TextUtils;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.tools.DKString;
import com.quariria.key.tools.SPHelper;

public final class OfflineUsageCache {//离线缓存使用

    public static int getUsageCount(String vin) {
        // An absent or empty value reads as 0, and any other text goes through DKString.toInt.
        String data = (SPHelper.getIns(InitBusiness.getContext()).getValue("OFFLINE_COUNT_USAGE_PRE_".concat(AccountCache.getInstance().getUserId()).concat(vin), ""));
        if (TextUtils.isEmpty(data)) {
            return 0;
        } else {
            return DKString.toInt(data);
        }
    }

    public synchronized static void setUsageCount(String vin, int usage) {
        SPHelper.getIns(InitBusiness.getContext()).setValue("OFFLINE_COUNT_USAGE_PRE_".concat(AccountCache.getInstance().getUserId()).concat(vin), usage);
    }

}
