package com.rentafen.car.modularity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.carpurchase.fragment.OrderStatusFragment;
import com.rentafen.toolkit.rx.EventBus;
import com.rentafen.toolkit.storage.AppStorage;
import com.rentafen.toolkit.storage.StorageUtils;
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

/**
 * The car tab of the main page (module 102) for a signed-in user: it asks the server for the
 * user's car orders and shows the order page with the order's status, or the purchase page when
 * there is no order to show.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTabTest {
    private static final String PHONE = "13500001020";
    private StubServer server;
    private ActivityController<MainActivity> main;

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
        // what the splash does when the user agrees
        AppStorage.INSTANCE.setAgreeAgreement();
        ApplicationInitUtils.appInit(RuntimeEnvironment.getApplication());
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
        signIn(PHONE);
    }

    @After
    public void stopServer() {
        // the tab's pages listen on the app-wide event bus until they are destroyed
        if (main != null) main.pause().stop().destroy();
        UserInfoManager.getInstance().logout();
        StorageUtils.remove("agree_agreement");
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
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

    /** The main page opened on the car tab (main_index 102, as the order screens return to it). */
    private CarHomePageFragment openCarTab() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_index", 102)).setup();
        assertEquals(2, main.get().viewpager.getCurrentItem());
        return (CarHomePageFragment) main.get().pagerAdapter.getItem(2);
    }

    private static Map<String, Object> order(String name, int status, String statusName) {
        Map<String, Object> o = new HashMap<>();
        o.put("name", name);
        o.put("carTypeName", "长续航版");
        o.put("orderStatus", status);
        o.put("orderStatusName", statusName);
        o.put("totalPrice", "239800");
        o.put("spread", 5000);
        o.put("bigpayId", "pay-" + name);
        return o;
    }

    @Test
    public void carTabShowsTheStatusOfTheUsersOrder() {
        server.orderStatuses.put("o-1", order("A06", 2, "待支付定金"));
        CarHomePageFragment tab = openCarTab();
        await("the order page is shown", () -> tab.viewPager.getCurrentItem() == CarHomePageFragment.PAGE_ORDER_CAR);
        OrderStatusFragment page = (OrderStatusFragment) tab.pagerAdapter.getItem(CarHomePageFragment.PAGE_ORDER_CAR);
        TextView name = page.getView().findViewById(R.id.tvCarName);
        await("the order is shown", () -> "A06".contentEquals(name.getText()));
        assertEquals("长续航版 • 待支付定金", ((TextView) page.getView().findViewById(R.id.tvSubName)).getText().toString());
        assertEquals("239800", ((TextView) page.getView().findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(page.getString(R.string.msg_pay_dj_now, "5000"),
                ((TextView) page.getView().findViewById(R.id.tvPayNow)).getText().toString());
    }

    @Test
    public void withoutAnOrderToShowTheTabShowsThePurchasePage() {
        // no order at all
        CarHomePageFragment tab = openCarTab();
        await("the car orders are asked for",
                () -> server.requests.contains("GET /order/carOrderSwitch/simpleAuth/front/v3.2.0/carOrders"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CarHomePageFragment.PAGE_DEFAULT_USP, tab.viewPager.getCurrentItem());

        // an order not yet turned into a car order (type 3) keeps the purchase page when the tab
        // is told the orders changed
        Map<String, Object> unconverted = order("A06", 0, "意向单");
        unconverted.put("carOrderType", 3);
        server.orderStatuses.put("o-3", unconverted);
        EventBus.getDefault().post("ORDER_REFRESH_CAR_PAGE");
        await("the order is taken", () -> "o-3".equals(CarCacheUtils.getCarOrderBaseId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CarHomePageFragment.PAGE_DEFAULT_USP, tab.viewPager.getCurrentItem());
    }
}
