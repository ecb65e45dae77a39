/*
 * Binds one AirReserveItemModel to a reservation row: a switch shows whether the item is open, and
 * four text views show its date message, duration, temperature and start time. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock, reads the model once and writes every bound view. The
 * constructor looks up all views once through mapBindings into an array of eight slots, and the
 * two views listed in sViewsWithIds get no data.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class AirReserveItemViewBindingImpl extends AirReserveItemViewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indexes in the bindings array: line1 goes to slot 7 and
        // ll_reservation_list to slot 6, while slots 0 to 5 come from views tagged in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(R.id.ll_reservation_list, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AirReserveItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, one more than the highest index (7) read in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public AirReserveItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange always returns
        // false. Slot casts must follow the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[3]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[2]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, leaving the tags free for
        // other uses.
        this.mboundView0.setTag(null);
        this.switchReservation.setTag(null);
        this.tvDateMsg.setTag(null);
        this.tvReservationDuration.setTag(null);
        this.tvReservationTemperature.setTag(null);
        this.tvReservationTime.setTag(null);
        setRootTag(root);
        // Ensures a first binding pass runs even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the null flag in the mapping below, and it replaces the initial all-ones
                // value. Any nonzero value passes the 0x3 mask, so the next pass rewrites every
                // view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setItem or invalidateAll until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted, and other ids return false. A value of the wrong type fails at
        // the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((com.rentafen.car_maintenance.data.ui.AirReserveItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.rentafen.car_maintenance.data.ui.AirReserveItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 bit from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            // Copy and clear happen in one locked step, so a setItem arriving during the view
            // writes sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTemperatureString = null;
        java.lang.String itemDate_msg = null;
        com.rentafen.car_maintenance.data.ui.AirReserveItemModel item = mItem;
        java.lang.String itemAirDurationString = null;
        java.lang.String itemStartTime = null;
        // These defaults remain when item is null: null texts and a switch set to false.
        boolean itemOpen = false;

        // The 0x3 mask covers both flags. setItem gives 0x1 and invalidateAll gives 0x2, and
        // either one passes.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.temperatureString
                    itemTemperatureString = item.getTemperatureString();
                    // read item.date_msg
                    itemDate_msg = item.getDate_msg();
                    // read item.airDurationString
                    itemAirDurationString = item.getAirDurationString();
                    // read item.startTime
                    itemStartTime = item.getStartTime();
                    // read item.open
                    itemOpen = item.isOpen();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The switch goes through the app's switchIsSelect adapter, and the texts go through
            // TextViewBindingAdapter.setText.
            com.rentafen.car_maintenance.adapter.BindingAdaptersKt.switchIsSelect(this.switchReservation, itemOpen);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateMsg, itemDate_msg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReservationDuration, itemAirDurationString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReservationTemperature, itemTemperatureString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReservationTime, itemStartTime);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
