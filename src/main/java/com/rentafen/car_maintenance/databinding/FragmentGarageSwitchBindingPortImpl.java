/*
 * Keeps a switch panel in sync with a parking view model: two image views take their background
 * drawables, and a title takes its text, from the isGarageModeSwitch flag and the view model's
 * garageMode and spaSepecies LiveData. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes and clears
 * those bits, widens them into derived bits for each branch the current values choose, and updates
 * only the views whose inputs changed. Clicks come back through _internalCallbackOnClick, which
 * calls into the view model.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class FragmentGarageSwitchBindingPortImpl extends FragmentGarageSwitchBinding implements com.rentafen.car_maintenance.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expression, mapped to slots 4 and 5 of the six-slot
        // array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_line_title, 4);
        sViewsWithIds.put(R.id.ibt_close, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback19;
    @Nullable
    public final android.view.View.OnClickListener mCallback18;

    /**
     * Lets mapBindings walk root once and fill six slots, one per view index 0 to 5, then hands
     * the array to the main constructor.
     */
    public FragmentGarageSwitchBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentGarageSwitchBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching the garageMode (0) and spaSepecies
        // (1) LiveData registered in executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , null
            , (android.view.View) bindings[4]
            );
        // Clears the marker tags on the bound views and the root now that mapBindings has found
        // them.
        this.ivGarageL.setTag(null);
        this.ivGarageP.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGarageTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value with just the initial-bind bit, so the first
        // executeBindings computes every expression and attaches the listeners.
        invalidateAll();
    }

    /**
     * Sets only flag 4 (0x10). Because 0x10 falls inside both the 0x1f and 0x14 masks, this one
     * bit forces the drawables, the title and the click listeners to be rebuilt.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reads mDirtyFlags under the same lock the setters use; any nonzero value, including the
     * initial all-ones, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable set by id to its typed setter; an id other than isGarageModeSwitch or
     * viewmodel returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isGarageModeSwitch == variableId) {
            setIsGarageModeSwitch((java.lang.Boolean) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the flag, marks bit 0x4 and schedules a rebind. 0x4 sits in the 0x14 mask, so the
     * title and both drawables are recomputed, while the click listeners are left alone.
     */
    public void setIsGarageModeSwitch(@Nullable java.lang.Boolean IsGarageModeSwitch) {
        this.mIsGarageModeSwitch = IsGarageModeSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isGarageModeSwitch);
        super.requestRebind();
    }
    /**
     * A new view model marks bit 0x8, which only the 0x1f mask covers. The drawables are
     * recomputed and the new model's LiveData registered in executeBindings, but the title text is
     * not rewritten.
     */
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes: local field 0 is garageMode and 1 is spaSepecies,
     * as registered in executeBindings; any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelGarageMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelSpaSepecies((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for a whole-object change (BR._all); returning true reports that the
     * change affects this binding.
     */
    public final boolean onChangeViewmodelGarageMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelGarageMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the garageMode case but marks bit 0x2; both bits are in the 0x1f mask, so either
     * update reruns the drawable selection.
     */
    public final boolean onChangeViewmodelSpaSepecies(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelSpaSepecies, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty bits and clears the field in one locked step, so a change made while views
     * are being updated sets fresh bits instead of being wiped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on local copies of the variables so the values stay consistent for the whole pass.
        java.lang.Boolean isGarageModeSwitch = mIsGarageModeSwitch;
        boolean isGarageModeSwitchBoolean = false;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelGarageMode = null;
        int viewmodelPingdiDrawableOnInt0 = 0;
        int viewmodelPingdiDrawableInt0 = 0;
        boolean viewmodelGarageModeBoolean = false;
        java.lang.String ivGarageLAndroidStringViewmodelSpaSepeciesAndroidStringFragmentSwitchModeAndroidStringFragmentSwitchGarage = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelSpaSepecies = null;
        java.lang.Boolean viewmodelGarageModeGetValue = null;
        java.lang.Integer viewmodelSpaSepeciesGetValue = null;
        int viewmodelPilotedParkingDrawableOnInt0 = 0;
        boolean viewmodelSpaSepeciesJavaLangInteger11 = false;
        int viewmodelPilotedParkingDrawableInt0 = 0;
        int viewmodelLitiDrawableOnInt0 = 0;
        int viewmodelZhiruzhichuDrawableOnInt0 = 0;
        int viewmodelZhiruzhichuDrawableInt0 = 0;
        int viewmodelLitiDrawableInt0 = 0;

        // Any of bits 0 to 4 means a drawable may change; safeUnbox turns a null flag into false,
        // which selects the spa-species branch.
        if ((dirtyFlags & 0x1fL) != 0) {
            isGarageModeSwitchBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isGarageModeSwitch);
            // Bits 0x80 and 0x100 record which title string applies; the text itself is chosen and
            // set only under the 0x14 checks.
            if((dirtyFlags & 0x14L) != 0) {
                if(isGarageModeSwitchBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Picks which pair of drawables is needed: true sets 0x400 and 0x10000 (pingdi and
            // liti), false sets 0x200 and 0x8000 (piloted parking and zhiruzhichu). Further down,
            // only the chosen branch's LiveData is read.
            if((dirtyFlags & 0x1fL) != 0) {
                if(isGarageModeSwitchBoolean) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                // The string lookup runs only when the flag or the initial bit changed; for
                // example, a null or false flag yields fragment_switch_mode.
                ivGarageLAndroidStringViewmodelSpaSepeciesAndroidStringFragmentSwitchModeAndroidStringFragmentSwitchGarage = isGarageModeSwitchBoolean ?
                                        (tvGarageTitle.getResources().getString(R.string.fragment_switch_garage))
                                        :
                                        (tvGarageTitle.getResources().getString(R.string.fragment_switch_mode));
            }
        }
        // 0x18600 is the union of the four branch bits just set, so this block runs whenever the
        // first block ran.
        if ((dirtyFlags & 0x18600L) != 0) {

                if (((dirtyFlags & 0x10400L) != 0)) {
                        if (viewmodel != null) {
                            // read viewmodel.garageMode
                            viewmodelGarageMode = viewmodel.getGarageMode();
                        }
                    // Registers the current garageMode LiveData as local field 0 so later value
                    // changes reach onFieldChange; with a null view model, null is registered and
                    // the value reads as false.
                    updateLiveDataRegistration(0, viewmodelGarageMode);


                    if (viewmodelGarageMode != null) {
                        // read viewmodel.garageMode.getValue()
                        viewmodelGarageModeGetValue = viewmodelGarageMode.getValue();
                    }
                    viewmodelGarageModeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelGarageModeGetValue);
                    // For the P image, a true garageMode picks pingdiDrawable (0x40) and false
                    // picks pingdiDrawableOn (0x20).
                    if((dirtyFlags & 0x400L) != 0) {
                        if(viewmodelGarageModeBoolean) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // For the L image the sense is reversed: true picks litiDrawableOn (0x1000)
                    // and false picks litiDrawable (0x800).
                    if((dirtyFlags & 0x10000L) != 0) {
                        if(viewmodelGarageModeBoolean) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                }

                if (((dirtyFlags & 0x8200L) != 0)) {
                        if (viewmodel != null) {
                            // read viewmodel.spaSepecies
                            viewmodelSpaSepecies = viewmodel.getSpaSepecies();
                        }
                    // Registers spaSepecies as local field 1; a null LiveData or value unboxes to
                    // 0, so the == 1 test below is false.
                    updateLiveDataRegistration(1, viewmodelSpaSepecies);


                    if (viewmodelSpaSepecies != null) {
                        // read viewmodel.spaSepecies.getValue()
                        viewmodelSpaSepeciesGetValue = viewmodelSpaSepecies.getValue();
                    }


                    // read viewmodel.spaSepecies.getValue() == 1
                    viewmodelSpaSepeciesJavaLangInteger11 = (androidx.databinding.ViewDataBinding.safeUnbox(viewmodelSpaSepeciesGetValue)) == (1);
                    // For the P image, a value of 1 picks pilotedParkingDrawableOn (0x4000) and
                    // any other value picks pilotedParkingDrawable (0x2000).
                    if((dirtyFlags & 0x200L) != 0) {
                        if(viewmodelSpaSepeciesJavaLangInteger11) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // For the L image the sense is reversed: 1 picks zhiruzhichuDrawable (0x40000)
                    // and anything else picks zhiruzhichuDrawableOn (0x20000).
                    if((dirtyFlags & 0x8000L) != 0) {
                        if(viewmodelSpaSepeciesJavaLangInteger11) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                }
        }
        // Each drawable id is fetched only when its selection bit is set, and falls back to 0
        // without a view model. For example, garage mode on with garageMode false sets 0x20 and
        // 0x800, so only pingdiDrawableOn and litiDrawable are called.
        if (((dirtyFlags & 0x20L) != 0)) {
                viewmodelPingdiDrawableOnInt0 = viewmodel != null ? viewmodel.pingdiDrawableOn() : 0;
        }
        if (((dirtyFlags & 0x4000L) != 0)) {
                viewmodelPilotedParkingDrawableOnInt0 = viewmodel != null ? viewmodel.pilotedParkingDrawableOn() : 0;
        }
        if (((dirtyFlags & 0x2000L) != 0)) {
            // read viewmodel.pilotedParkingDrawable()
                viewmodelPilotedParkingDrawableInt0 = viewmodel != null ? viewmodel.pilotedParkingDrawable() : 0;
        }
        if (((dirtyFlags & 0x40L) != 0)) {
                viewmodelPingdiDrawableInt0 = viewmodel != null ? viewmodel.pingdiDrawable() : 0;
        }
        if (((dirtyFlags & 0x1000L) != 0)) {
                viewmodelLitiDrawableOnInt0 = viewmodel != null ? viewmodel.litiDrawableOn() : 0;
        }
        if (((dirtyFlags & 0x20000L) != 0)) {
                viewmodelZhiruzhichuDrawableOnInt0 = viewmodel != null ? viewmodel.zhiruzhichuDrawableOn() : 0;
        }
        if (((dirtyFlags & 0x40000L) != 0)) {
                viewmodelZhiruzhichuDrawableInt0 = viewmodel != null ? viewmodel.zhiruzhichuDrawable() : 0;
        }
        if (((dirtyFlags & 0x800L) != 0)) {
                viewmodelLitiDrawableInt0 = viewmodel != null ? viewmodel.litiDrawable() : 0;
        }

        // These hold the per-branch choice for each image; they stay 0 for the branch that the
        // switch flag did not select.
        int viewmodelGarageModePingdiDrawable = 0;
        int viewmodelGarageModeLitiDrawable = 0;
        int viewmodelSpaSepeciesPilotedParkingDrawable = 0;
        int viewmodelSpaSepeciesZhiruzhichuDrawable = 0;

        if ((dirtyFlags & 0x400L) != 0) {
            // read viewmodel.garageMode.getValue() ? viewmodel.pingdiDrawable() : viewmodel.pingdiDrawableOn()
            viewmodelGarageModePingdiDrawable = viewmodelGarageModeBoolean ? viewmodelPingdiDrawableInt0 : viewmodelPingdiDrawableOnInt0;
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // read viewmodel.garageMode.getValue() ? viewmodel.litiDrawableOn() : viewmodel.litiDrawable()
            viewmodelGarageModeLitiDrawable = viewmodelGarageModeBoolean ? viewmodelLitiDrawableOnInt0 : viewmodelLitiDrawableInt0;
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // read viewmodel.spaSepecies.getValue() == 1 ? viewmodel.pilotedParkingDrawableOn() : viewmodel.pilotedParkingDrawable()
            viewmodelSpaSepeciesPilotedParkingDrawable = viewmodelSpaSepeciesJavaLangInteger11 ? viewmodelPilotedParkingDrawableOnInt0 : viewmodelPilotedParkingDrawableInt0;
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // read viewmodel.spaSepecies.getValue() == 1 ? viewmodel.zhiruzhichuDrawable() : viewmodel.zhiruzhichuDrawableOn()
            viewmodelSpaSepeciesZhiruzhichuDrawable = viewmodelSpaSepeciesJavaLangInteger11 ? viewmodelZhiruzhichuDrawableInt0 : viewmodelZhiruzhichuDrawableOnInt0;
        }

        int ivGarageLDrawable = 0;
        int ivGaragePDrawable = 0;

        // Final choice per image: with the switch off and spaSepecies 1, P gets
        // pilotedParkingDrawableOn and L gets zhiruzhichuDrawable.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read isGarageModeSwitch ? (garage-mode drawable) : (spa-species drawable)
            ivGaragePDrawable = isGarageModeSwitchBoolean ?
                    viewmodelGarageModePingdiDrawable
                    :
                    viewmodelSpaSepeciesPilotedParkingDrawable;

            ivGarageLDrawable = isGarageModeSwitchBoolean ?
                    viewmodelGarageModeLitiDrawable
                    :
                    viewmodelSpaSepeciesZhiruzhichuDrawable;
        }
        // The listeners never change, so they are attached only on the initial or invalidateAll
        // pass (bit 0x10).
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivGarageL.setOnClickListener(mCallback19);
            this.ivGarageP.setOnClickListener(mCallback18);
        }
        // Applied as background resources through the shared adapter; with a null view model, 0 is
        // passed.
        if ((dirtyFlags & 0x1fL) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.backgroundDrawableRes(this.ivGarageL, ivGarageLDrawable);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.backgroundDrawableRes(this.ivGarageP, ivGaragePDrawable);
        }
        // Text is written only when the switch flag or the initial bit changed, so a viewmodel or
        // LiveData change leaves the title untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGarageTitle, ivGarageLAndroidStringViewmodelSpaSepeciesAndroidStringFragmentSwitchModeAndroidStringFragmentSwitchGarage);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from ivGarageP and id 2 from ivGarageL; each case reads the current
        // variables once and calls nothing when the view model is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                java.lang.Boolean isGarageModeSwitch = mIsGarageModeSwitch;
                // isGarageModeSwitch
                boolean isGarageModeSwitch1 = false;
                // viewmodel
                com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                // read isGarageModeSwitch
                isGarageModeSwitch1 = isGarageModeSwitch;
                // read viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // In garage mode the P image turns garageMode off; otherwise it calls
                // switchSpaSpecies(false).
                if (isGarageModeSwitch1) {




                    if (viewmodelJavaLangObjectNull) {


                        viewmodel.setGarageMode(false);
                    }
                }
                else {
                    if (viewmodelJavaLangObjectNull) {


                        viewmodel.switchSpaSpecies(false);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // isGarageModeSwitch
                java.lang.Boolean isGarageModeSwitch = mIsGarageModeSwitch;
                boolean isGarageModeSwitch1 = false;
                // viewmodel
                com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                // read isGarageModeSwitch
                isGarageModeSwitch1 = isGarageModeSwitch;
                // read viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // The L image mirrors case 1 with true: it turns garageMode on in garage mode and
                // calls switchSpaSpecies(true) otherwise.
                if (isGarageModeSwitch1) {




                    if (viewmodelJavaLangObjectNull) {


                        viewmodel.setGarageMode(true);
                    }
                }
                else {
                    if (viewmodelJavaLangObjectNull) {


                        viewmodel.switchSpaSpecies(true);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.garageMode
        flag 1 (0x2L): viewmodel.spaSepecies
        flag 2 (0x4L): isGarageModeSwitch
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewmodel.garageMode.getValue() ? viewmodel.pingdiDrawable() : viewmodel.pingdiDrawableOn()
        flag 6 (0x40L): viewmodel.garageMode.getValue() ? viewmodel.pingdiDrawable() : viewmodel.pingdiDrawableOn()
        flag 7 (0x80L): isGarageModeSwitch ? @string/fragment_switch_garage : @string/fragment_switch_mode
        flag 8 (0x100L): isGarageModeSwitch ? @string/fragment_switch_garage : @string/fragment_switch_mode
        flag 9 (0x200L): isGarageModeSwitch ? (pingdi drawable) : (piloted parking drawable)
        flag 10 (0x400L): isGarageModeSwitch ? (pingdi drawable) : (piloted parking drawable)
        flag 11 (0x800L): viewmodel.garageMode.getValue() ? viewmodel.litiDrawableOn() : viewmodel.litiDrawable()
        flag 12 (0x1000L): viewmodel.garageMode.getValue() ? viewmodel.litiDrawableOn() : viewmodel.litiDrawable()
        flag 13 (0x2000L): viewmodel.spaSepecies.getValue() == 1 ? viewmodel.pilotedParkingDrawableOn() : viewmodel.pilotedParkingDrawable()
        flag 14 (0x4000L): viewmodel.spaSepecies.getValue() == 1 ? viewmodel.pilotedParkingDrawableOn() : viewmodel.pilotedParkingDrawable()
        flag 15 (0x8000L): isGarageModeSwitch ? (liti drawable) : (zhiruzhichu drawable)
        flag 16 (0x10000L): isGarageModeSwitch ? (liti drawable) : (zhiruzhichu drawable)
        flag 17 (0x20000L): viewmodel.spaSepecies.getValue() == 1 ? viewmodel.zhiruzhichuDrawable() : viewmodel.zhiruzhichuDrawableOn()
        flag 18 (0x40000L): viewmodel.spaSepecies.getValue() == 1 ? viewmodel.zhiruzhichuDrawable() : viewmodel.zhiruzhichuDrawableOn()
    flag mapping end*/
    //end
}
