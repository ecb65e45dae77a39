package com.lanrifen.nioapp.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.dalviren.rn.process_rn.RnProcessCommandDispatcher;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car.carpurchase.dialog.PlannerDialog;
import java.util.Map;
import okhttp3.Request;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceCarUnbindlingActivity;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking062d0Activity;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking06Activity;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaRemoteControlParkingActivity;
import com.rentafen.toolkit.storage.SPUtils;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.flow.StateFlow;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Car commands of the React Native side, run in the main process over the page on top: remote
 * parking and unbinding open their screens, vehicle activation asks for Bluetooth and then the
 * back end, the planner command shows its planners.
 */
@RunWith(RobolectricTestRunner.class)
public class RnCarCommandsTest {
    private StubServer server;
    private ActivityController<AppCompatActivity> page;

    @Before
    public void bind() throws Exception {
        server = new StubServer();
        server.start(0);
        // the shared HTTP client keeps the base url it was first built with (another test may have built it)
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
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
        AppManager.getAppManager().removeActivity(page.get());
        page.close();
        UserInfoManager.getInstance().logout();
        SPUtils.remove("LAST_SHOWCAR_VINCODE");
        BluetoothCarControlG06Repository.Companion.getInstance().switchCar();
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

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void parkingOpensTheScreenOfTheCarsParkingType() {
        run("startSpa06Parking", "{\"parkType\":\"1\"}");
        Intent next = next();
        assertEquals(CarMaintenanceSpaRemoteControlParkingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(CarMaintenanceSpaRemoteControlParkingActivity.PARK_IS1D5_MODEL, true));

        run("startSpa06Parking", "{\"parkType\":\"2.0\"}");
        assertEquals(CarMaintenanceSpaParking062d0Activity.class.getName(), next().getComponent().getClassName());

        run("startSpa06Parking", "{\"parkType\":\"2.5_plus\"}");
        next = next();
        assertEquals(CarMaintenanceSpaParking06Activity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(CarMaintenanceSpaParking06Activity.PARK_OUT, true));

        // a type the app does not know opens nothing
        run("startSpa06Parking", "{\"parkType\":\"3.0\"}");
        assertNull(next());
    }

    @Test
    public void solutionToVehicleOpensTheUnbindingScreen() {
        run("solutionToVehicle", "{}");
        assertEquals(CarMaintenanceCarUnbindlingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void activationAsksForBluetoothAndDoesNotPassWithoutTheBackEnd() {
        SPUtils.put("LAST_SHOWCAR_VINCODE", "LVINACTIVATE00001");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        run("startVehicleActivation", "{}");
        Fragment prompt = page.get().getSupportFragmentManager().findFragmentByTag(DialogUtil.TAG_2LINE_ALERT);
        View shown = prompt != null ? prompt.getView() : null;
        assertNotNull("the Bluetooth prompt", shown);
        assertNotNull(findText(shown, "当前手机蓝牙关闭，是否打开以连接车辆？"));
        findText(shown, "开启").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, next().getAction());
        assertFalse(server.requests.contains("POST /vcp/bluetooth/simpleAuth/front/ssn/v1.0.0/tsp/init"));

        // Bluetooth comes on: the car's key is asked of the back end, which refuses it here (no one signed in: its 401 is the state)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        @SuppressWarnings("unchecked")
        StateFlow<Integer> state = (StateFlow<Integer>) BluetoothCarControlG06Repository.Companion.getInstance().getInitState();
        await("the back end answers", () -> state.getValue() != -100 && state.getValue() != -80);
        assertTrue(server.requests.contains("POST /vcp/bluetooth/simpleAuth/front/ssn/v1.0.0/tsp/init"));
        assertEquals(401, (int) state.getValue());
    }

    @Test
    public void plannerDialogShowsThePlannersToASignedInUserOnly() throws Exception {
        String planners = "{\"position\":1,\"userType\":1,\"plannerList\":["
                + "{\"carData\":{},\"iconName\":\"\",\"plannerData\":{\"avatar\":\"\",\"speakType\":1,\"speakTypeName\":\"普通话\","
                + "\"status\":0,\"statusName\":\"在线\",\"userId\":501,\"username\":\"王规划\",\"uflag\":\"u501\"}},"
                + "{\"carData\":{},\"iconName\":\"\",\"plannerData\":{\"avatar\":\"\",\"speakType\":1,\"speakTypeName\":\"普通话\","
                + "\"status\":0,\"statusName\":\"在线\",\"userId\":502,\"username\":\"李规划\",\"uflag\":\"u502\"}}]}";
        run("showPlannerDialog", planners);
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("plannerDialog"));

        signIn("13800004444");
        run("showPlannerDialog", planners);
        PlannerDialog dialog = (PlannerDialog) page.get().getSupportFragmentManager().findFragmentByTag("plannerDialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(2, dialog.getPlannerList().size());
        assertEquals("李规划", dialog.getPlannerList().get(dialog.getInitPosition()).getUsername());
        dialog.dismissAllowingStateLoss();
    }
}
