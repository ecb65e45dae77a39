package com.lanrifen.nioapp.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.dalviren.rn.process_rn.RnProcessCommandDispatcher;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.PrePayDialog;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.carpurchase.activity.CarBigOrderDetailActivity;
import com.rentafen.car.carpurchase.activity.CarConfigBookingDetailActivity;
import com.rentafen.car.carpurchase.activity.CarZ03OrderDetailActivity;
import java.time.Duration;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The car-order pages of the React Native side ask the main process to pay an unpaid order
 * (pay007UnpaidOrder, payZ03UnpaidOrder, payG06UnpaidOrder): the pay dialog opens over the current
 * page with the balance and the channels the back end offers; a dialog closed unpaid leads to the
 * order's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class RnPayCommandsTest {
    private StubServer server;
    private ActivityController<AppCompatActivity> page;

    @Before
    public void bind() throws Exception {
        BackEnd.noPaymentListening();
        server = new StubServer();
        server.start(0);
        // the shared HTTP client keeps the base url it was first built with (another test may have built it)
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
        signIn("13800005555");
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppManager.getAppManager().addActivity(page.get());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        BackEnd.noPaymentListening();
        AppManager.getAppManager().removeActivity(page.get());
        page.close();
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

    private static void run(String command, String json) {
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand(command, json, null);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The pay dialog once it is shown over the page. */
    private View payDialog() {
        Fragment[] dialog = new Fragment[1];
        await("the pay dialog", () -> (dialog[0] = page.get().getSupportFragmentManager().findFragmentByTag("pay_dialog")) != null
                && dialog[0].getView() != null);
        assertTrue(dialog[0] instanceof PrePayDialog);
        return dialog[0].getView();
    }

    /** Whether the latest toast (the app's toast helper draws its own view) shows the text. */
    private static boolean toastShows(String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Intent nextPage() {
        Intent[] next = new Intent[1];
        await("the next page", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void payingA007OrderOpensThePayDialogAndWeChatLeavesItUnpaid() {
        Map<String, Object> order = new HashMap<>();
        order.put("orderType", "CAR");
        server.payOrders.put("P7001", order);
        // a whole-yuan balance: the React Native side sends it without a fraction
        run("pay007UnpaidOrder", "{\"carOrderBaseId\":\"C7001\",\"orderStatus\":1,\"spread\":50000,"
                + "\"bigpayId\":\"P7001\",\"payOrderType\":1}");
        View dialog = payDialog();
        assertEquals("\u00a550,000", ((TextView) dialog.findViewById(R.id.tv_pre_money)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wx_pay_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ali_pay_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bank_pay_layout).getVisibility());

        dialog.findViewById(R.id.wx_pay_layout).performClick();
        BackEnd.payInWeChat(() -> {
            dialog.findViewById(R.id.tvPay).performClick();
            assertEquals(page.get().getString(R.string.order_paying), ShadowToast.getTextOfLatestToast());
        });
        assertEquals("PAYING", order.get("status"));
        assertEquals("WXPAY", order.get("payType"));
        // WeChat's stand-in never reports the order paid: no success page follows
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void closeUnpaid(String command, String json) {
        run(command, json);
        payDialog().findViewById(R.id.tv_close).performClick();
    }

    @Test
    public void aDialogClosedUnpaidLeadsToTheOrdersPage() {
        closeUnpaid("pay007UnpaidOrder", "{\"carOrderBaseId\":\"C7002\",\"orderStatus\":1,\"spread\":199.5,"
                + "\"bigpayId\":\"P7002\",\"payOrderType\":1}");
        Intent next = nextPage();
        assertEquals(CarBigOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C7002", next.getStringExtra("id"));

        closeUnpaid("payZ03UnpaidOrder", "{\"payBeforeOrderType\":7,\"status\":20,\"carOrderBaseId\":\"Z3001\","
                + "\"orderStatus\":1,\"spread\":5000,\"payId\":\"PZ1\",\"wishId\":5}");
        next = nextPage();
        assertEquals(CarZ03OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        Intent launch = next.getParcelableExtra("/car/CarZ03OrderDetailActivity");
        assertEquals("Z3001", launch.getStringExtra("id"));

        // a G06 booking not yet a big order: its booking page
        closeUnpaid("payG06UnpaidOrder", "{\"payBeforeOrderType\":9,\"carOrderBaseId\":\"G6001\",\"orderStatus\":1,"
                + "\"spread\":2000,\"payId\":\"PG1\",\"wishId\":3,\"businessType\":\"CAR\"}");
        next = nextPage();
        assertEquals(CarConfigBookingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G6001", next.getStringExtra("voucher_id"));

        // without a pay id there is nothing to pay: the user is told, no dialog opens
        page.get().getSupportFragmentManager().executePendingTransactions();
        run("payZ03UnpaidOrder", "{\"payBeforeOrderType\":7,\"status\":1,\"carOrderBaseId\":\"Z3002\","
                + "\"orderStatus\":1,\"spread\":5000,\"payId\":\"\",\"wishId\":5}");
        assertTrue(toastShows("缺少订单号"));
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("pay_dialog"));
    }

    @Test
    public void aG06OrderPaidFromTheRnPageOpensThePayDialog() {
        // the RN module's own method, as the G06 order page calls it, with a business type code
        new com.dalviren.rn.process_rn.module.PayModule(null).payG06UnpaidOrder(1, 1, 9, 2000, "PG2", "G6002", 3, "3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u00a52,000", ((TextView) payDialog().findViewById(R.id.tv_pre_money)).getText().toString());
    }
}
