package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.services.CarOrderApi;
import com.rentafen.toolkit.router.ARouterManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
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
 * the order's detail. A detail by jump (19, 27, 1024) shows its status; a lock order handed in is its own detail on
 * jumps 27 and 1024 (not on 19, which shows the small orders), cancelled on 27 for a reason or on 1024, its balance to pay on 27 once its deposit is paid
 * (through its payment, or none to pay); a bank transfer of its deposit shows its car type's account.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarOrderListActivityTest {
    private static final String PHONE = "13500002040";
    private BackEnd back;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        back = BackEnd.start();
        server = back.server;
        back.signIn(PHONE);
        // the jumps' double-tap guard keeps the last tap's time, which each test's clock starts before again
        java.lang.reflect.Field lastTap = Class.forName("com.rentafen.toolkit.extension.ViewExtensionKt").getDeclaredField("lastGlobalClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -500L);
    }

    @After
    public void stopServer() {
        back.stop();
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

    /** A lock order of the user's for a purchase way with this deposit, handed in as the form does (order 9001). */
    private void handIn(int deposit) throws Exception {
        back.stub("/stub/carTypes", "[{\"carTypeId\":11,\"carTypeName\":\"长续航版\",\"type\":1,\"price\":239800,\"subsidy\":5000,\"seriesName\":\"A06\","
                + "\"accountName\":\"广州汽车销售有限公司\",\"bankAccount\":\"招商银行天河支行\",\"bankAccounts\":\"6225880012345678\"}]");
        back.stub("/stub/buyTypes", "[{\"carConfigSeriesId\":3,\"carSaleApolegamyId\":7,\"finalPayment\":" + deposit + "}]");
        back.stub("/stub/lockOrders", "[{\"phone\":\"" + PHONE + "\",\"carTypeId\":11,\"carConfigSeriesId\":3,\"carSaleApolegamyId\":7,"
                + "\"buyerProvince\":\"广东省\",\"buyerCity\":\"广州市\",\"dmsHandleShopId\":1}]");
    }

    /** The user refuses the location the page asks for in the system's dialog (the page then loads without a position). */
    private static void denyLocation(android.app.Activity page) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's dialog
        page.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
    }

    /** The detail's pay and change buttons (the pay bar's, the modify bar's) that it shows. */
    private static List<String> buttonsShown(CarConfigBigBookDetailActivity detail) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tv_change_pay_plan, R.id.tv_pay_intent_money, R.id.tv_order_upgrade, R.id.tv_modify,
                R.id.tv_option, R.id.tv_change, R.id.tv_transfer_info}) {
            if (detail.findViewById(id).isShown()) shown.add(detail.getResources().getResourceEntryName(id));
        }
        return shown;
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

    /** A booking order past its first level is listed with its car, as a small order's row. */
    @Test
    public void aBookingOrderPastItsFirstLevelShowsItsCar() {
        Map<String, Object> order = booking("o-3", "A06", 3);
        order.put("currLevelType", 2);
        server.carOrderLists.put(PHONE, new ArrayList<>(List.of(order)));

        ARouterManager.getInstance().startARActivity("/car/MyCarOrderListActivity");
        Intent[] next = new Intent[1];
        await("the route starts a page",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try (ActivityController<MyCarOrderListActivity> controller =
                     Robolectric.buildActivity(MyCarOrderListActivity.class, next[0]).setup()) {
            MyCarOrderListActivity page = controller.get();
            await("the order is listed", () -> page.listAdapter.getData().size() >= 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("长续航版"), shown(page.recyclerView, R.id.tvCarMoudleName));
        }
    }

    /** A car order's detail (jump 19) names its status from the status list; a refunded order (the last status) shows so. */
    @Test
    public void refundedOrderShowsAsRefundedOnJump19() throws Exception {
        back.stub("/stub/carOrderDetails", "{\"orderId\":\"519\",\"id\":\"519\",\"status\":14,\"name\":\"A06\",\"payMoney\":5000}");
        TextView refund = BackEnd.open(CarOrderDetailActivity.class, 19, Map.of("id", "519")).findViewById(R.id.tvUnsubscribeStatus);
        await("the refunded order", () -> "已退款".contentEquals(refund.getText()));
    }

    /**
     * A lock order handed in is its own detail on jump 27, its deposit to pay; cancelled there for a reason the user
     * picks, it shows cancelled there, among the car orders (the car list's and the car tab's) and on jump 1024, which
     * then offers nothing to pay or change.
     */
    @Test
    public void aLockOrderCancelledForAReasonShowsCancelled() throws Exception {
        back.stub("/stub/carCancelReasons", "[{\"cancleId\":1,\"cancleRemark\":\"价格原因\"},{\"cancleId\":2,\"cancleRemark\":\"暂不需要\"}]");
        handIn(5000);
        CarBigOrderDetailActivity page = BackEnd.open(CarBigOrderDetailActivity.class, 27, Map.of("id", "9001", "carOrderType", "1"));
        denyLocation(page);
        TextView status = page.findViewById(R.id.tv_pay_status);
        await("the order waits for its deposit", () -> "待支付定金".contentEquals(status.getText()));

        page.findViewById(R.id.tv_change_pay_plan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        RecyclerView reasons = dialog.getDialog().findViewById(R.id.recycler_view);
        assertEquals(2, reasons.getAdapter().getItemCount());
        reasons.getChildAt(1).performClick();
        View confirm = dialog.getDialog().findViewById(R.id.tv_confirm);
        confirm.performClick();
        await("the order is cancelled", () -> "订单已取消".contentEquals(status.getText()));
        assertEquals("订单已取消", HttpServiceGenerator.create(CarOrderApi.class).getCarOrders().blockingFirst().getData()
                .getCarOrders().get(0).getCarOrderStatusStr());
        CarConfigBigBookDetailActivity detail = BackEnd.open(CarConfigBigBookDetailActivity.class, 1024, Map.of("carOrderBaseId", "9001"));
        denyLocation(detail);
        TextView state = detail.findViewById(R.id.tv_voucher_state);
        await("its detail cancelled", () -> "订单已取消".contentEquals(state.getText()));
        assertEquals("￥0", ((TextView) detail.findViewById(R.id.tv_detail_price)).getText().toString());
        assertEquals("nothing to pay or change", List.of(), buttonsShown(detail));
    }

    /** A lock order with a deposit of 0 has nothing to pay: its detail (jump 1024) has the deposit paid and no pay button. */
    @Test
    public void aLockOrderWithNoDepositIsNotWaitingForIt() throws Exception {
        handIn(0);
        CarConfigBigBookDetailActivity detail = BackEnd.open(CarConfigBigBookDetailActivity.class, 1024, Map.of("carOrderBaseId", "9001"));
        denyLocation(detail);
        TextView state = detail.findViewById(R.id.tv_voucher_state);
        await("the deposit paid", () -> "定金已支付，订单确认中".contentEquals(state.getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.ql_unpay).getVisibility());
        assertEquals("nothing to pay or change", List.of(), buttonsShown(detail));
    }

    /** A deposit-paid order's detail (jump 27) shows the balance left to pay and the account of its car type to pay it into. */
    @Test
    public void aDepositPaidOrderShowsItsBalanceAndTheAccount() throws Exception {
        handIn(0);
        CarBigOrderDetailActivity page = BackEnd.open(CarBigOrderDetailActivity.class, 27, Map.of("id", "9001", "carOrderType", "1"));
        denyLocation(page);
        TextView account = page.findViewById(R.id.tv_account_name);
        await("the transfer block", () -> "账户名称: 广州汽车销售有限公司".contentEquals(account.getText()));
        assertEquals("¥234,800", ((TextView) page.findViewById(R.id.tv_balance_money_value)).getText().toString());
        assertEquals("开户银行: 招商银行天河支行", ((TextView) page.findViewById(R.id.tv_create_bank)).getText().toString());
        assertEquals("银行账户: 6225880012345678", ((TextView) page.findViewById(R.id.tv_bank_account)).getText().toString());
    }

    /** The lock order's detail (jump 1024), waiting for its deposit (its cancel and pay buttons shown). */
    private CarConfigBigBookDetailActivity unpaidDetail() {
        CarConfigBigBookDetailActivity detail = BackEnd.open(CarConfigBigBookDetailActivity.class, 1024, Map.of("carOrderBaseId", "9001"));
        denyLocation(detail);
        TextView state = detail.findViewById(R.id.tv_voucher_state);
        await("the deposit to pay", () -> "待支付定金".contentEquals(state.getText()));
        assertEquals("its cancel and pay", List.of("tv_change_pay_plan", "tv_pay_intent_money"), buttonsShown(detail));
        return detail;
    }

    /** A lock order cancelled on jump 1024 (取消订单, 确认) shows cancelled there, with nothing to pay, and among the car orders. */
    @Test
    public void aLockOrderCancelledOnJump1024ShowsCancelled() throws Exception {
        handIn(5000);
        CarConfigBigBookDetailActivity detail = unpaidDetail();
        detail.findViewById(R.id.tv_change_pay_plan).performClick();
        assertEquals("确认取消此订单吗？", BackEnd.answerAlert(detail, R.id.tvRight));
        await("its detail cancelled", () -> "订单已取消".contentEquals(((TextView) detail.findViewById(R.id.tv_voucher_state)).getText()));
        assertEquals("nothing to pay or change", List.of(), buttonsShown(detail));
        assertEquals("订单已取消", HttpServiceGenerator.create(CarOrderApi.class).getCarOrders().blockingFirst().getData()
                .getCarOrders().get(0).getCarOrderStatusStr());
    }

    /** The lock order's detail (jump 1024) waiting for its deposit, its pay button's dialog with a way picked and 支付 tapped. */
    private CarConfigBigBookDetailActivity payDeposit(int way) {
        CarConfigBigBookDetailActivity detail = unpaidDetail();
        detail.findViewById(R.id.tv_pay_intent_money).performClick();
        Fragment[] dialog = new Fragment[1];
        await("the pay dialog", () -> (dialog[0] = detail.getSupportFragmentManager().findFragmentByTag("pay_dialog")) != null
                && dialog[0].getView() != null);
        dialog[0].getView().findViewById(way).performClick();
        dialog[0].getView().findViewById(R.id.tvPay).performClick();
        return detail;
    }

    /** A deposit paid through WeChat (the payment channel's notice) is paid on jump 27, its balance the price less it, and in the car orders. */
    @Test
    public void aDepositPaidThroughItsPaymentShowsPaid() throws Exception {
        handIn(5000);
        CarConfigBigBookDetailActivity[] detail = new CarConfigBigBookDetailActivity[1];
        BackEnd.payInWeChat(() -> detail[0] = payDeposit(R.id.wx_pay_layout));
        assertEquals("PAYING", server.payOrders.get("P9001").get("status"));
        // the user pays in WeChat: its channel tells the back end, its callback page tells the app
        back.stub("/stub/paid", "{\"orderId\":\"P9001\"}");
        com.rentafen.toolkit.rx.RxBus.getInstance().post("wx_pay_success");
        await("the payment ends", () -> com.dalviren.pay.impl.WXPay.disposable == null);
        assertEquals(CarConfigOrderSuccessActivity.class.getName(), shadowOf(detail[0]).getNextStartedActivity().getComponent().getClassName());

        CarBigOrderDetailActivity page = BackEnd.open(CarBigOrderDetailActivity.class, 27, Map.of("id", "9001", "carOrderType", "1"));
        denyLocation(page);
        TextView status = page.findViewById(R.id.tv_pay_status);
        await("the deposit paid", () -> "定金已支付（订单派发中）".contentEquals(status.getText()));
        await("the balance", () -> "¥229,800".contentEquals(((TextView) page.findViewById(R.id.tv_balance_money_value)).getText()));
        assertEquals("定金已支付，订单确认中", HttpServiceGenerator.create(CarOrderApi.class).getCarOrders().blockingFirst().getData()
                .getCarOrders().get(0).getCarOrderStatusStr());
    }

    /** A bank transfer picked in the pay dialog opens the transfer page: the car type's account and the deposit to transfer. */
    @Test
    public void aBankTransferShowsTheAccountAndTheDeposit() throws Exception {
        handIn(5000);
        CarConfigBigBookDetailActivity detail = payDeposit(R.id.bank_pay_layout);
        Intent[] next = new Intent[1];
        await("the transfer page", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null
                && BankBookPayActivity.class.getName().equals(next[0].getComponent().getClassName()));
        BankBookPayActivity bank = Robolectric.buildActivity(BankBookPayActivity.class, next[0]).setup().get();
        TextView name = bank.findViewById(R.id.tv_transfer_account_name2);
        await("the account", () -> "广州汽车销售有限公司".contentEquals(name.getText()));
        assertEquals("招商银行天河支行", ((TextView) bank.findViewById(R.id.tv_transfer_account_bank_name2)).getText().toString());
        assertEquals("6225880012345678", ((TextView) bank.findViewById(R.id.tv_transfer_account_bank_count2)).getText().toString());
        assertEquals("5,000", ((TextView) bank.findViewById(R.id.tv_balance_money_value2)).getText().toString());
    }

    /** Jump 19 shows the small car orders: a lock order (a big one) is not found there. */
    @Test
    public void aLockOrderIsNotFoundOnJump19() throws Exception {
        handIn(5000);
        CarOrderDetailActivity page = BackEnd.open(CarOrderDetailActivity.class, 19, Map.of("id", "9001"));
        await("the order not found", () -> page.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR);
    }
}
