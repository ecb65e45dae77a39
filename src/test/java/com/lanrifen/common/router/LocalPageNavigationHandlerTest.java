package com.lanrifen.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dalviren.community.activity.PointExchangeActivity;
import com.dalviren.community.activity.WebViewActivity;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.commonui.R;
import com.rentafen.toolkit.router.ARouterManager;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A jump message (push, banner, H5) opens its page through the route tables that the Application
 * registers.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPageNavigationHandlerTest {

    private static Intent open(int type, Object content) {
        LocalNavigationMessage message = new LocalNavigationMessage.Builder().buildType(type).buildContent(content).build();
        LocalPageNavigationHandler.handleMessage(message);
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
        return null;
    }

    @Test
    public void typeOpensItsPageWithTheType() {
        Intent next = open(1003, Collections.emptyMap());
        assertNotNull("type 1003 opens the points exchange page", next);
        assertEquals(PointExchangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1003, next.getIntExtra(ARouterManager.KEY_TYPE, -1));
    }

    @Test
    public void appLinkInTheMessageOpensItsPage() {
        // a banner's jump content may carry the app's own link, as the splash and the clipboard take it
        Intent next = open(0, Collections.singletonMap("url", "dalviren://com.lanrifen.nioapp/splash?type=1003"));
        assertNotNull("the link opens its page", next);
        assertEquals(PointExchangeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void powerRulesMessageWithoutAContextOpensTheRulesPage() {
        // a push or banner message comes through the one-argument handleMessage, with no context
        Intent next = open(69, Collections.singletonMap("type", 1));
        assertNotNull("type 69 (type 1) opens the power rules page", next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        Intent web = next.getParcelableExtra("/community/WebViewActivity");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.power_rule_introduce_title), web.getStringExtra("webview_title"));
    }

    @Test
    public void unknownTypeOpensNothing() {
        assertNull(open(987654, Collections.emptyMap()));
    }
}
