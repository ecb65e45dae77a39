package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.bean.CommentTransBean;
import com.dalviren.community.bean.QAUploadBean;
import com.dalviren.community.presenter.PostReleasePresenter;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.community.service.HttpCommunityService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.toolkit.router.ARouterManager;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The post detail page as the feed and the car home page open it (route /community/PostDetailActivity
 * with the post in a parcelled intent): it loads the post and its comments from the back end, takes a new
 * comment, and shows the error view when the post cannot be loaded; a question (jump 7001) shows its text and labels, and
 * counts each opening as a read.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    private StubServer server;
    private boolean stopped;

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
        if (!stopped) server.stop();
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

    /** Publishes a post as the post page of the app does and returns the id the back end gave it. */
    private String release(String content) {
        PostReleasePresenter publisher = new PostReleasePresenter();
        publisher.setContent(content);
        publisher.getReleaseObservable(null).blockingFirst();
        return server.posts.entrySet().stream().filter(e -> e.getValue().get("content").getAsString().equals(content))
                .map(Map.Entry::getKey).findFirst().orElseThrow();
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

    /** Opens the post the way the car home page's "know more" does and starts the page the router starts. */
    private static ActivityController<PostDetailActivity> open(String id, int contentType) {
        Intent extras = new Intent();
        extras.putExtra("id", id);
        extras.putExtra("contentType", contentType);
        extras.putExtra("contentItemIndex", -1);
        ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", extras);
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PostDetailActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(PostDetailActivity.class, started[0]).setup();
    }

    @SuppressWarnings("unchecked")
    private static List<CommentBean> comments(PostDetailActivity page) {
        return (List<CommentBean>) page.listAdapter.getData();
    }

    @Test
    public void openedFromFeedShowsPostAndItsComments() throws Exception {
        // one user has published a post and another has commented on it
        signIn("13800000001");
        String id = release("周末自驾去海边");
        signIn("13800000002");
        String json = "{\"content\":\"写得真好\",\"contentId\":\"" + id + "\",\"contentType\":1}";
        HttpServiceGenerator.create(HttpCommunityService.class)
                .comment(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst();
        UserInfoManager.getInstance().logout();

        try (ActivityController<PostDetailActivity> controller = open(id, 1)) {
            PostDetailActivity page = controller.get();
            await("the comments are shown", () -> comments(page).size() == 1);
            assertEquals("写得真好", comments(page).get(0).getContent());
            assertEquals("周末自驾去海边", page.post.getContent());
            assertEquals("1", page.post.getCommentCount());
            assertEquals("1", page.bottomCommentCount.getText().toString());
            assertTrue(server.requests.contains("GET /content/ugc/front/getUgcDetailById"));
            assertTrue(server.requests.contains("GET /comment/comment/front/getCommentsByPostId"));
        }
    }

    @Test
    public void commentAsksForLoginThenIsSentAndShownFirst() throws Exception {
        signIn("13800000003");
        String id = release("新车提车作业");
        UserInfoManager.getInstance().logout();
        try (ActivityController<PostDetailActivity> controller = open(id, 1)) {
            PostDetailActivity page = controller.get();
            await("the post is shown", () -> page.post != null);

            // signed out, writing a comment (the bottom bar's comment button) leads to the login page
            page.bottomCommentCount.performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(UserInfoManager.LOGIN_ACTIVITY, next.getComponent().getClassName());

            signIn("13800000002");
            page.bottomCommentCount.performClick();
            next = shadowOf(page).getNextStartedActivity();
            assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
            CommentTransBean draft = next.getParcelableExtra("data");
            assertEquals(id, draft.getPostId());

            // the comment page refuses an empty comment, then hands the written one back to the post page
            try (ActivityController<CommentActivity> writing = Robolectric.buildActivity(CommentActivity.class, next).setup()) {
                CommentActivity comment = writing.get();
                comment.tvSubmit.performClick();
                assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
                assertFalse(comment.isFinishing());
                comment.etContent.setText("第一条评论");
                comment.tvSubmit.performClick();
                assertTrue(comment.isFinishing());
            }
            await("the new comment is shown", () -> comments(page).size() == 1);
            assertEquals("第一条评论", comments(page).get(0).getContent());
            assertEquals("1", page.post.getCommentCount());
        }
        // the back end keeps it for the next reader
        Map<String, Object> query = Map.of("id", id, "contentType", 1, "page", 1, "limit", 20);
        List<CommentBean> stored = HttpServiceGenerator.create(HttpCommunityService.class)
                .getCommentsByPostId(query).blockingFirst().getData().getRecords();
        assertEquals(1, stored.size());
        assertEquals("第一条评论", stored.get(0).getContent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a shown window, in which the like's animation plays
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")  // the comment's row on the screen below the post
    public void likesOfThePostAndOfACommentAreSentOnceTheirAnimationEnds() throws Exception {
        signIn("13800000005");
        String id = release("秋天的湖");
        signIn("13800000006");
        String json = "{\"content\":\"真美\",\"contentId\":\"" + id + "\",\"contentType\":1}";
        HttpServiceGenerator.create(HttpCommunityService.class)
                .comment(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst();
        signIn("13800000007");
        try (ActivityController<PostDetailActivity> controller = open(id, 1)) {
            PostDetailActivity page = controller.get();
            await("the comment is shown", () -> comments(page).size() == 1);
            ((View) page.praiseLottie.getParent()).findViewById(com.dalviren.community.R.id.tvPraiseCount).performClick(); // the bottom bar's like
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the animation plays to its end
            await("the post's like is sent", () -> page.post.isPraise()
                    && server.requests.stream().filter("POST /content/userAction/front/userAction"::equals).count() == 1);
            // the comment row's like button
            likeButtons(page.getWindow().getDecorView()).stream().filter(v -> v != page.praiseLottie).findFirst().orElseThrow().performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            await("the comment's like is sent", () -> comments(page).get(0).getPraiseLogo() == 1
                    && server.requests.stream().filter("POST /content/userAction/front/userAction"::equals).count() == 2);
        }
        // opened again, the comment shows the like kept
        try (ActivityController<PostDetailActivity> controller = open(id, 1)) {
            PostDetailActivity page = controller.get();
            await("the comment is shown", () -> comments(page).size() == 1);
            assertEquals(1, comments(page).get(0).getPraiseLogo());
            assertEquals("1", comments(page).get(0).getPraiseCount());
        }
    }

    private static List<View> likeButtons(View root) {
        List<View> found = new java.util.ArrayList<>();
        if (root.getId() == com.dalviren.community.R.id.tvPraiseLottie && root.isShown()) found.add(root);
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            found.addAll(likeButtons(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void aPicturePublishedWithThePostShowsOnItsDetail() throws Exception {
        signIn("13800000008");
        // the post page uploads the picked picture, then publishes the post with it
        android.net.Uri picture = BackEnd.picture("lake.png");
        PostReleasePresenter publisher = new PostReleasePresenter();
        publisher.setContent("湖边的日落");
        com.bigkoo.kataframework.bean.HttpResult<com.lanrifen.common.bean.UploadPhotoBean> uploaded =
                (com.bigkoo.kataframework.bean.HttpResult<com.lanrifen.common.bean.UploadPhotoBean>)
                        com.lanrifen.common.utils.HttpUtil.getPhotoObserableFromUri("community", picture).blockingFirst();
        publisher.getReleaseObservable(List.of(uploaded)).blockingFirst();
        String id = server.posts.keySet().iterator().next();
        try (ActivityController<PostDetailActivity> controller = open(id, 1)) {
            PostDetailActivity page = controller.get();
            await("the post is shown", () -> page.post != null);
            assertEquals(List.of(uploaded.getData().getFilename()), page.post.getImages());
            assertEquals(1, page.headerView.loPhotos.getChildCount());
        }
    }

    @Test
    public void postThatCannotBeLoadedShowsTheErrorView() {
        // the back end refuses a post it does not have (never published, or deleted)
        try (ActivityController<PostDetailActivity> controller = open("404", 1)) {
            PostDetailActivity page = controller.get();
            await("the error view is shown", () -> page.outerStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR);
            assertEquals(null, page.post);
        }
        // with the back end gone the page shows the same error view
        server.stop();
        stopped = true;
        try (ActivityController<PostDetailActivity> controller = open("1", 1)) {
            PostDetailActivity page = controller.get();
            await("the error view is shown", () -> page.outerStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR);
        }
    }

    @Test
    public void aQuestionOpenedByItsJumpShowsItsTextAndLabels() throws Exception {
        // a question asked with a label, as the post page's question mode sends it
        HttpUrl setup = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve("stub/qaLabel");
        String label = HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(setup).post(RequestBody.create(
                MediaType.parse("application/json"), "{\"type\":2,\"tag\":\"充电\",\"groupType\":1}")).build()).execute().body().string();
        signIn("13800000008");
        HttpServiceGenerator.create(HttpCommunityService.class).releaseQA(new QAUploadBean("冬天续航掉多少？", List.of(),
                List.of(JsonParser.parseString(label).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt()), List.of())).blockingFirst();
        String id = server.posts.keySet().iterator().next();

        PostDetailActivity page = BackEnd.open(PostDetailActivity.class, 7001, Map.of("id", id));
        await("the question is shown", () -> page.post != null);
        assertEquals("冬天续航掉多少？", page.headerView.tvContent.getText().toString());
        assertEquals(View.VISIBLE, page.headerView.rvQATag.getVisibility());
        assertEquals(List.of("充电"), page.headerView.tagAdapter.getData());
    }

    @Test
    public void aQuestionOpenedTwiceByAnotherUserReadsTwo() throws Exception {
        signIn("13800000009");
        HttpServiceGenerator.create(HttpCommunityService.class).releaseQA(new QAUploadBean("充电桩怎么装？", List.of(), List.of(), List.of())).blockingFirst();
        String id = server.posts.keySet().iterator().next();
        signIn("13800000010");
        for (String read : new String[]{"1 阅读", "2 阅读"}) {
            PostDetailActivity page = BackEnd.open(PostDetailActivity.class, 7001, Map.of("id", id));
            await("the question is shown", () -> page.post != null);
            assertEquals(read, page.headerView.tvQAReadCount.getText().toString());
            page.finish();
        }
    }

    @Test
    public void guestFavouriteOpensTheLoginPage() throws Exception {
        signIn("13800000004");
        String id = release("露营装备清单");
        UserInfoManager.getInstance().logout();
        try (ActivityController<PostDetailActivity> controller = open(id, 1)) {
            PostDetailActivity page = controller.get();
            await("the post is shown", () -> page.post != null);
            page.onClickFavorite(page.favoriteCountView);
            Intent[] next = new Intent[1];
            await("the router opens the login page", () ->
                    (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(UserInfoManager.LOGIN_ACTIVITY, next[0].getComponent().getClassName());
        }
    }
}
