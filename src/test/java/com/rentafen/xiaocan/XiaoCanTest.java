package com.rentafen.xiaocan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.service.HttpAuthService;
import com.google.gson.JsonParser;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.stubserver.StubServer;
import com.rentafen.xiaocan.activity.MyTeachListActivity;
import com.rentafen.xiaocan.activity.MyTrainListActivity;
import com.rentafen.xiaocan.activity.TalkingListActivity;
import com.rentafen.xiaocan.activity.XiaoCanMainActivity;
import com.rentafen.xiaocan.activity.XiaoCanTrainActivity;
import com.rentafen.xiaocan.bean.MyTeachBean;
import com.rentafen.xiaocan.bean.TalkingMessageBean;
import com.rentafen.xiaocan.service.XiaoCanService;
import com.rentafen.xiaocan.view.ItemXiaoCanMainView;
import java.util.Collections;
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

/**
 * The chat robot ("小CAN"): its home (jump 16) shows the question groups and the teachings that passed
 * review; a question tapped there opens the chat, which answers it with what a user taught; what the
 * robot does not know is offered to be taught; "my teachings" (jump 22) lists the user's teachings
 * with their review state; a training added from "my trainings" shows in its list at once.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoCanTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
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

    private static String call(String path, String json) throws Exception {
        HttpUrl url = HttpServiceGenerator.create().getRetrofit().baseUrl().resolve(path);
        Request.Builder request = new Request.Builder().url(url);
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        return HttpServiceGenerator.create().getOkHttpClient().newCall(request.build()).execute().body().string();
    }

    private static void signIn(String phone) throws Exception {
        HttpAuthService auth = HttpServiceGenerator.create(HttpAuthService.class);
        auth.getNewSmsCode(phone).blockingFirst();
        String code = JsonParser.parseString(call("stub/sms?phone=" + phone, null)).getAsJsonObject().get("data").getAsString();
        UserTokenBean token = auth.loginByPhoneCode(Map.of("grant_type", "mobile", "mobile", phone, "code", code)).blockingFirst();
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().login();
    }

    /** A user teaches the robot an answer; a reviewer passes it (auditStatus 1) or leaves it waiting. */
    private static void teach(String phone, String question, String answer, boolean pass) throws Exception {
        signIn(phone);
        HttpServiceGenerator.create(XiaoCanService.class)
                .saveTeach(Map.of("question", question, "answer", answer, "status", 0)).blockingFirst();
        UserInfoManager.getInstance().logout();
        if (pass) {
            // the newest teaching is the last one the back end numbered: the reviewer passes every one waiting
            for (int id = 1; id < 20; id++) call("stub/xiaocan/audit?id=" + id + "&auditStatus=1", "{}");
        }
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

    private static Intent jump(int type) {
        LocalNavigationMessage message = new LocalNavigationMessage.Builder().buildType(type).buildContent(Collections.emptyMap()).build();
        LocalPageNavigationHandler.handleMessage(message);
        Intent[] started = new Intent[1];
        await("the router starts the page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp")  // the chat's rows on the screen below its placeholder bars
    public void homeShowsGroupsAndPassedTeachingsAndItsQuestionIsAnsweredInTheChat() throws Exception {
        call("stub/xiaocan/home", "{\"teachTitle\":\"大家都在教\",\"recommendList\":[{\"groupName\":\"用车\",\"questionList\":[\"怎么充电\"]}]}");
        teach("13500000041", "怎么充电", "插上充电枪就可以了", true);
        teach("13500000042", "几点下班", "还没教好", false);
        signIn("13500000043");

        Intent home = jump(16);
        assertEquals(XiaoCanMainActivity.class.getName(), home.getComponent().getClassName());
        try (ActivityController<XiaoCanMainActivity> controller = Robolectric.buildActivity(XiaoCanMainActivity.class, home).setup()) {
            XiaoCanMainActivity page = controller.get();
            await("the home's content", () -> page.listView.adapter != null);
            assertEquals("大家都在教", page.listView.titleView.getText().toString());
            // only the passed teaching is shown
            assertEquals(1, page.listView.adapter.getData().size());
            assertEquals("怎么充电", page.listView.adapter.getData().get(0).getQuestionText());
            assertEquals("用户0041", page.listView.adapter.getData().get(0).getUserName());
            ItemXiaoCanMainView group = (ItemXiaoCanMainView) page.topView.contentLayout.getChildAt(0);
            assertEquals("用车", group.titleView.getText().toString());

            // the group's question opens the chat, which asks it and shows the taught answer with its teacher
            page.onQuestionClick("怎么充电");
            Intent chat = shadowOf(page).getNextStartedActivity();
            assertEquals(TalkingListActivity.class.getName(), chat.getComponent().getClassName());
            try (ActivityController<TalkingListActivity> talk = Robolectric.buildActivity(TalkingListActivity.class, chat).setup()) {
                TalkingListActivity talking = talk.get();
                await("the answer", () -> talking.listAdapter.getData().size() == 2
                        && ((TalkingMessageBean) talking.listAdapter.getData().get(1)).getType() != 3);
                TalkingMessageBean answer = (TalkingMessageBean) talking.listAdapter.getData().get(1);
                assertEquals(2, answer.getType());
                assertEquals("插上充电枪就可以了", answer.getAnswerContent());
                assertEquals(2, answer.getQuestionMatch());
                assertEquals("用户0041", answer.getUserName());
                assertEquals(ChatState.end, talking.presenter.getChatState());

                // a question still under review is not known: the answer offers to teach it
                talking.messageContent.setText("几点下班");
                talking.sendMsgView.performClick();
                await("the second answer", () -> "几点下班".equals(((TalkingMessageBean) talking.listAdapter.getData().get(1)).getQuestionContent()));
                TalkingMessageBean unknown = (TalkingMessageBean) talking.listAdapter.getData().get(1);
                assertEquals(1, unknown.getQuestionMatch());
                assertEquals("“几点下班”我还不会回答，教教我吧", unknown.getAnswerContent());
                View edit = talking.recyclerView.findViewById(IdRes.tv_item_edit);
                assertNotNull(edit);
                assertEquals(View.VISIBLE, edit.getVisibility());
            }
        }
    }

    @Test
    public void myTeachingsListsTheUsersTeachingsWithTheirReviewState() throws Exception {
        teach("13500000044", "空调怎么开", "说打开空调", false);
        signIn("13500000044");
        Intent mine = jump(22);
        assertEquals(MyTeachListActivity.class.getName(), mine.getComponent().getClassName());
        try (ActivityController<MyTeachListActivity> controller = Robolectric.buildActivity(MyTeachListActivity.class, mine).setup()) {
            MyTeachListActivity page = controller.get();
            await("the teachings", () -> page.listAdapter.getData().size() == 1);
            MyTeachBean row = (MyTeachBean) page.listAdapter.getData().get(0);
            assertEquals("空调怎么开", row.getQuestionText());
            assertEquals(0, row.getAuditStatus());
            TextView status = page.recyclerView.findViewById(IdRes.tv_status);
            assertEquals(page.getString(StringRes.shz), status.getText().toString());
            assertTrue(page.toastView.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aTrainingAddedOnTheTrainingsPageShowsInItsListAtOnce() throws Exception {
        signIn("13500000045");
        HttpServiceGenerator.create(XiaoCanService.class)
                .saveTrain(Map.of("question", "怎么开空调", "answer", "在车控页点空调", "status", 0)).blockingFirst();
        try (ActivityController<XiaoCanMainActivity> home = Robolectric.buildActivity(XiaoCanMainActivity.class, jump(16)).setup()) {
            home.get().topView.myTrainView.performClick();
            try (ActivityController<MyTrainListActivity> list =
                         Robolectric.buildActivity(MyTrainListActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup()) {
                MyTrainListActivity page = list.get();
                await("the training", () -> page.listAdapter.getData().size() == 1);
                // a second one through the add button's training page, which goes back to the list
                page.findViewById(IdRes.tv_add_train).performClick();
                try (ActivityController<XiaoCanTrainActivity> adding =
                             Robolectric.buildActivity(XiaoCanTrainActivity.class, shadowOf(page).getNextStartedActivity()).setup()) {
                    XiaoCanTrainActivity train = adding.get();
                    train.questionEdit.setText("怎么开座椅加热");
                    train.answerEdit.setText("在车控页点座椅");
                    train.titleBar.getRightTextView().performClick();
                    await("the training is handed in", train::isFinishing);
                    list.newIntent(shadowOf(train).getNextStartedActivity());
                }
                await("both trainings", () -> page.listAdapter.getData().size() == 2);
            }
        }
    }
}
