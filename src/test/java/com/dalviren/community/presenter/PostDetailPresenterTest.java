package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.PostDetailView;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.stubserver.StubServer;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the post page rests on: which back end a post is loaded from, how load failures reach
 * the page, how a like is added and taken back, and whose favourite a post is.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailPresenterTest {
    private StubServer server;
    private boolean stopped;
    /** what the page was told: "method arg1 arg2" */
    private final List<String> told = new ArrayList<>();
    private final List<PostBean> shown = new ArrayList<>();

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

    private String release(String content) {
        PostReleasePresenter publisher = new PostReleasePresenter();
        publisher.setContent(content);
        publisher.getReleaseObservable(null).blockingFirst();
        return server.posts.entrySet().stream().filter(e -> e.getValue().get("content").getAsString().equals(content))
                .map(Map.Entry::getKey).findFirst().orElseThrow();
    }

    /** The presenter of the post page, for the post with this id and type, telling a recording page. */
    private ObservableDelayPresenter presenter(String id, int contentType) {
        PostDetailView page = (PostDetailView) Proxy.newProxyInstance(PostDetailView.class.getClassLoader(),
                new Class<?>[]{PostDetailView.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    if (method.getName().equals("onDatailDataChange")) shown.add((PostBean) args[0]);
                    StringBuilder call = new StringBuilder(method.getName());
                    if (args != null) Arrays.stream(args).forEach(a -> call.append(' ').append(a));
                    synchronized (told) {
                        told.add(call.toString());
                    }
                    Class<?> r = method.getReturnType();
                    return r == boolean.class ? false : r == int.class ? 0 : null;
                });
        ObservableDelayPresenter presenter = new ObservableDelayPresenter();
        presenter.setVM(page, RuntimeEnvironment.getApplication());
        presenter.setPostInfo(id, contentType);
        return presenter;
    }

    /** Waits until the page has been told something starting with the given text. */
    private String await(String start) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (told) {
                for (String t : told) {
                    if (t.startsWith(start)) {
                        told.remove(t);
                        return t;
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the page was never told " + start + "; it was told " + told);
    }

    @Test
    public void typeChoosesTheBackEndThePostIsLoadedFrom() throws Exception {
        signIn("13900000001");
        String id = release("春天的第一次露营");
        server.requests.clear();
        for (int type : new int[]{1, 2, 20}) {
            presenter(id, type).loadPost();
            await("onDatailDataChange");
        }
        for (int i = 0; i < 100 && server.requests.size() < 4; i++) {
            Thread.sleep(50);
        }
        // pgc posts come from their own back end, question-and-answer posts from theirs, and only
        // a question-and-answer post reports that it was read
        assertEquals(List.of("GET /content/ugc/front/getUgcDetailById", "GET /content/pgc/front/getPgcDetailById",
                "GET /content/qa/front/getQADetailById", "POST /content/userAction/front/userAction"), server.requests);
    }

    @Test
    public void loadFailuresReachThePageAsDetailErrors() {
        presenter("77", 1).loadPost();
        assertEquals("onDatailError 1001 内容不存在", await("onDatailError"));
        assertTrue(shown.isEmpty());

        // with the back end gone the failure comes as code 404
        server.stop();
        stopped = true;
        presenter("77", 1).loadPost();
        assertTrue(await("onDatailError").startsWith("onDatailError 404 "));
    }

    @Test
    public void likeIsAddedThenTakenBackWithTheSameAction() throws Exception {
        signIn("13900000002");
        String id = release("新款内饰细节");
        signIn("13900000003");
        ObservableDelayPresenter presenter = presenter(id, 1);
        presenter.loadPost();
        await("onDatailDataChange");
        PostBean post = shown.get(0);
        assertFalse(post.isPraise());

        // the page flips the state first, then tells the back end
        post.setPraise(true);
        presenter.updatePraise(post);
        for (int i = 0; i < 100 && post.getUserActionId() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        presenter.loadPost();
        await("onDatailDataChange");
        PostBean liked = shown.get(1);
        assertTrue(liked.isPraise());
        assertEquals("1", liked.getPraiseCount());
        assertEquals(post.getUserActionId(), liked.getUserActionId());

        post.setPraise(false);
        presenter.updatePraise(post);
        for (int i = 0; i < 100 && server.requests.stream().filter(r -> r.endsWith("/userAction")).count() < 2; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        presenter.loadPost();
        await("onDatailDataChange");
        PostBean unliked = shown.get(2);
        assertFalse(unliked.isPraise());
        assertEquals("0", unliked.getPraiseCount());
    }

    @Test
    public void aLikeOnAPostWithNoAuthorGivenStillCompletes() throws Exception {
        signIn("13900000006");
        String id = release("周末自驾路线");
        signIn("13900000007");
        // a post known only by id and type, as a list row may pass it
        PostBean post = new PostBean();
        post.setId(id);
        post.setContentType(1);
        post.setPraise(true);
        // what would crash the app: an error thrown while the answer is handled
        List<Throwable> crashes = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            presenter(id, 1).onClickPraise(post);
            for (int i = 0; i < 100 && post.getUserActionId() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(post.getUserActionId() != null);
        assertEquals(List.of(), crashes);
    }

    @Test
    public void aFavouriteShowsOnThePostForTheUserWhoKeptIt() throws Exception {
        signIn("13900000004");
        String id = release("露营装备清单");
        signIn("13900000005");
        ObservableDelayPresenter presenter = presenter(id, 1);
        presenter.loadPost();
        await("onDatailDataChange");
        assertFalse(shown.get(0).isFavorite());

        // the page's favourite button: a post (type 1, subtype 0) is kept (status 1)
        presenter.collect(new com.dalviren.community.bean.CollectRequestModel(Integer.parseInt(id), 0, 1));
        for (int i = 0; i < 100 && !server.requests.contains("POST /content/collect/front/collect"); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        presenter.loadPost();
        await("onDatailDataChange");
        assertTrue(shown.get(1).isFavorite());

        signIn("13900000004");
        presenter(id, 1).loadPost();
        await("onDatailDataChange");
        assertFalse(shown.get(2).isFavorite());
    }
}
