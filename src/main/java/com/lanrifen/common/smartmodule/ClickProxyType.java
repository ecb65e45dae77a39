/*
 * Holds the string constants naming click-proxy types: login, ignore, login plus auth, and none.
 */
package com.lanrifen.common.smartmodule;

public abstract class ClickProxyType {

    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_IGNORE = "ignore";
    public static final String TYPE_LOGIN_AND_AUTH = "login.and.auth";
    public static final String TYPE_NON = "non";
}
