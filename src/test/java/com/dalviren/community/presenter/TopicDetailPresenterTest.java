package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;

import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.TopicDetailView;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.nioapp.testing.BackEnd;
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
 * A topic's page (TopicDetailFragment's presenter, as jump type 8 sets it up): the topic, how many
 * people joined it, then the posts written under it, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailPresenterTest {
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

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheTopicThenItsPosts() throws Exception {
        String topic = backEnd.stub("/stub/topic", "{\"name\":\"周末露营\",\"topicDescribe\":\"晒出你的营地\"}").get("id").getAsString();
        backEnd.stub("/stub/post", "{\"phone\":\"13700004441\",\"content\":\"湖边第一晚\",\"topic\":[\"" + topic + "\"]}");
        backEnd.stub("/stub/post", "{\"phone\":\"13700004442\",\"content\":\"不在话题里\"}");
        backEnd.stub("/stub/post", "{\"phone\":\"13700004442\",\"content\":\"山顶看日出\",\"topic\":[\"" + topic + "\"]}");

        TopicDetailPresenter presenter = new TopicDetailPresenter();
        presenter.setVM(BackEnd.page(TopicDetailView.class, told), RuntimeEnvironment.getApplication());
        presenter.setProperty(topic, 1);
        presenter.setPageSize(10);
        presenter.onLoadDetail();
        TopicBean shown = (TopicBean) BackEnd.told(told, "onDatailDataChange");
        assertEquals("周末露营", shown.getName());
        assertEquals("晒出你的营地", shown.getTopicDescribe());
        assertEquals("2", shown.getJoinPersonCount());

        presenter.onLoadData();
        List<PostBean> posts = ((BaseItemRecordBean<PostBean>) BackEnd.told(told, "onHttpDataGet")).getRecords();
        assertEquals(List.of("山顶看日出", "湖边第一晚"), posts.stream().map(PostBean::getContent).collect(Collectors.toList()));
        assertEquals("周末露营", posts.get(0).getTopicList().get(0).getName());
    }
}
