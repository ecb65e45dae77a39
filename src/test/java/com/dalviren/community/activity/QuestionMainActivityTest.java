package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily question as jump type 6 opens it: today's question as set up, and an answer that the page
 * and the week's summary then show.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionMainActivityTest {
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
    public void aWrongAnswerIsShownWithTheRightOne() throws Exception {
        backEnd.stub("/stub/question", "{\"content\":\"哪种充电方式最快？\",\"options\":[\"家用慢充\",\"直流快充\",\"便携充\"],\"answer\":1,\"score\":10}");
        backEnd.signIn("13700006661");
        QuestionMainActivity page = BackEnd.open(QuestionMainActivity.class, 6, Map.of());
        BackEnd.await("the question is shown", () -> page.questionMainHeader.answer3 != null);
        TextView question = page.questionMainHeader.findViewById(R.id.tv_question);
        assertEquals("哪种充电方式最快？", question.getText().toString());
        assertEquals("便携充", page.questionMainHeader.answer3.getText().toString());

        // the third answer is tapped (its radio group tells the header)
        page.questionMainHeader.answer3.performClick();
        page.questionMainHeader.findViewById(R.id.tv_commit).performClick();
        TextView wrong = page.questionMainHeader.findViewById(R.id.tv_wrong_answer);
        BackEnd.await("the result is shown", () -> wrong.getText().length() > 0);
        assertEquals("正确答案：直流快充", wrong.getText().toString());
        BackEnd.await("the week's summary is shown", () -> page.findViewById(R.id.answer_bar).getVisibility() == View.VISIBLE);
        assertEquals("0题", page.tvAllCorrect.getText().toString());

        // opened again the same day, today's result is shown instead of a new question
        QuestionMainActivity again = BackEnd.open(QuestionMainActivity.class, 6, Map.of());
        TextView shown = again.questionMainHeader.findViewById(R.id.tv_wrong_answer);
        BackEnd.await("the result is shown", () -> shown.getText().length() > 0);
        assertEquals("正确答案：直流快充", shown.getText().toString());
    }
}
