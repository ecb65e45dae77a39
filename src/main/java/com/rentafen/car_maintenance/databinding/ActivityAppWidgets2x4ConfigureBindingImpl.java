/*
 * Implements the 2x4 configure binding by mapping the layout's views into a numbered array and
 * passing the entries to the abstract parent's constructor. The static sViewsWithIds table gives
 * each view id its slot, mapBindings fills the array from the view tree, and the constructor casts
 * each slot to its field type. No variables or observable fields are bound, so the dirty-flag
 * methods only track whether a rebind was requested and executeBindings just clears that state.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.R;

public class ActivityAppWidgets2x4ConfigureBindingImpl extends ActivityAppWidgets2x4ConfigureBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values are indexes into the array built by mapBindings; slot 0 holds the root view, so
        // numbering starts at 1 and the size passed below is 24 for 23 ids plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_finish, 1);
        sViewsWithIds.put(R.id.rl_2x4_data, 2);
        sViewsWithIds.put(R.id.ll_widget_set, 3);
        sViewsWithIds.put(R.id.tv_car_name, 4);
        sViewsWithIds.put(R.id.appwidget_set, 5);
        sViewsWithIds.put(R.id.tv_car_hint, 6);
        sViewsWithIds.put(R.id.ll_driving_data, 7);
        sViewsWithIds.put(R.id.tv_driving_distance, 8);
        sViewsWithIds.put(R.id.tv_driving_km, 9);
        sViewsWithIds.put(R.id.tv_driving_day, 10);
        sViewsWithIds.put(R.id.tv_day, 11);
        sViewsWithIds.put(R.id.tv_driving_kilometer, 12);
        sViewsWithIds.put(R.id.tv_kilometer, 13);
        sViewsWithIds.put(R.id.tv_charge_progress, 14);
        sViewsWithIds.put(R.id.charge_progressbar, 15);
        sViewsWithIds.put(R.id.tv_distance, 16);
        sViewsWithIds.put(R.id.tv_km, 17);
        sViewsWithIds.put(R.id.iv_car, 18);
        sViewsWithIds.put(R.id.tv_refresh_time, 19);
        sViewsWithIds.put(R.id.clAssociatedVehicle, 20);
        sViewsWithIds.put(R.id.tvAssociatedVehicle, 21);
        sViewsWithIds.put(R.id.clWidgetColorSet, 22);
        sViewsWithIds.put(R.id.tvWidgetColor, 23);
    }
    /**
     * Root of the layout, read from slot 0 rather than through sViewsWithIds.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityAppWidgets2x4ConfigureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and stores each view whose id appears in
        // sViewsWithIds at its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public ActivityAppWidgets2x4ConfigureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: R.id.appwidget_set maps to slot 5, so bindings[5] is cast to ImageView and passed
        // as the first view argument, appwidgetSet. Each cast must match the view's real class or
        // construction throws ClassCastException; the 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so a later bind on the same view can
        // return it instead of mapping again.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag set; any nonzero value means a rebind is pending.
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
        // The layout declares no variables, so nothing is stored, yet true is reported for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count is 0, so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, binding only clears the pending flag, under the
            // same lock used by invalidateAll and hasPendingBindings; the field's initial all-bits
            // value is replaced by invalidateAll during construction.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
