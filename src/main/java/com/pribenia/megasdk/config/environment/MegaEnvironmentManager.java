/*
 * Builds server host names from the chosen server tier and platform, and keeps both choices in
 * static fields that are backed by EnvironmentPrefs. getHost joins an optional platform prefix, a
 * fixed base name, then a tier postfix and then a platform postfix. The getters load each choice
 * from prefs on first use. The setters update the cached value and prefs together, so later host
 * lookups see the change without reloading.
 */
package com.pribenia.megasdk.config.environment;

import app.config.EnvironmentPrefs;

import androidx.annotation.NonNull;

import com.pribenia.megasdk.api.config.MegaEnvironment;

public class MegaEnvironmentManager {

    private static final String APP_HOST = "app";
    private static final String GIS_HOST = "gis";
    private static final String AWS_HOST_PREFIX = "x";
    private static final String TSP_HOST = "tsp";
    private static final String DEV_HOST_POSTFIX = "-dev";
    private static final String PRODUCTION_HOST_POSTFIX = "";
    private static final String TEST_HOST_POSTFIX = "-test";
    private static final String STAGING_HOST_POSTFIX = "-stg";
    private static final String HUA_WEI_HOST_POSTFIX = ".gn";

    private static final String INTEGRATION_HOST_POSTFIX = "-integration";

    /**
     * Cached choices, null until first read or set, and shared by every caller of these static
     * methods.
     */
    private static MegaEnvironment.PlatformType mPlatformType;
    private static MegaEnvironment.ServerType mServerType;

    /**
     * For example, APP with STAGING on HUA_WEI gives "app" + "-stg" + ".gn" = "app-stg.gn". Only
     * GIS and TSP take the platform prefix; APP never does. Any other host type goes to default
     * and returns the initial value. A null hostType throws NullPointerException at the switch.
     */
    public static String getHost(MegaEnvironment.HostType hostType) {
        String host = "";
        switch (hostType) {
            case APP:
                host = APP_HOST + getHostPostfix();
                break;
            case GIS:
                host = getHostPrefix() + GIS_HOST + getHostPostfix();
                break;
            case TSP:
                host = getHostPrefix() + TSP_HOST + getHostPostfix();
                break;
            default:
                break;
        }
        return host;
    }

    /**
     * The tier postfix is placed before the platform postfix, so a tier marker such as "-dev"
     * always comes ahead of ".gn".
     */
    private static String getHostPostfix() {
        return getHostPostfixByServerType(getServerType()) + getHostPostfixByPlatformType(getPlatformType());
    }

    /**
     * Every platform other than HUA_WEI, AWS included, gets the production postfix constant.
     */
    private static String getHostPostfixByPlatformType(@NonNull MegaEnvironment.PlatformType platformType) {
        switch (platformType) {
            case AWS:
                return PRODUCTION_HOST_POSTFIX;
            case HUA_WEI:
                return HUA_WEI_HOST_POSTFIX;
            default:
                break;
        }

        return PRODUCTION_HOST_POSTFIX;
    }

    /**
     * Tiers not listed here fall back to the production postfix.
     */
    private static String getHostPostfixByServerType(@NonNull MegaEnvironment.ServerType serverType) {
        switch (serverType) {
            case DEV:
                return DEV_HOST_POSTFIX;
            case TEST:
                return TEST_HOST_POSTFIX;
            case INTEGRATION:
                return INTEGRATION_HOST_POSTFIX;
            case STAGING:
                return STAGING_HOST_POSTFIX;
            case PRODUCTION:
                return PRODUCTION_HOST_POSTFIX;
            default:
                break;
        }

        return PRODUCTION_HOST_POSTFIX;
    }

    private static String getHostPrefix() {
        return getHostPrefixByPlatformType(getPlatformType());
    }

    /**
     * Platforms other than AWS reuse the production postfix constant as their prefix.
     */
    private static String getHostPrefixByPlatformType(@NonNull MegaEnvironment.PlatformType platformType) {
        switch (platformType) {
            case AWS:
                return AWS_HOST_PREFIX;
            default:
                break;
        }

        return PRODUCTION_HOST_POSTFIX;
    }

    /**
     * If prefs return null, nothing is cached and the next call reads prefs again.
     */
    public static MegaEnvironment.PlatformType getPlatformType() {
        if (mPlatformType == null) {
            mPlatformType = EnvironmentPrefs.getPlatformType();
        }

        return mPlatformType;
    }


    public static MegaEnvironment.ServerType getServerType() {
        if (mServerType == null) {
            mServerType = EnvironmentPrefs.getServerType();
        }

        return mServerType;
    }

    /**
     * The cached value is set before prefs are written, so lookups in this process see the new
     * value at once.
     */
    public static void setPlatformType(@NonNull MegaEnvironment.PlatformType platformType) {
        mPlatformType = platformType;
        EnvironmentPrefs.setPlatformType(platformType);
    }

    public static void setServerType(@NonNull MegaEnvironment.ServerType serverType) {
        mServerType = serverType;
        EnvironmentPrefs.setServerType(serverType);
    }
}
