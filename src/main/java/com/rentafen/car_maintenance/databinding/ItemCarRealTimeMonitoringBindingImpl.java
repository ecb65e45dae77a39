/*
 * Shows a location string in the name text of item_car_real_time_monitoring. setMonitoringLocation
 * stores the string, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the object lock and, if either bit is set,
 * writes the string to the text view. The image view is only resolved and never written here.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ItemCarRealTimeMonitoringBindingImpl extends ItemCarRealTimeMonitoringBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image is found by id, in slot 2; the root in slot 0 and the name text in slot 1
        // are found by their tags, which the constructor then clears.
        sViewsWithIds.put(R.id.imgChangeVideoSize, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemCarRealTimeMonitoringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses three slots: root, name text and image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemCarRealTimeMonitoringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.itemCarRealTimeMonitoringName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, which passes the 0x3 test in executeBindings and so forces
                // the text to be rewritten.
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
        // Only BR.monitoringLocation is handled and other ids return false; a value that is not a
        // String fails the cast with ClassCastException.
        if (BR.monitoringLocation == variableId) {
            setMonitoringLocation((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMonitoringLocation(@Nullable String MonitoringLocation) {
        this.mMonitoringLocation = MonitoringLocation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the @Bindable property are notified before the rebind is scheduled, and the
        // text changes only when executeBindings runs.
        notifyPropertyChanged(BR.monitoringLocation);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing inside one lock means a location set during this pass sets a
            // new bit and gets another pass. For example, after a set the flags are 0x1, and 0x1 &
            // 0x3 is nonzero, so the text is rewritten.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String monitoringLocation = mMonitoringLocation;

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCarRealTimeMonitoringName, monitoringLocation);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): monitoringLocation
        flag 1 (0x2L): null
    flag mapping end*/
}
