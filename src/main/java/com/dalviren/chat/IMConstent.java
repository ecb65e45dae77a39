package com.dalviren.chat;

/**
 * Integer IM status codes. 0 means reconnecting, not logged out.
 */
public class IMConstent {

    /**
     * 当前IM状态 OK
     */
    public final static int IM_CONNECTED = 1;
    /**
     * 当前IM状态 正在重连中
     */
    public final static int IM_CONNECTING = 0;
    /**
     * 当前IM状态 离线
     */
    public final static int IM_OFF_LINE = 2;
    /**
     * 未登录
     */
    public static final int TIM_STATUS_LOGOUT = 3;
}
