package com.dalviren.pay;

/**
 * Sub type codes passed through payment; they are mutable statics, so changing one at runtime
 * affects every caller.
 */
public class OrderSubType {
    public static int VEHICLE_INTENTION_PAYMENT_ORDER = 1;//意向金订单
    /**
     * 1002 sits outside the small-number range the other codes use.
     */
    public static int VEHICLE_CONFIG_BIG_ORDER = 1002;//配车大定
    public static int MALL_ORDER = 2;//商品订单
    /**
     * DalvirenPay.toOrderType maps this value to "PRODUCT".
     */
    public static int VEHICLE_AFTER_SALES_MAINTENANCE = 5;//售后保养修理订单
    public static int VEHICLE_COMPLETE_ORDER = 4;//整车订单
    public static int VEHICLE_G05_INTENTION_PAYMENT_ORDER = 12;//G05意向金订单
    public static int VEHICLE_G05_INTENTION_PAYMENT_UPGRADE_ORDER = 13;//G05改款版意向金订单
    public static int VEHICLE_G05_BOOK_Z_ORDER = 15;//展车预约订单
    public static int VEHICLE_G05_BOOK_Z_UPGRADE_ORDER = 16;//G05改款版展车预约订单
    public static int VEHICLE_G05_BOOK_1_ORDER = 7;//G05预约订单1-
    public static int VEHICLE_G05_BOOK_2_ORDER = 8;//G05预约订单2-
    public static int VEHICLE_G05_BOOK_3_ORDER = 9;//G05预约订单3-
    public static int VEHICLE_G05_BOOK_1_UPGRADE_ORDER = 10;//G05改款版预约订单1-
    public static int VEHICLE_G05_BOOK_2_UPGRADE_ORDER = 11;//G05改款版预约订单2-

}
