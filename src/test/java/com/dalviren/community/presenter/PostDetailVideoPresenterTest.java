package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;

import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.PostDetailVideoView;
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
 * The video pages' presenter: one video by its id, and the video feed from a video on, page after page
 * until no video is left.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailVideoPresenterTest {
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

    private String video(String phone, String content) throws Exception {
        return backEnd.stub("/stub/video", "{\"phone\":\"" + phone + "\",\"content\":\"" + content
                + "\",\"videoUrl\":\"http://127.0.0.1/v/" + content + ".mp4\",\"coverImage\":\"\"}").get("id").getAsString();
    }

    @SuppressWarnings("unchecked")
    private List<String> loaded() {
        return ((List<PostBean>) BackEnd.told(told, "onLoadVideoList")).stream().map(PostBean::getContent).collect(Collectors.toList());
    }

    @Test
    public void oneVideoByItsIdAndTheFeedFromIt() throws Exception {
        String first = video("13700009991", "海边落日");
        backEnd.stub("/stub/post", "{\"phone\":\"13700009991\",\"content\":\"不是视频\"}");
        String second = video("13700009992", "雪地漂移");
        video("13700009991", "城市夜景");

        PostDetailVideoPresenter presenter = new PostDetailVideoPresenter();
        presenter.setVM(BackEnd.page(PostDetailVideoView.class, told), RuntimeEnvironment.getApplication());
        presenter.setMode("single");
        presenter.setVideoId(first);
        presenter.loadVideoList(false, null);
        assertEquals(List.of("海边落日"), loaded());

        presenter.setMode("");
        presenter.setVideoId(second);
        presenter.loadVideoList(false, null);
        assertEquals(List.of("雪地漂移", "海边落日"), loaded());
        presenter.loadVideoList(true, null);
        assertEquals(List.of(), loaded());
        assertEquals(true, presenter.getNoMore());
    }
}
