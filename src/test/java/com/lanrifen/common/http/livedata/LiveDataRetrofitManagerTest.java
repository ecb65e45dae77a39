package com.lanrifen.common.http.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.NetFail;
import com.lanrifen.common.http.NetResult;
import com.lanrifen.common.http.NetSuccesses;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car_maintenance.api.CarMachineWallpaperApi;
import java.util.ArrayList;
import java.util.List;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Services made by LiveDataRetrofitManager send their call once, when first observed, and post a NetResult. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataRetrofitManagerTest {
    private static final String PATH = "GET /vcp/wallpaper/simpleAuth/front/ssn/v3.2.13/upload/over";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        // the manager keeps the base url it was first built with (another test may have built it)
        HttpUrl base = LiveDataRetrofitManager.INSTANCE.getMockRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
        // the call adapter is under test here: its path answers an empty success
        server.areas.add(0, call -> PATH.equals(call.method + " " + call.path) ? new Object[]{null, null} : null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T await(List<T> values) throws InterruptedException {
        for (int i = 0; i < 250 && values.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (values.isEmpty()) Thread.sleep(20);
        }
        assertEquals(1, values.size());
        return values.get(0);
    }

    @Test
    public void callSentOnceOnFirstObserverAndFailureReported() throws Exception {
        CarMachineWallpaperApi api = LiveDataRetrofitManager.INSTANCE.create(CarMachineWallpaperApi.class);
        LiveData<NetResult<Object, HttpResult<Object>>> live = api.uploadMachineWallpaperFinish("w1");
        Thread.sleep(100);
        assertTrue("nothing is sent before someone observes", server.requests.isEmpty());

        List<NetResult<Object, HttpResult<Object>>> seen = new ArrayList<>();
        Observer<NetResult<Object, HttpResult<Object>>> observer = seen::add;
        live.observeForever(observer);
        assertTrue(await(seen) instanceof NetSuccesses);
        live.removeObserver(observer);
        seen.clear();
        live.observeForever(observer); // a new observer gets the last result; no second request
        assertTrue(await(seen) instanceof NetSuccesses);
        live.removeObserver(observer);
        assertEquals(List.of(PATH), server.requests);

        server.stop();
        seen.clear();
        live = api.uploadMachineWallpaperFinish("w2");
        live.observeForever(observer);
        NetResult<Object, HttpResult<Object>> failed = await(seen);
        assertTrue(failed instanceof NetFail);
        assertEquals(NetResult.NET_ERROR_CODE, ((NetFail<?>) failed).getErrorCode());
        assertNotNull(((NetFail<?>) failed).getThrowable());
        live.removeObserver(observer);
    }
}
