/*
 * Maps the charge status layout's views into the binding: the root shadow container sits in slot 0
 * and twelve views found by id sit in slots 1 to 12. No variables or observed fields exist, so
 * onFieldChange reports no change and a binding pass only clears the dirty flag.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public class IncludeWhiteZ03ChargeViewBindingImpl extends IncludeWhiteZ03ChargeViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is paired with its slot in the bindings array, and mapBindings uses the slot to
        // place the view found under that id.
        sViewsWithIds.put(R.id.chargingInfoTitle, 1);
        sViewsWithIds.put(R.id.tvStopChargeLoading, 2);
        sViewsWithIds.put(R.id.chargingInfo, 3);
        sViewsWithIds.put(R.id.tvEstimateChargeTime, 4);
        sViewsWithIds.put(R.id.tv_sub_title, 5);
        sViewsWithIds.put(R.id.tvChargePower, 6);
        sViewsWithIds.put(R.id.tvChargeCurrent, 7);
        sViewsWithIds.put(R.id.ll_appointment, 8);
        sViewsWithIds.put(R.id.ll_appointment2, 9);
        sViewsWithIds.put(R.id.tv_appointment1, 10);
        sViewsWithIds.put(R.id.tv_appointment2, 11);
        sViewsWithIds.put(R.id.beforeChargeStart, 12);
    }

    public IncludeWhiteZ03ChargeViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root in slot 0 plus the twelve id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public IncludeWhiteZ03ChargeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; arguments follow the superclass parameter order, so slot 12 comes
        // first and slot 0 fourth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.lihang.ShadowLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[7]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[6]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[4]
            , (com.lanrifen.commonui.widget.LoadingButton) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Only the root is located by tag, so only its tag needs clearing.
        this.chargingStatusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag marks a full invalidation; no expression reads it.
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
            // With no expressions to evaluate, a pass just clears the flags, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
