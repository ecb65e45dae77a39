package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.iview.OrderListView;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.stubserver.StubServer;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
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
 * The user's mall orders (MyOrderListActivity's presenter): the list comes from the back end, an
 * unpaid order picked for paying gets the chosen channel's pay data, and a payment given up cancels
 * the order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListPresenterTest {
    private StubServer server;
    /** what the orders page was told, "method" -> argument */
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

    private static Map<String, Object> order(String id, int status, double money) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", id);
        o.put("status", status);
        o.put("payMoney", money);
        return o;
    }

    private OrderListPresenter presenter() {
        OrderListView page = (OrderListView) Proxy.newProxyInstance(OrderListView.class.getClassLoader(),
                new Class<?>[]{OrderListView.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    synchronized (told) {
                        told.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    }
                    Class<?> r = method.getReturnType();
                    return r == boolean.class ? false : r == int.class ? 0 : null;
                });
        OrderListPresenter presenter = new OrderListPresenter();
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

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheOrdersAndPayingOneByWeChatGetsItsPayRequest() throws Exception {
        signIn("13400000001");
        server.mallOrders.put("13400000001", new ArrayList<>(List.of(order("S2", 1, 99.5), order("S1", 6, 30))));
        OrderListPresenter presenter = presenter();
        presenter.onLoadData();
        List<OrderBean> orders = ((BaseItemRecordBean<OrderBean>) await("onHttpDataGet")).getRecords();
        assertEquals(2, orders.size());
        assertEquals("S2", orders.get(0).getOrderId());
        assertEquals(1, orders.get(0).getStatus());

        // the unpaid order is picked and WeChat (2) chosen, as the orders page does
        presenter.setOrderId(orders.get(0).getOrderId());
        presenter.pay(2);
        JsonObject wx = JsonUtil.fromJson(await("onPayInfo"), JsonObject.class);
        assertEquals("wxS2", wx.get("prepayid").getAsString());
        for (String field : new String[]{"package", "timestamp", "appid", "sign", "partnerid", "noncestr"}) {
            assertFalse(field, wx.get(field).getAsString().isEmpty());
        }
    }

    @Test
    public void givingUpCancelsThePickedOrderOnlyAndARefusedPaymentIsShown() throws Exception {
        signIn("13400000002");
        List<Map<String, Object>> orders = new ArrayList<>(List.of(order("S4", 1, 10), order("S3", 1, 20)));
        server.mallOrders.put("13400000002", orders);
        OrderListPresenter presenter = presenter();
        // nothing picked yet: nothing is cancelled
        presenter.cancelPay();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.contains("POST /order/orderBase/simpleAuth/front/v3.2.2/cancleOrder"));

        presenter.setOrderId("S3");
        presenter.cancelPay();
        await("onDataChanged");
        assertEquals(8, orders.get(1).get("status"));
        assertEquals(0, orders.get(1).get("cancleType"));
        assertEquals(1, orders.get(0).get("status"));

        // paying the cancelled order now is refused and the page shows why
        presenter.pay(3);
        assertEquals("订单状态已变更", await("showToast"));
    }
}
