/*
 * Implements the unbinding screen's binding with no binding expressions. The constructor captures
 * the root LinearLayout, the top bar and the fragment container from the mapped views, and the
 * viewmodel setter only stores the reference. executeBindings just clears the dirty flags, so no
 * view is written from the viewmodel.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceUnbindingViewModel;

public class ActivityCarUnbindingBindingImpl extends ActivityCarUnbindingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 hold views found by id; slot 0 is the root LinearLayout, so mapBindings is
        // asked for 3 slots.
        sViewsWithIds.put(R.id.topBarView, 1);
        sViewsWithIds.put(R.id.nav_security_service_fragment, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityCarUnbindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityCarUnbindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing on the viewmodel is observed, which matches onFieldChange always
        // answering false.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[2]
            , (TopBarView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules a rebind; the pass that follows only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only the viewmodel id is accepted; any other id returns false, and a value of the wrong
        // type fails at the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((CarMaintenanceUnbindingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable CarMaintenanceUnbindingViewModel Viewmodel) {
        // No dirty bit is set and no rebind is requested, since executeBindings reads nothing from
        // the viewmodel.
        this.mViewmodel = Viewmodel;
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
