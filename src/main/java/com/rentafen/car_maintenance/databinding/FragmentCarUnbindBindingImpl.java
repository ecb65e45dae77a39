/*
 * Fills the car unbind layout from a LiveData<SecurityServicePassword>. setUiData registers the
 * LiveData as local field 0 and sets dirty flag 0x1, a LiveData change sets the same flag through
 * onChangeUiData, and invalidateAll sets flag 0x2. executeBindings snapshots and clears the flags
 * under the lock. It then reads title, content, bottom button text and the loading flag from the
 * current value and pushes them to the title view, VIN text, bottom text and loading animation.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.SecurityServicePassword;

public class FragmentCarUnbindBindingImpl extends FragmentCarUnbindBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the code input has no binding expression and goes in slot 5; slots 0 to 4 are bound
        // views read directly by the constructor.
        sViewsWithIds.put(R.id.edit_code, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.bigkoo.katafoundation.view.MediumBoldTextView mboundView1;

    public FragmentCarUnbindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size for slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentCarUnbindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.lanrifen.commonui.vcedittext.VerificationCodeEditText) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Layout tags are cleared on every bound view once mapBindings has located it.
        this.loadingProgress.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvBottom.setTag(null);
        this.tvVinCode.setTag(null);
        setRootTag(root);
        // Schedules an initial pass so the views reset to defaults even if setUiData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only BR.uiData is recognised; other ids return false and leave the binding unchanged.
        if (BR.uiData == variableId) {
            setUiData((LiveData<SecurityServicePassword>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiData(@Nullable LiveData<SecurityServicePassword> UiData) {
        // Re-registering at index 0 moves observation from any previous LiveData to this one, and
        // passing null just stops observing.
        updateLiveDataRegistration(0, (LiveData<?>) UiData);
        this.mUiData = UiData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiData);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiData((LiveData<SecurityServicePassword>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUiData(LiveData<SecurityServicePassword> UiData, int fieldId) {
        // Only BR._all from the LiveData marks the binding dirty; other field ids return false.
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
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a change during this pass
            // schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<SecurityServicePassword> uiData = mUiData;
        boolean uiDataShowLoading = false;
        java.lang.String uiDataBottomBtnContent = null;
        java.lang.String uiDataTitle = null;
        boolean stringUtilsIsEmptyUiDataBottomBtnContent = false;
        java.lang.String uiDataContent = null;
        com.rentafen.car_maintenance.data.ui.SecurityServicePassword uiDataGetValue = null;

        // If the LiveData or its value is null, every derived value keeps its default: the three
        // strings are null and uiDataShowLoading is false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (uiData != null) {
                    // read uiData.getValue()
                    uiDataGetValue = uiData.getValue();
                }


                if (uiDataGetValue != null) {
                    // read uiData.getValue().getBottom_btn_content()
                    uiDataBottomBtnContent = uiDataGetValue.getBottom_btn_content();
                    // read uiData.getValue().getTitle()
                    uiDataTitle = uiDataGetValue.getTitle();
                    // read uiData.getValue().getContent()
                    uiDataContent = uiDataGetValue.getContent();
                    // read uiData.getValue().getShow_loading()
                    uiDataShowLoading = uiDataGetValue.getShow_loading();
                }


                // read !android.text.TextUtils.isEmpty(uiData.getValue().getBottom_btn_content())
                stringUtilsIsEmptyUiDataBottomBtnContent = !(android.text.TextUtils.isEmpty(uiDataBottomBtnContent));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.loadingProgress, uiDataShowLoading);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, uiDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBottom, uiDataBottomBtnContent);
            // The same bottom text both sets the view's content and decides, through goneUnless,
            // whether that view is shown.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvBottom, stringUtilsIsEmptyUiDataBottomBtnContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVinCode, uiDataContent);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiData
        flag 1 (0x2L): null
    flag mapping end*/
}
