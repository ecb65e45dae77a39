/*
 * Binds the charge management screen's layout to its view model and hides or shows two views based
 * on the view model's operation-permission flag. Construction maps every view into a 21-slot
 * array, passes the views to the parent in its parameter order, and runs invalidateAll so the
 * first pass covers everything. Setting the view model sets dirty bit 0 and requests a rebind.
 * executeBindings takes and clears the bits under a lock, reads the flag only when bit 0 or bit 3
 * is set, and applies the negated flag to both views.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceChargeManagementActivity;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeManagementViewModel;

public class ActivityCarMaintenanceChargeManagementAcyivityBindingImpl extends ActivityCarMaintenanceChargeManagementAcyivityBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 3 to 20 because slots 0 to 2 hold the root and the two tagged views.
        // The largest slot, 20, must stay below the array length 21 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tv_title_time, 4);
        sViewsWithIds.put(R.id.tv_title_date, 5);
        sViewsWithIds.put(R.id.switch_recharge, 6);
        sViewsWithIds.put(R.id.tv_start_time_title, 7);
        sViewsWithIds.put(R.id.tv_start_time, 8);
        sViewsWithIds.put(R.id.tv_end_time_title, 9);
        sViewsWithIds.put(R.id.tv_end_time, 10);
        sViewsWithIds.put(R.id.picker, 11);
        sViewsWithIds.put(R.id.tv_time_msg, 12);
        sViewsWithIds.put(R.id.tv_date_Sunday, 13);
        sViewsWithIds.put(R.id.tv_date_monday, 14);
        sViewsWithIds.put(R.id.tv_date_tuesday, 15);
        sViewsWithIds.put(R.id.tv_date_wednesday, 16);
        sViewsWithIds.put(R.id.tv_date_thursday, 17);
        sViewsWithIds.put(R.id.tv_date_friday, 18);
        sViewsWithIds.put(R.id.tv_date_saturday, 19);
        sViewsWithIds.put(R.id.tv_tips, 20);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Second tagged view, located by its binding tag rather than by id. It follows the same
     * visibility rule as chargingFrameLayout.
     */
    @NonNull
    public final android.widget.TextView mboundView2;

    public ActivityCarMaintenanceChargeManagementAcyivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 21 is the highest slot, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceChargeManagementAcyivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the parent's parameter order: the picker from slot 11 goes second
        // and the toolbar from slot 3 goes fourth. The 0 says no observable fields are registered.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (nl.joery.timerangepicker.TimeRangePicker) bindings[11]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[6]
            , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags on the tagged views once they have been captured.
        this.chargingFrameLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 requests a full rebind and replaces the current flags. Because this runs
                // from the constructor, a fresh binding holds 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the three known ids; any other id leaves the binding unchanged and
        // returns false.
        boolean variableSet = true;
        if (BR.ViewModel == variableId) {
            setViewModel((CarMaintenanceChargeManagementViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((CarMaintenanceChargeManagementActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CarMaintenanceChargeManagementViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the rebind that the bit triggers
        // reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ViewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener Listener) {
        // Sets no dirty bit and requests no rebind; executeBindings never reads this value.
        this.mListener = Listener;
    }
    @Override
    public void setClickListener(@Nullable CarMaintenanceChargeManagementActivity ClickListener) {
        this.mClickListener = ClickListener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no field change can call for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and zeroing the flags together means bits set by a later setter wait for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        // viewModel
        CarMaintenanceChargeManagementViewModel viewModel = mViewModel;
        // viewModel.hasOperationPermissions
        boolean viewModelHasOperationPermissions = false;
        // viewModel.hasOperationPermissions != true
        boolean viewModelHasOperationPermissionsNot = false;

        // Example: setViewModel on an idle binding sets the flags to 0x1, and 0x1 & 0x9 is 1, so
        // the flag is read. If the view model reports true, the negated value is false. A null
        // view model leaves the flag false, which makes the negated value true.
        if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasOperationPermissions
                    viewModelHasOperationPermissions = viewModel.getHasOperationPermissions();
                }

                // read viewModel.hasOperationPermissions != true
                viewModelHasOperationPermissionsNot = (viewModelHasOperationPermissions) != (true);
        }

        // Uses the same mask, so the two views are touched only in passes that recomputed the
        // value above.
        if ((dirtyFlags & 0x9L) != 0) {
            // these views are shown only without operation permissions
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.chargingFrameLayout, viewModelHasOperationPermissionsNot);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView2, viewModelHasOperationPermissionsNot);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
