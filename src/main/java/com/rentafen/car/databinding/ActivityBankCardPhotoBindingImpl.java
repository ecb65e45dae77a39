/*
 * Concrete binding for activity_bank_card_photo that pulls its six id-bearing views, plus the root
 * frame, out of the tree into fields. No variables or expressions are bound, so the dirty-flag
 * cycle only records that a rebind was asked for, and executeBindings does nothing beyond clearing
 * the flag.
 */
package com.rentafen.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car.R;

public class ActivityBankCardPhotoBindingImpl extends ActivityBankCardPhotoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the root plus slots 1 to 6 give the size 7 passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.rect, 2);
        sViewsWithIds.put(R.id.vpHints, 3);
        sViewsWithIds.put(R.id.vBottomView, 4);
        sViewsWithIds.put(R.id.iv_take, 5);
        sViewsWithIds.put(R.id.fromAlbum, 6);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ActivityBankCardPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityBankCardPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read using the numbers assigned above. For example, R.id.fromAlbum was put at
        // 6, so bindings[6] becomes fromAlbum, and R.id.camera at 1 becomes camera.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.rentafen.car.carpurchase.view.MaskView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag; setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work. requestRebind schedules executeBindings,
                // which resets the flags to 0.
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
        // Stores nothing and reports true for any id and value.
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
    /**
     * Starts with all bits set. Every method above reads or writes it while holding this object's
     * lock.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
