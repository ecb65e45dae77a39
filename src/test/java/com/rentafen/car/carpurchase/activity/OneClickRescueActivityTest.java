package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.CarOwner;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.R;
import com.rentafen.car.maintenance.activity.MaintenanceSearchKeywordActivity;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Road rescue (jump type 152): the rescue map page opens, also before any car has been shown, and asks
 * the back end for the car's current rescue order and the rescue settings; on the runner's screen, without a car,
 * its apply button says why it can't apply; with a car, it opens the rescue input page, which offers the rescue
 * types the back end holds, and the address of the place by the device (AMap's lookup, answered by the stand-in):
 * handed in, the rescue page shows the order.
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickRescueActivityTest {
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

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")  // the runner's screen
    public void jumpOpensTheRescueMapPage() throws Exception {
        BackEnd.signIn("13800000152");
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(152)
                .buildContent(Collections.emptyMap()).build());
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(OneClickRescueActivity.class.getName(), started[0].getComponent().getClassName());
        try (ActivityController<OneClickRescueActivity> page = Robolectric.buildActivity(OneClickRescueActivity.class, started[0]).setup()) {
            await("the current rescue order is asked for", () ->
                    server.requests.contains("GET /hycanapp/assistance/simpleAuth/front/ssn/current"));
            assertFalse(page.get().isFinishing());
            // on the runner's screen, without a car: the plate's line and the apply button, which says why it can't apply
            View apply = page.get().findViewById(R.id.tv_applyForRescue);
            await("the page shows the car's card", () -> apply.isShown() && apply.getHeight() > 0);
            assertOnScreen(page.get().findViewById(R.id.tv_carLicense));
            assertOnScreen(apply);
            apply.performClick();
            assertEquals("由于缺失车牌号码，无法发起线上救援，请联系客服解决。", BackEnd.answerAlert(page.get(), R.id.tvLeft));
        } finally {
            UserInfoManager.getInstance().logout();
        }
    }

    private static void assertOnScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        assertTrue(v + " at " + at[1] + " " + v.getHeight() + " high", v.isShown() && v.getHeight() > 0 && at[1] >= 0
                && at[1] + v.getHeight() <= v.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void applyOffersTheRescueTypesOfTheBackEnd() throws Exception {
        server.stop(); // the car owner's server takes the port
        CarOwner owner = CarOwner.signIn("13800001152");
        owner.stub("stub/vehicle/bind", "{\"phone\":\"13800001152\",\"vin\":\"LTEST000000000152\",\"nickname\":\"小六\","
                + "\"plateNumber\":\"粤A66666\",\"carModel\":\"Z03G06\"}");
        owner.stub("stub/rescueConfig", "{\"assistancePhone\":\"4008001234\",\"types\":[{\"id\":\"1\",\"name\":\"拖车\"},{\"id\":\"2\",\"name\":\"搭电\"}]}");
        ActivityController<MainActivity> main = owner.openCarTab("LTEST000000000152");
        try {
            LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(152)
                    .buildContent(Collections.emptyMap()).build());
            Intent[] started = new Intent[1];
            CarOwner.await("the router starts the page", () ->
                    (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            try (ActivityController<OneClickRescueActivity> page = Robolectric.buildActivity(OneClickRescueActivity.class, started[0]).setup()) {
                CarOwner.await("the car's plate", () -> "粤A66666".contentEquals(((TextView) page.get().findViewById(R.id.tv_carLicense)).getText()));
                page.get().findViewById(R.id.tv_applyForRescue).performClick();
                Intent input = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(OneClickRescueInputActivity.class.getName(), input.getComponent().getClassName());
                try (ActivityController<OneClickRescueInputActivity> in = Robolectric.buildActivity(OneClickRescueInputActivity.class, input).setup()) {
                    CarOwner.await("the rescue types", () -> {
                        RecyclerView types = in.get().findViewById(R.id.rv_typeList);
                        return types.getAdapter().getItemCount() == 2 && types.getChildCount() > 0
                                && "拖车".contentEquals(((TextView) types.getChildAt(0).findViewById(R.id.tv_type)).getText());
                    });
                    ((RecyclerView) in.get().findViewById(R.id.rv_typeList)).getChildAt(0).performClick();
                    // the row is bound again, as selected
                    CarOwner.await("the type picked", () -> ((RecyclerView) in.get().findViewById(R.id.rv_typeList)).getChildAt(0).isSelected());
                }
            }
        } finally {
            main.pause().stop().destroy();
            owner.close();
        }
    }

    /** By a place, the input page shows its address and hands the rescue in; the rescue page then shows the order. */
    @Test
    public void aRescueByAPlaceIsHandedInAndTheRescuePageShowsIt() throws Exception {
        server.stop(); // the car owner's server takes the port
        CarOwner owner = CarOwner.signIn("13800002152");
        try {
            // the device's GPS point, in the map's coordinates (GCJ-02) a few hundred metres off, is by the place
            OneClickRescueInputActivity in = input(owner, "LTEST000000002152", 23.13, 113.32);
            awaitAt(23.13, 113.32, "the place's address", () -> "天河路208号".contentEquals(((TextView) in.findViewById(R.id.tv_myAddress)).getText()));
            ((RecyclerView) in.findViewById(R.id.rv_typeList)).getChildAt(0).performClick();
            View commit = in.findViewById(R.id.tv_commit);
            assertTrue(commit.isEnabled());
            commit.performClick();
            CarOwner.await("the order is handed in", () -> owner.server.requests.contains("POST /hycanapp/assistance/simpleAuth/front/ssn/add"));
            Intent done = await(RescuePostSuccessActivity.class);
            Robolectric.buildActivity(RescuePostSuccessActivity.class, done).setup().get().findViewById(R.id.tv_toDetail).performClick();
            // back on the rescue page, which the input page was opened from
            OneClickRescueActivity rescue = rescuePage.newIntent(await(OneClickRescueActivity.class)).get();
            CarOwner.await("the order on the rescue page", () ->
                    "拖车".contentEquals(((TextView) rescue.findViewById(R.id.tv_rescueType)).getText())
                    && "天河路208号".contentEquals(((TextView) rescue.findViewById(R.id.tv_rescueAddress)).getText()));
        } finally {
            // the rescue page polls the order, and its map follows the device, until it is paused
            if (rescuePage != null) rescuePage.pause();
            if (main != null) main.pause().stop().destroy();
            owner.close();
        }
    }

    /** Far from every place, the lookup finds no address: the input page shows none and can't hand the rescue in. */
    @Test
    public void farFromEveryPlaceTheInputPageHasNoAddress() throws Exception {
        server.stop();
        CarOwner owner = CarOwner.signIn("13800003152");
        try {
            OneClickRescueInputActivity in = input(owner, "LTEST000000003152", 23.50, 113.80);
            awaitAt(23.50, 113.80, "the lookup", () -> owner.server.requests.contains("POST /v3/geocode/regeo"));
            int[] idled = {0};
            awaitAt(23.50, 113.80, "its answer", () -> ++idled[0] > 20);
            ((RecyclerView) in.findViewById(R.id.rv_typeList)).getChildAt(0).performClick();
            assertEquals("", ((TextView) in.findViewById(R.id.tv_myAddress)).getText().toString());
            assertFalse(in.findViewById(R.id.tv_commit).isEnabled());
        } finally {
            if (rescuePage != null) rescuePage.pause();
            if (main != null) main.pause().stop().destroy();
            owner.close();
        }
    }

    /**
     * The input page's address opens the modify page on the rescue point with its address; a place searched there
     * and picked moves its map to the place, whose address it shows and hands back to the input page (tv_confirm).
     */
    @Test
    public void aPlacePickedOnTheModifyPageIsHandedBackWithItsAddress() throws Exception {
        server.stop();
        CarOwner owner = CarOwner.signIn("13800004152");
        try {
            owner.stub("stub/places", "{\"uid\":\"p2\",\"name\":\"花城广场\",\"address\":\"广州市天河区珠江新城\",\"location\":{\"lat\":23.1195,\"lng\":113.3245}}");
            OneClickRescueInputActivity in = input(owner, "LTEST000000004152", 23.13, 113.32);
            awaitAt(23.13, 113.32, "the place's address", () -> "天河路208号".contentEquals(((TextView) in.findViewById(R.id.tv_myAddress)).getText()));
            in.findViewById(R.id.tv_myAddress).performClick();
            Intent opened = await(OneClickRescueModifyAddressActivity.class);
            ActivityController<OneClickRescueModifyAddressActivity> modifying = Robolectric.buildActivity(OneClickRescueModifyAddressActivity.class, opened).setup();
            OneClickRescueModifyAddressActivity modify = modifying.get();
            CarOwner.await("the rescue point's address", () -> "天河路208号".contentEquals(((TextView) modify.findViewById(R.id.tv_target)).getText()));
            modify.findViewById(R.id.tv_search).performClick();
            Intent searching = await(MaintenanceSearchKeywordActivity.class);
            ActivityController<MaintenanceSearchKeywordActivity> searchPage = Robolectric.buildActivity(MaintenanceSearchKeywordActivity.class, searching).setup();
            MaintenanceSearchKeywordActivity search = searchPage.get();
            ((TextView) search.findViewById(R.id.search_bar)).setText("花城");
            RecyclerView found = search.findViewById(R.id.recyclerView);
            View[] row = new View[1];
            CarOwner.await("the place found", () -> {
                for (int i = 0; i < found.getChildCount(); i++) {
                    TextView name = found.getChildAt(i).findViewById(R.id.tv_name);
                    if (name != null && "花城广场".contentEquals(name.getText())) row[0] = found.getChildAt(i);
                }
                return row[0] != null;
            });
            row[0].performClick();
            shadowOf(modify).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            searchPage.pause().stop().destroy(); // finished, as the system ends it
            CarOwner.await("the place's address", () -> "广州市天河区珠江新城".contentEquals(((TextView) modify.findViewById(R.id.tv_myAddress)).getText())
                    && "广州市天河区珠江新城".contentEquals(((TextView) modify.findViewById(R.id.tv_target)).getText()));
            modify.findViewById(R.id.tv_confirm).performClick();
            shadowOf(in).receiveResult(opened, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
            modifying.pause().stop().destroy();
            assertEquals("广州市天河区珠江新城", ((TextView) in.findViewById(R.id.tv_myAddress)).getText().toString());
        } finally {
            // the screens end, as the system ends them (the next test's page finds no screen of this one on top)
            if (inputPage != null) inputPage.pause().stop().destroy();
            if (rescuePage != null) rescuePage.pause().stop().destroy();
            if (main != null) main.pause().stop().destroy();
            owner.close();
        }
    }

    private ActivityController<MainActivity> main;
    private ActivityController<OneClickRescueActivity> rescuePage;
    private ActivityController<OneClickRescueInputActivity> inputPage;

    /** The rescue input page of a car with a plate, opened from the rescue page, the device allowed its location. */
    private OneClickRescueInputActivity input(CarOwner owner, String vin, double lat, double lng) throws Exception {
        owner.stub("stub/vehicle/bind", "{\"phone\":\"" + owner.phone + "\",\"vin\":\"" + vin + "\",\"plateNumber\":\"粤A66666\",\"carModel\":\"Z03G06\"}");
        owner.stub("stub/rescueConfig", "{\"types\":[{\"id\":\"1\",\"name\":\"拖车\"}]}");
        owner.stub("stub/places", "[{\"uid\":\"p1\",\"name\":\"天河城\",\"address\":\"天河路208号\",\"location\":{\"lat\":23.1274,\"lng\":113.3254}}]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = owner.openCarTab(vin);
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(152).buildContent(Collections.emptyMap()).build());
        rescuePage = Robolectric.buildActivity(OneClickRescueActivity.class, await(OneClickRescueActivity.class)).setup();
        OneClickRescueActivity page = rescuePage.get();
        CarOwner.await("the car's plate", () -> "粤A66666".contentEquals(((TextView) page.findViewById(R.id.tv_carLicense)).getText()));
        gps(lat, lng); // the device has a fix when the input page asks for its location
        page.findViewById(R.id.tv_applyForRescue).performClick();
        inputPage = Robolectric.buildActivity(OneClickRescueInputActivity.class, await(OneClickRescueInputActivity.class)).setup();
        OneClickRescueInputActivity in = inputPage.get();
        CarOwner.await("the rescue types", () -> ((RecyclerView) in.findViewById(R.id.rv_typeList)).getChildCount() > 0);
        return in;
    }

    /** Awaits the condition (30 s at most) while the device's GPS reports, once a second of the clock, that it is there. */
    private static void awaitAt(double lat, double lng, String what, BooleanSupplier done) {
        for (int i = 0; i < 600; i++) {
            if (i % 20 == 0) gps(lat, lng);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // the clock runs, as the fixes' interval needs
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    private static void gps(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The next screen the app starts, of that class. */
    private static Intent await(Class<?> screen) {
        Intent[] started = new Intent[1];
        CarOwner.await(screen.getSimpleName() + " starts", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(screen.getName()));
        return started[0];
    }
}
