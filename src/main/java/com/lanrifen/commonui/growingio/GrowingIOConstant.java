/*
 * Holds the string keys used for analytics: event names for page views, popups, button clicks and
 * button releases, plus the names of attributes sent with them. The class has no behavior, only
 * compile-time constants. The numeric codes for the screen-model and garage-model attributes are
 * kept in GrowingIOValue. Keys are compared as exact strings, so a change to any value, even its
 * spelling or casing, changes what gets reported.
 */
package com.lanrifen.commonui.growingio;

/**
 * Holds only static final String fields, so it has no per-instance state.
 */
public class GrowingIOConstant {


    /**
     * App 启动
     */
    public static final String APP_HOT_START = "userVisit";

    /**
     * 异常检测页面
     */
    public static final String SPA_CHECK_EXCEPTION_PAGE_VIEW = "checkExceptionPageView";
    /**
     * Attribute name that goes with the exception-check events; it uses an underscore, unlike the
     * camel-case event names.
     */
    public static final String SPA_CHECK_EXCEPTION_CONDITION = "checkException_condition";
    /**
     * Event key for an anomaly logout report; the value is kept exactly as spelled, because
     * matching is by exact string.
     */
    public static final String SPA_ANOMALY_LOGOUT_REPORTE = "spaAnomalyLogoutReporte";
    /**
     * Attribute name carrying the reason for the anomaly logout reported under the key above.
     */
    public static final String SPA_ANOMALYLOGOUT_REASON = "anomalyLogout_reason";

    /**
     * 偏斜角度调试
     */
    public static final String SPA_DEFLECTION_ANGLE_REPORTE = "deflectionAngleReporte";

    /**
     * 云相册点击量
     */
    public static final String GIO_KEY_CLOUD_ALBUM = "classifyGioId";

    /**
     * Attribute names for an article's id, title and type, all with the upper-case PGC_ prefix.
     */
    public static final String PGC_ARTICLE_ID = "PGC_article_id";
    public static final String PGC_TITLE_NAME = "PGC_title_name";
    public static final String PGC_ARTICLE_TYPE = "PGC_article_type";

    /**
     * 手机停车 - 进行中退出弹窗
     */
    public static final String SPA_CONFIRM_INTERRUPT_SPA_POPUP_VIEW_CLICK = "confirmInterruptSpaPopupViewClick";

    /**
     * 手车遥控方向盘回正控件
     */
    public static final String SPA_STEERING_WHEEL_RETURN_BACK_CLICK = "steeringWheelReturnBackClick";



    /**
     * 手机停车准备页面浏览量
     * PS:内页到下个页面的浏览量
     */
    public static final String SPA_PREPARATION_PAGE_VIEW = "spaPreparationPageView";

    /** 手机停车操作页面浏览量
     * PS:内页到下个页面的浏览量
     */
    public static final String SPA_OPERATE_PAGE_VIEW = "operateSpaPageView";


    /**
     * 手机停车-进行中弹窗
     */
    public static final String SPA_INTERRUPT_SPA_POPUP_VIEW = "interruptSpaPopupView";

    /**
     * 进行中选择不再弹出控件点击
     */
    public static final String SPA_SELECT_NEVER_POPUPVIEW = "selectNever_popupview";


    /**
     * 同意并关闭弹窗控件
     */
    public static final String SPA_LOGOUT_SERVICE_AGREEMENT_PAGE_CLICK = "logoutSpaServiceAgreementPageClick";

    /**
     * Logout,SPA退出弹窗点击控件,type为SPA关闭的方式
     */
    public static final String SPA_LOGOUT_SPA_CLICK = "logoutSpaClick";
    /**
     * Attribute name holding the close type for the logoutSpaClick event; it is a separate string
     * from the event key.
     */
    public static final String SPA_LOGOUT_TYPE = "logout_type";

    /**
     * 手机停车横竖屏模式
     */
    public static final String SPA_SCREEN_MODEL = "screen_model";

    /**
     * 手机车位提醒
     */
    public static final String SPA_OBSTACLE_DISTANCE = "obstacle_distance";

    /**
     * 手机停车车库环境样式
     */
    public static final String SPA_GARAGE_MODEL = "garage_model";

    /**
     * 前进按钮控件
     */
    public static final String SPA_RUN_AHEAD_CLICK = "runAheadClick";

    /**
     * 后退按钮控件
     */
    public static final String SPA_RUN_BACK_CLICK = "runBackClick";

    /**
     * 左转向按钮控件
     */
    public static final String SPA_TURN_LEFT_CLICK = "turnLeftClick";

    /**
     * 右转向按钮控件
     */
    public static final String SPA_TURN_RIGHT_CLICK = "turnRightClick";

    /**
     * 紧急停止按钮控件
     */
    public static final String SPA_URGENTBREAKCLICK = "urgentBreakClick";

    /**
     * 独立油门前进按钮松开
     */
    public static final String SPA_RUN_AHEAD_RELEASE = "runAheadRelease";

    /**
     * 独立油门后退按钮松开
     */
    public static final String SPA_RUN_BACK_RELEASE = "runBackRelease";

    /**
     * 独立左转向按钮松开
     */
    public static final String SPA_TURN_LEFT_RELEASE = "turnLeftRelease";

    /**
     * 独立右转向按钮松开
     */
    public static final String SPA_TURN_RIGHT_RELEASE = "turnRightRelease";


    /**
     * 锁车按钮点击
     */
    public static final String SPA_LOCKCARCLICK = "lockCarClick";


    /**
     * 独立油门当前偏转角度
     */
    public static final String SPA_DEFLECTIOND_ANGLE = "deflectiond_angle";

}
