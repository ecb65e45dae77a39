/*
 * Concrete binding that shows the view model's preTitleValue string in the bold title view at slot
 * 1 of the layout. setViewmodel and changes to that LiveData each set a dirty bit and schedule a
 * rebind. executeBindings takes and clears the bits, re-registers the LiveData observer and writes
 * the current string into the text view. The constructor's invalidateAll marks everything for the
 * first pass.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class FragmentParkingPreBindingImpl extends FragmentParkingPreBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the car image is found by id, at slot 2. Slots 0 and 1, the root and the title
        // text, come from the layout itself, which gives the size 3 passed to mapBindings.
        sViewsWithIds.put(R.id.iv_car, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.bigkoo.katafoundation.view.MediumBoldTextView mboundView1;

    public FragmentParkingPreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentParkingPreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: field 0 holds the preTitleValue LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[1];
        // Clears the tags that mapBindings read on both bound views before the root is tagged with
        // this binding.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x4, which passes the 0x7 test in executeBindings,
                // so one pass rereads everything.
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x2 records that the view model was replaced. Listeners on BR.viewmodel are then
            // told, before the rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field. Its handler sets bit 0x1 for a BR._all change and
        // returns true, so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelPreTitleValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelPreTitleValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelPreTitleValue, int fieldId) {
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
        androidx.lifecycle.LiveData<java.lang.String> viewmodelPreTitleValue = null;
        java.lang.String viewmodelPreTitleValueGetValue = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so a change during the pass sets new bits
            // for another pass.
            mDirtyFlags = 0;
        }
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel viewmodel = mViewmodel;
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.preTitleValue
                    viewmodelPreTitleValue = viewmodel.getPreTitleValue();
                }
                // Called even for null, so a previous view model's LiveData stops being watched
                // when the view model is cleared or replaced.
                updateLiveDataRegistration(0, viewmodelPreTitleValue);

                if (viewmodelPreTitleValue != null) {
                    // read viewmodel.preTitleValue.getValue()
                    viewmodelPreTitleValueGetValue = viewmodelPreTitleValue.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits. With no view model or no value, the string is still
            // null and that null is what setText receives.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelPreTitleValueGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.preTitleValue
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
