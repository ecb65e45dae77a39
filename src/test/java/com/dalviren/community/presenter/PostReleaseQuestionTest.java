package com.dalviren.community.presenter;

import static org.junit.Assert.assertEquals;

import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.QALabelDataBean;
import com.dalviren.community.iview.PostReleaseView;
import com.dalviren.community.service.HttpCommunityService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Writing a question (the post page's question mode): the question labels and car series labels to
 * pick from, and a question released with the labels picked, which its page then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PostReleaseQuestionTest {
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

    private static List<String> tags(List<QALabelDataBean> labels) {
        return labels.stream().map(QALabelDataBean::getTag).collect(Collectors.toList());
    }

    @Test
    public void aQuestionTakesTheLabelsPicked() throws Exception {
        backEnd.stub("/stub/qaLabel", "{\"type\":2,\"tag\":\"充电\",\"groupType\":1}");
        backEnd.stub("/stub/qaLabel", "{\"type\":2,\"tag\":\"保养\",\"groupType\":1}");
        backEnd.stub("/stub/qaLabel", "{\"type\":3,\"tag\":\"Z03\",\"groupType\":2}");
        backEnd.signIn("13700001212");
        PostReleasePresenter presenter = new PostReleasePresenter();
        presenter.setVM(BackEnd.page(PostReleaseView.class, told), RuntimeEnvironment.getApplication());
        presenter.getQALabel(2);
        presenter.getQALabel(3);
        BackEnd.told(told, "showQATypeLabel");
        BackEnd.told(told, "showCarTypeLabel");
        assertEquals(List.of("充电", "保养"), tags(presenter.qaTypeLabelList));
        assertEquals(List.of("Z03"), tags(presenter.carTypeLabelList));

        presenter.setContent("冬天续航掉多少？");
        presenter.selectedQATypeLabelList.add(0);
        presenter.selectedCarTypeLabel = 0;
        presenter.getQAReleaseObservable(null).blockingFirst();
        String id = backEnd.server.posts.values().iterator().next().get("id").getAsString();
        PostBean question = HttpServiceGenerator.create(HttpCommunityService.class).getQADetailById(Map.of("id", id))
                .blockingFirst().getData();
        assertEquals("冬天续航掉多少？", question.getContent());
        assertEquals(List.of("充电", "Z03"), question.getTagNameList());
    }
}
