/*
 * Binds the 4x4 widget configuration layout to its views without any bound expressions or
 * variables. The first constructor has mapBindings collect the layout's views into a 43-slot
 * array: slot 0 is the root LinearLayout, and slots 1 to 42 come from the id table below. The
 * second constructor hands those slots to the base class, tags the root and requests a first
 * rebind. The dirty-flag methods then only track whether that one pending rebind has run.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.R;

public class ActivityAppWidgets4x4ConfigureBindingImpl extends ActivityAppWidgets4x4ConfigureBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is not listed because it
        // holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_finish, 1);
        sViewsWithIds.put(R.id.rl_4x4, 2);
        sViewsWithIds.put(R.id.tv_4x4_name, 3);
        sViewsWithIds.put(R.id.ibt_4x4_setting, 4);
        sViewsWithIds.put(R.id.tv_4x4_address, 5);
        sViewsWithIds.put(R.id.tv_4x4_lc, 6);
        sViewsWithIds.put(R.id.iv_4x4_car, 7);
        sViewsWithIds.put(R.id.iv_4x4_car2, 8);
        sViewsWithIds.put(R.id.tv_4x4_km, 9);
        sViewsWithIds.put(R.id.tv_4x4_electricity, 10);
        sViewsWithIds.put(R.id.charge_4x4_progressbar, 11);
        sViewsWithIds.put(R.id.tv_4x4_lc_history, 12);
        sViewsWithIds.put(R.id.tv_4x4_temp7, 13);
        sViewsWithIds.put(R.id.tv_4x4_temp6, 14);
        sViewsWithIds.put(R.id.tv_4x4_day_history, 15);
        sViewsWithIds.put(R.id.tv_4x4_temp5, 16);
        sViewsWithIds.put(R.id.tv_4x4_temp4, 17);
        sViewsWithIds.put(R.id.tv_4x4_energy_history, 18);
        sViewsWithIds.put(R.id.tv_4x4_temp3, 19);
        sViewsWithIds.put(R.id.tv_4x4_temp2, 20);
        sViewsWithIds.put(R.id.tv_4x4_update, 21);
        sViewsWithIds.put(R.id.view_4x4_control, 22);
        sViewsWithIds.put(R.id.ll_4x4_ability_0, 23);
        sViewsWithIds.put(R.id.iv_4x4_ability_0, 24);
        sViewsWithIds.put(R.id.tv_4x4_ability_0, 25);
        sViewsWithIds.put(R.id.ll_4x4_ability_1, 26);
        sViewsWithIds.put(R.id.iv_4x4_ability_1, 27);
        sViewsWithIds.put(R.id.tv_4x4_ability_1, 28);
        sViewsWithIds.put(R.id.ll_4x4_ability_2, 29);
        sViewsWithIds.put(R.id.iv_4x4_ability_2, 30);
        sViewsWithIds.put(R.id.tv_4x4_ability_2, 31);
        sViewsWithIds.put(R.id.ll_4x4_ability_3, 32);
        sViewsWithIds.put(R.id.iv_4x4_ability_3, 33);
        sViewsWithIds.put(R.id.tv_4x4_ability_3, 34);
        sViewsWithIds.put(R.id.clAssociatedVehicle, 35);
        sViewsWithIds.put(R.id.tvAssociatedVehicle, 36);
        sViewsWithIds.put(R.id.rv_vehicle_control, 37);
        sViewsWithIds.put(R.id.tvWidgetCarData, 38);
        sViewsWithIds.put(R.id.clWidgetCarData, 39);
        sViewsWithIds.put(R.id.toggleButton, 40);
        sViewsWithIds.put(R.id.clWidgetColorSet, 41);
        sViewsWithIds.put(R.id.tvWidgetColor, 42);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityAppWidgets4x4ConfigureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 43 here must equal the highest slot in sViewsWithIds plus one for the root; a
        // smaller count would leave later ids without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    public ActivityAppWidgets4x4ConfigureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the number of observed local fields, and this layout has none.
        // Every cast that follows picks a slot by index, in the order of the base constructor's
        // parameters, so reordering either list passes views to the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (android.widget.ToggleButton) bindings[40]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[22]
            );
        // Slot 0 is the root, so this field and the root view are the same object.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's tag so the tags that mapBindings read are not left on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs once, even with nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since no variable has its own flag here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and executeBindings use, so a check never sees
            // a half-updated value.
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
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // No bound expressions in this layout; only clear the pending flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
