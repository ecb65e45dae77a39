package com.lanrifen.business.power.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.business.common.R;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.stubserver.StubServer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * "My power tickets" as a jump message of type 54 (push, banner) opens it (route /car_public/PowerTicketActivity):
 * the signed-in user's tickets from the back end, each with its title, text and period, and the tag of a
 * ticket about to expire or expired.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerTicketActivityTest {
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
        UserInfoManager.getInstance().logout();
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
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

    private static Map<String, Object> ticket(String id, String title, int status) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("ticketId", id);
        t.put("title", title);
        t.put("content", "上门补电一次");
        t.put("ticketMsg", "限本人车辆");
        t.put("effectiveTime", "2026-12-01至2027-01-31");
        t.put("ticketStatus", status);
        return t;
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

    /** The tag picture a row shows: its drawable's name, or "no tag" when none is shown. */
    private static String tag(ImageView tag) {
        if (tag.getVisibility() != View.VISIBLE || tag.getDrawable() == null) return "no tag";
        return tag.getResources().getResourceEntryName(shadowOf(tag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void jumpMessageOpensTheUsersTicketsWithTheirTags() throws Exception {
        signIn("13600000021");
        server.powerTickets.put("13600000021", new ArrayList<>(List.of(
                ticket("p1", "补电券", 9), ticket("p2", "快充券", 5), ticket("p3", "旧补电券", 15))));
        server.powerTickets.put("13600000022", new ArrayList<>(List.of(ticket("x", "别人的券", 9))));

        LocalNavigationMessage message = new LocalNavigationMessage.Builder().buildType(54).buildContent(Collections.emptyMap()).build();
        LocalPageNavigationHandler.handleMessage(message);
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PowerTicketActivity.class.getName(), started[0].getComponent().getClassName());

        try (ActivityController<PowerTicketActivity> controller = Robolectric.buildActivity(PowerTicketActivity.class, started[0]).setup()) {
            PowerTicketActivity page = controller.get();
            await("the tickets are shown", () -> page.getAdapter() != null && page.getAdapter().getData().size() == 3);
            RecyclerView list = page.getRecyclerView();
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 2560);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.tv_content)).getText() + " | "
                        + tag(row.findViewById(R.id.iv_tag)));
            }
            assertEquals(List.of("补电券 | 上门补电一次\n限本人车辆 | no tag",
                    "快充券 | 上门补电一次\n限本人车辆 | label_pic_willexpire",
                    "旧补电券 | 上门补电一次\n限本人车辆 | label_pic_expire"), rows);
            assertTrue(server.requests.contains("GET /outserver/pensc/simpleAuth/front/v3.2.2/tickets"));
        }
    }
}
