package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.dalviren.community.bean.PostBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.Collections;
import java.util.List;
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

/**
 * An article's page as jump type 42 opens it: its head card (name, remark, how many posts) above the posts it
 * collects, in its order, paged by 10; a tap on a post opens it on the post page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")  // the article's cover and its posts' rows on the screen
public class SpecialHotActivityTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private String post(String phone, String content) throws Exception {
        return backEnd.stub("/stub/post", "{\"phone\":\"" + phone + "\",\"content\":\"" + content + "\"}").get("id").getAsString();
    }

    private SpecialHotActivity open(String posts) throws Exception {
        String article = backEnd.stub("/stub/article", "{\"articleName\":\"新车主必修课\",\"remark\":\"从提车到用车\",\"posts\":[" + posts + "]}")
                .get("id").getAsString();
        return BackEnd.open(SpecialHotActivity.class, 42, Map.of("id", article));
    }

    @Test
    public void showsTheArticleAndItsPostsAndATapOpensOne() throws Exception {
        String first = post("13700004451", "第一课：认识充电");
        String second = post("13700004452", "第二课：日常保养");
        SpecialHotActivity page = open("\"" + second + "\",\"" + first + "\"");
        BackEnd.await("the article and its posts are shown", () -> BackEnd.texts(page.getWindow().getDecorView(), R.id.tvTitle).size() == 3);
        assertEquals(List.of("新车主必修课", "第二课：日常保养", "第一课：认识充电"), BackEnd.texts(page.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(List.of("从提车到用车"), BackEnd.texts(page.getWindow().getDecorView(), R.id.tvContent));
        assertEquals(List.of(page.getString(R.string.count_article_num, "2")), BackEnd.texts(page.getWindow().getDecorView(), R.id.tvCount));

        // a tap on the first post opens it on the post page, which loads it as a post of the article
        RecyclerView list = page.fragment.recyclerView;
        list.findViewHolderForAdapterPosition(page.fragment.adapter.getHeaderLayoutCount()).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try (ActivityController<PostDetailActivity> detail = Robolectric.buildActivity(PostDetailActivity.class, next).setup()) {
            BackEnd.await("the post is shown", () -> detail.get().post != null);
            assertEquals(second, detail.get().post.getId() + "");
            assertEquals("第二课：日常保养", detail.get().post.getContent());
        }
    }

    @Test
    public void anArticleThatIsGoneShowsTheLoadError() throws Exception {
        // no article is set up: the back end refuses the article's posts
        SpecialHotActivity page = BackEnd.open(SpecialHotActivity.class, 42, Map.of("id", "1"));
        BackEnd.await("the failed load is answered", () -> page.fragment.adapter.getFooterLayoutCount() == 1);
        assertEquals(List.of(page.getString(R.string.state_error)), BackEnd.texts(page.getWindow().getDecorView(), R.id.tvErrorMsg));
    }

    @Test
    public void theNextTenPostsComeAtTheEndOfTheList() throws Exception {
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= 11; i++) posts.append(i > 1 ? ",\"" : "\"").append(post("137000045" + (10 + i), "第" + i + "课")).append('"');
        SpecialHotActivity page = open(posts.toString());
        BackEnd.await("the first page is shown", () -> page.fragment.adapter.getData().size() >= 10);
        // the user scrolls to the end of the list: the next page is asked for, with the last post
        page.fragment.recyclerView.scrollToPosition(page.fragment.adapter.getItemCount() - 1);
        BackEnd.await("the next page is shown", () -> page.fragment.adapter.getData().size() == 11);
        assertEquals("第11课", ((PostBean) page.fragment.adapter.getData().get(10)).getContent());
        synchronized (backEnd.server.requests) {
            assertEquals(2, Collections.frequency(backEnd.server.requests, "GET /content/article/front/getArticleDetailListByArticleId"));
        }
    }
}
