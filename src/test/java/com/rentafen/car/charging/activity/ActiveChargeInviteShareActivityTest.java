package com.rentafen.car.charging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.nioapp.testing.BackEnd;
import com.rentafen.car.R;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Inviting another user to share a pile: the typed phone number is looked up, and the pile is shared to the user
 * found for the number in the field.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveChargeInviteShareActivityTest {
    private BackEnd back;

    @Before
    public void startServer() throws Exception {
        back = BackEnd.start();
        BackEnd.signIn("13800000000");
    }

    @After
    public void stopServer() {
        back.stop();
    }

    /** The first number's lookup answers only after the number was changed to another, whose lookup answered already. */
    @Test
    public void aLateLookupOfAnEarlierNumberDoesNotChangeWhoThePileIsSharedTo() throws Exception {
        CountDownLatch firstAsked = new CountDownLatch(1);
        CountDownLatch firstMayAnswer = new CountDownLatch(1);
        CountDownLatch firstAnswered = new CountDownLatch(1);
        List<String> sharedTo = new CopyOnWriteArrayList<>();
        back.server.areas.add(0, call -> {
            switch (call.path) {
                case "/member/sysUser/simpleAuth/front/v3.5.5/getUserByPhone":
                    if ("13900000001".equals(call.params.get("phone"))) {
                        firstAsked.countDown();
                        try {
                            firstMayAnswer.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            throw new AssertionError(e);
                        }
                        firstAnswered.countDown();
                        return new Object[]{null, Map.of("userId", "u-1", "nickname", "甲", "avatar", "")};
                    }
                    return new Object[]{null, Map.of("userId", "u-2", "nickname", "乙", "avatar", "")};
                case "/power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/authorPile":
                    sharedTo.add(call.params.get("userId"));
                    return new Object[]{null, Map.of()};
                default:
                    return null;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveChargeInviteShareActivity.class)
                .putExtra(ActiveChargeInviteShareActivity.CHARGE_ID, 8);
        try (ActivityController<ActiveChargeInviteShareActivity> controller =
                     Robolectric.buildActivity(ActiveChargeInviteShareActivity.class, intent).setup()) {
            ActiveChargeInviteShareActivity page = controller.get();
            EditText phone = page.findViewById(R.id.et_content);
            TextView found = page.findViewById(R.id.tv_detail);
            phone.setText("13900000001");
            assertTrue("the first number is looked up", firstAsked.await(10, TimeUnit.SECONDS));
            phone.setText("13900000002");
            BackEnd.await("the second number's user is shown", () -> "乙".equals(found.getText().toString()));

            firstMayAnswer.countDown();
            assertTrue(firstAnswered.await(10, TimeUnit.SECONDS));
            BackEnd.await("the first lookup's answer is read", () ->
                    HttpServiceGenerator.create().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals("乙", found.getText().toString());

            page.findViewById(R.id.tv_active_share).performClick();
            assertEquals("是否确认将专属桩共享给手机号是13900000002 的用户?", BackEnd.answerAlert(page, R.id.tvRight));
            BackEnd.await("the pile is shared", () -> !sharedTo.isEmpty());
            assertEquals(List.of("u-2"), sharedTo);
        } finally {
            firstMayAnswer.countDown();
        }
    }
}
