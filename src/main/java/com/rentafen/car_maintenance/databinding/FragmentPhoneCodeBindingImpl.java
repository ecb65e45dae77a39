/*
 * Binds a LiveData holding a SecurityServicePassword to a screen made of a LinearLayout root, a
 * title, a content text, a code entry field, a loading view and a bottom text. setUiData registers
 * the LiveData as observed field 0 and sets dirty bit 0x1, and onFieldChange routes later value
 * changes to onChangeUiData, which sets the same bit. invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the bits under the lock and, when either bit is set, reads the
 * current value once and pushes all six view properties together.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;

public class FragmentPhoneCodeBindingImpl extends FragmentPhoneCodeBinding {

    /**
     * Both are null, so mapBindings finds views only through their layout tags and tracks no
     * included layouts or id-only views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.bigkoo.katafoundation.view.MediumBoldTextView mboundView1;
    @NonNull
    public final com.lanrifen.commonui.textview.DalvirenTextView mboundView2;

    public FragmentPhoneCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped, indices 0 to 5, matching the casts in the second constructor: 0 to
        // 2 are kept here and 3 to 5 are handed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentPhoneCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and slot 0 is used for the uiData
        // LiveData.
        super(bindingComponent, root, 1
            , (com.lanrifen.commonui.vcedittext.VerificationCodeEditText) bindings[3]
            , (com.rentafen.car_maintenance.view.custom.loading.LoadingD8View) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared once the views are looked up. setRootTag then ties this binding to the
        // root, and invalidateAll schedules the first bind.
        this.editCode.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.lanrifen.commonui.textview.DalvirenTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so the all-ones starting value is replaced by 0x2.
                // That value still falls inside the 0x3 mask, so the first executeBindings
                // refreshes every view.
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
        // Only BR.uiData is accepted, and any other id returns false with nothing changed. The
        // unchecked cast makes a non-LiveData argument throw ClassCastException.
        if (BR.uiData == variableId) {
            setUiData((androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.SecurityServicePassword>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiData(@Nullable androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.SecurityServicePassword> UiData) {
        // Registration comes first, so slot 0 stops observing the previous LiveData and observes
        // the new one before the field is replaced.
        updateLiveDataRegistration(0, UiData);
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
                return onChangeUiData((androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.SecurityServicePassword>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUiData(androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.SecurityServicePassword> UiData, int fieldId) {
        // Only a whole-object change (BR._all), which is what a LiveData value update reports,
        // marks the binding dirty. Any other field id returns false and causes no rebind.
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
            // Copying and clearing the bits under the lock means a change that arrives during
            // binding sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.SecurityServicePassword> uiData = mUiData;
        int uiDataFiguresNum = 0;
        java.lang.String uiDataTitle = null;
        com.rentafen.car_maintenance.data.ui.SecurityServicePassword uiDataGetValue = null;
        boolean uiDataBottomBtnContentIsEmpty = false;
        java.lang.String uiDataContent = null;
        boolean uiDataShowLoading = false;
        java.lang.String uiDataGetBottomBtnContent = null;

        // When the LiveData or its value is null, the defaults stand: figure count 0, loading flag
        // false, and all texts null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (uiData != null) {
                    // read uiData.getValue()
                    uiDataGetValue = uiData.getValue();
                }

                if (uiDataGetValue != null) {
                    // read uiData.getValue().getContent()
                    uiDataContent = uiDataGetValue.getContent();
                    // read uiData.getValue().getFigures_num()
                    uiDataFiguresNum = uiDataGetValue.getFigures_num();
                    // read uiData.getValue().getShow_loading()
                    uiDataShowLoading = uiDataGetValue.getShow_loading();
                    // read uiData.getValue().getTitle()
                    uiDataTitle = uiDataGetValue.getTitle();
                    // read uiData.getValue().getBottom_btn_content()
                    uiDataGetBottomBtnContent = uiDataGetValue.getBottom_btn_content();
                }

                // read !TextUtils.isEmpty(uiData.getValue().getBottom_btn_content())
                uiDataBottomBtnContentIsEmpty = !android.text.TextUtils.isEmpty(uiDataGetBottomBtnContent);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // editCode receives the figure count through the figuresNum adapter, which gets 0 when
            // no value is present.
            com.rentafen.car_maintenance.adapter.BindingAdaptersKt.figuresNum(this.editCode, uiDataFiguresNum);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.loading, uiDataShowLoading);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, uiDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, uiDataContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBottom, uiDataGetBottomBtnContent);
            // Despite its name, uiDataBottomBtnContentIsEmpty is true when the bottom content has
            // text. For example, null or "" gives false and "Next" gives true, and that value is
            // passed to goneUnless for tvBottom.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvBottom, uiDataBottomBtnContentIsEmpty);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiData
        flag 1 (0x2L): null
    flag mapping end*/
}
