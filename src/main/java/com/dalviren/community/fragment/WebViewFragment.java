/*
 * Hosts a web page in a WebViewWrapper and configures it from an Intent that the host activity
 * carries as a parcelable extra, keyed by the router path passed in the fragment arguments.
 * initView must run before initData, because initView reads that Intent and initData uses it to
 * load the page. A JS bridge handler takes JSON requests from the page, passes them to
 * JsBridgeHelper and sends each result back as JSON. Lifecycle callbacks tell the page when it
 * comes to the front or goes to the back. The share methods draw a poster view, ask the server for
 * a QR code URL, load that image, snapshot the view and send the bitmap to WeChat, Moments, Weibo
 * or a poster dialog.
 */
package com.dalviren.community.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseLazyFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.BaseShareWeiBoCircle;
import com.lanrifen.common.bean.JsRequire;
import com.lanrifen.common.bean.JsResult;
import com.lanrifen.common.bean.ShareLuckData;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.bean.WeChat;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.growingio.GrowingIOHelper;
import com.lanrifen.commonui.posterview.ShareObj;
import com.lanrifen.commonui.webview.WebViewWrapper;
import com.lanrifen.commonui.webview.jsbridge.BridgeHandler;
import com.lanrifen.commonui.webview.jsbridge.CallBackFunction;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.lanrifen.socialshare.SocialHelper;
import com.lanrifen.socialshare.callback.SocialShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;
import com.lanrifen.socialshare.entities.WBShareEntity;
import com.lanrifen.socialshare.utils.SocialUtil;
import com.rentafen.car.carpurchase.view.G05PosterView;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.extension.ViewExtensionKt;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.MainThread;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.rx.RxJavaUtils;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.google.gson.JsonObject;
import com.dalviren.chat.videolayout.Utils;
import com.dalviren.community.JsBridgeHelper;
import com.dalviren.community.R;
import com.dalviren.community.bean.FrontDeskModel;
import com.dalviren.community.bean.LuckExchangeBean;
import com.dalviren.community.bean.NormalPosterBean;
import com.dalviren.community.jsbridge.NewElectricityWayApi;
import com.dalviren.community.listener.JsCallBackListener;
import com.dalviren.community.view.CampaignPosterView;
import com.orhanobut.logger.Logger;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

/**
 * @description webView morePage
 */
public class WebViewFragment extends BaseLazyFragment {
    /**
     * Bound in initView. The web view listener there sets its title and initData decides whether
     * it is visible.
     */
    public TopBarView topBarView;
    public WebViewWrapper webViewWrapper;
    /**
     * Intent
     */
    public Intent intent;
    /**
     * Extra key on the host activity's intent that holds the parcelable Intent with the page
     * settings. It defaults to "/community/WebViewActivity" when the arguments have no "data"
     * entry.
     */
    public String parentRouterPath;
    /**
     * 加载的URL
     */
    public String url;
    /**
     * 页面标题
     */
    public String title;
    /**
     * 网页标题优先于传递的标题
     */
    public boolean isWebTitleFirst;
    /**
     * 是否隐藏标题
     */
    public boolean isHideTitle;
    /**
     * 返回关闭
     */
    public boolean closeImme = false;

    /**
     * Taken from SocialUtil in initView. Only the Weibo share paths use it.
     */
    public SocialHelper socialHelper;
    /**
     * Created the first time PostH5Refresh runs and reused after that, so each front or back
     * notice only flips its flag.
     */
    public FrontDeskModel model;

    /**
     * Name of the bridge handler the page calls. initView unregisters it before registering it
     * again, so the web view keeps one handler under this name.
     */
    public static final String GAC_NIO_JS_BRIDGE = "GacJSBridge";
    /**
     * Filled from the page's reply to "getShareInfo". luckShareDialog and onShareAction(String,
     * boolean) read it, so the lucky share path works only after a non-null reply.
     */
    public ShareLuckData shareLuckData;
    /**
     * Updated from any JS result whose method is "lotteryState". When action_from is 1,
     * onBackPressed asks for confirmation on 0, goes straight to the main screen on 2, and does
     * nothing for other values.
     */
    public int lotteryState = 0;
    /**
     * Created by luckEvent during initData and disposed in onDestroy.
     */
    public Disposable subscriptionLuckEvent;
    /**
     * Tag that luckRightShareImageView puts on the right icon. onTopBarRightClick compares against
     * it to pick the lucky share path over the plain share dialog.
     */
    public final String LUCKTAG = "LUCKTAG";
    /**
     * Extra key read in initView into getRequestCode.
     */
    public static final String REQUEST_CODE = "REQUEST_CODE";
    /**
     * When the incoming request code equals this value (4), a back press with no web history
     * leaves the activity open.
     */
    public int REQUESTCODE_CAR_CHANGE = 4;

    /**
     * Stays 0 when the Intent has no REQUEST_CODE extra, because the current value is passed as
     * the default.
     */
    public int getRequestCode = 0;

    /**
     * Stores the router path under "data". initView reads it back as parentRouterPath to find the
     * parcelable settings Intent.
     */
    public static WebViewFragment newInstance(String data) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_webview;
    }

    /**
     * Binds the views, reads the settings Intent and wires the JS bridge. It must run before
     * initData, which relies on the intent field assigned here.
     */
    @Override
    public void initView() {
        socialHelper = SocialUtil.INSTANCE.socialHelper;
        parentRouterPath = getArguments().getString("data", "/community/WebViewActivity");

        topBarView = (TopBarView) findViewById(R.id.topBarView);
        webViewWrapper = (WebViewWrapper) findViewById(R.id.webViewWrapper);
        // Title rule when the page reports its title. With isWebTitleFirst true and a page title
        // "A", the bar shows "A". Otherwise, if isHideTitle is set, the bar is blank. Otherwise it
        // shows the passed title when non-empty, else the page title.
        webViewWrapper.setWebViewListener(webTitle -> {
            if (!TextUtils.isEmpty(webTitle) && isWebTitleFirst) {
                topBarView.setTitleText(webTitle);
            } else if (isHideTitle) {
                topBarView.setTitleText("");
            } else {
                topBarView.setTitleText(!TextUtils.isEmpty(title) ? title : webTitle);
            }
        });
        //setTopbarView
        webViewWrapper.setTopBarView(topBarView);
        //初始化webView设置和监听
        webViewWrapper.initWebViewSettings();
        webViewWrapper.initListener();
        //关闭分享功能
        topBarView.getRightIconView().setVisibility(View.GONE);
        //获取intent传值
        intent = (Intent) getActivity().getIntent().getParcelableExtra(parentRouterPath);
        getRequestCode = intent.getIntExtra(REQUEST_CODE, getRequestCode);
        closeImme = intent.getBooleanExtra("close_imme", false);
        String goBackTxt = intent.getStringExtra("go_back_txt");
        if (!TextUtils.isEmpty(goBackTxt)) {
            topBarView.setLeftText(goBackTxt);
        }
        // Read here as a String. onBackPressed reads the same key with getIntExtra. Bundle returns
        // the default when the stored type differs, so a given Intent satisfies at most one of the
        // two reads.
        String action = intent.getStringExtra("action_from");
        if (action != null) {
            // Only this value reveals the right share icon. The tracking call below runs for any
            // non-null action.
            if (action.equals("action_from_drive")) {
                topBarView.getRightIconView().setVisibility(View.VISIBLE);
            }
            // 埋点
            BuryPointUtil.buryPoint(14003);
        }
        // Removing the old handler first means a second initView does not leave two handlers under
        // one name.
        webViewWrapper.getWebView().unregisterHandler(GAC_NIO_JS_BRIDGE);
        // Lets page media start without a user tap.
        webViewWrapper.getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
        CommonSimpleLog.e(TAG, "initView: registerHandler", "flyme");
        // Each request arrives as JSON text. If it is not an object with a "method" field, the
        // JsRequire goes to the helper with no method or data set.
        webViewWrapper.getWebView().registerHandler(GAC_NIO_JS_BRIDGE, new BridgeHandler() {
            @Override
            public void handler(@NonNull String data, CallBackFunction function) {
                Log.e(TAG, "收到JS请求\n" + data);
                JsonObject jsonObject = JsonUtil.fromJson(data, JsonObject.class);
                JsRequire jsRequire = new JsRequire();
                if (jsonObject != null && jsonObject.has("method")) {
                    jsRequire.setMethod(jsonObject.get("method").getAsString());
                    if (jsonObject.has("data")) {
                        jsRequire.setData(jsonObject.get("data"));
                    }
                }
                // The helper may return a result at once, or deliver it later through this
                // listener. Both paths turn the JsResult into a JSON object, reply through the
                // same callback, and record lotteryState when the method is "lotteryState".
                JsResult callBack = JsBridgeHelper.handleJsRequire(getActivity(), jsRequire, intent, webViewWrapper.getWebView(), new JsCallBackListener() {
                    @Override
                    public void callback(JsResult jsResult) {
                        if (jsRequire.getMethod().equals("lotteryState")) {
                            // The result data is cast to int, so a "lotteryState" reply must carry
                            // an integer value.
                            lotteryState = (int) jsResult.getData();
                        }
                        JsonObject jsonObject = JsonUtil.fromJson(jsResult, JsonObject.class);
                        String callBackStr = jsonObject.toString();
                        function.onCallBack(callBackStr);
                        Log.e(TAG, "响应给JS\n" + callBackStr);
                    }
                });
                // A null return means nothing is sent now. Any reply then comes through the
                // listener above.
                if (callBack != null && jsRequire.getMethod().equals("lotteryState")) {
                    lotteryState = (int) callBack.getData();
                }
                callBackResult(function, callBack);
            }
        });
        // Adds the API object to the web view with a null namespace, next to the named bridge
        // handler.
        webViewWrapper.getWebView().addJavascriptObject(new NewElectricityWayApi(), null);
    }

    /**
     * Sends the JSON form of a result to the page's callback. A null result sends no reply.
     */
    public final void callBackResult(CallBackFunction function, JsResult jsResult) {
        if (jsResult != null) {
            JsonObject jsonArray = JsonUtil.fromJson(jsResult, JsonObject.class);
            String callBackStr = jsonArray.toString();
            function.onCallBack(callBackStr);
            Log.e(TAG, "响应给JS\n" + callBackStr);
        }
    }

    /**
     * Reads the page options from the Intent set in initView, decides top bar visibility,
     * subscribes to lucky-exchange events and then loads the URL. The url extra must be present,
     * since it is searched with contains before loading.
     */
    @Override
    public void initData() {
        url = intent.getStringExtra("webview_url");
        title = intent.getStringExtra("webview_title");
        isWebTitleFirst = intent.getBooleanExtra("webview_title_first", false);
        isHideTitle = intent.getBooleanExtra("hideTitleBarTitle", false);
        topBarView.setTitleText(title);
        boolean showTopBar = intent.getBooleanExtra("show_topbar", true);
        //如果有 navBar=0的ID需要特殊处理，隐藏topBar
        if (url.contains("navBar=0")) {
            showTopBar = false;
        }
        topBarView.setVisibility(showTopBar ? View.VISIBLE : View.GONE);

        if (intent.getBooleanExtra("hideTitleBar", false)) {
            topBarView.setVisibility(View.GONE);
        }
        // Subscribed before the page loads, so events posted while the page is open can move it
        // back.
        luckEvent();
        //试驾邀请
        if (url.contains("/linkurl/test-drive.html")) {
            topBarView.getRightTextView().setVisibility(View.GONE);
            topBarView.getRightTextView().setText("邀请好友");
            topBarView.getRightTextView().setTextColor(getResources().getColor(R.color.contentTitle));
            ViewExtensionKt.setOnRxClick(topBarView.getRightTextView(), 1000L, view -> {
                ARouterManager.getInstance().startARActivity("/community/MyInviteListActivity");
                return null;
            });
        }

        // The final step, after the bar and subscriptions are set.
        webViewWrapper.loadUrl(url);
    }

    /**
     * 交给WebChromeClient处理页面发起的结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the wrapper's chrome client first, so requests the page started get their
        // answers, and then to the base class.
        webViewWrapper.getPaxWebChromeClient().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After resuming the wrapper, it sends the page an "onResume" bridge call and a front-state
     * refresh. Both replies are only logged or ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        webViewWrapper.onResume();
        CommonSimpleLog.i(TAG, "onResume:", "flyme");
        webViewWrapper.getWebView().callHandler("onResume", "{}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                CommonSimpleLog.i(TAG, "onResume: xxxx", "flyme");
            }
        });
        PostH5Refresh(true);
    }


    /**
     * The page gets its "onPause" call and the back-state refresh before the base class and the
     * wrapper are paused.
     */
    @Override
    public void onPause() {
        CommonSimpleLog.i(TAG, "onPause:", "flyme");
        webViewWrapper.getWebView().callHandler("onPause", "{}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                CommonSimpleLog.i(TAG, "onPause: xxxx", "flyme");
            }
        });
        PostH5Refresh(false);
        super.onPause();
        webViewWrapper.onPause();
    }

    /**
     * Tears down the wrapper, then drops the lucky-exchange subscription so the bus no longer
     * calls into this fragment.
     */
    @Override
    public void onDestroy() {
        webViewWrapper.onDestroy();
        subscriptionLuckEvent.dispose();
        super.onDestroy();
    }


    /**
     * 返回Button
     */
    public void onTopBarBack(View v) {
        // Back handling runs first, then the tracking call for the exit.
        onBackPressed();
        // 埋点
        buriedPointFinishPage();
    }

    /**
     * 返回键回调
     */
    public void onBackPressed() {
        // With closeImme the activity closes at once. Otherwise the web view goes back one page
        // when it can. When it cannot, an int action_from of 1 applies the lotteryState rules. Any
        // other case finishes unless the request code is REQUESTCODE_CAR_CHANGE, in which case
        // nothing happens.
        if (closeImme) {
            getActivity().finish();
        } else if (!webViewWrapper.goBack()) {
            int type = intent.getIntExtra("action_from", 0);
            if (type == 1) {
                if (lotteryState == 0) {
                    DialogUtil.showAlertDialog((BaseActivity) currContext, R.string.sure_give_up_lotty, R.string.activity_setting_logout_cancel, R.string.activity_setting_logout_ok, (dialogFragment, which) -> {
                        // which == 1 is the confirm button. It returns to the main screen and
                        // closes this activity. Any other button only dismisses the dialog.
                        if (which == 1) {
                            // CLEAR_TOP with SINGLE_TOP brings back an existing main activity
                            // instead of stacking a new one, and passes "main_index" with 103.
                            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getActivity().finish();
                        } else {
                            DialogUtil.dismissAlertDialog((BaseActivity) currContext);
                        }
                    });
                } else if (lotteryState == 2) {
                    ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getActivity().finish();
                }
            } else if (getRequestCode != REQUESTCODE_CAR_CHANGE) {
                getActivity().finish();
            }
        }
    }

    /**
     * Records a page variable only when the loaded url matches this one string exactly. Any other
     * url records nothing.
     */
    public final void buriedPointFinishPage() {
        if ("https://static.vendor.example/linkurl/agreement.html?id=15".equals(url)) {
            GrowingIOHelper.setPageVariable(this, "logoutSpaServiceAgreementPageClick", "");
        }
    }

    /**
     * Topbar右按钮
     */
    public void onTopBarRightClick(View v) {
        // A tagged icon asks the page for its share data with the argument "nil". The reply is
        // parsed into shareLuckData, and the share dialog opens only when parsing gives a non-null
        // object.
        if (v.getTag() != null && LUCKTAG.equals(v.getTag())) {
            webViewWrapper.getWebView().callHandler("getShareInfo", "nil", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    shareLuckData = JsonUtil.fromJson(data, ShareLuckData.class);
                    if (shareLuckData != null)
                        luckShareDialog();
                }
            });
        } else {
            // 埋点
            BuryPointUtil.buryPoint(14004);
            openShareDialog();
        }
    }

    /**
     * Each LuckExchangeBean posted on the RxBus moves the web view back one page, but only while
     * the wrapper's isContantRecorder reports true. The map step passes each event through
     * unchanged.
     */
    public void luckEvent() {
        subscriptionLuckEvent = RxBus.getInstance().toObservable(LuckExchangeBean.class).map(new Function<LuckExchangeBean, LuckExchangeBean>() {
            @Override
            public LuckExchangeBean apply(LuckExchangeBean t) throws Exception {
                return t;
            }
        }).subscribe(new Consumer<LuckExchangeBean>() {
            @Override
            public void accept(LuckExchangeBean luckExchangeBean) throws Exception {
                if (webViewWrapper.isContantRecorder()) {
                    webViewWrapper.goBack();
                }
            }
        });
    }

    /**
     * The dialog's callback forwards only its source value to getShareHsd, which decides the
     * channel.
     */
    public void openShareDialog() {
        ShareDialog dialog = ShareDialog.newInstance(192, (msg, source) -> getShareHsd(source));
        DialogUtil.showDialog((BaseActivity) currContext, dialog, "ShareDialog");
    }

    /**
     * Besides setting visibility, it tags the icon, so later clicks on it take the lucky share
     * path in onTopBarRightClick.
     */
    public void luckRightShareImageView(int visible) {
        topBarView.getRightIconView().setVisibility(visible);
        topBarView.getRightIconView().setTag(LUCKTAG);
    }

    /**
     * Shows a loading dialog, then posts type 0 with the poster's scene and share page to get a QR
     * code URL. On success it loads that image, waits 100 ms through onCallObservableDelay, puts
     * the QR into the poster and snapshots the view. "PYQ" goes to Moments, "WEI_BO" to Weibo and
     * any other value to the poster dialog. A failed request, network error or image load failure
     * dismisses the loading dialog, and the first two also show the server message.
     */
    public final void getPosterQrCodeUrl(final String from, CampaignPosterView campaignPosterView) {
        DialogUtil.showLoadingDialog((BaseActivity) getActivity(), R.string.loading_msg_make_poster);

        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("scene", campaignPosterView.getScene());
        map.put("page", campaignPosterView.getShareUrl());

        getPosterUrl(map, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean result, String message) {
                String qrUrl = result.getUrl();
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap qrBitmap, @Nullable Transition<? super Bitmap> transition) {
                        onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();
                                if (campaignPosterView.getQrCoceView() != null) {
                                    campaignPosterView.getQrCoceView().setImageBitmap(qrBitmap);
                                    // The snapshot is taken after the QR bitmap is set, so the
                                    // shared image includes the code.
                                    Bitmap bitmap = PhotoUtil.viewSaveToImage(campaignPosterView);
                                    if (from == "PYQ") {
                                        ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap);
                                        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                                    } else if (from == "WEI_BO") {
                                        socialHelper.shareWB(getActivity(), createWBShareEntity(bitmap, campaignPosterView), new SocialShareCallback() {
                                            @Override
                                            public void shareSuccess(int type) {
                                                showToast(getString(R.string.share_success));
                                            }

                                            @Override
                                            public void socialError(String error) {
                                                showToast(error);
                                            }
                                        });
                                        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                                    } else {
                                        generatePosterToSave(bitmap);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                    }
                });
            }

            @Override
            public void onHttpFail(int code, String message) {
                DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                showToast(message);
            }

            @Override
            public void onNetWorkError(String message) {
                DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
                showToast(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Closes the loading dialog opened by the poster flow, then shows the bitmap in the poster
     * dialog.
     */
    public final void generatePosterToSave(final Bitmap bitmap) {
        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
        DialogUtil.showNormalPosterDialog((BaseActivity) getActivity(), false, bitmap);
    }

    /**
     * The Weibo text is the poster title. A non-null bitmap gives an image-and-text entry, and a
     * null one gives text only.
     */
    public final ShareEntity createWBShareEntity(Bitmap bitmap, CampaignPosterView campaignPosterView) {
        StringBuilder sb = new StringBuilder();
        sb.append(campaignPosterView.getTitle());
        return bitmap != null ? WBShareEntity.createImageTextInfo(bitmap, sb.toString()) : WBShareEntity.createTextInfo(sb.toString());
    }

    /**
     * 通知H5页面前后台状态变化
     *
     * @param isFrontEnd true 回到前台，false 进入后台
     */
    public final void PostH5Refresh(boolean isFrontEnd) {
        // Reuses one FrontDeskModel and sends it as JSON to the page's "universalRefresh" handler,
        // with true on resume and false on pause. The page's reply is ignored.
        if (model == null) {
            model = new FrontDeskModel();
        }
        model.setFrontDesk(isFrontEnd);
        webViewWrapper.getWebView().callHandler("universalRefresh", GsonUtils.toJson(model), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    public final ShareEntity createWBShareEntity(Bitmap bitmap, ShareObj shareObj) {
        StringBuilder sb = new StringBuilder();
        String msg = shareObj.getMicroblogText();
        sb.append(msg);
        if (!msg.contains("@SampleAuto")) {
            sb.append(getString(com.rentafen.car.R.string.share_to_weibo_text));
        }
        return bitmap != null ? WBShareEntity.createImageTextInfo(bitmap, sb.toString()) : WBShareEntity.createTextInfo(sb.toString());
    }

    /**
     * Shares one section of shareLuckData. "WE_CHAT" needs the app installed and loads the section
     * image, sharing without a bitmap if loading fails. For "WEI_BO", "PYQ" and "POSTER", a false
     * isPreAction draws a campaign poster from the chosen section. A true isPreAction instead
     * builds a G05 poster from the poster section for all three types. Unknown types do nothing.
     */
    public final void onShareAction(String type, boolean isPreAction) {

        if (type == "WE_CHAT") {
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(com.rentafen.car.R.string.wechatIsNotInstall);
                return;
            }
            WeChat weChat = shareLuckData.getWechat();
            ImageLoaderDelegate.getInstance()
                    .getBitmap(AppInfoManager.getInstance().getContext(), weChat.getImagePath(), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(resource, weChat));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(null, weChat));
                        }
                    });
        } else if (type == "WEI_BO" || type == "PYQ" || type == "POSTER") {

            // Only Moments needs the chat app check here. Weibo and the poster dialog go ahead
            // without it.
            if (type == "PYQ" && !ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(com.rentafen.car.R.string.wechatIsNotInstall);
                return;
            }

            // Stays null for "POSTER" when isPreAction is true. That case never reads it, because
            // it takes the G05 branch below.
            BaseShareWeiBoCircle weiBoCircle = null;
            if (type == "WEI_BO") {
                weiBoCircle = shareLuckData.getWeiBo();
            } else if (type == "PYQ") {
                weiBoCircle = shareLuckData.getCircleOfFriends();
            } else if (!isPreAction) {
                weiBoCircle = shareLuckData.getPoster();
            }

            if (!isPreAction) {
                NormalPosterBean posterBean = new NormalPosterBean();
                posterBean.setContent(weiBoCircle.getContext());
                // Wraps the section title in the topicFlag string resource before it becomes the
                // poster title.
                final String topicName = AppInfoManager.getInstance().getContext().getString(R.string.topicFlag, weiBoCircle.getTitle());
                posterBean.setTitle(topicName);
                posterBean.setCoverImage(weiBoCircle.getImagePath());
                CampaignPosterView campaignPosterView = new CampaignPosterView(getContext(), posterBean);
                campaignPosterView.setScene(weiBoCircle.getScene());
                campaignPosterView.setShareUrl(weiBoCircle.getShareUrl());
                // The view is laid out off screen against the activity, so it has a size before it
                // is snapshotted after the QR code arrives.
                campaignPosterView.layoutView(getActivity());
                getPosterQrCodeUrl(type, campaignPosterView);
            } else {
                // The G05 branch opens its own loading dialog. getPosterG05QrCodeUrl closes it
                // after sharing, or the load failure below closes it.
                DialogUtil.showLoadingDialog((AppCompatActivity) getActivity(), com.rentafen.car.R.string.loading_msg_make_poster);
                ImageLoaderDelegate.getInstance().getDrawable(getActivity(), shareLuckData.getPoster().getImagePath(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        G05PosterView view = new G05PosterView(getActivity(), null);
                        view.getPostBg().setBackground(resource);
                        view.layoutView(getActivity());
                        // The ShareObj carries only the poster's share URL and scene, the two
                        // fields getPosterG05QrCodeUrl puts in its request. The other fields are
                        // empty strings.
                        ShareObj shareObj = new ShareObj(shareLuckData.getPoster().getShareUrl(),
                                "", shareLuckData.getPoster().getScene(),
                                "", "", "");

                        getPosterG05QrCodeUrl(type, view, shareObj);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                    }
                });
            }
        }
    }

    /**
     * Offers only the channels whose section in shareLuckData is non-null, in the order WeChat,
     * Moments, Weibo, poster. A chosen action uses the G05 poster mode when the url contains
     * "linkurl/optional.html" or "linkurl/pre-config.html", and the campaign poster mode
     * otherwise.
     */
    public void luckShareDialog() {
        List<ShareAction> actionList = new ArrayList<>();
        if (shareLuckData.getWechat() != null)
            actionList.add(new ShareAction("WE_CHAT"));
        if (shareLuckData.getCircleOfFriends() != null)
            actionList.add(new ShareAction("PYQ"));
        if (shareLuckData.getWeiBo() != null)
            actionList.add(new ShareAction("WEI_BO"));
        if (shareLuckData.getPoster() != null) {
            actionList.add(new ShareAction("POSTER"));
        }

        ShareFragment shareFragment = ShareFragment.newInstance(actionList, (String type) -> {
            if (url.contains("linkurl/optional.html") || url.contains("linkurl/pre-config.html")) {
                onShareAction(type, true);
            } else {
                onShareAction(type, false);
            }
            // The picker's callback returns a value, and null is returned here because the result
            // is not used.
            return null;
        });
        shareFragment.show(getFragmentManager(), TAG);
    }

    /**
     * Shares from a ShareObj instead of shareLuckData. "WE_CHAT" runs only when the share image
     * URL is non-empty, and a blank share URL is replaced with the default site on the ShareObj
     * itself before being used as both link and path. The other three types load the friend-circle
     * image as the G05 poster background and go through getPosterG05QrCodeUrl.
     */
    public final void onShareAction(String type, ShareObj shareObj) {
        if (type == "WE_CHAT") {
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(com.rentafen.car.R.string.wechatIsNotInstall);
                return;
            }
            String shareUrl = shareObj.getShareImgUrl();
            if (!TextUtils.isEmpty(shareUrl)) {
                final ShareDataBean bean = new ShareDataBean();
                bean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
                if (TextUtils.isEmpty(shareObj.getShareUrl())) {
                    shareObj.setShareUrl("https://www.vendor-site.example/");
                }
                bean.setWebpageUrl(shareObj.getShareUrl());
                bean.setTitle(shareObj.getShareText());
                bean.setPath(shareObj.getShareUrl());
                // Only success is handled. If the image fails to load, no WeChat share is sent.
                ImageLoaderDelegate.getInstance()
                        .getBitmap(AppInfoManager.getInstance().getContext(), shareUrl, new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bean.setBitmap(resource);
                                ShareSDKManager.getInstance().getWxAPI().shareWeChat(bean);
                            }
                        });
            }
        } else if (type == "WEI_BO" || type == "PYQ" || type == "POSTER") {

            if (type == "PYQ" && !ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(com.rentafen.car.R.string.wechatIsNotInstall);
                return;
            }
            DialogUtil.showLoadingDialog((AppCompatActivity) getActivity(), com.rentafen.car.R.string.loading_msg_make_poster);
            ImageLoaderDelegate.getInstance().getDrawable(getActivity(), shareObj.getShareFriendCircleImg(), new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    G05PosterView view = new G05PosterView(getActivity(), null);
                    view.getPostBg().setBackground(resource);
                    view.layoutView(getActivity());
                    getPosterG05QrCodeUrl(type, view, shareObj);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                }
            });
        }
    }

    /**
     * Like getPosterQrCodeUrl, but the request has no "type" field and the QR bitmap gets 5 dp
     * rounded corners before the G05 view is snapshotted. "PYQ" goes to Moments, "POSTER" to the
     * poster dialog and anything else to Weibo. The caller opens the loading dialog, and every
     * outcome that reaches a callback here dismisses it.
     */
    public final void getPosterG05QrCodeUrl(final String from, G05PosterView posterView, ShareObj shareObj) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", shareObj.getScene());
        map.put("page", shareObj.getShareUrl());

        getPosterUrl(map, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean result, String message) {
                String qrUrl = result.getUrl();
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap qrBitmap, @Nullable Transition<? super Bitmap> transition) {
                        onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();
                                if (posterView.getQrCodeView() != null) {
                                    Bitmap bitmap;
                                    // The 5 dp radius is turned into pixels for the current
                                    // screen, so the rounding looks the same across densities.
                                    Bitmap conBitmap = BitmapUtil.getRoundCornerImage(qrBitmap, Utils.dip2px(getActivity(), 5.0F), BitmapUtil.HalfType.ALL);
                                    posterView.getQrCodeView().setImageBitmap(conBitmap);
                                    bitmap = PhotoUtil.viewSaveToImage(posterView);
                                    if (from == "PYQ") {
                                        ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap);
                                    } else if (from == "POSTER") {
                                        generatePosterToSave(bitmap);
                                    } else {
                                        socialHelper.shareWB(getActivity(), createWBShareEntity(bitmap, shareObj), new SocialShareCallback() {
                                            @Override
                                            public void shareSuccess(int type) {
                                                showToast(getString(com.rentafen.car.R.string.share_success));
                                            }

                                            @Override
                                            public void socialError(String error) {

                                            }
                                        });
                                    }
                                    // Runs after every branch. Weibo errors are silent, and only
                                    // success shows a toast.
                                    DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                                }


                            }

                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.e("onFailureImpl qrUrl=" + qrUrl);
                        DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                    }
                });

            }

            @Override
            public void onHttpFail(int code, String message) {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                showToast(message);
            }

            @Override
            public void onNetWorkError(String message) {
                DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                showToast(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Builds the WeChat share with a fixed site as the webpage URL, the section title, and the
     * section URL as the path. The bitmap is null when the image failed to load.
     */
    public ShareDataBean getShareData(Bitmap bitmap, WeChat weChat) {
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        shareDataBean.setWebpageUrl("https://www.vendor-site.example/");
        shareDataBean.setTitle(weChat.getTitle());
        shareDataBean.setPath(weChat.getUrl());
        shareDataBean.setBitmap(bitmap);
        return shareDataBean;
    }

    //分享车型配置表
    public final void getShareHsd(int source) {
        // Shares the car configuration table with a fixed path that adds "from=pzb". The chat
        // branch checks that the app is installed and uses one bundled image. The Moments branch
        // uses another image and shares it as a web link without that check. Any other source
        // value does nothing.
        String webpageUrl = H5PathConstant.getCarConfig();
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        shareDataBean.setWebpageUrl(webpageUrl);
        shareDataBean.setTitle(getResources().getString(R.string.car_config_share_title));
        shareDataBean.setPath("pages/page/large-order/large-order-config-table/large-order-config-table" + "?" + "from=pzb");
        if (source == ShareDialog.HANDLE_WECHAT) {
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(com.rentafen.car.R.string.wechatIsNotInstall);
                return;
            }
            // The resource must be a bitmap drawable for this cast to work.
            shareDataBean.setBitmap(((BitmapDrawable) getResources().getDrawable(com.rentafen.car.R.drawable.table_pic_share_xcx)).getBitmap());
            ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
        } else if (source == ShareDialog.HANDLE_WECHAT_PYQ) {
            shareDataBean.setBitmap(((BitmapDrawable) getResources().getDrawable(com.rentafen.car.R.drawable.table_pic_share_pyq)).getBitmap());
            ShareSDKManager.getInstance().getWxAPI().sharePYQWithWebUrl(shareDataBean);
        }
    }

    /**
     * Starts a one-shot timer observable for the given time, applies the MainThread.io()
     * transformer and subscribes the caller's observer. The poster flows use it for their 100 ms
     * wait.
     */
    public void onCallObservableDelay(int time, TimeUnit timeUnit, Observer observer) {
        RxJavaUtils.observableTimeDelay(time, timeUnit).compose(MainThread.io())
                .subscribe(observer);
    }

    /**
     * Turns the field map into a JSON request body and calls the poster URL endpoint through the
     * common service. The transformer is applied and the caller's observer receives the success,
     * failure or network error.
     */
    public void getPosterUrl(Map<String, Object> fieldsMap, HttpResultObserver<UrlBean> resultObserver) {
        RequestBody body = JsonUtil.generateBody(fieldsMap);
        HttpServiceGenerator.create(CommonService.class)
                .getPosterUrl(body)
                .compose(MainThread.io())
                .subscribe(resultObserver);
    }
}
