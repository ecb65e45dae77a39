package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.rn.process_main.MainProcessRnCommandService;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.rentafen.toolkit.storage.AppStorage;
import com.rentafen.toolkit.storage.StorageUtils;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main page of a signed-in user asks the back end only for paths it serves (the car tab's car orders,
 * the unread count ...): none is refused as unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSignedInTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
        // what the splash does when the user agrees
        AppStorage.INSTANCE.setAgreeAgreement();
        ApplicationInitUtils.appInit(RuntimeEnvironment.getApplication());
        // the main page binds the app's own command service (a device would start it and call its onBind)
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MainProcessRnCommandService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(MainProcessRnCommandService.class).onBind(bind));
    }

    @After
    public void stop() {
        StorageUtils.remove("agree_agreement");
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        backEnd.stop();
    }

    @Test
    public void asksOnlyForServedPaths() throws Exception {
        backEnd.signIn("13700007771");
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        BackEnd.await("the car orders are asked for", () -> backEnd.server.requests.contains("GET /order/carOrderSwitch/simpleAuth/front/v3.2.0/carOrders"));
        BackEnd.await("the unread count is asked for", () -> backEnd.server.requests.stream().anyMatch(r -> r.endsWith("/getAllUnreadNum")));
        assertEquals(List.of(), backEnd.server.unknownPaths);
    }
}
