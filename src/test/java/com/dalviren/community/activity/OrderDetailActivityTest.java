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
 * cancelling an unpaid one, which the next opening shows cancelled, or paying it, which the next opening shows paid;
 * a shipped one's receipt confirmed, which shows it done; a done one's comment handed in, which its comment page then shows.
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
    public void aCommentHandedInOnADoneOrderShowsAsItsComment() throws Exception {
        backEnd.stub("/stub/commentLabels", "[{\"commentStar\":5,\"evaluateLevel\":\"非常满意\",\"commentLabelList\":[\"香味持久\"]}]");
        backEnd.stub("/stub/mallOrder", "{\"phone\":\"13700002224\",\"orderId\":\"M1003\",\"status\":6,\"payMoney\":29.95,"
                + "\"orderProductVoList\":[{\"orderItemId\":\"31\",\"productName\":\"车载香薰\",\"imgUrl\":\"\",\"shopCount\":1,\"shopPrice\":29.95}]}");
        backEnd.signIn("13700002224");
        OrderDetailActivity page = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1003"));
        BackEnd.await("the order is shown", () -> "评价获积分".equals(page.commentBtn.getText().toString()));

        // the product's comment, written with five stars, is handed in and the order page told so
        page.commentBtn.performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        CommentReleaseActivity writing = org.robolectric.Robolectric.buildActivity(CommentReleaseActivity.class, next).setup().get();
        BackEnd.await("the product's row is shown", () -> writing.releaseGroup.getChildCount() == 1);
        ((com.dalviren.community.view.CommentReleaseItem) writing.releaseGroup.getChildAt(0)).getEtContent().setText("味道很好闻");
        writing.onTopBarRightClick(null);
        BackEnd.await("the comment is handed in", writing::isFinishing);
        org.robolectric.Shadows.shadowOf(page).receiveResult(next, org.robolectric.Shadows.shadowOf(writing).getResultCode(),
                org.robolectric.Shadows.shadowOf(writing).getResultIntent());

        // "see comment" opens the order's comment as the back end keeps it
        page.commentBtn.performClick();
        next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        MyOrderCommentActivity comment = org.robolectric.Robolectric.buildActivity(MyOrderCommentActivity.class, next).setup().get();
        BackEnd.await("the comment is shown", () -> comment.adapter.getData().size() == 1);
        com.dalviren.community.bean.MyOrderCommentBean shown = (com.dalviren.community.bean.MyOrderCommentBean) comment.adapter.getData().get(0);
        assertEquals("味道很好闻", shown.getContent());
        assertEquals("车载香薰", shown.getProductName());
        assertEquals("非常满意", shown.getEvaluateLevel());

        OrderDetailActivity again = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1003"));
        BackEnd.await("the order is shown", () -> "M1003".equals(again.tvOrderNo.getText().toString()));
        assertEquals(again.getString(R.string.mall_order_see_comment), again.commentBtn.getText().toString());
    }

    @Test
    public void confirmingAShippedOrderShowsItDone() throws Exception {
        backEnd.stub("/stub/mallOrder", "{\"phone\":\"13700002225\",\"orderId\":\"M1004\",\"status\":5,\"payMoney\":29.95,"
                + "\"orderProductVoList\":[{\"orderItemId\":\"41\",\"productName\":\"车载香薰\",\"imgUrl\":\"\",\"shopCount\":1,\"shopPrice\":29.95}]}");
        backEnd.signIn("13700002225");
        OrderDetailActivity page = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1004"));
        BackEnd.await("the order is shown", () -> "待收货".equals(page.tvStatus.getText().toString()));

        // the receipt confirmed in its dialog: the page loads the order again, done and open to comment
        page.btnConfirmReceipt.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BottomListDialog"))
                .requireDialog().findViewById(R.id.btn_confirm_receipt).performClick();
        BackEnd.await("the order is done", () -> "已完成".equals(page.tvStatus.getText().toString()));
        BackEnd.await("it is open to comment", () -> "评价获积分".equals(page.commentBtn.getText().toString()));
        // the loading dialog, shown as the request starts and dismissed from the request's thread, is not left over the page
        BackEnd.await("no loading dialog is left", () ->
                page.getSupportFragmentManager().findFragmentByTag(com.lanrifen.commonui.dialog.DialogUtil.TAG_LOADING) == null);
    }

    @Test
    public void payingAnUnpaidOrderShowsItPaid() throws Exception {
        backEnd.stub("/stub/mallOrder", "{\"phone\":\"13700002223\",\"orderId\":\"M1002\",\"status\":1,\"payMoney\":59.9}");
        backEnd.signIn("13700002223");
        OrderDetailActivity page = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1002"));
        BackEnd.await("the order is shown", () -> "M1002".equals(page.tvOrderNo.getText().toString()));

        // WeChat chosen in the pay dialog: the back end opens the order's payment and WeChat is handed it
        boolean[] paid = {false};
        BackEnd.payInWeChat(() -> com.dalviren.pay.DalvirenPay.pay(page, "M1002", com.dalviren.pay.DalvirenPay.PAY_TYPE.WEIXIN,
                com.dalviren.pay.OrderSubType.MALL_ORDER, new com.dalviren.pay.SimpleDalvirenPayCallback() {
                    @Override
                    public void onPaySuccess() {
                        paid[0] = true;
                    }
                }));
        // the user pays in WeChat: its channel tells the back end, its callback page tells the app
        backEnd.stub("/stub/paid", "{\"orderId\":\"M1002\"}");
        com.rentafen.toolkit.rx.RxBus.getInstance().post("wx_pay_success");
        BackEnd.await("the payment ends", () -> paid[0]);

        OrderDetailActivity again = BackEnd.open(OrderDetailActivity.class, 43, Map.of("id", "M1002"));
        BackEnd.await("the order is shown", () -> "M1002".equals(again.tvOrderNo.getText().toString()));
        assertEquals("待发货", again.tvStatus.getText().toString());
    }
}
