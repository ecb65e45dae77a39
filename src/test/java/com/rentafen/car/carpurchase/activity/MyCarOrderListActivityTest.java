package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.R;
import com.rentafen.toolkit.router.ARouterManager;
import java.util.ArrayList;
import java.util.HashMap;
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
 * "My car orders" (route /car/MyCarOrderListActivity, opened from the order centre): the signed-in
 * user's car orders as the server lists them, each row with its car and its status; a row opens
 * the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarOrderListActivityTest {
    private static final String PHONE = "13500002040";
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
        signIn(PHONE);
    }

    @After
    public void stopServer() {
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    /** Signs in by sms code as the login page does and keeps the token as the app does. */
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
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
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

    /** A booking order (order type 2 at level 1) of a car model as the order service lists it. */
    private static Map<String, Object> booking(String id, String model, int status) {
        Map<String, Object> o = new HashMap<>();
        o.put("id", id);
        o.put("carModelName", model);
        o.put("name", "长续航版");
        o.put("status", status);
        o.put("carOrderType", 2);
        o.put("currLevelType", 1);
        o.put("levelType", 1);
        o.put("payMoney", 5000);
        o.put("payTimes", 600);
        o.put("createTime", "2026-12-01 10:00:00");
        o.put("bigCarData", new HashMap<>());
        return o;
    }

    /** The row at a position as the list shows it, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // the rows of the orders (the adapter adds a load-more row after them)
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listShowsTheUsersCarOrdersAndARowOpensItsDetail() {
        server.carOrderLists.put(PHONE, new ArrayList<>(List.of(booking("o-2", "A07", 3), booking("o-1", "A06", 1))));
        server.carOrderLists.put("13500009999", new ArrayList<>(List.of(booking("o-9", "Z03", 1))));

        ARouterManager.getInstance().startARActivity("/car/MyCarOrderListActivity");
        Intent[] next = new Intent[1];
        await("the route starts a page",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent started = next[0];
        assertEquals(MyCarOrderListActivity.class.getName(), started.getComponent().getClassName());
        try (ActivityController<MyCarOrderListActivity> controller =
                     Robolectric.buildActivity(MyCarOrderListActivity.class, started).setup()) {
            MyCarOrderListActivity page = controller.get();
            RecyclerView list = page.recyclerView;
            await("the orders are listed", () -> page.listAdapter.getData().size() >= 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("A07", "A06"), shown(list, R.id.tv_car_name));
            assertEquals(List.of("定金已支付", "待支付定金"), shown(list, R.id.tvOrderStatus));
            // only the unpaid order offers to pay
            assertEquals(List.of("已支付", "待支付定金"), shown(list, R.id.tv_will_pay_name));
            assertEquals(View.GONE, row(list, 0).findViewById(R.id.line_pay).getVisibility());
            assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.line_pay).getVisibility());

            row(list, 1).performClick();
            Intent detail = shadowOf(page).getNextStartedActivity();
            assertNotNull("a row opens its order", detail);
            assertEquals(CarG05OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("o-1", detail.getStringExtra("id"));
        }
    }
}
