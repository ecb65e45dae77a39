package com.dalviren.chat.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dalviren.chat.bean.IntegralBean;
import com.dalviren.chat.bean.PackRequireBean;
import com.dalviren.chat.bean.RedPackResult;
import com.dalviren.chat.iview.RedPackSendDetailView;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.stubserver.StubServer;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sending a points red packet in a chat (RedPackSendActivity's presenter): the page shows the user's
 * usable points, and a packet sent takes its score from them at the back end, which hands back the
 * packet the chat message carries.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackSendPresenterTest {
    private StubServer server;
    /** what the page was told, "method" -> argument */
    private final List<Object[]> told = new ArrayList<>();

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
        signIn("13200000001");
        server.points.put("13200000001", 500);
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

    private RedPackSendPresenter presenter() {
        RedPackSendDetailView page = (RedPackSendDetailView) Proxy.newProxyInstance(RedPackSendDetailView.class.getClassLoader(),
                new Class<?>[]{RedPackSendDetailView.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    synchronized (told) {
                        told.add(new Object[]{method.getName(), args == null ? null : args.length == 1 ? args[0] : Arrays.asList(args)});
                    }
                    Class<?> r = method.getReturnType();
                    return r == boolean.class ? false : r == int.class ? 0 : null;
                });
        RedPackSendPresenter presenter = new RedPackSendPresenter();
        presenter.setVM(page, RuntimeEnvironment.getApplication());
        return presenter;
    }

    /** Waits until the page is told this and returns what it was handed. */
    private Object await(String what) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (told) {
                for (Object[] t : told) {
                    if (t[0].equals(what)) {
                        told.remove(t);
                        return t[1];
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        StringBuilder all = new StringBuilder();
        told.forEach(t -> all.append(Arrays.toString(t)));
        throw new AssertionError("the page was never told " + what + "; it was told " + all);
    }

    /** A packet as the page's submit builds it for a one-to-one chat. */
    private static PackRequireBean packet(int score) {
        PackRequireBean bean = new PackRequireBean();
        bean.setScore(score);
        bean.setPackMsg("恭喜发财，大吉大利");
        bean.setToUflag("friend-1");
        return bean;
    }

    @Test
    public void showsThePointsAndAPacketSentTakesItsScoreFromThem() {
        RedPackSendPresenter presenter = presenter();
        presenter.getIntegralFromServer();
        assertEquals(500, ((IntegralBean) await("onGetIntegralFromServerSuccess")).getUsableScore());
        await("onHttpCompleted");

        presenter.setPackRequireBean(packet(120));
        presenter.onLoadData();
        RedPackResult sent = (RedPackResult) await("onHttpDataGet");
        assertTrue(sent.getPackId() > 0);
        assertEquals(sent.getPackId(), sent.getRedPackObj().getId());
        assertEquals("恭喜发财，大吉大利", sent.getRedPackObj().getTitle());
        assertEquals(380, (int) server.points.get("13200000001"));
        assertTrue(server.requests.contains("POST /im/scoreRedPack/simpleAuth/front/v3.1.5/singlePack"));
    }

    @Test
    public void aPacketOverThePointsIsRefusedAndTheReasonShown() {
        RedPackSendPresenter presenter = presenter();
        presenter.setPackRequireBean(packet(501));
        presenter.onLoadData();
        assertEquals(Arrays.asList(1001, "积分不足"), await("onHttpError"));
        assertEquals(500, (int) server.points.get("13200000001"));

        // signed out, the points cannot be read and the page says so
        UserInfoManager.getInstance().logout();
        presenter.getIntegralFromServer();
        assertEquals("HTTP 401 Unauthorized", await("showToast"));
    }

    @Test
    public void inAGroupPointsThatCannotBeReadStillEndTheLoading() {
        RedPackSendPresenter presenter = presenter();
        presenter.setGroup(true);
        presenter.setGroupId("group-1");
        UserInfoManager.getInstance().logout();
        presenter.getIntegralFromServer();
        assertEquals("HTTP 401 Unauthorized", await("showToast"));
        await("onHttpCompleted");
    }
}
