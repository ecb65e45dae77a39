/*
 * Bridges the AMap navigation SDK's callbacks to an INaviDataManager: each override logs a
 * readable form of its payload and most then forward the payload to the data manager. The static
 * helpers getJsonObject and getJsonArray turn SDK model objects into JSON by reflection for those
 * logs. describeErrorCode, describeRouteType and the inline switches map numeric codes to text
 * labels that are used only in log output. Two timestamps are the only mutable state: they
 * throttle location and inner navi-info updates to at most one per 800 ms, and onStartNavi zeroes
 * both so the first updates after a start always pass.
 */
package net.fennora.sytaren.navi.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviPath;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.fennora.sytaren.navi.presenter.inter.INaviDataManager;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private and built on AMapNaviListenerAdapter, so any callback not overridden here keeps
 * the adapter's behaviour.
 */
class AMapNaviListenerImpl extends AMapNaviListenerAdapter {

    private static final String TAG = "AMapNaviListenerImpl";

    /**
     * Receives every forwarded event; the constructor takes it as non-null, so no call site here
     * checks it.
     */
    @NonNull
    private final INaviDataManager dataManager;
    /**
     * Both timestamps start at construction time, so location or navi-info updates arriving within
     * 800 ms of construction are dropped unless onStartNavi has zeroed them first.
     */
    private long lastLocationTime = System.currentTimeMillis();
    private long lastInnerNaviTime = System.currentTimeMillis();

    public AMapNaviListenerImpl(@NonNull INaviDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @NonNull
    public static JSONArray getJsonArray(@Nullable Object[] ary) {
        JSONArray jsonArray = new JSONArray();
        if (ary == null || ary.length <= 0) {
            return jsonArray;
        }
        for (Object value : ary) {
            JSONObject obj = getJsonObject(value);
            jsonArray.put(obj);
        }
        return jsonArray;
    }

    @NonNull
    public static JSONObject getJsonObject(@Nullable Object object) {
        JSONObject jsonObject = new JSONObject();
        if (object == null) {
            return jsonObject;
        }
        Class cls = object.getClass();
        // getDeclaredFields returns private fields of this class only, not inherited ones, which
        // is why the superclass gets a second pass below.
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            if (!Modifier.isStatic(field.getModifiers())) {
                // Needed because most SDK model fields are private; without it field.get would
                // throw and every such field would be skipped.
                field.setAccessible(true);
                try {
                    Object obj = field.get(object);
                    // Null values are left out entirely in this first pass, so absent fields
                    // produce no key at all.
                    if (obj == null) {
                        continue;
                    }
                    if (obj.getClass().isArray()) {
                        // Primitive and object arrays are wrapped, because JSONArray(Object) reads
                        // array elements reflectively; for example an int[] {1, 2} is stored as
                        // [1,2].
                        JSONArray jsonArray = new JSONArray(obj);
                        jsonObject.put(field.getName(), jsonArray);
                    } else {
                        // Nested model objects are stored as they are, not converted field by
                        // field, so they show up only in their own string form when printed.
                        jsonObject.put(field.getName(), obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only one level up is read, so fields of any deeper ancestor are missing from the result.
        // Stopping when the simple name is "Object" avoids reading java.lang.Object.
        Class<?> superCls = cls.getSuperclass();
        if (superCls != null && !superCls.getSimpleName().equals("Object")) {
            fields = superCls.getDeclaredFields();
            for (Field field : fields) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        Object obj = field.get(object);
                        // Unlike the first pass, nulls are not skipped and arrays are not wrapped.
                        // A superclass field with the same name as a subclass field overwrites the
                        // subclass value already stored.
                        jsonObject.put(field.getName(), obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonObject;
    }

    @Override
    public void hideCross() {
        L.d(TAG, "hideCross()->>");
        dataManager.onHideCross();
    }

    @Override
    public void hideLaneInfo() {
        L.d(TAG, "hideLaneInfo()->>");
        dataManager.onHideLaneInfo();
    }

    @Override
    public void hideModeCross() {
        L.d(TAG, "hideModeCross()->>");
        dataManager.onHideModeCross();
    }

    @Override
    public void onArriveDestination() {
        L.d(TAG, "onArriveDestination()->>");
        dataManager.onArriveDestination();
    }

    @Override
    public void onCalculateRouteFailure(@Nullable AMapCalcRouteResult aMapCalcRouteResult) {
        if (aMapCalcRouteResult != null) {
            try {
                JSONObject jsonObject = getJsonObject(aMapCalcRouteResult);
                // An error code with no case in describeErrorCode gets an empty label rather than
                // an exception.
                jsonObject.put("errorCodeDesc", describeErrorCode(aMapCalcRouteResult.getErrorCode()));
                jsonObject.put("calRouteTypeDesc", describeRouteType(aMapCalcRouteResult.getCalcRouteType()));
                // toString(2) pretty-prints with two-space indentation. Its JSONException is
                // caught here, so a logging failure never stops the forward below.
                L.d(TAG, "onCalculateRouteFailure() ->> " + jsonObject.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (aMapCalcRouteResult == null) {
            return;
        }
        dataManager.onRouteFailure(aMapCalcRouteResult);
    }

    @Override
    public void onCalculateRouteSuccess(@Nullable AMapCalcRouteResult aMapCalcRouteResult) {
        if (aMapCalcRouteResult != null) {
            try {
                JSONObject jsonObject = getJsonObject(aMapCalcRouteResult);
                jsonObject.put("errorCodeDesc", describeErrorCode(aMapCalcRouteResult.getErrorCode()));
                jsonObject.put("calRouteTypeDesc", describeRouteType(aMapCalcRouteResult.getCalcRouteType()));
                L.d(TAG, "onCalculateRouteSuccess() ->> " + jsonObject.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (aMapCalcRouteResult == null) {
            return;
        }
        dataManager.onPlanMultipleRoutesSuccess(aMapCalcRouteResult);
    }

    @Override
    public void onEndEmulatorNavi() {
        L.d(TAG, "onEndEmulatorNavi()->>");
        dataManager.onEmulatorNavigationFinish();
    }

    @Override
    public void onGetNavigationText(int type, @Nullable String text) {
        String typeDesc = "";
        switch (type) {
            case 1:
                typeDesc = "NAVIINFO_TEXT(导航中引导信息播报)";
                break;
            case 2:
                typeDesc = "NAVI_START_TEXT(导航开始信息播报)";
                break;
            case 3:
                typeDesc = "NAVI_END_TEXT(导航结束信息播报)";
                break;
            case 4:
                typeDesc = "CUSTOM_TTS_TEXT(自定义语音播报)";
                break;
            case 5:
                typeDesc = "INTERRUPT_CURRENT(打断当前播报)";
                break;
            case 6:
                typeDesc = "NAVI_YAW(导航偏航提示播报)";
                break;
        }
        L.d(TAG, "onGetNavigationText()->>type:" + typeDesc + " text:" + text);
        dataManager.onPlayNavigationText(type, text);
    }

    @Override
    public void onGpsSignalWeak(boolean ret) {
        L.d(TAG, "onGpsSignalWeak()->> ret:" + ret);
        dataManager.onGpsSignalWeak(ret);
    }

    @Override
    public void onInitNaviFailure() {
        L.e(TAG, "onInitNaviFailure()->>");
    }

    @Override
    public void onInitNaviSuccess() {
        L.d(TAG, "onInitNaviSuccess()->>");
    }

    @Override
    public void onInnerNaviInfoUpdate(@Nullable InnerNaviInfo innerNaviInfo) {
        if (innerNaviInfo == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Worked case: last accepted at 1000 ms, next call at 1700 gives 700 ≤ 800 and is dropped;
        // a call at 1900 gives 900 and passes. A zero timestamp, as set by onStartNavi, always
        // passes.
        if (lastInnerNaviTime != 0 && currentTime - lastInnerNaviTime <= 800L) {
            return;
        }
        // The mark moves only on accepted updates, so dropped calls do not extend the quiet
        // window.
        lastInnerNaviTime = currentTime;
        // The reflective dump runs only for accepted updates, so throttled calls skip that cost.
        L.v(TAG, "onInnerNaviInfoUpdate() -> " + getJsonObject(innerNaviInfo));
        dataManager.onNaviInfoUpdate(innerNaviInfo);
    }

    @Override
    public void onLocationChange(@Nullable AMapNaviLocation aMapNaviLocation) {
        if (aMapNaviLocation == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Same 800 ms throttle as onInnerNaviInfoUpdate, kept with its own timestamp so the two
        // streams do not suppress each other.
        if (lastLocationTime != 0 && currentTime - lastLocationTime <= 800L) {
            return;
        }
        lastLocationTime = currentTime;
        L.v(TAG, "onLocationChange()->> " + getJsonObject(aMapNaviLocation));
        float speed = aMapNaviLocation.getSpeed();
        // Speeds at or below 33 are shifted down by 3 and scaled by 1.1: 20 becomes 18.7, 33 stays
        // 33 because (33 − 3) × 1.1 = 33, and 2 becomes −1.1. Speeds above 33, such as 40, pass
        // through unchanged.
        if (speed <= 33.0F) {
            speed = (float) ((speed - 3.0F) * 1.1);
        }
        // Negative results from the shift are clamped to 0. The SDK object is changed in place, so
        // the data manager receives the adjusted speed.
        aMapNaviLocation.setSpeed(speed < 0 ? 0 : speed);
        dataManager.onLocationChange(aMapNaviLocation);
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        // Logged only; route notify data is not forwarded.
        L.d(TAG, "onNaviRouteNotify()->> " + getJsonObject(aMapNaviRouteNotifyData));
    }

    @Override
    public void onPlayRing(int type) {
        dataManager.onPlayRing(type);
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        // Calls the adapter's version first, then logs and forwards.
        super.onReCalculateRouteForTrafficJam();
        L.d(TAG, "onReCalculateRouteForTrafficJam()->>");
        dataManager.onReCalculateRouteForTrafficJam();
    }

    @Override
    public void onReCalculateRouteForYaw() {
        L.d(TAG, "onReCalculateRouteForYaw()->>");
        dataManager.onReCalculateRouteForYaw();
    }

    @Override
    public void onSelectRouteId(int routeID) {
        L.d(TAG, "onSelectRouteId()->> routeID: " + routeID);
    }

    @Override
    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] aListServiceAreaInfo) {
        // Forwards the array as is, null included, with no logging.
        dataManager.onServiceAreaUpdate(aListServiceAreaInfo);
    }

    @Override
    public void onStartNavi(int naviType) {
        String naviTypeDesc = "";
        // The label is used only in the log; unmatched values leave it empty.
        switch (naviType) {
            case -1:
                naviTypeDesc = "NONE";
                break;
            case 1:
                naviTypeDesc = "GPS";
                break;
            case 2:
                naviTypeDesc = "EMULATOR";
                break;
            case 3:
                naviTypeDesc = "CRUISE";
                break;
        }
        L.d(TAG, "onStartNavi() -->> naviType:" + naviTypeDesc);
        // Zeroing both marks makes the first location and navi-info updates after a start pass
        // immediately, whatever the time since the last accepted one.
        lastLocationTime = 0;
        lastInnerNaviTime = 0;
        dataManager.onStartNavigation(naviType);
    }

    @Override
    public void onStopNavi() {
        // Logged only; the data manager gets no stop event from this listener.
        L.v(TAG, "onStopNavi()->> ");
    }

    @Override
    public void onSuggestChangePath(long newPathID, long oldPathID, int saveTime, String suggestMessage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newPathID", newPathID);
            jsonObject.put("oldPathID", oldPathID);
            jsonObject.put("saveTime", saveTime);
            jsonObject.put("roadName", suggestMessage);
            L.d(TAG, "onSuggestChangePath()->> " + jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrafficStatusUpdate() {
        dataManager.onTrafficStatusUpdate();
    }

    @Override
    public void onUpdateGpsSignalStrength(int gpsSignalStrength) {
        L.d(TAG, "onUpdateGpsSignalStrength()->> gpsSignalStrength: " + gpsSignalStrength);
    }

    @Override
    public void onUpdateTmcStatus(@Nullable NaviCongestionInfo naviCongestionInfo) {
        try {
            JSONObject jsonObject = getJsonObject(naviCongestionInfo);
            L.d(TAG, "onUpdateTmcStatus()->> " + jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCross(@Nullable AMapNaviCross aMapNaviCross) {
        L.d(TAG, "showCross()->> " + getJsonObject(aMapNaviCross));
        dataManager.onShowCross(aMapNaviCross);
    }

    @Override
    public void showLaneInfo(@Nullable AMapLaneInfo aMapLaneInfo) {
        L.d(TAG, "showLaneInfo()->> " + getJsonObject(aMapLaneInfo));
        dataManager.onShowLaneInfo(aMapLaneInfo);
    }

    @Override
    public void showModeCross(@Nullable AMapModelCross aMapModelCross) {
        // Only the byte length of the first picture buffer is logged, 0 when the cross or buffer
        // is null, so large image data never reaches the log.
        byte[] picBuf1 = aMapModelCross != null ? aMapModelCross.getPicBuf1() : null;
        int picBuff1Length = picBuf1 != null ? picBuf1.length : 0;
        L.d(TAG, "showModeCross()->> picBuf1.length: " + picBuff1Length);
        dataManager.onShowModeCross(aMapModelCross);
    }

    @Override
    public void updateBackupPath(NaviPath[] aMapNaviPaths) {
        try {
            if (aMapNaviPaths != null && aMapNaviPaths.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (NaviPath aMapNaviPath : aMapNaviPaths) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pathId", aMapNaviPath.getPathId());
                    jsonObject.put("allLength", aMapNaviPath.getAllLength());
                    jsonObject.put("allTime", aMapNaviPath.getAllTime());
                    jsonArray.put(jsonObject);
                }
                L.d(TAG, "updateBackupPath()->> " + jsonArray.toString(2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateCameraInfo(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        L.d(TAG, "updateCameraInfo aMapNaviCameraInfos()->> " + getJsonObject(aMapNaviCameraInfos));
        dataManager.updateCameraInfo(aMapNaviCameraInfos);
    }

    @Override
    public void updateIntervalCameraInfo(@Nullable AMapNaviCameraInfo aMapNaviCameraInfoStart, @Nullable AMapNaviCameraInfo aMapNaviCameraInfoEnd, int aiGroupNetStartIdentifyCode) {
        // Both camera infos may be null and then log as "{}"; the identify code is logged and
        // forwarded unchanged.
        L.d(TAG, "updateIntervalCameraInfo startCameraInfo()->> " + getJsonObject(aMapNaviCameraInfoStart) +
                ", endCameraInfo ()->>" + getJsonObject(aMapNaviCameraInfoEnd) + ", status = " + aiGroupNetStartIdentifyCode);
        dataManager.updateIntervalCameraInfo(aMapNaviCameraInfoStart, aMapNaviCameraInfoEnd, aiGroupNetStartIdentifyCode);
    }

    @NonNull
    private static String describeErrorCode(int errorCode) {
        String errorCodeDesc = "";
        switch (errorCode) {
            case 2:
                errorCodeDesc = "ERROR_CONNECTION(网络超时或网络失败)";
                break;
            case 19:
                errorCodeDesc = "UNKNOWN_ERROR(未知错误(可能是由于连接的网络无法访问外网))";
                break;
            case 10:
                errorCodeDesc = "ERROR_NOROADFORSTARTPOINT(起点没有找到道路)";
                break;
            case 6:
                errorCodeDesc = "ERROR_ENDPOINT(终点错误)";
                break;
            case 9:
                errorCodeDesc = "ERROR_BUF(Buf数据格式错误)";
                break;
            case 8:
                errorCodeDesc = "ERROR_PREVIEW(路径数据缺乏预览数据)";
                break;
            case 4:
                errorCodeDesc = "ERROR_PROTOCOL(请求协议非法)";
                break;
            case 17:
                errorCodeDesc = "OVER_QUOTA(请求超出配额)";
                break;
            case 24:
                errorCodeDesc = "USERKEY_PLAT_NOMATCH(请求中使用的key与绑定平台不符，例如：开发者申请的是js api的key，却用来调web服务接口)";
                break;
            case 20:
                errorCodeDesc = "ERROR_DISTANCE(起点/终点/途经点的距离太长(驾车距离>6000km，步行距离>100km，骑行距离>1200km))";
                break;
            case 23:
                errorCodeDesc = "ACCESS_TOO_FREQUENT(单位时间内访问过于频繁)";
                break;
            case 22:
                errorCodeDesc = "INVALID_USER_SCODE(MD5安全码未通过验证,需要开发者判定key绑定的SHA1,package是否与sdk包里的一致)";
                break;
            case 29:
                errorCodeDesc = "MISMATCH_WITH_NAVIGATION(路径规划与当前导航状态不匹配)";
                break;
            case 28:
                errorCodeDesc = "ERROR_NAVI_PARAMS(调用直接导航 没有算路 参数错误，缺失有效的导航路径，无法开始导航)";
                break;
            case 2999:
                errorCodeDesc = "NEWER_PLANNING_TASK_WORKING(有新的独立算路任务在进行中导致本次独立算路失败)";
                break;
            case 3:
                errorCodeDesc = "ERROR_STARTPOINT(起点错误)";
                break;
            case 26:
                errorCodeDesc = "OVER_DIRECTION_RANGE(使用路径规划服务接口时可能出现该问题，路线计算失败，通常是由于道路起点和终点距离过长导致)";
                break;
            case 12:
                errorCodeDesc = "ERROR_NOROADFORWAYPOINT(途径点没有找到道路)";
                break;
            case 11:
                errorCodeDesc = "ERROR_NOROADFORENDPOINT(终点没有找到道路)";
                break;
            case 21:
                errorCodeDesc = "ERROR_WAYPOINT(途经点错误)";
                break;
            case 25:
                errorCodeDesc = "OUT_OF_SERVICE(使用路径规划服务接口时可能出现该问题，规划点（包括起点、终点、途经点）不在中国陆地范围内)";
                break;
            case 13:
                errorCodeDesc = "INVALID_USER_KEY(用户key非法或过期（请检查key是否正确）)";
                break;
            case 18:
                errorCodeDesc = "INVALID_PARAMS(请求参数非法)";
                break;
            case 7:
                errorCodeDesc = "ERROR_ENCODER(算路服务端编码失败)";
                break;
        }
        return errorCodeDesc;
    }

    @NonNull
    private static String describeRouteType(int calRouteType) {
        String calRouteTypeDesc = "";
        switch (calRouteType) {
            case 14:
                calRouteTypeDesc = "ROUTE_TYPE_MUTIROUTE_REQUEST(导航中请求多备选路线)";
                break;
            case 3:
                calRouteTypeDesc = "ROUTE_TYPE_CHANGE_STRATEGE(更改算路策略)";
                break;
            case 2:
                calRouteTypeDesc = "ROUTE_TYPE_TMC(拥堵重算)";
                break;
            case 1:
                calRouteTypeDesc = "ROUTE_TYPE_YAW(偏航重算)";
                break;
            case 7:
                calRouteTypeDesc = "ROUTE_TYPE_DAMAGED_ROAD(道路关闭引起的重算)";
                break;
            case 11:
                calRouteTypeDesc = "ROUTE_TYPE_LIMIT_FOR_BID(限时禁行引起的重算)";
                break;
            case 4:
                calRouteTypeDesc = "ROUTE_TYPE_PARALLEL_ROAD(平行路切换引起的重算)";
                break;
            default:
                calRouteTypeDesc = "ROUTE_TYPE_COMMON(直接算路)";
                break;
            case 12:
                calRouteTypeDesc = "ROUTE_TYPE_MANUAL_REFRESH(主动刷新引起的重算)";
                break;
            case 6:
                calRouteTypeDesc = "ROUTE_TYPE_LIMIT_LINE(道路限行引起的重算(车牌限行))";
                break;
            case 10:
                calRouteTypeDesc = "ROUTE_TYPE_UPDATE_CITY_DATA(城市数据更新引起的重算)";
                break;
            case 16:
                calRouteTypeDesc = "ROUTE_TYPE_DISPATCH(交警调度请求路线)";
                break;
            case 200:
                calRouteTypeDesc = "ROUTE_TYPE_PUSH_DATE(外部Push路线算路)";
                break;
            case 9:
                calRouteTypeDesc = "ROUTE_TYPE_CHANGE_JNYPNT(行程点改变引起的重算)";
                break;
        }
        return calRouteTypeDesc;
    }
}
