/*
 * Concrete binding for item_car_sentinel_alarm that locates its views, keeps a dirty-flag word
 * and, when a rebind runs, copies the item's car location into the carLocation text view. The
 * constructors map the layout into a twelve-slot array, hand the slots to the parent fields, then
 * call invalidateAll so the first pass writes the views. setItemChild sets bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the flags under the object lock and writes only
 * the carLocation text, leaving every other view to outside code.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ItemCarSentinelAlarmBindingImpl extends ItemCarSentinelAlarmBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1, the root LinearLayout and
        // carLocation, are not listed here; the constructor clears their tags after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.maintenanceSentinelAlarmTitle, 2);
        sViewsWithIds.put(R.id.sentinelAlarmDescription, 3);
        sViewsWithIds.put(R.id.sentinelAlarmTitle, 4);
        sViewsWithIds.put(R.id.layoutSentinelAlarm, 5);
        sViewsWithIds.put(R.id.layoutAlarmVideo, 6);
        sViewsWithIds.put(R.id.alarmCloud, 7);
        sViewsWithIds.put(R.id.spvMonitoringRecord, 8);
        sViewsWithIds.put(R.id.alarmVideoDuration, 9);
        sViewsWithIds.put(R.id.videoUpdateState, 10);
        sViewsWithIds.put(R.id.vehicleAnomalyInformation, 11);
    }

    public ItemCarSentinelAlarmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the size of the bindings array, one slot per mapped view, indexes 0 through
        // 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ItemCarSentinelAlarmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.rentafen.car_maintenance.view.wiget.sentryvideo.ShowSentryPlayerView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            );
        this.carLocation.setTag(null);
        this.linearLayoutSentinelAlarm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing replaces the initial all-ones value. Any
                // non-zero value makes executeBindings rewrite the text.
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
        // Only BR.itemChild is accepted. Any other id returns false and leaves the binding
        // unchanged, while a value of the wrong type fails the cast.
        if (BR.itemChild == variableId) {
            setItemChild((com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemChild(@Nullable com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem ItemChild) {
        this.mItemChild = ItemChild;
        synchronized(this) {
            // The flag is set under the same lock executeBindings uses to take and clear it. A
            // change made after a pass has taken the flags therefore stays pending for the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemChild);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (local field count 0).
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingAdaptersTextViewAndroidTextCarLocation = null;
        com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem ItemChild = mItemChild;

        // Either bit triggers the write: 0x1 after setItemChild, 0x2 after invalidateAll. With
        // flags 0 nothing is written. A null item leaves the text value null, so setText receives
        // null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (ItemChild != null) {
                    // read ItemChild.carLocation
                    androidxDatabindingAdaptersTextViewAndroidTextCarLocation = ItemChild.getCarLocation();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carLocation, androidxDatabindingAdaptersTextViewAndroidTextCarLocation);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemChild
        flag 1 (0x2L): null
    flag mapping end*/
}
