/*
 * Shared string event names and integer page tags for the car-purchase screens.
 */
package com.rentafen.car.carpurchase.util;

public class CarPurchaseConstent {
    public static final String EVENT_NEW_REFUND_SUCCESS = "event_new_refund_success";  //退款成功
    /**
     * This and NOTIFY_CANCEL_REFUND_SUCCESS hold the same string, so a string comparison cannot
     * tell them apart.
     */
    public static final String EVENT_CANCEL_REFUND_SUCCESS = "notify_cancel_refund_success"; //退款取消成功

    public static final String NOTIFY_NEW_REFUND_SUCCESS = "notify_new_refund_success";
    public static final String NOTIFY_CANCEL_REFUND_SUCCESS = "notify_cancel_refund_success";

    public static final int TAG_ORDER=0; //预定页面
    public static final int TAG_SHARE=1; //分享页面
    public static final int TAG_UPGRADE=2; //升级

}
