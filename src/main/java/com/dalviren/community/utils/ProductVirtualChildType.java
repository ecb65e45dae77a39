/*
 * Integer codes for the kinds of virtual product, plus the subset whose purchase quantity is fixed
 * at one. The list built by Arrays.asList has a fixed size, so add or remove on it throws.
 */
package com.dalviren.community.utils;

import java.util.Arrays;
import java.util.List;

public class ProductVirtualChildType {
    /**
     * Zero is not in CHILD_TYPE_BUY_LIMIT_ONE, so this code is not quantity-limited.
     */
    public static final int UNKNOW = 0;
    /** 展板 */
    public static final int BOARD = 1;
    /** 充电桩 */
    public static final int CHARGE = 2;
    /** 宝护 */
    public static final int SAFEGUARD = 3;
    /** 云媒 */
    public static final int CLOULD_MEDIA = 4;
    /** 出游卡 (现名字编辑定) */
    public static final int SCENE = 5;
    /** 智享卡 */
    public static final int SMART = 6;
    /** 智享数字卡 */
    public static final int ULTRA = 7;
    /** 权益卡 */
    public static final int VIP = 8;
    /** E驾考*/
    public static final int E_DRIVE = 9;
    /** 我要上路 */
    public static final int TRAFFIC = 10;

    /** 购买时数量限制为1件, 即冻结了购买上下键的type列表 */
    public static final List<Integer> CHILD_TYPE_BUY_LIMIT_ONE = Arrays.asList(
            BOARD,SMART,ULTRA,VIP,TRAFFIC
    );
}
