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
import com.lanrifen.nioapp.testing.BackEnd;
import com.rentafen.car.charging.activity.SetupChargingInfoActivity;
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

    /**
     * The installation form shows the car of the user's car order; handed in with an address, the installation
     * (jump 1007) shows that address and its first step.
     */
    @Test
    public void installationHandedInForACarOrderShowsOnJump1007() throws Exception {
        BackEnd back = BackEnd.start();
        try {
            back.stub("/stub/carTypes", "[{\"carTypeId\":11,\"carTypeName\":\"长续航版\",\"type\":1,\"price\":239800,\"seriesName\":\"A06\"}]");
            back.stub("/stub/buyTypes", "[{\"carConfigSeriesId\":3,\"carSaleApolegamyId\":7,\"finalPayment\":5000}]");
            back.stub("/stub/lockOrders", "{\"phone\":\"13600001007\",\"carTypeId\":11,\"carConfigSeriesId\":3,\"carSaleApolegamyId\":7,\"buyerCity\":\"广州市\",\"dmsHandleShopId\":1}");
            back.signIn("13600001007");
            try (ActivityController<SetupChargingIntroduceActivity> intro =
                         Robolectric.buildActivity(SetupChargingIntroduceActivity.class, routed(Map.of("orderId", "9001"))).setup()) {
                intro.get().findViewById(R.id.btn_submit).performClick();
                Intent apply = shadowOf(intro.get()).getNextStartedActivityForResult().intent;
                try (ActivityController<SetupChargingStakeActivity> form = Robolectric.buildActivity(SetupChargingStakeActivity.class, apply).setup()) {
                    android.widget.TextView car = form.get().findViewById(R.id.tv_car_edition);
                    BackEnd.await("the order's car", () -> car.getText().toString().startsWith("A06 长续航版"));
                    form.get().presenter.submitChargingOrder(new com.lanrifen.business.common.model.ChargingOrderCommitModel("天河路1号", 440100L, "广州市",
                            440106L, "天河区", 0, "9001", null, 440000L, "广东省", "车库", null, null));
                    BackEnd.await("handed in", () -> form.get().isFinishing());
                }
            }
            SetupChargingInfoActivity info = BackEnd.open(SetupChargingInfoActivity.class, 1007, Map.of("orderId", "9001"));
            android.widget.TextView address = info.findViewById(R.id.tv_setup_address_value);
            BackEnd.await("the installation", () -> "广东省广州市天河区 天河路1号".contentEquals(address.getText()));
            assertEquals("车库", ((android.widget.TextView) info.findViewById(R.id.tv_remark_value)).getText().toString());
        } finally {
            back.stop();
        }
    }

    /** The form's installation site: a tap on one site type checks it alone, and the form reads it from the site group. */
    @Test
    public void siteTypeTappedIsTheOneTheFormReads() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetupChargingStakeActivity.class).putExtra("order_id", "8802");
        try (ActivityController<SetupChargingStakeActivity> controller = Robolectric.buildActivity(SetupChargingStakeActivity.class, open).setup()) {
            SetupChargingStakeActivity form = controller.get();
            form.findViewById(R.id.car_site_type_1).performClick();
            form.findViewById(R.id.car_site_type_2).performClick();
            com.lanrifen.commonui.mutliradio.ToggleButtonGroupTableLayout sites = form.findViewById(R.id.table_parking_total);
            assertEquals(R.id.car_site_type_2, sites.getCheckedRadioButtonId());
            assertFalse(((android.widget.RadioButton) form.findViewById(R.id.car_site_type_1)).isChecked());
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
