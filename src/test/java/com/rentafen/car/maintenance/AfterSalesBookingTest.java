package com.rentafen.car.maintenance;

import static com.rentafen.toolkit.extension.AppExtensionsKt.toYYMMDDSS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.stubserver.StubServer;
import com.lanrifen.nioapp.R;
import com.rentafen.car.maintenance.activity.AfterSalesActivity;
import com.rentafen.car.maintenance.activity.AfterSalesStatusActivity;
import com.rentafen.car.maintenance.activity.MaintenanceTakeCarActivity;
import com.rentafen.car.maintenance.model.DateComputeModel;
import com.rentafen.car.maintenance.model.MaintenanceCostPredictModel;
import com.rentafen.car.maintenance.model.MaintenanceCostPredictRequest;
import com.rentafen.car.maintenance.service.MaintenanceService;
import com.rentafen.car.maintenance.activity.AfterSalesTimePickActivity;
import java.time.Duration;
import java.time.LocalDate;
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

/**
 * Booking maintenance for a car on the after-sales page: the page shows the car and its maintenance
 * project, takes the dealer and the slot its pickers hand back, asks before it submits, and the booking
 * becomes the car's open order, which the order status page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesBookingTest {
    private static final String PHONE = "13500001017";
    private static final String VIN = "LVIN0000000001017";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // the app's utility library keeps the application of the test that first used it
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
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

    private static String call(String path, String json) throws Exception {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve(path);
        Request.Builder request = new Request.Builder().url(url);
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        return HttpServiceGenerator.create().getOkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Signs in by sms code as the login page does and keeps the token as the app does. */
    private static void signIn(String phone) throws Exception {
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(phone).blockingFirst();
        String code = JsonParser.parseString(call("stub/sms?phone=" + phone, null)).getAsJsonObject().get("data").getAsString();
        UserTokenBean token = auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", phone, "code", code)).blockingFirst();
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().login();
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
    }

    /** Waits for the answers, the main looper's clock running on as the screen draws its frames. */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** The user refuses each permission the page asked for (the location, asked by the page and its booking tab). */
    private static void denyAskedPermissions(android.app.Activity page) {
        for (android.app.Fragment asking : page.getFragmentManager().getFragments()) {
            for (int code = 1; "RxPermissions".equals(asking.getTag()) && code <= 3; code++) {
                asking.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new int[]{PackageManager.PERMISSION_DENIED});
            }
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets up the booking tabs, the car and a dealer (the dealer's extra fields after its address, e.g. its pick-up). */
    private static void setUpCarAndDealer(String dealerExtra) throws Exception {
        call("stub/maintenanceConfig", "[{\"code\":1,\"flag\":true,\"name\":\"保养\"},{\"code\":2,\"flag\":true,\"name\":\"维修\"}]");
        call("stub/afterSalesCars", "{\"vin\":\"" + VIN + "\",\"license\":\"粤A10170\",\"carModelName\":\"A06 长续航版\","
                + "\"carOwnerName\":\"张三\",\"carOwnerPhone\":\"" + PHONE + "\",\"maintenanceProject\":{\"name\":\"首次保养\","
                + "\"shortName\":\"保养项目\",\"tips\":\"每一万公里\",\"projectDetailList\":[{\"projectName\":\"更换机油\",\"retailPrice\":\"300\"}]}}");
        call("stub/dealers", "[{\"dealerCode\":\"D100\",\"dealerName\":\"天河服务中心\",\"dealerAddress\":\"天河路1号\","
                + "\"cityName\":\"广州市\",\"longitude\":\"113.33\",\"latitude\":\"23.13\"" + dealerExtra + "}]");
    }

    /** The page shows the car; the dealer and tomorrow's 09:30 slot come back from the pickers the page opens. */
    private static void pickDealerAndSlot(AfterSalesActivity page) throws InterruptedException {
        // the user does not let the app locate the phone: the dealers are then not sorted by distance
        await("the car is shown", () -> {
            denyAskedPermissions(page);
            return page.findViewById(R.id.tv_carmodel) != null && "A06 长续航版".equals(text(page, R.id.tv_carmodel))
                    && "首次保养".equals(text(page, R.id.tv_maintenanceTitle));
        });
        assertEquals("粤A10170", text(page, R.id.tv_carid));

        page.findViewById(R.id.iv_editStore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, AfterSalesActivity.AS_RESULT_CODE,
                new Intent().putExtra("dealerName", "天河服务中心").putExtra("dealerCode", "D100").putExtra("dealerAddress", "天河路1号"));
        page.findViewById(R.id.iv_editTime).performClick();
        LocalDate day = LocalDate.now().plusDays(1);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
                AfterSalesTimePickActivity.AS_PICKTIME_RESULT_CODE,
                new Intent().putExtra(AfterSalesTimePickActivity.CURRENT_CHOOSE_YEAR, day.getYear())
                        .putExtra("currentChooseDate", day.toString().substring(5)).putExtra("currentChooseTime", "09:30")
                        .putExtra("currentChooseShowTime", "09:30").putExtra("currentLimitCode", "D100-" + day + "-09:30"));
        assertEquals("天河服务中心", text(page, R.id.tv_storeName));
    }

    /** Submits and confirms; returns the status page that opens on the booking, after the pickers opened before it. */
    private Intent submit(AfterSalesActivity page) throws InterruptedException {
        View commit = page.findViewById(R.id.tvCommit);
        assertTrue(commit.isEnabled());
        commit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(DialogUtil.TAG_2LINE_ALERT);
        ask.getDialog().findViewById(com.lanrifen.commonui.R.id.tvRight).performClick();
        await("the booking is the car's open order", () -> server.afterSalesOrders.containsKey(VIN));
        Intent[] next = new Intent[1];
        await("the status page is opened", () -> {
            while ((next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next[0].getComponent() != null
                        && AfterSalesStatusActivity.class.getName().equals(next[0].getComponent().getClassName())) return true;
            }
            return false;
        });
        assertEquals(Integer.parseInt(server.afterSalesOrders.get(VIN)), next[0].getIntExtra("orderid", -1));
        return next[0];
    }

    @Test
    public void maintenanceBookedAtADealerShowsAsTheCarsOrder() throws Exception {
        setUpCarAndDealer("");
        try (ActivityController<AfterSalesActivity> controller = Robolectric.buildActivity(AfterSalesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AfterSalesActivity.class).putExtra("vin", VIN)).setup()) {
            AfterSalesActivity page = controller.get();
            pickDealerAndSlot(page);
            // the order's status page opens on it (the runner shows that page: README)
            submit(page);
        }
    }

    /**
     * At a dealer that picks cars up, the pick-up page is offered the latest time an hour before the slot and the price
     * from the place picked; the booking is handed in with the pick-up and its status page shows it.
     */
    @Test
    public void bookingWithAPickUpIsHandedInWithItAndItsStatusPageShowsIt() throws Exception {
        setUpCarAndDealer(",\"carUse\":true,\"carUseFee\":{\"startFee\":50,\"startKm\":10,\"perKm\":3}");
        try (ActivityController<AfterSalesActivity> controller = Robolectric.buildActivity(AfterSalesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AfterSalesActivity.class).putExtra("vin", VIN)).setup()) {
            AfterSalesActivity page = controller.get();
            pickDealerAndSlot(page);
            Intent[] started = new Intent[1];
            await("the pick-up page (once the dealer's pick-up is checked)", () -> {
                page.findViewById(R.id.iv_editPickCar).performClick();
                for (org.robolectric.shadows.ShadowActivity.IntentForResult next; started[0] == null
                        && (next = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                    // the permission requests asked before it are passed over
                    if (next.intent.getComponent() != null) started[0] = next.intent;
                }
                return started[0] != null;
            });
            Intent pickUp = started[0];
            assertEquals(MaintenanceTakeCarActivity.class.getName(), pickUp.getComponent().getClassName());
            // what the pick-up page works out (its phone position comes from the map's place search here): the latest
            // time an hour before the slot, and the price from the place to the dealer, which it hands back
            String day = LocalDate.now().plusDays(1).toString();
            DateComputeModel times = MaintenanceService.INSTANCE.dateCompute("D100", day + " 09:30:00", null).blockingFirst().getData();
            String pickUpTime = toYYMMDDSS(times.getDefaultCarUseTime());
            assertEquals(day + " 08:30", pickUpTime);
            MaintenanceCostPredictModel cost = MaintenanceService.INSTANCE.costPredict(new MaintenanceCostPredictRequest(VIN, "D100", "113.42", "23.13", pickUpTime, 1))
                    .blockingFirst().getData();
            assertEquals("9.2", cost.getDistance());
            assertEquals("50.00", cost.getNeedPay());
            cost.setCurLocationAddress("天河城");
            cost.setBookingTime(pickUpTime);
            shadowOf(page).receiveResult(pickUp, Activity.RESULT_OK, new Intent().putExtra("data", cost));
            // the pick-up's terms, shown with it, are agreed to
            page.findViewById(R.id.cb_agreement).performClick();
            Intent status = submit(page);
            try (ActivityController<AfterSalesStatusActivity> shown = Robolectric.buildActivity(AfterSalesStatusActivity.class, status).setup()) {
                await("the pick-up", () -> (LocalDate.now().plusDays(1) + " 08:30").equals(text(shown.get(), R.id.tv_progress_time)));
                assertEquals("待接单", text(shown.get(), R.id.tv_progress_status_name));
            }
        }
    }
}
