/*
 * Handles the back button of the dangerous-permission fragment: a single click triggers the host
 * activity's back press, then resets the stack manager's opened page.
 */
package net.fennora.sytaren.permission;

import android.view.View;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;

class DangerousPermissionBackClickListener extends OnSingleClickListener {
    public final DangerousPermissionFragment fragment;

    public DangerousPermissionBackClickListener(DangerousPermissionFragment dangerousPermissionFragment) {
        this.fragment = dangerousPermissionFragment;
    }

    @Override  // net.fennora.sytaren.common.view.OnSingleClickListener
    public void onSingleClick(View view) {
        this.fragment.mActivity.onBackPressed();
        // Runs after onBackPressed, setting the opened page to -1.
        ActivityStackManager.getInstance().setOpenedPage(-1);
    }
}
