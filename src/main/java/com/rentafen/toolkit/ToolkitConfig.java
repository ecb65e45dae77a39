package com.rentafen.toolkit;

/**
 * Identifier given with shares (the development placeholder).
 */
public class ToolkitConfig {
    public static String appId = "SHARE_APP_ID_PLACEHOLDER";
}
