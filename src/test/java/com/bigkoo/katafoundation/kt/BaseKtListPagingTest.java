package com.bigkoo.katafoundation.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.R;
import com.rentafen.car.charging.activity.ActiveChargeHistoryActivity;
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
 * The Kotlin list base (BaseKtListBigTitleActivity with BaseKtListPresenter) on a real screen, the
 * charging history of a pile: the first page is shown, reaching the end of the list asks for the
 * next page, a short page ends the paging, and a pile without orders shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseKtListPagingTest {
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

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** Opens the history as a jump message (type 6003) does. */
    private static ActivityController<ActiveChargeHistoryActivity> open(int pileId) throws InterruptedException {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", pileId);
        content.put("platform", "3");
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(6003).buildContent(content).build());
        Intent[] next = new Intent[1];
        await("the page is started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(ActiveChargeHistoryActivity.class, next[0]).setup();
    }

    private long orderRequests() {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.endsWith("/getOrders")).count();
        }
    }

    /** The user scrolls to the end of the list. */
    private static void scrollToEnd(ActiveChargeHistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesFollowTheScrollUntilAShortPage() throws Exception {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("pileId", 7);
            o.put("timeName", "2026-12-" + (10 + i % 15) + " 08:00");
            o.put("totalPower", i);
            orders.add(o);
        }
        server.chargeOrders.put("ecp:7", orders);
        try (ActivityController<ActiveChargeHistoryActivity> controller = open(7)) {
            ActiveChargeHistoryActivity activity = controller.get();
            await("the first page", () -> activity.getAdapter().getData().size() == 20);
            assertEquals(1, orderRequests());

            scrollToEnd(activity);
            await("the second page", () -> activity.getAdapter().getData().size() == 25);
            assertEquals(2, orderRequests());
            assertEquals(24.0, ((com.lanrifen.business.common.model.ActiveChargeHistory)
                    activity.getAdapter().getData().get(24)).getTotalPower(), 0.001);

            // the short page was the last: the end of the list asks for nothing more
            scrollToEnd(activity);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, orderRequests());
            assertEquals(25, activity.getAdapter().getData().size());
        }
    }

    @Test
    public void pileWithoutOrdersShowsTheEmptyPage() throws Exception {
        server.chargeOrders.put("ecp:8", List.of());
        try (ActivityController<ActiveChargeHistoryActivity> controller = open(8)) {
            MultipleStatusView status = controller.get().findViewById(R.id.multipleStatusView);
            assertNotNull(status);
            await("the empty page", () -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
        }
    }
}
