/*
 * Handles four page-navigation bridge calls. pop closes activities through ActivityUtils, and
 * openUrl hands a URL to the system ACTION_VIEW. push routes a URI to a new CommonWebViewActivity,
 * to the registered IRouterOpenService, or to any app that can open it. config forwards page
 * settings to the hosting BaseWebViewActivity. Each execute call stores its callbackContext in a
 * field, which onActivityResult later uses to answer results that arrive with REQ_CODE; unknown
 * methods return false.
 */
package com.ds.partner.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ds.partner.CommonWebViewActivity;
import com.ds.partner.manager.ServiceManager;
import com.ds.partner.service.IRouterOpenService;
import com.ds.partner.util.ActivityUtils;
import com.ds.partner.util.ContextUtils;
import com.ds.partner.util.ToastUtil;
import com.ds.webview.container.BaseWebViewActivity;
import com.ds.webview.jsbrige.JSCallbackContext;
import com.ds.webview.jsbrige.JSPlugin;

import org.json.JSONObject;

/**
 * 页面跳转插件
 */

public class NavigatorPlugin extends JSPlugin {

    public static final String TAG = "NavigatorPlugin";
    public static final String POP = "pop";
    public static final String OPEN_URL = "openUrl";
    public static final String PUSH = "push";
    public static final String CONFIG = "config";
    public static final int REQ_CODE = 10085;
    /**
     * Overwritten on every execute call, so onActivityResult replies through whichever call ran
     * last.
     */
    public JSCallbackContext callbackContext;
    @Override
    public boolean execute(String method, JSONObject params, JSCallbackContext callbackContext) throws Exception {
        this.callbackContext = callbackContext;
        if (POP.equals(method)) {
            Log.d(TAG, "method=" + method);
            int num = 0;
            try {
                // optInt returns the default 0 for a missing or non-numeric num, and the catch
                // also turns a null params into 0.
                num = params.optInt("num", 0);
            } catch (Exception e) {
                num = 0;
            }
            ActivityUtils.getInstance().popAllExceptNum(num);
            callbackContext.success();
            return true;
        }

        if (OPEN_URL.equals(method)) {
            try {
                String url = params.optString("url");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // An empty url gets an error and starts nothing; startActivity throws when no app
                // can handle the intent, and the catch below reports that as an error.
                if (!TextUtils.isEmpty(url)) {
                    intent.setData(Uri.parse(url));
                    activityInterface.getActivity().startActivity(intent);
                    callbackContext.success();
                } else {
                    callbackContext.error("url解析失败");
                }
            } catch (Exception e) {
                Log.e(TAG, "open url err:" + e.getMessage());
                callbackContext.error("打开页面异常");
            }
            return true;
        }

        if (PUSH.equals(method)) {
            try {
                String uriStr = params.optString("uri");
                if (TextUtils.isEmpty(uriStr)) {
                    callbackContext.error("参数异常");
                    return true;
                }
                Uri uri = Uri.parse(uriStr);
                // Only the custom scheme together with the host checked below opens the in-app web
                // page; a URI without a scheme makes getScheme return null so equals throws, and
                // the outer catch reports it as an error.
                if (uri != null && uri.getScheme().equals("gac")) {
                    String host = uri.getHost();

                    if (host.equals("www.gac.app")) {

                        // Missing boolean parameters default to false and missing string
                        // parameters come back as null; all of them are copied into extras under
                        // the same names.
                        String url = uri.getQueryParameter("url");
                        boolean showNavBar = uri.getBooleanQueryParameter("showNavBar", false);
                        String title = uri.getQueryParameter("title");
                        boolean fitsStatusBar = uri.getBooleanQueryParameter("fitsStatusBar", false);
                        boolean autoReload = uri.getBooleanQueryParameter("autoReload", false);
                        boolean backPopWebView = uri.getBooleanQueryParameter("backPopWebView", false);
                        String shareText = uri.getQueryParameter("shareText");
                        String shareWeb = uri.getQueryParameter("shareWeb");
                        String shareWebWithChannel = uri.getQueryParameter("shareWebWithChannel");


                        Activity activity = activityInterface.getActivity();
                        Intent intent = new Intent(activity, CommonWebViewActivity.class);
                        // The intent is built against the activity but started through getContext,
                        // and FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", url);
                        intent.putExtra("showNavBar", showNavBar);
                        intent.putExtra("title", title);
                        intent.putExtra("fitsStatusBar", fitsStatusBar);
                        intent.putExtra("autoReload", autoReload);
                        intent.putExtra("backPopWebView", backPopWebView);
                        intent.putExtra("shareText", shareText);
                        intent.putExtra("shareWeb", shareWeb);
                        intent.putExtra("shareWebWithChannel", shareWebWithChannel);
                        activityInterface.getContext().startActivity(intent);
                        callbackContext.success();
                        return true;
                    }
                }

                // The same scheme with any other host goes to the router service looked up by
                // class name; neither this path nor openApp sends a JS callback.
                if ((uri != null) && uri.getScheme().equals("gac")) {
                    IRouterOpenService routerOpenService = (IRouterOpenService) ServiceManager.getService(IRouterOpenService.class.getName());
                    routerOpenService.onOpen(uri.toString());
                    return true;
                } else {//原生页面用schema打开
                    // A URI with any other scheme, e.g. an http link or another app's scheme, is
                    // opened as an external app.
                    openApp(uriStr);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "open url err:" + e.getMessage());
                callbackContext.error("打开异常" + e.getMessage());
            }
            return true;
        }

        if (CONFIG.equals(method)) {
            try {
                // optJSONObject returns null when setting is absent or not an object, so toString
                // throws and the catch replies with the config error; the cast also requires the
                // host to be a BaseWebViewActivity.
                JSONObject setting = params.optJSONObject("setting");
                ((BaseWebViewActivity) activityInterface.getActivity()).onPageSetting(setting.toString());
                callbackContext.success();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "open url err:" + e.getMessage());
                callbackContext.error("配置网页失败");
            }
            return true;
        }
        return false;
    }


    /**
     * Opens the URI with ACTION_VIEW from the application context; when no activity resolves it,
     * the user sees a toast and nothing is started.
     */
    public final void openApp(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Uri webpage = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(ContextUtils.getContext().getPackageManager()) == null) {
            ToastUtil.showLongMessage(ContextUtils.getContext(), "未安装应用");
        } else {
            // NEW_TASK is needed here because the start goes through the application context
            // rather than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtils.getContext().startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG, "onActivityResult");
        // Only results for REQ_CODE are handled. RESULT_OK forwards the "result" string extra as
        // JSON, and any other result code replies with an empty success. A null data intent throws
        // and is reported through error.
        if (requestCode == REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String jsonResult = data.getStringExtra("result");
                    Log.d(TAG, "jsonResult=" + jsonResult);
                    callbackContext.successJsonStr(jsonResult);
                } catch (Exception e) {
                    callbackContext.error(e.getMessage());
                }
            } else {
                callbackContext.success("");
            }
        }
    }
}
