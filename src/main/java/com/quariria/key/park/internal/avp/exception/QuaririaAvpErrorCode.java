/*
 * Maps the parking feature's numeric result codes to Chinese user-facing messages. Each code is a
 * public static int field tagged with an AvpErrorAnnotation whose desc holds the message. getDesc
 * finds the message at run time with reflection: it scans this class's own fields for one whose
 * value equals the requested code, then reads that field's annotation. The fields are not final,
 * so the lookup uses whatever values they hold at the moment of the call.
 */
package com.quariria.key.park.internal.avp.exception;

import java.lang.reflect.Field;

/**
 * 泊车错误码
 */

public class QuaririaAvpErrorCode {
    //成功
    @AvpErrorAnnotation(desc = "执行成功")
    public static int OK = 0;

    //Park业务错误码
    @AvpErrorAnnotation(desc = "泊车完成，但需提醒")
    public static int AVP_COMPLETE_NEED_WARNING = 11001;
    @AvpErrorAnnotation(desc = "电量低，不能泊车")
    public static int AVP_COMPLETE_LOW_BATTERY = 11005;
    @AvpErrorAnnotation(desc = "车辆连接已断开，请连接后重试")
    public static int AVP_TERMINATE_BLE_DISCONNECT = 11006;
    @AvpErrorAnnotation(desc = "记忆泊车启动失败")
    public static int AVP_START_FAILED = 11011;
    @AvpErrorAnnotation(desc = "AVP系统启动超时")
    public static int AVP_START_TIMEOUT = 11013;
    @AvpErrorAnnotation(desc = "车端未下发路线")
    public static int AVP_VEHICLE_NO_RESPONSE_ROUTE = 11014;
    @AvpErrorAnnotation(desc = "未查询到路线")
    public static int AVP_NO_ROUTE = 11015;

    //泊车限制
    @AvpErrorAnnotation(desc = "请停车到起点后重试")
    public static int AVP_QUIT_DRIVE_PATH_SCOPE = 11100;
    /**
     * Codes in this group are not declared in numeric order (11100 comes before 11096 to 11099).
     * getDesc matches by value alone, so declaration order does not affect the result.
     */
    @AvpErrorAnnotation(desc = "车辆已在车位内，请上车接管")
    public static int AVP_QUIT_IN_PARKING_SPACE = 11097;
    @AvpErrorAnnotation(desc = "车辆已在终点，请上车接管")
    public static int AVP_QUIT_PATH_ENDING_ARRIVED = 11098;
    @AvpErrorAnnotation(desc = "请退出车辆用电保持模式")
    public static int AVP_QUIT_POWER_OFF = 11099;
    @AvpErrorAnnotation(desc = "车辆启动失败，请上车接管")
    public static int AVP_QUIT_PT_READY_FAILED = 11096;
    @AvpErrorAnnotation(desc = "轨迹规划受限，请上车接管")
    public static int AVP_QUIT_SPACE_LIMIT = 11073;
    @AvpErrorAnnotation(desc = "请人工驾驶完成此任务，系统将自动更新路线")
    public static int AVP_QUIT_NEED_UPDATE_PATH = 11101;
    @AvpErrorAnnotation(desc = "路径匹配失败，请上车接管")
    public static int AVP_QUIT_PATH_MATCH_FAILED = 11102;

    //泊车系统错误
    @AvpErrorAnnotation(desc = "操作频繁")
    public static int AVP_BUSY = 11010;
    @AvpErrorAnnotation(desc = "AVP系统自检故障")
    public static int AVP_FAILURE = 11012;
    @AvpErrorAnnotation(desc = "网络链接超时，请上车接管")
    public static int AVP_TERMINATE_DISCONNECT = 11087;
    @AvpErrorAnnotation(desc = "电子手刹干预，请上车接管")
    public static int AVP_TERMINATE_EPB_APPLY = 11081;
    @AvpErrorAnnotation(desc = "挡位响应异常，请上车接管")
    public static int AVP_TERMINATE_GEAR_INTERRUPT = 11080;
    @AvpErrorAnnotation(desc = "挡位干预，请上车接管")
    public static int AVP_TERMINATE_GEAR_INTERVENTION = 11079;
    @AvpErrorAnnotation(desc = "泊车功能关闭，请上车接管")
    public static int AVP_TERMINATE_HMI_CANCEL = 11078;
    @AvpErrorAnnotation(desc = "泊车步数超限，请上车接管")
    public static int AVP_TERMINATE_MOVE_TIMES_OVERFLOW = 11071;
    @AvpErrorAnnotation(desc = "无可泊车位，请上车接管")
    public static int AVP_TERMINATE_NO_PARKING_LOT = 11088;
    @AvpErrorAnnotation(desc = "关联系统激活，请上车接管")
    public static int AVP_TERMINATE_PATH_ACC_ACTIVE = 11077;
    @AvpErrorAnnotation(desc = "车速超限，请上车接管")
    public static int AVP_TERMINATE_SPEED_TO_HIGH = 11075;
    @AvpErrorAnnotation(desc = "暂停次数超限，请上车接管")
    public static int AVP_TERMINATE_TIMES_OVERFLOW = 11072;
    @AvpErrorAnnotation(desc = "泊车超时，请上车接管")
    public static int AVP_TERMINATE_TIME_OUT = 11070;
    @AvpErrorAnnotation(desc = "请检查驻车系统")
    public static int AVP_TERMINATE_UNSAFE_BEHAVIOR = 11089;
    @AvpErrorAnnotation(desc = "车辆无法移动，请上车接管")
    public static int AVP_TERMINATE_VEHICLE_BLOCK = 11082;
    @AvpErrorAnnotation(desc = "方向盘干预，请上车接管")
    public static int AVP_TERMINATE_WHEEL_INTERVENTION = 11084;
    @AvpErrorAnnotation(desc = "泊车系统响应超时，请上车接管")
    public static int AVP_TERMINATE_AVP_SYS_FAILURE = 11085;
    /**
     * Its description text is the same as AVP_TERMINATE_PATH_ACC_ACTIVE (11077), and other pairs
     * such as 11034 and 11099 also share text. A description therefore cannot be mapped back to a
     * single code.
     */
    @AvpErrorAnnotation(desc = "关联系统激活，请上车接管")
    public static int AVP_TERMINATE_ECU_ACTIVE = 11083;
    @AvpErrorAnnotation(desc = "关联系统响应超时，请上车接管")
    public static int AVP_TERMINATE_ECU_FAILURE = 11086;
    @AvpErrorAnnotation(desc = "通信超时，请上车接管")
    public static int AVP_TERMINATE_REMOTE_DEVICE_ERROR = 11090;
    @AvpErrorAnnotation(desc = "泊车终止，请上车接管")
    public static int AVP_TERMINATE_FUNCTION_OFF = 11091;
    @AvpErrorAnnotation(desc = "油门干预，请上车接管")
    public static int AVP_TERMINATE_GAS_PEDAL = 11076;

    //泊车提示
    @AvpErrorAnnotation(desc = "退出泊车")
    public static int AVP_FUNCTION_OFF = 11000;
    @AvpErrorAnnotation(desc = "请关闭车门和尾箱")
    public static int AVP_CHECK_CLOSE_ALL_DOOR = 11030;
    @AvpErrorAnnotation(desc = "自检超时，退出泊车")
    public static int AVP_CHECK_CHECKING_TIME_OUT = 11031;
    @AvpErrorAnnotation(desc = "请勿在充电状态下使用功能")
    public static int AVP_CHECK_NOT_USE_IN_CHARGING_STATE = 11032;
    @AvpErrorAnnotation(desc = "P挡已挂入")
    public static int AVP_CHECK_CHANGE_TO_P = 11033;
    @AvpErrorAnnotation(desc = "请退出车辆用电保持模式")
    public static int AVP_CHECK_POWER_NEED_TURN_OFF = 11034;
    @AvpErrorAnnotation(desc = "请系好安全带")
    public static int AVP_CHECK_FASTEN_THE_SEAT_BELT = 11035;
    @AvpErrorAnnotation(desc = "手机保持在离车2～8米可视范围操作")
    public static int AVP_CHECK_MOBILE_PHONE_IN_CAR = 11036;
    @AvpErrorAnnotation(desc = "车端正在使用中，请监控车辆状态")
    public static int AVP_CHECK_VEHICLE_IS_IN_USE = 11046;

    /**
     * The interrupt codes 11054 to 11058 sit after the check codes. Every declared value in the
     * class is distinct, so each code resolves to exactly one field and one description.
     */
    @AvpErrorAnnotation(desc = "请关闭车门，前机舱盖，后备箱")
    public static int AVP_INTERRUPT_CLOSE_DOOR = 11056;
    @AvpErrorAnnotation(desc = "蓝牙信号弱，请靠近车辆")
    public static int AVP_INTERRUPT_RSSI_WEAK = 11055;
    @AvpErrorAnnotation(desc = "短按下方按钮，继续泊车")
    public static int AVP_INTERRUPT_CONTINUE_PRESS = 11054;
    @AvpErrorAnnotation(desc = "请系好安全带")
    public static int AVP_INTERRUPT_FASTEN_THE_SEAT_BELT = 11057;
    @AvpErrorAnnotation(desc = "请移开障碍物")
    public static int AVP_INTERRUPT_MOVE_OBSTACLE = 11058;

    /**
     * 按错误码获取描述，未找到时返回空字符串
     */
    public static String getDesc(int errorCode) {
        // getDeclaredFields returns only the fields declared here, not inherited ones. Its order
        // is unspecified, which does not matter because no two codes share a value.
        Field[] fields = QuaririaAvpErrorCode.class.getDeclaredFields();
        Field target = null;
        for (Field field : fields) {
            // The value stays -1 if the read fails. No declared code is -1, so a field whose read
            // failed cannot match any listed code.
            int code = -1;
            try {
                // For a static field the object argument is ignored, so passing the Class object
                // reads the field's current static value.
                code = field.getInt(QuaririaAvpErrorCode.class);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The scan stops at the first match. For example, getDesc(11005) reaches
            // AVP_COMPLETE_LOW_BATTERY, breaks, and goes on to read that field's annotation.
            if (code == errorCode) {
                target = field;
                break;
            }
        }
        if (target != null) {
            AvpErrorAnnotation annotation = target.getAnnotation(AvpErrorAnnotation.class);
            // A matched field without the annotation yields no message here, and the method falls
            // through to the empty-string result.
            if (annotation != null) {
                return annotation.desc();
            }
        }
        // Reached when no field holds errorCode, for example getDesc(12000). Callers get "" rather
        // than null, so they can display the result without a null check.
        return "";
    }
}
