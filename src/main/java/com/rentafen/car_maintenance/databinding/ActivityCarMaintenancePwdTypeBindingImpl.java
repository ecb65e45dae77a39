/*
 * Concrete binding that shows or hides one view according to the viewmodel's showRedPoint
 * LiveData. Three dirty bits drive it: 0x1 when the observed LiveData changes, 0x2 when
 * setViewmodel stores a viewmodel, and 0x4 from invalidateAll. Any of these makes executeBindings
 * re-read getShowRedPoint(), re-register that LiveData in observer slot 0 and pass its unboxed
 * value to goneUnless on mboundView1. LiveData changes come back through onFieldChange, which sets
 * bit 0x1 so the next pass picks up the new value.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenancePwdTypeBindingImpl extends ActivityCarMaintenancePwdTypeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 8 go to the views that carry ids. Slots 0 and 1 have no entry here and are
        // held by mboundView0 and mboundView1, which makes nine slots in all.
        sViewsWithIds.put(R.id.tv_ss_pwd_item1, 2);
        sViewsWithIds.put(R.id.tv_ss_pwd_item2, 3);
        sViewsWithIds.put(R.id.tv_ss_pwd_item3, 4);
        sViewsWithIds.put(R.id.tv_ss_pwd_item4, 5);
        sViewsWithIds.put(R.id.ll_ss_pwd_item5, 6);
        sViewsWithIds.put(R.id.ll_ss_pwd_item7, 7);
        sViewsWithIds.put(R.id.tv_ss_pwd_item6, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * The view whose visibility follows showRedPoint. It has no entry in sViewsWithIds, so this
     * binding reaches it only through slot 1.
     */
    @NonNull
    public final android.view.View mboundView1;

    public ActivityCarMaintenancePwdTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenancePwdTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observer slot that updateLiveDataRegistration(0, ...) uses in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to 0x4 and the first
        // pass reads the viewmodel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.viewmodel is accepted. Any other id returns false and leaves the binding
        // unchanged, and a value of another type fails the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel Viewmodel) {
        // The field is written before the flag is set, and executeBindings reads mViewmodel only
        // after taking and clearing the flags under the same lock.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that the viewmodel property changed, then requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one that updateLiveDataRegistration fills for showRedPoint, and no
            // other slot exists.
            case 0 :
                return onChangeViewmodelShowRedPoint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelShowRedPoint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelShowRedPoint, int fieldId) {
        // LiveData changes arrive with fieldId BR._all. Only in that case is bit 0x1 set and true
        // returned, which tells the base class a rebind is needed.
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
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelShowRedPoint = null;
        java.lang.Boolean viewmodelShowRedPointGetValue = null;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel viewmodel = mViewmodel;
        boolean viewmodelShowRedPointValue = false;

        // 0x7 covers all three bits, so any of them reruns the whole read.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null viewmodel, viewmodelShowRedPoint stays null and the view receives
                // false.
                if (viewmodel != null) {
                    // read viewmodel.showRedPoint
                    viewmodelShowRedPoint = viewmodel.getShowRedPoint();
                }
                // Called even with null, so the observer on a previous LiveData is dropped when
                // the viewmodel or its LiveData changes.
                updateLiveDataRegistration(0, viewmodelShowRedPoint);

                if (viewmodelShowRedPoint != null) {
                    // read viewmodel.showRedPoint.getValue()
                    viewmodelShowRedPointGetValue = viewmodelShowRedPoint.getValue();
                }

                // safeUnbox turns a null Boolean into false. For example, a LiveData that holds no
                // value yet yields false here.
                viewmodelShowRedPointValue = safeUnbox(viewmodelShowRedPointGetValue);
        }
        // Uses the same mask as the read above, so every pass that reads the value also updates
        // the view.
        if ((dirtyFlags & 0x7L) != 0) {
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView1, viewmodelShowRedPointValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.showRedPoint
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
