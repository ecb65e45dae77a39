package com.lanrifen.nioapp.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.pay.impl.WXPay;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.stubserver.StubServer;
import io.reactivex.disposables.Disposable;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in back end as a test uses it: started where the app's shared HTTP client points, set up
 * through its /stub calls, signed in to by sms code as the login page does; pages opened by jump type as
 * the app's links and React Native tabs open them.
 */
public final class BackEnd {
    public final StubServer server;

    private BackEnd(StubServer server) {
        this.server = server;
    }

    /** Starts the server; the shared HTTP client keeps the base url it was first built with (another test may have built it). */
    public static BackEnd start() throws IOException {
        // the image loader and the utility library keep the application of the test that first used them
        com.bumptech.glide.Glide.tearDown();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        Device.checkActivities();
        Device.keyStoreAndFingerprint();
        StubServer server = new StubServer();
        server.start(0);
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
        UserInfoManager.getInstance().logout();
        noPaymentListening();
        return new BackEnd(server);
    }

    /**
     * Drops the subscription that a payment of an earlier test left on the process's bus (WXPay.disposable, its
     * answer never posted): it would take the next answer and dispose the field's, the new payment's.
     */
    public static void noPaymentListening() {
        if (WXPay.disposable != null) WXPay.disposable.dispose();
        WXPay.disposable = null;
    }

    /**
     * Begins a payment handed to WeChat ({@code pay}) and waits until the app listens for WeChat's answer to it (it
     * subscribes once the back end's pay session reaches it): its own subscription, not the one WXPay held before.
     */
    public static void payInWeChat(Runnable pay) {
        Disposable before = WXPay.disposable;
        pay.run();
        await("WeChat is handed the payment", () -> WXPay.disposable != null && WXPay.disposable != before && !WXPay.disposable.isDisposed());
    }

    public void stop() {
        Device.closeScreens();
        UserInfoManager.getInstance().logout();
        // what the sign-out and the pages' last answers post lands in this test, not in the next one's set-up
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Stops the server and answers in its place every request with a business error (code 1001, "图片上传失败"), as the
     * back end refuses a picture it cannot take; the paths asked go to {@code asked}. Stop it at the end of the test.
     */
    public static com.sun.net.httpserver.HttpServer refuseAll(StubServer server, java.util.List<String> asked) throws IOException {
        server.stop();
        com.sun.net.httpserver.HttpServer refusing = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(
                java.net.InetAddress.getLoopbackAddress(), HttpServiceGenerator.create().getRetrofit().baseUrl().port()), 0);
        refusing.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            asked.add(ex.getRequestURI().getPath());
            byte[] answer = "{\"code\":1001,\"msg\":\"图片上传失败\",\"data\":null}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        refusing.start();
        return refusing;
    }

    /** A small picture in the app's cache, as the gallery hands one over. */
    public static android.net.Uri picture(String name) throws IOException {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(file);
    }

    /** A /stub setup call with a JSON body; returns the answer's data. */
    public JsonObject stub(String path, String json) throws IOException {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve(path.substring(1));
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response r = HttpServiceGenerator.create().getOkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(path + ": " + answer, 0, answer.get("code").getAsInt());
            return answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /** Signs in by sms code as the login page does and keeps the token and profile as the app does. */
    public static void signIn(String phone) throws IOException {
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(phone).blockingFirst();
        HttpUrl sms = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/sms?phone=" + phone);
        String body;
        try (Response r = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(sms).build()).execute()) {
            body = r.body().string();
        }
        String code = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
        UserTokenBean token = auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", phone, "code", code)).blockingFirst();
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().login();
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
    }

    /** The texts that the shown views with this id hold, in the order of the view tree. */
    public static java.util.List<String> texts(android.view.View root, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root.getId() == id && root instanceof android.widget.TextView && root.isShown()) {
            out.add(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i), id));
        }
        return out;
    }

    /** The text of the toast shown last (the app's own CustomToast shows it in a custom view, one at a time). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.widget.TextView text = toast == null || toast.getView() == null ? null
                : toast.getView().findViewById(com.lanrifen.nioapp.R.id.toast_msg);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets the next toast show: a toast of an earlier test keeps CustomToast busy (its reset went with that test's looper). */
    public static void clearToasts() {
        com.lanrifen.commonui.widget.CustomToast.isShowing = false;
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** Clicks a button (R.id.tvLeft, R.id.tvRight) of the alert the page shows and returns the alert's message. */
    public static String answerAlert(androidx.fragment.app.FragmentActivity page, int button) {
        shadowOf(Looper.getMainLooper()).idle(); // the alert is added by a posted fragment transaction
        androidx.fragment.app.DialogFragment alert = null;
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.isAdded()) alert = (androidx.fragment.app.DialogFragment) f;
        }
        org.junit.Assert.assertNotNull("an alert is shown", alert);
        android.view.View root = alert.requireDialog().getWindow().getDecorView();
        android.widget.TextView message = root.findViewById(com.lanrifen.nioapp.R.id.tvMsg);
        root.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message == null ? null : message.getText().toString();
    }

    /**
     * A page of the given view interface that records what its presenter tells it: "method" -> first
     * argument, in order; methods returning a value answer false / 0 / null.
     */
    public static <V> V page(Class<V> view, java.util.List<Object[]> told) {
        return view.cast(java.lang.reflect.Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : view.getName();
            }
            synchronized (told) {
                told.add(new Object[]{method.getName(), args == null || args.length == 0 ? null : args[0]});
            }
            Class<?> r = method.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : null;
        }));
    }

    /** Waits until the recording page has been told this and returns its first argument. */
    public static Object told(java.util.List<Object[]> told, String what) {
        Object[][] found = new Object[1][];
        await("the page is told " + what, () -> {
            synchronized (told) {
                for (Object[] t : told) {
                    if (t[0].equals(what)) {
                        found[0] = t;
                        told.remove(t);
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0][1];
    }

    public static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** Jumps as a link or React Native tab does (type and its parameters) and starts the page the router starts. */
    public static <T extends Activity> T open(Class<T> page, int type, Map<String, ?> params) {
        LocalNavigationMessage message = new LocalNavigationMessage.Builder().buildType(type).buildContent(params).build();
        LocalPageNavigationHandler.handleMessage(message);
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(page.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
