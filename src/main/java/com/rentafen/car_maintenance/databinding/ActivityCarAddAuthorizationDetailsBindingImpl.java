/*
 * Connects the add-authorization-details screen to its view model and click listener. It caches
 * the screen's views, observes seven LiveData values of the view model, and copies their current
 * values into those views. The seven LiveData values, the listener and the view model each own one
 * bit in mDirtyFlags, and a tenth bit stands for a full refresh. Setters and LiveData callbacks
 * set bits and call requestRebind. executeBindings later takes and clears all bits at once and
 * refreshes only the views whose inputs have a set bit. The constructor's call to invalidateAll
 * sets the catch-all bit 0x200, so the first pass reads every input.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

/**
 * Adds the view-model-driven behaviour to the base binding's view fields: reading values,
 * registering observers and writing views.
 */
public class ActivityCarAddAuthorizationDetailsBindingImpl extends ActivityCarAddAuthorizationDetailsBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps android ids to slots of the bindings array for views that are found by id rather
        // than by binding tag. Slots 15 to 19 here match the casts of bindings[15] to bindings[19]
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 15);
        sViewsWithIds.put(R.id.topBarView, 16);
        sViewsWithIds.put(R.id.cs_header, 17);
        sViewsWithIds.put(R.id.iv_right, 18);
        sViewsWithIds.put(R.id.ll_content, 19);
    }
    /**
     * mboundView12, mboundView6 and mboundView8 are views that the base class does not expose.
     * They are kept here so executeBindings can set their visibility.
     */
    @NonNull
    public final android.view.View mboundView12;
    @NonNull
    public final com.bigkoo.katafoundation.view.MediumBoldTextView mboundView6;
    @NonNull
    public final android.widget.LinearLayout mboundView8;

    public ActivityCarAddAuthorizationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 20-slot array (0 to 19). Slot 0 is the root
        // CoordinatorLayout, slots 1 to 14 are the tagged views, and slots 15 to 19 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ActivityCarAddAuthorizationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observed local fields, ids 0 to 6, used by updateLiveDataRegistration
        // and onFieldChange. Each cast must match the real view type at that slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.rentafen.car_maintenance.view.custom.authorizationcheck.AuthorizationCheckedCustomView) bindings[7]
            , (com.rentafen.car_maintenance.view.custom.authorizationcheck.AuthorizationCheckedCustomView) bindings[10]
            , (com.rentafen.car_maintenance.view.custom.authorizationcheck.AuthorizationCheckedCustomView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[2]
            , (android.view.View) bindings[4]
            , (com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView) bindings[14]
            , (com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView) bindings[13]
            , (com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags are free
        // again. Views found only by id (appbar, topBarView, csHeader, ivRight, llContent) were
        // not tagged and are left alone.
        this.body.setTag(null);
        this.checkMain.setTag(null);
        this.checkOther.setTag(null);
        this.checkView.setTag(null);
        this.ivHeader.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.name.setTag(null);
        this.redPoint.setTag(null);
        this.submit.setTag(null);
        this.submitUpdate.setTag(null);
        this.tvActivationContent.setTag(null);
        this.tvPause.setTag(null);
        this.tvSelectAll.setTag(null);
        // Ties the root view to this binding, so library lookups on the root return this object.
        setRootTag(root);
        // Schedules the first full bind. It replaces the all-ones initial value of mDirtyFlags
        // with just 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x200 is inside every mask tested in
                // executeBindings, so this bit alone makes every read and write block run.
                mDirtyFlags = 0x200L;
        }
        // Only schedules executeBindings; the views do not change until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a LiveData change or invalidateAll, means a pass
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the listener and viewmodel ids. Any other id is ignored and reported as
        // false, so the caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is stored before the bit is set, so the next pass sees the new listener. Bit 0x80
     * lies in masks 0x381, 0x384, 0x3c0 and 0x380, so the three check views and both buttons are
     * re-bound with it.
     */
    public void setListener(@Nullable com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that its listener property changed.
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is in every mask, so a new view model rereads all values. It also moves each
     * LiveData registration to the new model's LiveData. With null, every read falls back to null,
     * false or 0.
     */
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationDetailsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Ids 0 to 6 map in order to
        // bits 0x1 to 0x40. Returning true asks the library to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelListOther((androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>>) object, fieldId);
            case 1 :
                return onChangeViewmodelSelectAllText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelListTop((androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>>) object, fieldId);
            case 3 :
                return onChangeViewmodelShowRedPoint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelPersionAuthor((androidx.lifecycle.MutableLiveData<com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar>) object, fieldId);
            case 5 :
                return onChangeViewmodelDefaultTimeDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelListMain((androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>>) object, fieldId);
        }
        // An unknown field id is ignored and causes no rebind.
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all. Only that id sets a bit, here 0x1, which
     * matches masks 0x381 and 0x301 in executeBindings.
     */
    public final boolean onChangeViewmodelListOther(androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>> ViewmodelListOther, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelSelectAllText(androidx.lifecycle.LiveData<java.lang.String> ViewmodelSelectAllText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelListTop(androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>> ViewmodelListTop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelShowRedPoint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelShowRedPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelPersionAuthor(androidx.lifecycle.MutableLiveData<com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar> ViewmodelPersionAuthor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelDefaultTimeDesc(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelDefaultTimeDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelListMain(androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>> ViewmodelListMain, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and zeroes the flags under the lock. A change that arrives while the views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelSelectAllTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelDefaultTimeDesc = null;
        java.lang.String viewmodelDefaultTimeDescGetValue = null;
        java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey> viewmodelListOtherGetValue = null;
        java.lang.String viewmodelPersionAuthorGetPersionName = null;
        com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar viewmodelPersionAuthorGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>> viewmodelListTop = null;
        java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey> viewmodelListTopGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelSelectAllText = null;
        java.lang.String viewmodelPersionAuthorGetHeadUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelShowRedPoint = null;
        boolean viewmodelIsfailureAndHasSetTime = false;
        boolean viewmodelShowRedPointGetValue = false;
        androidx.lifecycle.MutableLiveData<com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar> viewmodelPersionAuthor = null;
        boolean viewmodelShowPauseAuthor = false;
        int viewmodelListMainGetValueSize = 0;
        com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener listener = mListener;
        int viewmodelListOtherGetValueSize = 0;
        com.rentafen.car_maintenance.data.ui.LoadingBtnData viewmodelBtnLoadingData = null;
        com.rentafen.car_maintenance.data.ui.LoadingBtnData viewmodelBtnLoadingDataUpdate = null;
        boolean viewmodelIncreasesPower = false;
        boolean viewmodelListMainGetValueSizeInt1 = false;
        boolean viewmodelShowPauseAuthorJavaLangObjectNull = false;
        boolean javaLangBooleanFalse = false;
        boolean viewmodelListOtherGetValueSizeInt1 = false;
        androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>> viewmodelListOther = null;
        androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey>> viewmodelListMain = null;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationDetailsViewModel viewmodel = mViewmodel;
        boolean viewmodelIncreasesPowerJavaLangObjectNull = false;
        java.util.List<com.rentafen.car_maintenance.data.ui.ActivationKey> viewmodelListMainGetValue = null;

        // 0x3ff covers all ten bits; if none is set, the whole read phase is skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x381 is listOther, listener, viewmodel and the catch-all bit. The listener bit is
            // included because checkOther is re-bound with the list and the new listener together.
            if ((dirtyFlags & 0x381L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.listOther
                            viewmodelListOther = viewmodel.getListOther();
                        }
                        // Runs even when the LiveData is null, so a LiveData from a replaced view
                        // model stops being observed.
                        updateLiveDataRegistration(0, viewmodelListOther);


                        if (viewmodelListOther != null) {
                            // read viewmodel.listOther.getValue()
                            viewmodelListOtherGetValue = viewmodelListOther.getValue();
                        }


                // 0x301 leaves out the listener bit, so the size test reruns only when the list or
                // the view model changes. For example, a null or empty list gives size 0 and
                // false.
                if ((dirtyFlags & 0x301L) != 0) {
                        if (viewmodelListOtherGetValue != null) {
                            // read viewmodel.listOther.getValue().size()
                            viewmodelListOtherGetValueSize = viewmodelListOtherGetValue.size();
                        }


                        // read viewmodel.listOther.getValue().size() > 0
                        viewmodelListOtherGetValueSizeInt1 = (viewmodelListOtherGetValueSize) > (0);
                    }
                    }
            // 0x302 is selectAllText, viewmodel and the catch-all bit; the result feeds
            // tvSelectAll.
            if ((dirtyFlags & 0x302L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.selectAllText
                            viewmodelSelectAllText = viewmodel.getSelectAllText();
                        }
                        updateLiveDataRegistration(1, viewmodelSelectAllText);


                        if (viewmodelSelectAllText != null) {
                            // read viewmodel.selectAllText.getValue()
                            viewmodelSelectAllTextGetValue = viewmodelSelectAllText.getValue();
                        }
                    }

                    // 0x300 holds only the view model and catch-all bits. These three values come
                    // from plain getters, not LiveData, so a change in them reaches the views only
                    // through setViewmodel or invalidateAll.
                    if ((dirtyFlags & 0x300L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.isShowPauseAuthor()
                            viewmodelShowPauseAuthor = viewmodel.isShowPauseAuthor();
                            // read viewmodel.isfailureAndHasSetTime()
                            viewmodelIsfailureAndHasSetTime = viewmodel.isfailureAndHasSetTime();
                            // read viewmodel.isIncreasesPower()
                            viewmodelIncreasesPower = viewmodel.isIncreasesPower();
                        }


                        // A plain copy of isShowPauseAuthor; both mboundView12 and tvPause follow
                        // it.
                        viewmodelShowPauseAuthorJavaLangObjectNull = (viewmodelShowPauseAuthor) ? true : false;


                // read !viewmodel.isIncreasesPower()
                        javaLangBooleanFalse = (viewmodelIncreasesPower) != (true);

                        viewmodelIncreasesPowerJavaLangObjectNull = (viewmodelIncreasesPower) ? true : false;
                    }
            // 0x384 is listTop, listener, viewmodel and the catch-all bit. checkView has no
            // visibility rule, so only the list value is read.
            if ((dirtyFlags & 0x384L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.listTop
                            viewmodelListTop = viewmodel.getListTop();
                        }
                        updateLiveDataRegistration(2, viewmodelListTop);


                        if (viewmodelListTop != null) {
                            // read viewmodel.listTop.getValue()
                            viewmodelListTopGetValue = viewmodelListTop.getValue();
                        }
                    }
            // The button data come from plain getters. They are reread on a listener change too,
            // because bindCustomView passes the listener along with them.
            if ((dirtyFlags & 0x380L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.btnLoadingData
                            viewmodelBtnLoadingData = viewmodel.getBtnLoadingData();
                            // read viewmodel.btnLoadingDataUpdate
                            viewmodelBtnLoadingDataUpdate = viewmodel.getBtnLoadingDataUpdate();
                        }
                    }

                    // 0x308 is showRedPoint, viewmodel and the catch-all bit. For example, a
                    // LiveData callback that sets only 0x8 runs just this read block and the
                    // redPoint write below.
                    if ((dirtyFlags & 0x308L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.showRedPoint
                            viewmodelShowRedPoint = viewmodel.getShowRedPoint();
                        }
                        updateLiveDataRegistration(3, viewmodelShowRedPoint);


                        if (viewmodelShowRedPoint != null) {
                            // read viewmodel.showRedPoint.getValue()
                            viewmodelShowRedPointGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelShowRedPoint.getValue());
                        }
                    }
            if ((dirtyFlags & 0x310L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.persionAuthor
                            viewmodelPersionAuthor = viewmodel.getPersionAuthor();
                        }
                        updateLiveDataRegistration(4, viewmodelPersionAuthor);


                        if (viewmodelPersionAuthor != null) {
                            // read viewmodel.persionAuthor.getValue()
                            viewmodelPersionAuthorGetValue = viewmodelPersionAuthor.getValue();
                        }


                        // With no person value yet, the URL and name stay null and are passed on
                        // as null to bindImageView and setText.
                        if (viewmodelPersionAuthorGetValue != null) {
                            // read viewmodel.persionAuthor.getValue().getHead_url()
                            viewmodelPersionAuthorGetHeadUrl = viewmodelPersionAuthorGetValue.getHead_url();
                            // read viewmodel.persionAuthor.getValue().getPersion_name()
                            viewmodelPersionAuthorGetPersionName = viewmodelPersionAuthorGetValue.getPersion_name();
                        }
                    }
            // 0x320 is defaultTimeDesc, viewmodel and the catch-all bit; the value feeds
            // tvActivationContent.
            if ((dirtyFlags & 0x320L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.defaultTimeDesc
                            viewmodelDefaultTimeDesc = viewmodel.getDefaultTimeDesc();
                        }
                        updateLiveDataRegistration(5, viewmodelDefaultTimeDesc);


                        if (viewmodelDefaultTimeDesc != null) {
                            // read viewmodel.defaultTimeDesc.getValue()
                            viewmodelDefaultTimeDescGetValue = viewmodelDefaultTimeDesc.getValue();
                        }
                    }
            // 0x3c0 is listMain, listener, viewmodel and the catch-all bit, the same pattern as
            // listOther with bit 0x40.
            if ((dirtyFlags & 0x3c0L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.listMain
                            viewmodelListMain = viewmodel.getListMain();
                        }
                        updateLiveDataRegistration(6, viewmodelListMain);


                        if (viewmodelListMain != null) {
                            // read viewmodel.listMain.getValue()
                            viewmodelListMainGetValue = viewmodelListMain.getValue();
                        }


                // 0x340 leaves out the listener bit, so checkMain's visibility is recomputed only
                // when listMain or the view model changes.
                if ((dirtyFlags & 0x340L) != 0) {
                        if (viewmodelListMainGetValue != null) {
                            // read viewmodel.listMain.getValue().size()
                            viewmodelListMainGetValueSize = viewmodelListMainGetValue.size();
                        }


                        // read viewmodel.listMain.getValue().size() > 0
                        viewmodelListMainGetValueSizeInt1 = (viewmodelListMainGetValueSize) > (0);
                    }
                    }
        }
        // Write phase. Each block tests the same mask as its read block, so only values computed
        // in this pass are written.
        if ((dirtyFlags & 0x340L) != 0) {

            // checkMain and mboundView6 share one flag: whether listMain holds at least one item.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.checkMain, viewmodelListMainGetValueSizeInt1);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView6, viewmodelListMainGetValueSizeInt1);
        }
        if ((dirtyFlags & 0x3c0L) != 0) {

            // For example, after setListener alone (dirty 0x80), this block runs but the 0x340
            // block above does not. The list is re-bound with the new listener while visibility
            // stays as it was.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindCustomView(this.checkMain, viewmodelListMainGetValue, listener);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // checkOther and mboundView8 both follow whether listOther holds at least one item.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.checkOther, viewmodelListOtherGetValueSizeInt1);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView8, viewmodelListOtherGetValueSizeInt1);
        }
        if ((dirtyFlags & 0x381L) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindCustomView(this.checkOther, viewmodelListOtherGetValue, listener);
        }
        if ((dirtyFlags & 0x384L) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindCustomView(this.checkView, viewmodelListTopGetValue, listener);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Falls back to ic_default_avatar, resolved through AppCompatResources from ivHeader's
            // context each time the person value changes.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindImageView(this.ivHeader, viewmodelPersionAuthorGetHeadUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivHeader.getContext(), R.drawable.ic_default_avatar), null, 17.5f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewmodelPersionAuthorGetPersionName);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView12, viewmodelShowPauseAuthorJavaLangObjectNull);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.submit, viewmodelIncreasesPowerJavaLangObjectNull);
            // Enabling depends on isfailureAndHasSetTime, independently of the visibility set on
            // the next line.
            this.submitUpdate.setEnabled(viewmodelIsfailureAndHasSetTime);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.submitUpdate, javaLangBooleanFalse);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvPause, viewmodelShowPauseAuthorJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.redPoint, viewmodelShowRedPointGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Each button gets its own LoadingBtnData and the shared listener.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindCustomView(this.submit, viewmodelBtnLoadingData, listener);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindCustomView(this.submitUpdate, viewmodelBtnLoadingDataUpdate, listener);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvActivationContent, viewmodelDefaultTimeDescGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectAll, viewmodelSelectAllTextGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.listOther
        flag 1 (0x2L): viewmodel.selectAllText
        flag 2 (0x4L): viewmodel.listTop
        flag 3 (0x8L): viewmodel.showRedPoint
        flag 4 (0x10L): viewmodel.persionAuthor
        flag 5 (0x20L): viewmodel.defaultTimeDesc
        flag 6 (0x40L): viewmodel.listMain
        flag 7 (0x80L): listener
        flag 8 (0x100L): viewmodel
        flag 9 (0x200L): null
    flag mapping end*/
}
