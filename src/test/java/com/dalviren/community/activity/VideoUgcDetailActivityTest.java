package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A video's page as jump type 1034 opens it: the video's page in the pager, with its text and author.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUgcDetailActivityTest {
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
    public void showsTheVideoAskedFor() throws Exception {
        backEnd.stub("/stub/video", "{\"phone\":\"13700009991\",\"content\":\"海边落日\",\"videoUrl\":\"http://127.0.0.1/v/a.mp4\"}");
        String id = backEnd.stub("/stub/video", "{\"phone\":\"13700009992\",\"content\":\"雪地漂移\",\"videoUrl\":\"http://127.0.0.1/v/b.mp4\"}")
                .get("id").getAsString();
        VideoUgcDetailActivity page = BackEnd.open(VideoUgcDetailActivity.class, 1034, Map.of("id", id));
        BackEnd.await("the video's page is shown", () -> !BackEnd.texts(page.getWindow().getDecorView(), R.id.tvUserName).isEmpty());
        assertEquals(List.of("用户9992"), BackEnd.texts(page.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals("雪地漂移", BackEnd.texts(page.getWindow().getDecorView(), R.id.tvContent).get(0));
    }
}
