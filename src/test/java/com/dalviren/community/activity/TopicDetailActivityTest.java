package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A topic's page as jump type 8 opens it: its header with the topic's name and count, and the rows of the
 * posts written under the topic, each with its author (the post list's rows bind the author header).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")  // the topic's header and both rows on the screen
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
    public void showsThePostsOfTheTopicWithTheirAuthors() throws Exception {
        String topic = backEnd.stub("/stub/topic", "{\"name\":\"周末露营\"}").get("id").getAsString();
        backEnd.stub("/stub/post", "{\"phone\":\"13700004441\",\"content\":\"湖边第一晚\",\"topic\":[\"" + topic + "\"]}");
        backEnd.stub("/stub/post", "{\"phone\":\"13700004442\",\"content\":\"山顶看日出\",\"topic\":[\"" + topic + "\"]}");
        TopicDetailActivity page = BackEnd.open(TopicDetailActivity.class, 8, Map.of("id", topic));
        BackEnd.await("the posts are shown", () -> BackEnd.texts(page.getWindow().getDecorView(), R.id.tvUserName).size() == 2);
        assertEquals(List.of("用户4442", "用户4441"), BackEnd.texts(page.getWindow().getDecorView(), R.id.tvUserName));
        // the header names the topic and counts its posts
        assertEquals(page.getString(R.string.topicFlag, "周末露营"), BackEnd.texts(page.getWindow().getDecorView(), R.id.tvTitle).get(0));
        assertTrue(BackEnd.texts(page.getWindow().getDecorView(), R.id.tvPopularity).get(0).contains("2"));
    }
}
