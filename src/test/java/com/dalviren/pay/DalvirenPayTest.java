package com.dalviren.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.pay.impl.WXPay;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.rx.RxBus;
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
import org.robolectric.android.controller.ActivityController;

/**
 * Paying an order as the order pages do (DalvirenPay.pay): the back end opens a pay session on the
 * chosen channel, WeChat or Alipay is handed its signed request, and the channel's answer (WeChat's sent on the bus
 * by its callback page) ends the payment; a payment given up or failed is closed at the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class DalvirenPayTest {
    private StubServer server;
    private ActivityController<AppCompatActivity> screen;
    /** what the paying page was told */
    private final List<String> told = new ArrayList<>();
    private final List<DalvirenPayCloseResult> closed = new ArrayList<>();

    private final DalvirenPayCallback callback = new DalvirenPayCallback() {
        @Override
        public void onPayClose(DalvirenPayCloseResult result) {
            closed.add(result);
            told.add("close");
        }

        @Override
        public void onPaySuccess() {
            told.add("success");
        }

        @Override
        public void toastError(String message) {
            told.add("toast " + message);
        }

        @Override
        public void onPayBank() {
            told.add("bank");
        }
    };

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
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        BackEnd.noPaymentListening();
        signIn("13600000001");
    }

    @After
    public void stopServer() {
        screen.close();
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

    private Map<String, Object> order(String id, String type) {
        Map<String, Object> o = new HashMap<>();
        o.put("orderType", type);
        server.payOrders.put(id, o);
        return o;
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
    public void weChatIsHandedTheOrdersPaymentAndGivingUpClosesIt() {
        Map<String, Object> order = order("M1001", "PRODUCT");
        // the pay session is open and the app waits for WeChat's answer
        BackEnd.payInWeChat(() -> DalvirenPay.pay(screen.get(), "M1001", DalvirenPay.PAY_TYPE.WEIXIN, OrderSubType.MALL_ORDER, callback));
        assertEquals("PAYING", order.get("status"));
        assertEquals("WXPAY", order.get("payType"));
        assertTrue(told.toString(), told.isEmpty());

        // the user gives up in WeChat
        RxBus.getInstance().post("wx_pay_cancel");
        await("the payment is closed", () -> !closed.isEmpty());
        DalvirenPayCloseResult result = closed.get(0);
        assertTrue(result.isPayCancel());
        assertEquals("支付已取消", result.getPayMsg());
        assertEquals("CLOSED", order.get("status"));
        assertEquals(Map.of("result", true), result.getCloseResult());
        assertEquals(List.of("close"), told);
        assertEquals(null, WXPay.disposable);
    }

    @Test
    public void weChatsAnswerGoesToTheLatestPayment() {
        Map<String, Object> first = order("M1004", "PRODUCT");
        BackEnd.payInWeChat(() -> DalvirenPay.pay(screen.get(), "M1004", DalvirenPay.PAY_TYPE.WEIXIN, OrderSubType.MALL_ORDER, callback));
        // the user comes back from WeChat without an answer and pays another order
        Map<String, Object> second = order("M1005", "PRODUCT");
        BackEnd.payInWeChat(() -> DalvirenPay.pay(screen.get(), "M1005", DalvirenPay.PAY_TYPE.WEIXIN, OrderSubType.MALL_ORDER, callback));

        RxBus.getInstance().post("wx_pay_cancel");
        await("the payment is closed", () -> !closed.isEmpty());
        assertEquals("CLOSED", second.get("status"));
        assertEquals("PAYING", first.get("status"));
    }

    @Test
    public void alipayIsHandedTheOrdersPaymentAndItsAnswerClosesIt() {
        Map<String, Object> order = order("M1003", "PRODUCT");
        DalvirenPay.pay(screen.get(), "M1003", DalvirenPay.PAY_TYPE.ALIPAY, OrderSubType.MALL_ORDER, callback);
        // Alipay (the stand-in: no payment goes through) answers that it was not paid: the session is closed
        await("the payment is closed", () -> !closed.isEmpty());
        assertEquals("ALIPAY", order.get("payType"));
        assertEquals("CLOSED", order.get("status"));
        assertTrue(closed.get(0).isPayFail());
        assertEquals("4000", closed.get(0).getPayCode());
        assertEquals("支付宝不可用", closed.get(0).getPayMsg());
        assertEquals(List.of("close"), told);
    }

    @Test
    public void failuresReachThePageAndOnlyAnOpenPaymentIsClosed() {
        // an order the back end does not know: its refusal is shown, and there is nothing to close
        DalvirenPay.pay(screen.get(), "M404", DalvirenPay.PAY_TYPE.WEIXIN, OrderSubType.MALL_ORDER, callback);
        await("the refusal", () -> !closed.isEmpty());
        assertEquals(List.of("toast 订单不存在", "close"), told);
        assertTrue(closed.get(0).isPayFail());
        assertEquals("1001", closed.get(0).getPayCode());
        assertFalse(server.requests.contains("GET /pay/wxpay/front/v3.1.1/close"));

        // WeChat reports a failed payment: the session is closed
        told.clear();
        closed.clear();
        Map<String, Object> order = order("M1002", "PRODUCT");
        BackEnd.payInWeChat(() -> DalvirenPay.pay(screen.get(), "M1002", DalvirenPay.PAY_TYPE.WEIXIN, OrderSubType.MALL_ORDER, callback));
        assertEquals("PAYING", order.get("status"));
        RxBus.getInstance().post("wx_pay_failed");
        await("the payment is closed", () -> !closed.isEmpty());
        assertTrue(closed.get(0).isPayFail());
        assertEquals("支付失败", closed.get(0).getPayMsg());
        assertEquals("CLOSED", order.get("status"));

        // a bank transfer is not paid in the app: the page is sent to its bank details
        told.clear();
        order("C2001", "CAR");
        DalvirenPay.pay(screen.get(), "C2001", DalvirenPay.PAY_TYPE.TRANSFER, OrderSubType.VEHICLE_COMPLETE_ORDER, callback);
        await("the bank transfer", () -> !told.isEmpty());
        assertEquals(List.of("bank"), told);
    }
}
