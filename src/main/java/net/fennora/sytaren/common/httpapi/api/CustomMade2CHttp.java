/*
 * Sends every model customisation action to the same "custom-made-to-c" endpoint. The optional
 * action string given at construction decides which response class replies are parsed into.
 */
package net.fennora.sytaren.common.httpapi.api;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.CustomMade2CRequest;
import net.fennora.sytaren.common.httpapi.response.CustomMade2CApply;
import net.fennora.sytaren.common.httpapi.response.CustomMade2CSetting;
import net.fennora.sytaren.common.httpapi.response.CustomMade2CTrial;

/**
 * 获取车型定制设置的请求类
 */

public class CustomMade2CHttp extends HttpApiBase<CustomMade2CRequest, Object> {

    /**
     * Stays null when the no-argument constructor is used, and is never changed after
     * construction.
     */
    private String action;

    public CustomMade2CHttp() {
    }

    public CustomMade2CHttp(String action) {
        this.action = action;
    }

    @Override
    public String getApiName() {
        return "custom-made-to-c";
    }

    @Nullable
    @Override
    public Class getClazz() {
        // null or "" selects CustomMade2CSetting, "free_trial" selects CustomMade2CTrial, and
        // "connectPro" selects CustomMade2CApply. Any other string falls through and returns null.
        if (TextUtils.isEmpty(action)) {
            return CustomMade2CSetting.class;
        } else if ("free_trial".equals(action)) {
            return CustomMade2CTrial.class;
        } else if ("connectPro".equals(action)) {
            return CustomMade2CApply.class;
        }
        return null;
    }
}
