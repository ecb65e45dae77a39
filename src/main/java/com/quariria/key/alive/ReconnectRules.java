/*
 * Decides whether a Bluetooth reconnect should happen and keeps a per-vin retry budget in SPHelper
 * preferences. shouldReconnect is a static filter on an exception's error code. setRetryForever
 * and tryConsumeRetry, reached through the lazily created singleton, write and spend the stored
 * count under the same key.
 */
package com.quariria.key.alive;

import android.content.Context;
import android.text.TextUtils;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.DKString;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.tools.StringUtils;
import com.quariria.key.util.DLog;

/**
 * 蓝牙重连规则
 *
 * @hide
 */
public class ReconnectRules {

    private ReconnectRules() {
    }

    private static volatile ReconnectRules instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ReconnectRules getInstance() {
        if (null == instance) {
            synchronized (ReconnectRules.class) {
                if (null == instance) {
                    instance = new ReconnectRules();
                }
            }
        }
        return instance;
    }

    /**
     * 根据异常，决定是否需要重连
     *
     * @param cause 异常
     * @return true 需要重连；false 不需要重连
     */
    public static boolean shouldReconnect(QuaririaException cause) {
        boolean result = true;
        DLog.d("ReconnectRules", "判断重连的异常为:" + cause.toString());
        // Codes at or below 0, 1011, 1032, 2002, 3000, 4000 to 4001, 6000, 6002 and 6301 to 6308
        // block reconnection; for example 6305 gives false, while 6309 or 4002 gives true.
        if (cause.getErrorCode() <= 0 || cause.getErrorCode() == 1011 || cause.getErrorCode() == 1032 || cause.getErrorCode() == 2002 || cause.getErrorCode() == 3000 || ((cause.getErrorCode() >= 4000 && cause.getErrorCode() <= 4001) || (cause.getErrorCode() == 6000 || cause.getErrorCode() == 6002) || (cause.getErrorCode() >= 6301 && cause.getErrorCode() <= 6308))) {
            result = false;
        }
        return result;
    }


    /**
     * 保存重试次数，防止一直重试
     */
    private static void saveRetryCount(String vin, int retryCount) {
        // Falls back to the unhashed key if hashing yields an empty string, the same key
        // tryConsumeRetry builds.
        String key = StringUtils.getMD5("retry_" + vin);
        if (TextUtils.isEmpty(key)) {
            key = "retry_" + vin;
        }
        Context context = InitBusiness.getContext();

        if (context == null) {
            context = ConfigCache.getInstance().getContext();
        }
        // Without any context the count is not saved, and nothing reports this.
        if (context == null) {
            return;
        }
        SPHelper.getIns(context).setValue(key, retryCount);
    }

    /**
     * 设置无限重试
     */
    public final void setRetryForever(String vin, boolean retryForever) {
        int retry = 0;
        if (retryForever) {
            // Integer.MAX_VALUE marks unlimited retries; false stores 0, which makes the next
            // tryConsumeRetry return false.
            retry = Integer.MAX_VALUE;
        }
        if (com.quariria.key.util.TextUtils.isNotEmpty(vin)) {
            saveRetryCount(vin, retry);
        }
    }

    /**
     * 请求重试，扣次数
     *
     * @return true ：次数可用, false ：次数不可用
     */
    public final boolean tryConsumeRetry(final String vin) {
        String key = StringUtils.getMD5("retry_" + vin);
        if (TextUtils.isEmpty(key)) {
            key = "retry_" + vin;
        }
        Context context = InitBusiness.getContext();

        if (context == null) {
            context = ConfigCache.getInstance().getContext();
        }
        // Stays 0 when no context is available, so the request is refused.
        int retryOld =0;
        if (context != null) {
            retryOld = DKString.toInt(SPHelper.getIns(context).getValue(key));
        }
        int retry = retryOld;
        if (retry <= 0) {
            // false,不能重试
            return false;
        }

        // 无限重试
        if (retry == Integer.MAX_VALUE) {
            return true;
        }

        if (com.quariria.key.util.TextUtils.isNotEmpty(vin)) {

            // Example: a stored 3 becomes 2 and true is returned; after three such calls the count
            // is 0 and false follows.
            saveRetryCount(vin, retry - 1);
        }
        return true;
    }

}
