/*
 * Lists the speech sources, each paired with a lowercase string, and turns such strings back into
 * constants.
 */
package net.fennora.sytaren.speech;

public enum SpeechSource {
    GLOBAL("global"),
    NAVI("navi"),
    SIMPLE_NAVI("navi_simple"),
    ONE_CHOICE_NAVI("one_choice_navi"),
    MUSIC("music"),
    PHONE("phone"),
    APP("app"),
    ROUTE("route"),
    WEIXIN("weixin"),
    SIMPLE_WEIXIN("weixin_simple"),
    WEIXIN_REPLY("weixin_reply"),
    HOME_ADDRESS("home_address"),
    COMPANY_ADDRESS("company_address"),
    SEARCH_MUSIC("search_music"),
    SEARCH_XMLY("search_xmly");
    /**
     * The string form that getSourceFromString parses.
     */
    public String value;

    SpeechSource(String value) {
        this.value = value;
    }

    public static SpeechSource getSourceFromString(String sourceValue) {
        // Checks run in order: the first eight values must match exactly and the rest ignore case,
        // so "WEIXIN_REPLY" gives WEIXIN_REPLY but "NAVI" falls through to GLOBAL.
        if ("global".equals(sourceValue)) {
            return GLOBAL;
        }
        if("navi".equals(sourceValue)) {
            return NAVI;
        }
        if ("navi_simple".equals(sourceValue)) {
            return SIMPLE_NAVI;
        }
        if ("music".equals(sourceValue)) {
            return MUSIC;
        }
        if ("phone".equals(sourceValue)) {
            return PHONE;
        }
        if ("app".equals(sourceValue)) {
            return APP;
        }
        if ("route".equals(sourceValue)) {
            return ROUTE;
        }
        if ("weixin".equals(sourceValue)) {
            return WEIXIN;
        }
        if ("weixin_simple".equalsIgnoreCase(sourceValue)) {
            return SIMPLE_WEIXIN;
        }
        if ("weixin_reply".equalsIgnoreCase(sourceValue)) {
            return WEIXIN_REPLY;
        }
        if ("home_address".equalsIgnoreCase(sourceValue)) {
            return HOME_ADDRESS;
        }
        if ("company_address".equalsIgnoreCase(sourceValue)) {
            return COMPANY_ADDRESS;
        }
        if ("search_music".equalsIgnoreCase(sourceValue)) {
            return SEARCH_MUSIC;
        }
        if ("search_xmly".equalsIgnoreCase(sourceValue)) {
            return SEARCH_XMLY;
        }
        // null and any unmatched string fall back to GLOBAL, so the method never returns null.
        return GLOBAL;
    }

    public String getValue() {
        return value;
    }
}
