/*
 * Declares the SDK's numeric error codes as int constants, grouped into nested interfaces for
 * common and cloud API errors, network, SDK setup, file download, account, HTTP, remote car
 * control, Bluetooth car control, Bluetooth link, virtual vehicle, payment and an inner Bluetooth
 * group. Nothing here runs: a code is only an int, which MegaException stores in its errorCode
 * field and returns from getErrorCode(). The nesting groups names only and does not keep values
 * apart. Several simple names recur in different groups with different values, so they must be
 * written with their full path, for example MegaErrorCode.AccountErrorCode.PASSWORD_INVALID.
 */
package com.pribenia.megasdk.api.common.callback;

/**
 * Every field declared in an interface is implicitly public static final, and each one here is set
 * from an int literal, so it is a compile-time constant that the compiler copies into the class
 * files of the code using it. After changing a value, recompile all code that reads it, or that
 * code keeps the old number. Nested interfaces are implicitly public and static, so each group is
 * reached as MegaErrorCode.Group.NAME without any instance.
 */
public interface MegaErrorCode {

    /**
     * Reached as MegaErrorCode.UNKNOWN_ERROR. Inside BleCarControlErrorCode, the simple name
     * UNKNOWN_ERROR refers to that interface's own field, 1001050, which hides this one, so code
     * written there must qualify the name to get 1000000.
     */
    int UNKNOWN_ERROR = 1000000;

    /**
     * Holds eight directly declared codes plus four nested groups, CloudApiCommon, NetErrorCode,
     * SdkConfig and DownloadFile, whose constants take a three-part path such as
     * MegaErrorCode.CommonErrorCode.SdkConfig.MEGA_SDK_NOT_INIT (1000100).
     */
    interface CommonErrorCode {
        /**
         * DEVICE_ID_NULL and DEVICE_READ_WRITE_PERMISSION_NEED take the two values right after
         * UNKNOWN_ERROR: 1000000 + 1 and 1000000 + 2.
         */
        int DEVICE_ID_NULL = 1000001;
        int DEVICE_READ_WRITE_PERMISSION_NEED = 1000002;
        int PIN_CODE_REQUIRED = 1000060;
        int EXPIRED_CLIENT_ID = 1000501;
        int INVALID_CLIENT_ID = 1000502;
        /**
         * AccountErrorCode declares MISMATCHED_MOBILE too, as 1000312. The two are different ints,
         * so a check written against one name never matches an error carrying the other.
         */
        int MISMATCHED_MOBILE = 1100111;
        /**
         * AccountErrorCode.NICK_NAME_INVALID is 1000301, not this value, so code that must
         * recognize this condition from either group has to compare against both constants.
         */
        int NICK_NAME_INVALID = 110013;
        /**
         * Same simple name as AccountErrorCode.PASSWORD_INVALID (1000311) but a different value,
         * 1100112, one above MISMATCHED_MOBILE's 1100111; which of the two an error carries
         * depends on the code that raised it.
         */
        int PASSWORD_INVALID = 1100112;

        /**
         * 范围：1000200-1000299
         */
        interface CloudApiCommon {
            /**
             * 请求太频繁，请稍后再试
             */
            int FREQUENT_OPERATION = 1000200;
            /**
             * 账户被封禁
             */
            int ACCOUNT_BANNED = 1000201;
            /**
             * 请求被禁止
             */
            int REQUEST_FORBIDDEN = 1000201;
            /**
             * 权限认证失败
             */
            int AUTH_FAILED = 1000202;
            /**
             * 已过期
             */
            int EXPIRED = 1000202;
            /**
             * 验证码验证失败
             */
            int VC_VALIDATION_FAILED = 1000203;
            /**
             * 验证码已过期，请重新获取
             */
            int VC_EXPIRED = 1000204;
            /**
             * 验证码连续验证失败多次，请重新获取
             */
            int VC_VALIDATION_FAILED_TIMES = 1000205;
            /**
             * 输入内容包含非法字符
             */
            int BLACKLISTED_INPUT = 1000206;
            /**
             * 后台服务异常
             */
            int SERVICE_TEMPORARILY_UNAVAILABLE = 1000207;
            /**
             * 无效请求参数
             */
            int INVALID_PARAM = 1000208;
            /**
             * 签名验证失败，拒绝请求
             */
            int SIGN_FAILED = 1000209;
            /**
             * 请输入验证码
             */
            int REQUIRE_CAPTCHA = 1000210;
            /**
             * 操作过于频繁，请稍后再试
             */
            int FREQUENT_PIN_ERROR = 1000211;
            /**
             * pin码不正确
             */
            int PIN_CODE_NOT_CORRECT = 1000212;
            /**
             * 操作的设备不是注册的设备
             */
            int DEVICE_ID_ERROR = 1000213;
            /**
             * 鉴权未通过
             */
            int NO_AUTH = 1000214;
            /**
             * 凭证超过有效期，请重新拍照获取
             */
            int RECEIPT_EXPIRED = 1000215;
            /**
             * 无效QR CODE
             */
            int INVALID_QR_CODE = 1000216;
            /**
             * Qrcode Expired
             */
            int QR_CODE_EXPIRED = 1000217;
            /**
             * 请出示车辆钥匙卡，并用钥匙卡解锁/启动车辆后，重试
             */
            int QR_CODE_NOT_VEHICLE_OWNER = 1000218;
            /**
             * 二维码已操作
             */
            int QR_CODE_USED = 1000219;
            /**
             * 资源已存在
             */
            int ALREADY_EXISTS = 1000220;
            /**
             * SSL证书 验证错误
             */
            int SSL_CERT_ERR = 1000221;
            /**
             * V code发送超出次数
             */
            int V_CODE_SENDING_UPPER_LIMIT_REACHED = 1000222;
            /**
             * 系统维护
             */
            int SYSTEM_MAINTAIN = 1000223;
            /**
             * 不匹配的参数
             */
            int PARAM_MISMATCH = 1000224;
            /**
             * 服务被禁止
             */
            int SERVICE_FORBIDDEN = 1000225;
            /**
             * 重复文件名
             */
            int DUPLICATE_FILE_NAME = 1000226;
        }

        /**
         * Network connection or input[file] is invalid
         * 范围：1000050-1000059
         */
        interface NetErrorCode {
            /**
             * HttpErrorCode.HTTP_REQUEST_ERROR, 1000053, also lies within this group's stated
             * block although it is declared in another interface, so any code that classifies
             * errors by that block will count it too.
             */
            int NET_UNCONNECTED = 1000050;
            /**
             * CloudApiCommon also declares INVALID_PARAM, as 1000208. Inside each group the
             * unqualified name resolves to that group's own value, and outside them it must be
             * qualified to pick one.
             */
            int INVALID_PARAM = 1000052;
        }

        /**
         * SDK initialization error
         * 范围：1000100-1000109
         */
        interface SdkConfig {
            /**
             * The three values run 1000100, 1000101 and 1000102 from the bottom of the group's
             * block; no constant in this interface uses 1000103 to 1000109.
             */
            int MEGA_SDK_NOT_INIT = 1000100;
            int MEGA_SDK_INVALID_INIT_PARAM = 1000101;
            int MEGA_SDK_APP_NOT_EXIST = 1000102;
        }

        /**
         * download file error
         * 范围：1000070-1000079
         */
        interface DownloadFile {
            /**
             * Values 1000070 to 1000072 run in declaration order from the bottom of this group's
             * block, and no other constant in this interface uses 1000073 to 1000079.
             */
            int DOWNLOAD_FILE_FAILED = 1000070;
            int FILE_IS_EMPTY = 1000071;
            int DOWNLOAD_TASK_CANCELED = 1000072;
        }
    }


    /**
     * <p>Account relative error</p>
     */
    interface AccountErrorCode {
        /**
         * Account codes run from 1000300 to 1000324 without gaps, then 1000330 and 1000331. The
         * group also holds 2000400, 2000420, 2000424, 2000425 and 2000501, so its members cannot
         * be found by the 10003xx prefix alone.
         */
        int DUPLICATE_NICK_NAME = 1000300;
        int NICK_NAME_INVALID = 1000301;
        int MOBILE_REGISTERED = 1000302;
        /**
         * 该用户已存在。如要继续注册，请先关联第三方账号
         */
        int REQUIRE_ACTIVE_ACCOUNT = 1000303;

        /**
         * 该手机号已关联其它第三方账号
         */
        int BOUND_ANOTHER_THIRD_PARTY = 1000304;
        /**
         * 该手机号已关联其它账号
         */
        int BOUND_ANOTHER_ACCOUNT = 1000305;
        /**
         * From here to PIN_WITHOUT_SETTING each constant is one above the previous, from
         * FREQUENT_PASSWORD_ERROR at 1000306 to PIN_WITHOUT_SETTING at 1000324, nineteen codes in
         * order.
         */
        int FREQUENT_PASSWORD_ERROR = 1000306;
        int ACCOUNT_INCORRECT_ID_NUMBER = 1000307;
        int THIRD_REGISTERED = 1000308;
        int INCORRECT_PASSWORD = 1000309;
        int DUPLICATE_PASSWORD = 1000310;
        int PASSWORD_INVALID = 1000311;
        int MISMATCHED_MOBILE = 1000312;
        int INCORRECT_PIN = 1000313;
        /**
         * CloudApiCommon.FREQUENT_PIN_ERROR is 1000211 and this one is 1000314, so handling meant
         * for both must list both.
         */
        int FREQUENT_PIN_ERROR = 1000314;
        int DUPLICATE_PIN = 1000315;
        int PIN_CODE_INVALID = 1000316;
        /**
         * REQUIRE_CAPTCHA recurs in CloudApiCommon as 1000210. The two ints differ, so a switch
         * case on one does not catch the other.
         */
        int REQUIRE_CAPTCHA = 1000317;
        int CAPTCHA_ERROR = 1000318;
        int ACCOUNT_BOUND_ANOTHER_ACCOUNT = 1000319;
        int INVALID_USER_ACCOUNT_INFO = 1000320;
        int INVALID_TOKEN = 1000321;
        int IDENTITY_VALIDATION_FAILED = 1000322;
        int IDENTITY_WITHOUT_SETTING = 1000323;
        int PIN_WITHOUT_SETTING = 1000324;

        /**
         * USER_NOT_LOGIN and INVALID_MOBILE start a separate run at 1000330; no constant in this
         * interface uses 1000325 to 1000329.
         */
        int USER_NOT_LOGIN = 1000330;
        int INVALID_MOBILE = 1000331;

        /**
         * These codes use the 2000 prefix instead of 1000. AUTH_FAILED here (2000420) and
         * CloudApiCommon.AUTH_FAILED (1000202) are distinct ints with the same simple name.
         */
        int RESOURCE_NOT_FOUND = 2000400;
        int THIRD_RESOURCE_NOT_FOUND = 2000424;
        int THIRD_INVALID_PARAM = 2000425;
        int AUTH_FAILED = 2000420;

        int PUSH_CLIENTID_NOT_FOUND = 2000501;
    }


    /**
     * Requested resource is http issue
     */
    interface HttpErrorCode {
        /**
         * HTTP_REQUEST_ERROR, 1000053, stands apart from the rest of the group, which runs from
         * 1000601 to 1000607, one step per constant in declaration order.
         */
        int HTTP_REQUEST_ERROR = 1000053;
        int HTTP_REQUEST_INVALID_PARAM = 1000601;
        int HTTP_REQUEST_RESOURCE_NOT_FOUND = 1000602;
        /**
         * This is a separate int from CloudApiCommon.FREQUENT_OPERATION (1000200) and from
         * BleCarControlErrorCode.FREQUENT_OPERATION (1001013), so each must be matched on its own.
         */
        int HTTP_REQUEST_FREQUENT_OPERATION = 1000603;
        int HTTP_RESPONSE_INTERNAL_ERROR_ = 1000604;
        int HTTP_RESPONSE_EMPTY_RESULT = 1000605;
        int HTTP_RESPONSE_FORMAT_ERROR = 1000606;
        int HTTP_RESPONSE_PERSISTENCE_ERROR = 1000607;
    }


    /**
     * <p>VeCC web service requested resource error. 范围：1000400 - 1000599 </p>
     */
    interface CarControlErrorCode {
        /**
         * 查询车辆超时
         */
        int VEHICLE_QUERY_TIMEOUT = 1000400;
        /**
         * 输入参数可能为空或不合法，请检查后重试
         */
        int CURRENT_VEHICLE_ID_CANNOT_BE_EMPTY = 1000402;
        /**
         * 未设置当前车辆，请先设置当前车辆
         */
        int CURRENT_VEHICLE_NOT_SET = 1000403;
        /**
         * 不支持的操作类型，请检查后重试
         */
        int UN_SUPPORTED_OPERATION = 1000404;
        /**
         * 请求未成功，请重试
         */
        int OPERATION_FAILED = 1000405;
        /**
         * 操作未允许，请检查后重试
         */
        int PERMISSION_DENIED = 1000412;
        /**
         * TBOX不在线，无法进行远程控制，请到TBOX在线状态下操作
         */
        int RC_VEHL_OFFLINE = 1000411;
        /**
         * 远程控制操作未成功，请重试
         */
        int COMMAND_EXECUTION_ERROR = 1000413;
        /**
         * 无法创建令牌
         */
        int CREATE_TOKEN_ERROR = 1000414;
        /**
         * 创建PKI失败，请重试
         */
        int PKI_CREATE_ERROR = 1000415;
        /**
         * AuK初始化失败，设备未被创建
         */
        int DEVICE_NOT_FOUND = 1000416;
        /**
         * AuK已经存在，请检查设备正确性
         */
        int DEVICE_ALREADY_BOUND = 1000417;
        /**
         *  操作未被允许
         */
        int OPERATION_NOT_PERMITTED = 1000419;
        /**
         *  授权信息未找到
         */
        int AUTH_NOT_FOUND = 1000422;
        /**
         *  主钥匙号与车辆不匹配
         */
        int MASTER_KEY_MISMATCH = 1000421;
        /**
         *  设备信息不匹配
         */
        int DEVICE_INFO_MISMATCH = 1000420;
        /**
         *  该操作用户账号无法进行设置为车主操作
         */
        int ASSIGN_TO_OWNER = 1000423;
        /**
         *  主子钥匙数量超过上限
         */
        int AUTH_UPPER_LIMIT_REACHED = 1000425;
        /**
         *  复制的主钥匙数量超过上限
         */
        int DUPLICATE_AUTH = 1000424;
        /**
         *  SOC获取失败,请进入车辆查看电池状态
         */
        int SOC_RETRIEVE_FAIL = 1000426;
        /**
         *  电池电量低，请进入车辆查看电池状态
         */
        int SOC_LOW = 1000427;
        /**
         *  电池电量低，请确认操作
         */
        int SOC_LOW_CONFIRM_REQUIRED = 1000428;
        /**
         *  请求参数不在范围内
         */
        int RC_PARAM_OUT_OF_BOUND = 1000429;
        /**
         *  授权己被删除
         */
        int AUTH_WITHDRAWN = 1000430;
        /**
         *  授权超过有效期
         */
        int AUTH_EXPIRED = 1000431;
        /**
         *  已做过此操作
         */
        int DONE_ALREADY = 1000432;
        /**
         *  请进入车辆档位P/N档后尝试,或联系车主
         */
        int VEHL_NOT_PARKED = 1000433;
        /**
         *  请手动关闭电门钥匙，或联系管理员
         */
        int KEY_STATUS_ON = 1000434;
        /**
         *  异常车牌号，请联系管理员
         */
        int PLATE_NUMBER_REGISTER = 1000435;
        /**
         *  无效车牌号，请联系管理员
         */
        int INVALID_PLATE_NUMBER = 1000436;
        /**
         *  车辆状态异常，请联系管理员
         */
        int ABNORMAL_VEHL_STATE = 1000437;
        /**
         *  用户无车辆，请联系管理员
         */
        int VEHICLE_NOT_FOUND = 1000438;
        /**
         *  用户信息不存在，请联系管理员
         */
        int USER_NOT_FOUND = 1000439;
        /**
         *  用户资料与更新资料服务器不一致，请联系管理员
         */
        int VEHICLE_INCONSISTENT = 1000440;
        /**
         *  操作处理失败，请联系管理员
         */
        int OPERATION_NOT_ALLOWED = 1000441;
        /**
         *  对应的车辆所用车机版本与车机管理后台不匹配，请联系管理员维护
         */
        int ECU_VERSION_MISMATCH = 1000442;
        /**
         *  前左门非关闭状态，请手动关闭
         */
        int DOOR_FRNT_LE_OPEN = 1000443;
        /**
         *  前右门非关闭状态，请手动关闭
         */
        int DOOR_FRNT_RI_OPEN = 1000444;
        /**
         *  后左门非关闭状态，请手动关闭
         */
        int DOOR_RE_LE_OPEN = 1000445;
        /**
         *  后右门非关闭状态，请手动关闭
         */
        int DOOR_RE_RI_OPEN = 1000446;
        /**
         *  前左座椅有人，请手动确认
         */
        int SEAT_OCCP_FRNT_LE_EXIST = 1000447;
        /**
         *  前右座椅有人，请手动确认
         */
        int SEAT_OCCP_FRNT_RI_EXIST = 1000448;
        /**
         *  车机正在执行请求，请稍后再操作
         */
        int VEHICLE_IS_EXECUTE_CMD_PLEASE_TRY_AGAIN_LATER = 1000505;
        /**
         *  车机执行远程控制失败
         */
        int VEHICLE_EXECUTE_CMD_FAILED = 1000500;
        /**
         *  车机执行远程控制超时
         */
        int VEHICLE_EXECUTE_CMD_TIMEOUT = 1000501;

    }

    /**
     * BLE SBM 蓝牙车控错误码, 响应数据错误对应码
     */
    interface BleCarControlErrorCode {
        /**
         * 低电量模式下只能进行关闭远程控制等操作，无法进行信任指定车辆命令协商和车辆控制
         */
        int BATTERY_VOLTAGE_NOT_NORMAL = 1001000;
        /**
         * 车辆未下电
         */
        int VEHICLE_NOT_POWER_OFF = 1001001;
        /**
         * 车辆未布防，不能进行开门操作
         */
        int VEHICLE_NOT_FORTIFY = 1001002;
        /**
         * 车辆未关闭远程控制，不能进行远程控车
         */
        int VEHICLE_NOT_REMOTE_STATUS = 1001003;
        /**
         * 发动机未启动
         */
        int ENGINE_NOT_START = 1001004;
        /**
         * 车辆门未关闭，不能进行后备箱解锁
         */
        int DOOR_NOT_CLOSE = 1001005;
        /**
         * 指令解密失败，没有匹配的key ID
         */
        int NOT_FOUND_KEY_IN_CAR = 1001006;
        /**
         * 校验MAC失败，车内有人,不允许执行远程指令，请移动至车外后重试。
         */
        int PLEASE_MOVE_TO_OUT = 1001007;
        /**
         * 错误指令, 不能使用当前密钥进行指定操作，空调控制需使用空调控制密钥，车控需使用车辆控制密钥，恢复出厂设置需使用最高权限密钥。
         */
        int COMMAND_ERROR = 1001008;
        /**
         * 超过有效时长，请重新执行操作
         */
        int OPERATION_TIMEOUT = 1001009;
        /**
         * 车总线通信故障
         */
        int VEHICLE_BUS_COMMUNICATION_ERROR = 1001010;
        /**
         * 没有操作权限
         */
        int NO_PERMISSION = 1001011;
        /**
         * 认证未通过
         */
        int AUTH_FAIL = 1001012;
        /**
         * 频繁操作
         */
        int FREQUENT_OPERATION = 1001013;
        /**
         * 已锁定，请检查车身
         */
        int DOOR_HAS_LOCKED = 1001014;
        /**
         * 天窗已关，请检查车身
         */
        int SUNROOF_HAS_CLOSED = 1001015;
        /**
         * 天窗已开启，请检查车身
         */
        int SUNROOF_HAS_OPENED = 1001016;
        /**
         * 闪灯已开启，请检查车身
         */
        int FLASH_LIGHT_HAS_OPENED = 1001017;
        /**
         * 前左窗已关闭，请检查车身
         */
        int FL_WINDOW_HAS_CLOSED = 1001018;
        /**
         * 关窗成功
         */
        int ALL_WINDOWS_HAS_CLOSED = 1001019;
        /**
         * 开窗成功
         */
        int ALL_WINDOWS_HAS_OPENED = 1001020;
        /**
         * 后备箱已关闭，请检查车身
         */
        int TRUNK_HAS_CLOSED = 1001021;
        /**
         * 后备箱已开启，请检查车身
         */
        int TRUNK_HAS_OPENED = 1001022;
        /**
         * 发动机已启动，请检查车身
         */
        int ENGINE_HAS_STARTED = 1001023;
        /**
         * 发动机已关闭，请检查车身
         */
        int ENGINE_HAS_CLOSED = 1001024;
        /**
         * 空调已开启，请检查车身
         */
        int AIR_CONDITION_HAS_OPENED = 1001025;
        /**
         * 空调已关闭，请检查车身
         */
        int AIR_CONDITION_HAS_CLOSED = 1001026;
        /**
         * 显示提示信息
         */
        int SHOW_HINT = 1001033;
        /**
         * 未知错误, 检查车辆状态，或联系管理员
         */
        int UNKNOWN_ERROR = 1001050;
    }

    /**
     * Values here range from 1001034 to 1001071 and are not declared in numeric order: 1001070 and
     * 1001071 come first and 1001056 comes last, so check the whole list before adding a value.
     * None of them equals a BleCarControlErrorCode value, which covers 1001000 to 1001026, 1001033
     * and 1001050. InnerErrorCode declares a nested interface with this same simple name, so code
     * importing both must qualify one as MegaErrorCode.InnerErrorCode.BleErrorCode.
     */
    interface BleErrorCode {
        /**
         * 未找到设备, 未找到指定的车辆设备，请检查车辆设备是否已绑定当前账户。
         */
        int BLE_DEVICE_NOT_FOUND = 1001070;

        /**
         * TGW 响应超时
         */
        int TGW_RESPONSE_TIMEOUT = 1001071;

        /**
         * 蓝牙无法通信
         */
        int BLE_COMMUNICATE_ERROR = 1001035;
        /**
         * 蓝牙未连接，请靠近车辆后重试
         */
        int BLE_NOT_CONNECTED = 1001034;

        /**
         * 参数错误
         */
        int BLE_SBM_WRONG_PARAMETER = 1001036;
        /**
         * 蓝牙设备未配置成功
         */
        int BLE_SBM_CONFIG_FAIL = 1001038;
        /**
         * 验证密钥失败, 密钥不正确,或已过有效期。
         */
        int VKEY_VERIFY_FAIL = 1001040;
        /**
         * SBM响应数据处理失败
         */
        int SBM_RESPONSE_FAIL = 1001045;
        /**
         * 未搜索到附近车辆
         */
        int NOT_SCAN_DEVICE = 1001047;
        /**
         * 指令执行超时, 无法与车辆通信
         */
        int BLE_CAR_CONTROL_TIMEOUT = 1001051;
        /**
         * 设备未找到, 没有对应的KeyID
         */
        int VKEY_NOT_FOUND = 1001052;
        /**
         * 您的设备蓝牙未开启
         */
        int BT_IS_OFF = 1001053;
        /**
         * 您的设备蓝牙不可用
         */
        int BT_IS_UNAVAILABLE = 1001054;
        /**
         * 正在执行车辆控制, 蓝牙连接正忙
         */
        int BLE_RUNNING = 1001055;
        /**
         * 蓝牙连接被断开
         */
        int BLE_CONNECTION_DISCONNECT = 1001064;

        /**
         * TGW响应数据异常
         */
        int TGW_RESPONSE_ERROR = 1001066;
        /**
         * TGW返回数据长度异常
         */
        int TGW_RESPONSE_DATA_LENGTH_ERROR = 1001065;
        /**
         * TGW蓝牙协议版本过低
         */
        int TGW_BLE_PROTOCOL_VERSION_TOO_LOW = 1001068;
        /**
         * 蓝牙协议版本未适配
         */
        int VEHICLE_UNSUPPORTED_BLE_PROTOCOL_VERSION = 1001067;
        /**
         * SBM返回数据长度异常
         */
        int SBM_RESPONSE_DATA_LENGTH_ERROR = 1001063;
        /**
         * 解析TGW数据失败
         */
        int UNPACK_TGW_DATA_FAILED = 1001062;

        /**
         * 解析SBM数据失败
         */
        int UNPACK_SBM_DATA_FAILED = 1001061;
        /**
         * 开启蓝牙广播失败
         */
        int START_BLE_ADVERTISE_FAILED = 1001060;

        /**
         * 发送随机数失败
         */
        int SEND_RANDOM_CODE_FAILED = 1001059;
        /**
         * TGW唤醒失败, TBOX无响应
         */
        int WAKE_TGW_FAIL_NO_RESPONSE = 1001057;
        /**
         * TGW唤醒失败, 电池电压异常
         */
        int WAKE_TGW_FAIL_BATTERY_VOLTAGE_ABNORMAL = 1001058;

        /**
         * TGW唤醒失败, 未知原因，请联系管理员
         */
        int WAKE_TGW_FAIL_UNKNOW_REASON = 1001056;
    }

    /**
     * App访问后台服务错误, 范围：1001000 - 1001020
     */
    interface VirtualVehicle {
        /**
         * 该车不属于您
         */
        int NOT_YOUR_CAR = 1001000;
        /**
         * 此车已被绑定
         */
        int REPEAT_VEHICLE = 1001002;
        /**
         * 此设备已被绑定
         */
        int REPEAT_DEVICE = 1001003;
        /**
         * 车辆Nickname重复
         */
        int REPEAT_VIRTUAL_NAME = 1001004;
        /**
         * 该车辆已被其他用户绑定
         */
        int STILL_BIND_VEHICLE = 1001005;
        /**
         * 该设备已被其他用户绑定
         */
        int STILL_BIND_DEVICE = 1001006;
        /**
         * 激活虚拟电话号码失败，请稍后再试
         */
        int ACTIVE_SIM_FAILED = 1001007;
    }

    /**
     * pay
     * 范围：1002000 - 1002010
     */
    interface MegaPay {
        /**
         * 渠道订单不存在
         */
        int CHANNEL_TRADE_NOT_EXIST = 1002000;
        /**
         * 商品信息已经变化
         */
        int GOODS_INFO_CHANGED = 1002001;
        /**
         * 订单状态已经变化
         */
        int ORDER_STATE_CHANGED = 1002002;
        /**
         * 不支持的支付方式
         */
        int UNSUPPORTED_PROVIDER = 1002004;
        /**
         * 订单超时
         */
        int ORDER_EXPIRE = 1002003;
        /**
         * 购买超限
         */
        int PURCHASE_OVER_LIMIT = 1002005;
    }


    /**
     * <p>ble service error</p>
     * 范围：900100100-900100200
     */
    interface InnerErrorCode {

        /**
         * Shares its simple name with the top-level MegaErrorCode.BleErrorCode but holds
         * nine-digit codes from 900100100 to 900100115, all below the int limit of 2147483647. The
         * parentheses around 900100101 change neither the value nor its status as a compile-time
         * constant, so it still works as a switch case label.
         */
        interface BleErrorCode {
            /**
             * 数据解析错误或者命令数据打包异常。
             */
            int PACK_DATA_ERROR = 900100100;

            /**
             * 不支持的蓝牙通信协议版本。
             */
            int UNSUPPORTED_PROTOCOL_VERSION = (900100101);
            /**
             * 时间未同步
             */
            int TIME_NOT_SYNCHRONIZED = 900100114;
            /**
             * 虚拟密钥校验失败，本地的同步时间和车辆记录时间不一致
             */
            int VIRTUAL_KEY_NOT_FOUND_AND_TIME_NOT_SYNCHRONIZED = 900100115;
            /**
             * 不支持的虚拟密钥类型
             */
            int UNSUPPORTED_KEY_TYPE = 900100102;
            /**
             * 虚拟密钥过期
             */
            int VIRTUAL_KEY_EXPIRED = 900100112;

            /**
             * 虚拟密钥校验失败，未找到虚拟密钥
             */
            int VIRTUAL_KEY_NOT_FOUND = 900100111;
        }
    }

}
