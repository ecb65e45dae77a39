/*
 * Keeps a vehicle-license screen in step with a CarMaintenanceVehicleLicenseViewModel. Three
 * LiveData lists of PersonsAuthorizedCar decide whether two RecyclerViews and two empty-state
 * views are shown, and the authorization profile string fills the bottom TextView. Setting the
 * viewmodel, calling invalidateAll or a change in an observed list sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits, re-reads only the affected
 * values and applies them. Bits 0x1, 0x2 and 0x4 belong to the expire, normal and authorized
 * lists, 0x8 to the viewmodel and 0x10 to full invalidation; bits 0x20 to 0x1000 live only inside
 * one executeBindings pass.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.lanrifen.commonui.databinding.CommonBindingAdaptersKt;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceVehicleLicenseViewModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class ActivityCarMaintenanceVehicleLicenseBindingImpl extends ActivityCarMaintenanceVehicleLicenseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and stored at these slots 6 to 9 of the
        // bindings array. Slots 0 to 5 hold the root and the views the bindings write to, so
        // mapBindings needs 10 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(R.id.topBarView, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.ivBtnAdd, 9);
    }
    // views
    @NonNull
    public final TextView mboundView2;
    /**
     * Empty-state view for the normal list; its visibility follows normalEmptyViewVisible in
     * executeBindings.
     */
    @NonNull
    public final View mboundView4;

    public ActivityCarMaintenanceVehicleLicenseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 10-slot array, indexes 0 to 9, which the other
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceVehicleLicenseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, one per LiveData list, matching ids 0, 1
        // and 2 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[6]
            , (CoordinatorLayout) bindings[0]
            , (ImageView) bindings[9]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[5]
            , (MediumBoldTextView) bindings[8]
            , (CollapsibleTitleToolbar) bindings[7]
            , (TextView) bindings[1]
            );
        // Tags on the bound views are cleared once each view has been captured into a field.
        this.body.setTag(null);
        this.maintenanceRv.setTag(null);
        this.maintenanceRvExpire.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.tvBottomView.setTag(null);
        setRootTag(root);
        // Runs last so every field above is set before the first rebind is scheduled; the 0x10 bit
        // makes that first pass evaluate every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x10 is part of every mask executeBindings
                // tests (0x19, 0x1a, 0x1c, 0x18), so all three lists and the profile are re-read
                // anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one queued by setViewmodel or a list change
            // that has not yet been executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel variable is known here; any other id returns false so the caller can
        // tell it was not applied, and a value of the wrong type fails at the cast with
        // ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((CarMaintenanceVehicleLicenseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable CarMaintenanceVehicleLicenseViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 is in every mask of executeBindings, so a new viewmodel makes all three
            // lists get re-registered and the profile text re-read.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the expire list, 1
        // the normal list, 2 the authorized list; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelPersonsAuthorizedCarExpire((LiveData<ArrayList<PersonsAuthorizedCar>>) object, fieldId);
            case 1 :
                return onChangeViewmodelPersonsAuthorizedCarNormal((LiveData<ArrayList<PersonsAuthorizedCar>>) object, fieldId);
            case 2 :
                return onChangeViewmodelPersonsAuthorizedCar((LiveData<ArrayList<PersonsAuthorizedCar>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelPersonsAuthorizedCarExpire(LiveData<ArrayList<PersonsAuthorizedCar>> Viewmodel, int fieldId) {
        // A LiveData change arrives as BR._all; only then is bit 0x1 set and true returned so a
        // rebind follows, while other field ids leave the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelPersonsAuthorizedCarNormal(LiveData<ArrayList<PersonsAuthorizedCar>> Viewmodel, int fieldId) {
        // Same rule as the expire handler, marking bit 0x2 for the normal list.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewmodelPersonsAuthorizedCar(LiveData<ArrayList<PersonsAuthorizedCar>> Viewmodel, int fieldId) {
        // Same rule again, marking bit 0x4 for the authorized list.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change arriving while this pass
            // runs sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelPersonsAuthorizedCarExpireGetValueNotNull = false;
        boolean viewmodelPersonsAuthorizedCarNormalGetValueNotNull = false;
        boolean viewmodelPersonsAuthorizedCarNormalGetValueNull = false;
        boolean viewmodelPersonsAuthorizedCarGetValueNull = false;
        ArrayList<PersonsAuthorizedCar> viewmodelPersonsAuthorizedCarExpireGetValue = null;
        ArrayList<PersonsAuthorizedCar> viewmodelPersonsAuthorizedCarNormalGetValue = null;
        ArrayList<PersonsAuthorizedCar> viewmodelPersonsAuthorizedCarGetValue = null;
        String viewmodelAuthorizationProfile = null;
        boolean viewmodelPersonsAuthorizedCarExpireGetValueSizeGT0 = false;
        boolean viewmodelPersonsAuthorizedCarNormalGetValueSizeGT0 = false;
        boolean viewmodelPersonsAuthorizedCarNormalGetValueSizeEQ0 = false;
        boolean viewmodelPersonsAuthorizedCarGetValueSizeEQ0 = false;
        boolean maintenanceRvExpireVisible = false;
        boolean maintenanceRvVisible = false;
        boolean normalEmptyViewVisible = false;
        boolean authorizedCarEmptyViewVisible = false;
        LiveData<ArrayList<PersonsAuthorizedCar>> viewmodelPersonsAuthorizedCarExpire = null;
        LiveData<ArrayList<PersonsAuthorizedCar>> viewmodelPersonsAuthorizedCarNormal = null;
        LiveData<ArrayList<PersonsAuthorizedCar>> viewmodelPersonsAuthorizedCar = null;
        // Read once so the whole pass works against a single viewmodel reference.
        CarMaintenanceVehicleLicenseViewModel viewmodel = mViewmodel;

        // 0x1f covers every externally set bit; when none is set nothing is read and the derived
        // values keep their false and null defaults.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means the expire list changed (0x1), the viewmodel was set (0x8) or everything
            // was invalidated (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.personsAuthorizedCarExpire
                        viewmodelPersonsAuthorizedCarExpire = viewmodel.getPersonsAuthorizedCarExpire();
                    }
                    // Observes the current expire LiveData in slot 0, replacing any earlier
                    // registration there; with a null viewmodel the slot receives null.
                    updateLiveDataRegistration(0, viewmodelPersonsAuthorizedCarExpire);


                    if (viewmodelPersonsAuthorizedCarExpire != null) {
                        // read viewmodel.personsAuthorizedCarExpire.getValue()
                        viewmodelPersonsAuthorizedCarExpireGetValue = viewmodelPersonsAuthorizedCarExpire.getValue();
                    }


                    // read viewmodel.personsAuthorizedCarExpire.getValue() != null
                    viewmodelPersonsAuthorizedCarExpireGetValueNotNull = viewmodelPersonsAuthorizedCarExpireGetValue != null;
                if((dirtyFlags & 0x19L) != 0) {
                    // These local bits steer later steps: 0x400 marks a non-null expire list whose
                    // size may be read, 0x200 a null one.
                    if(viewmodelPersonsAuthorizedCarExpireGetValueNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // 0x1a means the normal list changed (0x2), the viewmodel was set or everything was
            // invalidated.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.personsAuthorizedCarNormal
                        viewmodelPersonsAuthorizedCarNormal = viewmodel.getPersonsAuthorizedCarNormal();
                    }
                    updateLiveDataRegistration(1, viewmodelPersonsAuthorizedCarNormal);


                    if (viewmodelPersonsAuthorizedCarNormal != null) {
                        // read viewmodel.personsAuthorizedCarNormal.getValue()
                        viewmodelPersonsAuthorizedCarNormalGetValue = viewmodelPersonsAuthorizedCarNormal.getValue();
                    }


                    // read viewmodel.personsAuthorizedCarNormal.getValue() != null
                    viewmodelPersonsAuthorizedCarNormalGetValueNotNull = viewmodelPersonsAuthorizedCarNormalGetValue != null;
                    // read viewmodel.personsAuthorizedCarNormal.getValue() == null
                    viewmodelPersonsAuthorizedCarNormalGetValueNull = viewmodelPersonsAuthorizedCarNormalGetValue == null;
                if((dirtyFlags & 0x1aL) != 0) {
                    // The normal list yields two pairs of branch bits, 0x40 or 0x20 from the
                    // not-null test and 0x100 or 0x80 from the null test; a non-null list sets
                    // 0x40 and 0x80, a null list sets 0x20 and 0x100.
                    if(viewmodelPersonsAuthorizedCarNormalGetValueNotNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewmodelPersonsAuthorizedCarNormalGetValueNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }

            // 0x1c means the authorized list changed (0x4), the viewmodel was set or everything
            // was invalidated.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.personsAuthorizedCar
                        viewmodelPersonsAuthorizedCar = viewmodel.getPersonsAuthorizedCar();
                    }
                    updateLiveDataRegistration(2, viewmodelPersonsAuthorizedCar);


                    if (viewmodelPersonsAuthorizedCar != null) {
                        // read viewmodel.personsAuthorizedCar.getValue()
                        viewmodelPersonsAuthorizedCarGetValue = viewmodelPersonsAuthorizedCar.getValue();
                    }


                    // read viewmodel.personsAuthorizedCar.getValue() == null
                    viewmodelPersonsAuthorizedCarGetValueNull = viewmodelPersonsAuthorizedCarGetValue == null;
                if((dirtyFlags & 0x1cL) != 0) {
                    // 0x800 marks a non-null authorized list whose size may be read, 0x1000 a null
                    // one.
                    if(viewmodelPersonsAuthorizedCarGetValueNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }

            // The profile comes from a plain getter and is not observed, so the bottom text is
            // refreshed only when the viewmodel is set or everything is invalidated, mask 0x18.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.authorizationProfile
                        viewmodelAuthorizationProfile = viewmodel.getAuthorizationProfile();
                    }
            }
        }

        // Size is read only after a non-null list was seen; an empty list gives size 0, so sizeEQ0
        // is true and the authorized empty view will be shown.
        if ((dirtyFlags & 0x800L) != 0) {
                    int viewmodelPersonsAuthorizedCarGetValueSize = 0;
                    if (viewmodelPersonsAuthorizedCarGetValue != null) {
                        // read viewmodel.personsAuthorizedCar.getValue().size()
                        viewmodelPersonsAuthorizedCarGetValueSize = viewmodelPersonsAuthorizedCarGetValue.size();
                    }


                    // read viewmodel.personsAuthorizedCar.getValue().size() == 0
                    viewmodelPersonsAuthorizedCarGetValueSizeEQ0 = viewmodelPersonsAuthorizedCarGetValueSize == 0;
        }
        // Only a non-null expire list reaches here; for example 2 items give size 2 and sizeGT0
        // true.
        if ((dirtyFlags & 0x400L) != 0) {
                    int viewmodelPersonsAuthorizedCarExpireGetValueSize = 0;
                    if (viewmodelPersonsAuthorizedCarExpireGetValue != null) {
                        // read viewmodel.personsAuthorizedCarExpire.getValue().size()
                        viewmodelPersonsAuthorizedCarExpireGetValueSize = viewmodelPersonsAuthorizedCarExpireGetValue.size();
                    }


                    // read viewmodel.personsAuthorizedCarExpire.getValue().size() > 0
                    viewmodelPersonsAuthorizedCarExpireGetValueSizeGT0 = viewmodelPersonsAuthorizedCarExpireGetValueSize > 0;
        }
        // 0xc0 is either bit that means the normal list is non-null; each result is also gated on
        // its own bit, so with three items GT0 becomes true and EQ0 false.
        if ((dirtyFlags & 0xc0L) != 0) {
                    int viewmodelPersonsAuthorizedCarNormalGetValueSize = 0;
                    if (viewmodelPersonsAuthorizedCarNormalGetValue != null) {
                        // read viewmodel.personsAuthorizedCarNormal.getValue().size()
                        viewmodelPersonsAuthorizedCarNormalGetValueSize = viewmodelPersonsAuthorizedCarNormalGetValue.size();
                    }


                    // read viewmodel.personsAuthorizedCarNormal.getValue().size() > 0
                    viewmodelPersonsAuthorizedCarNormalGetValueSizeGT0 = (dirtyFlags & 0x40L) != 0 && viewmodelPersonsAuthorizedCarNormalGetValueSize > 0;
                    // read viewmodel.personsAuthorizedCarNormal.getValue().size() == 0
                    viewmodelPersonsAuthorizedCarNormalGetValueSizeEQ0 = (dirtyFlags & 0x80L) != 0 && viewmodelPersonsAuthorizedCarNormalGetValueSize == 0;
        }

        // Normal list with 3 items gives maintenanceRvVisible true and normalEmptyViewVisible
        // false; a null list skips the size block and gives false and true; an empty non-null list
        // also gives false and true.
        if ((dirtyFlags & 0x1aL) != 0) {
                // read viewmodel.personsAuthorizedCarNormal.getValue() != null ? viewmodel.personsAuthorizedCarNormal.getValue().size() > 0 : false
                maintenanceRvVisible = viewmodelPersonsAuthorizedCarNormalGetValueNotNull ? viewmodelPersonsAuthorizedCarNormalGetValueSizeGT0 : false;
                // read viewmodel.personsAuthorizedCarNormal.getValue() == null ? true : viewmodel.personsAuthorizedCarNormal.getValue().size() == 0
                normalEmptyViewVisible = viewmodelPersonsAuthorizedCarNormalGetValueNull ? true : viewmodelPersonsAuthorizedCarNormalGetValueSizeEQ0;
        }
        // The expire RecyclerView is shown only for a non-null, non-empty list; a null list yields
        // false without reading its size.
        if ((dirtyFlags & 0x19L) != 0) {
                // read viewmodel.personsAuthorizedCarExpire.getValue() != null ? viewmodel.personsAuthorizedCarExpire.getValue().size() > 0 : false
                maintenanceRvExpireVisible = viewmodelPersonsAuthorizedCarExpireGetValueNotNull ? viewmodelPersonsAuthorizedCarExpireGetValueSizeGT0 : false;
        }
        // The authorized empty view is shown when that list is null or empty; for null the result
        // is true without any size read.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read viewmodel.personsAuthorizedCar.getValue() == null ? true : viewmodel.personsAuthorizedCar.getValue().size() == 0
                authorizedCarEmptyViewVisible = viewmodelPersonsAuthorizedCarGetValueNull ? true : viewmodelPersonsAuthorizedCarGetValueSizeEQ0;
        }

        // Views are written only for groups whose bits were set, so an unrelated list change
        // leaves these views as they were; each flag goes to the common goneUnless adapter.
        if ((dirtyFlags & 0x1aL) != 0) {
            CommonBindingAdaptersKt.goneUnless(this.maintenanceRv, maintenanceRvVisible);
            CommonBindingAdaptersKt.goneUnless(this.mboundView4, normalEmptyViewVisible);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CommonBindingAdaptersKt.goneUnless(this.maintenanceRvExpire, maintenanceRvExpireVisible);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            CommonBindingAdaptersKt.goneUnless(this.mboundView2, authorizedCarEmptyViewVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null viewmodel the profile stays null and that null is passed on as the text.
            TextViewBindingAdapter.setText(this.tvBottomView, viewmodelAuthorizationProfile);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
