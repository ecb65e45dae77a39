package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;

import com.lanrifen.nioapp.testing.BackEnd;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily sign-in page as jump type 15 opens it: it signs the user in, which adds the day's points once a
 * day, and shows the days of a round with their points as set up.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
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
    public void openingThePageSignsInOnceADay() throws Exception {
        backEnd.stub("/stub/signInConfig", "{\"scores\":[5,10,15,20],\"copyWriterOne\":\"早安，出发\"}");
        backEnd.stub("/stub/points", "{\"phone\":\"13700003333\",\"score\":100}");
        backEnd.signIn("13700003333");
        BackEnd.clearToasts();
        SignInActivity page = BackEnd.open(SignInActivity.class, 15, Map.of());
        BackEnd.await("the days are shown", () -> page.signUpListLayout.getChildCount() == 4);
        assertEquals("早安，出发", page.tvTitle.getText().toString());
        BackEnd.await("the sign-in is told", () -> BackEnd.toast() != null);
        assertEquals("签到成功，+5积分", BackEnd.toast());

        // opened again the same day: the sign-in is refused silently (code 2024), the day and its points shown
        BackEnd.clearToasts();
        SignInActivity again = BackEnd.open(SignInActivity.class, 15, Map.of());
        BackEnd.await("the days are shown", () -> again.signUpListLayout.getChildCount() == 4);
        BackEnd.await("the second sign-in is answered", () -> backEnd.server.requests.stream()
                .filter(r -> r.endsWith("/sign")).count() == 2);
        assertEquals(null, BackEnd.toast());
        assertEquals("已连续签到1天", again.tvSignUpDays.getText().toString());
        assertEquals("105积分", again.tvScoreTotal.getText().toString());
    }
}
