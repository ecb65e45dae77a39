package net.fennora.sytaren.common.field;

/**
 * Pages of the map and home screens, as a map driver names the page it shows.
 */
public enum Page {
    HOME_MAIN,
    IM_HOME,
    MAP_CLICK_SELECT,
    MAP_COMMON_DESTINATION,
    MAP_DESTINATION_SEARCH,
    MAP_FAVORITE,
    MAP_FOLLOW,
    MAP_NAVIGATION,
    MAP_NAVIGATION_END,
    MAP_NEARBY,
    MAP_PLAN_ROUTE,
    MAP_SEARCH_RESULT,
    MAP_TEXTCHAT
}
