package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A mall order's page as jump type 43 opens it: the order as the back end keeps it with its products, and
 * cancelling an unpaid one, which the next opening shows cancelled, or paying it, which the next opening shows paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void cancellingAnUnpaidOrderShowsItCancelled() throws Exception {
        backEnd.stub("/stub/mallOrder", "{\"phone\":\"13700002222\",\"orderId\":\"M1001\",\"status\":1,\"payMoney\":59.9,"
                + "\"orderProductVoList\":[{\"productName\":\"车载香薰\",\"imgUrl\":\"\",\"shopCount\":2,\"shopPrice\":29.95}]}");
        backEnd.signIn("13700002222");
        OrderDetailActivity page = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1001"));
        BackEnd.await("the order is shown", () -> "M1001".equals(page.tvOrderNo.getText().toString()));
        assertEquals("待付款", page.tvStatus.getText().toString());
        assertTrue(BackEnd.texts(page.getWindow().getDecorView(), R.id.tvTitle).contains("车载香薰"));
        assertEquals(View.VISIBLE, page.tvCancelOrder.getVisibility());

        page.tvCancelOrder.performClick();
        BackEnd.answerAlert(page, R.id.tvLeft);
        BackEnd.await("the order is cancelled", () -> View.GONE == page.commentLayout.getVisibility());

        OrderDetailActivity again = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1001"));
        BackEnd.await("the order is shown", () -> "M1001".equals(again.tvOrderNo.getText().toString()));
        assertEquals("已取消", again.tvStatus.getText().toString());
        assertEquals(View.GONE, again.commentLayout.getVisibility());
    }

    @Test
    public void payingAnUnpaidOrderShowsItPaid() throws Exception {
        backEnd.stub("/stub/mallOrder", "{\"phone\":\"13700002223\",\"orderId\":\"M1002\",\"status\":1,\"payMoney\":59.9}");
        backEnd.signIn("13700002223");
        OrderDetailActivity page = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1002"));
        BackEnd.await("the order is shown", () -> "M1002".equals(page.tvOrderNo.getText().toString()));

        // WeChat chosen in the pay dialog: the back end opens the order's payment and WeChat is handed it
        boolean[] paid = {false};
        com.dalviren.pay.DalvirenPay.pay(page, "M1002", com.dalviren.pay.DalvirenPay.PAY_TYPE.WEIXIN,
                com.dalviren.pay.OrderSubType.MALL_ORDER, new com.dalviren.pay.SimpleDalvirenPayCallback() {
                    @Override
                    public void onPaySuccess() {
                        paid[0] = true;
                    }
                });
        BackEnd.await("WeChat is called", () -> com.dalviren.pay.impl.WXPay.disposable != null);
        // the user pays in WeChat: its channel tells the back end, its callback page tells the app
        backEnd.stub("/stub/paid", "{\"orderId\":\"M1002\"}");
        com.rentafen.toolkit.rx.RxBus.getInstance().post("wx_pay_success");
        BackEnd.await("the payment ends", () -> paid[0]);

        OrderDetailActivity again = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1002"));
        BackEnd.await("the order is shown", () -> "M1002".equals(again.tvOrderNo.getText().toString()));
        assertEquals("待发货", again.tvStatus.getText().toString());
    }
}
