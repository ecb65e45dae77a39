/*
 * Defines the integer status codes that the remote parking feature reports, each as a public
 * static final int with a DKErrorCodeAnnotation whose description is the message shown to the
 * user. getErrorCodeDes turns a code back into that message by scanning this class's own declared
 * fields through reflection, so the annotations themselves serve as the single table of codes and
 * texts. A new code is found by the lookup just by being declared here with the annotation, and a
 * field without it is skipped. Codes are declared out of numeric order and several share the same
 * description text, but their numeric values are all distinct.
 */
package com.quariria.key.park.internal.rpa.business.exception;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.annotation.DKErrorCodeAnnotation;

import java.lang.reflect.Field;

/**
 * Every constant here is a compile-time constant, so Java copies its value into each calling class
 * when that class is compiled; changing a number here takes effect in callers only after they are
 * recompiled.
 */
public class QuaririaParkErrorCode {
    /**
     * 执行成功
     */
    @DKErrorCodeAnnotation(description = "执行成功")
    public static final int QUARIRIA_PARK_OK = 0;

    /**
     * 遥控泊入功能已激活，请点击进入！
     */
    @DKErrorCodeAnnotation(description = "遥控泊入功能已激活，请点击进入！")
    public static final int QUARIRIA_PARK_IN_ENABLE = 10001;

    /**
     * 全景系统故障，请上车接管
     */
    @DKErrorCodeAnnotation(description = "全景系统故障，请上车接管")
    public static final int QUARIRIA_PARK_CAMERA_FAIL = 10004;

    /**
     * 请上车挂入P挡或开启电子驻车制动系统EPB
     */
    @DKErrorCodeAnnotation(description = "请上车挂入P挡或开启电子驻车制动系统EPB")
    public static final int QUARIRIA_PARK_GEAR_P_AND_EPB_APPLIED = 10005;

    //遥控泊车功能已关闭
    @DKErrorCodeAnnotation(description = "遥控泊车功能已关闭")
    public static final int QUARIRIA_PARK_FUNCTION_OFF = 10006;

    /**
     * 10007 and 10008 only report that a door or the tailgate is left open, while 10052 and 10056
     * further down pair the same condition with a request to take over the vehicle.
     */
    @DKErrorCodeAnnotation(description = "车门未关闭")
    public static final int QUARIRIA_PARK_DOOR_NOT_CLOSED = 10007;

    @DKErrorCodeAnnotation(description = "后尾门未关闭")
    public static final int QUARIRIA_PARK_TRUNK_NOT_CLOSED = 10008;

    /**
     * 10009, 10010 and 10011 share one description, the 2-8 metre range prompt, as does 10036
     * further down, so getErrorCodeDes returns identical text for all four and a caller that needs
     * the exact cause must compare the code itself.
     */
    @DKErrorCodeAnnotation(description = "请将手机保持在离车2-8米可视范围操作")
    public static final int QUARIRIA_PARK_RANG_AT_LEAST_THREE_METRE = 10009;
    @DKErrorCodeAnnotation(description = "请将手机保持在离车2-8米可视范围操作")
    public static final int QUARIRIA_PARK_RANGE_TOO_CLOSE = 10010;
    @DKErrorCodeAnnotation(description = "请将手机保持在离车2-8米可视范围操作")
    public static final int QUARIRIA_PARK_RANGE_TOO_FAR = 10011;

    @DKErrorCodeAnnotation(description = "手机电量不足，请及时充电")
    public static final int QUARIRIA_PARK_MOBILE_LOW_POWER = 10012;

    @DKErrorCodeAnnotation(description = "充电枪连接中，请拔掉充电枪再尝试")
    public static final int QUARIRIA_PARK_CHARGE_PLUG_LOCKED = 10013;

    /**
     * 车辆启动失败，请稍后重试
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，请稍后重试")
    public static final int QUARIRIA_PARK_START_FAILED = 10020;
    /**
     * 车辆启动失败，请稍后重试
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，请稍后重试")
    public static final int QUARIRIA_PARK_START_READY_FAILED = 10019;
    /**
     * 自检超时，请重试
     */
    @DKErrorCodeAnnotation(description = "自检超时，请重试")
    public static final int QUARIRIA_PARK_START_CHECK_FAIL = 10018;
    /**
     * 车辆遥控泊车功能配置未打开
     */
    @DKErrorCodeAnnotation(description = "车辆遥控泊车功能配置未打开")
    public static final int QUARIRIA_PARK_REMOTE_PARK_DISABLE = 10021;

    /**
     * 车辆启动失败，车辆启始电源状态不在OFF
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，车辆启始电源状态不在OFF")
    public static final int QUARIRIA_PARK_SYSTEM_POWER_MODEL_NOT_IN_OFF = 10022;

    /**
     * 车辆启动失败，远程模式不匹配
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，远程模式不匹配")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_INVALID_TELE_MODEL = 10025;

    /**
     * 车辆启动失败，无钥匙系统未匹配
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，无钥匙系统未匹配")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_PEPS_NOT_LEARNT = 10023;

    /**
     * 车辆启动失败，挡位不在P挡
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，挡位不在P挡")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_GEAR_NOT_IN_P = 10028;

    /**
     * 车辆启动失败，车辆未上锁设防
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，车辆未上锁设防")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_ATWS_NOT_ARM = 10029;

    /**
     * 车辆启动失败，任意门未关闭
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，任意门未关闭")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_ANY_DOOR_OPENED = 10030;

    /**
     * 车辆启动失败，遥控启动功能未打开
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，遥控启动功能未打开")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_TELE_NOT_ENABLED = 10024;

    /**
     * 车辆启动失败，刹车被踩下
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，刹车被踩下")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_BRAKE_PRESSED = 10027;

    /**
     * 车辆启动失败，车速不对
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，车速不对")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_SPEED_INVALID = 10026;

    /**
     * 其它原因
     */
    @DKErrorCodeAnnotation(description = "车辆启动失败，请检查")
    public static final int QUARIRIA_PARK_ENGINE_START_FAIL_OTHER_REASON = 10031;

    /**
     * 按值比较获取错误码的描述
     *
     * @param errorCode 想要获取描述的错误码
     * @return 如果结果未找到，返回空字符串
     */
    public static String getErrorCodeDes(int errorCode) {
        // getDeclaredFields returns every field declared in this class, including the constants
        // placed after this method, but no inherited ones, and the scan repeats on every call; the
        // JDK promises no order, which does not matter only because no two annotated constants
        // hold the same value.
        Field[] fields = QuaririaParkErrorCode.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                // Fields without the annotation are passed over, so a constant declared without it
                // can never be described.
                DKErrorCodeAnnotation annotation = field.getAnnotation(DKErrorCodeAnnotation.class);
                // For a static field the argument to get is ignored and the int value comes back
                // boxed as an Integer; equals then boxes errorCode, so the comparison is by value,
                // e.g. 10013 matches QUARIRIA_PARK_CHARGE_PLUG_LOCKED and returns its charge-plug
                // message.
                if (annotation != null && field.get(QuaririaParkErrorCode.class).equals(errorCode)) {
                    return annotation.description();
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure is only logged, which ends the loop and falls through to the
            // empty-string result.
            LogUtils.e(QuaririaParkErrorCode.class, e);
        }
        // Reached for any value with no matching constant, such as 10002 or 10003, which are not
        // declared, and after a logged access failure; callers cannot tell these two cases apart.
        return "";
    }

    /**
     * 车门打开，泊车暂停
     */
    @DKErrorCodeAnnotation(description = "车门打开，泊车暂停，请关闭车门后继续泊车！")
    public static final int QUARIRIA_PARK_ERROR_CODE_10037 = 10037;

    /**
     * 车辆通信异常，请上车接管！
     */
    @DKErrorCodeAnnotation(description = "车辆通信异常，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_SBM_REASON = 10061;

    /**
     * 手机设备异常，请上车接管！
     */
    @DKErrorCodeAnnotation(description = "手机设备异常，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_REMOTE_DEVICE_REASON = 10062;

    /**
     * 泊车系统异常，请上车接管！
     */
    @DKErrorCodeAnnotation(description = "泊车系统异常，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_OTHER_REASON = 10048;

    /**
     * 手机电量过低，请上车接管！
     */
    @DKErrorCodeAnnotation(description = "手机电量过低，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_PHONE_LOW_BATTERY = 10065;

    /**
     * 泊车系统故障，请上车接管！
     */
    @DKErrorCodeAnnotation(description = "泊车系统故障，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_PAS_FAILURE = 10040;

    /**
     * 泊车系统繁忙，请稍后重试！
     */
    @DKErrorCodeAnnotation(description = "泊车系统繁忙，请稍后重试！")
    public static final int QUARIRIA_PARK_SYSTEM_BUSY = 10071;


    /**
     * 泊车全景系统故障，请上车接管！
     */
    @DKErrorCodeAnnotation(description = "全景系统故障，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_SURROUND_VIEW = 10058;

    /**
     * 关联系统故障，请上车接管
     */
    @DKErrorCodeAnnotation(description = "关联系统故障，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_EXTERNAL_ECU_FAILURE = 10039;

    /**
     * 泊车超时
     */
    @DKErrorCodeAnnotation(description = "泊车超时，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_TIMING_OVER_FLOW = 10042;

    /**
     * 10043 and 10044 are both count-limit exits, one for too many parking attempts and one for
     * too many interruptions.
     */
    @DKErrorCodeAnnotation(description = "泊车尝试次数过多，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_MOVE_TIMES_OVERFLOW = 10043;

    @DKErrorCodeAnnotation(description = "泊车中断次数过多，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_RECOVER_INT_TIMES_OVERFLOW = 10044;
    /**
     * 挡位被干预
     */
    @DKErrorCodeAnnotation(description = "挡位被干预，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_GEAR_INTERVENTION = 10046;

    /**
     * 10055 reuses the gear-intervention text of 10046, so the two can only be told apart by the
     * number.
     */
    @DKErrorCodeAnnotation(description = "挡位被干预，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_GEAR_INTERRUPT = 10055;

    /**
     * 10041 and 10045 end parking on vehicle speed and on the accelerator pedal being pressed,
     * each with the same takeover request.
     */
    @DKErrorCodeAnnotation(description = "车速过高，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_SPEED_HIGH = 10041;
    /**
     * 油门被踩下
     */
    @DKErrorCodeAnnotation(description = "油门被踩下，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_GAS_PEDAL = 10045;

    @DKErrorCodeAnnotation(description = "车辆卡住，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_VEHICLE_BLOCK =10054;
    /**
     * 电子手刹被拉起
     */
    @DKErrorCodeAnnotation(description = "电子手刹已拉起，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_EPB_APPLY = 10053;
    /**
     * 车门已经被打开
     */
    @DKErrorCodeAnnotation(description = "车门已打开，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_DOOR_OPEN =10052;
    /**
     * 泊车空间受限
     */
    @DKErrorCodeAnnotation(description = "泊车空间受限，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_SPACE_LIMIT =10051;
    /**
     * ACC/AEB功能激活
     */
    @DKErrorCodeAnnotation(description = "ACC/AEB功能激活，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_ACC_AEB_ACTIVE = 10050;

    /**
     * 路径规划偏出
     */
    @DKErrorCodeAnnotation(description = "路径规划偏出，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_TRAJECTORY = 10049;
    /**
     * 关联系统激活
     */
    @DKErrorCodeAnnotation(description = "关联系统激活，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_EXTERNAL_ECU_ACTIVE = 10047;
    /**
     * 发现障碍物
     */
    @DKErrorCodeAnnotation(description = "有障碍物，请等待！")
    public static final int QUARIRIA_PARK_FOUND_OBSTACLE_IN_TRAJECTORY = 10035;


    @DKErrorCodeAnnotation(description = "车门上锁，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_DOOR_LOCK = 10060;
    @DKErrorCodeAnnotation(description = "驻车系统异常，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_UNSAFE_BEHAVIOR = 10063;

    /**
     * Unlike the surrounding exit codes, 10034 asks the user to keep drawing circles on the screen
     * in the arrow's direction so that parking can continue.
     */
    @DKErrorCodeAnnotation(description = "请在屏幕按箭头方向继续画圆操作，可继续泊车！")
    public static final int QUARIRIA_PARK_PRESS_PARKING_SWITCH = 10034;

    @DKErrorCodeAnnotation(description = "后背门已打开，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_LUGGAGE_DOOR_OPEN = 10056;

    @DKErrorCodeAnnotation(description = "方向盘被干预，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_STEERING_WHEEL_HANDS_ON = 10057;


    /**
     * 10059 covers parking cancelled from the app, and its text ends without the exclamation mark
     * the other takeover messages carry.
     */
    @DKErrorCodeAnnotation(description = "APP取消遥控泊车，请上车接管")
    public static final int QUARIRIA_PARK_QUIT_TERMINATE_BUTTON_PRESSED = 10059;


    @DKErrorCodeAnnotation(description = "TJA/HWA激活，请上车接管！")
    public static final int QUARIRIA_PARK_QUIT_TJA_HWA_TJA = 10064;

    /**
     * 10066 reports an EPB fault and asks for manual takeover, which differs from 10053, where the
     * EPB was applied during parking.
     */
    @DKErrorCodeAnnotation(description = "EPB故障，请手动接管泊车！")
    public static final int QUARIRIA_PARK_QUIT_EPB_FAULT = 10066;

    /**
     * 10032 and 10033 report that the conditions for parking in and parking out are met, so like 0
     * and 10001 they are not faults.
     */
    @DKErrorCodeAnnotation(description = "遥控泊入条件满足")
    public static final int QUARIRIA_PARK_IN_SATISFIED = 10032;
    @DKErrorCodeAnnotation(description = "遥控泊出条件满足")
    public static final int QUARIRIA_PARK_OUT_SATISFIED = 10033;
    @DKErrorCodeAnnotation(description = "请将手机保持在离车2-8米可视范围操作")
    public static final int QUARIRIA_PARK_MOBILE_OUT_OF_RANGE = 10036;

    /**
     * 10072 describes a lost connection to the vehicle and asks the user to reconnect and retry,
     * rather than to take over.
     */
    @DKErrorCodeAnnotation(description = "车辆连接已断开，请连接后重试")
    public static final int QUARIRIA_PARK_DISCONNECT = 10072;


    /**
     * 10070 reports a failure to upload parking data and states that parking is exited.
     */
    @DKErrorCodeAnnotation(description = "泊车数据上传异常，退出泊车！")
    public static final int QUARIRIA_PARK_CONNECT_EXCEPTION = 10070;
}
