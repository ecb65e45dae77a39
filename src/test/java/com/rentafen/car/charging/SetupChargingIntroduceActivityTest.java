package com.rentafen.car.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.rentafen.car.R;
import com.rentafen.car.charging.activity.SetupChargingIntroduceActivity;
import com.rentafen.car.charging.activity.SetupChargingStakeActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Applying for a home charging pile with a car order: a jump message (type 25) opens the pile introduction
 * through the route tables; its apply button goes on to the installation form for that order, and the
 * introduction closes once the form is handed in. Opened without an order, the page only informs.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupChargingIntroduceActivityTest {

    private static Intent routed(Map<String, Object> content) throws InterruptedException {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(25).buildContent(content).build());
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("message 25 opens a page", next);
        assertEquals(SetupChargingIntroduceActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void applyGoesToTheInstallationFormOfTheOrder() throws Exception {
        try (ActivityController<SetupChargingIntroduceActivity> controller =
                     Robolectric.buildActivity(SetupChargingIntroduceActivity.class, routed(Map.of("orderId", "8801"))).setup()) {
            SetupChargingIntroduceActivity intro = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, intro.findViewById(R.id.bottomBar).getVisibility());

            intro.findViewById(R.id.btn_submit).performClick();
            ShadowActivity.IntentForResult form = shadowOf(intro).getNextStartedActivityForResult();
            assertNotNull("apply opens the installation form", form);
            assertEquals(SetupChargingStakeActivity.class.getName(), form.intent.getComponent().getClassName());
            assertEquals("8801", form.intent.getStringExtra("order_id"));

            shadowOf(intro).receiveResult(form.intent, Activity.RESULT_OK, new Intent());
            assertTrue("handed in: the introduction closes", intro.isFinishing());
        }
    }

    @Test
    public void withoutAnOrderThePageOnlyInforms() {
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), SetupChargingIntroduceActivity.class);
        try (ActivityController<SetupChargingIntroduceActivity> controller =
                     Robolectric.buildActivity(SetupChargingIntroduceActivity.class, plain).setup()) {
            SetupChargingIntroduceActivity intro = controller.get();
            assertEquals(View.GONE, intro.findViewById(R.id.bottomBar).getVisibility());
            intro.findViewById(R.id.btn_submit).performClick();
            assertEquals(null, shadowOf(intro).getNextStartedActivityForResult());
            assertFalse(intro.isFinishing());
        }
    }
}
