package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.RemoteCheckDataBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * The remote inspection of a bought car: a jump message (type 9002) opens its intro through the route
 * tables; what the back end holds for the order decides whether the inspection can be started from there.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRemoteInspectionActivityTest {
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

    private static Map<String, Object> check(List<String> exterior, int status) {
        Map<String, Object> c = new HashMap<>();
        c.put("exteriorList", exterior);
        c.put("interiorList", List.of());
        c.put("remoteCheckCarStatus", status);
        return c;
    }

    private static ActivityController<CarRemoteInspectionActivity> open(String orderId) throws InterruptedException {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(9002)
                .buildContent(Map.of("carOrderBaseId", orderId)).build());
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("message 9002 opens a page", next);
        assertEquals(CarRemoteInspectionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CarRemoteInspectionActivity.class, next).setup();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) Thread.sleep(20);
        }
    }

    @Test
    public void messageOpensTheIntroAndStartGoesOnWithTheOrdersPictures() throws Exception {
        server.remoteChecks.put("o1", check(List.of("https://cdn.example/front.jpg", "https://cdn.example/back.jpg"), 0));
        try (ActivityController<CarRemoteInspectionActivity> controller = open("o1")) {
            Activity intro = controller.get();
            View start = intro.findViewById(R.id.tv_start);
            TextView desc = intro.findViewById(R.id.tv_desc);
            await(() -> desc.getText().length() > 0);
            assertEquals(intro.getString(R.string.remote_check_tips_has_img), desc.getText().toString());
            assertEquals(View.VISIBLE, start.getVisibility());

            start.performClick();
            Intent started = shadowOf(intro).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(CarRemoteInspectionStartedActivity.class.getName(), started.getComponent().getClassName());
            RemoteCheckDataBean data = started.getParcelableExtra("data");
            assertEquals("o1", data.getCarOrderBaseId());
            assertEquals(List.of("https://cdn.example/front.jpg", "https://cdn.example/back.jpg"), data.getExteriorList());
            assertFalse(intro.isFinishing());
        }
    }

    @Test
    public void orderWithoutPicturesCannotStartAndAnInspectedOrderSkipsTheIntro() throws Exception {
        server.remoteChecks.put("o2", check(List.of(), 0));
        try (ActivityController<CarRemoteInspectionActivity> controller = open("o2")) {
            Activity intro = controller.get();
            TextView desc = intro.findViewById(R.id.tv_desc);
            await(() -> desc.getText().length() > 0);
            assertEquals(intro.getString(R.string.remote_check_tips_no_img), desc.getText().toString());
            assertEquals(View.GONE, intro.findViewById(R.id.tv_start).getVisibility());
            assertNull(shadowOf(intro).getNextStartedActivity());
        }

        server.remoteChecks.put("o3", check(List.of("https://cdn.example/front.jpg"), 1));
        try (ActivityController<CarRemoteInspectionActivity> controller = open("o3")) {
            Activity intro = controller.get();
            await(intro::isFinishing);
            assertTrue("an inspected order closes the intro", intro.isFinishing());
            Intent started = shadowOf(intro).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(CarRemoteInspectionStartedActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(1, ((RemoteCheckDataBean) started.getParcelableExtra("data")).getRemoteCheckCarStatus());
        }
    }
}
