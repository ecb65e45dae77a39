package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import cn.rentafen.it.database.daohelper.CommonEntityDaoHelper;
import androidx.fragment.app.FragmentActivity;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.activity.PointExchangeActivity;
import com.dalviren.community.bean.TempVideoBean;
import com.dalviren.community.bean.UgcPublishBean;
import com.dalviren.community.repostory.UgcPublishTaskRepo;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.dalviren.rn.process_rn.RnProcessCommandDispatcher;
import com.facebook.react.bridge.Callback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.car.model.CarModelItemBean;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.nioapp.activity.LoginActivity;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.widgets.TakeCarTimeWheelDialog;
import com.rentafen.toolkit.constant.HttpUrlConstant;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.storage.SPUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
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
 * Commands of the React Native side reach the main process through the command service it binds
 * (RnProcessCommandDispatcher -> MainProcessRnCommandService): each named command runs its
 * handler with the JSON parameters and answers through the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RnCommandsTest {
    private static final String PHONE = "13800007777";
    private StubServer server;
    private final List<Object> answers = new CopyOnWriteArrayList<>();
    private final Callback callback = args -> answers.add(args[0]);

    @Before
    public void bind() throws Exception {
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
        UserInfoManager.getInstance().logout();
        // Robolectric hands bindService the binder registered for the intent (a device would start the service)
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    private static void run(String command, String json, Callback callback) {
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand(command, json, callback);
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

    @Test
    public void commandsRunTheirHandlers() {
        // whole numbers arrive as Int: the toast's duration is taken as it is
        run("make", "{\"message\":\"已保存\",\"duration\":1}", callback);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.getLatestToast().getDuration());

        run("getH5Host", "{}", callback);
        assertEquals(List.of(HttpUrlConstant.getH5Url()), answers);

        // a jump of the RN page opens the page of its type
        run("navigate", "{\"type\":1003}", callback);
        Intent[] page = new Intent[1];
        await("the page is opened", () -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PointExchangeActivity.class.getName(), page[0].getComponent().getClassName());

        // a command nobody handles, or parameters that are not JSON, are dropped unanswered
        answers.clear();
        run("noSuchCommand", "{}", callback);
        run("getH5Host", "not json", callback);
        assertTrue(answers.isEmpty());
    }

    private int userInfoStatus(String accessToken) throws Exception {
        HttpUrl info = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("admin/user/info");
        try (Response r = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(info)
                .header("Authorization", "Bearer " + accessToken).build()).execute()) {
            return r.code();
        }
    }

    /** Signs in by sms code as the login page does and keeps the session as the app does. */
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

    @Test
    public void sessionCommandsRefreshAndEndTheSignIn() throws Exception {
        signIn(PHONE);
        String first = UserInfoManager.getInstance().getAccessToken();
        run("refreshAccessToken", "{}", callback);
        await("the refresh answers", () -> !answers.isEmpty());
        assertEquals(List.of(true), answers);
        String renewed = UserInfoManager.getInstance().getAccessToken();
        assertNotEquals(first, renewed);
        assertEquals(200, userInfoStatus(renewed));
        assertTrue(SPUtils.getString(UserInfoManager.SP_TOKEN, "").contains(renewed));

        List<String> events = new CopyOnWriteArrayList<>();
        Disposable listening = RxBus.getInstance().toObservable(String.class).subscribe(events::add);
        answers.clear();
        run("logout", "{}", callback);
        listening.dispose();
        assertEquals(List.of(true), answers);
        assertTrue(events.contains("logout_success"));
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("", UserInfoManager.getInstance().getAccessToken());
        assertEquals("", SPUtils.getString(UserInfoManager.SP_TOKEN, ""));
        assertEquals("", SPUtils.getString(UserInfoManager.SP_USER_INFO, ""));
        assertNull(UserInfoManager.getInstance().getPhone());

        // nothing is left to refresh with
        answers.clear();
        run("refreshAccessToken", "{}", callback);
        await("the refresh answers", () -> !answers.isEmpty());
        assertEquals(List.of(false), answers);
    }

    /** A blocking command, as the modules' synchronous methods send it (ReactExtension.executeCommandSync). */
    private static String sync(String command) {
        return RnProcessCommandDispatcher.Companion.getSInstance().executeCommandSync(command, "{}");
    }

    @Test
    public void userCommandsAnswerTheSignedInUserAndNothingSignedOut() throws Exception {
        List<String> user = List.of("getLoginStatus", "getAccessToken", "getPhoneNumber", "getNickName", "getUserCarType");
        for (String command : user) run(command, "{}", callback);
        assertEquals(List.of(false, "", "", "", 0), answers);
        assertEquals("", sync("getAuthorization"));
        assertEquals("", sync("getUserId"));

        signIn(PHONE);
        answers.clear();
        for (String command : user) run(command, "{}", callback);
        String token = UserInfoManager.getInstance().getAccessToken();
        UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
        assertFalse(token.isEmpty());
        assertEquals(List.of(true, token, PHONE, info.nickname, info.carType), answers);
        assertEquals("Bearer " + token, sync("getAuthorization"));
        assertFalse(info.userId.isEmpty());
        assertEquals(info.userId, sync("getUserId"));
        // the base url of the main process's HTTP client
        assertEquals(HttpServiceGenerator.create().getRetrofit().baseUrl().toString(), sync("getBaseURL"));
    }

    @Test
    public void displayStyleFollowsTheDarkModeSetting() {
        try {
            DayNightManager.setDayNightMode(DayNightManager.MODE.ALWAY.getVa());
            assertEquals("1", sync("getStyleType"));
            DayNightManager.setDayNightMode(DayNightManager.MODE.NO.getVa());
            assertEquals("0", sync("getStyleType"));
        } finally {
            DayNightManager.setDayNightMode(DayNightManager.MODE.NO.getVa());
        }
    }

    @Test
    public void dialogsShowOverTheTopPageAndAnswerItsButton() {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppManager.getAppManager().addActivity(page.get());
        try {
            FragmentManager fm = page.get().getSupportFragmentManager();
            run("bottomDialog", "{\"title\":\"开启触碰解闭锁\",\"msg\":\"靠近车辆即可解锁\",\"buttonText\":\"我知道了\"}", callback);
            DialogFragment sheet = (DialogFragment) fm.findFragmentByTag(DialogUtil.TAG_BTN_DIALOG);
            assertEquals("靠近车辆即可解锁", ((TextView) sheet.requireView().findViewById(R.id.tvNotices)).getText().toString());
            assertTrue(answers.isEmpty());
            sheet.requireView().findViewById(R.id.tvButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(true), answers);
            assertNull(fm.findFragmentByTag(DialogUtil.TAG_BTN_DIALOG));

            run("centerMsgConfirmNoTitleDialog", "{\"msg\":\"暂无可用优惠券\",\"buttonText\":\"好的\"}", callback);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            assertEquals("暂无可用优惠券", ((TextView) confirm.findViewById(R.id.tvMsg)).getText().toString());
            confirm.findViewById(R.id.tvRight).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(confirm.isShowing());

            run("animatedLoading", "{\"title\":\"加载中\",\"isShow\":true}", callback);
            assertNotNull(fm.findFragmentByTag(DialogUtil.TAG_LOADING));
            run("animatedLoading", "{\"isShow\":false}", callback);
            assertNull(fm.findFragmentByTag(DialogUtil.TAG_LOADING));
        } finally {
            AppManager.getAppManager().removeActivity(page.get());
            page.close();
        }
    }

    private static CarModelItemBean car007(String vin, boolean owner) {
        CarModelItemBean car = new CarModelItemBean();
        car.setId(vin);
        car.setCarType("007");
        car.setCarOwner(owner);
        return car;
    }

    @Test
    public void vehicleCommandsAnswerTheUsersCarsAndNothingWithoutOne() throws Exception {
        assertEquals("", sync("getVin"));
        assertEquals("", sync("getVehicleSeries"));
        assertEquals("NO", sync("getHycan007UserIdentity"));
        run("getVirtualKeyAuthId", "{}", callback);
        run("getCarPicBySeries", "{\"vin\":\"LVIN00000000000001\",\"key\":\"pic06_4\"}", callback);
        assertEquals(List.of("", ""), answers);
        // no key for a connected car: the key SDK's refusal comes back
        answers.clear();
        run("g06BluetoothTouchUnlockOpen", "{}", callback);
        await("touch unlock answers", () -> !answers.isEmpty());
        assertFalse(String.valueOf(answers.get(0)).isEmpty());

        // the 007 cars last listed for the user: owner of one, or user of shared ones only
        signIn(PHONE);
        String userId = UserInfoManager.getInstance().getUserId();
        try {
            CommonEntityDaoHelper.get().saveCommonData("007_CARLIST", userId,
                    List.of(car007("LVIN00000000000002", false), car007("LVIN00000000000001", true)));
            assertEquals("007_CAR_OWNER", sync("getHycan007UserIdentity"));
            CommonEntityDaoHelper.get().saveCommonData("007_CARLIST", userId, List.of(car007("LVIN00000000000002", false)));
            assertEquals("007_AUTH_USER", sync("getHycan007UserIdentity"));
            SPUtils.put("LAST_SHOWCAR_VINCODE", "LVIN00000000000002");
            assertEquals("LVIN00000000000002", sync("getVin"));
        } finally {
            CommonEntityDaoHelper.get().saveCommonData("007_CARLIST", userId, List.of());
            SPUtils.remove("LAST_SHOWCAR_VINCODE");
        }
    }

    @Test
    public void shopMapWithoutAMapAppSaysSoInTheAppsToast() {
        CustomToast.isShowing = false;
        run("shopMapView", "{\"lat\":31.23,\"lng\":121.47,\"address\":\"上海市\"}", callback);
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals("请先安装地图软件", shown.getText().toString());
    }

    /** The wheel openDatePicker brings up over the main page (MainActivity.pickDeliveryTime): its confirm hands back the time. */
    @Test
    public void deliveryTimeWheelHandsBackTheChosenTime() {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            List<Long> picked = new CopyOnWriteArrayList<>();
            TakeCarTimeWheelDialog.Companion.newInstance((bundle, which) -> {
                if (which == 0) picked.add(bundle.getLong(TakeCarTimeWheelDialog.RESULT_SELECT_TIME));
            }).show(page.get().getSupportFragmentManager(), "TakeCarTimeWheelDialog");
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment wheel = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("TakeCarTimeWheelDialog");
            wheel.requireView().findViewById(com.rentafen.car.R.id.sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, picked.size());
            assertTrue(picked.get(0) > System.currentTimeMillis() - 60_000);
        } finally {
            page.close();
        }
    }

    /** A screen of the app in front, as the React Native page is when it sends a command. */
    private static ActivityController<FragmentActivity> front() {
        ActivityController<FragmentActivity> front = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppManager.getAppManager().addActivity(front.get());
        return front;
    }

    @Test
    public void loginAuthAsksForTheLoginAndAnswersItsOutcome() throws Exception {
        ActivityController<FragmentActivity> front = front();
        try {
            run("loginAuth", "{}", callback);
            Intent[] login = new Intent[1];
            await("the login page is opened", () -> (login[0] = shadowOf(front.get()).getNextStartedActivity()) != null);
            assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
            // the user leaves the login page without signing in
            Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get().finish();
            await("the command answers", () -> !answers.isEmpty());
            assertEquals(List.of(false), answers);

            // a signed-in user is not asked again
            signIn(PHONE);
            answers.clear();
            run("loginAuth", "{}", callback);
            assertEquals(List.of(true), answers);
            assertNull(shadowOf(front.get()).getNextStartedActivity());
        } finally {
            AppManager.getAppManager().removeActivity(front.get());
            front.close();
        }
    }

    @Test
    public void currentLocationWithoutToastFlagIsAnswered() {
        ActivityController<FragmentActivity> front = front();
        try {
            // the React Native page may leave showToast out: the location permission is asked for
            // and, refused, the command answers that it needs it
            run("getCurrentLocation", "{}", callback);
            android.app.Fragment asking = front.get().getFragmentManager().findFragmentByTag("RxPermissions");
            assertNotNull("the permission is asked for", asking);
            asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_DENIED});
            await("the command answers", () -> !answers.isEmpty());
            JsonObject answer = JsonParser.parseString((String) answers.get(0)).getAsJsonObject();
            assertEquals(0, answer.get("success").getAsInt());
            assertEquals("需要打开位置的权限", answer.get("msg").getAsString());
        } finally {
            AppManager.getAppManager().removeActivity(front.get());
            front.close();
        }
    }

    @Test
    public void currentLocationAnswersTheDevicesPosition() throws Exception {
        ActivityController<FragmentActivity> front = front();
        try {
            run("getCurrentLocation", "{\"showToast\":true}", callback);
            String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE};
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            front.get().getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, asked,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // the device's GPS reports where it is until the map SDK's location client answers
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(31.2304);
            here.setLongitude(121.4737);
            LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            for (int i = 0; i < 100 && answers.isEmpty(); i++) {
                here.setTime(System.currentTimeMillis());
                here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(gps).simulateLocation(here);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                Thread.sleep(200);
            }
            JsonObject answer = JsonParser.parseString((String) answers.get(0)).getAsJsonObject();
            assertEquals(1, answer.get("success").getAsInt());
            // in the map's coordinates (GCJ-02), a few hundred metres off the GPS's
            assertEquals(31.2304, answer.getAsJsonObject("data").get("latitude").getAsDouble(), 0.01);
            assertEquals(121.4737, answer.getAsJsonObject("data").get("longitude").getAsDouble(), 0.01);
            assertEquals(1, answers.size());
        } finally {
            AppManager.getAppManager().removeActivity(front.get());
            front.close();
        }
    }

    @Test
    public void videoStatusAnswersTheTasksCover() {
        TempVideoBean video = new TempVideoBean();
        video.setId("v1");
        video.setLocalCoverImage("/sdcard/cover.jpg");
        UgcPublishBean task = new UgcPublishBean();
        task.set_tempVideoBean(video);
        task.set_userId(UserInfoManager.getInstance().getUserId());
        UgcPublishTaskRepo.INSTANCE.uploading(task, 40.0);
        try {
            run("queryVideoUgcStatus", "{}", callback);
            JsonObject answer = JsonParser.parseString((String) answers.get(0)).getAsJsonObject();
            assertEquals(40.0, answer.get("progress").getAsDouble(), 0);
            assertEquals("file:///sdcard/cover.jpg", answer.get("cover").getAsString());
        } finally {
            UgcPublishTaskRepo.INSTANCE.removeTask("v1");
        }
    }
}
