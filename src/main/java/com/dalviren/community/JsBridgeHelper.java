/*
 * Dispatches calls that a web page makes over the JS bridge to native Android actions and builds
 * the JsResult handed back. handleJsRequire switches on the request's method name, parses its JSON
 * data with JsonUtil, and either answers at once (environment, theme, user or product info) or
 * starts side effects such as routing, dialogs, activity results or finishing the activity.
 * Picture saving and social sharing run only after an RxPermissions storage request, so their work
 * completes after handleJsRequire has returned. share reports the user's choice through
 * JsCallBackListener by filling the same JsResult later, not through the return value. savePicture
 * and share read base64 images from the page's local storage via BridgeWebView.queryLocalStorage,
 * and navigation offers a chooser of installed map apps.
 */
package com.dalviren.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.view.GlobalNativeToast;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.JsProductInfoBean;
import com.lanrifen.common.bean.JsRequire;
import com.lanrifen.common.bean.JsResult;
import com.lanrifen.common.bean.JsUserInfoBean;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.WeexShareBean;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.BottomListDialog;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.dialog.SharePictureDialogUtil;
import com.lanrifen.commonui.webview.jsbridge.BridgeWebView;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car.carpurchase.dialog.AnnualReportShareDialog;
import com.rentafen.car.carpurchase.dialog.AnnualReportShareDialog2;
import com.rentafen.car.carpurchase.dialog.JoinGroupShareDialog;
import com.rentafen.car.carpurchase.dialog.JoinGroupSuccessDialog;
import com.rentafen.car.carpurchase.util.MapUtils;
import com.rentafen.car.maintenance.activity.AfterSalesActivity;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalviren.community.activity.WebViewActivity;
import com.dalviren.community.bean.DarkModeModel;
import com.dalviren.community.bean.EnvModel;
import com.dalviren.community.bean.H5FissionShareBean;
import com.dalviren.community.bean.ShareJsResult;
import com.dalviren.community.listener.JsCallBackListener;
import com.dalviren.community.utils.VersionUtil;
import com.dalviren.map.api.model.HLatLng;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and no fields besides constants, so every call works from its
 * arguments and the singletons it reads.
 */
public class JsBridgeHelper {

    public static final String TAG = "JsBridgeHelper";
    /**
     * Result codes written into JsResult: 200 is set up front for any non-null method, 300
     * replaces it for the two book-select routes, 100 marks a null method or a missing share app,
     * and 102 marks a denied storage permission during social share.
     */
    public static final int CODE_100 = 100;//基础错误
    public static final int CODE_200 = 200;//回复结果
    public static final int CODE_300 = 300;//开始执行
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;

    /**
     * Method-name strings compared against JsRequire.getMethod() in handleJsRequire.
     */
    public static final String SHARE_DATE = "getShareInfo";
    public static final String BOOKSELECT = "bookSelect";
    public static final String G05BOOKSELECT = "g05BookSelect";
    public static final String SAVE_PICTURE = "savePicture";
    public static final String SOCIAL_SHARE = "socialShare";
    public static final String SHARE_CARD = "shareCard";
    public static final String GO_BACK_APP = "goBackApp";
    public static final String VERSION_DATE = "getVersionName";
    public static final String JUMP_KEFU = "JumpToCustomer";
    public static final String GET_ENV = "getENV";
    public static final String SHARE_FIGURE = "shareFigure";
    public static final String GET_STORE_DATA = "getStoreData";
    public static final String ROUTER = "router";
    public static final String SHARE_LUCK = "shareBt";
    public static final String ON_PAUSE = "onPause";
    public static final String ON_RESUME = "onResume";
    public static final String UNIVERSAL_REFRESH = "universalRefresh";
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String OPEN_LOCAL_PAGE = "openLocalPage";
    public static final String IS_DARK_MODE = "isDarkMode";
    public static final String SELECT_ADDRESS = "selectAddress";
    public static final String NAVIGATION = "navigation";
    public static final String GET_PRODUCT_INFO = "getProductInfo";
    public static final String GROUP_SHARE = "groupShare";
    public static final String GROUP_JOIN_SUCCESS = "groupJoinSuccess";
    public static final String LOTTRERY_STATE = "lotteryState"; // 转盘活动

    /**
     * Returns a JsResult for methods answered synchronously, or null for SOCIAL_SHARE (both its
     * logged-out branch and its normal path), where the answer travels through callBackListener
     * instead. The intent argument is reused for routed launches and has extras written into it;
     * when it is null, a new Intent is created for those cases.
     */
    @SuppressLint("CheckResult")
    public static JsResult handleJsRequire(Activity context, JsRequire jsRequire, Intent intent, BridgeWebView webView, JsCallBackListener callBackListener) {
        JsResult jsResult = new JsResult();
        Log.e("xyz", "响应给JS\n" + jsRequire.getMethod());
        // A null method short-circuits to code 100; a non-null method that matches no case returns
        // code 200 with no data and no message.
        if (jsRequire.getMethod() != null) {
            jsResult.setCode(CODE_200);
            switch (jsRequire.getMethod()) {
                case GO_BACK_APP: {
                    context.finish();
                }
                break;
                case LOTTRERY_STATE: {
                    // data must hold an integer state field, or json.get returns null and getAsInt
                    // throws; the value is echoed back as the result data.
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    int state = json.get("state").getAsInt();
                    jsResult.setData(state);
                }
                break;
                case NAVIGATION: {
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    //跳转地图导航
                    String lng = "";
                    String lat = "";
                    String address = "";
                    // Coordinates are taken only as a pair; if either key is missing, both stay
                    // empty and navigation shows its location-error toast.
                    if (json.has("lng") && json.has("lat")) {
                        lng = json.get("lng").getAsString();
                        lat = json.get("lat").getAsString();
                    }
                    if (json.has("address")) {
                        address = json.get("address").getAsString();
                    }
                    navigation(context, lng, lat, address);
                }
                break;
                case BOOKSELECT: {
                    final JsonObject jsonObject = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    jsResult.setCode(CODE_300);
                    jsResult.setMsg("调用" + BOOKSELECT + "成功");
                    // carSeriesId defaults to 0, so a request without it opens the option page
                    // with ?id=0; with carSeriesId 42 the URL becomes the A06 option page followed
                    // by ?id=42.
                    int carSeriesId = 0;
                    if (jsonObject.has("carSeriesId")) {
                        carSeriesId = jsonObject.get("carSeriesId").getAsInt();
                    }
                    // The caller's intent is reused, so any extras already on it travel along to
                    // the web view activity.
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra("webview_title", " ");
                    intent.putExtra("webview_url", H5PathConstant.getA06OptionPage() + "?id=" + carSeriesId);
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
                }
                break;
                case G05BOOKSELECT: {
                    jsResult.setCode(CODE_300);
                    jsResult.setMsg("调用G05BOOKSELECT成功");
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra("webview_title", " ");
                    // The Z03 page is built from fixed arguments 0, -1, -1 and an empty string; no
                    // request data is read in this case.
                    intent.putExtra("webview_url", H5PathConstant.getZ03Optional(0, -1, -1, ""));
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
                }
                break;
                case SAVE_PICTURE: {
                    // The result is returned with code 200 before the permission dialog resolves;
                    // the save and its toast happen later in the subscriber.
                    new RxPermissions(context)
                            .request(permissions())
                            .compose(PermissionTipRxTransformer.INSTANCE.tips("我们需要此权限访问设备媒体和文件，以便您在发布时可以读取到内容信息。", permissions()))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(granted -> {
                                if (granted) {
                                    // The request data is parsed only after a grant, inside the
                                    // callback.
                                    savePicture(context, webView, JsonUtil.fromJson(jsRequire.getData(), JsonObject.class));
                                } else {
                                    ToastUtils.showShort(com.lanrifen.commonui.R.string.alert_no_album_permission);
                                }
                            });

                }
                break;
                case SOCIAL_SHARE: {
                    // Logged-out users are sent to login and this activity is finished; returning
                    // null means no immediate reply reaches the page.
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginWrapService.getInstance().goLand4Activity(null);
                        context.finish();
                        return null;
                    }
                    new RxPermissions(context)
                            .request(permissions())
                            .compose(PermissionTipRxTransformer.INSTANCE.tips("我们需要此权限访问设备媒体和文件，以便您在发布时可以读取到内容信息。", permissions()))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(granted -> {
                                if (granted) {
                                    //调用原生分享
                                    if (context instanceof AppCompatActivity) {
                                        share(JsonUtil.fromJson(jsRequire.getData(), H5FissionShareBean.class), (AppCompatActivity) context, webView, jsResult, callBackListener);
                                    }
                                } else {
                                    // On denial the code and message are written into jsResult
                                    // without calling callBackListener.
                                    jsResult.setCode(CODE_102);
                                    jsResult.setMsg("缺少访问相册权限");
                                    ToastUtils.showShort(com.lanrifen.commonui.R.string.alert_no_album_permission);
                                }
                            });
                    // Both outcomes are deferred: share sends jsResult through callBackListener
                    // after the user picks a target.
                    return null;
                }
                case SHARE_CARD: {
                    // When wechat is present it must carry imagePath, title, context and url, and
                    // circleOfFriends must exist with bgImageUrl; context is cast to
                    // AppCompatActivity without a check, so another Activity type throws
                    // ClassCastException.
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    if (json.has("wechat")) {
                        JsonObject wechat = json.getAsJsonObject("wechat");
                        String imagePath = wechat.get("imagePath").getAsString();
                        String title = wechat.get("title").getAsString();
                        String context1 = wechat.get("context").getAsString();
                        String url = wechat.get("url").getAsString();
                        JsonObject pyq = json.getAsJsonObject("circleOfFriends");
                        String bgImageUrl = pyq.get("bgImageUrl").getAsString();
                        AnnualReportShareDialog.Companion.show((AppCompatActivity) context, imagePath, title, context1, url, bgImageUrl);
                    }
                }
                break;
                case ROUTER: {
                    // The data is parsed straight into JumpUrlContentBean and handed to
                    // AppNavigationManager, which picks the destination.
                    JumpUrlContentBean jumpUrlContentBean = JsonUtil.fromJson(jsRequire.getData(), JumpUrlContentBean.class);
                    AppNavigationManager.launch(jumpUrlContentBean, context);
                }
                break;
                case SHARE_FIGURE: {
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    // A null parse skips the dialog; otherwise imagePath is required and the
                    // context must be an AppCompatActivity.
                    if (json != null) {
                        String imagePath = json.get("imagePath").getAsString();
                        AnnualReportShareDialog2.Companion.show((AppCompatActivity) context, imagePath);
                    }
                }
                break;
                case GET_ENV: {
                    // Data is an EnvModel wrapping the current environment string from
                    // AppInfoManager.
                    String env = AppInfoManager.getInstance().getEnv().getEnv();
                    EnvModel envModel = new EnvModel(env);
                    jsResult.setData(envModel);
                    Log.e(TAG, "当前环境：" + env);
                }
                break;
                case OPEN_LOCAL_PAGE: {
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    LocalNavigationMessage navigationMessage = new LocalNavigationMessage();
                    // pageType is required; id and url are copied into the message content only
                    // when present.
                    navigationMessage.setType(json.get("pageType").getAsInt());
                    JsonObject content = new JsonObject();
                    if (json.has("id")) {
                        content.add("id", json.get("id"));
                    }
                    if (json.has("url")) {
                        content.add("url", json.get("url"));
                    }
                    navigationMessage.setContent(content);
                    LocalPageNavigationHandler.handleMessage(context, navigationMessage);
                    // Without an id, the web activity is closed after handing off the navigation;
                    // with an id, it is left running.
                    if (!json.has("id")) {
                        context.finish();
                    }
                }
                break;
                case IS_DARK_MODE: {
                    //日夜间模式 0白天 1黑夜
                    int dark = DayNightManager.isNightMode(context) ? 1 : 0;
                    DarkModeModel darkModeModel = new DarkModeModel(dark);
                    jsResult.setData(darkModeModel);
                    Log.e(TAG, "调用了当前主题模式" + dark);
                }
                break;
                case GROUP_SHARE: {
                    // Unlike SOCIAL_SHARE, this break only leaves the switch, so a code-200 result
                    // is still returned after sending the user to login.
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginWrapService.getInstance().goLand4Activity(null);
                        context.finish();
                        break;
                    }
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    if (context instanceof AppCompatActivity && json != null) {
                        // Missing fields fall back to empty strings and cancelable to true; a null
                        // parse or a non-AppCompatActivity context shows nothing.
                        String scene = json.has("scene") ? json.get("scene").getAsString() : "";
                        String page = json.has("page") ? json.get("page").getAsString() : "";
                        String posterUrl = json.has("posterUrl") ? json.get("posterUrl").getAsString() : "";
                        boolean cancelable = json.has("cancelable") ? json.get("cancelable").getAsBoolean() : true;
                        JoinGroupShareDialog.show((AppCompatActivity) context, scene, page, posterUrl, cancelable);
                    }
                }
                break;
                case GROUP_JOIN_SUCCESS: {
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginWrapService.getInstance().goLand4Activity(null);
                        context.finish();
                        break;
                    }
                    // Same login gate and defaults as GROUP_SHARE, here for the success dialog's
                    // title, content, bottomContent and qrCodeUrl.
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    if (context instanceof AppCompatActivity && json != null) {
                        String title = json.has("title") ? json.get("title").getAsString() : "";
                        String content = json.has("content") ? json.get("content").getAsString() : "";
                        String bottomContent = json.has("bottomContent") ? json.get("bottomContent").getAsString() : "";
                        String qrCodeUrl = json.has("qrCodeUrl") ? json.get("qrCodeUrl").getAsString() : "";
                        boolean cancelable = json.has("cancelable") ? json.get("cancelable").getAsBoolean() : true;
                        JoinGroupSuccessDialog.show((AppCompatActivity) context, title, content, bottomContent, qrCodeUrl, cancelable);
                    }
                }
                break;
                case SELECT_ADDRESS: {
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    // storeAddress and storeName are required; actionType 0 is passed with them to
                    // the delivery-plans route.
                    String storeAddress = json.get("storeAddress").getAsString();
                    String storeName = json.get("storeName").getAsString();
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra("storeAddress", storeAddress);
                    intent.putExtra("storeName", storeName);
                    intent.putExtra("actionType", 0);
                    ARouterManager.getInstance().startARActivityPble("/car/CarDeliverFinalPlansActivity", intent);
                }
                break;
                case JUMP_KEFU: {
                    CustomServiceUtils.getInstance().openCustomService(context);
                }
                break;
                case GET_STORE_DATA: {
                    //售后
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    // dealerCode and dealerName are required; they go back to the launching
                    // activity under the same keys through setResult with
                    // AfterSalesActivity.AS_RESULT_CODE.
                    String storeCode = json.get("dealerCode").getAsString();
                    String storeName = json.get("dealerName").getAsString();
                    Intent intent1 = new Intent();
                    intent1.putExtra("dealerCode", storeCode);
                    intent1.putExtra("dealerName", storeName);
                    context.setResult(AfterSalesActivity.AS_RESULT_CODE, intent1);
                    // Finishing right after setResult is what delivers that result to the caller.
                    context.finish();
                }
                break;
                case SHARE_LUCK: {
                    JsonObject json = JsonUtil.fromJson(jsRequire.getData(), JsonObject.class);
                    // context must be a WebViewActivity here; isShow true passes 0 to
                    // luckRightShareImageView and false passes 8.
                    WebViewActivity webViewActivity = (WebViewActivity) context;
                    if (json.get("isShow").getAsBoolean()) {
                        webViewActivity.getFragment().luckRightShareImageView(0);
                    } else {
                        webViewActivity.getFragment().luckRightShareImageView(8);
                    }
                }
                break;
                case GET_USER_INFO:
                    // The login prompt and finish do not end this case: the user bean is still
                    // filled from UserInfoManager and returned as data.
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginWrapService.getInstance().goLand4Activity(null);
                        context.finish();
                    }
                    JsUserInfoBean jsUserInfoBean = new JsUserInfoBean();
                    jsUserInfoBean.setAvatar(UserInfoManager.getInstance().getAvatar());
                    jsUserInfoBean.setUserId(UserInfoManager.getInstance().getUserId());
                    jsUserInfoBean.setNickname(UserInfoManager.getInstance().getNickname());
                    // The access token is handed to the page with a Bearer prefix, alongside
                    // avatar, id, nickname and the VersionUtil version name.
                    jsUserInfoBean.setToken("Bearer " + UserInfoManager.getInstance().getAccessToken());
                    String versionName = VersionUtil.Companion.getVersionName(context);
                    jsUserInfoBean.setVersionName(versionName);
                    Log.e(TAG, "返回js的数据: "+ UserInfoManager.getInstance().getAvatar()
                            +" nickname: "+UserInfoManager.getInstance().getNickname()
                            +" versionName: "+versionName);
                    jsResult.setData(jsUserInfoBean);
                    break;
                case GET_PRODUCT_INFO: {
                    JsProductInfoBean productInfo = new JsProductInfoBean();
                    // intent must be non-null here because it is dereferenced directly; orderId is
                    // null when the launching intent has no such extra.
                    productInfo.setOrderId(intent.getStringExtra("orderId"));
                    jsResult.setData(productInfo);
                }
                break;
            }
        } else {
            jsResult.setCode(CODE_100);
            jsResult.setMsg("参数格式错误");
        }
        return jsResult;
    }

    /**
     * Saves an image described by json into the gallery, preferring a base64 payload stored in the
     * page's local storage under base64Key and otherwise loading imagePath. A null json, a missing
     * base64Key, or an empty key with no usable imagePath returns without any toast.
     */
    public static void savePicture(Activity context, BridgeWebView webView, JsonObject json) {
        if (json == null) {
            return;
        }
        JsonElement base64Key = json.get("base64Key");
        if (base64Key == null) {
            return;
        }
        String base64KeyStr = base64Key.getAsString();
        if (!TextUtils.isEmpty(base64KeyStr)) {
            // queryLocalStorage answers asynchronously with the stored string, so the save happens
            // inside this lambda.
            webView.queryLocalStorage(base64KeyStr, str -> {
                CommonSimpleLog.i(TAG, "save Pics: " + str, "flyme");
                if (!TextUtils.isEmpty(str)) {
                    // The stored value is expected as header,payload: for "abc,XYZ" the comma is
                    // at index 3 and only "XYZ" is base64-decoded with flag 0 (Base64.DEFAULT). No
                    // comma, or a comma at index 0, ends silently with no toast.
                    int index = str.indexOf(",");
                    if (index > 0) {
                        byte[] decode = Base64.decode(str.substring(index + 1), 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        // The local-storage path saves through saveImageToGalleryPng, while the
                        // URL path below uses saveImageToGallery.
                        if (BitmapUtil.saveImageToGalleryPng(context, bitmap)) {
                            CustomToast.showToast(context, "保存成功");
                        } else {
                            CustomToast.showToast(context, "保存失败");
                        }
                    }
                }
            });
        } else {
            JsonElement imagePath = json.get("imagePath");
            if (imagePath == null) {
                return;
            }
            String imagePathStr = imagePath.getAsString();
            if (TextUtils.isEmpty(imagePathStr)) {
                return;
            }
            // The bitmap is loaded with the application context, while saving and toasts use the
            // passed activity.
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), imagePathStr, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (BitmapUtil.saveImageToGallery(context, resource)) {
                        CustomToast.showToast(context, "保存成功");
                    } else {
                        CustomToast.showToast(context, "保存失败");
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed load shows the same failure toast as a failed gallery save.
                    CustomToast.showToast(context, "保存失败");
                }
            });
        }
    }

    /**
     * Offers the share targets described by shareData and reports the user's pick through
     * callBackListener using the shared jsResult. A poster-only payload opens the poster dialog
     * directly; otherwise a ShareFragment lists WE_CHAT, PYQ and POSTER, in that order, for
     * whichever sections are present.
     */
    public static void share(H5FissionShareBean shareData, AppCompatActivity context, BridgeWebView webView, JsResult jsResult, JsCallBackListener callBackListener) {
        Map<String, String> param = new HashMap<>();

        // Callback for the poster dialog: each chosen action becomes a poster:-prefixed tag in the
        // result data. Every action, known or not, sends jsResult with the success message; an
        // unknown action keeps whatever data was set before.
        SharePictureDialogUtil.Callback2 callback = new SharePictureDialogUtil.Callback2() {

            @Override
            public void onDismiss() {

            }

            @Override
            public void action(@NonNull ShareAction shareAction) {
                switch (shareAction.getAction()) {
                    case "WE_CHAT":
                        jsResult.setData(new ShareJsResult("poster:wechat"));
                        break;
                    case "PYQ":
                        jsResult.setData(new ShareJsResult("poster:circleOfFriends"));
                        break;
                    case "COMMUNITY":
                        jsResult.setData(new ShareJsResult("poster:community"));
                        break;
                    case "SAVE":
                        jsResult.setData(new ShareJsResult("poster:download"));
                        break;
                }
                jsResult.setMsg("成功");
                callBackListener.callback(jsResult);
            }
        };

        // hasPost is true only when a poster exists, its imageUrl is empty and localStoreKey is
        // set, meaning the image must be read from local storage; a non-empty imageUrl always
        // takes the URL path instead.
        boolean hasPost = shareData.getPoster() != null && TextUtils.isEmpty(shareData.getPoster().getImageUrl()) && !TextUtils.isEmpty(shareData.getPoster().getLocalStoreKey());
        // Poster-only payloads (no wechat and no circleOfFriends) skip the target list, go
        // straight to the poster dialog, and then return.
        if (shareData.getPoster() != null && shareData.getWechat() == null && shareData.getCircleOfFriends() == null) {
            if (hasPost) {
                webView.queryLocalStorage(shareData.getPoster().getLocalStoreKey(), str -> {
                    CommonSimpleLog.i(TAG, "post share: " + str, "flyme");
                    if (!TextUtils.isEmpty(str)) {
                        // As in savePicture, only the text after the first comma is decoded; a
                        // missing or leading comma shows no dialog.
                        int index = str.indexOf(",");
                        if (index > 0) {
                            byte[] decode = Base64.decode(str.substring(index + 1), 0);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            WeexShareBean weexShareBean = new WeexShareBean();
                            // The poster dialog always offers the same four actions, matched by
                            // name in the callback above.
                            weexShareBean.setShareAction(new String[]{"WE_CHAT", "PYQ", "COMMUNITY", "SAVE"});
                            weexShareBean.setShareImageBitmap(bitmap);
                            SharePictureDialogUtil util = new SharePictureDialogUtil();
                            util.sharePost(context, weexShareBean, callback);
                        }
                    }
                });
            } else {
                // With neither a local key nor an imageUrl, nothing is shown and no callback
                // fires.
                if (!TextUtils.isEmpty(shareData.getPoster().getImageUrl())) {
                    WeexShareBean weexShareBean = new WeexShareBean();
                    weexShareBean.setShareAction(new String[]{"WE_CHAT", "PYQ", "COMMUNITY", "SAVE"});
                    weexShareBean.setShareImage(shareData.getPoster().getImageUrl());
                    weexShareBean.setPost(shareData.getPoster().getImageUrl());
                    SharePictureDialogUtil util = new SharePictureDialogUtil();
                    util.sharePost(context, weexShareBean, callback);
                }
            }
            return;
        }

        // Targets are listed in a fixed order, one per section present in shareData.
        List<ShareAction> actions = new ArrayList<>();
        if (shareData.getWechat() != null) {
            actions.add(new ShareAction("WE_CHAT"));
        }

        if (shareData.getCircleOfFriends() != null) {
            actions.add(new ShareAction("PYQ"));
        }

        if (shareData.getPoster() != null) {
            actions.add(new ShareAction("POSTER"));
        }

        ShareFragment.newInstance(actions, (shareKey) -> {
            if (shareKey.equals("WE_CHAT") || shareKey.equals("PYQ")) {
                // Both direct targets require the wx app; when it is not installed, a toast is
                // shown, code 100 with 未安装微信 is reported, and no share runs.
                if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                    showToast(R.string.wechatIsNotInstall);
                    jsResult.setCode(CODE_100);
                    jsResult.setMsg("未安装微信");
                    callBackListener.callback(jsResult);
                    return null;
                }
            }
            switch (shareKey) {
                case "WE_CHAT":
                    // The page is told about the pick before the share itself runs, so this
                    // callback does not mean the share went through.
                    jsResult.setData(new ShareJsResult("wechat"));
                    jsResult.setMsg("成功");
                    callBackListener.callback(jsResult);
                    ShareDataBean share_wc = new ShareDataBean();
                    share_wc.setTitle(shareData.getWechat().getTitle());
                    share_wc.setContent(shareData.getWechat().getContext());
                    try {
                        // Boolean.TRUE.equals tolerates a null isH5. Only an explicit true with a
                        // non-empty imagePath takes the web-URL share, which waits for the bitmap
                        // and returns early; if that load fails, nothing is shared.
                        if (shareData.getWechat() != null && Boolean.TRUE.equals(shareData.getWechat().isH5())) {
                            share_wc.setWebpageUrl(shareData.getWechat().getUrl());
                            if (!TextUtils.isEmpty(shareData.getWechat().getImagePath())) {
                                ImageLoaderDelegate.getInstance().getBitmap(context, shareData.getWechat().getImagePath(), new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        share_wc.setBitmap(resource);
                                        ShareSDKManager.getInstance().getWxAPI().shareWxWithWebUrl(share_wc);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                    }
                                });
                                return null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached for non-H5 payloads, for H5 payloads without an image, or after an
                    // exception above.
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(share_wc);
                    break;
                case "PYQ": {
                    jsResult.setData(new ShareJsResult("circleOfFriends"));
                    jsResult.setMsg("成功");
                    callBackListener.callback(jsResult);
                    ShareDataBean share_wc_pyq = new ShareDataBean();
                    if (!TextUtils.isEmpty(shareData.getCircleOfFriends().getTitle())) {
                        share_wc_pyq.setTitle(shareData.getCircleOfFriends().getTitle());
                    }
                    // shareUrl sets the page URL first; for H5 payloads a non-empty url then
                    // overrides it.
                    if (!TextUtils.isEmpty(shareData.getCircleOfFriends().getShareUrl())) {
                        share_wc_pyq.setWebpageUrl(shareData.getCircleOfFriends().getShareUrl());
                    }
                    if (shareData.getCircleOfFriends().isH5()) {
                        if (!TextUtils.isEmpty(shareData.getCircleOfFriends().getUrl())) {
                            share_wc_pyq.setWebpageUrl(shareData.getCircleOfFriends().getUrl());
                        }
                    }
                    // imagePath takes priority over bgImageUrl. Either image is loaded first and
                    // the share is sent from onResourceReady, so a failed load, or neither field
                    // being set, means no share call is made.
                    if (!TextUtils.isEmpty(shareData.getCircleOfFriends().getImagePath())) {
                        ImageLoaderDelegate.getInstance().getBitmap(context, shareData.getCircleOfFriends().getImagePath(), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                share_wc_pyq.setBitmap(resource);
                                ShareSDKManager.getInstance().getWxAPI().sharePYQWithWebUrl(share_wc_pyq);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                            }
                        });
                    } else if (!TextUtils.isEmpty(shareData.getCircleOfFriends().getBgImageUrl())) {
                        ImageLoaderDelegate.getInstance().getBitmap(context, shareData.getCircleOfFriends().getBgImageUrl(), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ShareSDKManager.getInstance().getWxAPI().sharePYQWithWebUrl(share_wc_pyq);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                            }
                        });
                    }
                }
                break;
                case "POSTER": {
                    // Same poster handling as the poster-only branch above, reached here from the
                    // POSTER entry in the list.
                    if (hasPost) {
                        webView.queryLocalStorage(shareData.getPoster().getLocalStoreKey(), str -> {
                            CommonSimpleLog.i(TAG, "post share: " + str, "flyme");
                            if (!TextUtils.isEmpty(str)) {
                                int index = str.indexOf(",");
                                if (index > 0) {
                                    byte[] decode = Base64.decode(str.substring(index + 1), 0);
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                    WeexShareBean weexShareBean = new WeexShareBean();
                                    weexShareBean.setShareAction(new String[]{"WE_CHAT", "PYQ", "COMMUNITY", "SAVE"});
                                    weexShareBean.setShareImageBitmap(bitmap);
                                    SharePictureDialogUtil util = new SharePictureDialogUtil();
                                    util.sharePost(context, weexShareBean, callback);
                                }
                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty(shareData.getPoster().getImageUrl())) {
                            WeexShareBean weexShareBean = new WeexShareBean();
                            weexShareBean.setShareAction(new String[]{"WE_CHAT", "PYQ", "COMMUNITY", "SAVE"});
                            weexShareBean.setShareImage(shareData.getPoster().getImageUrl());
                            weexShareBean.setPost(shareData.getPoster().getImageUrl());
                            SharePictureDialogUtil util = new SharePictureDialogUtil();
                            util.sharePost(context, weexShareBean, callback);
                        }
                    }
                }
                break;
            }
            return null;
        }).show(context.getSupportFragmentManager(), "ShareFragment");
    }

    /**
     * Takes both context and text from the application instance, so it works without an activity;
     * duration 0 is passed to GlobalNativeToast.
     */
    public static void showToast(@StringRes int resid) {
        GlobalNativeToast.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(resid), 0);
    }


    /**
     * Builds a fresh array on each call, so the request and the tip transformer each receive their
     * own equal array of the two external-storage permissions.
     */
    public static String[] permissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * 地图导航
     *
     * @param lngText  经度
     * @param latText  纬度
     * @param address　目的地址
     */
    public static void navigation(Context context, String lngText, String latText, String address) {
        // Both coordinates must be non-empty; they are parsed with Double.parseDouble, so a
        // non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(lngText) && !TextUtils.isEmpty(latText)) {

            ArrayList<String> installList = MapUtils.getInstallMapListWithCancle(context);
            // A list with one or fewer entries counts as no map app installed.
            if (installList.size() <= 1) {
                CustomToast.showToast(context, "请先安装地图软件");
                return;
            }
            // HLatLng takes latitude first, so the arguments are swapped relative to this method's
            // lng, lat parameter order.
            HLatLng latLng = new HLatLng(Double.parseDouble(latText), Double.parseDouble(lngText));
            // The chooser is shown on whatever activity AppManager reports as current, cast to
            // FragmentActivity, not on the context passed in.
            DialogUtil.showBottomDialog((FragmentActivity) AppManager.getAppManager().currentActivity(),
                    installList.toArray(new String[0]),
                    (bundle, integer) -> {
                        FragmentActivity activity = (FragmentActivity) AppManager.getAppManager().currentActivity();
                        // -1 from the dialog dismisses it; otherwise the tapped button's label
                        // selects the map app, and any other label just dismisses.
                        if (integer == -1) {
                            DialogUtil.dismissBottomDialog(activity);
                            return;
                        }
                        String btnText = bundle.getString(BottomListDialog.BTN_TEXT);
                        if ("百度地图".equals(btnText)) {
                            MapUtils.openBaiduMap(activity, latLng, address);
                        } else if ("高德地图".equals(btnText)) {
                            MapUtils.openGaodeMap(activity, latLng, address);
                        } else if ("腾讯地图".equals(btnText)) {
                            MapUtils.openTentcentMap(activity, latLng, address);
                        } else {
                            DialogUtil.dismissBottomDialog(activity);
                        }
                    }, true);
        } else {
            CustomToast.showToast(context, "位置信息有误");
        }
    }
}
