/*
 * String constants for the chat module. USERINFO names the preference file in which
 * BaseChatActivity reads and writes the AUTO_LOGIN key; the other constants serve as keys for
 * values such as account, password, icon URL, chat info and room.
 */
package com.dalviren.chat.base;

/**
 * 全局常量类
 */
public class Constants {
    public static final String LOGOUT = "logout"; //是否登出
    public static final String AUTO_LOGIN = "auto_login";
    public static final String CHAT_TRTC_CALLING = "chat_trtc_calling";
    public static final String PWD = "password";
    public static final String USERINFO = "userInfo";
    public static final String ACCOUNT = "account";
    public static final String ICON_URL = "icon_url";
    public static final String CHAT_INFO = "chatInfo";
    public static final String ROOM = "room";//房间id
}
