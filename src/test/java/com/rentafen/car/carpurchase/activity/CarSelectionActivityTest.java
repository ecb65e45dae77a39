package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.R;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * Configuring a car (jump message type 56, route /car/CarSelectionActivity): the tabs take the names the back end
 * gives their groups, the version tab lists the car types on sale and picks the first, which makes the user's
 * wish; picking another type changes the wish, and the bottom bar shows the price of the type picked. The loan
 * page (jump 72) shows the plans of the types.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSelectionActivityTest {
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

    private static CarSelectionActivity configure(ActivityController<CarSelectionActivity> controller) {
        CarSelectionActivity page = controller.get();
        await("the wish is made", () -> page.presenter.getWishId() > 0);
        return page;
    }

    private static Intent jumped(int type, Map<String, Object> params) {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(type).buildContent(params).build());
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void pick(CarSelectionActivity page, String typeKey, String code, int status) {
        boolean[] done = new boolean[1];
        page.modifySelect(typeKey, code, status, new com.rentafen.car.carpurchase.iview.CarSelModifyCallback() {
            @Override
            public void onModifySuccess() {
                done[0] = true;
            }

            @Override
            public void onModifyComplete() {
            }
        });
        await("the pick is kept", () -> done[0]);
    }

    /**
     * The interior tab offers the interior colours with the pictures of the exterior colour picked, the personal tab
     * its options; each pick is marked there and priced on the bottom bar; an option's row opens its page.
     */
    @Test
    public void eachTabOffersItsOptionsAndMarksAndPricesThePicks() throws Exception {
        signIn("13500000057");
        stub("carTypes", "[{\"carTypeId\":11,\"carTypeName\":\"长续航版\",\"type\":1,\"price\":239800,\"subsidy\":5000}]");
        stub("optionalTabs", "[{\"seriesId\":1,\"optionalGroupType\":0,\"name\":\"选版本\"}]");
        stub("outerColors", "[{\"typeKey\":\"outer\",\"code\":\"B2\",\"name\":\"深空蓝\",\"price\":3000,\"picList\":[\"http://127.0.0.1/b2-1.png\"]}]");
        stub("innerColors", "[{\"typeKey\":\"inner\",\"code\":\"I1\",\"name\":\"曜石黑\",\"price\":0},{\"typeKey\":\"inner\",\"code\":\"I2\",\"name\":\"燕麦白\",\"price\":2000}]");
        stub("personalOptions", "[{\"typeKey\":\"wheel\",\"code\":\"R20\",\"name\":\"20寸轮毂\",\"price\":6000}]");
        try (ActivityController<CarSelectionActivity> controller = Robolectric.buildActivity(CarSelectionActivity.class, jumped(56, Collections.emptyMap())).setup()) {
            CarSelectionActivity page = configure(controller);
            pick(page, "outer", "B2", 1);
            pick(page, "inner", "I2", 1);
            pick(page, "wheel", "R20", 1);
            page.updateBottomPriceDetail();
            TextView price = page.findViewById(R.id.tvBottomPrice);
            await("the picks priced", () -> "¥245,800".contentEquals(price.getText()));

            page.viewPager.setCurrentItem(1);
            await("the exterior tab", () -> !page.isTabOneFirstIn());
            page.viewPager.setCurrentItem(2);
            com.rentafen.car.carpurchase.fragment.CarSelInWardTabFragment inner =
                    (com.rentafen.car.carpurchase.fragment.CarSelInWardTabFragment) page.configurationPagerAdapter.getItem(2);
            await("the interior colours", () -> inner.innerItemAdapter.getData().size() == 2);
            assertEquals(List.of(0, 1), List.of(inner.innerItemAdapter.getData().get(0).getSelectStatus(), inner.innerItemAdapter.getData().get(1).getSelectStatus()));
            assertEquals(List.of("http://127.0.0.1/b2-1.png"), inner.picList);

            page.viewPager.setCurrentItem(3);
            com.rentafen.car.carpurchase.fragment.CarSelPersonalizeTabFragment personal =
                    (com.rentafen.car.carpurchase.fragment.CarSelPersonalizeTabFragment) page.configurationPagerAdapter.getItem(3);
            await("the personal options", () -> !personal.adapter.getData().isEmpty());
            com.lanrifen.common.bean.CarColor wheel = (com.lanrifen.common.bean.CarColor) personal.adapter.getData().get(0);
            assertEquals("20寸轮毂", wheel.getName());
            assertEquals(1, wheel.getSelectStatus());

            // the option's row opens its page: the option, its price, picked
            personal.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            personal.recyclerView.layout(0, 0, 720, 1280);
            personal.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            // (not made visible: its blur redraws itself every frame, which an idle looper never ends)
            try (ActivityController<CarSelPersonalizeDetailActivity> option = Robolectric.buildActivity(
                    CarSelPersonalizeDetailActivity.class, shadowOf(page).getNextStartedActivity()).create().start().resume()) {
                TextView name = option.get().findViewById(R.id.tvName);
                await("the option's page", () -> "20寸轮毂".contentEquals(name.getText()));
                assertEquals("+¥6,000", option.get().tvPrice.getText().toString());
                assertEquals(true, option.get().tvBottomBtn.isSelected());
            }
        }
    }

    /** The exterior turns on past its last picture and back: a drag back from there shows the last picture again. */
    @Test
    public void theExteriorTurnsBackFromPastItsLastPicture() throws Exception {
        signIn("13500000059");
        stub("carTypes", "[{\"carTypeId\":11,\"carTypeName\":\"长续航版\",\"type\":1,\"price\":239800}]");
        stub("optionalTabs", "[{\"seriesId\":1,\"optionalGroupType\":0,\"name\":\"选版本\"}]");
        try (ActivityController<CarSelectionActivity> controller = Robolectric.buildActivity(CarSelectionActivity.class, jumped(56, Collections.emptyMap())).setup()) {
            CarSelectionActivity page = configure(controller);
            page.viewPager.setCurrentItem(1);
            await("the exterior tab", () -> !page.isTabOneFirstIn());
            com.rentafen.car.carpurchase.fragment.CarSelOutWardTabFragment outer =
                    (com.rentafen.car.carpurchase.fragment.CarSelOutWardTabFragment) page.configurationPagerAdapter.getItem(1);
            outer.onGetOuterThreeDPicsSuccess("outer", "B2", List.of("http://127.0.0.1/b2-1.png", "http://127.0.0.1/b2-2.png"));
            outer.modifySrcR();
            outer.modifySrcR();
            // both pictures shown turning right; turning left shows the second again and steps back to the first
            outer.modifySrcL();
            assertEquals(1, outer.scrNum);
        }
    }

    /**
     * 立即定购 opens the wish page on the wish (its type, price, options and booking ways) and makes the wish the
     * user's wish order; the loan by wish (jump 130) works its plans out from the wish's price.
     */
    @Test
    public void wishPageShowsTheWishAndLoansAreWorkedOutFromItsPrice() throws Exception {
        signIn("13500000058");
        stub("carTypes", "[{\"carTypeId\":11,\"carTypeName\":\"长续航版\",\"type\":1,\"price\":239800,\"subsidy\":5000,\"seriesName\":\"A06\","
                + "\"bookingWayList\":[{\"name\":\"意向金\",\"title\":\"可退\",\"price\":500},{\"name\":\"定金\",\"title\":\"锁定车辆\",\"price\":5000}]}]");
        stub("optionalTabs", "[{\"seriesId\":1,\"optionalGroupType\":0,\"name\":\"选版本\"}]");
        stub("financialSolutions", "[{\"carTypeId\":11,\"carTypeName\":\"长续航版\",\"price\":239800,\"plans\":["
                + "{\"financialId\":1,\"levelName\":\"全国\",\"name\":\"低首付\",\"downPaymentRate\":0.15,\"period\":60,\"annualizedRate\":0.0499},"
                + "{\"financialId\":2,\"levelName\":\"全国\",\"name\":\"低月供\",\"downPaymentRate\":0.3,\"period\":36,\"annualizedRate\":0.0399},"
                + "{\"financialId\":3,\"levelName\":\"广东\",\"name\":\"零利率\",\"downPaymentRate\":0.5,\"period\":12,\"annualizedRate\":0}]}]");
        int wishId;
        try (ActivityController<CarSelectionActivity> controller = Robolectric.buildActivity(CarSelectionActivity.class, jumped(56, Collections.emptyMap())).setup()) {
            CarSelectionActivity page = configure(controller);
            wishId = page.presenter.getWishId();
            page.onBottomBtnClick();
            Intent wishPage = shadowOf(page).getNextStartedActivity();
            assertEquals(CarPreOderActivity.class.getName(), wishPage.getComponent().getClassName());
            try (ActivityController<CarPreOderActivity> pre = Robolectric.buildActivity(CarPreOderActivity.class, wishPage).setup()) {
                TextView version = pre.get().findViewById(R.id.tv_car_version);
                await("the wish", () -> "长续航版".contentEquals(version.getText()));
                assertEquals("¥234,800", ((TextView) pre.get().findViewById(R.id.tv_carPriceValue)).getText().toString());
                assertEquals("¥5,000", ((TextView) pre.get().findViewById(R.id.tvDJMoney)).getText().toString());
                await("the wish order", () -> server.orderStatuses.containsKey("wish:" + wishId));
            }
        }
        List<com.rentafen.car.carpurchase.bean.SelectOrderCarsBean> orders = HttpServiceGenerator.create(
                com.rentafen.car.carpurchase.services.CarOrderApi.class).getCarOrders().blockingFirst().getData().getCarOrders();
        assertEquals(List.of(2, wishId), List.of(orders.get(0).getCarOrderType(), orders.get(0).getCarWishId()));

        Intent loans = jumped(130, Map.of("finType", 1, "wishId", wishId, "carOrderType", 2));
        try (ActivityController<CarLoanActivity> loan = Robolectric.buildActivity(CarLoanActivity.class, loans).setup()) {
            // the plan's views are looked up as they come (the page may show its content after its first frame)
            await("the first plan", () -> loan.get().findViewById(R.id.tvLoanDownpaymentPrice) != null
                    && "35220".contentEquals(((TextView) loan.get().findViewById(R.id.tvLoanDownpaymentPrice)).getText()));
            assertEquals("¥234,800", ((TextView) loan.get().findViewById(R.id.tvFinalPrice)).getText().toString());
            assertEquals("3765.41", ((TextView) loan.get().findViewById(R.id.tvLoanMouthly)).getText().toString());
        }
    }

    @Test
    public void theLoanPageShowsTheTypesPlans() throws Exception {
        signIn("13500000072");
        stub("financialSolutions", "[{\"carTypeId\":11,\"carTypeName\":\"长续航版\",\"price\":239800,\"plans\":[{\"financialId\":1,"
                + "\"levelName\":\"首付三成\",\"name\":\"三年期\",\"downPaymentRate\":0.3,\"period\":36,\"annualizedRate\":0.0399}]}]");
        try (ActivityController<CarLoanActivity> controller = Robolectric.buildActivity(CarLoanActivity.class, jumped(72, Collections.emptyMap())).setup()) {
            await("the plan is shown", () -> {
                TextView plan = controller.get().findViewById(R.id.tvNameOne);
                return plan != null && plan.isShown() && "三年期".contentEquals(plan.getText());
            });
        }
    }

    @Test
    public void tabsAreNamedByTheBackEndAndTheTypePickedIsPriced() throws Exception {
        signIn("13500000056");
        stub("carTypes", "[{\"carTypeId\":11,\"carTypeName\":\"长续航版\",\"type\":1,\"price\":239800,\"subsidy\":5000,\"tag\":1,\"tagLabel\":\"2024款\"},"
                + "{\"carTypeId\":12,\"carTypeName\":\"性能版\",\"type\":1,\"price\":279800,\"tag\":1,\"tagLabel\":\"2024款\"}]");
        stub("optionalTabs", "[{\"seriesId\":1,\"optionalGroupType\":0,\"name\":\"选版本\"},{\"seriesId\":1,\"optionalGroupType\":1,\"name\":\"选外观\"},"
                + "{\"seriesId\":2,\"optionalGroupType\":2,\"name\":\"别的车系\"}]");

        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(56).buildContent(Collections.emptyMap()).build());
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try (ActivityController<CarSelectionActivity> controller = Robolectric.buildActivity(CarSelectionActivity.class, started[0]).setup()) {
            CarSelectionActivity page = controller.get();
            await("the tab names", () -> "选版本".contentEquals(page.configurationPagerAdapter.getPageTitle(0)));
            List<String> tabs = new ArrayList<>();
            for (int i = 0; i < page.configurationPagerAdapter.getCount(); i++) tabs.add(page.configurationPagerAdapter.getPageTitle(i).toString());
            assertEquals(List.of("选版本", "选外观", "内饰", "个性化"), tabs);

            // the first type is picked at once: the wish is priced at its price less the subsidy
            TextView price = page.findViewById(R.id.tvBottomPrice);
            await("the first type's price", () -> "¥234,800".contentEquals(price.getText()));
            assertEquals("配置我的长续航版", ((TopBarView) page.findViewById(R.id.title_bar)).getTitleText());

            RecyclerView types = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
            types.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            types.layout(0, 0, 720, 1280);
            // the list's rows (its adapter also counts the load-more row)
            assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) types.getAdapter()).getData().size());
            types.findViewHolderForAdapterPosition(1).itemView.performClick();
            await("the second type's price", () -> "¥279,800".contentEquals(price.getText()));
            assertEquals("配置我的性能版", ((TopBarView) page.findViewById(R.id.title_bar)).getTitleText());
        }
    }

    /** 立即预定's page (the blind booking) shows each booking type's rights picture in its own slot. */
    @Test
    public void blindBookingShowsEachTypesRightsPicture() throws Exception {
        signIn("13500000055");
        stub("bookingConfig", "{\"orderText\":\"盲订开启\",\"records\":[{\"carOrderType\":2,\"money\":999,\"carOrderRightsImg\":\"http://127.0.0.1/r.png\"}]}");
        try (ActivityController<BlindRushBuyActivity> page = Robolectric.buildActivity(BlindRushBuyActivity.class).setup()) {
            android.view.ViewGroup slot = page.get().findViewById(R.id.layoutImage1);
            await("the booking type's picture", () -> slot.getChildCount() == 1);
        }
    }
}
