/*
 * Keeps a bitmask of pending work in mDirtyFlags, and executeBindings consumes it to push
 * view-model data into the views. Bit 0x1 marks a change to the title LiveData, 0x2 a replaced
 * view model and 0x4 a full refresh. setViewmodel and onChangeViewmodelSelfParkingTitle set bits
 * under the object lock, and requestRebind schedules executeBindings, which snapshots and clears
 * the mask before reading the view model. Clicks on tvPress go through mCallback20 to
 * _internalCallbackOnClick, which calls enableParkIn on whatever view model is current at click
 * time.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class FragmentParkingSpaBindingImpl extends FragmentParkingSpaBinding implements com.rentafen.car_maintenance.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives lottie_parking a fixed slot, 4, so mapBindings finds it even though no expression
        // binds it. The other views fill slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_parking, 4);
    }


    /**
     * Starts with every bit set and is replaced by 0x4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final MediumBoldTextView mboundView1;

    /**
     * Created once in the constructor with source id 1 and attached to tvPress only during a full
     * refresh.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback20;

    public FragmentParkingSpaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, which covers indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentParkingSpaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves a single observed slot, slot 0, for the title LiveData. bindings[2] is ivCar,
        // bindings[4] is lottieParking and bindings[3] is tvPress.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the layout tags that mapBindings used to identify these views.
        this.ivCar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvPress.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        mCallback20 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone still passes the 0x7 and 0x6 tests in
                // executeBindings, so every view is refreshed.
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
        // Only BR.viewmodel is accepted. Any other id returns false so the caller knows this
        // binding does not hold that variable.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read both the image URL and the title.
            // notifyPropertyChanged then informs observers of this binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; it is registered through
        // updateLiveDataRegistration(0, ...) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelfParkingTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelSelfParkingTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSelfParkingTitle, int fieldId) {
        // Only BR._all marks the title dirty with bit 0x1. Any other id returns false and leaves
        // the mask unchanged.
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
        // Reads and clears the mask under the lock, so a change arriving during this pass sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String spaDrawableBgUrlViewmodel = null;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
        java.lang.String ViewmodelSelfParkingTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSelfParkingTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.spaDrawableBgUrl()
                        spaDrawableBgUrlViewmodel = viewmodel.spaDrawableBgUrl();
                    }
                }

                if (viewmodel != null) {
                    // read viewmodel.getSelfParkingTitle()
                    viewmodelSelfParkingTitle = viewmodel.getSelfParkingTitle();
                }
                // Passing null when there is no view model stops observing any LiveData previously
                // held in slot 0.
                updateLiveDataRegistration(0, viewmodelSelfParkingTitle);


                if (viewmodelSelfParkingTitle != null) {
                    // read viewmodel.getSelfParkingTitle().getValue()
                    ViewmodelSelfParkingTitleGetValue = viewmodelSelfParkingTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null view model, the URL passed here is null.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindImageView(this.ivCar, spaDrawableBgUrlViewmodel, null, null, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit. A null view model or an empty LiveData leaves the title text
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ViewmodelSelfParkingTitleGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is attached only on a full refresh, and it
            // reads mViewmodel when the click happens.
            this.tvPress.setOnClickListener(mCallback20);
        }
    }
    /**
     * sourceId is not checked because only one callback, with id 1, exists. The field is read once
     * into a local variable, so a concurrent setViewmodel cannot turn it null between the check
     * and the call. A click with no view model does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.enableParkIn();
        }
    }
}
