package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
 * types the back end holds.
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
}
