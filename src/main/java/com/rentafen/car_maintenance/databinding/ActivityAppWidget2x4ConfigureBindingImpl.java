/*
 * Builds the 2x4 configuration binding by walking the inflated view tree once and passing each
 * view it finds to the parent constructor. The static table gives each view id a slot in the array
 * that mapBindings fills, with slot 0 holding the root LinearLayout. The constructor casts those
 * slots into the parent's fields in parameter order. No layout variables or observable fields are
 * bound, so a rebind only clears the dirty flag.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.R;

public class ActivityAppWidget2x4ConfigureBindingImpl extends ActivityAppWidget2x4ConfigureBinding {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to an array slot. For example, R.id.charge_progressbar goes to slot
        // 11, so bindings[11] is cast to ProgressBar and becomes the chargeProgressbar argument
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_finish, 1);
        sViewsWithIds.put(R.id.tv_widget, 2);
        sViewsWithIds.put(R.id.ll_2x4_data, 3);
        sViewsWithIds.put(R.id.ll_widget_set, 4);
        sViewsWithIds.put(R.id.tv_car_name, 5);
        sViewsWithIds.put(R.id.appwidget_set, 6);
        sViewsWithIds.put(R.id.tv_car_address, 7);
        sViewsWithIds.put(R.id.tv_distance, 8);
        sViewsWithIds.put(R.id.tv_km, 9);
        sViewsWithIds.put(R.id.tv_charge_progress, 10);
        sViewsWithIds.put(R.id.charge_progressbar, 11);
        sViewsWithIds.put(R.id.iv_car, 12);
        sViewsWithIds.put(R.id.tv_refresh_time, 13);
        sViewsWithIds.put(R.id.ll_ability, 14);
        sViewsWithIds.put(R.id.ll_ability_1, 15);
        sViewsWithIds.put(R.id.iv_ability_1, 16);
        sViewsWithIds.put(R.id.ll_ability_2, 17);
        sViewsWithIds.put(R.id.iv_ability_2, 18);
        sViewsWithIds.put(R.id.ll_ability_3, 19);
        sViewsWithIds.put(R.id.iv_ability_3, 20);
        sViewsWithIds.put(R.id.ll_ability_4, 21);
        sViewsWithIds.put(R.id.iv_ability_4, 22);
        sViewsWithIds.put(R.id.clAssociatedVehicle, 23);
        sViewsWithIds.put(R.id.tvAssociatedVehicle, 24);
        sViewsWithIds.put(R.id.rv_vehicle_control, 25);
        sViewsWithIds.put(R.id.clWidgetColorSet, 26);
        sViewsWithIds.put(R.id.tvWidgetColor, 27);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityAppWidget2x4ConfigureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array size: 27 id'd views in slots 1 to 27 plus the root in slot 0. The size
        // must grow whenever an entry is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public ActivityAppWidget2x4ConfigureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields. Each cast must match the widget type of the view
        // mapped to that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[27]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping has used it; setRootTag then links this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which here only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock because a scheduled rebind can run
        // apart from the call that requested it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No views are updated; clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
