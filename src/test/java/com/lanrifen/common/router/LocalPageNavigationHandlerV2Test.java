package com.lanrifen.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import com.dalviren.community.activity.PointExchangeActivity;
import com.dalviren.community.activity.WebViewActivity;
import com.dalviren.rn.process_rn.DalvirenReactActivity;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jump links (push urls, H5 and server jumps): a localpage link opens the page of its type, a
 * type-75 link the RN screen named by "rn" with the other parameters, a web link the in-app
 * browser, a switched-off function the error page; a link that names no page only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPageNavigationHandlerV2Test {
    private static final String LOCAL = "http://localpage.navigation.example";

    /** The page the router starts; interceptors run off the main thread, so this waits up to 2 s. */
    private static Intent started() {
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

    /** The in-app browser started, with the intent the caller handed over under the route path. */
    private static Intent web(Intent page) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        Intent inner = page.getParcelableExtra("/community/WebViewActivity");
        return inner == null ? page : inner;
    }

    @Test
    public void linksOpenTheirPages() {
        LocalPageNavigationHandlerV2.analyzePageUrl(LOCAL + "?type=1003&dsc=mall", null, false);
        Intent page = started();
        assertEquals(PointExchangeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1003, page.getIntExtra(ARouterManager.KEY_TYPE, -1));

        LocalPageNavigationHandlerV2.analyzePageUrl(LOCAL + "?type=75&rn=45&orderId=88", null, false);
        page = started();
        assertEquals(DalvirenReactActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(45, page.getIntExtra("type", -1));
        assertEquals("88", page.getStringExtra("orderId"));

        String web = "https://www.example.com/act/spring?navBar=0";
        LocalPageNavigationHandlerV2.analyzePageUrl(web, null, false);
        page = web(started());
        assertEquals(web, page.getStringExtra("webview_url"));
        assertTrue(page.getBooleanExtra("hideTitleBar", false));

        LocalPageNavigationHandlerV2.analyzePageUrl(LOCAL + "?type=1003&isEffective=0", null, false);
        page = web(started());
        assertEquals(H5PathConstant.getErrorUrl(), page.getStringExtra("webview_url"));

        // a server jump whose url is a localpage link goes the same way, with its parameters added
        List<JumpUrlParamBean> params = new ArrayList<>(List.of(new JumpUrlParamBean("orderId", "99")));
        AppNavigationManager.launch(new JumpUrlContentBean(75, LOCAL + "?type=75&rn=45", new ArrayList<>(params)));
        page = started();
        assertEquals(DalvirenReactActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("99", page.getStringExtra("orderId"));
    }

    /** The text of the last toast (the app's ToastUtils shows it in a view of its own); cleared for the next. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView text = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        ShadowToast.reset();
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void linksThatNameNoPageOnlySaySo() {
        LocalPageNavigationHandlerV2.analyzePageUrl(LOCAL + "?type=abc", null, false);
        assertNull(started());
        assertEquals("解析出错！", toast());

        LocalPageNavigationHandlerV2.analyzePageUrl(LOCAL + "?dsc=none", null, false);
        assertNull(started());
        assertEquals("未知页面！", toast());

        LocalPageNavigationHandlerV2.analyzePageUrl("weixin://dl/business", null, false);
        assertNull(started());
        assertEquals("未知页面！", toast());
    }
}
