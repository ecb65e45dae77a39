package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;

import com.dalviren.chat.bean.VideoCallAuth;
import com.dalviren.chat.iview.ChatView;
import com.dalviren.chat.presenter.ChatPresenter;
import com.dalviren.community.iview.CloudShowRoomView;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.common.bean.CloudShowPlannerBean;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud showroom: the planners as the back end keeps them, a planner switching to busy, and the
 * chat's video call, open only to a planner who is online.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudShowRoomPresenterTest {
    private BackEnd backEnd;
    private final List<Object[]> told = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private CloudShowPlannerBean planners() {
        CloudShowRoomPresenter presenter = new CloudShowRoomPresenter();
        presenter.setVM(BackEnd.page(CloudShowRoomView.class, told), RuntimeEnvironment.getApplication());
        presenter.showPlanner();
        return (CloudShowPlannerBean) BackEnd.told(told, "showPlaner");
    }

    private boolean videoCallOpen(String uflag) {
        ChatPresenter chat = new ChatPresenter();
        chat.setVM(BackEnd.page(ChatView.class, told), RuntimeEnvironment.getApplication());
        chat.checkImVideoCallAuth(uflag);
        return ((VideoCallAuth) BackEnd.told(told, "checkImVideoCallAuthSuccess")).isAuthType();
    }

    @Test
    public void customersSeeThePlannersAndCallOnlyOnlineOnes() throws Exception {
        backEnd.stub("/stub/showroom", "{\"title\":\"线上展厅\",\"remark\":\"9:00-21:00 在线\"}");
        backEnd.stub("/stub/planner", "{\"phone\":\"13700001301\",\"nickName\":\"小王\",\"carName\":\"Z03\"}");
        backEnd.stub("/stub/planner", "{\"phone\":\"13700001302\",\"nickName\":\"小李\",\"carName\":\"G05\"}");
        backEnd.signIn("13700001303");
        CloudShowPlannerBean shown = planners();
        assertEquals(1, shown.getUserType());
        assertEquals("线上展厅", shown.getDibblingData().getTitle());
        assertEquals(List.of("小王", "小李"), shown.getPlannerList().stream()
                .map(p -> p.getPlannerData().getUsername()).collect(Collectors.toList()));
        com.lanrifen.common.bean.Planner li = shown.getPlannerList().get(1);
        assertEquals(true, videoCallOpen(li.getPlannerData().getUflag()));

        // the planner goes busy from the showroom page
        backEnd.signIn("13700001302");
        assertEquals(2, planners().getUserType());
        CloudShowRoomPresenter presenter = new CloudShowRoomPresenter();
        presenter.setVM(BackEnd.page(CloudShowRoomView.class, told), RuntimeEnvironment.getApplication());
        presenter.updatePlannerWorkStatus(2);
        assertEquals(2, BackEnd.told(told, "updatePlannerWorkStatus"));

        backEnd.signIn("13700001303");
        assertEquals("忙碌", planners().getPlannerList().get(1).getPlannerData().getStatusName());
        assertEquals(false, videoCallOpen(li.getPlannerData().getUflag()));
    }
}
