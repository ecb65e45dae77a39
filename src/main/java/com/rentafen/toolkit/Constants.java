package com.rentafen.toolkit;

/**
 * Key the vehicle cloud access token is asked with (the vehicle cloud app id).
 */
public class Constants {
    public static final String ACCESS_TOKEN_KEY = AppConstant.MEGA_APPID;
}
