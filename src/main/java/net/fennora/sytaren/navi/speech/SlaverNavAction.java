/*
 * Turns recognized navigation speech into a checked navigation order and a spoken reply. The two
 * entry points are process, for full recognition results, and dispatchMvw, for raw wake-word text.
 * Each parses the utterance with NavActionParser into a CMDNAVI value, wraps it in a
 * SlaverNavActionResult, and returns early if the configuration lacks navigation support. Each
 * then checks live map, navigation, layer and settings state to decide whether the order stays
 * Succeed or becomes Exit with an explanation. Both paths share the traffic and orientation
 * helpers, and both end with a NiVoice check that can override what came before.
 */
package net.fennora.sytaren.navi.speech;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.speech.helper.MapHelper;
import net.fennora.sytaren.navi.speech.result.SlaverNavActionResult;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.inter.MvwForSlaverListener;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Claims overlapping navigation phrases in isConflictWord and turns the claimed utterances into
 * results in process and dispatchMvw.
 */
public class SlaverNavAction extends VoiceSlaver implements MvwForSlaverListener {

    private static final String TAG = "SlaverNavAction";

    /**
     * The patterns below are only used with matches(), so each must cover the whole utterance. For
     * example, "第三页" matches this one, but "打开第三页" does not.
     */
    private static final Pattern pageIndexPattern = Pattern.compile("第(.*)[个条页]");
    private static final Pattern prevPagePattern = Pattern.compile("上一页");
    /**
     * Matches either the alternative "下一页" or the bare word "翻页".
     */
    private static final Pattern nextPagePattern = Pattern.compile("(下一页)|翻页");
    private static final Pattern autoModePattern = Pattern.compile("(自动模式)");
    /**
     * Accepts "夜间模式" or "夜晚模式"; the inner groups exist only to express the alternation.
     */
    private static final Pattern nightModePattern = Pattern.compile("((夜间)|(夜晚))(模式)");
    private static final Pattern exitPattern = Pattern.compile("(退出)");
    /**
     * The prefix is optional, so "设置", "打开设置" and "我的设置" all match.
     */
    private static final Pattern settingsPattern = Pattern.compile("((打开)|(我的))?(设置)");
    /**
     * Checked separately from the other patterns because it is claimed only for wake-word feeds.
     */
    private static final Pattern naviPattern = Pattern.compile("导航");

    /**
     * Fixed label under which this slaver is reported in statistics.
     */
    @Override
    @NonNull
    public String getStatFriendlyName() {
        return "语音导航";
    }

    /**
     * Returns 2 when the whole utterance is a paging, mode, exit or settings phrase, whatever its
     * source. Returns 4 only for the exact word "导航" arriving as a wake-word feed. Every other
     * input is decided by the parent class.
     */
    @Override
    public int isConflictWord(boolean isMvwFeed, String raw) {
        if (pageIndexPattern.matcher(raw).matches()
         || prevPagePattern.matcher(raw).matches()
         || nextPagePattern.matcher(raw).matches()
         || autoModePattern.matcher(raw).matches()
         || nightModePattern.matcher(raw).matches()
         || exitPattern.matcher(raw).matches()
         || settingsPattern.matcher(raw).matches()) {
            return 2;
        }
        // With isMvwFeed false, "导航" skips this branch and reaches the parent check.
        if (naviPattern.matcher(raw).matches() && isMvwFeed) {
            return 4;
        }
        return super.isConflictWord(isMvwFeed, raw);
    }

    /**
     * Fills the result in three stages: a parsed order starts as Succeed with the default
     * executable reply; the per-order checks below may downgrade it to Exit with an explanation;
     * the NiVoice check at the end can override both. A null order is never switched on and keeps
     * code None.
     */
    @Override
    public @Nullable VoiceSlaver.ProcessResult process(SRData srData, boolean isMvwFeed) {
        String routeCondition = srData.getResult().getResultObject().getRouteCondition();
        // Tells the parser to skip OSN handling when the recognition focus is "map", compared
        // without case.
        boolean skipOSN = "map".equalsIgnoreCase(srData.getFocus());
        // The route condition is passed as the POI text only when the result has neither an
        // original POI nor a landmark; otherwise the parser gets an empty string.
        String resultPOI = (srData.getResult().getResultObject().getPoi_orig() != null ||
                srData.getResult().getResultObject().getResultLocation().getLandmark() != null) ? "" : routeCondition;
        CMDNAVI order = NavActionParser.parseNavAction(srData.getRawText(),
                srData.getResult().getAction().getOperation(),
                srData.getResult().getResultObject().getNaviInfo(),
                resultPOI,
                skipOSN);
        // The result is built before the support check, so a build without navigation support
        // still returns the parsed order, but with no result code or reply set here.
        SlaverNavActionResult result = new SlaverNavActionResult(order);
        if (!CustomMadeManager.config().supportNavi()) {
            L.e(TAG, "skip nav when not support!");
            return result;
        }
        // Orders that pass the checks below keep this Succeed code and the default reply from the
        // next line.
        result.setResultCode(order != null ? ProcessResultCode.Succeed : ProcessResultCode.None);
        result.setTtsString(getExecutableString(MainApplication.getInstance()));
        if (order != null) {
            switch (order) {
                case OPEN_TRAFFIC:
                    openTraffic(result);
                    break;
                case CLOSE_TRAFFIC:
                    closeTraffic(result);
                    break;
                case HEAD_UP:
                    checkHeadUp(result);
                    break;
                case NORTH_UP:
                    setNorthUpResult(result);
                    break;
                case SWITCH_DAY:
                // Both day and night switches share one check; note it passes false to
                // isContainMap, unlike the zoom and preview cases.
                case SWITCH_NIGHT: {
                    Context context = MainApplication.getInstance();
                    if (!MapHelper.isContainMap(false)) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
                    }
                }
                    break;
                case MAP_ENLARGE: { // 放大地图
                    Context context = MainApplication.getInstance();
                    if (!MapHelper.isContainMap(true)) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
                    }
                }
                    break;
                case MAP_REDUCE: { // 缩小地图
                    Context context = MainApplication.getInstance();
                    if (!MapHelper.isContainMap(true)) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
                    }
                }
                    break;
                case CLEAR_PATH: { // 清除路径
                    Context context = MainApplication.getInstance();
                    // This case and the TTS, roundabout, collect, exit and re-plan cases below are
                    // refused only when no navigation is running. When it is running, they keep
                    // Succeed.
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    }
                }
                    break;
                case CLOSE_TTS: { // 关闭语音
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    }
                }
                    break;
                case OPEN_TTS: { // 打开语音
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    }
                }
                    break;
                // Always ends as Exit, so the answer is spoken here instead of being executed
                // elsewhere. The navigation preview text is spoken when it is non-empty; otherwise
                // the default executable reply is used.
                case GET_TRAFFIC_CONDITION: { // 查询路况
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    } else {
                        String ttsStringPreview = NaviDataManager.get().getPreviewTTS();
                        result.setResultCode(ProcessResultCode.Exit);
                        if (TextUtils.isEmpty(ttsStringPreview)) {
                            result.setTtsString(getExecutableString(MainApplication.getInstance()));
                        } else {
                            result.setTtsString(ttsStringPreview);
                        }
                    }
                }
                    break;
                // Navigation is checked before the map, so with neither present the reply is about
                // missing navigation.
                case PREVIEW_ROUTE: { // 全览路线
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    } else if (!MapHelper.isContainMap(true)) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
                    } else {
                        result.setTtsString(context.getString(R.string.speech_preview_route));
                    }
                }
                    break;
                case CURRENT_LOCATION_POINT: { // 当前定位点
                    // Only a null location fails; any non-null LocationInfo leaves the order as
                    // Succeed.
                    LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
                    Context context = MainApplication.getInstance();
                    if (info == null) {
                        result.setTtsString(context.getString(R.string.current_location_has_failure));
                        result.setResultCode(ProcessResultCode.Exit);
                    }
                }
                    break;
                case GYRATORY_OUTWARD: { // 环岛出环
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    }
                }
                    break;
                case GYRATORY_ENTER: { // 环岛进环
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    }
                }
                    break;
                case COLLECT_END_POI: { // 收藏终点
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    }
                }
                    break;
                case EXIT_NAVI: { // 退出导航
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    }
                }
                    break;
                case AGAIN_PLAN: { // 重新规划
                    Context context = MainApplication.getInstance();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    }
                }
                    break;
                case VOLUME_ENLARGE: { // 加大音量
                    Context context = MainApplication.getInstance();
                    // The stored volume defaults to 100 when never saved, so an unset value counts
                    // as already at maximum.
                    int tts_setting_volume = SpUtil.getInt(context, "tts_setting_volume", 100);
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    } else {
                        // Only the exact value 100 is refused, e.g. 100 gives Exit with
                        // volume_is_largest while 95 keeps Succeed.
                        if (tts_setting_volume == 100) {
                            result.setResultCode(ProcessResultCode.Exit);
                            result.setTtsString(context.getString(R.string.volume_is_largest));
                        }
                    }
                }
                    break;
                case VOLUME_REDUCE: { //减小音量
                    Context context = MainApplication.getInstance();
                    // With the same default of 100, an unset volume never triggers the
                    // smallest-volume reply.
                    int tts_setting_volume = SpUtil.getInt(context, "tts_setting_volume", 100);
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    } else {
                        // Only the exact value 0 is refused; a positive volume keeps Succeed.
                        if (tts_setting_volume == 0) {
                            result.setResultCode(ProcessResultCode.Exit);
                            result.setTtsString(context.getString(R.string.volume_is_smallest));
                        }
                    }
                }
                    break;
                case AGAIN_PLAN_AVOID_COST: { //规避收费
                    Context context = MainApplication.getInstance();
                    // Set before any check, so the session flag is cleared on every outcome of
                    // this order, including refusals.
                    result.clearXFSession = true;

                    boolean isBicycleType = NaviDataManager.get().getNavigationSetting().isBicycleType();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    } else if (isBicycleType) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(getRandomUnExecutableString(context));
                    } else {
                        // When the requested strategy is already active, the order ends as Exit
                        // with the normal executable reply instead of Succeed.
                        boolean isCurrentStrategy = MapHelper.isCurrentStrategy(CMDNAVI.AGAIN_PLAN_AVOID_COST);
                        if (isCurrentStrategy) {
                            result.setResultCode(ProcessResultCode.Exit);
                            result.setTtsString(getExecutableString(context));
                        }
                    }
                }
                    break;
                case AGAIN_PLAN_HIGH_SPEED: {  //走高速
                    Context context = MainApplication.getInstance();
                    // Follows the same sequence as avoiding tolls: flag the session, refuse
                    // outside navigation or for bicycles, and answer directly if the strategy is
                    // already in use.
                    result.clearXFSession = true;

                    boolean isBicycleType = NaviDataManager.get().getNavigationSetting().isBicycleType();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    } else if (isBicycleType) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(getRandomUnExecutableString(context));
                    } else {
                        boolean isCurrentStrategy = MapHelper.isCurrentStrategy(CMDNAVI.AGAIN_PLAN_HIGH_SPEED);
                        if (isCurrentStrategy) {
                            result.setResultCode(ProcessResultCode.Exit);
                            result.setTtsString(getExecutableString(context));
                        }
                    }
                }
                    break;
                case AGAIN_PLAN_AVOID_HIGH_SPEED: {  //不走高速
                    Context context = MainApplication.getInstance();
                    // Same sequence as the other re-plan strategies, checked against the
                    // avoid-highway strategy.
                    result.clearXFSession = true;

                    boolean isBicycleType = NaviDataManager.get().getNavigationSetting().isBicycleType();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    } else if (isBicycleType) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(getRandomUnExecutableString(context));
                    } else {
                        boolean isCurrentStrategy = MapHelper.isCurrentStrategy(CMDNAVI.AGAIN_PLAN_AVOID_HIGH_SPEED);
                        if (isCurrentStrategy) {
                            result.setResultCode(ProcessResultCode.Exit);
                            result.setTtsString(getExecutableString(context));
                        }
                    }
                }
                    break;
                case AGAIN_PLAN_AVOID_JAM: {    //规避拥堵
                    Context context = MainApplication.getInstance();
                    result.clearXFSession = true;

                    // Jam avoidance is also refused for motorcycle routing, not only for bicycles.
                    boolean isMotoType = NaviDataManager.get().getNavigationSetting().isMotoType();
                    boolean isBicycleType = NaviDataManager.get().getNavigationSetting().isBicycleType();
                    if (!NaviDataManager.isOnNavigation()) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(context.getString(R.string.speech_navi_not_navi));
                    } else if (isMotoType || isBicycleType) {
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setTtsString(getRandomUnExecutableString(context));
                    } else {
                        boolean isCurrentStrategy = MapHelper.isCurrentStrategy(CMDNAVI.AGAIN_PLAN_AVOID_JAM);
                        if (isCurrentStrategy) {
                            result.setResultCode(ProcessResultCode.Exit);
                            result.setTtsString(getExecutableString(context));
                        }
                    }
                }
                    break;
                // Always ends as Exit. The reply is the location_is prefix joined to the location
                // text, or the failure string when the text is empty.
                case QUERY_CURRENT_LOCATION: {//当前位置
                    String currentLocation = MapHelper.getCurrentLocation();
                    Context context = MainApplication.getInstance();
                    result.setResultCode(ProcessResultCode.Exit);
                    if (TextUtils.isEmpty(currentLocation)) {
                        result.setTtsString(context.getString(R.string.current_location_has_failure));
                    } else {
                        String location = context.getString(R.string.location_is) + currentLocation;
                        result.setTtsString(location);
                    }
                }
                    break;
                // Orders without a case keep Succeed and the default executable reply.
                default:
                    break;
            }
        }
        L.d(TAG, "supportNiVoice = " + supportNiVoice() + ", isNiVoiceNotSupportOrder = " + isNiVoiceNotSupportOrder(order));
        // Runs after the switch and replaces its outcome. With NiVoice support, COLLECT_END_POI
        // becomes Exit with a random not-executable reply even when navigation is running. A null
        // order is never affected.
        if (supportNiVoice() && isNiVoiceNotSupportOrder(order)) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(getRandomUnExecutableString(MainApplication.getInstance()));
        }
        return result;
    }

    /**
     * Wake-word variant: only the raw text is known, so the parser gets empty operation, navi info
     * and POI and no OSN skip. Unlike process, there is no default code: each branch sets Succeed
     * itself. An order that is unlisted or fails its navigation or map check leaves the result
     * code as SlaverNavActionResult initialises it.
     */
    @Override
    public @NonNull ProcessResult dispatchMvw(String raw) {
        CMDNAVI order = NavActionParser.parseNavAction(raw, "", "", "", false);
        SlaverNavActionResult result = new SlaverNavActionResult(order);
        if (!CustomMadeManager.config().supportNavi()) {
            L.d(TAG, "skip when not support nav");
            return result;
        }
        Context context = MainApplication.getInstance();
        if (order != null) {
            // The zoom, traffic and orientation branches first set Succeed, let the checks
            // downgrade it to Exit, and then clear the reply. The code survives, but the wake-word
            // answer for these branches is always silent.
            if (order == CMDNAVI.MAP_ENLARGE) {// 放大地图
                result.setResultCode(ProcessResultCode.Succeed);
                context = MainApplication.getInstance();
                if (!MapHelper.isContainMap(true)) {
                    result.setResultCode(ProcessResultCode.Exit);
                    result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
                }
                result.setTtsString("");
            } else if (order == CMDNAVI.MAP_REDUCE) { // 缩小地图
                result.setResultCode(ProcessResultCode.Succeed);
                context = MainApplication.getInstance();
                if (!MapHelper.isContainMap(true)) {
                    result.setResultCode(ProcessResultCode.Exit);
                    result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
                }
                result.setTtsString("");
            } else if (order == CMDNAVI.OPEN_TRAFFIC) {
                result.setResultCode(ProcessResultCode.Succeed);
                openTraffic(result);
                result.setTtsString("");
            } else if (order == CMDNAVI.CLOSE_TRAFFIC) {
                result.setResultCode(ProcessResultCode.Succeed);
                closeTraffic(result);
                result.setTtsString("");
            } else if (order == CMDNAVI.HEAD_UP) {
                result.setResultCode(ProcessResultCode.Succeed);
                checkHeadUp(result);
                result.setTtsString("");
            } else if (order == CMDNAVI.NORTH_UP) {
                result.setResultCode(ProcessResultCode.Succeed);
                setNorthUpResult(result);
                result.setTtsString("");
            } else if (order == CMDNAVI.EXIT_NAVI) { // 退出导航
                // The only wake-word branch with a spoken reply, and only while navigating.
                // Outside navigation, nothing is set.
                if (NaviDataManager.isOnNavigation()) {
                    result.setTtsString(context.getString(R.string.enter_ok));
                    result.setResultCode(ProcessResultCode.Succeed);
                }
            } else if (CMDNAVI.AGAIN_PLAN == order) {
                // The re-plan and preview branches succeed silently while navigating. Unlike
                // process, they do not check vehicle type or the current strategy.
                if (NaviDataManager.isOnNavigation()) {
                    result.setTtsString("");
                    result.setResultCode(ProcessResultCode.Succeed);
                }
            } else if (CMDNAVI.AGAIN_PLAN_AVOID_COST == order) {
                if (NaviDataManager.isOnNavigation()) {
                    result.setTtsString("");
                    result.setResultCode(ProcessResultCode.Succeed);
                }
            } else if (CMDNAVI.AGAIN_PLAN_AVOID_HIGH_SPEED == order) {
                if (NaviDataManager.isOnNavigation()) {
                    result.setTtsString("");
                    result.setResultCode(ProcessResultCode.Succeed);
                }
            } else if (CMDNAVI.AGAIN_PLAN_HIGH_SPEED == order) {
                if (NaviDataManager.isOnNavigation()) {
                    result.setTtsString("");
                    result.setResultCode(ProcessResultCode.Succeed);
                }
            } else if (CMDNAVI.AGAIN_PLAN_AVOID_JAM == order) {
                if (NaviDataManager.isOnNavigation()) {
                    result.setTtsString("");
                    result.setResultCode(ProcessResultCode.Succeed);
                }
            } else if (CMDNAVI.SWITCH_DAY == order || CMDNAVI.SWITCH_NIGHT == order) {
                // Also uses isContainMap(false), matching the day and night check in process.
                if (MapHelper.isContainMap(false)) {
                    result.setTtsString("");
                    result.setResultCode(ProcessResultCode.Succeed);
                }
            } else if (CMDNAVI.PREVIEW_ROUTE == order) {
                if (NaviDataManager.isOnNavigation()) {
                    result.setTtsString("");
                    result.setResultCode(ProcessResultCode.Succeed);
                }
            }
        }
        // Same NiVoice rule as in process, but the refusal is silent.
        if (supportNiVoice() && isNiVoiceNotSupportOrder(order)) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString("");
        }
        return result;
    }

    /**
     * Reads the flags "map", "lock" and "head" from MapHelper; a missing or null entry counts as
     * false. The checks run in order and stop at the first failure: no map gives not_fragment, no
     * lock gives not_in_car_lock, and a false "head" gives north_up_already. E.g. map true, lock
     * true, head false gives Exit with north_up_already; all true leaves the result unchanged.
     */
    public void setNorthUpResult(SlaverNavActionResult result) {
        Map<String, Boolean> whetherTopFollowOrNavi = MapHelper.getTopFollowOrNavMap();
        boolean followMap = false;
        boolean networkMove = false;
        boolean northUp = false;
        Context context = MainApplication.getInstance();
        // The null check comes first because unboxing a missing Boolean would throw.
        if (whetherTopFollowOrNavi.get("map") != null && whetherTopFollowOrNavi.get("map")) {
            followMap = true;
        }
        if (whetherTopFollowOrNavi.get("lock") != null && whetherTopFollowOrNavi.get("lock")) {
            networkMove = true;
        }
        if (whetherTopFollowOrNavi.get("head") != null && whetherTopFollowOrNavi.get("head")) {
            northUp = true;
        }
        if (!followMap) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
        } else if (!networkMove) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_navi_not_in_car_lock));
        } else if (!northUp) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_navi_north_up_already));
        }
    }

    /**
     * COLLECT_END_POI is the only order listed as unsupported under NiVoice.
     */
    private boolean isNiVoiceNotSupportOrder(final CMDNAVI order) {
        return order == CMDNAVI.COLLECT_END_POI;
    }

    /**
     * Mirrors setNorthUpResult with the last test inverted: a true "head" flag means head-up is
     * already active. E.g. map true, lock true, head true gives Exit with head_up_already, while
     * head false leaves the result unchanged.
     */
    private void checkHeadUp(SlaverNavActionResult result) {
        Map<String, Boolean> whetherTopFollowOrNavi = MapHelper.getTopFollowOrNavMap();
        boolean followMap = false;
        boolean networkMove = false;
        boolean northUp = false;
        Context context = MainApplication.getInstance();
        if (whetherTopFollowOrNavi.get("map") != null && whetherTopFollowOrNavi.get("map")) {
            followMap = true;
        }
        if (whetherTopFollowOrNavi.get("lock") != null && whetherTopFollowOrNavi.get("lock")) {
            networkMove = true;
        }
        if (whetherTopFollowOrNavi.get("head") != null && whetherTopFollowOrNavi.get("head")) {
            northUp = true;
        }
        if (!followMap) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
        } else if (!networkMove) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_navi_not_in_car_lock));
        } else if (northUp) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_navi_head_up_already));
        }
    }

    /**
     * Decides whether traffic display is already on, and if so answers Exit instead of re-enabling
     * it. The map check comes first, so a missing map always gives not_fragment even when traffic
     * is already on.
     */
    private void openTraffic(SlaverNavActionResult result) {
        Context context = MainApplication.getInstance();
        boolean isTopLayerAmap = false;
        boolean tcmStatus = SettingsDao.getInstance(context).queryCurrentTraffic(context);
        boolean naviTcmStatus = SettingsDao.getInstance(context).queryCurrentNaviTraffic(context);
        Layer amLayer = LayerManager.get().getTop();
        PXCForCar front = PXCService.getInstance(context).getPXCForCar();
        // Under a NiVoice product with a live connection, the navigation state picks which setting
        // applies: the general traffic setting when not navigating, the navigation one while
        // navigating.
        if (front.isNiProduct() && front.isConnecting()) {
            isTopLayerAmap = tcmStatus && !NaviDataManager.isOnNavigation();
            isTopLayerAmap |= naviTcmStatus && NaviDataManager.isOnNavigation();
        } else {
            isTopLayerAmap = (tcmStatus && (amLayer instanceof AMapLayer));
            isTopLayerAmap |= (naviTcmStatus && (amLayer instanceof NaviLayer));
        }
        if(!MapHelper.isContainMap(true)) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
        } else if (isTopLayerAmap) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_traffic_is_open));
        }
    }

    /**
     * Mirror of openTraffic with the settings negated: traffic counts as already off when the
     * setting that applies is false. That gives Exit with speech_traffic_is_closed, as long as a
     * map is present.
     */
    private void closeTraffic(SlaverNavActionResult result) {
        Context context = MainApplication.getInstance();
        boolean isTopLayerAmap = false;
        boolean tcmStatus = SettingsDao.getInstance(context).queryCurrentTraffic(context);
        boolean naviTcmStatus = SettingsDao.getInstance(context).queryCurrentNaviTraffic(context);
        Layer amLayer = LayerManager.get().getTop();
        PXCForCar front = PXCService.getInstance(context).getPXCForCar();
        if (front.isNiProduct() && front.isConnecting()) {
            isTopLayerAmap = !tcmStatus && !NaviDataManager.isOnNavigation();
            isTopLayerAmap |= !naviTcmStatus && NaviDataManager.isOnNavigation();
        } else {
            // E.g. a top AMapLayer with the general setting false counts as already closed, while
            // a top layer of any other type never does.
            isTopLayerAmap = (!tcmStatus && (amLayer instanceof AMapLayer));
            isTopLayerAmap |= (!naviTcmStatus && (amLayer instanceof NaviLayer));
        }
        if(!MapHelper.isContainMap(true)) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_navi_not_fragment));
        } else if (isTopLayerAmap) {
            result.setResultCode(ProcessResultCode.Exit);
            result.setTtsString(context.getString(R.string.speech_traffic_is_closed));
        }
    }
}
