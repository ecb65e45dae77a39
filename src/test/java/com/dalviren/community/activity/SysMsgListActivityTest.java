package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.R;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.router.ARouterManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
import org.robolectric.android.controller.ActivityController;

/**
 * The notices list ("消息通知") as the car page's message bell opens it (route /community/SysMsgListActivity
 * with pageFrom vehicleControl): the car channel's notices of the signed-in user, under the title 爱车消息;
 * no notices shows the empty view, a back end that cannot be reached the no-network view.
 */
@RunWith(RobolectricTestRunner.class)
public class SysMsgListActivityTest {
    private StubServer server;
    private boolean stopped;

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
    }

    @After
    public void stopServer() {
        UserInfoManager.getInstance().logout();
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        if (!stopped) server.stop();
    }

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
    }

    private void notices(String bizCode, String... titles) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", bizCode.length() * 100 + i);
            n.put("title", titles[i]);
            n.put("content", "详情 " + titles[i]);
            n.put("msgType", 2);
            n.put("openStatus", 0);
            list.add(n);
        }
        server.notices.put(bizCode, list);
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

    /** Taps the car page's message bell: the route with pageFrom, then the page the router starts. */
    private static ActivityController<SysMsgListActivity> openFromCar() {
        Intent extras = new Intent();
        extras.putExtra("pageFrom", "vehicleControl");
        ARouterManager.getInstance().startARActivityPble("/community/SysMsgListActivity", extras);
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SysMsgListActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(SysMsgListActivity.class, started[0]).setup();
    }

    /** The titles the rows show, as laid out on a phone screen. */
    private static List<String> rowTitles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void carBellShowsTheCarNoticesUnderItsTitle() throws Exception {
        signIn("13700000011");
        notices("VCP", "车辆升级完成", "保养提醒");
        notices("COMMUNITY", "社区活动");
        try (ActivityController<SysMsgListActivity> controller = openFromCar()) {
            SysMsgListActivity page = controller.get();
            await("the notices are shown", () -> page.listAdapter.getData().size() == 2);
            assertEquals("爱车消息", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(MultipleStatusView.STATUS_CONTENT, page.multipleStatusView.getViewStatus());
            assertEquals(List.of("车辆升级完成", "保养提醒"), rowTitles(page.recyclerView));
        }
    }

    @Test
    public void noNoticesShowsTheEmptyViewAndNoBackEndTheNoNetworkView() throws Exception {
        signIn("13700000012");
        notices("COMMUNITY", "社区活动");
        try (ActivityController<SysMsgListActivity> controller = openFromCar()) {
            SysMsgListActivity page = controller.get();
            await("the empty view", () -> page.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
            assertEquals(0, page.listAdapter.getData().size());
        }
        server.stop();
        stopped = true;
        try (ActivityController<SysMsgListActivity> controller = openFromCar()) {
            SysMsgListActivity page = controller.get();
            await("the no-network view", () -> page.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_NO_NETWORK);
        }
    }
}
