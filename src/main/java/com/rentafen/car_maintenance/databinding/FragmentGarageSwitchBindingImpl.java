/*
 * Binds a screen's title TextView and its two ImageViews, ivGarageP and ivGarageL, to a Boolean
 * isGarageModeSwitch and a CarMaintenanceSpaParkingViewModel. The views are redrawn when either
 * variable changes or when the viewmodel's garageMode or spaSepecies LiveData emits. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * copies and clears those bits, reads only the values the set bits call for, and pushes a title
 * string and two background drawable ids into the views. Image clicks come back through
 * _internalCallbackOnClick, which writes to the viewmodel, and the LiveData observers then trigger
 * the next pass.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

/**
 * Serves as the Listener for its own two OnClickListener wrappers, so both image clicks arrive in
 * _internalCallbackOnClick tagged with the source id each wrapper was built with.
 */
public class FragmentGarageSwitchBindingImpl extends FragmentGarageSwitchBinding implements com.rentafen.car_maintenance.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the array filled by
     * mapBindings, so those views can still be passed to the base class.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 follow the expression-bound slots 0 to 3, giving the six slots requested
        // in the constructor.
        sViewsWithIds.put(R.id.view_line_title, 4);
        sViewsWithIds.put(R.id.ibt_close, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback10;
    /**
     * Both wrappers are created once in the constructor and attached only when the invalidate-all
     * bit 0x10 is set; mCallback10 carries source id 2 and mCallback9 carries source id 1.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback9;

    /**
     * Locates the six views under the inflated root with mapBindings, which fills an array indexed
     * by slot from the layout tags and sViewsWithIds, then hands that array to the other
     * constructor.
     */
    public FragmentGarageSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentGarageSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching local ids 0 (garageMode) and 1
        // (spaSepecies) used by updateLiveDataRegistration and onFieldChange; null fills the one
        // base-class view slot that has no view in this layout.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , null
            , (android.view.View) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.ivGarageL.setTag(null);
        this.ivGarageP.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGarageTitle.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback10 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 2);
        // Id 1 belongs to ivGarageP and id 2 to ivGarageL, matching the case labels in
        // _internalCallbackOnClick and the setOnClickListener calls in executeBindings.
        mCallback9 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 1);
        // Starts from the invalidate-all state so the first pass runs every branch, including the
        // one-time listener assignment; this replaces the all-ones initial value of mDirtyFlags
        // with 0x10.
        invalidateAll();
    }

    /**
     * Assigns 0x10 rather than OR-ing it in. 0x10 lies inside both input masks that
     * executeBindings tests (0x1f and 0x14), so the next pass re-reads everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from the moment a setter or LiveData callback sets a bit until executeBindings clears
     * the flags; this binding has no child bindings to consult.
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
     * Dispatches by variable id to the typed setter and returns false for ids this layout does not
     * declare; a value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isGarageModeSwitch == variableId) {
            setIsGarageModeSwitch((Boolean) variable);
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
     * Stores the value before marking bit 0x4 under the lock. A null value later unboxes to false
     * through safeUnbox, which selects the spaSepecies images and the fragment_switch_mode title.
     */
    @Override
    public void setIsGarageModeSwitch(@Nullable Boolean IsGarageModeSwitch) {
        this.mIsGarageModeSwitch = IsGarageModeSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property observers are notified first, then the rebind that re-reads the value is
        // scheduled.
        notifyPropertyChanged(BR.isGarageModeSwitch);
        super.requestRebind();
    }
    /**
     * Bit 0x8 falls only inside the 0x1f mask, not inside 0x14, so a new viewmodel recomputes both
     * images but leaves the title as it is.
     */
    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * The base binding calls this when a LiveData registered under local id 0 or 1 emits; the
     * casts match the types registered under each id. Returning true makes the base class schedule
     * a rebind, and unknown ids return false.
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
     * Only whole-object notifications (BR._all) count. They set bit 0x1, which lies inside the
     * 0x1f mask, so both image drawables are recomputed on the next pass.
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
     * Mirrors the garageMode handler for local id 1: BR._all sets bit 0x2, and any other field id
     * is ignored with a false result.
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
     * After taking the dirty bits, derives branch bits 0x20 through 0x40000 on the local copy
     * only. Each view's value is then read from the viewmodel just for the branch that view will
     * show, and the results are pushed out at the end.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock that setters use means a change arriving during
        // this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isGarageModeSwitch = mIsGarageModeSwitch;
        java.lang.String isGarageModeSwitchTvGarageTitle = null;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
        java.lang.Boolean viewmodelGarageModeBoolean = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelSpaSepecies = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelGarageMode = null;
        java.lang.Integer viewmodelSpaSepeciesInt1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsGarageModeSwitch = false;
        boolean viewmodelSpaSepeciesIsOne = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelGarageMode = false;

        // Any of bits 0 to 4 set means some input changed, so the switch flag is unboxed here;
        // null becomes false.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isGarageModeSwitch)
                androidxDatabindingViewDataBindingSafeUnboxIsGarageModeSwitch = androidx.databinding.ViewDataBinding.safeUnbox(isGarageModeSwitch);
            // Title branch: 0x100 for a true switch, 0x80 for false. Only the switch bit 0x4 or
            // invalidate-all 0x10 reach it.
            if((dirtyFlags & 0x14L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsGarageModeSwitch) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Both images share one choice. A true switch sets 0x400 (ivGarageP) and 0x10000
            // (ivGarageL) to follow garageMode; false sets 0x200 and 0x8000 to follow spaSepecies.
            // Inside this block the test always passes, so every pass picks one pair.
            if((dirtyFlags & 0x1fL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsGarageModeSwitch) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }
            // The string is resolved through the TextView's own resources.
            if ((dirtyFlags & 0x14L) != 0) {

                    // read isGarageModeSwitch ? @string/fragment_switch_garage : @string/fragment_switch_mode
                    isGarageModeSwitchTvGarageTitle = tvGarageTitle.getResources().getString((androidxDatabindingViewDataBindingSafeUnboxIsGarageModeSwitch) ? (R.string.fragment_switch_garage) : (R.string.fragment_switch_mode));
            }
        }
        // 0x18600 is the union of the four image branch bits chosen above, so this block runs
        // whenever images need recomputing.
        if ((dirtyFlags & 0x18600L) != 0) {

            // Garage branch: reads garageMode and refreshes its observer under local id 0, so
            // later emissions reach onChangeViewmodelGarageMode. A missing viewmodel, LiveData or
            // value unboxes to false.
            if ((dirtyFlags & 0x10400L) != 0) {

                    // read viewmodel.getGarageMode()
                    viewmodelGarageMode = (viewmodel != null) ? viewmodel.getGarageMode() : null;
                updateLiveDataRegistration(0, viewmodelGarageMode);

                if (viewmodelGarageMode != null) {
                    // read viewmodel.getGarageMode().getValue()
                    viewmodelGarageModeBoolean = viewmodelGarageMode.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getGarageMode().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelGarageMode = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelGarageModeBoolean);
                // For ivGarageP, true sets 0x40 (pingdiDrawable) and false sets 0x20
                // (pingdiDrawableOn). For ivGarageL below, true sets 0x1000 (litiDrawableOn) and
                // false sets 0x800 (litiDrawable), so exactly one of the two images gets its On
                // drawable.
                if((dirtyFlags & 0x400L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelGarageMode) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x10000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelGarageMode) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            // Spa branch: reads spaSepecies, refreshes its observer under local id 1, and reduces
            // the value to whether it equals 1. A null LiveData or value unboxes to 0 and counts
            // as not 1.
            if ((dirtyFlags & 0x8200L) != 0) {

                    // read viewmodel.getSpaSepecies()
                    viewmodelSpaSepecies = (viewmodel != null) ? viewmodel.getSpaSepecies() : null;
                updateLiveDataRegistration(1, viewmodelSpaSepecies);

                if (viewmodelSpaSepecies != null) {
                    // read viewmodel.getSpaSepecies().getValue()
                    viewmodelSpaSepeciesInt1 = viewmodelSpaSepecies.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getSpaSepecies().getValue()) == 1
                viewmodelSpaSepeciesIsOne = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelSpaSepeciesInt1) == 1;
                // A value of 1 puts ivGarageP on pilotedParkingDrawableOn (0x4000) and ivGarageL
                // on zhiruzhichuDrawable (0x40000). Any other value, for example 2, swaps the
                // images to 0x2000 and 0x20000.
                if((dirtyFlags & 0x200L) != 0) {
                    if(viewmodelSpaSepeciesIsOne) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x8000L) != 0) {
                    if(viewmodelSpaSepeciesIsOne) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
        }

        // Resource ids default to 0. Each is fetched below only when its branch bit is set, and a
        // null viewmodel also leaves 0.
        int viewmodelPingdiDrawableOn = 0;
        int viewmodelPilotedParkingDrawableOn = 0;
        int viewmodelPilotedParkingDrawable = 0;
        int viewmodelPingdiDrawable = 0;
        int viewmodelLitiDrawableOn = 0;
        int viewmodelZhiruzhichuDrawableOn = 0;
        int viewmodelZhiruzhichuDrawable = 0;
        int viewmodelLitiDrawable = 0;
        int viewmodelGarageModePingdi = 0;
        int viewmodelGarageModeLiti = 0;
        int viewmodelSpaSepeciesPiloted = 0;
        int viewmodelSpaSepeciesZhiruzhichu = 0;
        int isGarageModeSwitchIvGarageP = 0;
        int isGarageModeSwitchIvGarageL = 0;

        // Only one branch pair is chosen per pass and each image needs one getter, so at most two
        // of these eight reads happen.
        if ((dirtyFlags & 0x20L) != 0) {
                // read viewmodel.pingdiDrawableOn()
                viewmodelPingdiDrawableOn = (viewmodel != null) ? viewmodel.pingdiDrawableOn() : 0;
        }
        if ((dirtyFlags & 0x4000L) != 0) {
                // read viewmodel.pilotedParkingDrawableOn()
                viewmodelPilotedParkingDrawableOn = (viewmodel != null) ? viewmodel.pilotedParkingDrawableOn() : 0;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                // read viewmodel.pilotedParkingDrawable()
                viewmodelPilotedParkingDrawable = (viewmodel != null) ? viewmodel.pilotedParkingDrawable() : 0;
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // read viewmodel.pingdiDrawable()
                viewmodelPingdiDrawable = (viewmodel != null) ? viewmodel.pingdiDrawable() : 0;
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                // read viewmodel.litiDrawableOn()
                viewmodelLitiDrawableOn = (viewmodel != null) ? viewmodel.litiDrawableOn() : 0;
        }
        if ((dirtyFlags & 0x20000L) != 0) {
                // read viewmodel.zhiruzhichuDrawableOn()
                viewmodelZhiruzhichuDrawableOn = (viewmodel != null) ? viewmodel.zhiruzhichuDrawableOn() : 0;
        }
        if ((dirtyFlags & 0x40000L) != 0) {
                // read viewmodel.zhiruzhichuDrawable()
                viewmodelZhiruzhichuDrawable = (viewmodel != null) ? viewmodel.zhiruzhichuDrawable() : 0;
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // read viewmodel.litiDrawable()
                viewmodelLitiDrawable = (viewmodel != null) ? viewmodel.litiDrawable() : 0;
        }

        // Joins the two garageMode reads per image. For example, garageMode true gives ivGarageP
        // pingdiDrawable and ivGarageL litiDrawableOn.
        if ((dirtyFlags & 0x400L) != 0) {
                viewmodelGarageModePingdi = (androidxDatabindingViewDataBindingSafeUnboxViewmodelGarageMode) ? (viewmodelPingdiDrawable) : (viewmodelPingdiDrawableOn);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
                viewmodelGarageModeLiti = (androidxDatabindingViewDataBindingSafeUnboxViewmodelGarageMode) ? (viewmodelLitiDrawableOn) : (viewmodelLitiDrawable);
        }
        if ((dirtyFlags & 0x200L) != 0) {
                viewmodelSpaSepeciesPiloted = (viewmodelSpaSepeciesIsOne) ? (viewmodelPilotedParkingDrawableOn) : (viewmodelPilotedParkingDrawable);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
                viewmodelSpaSepeciesZhiruzhichu = (viewmodelSpaSepeciesIsOne) ? (viewmodelZhiruzhichuDrawable) : (viewmodelZhiruzhichuDrawableOn);
        }
        // Worked trace: setIsGarageModeSwitch(false) with spaSepecies holding 1 sets 0x4. The pass
        // adds 0x80, 0x200 and 0x8000, then 0x4000 and 0x40000. ivGarageP gets
        // pilotedParkingDrawableOn, ivGarageL gets zhiruzhichuDrawable, and the title becomes
        // fragment_switch_mode.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read isGarageModeSwitch ? garage mode drawables : spa species drawables
                isGarageModeSwitchIvGarageP = (androidxDatabindingViewDataBindingSafeUnboxIsGarageModeSwitch) ? (viewmodelGarageModePingdi) : (viewmodelSpaSepeciesPiloted);
                isGarageModeSwitchIvGarageL = (androidxDatabindingViewDataBindingSafeUnboxIsGarageModeSwitch) ? (viewmodelGarageModeLiti) : (viewmodelSpaSepeciesZhiruzhichu);
        }
        // Text is pushed only when the switch bit or the invalidate-all bit is set.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGarageTitle, isGarageModeSwitchTvGarageTitle);
        }
        // Listeners depend on neither variable, so they are set only on invalidate-all; the click
        // handler reads the current fields itself.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivGarageL.setOnClickListener(mCallback10);
            this.ivGarageP.setOnClickListener(mCallback9);
        }
        // Any of bits 0 to 4 reapplies both backgrounds, so an emission from either LiveData
        // refreshes both images.
        if ((dirtyFlags & 0x1fL) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.backgroundDrawableRes(this.ivGarageL, isGarageModeSwitchIvGarageL);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.backgroundDrawableRes(this.ivGarageP, isGarageModeSwitchIvGarageP);
        }
    }
    /**
     * Reads the variables as they stand at click time. Id 1 (ivGarageP) passes false and id 2
     * (ivGarageL) passes true, to setGarageMode when the switch is set or to switchSpaSpecies
     * otherwise; the call is skipped without a viewmodel. In garage mode a click on ivGarageP sets
     * garageMode false, which the next pass shows as pingdiDrawableOn.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // isGarageModeSwitch
                java.lang.Boolean isGarageModeSwitch = mIsGarageModeSwitch;
                // viewmodel
                com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (isGarageModeSwitch) {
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
            // ivGarageL's counterpart passes true, which in garage mode makes the next pass show
            // litiDrawableOn on it.
            case 2: {
                // isGarageModeSwitch
                java.lang.Boolean isGarageModeSwitch = mIsGarageModeSwitch;
                // viewmodel
                com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (isGarageModeSwitch) {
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
        flag 5 (0x20L): viewmodel.garageMode == false ? viewmodel.pingdiDrawableOn()
        flag 6 (0x40L): viewmodel.garageMode == true ? viewmodel.pingdiDrawable()
        flag 7 (0x80L): isGarageModeSwitch == false ? @string/fragment_switch_mode
        flag 8 (0x100L): isGarageModeSwitch == true ? @string/fragment_switch_garage
        flag 9 (0x200L): isGarageModeSwitch == false ? ivGarageP piloted parking drawable
        flag 10 (0x400L): isGarageModeSwitch == true ? ivGarageP pingdi drawable
        flag 11 (0x800L): viewmodel.garageMode == false ? viewmodel.litiDrawable()
        flag 12 (0x1000L): viewmodel.garageMode == true ? viewmodel.litiDrawableOn()
        flag 13 (0x2000L): viewmodel.spaSepecies != 1 ? viewmodel.pilotedParkingDrawable()
        flag 14 (0x4000L): viewmodel.spaSepecies == 1 ? viewmodel.pilotedParkingDrawableOn()
        flag 15 (0x8000L): isGarageModeSwitch == false ? ivGarageL zhiruzhichu drawable
        flag 16 (0x10000L): isGarageModeSwitch == true ? ivGarageL liti drawable
        flag 17 (0x20000L): viewmodel.spaSepecies != 1 ? viewmodel.zhiruzhichuDrawableOn()
        flag 18 (0x40000L): viewmodel.spaSepecies == 1 ? viewmodel.zhiruzhichuDrawable()
 flag mapping end*/
}
