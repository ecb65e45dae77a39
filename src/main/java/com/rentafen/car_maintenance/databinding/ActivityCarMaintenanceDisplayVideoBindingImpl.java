/*
 * Maps the video screen's inflated views into the typed fields of its base binding class, and runs
 * the binding's dirty-flag cycle. The static table gives each view id a slot from 1 to 13.
 * mapBindings fills a 14-slot array from the root view, and the second constructor casts each slot
 * into the base class's parameter order, with the root RelativeLayout in slot 0. setVariable
 * stores nothing and onFieldChange observes nothing, so a rebind only clears mDirtyFlags.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.view.custom.LoadingRotationView;
import com.rentafen.car_maintenance.view.wiget.sentryvideo.ShowSentryPlayerView;

public class ActivityCarMaintenanceDisplayVideoBindingImpl extends ActivityCarMaintenanceDisplayVideoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root view, so the first id'd view starts at slot 1 and the 13 ids
        // fill slots 1 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spvDisplayVideo, 1);
        sViewsWithIds.put(R.id.realTimeMonitoringLayout, 2);
        sViewsWithIds.put(R.id.refreshLiveVideo, 3);
        sViewsWithIds.put(R.id.refreshLiveHint, 4);
        sViewsWithIds.put(R.id.openLiveVideo, 5);
        sViewsWithIds.put(R.id.spvDisplayVideoLoadingRotationView, 6);
        sViewsWithIds.put(R.id.spvDisplayVideoComposeView, 7);
        sViewsWithIds.put(R.id.ivBackLive, 8);
        sViewsWithIds.put(R.id.realTimeMonitoringSignal, 9);
        sViewsWithIds.put(R.id.changeSmallDisplayVideo, 10);
        sViewsWithIds.put(R.id.screenshotDisplayVideo, 11);
        sViewsWithIds.put(R.id.changeHorOrVerScreen, 12);
        sViewsWithIds.put(R.id.tv_desc, 13);
    }

    public ActivityCarMaintenanceDisplayVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, made of the root plus the 13 id'd views; a new id in the table
        // needs a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceDisplayVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; for example,
        // slot 12 comes first and slot 1 is eleventh. If a slot lines up with a parameter of
        // another view type, the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[9]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[11]
            , (ShowSentryPlayerView) bindings[1]
            , (ComposeView) bindings[7]
            , (LoadingRotationView) bindings[6]
            , (TextView) bindings[13]
            );
        // Clears the tag that mapBindings read on this view, and setRootTag then attaches this
        // binding to the root.
        this.layoutRealTimeMonitoringView.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind straight away, so the first executeBindings
        // follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses; while it is set, hasPendingBindings
                // returns true.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, although nothing is stored, because
        // executeBindings reads no variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole rebind; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
