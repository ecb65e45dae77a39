/*
 * Fills the vehicle error map, covering remote control, device binding, key sharing and vehicle
 * management failures. Each server error key maps to a CloudApiError code and a Chinese message.
 * All keys are distinct, so the order of the puts does not affect lookups.
 */
package app.cloud.errors.mapping;

import app.cloud.errors.base.BaseErrorMap;

import com.pribenia.megasdk.impl.converter.base.CloudApiError;

/**
 * 车况相关错误代码映射表
 */
public class VehicleErrorMap extends BaseErrorMap {

    /**
     * Codes fall mostly in 1000411 to 1000448 and in 1001000 to 1001007; pin_code_not_correct at
     * 1000212 is the outlier. Codes are not in put order.
     */
    @Override
    public void initItems() {
        put("abnormal_vehicle_state", new CloudApiError(1000437, "无法获取到车辆状态"));
        put("rc_vehicle_offline", new CloudApiError(1000411, "当前车辆不在线，无法链接"));
        put("pin_code_not_correct", new CloudApiError(1000212, "PIN CODE输入错误"));
        put("command_execution_error", new CloudApiError(1000413, "向车辆发送命令过程出错"));
        put("create_token_error", new CloudApiError(1000414, "无法创建新的token"));
        put("master_key_mismatch", new CloudApiError(1000421, "操作账号和master key对应的账号不匹配，不允许此操作"));
        // Separate from operation_not_allowed (1000441) and permission_denied (1000412); each key
        // keeps its own code even where the messages read alike.
        put("operation_not_permitted", new CloudApiError(1000419, "操作不被允许，请确认是否是车主"));
        put("device_already_bound", new CloudApiError(1000417, "设备已被绑定"));
        put("permission_denied", new CloudApiError(1000412, "操作不被允许，没有权限"));
        put("device_not_found", new CloudApiError(1000416, "没有找到id为输入参数的已激活设备信息"));
        put("vehicle_not_found", new CloudApiError(1000438, "无效的车辆"));
        put("pki_create_error", new CloudApiError(1000415, "无法从RedDragon创建虚拟钥匙"));
        put("device_info_mismatch", new CloudApiError(1000420, "mac或pin和device id不匹配"));
        put("auth_not_found", new CloudApiError(1000422, "授权不存在"));
        put("assign_to_owner", new CloudApiError(1000423, "不能为自己授权"));
        put("user_not_found", new CloudApiError(1000439, "该手机号尚未注册或已注销"));
        put("duplicate_auth", new CloudApiError(1000424, "该用户已被授权"));
        put("auth_upper_limit_reached", new CloudApiError(1000425, "授权数量已达到上限"));
        put("soc_retrieve_failed", new CloudApiError(1000426, "电量获取失败"));
        // The 10% and 30% battery levels, and the 15 to 31 degree range in 0.5 steps, appear only
        // in message text. The map checks nothing; it only translates the server's key.
        put("soc_low", new CloudApiError(1000427, "电量低于10%，不能打开气候控制系统"));
        put("soc_low_confirm_required", new CloudApiError(1000428, "电量低于30%，确认请求打开气候控制系统"));
        put("rc_param_out_of_bound", new CloudApiError(1000429, "温度不在15至31度之间或者不是0.5的倍数"));
        put("auth_withdrawn", new CloudApiError(1000430, "授权已被车主收回"));
        put("auth_expired", new CloudApiError(1000431, "授权已过期"));
        put("done_already", new CloudApiError(1000432, "授权已被接受，重复的接受操作"));
        put("operation_not_allowed", new CloudApiError(1000441, "操作不被允许 设备无效"));
        put("ecu_version_mismatch", new CloudApiError(1000442, "车机版本暂不支持"));
        put("vehicle_not_parked", new CloudApiError(1000433, "车辆非停泊状态"));
        put("key_status_on", new CloudApiError(1000434, "操作失败，钥匙不在OFF档"));
        // Door and seat entries take consecutive codes 1000443 to 1000448. They run through the
        // four doors (front-left, front-right, rear-left, rear-right), then the driver's and front
        // passenger's seats.
        put("door_fl_open", new CloudApiError(1000443, "左前门打开"));
        put("door_fr_open", new CloudApiError(1000444, "右前门打开"));
        put("door_rl_open", new CloudApiError(1000445, "左后门打开"));
        put("door_rr_open", new CloudApiError(1000446, "右后门打开"));
        put("seat_occp_fl_exist", new CloudApiError(1000447, "驾驶位有人"));
        put("seat_occp_fr_exist", new CloudApiError(1000448, "副驾驶位有人"));
        put("plate_number_register", new CloudApiError(1000435, "车牌号已经注册过，请重新确认"));
        put("invalid_plate_number", new CloudApiError(1000436, "无效的车牌号码"));
        // Codes 1001000 and 1001002 to 1001007 here equal codes that VehicleStatusErrorMap uses
        // for other conditions, so a bare code does not show which table produced it.
        put("not_your_car", new CloudApiError(1001000, "您不是当前车辆的车主，无操作权限"));
        put("repeat_vehicle", new CloudApiError(1001002, "该车机已关联其他车辆"));
        put("repeat_device", new CloudApiError(1001003, "该蓝牙钥匙已关联其他车辆"));
        put("repeat_name", new CloudApiError(1001004, "已存在同名车辆，请更换为其他车名"));
        put("still_bind_vehicle", new CloudApiError(1001005, "该车辆有已关联的车机，请解除关联后删除"));
        put("still_bind_device", new CloudApiError(1001006, "该车辆有已关联的蓝牙钥匙，请解除关联后删除"));
        put("active_sim_failed", new CloudApiError(1001007, "激活SIM卡失败"));
    }
}
