package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.community.R;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.strategies.AtStrategy;
import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_Jing;
import com.lanrifen.stubserver.StubServer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking a topic for a post: the writing page opens the topics list for a result
 * (TopicListActivity.start), the list shows the back end's topics, and the tapped one goes back to the
 * writing page; with no topics the list shows its empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {
    private static final int REQUEST = 0x11;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        // the shared HTTP client keeps the base url it was first built with (another test may have built it)
        HttpUrl base = HttpServiceGenerator.create().getRetrofit().baseUrl();
        if (!base.toString().equals(System.getProperty("app.server.url"))) {
            server.stop();
            server = new StubServer();
            server.start(base.port());
        }
    }

    @After
    public void stopServer() {
        AppManager.getAppManager().finishMultipleActivity(AppManager.getAppManager().getActivityCount());
        server.stop();
    }

    private void topic(String id, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("name", name);
        t.put("coverPath", "");
        server.topics.add(t);
    }

    private static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** The writing page asks for a topic; the list is started with the intent it built. */
    private static ActivityController<TopicListActivity> openFrom(Activity writer) {
        TopicListActivity.start(writer, REQUEST);
        ShadowActivity.IntentForResult asked = shadowOf(writer).getNextStartedActivityForResult();
        assertEquals(REQUEST, asked.requestCode);
        return Robolectric.buildActivity(TopicListActivity.class, asked.intent).setup();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
    }

    @Test
    public void topicsAreListedAndTheTappedOneGoesBackToTheWriter() {
        topic("t1", "自驾游");
        topic("t2", "充电攻略");
        try (ActivityController<Activity> writer = Robolectric.buildActivity(Activity.class).setup();
             ActivityController<TopicListActivity> controller = openFrom(writer.get())) {
            TopicListActivity page = controller.get();
            await("the topics are shown", () -> page.listAdapter.getData().size() == 2);
            layOut(page.recyclerView);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
                TextView title = page.recyclerView.getChildAt(i).findViewById(R.id.tvTitle);
                if (title != null) shown.add(title.getText().toString());
            }
            assertEquals(List.of("自驾游", "充电攻略"), shown);

            page.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            TopicBean picked = shadowOf(page).getResultIntent().getParcelableExtra("data");
            assertEquals("t2", picked.getId());
            assertEquals("充电攻略", picked.getName());
        }
    }

    /** The editor's "#" tool opens the topics list, also in an editor whose "@" tool has a people page of its own. */
    @Test
    public void theTopicToolOpensTheTopicsListBesideAnAtStrategy() {
        AtStrategy people = new AtStrategy() {
            @Override
            public void openAtPage() {
            }

            @Override
            public boolean onItemSelected(Object item) {
                return false;
            }
        };
        try (ActivityController<Activity> writer = Robolectric.buildActivity(Activity.class).setup()) {
            AREditText editor = new AREditText(writer.get()) {
                @Override
                public AtStrategy getAtStrategy() {
                    return people;
                }
            };
            View tool = new View(writer.get());
            new ARE_Style_Jing(editor, tool);
            tool.performClick();
            ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
            await("a page", () -> (asked[0] = shadowOf(writer.get()).getNextStartedActivityForResult()) != null);
            assertEquals(TopicListActivity.class.getName(), asked[0].intent.getComponent().getClassName());
        }
    }

    @Test
    public void noTopicsShowsTheEmptyView() {
        try (ActivityController<Activity> writer = Robolectric.buildActivity(Activity.class).setup();
             ActivityController<TopicListActivity> controller = openFrom(writer.get())) {
            TopicListActivity page = controller.get();
            await("the empty view", () -> page.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
            assertEquals(0, page.listAdapter.getData().size());
            assertTrue(server.requests.contains("GET /content/topic/front/getTopicList"));
        }
    }
}
