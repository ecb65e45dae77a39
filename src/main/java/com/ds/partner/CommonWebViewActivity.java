package com.ds.partner;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ds.partner.auth.DSAuthManager;
import com.ds.partner.manager.ServiceManager;
import com.ds.partner.plugin.SharePlugin;
import com.ds.partner.plugin.ShareWebInfo;
import com.ds.partner.service.IShareService;
import com.ds.webview.activity.WebViewActivity;
import com.ds.webview.helper.WebSettingHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * The partner's web page: sign-in results reach DSAuthManager, and the title bar's share goes to the host's
 * {@link IShareService} (with a channel list, the user picks one first).
 */
public class CommonWebViewActivity extends WebViewActivity implements IShareService.ShareCallbackListener {
    public static final String TAG = "CommonWebViewActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        PartnerSdk.init(this);
        super.onCreate(savedInstanceState);
        try {
            DSAuthManager.getInstance().init(this);
        } catch (RuntimeException e) {
            Log.e(TAG, "sign-in set-up failed", e);
        }
    }

    public IShareService shareService() {
        return (IShareService) ServiceManager.getService(IShareService.class.getName());
    }

    @Override
    public void toShareImg(JSONObject jsonObject) {
        IShareService service = shareService();
        if (service != null) {
            service.onShareImage(jsonObject.optString("media", "WEIXIN"), jsonObject.optString("imgUrl"), this);
        }
    }

    @Override
    public void toShareWeb(JSONObject shareObject) {
        shareWeb(shareObject.optString("media", "WEIXIN"), shareObject);
    }

    @Override
    public void toShareWebWithChannel(JSONObject shareObject) {
        List<String> channels = WebSettingHelper.getShareChannels(shareObject);
        if (channels == null || channels.isEmpty()) {
            toShareWeb(shareObject);
        } else if (channels.size() == 1) {
            shareWeb(channels.get(0), shareObject);
        } else {
            String[] items = channels.toArray(new String[0]);
            new AlertDialog.Builder(this).setItems(items, (d, which) -> shareWeb(items[which], shareObject)).show();
        }
    }

    public void shareWeb(String media, JSONObject shareObject) {
        IShareService service = shareService();
        if (service == null) return;
        try {
            service.onShareWebInfo(media, new ShareWebInfo(WebSettingHelper.getShareWebInfo(shareObject)), this);
        } catch (Exception e) {
            Log.e(TAG, "share failed", e);
        }
    }

    @Override
    public void onStart(String msg) {
    }

    @Override
    public void onResult(String msg) {
        jsService.callJSMethod(SharePlugin.SHARE_RESULT_CALLBACK, "{\"data\":{\"status\":1}}");
    }

    @Override
    public void onFail(String msg, Object obj) {
        Log.w(TAG, "share failed: " + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DSAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        DSAuthManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
