/*
 * Voice navigation commands, each carrying a fixed integer code. The codes run from 10 to 40
 * without gaps, in declaration order, and are exposed through getValue.
 */
package net.fennora.sytaren.navi.speech;

public enum  CMDNAVI {
    /**
     * 退出导航
     */
    EXIT_NAVI(10),
    /**
     * 语音播报
     */
    OPEN_TTS(11),
    /**
     * 关闭语音播报
     */
    CLOSE_TTS(12),

    /**
     * 打开交通播报
     */
    OPEN_TRAFFIC(13),

    /**
     * 关闭交通播报
     */
    CLOSE_TRAFFIC(14),

    /**
     * 重新计算路径
     */
    AGAIN_PLAN(15),

    /**
     * 地图放大
     */
    MAP_ENLARGE(16),

    /**
     * 地图缩小
     */
    MAP_REDUCE(17),

    /**
     * 自动带开夜间模式
     */
    SWITCH_NIGHT(18),

    /**
     * 自动带开白天模式
     */
    SWITCH_DAY(19),

    /**
     * 显示时间与距离
     */
    PREVIEW_TIME_DISTANCE(20),

    /**
     * 带开语音播报音量放大
     */
    VOLUME_ENLARGE(21),

    /**
     * 带开语音播放音量减小
     */
    VOLUME_REDUCE(22),

    /**
     * 切换地图视图为车头向上
     */
    HEAD_UP(23),

    /**
     * 切换地图视图为正北方向
     */
    NORTH_UP(24),

    /**
     * 查看全程
     */
    PREVIEW_ROUTE(25),

    /**
     * 重新规划（躲避拥堵）
     */
    AGAIN_PLAN_AVOID_JAM(26),

    /**
     * 重新规划（躲避高速）
     */
    AGAIN_PLAN_AVOID_HIGH_SPEED(27),

    /**
     * 重新规划（走高速）
     */
    AGAIN_PLAN_HIGH_SPEED(28),

    /**
     * 重新规划（躲避收费）
     */
    AGAIN_PLAN_AVOID_COST(29),

    /**
     * 带开自由感模式
     */
    NAVI_AUTO_MODE(30),

    /**
     * Codes 31 to 35 carry no description and continue the sequence after NAVI_AUTO_MODE.
     */
    READ_NAVI_INFO(31),

    CLOSE_NAVI(32),

    QUERY_CURRENT_LOCATION(33),

    COLLECT_CURRENT_POI(34),

    COLLECT_END_POI(35),

    /**
     * 清除路径
     */
    CLEAR_PATH(36),

    /**
     * 查询路况
     */
    GET_TRAFFIC_CONDITION(37),

    /**
     * 当前定位点
     */
    CURRENT_LOCATION_POINT(38),

    /**
     * 环岛出环
     */
    GYRATORY_OUTWARD(39),

    /**
     * 环岛进环
     */
    GYRATORY_ENTER(40);

    /**
     * Codes are unique and consecutive, so value minus 10 equals the ordinal; CLOSE_TTS has code
     * 12 and ordinal 2.
     */
    public int value;

    CMDNAVI(int value) {
        this.value = value;
    }

    /**
     * Returns the same number as the public field.
     */
    public int getValue() {
        return value;
    }
}
