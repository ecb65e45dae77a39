package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalviren.chat.bean.IntegralBean;
import com.dalviren.chat.service.HttpChatService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The points exchange page as jump type 1003 opens it: a code the back end does not know is refused with
 * its message, a known one adds its points once.
 */
@RunWith(RobolectricTestRunner.class)
public class PointExchangeActivityTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static int points() {
        IntegralBean bean = HttpServiceGenerator.create(HttpChatService.class).getUserIntegral().blockingFirst().getData();
        return bean.getUsableScore();
    }

    /** Types a code and sends it when the page lets it (the button waits for the status check). */
    private static void exchange(PointExchangeActivity page, String code) {
        BackEnd.clearToasts();
        page.cdKeyInput.setText(code);
        BackEnd.await("the code may be sent", page.submitExchangeBtn::isEnabled);
        page.submitExchangeBtn.performClick();
    }

    @Test
    public void anUnknownCodeIsRefusedAndAKnownOneAddsItsPoints() throws Exception {
        backEnd.stub("/stub/exchangeCode", "{\"code\":\"HY2024AB\",\"score\":50}");
        backEnd.signIn("13700001111");
        PointExchangeActivity page = BackEnd.open(PointExchangeActivity.class, 1003, Map.of());

        exchange(page, "HY2024XX");
        BackEnd.await("the refusal is shown", () -> BackEnd.toast() != null);
        assertEquals("兑换码无效，还可尝试4次", BackEnd.toast());
        assertEquals(0, points());

        exchange(page, "HY2024AB");
        BackEnd.await("the field is cleared after the exchange", () -> page.cdKeyInput.getText().length() == 0);
        assertEquals(50, points());

        // a code is used once
        exchange(page, "HY2024AB");
        BackEnd.await("the refusal is shown", () -> BackEnd.toast() != null);
        assertEquals("兑换码已被使用", BackEnd.toast());
        assertEquals(50, points());
        assertTrue(backEnd.server.unknownPaths.isEmpty());
    }
}
