package com.brinorix.yfapilibrary;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 控制车端信息命令
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RkeCommand {
    /** 启动发动机*/
    int RKE_COMMAND_START_ENGINE = 0x04;
    /** 关闭发动机*/
    int RKE_COMMAND_STOP_ENGINE = 0x06;
    /** 向前泊车*/
    int RKE_COMMAND_PARKING_FORWARD = 0x07;
    /** 向后泊车*/
    int RKE_COMMAND_PARKING_BACKWARD = 0x08;
    /** 向左泊车*/
    int RKE_COMMAND_PARKING_LEFT = 0x09;
    /** 向右泊车*/
    int RKE_COMMAND_PARKING_RIGHT = 0x0A;
    /** 雷达数据*/
    int RKE_COMMAND_RADAR = 0x0B;
    /** 回方向盘*/
    int RKE_COMMAND_RETURN_STEERING_WHEEL = 0x0C;
    /** 通知退出泊车*/
    int RKE_COMMAND_EXIT_PARKING = 0x0D;
    /** 停止泊车*/
    int RKE_COMMAND_STOP_PARKING = 0x0E;
    /** 前左移入车位*/
    int RKE_COMMAND_PARKING_FORWARD_LEFT = 0x10;
    /** 前右移入车位*/
    int RKE_COMMAND_PARKING_FORWARD_RIGHT = 0x11;
    /** 后左移入车位*/
    int RKE_COMMAND_PARKING_BACKWARD_LEFT = 0x12;
    /** 后右移入车位*/
    int RKE_COMMAND_PARKING_BACKWARD_RIGHT = 0x13;
    /** 平移进车库*/
    int RKE_COMMAND_GARAGE_FLAT = 0x14;
    /** 立体进车库*/
    int RKE_COMMAND_GARAGE_STEREO = 0x15;



}
