/*
 * Shared constants for smart modules: bundle keys for the module name and token error code, a
 * token failure code, and module names.
 */
package com.lanrifen.common.smartmodule;

public class Config {

    public static final String MODULE_NAME_KEY = "module_name_key";
    public static final String TOKEN_ERROR_CODE_KEY = "error_code_key";

    public static final int TOKEN_FAILED = -1;

    public static final String MODULE_NAME_MALL = "mall";
    public static final String MODULE_NAME_DISCOVER = "discover";

    public static final String MODULE_NAME_TELEMATICS = "telematics";
}
