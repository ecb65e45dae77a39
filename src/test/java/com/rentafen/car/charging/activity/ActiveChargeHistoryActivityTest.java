package com.rentafen.car.charging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
 * The charging history of a pile: a jump message (type 6003) opens it through the route tables, and it lists
 * the pile's orders from the back end of the pile's platform.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveChargeHistoryActivityTest {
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

    private static Map<String, Object> order(String timeName, double totalPower) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("pileId", 7);
        o.put("timeName", timeName);
        o.put("totalPower", totalPower);
        return o;
    }

    /** Opens the history as a jump message does; the router starts it from its own thread. */
    private static ActivityController<ActiveChargeHistoryActivity> open(int pileId, String platform) throws InterruptedException {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", pileId);
        content.put("platform", platform);
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(6003).buildContent(content).build());
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("message 6003 opens a page", next);
        assertEquals(ActiveChargeHistoryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActiveChargeHistoryActivity.class, next).setup();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) Thread.sleep(20);
        }
    }

    private List<String> orderRequests() {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.endsWith("/getOrders")).collect(java.util.stream.Collectors.toList());
        }
    }

    private static List<String> rows(ActiveChargeHistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView power = row.findViewById(R.id.tv_total_power);
            if (power == null) continue; // the load-more footer
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_date_detail)).getText() + " | " + power.getText());
        }
        return rows;
    }

    @Test
    public void messageOpensTheDalvirenPileHistory() throws Exception {
        server.chargeOrders.put("ecp:7", List.of(order("2026-12-12 21:05", 12.5), order("2026-12-10 08:40", 3.456)));
        server.chargeOrders.put("pile:7", List.of(order("another platform", 1)));
        try (ActivityController<ActiveChargeHistoryActivity> controller = open(7, "3")) {
            ActiveChargeHistoryActivity activity = controller.get();
            await(() -> !rows(activity).isEmpty());
            assertEquals(List.of("专属桩充电 | 2026-12-12 21:05 | 12.50", "专属桩充电 | 2026-12-10 08:40 | 3.46"), rows(activity));
            assertEquals(List.of("GET /power/chargingPileEcp/simpleAuth/front/v3.2.9/getOrders"), orderRequests());
        }
    }

    /** A charge the user starts and stops on a pile of the other platform (1) is then its history's newest row. */
    @Test
    public void aChargeStoppedOnAPlatformOnePileIsInItsHistory() throws Exception {
        server.stop();
        com.lanrifen.nioapp.testing.BackEnd back = com.lanrifen.nioapp.testing.BackEnd.start();
        server = back.server;
        back.signIn("13600006003");
        back.stub("/stub/chargingPiles", "{\"code\":\"QR-5\",\"id\":5,\"name\":\"家充桩\",\"platform\":1,\"power\":7,\"bound\":true}");
        back.stub("/stub/pileStatus", "{\"pileId\":5,\"status\":2}");
        com.lanrifen.business.common.model.ChargeStatusInfoModel pile = new com.lanrifen.business.common.model.ChargeStatusInfoModel(5, null, null, null, null);
        com.lanrifen.business.common.service.ChargingService.INSTANCE.startCharge(pile).blockingFirst();
        assertEquals(3, com.lanrifen.business.common.service.ChargingService.INSTANCE.getChargingStatus(5).blockingFirst().getData().getStatus());
        com.lanrifen.business.common.service.ChargingService.INSTANCE.stopCharge(pile).blockingFirst();
        try (ActivityController<ActiveChargeHistoryActivity> controller = open(5, "1")) {
            ActiveChargeHistoryActivity activity = controller.get();
            await(() -> !rows(activity).isEmpty());
            assertEquals(1, rows(activity).size());
            assertTrue(rows(activity).get(0), rows(activity).get(0).startsWith("专属桩充电 | " + java.time.LocalDate.now()));
        }
    }

    @Test
    public void refusedHistoryShowsTheErrorPageAndReloadAsksAgain() throws Exception {
        // platform other than 3: the pile's orders are asked of the other back end, which does not know pile 9 yet
        try (ActivityController<ActiveChargeHistoryActivity> controller = open(9, "1")) {
            ActiveChargeHistoryActivity activity = controller.get();
            MultipleStatusView status = activity.findViewById(R.id.multipleStatusView);
            await(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);
            assertEquals(MultipleStatusView.STATUS_ERROR, status.getViewStatus());
            assertEquals(List.of("GET /power/chargingPileOrder/simpleAuth/front/v3.6.0/getOrders"), orderRequests());

            server.chargeOrders.put("pile:9", List.of(order("2026-12-01 10:00", 20)));
            View reload = status.findViewById(R.id.tvReload);
            assertNotNull("the error page offers to reload", reload);
            reload.performClick();
            await(() -> !rows(activity).isEmpty());
            assertEquals(List.of("专属桩充电 | 2026-12-01 10:00 | 20.00"), rows(activity));
            assertTrue(status.isShowContent());
        }
    }
}
