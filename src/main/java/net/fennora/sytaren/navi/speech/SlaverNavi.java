/*
 * Handles navigation voice commands. process takes a recognized utterance (SRData) and works out a
 * destination, a nearby query or a route preference, then runs a POI search through
 * MapEventManager. Search results land in naviSpeechItems, and getSearchSlaverNaviResult either
 * picks one into selectedItem or returns the list as a multi-select payload. Later turns with
 * mulSel set go through executeNavMultiSelect, which chooses from that same list by number,
 * position, distance, paging or pinyin similarity. keepSRData, inherited from VoiceSlaver, carries
 * a pending navigation request across turns, so a reply such as a bare place name is resolved
 * against it. When a result's doAction runs, the stored selectedItem is recorded in history and
 * navigation starts on a pool thread, after which the selection and the list are cleared.
 */
package net.fennora.sytaren.navi.speech;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.Constant;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.SpeechTextUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.manager.MapEventManager;
import net.fennora.sytaren.navi.manager.TxzMapTools;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.speech.helper.DirectStartNavHelper;
import net.fennora.sytaren.navi.speech.helper.MapHelper;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.inter.MvwForMulSelectListener;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.utils.RandomStringUtils;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.utils.DynamicPermissionManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 导航类语音处理器
 */
public class SlaverNavi extends VoiceSlaver implements MvwForMulSelectListener {

    private static final String TAG = "SlaverNavi";
    @NonNull
    private final TxzMapTools txzMapTools;
    /**
     * Used with matches() during multi-select, so the whole utterance must be a nearest phrase
     * such as "近的" or "最近的那个"; a match sorts the list by distance and takes its first item.
     */
    public static final Pattern NAV_NEAREST_PATTERN = Pattern.compile("最?近的?(([那哪])个)?");
    /**
     * Same shape as the nearest pattern; a match sorts the list by distance and takes its last
     * item.
     */
    public static final Pattern NAV_FARTHEST_PATTERN = Pattern.compile("最?远的?(([那哪])个)?");
    /**
     * Matches a bare request to navigate with no place named, e.g. "我想要开启导航" or just "导航"; process
     * then answers with a prompt and stores a synthetic navigation context to wait for the
     * destination.
     */
    public static final Pattern START_NAV = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?((发起)|(开启))?导航$");//发起导航
    /**
     * The same bare-request case for "我要去" with nothing after it.
     */
    public static final Pattern START_NAV_2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?去$");//我要去
    /**
     * Group 1 is whatever follows the trigger, e.g. "导航到天安门" gives "天安门"; because process uses
     * matches(), the trigger must open the utterance.
     */
    public static final Pattern NAV_ADDRESS_SEARCH = Pattern.compile("(?:导航[到去区回]|去|哪里有)(.*)?");//导航去xxx 小区
    /**
     * Group 2 is the destination, e.g. "直接去机场" gives "机场"; any of the four group-1 words is
     * accepted as the trigger, and a match makes process treat the request as map focus.
     */
    public static final Pattern IMMEDIATE_NAV = Pattern.compile("(立即|李记|利济|直接)[去到回](.*)");//直接,立即
    /**
     * Group 1 is the landmark before 附近 and group 2 the target after it, e.g. "导航去天安门附近的酒店" gives
     * "天安门" and "酒店"; resolveDestination applies it only to texts naming 终点 or 目的地.
     */
    public static final Pattern NAV_NEAR = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:导航)?[去到回]?(.*)?附近的?(.*)?$");//xx附近的yy
    /**
     * A match makes process return its untouched result, with code None, so this slaver does not
     * take the command.
     */
    private static final Pattern QQ_MUSIC_PATTERN = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)QQ音乐$", Pattern.CASE_INSENSITIVE);
    /**
     * Passed unchanged as the third argument to every nearby search made here.
     */
    public static final int NEAR_BY_CENTER = 35000;
    /**
     * Current candidate list shared by the search, selection and display paths: each search
     * replaces it, getSearchSlaverNaviResult caps it at 20 entries, nearest and farthest picks
     * sort it in place, keyword picks may narrow it, and newSession and startDirectNav set it back
     * to null.
     */
    @Nullable
    public List<NaviSpeechItem> naviSpeechItems;
    /**
     * Destination chosen by a search or a pick; SlaverNaviResult.doAction reads it to start
     * navigation, and startDirectNav clears it afterwards.
     */
    @Nullable
    private NaviSpeechItem selectedItem;
    /**
     * Used for string resources, the destination DAO, preferences and starting navigation.
     */
    private final Context context;

    public SlaverNavi(Context context) {
        this.context = context;
        txzMapTools = TxzMapTools.getInstance(context);
    }

    /**
     * Drops the previous session's candidates and choice so a new session cannot start navigation
     * to an item picked earlier.
     */
    @Override
    public void newSession() {
        super.newSession();
        txzMapTools.newSession();
        naviSpeechItems = null;
        selectedItem = null;
    }

    /**
     * Hands the shared TxzMapTools instance to the superclass.
     */
    @Override
    public TxzBusiness initSlaverTools() {
        return txzMapTools;
    }

    /**
     * Builds a minimal request with raw text 导航, focus map, operation route and an empty result
     * object, and stores it as keepSRData. The next plain utterance then reaches the keepSRData
     * branch of process as the answer, and the returned string is the prompt asking for a
     * destination.
     */
    @NonNull
    @Override
    public String switchContext() {
        SRData srData = new SRData();
        srData.setRawText("导航");
        SRData.ASR_Result asr_result = new SRData.ASR_Result();
        SRData.ResultObject object = new SRData.ResultObject();
        asr_result.setFocus("map");
        SRData.Action action = new SRData.Action();
        action.setOperation("route");
        asr_result.setAction(action);
        asr_result.setResultObject(object);
        srData.setResult(asr_result);
        keepSRData = srData;
        return context.getString(R.string.speech_welcome_navi_desc);
    }

    /**
     * Decides what a navigation utterance means and fills a SlaverNaviResult; a result still
     * holding code None means the command was not taken. The checks run in a fixed order: support
     * flag, multi-select reply, QQ music, exact nearby keywords, bare start requests, bicycle
     * route preferences, a reply to the kept context, then address patterns and the map, lbs and
     * restaurant foci.
     */
    @Override
    public @NonNull VoiceSlaver.ProcessResult process(@NonNull SRData srData, boolean mulSel) {
        SlaverNaviResult result = new SlaverNaviResult();
        // With navigation turned off in the customization config, the empty result goes back at
        // once.
        if (!CustomMadeManager.config().supportNavi()) {
            L.e(TAG, "skip nav when not support!");
            return result;
        }

        //多选走这里
        if (mulSel) {
            // During multi-select, a non-empty reply that is not only dots yet leaves the code at
            // None counts as unrecognized; the first miss asks again and the second sets Exit.
            // Empty or dot-only replies are counted inside executeNavMultiSelect instead, and the
            // non-empty test keeps them from being counted here too.
            boolean unRecognized = false;
            executeNavMultiSelect(result, srData);
            String recognizedText = srData != null ? srData.getRawText() : "";
            if (!TextUtils.isEmpty(recognizedText) && !TextUtils.isEmpty(recognizedText.replaceAll("\\.", "")) && result.resultCode == VoiceSlaver.ProcessResultCode.None) {
                unRecognized = true;
            }
            if (unRecognized) {
                unRecognizedTimes++;
                if (unRecognizedTimes == 1) {
                    result.ttsString = MainApplication.getInstance().getString(R.string.speech_not_executable_once);
                } else if (unRecognizedTimes >= 2) {
                    result.ttsString = MainApplication.getInstance().getString(R.string.speech_not_executable);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                }
            }
            return result;
        }

        //执行新指令的处理逻辑
        final String text = srData.getRawText();
        Matcher matcher = QQ_MUSIC_PATTERN.matcher(text);
        //打开qq音乐
        if (matcher.matches()) {
            return result;
        }
        //处理意图 附近的天安门
        if (!TextUtils.isEmpty(text)) {
            // An utterance equal to one of the nearby keywords, ignoring case, becomes a nearby
            // search with no area and type -2, so an empty answer exits instead of asking again.
            for (String s : Constant.SEARCH_NEARBY_KEYS) {
                if (s.equalsIgnoreCase(text)) {
                    return queryPoiItemsByKeyWord(result, srData, "", s, -2);
                }
            }
            // A bare start request first needs fine location permission; without it the result
            // asks for permission, and doAction later requests it.
            if ((START_NAV.matcher(text).matches() && supportPatter(START_NAV))
                    ||
                    (START_NAV_2.matcher(text).matches() && supportPatter(START_NAV_2))) {
                if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                    result.action = SlaverNavResultAction.PERMISSION_LOCATION;
                    // isPhone picks which permission prompt text is spoken.
                    result.ttsString = context.getString(isPhone() ? R.string.please_open_location_permission : R.string.please_open_location_permission_on_phone);
                    return result;
                }
                // Called for its side effect of storing a fresh navigation context in keepSRData;
                // the prompt spoken is a random line from speech_welcome_navi_idle.
                switchContext();
                result.ttsString = RandomStringUtils.getRandomString(MainApplication.getInstance(), R.array.speech_welcome_navi_idle);
                result.setShowTTsText(true);
                result.switchEasyConnect = false;
                result.resultCode = VoiceSlaver.ProcessResultCode.TTS_With_NotSure;
                return result;
            }
        }

        // routeType holds the location landmark and is passed on as resolveDestination's
        // detailLocation; poi starts as the recognizer's poi_orig and may be replaced by the
        // pattern groups below.
        String routeType = srData.getResult().getResultObject().getResultLocation().getLandmark();
        String routeCondition = srData.getResult().getResultObject().getRouteCondition();
        String poi = srData.getResult().getResultObject().getPoi_orig();
        // 骑行模式下用户选择路线偏好为 回避收费/回避高速/高速优先/回避拥堵，则回复不支持
        if (NaviDataManager.setting().isBicycleType() && !TextUtils.isEmpty(routeCondition) &&
                (MapHelper.ROUTE_CONDITION_AVOID_JAM.matcher(routeCondition).matches() ||
                        MapHelper.ROUTE_CONDITION_AVOID_COST.matcher(routeCondition).matches() ||
                        MapHelper.ROUTE_CONDITION_AVOID_HIGH_WAY.matcher(routeCondition).matches() ||
                        MapHelper.ROUTE_CONDITION_HIGH_WAY.matcher(routeCondition).matches())) {
            // The request ends here with the not-executable message and Exit, before any route
            // strategy is changed.
            result.ttsString = MainApplication.getInstance().getString(R.string.speech_not_executable_once);
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            return result;
        }
        // With a kept context, commands for SlaverUpdateAddress are left alone. A new request with
        // map, lbs or restaurant focus falls through to normal handling, and anything else is read
        // as the answer to the kept question.
        if (keepSRData != null) {
            if (SlaverUpdateAddress.getRawTextSettingType(text) != -1
                    || SlaverUpdateAddress.getRawTextActionType(srData) != -1) {
                return result;
            } else {
                if ("map".equalsIgnoreCase(srData.getFocus()) || "lbs".equalsIgnoreCase(srData.getFocus())
                        || "restaurant".equalsIgnoreCase(srData.getFocus())) {

                } else {
                    //直接使用poi_orig查询
                    if (TextUtils.isEmpty(poi)) {
                        // Example: after the 导航 prompt, a reply "天安门" with no poi_orig uses the
                        // raw text, and resolveDestination runs against keepSRData with
                        // replyToKept set.
                        poi = text;
                    }
                    return resolveDestination(keepSRData, result, text, routeType, routeCondition, poi, true);
                }
            }
        }
        // The two patterns need different opening words, so at most one of them matches. Each
        // assigns poi inside its condition only when it matches; otherwise poi keeps poi_orig.
        Matcher matcher1 = NAV_ADDRESS_SEARCH.matcher(srData.getRawText());
        boolean hasAddress = matcher1.matches() && !TextUtils.isEmpty(poi = matcher1.group(1));
        Matcher immediateMatcher = IMMEDIATE_NAV.matcher(srData.getRawText());
        boolean useImmediateMatcher = immediateMatcher.matches() && !TextUtils.isEmpty(poi = immediateMatcher.group(2));
        // An address pattern with a non-empty destination goes straight to resolveDestination with
        // the current request.
        if (hasAddress && poi != null) {
            return resolveDestination(srData, result, text, routeType, routeCondition, poi, false);
        } else if ("map".equalsIgnoreCase(srData.getFocus()) || useImmediateMatcher) {//导航去yy
            // Saved as keepSRData so a following reply can complete this request.
            keepSRData = srData;
            lastProcessTime = System.currentTimeMillis();
            try {
                if (!useImmediateMatcher) {
                    poi = srData.getResult().getResultObject().getPoi_orig();
                } else {
                    L.d(TAG, "change focus by directMatcher");
                    // Forcing focus to map keeps the poi from the pattern and lets later focus
                    // checks, such as the one in queryPoiItemsByKeyWord, take the map path.
                    srData.getResult().setFocus("map");
                }
            } catch (Exception e) {
                // Any failure reading poi_orig is logged and treated as no poi.
                L.e(TAG, e);
                poi = "";
            }
            // Without a poi the spoken name decides. Home or company leaves the result as it is, a
            // name with both nearby fields becomes a nearby search, and no name at all is answered
            // with an idle prompt.
            if (TextUtils.isEmpty(poi)) {
                String name = srData.getResult().getResultObject().getName();
                if ("家".equalsIgnoreCase(name) || "公司".equalsIgnoreCase(name)) {

                } else if (!TextUtils.isEmpty(name)) {
                    String near_name = srData.getResult().getResultObject().getNear_name();
                    String near_landmark = srData.getResult().getResultObject().getNearby();
                    if (TextUtils.isEmpty(near_name) || TextUtils.isEmpty(near_landmark)) {
                        // TODO: 用name去导航
                    } else {
                        queryPoiItemsByKeyWord(result, srData, near_landmark, near_name, -1);
                        updateRouteStrategy(routeCondition);
                    }
                } else {
                    result.ttsString = RandomStringUtils.getRandomString(MainApplication.getInstance(), R.array.speech_welcome_navi_idle);
                    result.setShowTTsText(true);
                    result.resultCode = VoiceSlaver.ProcessResultCode.TTS_With_NotSure;
                }
                return result;
            } else {
                return resolveDestination(srData, result, text, routeType, routeCondition, poi, false);
            }
        } else if ("lbs".equalsIgnoreCase(srData.getFocus())) {
            // lbs focus prefers poi_orig as the search word, with no area; otherwise it needs both
            // near_name and nearby to search.
            String near_name = srData.getResult().getResultObject().getPoi_orig();
            if (!TextUtils.isEmpty(near_name)) {
                queryPoiItemsByKeyWord(result, srData, "", near_name, -2);
            } else {
                near_name = srData.getResult().getResultObject().getNear_name();
                String near_landmark = srData.getResult().getResultObject().getNearby();
                if (TextUtils.isEmpty(near_name) || TextUtils.isEmpty(near_landmark)) {
                    // TODO: 用name去导航
                } else {
                    queryPoiItemsByKeyWord(result, srData, near_landmark, near_name, -1);
                }
            }
            updateRouteStrategy(routeCondition);
        } else if ("restaurant".equalsIgnoreCase(srData.getFocus())) {
            // Restaurant focus searches for the category, or failing that the name; a landmark of
            // "0" or empty means no area. Both searches use type -2, so no hits ends the dialog.
            String type = srData.getResult().getResultObject().getCategory();
            String near = srData.getResult().getResultObject().getName();
            if (!TextUtils.isEmpty(type)) {
                String nearby = srData.getResult().getResultObject().getResultLocation().getLandmark();
                if (!TextUtils.isEmpty(nearby) && !"0".equalsIgnoreCase(nearby)) {
                } else {
                    nearby = "";
                }
                queryPoiItemsByKeyWord(result, srData, nearby, type, -2);
            } else {
                if (TextUtils.isEmpty(near)) {
                    // No category and no name leaves the result at None.
                    return result;
                }
                String nearby = srData.getResult().getResultObject().getResultLocation().getLandmark();
                if (!TextUtils.isEmpty(nearby) && !"0".equalsIgnoreCase(nearby)) {
                } else {
                    nearby = "";
                }
                queryPoiItemsByKeyWord(result, srData, nearby, near, -2);
            }
            updateRouteStrategy(routeCondition);
        }
        return result;
    }

    /**
     * Maps a spoken route preference to a single-path strategy on MapEventManager. Only the first
     * matching pattern applies, and an empty or unmatched condition changes nothing.
     */
    private void updateRouteStrategy(String routeCondition) {
        if (!TextUtils.isEmpty(routeCondition)) {
            L.d(TAG, "updateStrategyByCondition strategy = " + routeCondition);
            //回避拥堵
            if (MapHelper.ROUTE_CONDITION_AVOID_JAM.matcher(routeCondition).matches()) {
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_AVOID_JAM);
            }
            //回避收费
            else if (MapHelper.ROUTE_CONDITION_AVOID_COST.matcher(routeCondition).matches()) {
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_AVOID_COST);
            }
            //回避高速
            else if (MapHelper.ROUTE_CONDITION_AVOID_HIGH_WAY.matcher(routeCondition).matches()) {
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_AVOID_HIGH_SPEED);
            }
            //高速优先
            else if (MapHelper.ROUTE_CONDITION_HIGH_WAY.matcher(routeCondition).matches()) {
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_HIGH_SPEED);
            }
        }
    }

    /**
     * Turns a destination phrase into a search. detailLocation is an optional landmark to search
     * around, and address is the fallback place name. replyToKept marks that srData is the kept
     * context rather than the current request. Home, company and end-point landmarks are checked
     * against saved data or the navigation state before any search.
     */
    @NonNull
    private SlaverNaviResult resolveDestination(@NotNull SRData srData, SlaverNaviResult result, final String text, String detailLocation, String routeCondition, String address, boolean replyToKept) {
        String poiLandmark = detailLocation;
        // A reply to a kept request names the new destination, so it wins over the kept poi.
        String poi_orig = !replyToKept && srData.getResult().getResultObject().getPoi_orig() != null ? srData.getResult().getResultObject().getPoi_orig() : address;
        // For texts naming the end point or destination, route-preference phrases are stripped
        // first so NAV_NEAR sees only place words. For example, "去终点附近的加油站" gives landmark 终点 and
        // poi 加油站, which then meets the end-point check below.
        if (text.contains("终点") || text.contains("目的地")) {
            String vCondition = text.replaceAll("(躲避拥堵|不堵车|不走高速|避免收费|优先走高速|高速优先)[了啦吧哦啊呀嗯的]?", "");
            vCondition = vCondition.replaceAll("(走|选择)?(最|比较)?(经济|省钱)的?路线[了啦吧哦啊呀嗯的]?", "");
            vCondition = vCondition.replaceAll("(走|选择)?(最快|最短|最近|高速)的?路线[了啦吧哦啊呀嗯的]?", "");
            Matcher matcher = NAV_NEAR.matcher(vCondition);
            boolean find = matcher.matches() && matcher.groupCount() >= 2;
            if (find) {
                poiLandmark = matcher.group(1);
                poi_orig = matcher.group(2);
            }
        }
        // A poi of home or company leaves the result untouched. Only a landmark of home (order id
        // 0) or company (order id 1) is checked for a saved address, and a missing one ends with
        // address_not_set filled with that landmark.
        if ("家".equalsIgnoreCase(poi_orig) || "公司".equalsIgnoreCase(poi_orig)) {
        } else if ("家".equalsIgnoreCase(poiLandmark) && (null == UserDestinationsDao.get().getLocationByOrderId(context, 0))) {
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            result.ttsString = String.format(context.getString(R.string.address_not_set), poiLandmark);
            return result;
        } else if ("公司".equalsIgnoreCase(poiLandmark) && (null == UserDestinationsDao.get().getLocationByOrderId(context, 1))) {
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            result.ttsString = String.format(context.getString(R.string.address_not_set), poiLandmark);
            return result;
        } else if (("目的地".equalsIgnoreCase(poiLandmark) || "终点".equalsIgnoreCase(poiLandmark)) && (!NaviDataManager.isOnNavigation())) {
            // 去目的地、去终点的指令下，未在导航中则直接提示终点未设置
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            result.ttsString = context.getString(R.string.speech_navi_end_point_not_set);
            return result;
        } else {
            L.d(TAG, "poiLandmark = " + poiLandmark + "," + "poi_orig = " + poi_orig);
            updateRouteStrategy(routeCondition);
            // A landmark means searching by address around it with type -2. With no landmark, a
            // keyword search of type -1 follows, and its empty result keeps the context and asks
            // again.
            if (!TextUtils.isEmpty(poiLandmark)) {
                queryPoiItemsByAddress(result, srData, poiLandmark, poi_orig, -2);
            } else {
                queryPoiItemsByKeyWord(result, srData, "", poi_orig, -1);
            }
        }
        return result;
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @Override
    public @NonNull
    String getHelpTips(boolean hasContext) {
        // With a context in progress, no help text is given.
        if (hasContext) {
            return "";
        } else {
            return context.getString(R.string.speech_idle_map);
        }
    }

    @Override
    public @NonNull
    String getHelpTips(boolean hasContext, int idleCount) {
        // Picks the first-idle lines when idleCount is 0 and the repeat lines for any other count.
        if (idleCount == 0) {
            return RandomStringUtils.getRandomString(MainApplication.getInstance(), R.array.speech_navi_idle_once);
        }
        return RandomStringUtils.getRandomString(MainApplication.getInstance(), R.array.speech_navi_idle_twice);
    }

    @Override
    public String[] getMulSelectArray() {
        return multiSelectArray;
    }

    /**
     * getMulSelectArray returns this array itself, holding one phrase.
     */
    private final String[] multiSelectArray = {"最近的那个"};

    /**
     * Non-static so doAction and startDirectNav can read and clear the outer selectedItem and
     * naviSpeechItems. selectedIndex stays -1 until a pick, payload carries the candidate list for
     * MultiSelect, refreshPage is 1 or -1 for paging, and action chooses what doAction does.
     */
    public class SlaverNaviResult extends ProcessResult {
        public String ttsString;
        @NonNull
        public ProcessResultCode resultCode = ProcessResultCode.None;
        private int selectedIndex = -1;
        @Nullable
        private Object payload;
        private int refreshPage;
        public SlaverNavResultAction action = SlaverNavResultAction.NAV_ACTION;

        /**
         * Runs after the result is handled. A permission action requests location permission with
         * request code 6 if it is still missing, and on grant takes one location fix before
         * reporting the grant. Otherwise, when a selection and an Activity both exist, the pick is
         * recorded in history and navigation starts.
         */
        @Override
        public void doAction() {
            NaviSpeechItem selectedItem = SlaverNavi.this.selectedItem;
            Activity activity = SlaverNavi.this.getActivity();
            if (action == SlaverNavResultAction.PERMISSION_LOCATION) {
                if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionCheck.startCheckPermission(6, res -> {
                        if (res) {
                            LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                                @Override
                                public void onLbsLocationProvider(@NonNull LocationInfo info) {
                                    // The listener removes itself on the first fix, so later fixes
                                    // do not report the grant again.
                                    LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                                    DynamicPermissionManager.getManager().notifyPermissionGrant(6);
                                }
                            });
                        }
                    });
                }
            } else if (selectedItem != null && activity != null) {
                UserHistoryDao.get().addByPoi(activity, selectedItem);
                selectedItem.getPoiId();
                VoiceStateProxy.get().setWaitToAddLayer(true);
                startDirectNav();
            }
        }

        @Override
        public int getSelectedIndexFromDialog() {
            return selectedIndex;
        }

        /**
         * The item is copied into a final local because the field is cleared right after the task
         * is queued; the pool thread later starts navigation with that copy. State -1 speaks
         * plan_route_failure, -2 a no-position message and 1 an empty message. Each of these sets
         * Exit and passes this result to finishListener when one is set, and other states change
         * nothing.
         */
        private void startDirectNav() {
            if (SlaverNavi.this.selectedItem != null) {
                final NaviSpeechItem mSelectedItem = SlaverNavi.this.selectedItem;
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> DirectStartNavHelper.directStartNavBySpeechItem(SlaverNavi.this.context, mSelectedItem, state -> {
                    L.d(TAG, "state = " + state);
                    if (state == -1) {
                        resultCode = ProcessResultCode.Exit;
                        ttsString = MainApplication.getInstance().getString(R.string.plan_route_failure);
                        if (null != finishListener) {
                            finishListener.onExeFinish(this);
                        }
                    } else if (state == -2) {
                        resultCode = ProcessResultCode.Exit;
                        ttsString = "未获取到当前位置";
                        if (null != finishListener) {
                            finishListener.onExeFinish(this);
                        }
                    } else if (state == 1) {
                        resultCode = ProcessResultCode.Exit;
                        ttsString = "";
                        if (null != finishListener) {
                            finishListener.onExeFinish(this);
                        }
                    }
                }));
                // Clearing both fields makes a second doAction on this result do nothing, and a
                // later multi-select reply finds no list and stays at None.
                SlaverNavi.this.selectedItem = null;
                naviSpeechItems = null;
            }
        }

        @Override
        public @Nullable
        Bundle getBundle() {
            return super.getBundle();
        }

        /**
         * 1 for the next page, -1 for the previous page, and 0 when no paging was asked.
         */
        @Override
        public int getRefreshPage() {
            return refreshPage;
        }

        @Override
        public String getTTS() {
            return ttsString;
        }

        @Override
        public @NonNull
        ProcessResultCode getResult() {
            return resultCode;
        }

        /**
         * Holds the candidate list only for MultiSelect results and is null otherwise.
         */
        @Override
        public @Nullable
        Object getObject() {
            return payload;
        }

        @Override
        public boolean isReplaceFragment() {
            return true;
        }

        @Override
        public @Nullable
        SpeechConstant.CustomItem getCustomItem() {
            return customItem;
        }
    }

    @Override
    public String getStatFriendlyName() {
        return "导航";
    }

    /**
     * After the superclass handling, the same synthetic navigation context as in switchContext is
     * stored again, so the next reply is taken as a new destination; the returned string asks for
     * an address.
     */
    @Override
    public String denyAllResult() {
        super.denyAllResult();
        // 重新构造一个导航上下文
        SRData srData = new SRData();
        srData.setRawText("导航");
        SRData.ASR_Result asr_result = new SRData.ASR_Result();
        SRData.ResultObject object = new SRData.ResultObject();
        asr_result.setFocus("map");
        SRData.Action action = new SRData.Action();
        action.setOperation("route");
        asr_result.setAction(action);
        asr_result.setResultObject(object);
        srData.setResult(asr_result);
        keepSRData = srData;
        return context.getString(R.string.please_tell_me_address);
    }

    /**
     * Scores how well this slaver fits. It gives 0 when SlaverUpdateAddress claims the text, 0.8
     * for map focus with 导航 in the raw text, 1.0 for lbs or restaurant focus, and 0 otherwise.
     * Example: map focus with "导航去机场" scores 0.8 while "去机场" scores 0, and a home or company name
     * with no poi scores 0 even with 导航.
     */
    @Override
    public float getProcessCertainty(@NonNull SRData srData) {
        float processCertainty = 0.0f;
        if (SlaverUpdateAddress.getRawTextSettingType(srData.getRawText()) != -1
                || SlaverUpdateAddress.getRawTextActionType(srData) != -1) {
            return processCertainty;
        }
        //牵引导航
        if ("map".equalsIgnoreCase(srData.getFocus())) {
            String poi = srData.getResult().getResultObject().getPoi_orig();
            String name = srData.getResult().getResultObject().getName();
            if (TextUtils.isEmpty(poi) && !TextUtils.isEmpty(name) && ("家".equalsIgnoreCase(name) || "公司".equalsIgnoreCase(name))) {
                return processCertainty;
            }
            if (srData.getRawText().contains("导航")) {
                processCertainty = 0.8f;
            }
        }
        //查询导航
        if ("lbs".equalsIgnoreCase(srData.getFocus()) || "restaurant".equalsIgnoreCase(srData.getFocus())) {
            processCertainty = 1.0f;
        }

        return processCertainty;
    }

    /**
     * Keyword search. For map, app or dialog focus, a nearby search runs when the recognizer gave
     * a nearby landmark or both area and name are set, and a destination search by name runs
     * otherwise; every other focus searches nearby. The nearby call always passes area and name as
     * given. type is read only by getSearchSlaverNaviResult: -2 ends on no hits, and any other
     * value keeps the context and asks again.
     */
    @NonNull
    public SlaverNaviResult queryPoiItemsByKeyWord(@NonNull SlaverNaviResult result, @NonNull SRData srData, String area/*搜索区域*/, @NonNull String name/*搜索词*/, int type) {
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            result.action = SlaverNavResultAction.PERMISSION_LOCATION;
            result.ttsString = context.getString(isPhone() ? R.string.please_open_location_permission : R.string.please_open_location_permission_on_phone);
            return result;
        }
        String near_name = name;
        String near_landmark = area;

        if ("map".equalsIgnoreCase(srData.getFocus()) || "app".equalsIgnoreCase(srData.getFocus()) || "dialog".equalsIgnoreCase(srData.getFocus())) {
            near_landmark = srData.getResult().getResultObject().getNearby();
            // Example: process passes near_landmark and near_name with map focus, so both are set
            // and the nearby search is used.
            boolean afterContext = false;
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(area)) {
                afterContext = true;
            }
            if (!TextUtils.isEmpty(near_landmark) || afterContext) {
                naviSpeechItems = MapEventManager.get().getNearbyByPoiSpeech(area, name, NEAR_BY_CENTER);
            } else {
                naviSpeechItems = MapEventManager.get().getDestinationBySpeech(near_name);
            }
        } else if ("lbs".equalsIgnoreCase(srData.getFocus()) || "restaurant".equalsIgnoreCase(srData.getFocus())) {
            naviSpeechItems = MapEventManager.get().getNearbyByPoiSpeech(area, name, NEAR_BY_CENTER);
        } else {
            naviSpeechItems = MapEventManager.get().getNearbyByPoiSpeech(area, name, NEAR_BY_CENTER);
        }
        return getSearchSlaverNaviResult(result, srData, area, name, type);
    }

    @NonNull
    public SlaverNaviResult queryPoiItemsByAddress(@NonNull SlaverNaviResult result, @NonNull SRData srData, String area, @NonNull String keyWords, int type) {
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            result.action = SlaverNavResultAction.PERMISSION_LOCATION;
            result.ttsString = context.getString(isPhone() ? R.string.please_open_location_permission : R.string.please_open_location_permission_on_phone);
            return result;
        }
        naviSpeechItems = MapEventManager.get().getNearbyByAddress(area, keyWords, NEAR_BY_CENTER);
        return getSearchSlaverNaviResult(result, srData, area, keyWords, type);
    }

    /**
     * 根据搜索结果生成提示、单个目的地或多选列表
     */
    @NotNull
    public SlaverNaviResult getSearchSlaverNaviResult(@NonNull SlaverNaviResult result, @NonNull SRData srData, String area, @NonNull String keyWords, int type) {
        // A null list means the search gave nothing back, and the dialog ends; this check comes
        // before the size checks below, which need a list.
        if (naviSpeechItems == null) {
            result.ttsString = context.getString(R.string.speech_understand_map_destination_no_location);
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            return result;
        }
        //过滤数量大于20目的地
        if (naviSpeechItems.size() > 20) {
            // subList keeps only the first 20 entries, and the list later shown and picked from is
            // this view.
            naviSpeechItems = naviSpeechItems.subList(0, 20);
        }
        // When NiVoice is supported and the config does not show a POI picker there, only the top
        // hit is kept, so it goes straight to the single-result path.
        if (supportNiVoice() && !KeyConfig.sdkConfig().isShowPoiSelectOnNi())
            if (naviSpeechItems != null && naviSpeechItems.size() > 0) {
                naviSpeechItems = naviSpeechItems.subList(0, 1);
            }

        // No hits: type -2 ends with the no-nearby message. Other types keep srData as the context
        // and count misses, asking again on the first and ending on the second, with ### in the
        // message replaced by keyWords.
        if (naviSpeechItems.size() == 0) {
            if (type == -2) {
                result.ttsString = context.getString(R.string.speech_understand_address_no_nearby).replace("###", keyWords);
                result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            } else {
                keepSRData = srData;
                result.ttsString = context.getString(R.string.speech_navi_unknow_address).replace("###", keyWords);
                unFoundTimes++;
                if (unFoundTimes == 2) {
                    result.ttsString = context.getString(R.string.speech_unknow_address_twice);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                } else {
                    result.resultCode = VoiceSlaver.ProcessResultCode.TTS_With_NotSure;
                }
            }
            return result;
        }
        Matcher noMulSelMatcher = SpeechUtils.immediate_action_pattern.matcher(srData.getRawText());
        Matcher lyricsNoMulSelMatcher = SpeechUtils.immediate_navi_action_pattern.matcher(srData.getRawText());
        resetSelectTimes();
        // One candidate, or wording matched by either immediate-action pattern, selects the first
        // item without a list. The spoken text stays empty unless the lock view is up and the
        // SHOW_NAVI_PROTOCOL preference, true when unset, is still on.
        if (naviSpeechItems.size() == 1 || (noMulSelMatcher.find() || lyricsNoMulSelMatcher.find())) {
            selectedItem = naviSpeechItems.get(0);
            boolean show_navi_protocol = SpUtil.getBoolean(context, "SHOW_NAVI_PROTOCOL", true);
            result.ttsString = "";
            if (ActivityBridge.getImpl().isShowNiLockView() && show_navi_protocol) {
                result.ttsString = context.getString(R.string.please_finish_operate_first);
            }
            result.switchEasyConnect = false;
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
        } else {
            // The list title falls back from keyWords to area to the raw text; for example, empty
            // keyWords and area "天安门" show "天安门".
            customItem.keyWords = TextUtils.isEmpty(keyWords) ?
                    (TextUtils.isEmpty(area) ? srData.getRawText() : area) : keyWords;
            result.payload = naviSpeechItems;
            result.switchEasyConnect = true;
            result.resultCode = VoiceSlaver.ProcessResultCode.MultiSelect;
        }
        return result;
    }

    /**
     * PERMISSION_LOCATION makes doAction ask for location permission; NAV_ACTION, the default,
     * starts navigation to the selection.
     */
    public enum SlaverNavResultAction {
        PERMISSION_LOCATION,
        NAV_ACTION
    }

    /**
     * Filters the current list by pinyin similarity to text, setting each item's id to its index
     * so a later pick can report its original position. The title is scored first and the location
     * only when the title scores 0; an item is kept with that score when it reaches 0.8. Example:
     * title 0.9 keeps it at 0.9, title 0 with location 0.85 keeps it at 0.85, and title 0.5 drops
     * it without trying the location. Results are sorted highest first and are empty, never null,
     * when there is no list.
     */
    @NonNull
    public List<NaviSpeechItem> getNaviSelectResult(String text) {
        text = SpeechTextUtils.replaceSpecialOtherNumber(text);
        PinyinMatchUnit matchUnit = new PinyinMatchUnit(text, true);
        List<NaviSpeechItem> selectItems = new ArrayList<>();
        double tempWeight;
        if (naviSpeechItems != null) {
            for (int i = 0; i < naviSpeechItems.size(); i++) {
                NaviSpeechItem item = naviSpeechItems.get(i);
                item.setId(i);
                tempWeight = item.getTitleMatchUnit().containPinyin(matchUnit);
                double tempLocationWeight = 0;
                if (tempWeight == 0) {
                    tempLocationWeight = item.getLocationMatchUnit().containPinyin(matchUnit);
                }
                L.i(TAG, "---" + item.getTitle() + "---" + tempWeight + "---" + item.getLocation() + "----" + tempLocationWeight + "--------------" + text);
                //包含且相似度大于0.8的保留
                if (tempWeight > 0) {
                    if (tempWeight >= 0.8) {
                        if (tempWeight > 0.6) {//相似度大于0.6的列表显示
                            item.setKeySimilar(tempWeight);
                            selectItems.add(item);
                        }
                    }
                } else if (tempLocationWeight > 0) {
                    if (tempLocationWeight >= 0.8) {
                        tempWeight = Math.max(tempWeight, tempLocationWeight);
                        if (tempWeight > 0.6) {//相似度大于0.6的列表显示
                            item.setKeySimilar(tempWeight);
                            selectItems.add(item);
                        }
                    }
                }
            }
        }
        //按照相似度从大到小排序
        Collections.sort(selectItems, similarComparator);
        return selectItems;
    }

    /**
     * Resolves a multi-select reply against naviSpeechItems, trying in order a spoken index,
     * first, last, nearest, farthest, the recognizer's serial, next or previous page, then pinyin
     * matching of an address keyword. A result still at None lets process count the reply as
     * unrecognized.
     */
    @NonNull
    public VoiceSlaver.ProcessResult executeNavMultiSelect(SlaverNaviResult result, @NonNull SRData srData) {
        String multiSelectStr = srData.getRawText();
        // Failed, empty or dot-only recognition counts in mSelectTimes: the first time says it was
        // not understood, and the second sets Exit.
        if (srData.getASRError() != 0 || TextUtils.isEmpty(multiSelectStr) || TextUtils.isEmpty(multiSelectStr.replaceAll("\\.", ""))) {
            mSelectTimes++;
            if (mSelectTimes == 1) {
                result.ttsString = RandomStringUtils.getSpeechNotRecognized(MainApplication.getInstance(), 0);
            } else if (mSelectTimes >= 2) {
                result.ttsString = RandomStringUtils.getSpeechNotRecognized(MainApplication.getInstance(), 1);
                result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            }
            return result;
        }
        // With no list to choose from, the result stays at None.
        if (naviSpeechItems == null || naviSpeechItems.size() == 0) {
            return result;
        }
        try {
            int index = SpeechUtils.getMulSelIndexFromText(multiSelectStr);
            // An index from 1 to the list size picks directly, e.g. 3 picks position 2. An index
            // of 0 or one that is too large sets an out-of-range prompt, but the other checks
            // still run and may override it; a negative index skips that prompt.
            if (index <= 0 || index > naviSpeechItems.size()) {
                if (index >= 0) {
                    result.ttsString = getSizeOutOfRangeString(context, naviSpeechItems.size());
                    result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
                }
                Matcher selectFirst = SpeechUtils.select_first_pattern.matcher(srData.getRawText());
                Matcher selectLast = SpeechUtils.select_last_pattern.matcher(srData.getRawText());
                Matcher selectNearest = NAV_NEAREST_PATTERN.matcher(srData.getRawText());
                Matcher selectFarthest = NAV_FARTHEST_PATTERN.matcher(srData.getRawText());
                Matcher pageNextMatcher = SpeechUtils.next_page_pattern.matcher(srData.getRawText());
                Matcher pagePrevMatcher = SpeechUtils.prev_page_pattern.matcher(srData.getRawText());
                if (selectFirst.matches()) {
                    selectedItem = naviSpeechItems.get(0);
                    result.selectedIndex = 0;
                    result.switchEasyConnect = true;
                    result.ttsString = getMulSelectString();
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
                    return result;
                } else if (selectLast.matches()) {
                    selectedItem = naviSpeechItems.get(naviSpeechItems.size() - 1);
                    result.selectedIndex = naviSpeechItems.size() - 1;
                    if (selectedItem != null) {
                        result.ttsString = getMulSelectString();
                    }
                    result.switchEasyConnect = true;
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
                    return result;
                } else if (selectNearest.matches()) {
                    // Sorting replaces the list order, so selectedIndex refers to the
                    // distance-sorted list.
                    naviSpeechItems = sortItems(naviSpeechItems);
                    selectedItem = naviSpeechItems.get(0);
                    result.selectedIndex = 0;
                    result.ttsString = getMulSelectString();
                    result.switchEasyConnect = true;
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
                    return result;
                } else if (selectFarthest.matches()) {
                    naviSpeechItems = sortItems(naviSpeechItems);
                    selectedItem = naviSpeechItems.get(naviSpeechItems.size() - 1);
                    result.selectedIndex = naviSpeechItems.size() - 1;
                    if (selectedItem != null) {
                        result.ttsString = getMulSelectString();
                    }
                    result.switchEasyConnect = true;
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
                    return result;
                }

                // A positive serial counts from the front and any other value from the end: with 5
                // items, 2 picks index 1, -2 picks index 3, and 0 is out of range. A serial that
                // is not a number throws NumberFormatException, which the catch below logs before
                // the result is returned as built so far.
                String number = srData.getResult().getResultObject().getSerial();
                if (!TextUtils.isEmpty(number)) {
                    int sel = Integer.parseInt(number);
                    if (sel > 0) {
                        if (naviSpeechItems != null) {
                            if (sel <= naviSpeechItems.size()) {
                                selectedItem = naviSpeechItems.get(sel - 1);
                                result.selectedIndex = sel - 1;
                                result.ttsString = getMulSelectString();
                                result.switchEasyConnect = true;
                                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
                                return result;
                            } else {
                                result.ttsString = getSizeOutOfRangeString(context, naviSpeechItems.size());
                                result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
                            }
                        }
                    } else {
                        if (naviSpeechItems != null) {
                            if (Math.abs(sel) > 0 && Math.abs(sel) <= naviSpeechItems.size()) {
                                selectedItem = naviSpeechItems.get(naviSpeechItems.size() - Math.abs(sel));
                                result.selectedIndex = naviSpeechItems.size() - Math.abs(sel);
                                if (selectedItem != null) {
                                    result.ttsString = getMulSelectString();
                                }
                                result.switchEasyConnect = true;
                                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
                                return result;
                            } else {
                                result.ttsString = getSizeOutOfRangeString(context, naviSpeechItems.size());
                                result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
                            }
                        }
                    }
                }
                // Paging asks the display to move one page with MultiRefresh; the list itself is
                // unchanged.
                if (pageNextMatcher.matches()) {
                    if (naviSpeechItems != null) {
                        result.resultCode = VoiceSlaver.ProcessResultCode.MultiRefresh;
                        result.refreshPage = 1;
                        return result;
                    }
                } else if (pagePrevMatcher.matches()) {
                    if (naviSpeechItems != null) {
                        result.resultCode = VoiceSlaver.ProcessResultCode.MultiRefresh;
                        result.refreshPage = -1;
                        return result;
                    }
                }
                //地址特定模式
                String keyWord = SpeechUtils.getNaviAddressKey(srData.getRawText());
                // When no address keyword is extracted, the whole raw text is matched.
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = srData.getRawText();
                }
                // One match is picked by its id, its position in the list before filtering.
                // Several matches replace the list and show it again as a narrower multi-select,
                // and no match leaves any earlier prompt or None in place.
                List<NaviSpeechItem> naviSelectResult = getNaviSelectResult(keyWord);
                if (naviSelectResult.size() > 0) {
                    if (naviSelectResult.size() == 1) {
                        selectedItem = naviSelectResult.get(0);
                        result.selectedIndex = selectedItem.getId();
                        result.ttsString = getMulSelectString();
                        result.switchEasyConnect = true;
                        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
                    } else {
                        naviSpeechItems = naviSelectResult;
                        result.payload = naviSpeechItems;
                        result.switchEasyConnect = true;
                        result.resultCode = VoiceSlaver.ProcessResultCode.MultiSelect;
                        customItem.keyWords = keyWord;
                    }
                    return result;
                }
            } else {
                selectedItem = naviSpeechItems.get(index - 1);
                result.selectedIndex = index - 1;
                result.ttsString = getMulSelectString();
                result.switchEasyConnect = true;
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed_With_WAITING_CLOSE;
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return result;
    }

    /**
     * Sorts the given list in place by ascending distance and returns the same list object.
     */
    @NonNull
    public static List<NaviSpeechItem> sortItems(@NonNull List<NaviSpeechItem> list) {
        Collections.sort(list, distanceComparator);
        return list;
    }

    /**
     * Spoken after a successful pick from the list.
     */
    @Override
    public @NonNull String getMulSelectString() {
        return "正在为您规划路线";
    }


    @Override
    public @NonNull SpeechSource getSource() {
        return SpeechSource.NAVI;
    }


    /**
     * Tag 0, with this slaver owning the current multi-select, confirms at once: speech stops, the
     * list is sorted by distance, and the nearest item is selected with code Succeed. Other tags,
     * or no list, return a result at None.
     */
    @Override
    public ProcessResult onMulSelect(int tag) {
        SlaverNaviResult result = new SlaverNaviResult();
        if (tag == 0) {
            if ((VoicePresenter.getPresenter().isMultiSelectSlaver(this))) {
                //一键确认
                if (naviSpeechItems != null && naviSpeechItems.size() > 0) {
                    VoicePresenter.getPresenter().stopSpeak();
                    naviSpeechItems = sortItems(naviSpeechItems);
                    selectedItem = naviSpeechItems.get(0);
                    result.selectedIndex = 0;
                    result.ttsString = "";
                    result.setStopSpeak(true);
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                }
            }
        }
        return result;
    }

    /**
     * Holds a candidate row's four text views and is stored as that row view's tag.
     */
    public static class ViewHolder {
        public TextView textIndex;
        public TextView textTitle;
        public TextView textSubtitle;
        public TextView textDistance;
    }

    //按距离从近到远排序
    @NonNull
    public static Comparator<NaviSpeechItem> distanceComparator = (lhs, rhs) -> {
        if (lhs.getDistance() > rhs.getDistance()) {
            return 1;
        } else {
            return -1;
        }
    };

    @NonNull
    public static Comparator<NaviSpeechItem> similarComparator = (lhs, rhs) -> {
        if (lhs.getKeySimilar() > rhs.getKeySimilar()) {
            return -1;
        } else {
            return 1;
        }
    };

    @NonNull
    public SpeechConstant.CustomItem customItem = new SpeechConstant.CustomItem() {

        @Override
        public @NonNull
        View bindView(Context context, @NonNull SpeechConstant.ItemEntry itemEntry, int pos, @Nullable View convertView) {
            ViewHolder viewHolder;
            // A recycled row reuses its tag holder; a new row is inflated from
            // listitem_speech_multi_navi.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_multi_navi, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textIndex = convertView.findViewById(R.id.tv_navi_index);
            viewHolder.textTitle = convertView.findViewById(R.id.tv_navi_title);
            viewHolder.textSubtitle = convertView.findViewById(R.id.tv_navi_subtitle);
            viewHolder.textDistance = convertView.findViewById(R.id.tv_navi_distance);
            // The index is shown 1-based, so pos 0 displays 1, matching spoken index 1 picking
            // position 0 in executeNavMultiSelect.
            viewHolder.textIndex.setText(String.valueOf(pos + 1));
            viewHolder.textTitle.setText(itemEntry.getTitle());
            viewHolder.textSubtitle.setText(itemEntry.getSubTitle());
            // The item's description fills the distance field.
            viewHolder.textDistance.setText(itemEntry.getDescription());
            return convertView;
        }

        @Override
        public int getCustomItemType() {
            return 2;
        }
    };
}
