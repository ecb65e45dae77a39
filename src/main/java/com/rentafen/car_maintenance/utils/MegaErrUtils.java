/*
 * Turns failures reported by the vehicle SDK into Chinese message strings for the user. getMsg
 * branches on the exception's error code. For vehicle-control failures it passes the fail reason
 * type and detail code to manageVehicleControlFailType. That method sends each type to its own
 * mapper: anti-pinch, malfunction, opening mismatch or precondition. Each mapper gives fixed text
 * for the codes it knows and returns any other code unchanged. manageCommonMsgErr is a separate
 * path that prefers the server's display message to the SDK message, and every method is static
 * with no shared state.
 */
package com.rentafen.car_maintenance.utils;

import android.text.TextUtils;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.VehicleControlFailReason;

/**
 * 错误信息统一处理类
 */
public class MegaErrUtils {
    /**
     * Public message text for errors that neither the SDK nor the cloud side defines.
     */
    public static final String UNDEFAULT_ERR="Mega Sdk 或 云端 未定义错误";

    /**
     * 错误统一处理
     */
    @Deprecated
    public static String getMsg(MegaException megaException) {
        // Starts empty, so a null exception, or a 1000500 failure with no vehicle-control reason,
        // returns "" rather than null.
        String msg = "";
        if (megaException != null) {
            switch (megaException.getErrorCode()) {
                case 1000443:
                    // Code 1000443 and the default branch both return the exception message as is;
                    // only 1000500 is handled differently.
                    msg = megaException.getMessage();
                    break;
                case 1000500:
                    // Without a fail reason object there is nothing to map, so the result stays
                    // empty.
                    if (megaException.getVehicleControlFailReason() != null) {
                        // 车控 错误拦截
                        VehicleControlFailReason failReason = megaException.getVehicleControlFailReason();
                        String failReasonType = failReason.failReasonType;
                        String reason = failReason.failReason;
                        // Both fields are passed on as read; a null type makes the switch in
                        // manageVehicleControlFailType throw NullPointerException.
                        msg = manageVehicleControlFailType(failReasonType, reason);
                    }
                    break;
                default:
                    msg = megaException.getMessage();
                    break;
            }
        }
        return msg;
    }

    /**
     * 车控 错误信息处理
     */
    public static String manageVehicleControlFailType(String failReasonType, String failReason) {
        // Stays empty when a Timeout or OtherCases reason matches none of its checked codes, e.g.
        // type "Timeout" with reason "other" returns "".
        String msg = "";
        // A switch on a String throws NullPointerException when failReasonType is null, so callers
        // must supply a type.
        switch (failReasonType) {
            case "Timeout":
                // 车控无响应或超时
                if ("comm_disconnect".equals(failReason)) {
                    msg = "车联网状态不佳，无法连接";
                } else if ("result_timeout".equals(failReason)) {
                    msg = "车联网状态不佳，请重试";
                }
                break;
            case "Anti-pinchEventDetected":
                // The sub-mappers switch on failReason directly, so for these four types a null
                // reason throws NullPointerException.
                msg = antiPatchEevn(failReason);
                break;
            case "Malfunction":
                msg = manageMalfunctionErr(failReason);
                break;
            case "OpeningValueMismatch":
                msg = manageOpeningValueMismatchErr(failReason);
                break;
            case "OtherCases":
                // 其他的错误
                if ("invalid".equals(failReason)) {
                    msg = "车联网状态不佳，请重试";
                }
                break;
            case "PreconditionMismatch":
                msg = managePreconditionMalfunctionErr(failReason);
                break;
            default:
                // Unknown types show the raw detail code, e.g. type "X" with reason "abc" yields
                // "abc".
                msg = failReason;
                break;
        }
        return msg;
    }

    /**
     * 夹伤报警类型
     */
    public static String antiPatchEevn(String failReason) {
        String msg = "";
        // Each known code names one front or rear window, the sunroof or the shade; any other code
        // comes back unchanged.
        switch (failReason) {
            case "rl_wdw_od_actv":
                msg = "左后窗防夹报警";
                break;
            case "rr_wdw_od_actv":
                msg = "右后窗防夹报警";
                break;
            case "sr_anti_pinch_actv":
                msg = "天窗防夹报警";
                break;
            case "ss_anti_pinch_actv":
                msg = "遮阳帘防夹报警";
                break;
            case "fl_wdw_od_actv":
                msg = "左前窗防夹报警";
                break;
            case "fr_wdw_od_actv":
                msg = "右前窗防夹报警";
                break;
            default:
                msg = failReason;
                break;
        }
        return msg;
    }

    /**
     * 指令错误
     */
    public static String manageOpeningValueMismatchErr(String reason) {
        String msg = "";
        // All the per-opening position mismatches share one retry message; only the send failure
        // gets its own text.
        switch (reason) {
            case "command_execution_error":
                msg = "命令发送失败，请重试";
                break;
            case "fl_wdw_v_unexp":
            case "fr_wdw_v_unexp":
            case "rl_wdw_v_unexp":
            case "rr_wdw_v_unexp":
            case "sr_posn_unexp":
            case "ss_posn_unexp":
                msg = "车控失败，请重试";
                break;
            default:
                msg = reason;
                break;
        }
        return msg;
    }

    /**
     * 车辆异常
     */
    public static String manageMalfunctionErr(String reason) {
        String msg = "";
        switch (reason) {
            case "ac_malf":
                // Returns "" at once, so an ac_malf fault yields an empty message rather than its
                // raw code.
                return msg;
            // 程序异常
            case "fatal_exception":
                msg = "程序异常";
                break;
            // 网络错误
            case "net_err":
                msg = "网络错误";
                break;
            // 获取sign错误
            case "sign_err":
                msg = "获取Sign错误";
                break;
            // 连接错误
            case "disconnect_err":
                msg = "连接错误";
                break;
            // 命令错误
            case "command_err":
                msg = "命令错误";
                break;
            // 打开相机错误
            case "open_cam_err":
                msg = "摄像头开启错误";
                break;
            // 打开相机超时
            case "open_camera_timeout":
                msg = "摄像头开启超时";
                break;
            // 关闭相机超时
            case "stop_camera_timeout":
                msg = "摄像头关闭超时";
                break;
            // All of these hardware, voltage, lock and charging codes collapse into one generic
            // retry message; add a code here to keep its raw name away from users.
            case "ss_lin_comm_err":
            case "fr_wdw_under_volt":
            case "fr_motor_relay_err":
            case "plgm_mode_sw_off":
            case "sr_hall_sensor_err":
            case "tailgate_close_malf":
            case "sr_malf":
            case "ss_malf":
            case "fr_hall_sensor_err":
            case "fl_over_heat_protect":
            case "sr_wdw_under_volt":
            case "sr_lin_comm_err":
            case "fl_motor_relay_err":
            case "fl_hall_sensor_err":
            case "rr_motor_relay_err":
            case "sr_wdw_over_volt":
            case "rl_wdw_over_volt":
            case "fl_lin_comm_err":
            case "rr_hall_sensor_err":
            case "ss_motor_relay_err":
            case "rl_motor_relay_err":
            case "battery_charge_malf":
            case "rr_wdw_over_volt":
            case "ss_hall_sensor_err":
            case "rl_hall_sensor_err":
            case "precondition_mismatch":
            case "ss_over_heat_protect":
            case "rl_lin_comm_err":
            case "tailgate_lock_malf":
            case "door_lock_fl_malf":
            case "vehicle_lock_malf":
            case "command_execution_error":
            case "rl_wdw_under_volt":
            case "door_lock_fr_malf":
            case "findme_malf":
            case "fr_lin_comm_err":
            case "ss_wdw_over_volt":
            case "set_charger_malf":
            case "fl_wdw_over_volt":
            case "sr_over_heat_protect":
            case "fl_wdw_under_volt":
            case "rr_over_heat_protect":
            case "rr_lin_comm_err":
            case "fr_wdw_over_volt":
            case "ldu_malf":
            case "rr_wdw_under_volt":
            case "enable_high_voltage_fail":
            case "fr_over_heat_protect":
            case "rl_over_heat_protect":
            case "sh_malf":
            case "ss_wdw_under_volt":
            case "sr_motor_relay_err":
                msg = "车控失败，请重试";
                break;
            default:
                // Any code not listed above, including codes the SDK adds later, is shown raw.
                msg = reason;
                break;
        }
        return msg;
    }

    /**
     * 前提条件不符合
     */
    public static String managePreconditionMalfunctionErr(String reason) {
        String msg = "";
        // Each hood, door, gear and parking check names the blocking condition, so the user knows
        // what to change before retrying.
        switch (reason) {
            case "command_execution_error":
                msg = "车控失败，请重试";
                break;
            // 发动机盖未关
            case "engine_hood_open":
                msg = "前机盖未关，暂无法进行此操作";
                break;
            // 后备箱未关
            case "tailgate_open":
                msg = "后备箱未关，暂无法进行此操作";
                break;
            // 左前门未关
            case "door_fl_open":
                msg = "左前门未关，暂无法进行此操作";
                break;  // 右前门未关
            case "door_fr_open":
                msg = "右前门未关，暂无法进行此操作";
                break;  // 左后门未关
            case "door_rl_open":
                msg = "左后门未关，暂无法进行此操作";
                break;  // 右后门未关
            case "door_rr_open":
                msg = "右后门未关，暂无法进行此操作";
                break;  // 没有处于OFF档
            case "key_status_on":
                msg = "车辆未处于OFF档，暂无法进行此操作";
                break;  // 非停车状态
            case "vehicle_not_parked":
                msg = "车辆未处于停车状态，暂无法进行此操作";
                break;
            case "voltage_check_fail":
                msg = "车辆电量不正常，请检查电量后重试";
                break;
            case "bcm_is_not_armed":
            // These two codes share one message that covers both the locked state and the parked
            // state.
            case "not_in_remote_mode_fail":
                msg = "车辆当前没锁上或未处于停车状态，暂无法进行此操作";
                break;
            case "fota_status_on":
                msg = "车辆正在进行软件升级";
                break;
            case "ac_status_off":
                msg = "空调已关闭";
                break;
            default:
                msg = reason;
                break;
        }
        return msg;
    }

    /**
     * 常规错信息统一拦截提示
     */
    public static String manageCommonMsgErr(MegaException megaException) {
        // Server text wins over SDK text; if both are empty the result is "".
        String msg = "";
        // 接口错误 ：服务器返回前端错误信息
        if (megaException.getResponseInfo() != null && !TextUtils.isEmpty(megaException.getResponseInfo().displayMsg)) {
            msg = megaException.getResponseInfo().displayMsg;
        }
        // 如果服务器返回信息为空，那么显示sdk错误信息
        if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(megaException.getMessage())) {
            msg = megaException.getMessage();
        }
        return msg;
    }

}
