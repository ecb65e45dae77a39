/*
 * Turns a CarMaintenanceSpaParking06ViewModel into the state of the spa control screen. The
 * park-in flag picks the resume button background and the bottom text. The command-status set and
 * the brake-pressed flag decide whether the resume button is selected and the Glide animation
 * shown, and both brake buttons get SPA command listeners. Changes come in through setViewmodel,
 * invalidateAll or the two observed LiveData values; each one ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the instance lock,
 * recomputes only the expressions whose inputs are dirty, and pushes the results out through
 * binding adapters.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class FragmentParkingSpaControlG06BindingImpl extends FragmentParkingSpaControlG06Binding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array. Slots 0 to 5 hold the views
        // with binding expressions, so these ids start at 6; the constructor casts the slots back
        // into fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_spa_title, 6);
        sViewsWithIds.put(R.id.tv_spa_desc, 7);
        sViewsWithIds.put(R.id.lottie_spa_move_route, 8);
        sViewsWithIds.put(R.id.lottie_spa_move_arrow, 9);
        sViewsWithIds.put(R.id.lottie_spa_lower_left, 10);
        sViewsWithIds.put(R.id.lottie_spa_lower_right, 11);
        sViewsWithIds.put(R.id.lottie_spa_lower_middle, 12);
        sViewsWithIds.put(R.id.lottie_spa_upper_left, 13);
        sViewsWithIds.put(R.id.lottie_spa_upper_right, 14);
        sViewsWithIds.put(R.id.lottie_spa_upper_middle, 15);
        sViewsWithIds.put(R.id.tv_rader_top_r, 16);
        sViewsWithIds.put(R.id.tv_rader_top_l, 17);
        sViewsWithIds.put(R.id.tv_rader_top_m, 18);
        sViewsWithIds.put(R.id.tv_rader_bottom_r, 19);
        sViewsWithIds.put(R.id.tv_rader_bottom_l, 20);
        sViewsWithIds.put(R.id.tv_rader_bottom_m, 21);
        sViewsWithIds.put(R.id.shadow_bottom, 22);
    }

    public FragmentParkingSpaControlG06BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count: six expression-bound views plus the seventeen ids registered
        // above; mapBindings walks the view tree from root and fills the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public FragmentParkingSpaControlG06BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields (0 for cmdStatus, 1 for hasPressedBreak).
        // Each bindings index must match the slot map above; for example, slot 6 is tv_spa_title
        // and slot 22 is shadow_bottom.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (com.bigkoo.imageloader.GlideImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these expression-bound views.
        this.ibtEmergencyBrake.setTag(null);
        this.ibtEmergencyBrakeResume.setTag(null);
        this.imgGlide.setTag(null);
        this.ivCarBg.setTag(null);
        this.llSpaControlRoot.setTag(null);
        this.tvCloseElectricity.setTag(null);
        // Stores this binding on root so a later lookup on the same view finds it.
        setRootTag(root);
        // Makes the first executeBindings pass fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces any pending bits, including the all-ones initial value of
                // the field, because 0x8 lies inside the 0xc, 0xe and 0xf masks and so already
                // reruns every block.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a change has been recorded but executeBindings has not yet applied it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewmodel is recognised. Any other id returns false and changes nothing, while
        // an object of the wrong type for viewmodel fails at the cast.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel Viewmodel) {
        // The field is written before the flag, so the executeBindings pass that requestRebind
        // schedules sees the new view-model. Bit 0x4 lies in masks 0xc, 0xe and 0xf, so every
        // block reruns.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding's bindable viewmodel property react to the swap.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids come from the updateLiveDataRegistration calls in executeBindings: 0
        // is cmdStatus and 1 is hasPressedBreak. An unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCmdStatus((com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.util.HashSet<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand>>) object, fieldId);
            case 1 :
                return onChangeViewmodelHasPressedBreak((com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelCmdStatus(com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.util.HashSet<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand>> ViewmodelCmdStatus, int fieldId) {
        // Only a whole-object change counts. Bit 0x1 falls only in mask 0xf, so the resume button
        // and Glide view are recomputed, but the park-in text, background and listeners are not.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelHasPressedBreak(com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData<java.lang.Boolean> ViewmodelHasPressedBreak, int fieldId) {
        // Bit 0x2 falls in masks 0xe and 0xf, so the emergency-brake selection and the resume
        // visibility are recomputed, while the park-in dependent views are left alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change recorded while this pass
        // runs sets fresh bits and is applied on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel viewmodel = mViewmodel;
        boolean viewmodelIsParkIn = false;
        boolean viewmodelIsParkInForBackground = false;
        java.util.HashSet<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand> viewmodelCmdStatusGetValue = null;
        java.lang.Boolean viewmodelHasPressedBreakGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelHasPressedBreakGetValue = false;
        java.lang.String viewmodelSpaDrawableBgUrl = null;
        androidx.lifecycle.LiveData<java.util.HashSet<com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand>> viewmodelCmdStatus = null;
        java.lang.String tvCloseElectricityAndroidStringUnlockCarBelowTvCloseElectricityAndroidStringReturnToMyCarPage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelHasPressedBreak = null;
        boolean viewmodelIsParkInGroupIbtEmergencyBrakeResumeVisible = false;
        android.graphics.drawable.Drawable ibtEmergencyBrakeResumeAndroidDrawableControlSpa06GoOutBgIbtEmergencyBrakeResumeAndroidDrawableControlSpa06GoBg = null;
        boolean viewmodelCmdStatusGetValueAndroidxDatabindingViewDataBindingSafeUnboxIbBrakeStop = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelHasPressedBreakGetValueViewmodelCmdStatusGetValueAndroidxDatabindingViewDataBindingSafeUnboxIbBrakeStop = false;

        // Runs when the view-model was replaced (0x4) or everything is invalid (0x8). With a null
        // view-model, both park-in reads stay false, so the text becomes return_to_my_car_page,
        // the resume background becomes control_spa06_go_out_bg, and the image URL passed on is
        // null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.isParkIn
                    viewmodelIsParkIn = viewmodel.isParkIn();
                    // read viewmodel.spaDrawableBgUrl()
                    viewmodelSpaDrawableBgUrl = viewmodel.spaDrawableBgUrl();
                    // read viewmodel.isParkIn again for the resume button background
                    viewmodelIsParkInForBackground = viewmodel.isParkIn();
                }


                // read viewmodel.isParkIn ? @string/unlock_car_below : @string/return_to_my_car_page
                tvCloseElectricityAndroidStringUnlockCarBelowTvCloseElectricityAndroidStringReturnToMyCarPage = ((viewmodelIsParkIn) ? (tvCloseElectricity.getResources().getString(R.string.unlock_car_below)) : (tvCloseElectricity.getResources().getString(R.string.return_to_my_car_page)));
                // read viewmodel.isParkIn ? @drawable/control_spa06_go_bg : @drawable/control_spa06_go_out_bg
                ibtEmergencyBrakeResumeAndroidDrawableControlSpa06GoOutBgIbtEmergencyBrakeResumeAndroidDrawableControlSpa06GoBg = ((viewmodelIsParkInForBackground) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ibtEmergencyBrakeResume.getContext(), R.drawable.control_spa06_go_bg)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ibtEmergencyBrakeResume.getContext(), R.drawable.control_spa06_go_out_bg)));

                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewmodelIsParkIn) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewmodelIsParkInForBackground) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }

        // Any dirty bit reruns this block. Registering field 0 on every pass moves the observer
        // onto the current cmdStatus LiveData, or drops it when the view-model or its LiveData is
        // null.
        if ((dirtyFlags & 0xfL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getCmdStatus()
                    viewmodelCmdStatus = viewmodel.getCmdStatus();
                }
                updateLiveDataRegistration(0, viewmodelCmdStatus);


                // A null LiveData or a null set both make the resume-command check below false,
                // which leaves the resume button unselected and the Glide view gone.
                if (viewmodelCmdStatus != null) {
                    // read viewmodel.getCmdStatus().getValue()
                    viewmodelCmdStatusGetValue = viewmodelCmdStatus.getValue();
                }

                // read viewmodel.getCmdStatus().getValue().contains(enum.SPA2D5_E_STOP_RESUME)
                viewmodelCmdStatusGetValueAndroidxDatabindingViewDataBindingSafeUnboxIbBrakeStop = (viewmodelCmdStatusGetValue != null)?(viewmodelCmdStatusGetValue.contains(com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.SPA2D5_E_STOP_RESUME)):(false);

                // 0x80 records that the set holds SPA2D5_E_STOP_RESUME and gates the
                // hasPressedBreak read in the 0x80 block further down; 0x40 records that it is
                // absent.
                if ((dirtyFlags & 0xfL) != 0) {
                    if (viewmodelCmdStatusGetValueAndroidxDatabindingViewDataBindingSafeUnboxIbBrakeStop) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // Skipped when only cmdStatus changed (0x1); the 0x80 block below still reads
                // hasPressedBreak in that case if the resume command is present.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.getHasPressedBreak()
                        viewmodelHasPressedBreak = viewmodel.getHasPressedBreak();
                    }
                    // Registers field 1, so a new hasPressedBreak value reaches
                    // onChangeViewmodelHasPressedBreak.
                    updateLiveDataRegistration(1, viewmodelHasPressedBreak);

                    if (viewmodelHasPressedBreak != null) {
                        // read viewmodel.getHasPressedBreak().getValue()
                        viewmodelHasPressedBreakGetValue = viewmodelHasPressedBreak.getValue();
                    }
                }
        }

        // Needed only when the resume command is present, because otherwise the visibility
        // expression ignores the brake flag.
        if ((dirtyFlags & 0x80L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getHasPressedBreak()
                    viewmodelHasPressedBreak = viewmodel.getHasPressedBreak();
                }
                updateLiveDataRegistration(1, viewmodelHasPressedBreak);


                // safeUnbox below turns a null Boolean into false, so an unset brake flag counts
                // as not pressed and the negation gives true.
                if (viewmodelHasPressedBreak != null) {
                    // read viewmodel.getHasPressedBreak().getValue()
                    viewmodelHasPressedBreakGetValue = viewmodelHasPressedBreak.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getHasPressedBreak().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelHasPressedBreakGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelHasPressedBreakGetValue);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getHasPressedBreak().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelHasPressedBreakGetValueViewmodelCmdStatusGetValueAndroidxDatabindingViewDataBindingSafeUnboxIbBrakeStop = !androidxDatabindingViewDataBindingSafeUnboxViewmodelHasPressedBreakGetValue;
        }
        // Example: the set {SPA2D5_E_STOP_RESUME} with hasPressedBreak false or null gives true;
        // with true it gives false; a set without that command gives false whatever the brake flag
        // is.
        if ((dirtyFlags & 0xfL) != 0) {

            // read viewmodel.getCmdStatus().getValue().contains(enum.SPA2D5_E_STOP_RESUME) ? !androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getHasPressedBreak().getValue()) : false
            viewmodelIsParkInGroupIbtEmergencyBrakeResumeVisible = (viewmodelCmdStatusGetValueAndroidxDatabindingViewDataBindingSafeUnboxIbBrakeStop) ? (androidxDatabindingViewDataBindingSafeUnboxViewmodelHasPressedBreakGetValueViewmodelCmdStatusGetValueAndroidxDatabindingViewDataBindingSafeUnboxIbBrakeStop) : (false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // Receives the raw Boolean, which is null when the view-model or its LiveData is
                // null.
                com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.selectView(this.ibtEmergencyBrake, viewmodelHasPressedBreakGetValue);
        }
        // isParkIn and spaDrawableBgUrl are read here but not observed, so these views refresh
        // only on a new view-model or invalidateAll. The listeners tie SPA2D5_E_STOP to the brake
        // button and SPA2D5_E_STOP_RESUME to the resume button.
        if ((dirtyFlags & 0xcL) != 0) {

                com.rentafen.car_maintenance.adapter.BindingAdaptersKt.bindSpaListener(this.ibtEmergencyBrake, com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.SPA2D5_E_STOP, viewmodel);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ibtEmergencyBrakeResume, ibtEmergencyBrakeResumeAndroidDrawableControlSpa06GoOutBgIbtEmergencyBrakeResumeAndroidDrawableControlSpa06GoBg);
                com.rentafen.car_maintenance.adapter.BindingAdaptersKt.bindSpaListener(this.ibtEmergencyBrakeResume, com.rentafen.car_maintenance.repository.IBletoothSpa.SpaCommand.SPA2D5_E_STOP_RESUME, viewmodel);
                com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindImageView(this.ivCarBg, viewmodelSpaDrawableBgUrl, null, null, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCloseElectricity, tvCloseElectricityAndroidStringUnlockCarBelowTvCloseElectricityAndroidStringReturnToMyCarPage);
        }
        if ((dirtyFlags & 0xfL) != 0) {

                // One boolean drives three things: the resume button selection, the Glide view's
                // visibility through goneUnless, and bindPlayWebP on that same view.
                com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.selectView(this.ibtEmergencyBrakeResume, viewmodelIsParkInGroupIbtEmergencyBrakeResumeVisible);
                com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.imgGlide, viewmodelIsParkInGroupIbtEmergencyBrakeResumeVisible);
                com.rentafen.car_maintenance.adapter.BindingAdaptersKt.bindPlayWebP(this.imgGlide, viewmodelIsParkInGroupIbtEmergencyBrakeResumeVisible);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.cmdStatus
        flag 1 (0x2L): viewmodel.hasPressedBreak
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewmodel.isParkIn is false
        flag 5 (0x20L): viewmodel.isParkIn is true
        flag 6 (0x40L): viewmodel.cmdStatus.getValue() lacks enum.SPA2D5_E_STOP_RESUME
        flag 7 (0x80L): viewmodel.cmdStatus.getValue().contains(enum.SPA2D5_E_STOP_RESUME)
        flag 8 (0x100L): viewmodel.isParkIn is false (resume button background)
        flag 9 (0x200L): viewmodel.isParkIn is true (resume button background)
    flag mapping end*/
}
