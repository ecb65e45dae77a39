package com.rentafen.toolkit;

/**
 * Mini-program version opened by shares (same as {@link AppConstant#MINIPROGRAM_TYPE_TARGET}).
 */
public class AppConfig {
    public static final int MINI_PROGRAM_TYPE = AppConstant.MINIPROGRAM_TYPE_TARGET;
}
