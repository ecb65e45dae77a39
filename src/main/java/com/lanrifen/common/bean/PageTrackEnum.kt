/*
 * Maps each tracked page to a numeric pageType and a display name used for page-type tracking.
 * Enum constants are singletons and both fields are var, so reassigning a field changes the value
 * every user of that constant sees.
 */
package com.lanrifen.common.bean

//用于页面类型埋点
enum class PageTrackEnum(
    var pageType: Int,//页面类型
    var trackName: String//页面类型名称
) {
    /**
     * Each constant has a distinct pageType, but the codes are neither contiguous nor ascending,
     * so finding a constant from a code means scanning values() for a matching pageType.
     */
    UGC(1, "UGC视频详情"),
    PGC(2, "PGC详情"),
    CAMPAIGN(3, "社区活动详情"),
    PRODUCT(4, "商品详情"),
    GONGYI(5, "小程序公益页"),
    QUESTION(6, "答题主页"),
    TOPIC(8, "话题详情"),
    WELFARE(9, "有奖邀请页面"),
    VOTE(10, "车模投票主页"),
    SELECTION(11, "商品甄选"),
    VOTE_MAIN(12, "通用投票"),
    DAY_SIGN(15, "日签打卡"),
    CAMPAIGN_ORDER_DRTAIL(23, "社区活动报名详情"),
    CHARGE_ASSESS(32, "专属桩安装服务评价邀请"),
    CLOUD_SHOW_ROOM(37, "云展厅（不是XR云展厅）"),
    CAR_DELIVER(38, "交付方案页面"),
    MINI_PROGRAM_STUDIO(39, "直播间"),
    MISSION_CENTER_NEW(105, "新版任务中心"),
    MAIN_SPECIAL_HOT(42, "PGC专题列表"),
    MAIN_MALL_ORDER_DETAIL(43, "商品订单详情"),
    MAIN(98, "推荐首页"),
    /**
     * Ordinal and pageType differ here: CAR_PURCHSE has ordinal 21 and pageType 14, while ordinal
     * 14 is CLOUD_SHOW_ROOM.
     */
    CAR_PURCHSE(14, "爱车首页"),
    MALL_MAIN(100, "商城首页"),
    MINE(102, "我的页面"),
    EDIT_INFORMATION(106, "个人详情编辑资料"),
    MY_RELEASE(109, "我的个人中心"),
    MY_RELEASE_LIST(110, "我的发布页"),
    INTEGRAL_LDETAIL(101, "积分明细"),
    REDPAPER(52, "惊喜红包详情"),
    SERVICE_STATION(53, "服务网点列表"),
    TARGET_MINIPROGRAM(59, "合创小程序页"),
    USER_EXPERIENCE(61, "用户体验计划"),
    NEW_YEAR_RP(64, "春节红包页面"),
    APPLETS_ANY(108, "其他小程序页"),
    Z03_DETAILS(111, "新车详情页"),
    CAR_MANUAL(113, "视频说明书"),
    CLOUD_ALBUM(115, "云相册"),
    FUN_LITTLE_VIDEO(116, "趣味小视频"),
    PLAYER_LITTLE_VIDEO(117, "播放小视频"),
    CHARGING_APPLY(118, "充电桩申请"),
    ONLINE_SERVICE(120, "在线客服"),
    SEND_UGC(123, "UGC编辑页面"),
    COMMUNITY_CUSTOM_TAB(142, "组件化页面"),
    CAR_MODEL(155, "车型图库页"),
    VOTING_HOME(145, "新投票活动首页"),
    DETAILS_OF_VOTING_WORKS(146, "新投票活动作品详情页"),
    FINANCIAL_PLAN_TO_INTRODUCE(72, "金融方案介绍页"),
    OFFLINE_EXPERIENCE_POINTS(70, "线下体验网点"),
    UGC_TOPIC(74, "UGC专题页"),
    PUGC_DETAIL2(68, "PUGC详情"),
    G06_BOOKING_INFO(1021, "车辆预定信息详情"),
    CONFIG_CAR_CHANGE_TASK(1025, "车主任务个人专属充电桩"),
    AFTER_SALE_ONLINE_CUSTOMER_LIST(1029, "售后线上客服列表"),
    HOME_MESSAGE_PAGE(1030, "聚合消息页"),
    /**
     * Same trackName as UGC but pageType 1034 rather than 1, so the name alone does not identify
     * the constant.
     */
    UGC_VIDEO_DETAIL(1034, "UGC视频详情")
}
