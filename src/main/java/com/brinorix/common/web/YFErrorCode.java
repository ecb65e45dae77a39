/*
 * Integer result codes shared by the callbacks: 0 means success, 404 marks a network failure in
 * WebCallback, and -1 is the unknown code that WebCallback also sends for an empty body.
 * Initialization codes are 1-3, Bluetooth and vehicle-action codes sit in the 10000 range, and NFC
 * codes in the 2700 range.
 */
package com.brinorix.common.web;

public class YFErrorCode {

    public static final int CODE_ERROR_NETWORK = 404;
    public static final int CODE_SUCCESS = 0;

    public static final int INIT_CODE_ERROR_ROOT = 1;  //手机已经root
    public static final int INIT_CODE_ERROR_NOT_PERMISSION = 2;   //没有权限
    public static final int INIT_CODE_ERROR_INIT_FAIL = 3;  //初始化失败
    public static final int ERROR_CODE_UNKNOWN = -1;  //未知的错误


    public static final int ERROR_CODE_BLE_CONNECT_FAIL = 10000;   //蓝牙连接失败

    public static final int ERROR_CODE_GET_CAR_MESSAGE_FAIL = 10001;   //获取车辆信息失败

    public static final int ERROR_CODE_OUTSIDE_CAR = 10002;   //车外操作车辆

    public static final int ERROR_CODE_NOT_POWER_ON = 10003; //车内手机没上电

    public static final int ERROR_CODE_OUTSIDE_CAR_NOT_POWER_ON = 10004;  //车外手机没上电

    public static final int ERROR_CODE_SEND_ACTIVATE_SBM_FAIL = 10005; //执行激活SBM失败

    /**
     * 10087 and 10086 are not in numeric order, so match on the names rather than on the order.
     */
    public static final int ERROR_CODE_ACTION_BACK_ERROR = 10087; //执行操作返回错误

    public static final int ERROR_CODE_SEND_ACTION_FAIL = 10086; //发送操作失败

    public static final int ERROR_CODE_NFC_DESTROYED = 2700; //NFC销毁

    public static final int ERROR_CODE_NFC_EXECUTING = 2701; //NFC指令执行中，无需再次执行


    public static final int ERROR_CODE_NFC_TIMEOUT = 2702; //NFC超时,请点击重试

}
