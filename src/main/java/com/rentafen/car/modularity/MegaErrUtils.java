/*
 * Maps Mega SDK failures to user-facing Chinese messages for vehicle-control screens. getMsg and
 * manageCommonMsgErr start from a MegaException. For an error carrying a VehicleControlFailReason,
 * manageVehicleControlFailType uses the reason type to pick one of four per-category mappers, or
 * handles Timeout and OtherCases inline. Each mapper turns a reason code into a fixed message. An
 * unrecognised code is returned unchanged, so callers always get either a translation or the raw
 * SDK text.
 */
package com.rentafen.car.modularity;

import android.text.TextUtils;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.VehicleControlFailReason;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MegaErrUtils {
    public  static final String UNDEFAULT_ERR= "Mega Sdk 或 云端 未定义错误";
    /**
     * Robust hot-patch hook shared by every method below. Each method first calls
     * PatchProxy.proxy. When the proxy reports isSupported, the patched result is returned and the
     * body written here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *  不推荐使用
     */
    @Deprecated
    public static String getMsg(MegaException e){
        // A null exception skips the switch, so the method returns the empty string rather than
        // null.
        String msg = "";
        if (e != null){
            int errCode = e.getErrorCode();
            // Code 1000443 and every unlisted code return the exception's own message, which may
            // be null.
            switch (errCode){
                case 1000443:
                    msg = e.getMessage();
                    break;
                case 1000500:
                    // Only code 1000500 looks at the fail reason. If none is attached, msg stays
                    // "". The reason's type must be non-null, because manageVehicleControlFailType
                    // switches on it.
                    if (e.getVehicleControlFailReason() !=null){
                        VehicleControlFailReason fail =e.getVehicleControlFailReason();
                        String  failReason = fail.failReason;
                        msg = manageVehicleControlFailType(fail.failReasonType,failReason);
                    }
                    break;
                default:
                    msg = e.getMessage();
                    break;
            }
        }
        return msg;
    }

    /**
     * Prefers the server's displayMsg, then the exception message, then "". For example, a
     * displayMsg of "" with a message of "timeout" yields "timeout". The exception itself must be
     * non-null, since it is dereferenced without a check.
     */
    public static String manageCommonMsgErr(MegaException e){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 11257, new Class[]{MegaException.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String msg = "";
        // TextUtils.isEmpty treats null and "" alike, so a blank displayMsg falls through to the
        // next source.
        if (e.getResponseInfo() !=null && !TextUtils.isEmpty(e.getResponseInfo().displayMsg)) {
            msg = e.getResponseInfo().displayMsg;
        }
        if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(e.getMessage())) {
            msg = e.getMessage();
        }
        return msg;
    }
    /**
     * Picks a translator by failure category and passes the reason code on. Example: ("Timeout",
     * "comm_disconnect") gives "车联网状态不佳，无法连接". ("PreconditionMismatch", "door_fl_open") goes
     * through managePreconditionMalfunctionErr and gives "左前门未关，暂无法进行此操作".
     */
    public  static String manageVehicleControlFailType(String failReasonType, String failReason){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{failReasonType, failReason}, null, changeQuickRedirect, true, 11252, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String msg ;
        // A switch on a String throws NullPointerException for null, so failReasonType must be
        // non-null. The delegate translators have the same rule for failReason.
        switch (failReasonType){
            case "OpeningValueMismatch":
                msg = manageOpeningValueMismatchErr(failReason);
                break;
            case "PreconditionMismatch":
                msg = managePreconditionMalfunctionErr(failReason);
                break;
            case "Malfunction":
                msg = manageMalfunctionErr(failReason);
                break;
            case "Anti-pinchEventDetected":
                msg = antiPatchEevn(failReason);
                break;
            // Timeout handles its reason codes inline. Any code other than the two listed becomes
            // "", not the raw reason.
            case "Timeout":
                if ("comm_disconnect".equals(failReason)) {
                    msg = "车联网状态不佳，无法连接";
                }else if ("result_timeout".equals(failReason)) {
                    msg = "车联网状态不佳，请重试";
                }else {
                    msg = "";
                }
                break;
            // For OtherCases, only "invalid" gets a message. Everything else, including null here,
            // becomes "" because equals is called on the literal.
            case "OtherCases":
                if ("invalid".equals(failReason)) {
                    msg = "车联网状态不佳，请重试";
                }else {
                    msg = "";
                }
                break;
            // An unknown category returns the reason code as-is. For example, ("Foo", "bar")
            // returns "bar".
            default:
                msg = failReason;
                break;
        }
        return msg;
    }

    /**
     * Translates anti-pinch reason codes into the location-specific alarm text. Unlisted codes
     * pass through unchanged, and a null code throws in the switch.
     */
    public static String antiPatchEevn(String failReason) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{failReason}, null, changeQuickRedirect, true, 11254, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String msg;
        switch (failReason){
            case "fl_wdw_od_actv"://左前窗
                msg = "左前窗防夹报警";
                break;
            case "fr_wdw_od_actv"://右前窗
                msg = "右前窗防夹报警";
                break;
            case "rl_wdw_od_actv"://左后窗
                msg = "左后窗防夹报警";
                break;
            case "rr_wdw_od_actv"://右后窗
                msg = "右后窗防夹报警";
                break;
            case "ss_anti_pinch_actv":
                msg = "遮阳帘防夹报警";
                break;
            case "sr_anti_pinch_actv"://天窗
                msg = "天窗防夹报警";
                break;
            default:
                msg = failReason;
                break;
        }
        return msg;
    }

    /**
     * Every position-mismatch code for windows, sunshade and sunroof collapses to one retry
     * message. The execution error gets the send-failed text, and any other code is echoed back.
     */
    public static String manageOpeningValueMismatchErr(String mappm){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mappm}, null, changeQuickRedirect, true, 11253, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String msg;
        switch (mappm){
            case "command_execution_error":// 命令执行错误
                msg = "命令发送失败，请重试";
                break;
            case "fl_wdw_v_unexp"://左前窗口开度
            case "fr_wdw_v_unexp"://右前窗口开度
            case "rl_wdw_v_unexp"://左后窗口开度
            case "rr_wdw_v_unexp"://右后窗口开度
            case "ss_posn_unexp"://遮阳帘
            case "sr_posn_unexp"://天窗
                msg = "车控失败，请重试";
                break;
            default:
                msg = mappm;
                break;
        }
        return msg;
    }

    /**
     * Most malfunction codes map to the same generic retry message. Only the connection, network,
     * program, sign and camera codes get specific text.
     */
    public static String manageMalfunctionErr(String malf){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{malf}, null, changeQuickRedirect, true, 11255, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String msg;
        switch (malf){
            case "command_execution_error":// 命令执行错误
                msg = "车控失败，请重试";
                break;
            case "disconnect_err":
                msg = "连接错误";
                break;
            case "net_err":
                msg = "网络错误";
                break;
            case "fatal_exception":
                msg = "程序异常";
                break;
            case "sign_err":
                msg = "获取Sign错误";
                break;
            case "open_cam_err":
                msg = "摄像头开启错误";
                break;
            case "command_err":
                msg = "命令错误";
                break;
            case "open_camera_timeout":
                msg = "摄像头开启超时";
                break;
            case "stop_camera_timeout":
                msg = "摄像头关闭超时";
                break;
            // The AC malfunction deliberately yields an empty message instead of the raw code, so
            // callers can check isEmpty to suppress display.
            case "ac_malf":
                msg = "";
                break;
            case "battery_charge_malf":
            case "set_charger_malf":
            case "ldu_malf":
            case "precondition_mismatch":
            case "enable_high_voltage_fail":
            case "sh_malf":
            case "findme_malf":
            case "plgm_mode_sw_off":
            case "tailgate_lock_malf":
            case "vehicle_lock_malf":
            case "door_lock_fl_malf":
            case "door_lock_fr_malf":
            case "tailgate_close_malf":
            case "ss_malf":
            case "sr_malf":
            case "fl_wdw_under_volt"://左前窗口欠压
                msg = "车控失败，请重试";
                break;

            case "fl_hall_sensor_err"://左前窗霍尔传感器错误
            case "fr_hall_sensor_err"://右前窗霍尔传感器错误
            case "rl_hall_sensor_err"://左后窗霍尔传感器错误
            case "rr_hall_sensor_err"://右后窗霍尔传感器错误
            case "ss_hall_sensor_err"://遮阳帘霍尔传感器错误
            case "sr_hall_sensor_err"://天窗霍尔传感器错误
                msg ="车控失败，请重试";
                break;

            case "fl_motor_relay_err"://左前窗口电机继电器错误
            case "fr_motor_relay_err"://右前窗口电机继电器错误
            case "rl_motor_relay_err"://左后窗口电机继电器错误
            case "rr_motor_relay_err"://右后窗口电机继电器错误
            case "ss_motor_relay_err"://遮阳帘电机继电器错误
            case "sr_motor_relay_err"://天窗电机继电器错误
                msg ="车控失败，请重试";
                break;
            case "fl_lin_comm_err"://左前窗口lin通信 错误
            case "fr_lin_comm_err"://右前窗口 lin通信 错误
            case "rl_lin_comm_err"://左后窗口 lin通信错误
            case "rr_lin_comm_err"://右后窗口 lin通信错误
            case "ss_lin_comm_err"://遮阳帘lin通信错误
            case "sr_lin_comm_err"://天窗 lin通信错误
                msg ="车控失败，请重试";
                break;
            case "fr_over_heat_protect"://右前窗口过热保护
            case "rl_over_heat_protect"://左后窗口过热保护
            case "rr_over_heat_protect"://右后窗口过热保护
            case "ss_over_heat_protect"://遮阳帘过热保护
            case "fl_over_heat_protect"://左前窗口过热保护
            case "sr_over_heat_protect"://天窗过热保护
                msg ="车控失败，请重试";
                break;
            case "fr_wdw_under_volt"://右前窗口欠压
            case "rr_wdw_under_volt"://右后窗口欠压
            case "ss_wdw_under_volt"://遮阳帘欠压
            case "sr_wdw_under_volt"://天窗欠压
            case "rl_wdw_under_volt"://左后窗口欠压
            case "fr_wdw_over_volt"://右前窗口过压
            case "rr_wdw_over_volt"://右后窗口过压
            case "fl_wdw_over_volt"://fl_wdw_over_volt 左前窗口过压
            case "rl_wdw_over_volt"://左后窗口过压
            case "ss_wdw_over_volt"://遮阳帘过压
            case "sr_wdw_over_volt"://天窗过压
                msg ="车控失败，请重试";
                break;
            // Unlisted malfunction codes, including new SDK codes, are shown raw rather than
            // dropped.
            default:
                msg = malf;
                break;
        }
        return msg;
    }

    /**
     * Covers precondition failures with a message naming the condition to fix, such as an open
     * door, hood or tailgate, the ignition state, an update in progress or low voltage. Unknown
     * codes are returned unchanged.
     */
    public static String managePreconditionMalfunctionErr(String mppm){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mppm}, null, changeQuickRedirect, true, 11256, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String msg;
        switch (mppm){
            case "command_execution_error":// 命令执行错误
                msg = "车控失败，请重试";
                break;
            case "voltage_check_fail":
                msg = "车辆电量不正常，请检查电量后重试";
                break;
            case "fota_status_on":
                msg = "车辆正在进行软件升级";
                break;
            case "ac_status_off":
                msg = "空调已关闭";
                break;
            case "key_status_on":
                msg = "车辆未处于OFF档，暂无法进行此操作";
                break;
            case "not_in_remote_mode_fail":
            case "bcm_is_not_armed":
                // Both the remote-mode and the not-armed code share one message about the vehicle
                // being unlocked or not parked.
                msg = "车辆当前没锁上或未处于停车状态，暂无法进行此操作";
                break;
            case "vehicle_not_parked":
                msg = "车辆未处于停车状态，暂无法进行此操作";
                break;
            case "door_fl_open"://左前门
                msg = "左前门未关，暂无法进行此操作";
                break;
            case "door_rl_open"://左后门
                msg = "左后门未关，暂无法进行此操作";
                break;
            case "door_fr_open"://右前门
                msg = "右前门未关，暂无法进行此操作";
                break;
            case "door_rr_open"://右后门
                msg = "右后门未关，暂无法进行此操作";
                break;
            case "tailgate_open"://后备箱盖
                msg = "后备箱未关，暂无法进行此操作";
                break;
            case "engine_hood_open"://前机盖
                msg = "前机盖未关，暂无法进行此操作";
                break;
            default:
                msg = mppm;
                break;
        }
        return msg;
    }

}
