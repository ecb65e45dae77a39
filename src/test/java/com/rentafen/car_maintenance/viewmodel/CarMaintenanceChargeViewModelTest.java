package com.rentafen.car_maintenance.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.bigkoo.katafoundation.model.ResponseList;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.business.common.model.ActiveChargeHistory;
import com.lanrifen.business.common.service.ChargingService;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car_maintenance.data.KlPileStatus;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import com.rentafen.car.charging.activity.ActiveChargeLaunchActivityTest;
import com.rentafen.car_maintenance.charging.CarMaintenanceChargeActionActivity;
import java.time.Duration;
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
import org.robolectric.RobolectricTestRunner;

/**
 * The charge page of an exclusive pile (CarMaintenanceChargeActionActivity's view model): it polls the pile's
 * state, and its one button starts a charge (refused while the gun is not plugged in) or, while charging,
 * stops it; the charge stopped is the pile's newest order in its charging history.
 */
@RunWith(RobolectricTestRunner.class)
public class CarMaintenanceChargeViewModelTest {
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

    /** A /stub setup call of the stand-in (the caller signed in). */
    public static void stub(String path, String json) throws Exception {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/" + path);
        HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    /** Runs the main looper (the page polls every 6 s of its clock) until done. */
    private static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    private static int status(CarMaintenanceChargeViewModel page) {
        KlPileStatus s = page.getKlPileStatus().getValue();
        return s == null ? -99 : s.getStatus();
    }

    @Test
    public void chargeStartsWithTheGunPluggedInAndStopsIntoTheHistory() throws Exception {
        signIn("13700000051");
        stub("chargingPiles", "{\"code\":\"QR-51\",\"id\":51,\"name\":\"专属桩\",\"type\":1,\"carType\":2,\"pgcId\":1,"
                + "\"platform\":3,\"nickName\":\"家里的桩\",\"factoryNo\":\"F51\",\"avatar\":\"\",\"chargeModel\":1,\"bound\":true}");
        CarMaintenanceChargeViewModel page = new CarMaintenanceChargeViewModel();
        page.setPileId(51);
        await("the pile's state", () -> status(page) == 1);

        // gun not plugged in: the start is refused and the pile stays free
        page.clickChangeBtn();
        await("the refusal", () -> page.getChargeBtnStatus().getValue() instanceof CarMaintenanceChargeViewModel.ExecuteStatus.Failed);
        assertEquals("请先将充电枪插入车辆",
                ((CarMaintenanceChargeViewModel.ExecuteStatus.Failed) page.getChargeBtnStatus().getValue()).getErrorMsg());

        stub("pileStatus", "{\"pileId\":51,\"status\":2}");
        await("the gun is seen", () -> status(page) == 2);
        page.clickChangeBtn();
        await("charging", () -> status(page) == 3);
        page.clickChangeBtn();
        await("the charge ended", () -> status(page) == 5);

        ResponseList<ActiveChargeHistory> history = ChargingService.INSTANCE.getChargeHistory(51, 1, 20, true).blockingFirst().getData();
        assertEquals(1, history.getRecords().size());
        assertEquals(51, history.getRecords().get(0).getPileId());
        assertTrue(history.getRecords().get(0).getTotalPower() >= 0);
    }

    /** Bluetooth pairing (mode 2) saved while the pile's Bluetooth is not connected: refused, and the page still follows the pile's state. */
    @Test
    public void aRefusedBluetoothModeKeepsThePageFollowingThePile() throws Exception {
        signIn("13700000057");
        stub("chargingPiles", "{\"code\":\"QR-57\",\"id\":57,\"name\":\"专属桩\",\"type\":1,\"carType\":2,\"pgcId\":1,"
                + "\"platform\":3,\"nickName\":\"家里的桩\",\"factoryNo\":\"F57\",\"avatar\":\"\",\"chargeModel\":1,\"bound\":true,"
                + "\"thirdUserId\":\"5700\",\"connectorId\":\"1\"}");
        CarMaintenanceChargeViewModel page = new CarMaintenanceChargeViewModel();
        page.setPileId(57);
        await("the pile's state", () -> status(page) == 1 && page.getChargeModel().getValue() != null);
        page.clickNoCardChangeMode(2);
        Object saved = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, done) -> page.setChargingMode((kotlin.coroutines.Continuation) done));
        assertTrue(saved instanceof CarMaintenanceChargeViewModel.ExecuteStatus.Failed);

        stub("pileStatus", "{\"pileId\":57,\"status\":2}");
        await("the gun is seen", () -> status(page) == 2);
    }

    /** A pile set up without its factory number has one: its page sets up the pile's Bluetooth by it and keeps the pile, with no error. */
    @Test
    public void aPileSetUpWithoutAFactoryNumberOpensItsPageWithNoError() throws Exception {
        com.lanrifen.nioapp.testing.BackEnd.signIn("13700000052"); // with the user's profile (phone), as the app signs in
        stub("chargingPiles", "{\"code\":\"QR-52\",\"id\":52,\"name\":\"专属桩\",\"type\":1,\"carType\":2,\"pgcId\":1,"
                + "\"platform\":3,\"nickName\":\"家里的桩\",\"avatar\":\"\",\"chargeModel\":1,\"bound\":true}");
        com.lanrifen.nioapp.testing.BackEnd.clearToasts();
        android.content.Intent open = new android.content.Intent().putExtra("/car_maintenance/CarMaintenanceChargeActionActivity",
                new android.content.Intent().putExtra("CHARGING_ID", 52));
        try (org.robolectric.android.controller.ActivityController<com.rentafen.car_maintenance.charging.CarMaintenanceChargeActionActivity> page =
                     org.robolectric.Robolectric.buildActivity(com.rentafen.car_maintenance.charging.CarMaintenanceChargeActionActivity.class, open).setup()) {
            await("the pile is configured and kept", () -> com.lanrifen.common.utils.ChargePileHelper.getCachePileId() == 52);
            assertEquals(null, com.lanrifen.nioapp.testing.BackEnd.toast());
        }
    }

    /** The page's Compose nodes (laid out first) that the test looks for. */
    private static List<SemanticsNode> nodes(android.app.Activity page) {
        // Compose's main-thread dispatcher waits for the looper message or frame it asked for; a test before this one
        // (a Compose page) may have ended with them asked for, and the test's reset drops them: a frame comes
        Object dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getMain().get(kotlin.coroutines.ContinuationInterceptor.Key);
        ((android.view.Choreographer.FrameCallback) org.robolectric.util.ReflectionHelpers.getField(dispatcher, "dispatchCallback"))
                .doFrame(android.os.SystemClock.uptimeMillis() * 1_000_000L);
        ViewRootForTest root = null;
        for (List<android.view.View> views = new ArrayList<>(List.of(page.getWindow().getDecorView())); root == null && !views.isEmpty(); ) {
            android.view.View v = views.remove(0);
            if (v instanceof ViewRootForTest) root = (ViewRootForTest) v;
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        if (root == null) return List.of();
        root.measureAndLayoutForTest();
        return SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true);
    }

    private static boolean says(SemanticsNode n, SemanticsPropertyKey<List<?>> key, String text) {
        return n.getConfig().contains(key) && n.getConfig().get(key).stream().anyMatch(t -> text.equals(t.toString()));
    }

    /** The top bar's pile switch: the image without a description beside 更多, shown while the user has more than one pile. */
    private static SemanticsNode pileSwitch(android.app.Activity page) {
        List<SemanticsNode> nodes = nodes(page);
        SemanticsNode more = nodes.stream().filter(n -> says(n, (SemanticsPropertyKey) SemanticsProperties.INSTANCE.getContentDescription(), "更多")).findFirst().orElse(null);
        return more == null ? null : nodes.stream().filter(n -> says(n, (SemanticsPropertyKey) SemanticsProperties.INSTANCE.getContentDescription(), "")
                && n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                && n.getBoundsInRoot().getTop() == more.getBoundsInRoot().getTop()).findFirst().orElse(null);
    }

    /** The owner's Bluetooth button (a button whose image has no description). */
    private static SemanticsNode bluetoothButton(android.app.Activity page) {
        return nodes(page).stream().filter(n -> n.getConfig().contains(SemanticsProperties.INSTANCE.getRole())
                && "Button".equals(n.getConfig().get(SemanticsProperties.INSTANCE.getRole()).toString())
                && says(n, (SemanticsPropertyKey) SemanticsProperties.INSTANCE.getContentDescription(), "")).findFirst().orElse(null);
    }

    /** The owner's pile page with the phone's Bluetooth off: its Bluetooth button offers to turn it on, and 打开蓝牙 opens the system's request, the page staying. */
    @Test
    public void theBluetoothButtonWithBluetoothOffOpensTheSystemsRequest() throws Exception {
        com.lanrifen.nioapp.testing.BackEnd.signIn("13700000056");
        stub("chargingPiles", "{\"code\":\"QR-56\",\"id\":56,\"name\":\"专属桩\",\"type\":1,\"carType\":2,\"pgcId\":1,"
                + "\"platform\":3,\"nickName\":\"家里的桩\",\"factoryNo\":\"F56\",\"avatar\":\"\",\"chargeModel\":1,\"bound\":true}");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        android.content.Intent open = new android.content.Intent().putExtra("/car_maintenance/CarMaintenanceChargeActionActivity",
                new android.content.Intent().putExtra("CHARGING_ID", 56));
        try (org.robolectric.android.controller.ActivityController<CarMaintenanceChargeActionActivity> controller =
                     org.robolectric.Robolectric.buildActivity(CarMaintenanceChargeActionActivity.class, open).setup()) {
            CarMaintenanceChargeActionActivity page = controller.get();
            shadowOf(app).grantPermissions(page.getViewModel().getPs());
            await("the Bluetooth button", () -> bluetoothButton(page) != null);
            bluetoothButton(page).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            assertEquals("手机蓝牙已关闭，是否打开以连接充电桩？", com.lanrifen.nioapp.testing.BackEnd.answerAlert(page, com.lanrifen.nioapp.R.id.tvRight));
            android.content.Intent asked = shadowOf(app).getNextStartedActivity();
            assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", asked.getAction());
            assertTrue("the page stays", !page.isFinishing());
        }
    }

    /** A user's two piles (platform 3): the page's switch lists both under the owner's heading; the other picked, the page is that pile's (its name, its state). */
    @Test
    public void theOtherPilePickedInThePileListOpensItsPage() throws Exception {
        com.lanrifen.nioapp.testing.BackEnd.signIn("13700000053");
        for (String[] pile : new String[][]{{"53", "专属桩"}, {"54", "车库桩"}}) {
            stub("chargingPiles", "{\"code\":\"QR-" + pile[0] + "\",\"id\":" + pile[0] + ",\"name\":\"" + pile[1] + "\",\"carType\":2,\"pgcId\":1,"
                    + "\"platform\":3,\"nickName\":\"\",\"avatar\":\"\",\"chargeModel\":1,\"bound\":true}");
        }
        stub("pileStatus", "{\"pileId\":53,\"status\":7}");
        android.content.Intent open = new android.content.Intent().putExtra("/car_maintenance/CarMaintenanceChargeActionActivity",
                new android.content.Intent().putExtra("CHARGING_ID", 54));
        try (org.robolectric.android.controller.ActivityController<CarMaintenanceChargeActionActivity> controller =
                     org.robolectric.Robolectric.buildActivity(CarMaintenanceChargeActionActivity.class, open).setup()) {
            CarMaintenanceChargeActionActivity page = controller.get();
            await("the pile switch", () -> pileSwitch(page) != null);
            pileSwitch(page).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            android.view.View list = ActiveChargeLaunchActivityTest.pileList(page);
            assertEquals(List.of("我的专属桩"), com.lanrifen.nioapp.testing.BackEnd.texts(list, com.rentafen.car.R.id.tv_owner));
            assertEquals(List.of("车库桩", "专属桩"), com.lanrifen.nioapp.testing.BackEnd.texts(list, com.rentafen.car.R.id.tv_name));

            ActiveChargeLaunchActivityTest.pick(list, "专属桩");
            // its state comes with its status answer, its name with the pile list's (pileId's setter)
            await("the picked pile's state and name", () -> nodes(page).stream().anyMatch(n -> says(n, (SemanticsPropertyKey) SemanticsProperties.INSTANCE.getText(), "充电已暂停"))
                    && com.lanrifen.nioapp.testing.BackEnd.texts(page.getWindow().getDecorView(), android.view.View.NO_ID).contains("专属桩"));
            assertEquals(53, page.getViewModel().getPileId());
            assertTrue("its name", com.lanrifen.nioapp.testing.BackEnd.texts(page.getWindow().getDecorView(), android.view.View.NO_ID).contains("专属桩"));
        }
    }
}
