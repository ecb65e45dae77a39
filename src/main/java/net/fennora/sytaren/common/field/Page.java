package net.fennora.sytaren.common.field;

/**
 * Pages of the map and home screens, as a map driver names the page it shows.
 */
public enum Page {
    HOME_MAIN("home_main"),
    IM_HOME("im_home"),
    MAP_CLICK_SELECT("map_click_select"),
    MAP_COMMON_DESTINATION("map_common_destination"),
    MAP_DESTINATION_SEARCH("map_destination_search"),
    MAP_FAVORITE("map_favorite"),
    MAP_FOLLOW("map_follow"),
    MAP_NAVIGATION("map_navigation"),
    MAP_NAVIGATION_END("map_navigation_end"),
    MAP_NEARBY("map_nearby"),
    MAP_PLAN_ROUTE("map_plan_route"),
    MAP_SEARCH_RESULT("map_search_result"),
    MAP_TEXTCHAT("map_textchat");

    /**
     * The page's name as passed on to other screens as their "from" source.
     */
    public final String value;

    Page(String value) {
        this.value = value;
    }
}
