package com.rentafen.car_maintenance.telematics007.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import com.lanrifen.nioapp.testing.BackEnd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the car's key with a family member: the user types the phone number, submits and confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualKeyShareActivityTest {

    @Test
    public void confirmingAShareBeforeTheCarIsLoadedSaysSoAndKeepsThePage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VirtualKeyShareActivity.class).putExtra("isAddHomie", true);
        try (ActivityController<VirtualKeyShareActivity> c = Robolectric.buildActivity(VirtualKeyShareActivity.class, open).setup()) {
            VirtualKeyShareActivity page = c.get();
            // the current car's lookup failed: no key manager came with it
            page.mVehicleAuthManager = null;
            page.edtPhoneNum.setText("13800001234");
            page.tvSubmit.performClick();
            BackEnd.answerAlert(page, com.lanrifen.commonui.R.id.tvRight); // 确认
            assertEquals("车辆信息获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
        }
    }
}
