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

import g.l.c.b.EventTracker;
import g.l.d.JsonUtils;
import g.l.d.s0.JsRequest;
import g.l.d.s0.JsResponse;
import g.l.d.s0.f.JsCallback;
import g.l.d.s0.f.JsHandler;
import g.l.d.z.DialogUtils;
import g.l.f.JsRequestDispatcher;
import g.l.g.c.ShareInfo;
import g.l.g.e.ShareManager;
import g.m.d.ActivityHelper;
import g.m.d.ShareConfig;
import g.m.d.o.AppUrls;
import g.o.d.o_2;

public class WebViewActivity extends BaseActivity {
    public WebViewWrapper webViewWrapper;
    public String url;
    public String title;
    public TopBarView topBar;
    public boolean titleFirst;

    public Intent intent;

    public int flowState = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        ActivityHelper.setup(this);
        topBar = findViewById(R.id.topBarView);

        webViewWrapper = findViewById(R.id.webViewWrapper);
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
        if (null != action) {
            if (action.equals("action_from_drive")) {
                topBar.getRightIconView().setVisibility(View.VISIBLE);
            }
            EventTracker.track(14003);
        }

        webViewWrapper.getWebView().registerHandler("GacJSBridge", new JsHandler() {
            @Override
            public void handle(String data, JsCallback function) {
                Logger.e("收到JS请求\n%s", data);
                o_2 node = JsonUtils.convert(data, o_2.class);
                JsRequest request = new JsRequest();
                if (null != node && node.c("method")) {
                    request.setMethod(node.a("method").g());
                    if (node.c("data")) {
                        request.setData(node.a("data"));
                    }
                }

                JsResponse result = JsRequestDispatcher.dispatch(currActivity, request, intent);
                Logger.e("响应给JS\n%s", result);

                if (request.getMethod().equals("lotteryState")) {
                    flowState = (int) result.getData();
                }

                function.onResult(JsonUtils.convert(result, o_2.class).toString());
            }
        });
    }

    @Override
    public void initData() {
        url = intent.getStringExtra("webview_url");
        title = intent.getStringExtra("webview_title");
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
        EventTracker.track(14004);
        showShareDialog();
    }

    public void showShareDialog() {
        DialogUtils.showDialog(this, ShareDialog.newInstance(192, (dialog, id) ->
                shareMiniProgram(id)), "ShareDialog");
    }

    public final void shareMiniProgram(int type) {
        //1.参数准备
        String thumbUrl = AppUrls.getShareUrl();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setMiniProgramId(ShareConfig.MINI_PROGRAM_ID);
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
        boolean isBack = webViewWrapper.goBack();
        if (isBack) {
            return;
        }
        if (intent.getIntExtra("action_from", 0) == 1) {// 抽奖
            if (flowState == 0) {
                DialogUtils.showConfirm(this, R.string.sure_give_up_lotty, R.string.activity_setting_logout_cancel, R.string.activity_setting_logout_ok, (v, i) -> {
                    if (i == 1) {
                        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        WebViewActivity.this.finish();
                    } else {
                        DialogUtils.dismissDialog(this);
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
        webViewWrapper.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewWrapper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewWrapper.onResume();
    }
}
