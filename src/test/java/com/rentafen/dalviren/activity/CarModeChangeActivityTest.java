package com.rentafen.dalviren.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.bigkoo.katafoundation.manager.AppManager;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.dalviren.dialog.DalvirenCarChangeFragment;
import com.rentafen.dalviren.dialog.DalvirenDialogUtil;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The module exchange page (换车): a card's exchange button asks for a confirmation in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CarModeChangeActivityTest {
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
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        server.stop();
    }

    @Test
    public void theExchangeDialogKeptThroughARotationClosesOnSubmit() {
        try (ActivityController<CarModeChangeActivity> controller = Robolectric.buildActivity(CarModeChangeActivity.class).setup()) {
            controller.get().btnChange0.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            DalvirenCarChangeFragment dialog = (DalvirenCarChangeFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(DalvirenDialogUtil.TAG_DALVIREN_CAR_CHANGE);
            assertNotNull(dialog);
            dialog.btnSet.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(DalvirenDialogUtil.TAG_DALVIREN_CAR_CHANGE));
        }
    }
}
