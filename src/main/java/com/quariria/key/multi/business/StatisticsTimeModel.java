/*
 * Holds an event type code and a time value as a Serializable pair, together with the integer type
 * codes for several families of connection statistics. Each family is built from a base value plus
 * fixed offsets: SBM from 0, DD from 16, PD from 32, TC from 48 and BC from 64. The ranges
 * computed below do not overlap, so a single int identifies both the family and the event.
 */
package com.quariria.key.multi.business;

import java.io.Serializable;

/**
 * 统计功能所需model
 */
public class StatisticsTimeModel implements Serializable {

    /**
     * This field is public, static and not final, so any code can reassign it.
     */
    public static String KEY_SEND_TIME_ACTION = "com.quariria.KEY_SEND_TIME_ACTION";

    /**
     * The SBM codes run consecutively from 0 to 9: NOT_FOUND 0, SCAN 1, CONNECT 2, AUTH 3, SESSION
     * 4, ALL 5, CONNECT_FAILED 6, CONNECT_RETRY 7, ADVERTISE 8, DISCONNECT 9. Both the public
     * field and the getter and setter read and write this same value.
     */
    public int type;
    public long time;

    /**
     * 未发现设备
     */
    public static final int TYPE_SBM_NOT_FOUND = 0;
    /**
     * 扫描time
     */
    public static final int TYPE_SBM_SCAN_TIME = TYPE_SBM_NOT_FOUND + 1;
    /**
     * 连接time
     */
    public static final int TYPE_SBM_CONNECT_TIME = TYPE_SBM_SCAN_TIME + 1;
    /**
     * 认证time
     */
    public static final int TYPE_SBM_AUTH_TIME = TYPE_SBM_CONNECT_TIME + 1;
    /**
     * session更新time
     */
    public static final int TYPE_SBM_SESSION_TIME = TYPE_SBM_AUTH_TIME + 1;
    /**
     * 总time
     */
    public static final int TYPE_SBM_ALL_TIME = TYPE_SBM_SESSION_TIME + 1;
    /**
     * 连接失败
     */
    public static final int TYPE_SBM_CONNECT_FAILED = TYPE_SBM_ALL_TIME + 1;
    /**
     * 连接重试
     */
    public static final int TYPE_SBM_CONNECT_RETRY = TYPE_SBM_CONNECT_FAILED + 1;
    /**
     * 广播time
     */
    public static final int TYPE_SBM_ADVERTISE_TIME = TYPE_SBM_CONNECT_RETRY + 1;
    /**
     * 断开连接
     */
    public static final int TYPE_SBM_DISCONNECT = TYPE_SBM_ADVERTISE_TIME + 1;


    //////////////////////////////TC test//////////////////////////////////////

    /**
     * 未发现设备
     */
    public static final int TYPE_TC_NOT_FOUND = 48;

    /**
     * 扫描time
     */
    public static final int TYPE_TC_SCAN_TIME = TYPE_TC_NOT_FOUND + 1;
    /**
     * 连接time
     */
    public static final int TYPE_TC_CONNECT_TIME = TYPE_TC_SCAN_TIME + 1;
    /**
     * 认证time
     */
    public static final int TYPE_TC_AUTH_TIME = TYPE_TC_CONNECT_TIME + 1;
    /**
     * 总time
     */
    public static final int TYPE_TC_ALL_TIME = TYPE_TC_AUTH_TIME + 1;
    /**
     * 连接失败
     */
    public static final int TYPE_TC_CONNECT_FAILED = TYPE_TC_ALL_TIME + 2;
    /**
     * 连接重试
     */
    public static final int TYPE_TC_CONNECT_RETRY = TYPE_TC_CONNECT_FAILED + 1;
    /**
     * 断开连接
     */
    public static final int TYPE_TC_DISCONNECT = TYPE_TC_ALL_TIME + 1;

    /**
     * In the TC family, ALL_TIME is 52 and CONNECT_FAILED is ALL+2 = 54, leaving 53 for DISCONNECT
     * even though it is declared later. CONNECT_RETRY is 55, so this value is 56.
     */
    public static final int TYPE_TC_WAIT_RANDOM = TYPE_TC_CONNECT_RETRY + 1;

    /**
     * 56 + 1 = 57.
     */
    public static final int TYPE_TC_WAIT_CONNECT = TYPE_TC_WAIT_RANDOM + 1;

    /**
     * 58 closes the TC range 48–58, which stays below the BC base of 64.
     */
    public static final int TYPE_TC_START = TYPE_TC_WAIT_CONNECT +1;


    //////////////////////////////PD test//////////////////////////////////////

    /**
     * 未发现设备
     */
    public static final int TYPE_PD_NOT_FOUND = 32;

    /**
     * 扫描time
     */
    public static final int TYPE_PD_SCAN_TIME = TYPE_PD_NOT_FOUND + 1;
    /**
     * 连接time
     */
    public static final int TYPE_PD_CONNECT_TIME = TYPE_PD_SCAN_TIME + 1;
    /**
     * 认证time
     */
    public static final int TYPE_PD_AUTH_TIME = TYPE_PD_CONNECT_TIME + 1;
    /**
     * 总time
     */
    public static final int TYPE_PD_ALL_TIME = TYPE_PD_AUTH_TIME + 1;
    /**
     * 连接失败
     */
    public static final int TYPE_PD_CONNECT_FAILED = TYPE_PD_ALL_TIME + 2;
    /**
     * 连接重试
     */
    public static final int TYPE_PD_CONNECT_RETRY = TYPE_PD_CONNECT_FAILED + 1;
    /**
     * 断开连接
     */
    public static final int TYPE_PD_DISCONNECT = TYPE_PD_ALL_TIME + 1;

    /**
     * For PD: ALL 36, DISCONNECT 37, CONNECT_FAILED 38, CONNECT_RETRY 39, so this value is 40.
     */
    public static final int TYPE_PD_WAIT_RANDOM = TYPE_PD_CONNECT_RETRY + 1;

    /**
     * 40 + 1 = 41.
     */
    public static final int TYPE_PD_WAIT_CONNECT = TYPE_PD_WAIT_RANDOM + 1;

    /**
     * 42 closes the PD range 32–42, below the TC base of 48.
     */
    public static final int TYPE_PD_START = TYPE_PD_WAIT_CONNECT +1;

    //////////////////////////////DD test//////////////////////////////////////

    /**
     * 未发现设备
     */
    public static final int TYPE_DD_NOT_FOUND = 16;

    /**
     * 扫描time
     */
    public static final int TYPE_DD_SCAN_TIME = TYPE_DD_NOT_FOUND + 1;
    /**
     * 连接time
     */
    public static final int TYPE_DD_CONNECT_TIME = TYPE_DD_SCAN_TIME + 1;
    /**
     * 认证time
     */
    public static final int TYPE_DD_AUTH_TIME = TYPE_DD_CONNECT_TIME + 1;
    /**
     * 总time
     */
    public static final int TYPE_DD_ALL_TIME = TYPE_DD_AUTH_TIME + 1;
    /**
     * 连接失败
     */
    public static final int TYPE_DD_CONNECT_FAILED = TYPE_DD_ALL_TIME + 2;
    /**
     * 连接重试
     */
    public static final int TYPE_DD_CONNECT_RETRY = TYPE_DD_CONNECT_FAILED + 1;
    /**
     * 断开连接
     */
    public static final int TYPE_DD_DISCONNECT = TYPE_DD_ALL_TIME + 1;

    /**
     * For DD: ALL 20, DISCONNECT 21, CONNECT_FAILED 22, CONNECT_RETRY 23, so this value is 24.
     */
    public static final int TYPE_DD_WAIT_RANDOM = TYPE_DD_CONNECT_RETRY + 1;

    /**
     * 24 + 1 = 25.
     */
    public static final int TYPE_DD_WAIT_CONNECT = TYPE_DD_WAIT_RANDOM + 1;

    /**
     * 26 closes the DD range 16–26, below the PD base of 32.
     */
    public static final int TYPE_DD_START = TYPE_DD_WAIT_CONNECT +1;

    //////////////////////////////bc test//////////////////////////////////////

    /**
     * 未发现设备
     */
    public static final int TYPE_BC_NOT_FOUND = 64;

    /**
     * 扫描time
     */
    public static final int TYPE_BC_SCAN_TIME = TYPE_BC_NOT_FOUND + 1;
    /**
     * 连接time
     */
    public static final int TYPE_BC_CONNECT_TIME = TYPE_BC_SCAN_TIME + 1;
    /**
     * 认证time
     */
    public static final int TYPE_BC_AUTH_TIME = TYPE_BC_CONNECT_TIME + 1;
    /**
     * 总time
     */
    public static final int TYPE_BC_ALL_TIME = TYPE_BC_AUTH_TIME + 1;
    /**
     * 连接失败
     */
    public static final int TYPE_BC_CONNECT_FAILED = TYPE_BC_ALL_TIME + 2;
    /**
     * 连接重试
     */
    public static final int TYPE_BC_CONNECT_RETRY = TYPE_BC_CONNECT_FAILED + 1;
    /**
     * 断开连接
     */
    public static final int TYPE_BC_DISCONNECT = TYPE_BC_ALL_TIME + 1;

    /**
     * 广播随机延迟
     */
    public static final int TYPE_BC_WAIT_RANDOM = TYPE_BC_CONNECT_RETRY + 1;

    /**
     * For BC: ALL 68, DISCONNECT 69, CONNECT_FAILED 70, CONNECT_RETRY 71, WAIT_RANDOM 72, so this
     * value is 73.
     */
    public static final int TYPE_BC_WAIT_CONNECT = TYPE_BC_WAIT_RANDOM + 1;

    /**
     * 74 closes the BC range 64–74.
     */
    public static final int TYPE_BC_START = TYPE_BC_WAIT_CONNECT +1;


    /**
     * No check is made on either argument, so any int is accepted as a type.
     */
    public StatisticsTimeModel(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
