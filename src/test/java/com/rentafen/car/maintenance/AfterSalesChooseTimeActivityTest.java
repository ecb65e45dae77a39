package com.rentafen.car.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.car.R;
import com.rentafen.car.maintenance.activity.AfterSalesChooseTimeActivity;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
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
 * Choosing an after-sales appointment at a dealer: the screen (started with the dealer's code) lists the dealer's
 * bookable days, loads the slots of the chosen day, picks the first free slot and hands the choice back.
 * (The slot cells themselves can't be shown: the layout item_as_choose_time is a placeholder without tv_time.)
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesChooseTimeActivityTest {
    private static final String[] SLOTS = {"09:00", "09:30", "10:00", "10:30", "11:00", "11:30",
            "13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30"};
    private final String day1 = LocalDate.now().plusDays(1).toString();
    private final String day2 = LocalDate.now().plusDays(2).toString();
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) Thread.sleep(20);
        }
    }

    private static ActivityController<AfterSalesChooseTimeActivity> open(String dealer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesChooseTimeActivity.class).putExtra("dealerCode", dealer);
        return Robolectric.buildActivity(AfterSalesChooseTimeActivity.class, intent).setup();
    }

    /** Taps the day at that place in the day strip. */
    private static void tapDay(AfterSalesChooseTimeActivity activity, int index) {
        RecyclerView days = activity.findViewById(R.id.rv_date);
        days.scrollToPosition(index);
        days.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 720, 200);
        days.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    @Test
    public void firstFreeSlotOfTheFirstDayIsHandedBack() throws Exception {
        server.afterSalesBooked.put("D1", new HashSet<>(Set.of(day1 + " 09:00")));
        try (ActivityController<AfterSalesChooseTimeActivity> controller = open("D1")) {
            AfterSalesChooseTimeActivity activity = controller.get();
            TextView commit = activity.findViewById(R.id.tvCommit);
            await(() -> "确定".contentEquals(commit.getText()));
            commit.performClick();
            assertEquals(200, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(day1, result.getStringExtra("currentChooseDate"));
            assertEquals("09:30", result.getStringExtra("currentChooseTime"));
            assertEquals("D1-" + day1 + "-09:30", result.getStringExtra("currentLimitCode"));
            synchronized (server.requests) {
                assertEquals(List.of("GET /maintenance/order/simpleAuth/front/ssn/getDealerDateList",
                                "GET /maintenance/order/simpleAuth/front/ssn/getDealerTimeList"),
                        server.requests.stream().filter(r -> r.contains("/maintenance/")).collect(Collectors.toList()));
            }
        }
    }

    @Test
    public void fullDayCannotBeBookedAndTheOtherDayKeepsItsChoice() throws Exception {
        Set<String> booked = new HashSet<>();
        for (String t : SLOTS) booked.add(day2 + " " + t);
        server.afterSalesBooked.put("D2", booked);
        try (ActivityController<AfterSalesChooseTimeActivity> controller = open("D2")) {
            AfterSalesChooseTimeActivity activity = controller.get();
            TextView commit = activity.findViewById(R.id.tvCommit);
            await(() -> "确定".contentEquals(commit.getText()));

            tapDay(activity, 1);
            await(() -> "本日预约时间已满".contentEquals(commit.getText()));
            assertEquals("本日预约时间已满", commit.getText().toString());
            assertFalse(commit.isEnabled());

            tapDay(activity, 0);
            await(() -> "确定".contentEquals(commit.getText()));
            commit.performClick();
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(day1, result.getStringExtra("currentChooseDate"));
            assertEquals("09:00", result.getStringExtra("currentChooseTime"));
        }
    }

    @Test
    public void aDayWhoseChosenSlotWasTakenMeanwhileHandsBackNoTime() throws Exception {
        Set<String> booked = new HashSet<>();
        server.afterSalesBooked.put("D3", booked);
        try (ActivityController<AfterSalesChooseTimeActivity> controller = open("D3")) {
            AfterSalesChooseTimeActivity activity = controller.get();
            TextView commit = activity.findViewById(R.id.tvCommit);
            await(() -> "确定".contentEquals(commit.getText()));

            // the second day's first free slot is picked, then the first day's chosen one is taken
            tapDay(activity, 1);
            await(() -> activity.getMorningList().get(0).getLimitCode().contains(day2));
            booked.add(day1 + " 09:00");
            tapDay(activity, 0);
            await(() -> activity.getMorningList().get(0).getLimitCode().contains(day1));
            assertEquals("确定", commit.getText().toString());

            commit.performClick();
            assertNull(shadowOf(activity).getResultIntent());
            assertFalse(activity.isFinishing());
        }
    }
}
