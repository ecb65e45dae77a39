package com.lanrifen.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.activity.CarModelVideoActivity;
import com.dalviren.community.activity.MissionCenterActivity;
import com.dalviren.community.activity.MyInviteRecordActivity;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.rn.process_rn.init.PlatformRnManager;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.activity.CityAreaChooseActivity;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.carpurchase.activity.BankCardPhotoActivity;
import com.rentafen.car.carpurchase.activity.CarConfigBigBookActivity;
import com.rentafen.car.carpurchase.activity.CarConfigBigBookDetailActivity;
import com.rentafen.car.carpurchase.activity.ChooseMyStoreActivity;
import com.rentafen.car.carpurchase.activity.DrivingTestActivity;
import com.rentafen.car.carpurchase.activity.DrivingTestSuccessActivity;
import com.rentafen.car.carpurchase.activity.MyStoreActivity;
import com.rentafen.car.carpurchase.activity.TestDriveInfoActivity;
import com.rentafen.car.carpurchase.activity.Z03CarModActivity;
import com.rentafen.car.carpurchase.activity.OfflineStationActivity;
import com.rentafen.car.carpurchase.activity.OnLineCustomerListActivity;
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment;
import com.rentafen.toolkit.router.ARouterManager;
import java.time.Duration;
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
 * The screens that were left out of the build and that jump codes and routes open: each opens from the
 * app's own router and shows what the back end gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftOutScreensTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // the app's utility library keeps the application of the test that first used it
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        BackEnd.noPaymentListening();
        server = new StubServer();
        server.start(0);
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
    }

    @After
    public void stopServer() {
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        server.stop();
    }

    private static void stub(String path, String json) throws Exception {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve(path);
        HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    private static String call(String path, String json) throws Exception {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve(path);
        Request.Builder request = new Request.Builder().url(url);
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        return HttpServiceGenerator.create().getOkHttpClient().newCall(request.build()).execute().body().string();
    }

    private static void signIn(String phone) throws Exception {
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(phone).blockingFirst();
        String code = JsonParser.parseString(call("stub/sms?phone=" + phone, null)).getAsJsonObject().get("data").getAsString();
        UserInfoManager.getInstance().setToken(auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", phone, "code", code)).blockingFirst());
        UserInfoManager.getInstance().login();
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

    private static Intent started(Class<? extends Activity> page) {
        Intent[] started = new Intent[1];
        await("the router starts " + page.getSimpleName(), () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(page.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The user refuses the location the page asks for (it then loads without a position). */
    private static void denyLocation(Activity page) {
        shadowOf(Looper.getMainLooper()).idle();
        page.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
    }

    private static Intent jump(int type, Map<String, Object> params, Class<? extends Activity> page) {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(type).buildContent(params).build());
        return started(page);
    }

    @Test
    public void offlineStoresOpenFromTheCarTabJumpWithTheStoresOfTheBackEnd() throws Exception {
        stub("stub/stores", "[{\"authorizeCityAdCode\":\"440100\",\"shopName\":\"天河体验店\",\"experienceAddr\":\"天河路1号\",\"telephone\":\"020-1\",\"longitude\":\"113.3\",\"latitude\":\"23.1\"},"
                + "{\"authorizeCityAdCode\":\"110100\",\"shopName\":\"朝阳体验店\",\"experienceAddr\":\"建国路2号\",\"longitude\":\"116.4\",\"latitude\":\"39.9\"}]");
        try (ActivityController<OfflineStationActivity> c = Robolectric.buildActivity(OfflineStationActivity.class, jump(70, Map.of(), OfflineStationActivity.class)).setup()) {
            OfflineStationActivity page = c.get();
            await("the stores", () -> page.getListAdapter().getData().size() == 2);
            assertEquals("天河体验店", ((OfflineStoreModel) page.getListAdapter().getData().get(0)).getShopName());
        }
    }

    @Test
    public void onlinePlannersOpenFromJump1029() throws Exception {
        stub("stub/planner", "{\"phone\":\"13800000007\",\"nickName\":\"王规划\",\"workStatus\":\"1\"}");
        try (ActivityController<OnLineCustomerListActivity> c = Robolectric.buildActivity(OnLineCustomerListActivity.class, jump(1029, Map.of(), OnLineCustomerListActivity.class)).setup()) {
            RecyclerView list = c.get().getMViewDataBinding().rvContent;
            await("the planners", () -> list.getAdapter().getItemCount() == 1);
        }
    }

    @Test
    public void bankCardPhotoStepsOpenFromJump1026AtTheBankCard() {
        try (ActivityController<BankCardPhotoActivity> c = Robolectric.buildActivity(BankCardPhotoActivity.class, jump(1026, Map.of(), BankCardPhotoActivity.class)).setup()) {
            ViewPager2 hints = c.get().getMViewDataBinding().vpHints;
            assertEquals(2, hints.getAdapter().getItemCount());
            assertEquals(0, hints.getCurrentItem());
        }
    }

    @Test
    public void carModelVideosOpenFromJump157OnTheChosenVideo() {
        String tab = "{\"tabName\":\"视频\",\"tabType\":\"VIDEO\",\"videoManageList\":[{\"title\":\"外观\",\"url\":\"http://127.0.0.1/a.mp4\",\"videoId\":1},"
                + "{\"title\":\"内饰\",\"url\":\"http://127.0.0.1/b.mp4\",\"videoId\":2}]}";
        Intent intent = jump(157, Map.of("selectId", 1, "data", tab), CarModelVideoActivity.class);
        try (ActivityController<CarModelVideoActivity> c = Robolectric.buildActivity(CarModelVideoActivity.class, intent).setup()) {
            ViewPager2 pager = c.get().findViewById(com.dalviren.community.R.id.videoViewPager);
            assertEquals(2, pager.getAdapter().getItemCount());
            assertEquals(1, pager.getCurrentItem());
        }
    }

    /**
     * The lock-order form opens from jump 1023 on the user's wish and shows it as the back end holds it (the type
     * picked, priced less its subsidy); with a city and a store of that city picked and the terms agreed, the
     * order is handed in with the series' purchase way and its deposit is offered for paying.
     */
    @Test
    public void lockOrderFormOpensFromJump1023WithItsWishAndHandsItIn() throws Exception {
        signIn("13800000023");
        try {
            stub("stub/carTypes", "[{\"carTypeId\":23,\"carTypeName\":\"长续航版\",\"type\":1,\"price\":239800,\"subsidy\":5000,\"seriesName\":\"A06\",\"seriesCode\":\"A06\"}]");
            stub("stub/buyTypes", "[{\"carConfigSeriesId\":3,\"carSaleApolegamyId\":7,\"upgradeName\":\"标准权益\",\"finalPayment\":5000}]");
            stub("stub/stores", "[{\"authorizeCityAdCode\":\"440100\",\"shopName\":\"天河体验店\",\"experienceAddr\":\"天河路1号\"}]");
            // the user picks the car type on the configuration page, which makes the wish
            String wishId = JsonParser.parseString(call("order/carConfigUserWish/simpleAuth/front/v3.2.0/change", "{\"carTypeId\":23}"))
                    .getAsJsonObject().getAsJsonObject("data").get("wishId").getAsString();
            Intent intent = jump(1023, Map.of("wishId", Integer.parseInt(wishId), "seriesId", 3), CarConfigBigBookActivity.class);
            try (ActivityController<CarConfigBigBookActivity> c = Robolectric.buildActivity(CarConfigBigBookActivity.class, intent).setup()) {
                CarConfigBigBookActivity page = c.get();
                TextView version = page.findViewById(com.rentafen.car.R.id.tv_car_version);
                TextView pay = page.findViewById(com.rentafen.car.R.id.tvOrderImmediately);
                await("the wish and the purchase way", () -> "长续航版".contentEquals(version.getText()) && "支付定金 ¥5000".contentEquals(pay.getText()));
                assertEquals("¥234,800", ((TextView) page.findViewById(com.rentafen.car.R.id.tv_carPriceValue)).getText().toString());

                // the city picker hands back Guangzhou, whose stores the form then offers
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                page.findViewById(com.rentafen.car.R.id.ql_city).performClick();
                Intent picker = started(CityAreaChooseActivity.class);
                shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("provinceName", "广东省").putExtra("provinceId", 440000L)
                        .putExtra("cityName", "广州市").putExtra("cityId", 440100L));
                await("the city's stores offered", () -> {
                    // a tap a second after the one before (the form takes one tap a second)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    page.findViewById(com.rentafen.car.R.id.tv_service_stores).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return page.getSupportFragmentManager().findFragmentByTag("StoresChooseFragment") != null;
                });
                StoresChooseFragment stores = (StoresChooseFragment) page.getSupportFragmentManager().findFragmentByTag("StoresChooseFragment");
                stores.getSToresAdapter().getOnItemClickListener().onItemClick(stores.getSToresAdapter(), null, 0);
                ((CheckBox) page.findViewById(com.rentafen.car.R.id.DALVIREN_rules)).setChecked(true);
                pay.performClick();
                await("the order handed in and open for its deposit", () -> server.payOrders.size() == 1);
                assertEquals("CAR", server.payOrders.values().iterator().next().get("orderType"));
            }
        } finally {
            UserInfoManager.getInstance().logout();
        }
    }

    /**
     * A lock order handed in is the user's car order: jump 1024 opens its detail waiting for the deposit, paying the
     * deposit there hands the car order to WeChat (whose stand-in leaves it unpaid), and the car orders the car tab
     * loads hold it (another user's do not).
     */
    @Test
    public void lockOrderOpensFromJump1024PaysItsDepositAsACarOrderAndIsTheUsersCarOrder() throws Exception {
        stub("stub/carTypes", "[{\"carTypeId\":24,\"carTypeName\":\"长续航版\",\"type\":1,\"price\":239800,\"subsidy\":5000,\"seriesName\":\"A06\"}]");
        stub("stub/buyTypes", "[{\"carConfigSeriesId\":3,\"carSaleApolegamyId\":7,\"finalPayment\":5000}]");
        stub("stub/lockOrders", "[{\"phone\":\"13800000024\",\"carTypeId\":24,\"carConfigSeriesId\":3,\"carSaleApolegamyId\":7,\"buyerCity\":\"广州市\",\"dmsHandleShopId\":1},"
                + "{\"phone\":\"13800000025\",\"carTypeId\":24,\"carConfigSeriesId\":3,\"carSaleApolegamyId\":7,\"buyerCity\":\"广州市\",\"dmsHandleShopId\":1}]");
        signIn("13800000024");
        try {
            Intent intent = jump(1024, Map.of("carOrderBaseId", "9001"), CarConfigBigBookDetailActivity.class);
            try (ActivityController<CarConfigBigBookDetailActivity> c = Robolectric.buildActivity(CarConfigBigBookDetailActivity.class, intent).setup()) {
                CarConfigBigBookDetailActivity page = c.get();
                denyLocation(page);
                TextView state = page.findViewById(com.rentafen.car.R.id.tv_voucher_state);
                await("the order's detail", () -> "待支付定金".contentEquals(state.getText()));
                assertEquals("￥5000", ((TextView) page.findViewById(com.rentafen.car.R.id.tv_unpay_price)).getText().toString());

                page.findViewById(com.rentafen.car.R.id.tv_pay_intent_money).performClick();
                androidx.fragment.app.Fragment[] dialog = new androidx.fragment.app.Fragment[1];
                await("the pay dialog", () -> (dialog[0] = page.getSupportFragmentManager().findFragmentByTag("pay_dialog")) != null && dialog[0].getView() != null);
                dialog[0].getView().findViewById(com.rentafen.car.R.id.wx_pay_layout).performClick();
                BackEnd.payInWeChat(() -> dialog[0].getView().findViewById(com.rentafen.car.R.id.tvPay).performClick());
                assertEquals("PAYING", server.payOrders.get("P9001").get("status"));
                BackEnd.noPaymentListening();
            }
            java.util.List<com.rentafen.car.carpurchase.bean.SelectOrderCarsBean> mine = HttpServiceGenerator.create(
                    com.rentafen.car.carpurchase.services.CarOrderApi.class).getCarOrders().blockingFirst().getData().getCarOrders();
            assertEquals(1, mine.size());
            assertEquals("9001", mine.get(0).getCarOrderBaseId());
            assertEquals(1, mine.get(0).getCarOrderType());
        } finally {
            UserInfoManager.getInstance().logout();
        }
    }

    /**
     * A test drive booked on jump 29 (a city, a name, a phone, the terms) shows on the success page and, opened again,
     * as booked; its page (jump 181) shows the dealer's arrangement.
     */
    @Test
    public void testDriveBookedOnJump29ShowsAsBookedAndItsArrangementOnJump181() throws Exception {
        signIn("13800000029");
        try {
            try (ActivityController<DrivingTestActivity> c = Robolectric.buildActivity(DrivingTestActivity.class, jump(29, Map.of(), DrivingTestActivity.class)).setup()) {
                DrivingTestActivity page = c.get();
                await("the booking form", () -> page.bookingLayout.getVisibility() == android.view.View.VISIBLE);
                page.cityView.performClick();
                started(CityAreaChooseActivity.class);
                shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                        .putExtra("provinceName", "广东省").putExtra("provinceId", 440000L).putExtra("cityName", "广州市").putExtra("cityId", 440100L));
                page.nameView.setText("张三");
                page.phoneView.setText("13800000029");
                page.ruleBox.setChecked(true);
                page.tvBook.performClick();
                Intent done = started(DrivingTestSuccessActivity.class);
                try (ActivityController<DrivingTestSuccessActivity> d = Robolectric.buildActivity(DrivingTestSuccessActivity.class, done).setup()) {
                    assertEquals("广东省 广州市", ((TextView) d.get().findViewById(com.rentafen.car.R.id.tv_tag)).getText().toString());
                }
            }
            try (ActivityController<DrivingTestActivity> c = Robolectric.buildActivity(DrivingTestActivity.class, jump(29, Map.of(), DrivingTestActivity.class)).setup()) {
                TextView name = c.get().findViewById(com.rentafen.car.R.id.has_user_name);
                await("the booking", () -> "张三".contentEquals(name.getText()));
            }
            stub("stub/testDrives", "{\"phone\":\"13800000029\",\"carFullName\":\"A06 长续航版\",\"dealerName\":\"天河体验店\",\"timeArrangement\":\"12-20 10:00\"}");
            try (ActivityController<TestDriveInfoActivity> c = Robolectric.buildActivity(TestDriveInfoActivity.class, jump(181, Map.of("id", "1"), TestDriveInfoActivity.class)).setup()) {
                denyLocation(c.get());
                TextView car = c.get().findViewById(com.rentafen.car.R.id.tv_carType);
                await("the arrangement", () -> "A06 长续航版".contentEquals(car.getText()));
                assertEquals("12-20 10:00", ((TextView) c.get().findViewById(com.rentafen.car.R.id.tv_testTime)).getText().toString());
            }
        } finally {
            UserInfoManager.getInstance().logout();
        }
    }

    /** A store picked from a city's stores (jump 182) is the user's own store (jump 1016). */
    @Test
    public void storePickedOnJump182IsTheUsersStoreOnJump1016() throws Exception {
        stub("stub/stores", "[{\"authorizeCityAdCode\":\"440100\",\"cityName\":\"广州市\",\"shopName\":\"天河体验店\",\"experienceAddr\":\"天河路1号\"},"
                + "{\"authorizeCityAdCode\":\"110100\",\"shopName\":\"朝阳体验店\",\"experienceAddr\":\"建国路2号\"}]");
        signIn("13800000182");
        try {
            try (ActivityController<ChooseMyStoreActivity> c = Robolectric.buildActivity(ChooseMyStoreActivity.class,
                    jump(182, Map.of("id", "0", "cityId", "440100", "cityName", "广州市"), ChooseMyStoreActivity.class)).setup()) {
                ChooseMyStoreActivity page = c.get();
                await("the city's stores", () -> page.getAdapter().getData().size() == 1);
                page.onItemClick(page.getAdapter(), null, 0);
                await("the store is the user's", page::isFinishing);
            }
            try (ActivityController<MyStoreActivity> c = Robolectric.buildActivity(MyStoreActivity.class, jump(1016, Map.of(), MyStoreActivity.class)).setup()) {
                TextView name = c.get().findViewById(com.rentafen.car.R.id.tv_name);
                await("the user's store", () -> "天河体验店".contentEquals(name.getText()));
            }
        } finally {
            UserInfoManager.getInstance().logout();
        }
    }

    /** The new-car page (jump 1011) shows its series' tabs and buttons as the back end has them. */
    @Test
    public void newCarPageOpensFromJump1011WithItsSeriesTabs() throws Exception {
        stub("stub/seriesDetails", "{\"seriesId\":\"2\",\"title\":\"A06\",\"tab\":[{\"name\":\"外观\",\"content\":[{\"type\":1,\"name\":\"流线车身\"}]},"
                + "{\"name\":\"内饰\",\"content\":[{\"type\":1,\"name\":\"环抱座舱\"}]}],\"seriesPageSetupVo\":{\"leftBelowButtonLabel\":\"预约试驾\",\"rightBelowButtonLabel\":\"立即定购\"}}");
        signIn("13800001011");
        try (ActivityController<Z03CarModActivity> c = Robolectric.buildActivity(Z03CarModActivity.class, jump(1011, Map.of(), Z03CarModActivity.class)).setup()) {
            com.google.android.material.tabs.TabLayout tabs = c.get().findViewById(com.rentafen.car.R.id.tab_layout);
            await("the series' tabs", () -> tabs.getTabCount() == 2);
            assertEquals("内饰", tabs.getTabAt(1).getText().toString());
            assertEquals("预约试驾", ((TextView) c.get().findViewById(com.rentafen.car.R.id.tv_left)).getText().toString());
        } finally {
            UserInfoManager.getInstance().logout();
        }
    }

    /** A tab with nothing in it yet still shows on the new-car page, as an empty section. */
    @Test
    public void newCarPageShowsATabWithNoContent() throws Exception {
        stub("stub/seriesDetails", "{\"seriesId\":\"2\",\"title\":\"A06\",\"tab\":[{\"name\":\"亮点\",\"content\":[]},"
                + "{\"name\":\"内饰\",\"content\":[{\"type\":1,\"name\":\"环抱座舱\"}]}],\"seriesPageSetupVo\":{\"leftBelowButtonLabel\":\"预约试驾\",\"rightBelowButtonLabel\":\"立即定购\"}}");
        signIn("13800002011");
        try (ActivityController<Z03CarModActivity> c = Robolectric.buildActivity(Z03CarModActivity.class, jump(1011, Map.of(), Z03CarModActivity.class)).setup()) {
            com.google.android.material.tabs.TabLayout tabs = c.get().findViewById(com.rentafen.car.R.id.tab_layout);
            await("the series' tabs", () -> tabs.getTabCount() == 2);
            assertEquals("亮点", tabs.getTabAt(0).getText().toString());
            androidx.recyclerview.widget.RecyclerView sections = c.get().findViewById(com.rentafen.car.R.id.recycler_view);
            await("the sections", () -> sections.findViewHolderForAdapterPosition(0) != null);
        } finally {
            UserInfoManager.getInstance().logout();
        }
    }

    @Test
    public void missionCenterAndInviteRecordsOpenFromTheirCommunityRoutes() {
        ARouterManager.getInstance().startARActivity("/community/MissionCenterActivity");
        try (ActivityController<MissionCenterActivity> c = Robolectric.buildActivity(MissionCenterActivity.class, started(MissionCenterActivity.class)).setup().resume()) {
            await("the missions answered", () -> server.requests.contains("GET /operation/taskCenterConfig/noAuth/front/v3.1.3.5/dataShow"));
        }
        ARouterManager.getInstance().startARActivity("/community/MyInviteRecordActivity");
        try (ActivityController<MyInviteRecordActivity> c = Robolectric.buildActivity(MyInviteRecordActivity.class, started(MyInviteRecordActivity.class)).setup()) {
            await("the records answered", () -> server.requests.contains("GET /member/carUser/simpleAuth/front/v3.1.2/nextLineUser"));
        }
    }

    /**
     * The host builds its instance manager through the app's builder; on this host the JS engine's native
     * library can't load, so the build stops there, inside the app's builder.
     */
    @Test
    public void reactNativeHostBuildsThroughTheAppsInstanceManagerBuilder() {
        Throwable failure = null;
        try {
            PlatformRnManager.getMReactNativeHost().getReactInstanceManager();
        } catch (Throwable e) {
            failure = e;
        }
        assertTrue(failure != null);
        boolean throughBuilder = false;
        for (StackTraceElement e : failure.getStackTrace()) {
            throughBuilder |= e.getClassName().equals("com.facebook.react.DalvirenReactInstanceManagerBuilder");
        }
        assertTrue("built through DalvirenReactInstanceManagerBuilder: " + failure, throughBuilder);
    }
}
