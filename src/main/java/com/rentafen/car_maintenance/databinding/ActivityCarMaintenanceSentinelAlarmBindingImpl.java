/*
 * Connects the sentinel alarm layout to its binding and keeps the included empty layout's binding
 * in step with it. The static tables tell mapBindings where each view goes: slot 0 for the root,
 * slot 1 for the include, and slots 2 to 6 for views with ids. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the included binding. A whole-object
 * change reported by the include sets bit 0x1, which leads to another executeBindings pass.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceSentinelAlarmBindingImpl extends ActivityCarMaintenanceSentinelAlarmBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include is attached under the view in slot 0 and its binding is stored in slot 1,
        // which is why the id table starts at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"empty_layout"},
            new int[] {1},
            new int[] {R.layout.empty_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBarView, 2);
        sViewsWithIds.put(R.id.MaintenanceSentinelAlarmTitle, 3);
        sViewsWithIds.put(R.id.status_view, 4);
        sViewsWithIds.put(R.id.sentinelAlarmDescription, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityCarMaintenanceSentinelAlarmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 must cover the highest slot, 6 for recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceSentinelAlarmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field id 0 for the included binding, matching the single
        // case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.rentafen.car_maintenance.databinding.EmptyLayoutBinding) bindings[1]
            , (com.rentafen.car_maintenance.view.custom.xrecycleview.XRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt) bindings[4]
            , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[2]
            );
        // Marks this binding as the include's container so that rebinds the include requests are
        // routed through this binding.
        setContainedBinding(this.includeEmptyLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this binding's full-invalidate bit, leaving 0x1 free for include changes;
                // this replaces the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        // Without this, a full invalidate would not refresh the include's views, because
        // executeBindingsOn only runs bindings that are pending.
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
        // Pending work in the include counts as pending here too, since executeBindings runs it.
        if (includeEmptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so that LiveData observed by the include follows the same
        // lifecycle.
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
        // Only a whole-object change (BR._all) marks the include dirty and returns true; any other
        // field id returns false and sets no bit.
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
            mDirtyFlags = 0;
        }
        // Runs the include's own pending bindings after the local flags are cleared; the include
        // does nothing if it has nothing pending.
        executeBindingsOn(includeEmptyLayout);
    }
    //dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeEmptyLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
