package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A video's page as jump type 1034 opens it: the video's page in the pager, with its text and author; a like
 * (sent once its animation ends) and the comments sheet with the video's comments.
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a shown window, in which the like's animation plays
    public void aLikeIsSentAndTheCommentsSheetListsTheComments() throws Exception {
        String id = backEnd.stub("/stub/video", "{\"phone\":\"13700009993\",\"content\":\"雪地漂移\",\"videoUrl\":\"http://127.0.0.1/v/b.mp4\"}")
                .get("id").getAsString();
        backEnd.stub("/stub/comment", "{\"phone\":\"13700009994\",\"postId\":\"" + id + "\",\"content\":\"厉害\"}");
        backEnd.signIn("13700009995");
        VideoUgcDetailActivity page = BackEnd.open(VideoUgcDetailActivity.class, 1034, Map.of("id", id));
        BackEnd.await("the video's page is shown", () -> page.findViewById(R.id.tvPraiseLottie) != null);
        page.findViewById(R.id.tvPraiseLottie).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the animation plays to its end
        BackEnd.await("the like is counted", () -> BackEnd.texts(page.getWindow().getDecorView(), R.id.tvPraiseCount).contains("1"));

        page.findViewById(R.id.tvBottomCommentCount).performClick();
        BackEnd.await("the sheet lists the comment", () -> {
            Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("BottomSheetCommentsDialog");
            return sheet != null && ((DialogFragment) sheet).getDialog() != null
                    && BackEnd.texts(((DialogFragment) sheet).getDialog().getWindow().getDecorView(), R.id.tvContent).contains("厉害");
        });
    }
}
