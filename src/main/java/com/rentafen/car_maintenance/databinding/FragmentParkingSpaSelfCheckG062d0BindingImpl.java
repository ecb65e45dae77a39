/*
 * Binds a self-check screen to a CarMaintenanceSpaParking062d0ViewModel, showing its
 * spaDrawableBgUrl in ivCar and its selfParkingTitle LiveData value in mboundView1. Dirty bits
 * record what changed: 0x1 the title LiveData, 0x2 the viewmodel and 0x4 a full rebind.
 * executeBindings snapshots the bits, refreshes the matching views and re-registers the one
 * observed LiveData. lottieParking is held but never bound to data here.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrifen.commonui.databinding.CommonBindingAdaptersKt;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class FragmentParkingSpaSelfCheckG062d0BindingImpl extends FragmentParkingSpaSelfCheckG062d0Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // lottieParking is found by its view id and placed in slot 3 instead of through a binding
        // tag, so the constructor leaves its tag untouched.
        sViewsWithIds.put(R.id.lottie_parking, 3);
    }
    /**
     * All bits start set, but the constructor's invalidateAll replaces this with 0x4. Every access
     * happens under synchronized(this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.bigkoo.katafoundation.view.MediumBoldTextView mboundView1;

    public FragmentParkingSpaSelfCheckG062d0BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots hold the root LinearLayout (0), the title text (1), ivCar (2) and
        // lottieParking (3).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentParkingSpaSelfCheckG062d0BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the title LiveData with id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            );
        this.ivCar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone re-runs everything, since both the 0x6 mask and the 0x7 mask include
                // it.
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
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, so the next pass re-reads the image URL and re-registers the title LiveData of
     * the new instance.
     */
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists here, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelfParkingTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelSelfParkingTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSelfParkingTitle, int fieldId) {
        // Only BR._all sets bit 0x1; any other fieldId is reported as unhandled.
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
        // Copying and clearing the bits under the lock keeps a change that arrives mid-pass for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelSelfParkingTitleGetValue = null;
        java.lang.String viewmodelSpaDrawableBgUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSelfParkingTitle = null;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel viewmodel = mViewmodel;

        // Example: a title update sets 0x1. 0x1 & 0x6 is 0, so ivCar is not re-bound, while 0x1 &
        // 0x7 is 1, so the new title is read and set on mboundView1.
        if ((dirtyFlags & 0x7L) != 0) {


            // spaDrawableBgUrl is a plain method result, so it refreshes only on a viewmodel
            // change or a full rebind.
            if ((dirtyFlags & 0x6L) != 0) {
                    // read viewmodel != null
                    if (viewmodel != null) {

                        viewmodelSpaDrawableBgUrl = viewmodel.spaDrawableBgUrl();
                    }
            }

            if (viewmodel != null) {
                // read viewmodel.getSelfParkingTitle()
                viewmodelSelfParkingTitle = viewmodel.getSelfParkingTitle();
            }

            // Passing null when there is no viewmodel keeps local field 0 matched to the current
            // viewmodel, or to nothing.
            updateLiveDataRegistration(0, viewmodelSelfParkingTitle);


            if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodelSelfParkingTitle != null) {
                    // read viewmodel.getSelfParkingTitle().getValue()
                    viewmodelSelfParkingTitleGetValue = viewmodelSelfParkingTitle.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            CommonBindingAdaptersKt.bindImageView(this.ivCar, viewmodelSpaDrawableBgUrl, null, null, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no viewmodel or a null title, setText receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelSelfParkingTitleGetValue);
        }
    }
}
