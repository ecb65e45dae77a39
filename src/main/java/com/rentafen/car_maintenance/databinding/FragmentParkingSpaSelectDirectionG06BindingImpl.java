/*
 * Binds a direction-picking screen to a CarMaintenanceSpaParking06ViewModel. It observes three
 * LiveData values (the Lottie file name, a description string and the selected SpaCommand) and
 * reads three plain viewmodel results, then pushes them all into the views. Four clickable frames
 * call updateSelectDirection, each with its own SpaCommand. setViewmodel, invalidateAll and the
 * onChange handlers record changes as bits in mDirtyFlags. A rebind then runs executeBindings,
 * which snapshots and clears the bits and refreshes only the views whose mask they hit. Bits 0x1,
 * 0x2 and 0x4 track the three LiveData fields, 0x8 the viewmodel itself and 0x10 a full rebind.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrifen.commonui.databinding.CommonBindingAdaptersKt;
import com.rentafen.car_maintenance.BR;

/**
 * Implementing OnClickListener.Listener lets the four per-view listeners route clicks back into
 * _internalCallbackOnClick along with their source id.
 */
public class FragmentParkingSpaSelectDirectionG06BindingImpl extends FragmentParkingSpaSelectDirectionG06Binding implements com.rentafen.car_maintenance.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id lookups, mapBindings finds every bound view through
        // its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits start set, but the constructor's invalidateAll replaces this with just 0x10. Every
     * read and write of the field happens under synchronized(this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Each mboundView field holds the view at the bindings slot given by the number in its name.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.bigkoo.katafoundation.view.MediumBoldTextView mboundView1;
    @NonNull
    public final android.widget.FrameLayout mboundView10;
    @NonNull
    public final android.widget.TextView mboundView11;
    @NonNull
    public final android.widget.FrameLayout mboundView12;
    @NonNull
    public final android.widget.LinearLayout mboundView4;
    @NonNull
    public final android.widget.FrameLayout mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.FrameLayout mboundView7;
    @NonNull
    public final android.widget.TextView mboundView8;
    @NonNull
    public final android.widget.LinearLayout mboundView9;
    /**
     * Each callback wraps this binding with a source id: mCallback5 has 1, mCallback6 has 2,
     * mCallback7 has 3 and mCallback8 has 4.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;

    public FragmentParkingSpaSelectDirectionG06BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 14 views, slots 0 to 13, from the inflated root before the main
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentParkingSpaSelectDirectionG06BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0, 1 and 2 in onFieldChange.
        // Slots 13, 3 and 2 become goNextPage, ivCar and lottieParking.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            );
        // Each view's tag is cleared once mapBindings has used it to find that view.
        this.goNextPage.setTag(null);
        this.ivCar.setTag(null);
        this.lottieParking.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 4);
        mCallback6 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 1);
        // The listeners are created before invalidateAll, so the first binding pass, which sees
        // bit 0x10, has them ready to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x10 alone is enough: every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id other than BR.viewmodel returns false, which tells the caller the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, which is in every data mask but not the listener-only mask 0x10. The next pass
     * therefore re-reads all viewmodel values and re-registers the three LiveData observers
     * against the new instance. If the viewmodel is null, the reads are skipped and null is passed
     * to each registration.
     */
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids here are the ones used in updateLiveDataRegistration: 0 is the Lottie file
        // LiveData, 1 the description and 2 the selected direction. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDirectionLotiFile((com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelDirectionDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelSelectDirection((androidx.lifecycle.LiveData<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of BR._all sets bit 0x1, which reruns the Lottie block. Any other fieldId is
     * reported as unhandled.
     */
    public final boolean onChangeViewmodelDirectionLotiFile(com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.lang.String> ViewmodelDirectionLotiFile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all sets bit 0x2, which reruns the description text block.
     */
    public final boolean onChangeViewmodelDirectionDesc(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelDirectionDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all sets bit 0x4, which reruns the option selection states and goNextPage's enabled
     * state.
     */
    public final boolean onChangeViewmodelSelectDirection(androidx.lifecycle.LiveData<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand> ViewmodelSelectDirection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared inside the lock, so a change that arrives during the
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the viewmodel or a LiveData is null: strings stay null
        // and every flag stays false. So with no viewmodel, goNextPage is disabled and no option
        // is selected.
        java.lang.String viewmodelDirectionDescGetValue = null;
        boolean viewmodelSelectDirectionGetValueCOMMANDHORIZONTALLEFT = false;
        java.lang.String viewmodelSpaDrawableBgUrl = null;
        com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand viewmodelSelectDirectionGetValue = null;
        boolean viewmodelSupportVertical = false;
        boolean viewmodelSelectDirectionGetValueCOMMANDVERTICALRIGHT = false;
        boolean viewmodelSelectDirectionGetValueCOMMANDVERTICALLEFT = false;
        java.lang.String viewmodelDirectionLotiFileGetValue = null;
        boolean viewmodelDirectionLotiFileGetValueNull = false;
        boolean viewmodelSelectDirectionGetValueCOMMANDHORIZONTALRIGHT = false;
        boolean viewmodelSupportHorizontal = false;
        boolean viewmodelSelectDirectionGetValueNull = false;
        androidx.lifecycle.LiveData<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand> viewmodelSelectDirection = null;
        // mViewmodel is read once, so the whole pass uses a single instance even if setViewmodel
        // runs meanwhile.
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel viewmodel = mViewmodel;
        com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.lang.String> viewmodelDirectionLotiFile = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelDirectionDesc = null;

        // Example: a new selected direction of COMMAND_HORIZONTAL_LEFT sets only 0x4. 0x4 & 0x18,
        // 0x4 & 0x19 and 0x4 & 0x1a are all 0, while 0x4 & 0x1c is 4. So only the select-direction
        // block runs, enabling goNextPage, selecting mboundView10 and mboundView11, and
        // deselecting the other option views.
        if ((dirtyFlags & 0x1fL) != 0) {


            // These three are plain method results, not LiveData, so they refresh only when the
            // viewmodel is replaced (0x8) or on a full rebind (0x10).
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewmodel != null) {
                        viewmodelSupportHorizontal = viewmodel.supportHorizontal();
                        viewmodelSupportVertical = viewmodel.supportVertical();
                        viewmodelSpaDrawableBgUrl = viewmodel.spaDrawableBgUrl();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        viewmodelDirectionLotiFile = viewmodel.getDirectionLotiFile();
                    }
                    // Registration runs even when the viewmodel is null, so local field 0 always
                    // observes whatever LiveData the current viewmodel returns, or nothing.
                    updateLiveDataRegistration(0, viewmodelDirectionLotiFile);

                    if (viewmodelDirectionLotiFile != null) {
                        viewmodelDirectionLotiFileGetValue = viewmodelDirectionLotiFile.getValue();
                    }
                    // This is true when the file name is non-null, and it is the flag passed to
                    // goneUnless for lottieParking.
                    viewmodelDirectionLotiFileGetValueNull = (viewmodelDirectionLotiFileGetValue) != (null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        viewmodelDirectionDesc = viewmodel.getDirectionDesc();
                    }
                    updateLiveDataRegistration(1, viewmodelDirectionDesc);

                    if (viewmodelDirectionDesc != null) {
                        viewmodelDirectionDescGetValue = viewmodelDirectionDesc.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        viewmodelSelectDirection = viewmodel.getSelectDirection();
                    }
                    updateLiveDataRegistration(2, viewmodelSelectDirection);

                    if (viewmodelSelectDirection != null) {
                        viewmodelSelectDirectionGetValue = viewmodelSelectDirection.getValue();
                    }

                        // Each of these compares the current value by reference with one
                        // SpaCommand constant. All of them stay false when the value is null.
                        viewmodelSelectDirectionGetValueCOMMANDVERTICALLEFT = (viewmodelSelectDirectionGetValue) == (com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_VERTICAL_LEFT);
                        viewmodelSelectDirectionGetValueCOMMANDHORIZONTALRIGHT = (viewmodelSelectDirectionGetValue) == (com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_HORIZONTAL_RIGHT);
                        // This is true when any direction is selected, and it becomes goNextPage's
                        // enabled state.
                        viewmodelSelectDirectionGetValueNull = (viewmodelSelectDirectionGetValue) != (null);
                        viewmodelSelectDirectionGetValueCOMMANDVERTICALRIGHT = (viewmodelSelectDirectionGetValue) == (com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_VERTICAL_RIGHT);
                        viewmodelSelectDirectionGetValueCOMMANDHORIZONTALLEFT = (viewmodelSelectDirectionGetValue) == (com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_HORIZONTAL_LEFT);
            }
        }
        // Three options pair a frame with a text view that share one selection flag. mboundView12
        // is the only view tied to COMMAND_HORIZONTAL_RIGHT.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.goNextPage.setEnabled(viewmodelSelectDirectionGetValueNull);
            CommonBindingAdaptersKt.selectView(this.mboundView10, viewmodelSelectDirectionGetValueCOMMANDHORIZONTALLEFT);
            CommonBindingAdaptersKt.selectView(this.mboundView11, viewmodelSelectDirectionGetValueCOMMANDHORIZONTALLEFT);
            CommonBindingAdaptersKt.selectView(this.mboundView12, viewmodelSelectDirectionGetValueCOMMANDHORIZONTALRIGHT);
            CommonBindingAdaptersKt.selectView(this.mboundView5, viewmodelSelectDirectionGetValueCOMMANDVERTICALLEFT);
            CommonBindingAdaptersKt.selectView(this.mboundView6, viewmodelSelectDirectionGetValueCOMMANDVERTICALLEFT);
            CommonBindingAdaptersKt.selectView(this.mboundView7, viewmodelSelectDirectionGetValueCOMMANDVERTICALRIGHT);
            CommonBindingAdaptersKt.selectView(this.mboundView8, viewmodelSelectDirectionGetValueCOMMANDVERTICALRIGHT);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The image adapter receives null for its last three arguments. goneUnless receives
            // supportVertical for mboundView4 and supportHorizontal for mboundView9.
            CommonBindingAdaptersKt.bindImageView(this.ivCar, viewmodelSpaDrawableBgUrl, null, null, null);
            CommonBindingAdaptersKt.goneUnless(this.mboundView4, viewmodelSupportVertical);
            CommonBindingAdaptersKt.goneUnless(this.mboundView9, viewmodelSupportHorizontal);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // bindFile runs before goneUnless with the same value, so bindFile receives the file
            // name even when it is null.
            CommonBindingAdaptersKt.bindFile(this.lottieParking, viewmodelDirectionLotiFileGetValue);
            CommonBindingAdaptersKt.goneUnless(this.lottieParking, viewmodelDirectionLotiFileGetValueNull);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelDirectionDescGetValue);
        }
        // The listeners are attached only on a full rebind, since the mCallback fields never
        // change. Replacing the viewmodel alone does not reattach them.
        if ((dirtyFlags & 0x10L) != 0) {

            // The four frames are mapped as follows: mboundView10 to source 3, mboundView12 to 4,
            // mboundView5 to 1 and mboundView7 to 2. The paired text views get no listener.
            this.mboundView10.setOnClickListener(mCallback7);
            this.mboundView12.setOnClickListener(mCallback8);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView7.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mViewmodel is read at click time, so a click with no viewmodel set does nothing. A
        // sourceId outside 1 to 4 matches no case and is also ignored.
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        switch(sourceId) {
            // Ids 1 and 2 come from the frames mboundView5 and mboundView7, ids 3 and 4 from
            // mboundView10 and mboundView12.
            case 1: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.updateSelectDirection(com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_VERTICAL_LEFT);
                }
                break;
            }
            case 2: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.updateSelectDirection(com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_VERTICAL_RIGHT);
                }
                break;
            }
            case 3: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.updateSelectDirection(com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_HORIZONTAL_LEFT);
                }
                break;
            }
            case 4: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.updateSelectDirection(com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.COMMAND_HORIZONTAL_RIGHT);
                }
                break;
            }
        }
    }
}
