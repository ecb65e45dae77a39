package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dalviren.community.iview.PostReleaseView;
import com.dalviren.community.presenter.PostReleasePresenter;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.router.ARouterManager;
import com.sun.net.httpserver.HttpServer;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a post on the post page (route /community/PostReleaseActivity) through its submit
 * button: an empty post is refused, a written one goes to the back end and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PostReleaseActivityTest {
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
        signIn("13800000009");
    }

    @After
    public void stopServer() {
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    /** Signs in by sms code as the login page does and keeps the token as the app does. */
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
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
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

    /** The post page as its route opens it. */
    private static ActivityController<PostReleaseActivity> open() {
        ARouterManager.getInstance().startARActivityPble("/community/PostReleaseActivity", new Intent());
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PostReleaseActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(PostReleaseActivity.class, started[0]).setup();
    }

    @Test
    public void emptyPostIsRefusedAndAWrittenOneIsPublished() {
        try (ActivityController<PostReleaseActivity> controller = open()) {
            PostReleaseActivity page = controller.get();
            // nothing written: the submit button is off, and its handler refuses with the page's message
            assertFalse(page.tvSubmit.isEnabled());
            page.tvSubmit.performClick();
            assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
            assertTrue(server.posts.isEmpty());

            page.mMentionedittext.setText("第一次自驾去草原");
            assertTrue(page.tvSubmit.isEnabled());
            page.tvSubmit.performClick();
            await("the page closes once the post is published", page::isFinishing);
        }
        assertEquals(1, server.posts.size());
        assertEquals("第一次自驾去草原", server.posts.values().iterator().next().get("content").getAsString());
    }

    @Test
    public void aPostWrittenAfterAQuestionIsNotCutToTheQuestionsLimit() {
        Intent question = new Intent(RuntimeEnvironment.getApplication(), PostReleaseActivity.class).putExtra("isQA", true);
        try (ActivityController<PostReleaseActivity> controller = Robolectric.buildActivity(PostReleaseActivity.class, question).setup()) {
            assertTrue(controller.get().presenter.isQA());
        }
        try (ActivityController<PostReleaseActivity> controller = open()) {
            PostReleaseActivity page = controller.get();
            String text = "草原".repeat(300);
            page.mMentionedittext.setText(text);
            assertEquals(600, page.mMentionedittext.getText().length());
        }
    }

    @Test
    public void aNinthPhotoTakesTheAddTilesPlace() {
        try (ActivityController<PostReleaseActivity> controller = open()) {
            PostReleaseActivity page = controller.get();
            java.util.List<android.net.Uri> photos = new java.util.ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                photos.add(android.net.Uri.parse("file:///sdcard/DCIM/Camera/IMG_" + i + ".jpg"));
            }
            page.adapter.setNewData(photos);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(9, page.recyclerView.getChildCount());

            // the ninth photo fills the list: the add tile goes and nine photos show
            page.adapter.addData(android.net.Uri.parse("file:///sdcard/DCIM/Camera/IMG_9.jpg"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(9, page.recyclerView.getChildCount());
            assertEquals(9, page.adapter.getItemCount());
        }
    }

    @Test
    public void aRefusedPictureStopsThePost() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer refusing = BackEnd.refuseAll(server, asked);
        try {
            PostReleasePresenter presenter = new PostReleasePresenter();
            presenter.setVM(BackEnd.page(PostReleaseView.class, new ArrayList<>()), RuntimeEnvironment.getApplication());
            presenter.setContent("湖边的日落");
            presenter.setUriList(List.of(BackEnd.picture("lake.png"), BackEnd.picture("hill.png")));
            TestObserver<?> post = presenter.onLoadDataHttpRequest().subscribeOn(Schedulers.io()).test();
            assertTrue("the publishing ends", post.awaitTerminalEvent(5, TimeUnit.SECONDS));
            post.assertErrorMessage("图片上传失败");
            assertEquals("the post is not released", List.of("/commserv/pic/upload"), asked);
        } finally {
            refusing.stop(0);
        }
    }
}
