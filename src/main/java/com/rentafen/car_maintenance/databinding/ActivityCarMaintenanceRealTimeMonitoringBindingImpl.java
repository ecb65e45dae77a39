/*
 * Concrete binding for the real-time monitoring layout that only locates views. Guided by
 * sViewsWithIds, mapBindings walks the inflated tree and places fourteen views that carry ids in
 * slots 1 to 14 of a fifteen-slot array, with layoutRealTimeMonitoring in slot 0. The constructor
 * casts each slot into the parent's fields. With no variables or observed fields, the dirty-flag
 * cycle only ever sets and clears one bit.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceRealTimeMonitoringBindingImpl extends ActivityCarMaintenanceRealTimeMonitoringBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot here must agree with its cast in the constructor. For example, status_view
        // goes to slot 3, and slot 3 is cast to MultipleStatusViewKt.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBarView, 1);
        sViewsWithIds.put(R.id.real_time_monitoring_tile, 2);
        sViewsWithIds.put(R.id.status_view, 3);
        sViewsWithIds.put(R.id.viewRealTimeMonitoringDescription, 4);
        sViewsWithIds.put(R.id.refreshLiveVideo, 5);
        sViewsWithIds.put(R.id.refreshLiveHint, 6);
        sViewsWithIds.put(R.id.openLiveVideo, 7);
        sViewsWithIds.put(R.id.realTimeMonitoringLoadingRotationView, 8);
        sViewsWithIds.put(R.id.spvRealTimeMonitoringComposeView, 9);
        sViewsWithIds.put(R.id.showTimeAndNetWordState, 10);
        sViewsWithIds.put(R.id.layoutNetWordStatus, 11);
        sViewsWithIds.put(R.id.netWordStatus, 12);
        sViewsWithIds.put(R.id.labelScreenshot, 13);
        sViewsWithIds.put(R.id.switchScreen, 14);
    }

    public ActivityCarMaintenanceRealTimeMonitoringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the highest slot in sViewsWithIds, which leaves slot 0 for
        // layoutRealTimeMonitoring.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceRealTimeMonitoringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, since nothing in this binding is watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.rentafen.car_maintenance.view.custom.LoadingRotationView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.compose.ui.platform.ComposeView) bindings[9]
            , (com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tag on the slot-0 view now that it is captured. setRootTag then ties
        // the root to this binding.
        this.layoutRealTimeMonitoring.setTag(null);
        setRootTag(root);
        // Lowers mDirtyFlags from its all-ones start to 0x1 and schedules the first pass, which
        // writes nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored for any id. The call changes nothing and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot was ever registered, so no local field id can match.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, and hasPendingBindings reports false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
