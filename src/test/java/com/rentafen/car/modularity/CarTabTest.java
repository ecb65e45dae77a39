package com.rentafen.car.modularity;

import static com.lanrifen.stubserver.CarOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.business.common.activity.SearchKeywordPoiActivity;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.activity.SettingActivity;
import com.lanrifen.stubserver.CarOwner;
import com.lanrifen.stubserver.VehicleCloud;
import com.rentafen.car.carpurchase.activity.CarConfigOrderSuccessActivity;
import com.rentafen.car_maintenance.data.CarControlStatus;
import com.rentafen.car_maintenance.data.ui.CarControlItemType;
import com.rentafen.car_maintenance.factory.DefaultFactory;
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository;
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository;
import com.rentafen.car_maintenance.telematics007.activity.SelectCarActivity;
import com.rentafen.car_maintenance.telematics007.fragment.SelectControllableCarNewListFragment;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceMapG06Activity;
import com.rentafen.car_maintenance.view.dialog.BottomSendCarDialog;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceMoreServicePasswordCheckActivity;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSecurityServiceCreaturePwdActivity;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSentinelModelActivity;
import com.rentafen.car_maintenance.view.fragment.telematics.g06.TelematicsMainG06Fragment;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainG06ViewModel;
import com.rentafen.kt_framework2021.mvvm.helper.ApiException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The car tab of the main page (module 102, CarHomeFragment) for a signed-in user: the page of the
 * user's car, whose tiles command it, else of the user's car order, else the USP page; a car tapped in
 * the car list is shown and picked for car control; the order screens return to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTabTest {
    private CarOwner owner;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        owner = CarOwner.signIn("13500001020");
    }

    @After
    public void signOut() {
        // the tab's pages listen on the app-wide event bus until they are destroyed
        if (main != null) main.pause().stop().destroy();
        owner.close();
    }

    /** The page the car tab shows, once it shows one with this tag (prefix). */
    private Fragment openCarTab(String tag) {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_index", 102)).setup();
        assertEquals(2, main.get().viewpager.getCurrentItem());
        CarHomeFragment tab = (CarHomeFragment) main.get().pagerAdapter.getItem(2);
        Fragment[] page = new Fragment[1];
        await("the car tab shows " + tag, () -> (page[0] = tab.getChildFragmentManager().findFragmentById(R.id.car_root)) != null
                && page[0].getTag().startsWith(tag));
        return page[0];
    }

    private Intent started(Activity from) {
        await("a screen starts", () -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private long carOrdersAsked() {
        synchronized (owner.server.requests) {
            return owner.server.requests.stream().filter(r -> r.endsWith("/carOrders")).count();
        }
    }

    @Test
    public void withoutACarOrAnOrderTheTabShowsTheUspPage() {
        openCarTab("USP_PAGE");
        assertTrue(owner.server.requests.contains("GET /order/carOrderSwitch/simpleAuth/front/v3.2.0/carOrders"));
    }

    @Test
    public void theTabShowsTheUsersCarOrder() {
        Map<String, Object> order = new HashMap<>();
        order.put("name", "A06");
        order.put("orderStatusName", "待支付定金");
        owner.server.orderStatuses.put("o-1", order);
        openCarTab("CAR_ORDER_PAGE");
        assertEquals("o-1", CarCacheUtils.getCarOrderBaseId());
    }

    @Test
    public void aCarTappedInTheCarListIsShownAndPickedForSentry() throws Exception {
        owner.bindPlatformCar("LDP95H961PE300781", "小蓝");
        owner.bindPlatformCar("LDP95H961PE300782", "小绿");
        openCarTab("CAR_PAGE_Z03G06");
        await("the first car is picked", () -> "LDP95H961PE300781".equals(VCPCarCommonRepository.getInstance().getVin()));

        // jump 133: the car list, as the React Native side opens it; a tap on the second car
        LocalPageNavigationHandler.handleMessage(main.get(), new LocalNavigationMessage.Builder().buildType(133).buildContent(new JsonObject()).build());
        Intent list = started(main.get());
        assertEquals(SelectCarActivity.class.getName(), list.getComponent().getClassName());
        SelectControllableCarNewListFragment cars = (SelectControllableCarNewListFragment)
                Robolectric.buildActivity(SelectCarActivity.class, list).setup().get().pagerAdapter.getItem(0);
        await("the cars are listed", () -> cars.getMAdapter() != null && cars.getMAdapter().getData().size() >= 2);
        int green = 0;
        while (!"小绿".equals(cars.getMAdapter().getData().get(green).getName())) green++;
        main.pause();
        cars.onItemClick(cars.getMAdapter(), cars.getRecyclerView(), green);
        main.resume();
        await("the second car is picked", () -> "LDP95H961PE300782".equals(VCPCarCommonRepository.getInstance().getVin()));

        // jump 1035: sentry works on the car picked
        LocalPageNavigationHandler.handleMessage(main.get(), new LocalNavigationMessage.Builder().buildType(1035).buildContent(new JsonObject()).build());
        Intent sentry = started(main.get());
        CarMaintenanceSentinelModelActivity page = Robolectric.buildActivity(CarMaintenanceSentinelModelActivity.class, sentry).setup().get();
        await("sentry shows the car", () -> page.getMViewModel().getConfigItems().getValue() != null
                && "小绿".equals(page.getMViewModel().getConfigItems().getValue().get(0).getChilds().get(0).getRightContent()));
    }

    @Test
    public void theCarPagesTilesCommandTheCarOnThePlatform() throws Exception {
        owner.bindPlatformCar("LDP95H961PE300783", "小白");
        VehicleCloud.Car car = owner.server.vehicleCloud.cars.get("LDP95H961PE300783");
        CarMaintenanceTelematicsMainG06ViewModel page = ((TelematicsMainG06Fragment) openCarTab("CAR_PAGE_Z03G06")).getViewModel();
        await("the tiles", () -> page.getSmallCarIconData().stream().anyMatch(tile -> tile.getType() == CarControlItemType.T1_DOOR_LOCK)
                && page.getMediumCarIconData().stream().anyMatch(tile -> tile.getType() == CarControlItemType.T2_AIR_CONDITIONING_CONTROL));

        // the locked car's door lock tile (closed): unlocking it unlocks the car, and the tile shows it open
        page.clickItem(page.getCarControlItem(CarControlItemType.T1_DOOR_LOCK));
        await("the car is unlocked", () -> !car.locked && page.itemTypeStatus(CarControlItemType.T1_DOOR_LOCK).getValue() == 1);

        // the air conditioning's switch opens it, and the page reads it back on
        page.changeItemStatus(page.getMediumCarIconData().stream()
                .filter(tile -> tile.getType() == CarControlItemType.T2_AIR_CONDITIONING_CONTROL).findFirst().get());
        await("the air conditioning runs", () -> car.acOn && page.itemTypeStatus(CarControlItemType.T2_AIR_CONDITIONING_CONTROL).getValue() == 1);
    }

    /** The platform car stands by a place: its page shows the place's address, and the map that line opens shows the car there. */
    @Test
    public void thePlatformCarsPageShowsTheAddressOfItsPlaceAndItsMapTheCar() throws Exception {
        owner.stub("stub/vehicle/bind", "{\"phone\":\"" + owner.phone + "\",\"vin\":\"LDP95H961PE300786\",\"nickname\":\"小黄\","
                + "\"carModel\":\"Z03G06\",\"latitude\":23.1291,\"longitude\":113.2644}");
        owner.stub("stub/places", "[{\"uid\":\"p1\",\"name\":\"广州塔\",\"address\":\"阅江西路222号\",\"location\":{\"lat\":23.1292,\"lng\":113.2645}}]");
        CarMaintenanceTelematicsMainG06ViewModel page = ((TelematicsMainG06Fragment) openCarTab("CAR_PAGE_Z03G06")).getViewModel();
        await("the address line", () -> page.getShowAddress().getValue() && "阅江西路222号".equals(page.getAddress().getValue()));
        page.goMap();
        CarMaintenanceMapG06Activity map = Robolectric.buildActivity(CarMaintenanceMapG06Activity.class, started(main.get())).setup().get();
        await("the map shows the car where it stands", () -> map.getCarPosition() != null && map.getCarPosition().latitude == 23.1291);
    }

    /** A place without an address, searched from the car's map and picked, is offered to be sent to the car under its name. */
    @Test
    public void aPlaceWithoutAnAddressPickedOnTheMapIsOfferedToTheCar() throws Exception {
        owner.stub("stub/vehicle/bind", "{\"phone\":\"" + owner.phone + "\",\"vin\":\"LDP95H961PE300787\",\"nickname\":\"小橙\","
                + "\"carModel\":\"Z03G06\",\"latitude\":23.1291,\"longitude\":113.2644}");
        owner.stub("stub/places", "[{\"uid\":\"p1\",\"name\":\"广州塔\",\"address\":\"阅江西路222号\",\"location\":{\"lat\":23.1292,\"lng\":113.2645}},"
                + "{\"uid\":\"p3\",\"name\":\"海心沙\",\"province\":\"广东省\",\"city\":\"广州市\",\"district\":\"天河区\",\"adcode\":\"440106\","
                + "\"location\":{\"lat\":23.1150,\"lng\":113.3240}}]");
        CarMaintenanceTelematicsMainG06ViewModel page = ((TelematicsMainG06Fragment) openCarTab("CAR_PAGE_Z03G06")).getViewModel();
        await("the address line", () -> page.getShowAddress().getValue() && "阅江西路222号".equals(page.getAddress().getValue()));
        page.goMap();
        CarMaintenanceMapG06Activity map = Robolectric.buildActivity(CarMaintenanceMapG06Activity.class, started(main.get())).setup().get();
        await("the map shows the car", () -> map.getCarPosition() != null);
        assertEquals(View.VISIBLE, map.getMViewDataBinding().llSendPosition.getVisibility());
        map.getMViewDataBinding().llSendPosition.performClick();
        Intent searching = started(map);
        ActivityController<SearchKeywordPoiActivity> searchPage = Robolectric.buildActivity(SearchKeywordPoiActivity.class, searching).setup();
        SearchKeywordPoiActivity search = searchPage.get();
        ((TextView) search.findViewById(R.id.search_bar)).setText("海心沙");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        await("the place found", () -> {
            for (int i = 0; i < found.getChildCount(); i++) {
                TextView name = found.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && "海心沙".contentEquals(name.getText())) row[0] = found.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        shadowOf(map).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        searchPage.pause().stop().destroy();
        TextView[] name = new TextView[1];
        await("the send-to-car panel", () -> map.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomSendCarDialog && f.getView() != null)
                .anyMatch(f -> (name[0] = f.getView().findViewById(R.id.tv_poi_name)) != null));
        assertEquals("海心沙", name[0].getText().toString());
    }

    /** With the control password set, an unlock first asks for it (the security check, then the password); entered, the unlock goes through. */
    @Test
    public void withTheControlPasswordSetAnUnlockAsksForItFirst() throws Exception {
        owner.bindPlatformCar("LDP95H961PE300784", "小白");
        owner.stub("vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword", "{\"passwordCode\":\"\",\"phone\":\"" + owner.phone + "\",\"password\":\"815293\"}");
        VehicleCloud.Car car = owner.server.vehicleCloud.cars.get("LDP95H961PE300784");
        CarMaintenanceTelematicsMainG06ViewModel page = ((TelematicsMainG06Fragment) openCarTab("CAR_PAGE_Z03G06")).getViewModel();
        await("the tiles", () -> page.getSmallCarIconData().stream().anyMatch(tile -> tile.getType() == CarControlItemType.T1_DOOR_LOCK));
        page.clickItem(page.getCarControlItem(CarControlItemType.T1_DOOR_LOCK));
        Intent security = started(main.get());
        assertEquals(CarMaintenanceSecurityServiceCreaturePwdActivity.class.getName(), security.getComponent().getClassName());
        assertTrue("still locked", car.locked);
        CarMaintenanceSecurityServiceCreaturePwdActivity verify = Robolectric.buildActivity(CarMaintenanceSecurityServiceCreaturePwdActivity.class, security).setup().get();
        Intent ask = started(verify);
        CarMaintenanceMoreServicePasswordCheckActivity check = Robolectric.buildActivity(CarMaintenanceMoreServicePasswordCheckActivity.class, ask).setup().get();
        check.getMViewDataBinding().editCode.setText("815293");
        await("the password is taken", check::isFinishing);
        shadowOf(verify).receiveResult(ask, shadowOf(check).getResultCode(), null);
        shadowOf(main.get()).receiveResult(security, shadowOf(verify).getResultCode(), null);
        await("the car is unlocked", () -> !car.locked);
    }

    /** With the phone's location off, the Bluetooth button's prompt, answered 开启, opens the system's location settings. */
    @Test
    public void theLocationPromptOpensTheSystemsLocationSettings() throws Exception {
        owner.bindPlatformCar("LDP95H961PE300791", "小橙");
        openCarTab("CAR_PAGE_Z03G06");
        // the page's Bluetooth button asks with the application's context
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component.TopComponentKt.goLocationServiceSetting(app, false,
                androidx.compose.runtime.SnapshotStateKt.mutableStateOf(0, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy()));
        assertEquals("当前手机定位关闭，是否打开以连接车辆？", BackEnd.answerAlert(main.get(), R.id.tvRight));
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(main.get()).getAction());
    }

    /** A car its owner authorised to another user is in that user's car list, under its model, until it is paused. */
    @Test
    public void aCarAuthorisedToAUserIsInTheirCarListUntilPaused() throws Exception {
        owner.bindPlatformCar("LDP95H961PE300785", "小紫");
        BackEnd.signIn("13500001021"); // the other phone's user signs in once: the back end knows them
        String user = UserInfoManager.getInstance().getUserId();
        BackEnd.signIn(owner.phone);
        owner.stub("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/authorPhone",
                "{\"vin\":\"LDP95H961PE300785\",\"userId\":" + user + ",\"authorType\":1,\"authorConfigId\":[4]}");
        BackEnd.signIn("13500001021");
        assertEquals(List.of("Z03G06 小紫"), carList());
        BackEnd.signIn(owner.phone);
        String id = JsonParser.parseString(owner.stub("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/selectAuthors?vin=LDP95H961PE300785", "{}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("authors").get(0).getAsJsonObject().get("id").getAsString();
        owner.stub("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/delAndPauseAuthor", "{\"id\":" + id + ",\"type\":2}");
        BackEnd.signIn("13500001021");
        assertEquals(List.of(), carList());
    }

    /**
     * A car authorised to a user with remote control (4) and 座椅体感 (7), not air conditioning (8): their car page shows
     * the door lock's and the windows' tiles and 座椅体感, no air conditioning; the door lock's tile unlocks the car, an
     * air conditioning command is refused. A second user granted air conditioning gets its tile, which opens it.
     */
    @Test
    public void anAuthorisedUsersCarPageCommandsWhatWasGrantedOnly() throws Exception {
        owner.bindPlatformCar("LDP95H961PE300789", "小紫");
        BackEnd.signIn("13500001022");
        String user = UserInfoManager.getInstance().getUserId();
        BackEnd.signIn("13500001024");
        String second = UserInfoManager.getInstance().getUserId();
        BackEnd.signIn(owner.phone);
        owner.stub("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/authorPhone",
                "{\"vin\":\"LDP95H961PE300789\",\"userId\":" + user + ",\"authorType\":1,\"authorConfigId\":[4,7]}");
        owner.stub("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/authorPhone",
                "{\"vin\":\"LDP95H961PE300789\",\"userId\":" + second + ",\"authorType\":1,\"authorConfigId\":[4,8]}");
        BackEnd.signIn("13500001022");
        VehicleCloud.Car car = owner.server.vehicleCloud.cars.get("LDP95H961PE300789");
        CarMaintenanceTelematicsMainG06ViewModel page = ((TelematicsMainG06Fragment) openCarTab("CAR_PAGE_Z03G06")).getViewModel();
        await("the tiles", () -> page.getSmallCarIconData().stream().anyMatch(tile -> tile.getType() == CarControlItemType.T1_DOOR_LOCK)
                && page.getMediumCarIconData().stream().anyMatch(tile -> tile.getType() == CarControlItemType.T2_SEAT_BODY_FEELING));
        assertTrue(page.getSmallCarIconData().stream().anyMatch(tile -> tile.getType() == CarControlItemType.T1_CAR_WINDOW));
        assertTrue(page.getMediumCarIconData().stream().noneMatch(tile -> tile.getType() == CarControlItemType.T2_AIR_CONDITIONING_CONTROL));
        page.clickItem(page.getCarControlItem(CarControlItemType.T1_DOOR_LOCK));
        await("the car is unlocked", () -> !car.locked && page.itemTypeStatus(CarControlItemType.T1_DOOR_LOCK).getValue() == 1);

        RemotelyCarControlG06Repository control = DefaultFactory.Companion.getInstance().provideRemotelyCarControlG06Repository();
        ApiException refused = assertThrows(ApiException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                control.sendCarControlCommand(CarControlItemType.T2_AIR_CONDITIONING_CONTROL, CarControlStatus.OPEN, "LDP95H961PE300789", c)));
        assertEquals("未获得该功能授权", refused.getErrorMsg());
        assertFalse(car.acOn);

        main.pause().stop().destroy();
        BackEnd.signIn("13500001024");
        CarMaintenanceTelematicsMainG06ViewModel other = ((TelematicsMainG06Fragment) openCarTab("CAR_PAGE_Z03G06")).getViewModel();
        com.rentafen.car_maintenance.data.ui.CarManagerItem[] air = new com.rentafen.car_maintenance.data.ui.CarManagerItem[1];
        await("the air conditioning's tile", () -> (air[0] = other.getMediumCarIconData().stream()
                .filter(tile -> tile.getType() == CarControlItemType.T2_AIR_CONDITIONING_CONTROL).findFirst().orElse(null)) != null);
        other.changeItemStatus(air[0]);
        await("the air conditioning is on", () -> car.acOn);
    }

    /** The cars (model and name) that the car list (jump 133) shows the signed-in user. */
    private static List<String> carList() {
        SelectCarActivity list = BackEnd.open(SelectCarActivity.class, 133, Map.of());
        SelectControllableCarNewListFragment cars = (SelectControllableCarNewListFragment) list.pagerAdapter.getItem(0);
        MultipleStatusView status = cars.getMultipleStatusView();
        await("the cars are listed", () -> status.getViewStatus() == MultipleStatusView.STATUS_CONTENT || status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
        return cars.getMAdapter().getData().stream().map(c -> c.getCarType() + " " + c.getName()).collect(java.util.stream.Collectors.toList());
    }

    /**
     * The platform car's owner signs out in settings (jump 119): back on the main page the tab shows the USP page; the
     * car page's condition poll, answered 401 from then on, reports the failure through its callbacks (no exception
     * stops the app); another user signs in and sees their car.
     */
    @Test
    public void signedOutInSettingsTheTabShowsTheUspPage() throws Exception {
        owner.bindPlatformCar("LDP95H961PE300786", "小白");
        CarHomeFragment tab = (CarHomeFragment) openCarTab("CAR_PAGE_Z03G06").getParentFragment();
        main.pause().stop();
        SettingActivity settings = BackEnd.open(SettingActivity.class, 119, Map.of("registerDays", "3"));
        // the button takes no tap within 500 ms of the last tap on its id (a test before this one), by the clock, which each test starts again
        org.robolectric.util.ReflectionHelpers.setStaticField(com.rentafen.toolkit.AntiClickUtils.class, "lastViewId", android.view.View.NO_ID);
        settings.findViewById(R.id.btn_setting_logout).performClick();
        BackEnd.answerAlert(settings, R.id.tvLeft);
        await("signed out", settings::isFinishing);
        main.restart().resume();
        await("the tab shows the USP page", () -> "USP_PAGE".equals(tab.getChildFragmentManager().findFragmentById(R.id.car_root).getTag()));

        RemotelyCarControlG06Repository poll = DefaultFactory.Companion.getInstance().provideRemotelyCarControlG06Repository();
        List<Object> told = new java.util.ArrayList<>();
        Object answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> poll.queryCarMessage("LDP95H961PE300786", true,
                (condition, vin) -> {
                    told.add(condition);
                    return Unit.INSTANCE;
                }, (items, vin) -> {
                    told.add(items);
                    return Unit.INSTANCE;
                }, c));
        assertNull(answer);
        assertEquals(java.util.Arrays.asList(null, null), told);

        owner.stub("stub/vehicle/bind", "{\"phone\":\"13500001023\",\"vin\":\"LDP95H961PE300788\",\"nickname\":\"小绿\",\"carModel\":\"Z03G06\"}");
        BackEnd.signIn("13500001023");
        await("the other user's car is shown", () -> "LDP95H961PE300788".equals(VCPCarCommonRepository.getInstance().getVin())
                && tab.getChildFragmentManager().findFragmentById(R.id.car_root).getTag().startsWith("CAR_PAGE_Z03G06"));
    }

    /** Signed out on the main page (the mine tab's sign-out), the car tab shows the USP page, not its loading view. */
    @Test
    public void signedOutOnTheMainPageTheTabShowsTheUspPage() throws Exception {
        owner.bindPlatformCar("LDP95H961PE300787", "小白");
        CarHomeFragment tab = (CarHomeFragment) openCarTab("CAR_PAGE_Z03G06").getParentFragment();
        com.dalviren.rn.process_rn.RnProcessCommandDispatcher.Companion.getSInstance().executeCommand("logout", "{}", args -> { });
        await("the tab shows the USP page", () -> "USP_PAGE".equals(tab.getChildFragmentManager().findFragmentById(R.id.car_root).getTag()));
        MultipleStatusView status = tab.requireView().findViewById(R.id.multipleStatusView);
        assertEquals(MultipleStatusView.STATUS_CONTENT, status.getViewStatus());
    }

    @Test
    public void backFromTheOrderSuccessPageShowsTheCarTabRefreshed() {
        openCarTab("USP_PAGE");
        main.get().viewpager.setCurrentItem(0);
        CarConfigOrderSuccessActivity success = Robolectric.buildActivity(CarConfigOrderSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarConfigOrderSuccessActivity.class).putExtra(CarConfigOrderSuccessActivity.ORDER_ID, "9001")).setup().get();
        long asked = carOrdersAsked();
        success.onBackPressed();
        Intent back = started(success);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        main.newIntent(back);
        assertEquals(2, main.get().viewpager.getCurrentItem());
        await("the car tab asks for the car orders again",
                () -> carOrdersAsked() > asked);
    }
}
