/*
 * Keeps a TextView showing the current string value of the view model's updateTime LiveData.
 * setViewmodel and the LiveData callback record work in mDirtyFlags under this object's lock: 0x1
 * for an updateTime change, 0x2 for a new view model and 0x4 for a full invalidation.
 * executeBindings takes and clears those bits, re-registers the observer on whatever updateTime is
 * current and writes its value into mboundView1. The button, ComposeView and top bar are only
 * located by id here and have no bound values.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceAppointmentTimeBindingImpl extends ActivityCarMaintenanceAppointmentTimeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the top bar, picker and submit button ids to slots 2 to 4. Slots 0 and 1, the root
        // and the bound TextView, are located by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBarView, 2);
        sViewsWithIds.put(R.id.cv_picker, 3);
        sViewsWithIds.put(R.id.btn_submit, 4);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public ActivityCarMaintenanceAppointmentTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size, slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceAppointmentTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the updateTime LiveData registered at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 is the only view whose content this class sets.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within the 0x7 mask used by executeBindings, so the first pass reads
                // updateTime and sets the text.
                mDirtyFlags = 0x4L;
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
        // Any id other than BR.viewmodel is rejected with false.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceAppointmentTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceAppointmentTimeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // A new view model sets 0x2, which forces updateTime to be re-read and its observer
            // moved to the new LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the updateTime LiveData registered in executeBindings.
                return onChangeViewmodelUpdateTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelUpdateTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelUpdateTime, int fieldId) {
        // Only BR._all, which LiveData changes report, marks the text as stale.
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
        long dirtyFlags = 0;
        // Snapshot and reset under the lock; updates that arrive during the pass set new bits and
        // cause another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewmodelUpdateTime = null;
        java.lang.String viewmodelUpdateTimeGetValue = null;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceAppointmentTimeViewModel viewmodel = mViewmodel;

        // All three flags feed the single bound value, so any set bit re-reads the view model and
        // rewrites the text.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.updateTime
                        viewmodelUpdateTime = viewmodel.getUpdateTime();
                    }
                    // Passing null detaches the observer from a previous LiveData when the view
                    // model is null or has no updateTime.
                    updateLiveDataRegistration(0, viewmodelUpdateTime);


                    // If the view model or its LiveData is null, the value stays null and setText
                    // below receives null.
                    if (viewmodelUpdateTime != null) {
                        // read viewmodel.updateTime.getValue()
                        viewmodelUpdateTimeGetValue = viewmodelUpdateTime.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass that has any flag set, writing the current string or null into
            // the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelUpdateTimeGetValue);
        }
    }
    /**
     * Initially all bits are set; the constructor's invalidateAll replaces this with 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.updateTime
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
