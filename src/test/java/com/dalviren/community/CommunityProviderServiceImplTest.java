package com.dalviren.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dalviren.community.activity.PostReleaseActivity;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动发帖: a jump message of type 123 (banner, push, H5) goes through the community service that
 * the route table names ("/community/community_service") and opens the post release page, as a
 * video post when the message asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityProviderServiceImplTest {

    private static Intent open(Object content) {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(123).buildContent(content).build());
        // the router's interceptors run on its thread pool and post the start back to the main thread
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no page was opened");
    }

    @Test
    public void startingAPostOpensThePostPageAsAVideoPostWhenAsked() {
        Intent video = open(Map.of("type", "video"));
        assertEquals(PostReleaseActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("video", false));

        Intent pictures = open(Collections.emptyMap());
        assertEquals(PostReleaseActivity.class.getName(), pictures.getComponent().getClassName());
        assertFalse(pictures.getBooleanExtra("video", true));
    }
}
