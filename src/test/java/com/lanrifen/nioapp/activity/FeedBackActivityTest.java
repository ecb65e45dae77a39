package com.lanrifen.nioapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.R;
import com.lanrifen.stubserver.StubServer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 意见反馈: the user writes what they think of the app and sends it; the back end keeps it under the
 * user, the page says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private static final String PHONE = "13800006666";
    private StubServer server;
    private ActivityController<FeedBackActivity> page;

    @Before
    public void signInAndOpen() throws Exception {
        server = new StubServer();
        server.start(0);
        // the shared HTTP client keeps the base url it was first built with (another test may have built it)
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
        signIn(PHONE);
        page = Robolectric.buildActivity(FeedBackActivity.class).setup();
    }

    @After
    public void close() {
        server.stop();
        UserInfoManager.getInstance().logout();
        if (page != null) {
            page.close();
            AppManager.getAppManager().removeActivity(page.get());
        }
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

    private void write(String text) {
        ((EditText) page.get().findViewById(R.id.etFeedbackContent)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writtenFeedbackReachesTheBackEndAndThePageCloses() {
        write("  导航偶尔卡顿  ");
        assertTrue(page.get().findViewById(R.id.feedbackCommit).isEnabled());
        page.get().findViewById(R.id.feedbackCommit).performClick();
        await("the page closes", () -> page.get().isFinishing());

        List<JsonObject> sent = server.suggestions.get(PHONE);
        assertEquals(1, sent.size());
        assertEquals("导航偶尔卡顿", sent.get(0).get("content").getAsString());
        assertEquals(0, sent.get(0).getAsJsonArray("imgUrl").size());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankFeedbackIsNotSent() {
        write("");
        assertFalse(page.get().findViewById(R.id.feedbackCommit).isEnabled());

        // only spaces: the button is on, but the text is refused on the page
        write("   ");
        page.get().findViewById(R.id.feedbackCommit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.get().isFinishing());
        assertFalse(server.requests.contains("POST /community/suggestion/front/save"));
    }
}
