/*
 * Integer codes for the states of a red packet, from claimable through claimed, returned and fully
 * claimed.
 */
package com.dalviren.chat;

public class RedPackStatus {
    public static final int REDPACK_REC_TAKABLE = 0;    //待领取
    public static final int REDPACK_REC_TAKEN = 1;      //已领取
    public static final int REDPACK_BACK = 2;           //红包退回
    public static final int REDPACK_REC_FINISH = 3;     //被领完
}
