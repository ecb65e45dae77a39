package com.rentafen.car.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.bigkoo.katafoundation.manager.AppManager;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.maintenance.activity.AfterSalesActivity;
import com.rentafen.car.maintenance.activity.AfterSalesStatusActivity;
import com.rentafen.car_maintenance.utils.CarRouteUtils;
import com.rentafen.car_maintenance.data.ui.CarControlItemType;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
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
 * Booking after-sales service for a car: a jump message (type 1017) with the car's vin goes through the car
 * provider (/car/car_service), which asks the back end whether the car has an open after-sales order and opens
 * either the booking page or that order's status page on top of the current screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesEntryTest {
    private StubServer server;
    private ActivityController<Activity> current;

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
        // the car page's items take no tap within a second of the last one (a process-wide clock): an earlier test's
        // tap (jump 1035's sentry mode) must not swallow this test's
        CarRouteUtils.INSTANCE.setLastClickTime(0);
        current = Robolectric.buildActivity(Activity.class).setup();
        AppManager.getAppManager().addActivity(current.get());
    }

    @After
    public void stopServer() {
        AppManager.getAppManager().removeActivity(current.get());
        current.close();
        server.stop();
    }

    private Intent afterSalesFor(String vin) throws InterruptedException {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(1017)
                .buildContent(Map.of("vin", vin)).build());
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        assertNotNull("message 1017 opens a page", next);
        return next;
    }

    private List<String> checks() {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.contains("/maintenance/")).collect(Collectors.toList());
        }
    }

    @Test
    public void carWithoutOpenOrderOpensTheBookingPage() throws Exception {
        Intent next = afterSalesFor("LVIN0000000000001");
        assertEquals(AfterSalesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LVIN0000000000001", next.getStringExtra("vin"));
        assertEquals(List.of("GET /maintenance/order/simpleAuth/front/ssn/v3.2.12/check"), checks());
    }

    @Test
    public void carWithOpenOrderOpensThatOrdersStatus() throws Exception {
        server.afterSalesOrders.put("LVIN0000000000002", "42");
        Intent next = afterSalesFor("LVIN0000000000002");
        assertEquals(AfterSalesStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("orderid", -1));
    }

    @Test
    public void bookingFromTheCarPageWithoutACarAsksForTheBookingPage() throws Exception {
        // no car has been shown yet: the car page's booking item asks with no vin
        CarRouteUtils.route(CarControlItemType.T3_MAKE_AN_APPOINTMENT_TO_MAINTENANCE);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        assertNotNull("the booking page is opened", next);
        assertEquals(AfterSalesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GET /maintenance/order/simpleAuth/front/ssn/v3.2.12/check", checks().get(0));
    }
}
