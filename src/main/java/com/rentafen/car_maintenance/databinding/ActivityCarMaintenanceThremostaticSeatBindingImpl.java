/*
 * Concrete binding for the thremostatic seat layout. It declares no variables or observed fields,
 * so a binding pass only clears the dirty flag. The constructor maps the views into a two-slot
 * array, passes them to the superclass, tags the root and requests a first rebind.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceThremostaticSeatBindingImpl extends ActivityCarMaintenanceThremostaticSeatBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the ComposeView needs an id entry, and it goes to slot 1. Slot 0 is the root
        // RelativeLayout, which is why mapBindings is asked for two slots.
        sViewsWithIds.put(R.id.handleMachineWallpaperComposeView, 1);
    }

    public ActivityCarMaintenanceThremostaticSeatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceThremostaticSeatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The root here is handleMachineWallpaperLayout from bindings[0]. Its layout tag is
        // cleared before setRootTag stores this binding on the root view.
        this.handleMachineWallpaperLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value makes hasPendingBindings return true until executeBindings sets
                // the flag back to 0.
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
