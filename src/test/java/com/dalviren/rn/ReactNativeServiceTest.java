package com.dalviren.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.bigkoo.katafoundation.manager.AppManager;
import com.dalviren.rn.process_rn.DalvirenReactActivity;
import com.dalviren.rn.process_rn.DalvirenTranReactActivity;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Opening a React Native screen from any module (ReactNativeWrapService, the rn module's provider
 * found through ARouter at /platform_rn/rn_service): the RN page is started with the screen type and
 * the caller's values as extras for the JS side.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeServiceTest {

    /** The page started next; the router runs its interceptors off the main thread, so this waits up to 2 s. */
    private static Intent next() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    @Test
    public void opensTheRnPageOfTheScreenWithTheCallersValues() {
        // as the notice list does when a car's message cannot be shown: the empty screen with its title
        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.emptyView.getScreenType(), false,
                Map.of("textTitle", "未查询到车辆信息", "count", 3), false);
        Intent page = next();
        assertEquals(DalvirenReactActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ScreenEnum.emptyView.getScreenType(), page.getIntExtra("type", -1));
        assertEquals("未查询到车辆信息", page.getStringExtra("textTitle"));
        assertEquals(3, page.getIntExtra("count", -1));
        assertFalse(page.getBooleanExtra("useStack", true));
        assertFalse(page.getBooleanExtra("root_jumpAfterFinish", true));

        // the see-through variant never keeps a stack of its own
        ReactNativeWrapService.getInstance().startTranRnActivity(ScreenEnum.refund.getScreenType(), null, true);
        page = next();
        assertEquals(DalvirenTranReactActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ScreenEnum.refund.getScreenType(), page.getIntExtra("type", -1));
        assertFalse(page.getBooleanExtra("useStack", true));
        assertTrue(page.getBooleanExtra("root_jumpAfterFinish", false));
    }

    @Test
    public void aValueTheJsSideCannotTakeStopsTheScreenFromOpening() {
        // only strings, numbers and booleans cross to JS; anything else is refused before any page opens
        RuntimeException refused = assertThrows(RuntimeException.class, () ->
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.refund.getScreenType(), true,
                        Map.of("order", new int[]{1, 2}), false));
        assertTrue(refused.getMessage(), refused.getMessage().contains("order"));
        assertNull(next());
    }

    @Test
    public void aPageOpenedForAResultIsStartedInTheCallersTask() {
        // as the follow list opens a user's page, to reload when it comes back
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getAppManager().addActivity(list);
        try {
            ReactNativeWrapService.getInstance().startRnActivityForResult(ScreenEnum.userStatus.getScreenType(), true,
                    Map.of("userId", "u1"), false, 200);
            ShadowActivity.IntentForResult page = shadowOf(list).getNextStartedActivityForResult();
            assertEquals(200, page.requestCode);
            assertEquals(DalvirenReactActivity.class.getName(), page.intent.getComponent().getClassName());
            assertEquals("u1", page.intent.getStringExtra("userId"));
            // one started in a new task would hand back a cancel at once instead of the page's result
            assertEquals(0, page.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        } finally {
            AppManager.getAppManager().removeActivity(list);
        }
    }
}
