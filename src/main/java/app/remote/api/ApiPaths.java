/*
 * Holds the relative endpoint paths the remote client requests, as string constants sorted into
 * nested interfaces by service area, with ungrouped paths at the end. Every path starts with
 * "/api/1/" and has no scheme or host, so a caller must join it to a base URL, the way
 * ApiHosts.updateHosts joins its contacts path to syncBaseUrl. As interface fields they are all
 * implicitly public static final compile-time constants, so javac inlines them into callers and a
 * changed value needs those callers recompiled. Some names repeat across groups (PROFILE,
 * WINDOW_CUSTOMIZE), so a reference has to be qualified by its group.
 */
package app.remote.api;

/**
 * The interface declares no methods, and nested interfaces are implicitly static, so each constant
 * is reached as ApiPaths.Group.NAME without anything implementing the interface.
 */
public interface ApiPaths {

    /**
     * Every path here shares the "/api/1/acc/" prefix. PROFILE here is "/api/1/acc/profile" while
     * VehicleApi.PROFILE is "/api/1/vehicle/profile", so the qualifier alone decides which of the
     * two is requested.
     */
    interface AccountApi {
        String LOGIN_BY_OAUTH = "/api/1/acc/login/by_oauth";
        String REGISTER_BY_THIRD = "/api/1/acc/register/by_third";
        String THIRD_UNBIND = "/api/1/acc/third/unbind";
        String BINDING_THIRD = "/api/1/acc/binding/third";
        String LOGIN_WITH_REGISTER = "/api/1/acc/login/with_register";
        String LOGIN_BY_MOBILE = "/api/1/acc/login/by_mobile";
        String VERIFICATION_CODE_VERIFY = "/api/1/acc/ticket/verification_code/verify";
        String LOGOUT = "/api/1/acc/logout";
        String PUBLIC_KEY = "/api/1/acc/public_key";
        String PIN_EXISTENCE = "/api/1/acc/pin/existence";
        String PIN_UPDATE = "/api/1/acc/pin/update";
        String PIN_RESET = "/api/1/acc/pin/reset";
        String VERIFICATION_CODE_SEND = "/api/1/acc/ticket/verification_code/send";
        String PASSWORD_EXISTENCE = "/api/1/acc/password/existence";
        String PASSWORD_UPDATE = "/api/1/acc/password/update";
        String PASSWORD_RESET = "/api/1/acc/password/reset";
        String TOKEN_REFRESH_ACCESS = "/api/1/acc/token/refresh_access";
        String PROFILE = "/api/1/acc/profile";
        String PROFILE_UPDATE = "/api/1/acc/profile/update";
        String PROFILE_UPDATE_AVATAR = "/api/1/acc/profile/update_avatar";
        String ACCOUNT_MOBILE_UPDATE = "/api/1/acc/mobile/update";
        String PIN_VERIFY = "/api/1/acc/pin/verify";
        String IDENTITY_VERIFY = "/api/1/acc/identity/verify";
        String IDENTITY_EXISTENCE = "/api/1/acc/identity/existence";
    }

    /**
     * Both paths sit under "/api/1/profile/", a prefix no other group uses.
     */
    interface DriverDataApi {
        String DRIVER_DATA_SYNC = "/api/1/profile/driver_data/sync";
        String DRIVER_DATA = "/api/1/profile/driver_data";
    }

    /**
     * The prefixes in this group are mixed: QR_CODE_UPDATE is under "/api/1/dolphin/" and both
     * FOTA paths are under "/api/1/app/fota/", so the group name does not predict the path prefix.
     */
    interface VehicleProfileApi {
        String QR_CODE_UPDATE = "/api/1/dolphin/vehicle/qr_code/update";
        String PLATE_NUMBER_UPDATE = "/api/1/vehicle/profile/plate_number/update";
        String REFIT_LIST = "/api/1/vehicle/refit/list";
        String PROFILE_LIST_BY_ACCOUNT = "/api/1/vehicle/profile/list/by_account";
        String MODEL_BY_VEHICLE = "/api/1/vehicle/model/by_vehicle";
        String CONFIG_BY_GROUPS = "/api/1/vehicle/config/by_groups";
        String CONFIG_UPDATE_BY_KEY = "/api/1/vehicle/config/update_by_key";
        String FOTA_UPGRADE_INFO = "/api/1/app/fota/upgrade_info";
        String FOTA_UPGRADE_HISTORY = "/api/1/app/fota/upgrade_history";
        String NICKNAME_UPDATE = "/api/1/vehicle/profile/nickname/update";
    }

    /**
     * Inside this interface the simple name WINDOW_CUSTOMIZE resolves to the nested constant and
     * hides the top-level ApiPaths.WINDOW_CUSTOMIZE. Both hold the same string, so either
     * reference yields the same request path as long as the two values match.
     */
    interface VehicleApi {
        /**
         * 向车辆发送设置车窗模式的命令。
         */
        String WINDOW_SET_MODE = "/api/1/vehicle/command/window/set_mode";

        /**
         * 向车辆发送自定义车窗命令。
         */
        String WINDOW_CUSTOMIZE = "/api/1/vehicle/command/window/customize";

        /**
         * 查询车辆的虚拟钥匙所有者信息。
         */
        String OWNER_INQUIRE = "/api/1/vehicle/virtual_key/owner/inquire";

        /**
         * 查询用户对车辆虚拟钥匙的授权信息。
         */
        String USER_AUTH_INQUIRE = "/api/1/vehicle/virtual_key/user_auth/inquire";

        /**
         * 获取车辆档案信息。
         */
        String PROFILE = "/api/1/vehicle/profile";

        /**
         * 向车辆发送座椅加热命令。
         */
        String SEAT_HEATING = "/api/1/vehicle/command/seat_heating";

        /**
         * 向车辆发送解锁充电口命令，允许用户解锁车辆的充电口。
         */
        String SOC_UNLOCK_CHARGER = "/api/1/vehicle/command/soc/unlock_charger";

        /**
         * 向车辆发送低压蓄电池充电的命令。
         */
        String SOC_CHARGE_LV_BATTERY = "/api/1/vehicle/command/soc/charge_lv_battery";

        /**
         * 向车辆设置充电计划。
         */
        String SOC_SET_CHARGE_PLAN = "/api/1/vehicle/command/soc/set_charge_plan";

        /**
         * 向车辆发送组合控制命令，允许同时控制车辆的多个功能。
         */
        String COMBINATION_CONTROL = "/api/1/vehicle/command/combination_control";

        /**
         * 向车辆发送防盗命令。
         */
        String SVT_ANTI_THEFT = "/api/1/vehicle/command/svt/anti_theft";

        /**
         * 向车辆发送忽略命令。
         */
        String SVT_IGNORE = "/api/1/vehicle/command/svt/ignore";

        /**
         * 向车辆发送生命检测模式命令。
         */
        String LIFE_DETECT_SET_MODE = "/api/1/vehicle/command/life_detect/set_mode";

        /**
         * 获取车辆的警告信息。
         */
        String STATUS_WARNING = "/api/1/vehicle/status/warning";

        /**
         * 车辆蓝牙钥匙校准
         */
        String BLE_CALIBRATION = "/api/1/vehicle/virtual_key/ble_calibration";

    }

    /**
     * Most paths here are under "/api/1/dolphin/vehicle/", but LIST_BY_USER is under
     * "/api/1/vehicle/virtual_key/", so a shared prefix cannot be assumed for the whole group.
     */
    interface DolphinVehicleAuthApi {

        /**
         * 车辆授权。
         */
        String VEHICLE_AUTH = "/api/1/dolphin/vehicle/auth";

        /**
         * 根据用户获取虚拟钥匙列表。
         */
        String LIST_BY_USER = "/api/1/vehicle/virtual_key/list_by_user";

        /**
         * 用户为车辆添加新的授权。
         */
        String USER_ADD_AUTH = "/api/1/dolphin/vehicle/user/add_auth";

        /**
         * 删除用户与车辆之间的授权。
         */
        String USER_DELETE_AUTH = "/api/1/dolphin/vehicle/user/delete_auth";

        /**
         * 获取用户对车辆授权的详细信息。
         */
        String USER_AUTH_DETAIL = "/api/1/dolphin/vehicle/user/auth_detail";

        /**
         * 用户接受车辆授权请求。
         */
        String USER_ACCEPT_AUTH = "/api/1/dolphin/vehicle/user/accept_auth";

        /**
         * 用户拒绝车辆授权请求。
         */
        String USER_REFUSE_AUTH = "/api/1/dolphin/vehicle/user/refuse_auth";

        /**
         * 获取用户的授权列表。
         */
        String USER_AUTH_LIST = "/api/1/dolphin/vehicle/user/auth_list";
    }

    /**
     * The group's only path sits under "/api/1/data/file/".
     */
    interface FileApi {
        String FILE_UPLOAD = "/api/1/data/file/upload";
    }

    /**
     * All paths are under "/api/1/vkey/". DEVICE_INITIALIZE, DEVICE_INITIALIZE_CONFIRM and
     * DEVICE_INITIALIZE_REVOKE share the "/device/initialize" stem and differ only in their last
     * segment.
     */
    interface VkeyApi {

        /**
         * 获取设备的初始化状态
         */
        String DEVICE_INITIALIZATION_STATUS = "/api/1/vkey/device/initialization/status";

        /**
         * 初始化新设备
         */
        String DEVICE_INITIALIZE = "/api/1/vkey/device/initialize";

        /**
         * 同步授权信息
         */
        String AUTH_SYNC = "/api/1/vkey/auth/sync";

        /**
         * 获取设备对应的令牌
         */
        String TOKEN_BY_DEVICE = "/api/1/vkey/token/by_device";

        /**
         * 撤销设备的初始化
         */
        String DEVICE_INITIALIZE_REVOKE = "/api/1/vkey/device/initialize/revoke";

        /**
         * 获取设备列表
         */
        String DEVICE_LIST = "/api/1/vkey/device/list";

        /**
         * 接受授权
         */
        String AUTH_ACCEPT = "/api/1/vkey/auth/accept";

        /**
         * 获取设备授权列表
         */
        String DEVICE_AUTH_LIST = "/api/1/vkey/device/auth_list";

        /**
         * 获取设备绑定状态
         */
        String DEVICE_BUNDLE_STATUS = "/api/1/vkey/device/bundle_status";

        /**
         * 更新设备信息
         */
        String DEVICE_UPDATE = "/api/1/vkey/device/update";

        /**
         * 获取授权内容
         */
        String AUTH_CONTENT = "/api/1/vkey/auth/content";

        /**
         * 报告设备使用情况
         */
        String DEVICE_REPORT_USAGE = "/api/1/vkey/device/report_usage";

        /**
         * 获取设备最近使用情况
         */
        String DEVICE_RECENT_USAGE = "/api/1/vkey/device/recent_usage";

        /**
         * 获取设备连接状态
         */
        String DEVICE_CONN_STATUS = "/api/1/vkey/device/conn_status";

        /**
         * 通过授权获取令牌
         */
        String TOKEN_BY_AUTH = "/api/1/vkey/token/by_auth";

        /**
         * 确认设备初始化
         */
        String DEVICE_INITIALIZE_CONFIRM = "/api/1/vkey/device/initialize/confirm";
    }

    /**
     * Every path starts with "/api/1/jack/virtual_car/"; the unbind and vkey entries add one or
     * two more segments after it.
     */
    interface VirtualCarApi {

        /**
         * 获取虚拟车列表
         */
        String VIRTUAL_CAR_LIST = "/api/1/jack/virtual_car/list";

        /**
         * 删除虚拟车
         */
        String VIRTUAL_CAR_DELETE = "/api/1/jack/virtual_car/delete";

        /**
         * 添加虚拟车
         */
        String VIRTUAL_CAR_ADD = "/api/1/jack/virtual_car/add";

        /**
         * 更新虚拟车
         */
        String VIRTUAL_CAR_UPDATE = "/api/1/jack/virtual_car/update";

        /**
         * 解绑对应虚拟车辆的虚拟钥匙
         */
        String UNBIND_VIRTUAL_KEY = "/api/1/jack/virtual_car/unbind/virtual_key";

        /**
         * 解绑对应虚拟车辆
         */
        String UNBIND_VEHICLE = "/api/1/jack/virtual_car/unbind/vehicle";

        /**
         * 车主解绑虚拟钥匙
         */
        String VKEY_OWNER_UNBIND = "/api/1/jack/virtual_car/vkey/owner_unbind";

        /**
         * 分配虚拟钥匙授权。
         */
        String VKEY_AUTH_ASSIGN = "/api/1/jack/virtual_car/vkey/auth/assign";

        /**
         * 撤销虚拟钥匙授权。
         */
        String VKEY_AUTH_REVOKE = "/api/1/jack/virtual_car/vkey/auth/revoke";

        /**
         * 获取解绑授权列表。
         */
        String VKEY_UNBIND_AUTH_LIST = "/api/1/jack/virtual_car/vkey/unbind_auth_list";
    }


    /**
     * The single path here also uses the "/api/1/jack/" prefix.
     */
    interface VersionApi {

        /**
         * 检查版本更新。
         */
        String CHECK_UPDATE = "/api/1/jack/version/check_update";
    }

    /**
     * The media and cover image paths are all under "/api/1/app/dvr/". The nested DvrAlbumApi is
     * reached as ApiPaths.DvrApi.DvrAlbumApi.
     */
    interface DvrApi {

        /**
         * 获取最近7天的紧急视频。
         */
        String EMERGENCY_VIDEO_LATEST_SEVEN_DAY = "/api/1/app/dvr/emergency_video/latest_seven_day";

        /**
         * 获取车机媒体列表。
         */
        String MEDIA_LIST = "/api/1/app/dvr/media/list";

        /**
         * 下载媒体文件。
         */
        String MEDIA_DOWNLOAD = "/api/1/app/dvr/media/download";

        /**
         * 删除媒体文件。
         */
        String MEDIA_DELETE = "/api/1/app/dvr/media/delete";

        /**
         * 获取视频封面图列表。
         */
        String COVER_IMAGE_LIST = "/api/1/app/dvr/video/cover_image/list";

        /**
         * 获取视频封面图。
         */
        String COVER_IMAGE = "/api/1/app/dvr/video/cover_image";

        /**
         * 视频取消收藏。
         */
        String MEDIA_UNFAVORITE = "/api/1/app/dvr/media/unfavorite";

        /**
         * 车机视频收藏。
         */
        String MEDIA_FAVORITE = "/api/1/app/dvr/media/favorite";

        /**
         * 触发媒体上传。
         */
        String MEDIA_TRIGGER_UPLOAD = "/api/1/app/dvr/media/trigger_upload";

        /**
         * These paths use "/api/1/app/album/" rather than the dvr prefix. Nesting inside DvrApi
         * only groups the names and adds nothing to the path strings.
         */
        interface DvrAlbumApi {

            /**
             * 获取相册媒体列表。
             */
            String ALBUM_MEDIA_LIST = "/api/1/app/album/media/list";

            /**
             * 获取用户相册空间信息。
             */
            String ALBUM_CAPACITY = "/api/1/app/album/capacity";

        }

    }

    /**
     * All three paths are under "/api/1/mno/", split between "mc" and "goods" segments.
     */
    interface MnoGoodsApi {

        /**
         * 获取车机运营商基础配置信息。
         */
        String MC_BASIC = "/api/1/mno/mc/basic";

        /**
         * 获取所有套餐列表信息。
         */
        String GOODS_LIST = "/api/1/mno/goods/list";

        /**
         * 获取套餐详细信息。
         */
        String GOODS_INFO = "/api/1/mno/goods/info";
    }

    /**
     * ORDER_STATE_CALLBACK has an extra "/in/" segment right after "/api/1/" that ORDER_CREATE
     * lacks, so the two cannot be built from one shared prefix.
     */
    interface MnoOrderApi {

        /**
         * 创建套餐订单。
         */
        String ORDER_CREATE = "/api/1/mno/order/create";

        /**
         * 订单状态回调。
         */
        String ORDER_STATE_CALLBACK = "/api/1/in/mno/order/state/callback";
    }

    /**
     * Every payment path shares the "/api/1/pay/order/" prefix and differs only in the final
     * segments.
     */
    interface PayApi {

        /**
         * 获取订单详细信息。
         */
        String ORDER_INFO = "/api/1/pay/order/info";

        /**
         * 获取订单状态。
         */
        String ORDER_STATE = "/api/1/pay/order/state";

        /**
         * 按账号获取订单列表。
         */
        String ORDER_LIST_BY_ACCOUNT = "/api/1/pay/order/list/by_account";

        /**
         * 订单支付。
         */
        String ORDER_PAY = "/api/1/pay/order/pay";

        /**
         * 关闭订单。
         */
        String ORDER_CLOSE = "/api/1/pay/order/close";

    }

    interface JackContentApi {

        /**
         * 查询 Jack 内容（娱乐）描述信息列表。
         */
        String CONTENT_LIST = "/api/1/jack/content/list";

        /**
         * 查询 Jack 内容（娱乐）描述信息列表-活动。
         */
        @Deprecated
        String ACTIVITY_LIST = "/api/1/jack/activity/list";
    }

    /**
     * 获取直播播放链接。
     */
    String LIVE_PLAY_LINK = "/api/1/infotainment/live/play_link";

    /**
     * 申请移动端证书。
     */
    String CERT_APPLY = "/api/1/mobile/cert/apply";

    /**
     * 获取信任链。
     */
    String CERT_TRUSTCHAIN = "/api/1/mobile/cert/trustchain";

    /**
     * 控制车辆摄像头。
     */
    String CAMERA_CONTROL = "/api/1/vehicle/command/camera/control";

    /**
     * The "{vehicle_id}" segment is a placeholder kept literally in the string, so a caller has to
     * substitute it before sending; an id of 42, for example, gives "/api/1/vehicle/42/warning".
     * It is a different path from VehicleApi.STATUS_WARNING, which has no id segment.
     */
    String VEHICLE_WARNING = "/api/1/vehicle/{vehicle_id}/warning";

    /**
     * VIRTUAL_KEY_SWITCH_UPDATE below is this same path with "/update" appended.
     */
    String VIRTUAL_KEY_SWITCH = "/api/1/vehicle/virtual_key/switch";

    String VIRTUAL_KEY_SWITCH_UPDATE = "/api/1/vehicle/virtual_key/switch/update";

    /**
     * The four mobile message paths share "/api/1/msg/mobile/" and differ only in the final verb
     * segment.
     */
    String MSG_MOBILE_BIND = "/api/1/msg/mobile/bind";
    String MSG_MOBILE_UPDATE = "/api/1/msg/mobile/update";
    String MSG_MOBILE_UNBIND = "/api/1/msg/mobile/unbind";
    String MSG_MOBILE_REGISTER = "/api/1/msg/mobile/register";
    String VEHICLE_STATUS_DETAIL = "/api/1/vehicle/status/detail";
    /**
     * This path is under "/api/1/vehicle/command/" like the command paths around it, but it ends
     * in "result" rather than naming a command.
     */
    String VEHICLE_COMMAND_RESULT = "/api/1/vehicle/command/result";
    /**
     * The air conditioner, air purifier and steering wheel heating entries come in pairs that
     * differ only in the last segment, "turn_on" or "turn_off".
     */
    String AC_TURN_ON = "/api/1/vehicle/command/air_conditioner/turn_on";
    String AC_TURN_OFF = "/api/1/vehicle/command/air_conditioner/turn_off";
    String AIR_PURIFIER_TURN_ON = "/api/1/vehicle/command/air_purifier/turn_on";
    String AIR_PURIFIER_TURN_OFF = "/api/1/vehicle/command/air_purifier/turn_off";
    String STEERING_HEATING_ON = "/api/1/vehicle/command/steering_wheel_heating/turn_on";
    String STEERING_HEATING_OFF = "/api/1/vehicle/command/steering_wheel_heating/turn_off";
    /**
     * AC_SET_PLAN is a command path, while HVAC_AC_PLAN on the next line sits under
     * "/api/1/vehicle/status/hvac/" instead.
     */
    String AC_SET_PLAN = "/api/1/vehicle/command/air_conditioner/set_plan";
    String HVAC_AC_PLAN = "/api/1/vehicle/status/hvac/ac_plan";
    String FIND_ME = "/api/1/vehicle/command/findme";
    String DOOR_LOCK_ALL = "/api/1/vehicle/command/door/lock_all";
    String DOOR_UNLOCK_ALL = "/api/1/vehicle/command/door/unlock_all";
    /**
     * This holds the same value as VehicleApi.WINDOW_CUSTOMIZE. If only one of the two is edited,
     * callers will reach different endpoints depending on which qualifier they use.
     */
    String WINDOW_CUSTOMIZE = "/api/1/vehicle/command/window/customize";
    String TAILGATE_OPEN = "/api/1/vehicle/command/tailgate/open";
    String TAILGATE_CLOSE = "/api/1/vehicle/command/tailgate/close";
    String INSTANT_DATA_TRIGGER = "/api/1/vehicle/command/trigger/instant_data";
    /**
     * SOC_SET_CHARGE_CONFIG is declared at top level, while the other soc command paths, such as
     * SOC_SET_CHARGE_PLAN, are in VehicleApi, so it must be referenced without a group.
     */
    String SOC_SET_CHARGE_CONFIG = "/api/1/vehicle/command/soc/set_charge_config";



}
