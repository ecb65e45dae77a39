package com.lanrifen.nioapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.dalviren.rn.process_rn.RnProcessCommandDispatcher;
import com.rentafen.car.modularity.CarHomeFragment;
import com.rentafen.car.widgets.TakeCarTimeWheelDialog;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.base.ModuleManager;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.storage.AppStorage;
import com.rentafen.toolkit.storage.StorageUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The main page after the agreement: one bottom tab per enabled module of ModuleManager (from
 * res/xml/module_config), in order, each joined to its pager page; the start tab comes from
 * "main_index"; a module switched off leaves the bar when the page comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private BackEnd back;
    private StubServer server;
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        back = BackEnd.start();
        server = back.server;
        // what the splash does when the user agrees
        AppStorage.INSTANCE.setAgreeAgreement();
        ApplicationInitUtils.appInit(RuntimeEnvironment.getApplication());
        // the main page binds the app's own command service; Robolectric hands bindService the
        // binder registered for the intent (a device would start the service and call its onBind)
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
    }

    @After
    public void stopServer() {
        // the app's stores and screen stack outlive the test: the next test starts as a first start
        StorageUtils.remove("agree_agreement");
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        // a late answer would lay the main page's car list out again during the next test's start
        for (ActivityController<MainActivity> main : opened) main.pause().stop().destroy();
        server.stop();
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

    /** The main page as the splash starts it, after its first tab-title request has been answered. */
    private ActivityController<MainActivity> openMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(main);
        await("the tab titles are asked for", () -> server.requests.contains("GET /content/home/front/showRemoteTabTitles"));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.tabs.getTabCount(); i++) {
            titles.add(((TextView) main.tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        }
        return titles;
    }

    private static List<String> names(int... ids) {
        List<String> names = new ArrayList<>();
        for (int id : ids) names.add(RuntimeEnvironment.getApplication().getString(id));
        return names;
    }

    @Test
    public void mainShowsTheModuleTabs() {
        MainActivity main = openMain(mainIntent()).get();
        assertEquals(names(R.string.main_tab_discover, R.string.main_tab_dalviren, R.string.main_tab_car,
                R.string.main_tab_mall, R.string.main_tab_mine), titles(main));
        for (int i = 0; i < 5; i++) assertEquals(100L + i, main.tabs.getTabAt(i).getTag());
        assertEquals(0, main.tabs.getSelectedTabPosition());
        assertEquals(5, main.viewpager.getAdapter().getCount());

        // tapping the mall tab turns the pager to its page
        ((View) main.tabs.getTabAt(3).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.tabs.getSelectedTabPosition());
        assertEquals(3, main.viewpager.getCurrentItem());
    }

    @Test
    public void mainIndexPicksTheStartTab() {
        MainActivity main = openMain(mainIntent().putExtra("main_index", 102)).get();
        assertEquals(2, main.tabs.getSelectedTabPosition());
        assertEquals(2, main.viewpager.getCurrentItem());
        // signed out, the car tab (CarHomeFragment) shows the USP page
        CarHomeFragment car = (CarHomeFragment) main.pagerAdapter.getItem(2);
        await("the USP page", () -> car.getChildFragmentManager().findFragmentByTag("USP_PAGE") != null);
    }

    @Test
    public void switchedOffModuleLeavesTheBar() {
        ActivityController<MainActivity> controller = openMain(mainIntent());
        MainActivity main = controller.get();
        controller.pause();
        try {
            ModuleManager.getInstance().updateModule(103, false);
            controller.resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(names(R.string.main_tab_discover, R.string.main_tab_dalviren, R.string.main_tab_car,
                    R.string.main_tab_mine), titles(main));
            assertEquals(4, main.viewpager.getAdapter().getCount());
            assertFalse(ModuleManager.getInstance().isHasModuleChanged());
        } finally {
            ModuleManager.getInstance().updateModule(103, true);
            ModuleManager.getInstance().setHasModuleChanged(false);
        }
    }

    @Test
    public void serverTabTitlesReplaceTheOwnByPosition() throws Exception {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/tabTitles");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "[{\"name\":\"首页\"},{\"name\":\"车友\"}]");
        HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().close();

        MainActivity main = openMain(mainIntent()).get();
        List<String> expected = names(R.string.main_tab_discover, R.string.main_tab_dalviren, R.string.main_tab_car,
                R.string.main_tab_mall, R.string.main_tab_mine);
        expected.set(0, "首页");
        expected.set(1, "车友");
        // (the titles' answer may land after the request is seen and the page idled once)
        await("the server's titles are shown " + expected, () -> expected.equals(titles(main)));
    }

    /** Sends a command as the React Native modules do (ReactExtension.executeCommand). */
    private static void rn(String command, String json) {
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        shadowOf(Looper.getMainLooper()).idle();
        RnProcessCommandDispatcher.Companion.getSInstance().executeCommand(command, json, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rnTabBarCommandSwitchesTheTab() {
        ActivityController<MainActivity> controller = openMain(mainIntent());
        rn("go2TabBar", "{\"index\":102}");
        Intent[] next = new Intent[1];
        await("the main page is brought back", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        controller.newIntent(next[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, controller.get().viewpager.getCurrentItem());
    }

    @Test
    public void rnPermissionRequestGetsTheUsersAnswer() {
        MainActivity main = openMain(mainIntent()).get();
        // React Native's permission module asks the page it runs in (a PermissionAwareActivity)
        int[][] answer = new int[1][];
        main.requestPermissions(new String[]{Manifest.permission.CAMERA}, 9, (code, names, results) -> {
            answer[0] = results;
            return true;
        });
        // the system's dialog asks the user, who allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(9, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED}, answer[0]);
    }

    @Test
    public void rnDatePickerSendsThePickedDeliveryDate() {
        Map<String, String> booked = new ConcurrentHashMap<>();
        server.areas.add(0, call -> {
            if (!call.path.equals("/order/bigCarOrder/simpleAuth/front/appointmentDeliveryDate")) return null;
            booked.put(call.params.get("carOrderBaseId"), call.params.get("appointmentDeliveryDate"));
            return new Object[]{null, null};
        });
        MainActivity main = openMain(mainIntent()).get();
        rn("openDatePicker", "{\"carOrderBaseId\":42}");
        TakeCarTimeWheelDialog[] dialog = new TakeCarTimeWheelDialog[1];
        await("the time wheel is shown", () -> (dialog[0] = (TakeCarTimeWheelDialog)
                main.getSupportFragmentManager().findFragmentByTag("TakeCarTimeWheelDialog")) != null && dialog[0].isShowing());
        dialog[0].requireDialog().findViewById(com.rentafen.car.R.id.sure).performClick();
        await("the date is sent", () -> booked.containsKey("42"));
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(Long.parseLong(booked.get("42")));
        assertEquals(0, picked.get(Calendar.MINUTE));
        assertEquals(0, picked.get(Calendar.SECOND));
        await("the booking is confirmed", () -> "预约成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits (the main thread taking nothing meanwhile) until the server has had that request n times and its answer is back. */
    private void answered(String request, long n) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests.stream().filter(request::equals).count() < n; i++) Thread.sleep(20);
        Thread.sleep(500);
    }

    private static boolean showing(FragmentManager dialogs, String tag) {
        Fragment dialog = dialogs.findFragmentByTag(tag);
        return dialog instanceof BaseDialogFragment && ((BaseDialogFragment) dialog).isShowing();
    }

    @Test
    public void popupsAnsweredTogetherShowOneAfterTheOther() throws Exception {
        MainActivity main = openMain(mainIntent()).get();
        await("the start's update check and alert are answered", () -> server.requests.contains("GET /admin/app/checkUpdate")
                && server.requests.contains("GET /content/home/front/showHomePopup"));
        // an update and an alert, asked for again (a sign-in checks for updates) and answered before the main thread takes either
        back.stub("/stub/appVersion", "{\"versionCode\":34100,\"versionName\":\"3.4.1\",\"updateContent\":\"新增云展厅\",\"updateLevel\":\"UPDATE_POP\",\"apk\":\"package\"}");
        back.stub("/stub/homePopup", "{\"isShow\":1,\"titleImg\":\"http://127.0.0.1/alert.png\"}");
        main.appUpdateService.checkAppUpdate(false);
        answered("GET /admin/app/checkUpdate", 2);
        main.presenter.showRemoteAlert();
        answered("GET /content/home/front/showHomePopup", 2);
        FragmentManager dialogs = main.getSupportFragmentManager();
        await("the update dialog shows", () -> showing(dialogs, "app_update"));
        assertTrue("the alert waits its turn", main.toShowDialogTags.contains("server_remote_dialg"));
        assertFalse(showing(dialogs, "server_remote_dialg"));

        ((BaseDialogFragment) dialogs.findFragmentByTag("app_update")).requireDialog()
                .findViewById(com.dalviren.community.R.id.btn_close_update).performClick();
        await("the alert shows once the update dialog is closed", () -> showing(dialogs, "server_remote_dialg"));
        assertFalse(showing(dialogs, "app_update"));
        assertTrue(main.toShowDialogTags.isEmpty());
    }
}
