package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.stubserver.StubServer;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Road rescue (jump type 152): the rescue map page opens, also before any car has been shown, and asks
 * the back end for the car's current rescue order and the rescue settings.
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickRescueActivityTest {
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
    }

    @After
    public void stopServer() {
        server.stop();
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

    @Test
    public void jumpOpensTheRescueMapPage() {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(152)
                .buildContent(Collections.emptyMap()).build());
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(OneClickRescueActivity.class.getName(), started[0].getComponent().getClassName());
        try (ActivityController<OneClickRescueActivity> page = Robolectric.buildActivity(OneClickRescueActivity.class, started[0]).setup()) {
            await("the current rescue order is asked for", () ->
                    server.requests.contains("GET /hycanapp/assistance/simpleAuth/front/ssn/current"));
            assertFalse(page.get().isFinishing());
        }
    }
}
