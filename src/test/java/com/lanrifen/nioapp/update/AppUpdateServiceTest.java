package com.lanrifen.nioapp.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.SettingActivity;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check of the settings page's version row: no update while the server has no newer version
 * than the app's, the update offered once it has.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private void check(SettingActivity page) {
        BackEnd.clearToasts();
        // a second tap on the row within half a second is taken for a double tap
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int before = (int) backEnd.server.requests.stream().filter(r -> r.endsWith("/checkUpdate")).count();
        page.findViewById(R.id.layout_setting_version).performClick();
        BackEnd.await("the server is asked", () -> backEnd.server.requests.stream().filter(r -> r.endsWith("/checkUpdate")).count() > before);
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerHasANewerVersion() throws Exception {
        // the app is 33920; the server has only that version
        backEnd.stub("/stub/appVersion", "{\"versionCode\":33920,\"versionName\":\"3.3.9\",\"updateContent\":\"当前版本\"}");
        SettingActivity page = BackEnd.open(SettingActivity.class, 119, Map.of("registerDays", "0"));
        check(page);
        BackEnd.await("no update is told", () -> BackEnd.toast() != null);
        assertEquals(page.getString(R.string.activity_toast_no_need_update), BackEnd.toast());
        assertFalse(AppUpdateService.showRedPoint);

        backEnd.stub("/stub/appVersion", "{\"versionCode\":34100,\"versionName\":\"3.4.1\",\"updateContent\":\"新增云展厅\",\"apk\":\"package\"}");
        check(page);
        BackEnd.await("the update is offered", () -> AppUpdateService.showRedPoint);
        assertTrue(page.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.dalviren.community.dialog.UpdateDialogFragment));
    }
}
