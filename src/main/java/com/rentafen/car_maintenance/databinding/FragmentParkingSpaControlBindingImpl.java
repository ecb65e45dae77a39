/*
 * Keeps the views of a parking-control screen in step with a CarMaintenanceSpaParkingViewModel and
 * a separate LiveData<Boolean>, turning their values into backgrounds, texts, visibility, enabled,
 * clickable and selected states, margins and alpha, and sending four image clicks back to the view
 * model. Changes are recorded as bits in mDirtyFlags: the two setters and onFieldChange set bits
 * under a lock and ask for a rebind, and executeBindings takes and clears the bits, reads only the
 * sources whose bits are set, registers observers on the LiveData it reads and then writes to the
 * views. Bits 0x1 to 0x20 belong to the six observed LiveData slots (slot n is bit 1<<n), 0x40 to
 * the view model and 0x80 to a full refresh. Higher bits are set only inside executeBindings, to
 * record which way a condition went so that values depending on that branch are computed only when
 * needed.
 */
package com.rentafen.car_maintenance.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrifen.commonui.databinding.CommonBindingAdaptersKt;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.adapter.BindingAdaptersKt;
import com.rentafen.car_maintenance.data.ui.CarG06StraightState;
import com.rentafen.car_maintenance.data.ui.CarG06StraightStateEvent;
import com.rentafen.car_maintenance.generated.callback.OnClickListener;
import com.rentafen.car_maintenance.repository.IBletoothSpa;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel;
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData;

import java.util.HashSet;

/**
 * Implements OnClickListener.Listener so that the four callback objects made in the constructor,
 * each holding a numeric id, call back into _internalCallbackOnClick.
 */
public class FragmentParkingSpaControlBindingImpl extends FragmentParkingSpaControlBinding implements  OnClickListener.Listener {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that get an id lookup but no bound values; mapBindings puts each one at the given
     * index of the bindings array, here 25 to 43, after the indices 0 to 24 used by the bound
     * views.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_spa_title, 25);
        sViewsWithIds.put(R.id.tv_spa_desc, 26);
        sViewsWithIds.put(R.id.lottie_spa_move_route, 27);
        sViewsWithIds.put(R.id.lottie_spa_move_arrow, 28);
        sViewsWithIds.put(R.id.lottie_spa_lower_left, 29);
        sViewsWithIds.put(R.id.lottie_spa_lower_right, 30);
        sViewsWithIds.put(R.id.lottie_spa_lower_middle, 31);
        sViewsWithIds.put(R.id.lottie_spa_upper_left, 32);
        sViewsWithIds.put(R.id.lottie_spa_upper_right, 33);
        sViewsWithIds.put(R.id.lottie_spa_upper_middle, 34);
        sViewsWithIds.put(R.id.tv_rader_top_r, 35);
        sViewsWithIds.put(R.id.tv_rader_top_l, 36);
        sViewsWithIds.put(R.id.tv_rader_top_m, 37);
        sViewsWithIds.put(R.id.tv_rader_bottom_r, 38);
        sViewsWithIds.put(R.id.tv_rader_bottom_l, 39);
        sViewsWithIds.put(R.id.tv_rader_bottom_m, 40);
        sViewsWithIds.put(R.id.view_temp, 41);
        sViewsWithIds.put(R.id.shadow_bottom, 42);
        sViewsWithIds.put(R.id.tv_close_electricity, 43);
    }
    /**
     * Starts with every bit set, but the constructor ends with invalidateAll, which replaces this
     * with 0x80 alone; that is enough because every group test in executeBindings that reads a
     * source includes bit 0x80.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.TextView mboundView1;
    /**
     * Index 6 of the bindings array; it is shown only when the species value equals 1, and it is
     * set up here because it has no field in the base class.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Id 1, attached to imgUp, calls clickUpBtn; mCallback2 (id 2) goes on imgUpCancel and calls
     * clickUpBtnCancel.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Id 4, attached to imgDownCancel, calls clickDownBtnCancel.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    /**
     * Id 3, attached to imgDown, calls clickDownBtn.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root's view tree into a 44-slot array, so indices 0 to 43 are valid in
     * the constructor below.
     */
    public FragmentParkingSpaControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 6 to the base class as the number of LiveData observation slots, which must match the
     * slot ids 0 to 5 handled in onFieldChange; each view field is taken from a fixed index of the
     * bindings array, so a layout change that moves an index has to change the matching cast here.
     */
    public FragmentParkingSpaControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , null
            , null
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[23]
            , (com.bigkoo.imageloader.GlideImageView) bindings[24]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[29]
            , (com.airbnb.lottie.LottieAnimationView) bindings[31]
            , (com.airbnb.lottie.LottieAnimationView) bindings[30]
            , (com.airbnb.lottie.LottieAnimationView) bindings[28]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (com.airbnb.lottie.LottieAnimationView) bindings[32]
            , (com.airbnb.lottie.LottieAnimationView) bindings[34]
            , (com.airbnb.lottie.LottieAnimationView) bindings[33]
            , (android.widget.FrameLayout) bindings[42]
            , null
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[41]
            );
        // Clears the tag each bound view carried in the layout for mapping, so the tag no longer
        // holds the mapping marker once the view has been found.
        this.ibtControlDown.setTag(null);
        this.ibtControlLeft.setTag(null);
        this.ibtControlRight.setTag(null);
        this.ibtControlUp.setTag(null);
        this.ibtEmergencyBrake.setTag(null);
        this.ibtEmergencyBrake2.setTag(null);
        this.ibtHenp.setTag(null);
        this.ibtHuiz.setTag(null);
        this.imgDown.setTag(null);
        this.imgDownCancel.setTag(null);
        this.imgGlide.setTag(null);
        this.imgUp.setTag(null);
        this.imgUpCancel.setTag(null);
        this.ivCarBg.setTag(null);
        this.lChangeMode.setTag(null);
        this.llBottom.setTag(null);
        this.llSpaControlRoot.setTag(null);
        // Views at indices 1 and 6 are kept as fields of this class and are used only by
        // executeBindings.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvDown.setTag(null);
        this.tvSwitchMt.setTag(null);
        this.tvUp.setTag(null);
        this.viewBgBottom.setTag(null);
        this.viewBgTemp.setTag(null);
        this.viewBgTop.setTag(null);
        // Links this binding object to the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 2);
        // The callbacks stay the same for the life of the binding; they are attached to their
        // views only in the full-refresh (0x80) part of executeBindings.
        mCallback1 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty so the first pass reads every source, registers every observer
        // and attaches the callbacks created just above.
        invalidateAll();
    }

    /**
     * Replaces the pending bits instead of OR-ing into them; dropping the other bits loses nothing
     * because the 0x80 bit alone makes every group run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // Only schedules a rebind; the views change when executeBindings later runs.
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set, including the 0x80 bit left by invalidateAll
     * before the first pass.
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
     * Generic entry point keyed by BR ids; returns false for an id this layout does not declare,
     * and a value of the wrong type for a known id fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel) variable);
        }
        else if (BR.spa1d5Finish == variableId) {
            setSpa1d5Finish((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x40 but registers no observers itself; every group test that reads a view model
     * LiveData includes 0x40, so the next executeBindings re-reads all of them from the new view
     * model and moves each observation slot to the new object.
     */
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }
    /**
     * Unlike the view model's LiveData, this one is registered right away in slot 5, so its later
     * emissions reach onFieldChange with id 5 and set bit 0x20 without waiting for a pass.
     */
    public void setSpa1d5Finish(@Nullable androidx.lifecycle.LiveData<java.lang.Boolean> Spa1d5Finish) {
        updateLiveDataRegistration(5, Spa1d5Finish);
        this.mSpa1d5Finish = Spa1d5Finish;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.spa1d5Finish);
        super.requestRebind();
    }

    /**
     * Called when the LiveData observed in slot localFieldId emits; returning true asks for a
     * rebind, and the slot numbers here must stay equal to those passed to
     * updateLiveDataRegistration in executeBindings and setSpa1d5Finish.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSpaSepecies((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelStraightEventState((androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.CarG06StraightState>) object, fieldId);
            case 2 :
                return onChangeViewmodelCmdStatus((com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.util.HashSet<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand>>) object, fieldId);
            case 3 :
                return onChangeViewmodelHasPressedBreak((com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelGarageMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSpa1d5Finish((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot changes no bits and asks for no rebind.
        return false;
    }
    /**
     * Only a change reported as BR._all, as LiveData emissions are, marks the slot; it sets bit
     * 1<<slot, so slot 0 sets 0x1 and slot 3 would set 0x8, and any other field id is ignored.
     */
    public final boolean onChangeViewmodelSpaSepecies(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelSpaSepecies, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: the state LiveData reached through getStraightEvent().
     */
    public final boolean onChangeViewmodelStraightEventState(androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.CarG06StraightState> ViewmodelStraightEventState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: the set of active commands.
     */
    public final boolean onChangeViewmodelCmdStatus(com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.util.HashSet<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand>> ViewmodelCmdStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: whether the brake has been pressed.
     */
    public final boolean onChangeViewmodelHasPressedBreak(com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.lang.Boolean> ViewmodelHasPressedBreak, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: garage mode.
     */
    public final boolean onChangeViewmodelGarageMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelGarageMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: the flag set through setSpa1d5Finish.
     */
    public final boolean onChangeSpa1d5Finish(androidx.lifecycle.LiveData<java.lang.Boolean> Spa1d5Finish, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: take and clear the dirty bits, compute every value whose sources
     * changed (recording branch bits on the way), then write to each view group only when its mask
     * matches; the masks are unions of source bits, so a view is rewritten whenever any value it
     * depends on may have changed.
     */
    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a change that arrives while this pass runs
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so that a setter running at the same time cannot change
        // the object halfway through the pass.
        CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
        LiveData<Boolean> spa1d5Finish = mSpa1d5Finish;
        // Every result starts at a default (null, 0, false); a default is what a view receives
        // when its source is null, because the view write still runs when its mask matches.
        String viewmodelSpaDrawableBgUrl = null;
        MutableLiveData<Integer> viewmodelSpaSepecies = null;
        int viewmodelSpaSepeciesValue = 0;
        boolean viewmodelSpaSepecies1 = false;
        boolean viewmodelSpaSepecies2 = false;
        String tvSwitchMtText = null;
        Drawable tvSwitchMtDrawableTop = null;
        UnPeekLiveData<HashSet<IBletoothSpa.SpaCommand>> viewmodelCmdStatus = null;
        HashSet<IBletoothSpa.SpaCommand> viewmodelCmdStatusValue = null;
        boolean viewmodelCmdStatusContainsForward = false;
        boolean viewmodelCmdStatusContainsBackward = false;
        boolean viewmodelCmdStatusContainsLeft = false;
        boolean viewmodelCmdStatusContainsRight = false;
        int viewmodelCmdStatusSize = 0;
        boolean viewmodelCmdStatusNull = false;
        boolean noCommand = false;
        UnPeekLiveData<Boolean> viewmodelHasPressedBreak = null;
        Boolean viewmodelHasPressedBreakValue = null;
        boolean viewmodelHasPressedBreakNot = false;
        MutableLiveData<Boolean> viewmodelGarageMode = null;
        boolean viewmodelGarageModeValue = false;
        boolean viewmodelGarageModeNot = false;
        Drawable ibtControlLeftBackground = null;
        Drawable ibtControlUpBackground = null;
        Drawable ibtControlRightBackground = null;
        Drawable ibtControlDownBackground = null;
        Drawable ibtHuizBackground = null;
        Drawable lChangeModeDrawableTop = null;
        String lChangeModeText = null;
        CarG06StraightStateEvent viewmodelStraightEvent = null;
        LiveData<CarG06StraightState> viewmodelStraightEventState = null;
        CarG06StraightState viewmodelStraightEventStateValue = null;
        int viewmodelStraightEventStateStatusCode = 0;
        boolean viewmodelStraightStateSTATEINITIAL = false;
        boolean viewmodelStraightStateSTATERUNNINGDOWN = false;
        boolean viewmodelStraightStateSTATERUNNINGUP = false;
        boolean viewmodelStraightStateSTATEREADYDOWN = false;
        boolean viewmodelStraightStateSTATEREADYUP = false;
        boolean statusCodeLessThan2 = false;
        boolean statusCodeGreaterThanMinus2 = false;
        boolean imgUpVisible = false;
        boolean imgDownVisible = false;
        float imgDownAlpha = 0;
        float imgUpAlpha = 0;
        Drawable viewBgBottomBackground = null;
        Drawable viewBgTopBackground = null;
        int imgUpTopMargin = 0;
        int imgDownBottomMargin = 0;

        // Skips all reading when none of the eight source bits is set.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc0 is view model or full refresh; the background image url depends on nothing
            // else.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.spaDrawableBgUrl()
                    viewmodelSpaDrawableBgUrl = viewmodel.spaDrawableBgUrl();
                }
            }
            // 0xe5 adds slots 0, 2 and 5 to 0xc0: the species value is needed for the slot 2 (0x4)
            // and slot 5 (0x20) changes too, because lChangeModeEnabled and llBottomVisible
            // combine species with the command set and with the flag.
            if ((dirtyFlags & 0xe5L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getSpaSepecies()
                    viewmodelSpaSepecies = viewmodel.getSpaSepecies();
                }
                // Passing null here, when the view model is null, drops the observer left on slot
                // 0 by an earlier view model.
                updateLiveDataRegistration(0, viewmodelSpaSepecies);

                // read safeUnbox(viewmodel.getSpaSepecies().getValue())
                viewmodelSpaSepeciesValue = ViewDataBinding.safeUnbox(viewmodelSpaSepecies != null ? viewmodelSpaSepecies.getValue() : null);

                // safeUnbox just above turns a null species into 0, so an unset species counts as
                // neither 1 nor 2.
                if ((dirtyFlags & 0xc5L) != 0) {
                    viewmodelSpaSepecies1 = (viewmodelSpaSepeciesValue == 1);
                    if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewmodelSpaSepecies1) {
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x800000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x400000000000000L;
                        }
                    }
                    // Bit 0x2000000 marks species == 1, which is one of the bits tested at the
                    // later noCommand recomputation, since lChangeModeEnabled then needs
                    // noCommand.
                    if ((dirtyFlags & 0xc5L) != 0) {
                        if (viewmodelSpaSepecies1) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    if ((dirtyFlags & 0xc1L) != 0) {
                        // Example: species 1 gives the str_spa_1d0 text and the
                        // switch_straight_mode_bg top drawable; 0, 2 or any other value gives
                        // str_spa_1d5 and switch_remote_mode_bg.
                        tvSwitchMtText = ((viewmodelSpaSepecies1) ? (tvSwitchMt.getResources().getString(R.string.str_spa_1d0)) : (tvSwitchMt.getResources().getString(R.string.str_spa_1d5)));
                        tvSwitchMtDrawableTop = ((viewmodelSpaSepecies1) ? (AppCompatResources.getDrawable(tvSwitchMt.getContext(), R.drawable.switch_straight_mode_bg)) : (AppCompatResources.getDrawable(tvSwitchMt.getContext(), R.drawable.switch_remote_mode_bg)));
                    }
                }
                // Bit 0x2000000000 marks species == 2 and is the only case in which the slot 5
                // flag is read further down.
                if ((dirtyFlags & 0xe1L) != 0) {
                    viewmodelSpaSepecies2 = (viewmodelSpaSepeciesValue == 2);
                    if ((dirtyFlags & 0xe1L) != 0) {
                        if (viewmodelSpaSepecies2) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                    }
                }
            }
            // 0xc4 is command set, view model or full refresh.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getCmdStatus()
                    viewmodelCmdStatus = viewmodel.getCmdStatus();
                }
                // Slot 2 is registered here and again at the later noCommand recomputation;
                // registering the same object twice leaves one observer in that slot.
                updateLiveDataRegistration(2, viewmodelCmdStatus);

                if (viewmodelCmdStatus != null) {
                    viewmodelCmdStatusValue = viewmodelCmdStatus.getValue();
                }

                // With a null set, all four direction checks stay false and the size stays 0, so
                // noCommand below comes out true.
                if (viewmodelCmdStatusValue != null) {
                    viewmodelCmdStatusContainsForward = viewmodelCmdStatusValue.contains(IBletoothSpa.SpaCommand.PARKING_FORWARD);
                    viewmodelCmdStatusContainsBackward = viewmodelCmdStatusValue.contains(IBletoothSpa.SpaCommand.PARKING_BACKWARD);
                    viewmodelCmdStatusContainsLeft = viewmodelCmdStatusValue.contains(IBletoothSpa.SpaCommand.PARKING_LEFT);
                    viewmodelCmdStatusSize = viewmodelCmdStatusValue.size();
                    viewmodelCmdStatusContainsRight = viewmodelCmdStatusValue.contains(IBletoothSpa.SpaCommand.PARKING_RIGHT);
                }
                // Each false branch here (0x10000000000000 not forward, 0x1000 not backward,
                // 0x4000000 not left, 0x4000 not right) is part of the mask at the noCommand
                // recomputation, because the matching clickable value then falls back to
                // noCommand.
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewmodelCmdStatusContainsForward) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewmodelCmdStatusContainsBackward) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewmodelCmdStatusContainsLeft) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewmodelCmdStatusContainsRight) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // A non-null set records bit 0x40000000000000, also in that mask, since ibtHuiz's
                // clickable value then depends on noCommand.
                viewmodelCmdStatusNull = (viewmodelCmdStatusValue) == (null);
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewmodelCmdStatusNull) {
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }
                // True for a null set as well as an empty one, because the size stays 0 when the
                // set is null.
                noCommand = (viewmodelCmdStatusSize == 0);
            }
            // 0xc8 is brake flag, view model or full refresh.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getHasPressedBreak()
                    viewmodelHasPressedBreak = viewmodel.getHasPressedBreak();
                }
                updateLiveDataRegistration(3, viewmodelHasPressedBreak);

                if (viewmodelHasPressedBreak != null) {
                    viewmodelHasPressedBreakValue = viewmodelHasPressedBreak.getValue();
                }

                // A null Boolean unboxes to false, so this is true and imgUp and imgDown stay
                // enabled until the brake is known to be pressed.
                viewmodelHasPressedBreakNot = !ViewDataBinding.safeUnbox(viewmodelHasPressedBreakValue);
            }
            // 0xd4 includes slot 2 (0x4) because tvSwitchMtEnabled combines garage mode with
            // noCommand.
            if ((dirtyFlags & 0xd4L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getGarageMode()
                    viewmodelGarageMode = viewmodel.getGarageMode();
                }
                updateLiveDataRegistration(4, viewmodelGarageMode);

                // A null garage-mode value counts as false.
                viewmodelGarageModeValue = ViewDataBinding.safeUnbox(viewmodelGarageMode != null ? viewmodelGarageMode.getValue() : null);
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewmodelGarageModeValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x80000000000L;
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x40000000000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
                // Garage mode on picks the green direction and huiz backgrounds, str_solid text
                // and switch_changelt_mode_bg; off picks the plain backgrounds, str_ground and
                // switch_changepd_mode_bg.
                if ((dirtyFlags & 0xd0L) != 0) {
                    ibtControlLeftBackground = ((viewmodelGarageModeValue) ? (AppCompatResources.getDrawable(ibtControlLeft.getContext(), R.drawable.control_left_bg_green)) : (AppCompatResources.getDrawable(ibtControlLeft.getContext(), R.drawable.control_left_bg)));
                    ibtControlUpBackground = ((viewmodelGarageModeValue) ? (AppCompatResources.getDrawable(ibtControlUp.getContext(), R.drawable.control_up_bg_green)) : (AppCompatResources.getDrawable(ibtControlUp.getContext(), R.drawable.control_up_bg)));
                    lChangeModeText = ((viewmodelGarageModeValue) ? (lChangeMode.getResources().getString(R.string.str_solid)) : (lChangeMode.getResources().getString(R.string.str_ground)));
                    lChangeModeDrawableTop = ((viewmodelGarageModeValue) ? (AppCompatResources.getDrawable(lChangeMode.getContext(), R.drawable.switch_changelt_mode_bg)) : (AppCompatResources.getDrawable(lChangeMode.getContext(), R.drawable.switch_changepd_mode_bg)));
                    ibtHuizBackground = ((viewmodelGarageModeValue) ? (AppCompatResources.getDrawable(ibtHuiz.getContext(), R.drawable.control_huiz_bg_green)) : (AppCompatResources.getDrawable(ibtHuiz.getContext(), R.drawable.control_huiz_bg)));
                    ibtControlDownBackground = ((viewmodelGarageModeValue) ? (AppCompatResources.getDrawable(ibtControlDown.getContext(), R.drawable.control_down_bg_green)) : (AppCompatResources.getDrawable(ibtControlDown.getContext(), R.drawable.control_down_bg)));
                    ibtControlRightBackground = ((viewmodelGarageModeValue) ? (AppCompatResources.getDrawable(ibtControlRight.getContext(), R.drawable.control_right_bg_green)) : (AppCompatResources.getDrawable(ibtControlRight.getContext(), R.drawable.control_right_bg)));
                }
                viewmodelGarageModeNot = !viewmodelGarageModeValue;
                // Bit 0x200000 marks garage mode off, the case in which tvSwitchMtEnabled needs
                // noCommand; it is part of the mask at the noCommand recomputation.
                if ((dirtyFlags & 0xd4L) != 0) {
                    if (viewmodelGarageModeNot) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            // 0xc2 is the state LiveData, view model or full refresh.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getStraightEvent()
                    viewmodelStraightEvent = viewmodel.getStraightEvent();
                }
                // The state is reached through two calls, and a null at either level leaves the
                // state null.
                if (viewmodelStraightEvent != null) {
                    // read viewmodel.getStraightEvent().getState()
                    viewmodelStraightEventState = viewmodelStraightEvent.getState();
                }
                // Slot 1 follows whichever state LiveData getStraightEvent() now returns, so
                // swapping the event object moves the observation.
                updateLiveDataRegistration(1, viewmodelStraightEventState);

                if (viewmodelStraightEventState != null) {
                    viewmodelStraightEventStateValue = viewmodelStraightEventState.getValue();
                }

                // A null state leaves the status code at 0, which shows both arrows with margin
                // 25.
                if (viewmodelStraightEventStateValue != null) {
                    viewmodelStraightEventStateStatusCode = viewmodelStraightEventStateValue.getStatusCode();
                }

                // The checks compare by identity against the CarG06StraightState constants; a null
                // state matches none, so every flag stays false and both arrows stay at full
                // alpha.
                viewmodelStraightStateSTATEINITIAL = (viewmodelStraightEventStateValue == CarG06StraightState.STATE_INITIAL);
                viewmodelStraightStateSTATERUNNINGDOWN = (viewmodelStraightEventStateValue == CarG06StraightState.STATE_RUNNING_DOWN);
                viewmodelStraightStateSTATERUNNINGUP = (viewmodelStraightEventStateValue == CarG06StraightState.STATE_RUNNING_UP);
                viewmodelStraightStateSTATEREADYDOWN = (viewmodelStraightEventStateValue == CarG06StraightState.STATE_READY_DOWN);
                viewmodelStraightStateSTATEREADYUP = (viewmodelStraightEventStateValue == CarG06StraightState.STATE_READY_UP);
                // Of the branch bits set below, 0x10000000000 (not READY_UP) and 0x4000000000 (not
                // READY_DOWN) are tested later, to decide whether the interrupt states need
                // checking.
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewmodelStraightStateSTATERUNNINGDOWN) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000000000L;
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000000000L;
                            dirtyFlags |= 0x100000000000000L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewmodelStraightStateSTATERUNNINGUP) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewmodelStraightStateSTATEREADYDOWN) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewmodelStraightStateSTATEREADYUP) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }

                // Thresholds on the status code: up arrow shown for code >= 0, down arrow for code
                // <= 0, top margin 25 while code < 2 and bottom margin 25 while code > -2,
                // otherwise 75.
                statusCodeLessThan2 = (viewmodelStraightEventStateStatusCode < 2);
                imgUpVisible = (viewmodelStraightEventStateStatusCode >= 0);
                statusCodeGreaterThanMinus2 = (viewmodelStraightEventStateStatusCode > -2);
                // the arrow of the running direction is dimmed
                imgDownAlpha = ((viewmodelStraightStateSTATERUNNINGDOWN) ? (0.4f) : (1.0f));
                imgDownVisible = (viewmodelStraightEventStateStatusCode <= 0);
                viewBgBottomBackground = ((viewmodelStraightStateSTATERUNNINGDOWN) ? (AppCompatResources.getDrawable(viewBgBottom.getContext(), R.drawable.control_go_press_off)) : (AppCompatResources.getDrawable(viewBgBottom.getContext(), R.drawable.control_go_press_on)));
                imgUpAlpha = ((viewmodelStraightStateSTATERUNNINGUP) ? (0.4f) : (1.0f));
                viewBgTopBackground = ((viewmodelStraightStateSTATERUNNINGUP) ? (AppCompatResources.getDrawable(viewBgTop.getContext(), R.drawable.control_go_press_off)) : (AppCompatResources.getDrawable(viewBgTop.getContext(), R.drawable.control_go_press_on)));
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (statusCodeLessThan2) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (statusCodeGreaterThanMinus2) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
                // Example: code 2 shows only the up arrow with top margin 75; code -1 shows only
                // the down arrow with bottom margin 25; code -2 would use bottom margin 75; code 0
                // shows both with 25.
                imgUpTopMargin = ((statusCodeLessThan2) ? (25) : (75));
                imgDownBottomMargin = ((statusCodeGreaterThanMinus2) ? (25) : (75));
            }
        }

        // Checked only when the state is not READY_UP, since tvUpVisible is already true in that
        // case and never reads this value.
        boolean viewmodelStraightStateSTATEINTERRUPTUP = false;
        if ((dirtyFlags & 0x10000000000L) != 0) {
            viewmodelStraightStateSTATEINTERRUPTUP = (viewmodelStraightEventStateValue == CarG06StraightState.STATE_INTERRUPT_UP);
        }
        // True while running in either direction; it drives both the visibility and the playback
        // of imgGlide.
        boolean viewmodelStraightStateRunning = false;
        if ((dirtyFlags & 0xc2L) != 0) {
            viewmodelStraightStateRunning = ((viewmodelStraightStateSTATERUNNINGDOWN) ? (true) : (viewmodelStraightStateSTATERUNNINGUP));
        }
        // Recomputes noCommand whenever some enabled or clickable value needs it, even if the
        // command-set group did not run. Example: only slot 4 changes (0x10) with garage mode off,
        // so bit 0x200000 is set and the set is read here; otherwise noCommand would keep its
        // default false and tvSwitchMt would be disabled.
        if ((dirtyFlags & 0x50000006205000L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.getCmdStatus()
                viewmodelCmdStatus = viewmodel.getCmdStatus();
            }
            updateLiveDataRegistration(2, viewmodelCmdStatus);

            if (viewmodelCmdStatus != null) {
                viewmodelCmdStatusValue = viewmodelCmdStatus.getValue();
            }
            if (viewmodelCmdStatusValue != null) {
                viewmodelCmdStatusSize = viewmodelCmdStatusValue.size();
            }
            noCommand = (viewmodelCmdStatusSize == 0);
        }
        // Read only when species is 2, the only case in which llBottomVisible uses it.
        boolean spa1d5FinishNot = false;
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // A null or false flag makes this true, so llBottom shows for species 2 until the flag
            // becomes true.
            spa1d5FinishNot = !ViewDataBinding.safeUnbox(spa1d5Finish != null ? spa1d5Finish.getValue() : null);
        }
        // Checked only when the state is not READY_DOWN, for the same reason as the up case.
        boolean viewmodelStraightStateSTATEINTERRUPTDOWN = false;
        if ((dirtyFlags & 0x4000000000L) != 0) {
            viewmodelStraightStateSTATEINTERRUPTDOWN = (viewmodelStraightEventStateValue == CarG06StraightState.STATE_INTERRUPT_DOWN);
        }
        boolean ibtControlUpClickable = false;
        boolean ibtHuizClickable = false;
        boolean ibtControlLeftClickable = false;
        boolean ibtControlDownClickable = false;
        boolean ibtControlRightClickable = false;
        // A direction button is clickable when its own command is active or when no command is
        // active. Example: set {PARKING_FORWARD} makes up clickable and left, right and down not
        // clickable; an empty set makes all four clickable.
        if ((dirtyFlags & 0xc4L) != 0) {
            ibtControlUpClickable = ((viewmodelCmdStatusContainsForward) ? (true) : (noCommand));
            // ibtHuiz is clickable when the set is null or empty.
            ibtHuizClickable = ((viewmodelCmdStatusNull) ? (true) : (noCommand));
            ibtControlLeftClickable = ((viewmodelCmdStatusContainsLeft) ? (true) : (noCommand));
            ibtControlDownClickable = ((viewmodelCmdStatusContainsBackward) ? (true) : (noCommand));
            ibtControlRightClickable = ((viewmodelCmdStatusContainsRight) ? (true) : (noCommand));
        }
        boolean tvSwitchMtEnabled = false;
        if ((dirtyFlags & 0xd4L) != 0) {
            // Enabled only when garage mode is off and no command is active.
            tvSwitchMtEnabled = ((viewmodelGarageModeNot) ? (noCommand) : (false));
        }
        boolean lChangeModeEnabled = false;
        if ((dirtyFlags & 0xc5L) != 0) {
            // Enabled only when species is 1 and no command is active.
            lChangeModeEnabled = ((viewmodelSpaSepecies1) ? (noCommand) : (false));
        }
        boolean llBottomVisible = false;
        if ((dirtyFlags & 0xe1L) != 0) {
            // Shown only when species is 2 and the slot 5 flag is not true.
            llBottomVisible = ((viewmodelSpaSepecies2) ? (spa1d5FinishNot) : (false));
        }
        boolean tvUpVisible = false;
        boolean tvDownVisible = false;
        if ((dirtyFlags & 0xc2L) != 0) {
            // Each hint is shown in the READY or INTERRUPT state of its own direction.
            tvUpVisible = ((viewmodelStraightStateSTATEREADYUP) ? (true) : (viewmodelStraightStateSTATEINTERRUPTUP));
            tvDownVisible = ((viewmodelStraightStateSTATEREADYDOWN) ? (true) : (viewmodelStraightStateSTATEINTERRUPTDOWN));
        }
        // Writes the garage-mode results; mboundView1 goes through invisibleUnless with the raw
        // garage-mode value.
        if ((dirtyFlags & 0xd0L) != 0) {
            ViewBindingAdapter.setBackground(this.ibtControlDown, ibtControlDownBackground);
            ViewBindingAdapter.setBackground(this.ibtControlLeft, ibtControlLeftBackground);
            ViewBindingAdapter.setBackground(this.ibtControlRight, ibtControlRightBackground);
            ViewBindingAdapter.setBackground(this.ibtControlUp, ibtControlUpBackground);
            ViewBindingAdapter.setBackground(this.ibtHuiz, ibtHuizBackground);
            TextViewBindingAdapter.setDrawableTop(this.lChangeMode, lChangeModeDrawableTop);
            TextViewBindingAdapter.setText(this.lChangeMode, lChangeModeText);
            CommonBindingAdaptersKt.invisibleUnless(this.mboundView1, viewmodelGarageModeValue);
        }
        // The selected state marks the button of each active command, and ibtHenp is enabled only
        // while no command is active.
        if ((dirtyFlags & 0xc4L) != 0) {
            this.ibtControlDown.setClickable(ibtControlDownClickable);
            CommonBindingAdaptersKt.selectView(this.ibtControlDown, viewmodelCmdStatusContainsBackward);
            this.ibtControlLeft.setClickable(ibtControlLeftClickable);
            CommonBindingAdaptersKt.selectView(this.ibtControlLeft, viewmodelCmdStatusContainsLeft);
            this.ibtControlRight.setClickable(ibtControlRightClickable);
            CommonBindingAdaptersKt.selectView(this.ibtControlRight, viewmodelCmdStatusContainsRight);
            this.ibtControlUp.setClickable(ibtControlUpClickable);
            CommonBindingAdaptersKt.selectView(this.ibtControlUp, viewmodelCmdStatusContainsForward);
            this.ibtHenp.setEnabled(noCommand);
            this.ibtHuiz.setClickable(ibtHuizClickable);
        }
        // The command listeners and the background image are rebound only when the view model
        // changes or on a full refresh, each button bound to a fixed command.
        if ((dirtyFlags & 0xc0L) != 0) {
            BindingAdaptersKt.bindSpaListener(this.ibtControlDown, IBletoothSpa.SpaCommand.PARKING_BACKWARD, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtControlLeft, IBletoothSpa.SpaCommand.PARKING_LEFT, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtControlRight, IBletoothSpa.SpaCommand.PARKING_RIGHT, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtControlUp, IBletoothSpa.SpaCommand.PARKING_FORWARD, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtEmergencyBrake, IBletoothSpa.SpaCommand.COMMAND_EXCEPTION, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtEmergencyBrake2, IBletoothSpa.SpaCommand.SPA2D5_E_STOP, viewmodel);
            CommonBindingAdaptersKt.bindImageView(this.ivCarBg, viewmodelSpaDrawableBgUrl, null, null, null);
        }
        // Both brake buttons receive the unconverted Boolean, which may be null, while the arrows
        // receive the negated, null-as-false value.
        if ((dirtyFlags & 0xc8L) != 0) {
            CommonBindingAdaptersKt.selectView(this.ibtEmergencyBrake, viewmodelHasPressedBreakValue);
            CommonBindingAdaptersKt.selectView(this.ibtEmergencyBrake2, viewmodelHasPressedBreakValue);
            CommonBindingAdaptersKt.enableUnLess(this.imgDown, viewmodelHasPressedBreakNot);
            CommonBindingAdaptersKt.enableUnLess(this.imgUp, viewmodelHasPressedBreakNot);
        }
        // Writes the state-derived values; the top and bottom background areas share visibility
        // with their arrows.
        if ((dirtyFlags & 0xc2L) != 0) {
            CommonBindingAdaptersKt.setBottomMargin(this.imgDown, imgDownBottomMargin);
            CommonBindingAdaptersKt.goneUnless(this.imgDown, imgDownVisible);
            CommonBindingAdaptersKt.goneUnless(this.imgDownCancel, viewmodelStraightStateSTATEREADYDOWN);
            CommonBindingAdaptersKt.goneUnless(this.imgGlide, viewmodelStraightStateRunning);
            BindingAdaptersKt.bindPlayWebP(this.imgGlide, viewmodelStraightStateRunning);
            CommonBindingAdaptersKt.setTopMargin(this.imgUp, imgUpTopMargin);
            CommonBindingAdaptersKt.goneUnless(this.imgUp, imgUpVisible);
            CommonBindingAdaptersKt.goneUnless(this.imgUpCancel, viewmodelStraightStateSTATEREADYUP);
            CommonBindingAdaptersKt.goneUnless(this.tvDown, tvDownVisible);
            CommonBindingAdaptersKt.goneUnless(this.tvUp, tvUpVisible);
            ViewBindingAdapter.setBackground(this.viewBgBottom, viewBgBottomBackground);
            CommonBindingAdaptersKt.goneUnless(this.viewBgBottom, imgDownVisible);
            CommonBindingAdaptersKt.goneUnless(this.viewBgTemp, viewmodelStraightStateSTATEINITIAL);
            ViewBindingAdapter.setBackground(this.viewBgTop, viewBgTopBackground);
            CommonBindingAdaptersKt.goneUnless(this.viewBgTop, imgUpVisible);
            // Alpha is applied only when getBuildSdkInt() reports 11 or higher.
            if (getBuildSdkInt() >= 11) {

                this.imgDown.setAlpha(imgDownAlpha);
                this.imgUp.setAlpha(imgUpAlpha);
            }
        }
        // Listeners are attached only on a full refresh, since the four callback objects never
        // change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.imgDown.setOnClickListener(mCallback3);
            this.imgDownCancel.setOnClickListener(mCallback4);
            this.imgUp.setOnClickListener(mCallback1);
            this.imgUpCancel.setOnClickListener(mCallback2);
        }
        // Kept apart from the species group because this value also depends on the command set.
        if ((dirtyFlags & 0xc5L) != 0) {
            this.lChangeMode.setEnabled(lChangeModeEnabled);
        }
        // Runs for species, flag, view model or full refresh changes.
        if ((dirtyFlags & 0xe1L) != 0) {
            CommonBindingAdaptersKt.goneUnless(this.llBottom, llBottomVisible);
        }
        // The species group: mboundView6 and the tvSwitchMt text and drawable depend only on
        // whether species is 1.
        if ((dirtyFlags & 0xc1L) != 0) {
            CommonBindingAdaptersKt.goneUnless(this.mboundView6, viewmodelSpaSepecies1);
            TextViewBindingAdapter.setDrawableTop(this.tvSwitchMt, tvSwitchMtDrawableTop);
            TextViewBindingAdapter.setText(this.tvSwitchMt, tvSwitchMtText);
        }
        // Kept apart because this value combines garage mode with the command set.
        if ((dirtyFlags & 0xd4L) != 0) {
            this.tvSwitchMt.setEnabled(tvSwitchMtEnabled);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

          // Reads mViewmodel at click time, and a click is ignored when the view model or its
          // event object is null; ids 1 and 2 (imgUp, imgUpCancel) call the up actions, and ids 3
          // and 4 (imgDown, imgDownCancel) call the down actions.
          switch(sourceId) {
              case 2 : {
                          CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
                          if (viewmodel != null) {
                                  CarG06StraightStateEvent viewmodelStraightEvent = viewmodel.getStraightEvent();
                                  if (viewmodelStraightEvent != null) {
                                          viewmodelStraightEvent.clickUpBtnCancel();
                                  }
                          }
                  break;
              }
              case 1 : {
                          CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
                          if (viewmodel != null) {
                                  CarG06StraightStateEvent viewmodelStraightEvent = viewmodel.getStraightEvent();
                                  if (viewmodelStraightEvent != null) {
                                          viewmodelStraightEvent.clickUpBtn();
                                  }
                          }
                  break;
              }
              case 4 : {
                          CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
                          if (viewmodel != null) {
                                  CarG06StraightStateEvent viewmodelStraightEvent = viewmodel.getStraightEvent();
                                  if (viewmodelStraightEvent != null) {
                                          viewmodelStraightEvent.clickDownBtnCancel();
                                  }
                          }
                  break;
              }
              case 3 : {
                          CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
                          if (viewmodel != null) {
                                  CarG06StraightStateEvent viewmodelStraightEvent = viewmodel.getStraightEvent();
                                  if (viewmodelStraightEvent != null) {
                                          viewmodelStraightEvent.clickDownBtn();
                                  }
                          }
                  break;
              }
          }
    }
}
