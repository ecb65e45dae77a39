package com.lanrifen.business.power.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.business.common.R;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.stubserver.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A power service order as a jump message of type 51 opens it (route /car_public/PowerOrderDetailActivity):
 * the order and its steps from the back end; cancelling it asks for a reason (sending none is refused with
 * the back end's message), and once cancelled the order shows the step "已取消" and can't be cancelled again.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerOrderDetailActivityTest {
    private static final String PHONE = "13600000031";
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
        UserInfoManager.getInstance().logout();
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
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

    /** A setup call to the stand-in server, as the runner's stub: step makes it. */
    private static void stub(String path, String json) throws Exception {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/" + path);
        HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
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

    private static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        await("a screen is started", () -> (next[0] = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The status steps the order shows, as "title". */
    private static List<String> steps(PowerOrderDetailActivity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * An order placed on the quote for a place the service reaches opens in its detail, and the car's power button
     * then opens that order (status 3); before, the car with its plate goes to the order form (status 2).
     */
    @Test
    public void orderPlacedOnAQuoteIsTheOneTheCarsPowerButtonOpens() throws Exception {
        signIn(PHONE);
        stub("vehicle/bind", "{\"phone\":\"" + PHONE + "\",\"vin\":\"LVINPOWER00000001\",\"plateNumber\":\"粤A12345\",\"series\":\"G06\"}");
        stub("powerPois", "[{\"poiId\":\"P1\",\"poiName\":\"天河城\",\"poiAddress\":\"天河路208号\",\"poiLongitude\":113.32,\"poiLatitude\":23.13,"
                + "\"pickupMinutes\":30,\"serviceMinutes\":90}]");
        com.lanrifen.common.service.PowerApi api = HttpServiceGenerator.create(com.lanrifen.common.service.PowerApi.class);
        assertEquals(2, api.userOrderInfo("LVINPOWER00000001").blockingFirst().getData().getStatus());
        com.lanrifen.common.bean.PoiServiceOptionResponseModel quote = api.serviceInfo(new com.lanrifen.common.bean.PoiServiceOptionsModel(
                null, "粤A12345", 113.3, 23.1, "P1", "天河城", null, "天河路208号", 113.32, 23.13, 100)).blockingFirst().getData();
        assertEquals(0, quote.getServiceCode());

        com.lanrifen.business.power.model.PowerPreIntent order = new com.lanrifen.business.power.model.PowerPreIntent();
        order.setCarAddress("天河城");
        order.setCarPlate("粤A12345");
        order.setUserPhone(PHONE);
        order.setServiceOptionId(quote.getServiceOptionId());
        String placed;
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            PrePowerOrderActivity.startActivity(host.get(), order, 1);
            Intent form = shadowOf(host.get()).getNextStartedActivityForResult().intent;
            try (ActivityController<PrePowerOrderActivity> placing = Robolectric.buildActivity(PrePowerOrderActivity.class, form).setup()) {
                ((android.widget.CheckBox) placing.get().findViewById(R.id.powerRule)).setChecked(true);
                placing.get().findViewById(R.id.tvSubmit).performClick();
                Intent open = started(placing.get());
                placed = open.getStringExtra("orderid");
                try (ActivityController<PowerOrderDetailActivity> detail = Robolectric.buildActivity(PowerOrderDetailActivity.class, open).setup()) {
                    TextView plate = detail.get().findViewById(R.id.tv_car_number);
                    await("the order placed", () -> "粤A12345".contentEquals(plate.getText()));
                }
            }
        }
        com.lanrifen.commonservice.car.model.PowerSimpleInfo car = api.userOrderInfo("LVINPOWER00000001").blockingFirst().getData();
        assertEquals(3, car.getStatus());
        assertEquals(placed, car.getOrderId());
    }

    /** An order's two parking photos show in the first two photo views, and the third view is hidden. */
    @Test
    public void anOrdersTwoParkingPhotosBothShow() throws Exception {
        signIn(PHONE);
        stub("powerOrders", "{\"phone\":\"" + PHONE + "\",\"orderId\":\"P-2\",\"plateNumber\":\"粤A12345\",\"serviceName\":\"上门补电\","
                + "\"payName\":\"在线支付\",\"address\":\"天河路1号\",\"longitude\":113.3,\"latitude\":23.1,\"addressName\":\"天河城停车场\","
                + "\"imageList\":[\"http://127.0.0.1/park-1.jpg\",\"http://127.0.0.1/park-2.jpg\"]}");

        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(51)
                .buildContent(Map.of("orderId", "P-2")).build());
        Intent open = started(null);
        try (ActivityController<PowerOrderDetailActivity> detail = Robolectric.buildActivity(PowerOrderDetailActivity.class, open).setup()) {
            View park = detail.get().findViewById(R.id.park_car_layout);
            TextView place = park.findViewById(R.id.carAddress);
            await("the parking place is shown", () -> "天河城停车场".contentEquals(place.getText()));
            assertEquals(View.VISIBLE, park.findViewById(R.id.parkPhotoOne).getVisibility());
            assertEquals(View.VISIBLE, park.findViewById(R.id.parkPhotoTwo).getVisibility());
            assertEquals(View.GONE, park.findViewById(R.id.parkPhotoThr).getVisibility());
        }
    }

    @Test
    public void orderShowsItsStepsAndIsCancelledWithAReason() throws Exception {
        signIn(PHONE);
        stub("powerOrders", "{\"phone\":\"" + PHONE + "\",\"orderId\":\"P-1\",\"plateNumber\":\"粤A12345\",\"serviceName\":\"上门补电\","
                + "\"payName\":\"在线支付\",\"address\":\"天河路1号\",\"longitude\":113.3,\"latitude\":23.1}");
        stub("powerCancelReasons", "[{\"code\":1,\"name\":\"行程有变\"},{\"code\":2,\"name\":\"已自行充电\"}]");

        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(51)
                .buildContent(Map.of("orderId", "P-1")).build());
        Intent open = started(null);
        try (ActivityController<PowerOrderDetailActivity> detail = Robolectric.buildActivity(PowerOrderDetailActivity.class, open).setup()) {
            PowerOrderDetailActivity page = detail.get();
            TextView plate = page.findViewById(R.id.tv_car_number);
            await("the order is shown", () -> "粤A12345".contentEquals(plate.getText()));
            assertEquals("上门补电", ((TextView) page.findViewById(R.id.tv_service_opt)).getText().toString());
            assertEquals(List.of("已下单"), steps(page));

            page.findViewById(R.id.tv_cancel).performClick();
            Intent cancel = started(page);
            try (ActivityController<PowerOrderCancelActivity> cancelling = Robolectric.buildActivity(PowerOrderCancelActivity.class, cancel).setup()) {
                PowerOrderCancelActivity form = cancelling.get();
                await("the reasons are loaded", () -> form.getCancelReasonList() != null);

                // no reason picked: refused, the form stays
                form.findViewById(R.id.tvCancelSubmit).performClick();
                await("the refusal is shown", () -> "请选择取消原因".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(form.isFinishing());

                // the reason dialog: pick the second reason and confirm
                form.findViewById(R.id.tvCancelReason).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                RecyclerView reasons = dialog.findViewById(R.id.recycler_view);
                reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                reasons.layout(0, 0, 720, 1280);
                reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
                dialog.findViewById(R.id.tv_confirm).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("已自行充电", ((TextView) form.findViewById(R.id.tvCancelReason)).getText().toString());

                // the button takes one tap a second (throttleClick): the user taps again later
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
                form.findViewById(R.id.tvCancelSubmit).performClick();
                await("the order is cancelled", form::isFinishing);
                assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
                shadowOf(page).receiveResult(cancel, Activity.RESULT_OK, new Intent());
            }
            await("the cancelled order is shown", () -> steps(page).size() == 2);
            assertEquals(List.of("已下单", "已取消"), steps(page));
            assertTrue(page.findViewById(R.id.tv_cancel).getVisibility() != View.VISIBLE);
        }
    }
}
