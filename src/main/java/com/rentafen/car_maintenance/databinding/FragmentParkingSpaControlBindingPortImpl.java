/*
 * Binds a parking-control screen's views to a CarMaintenanceSpaParkingViewModel and a separate
 * spa1d5Finish LiveData, turning their values into button backgrounds, clickability, selection,
 * visibility, margins and texts. Setters and LiveData observers only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, reads just
 * the sources whose bits are set, and pushes results to views through binding adapters. While
 * evaluating, it sets extra local bits to record which branch each condition took, so dependent
 * values such as the empty-command check or spa1d5Finish are read only when an output needs them.
 * Four image views carry click callbacks that route back through _internalCallbackOnClick to the
 * viewmodel's straight event.
 */
package com.rentafen.car_maintenance.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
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
 * Implements OnClickListener.Listener so the four click callbacks built in the constructor can
 * report a numeric source id back to this binding, which holds the actual click logic.
 */
public class FragmentParkingSpaControlBindingPortImpl extends FragmentParkingSpaControlBinding implements OnClickListener.Listener {

    /**
     * Null means the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and placed in slots 25
        // to 43 of the bindings array; mapBindings fills the lower slots from view tags.
        sViewsWithIds = new SparseIntArray();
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
     * Starts with every bit set, then the constructor's invalidateAll replaces it with 0x80. Bits
     * 0x1 to 0x20 match LiveData local field ids 0 to 5 (species, straight state, command set,
     * brake, garage mode, spa1d5Finish), 0x40 marks a new viewmodel and 0x80 a full invalidation.
     * Every access holds synchronized(this) because setters and observers can change it while a
     * rebind is pending.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView mboundView1;
    /**
     * mboundView1 and mboundView6 have no field in the base binding, so this class keeps them
     * itself, taken from slots 1 and 6 of the bindings array.
     */
    @NonNull
    public final ConstraintLayout mboundView6;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback23;
    @Nullable
    public final View.OnClickListener mCallback24;
    @Nullable
    public final View.OnClickListener mCallback21;
    @Nullable
    public final View.OnClickListener mCallback22;

    public FragmentParkingSpaControlBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree into a 44-slot array, using sIncludes and
        // sViewsWithIds to decide which view lands in which slot; the second constructor then
        // casts those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    public FragmentParkingSpaControlBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 tells the base binding how many LiveData registrations to keep, matching local
        // field ids 0 to 5 used by updateLiveDataRegistration and onFieldChange. Three view
        // parameters get null, so those base fields stay null here. Each cast throws
        // ClassCastException if the layout puts a different view type in that slot.
        super(bindingComponent, root, 6
            , null, null, (ImageButton) bindings[12], (ImageButton) bindings[10]
            , (ImageButton) bindings[11], (ImageButton) bindings[8], (ImageButton) bindings[7]
            , (ImageButton) bindings[14], (TextView) bindings[3], (ImageButton) bindings[9]
            , (ImageButton) bindings[22], (ImageButton) bindings[23], (GlideImageView) bindings[24]
            , (ImageButton) bindings[18], (ImageButton) bindings[20], (ImageView) bindings[2]
            , (TextView) bindings[5], (LinearLayout) bindings[13], (LinearLayout) bindings[0]
            , (LottieAnimationView) bindings[29], (LottieAnimationView) bindings[31], (LottieAnimationView) bindings[30]
            , (LottieAnimationView) bindings[28], (LottieAnimationView) bindings[27], (LottieAnimationView) bindings[32]
            , (LottieAnimationView) bindings[34], (LottieAnimationView) bindings[33], (FrameLayout) bindings[42]
            , null, (TextView) bindings[43], (TextView) bindings[21]
            , (TextView) bindings[39], (TextView) bindings[40], (TextView) bindings[38]
            , (TextView) bindings[36], (TextView) bindings[37], (TextView) bindings[35]
            , (TextView) bindings[26], (MediumBoldTextView) bindings[25], (TextView) bindings[4]
            , (TextView) bindings[19], (View) bindings[17], (View) bindings[16]
            , (View) bindings[15], (View) bindings[41]);
        // Clearing the tags that mapBindings used to locate bound views leaves View.getTag free
        // for other code; views found only by id keep their tags.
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
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvDown.setTag(null);
        this.tvSwitchMt.setTag(null);
        this.tvUp.setTag(null);
        this.viewBgBottom.setTag(null);
        this.viewBgTemp.setTag(null);
        this.viewBgTop.setTag(null);
        // setRootTag links the root view to this binding so lookups from the view, such as
        // DataBindingUtil.getBinding, return it.
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 3);
        // Source ids 1 to 4 are what _internalCallbackOnClick switches on: 1 up, 2 up cancel, 3
        // down, 4 down cancel. executeBindings attaches them to imgUp, imgUpCancel, imgDown and
        // imgDownCancel.
        mCallback24 = new OnClickListener(this, 4);
        mCallback21 = new OnClickListener(this, 1);
        mCallback22 = new OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings fills every view even if no
        // variable is ever set; with no viewmodel, its reads yield null or default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment suffices because every mask tested in executeBindings includes
                // 0x80. This bit alone therefore recomputes every expression, and it is also the
                // only bit that attaches the click listeners.
                mDirtyFlags = 0x80L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change;
            // executeBindings clears the field under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. The cast throws if a caller passes the wrong type. An unknown id
        // returns false, telling the caller that this layout has no such variable.
        if (BR.viewmodel == variableId) {
            setViewmodel((CarMaintenanceSpaParkingViewModel) variable);
        }
        else if (BR.spa1d5Finish == variableId) {
            setSpa1d5Finish((LiveData<Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable CarMaintenanceSpaParkingViewModel Viewmodel) {
        // Only 0x40 is set here. Every mask in executeBindings includes 0x40, so the next pass
        // re-reads all viewmodel LiveData and re-registers slots 0 to 4, moving observation from
        // the old viewmodel to the new one.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }
    @Override
    public void setSpa1d5Finish(@Nullable LiveData<Boolean> Spa1d5Finish) {
        // Registering in slot 5 first makes later value changes come back through onFieldChange
        // case 5; passing null drops the previous observer. LiveData is observed only once a
        // lifecycle owner is set on the binding.
        updateLiveDataRegistration(5, Spa1d5Finish);
        this.mSpa1d5Finish = Spa1d5Finish;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.spa1d5Finish);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Returning true
        // tells the base class to request a rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSpaSepecies((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelStraightEventState((LiveData<CarG06StraightState>) object, fieldId);
            case 2 :
                return onChangeViewmodelCmdStatus((UnPeekLiveData<HashSet<IBletoothSpa.SpaCommand>>) object, fieldId);
            case 3 :
                return onChangeViewmodelHasPressedBreak((UnPeekLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelGarageMode((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeSpa1d5Finish((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelSpaSepecies(MutableLiveData<Integer> ViewmodelSpaSepecies, int fieldId) {
        // LiveData changes arrive with BR._all, so a real update sets bit 0x1; any other field id
        // is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the species handler; each of these handlers maps its slot to one bit: 0x2
     * here, then 0x4, 0x8, 0x10 and 0x20 below.
     */
    public final boolean onChangeViewmodelStraightEventState(LiveData<CarG06StraightState> ViewmodelStraightEventState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelCmdStatus(UnPeekLiveData<HashSet<IBletoothSpa.SpaCommand>> ViewmodelCmdStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelHasPressedBreak(UnPeekLiveData<Boolean> ViewmodelHasPressedBreak, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelGarageMode(MutableLiveData<Boolean> ViewmodelGarageMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSpa1d5Finish(LiveData<Boolean> Spa1d5Finish, int fieldId) {
        // Shares bit 0x20 with setSpa1d5Finish, so a new value and a new LiveData object take the
        // same path through executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals, so a setter running mid-pass only affects the next
        // pass.
        CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
        LiveData<Boolean> spa1d5Finish = mSpa1d5Finish;
        String spaDrawableBgUrl = null;
        boolean isSpeciesOne = false;
        boolean isSpeciesTwo = false;
        String switchModeText = null;
        Drawable switchModeDrawable = null;
        UnPeekLiveData<HashSet<IBletoothSpa.SpaCommand>> viewmodelCmdStatus = null;
        HashSet<IBletoothSpa.SpaCommand> cmdStatusValue = null;
        boolean cmdForward = false;
        boolean cmdBackward = false;
        boolean cmdLeft = false;
        boolean cmdRight = false;
        int cmdStatusSize = 0;
        boolean cmdStatusNull = false;
        boolean noCommands = false;
        Boolean hasPressedBreak = null;
        boolean notPressedBreak = false;
        boolean garageMode = false;
        boolean notGarageMode = false;
        Drawable controlUpDrawable = null;
        Drawable controlDownDrawable = null;
        Drawable controlLeftDrawable = null;
        Drawable controlRightDrawable = null;
        Drawable huizDrawable = null;
        Drawable changeModeDrawable = null;
        String changeModeText = null;
        CarG06StraightState straightState = null;
        boolean stateInitial = false;
        boolean stateRunningDown = false;
        boolean stateRunningUp = false;
        boolean stateReadyDown = false;
        boolean stateReadyUp = false;
        boolean upVisible = false;
        boolean downVisible = false;
        float imgUpAlpha = 0f;
        float imgDownAlpha = 0f;
        int imgUpTopMargin = 0;
        int imgDownBottomMargin = 0;
        Drawable viewBgTopDrawable = null;
        Drawable viewBgBottomDrawable = null;

        // 0xff covers all eight input bits. Every read and every view write below depends on a bit
        // set inside this block, so a pass with no input bit touches no view.
        if ((dirtyFlags & 0xffL) != 0) {
            // The background URL depends only on the viewmodel object, so it is re-read on a new
            // viewmodel or a full invalidation; a null viewmodel leaves it null.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.spaDrawableBgUrl()
                    spaDrawableBgUrl = viewmodel.spaDrawableBgUrl();
                }
            }

            // 0xe5 gathers every consumer of the species value: isSpeciesOne for the 0xc5 and 0xc1
            // outputs, and isSpeciesTwo for 0xe1. 0xc5 adds the command bit 0x4 and 0xe1 adds the
            // spa1d5Finish bit 0x20, because those outputs combine species with these sources.
            if ((dirtyFlags & 0xe5L) != 0) {
                MutableLiveData<Integer> viewmodelSpaSepecies = null;
                if (viewmodel != null) {
                    // read viewmodel.spaSepecies
                    viewmodelSpaSepecies = viewmodel.getSpaSepecies();
                }
                // Re-registering slot 0 on every read keeps observation on the current viewmodel's
                // LiveData; a null argument unregisters it.
                updateLiveDataRegistration(0, viewmodelSpaSepecies);
                // safeUnbox turns a missing viewmodel, LiveData or value into 0, which makes both
                // isSpeciesOne and isSpeciesTwo false.
                int spaSepecies = ViewDataBinding.safeUnbox(viewmodelSpaSepecies != null ? viewmodelSpaSepecies.getValue() : null);

                if ((dirtyFlags & 0xc5L) != 0) {
                    isSpeciesOne = spaSepecies == 1;
                    if ((dirtyFlags & 0xc1L) != 0) {
                        if (isSpeciesOne) {
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x800000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x400000000000000L;
                        }
                    }
                    if ((dirtyFlags & 0xc5L) != 0) {
                        // Bit 0x2000000 records species 1; it is one of the bits that later forces
                        // noCommands to be read, so changeModeEnabled can be computed.
                        if (isSpeciesOne) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    if ((dirtyFlags & 0xc1L) != 0) {
                        // Species 1 shows str_spa_1d0 with switch_straight_mode_bg. Any other
                        // value, including the default 0, shows str_spa_1d5 with
                        // switch_remote_mode_bg.
                        switchModeText = isSpeciesOne ? tvSwitchMt.getResources().getString(R.string.str_spa_1d0) : tvSwitchMt.getResources().getString(R.string.str_spa_1d5);
                        switchModeDrawable = AppCompatResources.getDrawable(tvSwitchMt.getContext(), isSpeciesOne ? R.drawable.switch_straight_mode_bg : R.drawable.switch_remote_mode_bg);
                    }
                }
                if ((dirtyFlags & 0xe1L) != 0) {
                    isSpeciesTwo = spaSepecies == 2;
                    // Bit 0x2000000000 records species 2 and is the only condition under which
                    // spa1d5Finish is read later.
                    if (isSpeciesTwo) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            }

            // 0xc4 is the command set's own bit plus the viewmodel bits; the set drives the
            // clickable, selected and enabled states of the direction, henp and huiz buttons.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.cmdStatus
                    viewmodelCmdStatus = viewmodel.getCmdStatus();
                }
                updateLiveDataRegistration(2, viewmodelCmdStatus);
                if (viewmodelCmdStatus != null) {
                    cmdStatusValue = viewmodelCmdStatus.getValue();
                }
                // A null set leaves every direction flag false and the size 0.
                if (cmdStatusValue != null) {
                    cmdForward = cmdStatusValue.contains(IBletoothSpa.SpaCommand.PARKING_FORWARD);
                    cmdBackward = cmdStatusValue.contains(IBletoothSpa.SpaCommand.PARKING_BACKWARD);
                    cmdLeft = cmdStatusValue.contains(IBletoothSpa.SpaCommand.PARKING_LEFT);
                    cmdStatusSize = cmdStatusValue.size();
                    cmdRight = cmdStatusValue.contains(IBletoothSpa.SpaCommand.PARKING_RIGHT);
                }
                // Each branch records whether a command was present. The absent-command bits
                // 0x10000000000000, 0x1000, 0x4000000 and 0x4000, plus the non-null bit
                // 0x40000000000000, are among those that later force noCommands to be read.
                if (cmdForward) {
                        dirtyFlags |= 0x20000000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000000L;
                }
                if (cmdBackward) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                if (cmdLeft) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
                if (cmdRight) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                cmdStatusNull = cmdStatusValue == null;
                if (cmdStatusNull) {
                        dirtyFlags |= 0x80000000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000000L;
                }
                // Example: the set {PARKING_FORWARD} gives cmdForward true, size 1 and noCommands
                // false; an empty or null set gives size 0 and noCommands true.
                noCommands = cmdStatusSize == 0;
            }

            // 0xc8 updates brake state only. A null value reaches selectView as null, but for
            // notPressedBreak it counts as not pressed, so notPressedBreak becomes true.
            if ((dirtyFlags & 0xc8L) != 0) {
                UnPeekLiveData<Boolean> viewmodelHasPressedBreak = null;
                if (viewmodel != null) {
                    // read viewmodel.hasPressedBreak
                    viewmodelHasPressedBreak = viewmodel.getHasPressedBreak();
                }
                updateLiveDataRegistration(3, viewmodelHasPressedBreak);
                if (viewmodelHasPressedBreak != null) {
                    hasPressedBreak = viewmodelHasPressedBreak.getValue();
                }
                notPressedBreak = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(hasPressedBreak)));
            }

            // 0xd4 includes the command bit 0x4 because tvSwitchMt's enabled state combines garage
            // mode with noCommands. Drawables and texts are rebuilt only under 0xd0, which
            // excludes that bit.
            if ((dirtyFlags & 0xd4L) != 0) {
                MutableLiveData<Boolean> viewmodelGarageMode = null;
                if (viewmodel != null) {
                    // read viewmodel.garageMode
                    viewmodelGarageMode = viewmodel.getGarageMode();
                }
                updateLiveDataRegistration(4, viewmodelGarageMode);
                // A missing value unboxes to false, so the plain control drawables and the
                // str_ground text are the defaults.
                garageMode = ViewDataBinding.safeUnbox(viewmodelGarageMode != null ? viewmodelGarageMode.getValue() : null);
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (garageMode) {
                            dirtyFlags |= 0x200L | 0x20000L | 0x20000000L | 0x200000000L | 0x800000000L | 0x80000000000L | 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100L | 0x10000L | 0x10000000L | 0x100000000L | 0x400000000L | 0x40000000000L | 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    controlLeftDrawable = AppCompatResources.getDrawable(ibtControlLeft.getContext(), garageMode ? R.drawable.control_left_bg_green : R.drawable.control_left_bg);
                    controlUpDrawable = garageMode ? AppCompatResources.getDrawable(ibtControlUp.getContext(), R.drawable.control_up_bg_green) : AppCompatResources.getDrawable(ibtControlUp.getContext(), R.drawable.control_up_bg);
                    changeModeText = garageMode ? lChangeMode.getResources().getString(R.string.str_solid) : lChangeMode.getResources().getString(R.string.str_ground);
                    changeModeDrawable = garageMode ? AppCompatResources.getDrawable(lChangeMode.getContext(), R.drawable.switch_changelt_mode_bg) : AppCompatResources.getDrawable(lChangeMode.getContext(), R.drawable.switch_changepd_mode_bg);
                    huizDrawable = garageMode ? AppCompatResources.getDrawable(ibtHuiz.getContext(), R.drawable.control_huiz_bg_green) : AppCompatResources.getDrawable(ibtHuiz.getContext(), R.drawable.control_huiz_bg);
                    controlDownDrawable = garageMode ? AppCompatResources.getDrawable(ibtControlDown.getContext(), R.drawable.control_down_bg_green) : AppCompatResources.getDrawable(ibtControlDown.getContext(), R.drawable.control_down_bg);
                    controlRightDrawable = garageMode ? AppCompatResources.getDrawable(ibtControlRight.getContext(), R.drawable.control_right_bg_green) : AppCompatResources.getDrawable(ibtControlRight.getContext(), R.drawable.control_right_bg);
                }
                notGarageMode = !garageMode;
                if ((dirtyFlags & 0xd4L) != 0) {
                    // Bit 0x200000 marks not-garage-mode. It is one of the bits that makes the
                    // later block read noCommands for switchModeEnabled.
                    if (notGarageMode) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                // The state comes from viewmodel.straightEvent.state. A null at any step leaves
                // straightState null, every state comparison false and statusCode 0.
                CarG06StraightStateEvent viewmodelStraightEvent = null;
                LiveData<CarG06StraightState> viewmodelStraightEventState = null;
                int statusCode = 0;
                if (viewmodel != null) {
                    // read viewmodel.straightEvent
                    viewmodelStraightEvent = viewmodel.getStraightEvent();
                }
                if (viewmodelStraightEvent != null) {
                    // read viewmodel.straightEvent.state
                    viewmodelStraightEventState = viewmodelStraightEvent.getState();
                }
                // The straightEvent object is re-read only on passes with a 0xc2 bit, and slot 1
                // then observes the state LiveData of whichever event object was found.
                updateLiveDataRegistration(1, viewmodelStraightEventState);
                if (viewmodelStraightEventState != null) {
                    straightState = viewmodelStraightEventState.getValue();
                }
                if (straightState != null) {
                    statusCode = straightState.getStatusCode();
                }
                stateInitial = straightState == CarG06StraightState.STATE_INITIAL;
                stateRunningDown = straightState == CarG06StraightState.STATE_RUNNING_DOWN;
                stateRunningUp = straightState == CarG06StraightState.STATE_RUNNING_UP;
                stateReadyDown = straightState == CarG06StraightState.STATE_READY_DOWN;
                stateReadyUp = straightState == CarG06StraightState.STATE_READY_UP;
                if (stateRunningDown) {
                        dirtyFlags |= 0x80000L | 0x800000000000L | 0x200000000000000L;
                }
                else {
                        dirtyFlags |= 0x40000L | 0x400000000000L | 0x100000000000000L;
                }
                if (stateRunningUp) {
                        dirtyFlags |= 0x800L | 0x8000000000000L;
                }
                else {
                        dirtyFlags |= 0x400L | 0x4000000000000L;
                }
                if (stateReadyDown) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
                if (stateReadyUp) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
                // Worked values: statusCode 2 gives upVisible true, downVisible false and an up
                // top margin of 75. statusCode 0 shows both with margins of 25. statusCode -2
                // hides up and shows down with a bottom margin of 75.
                boolean statusBelowTwo = statusCode < 2;
                upVisible = statusCode >= 0;
                boolean statusAboveMinusTwo = statusCode > -2;
                // While the car runs in a direction, that arrow image drops to alpha 0.4 and its
                // background switches to control_go_press_off.
                imgDownAlpha = stateRunningDown ? 0.4F : 1.0F;
                imgUpAlpha = stateRunningUp ? 0.4F : 1.0F;
                downVisible = statusCode <= 0;
                viewBgBottomDrawable = AppCompatResources.getDrawable(viewBgBottom.getContext(), stateRunningDown ? R.drawable.control_go_press_off : R.drawable.control_go_press_on);
                viewBgTopDrawable = stateRunningUp ? AppCompatResources.getDrawable(viewBgTop.getContext(), R.drawable.control_go_press_off) : AppCompatResources.getDrawable(viewBgTop.getContext(), R.drawable.control_go_press_on);
                if (statusBelowTwo) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
                if (statusAboveMinusTwo) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
                imgUpTopMargin = statusBelowTwo ? 25 : 75;
                imgDownBottomMargin = statusAboveMinusTwo ? 25 : 75;
            }
        }

        // Bit 0x10000000000 is set only when the state block ran and the state was not READY_UP,
        // so INTERRUPT_UP is compared only then; tvUpVisible combines the two cases.
        boolean interruptUp = (dirtyFlags & 0x10000000000L) != 0 && straightState == CarG06StraightState.STATE_INTERRUPT_UP;
        boolean goAnimVisible = false;
        if ((dirtyFlags & 0xc2L) != 0) {
            // The moving animation is shown while the state is RUNNING_DOWN or RUNNING_UP.
            goAnimVisible = stateRunningDown ? true : stateRunningUp;
        }
        // the command set is read again when any expression depending on its emptiness was deferred
        if ((dirtyFlags & 0x50000006205000L) != 0) {
            if (viewmodel != null) {
                viewmodelCmdStatus = viewmodel.getCmdStatus();
            }
            updateLiveDataRegistration(2, viewmodelCmdStatus);
            if (viewmodelCmdStatus != null) {
                cmdStatusValue = viewmodelCmdStatus.getValue();
            }
            if (cmdStatusValue != null) {
                cmdStatusSize = cmdStatusValue.size();
            }
            // Example: a pass caused only by garage mode turning off (0x10) sets bit 0x200000, so
            // the set is read here and switchModeEnabled reflects whether any command is active.
            noCommands = cmdStatusSize == 0;
        }
        boolean spa1d5NotFinished = false;
        // spa1d5Finish is read only for species 2. A null LiveData or value unboxes to false,
        // which makes spa1d5NotFinished true.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            spa1d5NotFinished = !ViewDataBinding.safeUnbox(spa1d5Finish != null ? spa1d5Finish.getValue() : null);
        }
        // Mirror of interruptUp: bit 0x4000000000 means the state block ran and the state was not
        // READY_DOWN.
        boolean interruptDown = (dirtyFlags & 0x4000000000L) != 0 && straightState == CarG06StraightState.STATE_INTERRUPT_DOWN;

        boolean upClickable = false;
        boolean huizClickable = false;
        boolean leftClickable = false;
        boolean downClickable = false;
        boolean rightClickable = false;
        if ((dirtyFlags & 0xc4L) != 0) {
            // A direction button stays clickable if its own command is active or no command is
            // active, so while one command is active only that button is clickable. huiz is
            // clickable when the set is null or empty.
            upClickable = cmdForward ? true : noCommands;
            huizClickable = cmdStatusNull ? true : noCommands;
            leftClickable = cmdLeft ? true : noCommands;
            downClickable = cmdBackward ? true : noCommands;
            rightClickable = cmdRight ? true : noCommands;
        }
        // tvSwitchMt is enabled only outside garage mode with no active command; when no 0xd4 bit
        // is set, the value is never applied.
        boolean switchModeEnabled = (dirtyFlags & 0xd4L) != 0 ? (notGarageMode ? noCommands : false) : false;
        boolean changeModeEnabled = false;
        if ((dirtyFlags & 0xc5L) != 0) {
            // lChangeMode is enabled only for species 1 with no active command.
            changeModeEnabled = isSpeciesOne ? noCommands : false;
        }
        // llBottom's flag is true only for species 2 while spa1d5Finish is false or unset.
        boolean bottomVisible = (dirtyFlags & 0xe1L) != 0 ? (isSpeciesTwo ? spa1d5NotFinished : false) : false;
        boolean tvUpVisible = false;
        boolean tvDownVisible = false;
        if ((dirtyFlags & 0xc2L) != 0) {
            // The up hint shows when the state is READY_UP or INTERRUPT_UP; the down hint follows
            // the same rule with the DOWN states.
            tvUpVisible = stateReadyUp ? true : interruptUp;
            tvDownVisible = stateReadyDown ? true : interruptDown;
        }

        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {
            // Garage-mode outputs: the five control backgrounds, lChangeMode's text and top
            // drawable, and mboundView1 through invisibleUnless.
            ViewBindingAdapter.setBackground(this.ibtControlDown, controlDownDrawable);
            ViewBindingAdapter.setBackground(this.ibtControlLeft, controlLeftDrawable);
            ViewBindingAdapter.setBackground(this.ibtControlRight, controlRightDrawable);
            ViewBindingAdapter.setBackground(this.ibtControlUp, controlUpDrawable);
            ViewBindingAdapter.setBackground(this.ibtHuiz, huizDrawable);
            TextViewBindingAdapter.setDrawableTop(this.lChangeMode, changeModeDrawable);
            TextViewBindingAdapter.setText(this.lChangeMode, changeModeText);
            CommonBindingAdaptersKt.invisibleUnless(this.mboundView1, garageMode);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Command-set outputs. ibtHenp is enabled only when no command is active.
            this.ibtControlDown.setClickable(downClickable);
            CommonBindingAdaptersKt.selectView(this.ibtControlDown, cmdBackward);
            this.ibtControlLeft.setClickable(leftClickable);
            CommonBindingAdaptersKt.selectView(this.ibtControlLeft, cmdLeft);
            this.ibtControlRight.setClickable(rightClickable);
            CommonBindingAdaptersKt.selectView(this.ibtControlRight, cmdRight);
            this.ibtControlUp.setClickable(upClickable);
            CommonBindingAdaptersKt.selectView(this.ibtControlUp, cmdForward);
            this.ibtHenp.setEnabled(noCommands);
            this.ibtHuiz.setClickable(huizClickable);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Listeners are rebound with the viewmodel object whenever it changes, including null
            // when it has been cleared. Each direction button is paired with its SpaCommand, and
            // the two brake buttons with COMMAND_EXCEPTION and SPA2D5_E_STOP.
            BindingAdaptersKt.bindSpaListener(this.ibtControlDown, IBletoothSpa.SpaCommand.PARKING_BACKWARD, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtControlLeft, IBletoothSpa.SpaCommand.PARKING_LEFT, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtControlRight, IBletoothSpa.SpaCommand.PARKING_RIGHT, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtControlUp, IBletoothSpa.SpaCommand.PARKING_FORWARD, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtEmergencyBrake, IBletoothSpa.SpaCommand.COMMAND_EXCEPTION, viewmodel);
            BindingAdaptersKt.bindSpaListener(this.ibtEmergencyBrake2, IBletoothSpa.SpaCommand.SPA2D5_E_STOP, viewmodel);
            CommonBindingAdaptersKt.bindImageView(this.ivCarBg, spaDrawableBgUrl, null, null, null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The brake buttons receive the raw Boolean, which may be null, while the up and down
            // images get notPressedBreak through enableUnLess.
            CommonBindingAdaptersKt.selectView(this.ibtEmergencyBrake, hasPressedBreak);
            CommonBindingAdaptersKt.selectView(this.ibtEmergencyBrake2, hasPressedBreak);
            CommonBindingAdaptersKt.enableUnLess(this.imgDown, notPressedBreak);
            CommonBindingAdaptersKt.enableUnLess(this.imgUp, notPressedBreak);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Straight-state outputs: margins, visibilities, the imgGlide animation and the top
            // and bottom backgrounds all change together under 0xc2.
            CommonBindingAdaptersKt.setBottomMargin(this.imgDown, imgDownBottomMargin);
            CommonBindingAdaptersKt.goneUnless(this.imgDown, downVisible);
            CommonBindingAdaptersKt.goneUnless(this.imgDownCancel, stateReadyDown);
            CommonBindingAdaptersKt.goneUnless(this.imgGlide, goAnimVisible);
            BindingAdaptersKt.bindPlayWebP(this.imgGlide, goAnimVisible);
            CommonBindingAdaptersKt.setTopMargin(this.imgUp, imgUpTopMargin);
            CommonBindingAdaptersKt.goneUnless(this.imgUp, upVisible);
            CommonBindingAdaptersKt.goneUnless(this.imgUpCancel, stateReadyUp);
            CommonBindingAdaptersKt.goneUnless(this.tvDown, tvDownVisible);
            CommonBindingAdaptersKt.goneUnless(this.tvUp, tvUpVisible);
            ViewBindingAdapter.setBackground(this.viewBgBottom, viewBgBottomDrawable);
            CommonBindingAdaptersKt.goneUnless(this.viewBgBottom, downVisible);
            CommonBindingAdaptersKt.goneUnless(this.viewBgTemp, stateInitial);
            ViewBindingAdapter.setBackground(this.viewBgTop, viewBgTopDrawable);
            CommonBindingAdaptersKt.goneUnless(this.viewBgTop, upVisible);
            // View.setAlpha exists from API level 11, so on older devices the images keep full
            // opacity.
            if (getBuildSdkInt() >= 11) {

                this.imgDown.setAlpha(imgDownAlpha);
                this.imgUp.setAlpha(imgUpAlpha);
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The listener objects never change, so they are attached only on full invalidation.
            // setViewmodel does not reattach them; clicks look up the current viewmodel when they
            // happen.
            this.imgDown.setOnClickListener(mCallback23);
            this.imgDownCancel.setOnClickListener(mCallback24);
            this.imgUp.setOnClickListener(mCallback21);
            this.imgUpCancel.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            this.lChangeMode.setEnabled(changeModeEnabled);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            CommonBindingAdaptersKt.goneUnless(this.llBottom, bottomVisible);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // mboundView6 depends on species 1, and the switch text and drawable use the same flag
            // computed above.
            CommonBindingAdaptersKt.goneUnless(this.mboundView6, isSpeciesOne);
            TextViewBindingAdapter.setDrawableTop(this.tvSwitchMt, switchModeDrawable);
            TextViewBindingAdapter.setText(this.tvSwitchMt, switchModeText);
        }
        if ((dirtyFlags & 0xd4L) != 0) {
            // Uses the 0xd4 mask because the value combines garage mode with the command set.
            this.tvSwitchMt.setEnabled(switchModeEnabled);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads mViewmodel when the click happens, so the latest viewmodel receives it. A null
        // viewmodel or straight event turns the click into a no-op.
        CarMaintenanceSpaParkingViewModel viewmodel = mViewmodel;
        CarG06StraightStateEvent viewmodelStraightEvent = null;
        switch(sourceId) {
            // Source id 1 comes from mCallback21 on imgUp, and id 2 from mCallback22 on
            // imgUpCancel.
            case 1: {
                if (viewmodel != null) {
                    viewmodelStraightEvent = viewmodel.getStraightEvent();
                    if (viewmodelStraightEvent != null) {
                        // viewmodel.straightEvent.clickUpBtn
                        viewmodelStraightEvent.clickUpBtn();
                    }
                }
                break;
            }
            case 2: {
                if (viewmodel != null) {
                    viewmodelStraightEvent = viewmodel.getStraightEvent();
                    if (viewmodelStraightEvent != null) {
                        // viewmodel.straightEvent.clickUpBtnCancel
                        viewmodelStraightEvent.clickUpBtnCancel();
                    }
                }
                break;
            }
            // Source id 3 comes from mCallback23 on imgDown, and id 4 from mCallback24 on
            // imgDownCancel.
            case 3: {
                if (viewmodel != null) {
                    viewmodelStraightEvent = viewmodel.getStraightEvent();
                    if (viewmodelStraightEvent != null) {
                        // viewmodel.straightEvent.clickDownBtn
                        viewmodelStraightEvent.clickDownBtn();
                    }
                }
                break;
            }
            case 4: {
                if (viewmodel != null) {
                    viewmodelStraightEvent = viewmodel.getStraightEvent();
                    if (viewmodelStraightEvent != null) {
                        // viewmodel.straightEvent.clickDownBtnCancel
                        viewmodelStraightEvent.clickDownBtnCancel();
                    }
                }
                break;
            }
        }
    }
}
