/*
 * Drives the charge-setting bottom sheet from a CarMaintenanceChargeViewModel. Its two StateFlows,
 * defaultSelectId and chargeModel, are observed as local fields 0 and 1, and each emission sets a
 * dirty bit and schedules executeBindings. Bit 0x1 feeds the selection branch, which decides the
 * two indicator images. Bit 0x2 feeds the charge-mode branch, which sets the switch, the enabled
 * states and the image alpha. setViewmodel (0x4) and invalidateAll (0x8) reach both branches, so
 * both flows are re-read and re-registered.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class DialogBottomKlChargeSettingBindingImpl extends DialogBottomKlChargeSettingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Eleven views are found by id at slots 9 to 19; slots 1 to 8 hold views carrying binding
        // expressions, and slot 0 is the root, 20 slots in all.
        sViewsWithIds.put(R.id.tv_dbkcs_left, 9);
        sViewsWithIds.put(R.id.tv_dbkcs_right, 10);
        sViewsWithIds.put(R.id.tv_dbkcs_title, 11);
        sViewsWithIds.put(R.id.v_dbkcs1, 12);
        sViewsWithIds.put(R.id.tv_dbkcs_skqt, 13);
        sViewsWithIds.put(R.id.tv_dbkcs_skqt_status, 14);
        sViewsWithIds.put(R.id.tv_dbkcs_skqt_ms, 15);
        sViewsWithIds.put(R.id.v_dbkcs2, 16);
        sViewsWithIds.put(R.id.tv_dbkcs_jcjc, 17);
        sViewsWithIds.put(R.id.vdbkcs_select1, 18);
        sViewsWithIds.put(R.id.vdbkcs_select2, 19);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogBottomKlChargeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public DialogBottomKlChargeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, one per observed StateFlow, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            );
        // Each bound view's tag is cleared once mapBindings has used it to locate the view.
        this.ivDbkcsV2t2.setTag(null);
        this.ivDbkcsV3t2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchBtnDbkcs.setTag(null);
        this.tvDbkcsV2t1.setTag(null);
        this.tvDbkcsV2t2.setTag(null);
        this.tvDbkcsV3t1.setTag(null);
        this.tvDbkcsV3t2.setTag(null);
        this.vDbkcs3.setTag(null);
        setRootTag(root);
        // The first full bind also registers the observers on both flows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the all-ones start value with 0x8 leaves only the full-invalidation
                // bit, which lies inside both 0xd and 0xe.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means an emission, a new model or an invalidation has not yet been
            // bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.viewmodel; any other id leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel Viewmodel) {
        // Bit 0x4 makes the next pass read both flows from the new model; with null, every value
        // falls to its default.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the registration calls in executeBindings, 0 for defaultSelectId and 1 for
        // chargeModel; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDefaultSelectId((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelChargeModel((kotlinx.coroutines.flow.MutableStateFlow<com.lanrifen.business.common.model.ActiveChargeListModel>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelDefaultSelectId(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewmodelDefaultSelectId, int fieldId) {
        // Only a BR._all notification counts; bit 0x1 reruns just the selection branch, and
        // returning true marks the binding as needing a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelChargeModel(kotlinx.coroutines.flow.MutableStateFlow<com.lanrifen.business.common.model.ActiveChargeListModel> ViewmodelChargeModel, int fieldId) {
        // Bit 0x2 reruns just the charge-mode branch, leaving the indicator images alone.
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
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps emissions that arrive mid-pass for a later
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel viewmodel = mViewmodel;
        boolean viewmodelChargeModelChargeModelNoChargeModel = false;
        boolean viewmodelDefaultSelectIdInt1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelDefaultSelectIdValueInt2 = false;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewmodelDefaultSelectId = null;
        com.lanrifen.business.common.model.ActiveChargeListModel viewmodelChargeModelValue = null;
        java.lang.Integer viewmodelDefaultSelectIdValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<com.lanrifen.business.common.model.ActiveChargeListModel> viewmodelChargeModel = null;
        boolean viewmodelChargeModelChargeModelNoChargeModel1 = false;
        int javaLangIntegerViewmodelChargeModelChargeModel = 0;
        float androidxDatabindingViewDataBindingSafeUnboxViewmodelChargeModelChargeModelNoChargeModel04f10f = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelDefaultSelectIdValue = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: the selection flow emitted, a model was set or everything
            // was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.defaultSelectId
                    viewmodelDefaultSelectId = viewmodel.getDefaultSelectId();
                }
                // Registers local field 0 on the current flow, replacing any earlier one, so later
                // emissions reach onChangeViewmodelDefaultSelectId.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewmodelDefaultSelectId);


                // A null model, flow or value unboxes to 0, which matches neither test. Example: a
                // value of 2 makes only the second test true, so ivDbkcsV3t2 gets true and
                // ivDbkcsV2t2 gets false.
                if (viewmodelDefaultSelectId != null) {
                    // read viewmodel.defaultSelectId.getValue()
                    viewmodelDefaultSelectIdValue = viewmodelDefaultSelectId.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.defaultSelectId.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelDefaultSelectIdValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDefaultSelectIdValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.defaultSelectId.getValue()) == 1
                viewmodelDefaultSelectIdInt1 = (androidxDatabindingViewDataBindingSafeUnboxViewmodelDefaultSelectIdValue) == (1);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.defaultSelectId.getValue()) == 2
                androidxDatabindingViewDataBindingSafeUnboxViewmodelDefaultSelectIdValueInt2 = (androidxDatabindingViewDataBindingSafeUnboxViewmodelDefaultSelectIdValue) == (2);
            }
            // 0xe is 0x2 | 0x4 | 0x8: the charge-model flow emitted, a model was set or everything
            // was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.chargeModel
                    viewmodelChargeModel = viewmodel.getChargeModel();
                }
                // Registers local field 1, so later chargeModel emissions reach
                // onChangeViewmodelChargeModel.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewmodelChargeModel);


                if (viewmodelChargeModel != null) {
                    // read viewmodel.chargeModel.getValue()
                    viewmodelChargeModelValue = viewmodelChargeModel.getValue();
                }


                // With no model value the mode stays 0 and is handled exactly like an explicit
                // mode 0.
                if (viewmodelChargeModelValue != null) {
                    // read viewmodel.chargeModel.getValue().getChargeModel()
                    javaLangIntegerViewmodelChargeModelChargeModel = viewmodelChargeModelValue.getChargeModel();
                }


                // read viewmodel.chargeModel.getValue().getChargeModel() == 0
                viewmodelChargeModelChargeModelNoChargeModel1 = (javaLangIntegerViewmodelChargeModelChargeModel) == (0);
                // read viewmodel.chargeModel.getValue().getChargeModel() != 0
                viewmodelChargeModelChargeModelNoChargeModel = (javaLangIntegerViewmodelChargeModelChargeModel) != (0);
            // 0x20 marks mode 0 and 0x10 any other mode. Example: mode 0 gives alpha 0.4f, an
            // unchecked switch and disabled option views; mode 1 gives alpha 1.0f, a checked
            // switch and enabled views.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewmodelChargeModelChargeModelNoChargeModel1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewmodel.chargeModel.getValue().getChargeModel() == 0 ? 0.4f : 1.0f
                androidxDatabindingViewDataBindingSafeUnboxViewmodelChargeModelChargeModelNoChargeModel04f10f = viewmodelChargeModelChargeModelNoChargeModel1 ? 0.4f : 1.0f;
            }
        }

        // Only the charge-mode views are written here, so a selection-only change (0x1) leaves
        // them as they were.
        if ((dirtyFlags & 0xeL) != 0) {

            // View.setAlpha exists from API level 11, so older builds skip the dimming.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {

                this.ivDbkcsV2t2.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewmodelChargeModelChargeModelNoChargeModel04f10f);
                this.ivDbkcsV3t2.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewmodelChargeModelChargeModelNoChargeModel04f10f);
            }
            // The switch, the four option texts and vDbkcs3 all follow the same mode-not-zero
            // value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchBtnDbkcs, viewmodelChargeModelChargeModelNoChargeModel);
            this.tvDbkcsV2t1.setEnabled(viewmodelChargeModelChargeModelNoChargeModel);
            this.tvDbkcsV2t2.setEnabled(viewmodelChargeModelChargeModelNoChargeModel);
            this.tvDbkcsV3t1.setEnabled(viewmodelChargeModelChargeModelNoChargeModel);
            this.tvDbkcsV3t2.setEnabled(viewmodelChargeModelChargeModelNoChargeModel);
            this.vDbkcs3.setEnabled(viewmodelChargeModelChargeModelNoChargeModel);
        }
        // Each indicator image gets its own equality test, so at most one of the two receives
        // true.
        if ((dirtyFlags & 0xdL) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.ivDbkcsV2t2, viewmodelDefaultSelectIdInt1);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.ivDbkcsV3t2, androidxDatabindingViewDataBindingSafeUnboxViewmodelDefaultSelectIdValueInt2);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
