package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dalviren.community.bean.PostBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The author's page, opened from the author's name on a post: on the phone's screen it lists the author's posts,
 * newest first, its loading dialog gone, and a tap on the second one opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")  // the runner's phone screen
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

    private String post(String content) throws Exception {
        return backEnd.stub("/stub/post", "{\"phone\":\"13700004601\",\"content\":\"" + content + "\"}").get("id").getAsString();
    }

    @Test
    public void theAuthorsSecondPostIsOnTheScreenAndOpens() throws Exception {
        String first = post("第一篇：提车");
        String second = post("第二篇：长途");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PostDetailActivity detail = BackEnd.open(PostDetailActivity.class, 1, Map.of("id", second));
        BackEnd.await("the post and its author are shown", () -> detail.post != null && detail.findViewById(R.id.tvUserName) != null);
        detail.findViewById(R.id.tvUserName).performClick();
        Intent author = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserStatusActivity.class.getName(), author.getComponent().getClassName());

        try (ActivityController<UserStatusActivity> controller = Robolectric.buildActivity(UserStatusActivity.class, author).setup()) {
            UserStatusActivity page = controller.get();
            BackEnd.await("the author's posts are shown", () -> page.fragment.adapter.getData().size() == 2);
            assertEquals("第一篇：提车", ((PostBean) page.fragment.adapter.getData().get(1)).getContent());
            BackEnd.await("the loading dialog is gone", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            // the second post's row is laid out within the list on the screen, and a tap on it opens that post
            RecyclerView list = page.fragment.recyclerView;
            int position = page.fragment.adapter.getHeaderLayoutCount() + 1;
            // (the header's medal section stays until the medals' answer hides it, which may land after the posts)
            BackEnd.await("the second post's row is laid out within the list", () -> list.findViewHolderForAdapterPosition(position) != null
                    && list.findViewHolderForAdapterPosition(position).itemView.getBottom() <= list.getHeight());
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the user reads a moment before tapping
            row.performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<PostDetailActivity> opened = Robolectric.buildActivity(PostDetailActivity.class, next).setup()) {
                BackEnd.await("the second post is shown", () -> opened.get().post != null);
                assertEquals(first, opened.get().post.getId() + "");
            }
        }
    }

    @Test
    public void theAuthorsPageTurnedKeepsOneListOfPosts() throws Exception {
        String author = backEnd.stub("/stub/post", "{\"phone\":\"13700004602\",\"content\":\"唯一一篇\"}").get("userId").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserStatusActivity.class).putExtra("userId", author);
        try (ActivityController<UserStatusActivity> controller = Robolectric.buildActivity(UserStatusActivity.class, intent).setup()) {
            BackEnd.await("the author's post is shown", () -> controller.get().fragment.adapter.getData().size() == 1);
            // the phone is turned: the page is made anew from its saved state
            controller.recreate();
            UserStatusActivity page = controller.get();
            BackEnd.await("the author's post is shown again", () -> page.fragment.adapter != null && page.fragment.adapter.getData().size() == 1);
            assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.dalviren.community.fragment.UserStatusFragment).count());
        }
    }
}
