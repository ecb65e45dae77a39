/*
 * Concrete binding for the thermostatic cockpit layout. It has no variables and no observed
 * fields, so a binding pass only clears the dirty flag. The constructor collects the views into a
 * three-slot array through mapBindings, hands them to the superclass in declared order, tags the
 * root and schedules a first rebind.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceThermostaticCockpitBindingImpl extends ActivityCarMaintenanceThermostaticCockpitBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root SmartRefreshLayout, which needs no id entry. Ids placed here fill
        // slot 1 with the RelativeLayout and slot 2 with the ComposeView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.thermostaticCockpitLayout, 1);
        sViewsWithIds.put(R.id.thermostaticCockpitComposeView, 2);
    }

    public ActivityCarMaintenanceThermostaticCockpitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceThermostaticCockpitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing observable is registered, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the layout tag on the root, and setRootTag then stores this binding on the root
        // view.
        this.smartRefreshRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets the flag to 0. The lock keeps the writes here and in executeBindings from
                // interleaving.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
