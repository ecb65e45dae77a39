/*
 * Resolves the views of item_car_park_record_child and keeps the CarMonitoringRecordItemChild
 * assigned to it, but writes nothing to the views itself. setItemChild only stores the item, and
 * executeBindings only clears mDirtyFlags. The dirty bits still drive hasPendingBindings, so after
 * construction, when invalidateAll sets 0x2, a binding is reported as pending until the first pass
 * clears it.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ItemCarParkRecordChildBindingImpl extends ItemCarParkRecordChildBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of six views to slots 1 to 6 so mapBindings finds them by id; slot 0, the
        // root, is found through its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutRecordChild, 1);
        sViewsWithIds.put(R.id.ivMonitoringRecord, 2);
        sViewsWithIds.put(R.id.monitoringCloud, 3);
        sViewsWithIds.put(R.id.videoDuration, 4);
        sViewsWithIds.put(R.id.monitoringRecordTime, 5);
        sViewsWithIds.put(R.id.monitoringRecordAddress, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCarParkRecordChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses seven slots, the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemCarParkRecordChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not by slot number; for
        // example, slot 6 is the address text and slot 5 is the time text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root carried a binding tag, so only its tag is cleared before the root is
        // tagged with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns false for any other id; a value of another type fails the cast with
        // ClassCastException.
        if (BR.itemChild == variableId) {
            setItemChild((com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItemChild) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemChild(@Nullable com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItemChild ItemChild) {
        // No dirty bit, notification or rebind follows, so this call alone leaves
        // hasPendingBindings unchanged.
        this.mItemChild = ItemChild;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemChild
        flag 1 (0x2L): null
    flag mapping end*/
}
