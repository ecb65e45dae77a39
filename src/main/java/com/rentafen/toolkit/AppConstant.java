package com.rentafen.toolkit;

/**
 * App-wide identifiers of the partner services.
 */
public class AppConstant {
    /** Mini-program version opened by shares: 0 is the released one. */
    public static final int MINIPROGRAM_TYPE_TARGET = 0;
    /** Vehicle cloud identifiers (the development environment's placeholders). */
    public static final String MEGA_APPID = "APP_ID_PLACEHOLDER";
    public static final String MEGA_APPSECRET = "APP_SECRET_PLACEHOLDER";
    /** No crash-report id: crash reporting stays off. */
    public static final String BUGLY_APPID = "";

    /** Vehicle cloud environment: 0 development, 1 test, 2 integration, others staging. */
    public static int getMegaServerType() {
        return 0;
    }
}
