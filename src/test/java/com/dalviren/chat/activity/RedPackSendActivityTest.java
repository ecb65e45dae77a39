package com.dalviren.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.chat.R;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.router.ARouterManager;
import com.tencent.qcloud.tim.uikit.custom.RedPackBody;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The points red packet form of a one-to-one chat, opened as the chat opens it (route /chat/RedPackSendActivity
 * for a result, with group false and the friend's id): it takes the user's usable points from the back end,
 * sends the amount typed and hands the packet back to the chat, which draws it as a red packet; amounts over the points or over the
 * one-to-one limit of 1000 cannot be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackSendActivityTest {
    private static final int REQUEST = 0x21;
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

    /** The chat's red packet button (ChatFragment.onRedPackSend) and the form the router starts for it. */
    private static ActivityController<RedPackSendActivity> openFrom(Activity chat) {
        android.content.Intent extras = new android.content.Intent();
        extras.putExtra("group", false);
        extras.putExtra("group_id", "friend-7");
        ARouterManager.getInstance().startActivityForResult("/chat/RedPackSendActivity", extras, chat, REQUEST);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        await("the router starts the form", () -> (asked[0] = shadowOf(chat).getNextStartedActivityForResult()) != null);
        assertEquals(REQUEST, asked[0].requestCode);
        ActivityController<RedPackSendActivity> form = Robolectric.buildActivity(RedPackSendActivity.class, asked[0].intent).setup();
        await("the usable points", () -> form.get().usableScore > 0);
        return form;
    }

    @Test
    public void packetTypedIsSentFromThePointsAndHandedBackToTheChat() throws Exception {
        signIn("13200000041");
        server.points.put("13200000041", 500);
        try (ActivityController<Activity> chat = Robolectric.buildActivity(Activity.class).setup();
             ActivityController<RedPackSendActivity> controller = openFrom(chat.get())) {
            RedPackSendActivity form = controller.get();
            assertEquals(500, form.usableScore);
            form.integralView.setText("120");
            assertEquals("120", form.finalScoreView.getText().toString());
            assertTrue(form.tvSubmit.isEnabled());

            form.tvSubmit.performClick();
            await("the form closes", form::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
            RedPackBody packet = shadowOf(form).getResultIntent().getParcelableExtra("data");
            assertEquals(form.getString(R.string.rp_message), packet.getTitle());
            assertEquals("120积分", packet.getSub());
            assertEquals(380, (int) server.points.get("13200000041"));

            // the chat sends it as its custom message (ChatActivity.onActivityResult), which it draws as a red packet
            com.tencent.qcloud.tim.uikit.modules.message.MessageInfo message = com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
                    .buildCustomMessage(com.lanrifen.commonui.JsonUtil.toJson(packet), "[红包]");
            message.setSelf(true);
            java.util.List<View> drawn = new java.util.ArrayList<>();
            new com.dalviren.chat.helper.ChatLayoutHelper.CustomMessageDraw(form, null).onDraw(
                    new com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup() {
                        @Override
                        public void addMessageContentView(View view) {
                            drawn.add(view);
                        }

                        @Override
                        public void addMessageItemView(View view) {
                            drawn.add(view);
                        }
                    }, message, 0);
            assertEquals(1, drawn.size());
            assertEquals(packet.getTitle(), ((android.widget.TextView) drawn.get(0).findViewById(R.id.title)).getText().toString());
            assertEquals("120积分", ((android.widget.TextView) drawn.get(0).findViewById(R.id.bottom_msg)).getText().toString());
        }
    }

    @Test
    public void amountsOverThePointsOrTheOneToOneLimitOrBelowOneCannotBeSent() throws Exception {
        signIn("13200000042");
        server.points.put("13200000042", 2000);
        try (ActivityController<Activity> chat = Robolectric.buildActivity(Activity.class).setup();
             ActivityController<RedPackSendActivity> controller = openFrom(chat.get())) {
            RedPackSendActivity form = controller.get();
            String[][] cases = {{"2001", form.getString(R.string.rp_error2)}, {"1001", form.getString(R.string.rp_error0)},
                    {"0", form.getString(R.string.rp_error1)}};
            for (String[] c : cases) {
                form.integralView.setText(c[0]);
                assertEquals(c[0], View.VISIBLE, form.tvErrorView.getVisibility());
                assertEquals(c[0], c[1], form.tvErrorView.getText().toString());
                assertFalse(c[0], form.tvSubmit.isEnabled());
            }
            form.integralView.setText("1000");
            assertEquals(View.INVISIBLE, form.tvErrorView.getVisibility());
            assertTrue(form.tvSubmit.isEnabled());
            form.integralView.setText("");
            assertFalse(form.tvSubmit.isEnabled());
            assertTrue(server.requests.stream().noneMatch(r -> r.contains("/scoreRedPack/")));
        }
    }

    @Test
    public void aCustomMessageOfAnUnknownKindIsLeftUndrawnAndTheChatGoesOn() {
        try (ActivityController<Activity> chat = Robolectric.buildActivity(Activity.class).setup()) {
            com.tencent.qcloud.tim.uikit.modules.message.MessageInfo message = com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
                    .buildCustomMessage("{\"type\":\"link\",\"title\":\"a link\"}", "[link]");
            java.util.List<View> drawn = new java.util.ArrayList<>();
            new com.dalviren.chat.helper.ChatLayoutHelper.CustomMessageDraw(chat.get(), null).onDraw(
                    new com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup() {
                        @Override
                        public void addMessageContentView(View view) {
                            drawn.add(view);
                        }

                        @Override
                        public void addMessageItemView(View view) {
                            drawn.add(view);
                        }
                    }, message, 0);
            assertTrue(drawn.isEmpty());
        }
    }
}
