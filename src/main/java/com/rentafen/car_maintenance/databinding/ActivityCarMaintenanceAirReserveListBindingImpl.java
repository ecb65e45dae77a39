/*
 * Drives a screen with two RecyclerViews from a view model that exposes two LiveData lists, hiding
 * each RecyclerView whenever its list is missing or empty. The state shared between methods is the
 * bit set mDirtyFlags, guarded by this object's lock. Bit 0x1 marks a change in the air list, 0x2
 * a change in the venting list, 0x4 a replaced view model and 0x8 a full invalidation. setModule
 * and the LiveData change callbacks set bits and request a rebind. executeBindings then takes and
 * clears the bits, re-registers the LiveData observers and updates only the RecyclerViews whose
 * bits are set.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrifen.commonui.databinding.CommonBindingAdaptersKt;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceAirReserveListBindingImpl extends ActivityCarMaintenanceAirReserveListBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a layout id to its slot in the bindings array that mapBindings fills.
        // Slots 0 to 2 are absent because the root and the two RecyclerViews carry binding
        // expressions and are located by their layout tags instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_title1, 5);
        sViewsWithIds.put(R.id.fl_grey, 6);
        sViewsWithIds.put(R.id.ll_add_reservation, 7);
        sViewsWithIds.put(R.id.v_no_owner, 8);
        sViewsWithIds.put(R.id.tv_title2, 9);
        sViewsWithIds.put(R.id.fl_grey2, 10);
        sViewsWithIds.put(R.id.ll_add_reservation2, 11);
        sViewsWithIds.put(R.id.v_no_owner2, 12);
        sViewsWithIds.put(R.id.ll_owner, 13);
        sViewsWithIds.put(R.id.tv_owner_tips, 14);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityCarMaintenanceAirReserveListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, covering slots 0 through 14 (the root, the two
        // RecyclerViews and the twelve id-mapped views).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceAirReserveListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the two LiveData lists registered at slots
        // 0 and 1 in executeBindings. The casts must follow the parent constructor's parameter
        // order, not slot order.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[4]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[5]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to locate the bound views are cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.ryReservationList.setTag(null);
        this.ryReservationList2.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so both RecyclerViews get their visibility even before
        // any list emits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x8 falls inside both the 0xd and 0xe
                // masks, so every binding branch runs on the next pass.
                mDirtyFlags = 0x8L;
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
        // Only BR.module is accepted; any other id returns false so the caller knows the variable
        // is not part of this layout.
        if (BR.module == variableId) {
            setModule((com.rentafen.car_maintenance.viewmodel.CarMaintenanceAirReserveListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModule(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceAirReserveListViewModel Module) {
        this.mModule = Module;
        synchronized(this) {
            // 0x4 is contained in both 0xd and 0xe, so replacing the view model makes the next
            // pass re-read both lists and re-register both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.module);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so 0 is the air list and
        // 1 is the venting list.
        switch (localFieldId) {
            case 0 :
                return onChangeModuleAirReserveListBean((androidx.lifecycle.MutableLiveData<java.util.List<com.rentafen.car_maintenance.data.ui.AirReserveItemModel>>) object, fieldId);
            case 1 :
                return onChangeModuleVentingReserveListBean((androidx.lifecycle.MutableLiveData<java.util.List<com.rentafen.car_maintenance.data.ui.AirReserveItemModel>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModuleAirReserveListBean(androidx.lifecycle.MutableLiveData<java.util.List<com.rentafen.car_maintenance.data.ui.AirReserveItemModel>> ModuleAirReserveListBean, int fieldId) {
        // LiveData changes arrive with BR._all. Any other field id is ignored and returns false,
        // so no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModuleVentingReserveListBean(androidx.lifecycle.MutableLiveData<java.util.List<com.rentafen.car_maintenance.data.ui.AirReserveItemModel>> ModuleVentingReserveListBean, int fieldId) {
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
        // The flags are copied and zeroed under the lock. A change that lands while bindings run
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean moduleAirReserveListBeanInt0Boolean2 = false;
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceAirReserveListViewModel module = mModule;
        androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.AirReserveItemModel>> moduleAirReserveListBeanGetValue = null;
        java.util.List<com.rentafen.car_maintenance.data.ui.AirReserveItemModel> moduleAirReserveListBeanGetValue1 = null;
        int moduleAirReserveListBeanGetValueInt0 = 0;
        int moduleVentingReserveListBeanGetValueInt0 = 0;
        boolean moduleVentingReserveListBeanInt0Boolean0 = false;
        androidx.lifecycle.LiveData<java.util.List<com.rentafen.car_maintenance.data.ui.AirReserveItemModel>> moduleVentingReserveListBeanGetValue = null;
        java.util.List<com.rentafen.car_maintenance.data.ui.AirReserveItemModel> moduleVentingReserveListBeanGetValue1 = null;

        // 0xf covers all four flags. When none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: the air list changed, the view model was replaced, or
            // everything was invalidated. For example, if only the venting list changed, the flags
            // are 0x2, 0x2 & 0xd is 0, and this branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (module != null) {
                        // read module.airReserveListBean
                        moduleAirReserveListBeanGetValue = module.getAirReserveListBean();
                    }
                    // Registration runs even with null, which detaches the observer from a
                    // previous LiveData when the view model is gone or now returns a different
                    // instance.
                    updateLiveDataRegistration(0, moduleAirReserveListBeanGetValue);


                    if (moduleAirReserveListBeanGetValue != null) {
                        // read module.airReserveListBean.getValue()
                        moduleAirReserveListBeanGetValue1 = moduleAirReserveListBeanGetValue.getValue();
                    }


                    // A null view model, LiveData or list leaves the size at 0, so the flag below
                    // comes out false and the list is hidden.
                    if (moduleAirReserveListBeanGetValue1 != null) {
                        // read module.airReserveListBean.getValue().size()
                        moduleAirReserveListBeanGetValueInt0 = moduleAirReserveListBeanGetValue1.size();
                    }


                    // read (module.airReserveListBean.getValue().size() > 0)
                    moduleAirReserveListBeanInt0Boolean2 = (moduleAirReserveListBeanGetValueInt0) > (0);
            }
            // 0xe is 0x2 | 0x4 | 0x8, the venting counterpart of the 0xd mask above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (module != null) {
                        // read module.ventingReserveListBean
                        moduleVentingReserveListBeanGetValue = module.getVentingReserveListBean();
                    }
                    // Slot 1 must match case 1 in onFieldChange so venting-list changes set bit
                    // 0x2.
                    updateLiveDataRegistration(1, moduleVentingReserveListBeanGetValue);


                    if (moduleVentingReserveListBeanGetValue != null) {
                        // read module.ventingReserveListBean.getValue()
                        moduleVentingReserveListBeanGetValue1 = moduleVentingReserveListBeanGetValue.getValue();
                    }


                    if (moduleVentingReserveListBeanGetValue1 != null) {
                        // read module.ventingReserveListBean.getValue().size()
                        moduleVentingReserveListBeanGetValueInt0 = moduleVentingReserveListBeanGetValue1.size();
                    }


                    // read (module.ventingReserveListBean.getValue().size() > 0)
                    moduleVentingReserveListBeanInt0Boolean0 = (moduleVentingReserveListBeanGetValueInt0) > (0);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A list of 3 items gives true and the RecyclerView is shown. An empty or null list
            // gives false and it is hidden through goneUnless.
            CommonBindingAdaptersKt.goneUnless(this.ryReservationList, moduleAirReserveListBeanInt0Boolean2);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            CommonBindingAdaptersKt.goneUnless(this.ryReservationList2, moduleVentingReserveListBeanInt0Boolean0);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then overwrites this with 0x8.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): module.airReserveListBean
        flag 1 (0x2L): module.ventingReserveListBean
        flag 2 (0x4L): module
        flag 3 (0x8L): null
    flag mapping end*/
}
