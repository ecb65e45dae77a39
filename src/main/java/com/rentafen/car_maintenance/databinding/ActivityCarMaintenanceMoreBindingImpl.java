/*
 * Concrete binding for the activity_car_maintenance_more layout, with no variables and no observed
 * fields. The static table tells mapBindings which view id goes into which slot of a six-slot
 * array, and slot 0 holds body. The constructor then casts each slot into the parent's final
 * fields. The dirty-flag methods keep the base class's rebind cycle running, but executeBindings
 * has nothing to write, so each pass only clears the flag.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceMoreBindingImpl extends ActivityCarMaintenanceMoreBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot number here must stay below the array size of 6 given to mapBindings. Slot 0
        // is not listed because body fills it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.topBarView, 2);
        sViewsWithIds.put(R.id.status_view, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.tvUnbundling, 5);
    }

    public ActivityCarMaintenanceMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt) bindings[3]
            , (com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // body sits in slot 0 and has no entry in sViewsWithIds, so its layout tag is cleared once
        // it has been captured.
        this.body.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags drops from all ones to the single bit
        // 0x1 and one first pass is scheduled.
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
        // No observer slot is ever registered, since super received a local field count of 0, so
        // no id can match.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole pass. With no expressions there is nothing to write,
            // and hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
