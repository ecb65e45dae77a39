/*
 * Maps a recognized utterance, plus optional intent, query and route strings from a
 * speech-understanding result, to one navigation command. The public patterns list the accepted
 * phrasings. parseNavAction tests the text against all of them up front, then walks a fixed
 * priority chain and returns the first CMDNAVI whose flag or intent/query condition holds, or null
 * when none does. No state is kept, so calls are independent.
 */
package net.fennora.sytaren.navi.speech;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.navi.speech.helper.MapHelper;
import net.fennora.sytaren.speech.inter.XFNavUnderstanding;

/**
 * Every pattern is applied with Matcher.matches(), so it must cover the whole utterance; patterns
 * written without ^ and $, such as CMD_EXIT_NAV_4, are still anchored in effect.
 */
public class NavActionParser implements XFNavUnderstanding {

    /**
     * The pronoun, 想, 要, 导航 and 语音 are all optional, so both '打开播报' and '我想要打开导航语音播报' match; only
     * the verb and 播报 are required.
     */
    public static final Pattern CMD_OPEN_TTS = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|开启)(导航)?(语音)?播报$");
    public static final Pattern CMD_CLOSE_TTS = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:关闭|关掉)(导航)?(语音)?播报$");
    /**
     * Volume phrases come in two word orders, with the direction after or before 导航音量;
     * parseNavAction ORs the _1 and _2 variants into one flag.
     */
    public static final Pattern ADD_VOLUME_PATTERN_1 = Pattern.compile("导航音量调[大高]");
    public static final Pattern ADD_VOLUME_PATTERN_2 = Pattern.compile("调[大高]导航音量");
    public static final Pattern DELETE_VOLUME_PATTERN_1 = Pattern.compile("导航音量调[小低]");
    public static final Pattern DELETE_VOLUME_PATTERN_2 = Pattern.compile("调[小低]导航音量");
    public static final Pattern CMD_EXIT_NAV_1 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:关闭|退出|结束|取消|停止)导航$");
    public static final Pattern CMD_EXIT_NAV_2 = Pattern.compile("^导航(结束|关闭|退出|取消|停止)$");
    public static final Pattern CMD_EXIT_NAV_3 = Pattern.compile("取消导航路线");
    /**
     * Matches '停止导航' or '取消当前导航'. '停止导航' also matches CMD_EXIT_NAV_1, which does no harm because
     * both feed the same hasExitNav flag.
     */
    public static final Pattern CMD_EXIT_NAV_4 = Pattern.compile("(停止|结束|取消)(当前)?导航");
    public static final Pattern CMD_EXIT_NAV_5 = Pattern.compile("(取消|停止)引导");
    /**
     * Enlarge and reduce each have a verb-first form and a verb-last form, such as '放大地图' and
     * '地图大一点'; the reduce patterns mirror these.
     */
    public static final Pattern CMD_MAP_ENLARGE = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(放大|加大)地图$");
    public static final Pattern CMD_MAP_ENLARGE_2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?地图(放大|加大|大一点)$");
    public static final Pattern CMD_MAP_REDUCE = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(缩小|减小)地图$");
    public static final Pattern CMD_MAP_REDUCE_2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?地图(缩小|减小|小一点)$");
    /**
     * The trailing 模式 group is required, so '切换到夜间模式' and '夜间模式' match but '夜间' alone does not;
     * CMD_SWITCH_DAY has the same shape.
     */
    public static final Pattern CMD_SWITCH_NIGHT = Pattern.compile("(?:我|朕|你|寡人|俺)?想?要?(切换|开启)?(地图)?到?(黑夜|夜间|夜晚)(模式)$");
    public static final Pattern CMD_SWITCH_DAY = Pattern.compile("(?:我|朕|你|寡人|俺)?想?要?(切换|开启)?(地图)?到?(日间|白天|白日)(模式)$");

    // 剩余时间/距离
    public static final Pattern PREVIEW_ROUTE_1 = Pattern.compile("还有多长(时间|距离)能到");
    /**
     * '到目的地还有多久' matches: 还, an optional 要, then 有, 多 and 远 or 久.
     */
    public static final Pattern PREVIEW_ROUTE_2 = Pattern.compile("到(终点|目的地)还要?有多([远久])");
    public static final Pattern PREVIEW_ROUTE_3 = Pattern.compile("还有多([远久])到(终点|目的地)");
    public static final Pattern PREVIEW_ROUTE_4 = Pattern.compile("还要跑(多远|多久|几个小时|多少公里)");
    public static final Pattern PREVIEW_ROUTE_5 = Pattern.compile("到(终点|目的地)还要?有?(多少公里|多长时间)");
    public static final Pattern PREVIEW_ROUTE_6 = Pattern.compile("多[久远]能到(终点|目的地)");

    public static final Pattern NAV_HEAD_UP = Pattern.compile("车头朝上");
    public static final Pattern NAV_NORTH_UP = Pattern.compile("正?北朝上");

    public static final Pattern NAV_ROUTE_PREVIEW = Pattern.compile("(预览|查看)全程");
    /**
     * The optional 该 lets both '下个路口该怎么走' and '前方怎么走' match.
     */
    public static final Pattern NAV_FORWARD = Pattern.compile("(前方|前面|接下来|下个路口)该?怎么走");

    public static final Pattern CMD_OPEN_TRAFFIC = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|开启|显示)(实时)?(路况|交通)$");
    public static final Pattern CMD_CLOSE_TRAFFIC = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:关闭|关掉|取消)(实时)?(路况|交通)$");
    /**
     * Accepts '重新规划', '切换路线', '最快路线' or '查找最快的线路'; the optional 查找 and 的 apply only to the
     * fastest-route form.
     */
    public static final Pattern CMD_AGAIN_PLAN = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:重新规划|切换路线|(查找)?最快的?(线路|路线))$");

    /**
     * get  location
     * */
    public static final Pattern CMD_QUERY_CURRENT_LOCATION = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(定位|查询)?(我?((当前)|(现在)))?(我的)?位置$");
    /**
     * Where-am-I form: '我在哪', '我在哪里' and '我的当前位置在哪里' all match. It has no pronoun prefix and must
     * start with 我.
     */
    public static final Pattern CMD_QUERY_CURRENT_LOCATION_2 = Pattern.compile("^我的?((当前)|(现在))?(位置)?在哪里?$");
    /**
     * Unlike the first location pattern, 定位 is required here and 位置 is optional, so a bare '定位'
     * matches.
     */
    public static final Pattern CMD_QUERY_CURRENT_LOCATION_3 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?定位(我?((当前)|(现在)))?(我的)?(位置)?$");
    public static final Pattern CMD_COLLECT_CURRENT_POI = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?收藏(我?((当前)|(现在)))?(我的)?(位置|点)$");
    public static final Pattern CMD_COLLECT_CURRENT_POI_2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?把(我?((当前)|(现在)))?(我的)?(位置|点)收藏$");
    /**
     * Ends in 终点 or 目的地 with an optional 的 and 位置, such as '收藏目的地的位置'. The current-position
     * collect patterns need 位置 or 点 right after the optional modifiers, so they never match the
     * same text.
     */
    public static final Pattern CMD_COLLECT_END_POI = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?收藏(我?((当前)|(现在)))?(我的)?(终点|目的地)的?(位置)?$");

    /**
     * mStringBuilderFull is the recognized text and route is a route-preference string; both go
     * straight into Pattern.matcher. intent and query are only passed to a constant's equals or
     * equalsIgnoreCase, which return false for null. isRunNavi affects only the LOCATE intent.
     */
    public static CMDNAVI parseNavAction(@NonNull String mStringBuilderFull, String intent, String query, @NonNull String route, boolean isRunNavi) {
        // All flags are computed before any decision, so each call runs every pattern even when
        // the first branch returns. Only the order of the branches below decides the result.
        final boolean hasExitNav = CMD_EXIT_NAV_1.matcher(mStringBuilderFull).matches() ||
                CMD_EXIT_NAV_2.matcher(mStringBuilderFull).matches() ||
                CMD_EXIT_NAV_3.matcher(mStringBuilderFull).matches() ||
                CMD_EXIT_NAV_4.matcher(mStringBuilderFull).matches() ||
                CMD_EXIT_NAV_5.matcher(mStringBuilderFull).matches();

        final boolean hasOpenTraffic = CMD_OPEN_TRAFFIC.matcher(mStringBuilderFull).matches();
        final boolean hasCloseTraffic = CMD_CLOSE_TRAFFIC.matcher(mStringBuilderFull).matches();
        final boolean hasOpenTTS = CMD_OPEN_TTS.matcher(mStringBuilderFull).matches();
        final boolean hasCloseTTS = CMD_CLOSE_TTS.matcher(mStringBuilderFull).matches();
        final boolean hasAgainRoute = CMD_AGAIN_PLAN.matcher(mStringBuilderFull).matches();
        final boolean hasSwitchNight = CMD_SWITCH_NIGHT.matcher(mStringBuilderFull).matches();
        final boolean hasSwitchDay = CMD_SWITCH_DAY.matcher(mStringBuilderFull).matches();
        final boolean hasMapEnlarge = CMD_MAP_ENLARGE.matcher(mStringBuilderFull).matches();
        final boolean hasMapEnlarge2 = CMD_MAP_ENLARGE_2.matcher(mStringBuilderFull).matches();
        final boolean hasMapReduce = CMD_MAP_REDUCE.matcher(mStringBuilderFull).matches();
        final boolean hasMapReduce2 = CMD_MAP_REDUCE_2.matcher(mStringBuilderFull).matches();
        final boolean hasPreviewRoute_1 = PREVIEW_ROUTE_1.matcher(mStringBuilderFull).matches();
        final boolean hasPreviewRoute_2 = PREVIEW_ROUTE_2.matcher(mStringBuilderFull).matches();
        final boolean hasPreviewRoute_3 = PREVIEW_ROUTE_3.matcher(mStringBuilderFull).matches();
        final boolean hasPreviewRoute_4 = PREVIEW_ROUTE_4.matcher(mStringBuilderFull).matches();
        final boolean hasPreviewRoute_5 = PREVIEW_ROUTE_5.matcher(mStringBuilderFull).matches();
        final boolean hasPreviewRoute_6 = PREVIEW_ROUTE_6.matcher(mStringBuilderFull).matches();
        final boolean hasNaviRoutePreview = NAV_ROUTE_PREVIEW.matcher(mStringBuilderFull).matches();
        final boolean hasAddVolume = ADD_VOLUME_PATTERN_1.matcher(mStringBuilderFull).matches() ||
                ADD_VOLUME_PATTERN_2.matcher(mStringBuilderFull).matches();
        final boolean hasDeleteVolume = DELETE_VOLUME_PATTERN_1.matcher(mStringBuilderFull).matches() ||
                DELETE_VOLUME_PATTERN_2.matcher(mStringBuilderFull).matches();

        final boolean hasVehicleHeadUp = NAV_HEAD_UP.matcher(mStringBuilderFull).matches();
        final boolean hasVehicleNorthUp = NAV_NORTH_UP.matcher(mStringBuilderFull).matches();
        //路径选择

        final boolean hasDodgeJam = SlaverRouteSelect.SWITCH_AVOID_JAM.matcher(mStringBuilderFull).matches();
        final boolean hasDodgeFreeway = SlaverRouteSelect.SWITCH_AVOID_HIGH_WAY.matcher(mStringBuilderFull).matches();
        final boolean hasPreferHighSpeed = SlaverRouteSelect.SWITCH_HIGH_WAY_FIRST.matcher(mStringBuilderFull).matches();
        final boolean hasNotDodgeFreeway = SlaverRouteSelect.SWITCH_AVOID_COST.matcher(mStringBuilderFull).matches();

        // The route string is tested on its own against MapHelper's route-condition patterns. A
        // route preference can therefore trigger a re-plan below even when the text matched
        // nothing.
        final boolean isRouteDodgeJam = MapHelper.ROUTE_CONDITION_AVOID_JAM.matcher(route).matches();
        final boolean isRouteDodgeFreeway = MapHelper.ROUTE_CONDITION_AVOID_HIGH_WAY.matcher(route).matches();
        final boolean isRoutePreferHighSpeed = MapHelper.ROUTE_CONDITION_HIGH_WAY.matcher(route).matches();
        final boolean isRouteNotDodgeFreeway = MapHelper.ROUTE_CONDITION_AVOID_COST.matcher(route).matches();

        final boolean hasNavForward = NAV_FORWARD.matcher(mStringBuilderFull).matches();

        final boolean hasQueryLocation = CMD_QUERY_CURRENT_LOCATION.matcher(mStringBuilderFull).matches() ||
                CMD_QUERY_CURRENT_LOCATION_2.matcher(mStringBuilderFull).matches() ||
                CMD_QUERY_CURRENT_LOCATION_3.matcher(mStringBuilderFull).matches();

        final boolean hasCollectMyLocation = CMD_COLLECT_CURRENT_POI.matcher(mStringBuilderFull).matches() ||
                CMD_COLLECT_CURRENT_POI_2.matcher(mStringBuilderFull).matches();

        final boolean hasCollectEndLocation = CMD_COLLECT_END_POI.matcher(mStringBuilderFull).matches();

        // Exit outranks every other command: intent CANCEL_MAP returns EXIT_NAVI whatever the text
        // is, even with text '打开路况'.
        if ("CANCEL_MAP".equalsIgnoreCase(intent) ||
                hasExitNav) {
            return CMDNAVI.EXIT_NAVI;
        }
        else if (hasOpenTraffic) {
            return CMDNAVI.OPEN_TRAFFIC;
        }
        else if (hasCloseTraffic) {
            return CMDNAVI.CLOSE_TRAFFIC;
        }
        else if (hasOpenTTS) {
            return CMDNAVI.OPEN_TTS;
        }
        else if (hasCloseTTS) {
            return CMDNAVI.CLOSE_TTS;
        }
        else if (hasNaviRoutePreview || ("NAVI_INFO".equals(intent) && "VIA_INFO".equals(query))) {
            return CMDNAVI.PREVIEW_ROUTE;
        }
        else if ("REROUTE".equalsIgnoreCase(intent) ||
                hasAgainRoute) {
            return CMDNAVI.AGAIN_PLAN;
        }
        else if (hasDodgeJam || isRouteDodgeJam) {
            return CMDNAVI.AGAIN_PLAN_AVOID_JAM;
        }
        else if (hasDodgeFreeway || isRouteDodgeFreeway) {
            return CMDNAVI.AGAIN_PLAN_AVOID_HIGH_SPEED;
        }
        else if (hasPreferHighSpeed || isRoutePreferHighSpeed) {
            return CMDNAVI.AGAIN_PLAN_HIGH_SPEED;
        }
        else if (hasNotDodgeFreeway || isRouteNotDodgeFreeway) {
            return CMDNAVI.AGAIN_PLAN_AVOID_COST;
        }
        else if (hasSwitchNight) {
            return CMDNAVI.SWITCH_NIGHT;
        }
        else if (hasSwitchDay) {
            return CMDNAVI.SWITCH_DAY;
        }
        else if ("ZOOM_IN".equalsIgnoreCase(intent) ||
                hasMapEnlarge || hasMapEnlarge2) {
            return CMDNAVI.MAP_ENLARGE;
        }

        else if ("ZOOM_OUT".equalsIgnoreCase(intent) ||
                hasMapReduce || hasMapReduce2) {
            return CMDNAVI.MAP_REDUCE;
        }
        else if (hasPreviewRoute_1 || hasPreviewRoute_2 || hasPreviewRoute_3 || hasPreviewRoute_4 || hasPreviewRoute_5 || hasPreviewRoute_6 ||
                (("NAVI_INFO".equals(intent) || "USR_POI_QUERY".equals(intent)) &&
                ("TIME_REMAIN".equals(query) || "DISTANCE_REMAIN".equals(query)))) {
            return CMDNAVI.PREVIEW_TIME_DISTANCE;
        }
        else if (hasAddVolume) {
            return CMDNAVI.VOLUME_ENLARGE;
        } else if (hasDeleteVolume) {
            return CMDNAVI.VOLUME_REDUCE;
        }
        else if ("VIEW_TRANS_2D_HEAD_UP".equalsIgnoreCase(intent) || hasVehicleHeadUp) {
            return CMDNAVI.HEAD_UP;
        }
        else if ("VIEW_TRANS_2D_NORTH_UP".equalsIgnoreCase(intent) || hasVehicleNorthUp) {
            return CMDNAVI.NORTH_UP;
        }
        else if (hasNavForward) {
            return CMDNAVI.READ_NAVI_INFO;
        }else if( ("LOCATE".equalsIgnoreCase(intent) && isRunNavi) || hasQueryLocation ){
            return CMDNAVI.QUERY_CURRENT_LOCATION;
        }
        else if( hasCollectMyLocation ){
            return CMDNAVI.COLLECT_CURRENT_POI;
        }
        else if( hasCollectEndLocation ){
            return CMDNAVI.COLLECT_END_POI;
        }

        // Null means no pattern, intent or route condition matched, so callers must treat null as
        // not a navigation command.
        return null;
    }

}
