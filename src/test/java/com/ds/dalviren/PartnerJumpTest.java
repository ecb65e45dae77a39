package com.ds.dalviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.util.LoadingDialogUtil;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.ds.partner.CommonWebViewActivity;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandlerV2;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.storage.AppStorage;
import com.rentafen.toolkit.storage.StorageUtils;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jump 9003 for a signed-in user: the partner SDK asks the partner service (the stand-in, through the
 * partner.service.url setting) whether the user has joined the company's programme; a member gets the
 * task centre, anyone else the join page, and a refused request opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerJumpTest {
    private static final String PHONE = "13500009003";
    private StubServer server;
    private ActivityController<MainActivity> main;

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
        AppStorage.INSTANCE.setAgreeAgreement();
        ApplicationInitUtils.appInit(RuntimeEnvironment.getApplication());
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(PHONE).blockingFirst();
        String sms = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder()
                .url(base.resolve("stub/sms?phone=" + PHONE)).build()).execute().body().string();
        String code = JsonParser.parseString(sms).getAsJsonObject().get("data").getAsString();
        UserTokenBean token = auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", PHONE, "code", code)).blockingFirst();
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().login();
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // the main page fetches the user's info again (a late answer of an earlier test's page may land first): the partner check sends its phone
        BackEnd.await("the main page has the user's info", () -> PHONE.equals(UserInfoManager.getInstance().getPhone()));
    }

    @After
    public void stopServer() {
        if (main != null) main.pause().stop().destroy();
        UserInfoManager.getInstance().logout();
        StorageUtils.remove("agree_agreement");
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        server.stop();
    }

    private void stub(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server.url") + "stub/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Jumps as the React Native side's navigate 9003 does; the page the app opened once the service answered (null: none). */
    private String jump9003() throws Exception {
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // what opened before
        }
        LocalPageNavigationHandlerV2.analyzePageUrl("http://localpage.navigation.example?type=9003", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // the loading dialog stays until the partner service's answer arrives
        for (int i = 0; i < 200 && main.get().getSupportFragmentManager().findFragmentByTag(LoadingDialogUtil.TAG_LOADING) != null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the loading dialog closed", main.get().getSupportFragmentManager().findFragmentByTag(LoadingDialogUtil.TAG_LOADING));
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        if (started == null) return null;
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("url");
    }

    @Test
    public void aMemberGetsTheTaskCentre() throws Exception {
        stub("partner/company", "{\"companyCode\":\"YOUR_COMPANY_CODE\",\"appKey\":\"YOUR_APP_KEY_RELEASE\"}");
        stub("partner/member", "{\"companyCode\":\"YOUR_COMPANY_CODE\",\"phone\":\"" + PHONE + "\"}");
        String base = System.getProperty("app.server.url").replaceAll("/$", "");
        assertEquals(base + "/sp/pages/task", jump9003());
    }

    @Test
    public void othersGetTheJoinPageAndARefusalOpensNothing() throws Exception {
        // no company with this code: the service refuses (errorCode 1001), the loading dialog closes and nothing opens
        assertNull(jump9003());
        // a company signing with another app key is refused too (errorCode 1002)
        stub("partner/company", "{\"companyCode\":\"YOUR_COMPANY_CODE\",\"appKey\":\"another key\"}");
        assertNull(jump9003());
        stub("partner/company", "{\"companyCode\":\"YOUR_COMPANY_CODE\",\"appKey\":\"YOUR_APP_KEY_RELEASE\"}");
        String base = System.getProperty("app.server.url").replaceAll("/$", "");
        assertEquals("not a member: the join page", base + "/sp/pages/quickJoin", jump9003());
    }
}
