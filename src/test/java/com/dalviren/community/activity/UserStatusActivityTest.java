package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.fragment.UserStatusFragment;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's personal page as a post's author name opens it: the author's posts and counts as the back end
 * keeps them, and following the author from there.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStatusActivityTest {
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
    public void showsTheAuthorsPostsAndFollowsThem() throws Exception {
        String first = backEnd.stub("/stub/post", "{\"phone\":\"13700005551\",\"content\":\"提车第一天\"}").get("id").getAsString();
        backEnd.stub("/stub/post", "{\"phone\":\"13700005551\",\"content\":\"第一次长途\"}");
        backEnd.stub("/stub/follow", "{\"phone\":\"13700005553\",\"userPhone\":\"13700005551\"}");
        backEnd.signIn("13700005552");

        PostDetailActivity post = BackEnd.open(PostDetailActivity.class, 1, Map.of("id", first));
        BackEnd.await("the post is shown", () -> post.post != null);
        post.findViewById(R.id.tvUserName).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserStatusActivity.class.getName(), started.getComponent().getClassName());
        UserStatusActivity page = Robolectric.buildActivity(UserStatusActivity.class, started).setup().get();
        UserStatusFragment fragment = page.fragment;
        BackEnd.await("the posts are shown", () -> fragment.adapter.getData().size() == 2);
        @SuppressWarnings("unchecked")
        List<PostBean> posts = (List<PostBean>) fragment.adapter.getData();
        assertEquals(List.of("第一次长途", "提车第一天"), posts.stream().map(PostBean::getContent).collect(Collectors.toList()));
        assertEquals("2", fragment.headerUserStatusView.myPublishCount.getText().toString());
        assertEquals("1", fragment.headerUserStatusView.myFansCount.getText().toString());
        assertEquals(1, fragment.presenter.getUserStatusData().getStatus());

        fragment.onFocusClick(fragment.headerUserStatusView.btnFocusStatus);
        BackEnd.await("the author is followed", () -> fragment.presenter.getUserStatusData().getStatus() == 2);
        BackEnd.await("the fans count follows", () -> "2".equals(fragment.headerUserStatusView.myFansCount.getText().toString()));
    }
}
