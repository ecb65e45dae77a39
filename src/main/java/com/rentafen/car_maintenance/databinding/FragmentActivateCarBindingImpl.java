/*
 * Pushes a view model's LiveData values onto an activation screen: the title, hint and button
 * text, the button's enabled state, a string list for the banner, and the visibility of six views,
 * which depends on one integer status. Each observed LiveData that changes sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings then copies and clears the flags under the
 * lock, re-reads only the values whose bits are set, and hands them to binding adapters. A new
 * view model sets 0x20 and invalidateAll sets 0x40, and every test mask contains both bits, so
 * either one refreshes everything.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class FragmentActivateCarBindingImpl extends FragmentActivateCarBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so the include table is null.
        sIncludes = null;
        // Maps view ids to slots 7–12 of the bindings array; these views have ids but no bound
        // expressions, while slots 0–6 hold the root and the views that carry bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame_load, 7);
        sViewsWithIds.put(R.id.iv_car_bg, 8);
        sViewsWithIds.put(R.id.lottie, 9);
        sViewsWithIds.put(R.id.iv_lottie_cover, 10);
        sViewsWithIds.put(R.id.tv_Certification, 11);
        sViewsWithIds.put(R.id.tv_star, 12);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public FragmentActivateCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 13-slot array, indexed as
        // described for sViewsWithIds, which the other constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentActivateCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of local fields: the five LiveData objects registered under ids 0–4
        // in executeBindings and dispatched by onFieldChange.
        super(bindingComponent, root, 5
            , (com.lanrifen.commonui.textbannerlibrary.TextBannerView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (com.bigkoo.imageloader.GlideImageView) bindings[8]
            , (com.bigkoo.imageloader.GlideImageView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        // The bound views' tags are reset to null once they have been located, and setRootTag then
        // attaches this binding to the root view.
        this.banner.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sucessIcon.setTag(null);
        this.title.setTag(null);
        this.tvActivateVirtualKey.setTag(null);
        this.tvBottomHint.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than OR is enough: 0x40 is in every mask tested by
                // executeBindings, so it already covers any bits pending before.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; this binding has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted; any other id returns false. A value of the wrong type
        // fails at the cast with ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel Viewmodel) {
        // The field is stored before 0x20 is flagged, so the next pass reads every LiveData from
        // the new view model and moves each observer registration onto it.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the ids passed to updateLiveDataRegistration: 0 needClickEnable,
        // 1 hintValue, 2 btnValue, 3 titleValue, 4 activeViewStatus. Unknown ids return false, and
        // no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelNeedClickEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelHintValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelBtnValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelTitleValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelActiveViewStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelNeedClickEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelNeedClickEnable, int fieldId) {
        // Only a BR._all notification, which stands for the whole LiveData value, marks the field
        // dirty; returning true asks the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelHintValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelHintValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelBtnValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelBtnValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelTitleValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTitleValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelActiveViewStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelActiveViewStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelHintValueGetValue = null;
        java.lang.String viewmodelTitleValueGetValue = null;
        int viewmodelActiveViewStatusGetValue = 0;
        boolean viewmodelActiveViewStatusGetValueInt0 = false;
        boolean viewmodelNeedClickEnableGetValue = false;
        java.lang.String viewmodelBtnValueGetValue = null;
        boolean viewmodelActiveViewStatusGetValueInt1 = false;
        boolean viewmodelActiveViewStatusGetValueInt2 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelHintValue = null;
        boolean tvShow = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelActiveViewStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTitleValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelNeedClickEnable = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelBtnValue = null;
        // The view model is read once into a local, so one pass uses a single view model even if
        // setViewmodel runs concurrently.
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel viewmodel = mViewmodel;
        java.util.List<java.lang.String> viewmodelActivateCopy = null;

        // 0x7f covers bits 0x1–0x40; bits 0x80 and 0x100 exist only in the local copy and are set
        // further down.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each block runs when its own field bit, 0x20 (new view model) or 0x40 (invalidate
            // all) is set, e.g. 0x61 = 0x40 | 0x20 | 0x1.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.needClickEnable
                        viewmodelNeedClickEnable = viewmodel.getNeedClickEnable();
                    }
                    // This runs even when the view model is null; passing null drops the observer
                    // from whatever LiveData was registered under id 0 before.
                    updateLiveDataRegistration(0, viewmodelNeedClickEnable);


                    if (viewmodelNeedClickEnable != null) {
                        // read viewmodel.needClickEnable.getValue()
                        viewmodelNeedClickEnableGetValue = safeUnbox(viewmodelNeedClickEnable.getValue());
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.hintValue
                        viewmodelHintValue = viewmodel.getHintValue();
                    }
                    updateLiveDataRegistration(1, viewmodelHintValue);


                    if (viewmodelHintValue != null) {
                        // read viewmodel.hintValue.getValue()
                        viewmodelHintValueGetValue = viewmodelHintValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.btnValue
                        viewmodelBtnValue = viewmodel.getBtnValue();
                    }
                    updateLiveDataRegistration(2, viewmodelBtnValue);


                    if (viewmodelBtnValue != null) {
                        // read viewmodel.btnValue.getValue()
                        viewmodelBtnValueGetValue = viewmodelBtnValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.titleValue
                        viewmodelTitleValue = viewmodel.getTitleValue();
                    }
                    updateLiveDataRegistration(3, viewmodelTitleValue);


                    if (viewmodelTitleValue != null) {
                        // read viewmodel.titleValue.getValue()
                        viewmodelTitleValueGetValue = viewmodelTitleValue.getValue();
                    }
            }
            // activateCopy is a plain List and not LiveData, so it has no bit of its own and is
            // only re-read when the view model is set or all fields are invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.activateCopy
                        viewmodelActivateCopy = viewmodel.getActivateCopy();
                    }
            }

            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.activeViewStatus
                        viewmodelActiveViewStatus = viewmodel.getActiveViewStatus();
                    }
                    updateLiveDataRegistration(4, viewmodelActiveViewStatus);


                    if (viewmodelActiveViewStatus != null) {
                        // read viewmodel.activeViewStatus.getValue()
                        viewmodelActiveViewStatusGetValue = safeUnbox(viewmodelActiveViewStatus.getValue());
                    }


                    // read viewmodel.activeViewStatus.getValue() == -1
                    viewmodelActiveViewStatusGetValueInt0 = (viewmodelActiveViewStatusGetValue) == (-1);
                    // read viewmodel.activeViewStatus.getValue() == 2
                    viewmodelActiveViewStatusGetValueInt1 = (viewmodelActiveViewStatusGetValue) == (2);
                    // read viewmodel.activeViewStatus.getValue() != 0
                    viewmodelActiveViewStatusGetValueInt2 = (viewmodelActiveViewStatusGetValue) != (0);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewmodelActiveViewStatusGetValueInt2) {
                            // The local bit 0x100 marks a non-zero status, and only then is tvShow
                            // computed; for status 0, bit 0x80 is set and tvShow stays false.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }

        // tvShow is true only for a non-zero status other than 3: status 2 gives true, while 0 and
        // 3 give false.
        if ((dirtyFlags & 0x100L) != 0) {

                // read viewmodel.activeViewStatus.getValue() != 3
                tvShow = (viewmodelActiveViewStatusGetValue) != (3);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The list goes to the banner's adapter; a null view model passes a null list.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindList(this.banner, viewmodelActivateCopy);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Worked example for status -1: banner and bottom hint get true, the success icon gets
            // false, and title, hint and button get true. For status 2, only the success icon,
            // title, hint and button get true.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.banner, viewmodelActiveViewStatusGetValueInt0);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.invisibleUnless(this.sucessIcon, viewmodelActiveViewStatusGetValueInt1);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.invisibleUnless(this.title, viewmodelActiveViewStatusGetValueInt2);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvActivateVirtualKey, tvShow);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvBottomHint, viewmodelActiveViewStatusGetValueInt0);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvHint, viewmodelActiveViewStatusGetValueInt2);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewmodelTitleValueGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvActivateVirtualKey, viewmodelBtnValueGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The enabled flag is false whenever the view model, its LiveData or the value is
            // null.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.enableUnLess(this.tvActivateVirtualKey, viewmodelNeedClickEnableGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, viewmodelHintValueGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
