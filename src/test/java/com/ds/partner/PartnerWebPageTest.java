package com.ds.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.bilibili.lib.accountoauth.OauthWebActivity;
import com.ds.dalviren.PartnerSDKHelper;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The partner's task-centre page: it opens on the partner host, and what the page asks of the app through
 * window.dsbridge reaches the plugins, whose answers are passed back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerWebPageTest {

    private static ActivityController<CommonWebViewActivity> openTaskPage() {
        Application app = RuntimeEnvironment.getApplication();
        PartnerSDKHelper.INSTANCE.init(app);
        WebViewComponent.getInstance().open(app, PartnerSDKHelper.INSTANCE.taskPageUrl());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebViewActivity.class, started).setup();
    }

    /** The page calls window.dsbridge.call(command); returns what the app evaluated in the page, or null. */
    private static String call(CommonWebViewActivity page, String command) throws Exception {
        ShadowWebView web = web(page);
        String before = web.getLastEvaluatedJavascript();
        Object bridge = web.getJavascriptInterface("dsbridge");
        bridge.getClass().getMethod("call", String.class).invoke(bridge, command);
        shadowOf(Looper.getMainLooper()).idle();
        String after = web.getLastEvaluatedJavascript();
        return after == null || after.equals(before) ? null : after;
    }

    /** The platform WebView the page's X5 view runs on (no X5 core on the host). */
    private static ShadowWebView web(CommonWebViewActivity page) {
        return shadowOf((WebView) page.webview.getView());
    }

    /** The result the app hands to window[a][b](...). */
    private static JSONObject result(String script, String callbackPath) throws Exception {
        String head = "javascript:" + callbackPath + "(";
        assertTrue(script, script.startsWith(head) && script.endsWith(")"));
        String literal = script.substring(head.length(), script.length() - 1);
        return new JSONObject((String) new JSONTokener(literal).nextValue());
    }

    private static String md5Upper(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void taskPageOpensAndItsDigestRequestIsAnswered() throws Exception {
        try (ActivityController<CommonWebViewActivity> c = openTaskPage()) {
            CommonWebViewActivity page = c.get();
            assertEquals(PartnerSDKHelper.INSTANCE.serviceUrl() + "/sp/pages/task", web(page).getLastLoadedUrl());

            String script = call(page, "{\"plugin\":\"encrypt\",\"method\":\"digest\",\"callbackId\":\"jDs.cb1\","
                    + "\"params\":{\"original\":\"a=1\"}}");
            JSONObject r = result(script, "window[\"jDs\"][\"cb1\"]");
            assertEquals("0", r.getString("code"));
            JSONObject data = r.getJSONObject("data");
            String ts = data.getString("timestamp");
            assertEquals("upper MD5 of time, app key and data", md5Upper(ts + "YOUR_APP_KEY_RELEASE" + "a=1"), data.getString("sign"));
        }
    }

    @Test
    public void badRequestsGetErrorsOrNothing() throws Exception {
        try (ActivityController<CommonWebViewActivity> c = openTaskPage()) {
            CommonWebViewActivity page = c.get();
            JSONObject unknownPlugin = result(call(page, "{\"plugin\":\"nope\",\"method\":\"x\",\"callbackId\":\"c1\"}"),
                    "window[\"c1\"]");
            assertEquals("-1", unknownPlugin.getString("code"));
            assertEquals("pluginName unknown", unknownPlugin.getString("msg"));

            JSONObject unknownMethod = result(call(page, "{\"plugin\":\"encrypt\",\"method\":\"x\",\"callbackId\":\"c2\"}"),
                    "window[\"c2\"]");
            assertEquals("1002", unknownMethod.getString("code"));
            JSONObject noPlugin = result(call(page, "{\"plugin\":\"\",\"method\":\"x\",\"callbackId\":\"c3\"}"),
                    "window[\"c3\"]");
            assertEquals("1001", noPlugin.getString("code"));

            // a callback id cannot break out of its property path
            String escaped = call(page, "{\"plugin\":\"encrypt\",\"method\":\"x\",\"callbackId\":\"a\\\"];alert(1);//\"}");
            assertTrue(escaped, escaped.startsWith("javascript:window[\"a\\\"];alert(1);\\/\\/\"](\""));

            assertNull("no callback id, no reply", call(page, "{\"plugin\":\"encrypt\",\"method\":\"digest\",\"callbackId\":\"\"}"));
            assertNull("no callback id field: dropped", call(page, "{\"plugin\":\"encrypt\",\"method\":\"digest\"}"));
            assertNull("not JSON: dropped", call(page, "plugin=encrypt"));
        }
    }

    /** The page asks for the user's bilibili authorisation; returns the sign-in page the app opened for it. */
    private static ActivityController<OauthWebActivity> authorizeBilibili(CommonWebViewActivity page) throws Exception {
        assertNull("no answer before the sign-in ends", call(page, "{\"plugin\":\"appTools\",\"method\":\"authorize\","
                + "\"callbackId\":\"jDs.auth\",\"params\":{\"media\":\"BILIBILI\"}}"));
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(OauthWebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OauthWebActivity.class, started).setup();
    }

    private static WebView webIn(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webIn(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void bilibiliSignInHandsTheCodeToThePage() throws Exception {
        try (ActivityController<CommonWebViewActivity> c = openTaskPage()) {
            CommonWebViewActivity page = c.get();
            try (ActivityController<OauthWebActivity> signIn = authorizeBilibili(page)) {
                // the sign-in page, once the user agreed, hands over the code through its bridge (window.biliInject)
                Object bridge = shadowOf(webIn(signIn.get().getWindow().getDecorView())).getJavascriptInterface("biliInject");
                bridge.getClass().getMethod("postMessage", String.class).invoke(bridge,
                        "{\"method\":\"auth.authorizeCode\",\"data\":{\"code\":\"c-42\"},\"callbackId\":\"7\"}");
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(Activity.RESULT_OK, shadowOf(signIn.get()).getResultCode());
            }
            JSONObject r = result(web(page).getLastEvaluatedJavascript(), "window[\"jDs\"][\"auth\"]");
            assertEquals("0", r.getString("code"));
            assertEquals("BILIBILI", r.getJSONObject("data").getString("type"));
            assertEquals("c-42", r.getJSONObject("data").getString("code"));
        }
    }

    @Test
    public void bilibiliSignInLeftWithoutACodeIsCancelled() throws Exception {
        try (ActivityController<CommonWebViewActivity> c = openTaskPage()) {
            CommonWebViewActivity page = c.get();
            try (ActivityController<OauthWebActivity> signIn = authorizeBilibili(page)) {
                signIn.get().onBackPressed();
                assertTrue(signIn.get().isFinishing());
                shadowOf(page).receiveResult(signIn.get().getIntent(), shadowOf(signIn.get()).getResultCode(), null);
            }
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject r = result(web(page).getLastEvaluatedJavascript(), "window[\"jDs\"][\"auth\"]");
            assertEquals("用户取消授权", r.getString("msg"));
        }
    }
}
