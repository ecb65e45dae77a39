package com.rentafen.car.maintenance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.google.gson.JsonParser;
import com.lanrifen.nioapp.testing.BackEnd;
import com.rentafen.car.R;
import com.rentafen.car.maintenance.activity.MaintenanceBookingConfirmActivity;
import com.rentafen.car.maintenance.activity.MaintenanceTicketActivity;
import com.rentafen.car.maintenance.model.MaintenanceOrderModel;
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel;
import com.rentafen.car.maintenance.model.MaintenanceTicketModel;
import com.rentafen.car.maintenance.model.StatusCode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Confirming a maintenance booking with a pick-up: the pick-up right (ticket) picked on the ticket screen opened
 * from the page is the one the booking is handed in with.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceBookingConfirmActivityTest {
    private static final String VIN = "LVIN0000000000066";
    private BackEnd back;

    @Before
    public void startServer() throws Exception {
        back = BackEnd.start();
        BackEnd.signIn("13800000000");
    }

    @After
    public void stopServer() {
        back.stop();
    }

    @Test
    public void theTicketPickedOnTheTicketScreenIsSubmitted() {
        List<String> handedIn = new CopyOnWriteArrayList<>();
        back.server.areas.add(0, call -> {
            if (call.path.equals("/maintenance/order/simpleAuth/front/ssn/v3.2.13/submit")) handedIn.add(call.params.get("carUseOrder"));
            return null;
        });
        MaintenancePredictCarModel pickUp = new MaintenancePredictCarModel("113.42", "23.13", null, null, "天河城",
                "113.33", "23.13", "天河路1号", null, null, 1, "50.00", "50.00", "0.00", "50", "3", "9.8", "10", "0",
                "0.00", "2026-12-15 08:30", VIN, "D100", "粤A10170", null, null, null, 1L);
        ArrayList<Integer> equities = new ArrayList<>(List.of(1, 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceBookingConfirmActivity.class)
                .putExtra(MaintenanceBookingConfirmActivity.Companion.getMODEL(), new MaintenanceOrderModel("粤A10170", "D100",
                        "天河服务中心", "2026-12-15 09:30", "张三", "13800000000", null, VIN, "D100-2026-12-15-09:30", null, 1))
                .putExtra(MaintenanceBookingConfirmActivity.Companion.getPREDICT_MODEL(), pickUp)
                .putExtra(MaintenanceBookingConfirmActivity.TICKET_COUNT, 2)
                .putExtra(MaintenanceBookingConfirmActivity.VIN_CODE, VIN)
                .putExtra(MaintenanceBookingConfirmActivity.EQUITY_ID, equities);
        try (ActivityController<MaintenanceBookingConfirmActivity> controller =
                     Robolectric.buildActivity(MaintenanceBookingConfirmActivity.class, intent).setup()) {
            MaintenanceBookingConfirmActivity page = controller.get();
            page.findViewById(R.id.tv_ticket_count).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult tickets = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(MaintenanceTicketActivity.class.getName(), tickets.intent.getComponent().getClassName());
            MaintenanceTicketModel second = new MaintenanceTicketModel("取送车权益", null, null, null, StatusCode.NO_USE, "未使用",
                    "E2", 2L, 1, false, null);
            shadowOf(page).receiveResult(tickets.intent, Activity.RESULT_OK, new Intent().putExtra("data", second));

            page.findViewById(R.id.cb_apply).performClick();
            page.findViewById(R.id.tv_confirm).performClick();
            BackEnd.await("the booking is handed in", () -> !handedIn.isEmpty());
            assertEquals(2L, JsonParser.parseString(handedIn.get(0)).getAsJsonObject().get("couponId").getAsLong());
        }
    }
}
