/*
 * Holds the init parameters (user, mobile, app credentials, endpoint, session, company, device)
 * plus a two-level map of extra features, and is built only through the nested Builder. build()
 * passes the Builder to the private constructor, which copies each field across. After that, only
 * the mobile number can change, through resetMobile. supportEmptyMobile reads one flag out of the
 * feature map.
 */
package com.quariria.key.business.init;

import java.util.HashMap;

public final class QuaririaInitConfiguration {
    private String userId;
    private String mobile;
    private String appId;
    private String appToken;
    private String baseUrl;
    private String path;
    private String session;
    private String companyId;
    private String deviceId;

    /**
     * Keyed by feature name, and each value maps setting names to values of any type.
     */
    private HashMap<String, HashMap<String, Object>> extraFeatureList;

    /**
     * Private, so outside code can only get instances through Builder.build().
     */
    private QuaririaInitConfiguration() {
    }

    private QuaririaInitConfiguration(Builder builder) {
        this.userId = builder.userId;
        this.mobile = builder.mobile;
        this.appId = builder.appId;
        this.appToken = builder.appToken;
        this.baseUrl = builder.baseUrl;
        this.path = builder.path;
        this.session = builder.session;
        this.companyId = builder.companyId;
        this.deviceId = builder.deviceId;
        // The Builder's map reference is kept as is, not copied, so features added to the same
        // Builder after build() also appear in this configuration.
        this.extraFeatureList = builder.extraFeatureList;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAppToken() {
        return appToken;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final String getPath() {
        return path;
    }

    public final String getSession() {
        return session;
    }

    public final String getCompanyId() {
        return companyId;
    }
    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * The only field that can change after build(), and every other getter keeps returning the
     * builder value.
     */
    public final void resetMobile(String mobile) {
        this.mobile = mobile;
    }

    public final HashMap<String, HashMap<String, Object>> getExtraFeatureList() {
        return extraFeatureList;
    }

    /**
     * Returns true only when the "com.quariria.extra.config" entry holds
     * "com.quariria.extra.support_empty_mobile" as a Boolean true; a missing map, missing key or a
     * value of any other type, such as the string "true", gives false.
     */
    public final boolean supportEmptyMobile() {
        if (getExtraFeatureList() != null && getExtraFeatureList().containsKey("com.quariria.extra.config")) {
            HashMap<String, Object> map = getExtraFeatureList().get("com.quariria.extra.config");
            // A group key can be present with a null map, and this check turns that case into
            // false instead of a NullPointerException.
            if(map!=null){
                if (map.containsKey("com.quariria.extra.support_empty_mobile")) {
                    Object value = map.get("com.quariria.extra.support_empty_mobile");
                    // instanceof is also false for null, so a key present with a null value gives
                    // false.
                    if (value instanceof Boolean) {
                        return (boolean) value;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each setter stores its value and returns the same Builder so calls chain, and any field
     * never set stays null.
     */
    public static class Builder {
        private String userId;
        private String mobile;
        private String appId;
        private String appToken;
        private String baseUrl;
        private String path;
        private String session;
        private String companyId;
        private String deviceId;

        /**
         * Starts empty rather than null, so every configuration built here has a non-null feature
         * map.
         */
        private HashMap<String, HashMap<String, Object>> extraFeatureList = new HashMap<>();

        public Builder() {

        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppToken(String appToken) {
            this.appToken = appToken;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setSession(String session) {
            this.session = session;
            return this;
        }

        public Builder setCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * A repeated key replaces the earlier inner map for that key rather than merging their
         * entries.
         */
        public Builder addExtraFeature(String key, HashMap<String, Object> valueMap) {
            extraFeatureList.put(key, valueMap);
            return this;
        }

        /**
         * Each call makes a new configuration, but all of them share this Builder's feature map.
         */
        public QuaririaInitConfiguration build() {
            return new QuaririaInitConfiguration(this);
        }
    }
}
