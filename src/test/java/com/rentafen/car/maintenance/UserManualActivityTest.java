package com.rentafen.car.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.rentafen.car.R;
import com.rentafen.car.maintenance.activity.UserManualActivity;
import com.rentafen.car.modularity.webview.CommonWebViewActivity;
import com.rentafen.toolkit.constant.H5PathConstant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The manuals page: an entry asks for the storage permissions, then opens its manual in the web page. */
@RunWith(RobolectricTestRunner.class)
public class UserManualActivityTest {

    @Test
    public void theManualOpensOnceThePermissionsAskedByTheTapAreGranted() {
        try (ActivityController<UserManualActivity> controller = Robolectric.buildActivity(UserManualActivity.class).setup()) {
            UserManualActivity page = controller.get();
            page.findViewById(R.id.tv_user_manual).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Fragment asking = page.getFragmentManager().findFragmentByTag("RxPermissions");
            assertNotNull("the tap asks for the permissions", asking);
            // the user allows both in the system's dialog
            asking.onRequestPermissionsResult(1,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            // the permission dialog's start goes before it
            Intent opened = shadowOf(page).getNextStartedActivity();
            while (opened != null && !CommonWebViewActivity.class.getName().equals(className(opened))) {
                opened = shadowOf(page).getNextStartedActivity();
            }
            assertNotNull("the manual opens", opened);
            assertEquals(H5PathConstant.getUserUserManualUrl(), opened.getStringExtra(CommonWebViewActivity.URL));
        }
    }

    private static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
