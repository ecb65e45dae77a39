/*
 * Binds a parking self-check screen to its view model: an image is loaded from a URL the view
 * model returns, and a title text follows a LiveData the view model exposes. Setting the view
 * model, a change in the observed title LiveData, or a full invalidation sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits and updates only the
 * views whose inputs changed. The title LiveData is registered again as local field 0 on each pass
 * that reads it, so its later changes come back through onFieldChange.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class FragmentParkingSpaSelfCheckG06BindingImpl extends FragmentParkingSpaSelfCheckG06Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The animation view is found by its id and stored in bindings slot 3, even though no
        // expression binds it; the constructor passes that slot to the superclass.
        sViewsWithIds.put(R.id.lottie_parking, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.bigkoo.katafoundation.view.MediumBoldTextView mboundView1;

    public FragmentParkingSpaSelfCheckG06BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: slots 0 to 2 hold the root layout, the title text
        // and the car image, found by tag, and slot 3 holds the animation view, found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentParkingSpaSelfCheckG06BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; slot 0 is the title LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            );
        // The tags used to locate the bound views are cleared once the views are mapped.
        this.ivCar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit; it falls inside both masks 0x7 and 0x6, so the
                // next pass reruns the image and the title bindings.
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
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x2 lies inside 0x6 and 0x7, so a new view model reloads the image and rereads the
            // title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelfParkingTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelSelfParkingTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSelfParkingTitle, int fieldId) {
        // Only whole-value notifications count; returning true tells the binding base class to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 lies only inside 0x7, so a title change reruns the text binding but not
                    // the image load.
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
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSelfParkingTitle = null;
        java.lang.String viewmodelSpaDrawableBgUrl = null;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelSelfParkingTitleGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // Example: with dirty flags 0x1 (title only), 0x1 & 0x6 is 0, so the URL is not
                // read and the image is not touched.
                if ((dirtyFlags & 0x6L) != 0 && viewmodel != null) {
                    // read viewmodel.spaDrawableBgUrl()
                    viewmodelSpaDrawableBgUrl = viewmodel.spaDrawableBgUrl();
                }

                if (viewmodel != null) {
                    // read viewmodel.selfParkingTitle
                    viewmodelSelfParkingTitle = viewmodel.getSelfParkingTitle();
                }
                // With no view model this registers null, which drops the observer on any
                // previously watched title LiveData.
                updateLiveDataRegistration(0, viewmodelSelfParkingTitle);

                if (viewmodelSelfParkingTitle != null) {
                    // read viewmodel.selfParkingTitle.getValue()
                    viewmodelSelfParkingTitleGetValue = viewmodelSelfParkingTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no view model the URL passed here is null.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindImageView(this.ivCar, viewmodelSpaDrawableBgUrl, null, null, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or an unset LiveData value passes a null title to the text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelSelfParkingTitleGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.selfParkingTitle
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
