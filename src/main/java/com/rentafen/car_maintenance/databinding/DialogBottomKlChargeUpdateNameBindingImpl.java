/*
 * Fills the fields of the binding above from a layout that has already been inflated, and tracks
 * whether a rebind is pending. The static table maps seven view ids to slots 1 to 7 of the array
 * that mapBindings fills; slot 0 is the root ConstraintLayout. The three-argument constructor then
 * casts each slot into its field. mDirtyFlags is guarded by the instance lock: invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class DialogBottomKlChargeUpdateNameBindingImpl extends DialogBottomKlChargeUpdateNameBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the mapped array, and the constructor's casts must use the
        // same index. For example, et_dbkcun maps to 5, so bindings[5] becomes etDbkcun.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_dbkcun_left, 1);
        sViewsWithIds.put(R.id.tv_dbkcun_right, 2);
        sViewsWithIds.put(R.id.tv_dbkcun_title, 3);
        sViewsWithIds.put(R.id.v_dbkcun1, 4);
        sViewsWithIds.put(R.id.et_dbkcun, 5);
        sViewsWithIds.put(R.id.tv_dbkcun_length, 6);
        sViewsWithIds.put(R.id.tv_dbkcun_skqt_ms, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogBottomKlChargeUpdateNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 sizes the array: the root at slot 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogBottomKlChargeUpdateNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No code tests single bits, so any nonzero value means work is pending.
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
        // Only BR.viewmodel is accepted. Any other id changes nothing and returns false, and an
        // object of the wrong type throws ClassCastException at the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel Viewmodel) {
        // Stores the reference only; it neither requests a rebind nor notifies observers, so no
        // view changes.
        this.mViewmodel = Viewmodel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind step; no view is written from the view model.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
