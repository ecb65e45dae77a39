package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonui.widget.CustomToast;
import com.dalviren.community.dialog.UpdateDialogFragment;
import com.dalviren.community.utils.BusDialogUtil;
import com.lanrifen.nioapp.activity.SettingActivity;
import com.lanrifen.nioapp.activity.SettingDarkModeActivity;
import com.lanrifen.nioapp.activity.SplashActivity;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car_maintenance.helper.LogUploadHelper;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.storage.FilePathHelpers;
import com.rentafen.toolkit.storage.SharePreferenceUtil;
import com.rentafen.toolkit.theme.DayNightManager;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings page as the app opens it (jump type 119 with the days since registration): it shows the
 * app's version and the user's days, signing out ends the session on the server and here, a guest is
 * offered no sign-out, clearing the cache warns about and wipes unpublished drafts, and dark mode darkens
 * the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private static final String PHONE = "13600002222";
    private StubServer server;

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
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    /** Signs in by sms code as the login page does and keeps the token as the app does. */
    private static void signIn(String phone) throws Exception {
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(phone).blockingFirst();
        HttpUrl sms = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/sms?phone=" + phone);
        String body = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(sms).build())
                .execute().body().string();
        String code = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
        UserTokenBean token = auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", phone, "code", code)).blockingFirst();
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().login();
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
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

    /** Opens settings by jump type 119, as the mine page does, and starts the page the router starts. */
    private static SettingActivity open(String registerDays) {
        LocalNavigationMessage message = new LocalNavigationMessage.Builder().buildType(119)
                .buildContent(Map.of("registerDays", registerDays)).build();
        LocalPageNavigationHandler.handleMessage(message);
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SettingActivity.class.getName(), started[0].getComponent().getClassName());
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Clicks the button of the alert the page shows: left (R.id.tvLeft) or right (R.id.tvRight). */
    private static String answerAlert(FragmentActivity page, int button) {
        shadowOf(Looper.getMainLooper()).idle(); // the alert is added by a posted fragment transaction
        DialogFragment alert = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) alert = (DialogFragment) f;
        }
        assertNotNull("an alert is shown", alert);
        View root = alert.requireDialog().getWindow().getDecorView();
        TextView message = root.findViewById(R.id.tvMsg);
        root.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message == null ? null : message.getText().toString();
    }

    private int userInfoStatus(String accessToken) throws Exception {
        HttpUrl info = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("admin/user/info");
        try (Response r = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(info)
                .header("Authorization", "Bearer " + accessToken).build()).execute()) {
            return r.code();
        }
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        signIn(PHONE);
        String token = UserInfoManager.getInstance().getAccessToken();
        SettingActivity page = open("120");
        assertEquals(View.VISIBLE, page.layout_community_days.getVisibility());
        assertTrue(page.tv_community_days.getText().toString().contains("120"));
        assertTrue(((TextView) page.findViewById(R.id.tv_setting_version)).getText().toString().contains(BuildConfig.VERSION_NAME));
        View logout = page.findViewById(R.id.btn_setting_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        answerAlert(page, R.id.tvLeft);
        await("the page closes", page::isFinishing);
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(server.requests.contains("POST /auth/authentication/removeToken"));
        assertEquals("the server no longer takes the old token", 401, userInfoStatus(token));
    }

    @Test
    public void confirmedLogReportSendsTheRecentLogs() throws Exception {
        signIn(PHONE);
        // what the car module's start does for a signed-in user, and a log the app wrote today
        LogUploadHelper.INSTANCE.updateLogTask();
        java.io.File logs = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "xlog");
        logs.mkdirs();
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        java.nio.file.Files.writeString(new java.io.File(logs, "nioapp_" + today + ".xlog").toPath(), "app started");
        SettingActivity page = open("120");
        AntiClickUtils.isInvalidClick(null);
        page.findViewById(R.id.layout_setting_upload_log).performClick();
        assertEquals("请确认是否上报近期日志，为开发人员排查问题提供参考", answerAlert(page, R.id.tv_left)); // 确定
        await("the logs are handed over", () -> server.requests.contains("POST /vcp/logManager/simpleAuth/front/ssn/v3.2.13/temp/url"));
    }

    @Test
    public void guestIsOfferedNoSignOut() {
        SettingActivity page = open("120");
        assertEquals(View.GONE, page.findViewById(R.id.btn_setting_logout).getVisibility());
        assertEquals(View.GONE, page.layout_community_days.getVisibility());
    }

    /** The app's own toast (CustomToast) shows its text in a custom view, one at a time for 2 s. */
    private static String shownToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_msg);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void clearingTheCacheWarnsAboutAndWipesDrafts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a toast of an earlier test keeps CustomToast busy: its 2-second reset was dropped with that test's looper queue
        CustomToast.isShowing = false;
        SettingActivity page = open("0");
        // without a draft the plain question is asked and a PUGC topic is kept
        SharePreferenceUtil.put(app, "PUGC_TOPIC_TEXT", "露营");
        page.findViewById(R.id.layout_clear_cache).performClick();
        assertEquals("清除缓存不会影响您的正常使用", answerAlert(page, R.id.tvRight));
        await("the cache is cleared", () -> "清除完成".equals(shownToast()));
        assertEquals("露营", SharePreferenceUtil.get(app, "PUGC_TOPIC_TEXT", ""));

        // an unpublished article draft is named in the question and wiped
        assertTrue(new java.io.File(app.getCacheDir(), "img.tmp").createNewFile());
        SharePreferenceUtil.put(app, "KEY_TITLE", "周末去哪儿");
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first toast goes
        page.findViewById(R.id.layout_clear_cache).performClick();
        assertEquals("确定要清除缓存吗？未发布的文章草稿将会被清除。", answerAlert(page, R.id.tvRight));
        await("the cache is cleared", () -> "清除完成".equals(shownToast()));
        assertEquals("", SharePreferenceUtil.get(app, "KEY_TITLE", ""));
        assertEquals("", SharePreferenceUtil.get(app, "PUGC_TOPIC_TEXT", ""));
        assertFalse(new java.io.File(app.getCacheDir(), "img.tmp").exists());
    }

    /** The newest app version the back end offers (0: none); the app asks with its own versionCode. */
    private final AtomicInteger newest = new AtomicInteger();

    private void serveUpdates() {
        server.areas.add(0, call -> {
            if (call.path.startsWith("/packages/")) return new Object[]{null, new StubServer.Raw("{\"apk\":\"" + call.path + "\"}")};
            if (!call.path.equals("/admin/app/checkUpdate")) return null;
            boolean update = newest.get() > Integer.parseInt(call.params.get("versionCode"));
            Map<String, Object> data = new HashMap<>();
            data.put("isUpdate", update);
            data.put("updateLevel", "UPDATE_POP");
            data.put("versionCode", newest.get());
            data.put("versionName", update ? "3.40.0" : "3.39.2");
            data.put("updateContent", "新版本");
            data.put("apkUrl", System.getProperty("app.server.url") + "packages/nioapp-" + newest.get() + ".apk");
            return new Object[]{null, data};
        });
    }

    /**
     * Taps the version row. The row takes no second tap within 500 ms, and the guard's last tap (a
     * static) may be another test's tap of it at the same clock time: a tap elsewhere comes first.
     */
    private static void tapVersionRow(SettingActivity page) {
        AntiClickUtils.isInvalidClick(null);
        page.findViewById(R.id.layout_setting_version).performClick();
    }

    @Test
    public void versionRowSaysWhenThereIsNoUpdate() {
        serveUpdates();
        SettingActivity page = open("0");
        ShadowToast.reset();
        tapVersionRow(page);
        await("the answer is shown", () -> page.getString(R.string.activity_toast_no_need_update).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void versionRowOffersTheUpdateAndDownloadsIt() {
        serveUpdates();
        newest.set(34000);
        SettingActivity page = open("0");
        tapVersionRow(page);
        UpdateDialogFragment[] dialog = new UpdateDialogFragment[1];
        await("the update is offered", () -> (dialog[0] = (UpdateDialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(BusDialogUtil.TAG_UPDATE)) != null && dialog[0].isShowing());
        assertEquals("v3.40.0", dialog[0].updateVersion.getText().toString());
        assertEquals("新版本", dialog[0].updateInfo.getText().toString());

        dialog[0].updateBtn.performClick();
        java.io.File apk = new java.io.File(new FilePathHelpers(page).getDefaultAPKDownLoadPath(), "nioapp-34000.apk");
        await("the package is downloaded", apk::exists);
        assertTrue(server.requests.contains("GET /packages/nioapp-34000.apk"));
    }

    @Test
    public void darkModeRowSetsTheMode() {
        SettingActivity page = open("0");
        page.findViewById(R.id.line_dar_mode).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingDarkModeActivity.class.getName(), next.getComponent().getClassName());
        SettingDarkModeActivity darkMode = Robolectric.buildActivity(SettingDarkModeActivity.class, next).setup().get();
        darkMode.findViewById(R.id.line_always).performClick();
        assertEquals(DayNightManager.MODE.ALWAY.getVa(), DayNightManager.getDayNightMode());
        // the app starts again from its launcher with the new mode
        assertEquals(SplashActivity.class.getName(), shadowOf(darkMode).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(DayNightManager.MODE.ALWAY.getVa(), page.getSharedPreferences("day_night", Context.MODE_PRIVATE).getInt("dark_mode", -1));
        // the screens are night screens from then on, and the app's theme is dark at night
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        android.content.res.Configuration night = new android.content.res.Configuration(page.getResources().getConfiguration());
        night.uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES | (night.uiMode & ~android.content.res.Configuration.UI_MODE_NIGHT_MASK);
        Context screen = new android.view.ContextThemeWrapper(page.createConfigurationContext(night), R.style.AppTheme);
        android.util.TypedValue light = new android.util.TypedValue();
        assertTrue(screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true));
        assertEquals(0, light.data);
        DayNightManager.setDayNightMode(DayNightManager.MODE.NO.getVa());
    }
}
