/*
 * Concrete binding for activity_refund_bank_card_take. It resolves the layout's views once, by id,
 * into fixed array slots and passes them up to the base class fields. The layout has no variables
 * or observed fields. Because of that, the only state is a dirty-flag word: invalidateAll sets it
 * and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.rentafen.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.MaskView;

public class ActivityRefundBankCardTakeBindingImpl extends ActivityRefundBankCardTakeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array slot that mapBindings fills. Slot 0 is the root, and the
        // constructor below reads slots 1 to 6, so the numbers here and there must match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.rect, 2);
        sViewsWithIds.put(R.id.vpHints, 3);
        sViewsWithIds.put(R.id.vBottomView, 4);
        sViewsWithIds.put(R.id.iv_take, 5);
        sViewsWithIds.put(R.id.fromAlbum, 6);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public ActivityRefundBankCardTakeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers the root in slot 0 plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityRefundBankCardTakeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (MaskView) bindings[2]
            , (RelativeLayout) bindings[4]
            , (ViewPager2) bindings[3]
            );
        // The root, also a FrameLayout, is slot 0 and is not in sViewsWithIds, so it gets its own
        // field instead of a base class field.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Starts dirty, so the framework schedules an initial rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for "needs rebind", since there are no variables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock that guards writes, so a flag set on another thread is
            // visible.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is taken and ignored, and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never requests a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, a rebind consists only of clearing the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
