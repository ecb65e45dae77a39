package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.google.gson.JsonParser;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.ILoginService;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.nioapp.activity.AddressManageActivity;
import com.lanrifen.nioapp.activity.LoginActivity;
import com.lanrifen.nioapp.activity.LoginVerificationCodeActivity;
import com.lanrifen.nioapp.activity.SettingActivity;
import com.lanrifen.stubserver.StubServer;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in by sms code: the login provider (/main/login) or the guest gate opens the login
 * screen, the phone and agreement are checked, the code sent by the server is typed on the code
 * screen and the token and user come from the server's /auth and /admin endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13912345678";
    private StubServer server;
    private final List<String> outcome = new ArrayList<>();
    /** held here: the login helper keeps the callback only weakly */
    private final ILoginService.LandCallBack callBack = new ILoginService.LandCallBack() {
        @Override public void landSuccess() { outcome.add("success"); }
        @Override public void landFail(String errorMsg, int errorCode) { outcome.add("fail " + errorCode); }
    };

    @Before
    public void startServer() throws Exception {
        // the image loader keeps the application of the test that first used it
        com.bumptech.glide.Glide.tearDown();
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

    /** login screens opened here: each listens on the app-wide bus until a sign-in succeeds */
    private final List<LoginActivity> loginScreens = new ArrayList<>();

    @After
    public void stopServer() {
        for (LoginActivity login : loginScreens) {
            if (login.disposable != null) login.disposable.dispose();
        }
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    private LoginActivity startLogin(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        loginScreens.add(login);
        return login;
    }

    private static void await(String what, BooleanSupplier done) {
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

    private static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        await("a screen is started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The code the server sent by sms to the phone. */
    private static String smsCode(String phone) throws Exception {
        HttpUrl sms = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/sms?phone=" + phone);
        String body = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(sms).build())
                .execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
    }

    /** The login screen the provider opens from the settings page (the current screen). */
    private LoginActivity openThroughProvider() {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LoginWrapService.getInstance().goLand4Activity(callBack);
        Intent toLogin = nextStarted(host);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        return startLogin(toLogin);
    }

    /** Agrees, types the phone, taps the login button (its layout's onClick) and lands on the code screen. */
    private static LoginVerificationCodeActivity askForCode(LoginActivity login, String phone) {
        login.ruleCheck.setChecked(true);
        login.etMobile.setText(phone);
        login.tvSubmit.performClick();
        Intent toCode = nextStarted(login);
        assertEquals(LoginVerificationCodeActivity.class.getName(), toCode.getComponent().getClassName());
        return Robolectric.buildActivity(LoginVerificationCodeActivity.class, toCode).setup().get();
    }

    private static void typeCode(LoginVerificationCodeActivity screen, String code) {
        EditText field = screen.findViewById(R.id.edit_code);
        field.setText(code);
    }

    @Test
    public void providerSignsInBySmsCode() throws Exception {
        LoginActivity login = openThroughProvider();
        LoginVerificationCodeActivity codeScreen = askForCode(login, PHONE);
        typeCode(codeScreen, smsCode(PHONE));
        await("the code screen closes", codeScreen::isFinishing);
        await("the login screen closes", login::isFinishing);
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(PHONE, UserInfoManager.getInstance().getPhone());
        assertEquals(List.of("success"), outcome);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(server.requests.contains("GET /admin/user/info"));
    }

    @Test
    public void guestGateOpensTheAskedPageAfterSignIn() throws Exception {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AddressManageActivity.start(host, AddressManageActivity.MODE_MANAGE, 1);
        Intent toLogin = nextStarted(host);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = startLogin(toLogin);
        LoginVerificationCodeActivity codeScreen = askForCode(login, PHONE);
        typeCode(codeScreen, smsCode(PHONE));
        await("the login screen closes", login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(AddressManageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginActivity login = openThroughProvider();
        LoginVerificationCodeActivity codeScreen = askForCode(login, PHONE);
        String right = smsCode(PHONE);
        String wrong = String.format("%04d", (Integer.parseInt(right) + 1) % 10000);
        typeCode(codeScreen, wrong);
        await("the refusal is shown", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertFalse(codeScreen.isFinishing());
        assertFalse(server.requests.contains("GET /admin/user/info"));
        assertTrue(outcome.isEmpty());
    }

    @Test
    public void agreementAndPhoneAreCheckedBeforeACodeIsSent() {
        LoginActivity login = openThroughProvider();
        login.etMobile.setText(PHONE);
        login.ruleCheck.setChecked(false);
        login.tvSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_rule_check), ShadowToast.getTextOfLatestToast());

        login.ruleCheck.setChecked(true);
        login.etMobile.setText("2391234567");
        login.tvSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.tvCountDown.isEnabled());
        assertFalse(server.requests.contains("GET /auth/mobile/sendSmsCode"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void leavingLoginUnsignedReportsFailure() {
        LoginActivity login = openThroughProvider();
        // the top bar's back (Robolectric's onBackPressed finishes the activity without its own finish())
        login.onTopBarBack(null);
        assertTrue(login.isFinishing());
        assertEquals(List.of("fail 6002"), outcome);
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    /** Where the slide check's gap is, as a user sees it: the place in the picture that the piece matches, darkened. */
    private static int gapOf(String bgUrl, String slideUrl) throws Exception {
        java.awt.image.BufferedImage bg = picture(bgUrl);
        java.awt.image.BufferedImage piece = picture(slideUrl);
        int top = 0;
        while ((piece.getRGB(0, top) >>> 24) == 0) top++;
        int size = piece.getWidth();
        int best = -1;
        long bestError = Long.MAX_VALUE;
        for (int x = 0; x + size <= bg.getWidth(); x++) {
            long error = 0;
            for (int i = 0; i < size && error < bestError; i += 3) {
                for (int j = 0; j < size; j += 3) {
                    int shown = bg.getRGB(x + i, top + j) & 0xff;
                    int own = piece.getRGB(i, top + j) & 0xff;
                    int d = shown - own * 115 / 255;
                    error += (long) d * d;
                }
            }
            if (error < bestError) {
                bestError = error;
                best = x;
            }
        }
        return best;
    }

    private static java.awt.image.BufferedImage picture(String url) throws Exception {
        try (okhttp3.Response r = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return javax.imageio.ImageIO.read(r.body().byteStream());
        }
    }

    /** Lets the slide go where the thumb's left edge is at x in the picture, as the slide check dialog reports it. */
    private static void slideTo(LoginActivity login, int x) {
        android.os.Bundle slid = new android.os.Bundle();
        slid.putInt("data", x);
        login.onDialogHandle(slid, R.id.captChaThumb);
    }

    @Test
    public void aSlideLetGoWhereItStartsIsRefusedAndTheCheckStays() throws Exception {
        LoginActivity login = openThroughProvider();
        askForCode(login, PHONE);
        String first = smsCode(PHONE);
        login.onLogin(login.tvSubmit);
        await("the slide check is shown", () -> login.captchaDialog != null && login.captchaDialog.isShowing());

        // the thumb touched and let go without moving: the bar reports the stop, not a change
        android.widget.SeekBar bar = login.captchaDialog.getSeekBar();
        android.widget.SeekBar.OnSeekBarChangeListener slider = shadowOf(bar).getOnSeekBarChangeListener();
        ShadowToast.reset();
        slider.onStartTrackingTouch(bar);
        slider.onStopTrackingTouch(bar);
        await("the refusal is shown", () -> "验证失败，请重新滑动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first, smsCode(PHONE));
        assertTrue(login.captchaDialog.isShowing());
    }

    @Test
    public void aCodeAskedForAgainWaitsForTheSlideCheck() throws Exception {
        LoginActivity login = openThroughProvider();
        askForCode(login, PHONE);
        String first = smsCode(PHONE);
        // asked for again while the code sent is unused: the slide check comes first and no code is sent
        login.onLogin(login.tvSubmit);
        await("the slide check is shown", () -> login.captchaDialog != null && login.captchaDialog.isShowing());
        assertEquals(first, smsCode(PHONE));
        int gap = gapOf(login.captchaDialog.getBgImageUrl(), login.captchaDialog.getThumbImageUrl());

        ShadowToast.reset();
        slideTo(login, (gap + 200) % 500);
        await("the refusal is shown", () -> "验证失败，请重新滑动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first, smsCode(PHONE));

        slideTo(login, gap + 3);
        Intent toCode = nextStarted(login);
        assertEquals(LoginVerificationCodeActivity.class.getName(), toCode.getComponent().getClassName());
        LoginVerificationCodeActivity codeScreen = Robolectric.buildActivity(LoginVerificationCodeActivity.class, toCode).setup().get();
        String second = smsCode(PHONE);
        typeCode(codeScreen, second);
        await("the code screen closes", codeScreen::isFinishing);
        assertTrue(UserInfoManager.getInstance().isLogin());
    }
}
