package com.lanrifen.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository;
import com.rentafen.toolkit.storage.AppStorage;
import com.rentafen.toolkit.storage.StorageUtils;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test side: the stand-in server with a signed-in car owner, as the app is after the splash, the SMS
 * sign-in and a car bound to the phone on the stand-in vehicle cloud.
 */
public final class CarOwner {
    public final StubServer server;
    public final String phone;

    private CarOwner(StubServer server, String phone) {
        this.server = server;
        this.phone = phone;
    }

    /** Starts the server (on the port the app's shared HTTP client already uses), inits the app, signs in. */
    public static CarOwner signIn(String phone) throws Exception {
        landLoginStatus();
        com.lanrifen.nioapp.testing.BackEnd back = com.lanrifen.nioapp.testing.BackEnd.start();
        AppStorage.INSTANCE.setAgreeAgreement();
        ApplicationInitUtils.appInit(RuntimeEnvironment.getApplication());
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
        back.signIn(phone);
        StubServer server = back.server;
        return new CarOwner(server, phone);
    }

    /**
     * Robolectric drops the main looper's messages as a test ends: a sign-out posted to the login status then
     * (LiveData.postValue) never lands, and the status takes no later post (its one post stays pending), so the car
     * tab would not see this test's sign-in and sign-out. The pending post lands now.
     */
    private static void landLoginStatus() throws ReflectiveOperationException {
        shadowOf(Looper.getMainLooper()).idle();
        LiveData<Boolean> status = UserInfoManager.getInstance().getLoginLiveStatus();
        java.lang.reflect.Field pending = LiveData.class.getDeclaredField("mPendingData");
        java.lang.reflect.Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        java.lang.reflect.Field post = LiveData.class.getDeclaredField("mPostValueRunnable");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        post.setAccessible(true);
        if (pending.get(status) != notSet.get(null)) ((Runnable) post.get(status)).run();
    }

    /** A setup call of the stand-in server (POST /stub/...), as the runner's stub step makes it. */
    public String stub(String path, String json) throws IOException {
        return call("POST", path, json);
    }

    /** Binds a car to this phone on the stand-in vehicle cloud (its own car model, "007"). */
    public void bindCar(String vin, String nickname) throws IOException {
        stub("stub/vehicle/bind", "{\"phone\":\"" + phone + "\",\"vin\":\"" + vin + "\",\"nickname\":\"" + nickname + "\"}");
    }

    /** Binds a car to this phone on the app's vehicle platform's car model, the one car control picks from. */
    public void bindPlatformCar(String vin, String nickname) throws IOException {
        stub("stub/vehicle/bind", "{\"phone\":\"" + phone + "\",\"vin\":\"" + vin + "\",\"nickname\":\"" + nickname + "\",\"carModel\":\"Z03G06\"}");
    }

    /**
     * Opens the main page on the car tab (main_index 102), which shows the owner's first car and picks it for car
     * control: the sentry, cockpit, parking and car settings screens work on it.
     */
    public ActivityController<MainActivity> openCarTab(String vin) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_index", 102)).setup();
        // the repository may still hold the last test's car: the car page shown keeps its id as the last car's too
        await("the car tab picks " + vin, () -> vin.equals(VCPCarCommonRepository.getInstance().getVin())
                && vin.equals(com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl.getInstance().getLastCarId()));
        return main;
    }

    private static String call(String method, String path, String json) throws IOException {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve(path);
        Request.Builder request = new Request.Builder().url(url);
        if ("POST".equals(method)) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        return HttpServiceGenerator.create().getOkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Signs out, closes the screens and stops the server. */
    public void close() {
        com.lanrifen.nioapp.testing.Device.closeScreens();
        UserInfoManager.getInstance().logout();
        // the car home signs the car models (and the vehicle SDK) out with the user
        com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl.getInstance().logOut();
        // the next test is another phone: the vehicle cloud's car list cached for the user id goes
        cn.rentafen.it.database.daohelper.AppDatabase.db().delete("common", null, null);
        StorageUtils.remove("agree_agreement");
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        server.stop();
        // the car status poll a car page began (one for the process) can outlive the page's pause, which ends it: it ends here as there
        app.vehicle.VehicleStatusPoller.VehicleStatusHolder.getInstance().stopPolling(null);
    }

    /** Runs the main looper until the condition holds (about 10 s at most). */
    public static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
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
}
