/*
 * Ties the monitoring record layout to its included empty layout binding. The layout itself has no
 * variables or expressions, so the work here is keeping the child binding in step. The constructor
 * maps the views, registers the child with setContainedBinding and invalidates. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on includeEmptyLayout. A
 * BR._all change reported for local field 0 sets a dirty bit, and executeBindings then runs the
 * child's pending bindings.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceMonitoringRecordBindingImpl extends ActivityCarMaintenanceMonitoringRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots. The root in slot 0 contains one include tagged empty_layout, whose binding
        // is built from R.layout.empty_layout and stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"empty_layout"},
            new int[] {1},
            new int[] {R.layout.empty_layout});
        // Views with ids but no expressions fill slots 2 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBarView, 2);
        sViewsWithIds.put(R.id.carMonitoringRecordTime, 3);
        sViewsWithIds.put(R.id.monitoringRecordTitle, 4);
        sViewsWithIds.put(R.id.status_view, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityCarMaintenanceMonitoringRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceMonitoringRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; field 0 is the included binding, which is handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.rentafen.car_maintenance.databinding.EmptyLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.rentafen.car_maintenance.view.custom.xrecycleview.XRecyclerView) bindings[6]
            , (com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt) bindings[5]
            , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[2]
            );
        // Runs after super has stored includeEmptyLayout, which ties the child to this binding as
        // its container.
        setContainedBinding(this.includeEmptyLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh. The child is invalidated as well, so both rebind on
                // the same request.
                mDirtyFlags = 0x2L;
        }
        includeEmptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so anyone waiting on this binding also
        // waits for the empty layout.
        if (includeEmptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so nothing is stored, yet true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that lifecycle-aware data used by the child layout follows the
        // same lifecycle as this screen.
        includeEmptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeEmptyLayout((com.rentafen.car_maintenance.databinding.EmptyLayoutBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIncludeEmptyLayout(com.rentafen.car_maintenance.databinding.EmptyLayoutBinding IncludeEmptyLayout, int fieldId) {
        // Only the catch-all BR._all id marks this binding dirty. Property-specific ids return
        // false, which asks for no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears all bits without reading them, since the only work is running whatever
            // bindings the child has pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeEmptyLayout);
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces that with 0x2. Every
     * method in this class touches it only inside synchronized(this).
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
