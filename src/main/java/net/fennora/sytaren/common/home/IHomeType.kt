/*
 * Names each home card kind with the string stored for it. IHomeView.getRecordedString returns a
 * card's value, and DEFAULT is the type a card reports unless it overrides getIHomeType.
 */
package net.fennora.sytaren.common.home

enum class IHomeType(val value: String) {
    NONE("none"),//空卡片
    NAVI("navi"),
    RADIO_MUSIC("radio_music"),
    MUSIC("music"),
    QQ_MUSIC("qq_music"),
    WECHAT("wechat"),
    SCHEDULEMANAGER("schedulemanager"),
    XMLY_MUSIC("xmly_music"),
    PHONE("phone"),
    IM("im"),
    CAR_INFO("car_info"),
    ROUTE_PATH("route_path"),
    APP("app"),
    LOGO("logo"),
    PERSONAL_CENTRAL("personalCenter"),
    CAR_CONTROL("car_control"),
    DRIVE_ASSIST("drive_assist"),
    /**
     * Unlike the other values, this one contains a space.
     */
    DRIVING_RECORD("driving record"),
    TO_CUSTOM("toc"),
    CAR_DESKTOP("car_desktop"),
    CAR_VIVO("car_VIVO"),
    LHU_RADIO("lhu_radio"),
    LHU_CAR_SETTING("lhu_car_setting"),
    DEFAULT("default"),
    GAME("game"),
    WEATHER("weather"),
    VM("vm"),
    IMAGE("image"),
    SWITCH_MIRROR("switch_mirror"),
    ;

}
