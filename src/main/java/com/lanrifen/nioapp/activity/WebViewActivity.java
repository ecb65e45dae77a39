/*
 * Hosts a web page in WebViewWrapper under a top bar and answers page-script calls sent to the
 * GacJSBridge handler. Launch options come from an Intent nested in the starting intent. initView
 * stores it, and initData reads the URL, the title and the bar flags from it, so initView must run
 * first. Script calls pass through JsBridgeHelper, and a lotteryState reply sets flowState, which
 * onBackPressed reads to decide whether leaving needs confirmation. The top bar's right icon opens
 * a share dialog for a mini-program share.
 */
package com.lanrifen.nioapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.webview.WebViewWrapper;
import com.lanrifen.nioapp.R;
import com.rentafen.toolkit.router.ARouterManager;
import com.orhanobut.logger.Logger;

import com.dalviren.community.JsBridgeHelper;
import com.google.gson.JsonObject;
import com.lanrifen.common.bean.JsRequire;
import com.lanrifen.common.bean.JsResult;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.webview.jsbridge.BridgeHandler;
import com.lanrifen.commonui.webview.jsbridge.CallBackFunction;
import com.lanrifen.sharesdk.bean.ShareInfo;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.rentafen.toolkit.WindowSoftModeAdjustResizeExecutor;
import com.rentafen.toolkit.constant.H5PathConstant;

public class WebViewActivity extends BaseActivity {
    public WebViewWrapper webViewWrapper;
    public String url;
    public String title;
    public TopBarView topBar;
    /**
     * When true, a non-empty title reported by the page replaces the intent title in the top bar.
     */
    public boolean titleFirst;

    public Intent intent;

    /**
     * Holds the last data returned for a lotteryState bridge call; onBackPressed treats 0 as
     * needing confirmation and 2 as free to leave.
     */
    public int flowState = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        topBar = findViewById(R.id.topBarView);

        webViewWrapper = findViewById(R.id.webViewWrapper);
        // Reads title and titleFirst when the callback fires, so the values set later in initData
        // apply.
        webViewWrapper.setWebViewListener(title -> {
            if (!TextUtils.isEmpty(title) && this.titleFirst) {
                topBar.setTitleText(title);
            } else {
                topBar.setTitleText(WebViewActivity.this.title);
            }
        });
        webViewWrapper.initWebView();

        webViewWrapper.initWebClient();

        topBar.getRightIconView().setVisibility(View.GONE);

        intent = getIntent().getParcelableExtra("/main/WebViewActivity");
        String action = intent.getStringExtra("action_from");
        // Any non-null action_from is tracked with event 14003, but only action_from_drive also
        // shows the share icon.
        if (null != action) {
            if (action.equals("action_from_drive")) {
                topBar.getRightIconView().setVisibility(View.VISIBLE);
            }
            BuryPointUtil.buryPoint(14003);
        }

        webViewWrapper.getWebView().registerHandler("GacJSBridge", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.e("收到JS请求\n%s", data);
                JsonObject node = JsonUtil.fromJson(data, JsonObject.class);
                JsRequire request = new JsRequire();
                // A body without a method leaves the request empty; data is copied only when
                // method is present too.
                if (null != node && node.has("method")) {
                    request.setMethod(node.get("method").getAsString());
                    if (node.has("data")) {
                        request.setData(node.get("data"));
                    }
                }

                // The last argument lets JsBridgeHelper answer later. Each such answer is
                // converted to JSON and sent through the same callback, separately from the
                // immediate result sent at the end.
                JsResult result = JsBridgeHelper.handleJsRequire(currActivity, request, intent, webViewWrapper.getWebView(),
                        jsResult -> function.onCallBack(JsonUtil.fromJson(jsResult, JsonObject.class).toString()));
                Logger.e("响应给JS\n%s", result);

                // lotteryState results are kept in flowState for onBackPressed.
                if (request.getMethod().equals("lotteryState")) {
                    flowState = (int) result.getData();
                }

                function.onCallBack(JsonUtil.fromJson(result, JsonObject.class).toString());
            }
        });
    }

    @Override
    public void initData() {
        url = intent.getStringExtra("webview_url");
        title = intent.getStringExtra("webview_title");
        // Defaults to false, so the intent title wins unless the caller opts in.
        titleFirst = intent.getBooleanExtra("webview_title_first", false);
        topBar.setTitleText(title);
        if (intent.getBooleanExtra("hideTitleBar", false)) {
            topBar.setVisibility(View.GONE);
        }

        webViewWrapper.loadUrl(url);
    }

    @Override
    public void onTopBarBack(View view) {
        onBackPressed();
    }

    @Override
    public void onTopBarRightClick(View view) {
        BuryPointUtil.buryPoint(14004);
        showShareDialog();
    }

    public void showShareDialog() {
        DialogUtil.showDialog(this, ShareDialog.newInstance(192, (dialog, id) ->
                shareMiniProgram(id)), "ShareDialog");
    }

    /**
     * Builds one ShareInfo with the mini-program id, the thumbnail URL, the title and the page
     * path, then sends it by the chosen channel. SHARE_WECHAT needs isWechatInstalled to pass and
     * stops with a toast otherwise. SHARE_MOMENTS skips that check. Any other type builds the info
     * and sends nothing.
     */
    public final void shareMiniProgram(int type) {
        //1.参数准备
        String thumbUrl = H5PathConstant.getCarConfig();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setMiniProgramId(getString(R.string.wechat_mini_program_id));
        shareInfo.setUrl(thumbUrl);
        shareInfo.setTitle(getResources().getString(R.string.car_config_share_title));
        shareInfo.setPath("pages/page/large-order/large-order-config-table/large-order-config-table?" + "from=pzb");
        if (type == ShareDialog.SHARE_WECHAT) {
            //判断是否安装了微信
            if (!ShareManager.getInstance().getPlatform().isWechatInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            // 微信小程序
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.table_pic_share_xcx)).getBitmap();
            // The thumbnail is the bitmap of a bundled drawable; the moments branch below uses the
            // same one.
            shareInfo.setThumb(bitmap);
            ShareManager.getInstance().getPlatform().shareMiniProgram(shareInfo);
        } else if (type == ShareDialog.SHARE_MOMENTS){
            Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.table_pic_share_xcx)).getBitmap();
            shareInfo.setThumb(bitmap);
            ShareManager.getInstance().getPlatform().shareMoments(shareInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        webViewWrapper.getPaxWebChromeClient().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When goBack returns true, the press ends here and the activity stays open.
        boolean isBack = webViewWrapper.goBack();
        if (isBack) {
            return;
        }
        // Read as an int here with 0 as the default; the value 1 selects the lottery flow.
        if (intent.getIntExtra("action_from", 0) == 1) {// 抽奖
            // flowState 0 asks for confirmation and 2 returns to MainActivity directly; any other
            // value leaves the press with no effect.
            if (flowState == 0) {
                DialogUtil.showAlertDialog(this, R.string.sure_give_up_lotty, R.string.activity_setting_logout_cancel, R.string.activity_setting_logout_ok, (v, i) -> {
                    // Button index 1 confirms. MainActivity is brought forward with CLEAR_TOP and
                    // SINGLE_TOP, which removes the activities above an existing instance, and
                    // this page finishes.
                    if (i == 1) {
                        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        WebViewActivity.this.finish();
                    } else {
                        DialogUtil.dismissAlertDialog(this);
                    }
                });
            } else if (flowState == 2) {
                ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the wrapper before the base class tears the activity down.
        webViewWrapper.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The wrapper pauses after the base onPause and resumes after the base onResume.
        webViewWrapper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewWrapper.onResume();
    }
}
