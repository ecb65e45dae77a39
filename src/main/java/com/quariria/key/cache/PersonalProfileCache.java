/*
 * Reads a profile string per user and vehicle from preferences under "PERSONAL_PROFILE_PRE_" +
 * user id + VIN, and returns "11111111" when nothing non-empty is stored.
 */
package com.quariria.key.cache;

import android.text.TextUtils;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.tools.SPHelper;

/**
 * Description：PersonalProfileCache
 */

 final public class PersonalProfileCache {//个人信息缓存

     static public String getPersonalProfile(String vin) {
        String data = (SPHelper.getIns(InitBusiness.getContext()).getValue("PERSONAL_PROFILE_PRE_".concat(AccountCache.getInstance().getUserId()).concat(vin)));
        if (TextUtils.isEmpty(data)) {
            return "11111111";
        } else {
            return data;
        }
    }

}
