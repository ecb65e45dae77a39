/*
 * Ties a heated-cabin booking screen's layout to its view model and keeps two views' visibility in
 * step with the view model's operation-permission flag. A static table maps layout ids to slots in
 * a view array that mapBindings fills from the inflated tree. The constructor hands those slots to
 * the parent class and keeps the root and one tagged text view itself. Setters and invalidateAll
 * record changes as bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits under the same lock and updates only what they cover.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceBookHeatedCabinActivity;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceBookHeatedCabinViewModel;

public class ActivityCarMaintenanceBookHeatedCabinAcyivityBindingImpl extends ActivityCarMaintenanceBookHeatedCabinAcyivityBinding  {

    /**
     * Stays null because this layout includes no other binding layouts, so mapBindings has nothing
     * to resolve for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 belong to the root and the two views that carry binding tags, so views
        // found only by id start at slot 3. Every slot here must stay below the array length 25
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_time, 3);
        sViewsWithIds.put(R.id.tv_title_date, 4);
        sViewsWithIds.put(R.id.ivThermostaticClose, 5);
        sViewsWithIds.put(R.id.ivStartTime, 6);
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
        sViewsWithIds.put(R.id.layoutSkipHoliday, 20);
        sViewsWithIds.put(R.id.ivSkipHoliday, 21);
        sViewsWithIds.put(R.id.tvSkipHoliday, 22);
        sViewsWithIds.put(R.id.tvDeleteSubscribe, 23);
        sViewsWithIds.put(R.id.tvSaveSubmit, 24);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    /**
     * Text view from slot 2. It has no entry in the id table and is located through its binding
     * tag, and executeBindings toggles it together with chargingFrameLayout.
     */
    @NonNull
    public final android.widget.TextView mboundView2;

    public ActivityCarMaintenanceBookHeatedCabinAcyivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and returns 25 entries, placing tagged views by their
        // tag and the rest by the slot given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceBookHeatedCabinAcyivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the parent's parameter order, not slot order: slot 1 goes first and
        // slot 21 second. The 0 tells the parent that no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (nl.joery.timerangepicker.TimeRangePicker) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tag on each tagged view once it has been captured in a field.
        this.chargingFrameLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies visibility even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 means a full rebind, and it replaces pending bits instead of adding to
                // them. After construction, mDirtyFlags is therefore 0x8, not its all-ones start
                // value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters and executeBindings, so a bit set concurrently is seen
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type for a known id fails with a ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.ViewModel == variableId) {
            setViewModel((CarMaintenanceBookHeatedCabinViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((CarMaintenanceBookHeatedCabinActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CarMaintenanceBookHeatedCabinViewModel ViewModel) {
        // Bit 0 marks the view model as changed. notifyPropertyChanged informs observers of this
        // binding, and requestRebind schedules executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ViewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener Listener) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // never reads it.
        this.mListener = Listener;
    }
    @Override
    public void setClickListener(@Nullable CarMaintenanceBookHeatedCabinActivity ClickListener) {
        // Like setListener, this keeps the activity reference in the field and schedules nothing.
        this.mClickListener = ClickListener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since the constructor registered zero observable fields.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a setter that runs after the copy
        // sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        CarMaintenanceBookHeatedCabinViewModel viewModel = mViewModel;
        // viewModel.hasOperationPermissions
        boolean viewModelHasOperationPermissions = false;
        // viewModel.hasOperationPermissions != true
        boolean viewModelHasOperationPermissionsNot = false;

        // Mask 0x9 covers bit 0 (view model set) and bit 3 (invalidateAll). Right after
        // construction the flags are 0x8, and 0x8 & 0x9 is 0x8, so this block runs. With no view
        // model the flag stays false and the negated value becomes true.
        if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasOperationPermissions
                    viewModelHasOperationPermissions = viewModel.getHasOperationPermissions();
                }

                // read viewModel.hasOperationPermissions != true
                viewModelHasOperationPermissionsNot = (viewModelHasOperationPermissions) != (true);
        }

        // Uses the same mask, so the views are updated only in passes that just recomputed the
        // value.
        if ((dirtyFlags & 0x9L) != 0) {
            // these views are shown only without operation permissions
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.chargingFrameLayout, viewModelHasOperationPermissionsNot);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView2, viewModelHasOperationPermissionsNot);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
