/*
 * Turns a navigation message (a numeric type plus a content object) into an in-app jump. The
 * content is first converted to a Gson JsonObject. A url aimed at the local-page host or the app's
 * own scheme is rebuilt as a query string and handed to LocalPageNavigationHandlerV2. Otherwise
 * two guard checks may stop the jump, and a large switch on the type opens an ARouter route, a
 * React Native screen, a mini program or a wrapped service call, or posts to LiveDataBus or RxBus.
 * Many branches check login first. goFinance holds the financing jump shared by types 129 and 130.
 */
package com.lanrifen.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.katafoundation.manager.AppManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lanrifen.common.bean.AppContentShareBean;
import com.lanrifen.common.bean.ChatInfoIntent;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.common.utils.Go2CarUspUtil;
import com.lanrifen.common.utils.Go2JupmUtil;
import com.lanrifen.commonservice.car.car_007.wrap.Car007WrapService;
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService;
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl;
import com.lanrifen.commonservice.community.CommunityWrapService;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.R;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.extension.ViewExtensionKt;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.storage.Base64Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state between calls: every member is static and the only fields are string constants,
 * so callers never create or prepare an instance. Each call reads one message and ends after at
 * most one navigation. The two-argument message overload does the work; the other entry points
 * only forward to it or to LocalPageNavigationHandlerV2.
 */
public class LocalPageNavigationHandler {
    /**
     * Payload key that type 26 adds before posting its parameters on RxBus when the message came
     * from a notification tap. Type 33 accepts either the message's own notification flag or the
     * presence of this key. Both branches use this constant, so its text must stay the same for
     * the two to keep matching.
     */
    public static final String IS_NOTIFICAITON_OPEN = "isNotificaitonOpen";
    private static final String TAG = "LocalPageNavigationHandler";

    /**
     * Entry point for callers without a Context. Branches that need one then cope with null in
     * their own way: type 120 falls back to the current activity from AppManager, type 69 reads
     * its string resource from the application, and type -1 finishes nothing because null is not
     * an Activity.
     */
    public static void handleMessage(LocalNavigationMessage localNavigationMessage) {
        handleMessage(null, localNavigationMessage);
    }

    /** A push message opened with its jump url: the url is analysed as a page opened from a notification. */
    public static void handleMessage(Context context, String url) {
        // No parsing happens here; the raw url goes straight to V2, and none of the guard checks
        // or type branches below run for it.
        LocalPageNavigationHandlerV2.analyzePageUrl(url, context, true);
    }

    /**
     * Main dispatcher. It returns after the first step that handles or rejects the message: the
     * url rewrite, a guard check, a login redirect or one switch branch. Nothing is returned to
     * the caller, so failures show only as toasts, log output or the login screen. Branches that
     * read keys without has() throw out of this method when those keys are missing.
     */
    public static void handleMessage(Context context, LocalNavigationMessage localNavigationMessage) {
        Log.e("xyz", "localNavigationMessage.getContent()=" + localNavigationMessage.getContent());
        Log.e("xyz", "localNavigationMessage.getType()=" + localNavigationMessage.getType());
        Log.d("demo_app", "localNavigationMessage.getContent()=" + localNavigationMessage.getContent());
        Log.d("demo_app", "localNavigationMessage.getType()=" + localNavigationMessage.getType());

        // Round-trips the content through JSON text, so a bean, a map or another JSON type all end
        // up as one Gson JsonObject. When that yields null, the empty object created below is used
        // instead, so every later has() call can run without a null check.
        JsonObject params = JsonUtil.fromJson(JsonUtil.toJson(localNavigationMessage.getContent()), JsonObject.class);
        Log.e("xyz", "params" + params);
        if (params == null){
            params = new JsonObject();
        }
        // A url parameter is handled before the type is looked at. When the url starts with either
        // local prefix, the whole message is turned back into a url and the switch is never
        // reached, whatever the type says.
        if (params.has("url")) {
            String url = params.get("url").getAsString();
            // the app's own links (dalviren://com.lanrifen.nioapp/splash?type=...) are local pages too, as V2 reads them
            if (url.startsWith("http://localpage.navigation.example") || url.startsWith("dalviren://com.lanrifen.nioapp")) {
                // Collects every other payload key as '&key=value'. Example: url '...?type=12'
                // with payload {url, type: 12, m: 7} appends only '&m=7', because 'type' already
                // occurs in the url. The contains test is a plain substring check, so a key is
                // also left out when its name appears anywhere in the url text, not only as a
                // parameter name.
                StringBuilder sb = new StringBuilder();
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    if (!"url".equals(key) && !url.contains(key)) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        // Gson's getAsString works for primitive values and throws for a nested
                        // object, so a nested payload value ends the whole call here, before any
                        // navigation.
                        sb.append(params.get(key).getAsString());
                    }
                    // type等于75时，type参数作为rn参数拼接
                    else if (localNavigationMessage.getType() == 75) {
                        // Reached only for keys skipped above: 'url' itself, or a key already
                        // found in the url. For type 75 a skipped 'type' key is added again under
                        // the name rn. Example: type=3 becomes '&rn=3', so the target still sees
                        // the value under a different name.
                        if ("type".equals(key)) {
                            sb.append("&rn=");
                            sb.append(params.get(key).getAsString());
                        }
                    }
                }
                // Each pair begins with '&'. No '?' is added, and keys and values go in without
                // URL encoding, so a value containing '&' or '=' shows up as extra parameters in
                // the final url.
                String des = url + sb.toString();
                // Passes on the message's own notification flag. The string overload, by contrast,
                // always passes true.
                LocalPageNavigationHandlerV2.analyzePageUrl(des, context, localNavigationMessage.isNotificationOpen());
                return;
            }
        }

        // Guard checks run before the switch, so they apply to every type. An isEffective of 0
        // replaces the requested page with the H5 error page in the web view. A non-numeric
        // isEffective makes getAsInt throw out of the handler.
        if (params.has("isEffective") && params.get("isEffective").getAsInt() == 0) {
            // 活动不可用
            String banUrl = H5PathConstant.getErrorUrl();
            Intent intent = new Intent();
            intent.putExtra("webview_url", banUrl);
            intent.putExtra("webview_title", "");
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            return;
        } else if (params.has("vin") && params.has("validityCheck")) {
            // 车辆可用校验
            if (params.get("validityCheck").getAsInt() == 1) {
                // The vin is checked only when validityCheck is 1. An unknown vin shows a toast
                // and stops the jump; any other validityCheck value, or a vin found among the
                // user's cars, lets the switch run.
                String vin = params.get("vin").getAsString();
                if (!CarHomeControlImpl.getInstance().carExist(vin)) {
                    ToastUtils.showShort("车辆不存在，可重新绑定或授权爱车");
                    return;
                }
            }
        }

        // The type picks the destination; unlisted values reach the default branch. Most branches
        // pass this type to ARouterManager as the last argument, while the branches that build
        // ARouter postcards directly, the wrapped service calls and the bus posts do not pass it.
        int type = localNavigationMessage.getType();
        switch (type) {
            // Type -1 closes the calling screen, but only when the Context is an Activity. A null
            // or non-activity context makes this a no-op.
            case -1:
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
                break;
            case 36:
            case 63:
                // Login gate in its if/else form: a logged-out user gets the login screen instead,
                // and this handler does not retry the jump afterwards. Other branches return
                // instead of breaking, which has the same effect because nothing runs after the
                // switch. Types 36 and 63 open the same route and differ only in the type passed
                // along.
                if (UserInfoManager.getInstance().isLogin()) {
                    ARouterManager.getInstance().startARActivity("/community/MyInviteListActivity", type);
                } else {
                    LoginWrapService.getInstance().goLand4Activity(null);
                }
                break;
            case 37:
                ARouterManager.getInstance().startARActivity("/community/CloudShowRoomActivity", type);
                break;
            case 38: {
                String carOrderBaseId;
                // A carOrderBaseId in the payload wins; otherwise the id stored in CarSPUtil is
                // used. When both are empty nothing opens and no message is shown.
                if (params.has("carOrderBaseId")) {
                    carOrderBaseId = params.get("carOrderBaseId").getAsString();
                } else {
                    carOrderBaseId = CarSPUtil.getCarOrderBaseId();
                }
                if (!TextUtils.isEmpty(carOrderBaseId)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", carOrderBaseId);
                    ARouterManager.getInstance().startARActivityPble("/car/CarDeliverPlansActivity", intent, type);
                }
                break;
            }
            // 微信小程序
            case 5:
            case 9:
            case 39:
            case 59:
                // Types 5, 9, 39 and 59 launch a mini program, using the url as its path. The
                // program kind defaults to AppConstant.MINIPROGRAM_TYPE_TARGET unless
                // miniProgramType overrides it. With userName the program is named explicitly;
                // without it the two-argument launch is used. A payload without url does nothing.
                if (params.has("url")) {
                    String rentafenUrl = params.get("url").getAsString();
                    int naVigationAppType = AppConstant.MINIPROGRAM_TYPE_TARGET;
                    if (params.has("miniProgramType")) {
                        naVigationAppType = params.get("miniProgramType").getAsInt();
                    }
                    if (params.has("userName")) {
                        String userName = params.get("userName").getAsString();
                        ShareSDKManager.getInstance().getWxAPI().launchMiniProgram(userName, rentafenUrl, naVigationAppType);
                    } else {
                        ShareSDKManager.getInstance().getWxAPI().launchMiniProgram(rentafenUrl, naVigationAppType);
                    }
                }
                break;
            // 任务中心
            case 40:
            case 105:
                if (UserInfoManager.getInstance().isLogin()) {
                    // Types 40 and 105 open the task-centre React Native screen with no
                    // parameters, and only for a logged-in user.
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.taskCenter.getScreenType(), true, null, false);
                } else {
                    LoginWrapService.getInstance().goLand4Activity(null);
                }
                break;
            case 41:
                // The Context is passed on unchanged, which may be null when the one-argument
                // overload was used.
                Go2CarUspUtil.openUsp(context);
                break;
            case 42:
                // The id must be numeric here because it is sent as an int extra; a non-numeric id
                // makes getAsInt throw NumberFormatException out of the handler. contentType 4 is
                // fixed for this entry, while type 74 opens the same route with contentType 6.
                if (params.has("id")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", params.get("id").getAsInt());
                    intent.putExtra("contentType", 4);
                    ARouterManager.getInstance().startARActivityPble("/community/SpecialHotActivity", intent, type);
                }
                break;
            case 43:
                if (params.has("id")) {
                    Intent z3Intent = new Intent();
                    z3Intent.putExtra("id", params.get("id").getAsString());
                    ARouterManager.getInstance().startARActivityPble("/community/OrderDetailActivity",
                            z3Intent, type);
                }
                break;
            case 44:
            case 45:
            case 46:
            case 48: {
                // Types 44, 45, 46 and 48 need an id in the payload. Without has(), get returns
                // null and getAsString throws before anything opens. contentType carries the
                // message type itself, and contentItemIndex is fixed at -1.
                Intent intent = new Intent();
                intent.putExtra("id", params.get("id").getAsString());
                intent.putExtra("contentType", type);
                intent.putExtra("contentItemIndex", -1);
                ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent, type);
                break;
            }
            //活动兼话题楼主
            case 47:
            case 68: {
                Intent intent = new Intent();
                // Types 47 and 68 both open the detail with contentType 47, whichever of the two
                // arrived. duringTime and luckDrawTaskId are forwarded only as a pair, each parsed
                // from its string form; a non-numeric value throws NumberFormatException. As in
                // types 44 to 48, id is required.
                intent.putExtra("id", params.get("id").getAsString());

                if (params.has("duringTime") && params.has("luckDrawTaskId")) {
                    intent.putExtra("duringTime", Integer.parseInt(params.get("duringTime").getAsString()));
                    intent.putExtra("luckDrawTaskId", Integer.parseInt(params.get("luckDrawTaskId").getAsString()));
                }
                intent.putExtra("contentType", 47);
                intent.putExtra("contentItemIndex", -1);

                ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity",
                        intent, type);
                break;
            }
            case 49:
                if (params.has("orderId")) {
                    // orderId is sent as an int under the lower-case key orderid. Type 51 uses the
                    // same key name with a String value, so each route gets the value type its own
                    // branch puts in.
                    int orderId = params.get("orderId").getAsInt();
                    Intent intent = new Intent();
                    intent.putExtra("orderid", orderId);
                    ARouterManager.getInstance().startARActivityPble("/car/AfterSalesStatusActivity", intent, type);
                }
                break;
            case 50:
                try {
                    // The refresh event is posted for every type-50 message, before the
                    // notification check and before any field is read. Listeners therefore refresh
                    // even when no screen opens or when the reads below fail.
                    RxBus.getInstance().post("event_refresh_dalviren_security_count");
                    JSONObject content = (JSONObject) localNavigationMessage.getContent();
                    // This branch reads the raw content cast to org.json's JSONObject rather than
                    // the Gson params. Content of another class, or a missing key, ends in the
                    // catch block with nothing opened, after the RxBus post has already gone out.
                    // Only a notification tap opens the live screen.
                    if (localNavigationMessage.isNotificationOpen()) {
                        String eventType = (String) content.get("event_type");
                        String vehicleId = (String) content.get("vehicle_id");
                        String eventId = (String) content.get("event_id");
                        Intent intent = new Intent();
                        intent.putExtra("event_type", eventType);
                        intent.putExtra("vehicle_id", vehicleId);
                        intent.putExtra("event_id", eventId);
                        ARouterManager.getInstance().startARActivityPble("/car_maintenance/DalvirenSecurityLiveActivity",
                                intent, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 51:
                if (params.has("orderId")) {
                    String orderId = params.get("orderId").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("orderid", orderId);
                    ARouterManager.getInstance().startARActivityPble("/car_public/PowerOrderDetailActivity", intent, type);
                }
                break;
            case 52:
                // 惊喜
                if (params.has("id")) {
                    String id = params.get("id").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    ARouterManager.getInstance().startARActivityPble("/community/SurpriseActivity",
                            intent, type);
                }
                break;
            case 53:
                ARouterManager.getInstance().startARActivity("/car/ServiceStationActivity", type);
                break;
            case 54:
                ARouterManager.getInstance().startARActivity("/car_public/PowerTicketActivity", type);
                break;
            case 55:
                // 车机端云共享
                try {
                    // When the message came from a notification, its fields may sit inside a
                    // nameValuePairs object, so params is replaced by that inner object before
                    // reading. If the value is not an object, getAsJsonObject throws and the catch
                    // block ends the branch.
                    if (localNavigationMessage.isNotificationOpen() && params.has("nameValuePairs")) {
                        // 参数包在nameValuePairs中时取出
                        params = params.getAsJsonObject("nameValuePairs");
                    }

                    // id overrides media_url when both are present, because it is assigned second.
                    // With neither key present, an empty string is sent as media_url.
                    String url = "";
                    if (params.has("media_url")) {
                        url = params.get("media_url").getAsString();
                    }
                    if (params.has("id")) {
                        url = params.get("id").getAsString();
                    }
                    ARouterManager.getInstance().startARActivityWithString("/car_maintenance/CloudSharePicActivity", "media_url", url,
                            type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 56: {
                // The login check comes before the Intent is built, so a logged-out user never
                // reaches the car-selection screen. oldWishId -1 and action_from 0 are fixed for
                // this entry.
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("oldWishId", -1);
                intent.putExtra("action_from", 0);
                ARouterManager.getInstance().startARActivityPble("/car/CarSelectionActivity", intent, type);
                break;
            }
            case 57:
                if (params.has("id")) {
                    // The id is sent as an int under CAR_USE_ID, so a non-numeric id throws from
                    // getAsInt.
                    int carUseId = params.get("id").getAsInt();
                    Intent intent = new Intent();
                    intent.putExtra("CAR_USE_ID", carUseId);
                    ARouterManager.getInstance().startARActivityPble("/car/MaintenanceCarOrderDetailActivity", intent, type);
                }
                break;
            case 58:
                if (params.has("id")) {
                    String id = params.get("id").getAsString();
                    // Only the id string reaches Go2JupmUtil through its companion object; the
                    // message type is not passed.
                    Go2JupmUtil.Companion.go2PostListCanvas(id);
                }
                break;
            case 60:
                if (params.has("id")) {
                    String id = params.get("id").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    // type 1 is what separates this entry from type 32, which opens the same
                    // comment route with type 0.
                    intent.putExtra("type", 1);
                    ARouterManager.getInstance().startARActivityPble("/car/SetupChargingCommentActivity", intent, type);
                }
                break;
            case 61:
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                ARouterManager.getInstance().startARActivity("/community/ExperienceActivity", type);
                break;
            case 62:
                // 行驶证管理
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                if (params.has("id")) {
                    // startARActivityWithString takes a single key and value instead of an Intent;
                    // here the payload id is sent as the string extra named id.
                    String orderId = params.get("id").getAsString();
                    ARouterManager.getInstance().startARActivityWithString("/car_maintenance/DriverLicenseManagerActivity", "id", orderId, type);
                }
                break;
            case 64:
                if (params.has("id")) {
                    String amount = params.get("id").getAsString();
                    ARouterManager.getInstance().startARActivityWithString("/community/NewYearRPActivity", "id", amount, type);
                }
                break;
            case 72: {
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                // Opens the loan screen with fixed extras: an empty id, SELECT_RESULT 1024, no
                // status, and -1 for both WISH_ID and TYPE. goFinance fills the same keys from
                // payload values when finType is not 0.
                Intent intent = new Intent();
                intent.putExtra("id", "");
                intent.putExtra("SELECT_RESULT", 1024);
                intent.putExtra("SHOW_STATUS", false);
                intent.putExtra("WISH_ID", -1);
                intent.putExtra("TYPE", -1);
                ARouterManager.getInstance().startARActivityPble("/car/CarLoanActivity", intent, type);
                break;
            }
            case 175:
                if (params.has("type")) {
                    // Copies every primitive payload value, type included, into a string map for
                    // the React Native screen. Arrays and objects are skipped because getAsString
                    // would throw on them. The map is raw-typed, so any key and value could go in.
                    HashMap map = new HashMap<>();
                    for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                        JsonElement element = entry.getValue();
                        if (element.isJsonArray() || element.isJsonObject()) {
                            continue;
                        }
                        String otherParams = element.getAsString();
                        map.put(entry.getKey(), otherParams);
                    }
                    // type is read as a double and cast, so 12 and 12.0 both give screen 12, and
                    // 12.7 would also become 12.
                    ReactNativeWrapService.getInstance().startTranRnActivity((int) params.get("type").getAsDouble(), map, false);
                }
                break;
            case 180:
                if (params.has("id")) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("id", params.get("id").getAsString());
                    ARouterManager.getInstance().startARActivityPble("/community/LogisticDetailActivity", intent1, type);
                }
                break;
            case 181: {
                // The screen opens with or without an id; without one, the Intent simply carries
                // no id extra.
                Intent intent = new Intent();
                if (params.has("id")) {
                    intent.putExtra("id", params.get("id").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/TestDriveInfoActivity", intent, type);
                break;
            }
            case 182: {
                // 附近门店列表
                Intent shopIntent = new Intent();
                // Each of id, cityName and cityId is copied only when present, so the store list
                // may open with any subset of them, including none.
                if (params.has("id")) {
                    shopIntent.putExtra("id", params.get("id").getAsString());
                }
                if (params.has("cityName")) {
                    shopIntent.putExtra("cityName", params.get("cityName").getAsString());
                }
                if (params.has("cityId")) {
                    shopIntent.putExtra("cityId", params.get("cityId").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/ChooseMyStoreActivity",
                        shopIntent, type);
                break;
            }
            case 183: {
                Intent intent1 = new Intent();
                // fromLoveCar is always true for this entry; id is optional.
                intent1.putExtra("fromLoveCar", true);
                if (params.has("id")) {
                    intent1.putExtra("id", params.get("id").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/BuyInfoCommonActivity", intent1, type);
                break;
            }
            case 1001:
                // Only userId is forwarded to the user-status React Native screen. Nothing happens
                // when the payload lacks it.
                if (params.has("userId")) {
                    String userId = params.get("userId").getAsString();
                    Map map = new HashMap<>();
                    map.put("userId", userId);
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
                }
                break;
            case 1002:
                // Only convId is tested. title and convType are read unconditionally, so a payload
                // with convId must carry both, or getAs throws on the null get returns. The
                // ChatInfoIntent goes in as a single 'data' extra, which Intent.putExtra accepts
                // only for Parcelable or Serializable values.
                if (params.has("convId")) {
                    String name = params.get("title").getAsString();  //会话名称
                    String convId = params.get("convId").getAsString();  //会话id
                    int convType = params.get("convType").getAsInt(); //会话类型
                    ChatInfoIntent intent4 = new ChatInfoIntent();
                    intent4.setChatName(name);
                    intent4.setConvType(convType);
                    intent4.setId(convId);
                    Intent intent = new Intent();
                    intent.putExtra("data", intent4);
                    ARouterManager.getInstance().startARActivityPble("/chat/ChatActivity", intent, type);
                }
                break;
            case 1003:
                ARouterManager.getInstance().startARActivity("/community/PointExchangeActivity", type);
                break;
            case 1004:
                // commentListType 1 opens the release screen, with orderComments and orderId
                // packed in a Bundle. Any other value opens the comment list, with orderId sent as
                // itemId. orderId is read before this choice, so it is required in both cases.
                if (params.has("commentListType")) {
                    int commentListType = params.get("commentListType").getAsInt();
                    String orderId = params.get("orderId").getAsString();
                    if (commentListType == 1) {
                        int parentPos = params.get("commentListType").getAsInt();
                        String orderComments = params.get("orderComments").getAsString();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("sku_bean_string", orderComments);
                        bundle.putString("orderId", orderId);
                        bundle.putInt("parent_pos", parentPos);
                        intent.putExtras(bundle);
                        ARouterManager.getInstance().startARActivityPble("/community/CommentReleaseActivity", intent, type);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("itemId", orderId);
                        ARouterManager.getInstance().startARActivityPble("/community/MyOrderCommentActivity", intent, type);
                    }
                }
                break;
            case 1005:
                if (params.has("wishId")) {
                    int wishId = params.get("wishId").getAsInt();
                    Intent intent = new Intent();
                    intent.putExtra("wishId", wishId);
                    ARouterManager.getInstance().startARActivityPble("/car/CarPreOderActivity", intent, type);
                }
                break;
            case 1006: {
                // Logged-out users are sent to login before the empty Intent for the cart list is
                // built.
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                // 商城购物车列表
                Intent shoppingIntent = new Intent();
                ARouterManager.getInstance().startARActivityPble("/community/ShopCarListActivity", shoppingIntent, type);
                break;
            }
            case 1007:
                if (params.has("orderId")) {
                    String orderId = params.get("orderId").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("order_id", orderId);
                    ARouterManager.getInstance().startARActivityPble("/car/SetupChargingInfoActivity", intent, type);
                }
                break;
            case 1008: {
                String preOrderUrl;
                // Chooses one of three H5 urls. With canUpMangOrderId and a non-empty wishId, the
                // confirm page gets the parsed wish id. With canUpMangOrderId but an empty or
                // missing wishId, the optional page gets -1 for wish and volume. Without it, the
                // optional page gets an empty order id. A non-numeric wishId throws from parseInt.
                if (params.has("canUpMangOrderId")) {
                    if (params.has("wishId") && !TextUtils.isEmpty(params.get("wishId").getAsString())) {
                        preOrderUrl = H5PathConstant.getZ03OptionalConfirm(0, Integer.parseInt(params.get("wishId").getAsString()),
                                params.get("canUpMangOrderId").getAsString());
                    } else {
                        // （type,wishId,volume,optionalOrderId）
                        preOrderUrl = H5PathConstant.getZ03Optional(0, -1, -1, params.get("canUpMangOrderId").getAsString());
                    }
                } else {
                    preOrderUrl = H5PathConstant.getZ03Optional(0, -1, -1, "");
                }
                Intent intent = new Intent();
                intent.putExtra("webview_title", " ");
                intent.putExtra("webview_url", preOrderUrl);
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent, type);
                break;
            }
            case 1009: {
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                Intent intent1 = new Intent();
                // A payload id wins over the url. From the url only digits right after '?id=' are
                // taken: '...?id=42&x=1' gives '42', while '...&id=42' gives nothing because the
                // pattern requires '?'. When neither source yields an id, the screen still opens
                // without one.
                if (params.has("id")) {
                    intent1.putExtra("id", params.get("id").getAsString());
                } else if (params.has("url")) {
                    try {
                        // 从url中解析id
                        String inviteCodeUrl = params.get("url").getAsString();
                        Pattern pattern = Pattern.compile("\\?id=(\\d+)");
                        Matcher matcher = pattern.matcher(inviteCodeUrl);
                        if (matcher.find()) {
                            intent1.putExtra("id", matcher.group(1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ARouterManager.getInstance().startARActivityPble("/business/Z03ConfigTableDetailActivity", intent1, type);
                break;
            }
            case 1010:
                ARouterManager.getInstance().startARActivity("/business/RightActivity", type);
                break;
            case 111:
            case 1011: {
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                // 爱车改装
                Intent intent = new Intent();
                if (params.has("id")) {
                    intent.putExtra("id", params.get("id").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/business/Z03CarModActivity", intent, type);
                break;
            }
            case 1012:
                // Nothing opens when ViewExtensionKt.isDoubleClick reports true. CLEAR_TOP with
                // SINGLE_TOP brings an existing order-detail instance forward and removes the
                // screens above it, rather than stacking a second one. orderId is required and
                // read without has(). This call does not pass the type.
                if (!ViewExtensionKt.isDoubleClick()) {
                    Intent intent = new Intent();
                    intent.putExtra("id", params.get("orderId").getAsString());
                    ARouterManager.getInstance().startActivityWithFlag("/car/CarZ03OrderDetailActivity", intent,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                break;
            case 1013:
                if (params.has("type")) {
                    // A type of 1 maps to true; any other number maps to false. Without a type the
                    // branch does nothing.
                    CarMaintenanceWrapService.getInstance().startSpa03Parking(params.get("type").getAsInt() == 1 ? true : false);
                }
                break;
            case 1014:
                // 补换选
                if (params.has("reselectOrderId")) {
                    Intent intent = new Intent();
                    intent.putExtra("webview_title", " ");
                    // The reselect order id is turned into the optional-page url by
                    // H5PathConstant. The title is a single space, as in type 1008.
                    intent.putExtra("webview_url", H5PathConstant.getOptionalPage(params.get("reselectOrderId").getAsString()));
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent, type);
                }
                break;
            case 1015:
                // Records that the parking description was accepted, then starts remote parking.
                // No payload value is used.
                CarMaintenanceWrapService.getInstance().saveHasAgreeSpaDescription();
                CarMaintenanceWrapService.getInstance().startSpaRemoteControlParking();
                break;
            case 1016: {
                Intent storeIntent = new Intent();
                if (params.has("id")) {
                    storeIntent.putExtra("id", params.get("id").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/MyStoreActivity",
                        storeIntent, type);
                break;
            }
            case 1017: {
                // Starts from the last car id and lets a payload vin override it. When both are
                // empty, the car list is fetched and its first car is used, or a toast is shown if
                // the list is null or empty. Example: no vin and cars [A, B] opens maintenance for
                // A.
                String vin = CarHomeControlImpl.getInstance().getLastCarId();
                if (params.has("vin")) {
                    vin = params.get("vin").getAsString();
                }
                if (TextUtils.isEmpty(vin)) {
                    CarHomeControlImpl.getInstance().getCars(cars -> {
                        if (cars == null || cars.size() == 0) {
                            ToastUtils.showShort("未激活车机，无法预约安装服务");
                        } else {
                            Car007WrapService.getInstance().jumpMaintenance(cars.get(0).getId());
                        }
                    });
                } else {
                    Car007WrapService.getInstance().jumpMaintenance(vin);
                }
                break;
            }
            case 1020: {
                Intent intent3 = new Intent();
                // The payload carOrderBaseId is sent under the key voucher_id; without it the
                // booking detail opens with no id.
                if (params.has("carOrderBaseId")) {
                    intent3.putExtra("voucher_id", params.get("carOrderBaseId").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/CarConfigBookingDetailActivity", intent3, type);
                break;
            }
            case 1021: {
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                Intent intent = new Intent();
                if (params.has("id")) {
                    intent.putExtra("id", params.get("id").getAsInt());
                }
                if (params.has("sellerCode")) {
                    intent.putExtra("sellerCode", params.get("sellerCode").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/CarConfigurationBookingActivity", intent, type);
                break;
            }
            case 1023: {
                Intent intent = new Intent();
                // Payload keys are renamed for the target: orderId becomes orderid and seriesId
                // becomes carConfigSeriesId. Each key is optional, and wishId and seriesId must be
                // ints when present.
                if (params.has("wishId")) {
                    intent.putExtra("wishId", params.get("wishId").getAsInt());
                }
                if (params.has("orderId")) {
                    intent.putExtra("orderid", params.get("orderId").getAsString());
                }
                if (params.has("seriesId")) {
                    intent.putExtra("carConfigSeriesId", params.get("seriesId").getAsInt());
                }
                if (params.has("ucId")) {
                    intent.putExtra("ucId", params.get("ucId").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/CarConfigBigBookActivity", intent, type);
                break;
            }
            case 1024: {
                Intent intent = new Intent();
                if (params.has("carOrderBaseId")) {
                    intent.putExtra("orderid", params.get("carOrderBaseId").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/CarConfigBigBookDetailActivity", intent, type);
                break;
            }
            case 1025:
                // All three keys are required. status -1, 3 or 4 opens the charging introduction;
                // status 5 with a non-empty productId opens the product detail; anything else
                // opens the charging info screen. Example: status 5 with productId '' falls to the
                // info screen, with carOrderBaseId as order_id.
                if (params.has("status") && params.has("productId") && params.has("carOrderBaseId")) {
                    int status = params.get("status").getAsInt();
                    String productId = params.get("productId").getAsString();
                    String carOrderBaseId = params.get("carOrderBaseId").getAsString();
                    Intent intent = new Intent();
                    if (status == -1 || status == 3 || status == 4) {
                        intent.putExtra("order_id", carOrderBaseId);
                        ARouterManager.getInstance().startARActivityPble("/car/SetupChargingIntroduceActivity", intent, type);
                    } else if (status == 5 && !TextUtils.isEmpty(productId)) {
                        intent.putExtra("id", productId);
                        ARouterManager.getInstance().startARActivityPble("/community/ProductDetailActivity", intent, type);
                    } else {
                        intent.putExtra("order_id", carOrderBaseId);
                        ARouterManager.getInstance().startARActivityPble("/car/SetupChargingInfoActivity", intent, type);
                    }
                }
                break;
            case 1026:
                ARouterManager.getInstance().startARActivity("/car/BankCardPhotoActivity", type);
                break;
            case 1027:
                ARouterManager.getInstance().startARActivity("/car/BankCardSignPreviewActivity", type);
                break;
            case 1028: {
                // 退款页面
                Intent intent1 = new Intent();
                // Every key is optional and copied under its own name. Gson's getAsBoolean is true
                // only for a JSON true or the text 'true' in any case, so a totalOfflineRefund of
                // 1 or '1' becomes false.
                if (params.has("id")) {
                    intent1.putExtra("id", params.get("id").getAsString());
                }
                if (params.has("carOrderBaseId")) {
                    intent1.putExtra("carOrderBaseId", params.get("carOrderBaseId").getAsString());
                }
                if (params.has("reasonType")) {
                    intent1.putExtra("reasonType", params.get("reasonType").getAsString());
                }
                if (params.has("remark")) {
                    intent1.putExtra("remark", params.get("remark").getAsString());
                }
                if (params.has("totalOfflineRefund")) {
                    intent1.putExtra("totalOfflineRefund", Boolean.valueOf(params.get("totalOfflineRefund").getAsBoolean()));
                }
                ARouterManager.getInstance().startARActivityPble("/car/ReFundInputActivity", intent1, type);
                break;
            }
            case 1029:
                ARouterManager.getInstance().startARActivity("/car/OnLineCustomerListActivity", type);
                break;
            case 1030:
                ARouterManager.getInstance().startARActivity("/community/HomeMessageActivity", type);
                break;
            case 1031: {
                Intent intent = new Intent();
                // Types 1031, 1032 and 1033 share one route and differ in SCREEN_TYPE: add a bank
                // card, modify a card (with an optional CARD_ID), or add an identity card (with an
                // optional FAIL_REASON).
                intent.putExtra("SCREEN_TYPE", "ADD_BANK_CARD");
                ARouterManager.getInstance().startARActivityPble("/car/AddBankCardActivity", intent, type);
                break;
            }
            case 1032: {
                Intent intent = new Intent();
                intent.putExtra("SCREEN_TYPE", "MODIFY_BANK_CARD");
                if (params.has("cardId")) {
                    intent.putExtra("CARD_ID", params.get("cardId").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/AddBankCardActivity", intent, type);
                break;
            }
            case 1033: {
                Intent intent = new Intent();
                if (params.has("failReason")) {
                    intent.putExtra("FAIL_REASON", params.get("failReason").getAsString());
                }
                intent.putExtra("SCREEN_TYPE", "ADD_IDENTITY_CARD");
                ARouterManager.getInstance().startARActivityPble("/car/AddBankCardActivity", intent, type);
                break;
            }
            case 1034: {
                // 视频详情页面: 2 = 活动, 3 = 个人、 4 = 合集，其他为单条
                Postcard postcard = ARouter.getInstance()
                        .build("/community/VideoUgcDetailActivity");
                // The postcard is built with ARouter directly, so the message type is not attached
                // as it is in the ARouterManager calls. The id extra is optional.
                if (params.has("id")) {
                    postcard.withString("id", params.get("id").getAsString());
                }
                // source defaults to 1, and falls back to 1 when it cannot be read as an int, so
                // mode is 'single' unless source is 2, 3 or 4. Example: source '3' gives mode
                // 'user', while 'abc' is logged and gives 'single'.
                int source = 1;
                if (params.has("source")) {
                    try {
                        source = params.get("source").getAsInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                        source = 1;
                    }
                }
                switch (source) {
                    case 2:
                        postcard.withString("mode", "");
                        break;
                    case 3:
                        postcard.withString("mode", "user");
                        break;
                    case 4:
                        postcard.withString("mode", "collect");
                        break;
                    default:
                        postcard.withString("mode", "single");
                        break;
                }
                if (params.has("userId")) {
                    postcard.withString("userId", params.get("userId").getAsString());
                }

                // navigation() is called without a Context, unlike type 98, which passes the top
                // activity.
                postcard.navigation();
                break;
            }
            case 1035:
                // 哨兵模式
                CarMaintenanceWrapService.getInstance().goSentryModel();
                break;
            case 1036: {
                Intent intent = new Intent();
                // RECORD_TYPE repeats the message type, 1036, just as type 6001 sends 6001 to the
                // monitoring record screen.
                intent.putExtra("RECORD_TYPE", 1036);
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceSentryAlarmActivity", intent, type);
                break;
            }
            case 1080:
                if (params.has("order_id")) {
                    // The snake-case payload key order_id becomes the ORDER_ID extra. This ARouter
                    // call also leaves out the message type.
                    ARouter.getInstance()
                            .build("/car/CarOrderPactActivity")
                            .withString("ORDER_ID", params.get("order_id").getAsString())
                            .navigation();
                }
                break;
            case 2001:
                if (params.has("id")) {
                    // Types 2001 and 2002 open no screen; the id is posted on a LiveDataBus
                    // channel, and only observers of that channel react. postValue delivers on the
                    // main thread later. When several values are posted before that, observers see
                    // only the last.
                    LiveDataBus.instance().with("PAGE_CAR_CONTROL", String.class).postValue(params.get("id").getAsString());
                }
                break;
            case 2002:
                if (params.has("id")) {
                    LiveDataBus.instance().with("PAGE_CAR_ORDER", String.class).postValue(params.get("id").getAsString());
                }
                break;
            case 5001: {
                Map rnMap = new HashMap<>();
                // Every payload value, type included, goes to the partner-index React Native
                // screen as a string. Null entries are logged and skipped, but nested arrays or
                // objects are not filtered out as in types 75 and 175, so they make getAsString
                // throw.
                for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                    JsonElement element = entry.getValue();
                    if (element == null) {
                        CommonSimpleLog.e("rn_page_params", "HttpCodeConstant.partnerIndexScreen to:" + params, "alice");
                        continue;
                    }
                    String otherParams = element.getAsString();
                    rnMap.put(entry.getKey(), otherParams);
                }
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.partnerIndexScreen.getScreenType(), true, rnMap, false);
                break;
            }
            case 5002: {
                Intent intent = new Intent();
                // videoUrl and content are forwarded only as a pair. Otherwise the video screen
                // opens with no extras.
                if (params.has("videoUrl") && params.has("content")) {
                    intent.putExtra("VIDEO_URL", params.get("videoUrl").getAsString());
                    intent.putExtra("VIDEO_DESC", params.get("content").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceSpaVideoActivity", intent, type);
                break;
            }
            case 6001: {
                Intent intent = new Intent();
                intent.putExtra("RECORD_TYPE", 6001);
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceMonitoringRecordActivity", intent, type);
                break;
            }
            case 6002:
                // 首页跳转车控
                if (params.has("vin")) {
                    String vin1 = params.get("vin").getAsString();
                    // Types 6002 and 14 both bring MainActivity to main_index 102 with CLEAR_TOP
                    // and SINGLE_TOP. 6002 then posts the vin on PAGE_CAR_CONTROL. LiveData keeps
                    // that last value for observers that register later, so the order of the two
                    // calls does not decide whether the value is seen.
                    ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index",
                            102, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    LiveDataBus.instance().with("PAGE_CAR_CONTROL", String.class).postValue(vin1);
                }
                break;
            case 6003:
                if (params.has("id") && params.has("platform")) {
                    int chargeId = params.get("id").getAsInt();
                    String platform = params.get("platform").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("CHARGE_ID", chargeId);
                    // A platform equal to the string '3' sets the boolean charge flag; any other
                    // platform sets it to false. id must be an int.
                    intent.putExtra("IS_DALVIREN_CHARGE", "3".equals(platform));
                    ARouterManager.getInstance().startARActivityPble("/car/ActiveChargeHistoryActivity", intent, type);
                }
                break;
            case 6004:
                if (params.has("vin")) {
                    String vin = params.get("vin").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("vin", vin);
                    ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceThermostaticCockpitActivity", intent, type);
                }
                break;
            case 7000: {
                Intent intent = new Intent();
                intent.putExtra("isQA", true);
                ARouterManager.getInstance().startARActivityPble("/community/PostReleaseActivity", intent, type);
                break;
            }
            case 7001:
                if (params.has("id")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", params.get("id").getAsString());
                    intent.putExtra("contentType", 20);
                    ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent, type);
                }
                break;
            case 9001:
                try {
                    // type is converted through a double, as in the React Native branches. Any
                    // exception before the start call is logged, and then nothing opens.
                    Intent intent = new Intent();
                    if (params.has("channelGroupId")) {
                        intent.putExtra("channelGroupId", params.get("channelGroupId").getAsString());
                    }
                    if (params.has("type")) {
                        intent.putExtra("type", (int) params.get("type").getAsDouble());
                    }
                    ARouterManager.getInstance().startARActivityPble("/car/PartnerInvitePosterActivity", intent, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9002: {
                Intent intent = new Intent();
                if (params.has("carOrderBaseId")) {
                    intent.putExtra("carOrderBaseId", params.get("carOrderBaseId").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/CarRemoteInspectionActivity", intent, type);
                break;
            }
            case 9003: {
                // Rebuilds a local-page url for type 9003 and hands it to V2. The url and webType
                // values are joined without encoding, so an '&' inside the passed url reads as a
                // separator of the outer query.
                String pageUrl = "http://localpage.navigation.example?type=9003";
                if (params.has("url")) {
                    pageUrl = "http://localpage.navigation.example?type=9003&url=" + params.get("url").getAsString();
                }
                if (params.has("webType")) {
                    pageUrl = pageUrl + "&webType=" + params.get("webType").getAsString();
                }
                // Both the Context and the notification argument are passed as null here, whatever
                // this call received.
                LocalPageNavigationHandlerV2.analyzePageUrl(pageUrl, null, null);
                break;
            }
            case 9901: {
                // app内容转发给好友
                Intent forwardIntent = new Intent();
                // The raw content must itself be an AppContentShareBean; the Gson params are not
                // used. Content of any other class makes the cast throw ClassCastException out of
                // the handler.
                AppContentShareBean bean = (AppContentShareBean) localNavigationMessage.getContent();

                forwardIntent.putExtra("TITLE", bean.getTitle());
                forwardIntent.putExtra("IMAGE_URL", bean.getIcon());
                forwardIntent.putExtra("type", bean.getData().getType());
                forwardIntent.putExtra("id", bean.getData().getContent().getId());

                ARouterManager.getInstance().startARActivityPble("/chat/SelectFriendActivity",
                        forwardIntent, type);
                break;
            }
            case 16005:
                // week and vin are both required and passed to the service as strings; a payload
                // missing either does nothing.
                if (params.has("week") && params.has("vin")) {
                    CarMaintenanceWrapService.getInstance().goDrivingWeekly(params.get("week").getAsString(),
                            params.get("vin").getAsString());
                }
                break;
            // 帖子
            case 1:
                // Type 1 opens the post detail with contentType 1, type 2 with contentType 2, and
                // types 44 to 48 with their own type. The id must be present, or nothing happens.
                if (params.has("id")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", params.get("id").getAsString());
                    intent.putExtra("contentType", 1);
                    intent.putExtra("contentItemIndex", -1);
                    ARouterManager.getInstance().
                            startARActivityPble("/community/PostDetailActivity",
                            intent, type);
                }
                break;
            case 2:
                if (params.has("id")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", params.get("id").getAsString());

                    // Same handling as types 47 and 68: the lucky-draw pair is forwarded only
                    // together and parsed from strings, but here a missing id skips the jump
                    // instead of throwing.
                    if (params.has("duringTime") && params.has("luckDrawTaskId")) {
                        intent.putExtra("duringTime", Integer.parseInt(params.get("duringTime").getAsString()));
                        intent.putExtra("luckDrawTaskId", Integer.parseInt(params.get("luckDrawTaskId").getAsString()));
                    }
                    intent.putExtra("contentType", 2);
                    intent.putExtra("contentItemIndex", -1);

                    ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity",
                            intent, type);
                }
                break;
            // 活动详情
            case 3:
                if (params.has("id")) {
                    Intent intent = new Intent();
                    // The id goes out as an int under activityId, so a non-numeric id throws from
                    // getAsInt.
                    intent.putExtra("activityId", params.get("id").getAsInt());
                    ARouterManager.getInstance().
                            startARActivityPble("/community/CampaignDetailActivity",
                            intent, type);
                }
                break;
            // 商品
            case 4:
                // pid is required and sent as id. groupId is optional and must be an int.
                if (params.has("pid")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", params.get("pid").getAsString());
                    // activityProductId is put first and activityType second inside one try. A
                    // missing or non-numeric activityType therefore leaves activityProductId set
                    // but no mall_type. Without activityProductId, an apid sets mall_type 1 with
                    // that id.
                    if (params.has("activityProductId")) {
                        try {
                            intent.putExtra("activityProductId", params.get("activityProductId").getAsInt());
                            intent.putExtra("mall_type", params.get("activityType").getAsInt());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (params.has("apid")) {
                        intent.putExtra("mall_type", 1);
                        intent.putExtra("activityProductId", params.get("apid").getAsInt());
                    }
                    if (params.has("groupId")) {
                        intent.putExtra("groupId", params.get("groupId").getAsInt());
                    }
                    ARouterManager.getInstance().
                            startARActivityPble("/community/ProductDetailActivity",
                            intent, type);
                }
                break;
            case 6:
                ARouterManager.getInstance().startARActivity("/community/QuestionMainActivity", type);
                break;
            // url
            case 7:
                // Only the url is required; every other key adjusts it. Later checks build on any
                // token this branch adds.
                if (params.has("url")) {
                    String url = params.get("url").getAsString();
                    if (UserInfoManager.getInstance().isLogin()) {
                        // Token adding happens only when logged in. It triggers on needToken 1, or
                        // on the annual report page named in the check. '&' or '?' is chosen by
                        // whether the url already has a query. Example: 'page.html' with needToken
                        // 1 becomes 'page.html?token=' followed by the access token. Both tests
                        // skip urls that already contain 'token='.
                        if (params.has("needToken") && params.get("needToken").getAsInt() == 1 && !url.contains("token=")) {
                            url += url.contains("?") ? "&token=" + UserInfoManager.getInstance().getAccessToken() :
                                    "?token=" + UserInfoManager.getInstance().getAccessToken();
                        } else if (url.contains("annual-report-2023.html") && !url.contains("token=")) {
                            url += url.contains("?") ? "&token=" + UserInfoManager.getInstance().getAccessToken() :
                                    "?token=" + UserInfoManager.getInstance().getAccessToken();
                        }
                    }
                    boolean hideTitleBar = false;
                    if (params.has("navBar")) {
                        // A navBar of '0' hides the web view title bar; any other value, or no
                        // navBar, keeps it. Type 29 reads navBar the same way.
                        hideTitleBar = params.get("navBar").getAsString().equals("0");
                    }

                    // Special pages are matched by url substring in this order, and only the first
                    // match applies. The finance calculator and the insurance page need login and
                    // return to the login screen otherwise. Both add a token only when the url
                    // does not already carry one.
                    if (url.contains("linkurl/finance-calculator.html")) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            LoginWrapService.getInstance().goLand4Activity(null);
                            return;
                        }
                        // 财务计算器
                        if (!url.contains("token=")) {
                            // Appends staffType, id=0 and a 'Bearer '-prefixed token, starting
                            // with '?' whether or not the url already has a query.
                            url += "?staffType=" + CarSPUtil.getStaffType() + "&id=0&token=Bearer " + UserInfoManager.getInstance().getAccessToken();
                        }


                    }else if (url.contains("carInsurance/index")){
                        //保险H5
                        if (!UserInfoManager.getInstance().isLogin()) {
                            LoginWrapService.getInstance().goLand4Activity(null);
                            return;
                        }
                        if (!url.contains("token=")) {
                            url += "?token=" + UserInfoManager.getInstance().getAccessToken();
                        }
                    } else if (url.contains("linkurl/nianbao")) {
                        // 年终报告
                        if (UserInfoManager.getInstance().isLogin()) {
                            // For the report page matched here, the token is added only for a
                            // logged-in user and always starts with '&'.
                            url += "&token=" + UserInfoManager.getInstance().getAccessToken();
                        }
                    } else if (url.contains("nianbao-2022.html")) {
                        // 年终报告
                        if (url.contains("?")) {
                            // Adds the status bar height from BarUtils and the token, with '&' or
                            // '?' chosen by whether a query is already present. The token is added
                            // whether or not the user is logged in.
                            url += "&deviceStatusHeight=" + BarUtils.getStatusBarHeight() + "&token=" + UserInfoManager.getInstance().getAccessToken();
                        } else {
                            url += "?deviceStatusHeight=" + BarUtils.getStatusBarHeight() + "&token=" + UserInfoManager.getInstance().getAccessToken();
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("webview_url", url);
                    intent.putExtra("webview_title", "");
                    // The final url, an empty title and the navBar result are the only extras for
                    // the web view.
                    intent.putExtra("hideTitleBar", hideTitleBar);

                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent, type);
                }
                break;
            //话题楼主
            case 8:
                if (params.has("id")) {
                    String id = params.get("id").getAsString();
                    Intent intent = new Intent();
                    // The id goes out as topicId, with a fixed contentType 1.
                    intent.putExtra("topicId", id);
                    intent.putExtra("contentType", 1);
                    ARouterManager.getInstance().startARActivityPble("/community/TopicDetailActivity", intent, type);
                }
                break;
            case 10: {
                Intent carModelMainIntent = new Intent();
                // voteManageId is fixed at 0 for this entry, while type 12 sends the id read from
                // the payload key m.
                carModelMainIntent.putExtra("voteManageId", 0);
                ARouterManager.getInstance().startARActivityPble("/dalviren/CarModelMainActivity",
                        carModelMainIntent, type);
                break;
            }
            case 11:
                // A param of 0, or no param, opens the selection screen plainly; 1 adds
                // local_nav_type 1; any other number opens nothing.
                if (params.has("param")) {
                    int action = params.get("param").getAsInt();
                    if (action == 0) {
                        ARouterManager.getInstance().startARActivity("/dalviren/GoodContentSelectionActivity", type);
                    } else if (action == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("local_nav_type", 1);
                        ARouterManager.getInstance().startARActivityPble("/dalviren/GoodContentSelectionActivity", intent, type);
                    }
                } else {
                    ARouterManager.getInstance().startARActivity("/dalviren/GoodContentSelectionActivity", type);
                }
                break;
            //投票主页
            case 12:
                if (params.has("m")) {
                    // The vote activity id arrives under the one-letter key m and is forwarded as
                    // voteManageId.
                    int voteActivityId = params.get("m").getAsInt();
                    Intent intent = new Intent();
                    intent.putExtra("voteManageId", voteActivityId);
                    ARouterManager.getInstance().startARActivityPble("/dalviren/VoteMainActivity", intent, type);
                }
                break;
            case 14:
                // Types 14, 100 and 102 all return to MainActivity with main_index 102, 103 and
                // 104. CLEAR_TOP with SINGLE_TOP removes screens above an existing MainActivity
                // instead of stacking a new one.
                ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index",
                        102, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case 15:
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                ARouterManager.getInstance().startARActivity("/community/SignInActivity", type);
                break;
            case 16:
                ARouterManager.getInstance().startARActivity("/xiaocan/XiaoCanMainActivity", type);
                break;
            case 17: {
                Intent intent = new Intent();
                // The partner page url comes from H5PathConstant, with a fixed title.
                intent.putExtra("webview_url", H5PathConstant.getH5DalviRenPartner());
                intent.putExtra("webview_title", "内容合伙人");
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent, type);
                break;
            }
            case 18:
                ARouterManager.getInstance().startARActivity("/dalviren/DalvirenIdeaActivity", type);
                break;
            case 19:
                if (params.has("id")) {
                    String id = params.get("id").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    ARouterManager.getInstance().startARActivityPble("/car/CarOrderDetailActivity", intent, type);
                }
                break;
            case 20:
                if (params.has("id")) {
                    int id = params.get("id").getAsInt();
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    ARouterManager.getInstance().startARActivityPble("/dalviren/IdeaDetailActivity", intent, type);
                }
                break;
            case 21:
                ARouterManager.getInstance().startARActivity("/dalviren/MyCommitIdeaListActivity", type);
                break;
            case 22:
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                ARouterManager.getInstance().startARActivity("/xiaocan/MyTeachListActivity", type);
                break;
            case 23:
                // 报名详情
                if (params.has("id")) {
                    Intent signInfoIntent = new Intent();
                    // The id must be an int and goes out as signId; actionType is always true.
                    signInfoIntent.putExtra("signId", params.get("id").getAsInt());
                    signInfoIntent.putExtra("actionType", true);
                    ARouterManager.getInstance().startARActivityPble("/community/CampaignOrderDetailActivity", signInfoIntent, type);
                }
                break;
            case 24:
                if (params.has("orderId")) {
                    String orderId = params.get("orderId").getAsString();
                    // Once orderId is present, id and status are read without has(), so all three
                    // are required.
                    int signId = params.get("id").getAsInt();
                    int status = params.get("status").getAsInt();
                    Intent intent = new Intent();
                    if (status != 5 && status != 4) {
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("SIGN_ID", signId);
                        intent.putExtra("status", status);
                        intent.putExtra("COME_FROM", 1);
                        ARouterManager.getInstance().startARActivityPble("/car/PersonalityDesignDetailActivity", intent, type);
                    } else {
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("SIGN_ID", signId);
                        intent.putExtra("status", status);
                        intent.putExtra("COME_FROM", 1);
                        ARouterManager.getInstance().startARActivityPble("/car/PersonalityDesignDetailActivity", intent, type);
                    }
                }
                break;
            case 25:
                if (params.has("orderId")) {
                    String orderId = params.get("orderId").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("order_id", orderId);
                    ARouterManager.getInstance().startARActivityPble("/car/SetupChargingIntroduceActivity", intent, type);
                }
                break;
            case 26:
                try {
                    // Unlike type 55, nameValuePairs is unwrapped here whether or not the message
                    // came from a notification.
                    if (params.has("nameValuePairs")) {
                        // 参数包在nameValuePairs中时取出
                        params = params.getAsJsonObject("nameValuePairs");
                    }

                    // On a notification tap the main screen is started first. The flag key is then
                    // added to params, so the RxBus payload tells subscribers how the message
                    // arrived.
                    if (localNavigationMessage.isNotificationOpen()) {
                        // 通知栏点击时先打开首页
                        ARouterManager.getInstance().startARActivity("/main/MainActivity", type);
                        params.addProperty(IS_NOTIFICAITON_OPEN, "isNotificaitonOpen");
                    }
                    // The whole JsonObject is posted on RxBus; apart from the main screen above,
                    // this branch opens nothing itself.
                    RxBus.getInstance().post(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 27:
                // Once id is present, carOrderType is required, and showUIType is too when
                // carOrderType is not 1. carOrderType 1 opens the big-order detail. Otherwise
                // showUIType 2 and 1 choose between two other detail routes, and any other value
                // opens nothing.
                if (!ViewExtensionKt.isDoubleClick() && params.has("id")) {
                    int carOrderType = params.get("carOrderType").getAsInt();
                    String carOrderBaseId = params.get("id").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("id", carOrderBaseId);
                    if (carOrderType == 1) {
                        ARouterManager.getInstance().startARActivityPble("/car/CarBigOrderDetailActivity", intent, type);
                    } else {
                        int showUIType = params.get("showUIType").getAsInt();
                        intent.putExtra("BACK_HOME", false);
                        if (showUIType == 2) {
                            ARouterManager.getInstance().startARActivityPble("/car/CarZ03OrderDetailActivity", intent, type);

                        } else if (showUIType == 1) {
                            ARouterManager.getInstance().startARActivityPble("/car/CarG05OrderDetailActivity", intent, type);
                        }
                    }
                }
                break;
            case 29: {
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                // An empty or missing id opens the test-drive screen. A non-empty id opens the
                // invite page built from it in the web view, with navBar read as in type 7.
                String id = "";
                if (params.has("id")) {
                    id = params.get("id").getAsString();
                }
                if (TextUtils.isEmpty(id)) {
                    ARouterManager.getInstance().startARActivity("/car/DrivingTestActivity", type);
                } else {
                    String url = H5PathConstant.getInviteTestDriveUrl(id);
                    Intent intent = new Intent();
                    intent.putExtra("webview_url", url);
                    intent.putExtra("webview_title", "");
                    boolean hideTitleBar = false;
                    if (params.has("navBar")) {
                        hideTitleBar = params.get("navBar").getAsString().equals("0");
                    }
                    intent.putExtra("hideTitleBar", hideTitleBar);
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent, type);
                }
                break;
            }
            case 30: {
                //详细配置表
                String carConfigUrl = H5PathConstant.getCarConfig();
                // A fixed configuration-table url and title are used, along with the action_from
                // marker; no payload value is read.
                Intent intent = new Intent();
                intent.putExtra("webview_url", carConfigUrl);
                intent.putExtra("webview_title", "详细配置表");
                intent.putExtra("action_from", "action_from_drive");
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent, type);
                break;
            }
            case 31:
                //试乘试驾反馈表
                if (params.has("id")) {
                    int testId = params.get("id").getAsInt();
                    // The access token is prefixed with 'Bearer ' before H5PathConstant builds the
                    // feedback url. id must be an int.
                    String feedbackUrl = H5PathConstant.driveFeedback("Bearer " + UserInfoManager.getInstance().getAccessToken(), testId);
                    Intent intent1 = new Intent();
                    intent1.putExtra("webview_url", feedbackUrl);
                    intent1.putExtra("webview_title", "试乘试驾反馈表");
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent1, type);
                }
                break;
            case 32:
                if (params.has("id")) {
                    String id = params.get("id").getAsString();
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    // type 0 separates this entry from type 60, which opens the same comment route
                    // with type 1.
                    intent.putExtra("type", 0);
                    ARouterManager.getInstance().startARActivityPble("/car/SetupChargingCommentActivity", intent, type);
                }
                break;
            case 33:
                // 软件升级结果
                try {
                    // Runs only for a notification tap, or when the payload carries the flag key
                    // added by type 26; otherwise it returns silently. vehicle_id and status are
                    // required, and missing ones end in the catch block. status 'success' opens
                    // the version screen; any other status opens the update-notices screen.
                    if (!localNavigationMessage.isNotificationOpen() && !params.has(IS_NOTIFICAITON_OPEN)) {
                        return;
                    }
                    String vehicleId = params.get("vehicle_id").getAsString();
                    if ("success".equals(params.get("status").getAsString())) {
                        ARouterManager.getInstance().startARActivityWithString("/car_maintenance/CarSoftwareVersionActivity",
                                "id", vehicleId, type);
                    } else {
                        ARouterManager.getInstance().startARActivityWithString("/car_maintenance/VehicleSwUpdateNoticesActivity",
                                "id", vehicleId, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The conditional yields an Integer: the id when present, otherwise null, which
            // goChargeView receives as is.
            case 34:
                // 充电桩
                CarMaintenanceWrapService.getInstance().goChargeView(params.has("id") ? params.get("id").getAsInt() : null);
                break;
            case 67: {
                Intent intent = new Intent();
                if (params.has("vin")) {
                    intent.putExtra("vin", params.get("vin").getAsString());
                }
                if (params.has("equityId")) {
                    try {
                        // The single equityId is wrapped in an ArrayList, so the target receives a
                        // list extra. A non-int value is logged and left out, and the screen still
                        // opens.
                        int equityId = params.get("equityId").getAsInt();
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(equityId);
                        intent.putExtra("equityId", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (params.has("title")) {
                    intent.putExtra("title", params.get("title").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/car/MaintenanceTicketActivity", intent, type);
                break;
            }
            case 69: {
                Intent powerRuleIntent;
                // The payload type picks the web page: 1 the power-rule introduction, 5 the group
                // activity page, 6 the questionnaire, and anything else (including no type) the
                // drive page. Only type 1 skips the login check. Every branch assigns
                // powerRuleIntent before the shared start call below.
                if (params.has("type") && params.get("type").getAsInt() == 1) {
                    // 换电规则介绍
                    powerRuleIntent = new Intent();
                    powerRuleIntent.putExtra("webview_url", H5PathConstant.getPowerIntroduceUrl());
                    // The title is read from the given Context, or from the application through
                    // Utils.getApp when no Context was passed.
                    powerRuleIntent.putExtra("webview_title", (context != null ? context : Utils.getApp()).getString(R.string.power_rule_introduce_title));
                } else if (params.has("type") && params.get("type").getAsInt() == 5) {
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginWrapService.getInstance().goLand4Activity(null);
                        return;
                    }
                    String userId = "";
                    if (params.has("id")) {
                        userId = params.get("id").getAsString();
                    }

                    String userInviteCodeHome = "";
                    if (params.has("sellerCode")) {
                        userInviteCodeHome = params.get("sellerCode").getAsString();
                    }

                    powerRuleIntent = new Intent();
                    powerRuleIntent.putExtra("webview_url", H5PathConstant.getGroupActivityUrl(userId, userInviteCodeHome));
                    powerRuleIntent.putExtra("webview_title", "");
                } else if (params.has("type") && params.get("type").getAsInt() == 6) {
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginWrapService.getInstance().goLand4Activity(null);
                        return;
                    }
                    // 问卷
                    String userId = "";
                    if (params.has("id")) {
                        userId = params.get("id").getAsString();
                    }
                    // Starts from the questionnaire url for the id and appends every payload key
                    // except id, type and url as '&key=value'. Example: {type: 6, id: '9', src:
                    // 'push'} yields the url for '9' followed by '&src=push'. Values whose
                    // getAsString throws are logged and left out.
                    StringBuilder sb = new StringBuilder(H5PathConstant.getQuestionUrl(userId));
                    // A return inside this lambda skips only the current entry, working like
                    // continue in a loop.
                    params.entrySet().forEach(item -> {
                        if (item.getKey().equals("id")) {
                            return;
                        }
                        if (item.getKey().equals("type")) {
                            return;
                        }
                        if (item.getKey().equals("url")) {
                            return;
                        }
                        try {
                            sb.append("&" + item.getKey() + "=" + item.getValue().getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });

                    powerRuleIntent = new Intent();
                    powerRuleIntent.putExtra("webview_url", sb.toString());
                    powerRuleIntent.putExtra("webview_title", "");
                } else {
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginWrapService.getInstance().goLand4Activity(null);
                        return;
                    }
                    String driveUrl = H5PathConstant.getDriveUrl();
                    // car must be an int and is appended as '&type=' onto the query that
                    // getDriveUrl already returns.
                    if (params.has("car")) {
                        driveUrl += "&type=" + params.get("car").getAsInt();
                    }
                    powerRuleIntent = new Intent();
                    powerRuleIntent.putExtra("webview_url", driveUrl);
                    powerRuleIntent.putExtra("webview_title", "");
                }
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", powerRuleIntent, type);
                break;
            }
            case 70:
                // 离线站点
                ARouterManager.getInstance().startARActivity("/car/OfflineStationActivity", type);
                break;
            case 74: {
                Intent activityIntent = new Intent();
                if (params.has("id")) {
                    // id is optional and must be an int. contentType 6 separates this entry from
                    // type 42, which opens the same route with contentType 4.
                    activityIntent.putExtra("id", params.get("id").getAsInt());
                }
                activityIntent.putExtra("contentType", 6);
                ARouterManager.getInstance().
                        startARActivityPble("/community/SpecialHotActivity", activityIntent, type);
                break;
            }
            case 75:
                // Same map building as type 175: null entries are logged and skipped, and arrays
                // and objects are dropped. The type value stays in the map too. The screen number
                // is the type value truncated from a double.
                if (params.has("type")) {
                    Map map = new HashMap<>();
                    for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                        JsonElement element = entry.getValue();
                        if (element == null) {
                            CommonSimpleLog.e("rn_page_params", "HttpCodeConstant.TYPE_PAGE_REACT_NATIVE to:" + params.toString(), "alice");
                            continue;
                        }
                        if (element.isJsonArray() || element.isJsonObject()) {
                            continue;
                        }
                        String otherParams = element.getAsString();
                        map.put(entry.getKey(), otherParams);
                    }
                    ReactNativeWrapService.getInstance().startRnActivity((int) params.get("type").getAsDouble(), true, map, false);
                }
                break;
            case 76: {
                Intent intent3 = new Intent();
                // reselectOrderId decides the mode. When it is missing or empty, the schedule
                // opens normally with an optional orderId; when it is non-empty, the same screen
                // opens in reselect mode with that id as orderid. wishId is required either way;
                // an empty wishId becomes 0, and a non-numeric one throws from parseInt.
                JsonElement orderId = params.get("reselectOrderId");
                if (orderId == null || TextUtils.isEmpty(orderId.getAsString())) {
                    String wishStr = params.get("wishId").getAsString();
                    intent3.putExtra("wishId", TextUtils.isEmpty(wishStr) ? 0 : Integer.parseInt(wishStr));
                    if (params.has("orderId")) {
                        intent3.putExtra("orderid", params.get("orderId").getAsString());
                    }
                    ARouterManager.getInstance().startActivityWithFlag(
                            "/business/CarZ03ScheduleActivity",
                            intent3,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    // 补换选
                    String wishStr = params.get("wishId").getAsString();
                    intent3.putExtra("wishId", TextUtils.isEmpty(wishStr) ? 0 : Integer.parseInt(wishStr));
                    intent3.putExtra("orderid", orderId.getAsString());
                    intent3.putExtra("isReselect", true);
                    ARouterManager.getInstance().startActivityWithFlag(
                            "/business/CarZ03ScheduleActivity",
                            intent3,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                break;
            }
            case 77: {
                Intent intent = new Intent();
                if (params.has("id")) {
                    intent.putExtra("id", params.get("id").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/community/RafflePreOrderActivity", intent, type);
                break;
            }
            case 78: {
                Intent intent = new Intent();
                if (params.has("id")) {
                    intent.putExtra("id", params.get("id").getAsString());
                }
                if (params.has("type")) {
                    // The payload type is forwarded as prize_type; type 43 opens the same order
                    // detail route without it.
                    intent.putExtra("prize_type", params.get("type").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/community/OrderDetailActivity", intent, type);
                break;
            }
            case 98: {
                // 首页tab，参数全部透传
                Postcard postcard = ARouter.getInstance()
                        .build("/main/MainActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withInt("main_index", 100);
                // Every payload key is forwarded as a string extra beside main_index 100. A key
                // whose value cannot be read as a string is logged and dropped, and the remaining
                // keys still go through.
                for (String key : params.keySet()) {
                    try {
                        postcard.withString(key, params.get(key).getAsString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // greenChannel makes ARouter skip its interceptors for this jump. The top activity
                // from ActivityUtils is used as the context for the navigation.
                postcard.greenChannel().navigation(ActivityUtils.getTopActivity());
                break;
            }
            case 99:
                ARouterManager.getInstance().startARActivity("/dalviren/DalvirenCenterActivity", type);
                break;
            case 100:
                ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index",
                        103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case 101:
                // 积分明细
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                Go2JupmUtil.Companion.go2PointDetail();
                break;
            case 102:
                ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index",
                        104, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case 103:
                if (params.has("nickname") && params.has("avatar") && params.has("authTime") && params.has("innerPic")) {
                    // All four keys are required. The Context is passed on unchanged and may be
                    // null.
                    CarMaintenanceWrapService.getInstance().startAuthorizedToAcceptActivity(context, params.get("avatar").getAsString(),
                            params.get("nickname").getAsString(),
                            params.get("authTime").getAsString(),
                            params.get("innerPic").getAsString());
                }
                break;
            case 106:
                ARouterManager.getInstance().startARActivity("/main/UserInfoAct", type);
                break;
            case 107:
                ARouterManager.getInstance().startARActivity("/main/AccountManagerAct", type);
                break;
            case 108:
                // 打开微信小程序
                if (params.has("path") && params.has("id")) {
                    String id1 = params.get("id").getAsString();
                    // The path is decoded with Base64Utils.URLDecoderString before launch. The
                    // kind argument is 0 here, unlike the AppConstant default used by types 5, 9,
                    // 39 and 59.
                    String path = Base64Utils.URLDecoderString(params.get("path").getAsString());
                    ShareSDKManager.getInstance().getWxAPI().launchMiniProgram(id1, path, 0);
                }
                break;
            case 109: {
                Map map = new HashMap<>();
                // Uses the signed-in user's id from UserInfoManager rather than a payload value,
                // unlike type 1001.
                map.put("userId", UserInfoManager.getInstance().getUserId());
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
                break;
            }
            case 110:
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.minePublish.getScreenType(), true, null, false);
                break;
            case 112:
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                // Opens the same route as type 1010, but only after the login check.
                ARouterManager.getInstance().startARActivity("/business/RightActivity", type);
                break;
            case 113: {
                Intent intent1 = new Intent();
                if (params.has("vin")) {
                    intent1.putExtra("vin", params.get("vin").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/community/CloudRoomGuideVideoActivity", intent1, type);
                break;
            }
            case 114:
                if (params.has("url")) {
                    Intent pdfIntent = new Intent();
                    // The url goes out under the key data, with an optional TITLE.
                    pdfIntent.putExtra("data", params.get("url").getAsString());
                    if (params.has("title")) {
                        pdfIntent.putExtra("TITLE", params.get("title").getAsString());
                    }
                    ARouterManager.getInstance()
                            .startARActivityPble("/commonui/PdfShowingActivity", pdfIntent, type);
                }
                break;
            case 115: {
                // index defaults to 0; a non-numeric index throws NumberFormatException out of the
                // handler.
                int index = params.has("index") ? Integer.parseInt(params.get("index").getAsString()) : 0;
                Intent intent = new Intent();
                intent.putExtra("INDEX", index);
                ARouterManager.getInstance().startARActivityPble("/community/CloudRoomAlbumActivity", intent, type);
                break;
            }
            case 116:
                ARouterManager.getInstance().startARActivity("/community/CloudRoomInterestShortVideoActivity", type);
                break;
            // A missing isFullScreen counts as full screen, so the landscape player is used. The
            // url is decoded with Base64Utils.URLDecoderString before it is passed, and nothing
            // opens without a url.
            case 117: {
                // isFullScreen为false时竖屏播放，否则横屏播放
                boolean isVerticalVideo = params.has("isFullScreen") && !params.get("isFullScreen").getAsBoolean();
                if (params.has("url")) {
                    Intent videoIntent = new Intent();
                    videoIntent.putExtra("url", Base64Utils.URLDecoderString(params.get("url").getAsString()));
                    videoIntent.putExtra("contentTitle", "");
                    videoIntent.putExtra("is_dalviren_live", false);
                    if (!isVerticalVideo) {
                        ARouterManager.getInstance()
                                .startARActivityPble("/community/OnlyLandscapeVideoActivity", videoIntent, type);
                    } else {
                        ARouterManager.getInstance()
                                .startARActivityPble("/community/ShortVideoActivity", videoIntent, type);
                    }
                }
                break;
            }
            case 118:
                if (params.has("orderId")) {
                    Intent contractIntent = new Intent();
                    contractIntent.putExtra("order_id", params.get("orderId").getAsString());
                    ARouterManager.getInstance()
                            .startARActivityPble("/car/SetupChargingIntroduceActivity", contractIntent, type);
                } else {
                    // Of the branches here, only this one shows a toast when its key is missing;
                    // most others do nothing.
                    ToastUtils.showShort("缺少订单参数");
                }
                break;
            case 119:
                // 注册时长统计
                if (params.has("registerDays")) {
                    // The settings screen opens whenever registerDays is present. data is set only
                    // for a non-empty integer string: '120' gives 120, while '' or '12d' leaves it
                    // out.
                    Intent registerNumber = new Intent();
                    String day = params.get("registerDays").getAsString();
                    if (!TextUtils.isEmpty(day)) {
                        try {
                            int num = Integer.parseInt(day);
                            registerNumber.putExtra("data", num);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ARouterManager.getInstance()
                            .startARActivityPble("/main/SettingActivity", registerNumber, type);
                }
                break;
            case 120:
                // Without a Context, the current activity from AppManager is used for the
                // customer-service call. The replacement lives only inside this branch.
                if (context==null){
                    context=AppManager.getAppManager().currentActivity();
                }
                // 在线客服
                if (params.has("msg")) {
                    String msg = params.get("msg").getAsString();
                    CustomServiceUtils.getInstance().openCustomService(context, msg);
                } else {
                    CustomServiceUtils.getInstance().openCustomService(context);
                }
                break;
            case 121:
                // 扫一扫页面
                ARouterManager.getInstance().startARActivity("/community/QrScanActivity", type);
                break;
            case 122:
                // Launches one fixed mini program by id with a fixed path; no payload value is
                // used.
                ShareSDKManager.getInstance().getWxAPI().launchMiniProgramById("YOUR_MINI_PROGRAM_ID", "pages/index/index", AppConstant.MINIPROGRAM_TYPE_TARGET);
                break;
            case 123: {
                // isSend is true only for a type of 'video'. A type that cannot be read as a
                // string is logged, and isSend stays false.
                boolean isSend = false;
                try {
                    if (params.has("type") && params.get("type").getAsString().equals("video")) {
                        isSend = true;
                    } else {
                        isSend = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 跳转到发帖页面
                CommunityWrapService.getInstance().toPostRelease(isSend);
                break;
            }
            case 124:
                ARouterManager.getInstance().startARActivity("/community/NewWriteArticleActivity", type);
                break;
            case 125:
                if (params.has("orderStatus") && params.has("wishId")) {
                    int orderStatus = params.get("orderStatus").getAsInt();
                    int wishId = params.get("wishId").getAsInt();
                    // orderStatus 4 or 5 gives action_from 2; any other status gives 3. Example:
                    // orderStatus 5 and wishId 8 send action_from 2, with 8 as both wishId and
                    // oldWishId.
                    int actionFrom = orderStatus == 4 || orderStatus == 5 ? 2 : 3;
                    Intent appointmentIntent = new Intent();
                    appointmentIntent.putExtra("wishId", wishId);
                    appointmentIntent.putExtra("oldWishId", wishId);
                    appointmentIntent.putExtra("action_from", actionFrom);
                    ARouterManager.getInstance().startARActivityPble("/business/PreviewWishOrderActivity", appointmentIntent, type);
                }
                break;
            case 126: {
                Intent intent3 = new Intent();
                if (params.has("searchHint")) {
                    intent3.putExtra("searchHint", params.get("searchHint").getAsString());
                }
                ARouterManager.getInstance().startARActivityPble("/community/SearchMainActivity", intent3, type);
                break;
            }
            case 127:
                if (UserInfoManager.getInstance().isLogin()) {
                    ARouterManager.getInstance().startARActivity("/business/CopyRightActivity", type);
                } else {
                    LoginWrapService.getInstance().goLand4Activity(null);
                }
                break;
            case 129:
            case 130:
                try {
                    // Any exception while reading the payload or navigating in goFinance is logged
                    // here, so a malformed payload ends with nothing opened.
                    goFinance(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 131:
                if (params.has("carOrderBaseId")) {
                    Car007WrapService.getInstance().onlinePick(params.get("carOrderBaseId").getAsString());
                }
                break;
            case 132:
                // 个性化签名
                if (params.has("status") && params.has("carOrderBaseId")) {
                    // id is optional and defaults to -1; status must be an int.
                    int signId = params.has("id") ? params.get("id").getAsInt() : -1;
                    Car007WrapService.getInstance().individualitySignature(params.get("status").getAsInt(),
                            params.get("carOrderBaseId").getAsString(), signId);
                }
                break;
            case 133: {
                Intent selectCarIntent = new Intent();
                // autoType 1 gives the type value 54321; anything else, including no autoType,
                // gives 12345.
                selectCarIntent.putExtra("type", params.has("autoType") && 1 == params.get("autoType").getAsInt() ? 54321 : 12345);
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/SelectCarActivity", selectCarIntent, type);
                break;
            }
            case 134:
                if (params.has("oldWishId")) {
                    // carOrderBaseId is left null when absent and passed to toMatching as null.
                    String carOrderBaseId = null;
                    if (params.has("carOrderBaseId")) {
                        carOrderBaseId = params.get("carOrderBaseId").getAsString();
                    }
                    Car007WrapService.getInstance().toMatching(params.get("oldWishId").getAsString(), carOrderBaseId);
                }
                break;
            case 135:
                ARouterManager.getInstance().startARActivity("/community/QrScanActivity", type);
                break;
            case 136:
                if (params.has("pictureMsg")) {
                    Intent album = new Intent();
                    // pictureMsg is a JSON string parsed into an object holding urls and position.
                    // position is read before the loop, so a missing position leaves the list
                    // empty and position 0. A JSONException part way through the loop keeps the
                    // urls already added, and the album still opens.
                    JSONObject object = JsonUtil.getArray(params.get("pictureMsg").getAsString());
                    ArrayList<String> list = new ArrayList<>();
                    int position = 0;
                    try {
                        JSONArray array = object.getJSONArray("urls");
                        position = object.getInt("position");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                list.add(array.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    album.putStringArrayListExtra("images", list);
                    album.putExtra("position", position);
                    ARouterManager.getInstance()
                            .startARActivityPble("/community/AlbumActivity", album, type);
                }
                break;
            case 137: {
                Intent keyIntent = new Intent();
                keyIntent.putExtra("isVistor", true);
                keyIntent.putExtra("sub_type", 1);
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/VirtualKeyManagementActivity", keyIntent, type);
                break;
            }
            case 138:
                // A null Intent is passed, so the route opens without extras; type 149 does the
                // same.
                ARouterManager.getInstance().startARActivityPble("/car/ActiveChargeLaunchActivity", null, type);
                break;
            case 139: {
                Map map = new HashMap<>();
                if (params.has("vin")) {
                    map.put("vin", params.get("vin").getAsString());
                }
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.scheduleCharging.getScreenType(), true, map, false);
                break;
            }
            case 140:
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceMoreActivity", new Intent(), type);
                break;
            case 141:
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceAirReserveListActivity", new Intent(), type);
                break;
            case 142:
                if (params.has("pageId")) {
                    Map map = new HashMap<>();
                    // pageId is trimmed and parsed, so ' 25 ' becomes 25; a non-numeric value
                    // throws. isAlonePage is always true for this entry.
                    map.put("id", Integer.parseInt(params.get("pageId").getAsString().trim()));
                    map.put("isAlonePage", Boolean.TRUE);
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.custom.getScreenType(), true, map, false);
                }
                break;
            case 143:
                if (params.has("phone")) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", params.get("phone").getAsString());
                    ARouterManager.getInstance().startARActivityPble("/main/LogOutVerifyCodeActivity", intent, type);
                }
                break;
            case 144:
                CarMaintenanceWrapService.getInstance().goNewElectricityWay(null, false);
                break;
            case 145:
                if (params.has("id")) {
                    Map map = new HashMap<>();
                    map.put("id", params.get("id").getAsInt());
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.votingHome.getScreenType(), true, map, false);
                }
                break;
            case 146: {
                Map map = new HashMap<>();
                if (params.has("id")) {
                    map.put("id", params.get("id").getAsInt());
                }
                if (params.has("voteActivityId")) {
                    map.put("voteActivityId", params.get("voteActivityId").getAsInt());
                }
                // The voting details screen opens only when at least one of id and voteActivityId
                // was present; both must be ints.
                if (map.size() > 0) {
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.votingRegistrationDetails.getScreenType(), true, map, false);
                }
                break;
            }
            case 148:
                if (params.has("id")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", params.get("id").getAsString());
                    ARouterManager.getInstance().startARActivityPble("/car_maintenance/CarMaintenanceAppointmentTimeActivity", intent, type);
                }
                break;
            case 149:
                ARouterManager.getInstance().startARActivityPble("/car_maintenance/HealthChargeActivity", null, type);
                break;
            case 150:
                if (params.has("jumpUrl")) {
                    // A missing jumpUrl is passed as an empty string, and the first argument is
                    // always empty.
                    CarMaintenanceWrapService.getInstance().goMyChargingPile("", params.get("jumpUrl").getAsString());
                } else {
                    CarMaintenanceWrapService.getInstance().goMyChargingPile("", "");
                }
                break;
            case 151:
                CarMaintenanceWrapService.getInstance().goKeyToShare();
                break;
            case 152:
                ARouterManager.getInstance().startARActivity("/car/OneClickRescueActivity", type);
                break;
            case 153:
                if (params.has("vin")) {
                    CarMaintenanceWrapService.getInstance().goMaintenance(params.get("vin").getAsString());
                } else {
                    CarMaintenanceWrapService.getInstance().goMaintenance(null);
                }
                break;
            case 154:
                //勋章弹窗
                if (params.has("content")) {
                    String content = params.get("content").getAsString();
                    HashMap map = new HashMap<>();
                    map.put("content", content);
                    ReactNativeWrapService.getInstance().startTranRnActivity(ScreenEnum.medalpopup.getScreenType(), map, false);
                }
                break;
            case 155:
                //车辆图鉴
                if (params.has("id")) {
                    String carId = params.get("id").getAsString();
                    Map map = new HashMap<>();
                    map.put("id", carId);
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.atlas.getScreenType(), true, map, false);
                }
                break;
            case 156:
                if (params.has("selectIndex") && params.has("data")) {
                    try {
                        Intent featuredWorksIntent = new Intent();
                        ArrayList<String> urls = new ArrayList<>();
                        // Builds the image list from the picUrl of each entry in data's
                        // picManageList, and also forwards data whole. Example: selectIndex 1 with
                        // two entries 'a' and 'b' gives images [a, b] and position 1. A malformed
                        // data string, or an entry without picUrl, throws JSONException and
                        // nothing opens.
                        int position = params.get("selectIndex").getAsInt();
                        String data = params.get("data").getAsString();
                        boolean isShow = params.has("isShow") ? params.get("isShow").getAsBoolean() : false;
                        JSONObject object = new JSONObject(data);
                        JSONArray array = object.getJSONArray("picManageList");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject picManage = array.getJSONObject(i);
                                urls.add(picManage.getString("picUrl"));
                            }
                        }
                        featuredWorksIntent.putExtra("position", position);
                        featuredWorksIntent.putStringArrayListExtra("images", urls);
                        featuredWorksIntent.putExtra("data", data);
                        featuredWorksIntent.putExtra("isShow", isShow);
                        ARouterManager.getInstance().
                                startARActivityPble("/community/CarModelImageAlbumActivity", featuredWorksIntent, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 157:
                if (params.has("selectId") && params.has("data")) {
                    try {
                        Intent featuredWorksIntent = new Intent();
                        int position = params.get("selectId").getAsInt();
                        String data = params.get("data").getAsString();
                        boolean isShow = params.has("isShow") ? params.get("isShow").getAsBoolean() : false;

                        // selectId is forwarded under the name selectIndex; isShow defaults to
                        // false. Any exception is logged, and nothing opens.
                        featuredWorksIntent.putExtra("selectIndex", position);
                        featuredWorksIntent.putExtra("data", data);
                        featuredWorksIntent.putExtra("isShow", isShow);
                        ARouterManager.getInstance().
                                startARActivityPble("/community/CarModelVideoActivity", featuredWorksIntent, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 158:
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                // The login check comes first. This call uses the two-argument startARActivityPble
                // with a null Intent, so no type is passed.
                ARouterManager.getInstance().startARActivityPble("/community/ClassRoomGuideVideoActivity", null);
                break;
            default:
                // Unknown types are only logged through CommonSimpleLog; no screen opens and the
                // user sees nothing.
                CommonSimpleLog.e(TAG, "异常：导航失败： " + localNavigationMessage.getType(), "bob");
                break;
        }
    }

    /**
     * Reads the financing values with defaults (orderBaseId '0', finType 0, wishId -1,
     * carOrderType -1, status false) and then requires login. finType 0 opens the H5 financial
     * plan built with the access token; any other finType opens the native loan screen. Both start
     * with 130 as the type, even for a type-129 message.
     */
    private static void goFinance(JsonObject params) {
        //        orderBaseId	订单ID
        //        finType	分期类型
        //        wishId	愿望ID
        //        carOrderType	订单类型
        //        status    是否显示试算卡片
        String orderBaseId = "0";
        if (params.has("orderBaseId")) {
            orderBaseId = params.get("orderBaseId").getAsString();
        }
        int finType = 0;
        if (params.has("finType")) {
            finType = params.get("finType").getAsInt();
        }

        int wishId = -1;
        if (params.has("wishId")) {
            wishId = params.get("wishId").getAsInt();
        }

        int carOrderType = -1;
        if (params.has("carOrderType")) {
            carOrderType = params.get("carOrderType").getAsInt();
        }

        boolean status = false;
        // status is true only when present and getAsBoolean gives true; a number, or any text
        // other than 'true', leaves it false.
        if (params.has("status") && params.get("status").getAsBoolean()) {
            status = true;
        }

        // The values are read before the login check, so a malformed value throws even for a
        // logged-out user. When logged out, the financial-login flag is set before the login
        // screen opens, and no financing screen opens in this call.
        if (!UserInfoManager.getInstance().isLogin()) {
            UserInfoManager.getInstance().setFinancialLogin(true);
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }

        Intent intent = new Intent();

        // close_imme is set only for the web view path. The loan screen instead gets id,
        // SELECT_RESULT 1, the status flag, and the wish and order-type values read above.
        if (finType == 0) {
            intent.putExtra("webview_url", H5PathConstant.getFinancialPlan2(orderBaseId, UserInfoManager.getInstance().getAccessToken()));
            intent.putExtra("close_imme", true);
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent, 130);
        } else {
            intent.putExtra("id", orderBaseId);
            intent.putExtra("SELECT_RESULT", 1);
            intent.putExtra("SHOW_STATUS", status);
            intent.putExtra("WISH_ID", wishId);
            intent.putExtra("TYPE", carOrderType);
            ARouterManager.getInstance().startARActivityPble("/car/CarLoanActivity", intent, 130);
        }
    }
}
