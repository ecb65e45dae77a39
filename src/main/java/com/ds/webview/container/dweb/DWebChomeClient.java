/*
 * Relays events from the SDK's WebView to a WebChromeCallBack: file-chooser requests, load
 * progress and page titles. Console messages are logged, and geolocation is granted to every
 * origin. For a file chooser, the platform callback is kept in a field and a wrapper is passed on,
 * so the app's answer reaches whichever callback was stored last. The older openFileChooser
 * overloads all end up in the two-argument form.
 */
package com.ds.webview.container.dweb;

import android.annotation.TargetApi;
import android.net.Uri;

import com.ds.webview.container.WebChromeCallBack;
import com.ds.webview.jsbrige.JSLog;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class DWebChomeClient extends WebChromeClient {
   /**
    * Must be non-null: progress, title and every file-chooser path call it without checking.
    */
   public WebChromeCallBack webChromeCallBack;
    public DWebChomeClient(WebChromeCallBack webChromeCallBack){
        this.webChromeCallBack = webChromeCallBack;
    }

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The wrapper reads this field when the result arrives, not when it is created, so a later
        // chooser request replaces the target of an earlier pending one.
        uploadMessageAboveL = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        webChromeCallBack.openFileChooser5CallBack(new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] values) {
                if(uploadMessageAboveL!=null) uploadMessageAboveL.onReceiveValue(values);
            }
        },acceptTypes,fileChooserParams.isCaptureEnabled());
        // Returning true tells the WebView the app will answer through the wrapper, so
        // openFileChooser5CallBack is expected to deliver a value.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        uploadMessage = uploadFile;
        webChromeCallBack.openFileChooserCallBack(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri values) {
                if(uploadMessage!=null) uploadMessage.onReceiveValue(values);
            }
        },acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        // With no accept type given, the empty string is passed on.
        openFileChooser(uploadFile, "");
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // The capture argument is dropped; only the accept type reaches the callback.
        openFileChooser(uploadFile, acceptType);
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        webChromeCallBack.onProgressChanged(webView,i);
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        // Keeps the SDK's default alert handling unchanged.
        return super.onJsAlert(webView,s,s1,jsResult);
    }



    /**
     * Grants location access to any origin that asks, without prompting the user.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // Not remembered: the SDK's own handler (super) would remember the grant for the origin.
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // Only the message text is logged, under the "webview" tag; source and line are not.
        JSLog.d("webview",message.message());
        return super.onConsoleMessage(message);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The default handling runs first, then the title goes to the callback.
        super.onReceivedTitle(view, title);
        webChromeCallBack.onReceivedTitle(view,title);
    }
}
