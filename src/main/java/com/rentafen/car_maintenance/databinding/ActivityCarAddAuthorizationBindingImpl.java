/*
 * Binds the add-authorization screen's views to five variables: a LiveData model, two click
 * listeners, a text watcher and a view model. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values into the phone-number field and the submit button. Changes inside the
 * model's LiveData arrive through onFieldChange, which marks the same bit as setModel. The 0x20
 * bit set by invalidateAll is part of every mask tested, so a full invalidation refreshes every
 * bound view.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityCarAddAuthorizationBindingImpl extends ActivityCarAddAuthorizationBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views without binding expressions to their slots in the six-entry
     * bindings array. Slots 0 to 2 hold the tagged views body, edtPhoneNum and tvSubmit, as the
     * other constructor's indexes show.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.topBarView, 4);
        sViewsWithIds.put(R.id.llHomie, 5);
    }

    public ActivityCarAddAuthorizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects six views from the inflated hierarchy into an array, which the other
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityCarAddAuthorizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the model LiveData is that field, with id
        // 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar) bindings[4]
            , (com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView) bindings[2]
            );
        // Clears the tags these three views carried in the layout, so the tags don't remain on
        // them after binding.
        this.body.setTag(null);
        this.edtPhoneNum.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass set every bound attribute.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them: 0x20 alone is enough, since
                // every mask tested in executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a model change or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known variable id goes to its typed setter through a cast, so a value of the wrong
        // type throws ClassCastException. Unknown ids leave all state untouched and return false.
        if (BR.model == variableId) {
            setModel((androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.AddAuthorizatio>) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.lanrifen.commonui.listener.ViewBundsClickListener) variable);
        }
        else if (BR.customViewClickListener == variableId) {
            setCustomViewClickListener((com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener) variable);
        }
        else if (BR.textWatcher == variableId) {
            setTextWatcher((android.text.TextWatcher) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.AddAuthorizatio> Model) {
        // Registers the LiveData as local field 0, so updates to its value reach onFieldChange
        // with that id.
        updateLiveDataRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model; the other setters use 0x2, 0x4, 0x8 and 0x10 in the same
            // way.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        // Schedules executeBindings instead of touching the views directly.
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.lanrifen.commonui.listener.ViewBundsClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setCustomViewClickListener(@Nullable com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener CustomViewClickListener) {
        this.mCustomViewClickListener = CustomViewClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.customViewClickListener);
        super.requestRebind();
    }
    @Override
    public void setTextWatcher(@Nullable android.text.TextWatcher TextWatcher) {
        this.mTextWatcher = TextWatcher;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.textWatcher);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.AddAuthorizatio>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.AddAuthorizatio> Model, int fieldId) {
        // A changed LiveData value arrives as BR._all. Only then is bit 0x1 set and true returned;
        // any other field id returns false and marks nothing.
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
            // Takes a snapshot and resets it under the lock, so a setter that runs during this
            // pass sets its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.rentafen.car_maintenance.data.ui.AddAuthorizatio> model = mModel;
        com.lanrifen.commonui.listener.ViewBundsClickListener clickListener = mClickListener;
        com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener customViewClickListener = mCustomViewClickListener;
        android.text.TextWatcher textWatcher = mTextWatcher;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationViewModel viewmodel = mViewmodel;
        boolean showCloseBtn = false;
        boolean nextBtnCanClick = false;
        com.rentafen.car_maintenance.data.ui.LoadingBtnData btnLoadingData = null;
        android.graphics.drawable.Drawable edtPhoneNumContextDrawableIcDel = null;

        // Runs when the model changed or on full invalidation (0x21 = 0x1 | 0x20). A null model or
        // a null value leaves both flags false, which removes the delete icon and disables the
        // submit button.
        if ((dirtyFlags & 0x21L) != 0) {

                if (model != null) {
                    // read model.value
                    com.rentafen.car_maintenance.data.ui.AddAuthorizatio modelValue = model.getValue();


                    if (modelValue != null) {
                        // read model.value.showCloseBtn
                        showCloseBtn = modelValue.getShowCloseBtn();
                        // read model.value.nextBtnCanClick
                        nextBtnCanClick = modelValue.getNextBtnCanClick();
                    }
                }


                if((dirtyFlags & 0x21L) != 0) {
                    if(showCloseBtn) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // delete icon only while the close button is shown
                edtPhoneNumContextDrawableIcDel = showCloseBtn ?
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(edtPhoneNum.getContext(), com.rentafen.car_maintenance.R.drawable.ic_edittext_del)
                        : null;
        }

        // 0x34 = 0x4 | 0x10 | 0x20: the loading data is read again when the view model or the
        // custom listener changes, because bindCustomView below takes both together. With no view
        // model, btnLoadingData stays null.
        if ((dirtyFlags & 0x34L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.btnLoadingData
                    btnLoadingData = viewmodel.getBtnLoadingData();
                }
        }

        // 0x22 covers the click-listener bit and full invalidation. For example, after
        // setClickListener the flags hold 0x2, and 0x2 & 0x22 is nonzero.
        if ((dirtyFlags & 0x22L) != 0) {
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindBoundsClick(this.edtPhoneNum, clickListener);
        }

        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.edtPhoneNum, edtPhoneNumContextDrawableIcDel);
            this.tvSubmit.setEnabled(nextBtnCanClick);
        }
        // 0x28 = 0x8 | 0x20: the text watcher is applied again only when it was replaced or
        // everything was invalidated.
        if ((dirtyFlags & 0x28L) != 0) {
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.editTextViewonChange(this.edtPhoneNum, textWatcher);
        }

        if ((dirtyFlags & 0x34L) != 0) {
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindCustomView(this.tvSubmit, btnLoadingData, customViewClickListener);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x20.
     */
    public   long mDirtyFlags = 0xffffffffffffffffL;
}
