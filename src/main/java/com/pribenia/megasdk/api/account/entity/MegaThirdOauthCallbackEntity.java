/*
 * Wraps one Boolean needBind flag, set only in the constructor and returned unchanged by
 * needBind(), which returns null if null was passed.
 */
package com.pribenia.megasdk.api.account.entity;

import com.pribenia.megasdk.api.common.MegaApiBaseEntity;

public class MegaThirdOauthCallbackEntity extends MegaApiBaseEntity {

    private Boolean needBindFlag;

    public MegaThirdOauthCallbackEntity(Boolean needBind) {
        this.needBindFlag = needBind;
    }

    public Boolean needBind() {
        return needBindFlag;
    }

}
