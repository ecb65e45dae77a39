package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.rentafen.car.R;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The contract signature preview, a data-binding screen (DataBindingUtil.setContentView through the module's
 * DataBinderMapperImpl): a jump message (type 1027) opens it through the route tables, and the signature that
 * the signing page hands back shows in the views the binding holds.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardSignPreviewActivityTest {

    @Test
    public void messageOpensThePreviewAndTheReturnedSignatureShowsInIt() throws Exception {
        LocalPageNavigationHandler.handleMessage(new LocalNavigationMessage.Builder().buildType(1027)
                .buildContent(Collections.emptyMap()).build());
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("message 1027 opens a page", next);
        assertEquals(BankCardSignPreviewActivity.class.getName(), next.getComponent().getClassName());

        try (ActivityController<BankCardSignPreviewActivity> controller =
                     Robolectric.buildActivity(BankCardSignPreviewActivity.class, next).setup()) {
            Activity preview = controller.get();
            View tips = preview.findViewById(R.id.tv_tips);
            View sign = preview.findViewById(R.id.iv_sign);
            assertEquals(View.VISIBLE, tips.getVisibility());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the click guard counts from the clock's start
            preview.findViewById(R.id.cl_sign).performClick();
            IntentForResult toSign = shadowOf(preview).getNextStartedActivityForResult();
            assertNotNull("the signature area opens the signing page", toSign);
            assertEquals(BanCardSignatureActivity.class.getName(), toSign.intent.getComponent().getClassName());

            String path = preview.getCacheDir() + "/signature.png";
            shadowOf(preview).receiveResult(toSign.intent, Activity.RESULT_OK,
                    new Intent().putExtra(BankCardSignPreviewActivity.FIlE_PATH, path));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, sign.getVisibility());
            assertEquals(View.GONE, tips.getVisibility());
            assertTrue(preview.findViewById(R.id.tv_submit).isEnabled());
        }
    }
}
