package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.SysMsgBean;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.stubserver.StubServer;
import java.lang.reflect.Proxy;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system notices of the messages tab ("消息通知", SysMsgListActivity's presenter): the signed-in
 * user's notices come page by page from the back end, of the community channel or, opened from
 * vehicle control, of the car channel; tapping one marks it read there.
 */
@RunWith(RobolectricTestRunner.class)
public class SysMsgListPresenterTest {
    private StubServer server;
    /** what the list page was handed: the pages and the errors */
    private final List<Object> told = new ArrayList<>();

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
        server.stop();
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

    /** count notices of a channel, newest (highest id) first */
    private void notices(String bizCode, int count, long firstId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", firstId + i);
            n.put("title", bizCode + " 通知 " + (i + 1));
            n.put("content", "内容 " + (i + 1));
            n.put("msgType", 2);
            n.put("openStatus", 0);
            list.add(n);
        }
        server.notices.put(bizCode, list);
    }

    private SysMsgListPresenter presenter() {
        BaseListRAMView page = (BaseListRAMView) Proxy.newProxyInstance(BaseListRAMView.class.getClassLoader(),
                new Class<?>[]{BaseListRAMView.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    if (method.getName().startsWith("onHttp") && !method.getName().equals("onHttpCompleted")) {
                        synchronized (told) {
                            told.add(method.getName().equals("onHttpDataGet") ? args[0] : method.getName() + " " + java.util.Arrays.toString(args));
                        }
                    }
                    Class<?> r = method.getReturnType();
                    return r == boolean.class ? false : r == int.class ? 0 : null;
                });
        SysMsgListPresenter presenter = new SysMsgListPresenter();
        presenter.setVM(page, RuntimeEnvironment.getApplication());
        return presenter;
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

    @SuppressWarnings("unchecked")
    private List<SysMsgBean> page(int i) {
        await("page " + i, () -> told.size() > i);
        Object got = told.get(i);
        if (!(got instanceof BaseItemRecordBean)) throw new AssertionError("the page was told " + got);
        return ((BaseItemRecordBean<SysMsgBean>) got).getRecords();
    }

    @Test
    public void loadsTheUsersNoticesAndATapMarksOneRead() throws Exception {
        signIn("13700000001");
        notices("COMMUNITY", 3, 1);
        SysMsgListPresenter presenter = presenter();
        presenter.onLoadData();
        List<SysMsgBean> shown = page(0);
        assertEquals(3, shown.size());
        assertEquals("COMMUNITY 通知 3", shown.get(0).getTitle());
        assertTrue(shown.get(0).isShowRed());

        // a tap on the newest notice, as the list page does
        boolean[] read = new boolean[1];
        presenter.clickNotification(shown.get(0).getId(), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                read[0] = true;
            }
        });
        await("the notice is marked read", () -> read[0]);
        assertEquals(1, server.notices.get("COMMUNITY").get(0).get("openStatus"));
        assertEquals(0, server.notices.get("COMMUNITY").get(1).get("openStatus"));
    }

    @Test
    public void channelAndPagesFollowWhereTheListWasOpenedAndHowFarItWasRead() throws Exception {
        signIn("13700000002");
        notices("COMMUNITY", 2, 100);
        notices("VCP", 25, 1);
        // opened from vehicle control: the car channel, first a full page of 20, then the other 5
        SysMsgListPresenter presenter = presenter();
        presenter.isFromVehicleControl = true;
        presenter.onLoadData();
        assertEquals(20, page(0).size());
        assertEquals("VCP 通知 25", page(0).get(0).getTitle());
        presenter.onLoadMore();
        assertEquals(5, page(1).size());
        assertEquals("VCP 通知 5", page(1).get(0).getTitle());

        // signed out, the back end refuses the list (HTTP 401) and the page gets it as a network error
        UserInfoManager.getInstance().logout();
        told.clear();
        presenter().onLoadData();
        await("the refusal", () -> !told.isEmpty());
        assertEquals("[onHttpNetworkError [HTTP 401 Unauthorized]]", String.valueOf(told));
    }
}
