package com.rentafen.car_maintenance.telematics007;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.modularity.CarHomePageFragment;
import com.rentafen.toolkit.storage.AppStorage;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        StubServer server = new StubServer();
        server.start(0);
        AppStorage.INSTANCE.setAgreeAgreement();
        ApplicationInitUtils.appInit(RuntimeEnvironment.getApplication());
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
        String phone = "13500002020";
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(phone).blockingFirst();
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        String body = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(base.resolve("stub/sms?phone=" + phone)).build())
                .execute().body().string();
        String code = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
        HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(base.resolve("stub/vehicle/bind"))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"phone\":\"" + phone + "\",\"vin\":\"LDP95H961PE300123\",\"nickname\":\"My car\"}")).build()).execute();
        UserTokenBean token = auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", phone, "code", code)).blockingFirst();
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().login();
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_index", 102)).setup();
        CarHomePageFragment tab = (CarHomePageFragment) main.get().pagerAdapter.getItem(2);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("PAGE " + tab.viewPager.getCurrentItem());
        System.out.println("REQUESTS " + server.requests);
        System.out.println("UNKNOWN " + server.unknownPaths);
    }
}
