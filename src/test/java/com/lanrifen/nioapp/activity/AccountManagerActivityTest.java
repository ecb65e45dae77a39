package com.lanrifen.nioapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account pages: the third-party accounts bound (jump type 107) as the back end keeps them, and
 * unbinding one; the settings page telling of an account closure under review.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {
    private static final String PHONE = "13700007771";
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
    public void aBoundAccountIsShownAndCanBeUnbound() throws Exception {
        backEnd.stub("/stub/accountBinding", "{\"phone\":\"" + PHONE + "\",\"providerId\":\"weixin\",\"code\":\"wx-7771\"}");
        backEnd.signIn(PHONE);
        AccountManagerActivity page = BackEnd.open(AccountManagerActivity.class, 107, Map.of());
        BackEnd.await("the binding is shown", () -> page.switchWeiXin.isChecked());
        assertFalse(page.switchWeiBo.isChecked());

        page.switchWeiXin.performClick();
        BackEnd.clearToasts();
        BackEnd.answerAlert(page, R.id.tvRight);
        BackEnd.await("the unbinding is told", () -> BackEnd.toast() != null);
        assertEquals(page.getString(R.string.activity_account_manager_success), BackEnd.toast());
        AccountManagerActivity again = BackEnd.open(AccountManagerActivity.class, 107, Map.of());
        BackEnd.await("the bindings are loaded", () -> backEnd.server.requests.stream()
                .filter(r -> r.endsWith("/getAccountBindings")).count() == 2);
        assertFalse(again.switchWeiXin.isChecked());
    }

    @Test
    public void settingsTellOfAClosureUnderReview() throws Exception {
        backEnd.signIn(PHONE);
        SettingActivity before = BackEnd.open(SettingActivity.class, 119, Map.of("registerDays", "3"));
        BackEnd.await("the status is asked", () -> backEnd.server.requests.contains("GET /user/account/front/getAccountStatus"));
        assertEquals("", before.tv_account_status.getText().toString());

        backEnd.stub("/stub/accountStatus", "{\"phone\":\"" + PHONE + "\",\"applyStatus\":\"WAIT_CLOSE\",\"applyReason\":\"换号\"}");
        SettingActivity page = BackEnd.open(SettingActivity.class, 119, Map.of("registerDays", "3"));
        BackEnd.await("the review is shown", () -> "注销审核中".equals(page.tv_account_status.getText().toString()));
        assertTrue(backEnd.server.unknownPaths.isEmpty());
    }
}
