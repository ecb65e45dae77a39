/*
 * Binds the password check layout to its view model by observing the view model's hasPassword
 * LiveData. The integer value drives which views get goneUnless true and which color fills the
 * root background. setViewmodel and LiveData change callbacks set dirty bits and request a rebind.
 * executeBindings then snapshots and clears the bits under the lock, re-registers the LiveData
 * observer and applies the results. A null view model or a null value is treated as 0.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceServicePasswordCheckBindingImpl extends ActivityCarMaintenanceServicePasswordCheckBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tv_forget_pwd needs an id entry; slot 0 is the root, and editCode, title and
        // tvContent fill slots 1 to 3 and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.tv_forget_pwd, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityCarMaintenanceServicePasswordCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots cover the root, title, tvContent, editCode and tvForgetPwd.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceServicePasswordCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves id 0 for the hasPassword LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.lanrifen.commonui.vcedittext.VerificationCodeEditText) bindings[3]
            , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[1]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.editCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; executeBindings tests against 0x7, so this bit
                // alone triggers a complete re-read.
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
        // Only BR.viewmodel is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 alone is enough to rerun the hasPassword read and move the observer to the
            // new view model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding that the bindable viewmodel property changed, before
        // the rebind is scheduled.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the slot that updateLiveDataRegistration(0, ...) fills, so
                // hasPassword changes arrive here.
                return onChangeViewmodelHasPassword((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelHasPassword(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelHasPassword, int fieldId) {
        // LiveData change callbacks report BR._all, which sets the hasPassword bit 0x1; any other
        // field id is ignored.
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
        // Copying and clearing together under the lock means a change arriving while bindings run
        // sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses one view model even if setViewmodel runs
        // meanwhile.
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel viewmodel = mViewmodel;
        java.lang.Integer viewmodelHasPasswordGetValue = null;
        // Both tests default to false, the result for a missing view model, because safeUnbox
        // turns a null value into 0.
        boolean viewmodelHasPasswordEqualsEmptyAttributesBoolean = false;
        boolean viewmodelEmptyHasPasswordEqualsAttributesBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelHasPassword = null;

        // Any of viewmodel.hasPassword (0x1), viewmodel (0x2) or a full invalidate (0x4) leads to
        // a fresh read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.hasPassword
                    viewmodelHasPassword = viewmodel.getHasPassword();
                }
                // Registering null, when the view model or its LiveData is missing, drops the
                // previous observer, so a replaced view model's LiveData stops driving this
                // binding.
                updateLiveDataRegistration(0, viewmodelHasPassword);


                if (viewmodelHasPassword != null) {
                    // read viewmodel.hasPassword.getValue()
                    viewmodelHasPasswordGetValue = viewmodelHasPassword.getValue();
                }


                // read ViewmodelHasPassword.getValue() == 1
                viewmodelHasPasswordEqualsEmptyAttributesBoolean = (androidx.databinding.ViewDataBinding.safeUnbox(viewmodelHasPasswordGetValue)) == (1);
                // read ViewmodelHasPassword.getValue() != 0
                viewmodelEmptyHasPasswordEqualsAttributesBoolean = (androidx.databinding.ViewDataBinding.safeUnbox(viewmodelHasPasswordGetValue)) != (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewmodelEmptyHasPasswordEqualsAttributesBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // Worked cases: value 1 gives goneUnless true for editCode, title and tvContent and a
        // backgroundMain root; value 2 gives goneUnless false but still backgroundMain, since only
        // 0 selects dailog_color_60halfbg; value 0 or null gives false and dailog_color_60halfbg.
        if ((dirtyFlags & 0x7L) != 0) {
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.editCode, viewmodelHasPasswordEqualsEmptyAttributesBoolean);
            // The color is resolved against mboundView0 and wrapped by convertColorToDrawable,
            // because setBackground takes a drawable rather than a color int.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewmodelEmptyHasPasswordEqualsAttributesBoolean ? getColorFromResource(mboundView0, R.color.backgroundMain) : getColorFromResource(mboundView0, R.color.dailog_color_60halfbg)));
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.title, viewmodelHasPasswordEqualsEmptyAttributesBoolean);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvContent, viewmodelHasPasswordEqualsEmptyAttributesBoolean);
        }
    }
    //dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.hasPassword
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewmodel.hasPassword.getValue() != 0 ? @color/backgroundMain : @color/dailog_color_60halfbg
        flag 4 (0x10L): viewmodel.hasPassword.getValue() != 0 ? @color/backgroundMain : @color/dailog_color_60halfbg
    flag mapping end*/
}
