/*
 * Holds the string keys the home-screen layouts are built from, in three nested groups: LAYER keys
 * name whole-screen layouts, WIDGET keys name the widgets a container can show, and TITLE holds
 * display names. The layout classes pass LAYER keys to @HomeLayout and WIDGET keys as the
 * defaultWidget of @HomeContainer. Annotation arguments must be compile-time constants, which is
 * why every entry is a const val.
 */
package net.fennora.sytaren.mirror.custom

interface CustomScreenConstants {
    /**自定义模式*/
    interface LAYER {
        /**
         * A Kotlin interface can't declare const val members itself, so each group keeps them in a
         * companion object, read as CustomScreenConstants.LAYER.DEFAULT_LAND.
         */
        companion object {
            /**横屏*/
            const val WIDE_LAND = "custom_wide_land"
            /**横屏 小地图*/
            const val WIDE_LAND_SMALL_MAP = "custom_wide_land_small_map"
            /**横屏 列表*/
            const val WIDE_LAND_LIST = "custom_wide_land_list"
            /**竖屏*/
            const val DEFAULT_PORT = "custom_default_port"
            /**竖屏*/
            const val PHONE_PORT = "custom_phone_port"
            /**默认横屏*/
            const val DEFAULT_LAND = "custom_default_land"
        }
    }

    /**
     * Key spelling is not uniform: MAP_BIG is "map_big" while MAP_SMALL is "widget_map_small", and
     * MUSIC has a "_31" suffix. Copy values exactly rather than building them from a pattern.
     */
    interface WIDGET {
        companion object {
            /**大地图*/
            const val MAP_BIG = "map_big"
            /**小地图*/
            const val MAP_SMALL = "widget_map_small"
            /**地图*/
            const val MAP_INFO = "widget_map_info"
            /**HUD*/
            const val MAP_HUD = "widget_map_hud"
            /**投屏*/
            const val MIRROR = "mirror"
            /**车控*/
            const val CAR_CONTROL = "car_control"
            /**空调*/
            const val AIR_CONDITIONER = "air_conditioner"
            /**测试*/
            const val TEST = "test"
            /**测试*/
            const val TEST2 = "test2"
            /**测试*/
            const val TEST3 = "test3"
            /**平行世界*/
            const val TWIN = "twin"
            /**车控胎压*/
            const val TIRE_PRESSURE = "tire_pressure"
            /**音乐*/
            const val MUSIC = "widget_music_31"
            /**天气*/
            const val WEATHER = "widget_weather"
            /**空调3.2*/
            const val AIR_CONDITIONER_32 = "air_conditioner_32"
            /**天气3.2*/
            const val WEATHER_32 = "widget_weather_32"
            /**音乐3.2*/
            const val MUSIC_32 = "widget_music_32"
        }
    }

    /**
     * Nothing in this file ties a title to a widget key; the pairing is only by constant name, so
     * renaming one side does not update the other.
     */
    interface TITLE {
        companion object {
            /**平行世界*/
            const val TWIN_TITLE = "平行世界"
            /**控车*/
            const val CAR_CONTROL_TITLE = "手机控车"
            /**镜像*/
            const val MIRROR_TITLE = "镜像"
            /**空调*/
            const val AIR_CONDITIONER_TITLE = "空调"
            /**空调*/
            const val AIR_CONDITIONER_TITLE_32 = "空调32"
            /**测试*/
            const val TEST_TITLE = "测试"
            /**测试*/
            const val TEST2_TITLE = "测试2"
            /**测试*/
            const val TEST3_TITLE = "测试3"
            /**大地图*/
            const val MAP_BIG_TITLE = "大地图"
            /**小地图*/
            const val MAP_SMALL_TITLE = "小地图"
            /**地图HUD*/
            const val MAP_HUD_TITLE = "地图HUD"
            /**地图信息*/
            const val MAP_INFO_TITLE = "地图信息"
            /**车控胎压*/
            const val TIRE_PRESSURE_TITLE = "车控胎压"
            /**音乐*/
            const val MUSIC_TITLE = "音乐"
            /**天气*/
            const val WEATHER_TITLE = "天气"
            /**音乐32*/
            const val MUSIC_TITLE_32 = "音乐32"
            /**天气32*/
            const val WEATHER_TITLE_32 = "天气32"
        }
    }
}
