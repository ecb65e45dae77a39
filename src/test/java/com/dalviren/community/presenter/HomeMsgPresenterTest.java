package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.dalviren.chat.bean.PackRequireBean;
import com.dalviren.chat.presenter.RedPackSendPresenter;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.community.service.HttpCommunityService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.stubserver.StubServer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The three fixed rows on top of the messages tab (HomeMsgFrament's presenter): community
 * interactions, points red packets and system notices, each with its unread count and latest text
 * from the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMsgPresenterTest {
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
        UserInfoManager.getInstance().setUserInfo(auth.getUserInfo().blockingFirst().getData());
    }

    /** A setup call of the stand-in server (POST /stub/...). */
    private static void stub(String path, String json) throws Exception {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve(path);
        HttpServiceGenerator.create().getOkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    private static Map<String, Object> notice(long id, String title, int openStatus) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", id);
        n.put("title", title);
        n.put("timeName", "刚刚");
        n.put("openStatus", openStatus);
        return n;
    }

    @Test
    public void rowsShowWhatIsUnreadAndTheLatestOfEach() throws Exception {
        // the user's post has been commented on by someone else
        signIn("13500000001");
        String me = UserInfoManager.getInstance().getUserId();
        PostReleasePresenter publisher = new PostReleasePresenter();
        publisher.setContent("我的第一次长途");
        publisher.getReleaseObservable(null).blockingFirst();
        String id = server.posts.keySet().iterator().next();
        signIn("13500000002");
        String json = "{\"content\":\"路线能分享一下吗\",\"contentId\":\"" + id + "\",\"contentType\":1}";
        HttpServiceGenerator.create(HttpCommunityService.class)
                .comment(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst();
        // and sent the user a points red packet from the chat
        server.points.put("13500000002", 50);
        RedPackSendPresenter packets = new RedPackSendPresenter();
        PackRequireBean packet = new PackRequireBean();
        packet.setToUflag(me);
        packet.setScore(20);
        packet.setPackNum(1);
        packet.setPackMsg("谢谢分享路线");
        packets.setPackRequireBean(packet);
        packets.onLoadDataHttpRequest().blockingFirst();
        // and two notices came, the older one read already
        server.notices.put("COMMUNITY", new ArrayList<>(List.of(notice(2, "积分到账提醒", 0), notice(1, "欢迎加入", 1))));
        signIn("13500000001");

        HomeMsgPresenter presenter = new HomeMsgPresenter();
        List<String> told = new ArrayList<>();
        boolean[] done = new boolean[1];
        presenter.refreshBadgeView().subscribe(new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                told.add("success");
            }

            @Override
            public void onNetWorkError(String msg) {
                told.add("error " + msg);
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("success", "success", "success"), told);
        assertEquals(List.of("社区互动", "积分红包", "消息通知"),
                presenter.getHeaders().stream().map(c -> c.getTitle()).collect(java.util.stream.Collectors.toList()));
        assertEquals(1, presenter.ugcNotifyConv.getUnRead());
        assertEquals("路线能分享一下吗", presenter.ugcNotifyConv.getLastMessage().getExtra());
        assertEquals(1, presenter.redPacketNotifyConv.getUnRead());
        assertEquals("谢谢分享路线", presenter.redPacketNotifyConv.getLastMessage().getExtra());
        assertEquals(1, presenter.msgNotifyConv.getUnRead());
        assertEquals("积分到账提醒", presenter.msgNotifyConv.getLastMessage().getExtra());
        assertTrue(server.requests.contains("GET /hycanapp/message-push-detail/simpleAuth/front/ssn/front"));

        // the messages tab's badge on the main page counts what the rows show unread
        int[] badge = {-1};
        new com.lanrifen.nioapp.presenter.MainPresenter().getAllUnreadNum(new HttpResultObserver<com.lanrifen.common.bean.UnReadNum>() {
            @Override
            public void onHttpSuccess(com.lanrifen.common.bean.UnReadNum data, String msg) {
                badge[0] = data.getUnreadNum();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                told.add("fail " + code + " " + msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                told.add("error " + msg);
            }
        });
        for (int i = 0; i < 100 && badge[0] < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(told.toString(), 3, badge[0]);
    }

    @Test
    public void theRowsOpenListsOfTheInteractionsAndRedPacketsAndReadInteractionsAreNotCountedAgain() throws Exception {
        signIn("13500000003");
        String me = UserInfoManager.getInstance().getUserId();
        PostReleasePresenter publisher = new PostReleasePresenter();
        publisher.setContent("周末去海边");
        publisher.getReleaseObservable(null).blockingFirst();
        String id = server.posts.keySet().iterator().next();
        stub("stub/like", "{\"phone\":\"13500000004\",\"postId\":\"" + id + "\"}");
        stub("stub/comment", "{\"phone\":\"13500000005\",\"postId\":\"" + id + "\",\"content\":\"风景真好\"}");
        signIn("13500000004");
        server.points.put("13500000004", 30);
        RedPackSendPresenter packets = new RedPackSendPresenter();
        PackRequireBean packet = new PackRequireBean();
        packet.setToUflag(me);
        packet.setScore(30);
        packet.setPackNum(1);
        packet.setPackMsg("恭喜发财");
        packets.setPackRequireBean(packet);
        packets.onLoadDataHttpRequest().blockingFirst();
        signIn("13500000003");

        // 社区互动: the comment, then the like, newest first
        List<com.dalviren.community.bean.MineCommentBean> rows = new MineCommentPresenter().onLoadDataHttpRequest().blockingFirst().getData().records;
        assertEquals(2, rows.size());
        assertEquals(5, rows.get(0).getType());
        assertEquals("用户0005", rows.get(0).getNickname());
        assertEquals("风景真好", rows.get(0).getContent());
        assertEquals(2, rows.get(1).getType());
        assertEquals("用户0004", rows.get(1).getNickname());
        // 积分红包: the packet received, not taken yet
        List<com.dalviren.community.bean.RedPointBean> received = new PointListPresenter().onLoadDataHttpRequest().blockingFirst().getData();
        assertEquals(1, received.size());
        assertEquals(30, received.get(0).getNumber());
        assertEquals("恭喜发财", received.get(0).getScoreTitle());

        // the list once shown is read: the row's count drops
        com.dalviren.community.service.HttpMineService mine = HttpServiceGenerator.create(com.dalviren.community.service.HttpMineService.class);
        assertEquals(2, mine.getUserActionNumber().blockingFirst().getData().getNumbers());
        HttpServiceGenerator.create(HttpCommunityService.class).changeToRead().blockingFirst();
        assertEquals(0, mine.getUserActionNumber().blockingFirst().getData().getNumbers());
    }
}
