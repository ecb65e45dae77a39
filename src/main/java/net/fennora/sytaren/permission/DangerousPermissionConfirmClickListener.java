/*
 * Confirms the dangerous-permission screen on a single click by acting on the adapter's current
 * row, or closing the top fragment instead.
 */
package net.fennora.sytaren.permission;

import android.view.View;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.view.OnSingleClickListener;

class DangerousPermissionConfirmClickListener extends OnSingleClickListener {
    public final DangerousPermissionFragment fragment;

    public DangerousPermissionConfirmClickListener(DangerousPermissionFragment dangerousPermissionFragment) {
        this.fragment = dangerousPermissionFragment;
    }

    @Override  // net.fennora.sytaren.common.view.OnSingleClickListener
    public void onSingleClick(View view) {
       // RecyclerView returns null here when no view holder is laid out for that adapter position,
       // for example when the row is off screen.
       DangerPermissionAdapter.ViewHolder viewHolder = (DangerPermissionAdapter.ViewHolder) this.fragment.mRecyclerView.findViewHolderForAdapterPosition(this.fragment.mAdapter.getPosition());
        if (viewHolder != null) {
            fragment.mAdapter.click(viewHolder);
        }else{
            // Without a bound row to click, the top fragment is popped instead.
            ActivityBridge.getImpl().popTopFragment();
        }
    }
}
