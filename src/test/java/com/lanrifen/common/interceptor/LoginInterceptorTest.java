package com.lanrifen.common.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.google.gson.JsonParser;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.LoginActivity;
import com.lanrifen.nioapp.activity.LoginVerificationCodeActivity;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.carpurchase.activity.BlindRushBuyActivity;
import com.rentafen.toolkit.router.ARouterManager;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's ARouter login interceptor: a route that needs a signed-in user (/car/BlindRushBuyActivity)
 * sends a guest to the login page first and goes on to the asked page once the guest has signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {
    private static final String PHONE = "13711112222";
    private StubServer server;
    private LoginActivity login;
    /** screens built here, closed after the test (open ones would stay on the app's activity stack) */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        // the shared HTTP client keeps the base url it was first built with (another test may have built it)
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
        UserInfoManager.getInstance().logout();
    }

    @After
    public void stopServer() {
        if (login != null && login.disposable != null) login.disposable.dispose();
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) screen.close();
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    private static Intent nextStarted() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            sleep();
        }
        throw new AssertionError("no screen was started");
    }

    private static Intent nextStartedBy(android.app.Activity from) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            sleep();
        }
        throw new AssertionError("no screen was started");
    }

    private static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("timed out waiting for: " + what, done.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String smsCode(String phone) throws Exception {
        HttpUrl sms = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/sms?phone=" + phone);
        String body = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(sms).build())
                .execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
    }

    @Test
    public void guestSignsInFirstThenReachesTheGuardedPage() throws Exception {
        ARouterManager.getInstance().startARActivity("/car/BlindRushBuyActivity");
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.getBooleanExtra("KEY_IS_FROM_LOGIN_INTERCEPTOR", false));
        assertEquals("the guarded page waits for the sign-in", null,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        screens.add(Robolectric.buildActivity(LoginActivity.class, toLogin).setup());
        login = (LoginActivity) screens.get(0).get();
        login.ruleCheck.setChecked(true);
        login.etMobile.setText(PHONE);
        login.onLogin(login.tvSubmit);
        Intent toCode = nextStartedBy(login);
        screens.add(Robolectric.buildActivity(LoginVerificationCodeActivity.class, toCode).setup());
        LoginVerificationCodeActivity codeScreen = (LoginVerificationCodeActivity) screens.get(1).get();
        ((EditText) codeScreen.findViewById(R.id.edit_code)).setText(smsCode(PHONE));
        await("the login screen closes", login::isFinishing);
        assertTrue(UserInfoManager.getInstance().isLogin());

        Intent guarded = nextStarted();
        assertEquals(BlindRushBuyActivity.class.getName(), guarded.getComponent().getClassName());

        // signed in, the route opens at once
        ARouterManager.getInstance().startARActivity("/car/BlindRushBuyActivity");
        assertEquals(BlindRushBuyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
