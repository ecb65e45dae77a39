/*
 * Interprets a recognized voice utterance on the route selection screen. It turns the utterance
 * into a result that speaks a prompt, picks a route and starts navigation, or changes the
 * route-planning preference. process tests the raw text against the patterns below in a fixed
 * order and fills a SlaverRouteResult; choosing a route also posts a start click to the main
 * thread, and the result's doAction later starts navigation or applies the new path strategy.
 * Route data comes from a NewMapView showing a RouteSelectDriver or from a MirrorRouteDriver,
 * bound by an init method and dropped by clearDrivers once navigation starts. A static failure
 * counter, reset by init and newSession, switches to the default route once five failures have
 * accumulated.
 */
package net.fennora.sytaren.navi.speech;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.RouteSelectDriver;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.speech.helper.MapHelper;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.L;

public class SlaverRouteSelect extends VoiceSlaver {

    private static final String TAG = "SlaverRouteSelect";

    /**
     * Used with matches(), so it must cover the whole utterance; group 1 is everything between a
     * leading 第 or 地 and the last 种, 条 or 个, so 第二条 gives 二, which process maps to 2.
     */
    private static final Pattern ORDINAL_ROUTE_PATTERN = Pattern.compile("(?:第|地)(.*)(?:[种条个])");
    /**
     * Group 1 is all text after 方案, so 方案三 yields 三.
     */
    private static final Pattern PLAN_PATTERN = Pattern.compile("方案(.*)");
    /**
     * Resolved in process to the current route count, so with three routes it acts like asking for
     * route 3.
     */
    private static final Pattern LAST_ROUTE_PATTERN = Pattern.compile("最后一[个种]");

    /**
     * The four SWITCH patterns are anchored and allow an optional leading pronoun, 想, 要 and one
     * trailing particle around the core phrase; process also accepts the matching MapHelper
     * pattern on the semantic route condition.
     */
    public static final Pattern SWITCH_AVOID_JAM = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(躲避拥堵|不堵车|((走|选择|换成|换条)?不堵的路))([了啦吧哦啊呀嗯的])?$");
    public static final Pattern SWITCH_AVOID_HIGH_WAY = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?不走高速([了啦吧哦啊呀嗯的])?$");
    public static final Pattern SWITCH_AVOID_COST = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?((避免|少)收费|((走|选择)?(最|比较|换成)?(经济|省钱)的?路线))([了啦吧哦啊呀嗯的])?$");
    public static final Pattern SWITCH_HIGH_WAY_FIRST = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(优先走高速|高速优先|((走|选择|换成)?(最快|最短|最近|高速)的?路线))([了啦吧哦啊呀嗯的])?$");

    /**
     * Matched with matches(), so the phrase must be the whole utterance, optionally followed by
     * one particle.
     */
    private static final Pattern SHORTEST_DISTANCE_PATTERN = Pattern.compile("距离最短([了啦吧哦啊呀嗯的])?");
    private static final Pattern SHORTEST_TIME_PATTERN = Pattern.compile("时间最短([了啦吧哦啊呀嗯的])?");
    /**
     * Accepts exactly 开始, 开始导航 or 确定; process tests this before the failure threshold, so it still
     * works after repeated failures.
     */
    private static final Pattern START_NAV_PATTERN = Pattern.compile("(开始(导航)?)|(确定)");
    /**
     * Treated by process as a request for route 1.
     */
    private static final Pattern RECOMMEND_ROUTE_PATTERN = Pattern.compile("(走|选择)?推荐路线");
    /**
     * Set only by the init methods; process and getHelpTips read strings from it.
     */
    private Context context;
    /**
     * Route source on the map view; consulted only while its current driver type is 5.
     */
    @Nullable
    private NewMapView mapView;
    /**
     * Alternative route source; getRouteDatas falls back to it when mapView is absent or not on
     * driver type 5.
     */
    @Nullable
    private MirrorRouteDriver mirrorDriver;
    /**
     * Static, so shared by every instance; raised by recordFailure and reset to 0 by both init
     * methods and newSession. At 5 or more, process and processEmptyOrUnmeaning stop prompting and
     * start the default route.
     */
    private static int failCount = 0;
    /**
     * Route chosen by the last successful command. The index is 1-based, and -1 with the
     * first-plan description means the default route; some branches set only a description.
     * triggerStartClick and doAction read it when they run, not when they are scheduled.
     */
    @Nullable
    private NaviRouteSelectItem selectItem;
    /**
     * 1 selects the single-route wording in switchContext; any other value is written into the
     * prompt.
     */
    private int routeCount;
    /**
     * Cleared by the first switchContext call, so later prompts use the repeat wording.
     */
    private boolean firstNotice = true;
    /**
     * Passed to NaviDataManager.updatePathStrategy when a voice command changes the planning
     * preference.
     */
    @Nullable
    private Runnable againPlanRunnable;

    /**
     * Stored for the replanning call made when a preference change is applied.
     */
    public void setAgainPlanRunnable(@Nullable Runnable againPlanRunnable) {
        this.againPlanRunnable = againPlanRunnable;
    }

    /**
     * Read by switchContext to choose the prompt wording and fill in the count.
     */
    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData lastResult, boolean supportSR) {
        SlaverRouteResult slaverRouteResult = new SlaverRouteResult();
        String rawTxt = lastResult.getRawText();
        // Semantic route condition from the recognizer; each preference branch accepts it as an
        // alternative to the raw text.
        String routeCondition = lastResult.getResult().getResultObject().getRouteCondition();
        if (START_NAV_PATTERN.matcher(rawTxt).matches()) {
            selectItem = new NaviRouteSelectItem();
            // Index -1 plus the first-plan description marks the default route rather than a
            // numbered one.
            selectItem.setIndex(-1);
            selectItem.setDesc(context.getString(R.string.route_plan_plan1));
            // Past the failure threshold no prompt is set, so the start command is carried out
            // silently.
            if (failCount < 5) slaverRouteResult.tts = getMulSelectString();
            slaverRouteResult.resultCode = ProcessResultCode.Succeed;
            slaverRouteResult.actionType = RouteActionType.SELECT_START_NAV;
            // Posts the click now; doAction adds the delayed start of navigation afterwards.
            triggerStartClick();
            return slaverRouteResult;
        }
        // 连续识别失败达到5次则直接选择推荐路线开始导航
        if (failCount >= 5) {
            // Once five failures have accumulated, any utterance that is not a start command
            // selects the default route, with no prompt.
            selectItem = new NaviRouteSelectItem();
            selectItem.setIndex(-1);
            selectItem.setDesc(context.getString(R.string.route_plan_plan1));
            slaverRouteResult.resultCode = ProcessResultCode.Succeed;
            slaverRouteResult.actionType = RouteActionType.SELECT_START_NAV;
            triggerStartClick();
            return slaverRouteResult;
        }

        // matches() resets its matcher, so each repeated matches() call below re-runs the
        // whole-string test, and group(1) reads that latest match.
        Matcher ordinalMatcher = ORDINAL_ROUTE_PATTERN.matcher(rawTxt);
        Matcher planMatcher = PLAN_PATTERN.matcher(rawTxt);
        Matcher lastMatcher = LAST_ROUTE_PATTERN.matcher(rawTxt);
        Matcher recommendMatcher = RECOMMEND_ROUTE_PATTERN.matcher(rawTxt);
        if (ordinalMatcher.matches() || planMatcher.matches() || lastMatcher.matches() || recommendMatcher.matches()) {
            String tempOrdinal = "";
            // Priority is ordinal, then 方案, then last, then recommended, so only the first
            // matching pattern supplies the ordinal text.
            if (ordinalMatcher.matches()) {
                tempOrdinal = ordinalMatcher.group(1);
            } else if (planMatcher.matches()) {
                tempOrdinal = planMatcher.group(1);
            } else if (lastMatcher.matches()) {
                List<RouteData> temp = getRouteDatas();
                // With no route list the ordinal stays empty and is rejected below.
                if (temp == null || temp.size() == 0) tempOrdinal = "";
                else tempOrdinal = String.valueOf(temp.size());
            } else if (recommendMatcher.matches()) {
                // 推荐路线即第一条路线
                tempOrdinal = "1";
            }
            // Read again here; null when neither source is available.
            List<RouteData> routeDatas = getRouteDatas();
            try {
                // Only first to third are accepted, in Chinese or Arabic digits. Anything else,
                // such as 四 or a count of 4 from the last-route branch, takes the else branch and
                // speaks a rejection.
                if ("一".equals(tempOrdinal) || "1".equals(tempOrdinal))
                    tempOrdinal = "1";
                else if ("二".equals(tempOrdinal) || "2".equals(tempOrdinal))
                    tempOrdinal = "2";
                else if ("三".equals(tempOrdinal) || "3".equals(tempOrdinal))
                    tempOrdinal = "3";
                else {
                    // A known list gets the out-of-range message for its size; without a list the
                    // command is reported as not executable.
                    if (routeDatas != null) {
                        slaverRouteResult.tts = getSizeOutOfRangeString(context, routeDatas.size());
                    } else {
                        slaverRouteResult.tts = getUnExecutableString(context);
                    }
                    slaverRouteResult.resultCode = ProcessResultCode.TTS;
                    return slaverRouteResult;
                }

                int index = Integer.parseInt(tempOrdinal);
                // The index is 1-based. Example: 第二条 with one route gives 2 > 1, so only the
                // selection prompt is spoken. A null list skips this check and the index is used
                // as is.
                if (routeDatas != null && index > routeDatas.size()) {
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.resultCode = ProcessResultCode.TTS;
                } else {
                    selectItem = new NaviRouteSelectItem();
                    selectItem.setIndex(index);
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.actionType = RouteActionType.SELECT_START_NAV;
                    slaverRouteResult.resultCode = ProcessResultCode.Succeed;
                    triggerStartClick();
                }
            } catch (Exception e) {
                // Any exception here is logged and counted toward the failure threshold, with an
                // empty prompt.
                L.e(TAG, e);
                slaverRouteResult.tts = recordFailure();
                slaverRouteResult.resultCode = ProcessResultCode.TTS;
            }
            return slaverRouteResult;
        } else {
            // Gets exactly one flag in whichever preference branch matches. The branches run in
            // order, and the first match returns.
            PathStrategy pathStrategy = new PathStrategy();
            // 避免拥堵
            if (SWITCH_AVOID_JAM.matcher(rawTxt).matches()
                    || MapHelper.ROUTE_CONDITION_AVOID_JAM.matcher(routeCondition).matches()) {
                pathStrategy.setAvoidCongestion(true);
                // Compared with the stored navigation setting. A missing setting counts as
                // unchanged, so the user only hears that the current plan already meets the
                // request, with the raw utterance formatted in.
                boolean changed = isDifferentStrategy(pathStrategy);
                slaverRouteResult.resultCode = changed ? ProcessResultCode.Succeed : ProcessResultCode.TTS;
                if (changed) {
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.actionType = RouteActionType.UPDATE_AVOID_JAM;
                } else {
                    slaverRouteResult.tts = String.format(context.getString(R.string.speech_current_is_goal), rawTxt);
                }
                return slaverRouteResult;
            }

            // 不走高速
            if (SWITCH_AVOID_HIGH_WAY.matcher(rawTxt).matches()
                    || MapHelper.ROUTE_CONDITION_AVOID_HIGH_WAY.matcher(routeCondition).matches()) {
                // Same flow as the avoid-jam branch, with only the avoid-highway flag set.
                pathStrategy.setAvoidHighSpeed(true);
                boolean changed = isDifferentStrategy(pathStrategy);
                slaverRouteResult.resultCode = changed ? ProcessResultCode.Succeed : ProcessResultCode.TTS;
                if (changed) {
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.actionType = RouteActionType.UPDATE_AVOID_HIGH_SPEED;
                } else {
                    slaverRouteResult.tts = String.format(context.getString(R.string.speech_current_is_goal), rawTxt);
                }
                return slaverRouteResult;
            }

            // 距离最短
            if (SHORTEST_DISTANCE_PATTERN.matcher(rawTxt).matches()
                    && containsStrategyText(context.getString(R.string.short_dis))) {
                // A route already labelled with the short-distance strategy text is selected by
                // description alone; its index is left unset.
                selectItem = new NaviRouteSelectItem();
                selectItem.setDesc(context.getString(R.string.short_dis));
                slaverRouteResult.tts = getMulSelectString();
                slaverRouteResult.resultCode = ProcessResultCode.Succeed;
                slaverRouteResult.actionType = RouteActionType.SELECT_START_NAV;
                triggerStartClick();
                return slaverRouteResult;
            } else if (SHORTEST_DISTANCE_PATTERN.matcher(rawTxt).matches()) {
                // Otherwise the route with the smallest total distance is picked.
                // findShortestRouteIndex returns a 0-based position, so 1 is added to match the
                // 1-based selection index.
                int index = findShortestRouteIndex(0);
                if (index > -1) {
                    selectItem = new NaviRouteSelectItem();
                    selectItem.setIndex(index + 1);
                    selectItem.setDesc(context.getString(R.string.short_dis));
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.resultCode = ProcessResultCode.Succeed;
                    slaverRouteResult.actionType = RouteActionType.SELECT_START_NAV;
                    triggerStartClick();
                } else {
                    // No candidate, for example with only the mirror driver bound or an empty
                    // list, so the user is only prompted again.
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.resultCode = ProcessResultCode.TTS;
                }
                return slaverRouteResult;
            }

            // 时间最短
            if (SHORTEST_TIME_PATTERN.matcher(rawTxt).matches()
                    && containsStrategyText(context.getString(R.string.short_time))) {
                // Same as the distance case, matched on the short-time strategy text.
                selectItem = new NaviRouteSelectItem();
                selectItem.setDesc(context.getString(R.string.short_time));
                slaverRouteResult.tts = getMulSelectString();
                slaverRouteResult.resultCode = ProcessResultCode.Succeed;
                slaverRouteResult.actionType = RouteActionType.SELECT_START_NAV;
                triggerStartClick();
                return slaverRouteResult;
            } else if (SHORTEST_TIME_PATTERN.matcher(rawTxt).matches()) {
                // Category 1 compares total time instead of distance.
                int index = findShortestRouteIndex(1);
                if (index > -1) {
                    selectItem = new NaviRouteSelectItem();
                    selectItem.setIndex(index + 1);
                    selectItem.setDesc(context.getString(R.string.short_time));
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.resultCode = ProcessResultCode.Succeed;
                    slaverRouteResult.actionType = RouteActionType.SELECT_START_NAV;
                    triggerStartClick();
                } else {
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.resultCode = ProcessResultCode.TTS;
                }
                return slaverRouteResult;
            }

            // 避免收费
            if (SWITCH_AVOID_COST.matcher(rawTxt).matches()
                    || MapHelper.ROUTE_CONDITION_AVOID_COST.matcher(routeCondition).matches()) {
                // Same flow as the avoid-jam branch, with the avoid-cost flag.
                pathStrategy.setAvoidCost(true);
                boolean changed = isDifferentStrategy(pathStrategy);
                slaverRouteResult.resultCode = changed ? ProcessResultCode.Succeed : ProcessResultCode.TTS;
                if (changed) {
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.actionType = RouteActionType.UPDATE_AVOID_COST;
                } else {
                    slaverRouteResult.tts = String.format(context.getString(R.string.speech_current_is_goal), rawTxt);
                }
                return slaverRouteResult;
            }

            // 优选高速
            if (SWITCH_HIGH_WAY_FIRST.matcher(rawTxt).matches()
                    || MapHelper.ROUTE_CONDITION_HIGH_WAY.matcher(routeCondition).matches()) {
                // Same flow with the highway-priority flag; its action is
                // UPDATE_HIGH_SPEECH_FIRST.
                pathStrategy.setPriorityHighSpeed(true);
                boolean changed = isDifferentStrategy(pathStrategy);
                slaverRouteResult.resultCode = changed ? ProcessResultCode.Succeed : ProcessResultCode.TTS;
                if (changed) {
                    slaverRouteResult.tts = getMulSelectString();
                    slaverRouteResult.actionType = RouteActionType.UPDATE_HIGH_SPEECH_FIRST;
                } else {
                    slaverRouteResult.tts = String.format(context.getString(R.string.speech_current_is_goal), rawTxt);
                }
                return slaverRouteResult;
            }

            // Nothing matched: a failure is counted and the prompt is empty.
            slaverRouteResult.tts = recordFailure();
            slaverRouteResult.resultCode = ProcessResultCode.TTS;
        }

        return slaverRouteResult;
    }

    /**
     * Increments the shared static counter and returns the empty prompt used for failed
     * recognitions; the fifth call arms the fallback in process and processEmptyOrUnmeaning.
     */
    @NonNull
    private String recordFailure() {
        failCount++;
        return "";
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    /**
     * Builds the spoken prompt for entering route selection from routeCount and firstNotice.
     */
    @NonNull
    @Override
    public String switchContext() {
        try {
            // A single route uses its own wording, whatever firstNotice holds.
            if (routeCount == 1) {
                return MainApplication.getInstance().getString(R.string.route_driver_tts_notice_for_one);
            }
            // Otherwise the first or repeat template is used, with ### replaced by the count; 3
            // routes turn ### into 3.
            return MainApplication.getInstance().getString(firstNotice ? R.string.route_driver_tts_notice : R.string.route_driver_tts_notice_again).replace("###", String.valueOf(routeCount));
        } finally {
            // Runs on both returns, so even the single-route call uses up the first-time wording.
            firstNotice = false;
        }
    }

    /**
     * Handles empty or meaningless input. Below the threshold it only counts a failure. At five or
     * more it selects the default route and posts the click with no prompt, leaving actionType
     * null so doAction takes its navigation branch.
     */
    @NonNull
    @Override
    public ProcessResult processEmptyOrUnmeaning() {
        SlaverRouteResult slaverRouteResult = new SlaverRouteResult();
        if (failCount >= 5) {
            selectItem = new NaviRouteSelectItem();
            selectItem.setIndex(-1);
            selectItem.setDesc(context.getString(R.string.route_plan_plan1));
            slaverRouteResult.resultCode = ProcessResultCode.Succeed;
            triggerStartClick();
        } else {
            slaverRouteResult.tts = recordFailure();
            slaverRouteResult.resultCode = ProcessResultCode.TTS;
        }
        return slaverRouteResult;
    }

    @NonNull
    @Override
    public String getHelpTips(boolean overTime) {
        // Falls back to a literal Chinese hint while no init method has set a context.
        return context != null ? context.getString(R.string.speech_route_driver_nounderstand) : "我没有听懂,请说第几个";
    }

    /**
     * Binds the map view as route source and resets the shared failure count; mirrorDriver keeps
     * any earlier value.
     */
    public void initSlaverRouteSelect(Context context, NewMapView newMapView) {
        this.context = context;
        this.mapView = newMapView;
        failCount = 0;
    }

    /**
     * Binds the mirrored route driver; mapView keeps any earlier value and still wins in
     * getRouteDatas while it shows driver type 5.
     */
    public void initSlaverRouteSelect(Context context, MirrorRouteDriver mirrorRouteDriver) {
        this.context = context;
        this.mirrorDriver = mirrorRouteDriver;
        failCount = 0;
    }

    /**
     * Starts a fresh dialogue: forgets the chosen route and resets the shared failure count.
     */
    @Override
    public void newSession() {
        super.newSession();
        selectItem = null;
        failCount = 0;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "导航路径选择";
    }

    @NonNull
    @Override
    public SpeechSource getSource() {
        return SpeechSource.ROUTE;
    }

    /**
     * Returns the route list of the active source, or null when no source or driver is present.
     * mapView is used only while its driver type is 5; otherwise the mirror driver is asked.
     */
    @Nullable
    private List<RouteData> getRouteDatas() {
        List<RouteData> routeDatas = null;
        // 驱动类型5为路线选择界面
        if (mapView != null && mapView.getCurrentDriverType() == 5) {
            RouteSelectDriver routeSelectDriver = (RouteSelectDriver) mapView.getmCurrentDriver();
            if (routeSelectDriver != null) routeDatas = routeSelectDriver.getmRouteDatas();
        } else if (mirrorDriver != null) {
            routeDatas = mirrorDriver.getmRouteDatas();
        }
        return routeDatas;
    }

    /**
     * Result returned by process. The enclosing class writes its private fields directly, and
     * doAction carries out the side effect the chosen branch set.
     */
    public class SlaverRouteResult extends ProcessResult {

        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;
        /**
         * Prompt to speak; null in the default-route branches and empty after a failure.
         */
        private String tts;
        /**
         * Null for prompt-only results, which doAction treats like a selection.
         */
        private RouteActionType actionType;

        @Override
        public void doAction() {
            // Preference changes add a presenter reference, then reset and replace the path
            // strategy.
            if (actionType == RouteActionType.UPDATE_AVOID_JAM
                    || actionType == RouteActionType.UPDATE_AVOID_COST
                    || actionType == RouteActionType.UPDATE_AVOID_HIGH_SPEED
                    || actionType == RouteActionType.UPDATE_HIGH_SPEECH_FIRST) {
                L.d(TAG, "addReference");
                VoicePresenter.getPresenter().addReference();
                applyPathStrategyAction(actionType);
            } else {
                // Otherwise navigation starts for the chosen route, if there is one; without a
                // selection nothing happens.
                if (selectItem != null) {
                    // && binds tighter than ||: this needs a map view on driver type 5, or any
                    // mirror driver.
                    if (mapView != null && mapView.getCurrentDriverType() == 5 || mirrorDriver != null) {
                        // 延迟500毫秒后在主线程开始导航
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    // Runs 500 ms after the click posted by triggerStartClick; the
                                    // driver type is checked again at that moment, and selectItem
                                    // is read then.
                                    if (mapView != null && mapView.getmCurrentDriver() instanceof RouteSelectDriver) {
                                        ((RouteSelectDriver) mapView.getmCurrentDriver()).speechStartNavi(selectItem);
                                    } else if (mirrorDriver != null) {
                                        mirrorDriver.speechStartNavi();
                                    }
                                    // Drops both sources after navigation starts, so getRouteDatas
                                    // returns null until an init method runs again.
                                    clearDrivers();
                                });
                    } else {
                        // No usable source, so only the references are dropped.
                        clearDrivers();
                    }
                }
            }
        }

        @NonNull
        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public String getTTS() {
            return tts;
        }

        @Override
        public Object getObject() {
            return null;
        }
    }

    /**
     * Side effect chosen by process and carried out by SlaverRouteResult.doAction.
     */
    public enum RouteActionType {
        /**
         * 更新避免高速的规则
         */
        UPDATE_AVOID_HIGH_SPEED,
        /**
         * 更新高速优先的规则
         */
        UPDATE_HIGH_SPEECH_FIRST,
        /**
         * 更新避免收费的规则
         */
        UPDATE_AVOID_COST,
        /**
         * 更新避免拥堵的规则
         */
        UPDATE_AVOID_JAM,
        /**
         * 选择路线并开始导航
         */
        SELECT_START_NAV
    }

    /**
     * Static accessor for the bound map view; null before init and after clearDrivers.
     */
    @Nullable
    public static NewMapView getMapView(SlaverRouteSelect slaverRouteSelect) {
        return slaverRouteSelect.mapView;
    }

    @Nullable
    public static MirrorRouteDriver getMirrorDriver(SlaverRouteSelect slaverRouteSelect) {
        return slaverRouteSelect.mirrorDriver;
    }

    /**
     * Current selection; null after newSession or before any command selects a route.
     */
    public static NaviRouteSelectItem getSelectItem(SlaverRouteSelect slaverRouteSelect) {
        return slaverRouteSelect.selectItem;
    }

    // 是否包含指定名称的路径
    private boolean containsStrategyText(String name) {
        List<RouteData> routeDatas = getRouteDatas();
        if (routeDatas != null) {
            for (RouteData data : routeDatas) {
                // Exact string match on each route's strategy label.
                if (data.getStrategyText().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 是否不同于当前算路规则
    private boolean isDifferentStrategy(@NonNull PathStrategy pathStrategy) {
        // A null setting returns false, which process reports as the current plan already meeting
        // the request.
        NavigationSetting navigationSetting = NaviDataManager.get().getNavigationSetting();
        return navigationSetting != null && navigationSetting.pathStrategy().different(pathStrategy);
    }

    /**
     * Clears the stored strategy, sets one new flag matching the action and asks NaviDataManager
     * to replan, passing againPlanRunnable. It reads the navigation setting without a null check;
     * process chose this action only after isDifferentStrategy found the setting.
     */
    private void applyPathStrategyAction(RouteActionType actionType) {
        NaviDataManager.get().getNavigationSetting().resetStrategy();
        PathStrategy pathStrategy = new PathStrategy();
        if (actionType == RouteActionType.UPDATE_AVOID_COST) {
            pathStrategy.setAvoidCost(true);
        } else if (actionType == RouteActionType.UPDATE_AVOID_HIGH_SPEED) {
            pathStrategy.setAvoidHighSpeed(true);
        } else if (actionType == RouteActionType.UPDATE_AVOID_JAM) {
            pathStrategy.setAvoidCongestion(true);
        } else if (actionType == RouteActionType.UPDATE_HIGH_SPEECH_FIRST) {
            pathStrategy.setPriorityHighSpeed(true);
        }
        NaviDataManager.get().updatePathStrategy(pathStrategy, againPlanRunnable);
    }

    /**
     * Posts a start click to the Android main thread, using the same source test as doAction, and
     * does nothing without a usable source; selectItem is read when the click runs.
     */
    private void triggerStartClick() {
        if (mapView != null && mapView.getCurrentDriverType() == 5 || mirrorDriver != null) {
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (mapView != null && mapView.getmCurrentDriver() instanceof RouteSelectDriver) {
                            ((RouteSelectDriver) mapView.getmCurrentDriver()).speechStartClick(selectItem);
                        } else if (mirrorDriver != null) {
                            mirrorDriver.speechStartClick(selectItem, true);
                        }
                    });
        }
    }

    /**
     * Also stops triggerStartClick and doAction from acting until an init method binds a source
     * again.
     */
    private void clearDrivers() {
        mapView = null;
        mirrorDriver = null;
    }

    /**
     * Returns the 0-based position of the route with the smallest total distance (category 0) or
     * total time (category 1), or -1 when the map has no RouteSelectDriver or the list is empty;
     * the mirror driver is not consulted. Ties keep the earlier route: distances 12000, 9000, 9000
     * give 1.
     */
    private int findShortestRouteIndex(int category) {
        RouteSelectDriver routeSelectDriver = mapView != null && mapView.getmCurrentDriver() instanceof RouteSelectDriver ? (RouteSelectDriver) mapView.getmCurrentDriver() : null;
        List<RouteData> routeDatas = routeSelectDriver != null ? routeSelectDriver.getmRouteDatas() : null;
        int index = -1;
        RouteData minData = null;
        if (routeDatas != null) {
            for (int i = 0; i < routeDatas.size(); i++) {
                RouteData currentData = routeDatas.get(i);
                // The first route seeds the minimum, and later ones replace it only when strictly
                // smaller; any other category keeps position 0.
                if (minData == null || category == 0 && minData.getAllDistance() > currentData.getAllDistance()
                        || category == 1 && minData.getAllTime() > currentData.getAllTime()) {
                    index = i;
                    minData = currentData;
                }
            }
        }
        return index;
    }
}
