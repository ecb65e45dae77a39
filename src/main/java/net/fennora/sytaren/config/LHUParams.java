/*
 * Supplies parameter values for another variant, layered over StandardParams like the other
 * variant classes. Its SDK keys and secrets, including a push secret, are decoded from Base64 once
 * at class initialization and returned by their getters. The product, push and crash-report
 * identifiers and the share logo address are fixed literals, and getH5Url returns null for every
 * type. KeyConfig.supportXMLY reports false for this variant whatever getXmlyKey returns, so that
 * flag does not depend on these keys. Everything not overridden here comes from StandardParams.
 */
package net.fennora.sytaren.config;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.Base64Encoder;

public class LHUParams extends StandardParams {

    //喜马拉雅
    private static final String xmlyKey3 = Base64Encoder.decode("");
    /**
     * Like the other fields, this is decoded once when the class is initialized; each getter then
     * returns the same String.
     */
    private static final String xmlySecret3 = Base64Encoder.decode("");

    //友盟key
    private static final String umengWxKey = Base64Encoder.decode("");
    //友盟value
    private static final String umengWxValue = Base64Encoder.decode("");
    //友盟key
    private static final String umengQQKey = Base64Encoder.decode("");
    //友盟value
    private static final String umengQQValue = Base64Encoder.decode("");
    //友盟app key
    private static final String umengAppKey = Base64Encoder.decode("");
    //push secret
    private static final String umengPushSecret = Base64Encoder.decode("");

    @Override
    @NonNull
    public String getXmlyKey() {
        return xmlyKey3;
    }

    @Override
    @NonNull
    public String getXmlySecret() {
        return xmlySecret3;
    }


    @Override
    @NonNull
    public String getWeChatProductId() {
        return "";
    }

    @Override
    @NonNull
    public String getPushXiaoMiId() {
        return "";
    }

    @Override
    @NonNull
    public String getPushXiaoMiKey() {
        return "";
    }

    @Override
    @NonNull
    public String getUMengWxKey() {
        return umengWxKey;
    }

    @Override
    @NonNull
    public String getUMengWxValue() {
        return umengWxValue;
    }

    @Override
    @NonNull
    public String getUMengQQkey() {
        return umengQQKey;
    }

    @Override
    @NonNull
    public String getUMengQQValue() {
        return umengQQValue;
    }

    @Override
    @NonNull
    public String getUMengAppKey() {
        return umengAppKey;
    }

    @Override
    @NonNull
    public String getBuglyAppId() {
        return "";
    }

    /**
     * Unlike FordpassParams, which returns a literal here, this variant supplies its own decoded
     * push secret.
     */
    @Override
    @NonNull
    public String getUMengPushSecret() {
        return umengPushSecret;
    }

    /**
     * This method is not annotated NonNull, and the null it returns for every type reaches callers
     * of KeyConfig.getH5Url unchanged.
     */
    @Override
    public String getH5Url(int type) {
        return null;
    }

    @Override
    @NonNull
    public String getShareLogUrl() {
        // Replaces the parent's share logo address with an empty literal for this variant.
        return "";
    }

}
