/*
 * Connects a voice assistant engine to the app's map and navigation screens by implementing its
 * navigation, POI-search and location interfaces, which setComponent registers with the engine's
 * adapter manager. Wake-word text, action ids, path-plan requests and showing objects are turned
 * into MapToolResult objects and passed to VoicePresenter or MvWDispatcher, which later call
 * MapToolResult.doAction to drive TxzMapToolView. City and nearby searches go through
 * TxzMapToolHelper and report back to the engine's listeners through SearchInCityResponse or
 * NearbySearchResponse. State shared across calls includes the lazily created singleton, the
 * static cancel-token and search-result lists, selectedItem (read later by doAction) and
 * selectBiz, which newSession resets.
 */
package net.fennora.sytaren.navi.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.fragment.AMapFragment;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapDriver;
import net.fennora.sytaren.navi.layer.MirrorMapDriverManager;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.TxzMapToolHelper;
import net.fennora.sytaren.navi.speech.CMDNAVI;
import net.fennora.sytaren.navi.speech.NaviRouteSelectItem;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.navi.speech.helper.DirectStartNavHelper;
import net.fennora.sytaren.navi.speech.helper.MapHelper;
import net.fennora.sytaren.navi.utils.UpdateAddressUtils;
import net.fennora.sytaren.navi.view.TxzMapToolView;
import net.fennora.sytaren.sdk_communication.FennoRaRVHelper;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.presenter.VoiceSlaver.ProcessResultCode;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.speech.txz.TxzProcessInterceptor;
import net.fennora.sytaren.speech.txz.TxzShowingObject;
import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataCityPoiSearchParam;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataGeoInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataLocation;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataNearbyPoiSearchParam;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPathPlan;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPathPlanInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPathPlanRequest;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPathPlanResult;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPoi;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPoiSearchResult;
import net.fennora.sytaren.speech.txz.tmp.ITmpILocation;
import net.fennora.sytaren.speech.txz.tmp.ITmpINav;
import net.fennora.sytaren.speech.txz.tmp.ITmpIPoiSearch;
import net.fennora.sytaren.speech.txz.tmp.ITmpPathPlanListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpPoiSearchListener;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PermissionCheck;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One process-wide instance, obtained through getInstance, serves as the engine's navigation,
 * POI-search and location implementation at the same time.
 */
public class TxzMapTools extends TxzBusiness implements ITmpINav, ITmpIPoiSearch, ITmpILocation {
    private static final String TAG = "TxzMapTools";
    /**
     * Set to true when a multi-select POI list or a route-plan refresh is shown in doShowing,
     * reported through isSelectBiz, and cleared only by newSession.
     */
    private boolean selectBiz = false;
    /**
     * Holds the engine's listener for a pending route plan. doPathPlan stores it for the "current"
     * type or for an item with non-zero coordinates, and callBackPathPlan answers it exactly once
     * and then sets it back to null.
     */
    private ITmpPathPlanListener pathPlanListener;
    /**
     * Tokens the engine asked to cancel. cancelPathPlan and cancelTask add to it,
     * SearchInCityResponse checks and removes its own token, and newSession clears it. The
     * synchronized wrapper makes each single add, contains or remove call atomic.
     */
    private static final List<ITmpCancelableTask> cancelTasks = Collections.synchronizedList(new ArrayList<>());
    @NonNull
    private static final List<NaviSpeechItem> navSpeechItems = new ArrayList<>();
    /**
     * Destination chosen by the latest doPathPlan. MapToolResult.doAction reads it when it runs,
     * not when the result is built, so a later doPathPlan changes what an older result navigates
     * to.
     */
    private NaviSpeechItem selectedItem;
    private static TxzMapTools instance;
    public static boolean isInit;
    private final Context context;
    @NonNull
    private final TxzMapToolHelper helper;
    @NonNull
    private final TxzMapToolView view;
    /**
     * True for one second after doPathPlan dispatches a route-plan result. While it is set,
     * doShowing ignores POI list intents, so a list arriving right after the plan does not replace
     * the route-plan screen.
     */
    private boolean executingPathPlan = false;
    /**
     * Because matches() is used, the whole text must be "导航", optionally preceded by "我要" or "发起".
     * isConflictWord uses this to claim the phrase while the voice UI is alive.
     */
    private static final Pattern navPattern = Pattern.compile("(我要|发起)?导航");
    /**
     * The whole text must be one of four verbs followed by "导航", for example "关闭导航". Extra words
     * before or after do not match.
     */
    private static final Pattern exitNavPattern = Pattern.compile("(退出|关闭|取消|结束)(导航)");
    /**
     * Anchored phrase: an optional pronoun, an optional "想" and an optional "要", one of two
     * avoid-congestion phrases, then at most one trailing particle. "我想要躲避拥堵吧" matches, while
     * "躲避拥堵路线" does not, because the end anchor rejects the extra words.
     */
    private static final Pattern avoidJamPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(躲避拥堵|不堵车)([了啦吧哦啊呀嗯的])?$");
    /**
     * Same optional prefix and single trailing particle as avoidJamPattern, here around the
     * no-highway phrase.
     */
    private static final Pattern noHighwayPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?不走高速([了啦吧哦啊呀嗯的])?$");
    private static final Pattern avoidTollPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?避免收费([了啦吧哦啊呀嗯的])?$");
    private static final Pattern highSpeedPriorityPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?高速优先([了啦吧哦啊呀嗯的])?$");

    @NotNull
    @Override
    public String getStatFriendlyName() {
        // The label passed to EngineManager.uploadStats by reportStats.
        return "导航";
    }

    private void reportStats() {
        // Runs after doPathPlan, searchInCity, searchNearby and a successful startNav, so each
        // handled request is counted under the friendly name.
        EngineManager.uploadStats("", getStatFriendlyName(), true);
    }

    private TxzMapTools(Context context) {
        // Keeping the application context instead of the argument means the long-lived singleton
        // holds no reference to an Activity.
        this.context = context.getApplicationContext();
        this.selectedItem = null;
        this.helper = new TxzMapToolHelper();
        this.view = new TxzMapToolView();
    }

    /**
     * The first call creates the instance. Later calls return it and ignore their context
     * argument.
     */
    public static TxzMapTools getInstance(Context context) {
        if (instance == null) {
            synchronized (TxzMapTools.class) {
                if (instance == null) {
                    instance = new TxzMapTools(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean mvwSuccess(String rawText, IProcessInterceptor processInterceptor) {
        L.e(TAG, "asrControl()   text == " + rawText);
        // Only a TxzProcessInterceptor that is not in a dialog is handled. Any other interceptor,
        // or a text spoken inside a dialog, gets false at once.
        if (!(processInterceptor instanceof TxzProcessInterceptor) || ((TxzProcessInterceptor) processInterceptor).isInDialog()) {
            L.e(TAG, "not txz processInterceptor or in dialog");
            return false;
        }
        // The exit phrase is always consumed (true) even when no navigation is running, so nothing
        // else acts on it. During navigation it speaks the end notice, stops speech and dispatches
        // NAV_CMD with parameter 5.
        if (exitNavPattern.matcher(rawText).matches()) {
            if (NaviDataManager.isOnNavigation()) {
                TTSPresenter.getPresenter(context).naviEndSpeak("");
                TTSPresenter.getPresenter(context).stopSpeak();
                MapToolResult result = new MapToolResult();
                result.setResultCode(ProcessResultCode.Succeed);
                result.setNavAction(NavAction.NAV_CMD);
                result.setActionParam(5);
                result.setTtsText("");
                MvWDispatcher.get().asrTools(result);
            } else {
                L.e(TAG, "not in Nav");
            }
            return true;
        }
        // Each route-preference phrase maps to an action id for sendNavCmd: 61 avoid congestion,
        // 62 no highway, 64 avoid tolls, 63 highway first. getDisableReason checks the matching
        // CMDNAVI strategy for these same ids.
        if (avoidJamPattern.matcher(rawText).matches()) {
            return sendNavCmd(61);
        }
        if (noHighwayPattern.matcher(rawText).matches()) {
            return sendNavCmd(62);
        }
        if (avoidTollPattern.matcher(rawText).matches()) {
            return sendNavCmd(64);
        }
        if (highSpeedPriorityPattern.matcher(rawText).matches()) {
            return sendNavCmd(63);
        }
        return false;
    }

    /**
     * Answers the listener stored by doPathPlan. A null list gives onError(-1), an empty list
     * gives onNoChoice, and otherwise onChoice gets one plan per route built from its routeId and
     * strategyText. A route whose JSON cannot be built is skipped, so onChoice can receive fewer
     * plans than routes.
     */
    public void callBackPathPlan(@Nullable List<RouteData> routeDatas) {
        L.e(TAG, "callBackPathPlan() iPathPlanListener: " + pathPlanListener);
        if (pathPlanListener == null) {
            return;
        }
        if (routeDatas != null) {
            if (routeDatas.size() > 0) {
                ITmpDataPathPlanResult planResult = new ITmpDataPathPlanResult();
                for (RouteData data : routeDatas) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("routeId", data.getRouteId());
                        jsonObject.put("strategyText", data.getStrategyText());
                        ITmpDataPathPlan planInfo = new ITmpDataPathPlan(jsonObject);
                        planResult.addPathPlan(planInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                L.e(TAG, "iPathPlanListener.onChoice(result)  routeDatas == " + routeDatas.size());
                pathPlanListener.onChoice(planResult);
            } else {
                pathPlanListener.onNoChoice();
            }
        } else {
            pathPlanListener.onError(-1, "规划失败");
        }
        // Clearing the listener makes a second callback without a new doPathPlan a no-op, so each
        // listener is answered once.
        pathPlanListener = null;
    }

    @Override
    public void cancelPathPlan(ITmpCancelableTask cancelableTask) {
        L.d(TAG, "cancelableTask = " + cancelableTask);
        cancelTasks.add(cancelableTask);
    }

    @Override
    public void cancelTask(ITmpCancelableTask cancelableTask) {
        L.d(TAG, "cancelTask");
        cancelTasks.add(cancelableTask);
    }

    @Override
    public void doAction(int actionId) {
        super.doAction(actionId);
        L.d(TAG, "doAction action = " + actionId);
        if (actionId == 2) {
            if (!isNavRunning() && NetUtils.isOpenNetWork(context)) {
                EngineManager.getInstance().showWakeup();
            }
        } else if (actionId == 101
                || actionId == 102) {
            TxzBizDefault.getInstance().asrPage(1);
            EngineManager.getInstance().showWakeup();
        } else {
            MapToolResult result = new MapToolResult();
            // For 52 and 53 the preview text from NaviDataManager is spoken as a TTS result. All
            // other ids succeed silently.
            if (actionId == 53 || actionId == 52) {
                result.setTtsText(NaviDataManager.get().getPreviewTTS());
                result.setResultCode(ProcessResultCode.TTS);
            } else if (actionId == 24) {
                result.setTtsText("");
                result.setResultCode(ProcessResultCode.Succeed);
                result.setExit(false);
            } else {
                result.setTtsText("");
                result.setResultCode(ProcessResultCode.Succeed);
            }
            result.setNavAction(NavAction.NAV_CMD);
            result.setActionParam(actionId);
            result.setExit(false);
            // While the voice UI is alive the result goes through VoicePresenter with an empty
            // SRData; otherwise MvWDispatcher runs it.
            if (VoicePresenter.getPresenter().isAlive()) {
                VoicePresenter.getPresenter().asrTools(new SRData(), result);
            } else {
                MvWDispatcher.get().asrTools(result);
            }
        }
    }

    @Override
    public ITmpCancelableTask doPathPlan(@NonNull ITmpDataPathPlanRequest pathPlanRequest, ITmpPathPlanListener pathPlanListener) {
        // The empty anonymous task only serves as an identity token the engine can later pass to
        // cancelTask.
        ITmpCancelableTask cancelableTask = new ITmpCancelableTask() {
        };
        selectedItem = null;
        try {
            Integer method = pathPlanRequest.getMethod();
            String type = pathPlanRequest.getType();
            ITmpDataPoi dataPoi = pathPlanRequest.getPoi();
            L.d(TAG, "doPathPlan() type: " + type + " method: " + method + " dataPoi: " + dataPoi);
            if (dataPoi != null) {
                L.d(TAG, "doPathPlan() dataPoi: " + dataPoi.getJson() + " --> " + dataPoi.getLocation());
            }
            if ("poi".equals(type)) {
                if (dataPoi != null && dataPoi.getJson() != null) {
                    selectedItem = GsonUtils.fromJson(dataPoi.getJson().toString(), NaviSpeechItem.class);
                    selectSpeechItem(selectedItem);
                }
                // Runs whether or not a POI was parsed, so selectedItem may be null at this point.
                UserHistoryDao.get().addByPoi(context, selectedItem);
                DirectStartNavHelper.directStartNavBySpeechItem(context, selectedItem, pathPlanListener);
                return cancelableTask;
            }
            if ("home".equals(type) || "company".equals(type)) {
                // When no voice session is alive, the wake-up UI is shown before navigation
                // starts.
                if (!VoicePresenter.getPresenter().isAlive()) {
                    EngineManager.getInstance().showWakeup();
                }
                // Order id 0 is home and 1 is company, the same mapping used by hasProfileConfig,
                // updateProfileConfig and searchNearby.
                Destination addressItem = UserDestinationsDao.get().queryItem(context, "home".equals(type) ?
                        0 : 1);
                if (addressItem != null) {
                    LatLng latLng = addressItem.getPoint();
                    if (latLng != null) {
                        selectedItem = new NaviSpeechItem();
                        selectedItem.setTitle(addressItem.getDest_address());
                        selectedItem.setLat(latLng.latitude);
                        selectedItem.setLng(latLng.longitude);
                    }
                } else if (dataPoi != null && dataPoi.getJson() != null) {
                    selectedItem = GsonUtils.fromJson(dataPoi.getJson().toString(), NaviSpeechItem.class);
                    selectSpeechItem(selectedItem);
                }
                DirectStartNavHelper.directStartNavBySpeechItem(context, selectedItem, pathPlanListener);
                return cancelableTask;
            }
            if ("current".equals(type)) {
                this.pathPlanListener = pathPlanListener;
                view.switchRoute();
            } else {
                L.d(TAG, "unknown type");
                selectedItem = null;
            }
            // Keeps the listener only when a located item exists. For "current" it was already
            // stored above. For an unknown type selectedItem was just cleared, so no listener is
            // kept.
            if (selectedItem != null && selectedItem.getLat() != 0 && selectedItem.getLng() != 0) {
                this.pathPlanListener = pathPlanListener;
            }
            executingPathPlan = true;
            // The flag is cleared on the main thread 1000 ms later, which bounds the window in
            // which doShowing ignores POI lists.
            CBThreadPoolExecutor.runOnMainThread(() -> executingPathPlan = false, 1000L);
            MapToolResult result = new MapToolResult();
            result.setNavAction(NavAction.NAV_ROUTE_PLAN);
            result.setResultCode(ProcessResultCode.Succeed);
            result.switchEasyConnect = true;
            result.setTtsText("");
            // doAction for this result sets the wait-to-add-layer flag and opens route planning
            // for selectedItem. isExit keeps the session open for NAV_ROUTE_PLAN.
            VoicePresenter.getPresenter().asrTools(new SRData(), result);
        } catch (Exception e) {
            L.d(TAG, "exception = " + e);
        }
        L.d(TAG, "doPathPlan() iPathPlanListener: " + pathPlanListener);
        reportStats();
        return cancelableTask;
    }

    @Override
    public void doShowing(TxzShowingObject showingObject) {
        L.e_tolong(TAG, "doShowing()  showingObject == " + showingObject);
        if ("poi".equals(showingObject.getIntent()) ||
                "nearby".equals(showingObject.getIntent())
                || "set_home".equals(showingObject.getIntent())
                || "set_COMPANY".equals(showingObject.getIntent())) {
            // A POI list arriving within one second of doPathPlan is dropped so the route-plan
            // screen stays in front.
            if (executingPathPlan) {
                L.e(TAG, "topDriver is MirrorRouteDriver return because execute in doPathPlan");
                return;
            }
            if (showingObject.getObject() != null) {
                MapToolResult result = new MapToolResult();
                helper.formatNaviSpeechItemsFromShowingObject(showingObject, result);
                // Only a non-empty List filled by the helper is shown as a MultiSelect result.
                // Otherwise nothing is dispatched, and selectBiz stays unchanged.
                if (result.getObject() instanceof List && !((List) result.getObject()).isEmpty()) {
                    selectBiz = true;
                    SRData srData = new SRData();
                    srData.setRawText("");
                    result.setResultCode(ProcessResultCode.MultiSelect);
                    result.setTtsText("");
                    result.switchEasyConnect = true;
                    result.setNavAction(NavAction.NAV_MUL_SELECT);
                    VoicePresenter.getPresenter().asrTools(srData, result);
                }
            }
        } else if ("plan".equals(showingObject.getIntent())) {
            selectBiz = true;
            L.d(TAG, "refresh data");
            JsonObject jsonObject = showingObject.getObject();
            if (jsonObject.has("select")) {
                try {
                    // The engine's index is zero-based and the item index is one-based: select 0
                    // becomes item 1. A missing or non-numeric value is caught and only logged.
                    int select = jsonObject.get("select").getAsInt() + 1;
                    NaviRouteSelectItem item = new NaviRouteSelectItem();
                    item.setIndex(select);
                    view.executeItemSelect(item);
                } catch (Exception e) {
                    L.e(TAG, "exception = " + e);
                }
            }
        } else if ("setting".equals(showingObject.getIntent()) ||
                "want_to".equals(showingObject.getIntent())) {
            JsonObject jsonObject = showingObject.getObject();
            String operator = "";
            try {
                // A missing or non-string operator leaves it empty, and the method then returns
                // without action.
                if (jsonObject.has("operator")) {
                    operator = jsonObject.get("operator").getAsString();
                }
            } catch (Exception e) {
                L.e(TAG, "exception = " + e);
            }
            if (TextUtils.isEmpty(operator)) {
                return;
            }
            if ("OpenNav".equals(operator) ||
                    "WantToNav".equals(operator)) {
                // Bringing the navigation page forward is only done on a DA product. Otherwise the
                // request is ignored.
                if (!MediaProjectService.getInstance().isDAProduct()) {
                    return;
                }
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    // Before the page is shown, true mirroring is turned off, and when the control
                    // type is above 0 any overlay is stopped.
                    if (MediaProjectService.getInstance().isTrueMirror()) {
                        MediaProjectService.getInstance().setTrueMirror(false);
                    }
                    if (MediaProjectService.getInstance().getControlType() > 0) {
                        FennoRaRVHelper.getInstance().stopOverLay(Integer.MAX_VALUE);
                    }
                    BaseActivity baseActivity = (BaseActivity) activity;
                    MirrorBasePresentation presentation = baseActivity.getPresentation();
                    L.d(TAG, operator + " presentation: " + presentation);
                    if (presentation != null) {
                        L.d(TAG, operator + " presentation isShowing: " + presentation.isShowing());
                        // When the top activity's presentation is already showing, its special
                        // fragment 1 is opened directly. Otherwise launch page 1 is preset and the
                        // car service is asked to switch to the front with the operator name.
                        if (presentation.isShowing()) {
                            presentation.shortCutStartSpecialFragment(1);
                            return;
                        }
                    }
                }
                MirrorBasePresentation.setLaunchLayerPage(1);
                PXCService.getInstance(context).getPXCForCar().switchEc2Front(operator);
            }
        }
    }

    /**
     * 获取业务类型
     */
    @Override
    public String[] getBizTypes() {
        return new String[]{"com.txznet.map",
                "launcher_app", "launcher_home",
                "launcher_app", "navigation_setting",
                "navigation_home", "navigation_roaming"};
    }

    @Override
    public ITmpDataGeoInfo getCurrentGeoInfo() {
        LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        if (locationInfo == null) {
            L.w(TAG, "getCurrentGeoInfo() is null");
            return null;
        }
        // A zero latitude or longitude counts as "no fix", so a fix on the equator or the prime
        // meridian is also rejected.
        if (locationInfo.latitude != 0 && locationInfo.longitude != 0) {
            ITmpDataGeoInfo txzLocationInfo = new ITmpDataGeoInfo();
            ITmpDataLocation txzDataLocation = new ITmpDataLocation(locationInfo.longitude,
                    locationInfo.latitude, 0.0, locationInfo.angle,
                    locationInfo.speed, locationInfo.accuracy);
            txzLocationInfo.setLocation(txzDataLocation);
            try {
                txzLocationInfo.setProvince(LocationProviderProxy.get().getProvince());
                txzLocationInfo.setAddress_detail(LocationProviderProxy.get().getAddress());
                try {
                    // If the district code is not numeric, the city code line is skipped as well,
                    // because both parses share one try block. A numeric district code with a
                    // non-numeric city code keeps the district code.
                    txzLocationInfo.setAd_code(Integer.parseInt(LocationProviderProxy.get().getDistrictCode()));
                    txzLocationInfo.setCity_code(Integer.parseInt(LocationProviderProxy.get().getCityCode()));
                } catch (NumberFormatException ignored) {
                    L.d(TAG, "not have adCode or cityCode");
                }
                txzLocationInfo.setCity(LocationProviderProxy.get().getCityName());
                txzLocationInfo.setCountry(LocationProviderProxy.get().getCountry());
                txzLocationInfo.setStreet(LocationProviderProxy.get().getStreet());
                txzLocationInfo.setStreet_num(LocationProviderProxy.get().getStreetNum());
            } catch (Exception e) {
                L.e(TAG, e);
            }
            L.v(TAG, "getCurrentGeoInfo() latitude: " + locationInfo.latitude + " longitude: " + locationInfo.longitude + " address_detail: " + txzLocationInfo.getAddress_detail());
            return txzLocationInfo;
        }
        L.w(TAG, "getCurrentGeoInfo() latitude: " + locationInfo.latitude + " longitude: " + locationInfo.longitude);
        return null;
    }

    @Override
    public ITmpDataLocation getCurrentLocation() {
        LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        if (locationInfo == null) {
            L.w(TAG, "getCurrentLocation() is null");
            return null;
        }
        if (locationInfo.latitude != 0 && locationInfo.longitude != 0) {
            L.v(TAG, "getCurrentLocation() latitude: " + locationInfo.latitude + " longitude: " + locationInfo.longitude);
            return new ITmpDataLocation(locationInfo.longitude,
                    locationInfo.latitude, 0.0,
                    locationInfo.angle,
                    locationInfo.speed, locationInfo.accuracy);
        }
        L.w(TAG, "getCurrentLocation() latitude: " + locationInfo.latitude + " longitude: " + locationInfo.longitude);
        return null;
    }

    @Override
    public String getDisableReason(int actionId, boolean inChoose) {
        L.d(TAG, "getDisableReason action = " + actionId + ", isInChat = " + inChoose);
        // Action ids that need fine-location permission.
        boolean isLocation = actionId == 1 ||
                actionId == 101 ||
                actionId == 66 ||
                actionId == 102 ||
                actionId == 103 ||
                actionId == 2;
        if (isLocation && (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION))) {
            // Besides returning the message, this dispatches a PERMISSION_LOCATION result without
            // speech, whose doAction starts the permission check with code 6 if the permission is
            // still missing.
            MapToolResult result = new MapToolResult();//没有权限,跳转至权限页面,TTS提示
            result.setResultCode(VoiceSlaver.ProcessResultCode.Succeed);
            result.setNavAction(NavAction.PERMISSION_LOCATION);
            VoicePresenter.getPresenter().asrActionSkipTTs(result);
            return context.getString(isPhone() ? R.string.please_open_location_permission : R.string.please_open_location_permission_on_phone);
        }
        // Outside a choice and when not navigating, action 2 is allowed: null normally, or ""
        // while the Bluetooth cover is showing.
        if (actionId == 2 && !inChoose && !isNavRunning()) {
            //判断蓝牙盖子
            if (BluetoothAutoLinkHelper.getInstance().isShowBluetoothCover()) {
                return "";
            }
            return null;
        }
        if (actionId == 101 && !inChoose && !isNavRunning()) {
            return null;
        }
        if (actionId == 102 && !inChoose && !isNavRunning()) {
            return null;
        }
        // These four ids are allowed in every state that passed the permission check.
        if (actionId == 11
                || actionId == 12
                || actionId == 103
                || actionId == 51) {
            return null;
        }
        if (!NaviDataManager.isOnNavigation()) {
            // Because && binds tighter than ||, 56 is rejected only when the view is not in route
            // planning. The other ids in this group are always rejected while not navigating.
            if (actionId == 33
                    || actionId == 56 && !view.isInRoutePlaning()
                    || actionId == 34
                    || actionId == 5
                    || actionId == 52
                    || actionId == 24
                    || actionId == 53) {
                return context.getString(R.string.speech_navi_not_navi_for_txz);
            } else if (actionId == 48
                    || actionId == 23
                    || actionId == 49) {
                return context.getString(R.string.speech_navi_not_navi);
            } else if (actionId == 61
                    || actionId == 62
                    || actionId == 63
                    || actionId == 64) {
                // While not navigating, a route-preference command gets a different message
                // depending on whether a map view is present.
                if (view.isContainAmap()) {
                    return context.getString(R.string.speech_navi_not_navi_for_txz);
                } else {
                    return context.getString(R.string.speech_navi_not_navi);
                }
            }
        }
        // The ids in this set call isContainAmap(false) below, and all other ids call
        // isContainAmap(true).
        boolean anyTools = actionId == 64
                || actionId == 63
                || actionId == 62
                || actionId == 61
                || actionId == 42
                || actionId == 41
                || actionId == 47
                || actionId == 46
                || actionId == 45;
        //判断当前界面是否在地图
        if (!view.isContainAmap(!anyTools)) {
            if (actionId == 21
                    || actionId == 22
                    || actionId == 6
                    || actionId == 42
                    || actionId == 41
                    || actionId == 48
                    || actionId == 23
                    || actionId == 24
                    || actionId == 49
                    || actionId == 43
                    || actionId == 44
                    || actionId == 47
                    || actionId == 46
                    || actionId == 45
                    || actionId == 32
                    || actionId == 31) {
                return context.getString(R.string.speech_navi_not_fragment);
            } else if (actionId == 66) {
                return context.getString(R.string.speech_navi_not_fragment_for_txz);
            } else if (actionId == 33
                    || actionId == 34) {
                return context.getString(R.string.speech_navi_not_in_nav_page);
            }
        } else {//有地图页面
            // With a map page present but no navigation running, 66 is still rejected.
            if (!NaviDataManager.isOnNavigation() && actionId == 66) {
                return context.getString(R.string.speech_navi_not_navi_for_txz);
            }
        }
        // 判断是否规划了路线
        boolean isPlanStatus = false;
        boolean foundMapFragment = false;
        // The first AMapFragment in the activity's fragment stack decides: top driver 5 counts as
        // planned. Only when no such fragment exists does the AMapLayer's top driver decide, by
        // being a MirrorRouteDriver.
        List<BaseFragment> baseFragments = ActivityBridge.getImpl().getStackFragments();
        if (baseFragments != null) {
            for (BaseFragment baseFragment : baseFragments) {
                if (baseFragment instanceof AMapFragment) {
                    AMapFragment aMapFragment = (AMapFragment) baseFragment;
                    int driver = aMapFragment.getTopDriver();
                    isPlanStatus = driver == 5;
                    foundMapFragment = true;
                    break;
                }
            }
        }
        // 没有地图 Fragment 时按图层判断
        if (!foundMapFragment) {
            Layer layer = LayerManager.get().findLayerByTag("AMapLayer");
            if (layer instanceof AMapLayer) {
                AMapLayer aMapLayer = (AMapLayer) layer;
                MirrorBaseDriver baseDriver = aMapLayer.getTopDriver();
                isPlanStatus = baseDriver instanceof MirrorRouteDriver;
            }
        }
        // Of all actions, only 6 needs a planned route.
        if (!isPlanStatus && actionId == 6) {
            return context.getString(R.string.speech_navi_not_planning);
        }
        if (actionId == 21) {
            // When no map is reachable, zoom requests are allowed. Otherwise the floored level is
            // compared with the limit: a level of 18.7 floors to 18, which is rejected for zoom-in
            // when the maximum is 18.
            AMap mAMap = getAMap2();
            if (mAMap == null) {
                return null;
            }
            if (Math.floor(MapEventManager.get().getMapLevel()) >= mAMap.getMaxZoomLevel()) {
                return context.getString(R.string.is_max_zoom_by_txz);
            }
        } else if (actionId == 22) {
            AMap map = getAMap2();
            if (map == null) {
                return null;
            }
            if (Math.floor(MapEventManager.get().getMapLevel()) <= map.getMinZoomLevel()) {
                return context.getString(R.string.is_min_zoom_by_txz);
            }
        } else if (actionId == 31) {
            // Which setting counts depends on the top layer: the map traffic flag for AMapLayer
            // and the navigation traffic flag for NaviLayer. On any other layer the request
            // passes.
            boolean aMapTrafficStatus = SettingsDao.getInstance(context).queryCurrentTraffic(context);
            boolean naviTrafficStatus = SettingsDao.getInstance(context).queryCurrentNaviTraffic(context);
            Layer layer = LayerManager.get().getTop();
            if (aMapTrafficStatus && layer instanceof AMapLayer
                    || naviTrafficStatus && layer instanceof NaviLayer) {
                return context.getString(R.string.speech_traffic_is_open);
            }
        } else if (actionId == 32) {
            boolean aMapTrafficStatus = SettingsDao.getInstance(context).queryCurrentTraffic(context);
            boolean naviTrafficStatus = SettingsDao.getInstance(context).queryCurrentNaviTraffic(context);
            Layer layer = LayerManager.get().getTop();
            if (!aMapTrafficStatus && layer instanceof AMapLayer
                    || !naviTrafficStatus && layer instanceof NaviLayer) {
                return context.getString(R.string.speech_traffic_is_closed);
            }
        } else if (actionId == 63) {
            // A route preference that is already the current strategy is rejected with an
            // "already" message. Id 69 shares the avoid-congestion check with 61.
            if (MapHelper.isCurrentStrategy(CMDNAVI.AGAIN_PLAN_HIGH_SPEED)) {//是否选中了
                return context.getString(R.string.current_highway_already);
            }
        } else if (actionId == 62) {
            if (MapHelper.isCurrentStrategy(CMDNAVI.AGAIN_PLAN_AVOID_HIGH_SPEED)) {
                return context.getString(R.string.current_avoid_highway_already);
            }
        } else if (actionId == 61 || actionId == 69) {
            if (MapHelper.isCurrentStrategy(CMDNAVI.AGAIN_PLAN_AVOID_JAM)) {
                return context.getString(R.string.current_avoid_jam_already);
            }
        } else if (actionId == 64) {
            if (MapHelper.isCurrentStrategy(CMDNAVI.AGAIN_PLAN_AVOID_COST)) {
                return context.getString(R.string.current_avoid_cost_already);
            }
        } else if (actionId == 42
                || actionId == 43
                || actionId == 44
                || actionId == 41) {
            Map<String, Boolean> stateMap = MapHelper.getTopFollowOrNavMap();
            // A missing "head" entry counts as not following.
            boolean isFollow = stateMap.get("head") != null && stateMap.get("head");
            // 42 and 43 are rejected when not following (north-up and 2D messages). 41 and 44 are
            // rejected when following (head-up and 3D messages).
            if (actionId != 41
                    && actionId != 44) {
                if (!isFollow) {
                    return context.getString(actionId == 42 ? R.string.speech_navi_north_up_already : R.string.speech_navi_2d_already);
                }
            } else {
                if (isFollow) {
                    return context.getString(actionId == 41 ? R.string.speech_navi_head_up_already : R.string.speech_navi_3d_already);
                }
            }
        } else if (actionId == 68) {
            // 68 is allowed on a NaviLayer, or on an AMapLayer whose top driver is a route driver.
            // Every other top layer gets the fixed refusal text.
            Layer layer = LayerManager.get().getTop();
            if (layer instanceof NaviLayer) {
                return null;
            } else if (layer instanceof AMapLayer) {//在amaplayer,则判断是不是处于规划驾车路线状态
                AMapLayer aMapLayer = (AMapLayer) layer;
                MirrorMapDriverManager driverManager = aMapLayer.getmDriverManager();
                if (driverManager != null && driverManager.getTop() instanceof MirrorRouteDriver) {
                    return null;
                }
            }
            return "当前不支持收藏目的地";
        }
        return null;
    }

    @Override
    public PageDataInfo getPageInfo() {
        L.d(TAG, "getPageInfo");
        Layer top = LayerManager.get().getTopExcludeSpeech();
        if (top instanceof AMapLayer) {
            MirrorBaseDriver driver = ((AMapLayer) top).getTopDriver();
            if (driver instanceof SpeechChoiceActionListener) {
                PageDataInfo pageInfo = ((SpeechChoiceActionListener) driver).getPageInfo();
                L.d(TAG, "getPageInfo -- " + pageInfo);
                return pageInfo;
            }
        }
        return super.getPageInfo();
    }

    public static TxzMapToolHelper getHelper(TxzMapTools tools) {
        return tools.helper;
    }

    @Override
    public boolean hasProfileConfig(int i) {
        L.e(TAG, "hasProfileConfig()  i === " + i);
        int index = -1;
        if (i == 1) {
            index = 0;
        } else if (i == 2) {
            index = 1;
        }
        LatLng latLng = UserDestinationsDao.get().getLocationByOrderId(context, index);
        return latLng != null && latLng.latitude != 0 && latLng.longitude != 0;
    }

    @Override
    public int isConflictWord(boolean inDialog, TxzShowingObject showingObject) {
        if (VoicePresenter.getPresenter().isAlive() && navPattern.matcher(showingObject.getText()).matches()) {
            return 4;
        }
        return super.isConflictWord(inDialog, showingObject);
    }

    @Override
    public boolean isNavRunning() {
        boolean onNavigation = NaviDataManager.isOnNavigation();
        L.d(TAG, "isNavRunning() onNavigation: " + onNavigation);
        return onNavigation;
    }

    @Override
    public boolean isSelectBiz() {
        return selectBiz;
    }

    @Override
    public void newSession() {
        cancelTasks.clear();
        selectBiz = false;
    }

    @Override
    public ITmpDataPathPlanInfo queryPlan(int actionId) {
        L.d(TAG, "queryPlan action = " + actionId);
        ITmpDataPathPlanInfo pathPlanInfo = new ITmpDataPathPlanInfo("", 0, 4567);
        try {
            switch (actionId) {
                case 53:
                    pathPlanInfo.setTime_sec(NaviDataManager.get().getPreviewTimeOrDistance(1));
                    break;
                case 56:
                    SearchAddress searchAddress = NaviDataManager.get().getEndAddress();
                    if (searchAddress != null) {
                        pathPlanInfo.setNotice(TextUtils.isEmpty(searchAddress.getDistrict()) ?
                                searchAddress.getName() : searchAddress.getDistrict());
                    }
                    L.d(TAG, "endAddress = " + searchAddress);
                    break;
                case 52:
                    pathPlanInfo.setDistance_m(NaviDataManager.get().getPreviewTimeOrDistance(2));
                    break;
                case 55:
                    pathPlanInfo.setNotice(LocationProviderProxy.get().getAddress());
                    break;
            }
        } catch (Exception e) {
            L.e(TAG, "queryPlan = " + e);
        }
        return pathPlanInfo;
    }

    @Override
    public ITmpCancelableTask searchInCity(ITmpDataCityPoiSearchParam cityPoiSearchParam, ITmpPoiSearchListener poiSearchListener) {
        String city = cityPoiSearchParam.getCity();
        String keyWords = cityPoiSearchParam.getKeywords();
        int planType = cityPoiSearchParam.getPlanType();
        L.d(TAG, String.format("searchInCity() -> city:%s keywords:%s playType:%s",
                city, keyWords, planType));
        ITmpCancelableTask task = new ITmpCancelableTask() {
        };
        // Without a listener nothing can be reported, yet a task is still returned. Empty or null
        // keywords are reported as an assistant error.
        if (poiSearchListener == null || keyWords == null || keyWords.length() <= 0) {
            if (poiSearchListener != null) {
                poiSearchListener.onError("语音助手异常");
            }
            return task;
        }
        if (!NetUtils.isOpenNetWork(context)) {
            poiSearchListener.onError("网络异常");
            return task;
        }
        // The keywords are stored on the shared list renderer before the search starts.
        customItem.keyWords = keyWords;
        helper.searCityPoi(cityPoiSearchParam, new SearchInCityResponse(navSpeechItems, helper,
                task, poiSearchListener));
        switch (planType) {
            case 4:
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_AVOID_JAM);
                break;
            case 5:
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_AVOID_HIGH_SPEED);
                break;
            case 3:
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_AVOID_COST);
                break;
            case 6:
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_HIGH_SPEED);
                break;
            case 1:
                MapEventManager.get().setSinglePathStagy(CMDNAVI.AGAIN_PLAN_AVOID_JAM);
                break;
        }
        reportStats();
        return task;
    }

    @Override
    public ITmpCancelableTask searchNearby(ITmpDataNearbyPoiSearchParam nearbyPoiSearchParam, ITmpPoiSearchListener poiSearchListener) {
        String keyWords = nearbyPoiSearchParam.getKeywords();
        String centerCity = nearbyPoiSearchParam.getCenterCity();
        String centerPoi = nearbyPoiSearchParam.getCenterPoi();
        int radius = nearbyPoiSearchParam.getRadius();
        L.d(TAG, String.format("searchNearby() -> keywords:%s centerCity:%s centerPoi:%s radius:%s",
                keyWords, centerCity, centerPoi, radius));
        ITmpCancelableTask task = new ITmpCancelableTask() {
        };
        if (poiSearchListener == null || keyWords == null || keyWords.length() <= 0) {
            if (poiSearchListener != null) {
                poiSearchListener.onError("语音助手异常");
            }
            return task;
        }
        if (!NetUtils.isOpenNetWork(context)) {
            poiSearchListener.onError("网络异常");
            return task;
        }
        // The search center is resolved from the destination, a saved place or the current fix.
        // Any other value is geocoded asynchronously with centerCity, and geocoding errors are
        // reported as no result.
        switch (centerPoi) {
            case "destination":
                // "destination" needs active navigation and a known route end point. Each missing
                // piece gives its own error message.
                if (!NaviDataManager.isOnNavigation()) {
                    poiSearchListener.onError("当前未导航");
                    return task;
                }
                LatLng pathEndPoint = NaviDataManager.get().getPathEndPoint();
                if (pathEndPoint == null) {
                    poiSearchListener.onError("未获取到位置");
                    return task;
                }
                LatLonPoint llPoint = new LatLonPoint(pathEndPoint.latitude, pathEndPoint.longitude);
                helper.searchNearBy(llPoint, nearbyPoiSearchParam, new NearbySearchResponse(this, task, poiSearchListener));
                break;
            case "company": {
                Destination addressItem = UserDestinationsDao.get().queryItem(
                        context, 1);
                if (addressItem == null) {
                    poiSearchListener.onError(context.getString(R.string.company_not_set));
                    return task;
                }
                // The saved company point is used as stored, with no zero-coordinate check.
                LatLng latLng = addressItem.getPoint();
                LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
                helper.searchNearBy(point, nearbyPoiSearchParam,
                        new NearbySearchResponse(this, task, poiSearchListener));
                break;
            }
            case "home": {
                Destination addressItem = UserDestinationsDao.get().queryItem(context, 0);
                if (addressItem == null) {
                    poiSearchListener.onError(context.getString(R.string.home_not_set));
                    return task;
                }
                LatLng latLng = addressItem.getPoint();
                LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
                helper.searchNearBy(point, nearbyPoiSearchParam,
                        new NearbySearchResponse(this, task, poiSearchListener));
                break;
            }
            case "current": {
                LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                if (locationInfo == null) {
                    poiSearchListener.onError("未定位到当前位置");
                    return task;
                } else {
                    // The current fix is used directly, without the zero-coordinate check that
                    // getCurrentLocation applies.
                    LatLonPoint point = new LatLonPoint(locationInfo.latitude, locationInfo.longitude);
                    helper.searchNearBy(point, nearbyPoiSearchParam,
                            new NearbySearchResponse(this, task, poiSearchListener));
                }
                break;
            }
            default:
                BaseSearchModel.getAddressByName(context, centerPoi, centerCity)
                        .onErrorReturn((Throwable throwable) -> null)
                        .subscribe((LocationInfo info) -> handleLocationResult(poiSearchListener, task, nearbyPoiSearchParam, info),
                                (Throwable throwable) -> poiSearchListener.onError("未搜索到结果"));
        }
        // Reached only when no early error return happened, so the keywords from a failed request
        // do not replace the stored ones.
        customItem.keyWords = keyWords;
        reportStats();
        return task;
    }

    /**
     * Handles a geocoded center. A null result or code 404 reports no result. Code 1 only logs and
     * starts nothing. Code 0 runs the nearby search around the returned point. Any other code is
     * only logged, and the listener is not called.
     */
    private void handleLocationResult(@NonNull ITmpPoiSearchListener poiSearchListener,
                                      @NonNull ITmpCancelableTask cancelableTask,
                                      ITmpDataNearbyPoiSearchParam nearbyPoiSearchParam,
                                      LocationInfo locationInfo) throws Throwable {
        if (locationInfo == null || locationInfo.code == 404) {
            poiSearchListener.onError("未搜索到结果");
        } else if (locationInfo.code == 1) {
            L.d(TAG, "search centerPoi point 开始搜索");
        } else {
            L.d(TAG, "search centerPoi point locationInfo: " + locationInfo);
            if (locationInfo.code == 0) {
                LatLonPoint point = new LatLonPoint(locationInfo.latitude, locationInfo.longitude);
                helper.searchNearBy(point, nearbyPoiSearchParam, new NearbySearchResponse(this, cancelableTask, poiSearchListener));
            }
        }
    }

    @Override
    public void setComponent() {
        EngineManager.getEngine().adapterManager().setPoiSearchImpl(this);
        EngineManager.getEngine().adapterManager().setNavImpl(this);
        EngineManager.getEngine().adapterManager().setLocationImpl(this);
    }

    @Override
    public void startNav(ITmpDataPathPlan pathPlan) {
        L.d(TAG, "startMav() ->> " + pathPlan.getJson());
        try {
            NaviDataManager.get().setReadyToNaviByVoice();
            JSONObject jsonObject = pathPlan.getJson();
            RouteData routeData = GsonUtils.fromJson(jsonObject.toString(), RouteData.class);
            MapToolResult result = new MapToolResult();
            result.setResultCode(ProcessResultCode.Succeed);
            result.setTtsText("");
            result.object = routeData;
            result.switchEasyConnect = true;
            result.setNavAction(NavAction.NAV_START_NAV);
            VoiceStateProxy.get().setWaitToAddLayer(false);
            VoicePresenter.getPresenter().asrTools(new SRData(), result);
            reportStats();
        } catch (Exception e) {
            L.e(TAG, "startMav exception = " + e);
        }
    }

    @Override
    public void updateProfileConfig(int i, JSONObject jsonObject) {
        L.e(TAG, "updateProfileConfig() i ==" + i + "   jsonObject == " + jsonObject.toString());
        int index = -1;
        if (i == 1) {
            index = 0;
        } else if (i == 2) {
            index = 1;
        }
        NaviSpeechItem item = GsonUtils.fromJson(jsonObject.toString(), NaviSpeechItem.class);
        UpdateAddressUtils.updateAddress(context, index, item);
        MToast.show(R.string.set_address_success);
    }

    /**
     * Returns a map only when the view reports one: the top map driver's map on an AMapLayer, or
     * the NaviLayer's own map. In all other cases it returns null, which getDisableReason treats
     * as "allowed".
     */
    private AMap getAMap2() {
        if (view.isContainAmap()) {
            Layer top = LayerManager.get().getTop();
            if (top instanceof AMapLayer) {
                AMapLayer amapLayer = (AMapLayer) top;
                MirrorMapDriverManager driverManager = amapLayer.getmDriverManager();
                if (driverManager != null) {
                    MirrorMapDriver driver = driverManager.getTop();
                    if (driver != null) {
                        return driver.getAMap();
                    }
                }
            }
            if (top instanceof NaviLayer) {
                return ((NaviLayer) top).getAMap();
            }
        }
        return null;
    }

    /**
     * Both callers pass selectedItem itself, and the id is read from that field after the null
     * check.
     */
    private void selectSpeechItem(NaviSpeechItem item) {
        if (item != null) {
            L.d(TAG, "selectSpeechItem = " + item);
            VoiceStateProxy.get().speechSelect(selectedItem.getId());
        } else {
            L.e(TAG, "selectSpeechItem null");
        }
    }

    /**
     * Returns false in the settings view, so the wake word falls through to other handlers.
     * Otherwise it stops speech and always dispatches NAV_CMD: a non-empty disable reason becomes
     * a TTS result, for example "不走高速" while avoiding highways is already active speaks
     * current_avoid_highway_already. It then returns true.
     */
    private boolean sendNavCmd(int ctrl) {
        if (view.isInSetting()) {
            return false;
        }
        TTSPresenter.getPresenter(this.context).stopSpeak();
        String reason = getDisableReason(ctrl, false);//是否支持
        MapToolResult result = new MapToolResult();
        if (TextUtils.isEmpty(reason)) {
            result.setResultCode(ProcessResultCode.Succeed);
        } else {
            result.setTtsText(reason);
            result.setResultCode(ProcessResultCode.TTS);
        }
        result.setNavAction(NavAction.NAV_CMD);
        result.setActionParam(ctrl);
        MvWDispatcher.get().asrTools(result);
        return true;
    }

    /**
     * Receives city POI search results from AMap and passes them to the engine's listener, unless
     * the task was cancelled.
     */
    public static class SearchInCityResponse implements PoiSearch.OnPoiSearchListener {
        private final List<NaviSpeechItem> navSpeechItems;
        private final TxzMapToolHelper helper;
        private final ITmpCancelableTask task;
        private final ITmpPoiSearchListener listener;

        public SearchInCityResponse(List<NaviSpeechItem> navSpeechItems,
                                    TxzMapToolHelper helper, ITmpCancelableTask task,
                                    ITmpPoiSearchListener listener) {
            this.navSpeechItems = navSpeechItems;
            this.helper = helper;
            this.task = task;
            this.listener = listener;
        }

        @Override
        public void onPoiSearched(@NonNull PoiResult poiResult, int rCode) {
            // A cancelled task's token is removed and nothing is reported, so the listener gets no
            // callback at all.
            if (TxzMapTools.getCancelTasks().contains(task)) {
                L.d(TAG, "searchInCity cancel by txz");
                TxzMapTools.getCancelTasks().remove(task);
                return;
            }
            // AMap search reports success as 1000. Any other code becomes a search-failure error.
            if (rCode == 1000) {
                if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                    ITmpDataPoiSearchResult result = new ITmpDataPoiSearchResult();
                    // The shared list is cleared before saveResult refills it, so it only ever
                    // reflects the latest successful city search.
                    navSpeechItems.clear();
                    helper.saveResult(poiResult, result, navSpeechItems);
                    listener.onResult(result);
                    L.d(TAG, "onResultOk navSpeechItems = " + navSpeechItems);
                } else {
                    listener.onEmpty();
                    L.d(TAG, "onResultOk empty ");
                }
            } else {
                L.d(TAG, "searchInCity error");
                listener.onError("搜索失败");
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    }

    public static List getCancelTasks() {
        return cancelTasks;
    }

    public static List getNavSpeechItems() {
        return navSpeechItems;
    }

    public static TxzMapToolView getView(TxzMapTools tools) {
        return tools.view;
    }

    public static NaviSpeechItem getSelectedItem(TxzMapTools tools) {
        return tools.selectedItem;
    }

    /**
     * MapToolResult.doAction branches on PERMISSION_LOCATION, NAV_ROUTE_PLAN, NAV_START_NAV and
     * NAV_CMD. Any other value does nothing there.
     */
    public enum NavAction {
        NAV_NONE, NAV_MUL_SELECT, NAV_CMD, NAV_ROUTE_PLAN, NAV_ROUTE_PLAN_HOME, NAV_ROUTE_PLAN_COMPANY, NAV_START_NAV, PERMISSION_LOCATION
    }

    /**
     * An inner (non-static) class, so doAction and isExit read the enclosing instance's view,
     * selectedItem and customItem at the time they run.
     */
    public class MapToolResult extends VoiceSlaver.ProcessResult {
        @Nullable
        public Object object;
        private String ttsText;
        /**
         * Results start as None, NAV_NONE and exit=true unless a setter changes them.
         */
        private ProcessResultCode resultCode = ProcessResultCode.None;
        private NavAction navAction = NavAction.NAV_NONE;
        private int actionParam;

        public int page = 0;
        public int mSelectIndex = 0;
        private boolean exit = true;

        public void setExit(boolean exit) {
            this.exit = exit;
        }

        public void setTtsText(String ttsText) {
            this.ttsText = ttsText;
        }

        public void setResultCode(ProcessResultCode resultCode) {
            this.resultCode = resultCode;
        }

        public void setNavAction(NavAction navAction) {
            this.navAction = navAction;
        }

        public void setActionParam(int actionParam) {
            this.actionParam = actionParam;
        }

        @Override
        public void doAction() {
            L.e(TAG, "MapToolResult  doaction = " + navAction);
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                if (navAction == NavAction.PERMISSION_LOCATION) {//权限
                    if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionCheck.startCheckPermission(6);
                    }
                } else if (navAction == NavAction.NAV_ROUTE_PLAN) {
                    VoiceStateProxy.get().setWaitToAddLayer(true);
                    view.toRoutePlan(activity, selectedItem);
                } else if (navAction == NavAction.NAV_START_NAV) {
                    if (object instanceof RouteData) {
                        // While the voice UI is alive, the start is deferred until it is
                        // destroyed. The deferred code reads selectedItem at that later time.
                        if (VoicePresenter.getPresenter().isAlive()) {
                            VoicePresenter.getPresenter().addOnDestroy(() -> {
                                // With no selected destination the activity-based start is used.
                                // Otherwise the route data is started with the selected item.
                                if (selectedItem == null) {
                                    view.startNav(activity);
                                } else {
                                    view.startNav((RouteData) object, selectedItem);
                                }
                            });
                        } else {
                            if (selectedItem == null) {
                                view.startNav(activity);
                            } else {
                                view.startNav((RouteData) object, selectedItem);
                            }
                        }
                    }
                } else if (navAction == NavAction.NAV_CMD) {
                    // The stored action id goes to the view together with FROM_ONLY_STRATEGY,
                    // whether it came from doAction, mvwSuccess or sendNavCmd.
                    view.executeCMDNavi(activity, actionParam, TxzMapToolView.FROM_ONLY_STRATEGY);
                }
            } else {
                L.e(TAG, "activity = null");
            }
        }

        @Override
        public int getRefreshPage() {
            return page;
        }

        @Override
        public int getSelectedIndexFromDialog() {
            return mSelectIndex;
        }

        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public boolean isExit() {
            if (navAction == NavAction.NAV_ROUTE_PLAN) {
                return false;
            }
            return exit;
        }

        @Override
        @Nullable
        public SpeechConstant.CustomItem getCustomItem() {
            return customItem;
        }

        @Nullable
        @Override
        public String getTTS() {
            return ttsText;
        }

        @Nullable
        @Override
        public Object getObject() {
            return object;
        }
    }

    @NonNull
    public SpeechConstant.CustomItem customItem = new SpeechConstant.CustomItem() {

        @Override
        public int getCustomItemType() {
            return 2;
        }

        @Override
        @NonNull
        public View bindView(Context context, @NonNull SpeechConstant.ItemEntry item, int position, @Nullable View convertView) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_multi_navi, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.indexView = convertView.findViewById(R.id.tv_navi_index);
            holder.titleView = convertView.findViewById(R.id.tv_navi_title);
            holder.subtitleView = convertView.findViewById(R.id.tv_navi_subtitle);
            holder.distanceView = convertView.findViewById(R.id.tv_navi_distance);
            holder.indexView.setText(String.valueOf(position + 1));
            holder.titleView.setText(item.getTitle());
            holder.subtitleView.setText(item.getSubTitle());
            holder.distanceView.setText(item.getDescription());
            return convertView;
        }

        @Override
        public void setSelectIndex(int index) {
            super.setSelectIndex(index);
            L.d(TAG, "setSelectIndex = " + index);
            EngineManager.getEngine().uIBridgeManager().selectItem(index);
        }

        public class ViewHolder {
            public TextView indexView, titleView, subtitleView, distanceView;
        }
    };
}
