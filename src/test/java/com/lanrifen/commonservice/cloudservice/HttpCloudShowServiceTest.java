package com.lanrifen.commonservice.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.stubserver.StubServer;
import java.util.ArrayList;
import java.util.List;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud-showroom facade sends its calls to the server of app.server.url and hands the replies to the kata observer. */
@RunWith(RobolectricTestRunner.class)
public class HttpCloudShowServiceTest {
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
        // the client is under test here, not the showroom: the two paths answer an empty success
        server.areas.add(call -> call.path.startsWith("/community/online4sshop/") ? new Object[]{null, null} : null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> HttpResultObserver<T> recorder(List<String> calls) {
        return new HttpResultObserver<T>() {
            @Override public void onHttpSuccess(T data, String msg) { calls.add("success " + data + " " + msg); }
            @Override public void onHttpFail(int code, String msg) { calls.add("fail " + code); }
            @Override public void onNetWorkError(String msg) { calls.add("network"); }
        };
    }

    @Test
    public void callsReachTheServerAndRepliesTheObserver() {
        List<String> calls = new ArrayList<>();
        HttpCloudShowService.INSTANCE.requestVideo(12, 1, "PLANNER").blockingSubscribe(recorder(calls));
        HttpCloudShowService.INSTANCE.updatePlannerOnlineStatus(7).blockingSubscribe(recorder(calls));
        assertEquals(List.of("success null ok", "success null ok"), calls);
        assertTrue(server.requests.contains("GET /community/online4sshop/simpleAuth/front/v3.2.1/clickVideoCall"));
        assertTrue(server.requests.contains("POST /community/online4sshop/simpleAuth/front/v3.2.1/updatePlannerOnlineStatus"));

        // with the server gone the observer hears of a network error, not a success
        server.stop();
        calls.clear();
        HttpCloudShowService.INSTANCE.getRandomPlanner().blockingSubscribe(recorder(calls));
        assertEquals(List.of("network"), calls);
    }
}
