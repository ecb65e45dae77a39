package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;

import com.dalviren.community.bean.PostBean;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A topic's page as jump type 8 opens it: the topic and the posts written under it, newest first, with
 * how many people joined.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void showsTheTopicAndItsPosts() throws Exception {
        String topic = backEnd.stub("/stub/topic", "{\"name\":\"周末露营\",\"topicDescribe\":\"晒出你的营地\"}").get("id").getAsString();
        backEnd.stub("/stub/post", "{\"phone\":\"13700004441\",\"content\":\"湖边第一晚\",\"topic\":[\"" + topic + "\"]}");
        backEnd.stub("/stub/post", "{\"phone\":\"13700004442\",\"content\":\"不在话题里\"}");
        backEnd.stub("/stub/post", "{\"phone\":\"13700004442\",\"content\":\"山顶看日出\",\"topic\":[\"" + topic + "\"]}");

        TopicDetailActivity page = BackEnd.open(TopicDetailActivity.class, 8, Map.of("id", topic));
        BackEnd.await("the posts are shown", () -> page.fragment.adapter.getData().size() == 2);
        assertEquals("周末露营", page.fragment.presenter.getTopic().getName());
        assertEquals("2", page.fragment.presenter.getTopic().getJoinPersonCount());
        @SuppressWarnings("unchecked")
        List<PostBean> posts = (List<PostBean>) page.fragment.adapter.getData();
        assertEquals(List.of("山顶看日出", "湖边第一晚"), posts.stream().map(PostBean::getContent).collect(Collectors.toList()));
    }
}
