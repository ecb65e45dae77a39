/*
 * Integer codes and preference keys for the car widget and car screens, plus two lookups that read
 * per-widget settings through SPUtils. Keys are built as appwidget_ plus the setting name plus the
 * widget id.
 */
package com.rentafen.car_maintenance.telematics007;

import com.rentafen.toolkit.storage.SPUtils;

public class CarConstant {

    /**
     * Widget background colour codes run from 1 to 6; 0, the default returned by getConfigColor,
     * matches none of them.
     */
    public static final int SILVER = 1;

    public static final int WHITE = 2;

    public static final int BLACK = 3;

    public static final int RED = 4;

    public static final int GREY = 5;

    public static final int GREEN = 6;

    public static final String BG_COLOR = "BG_COLOR";


    public static final String OPERACTION_ONE = "OPERACTION_ONE";
    public static final String OPERACTION_TWO = "OPERACTION_TWO";
    public static final String OPERACTION_THREE = "OPERACTION_THREE";

    public static final String VIN = "VIN";



    public static final String PREF_PREFIX_KEY = "appwidget_";

    /**
     * Example: widget 12 reads key appwidget_BG_COLOR12 and gets 0 when nothing was saved.
     */
    public static int getConfigColor(int mAppWidgetId) {
        return SPUtils.getInt(PREF_PREFIX_KEY + BG_COLOR + mAppWidgetId, 0);
    }

    /**
     * Each function slot has its own fallback when unset: OPERACTION_TWO gives 1, OPERACTION_THREE
     * gives 4, and OPERACTION_ONE or any other key gives 0. Example: key OPERACTION_THREE for
     * widget 7 reads appwidget_OPERACTION_THREE7.
     */
    public static int getOperaByKey(String key, int mAppWidgetId) {
        // 默认操作
        int operCode = 0;
        if (OPERACTION_TWO.equals(key)) {
            operCode = SPUtils.getInt(PREF_PREFIX_KEY + key + mAppWidgetId, 1);
        }else if (OPERACTION_THREE.equals(key)) {
            operCode = SPUtils.getInt(PREF_PREFIX_KEY + key + mAppWidgetId, 4);
        }else {
            operCode = SPUtils.getInt(PREF_PREFIX_KEY + key + mAppWidgetId, 0);
        }

        return operCode;
    }

    //action mode
    public static final int ACTION_MODE_VIEW = 0;
    public static final int ACTION_MODE_EDIT = 1;
    public static final int ACTION_MODE_ADD = 2;

    /**
     * Values overlap between groups (1 is both NO_CAR_PLATE and AIR_CON, 5 is both POWER_NOT_ON
     * and CAR_POSITION), so a code only has meaning once its group is known.
     */
    public static final int NO_CAR_PLATE = 1; // 无车牌车型

    public static final int WITH_CAR_PLATE = 2; // 有车牌车型

    public static final int POWER_ORDER_ON = 3;

    public static final int AIR_CON = 1; // 空调温度

    public static final int DOOR_LOCK = 0; // 车锁

    public static final int DOOR_WINDOWN = 2; // 车窗

    public static final int POWER_NOT_ON = 5;

    public static final int DOOR_SUNROOF = 3; // 天窗

    public static final int DOOR_TRUNK = 4; // 后备箱

    //车颜色
    public static final int GLORY_WHITE = 101; //珑白

    public static final int POLAR_BLACK = 102; //极夜请

    public static final int FAIIN_SILVER = 103; //弗因银

    public static final int CHARDONNAY_RED = 104; //莎皮绯

    public static final int HIDDEN_GREY = 105; //栖山灰

    public static final int MINT_GREEN = 106; //精粹绿

    // 车位   充电插座
    public static final int CAR_POSITION = 5; // 车位
    public static final int CHARGER_PLUG = 6; // 充电插座

    // 刷新
    public static final int REFRESH_ACTION = 100; // 刷新
}
