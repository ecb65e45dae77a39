/*
 * Keeps the views of one child row in a car "more" list in step with a CarMoreItemChild: the left
 * and right texts, the red dot, the line view and an optional right-hand icon. The item is
 * attached through setItemChild or setVariable, which mark a dirty bit and ask for a rebind.
 * invalidateAll marks a separate bit. executeBindings later reads the item once and pushes its
 * values into the views. Both bits share mDirtyFlags, which is guarded by synchronizing on this
 * instance.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;

public class ItemCarMoreChildBindingImpl extends ItemCarMoreChildBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View mboundView4;

    public ItemCarMoreChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 matches the bindings array indexes 0 to 4 read by the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root ConstraintLayout and bindings[4] is the plain View whose visibility
     * follows needShowLine.
     */
    public ItemCarMoreChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared on every bound view once mapping has used them, so they don't remain on
        // the views.
        this.certRedDot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.tvLeft.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with bit 0x2 alone, so the first
        // pass binds whatever item is set by then, possibly none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh with no variable behind it, and
                // executeBindings treats it the same as a new item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a new item or a full invalidation, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemChild == variableId) {
            setItemChild((com.rentafen.car_maintenance.data.ui.CarMoreItemChild) variable);
        }
        else {
            // Unknown variable ids are rejected with false rather than ignored silently, so
            // callers can tell the variable doesn't belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemChild(@Nullable com.rentafen.car_maintenance.data.ui.CarMoreItemChild ItemChild) {
        this.mItemChild = ItemChild;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemChild);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so outside changes inside the item never trigger a
        // rebind on their own; only a new setItemChild call does.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock. A change made while binding runs
            // sets a new bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String itemChildRightContent = null;
        boolean itemChildNeedShowRightPoint = false;
        int itemChildRightIconRes = 0;
        java.lang.String itemChildLeftContent = null;
        boolean itemChildNeedShowLine = false;
        boolean itemChildNeedShowJumpBtn = false;
        com.rentafen.car_maintenance.data.ui.CarMoreItemChild itemChild = mItemChild;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, the defaults above are applied: null texts, false for all
                // three visibility flags and icon resource 0.
                if (itemChild != null) {
                    // read itemChild.needShowRightPoint
                    itemChildNeedShowRightPoint = itemChild.getNeedShowRightPoint();
                    // read itemChild.leftContent
                    itemChildLeftContent = itemChild.getLeftContent();
                    // read itemChild.rightContent
                    itemChildRightContent = itemChild.getRightContent();
                    // read itemChild.needShowLine
                    itemChildNeedShowLine = itemChild.getNeedShowLine();
                    // read itemChild.needShowJumpBtn
                    itemChildNeedShowJumpBtn = itemChild.getNeedShowJumpBtn();
                }
        }
        // the right icon is only shown together with the jump button
        if ((dirtyFlags & 0x3L) != 0 && itemChildNeedShowJumpBtn && itemChild != null) {
            // read itemChild.rightIconRes
            itemChildRightIconRes = itemChild.getRightIconRes();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.certRedDot, itemChildNeedShowRightPoint);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView4, itemChildNeedShowLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, itemChildLeftContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, itemChildRightContent);
            // The arguments are ordered left, top, right, bottom, so the icon goes on the right edge
            // of tvRight.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindCompoundDrawablesWithIntrinsicBounds(this.tvRight, 0, 0, itemChildRightIconRes, 0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemChild
        flag 1 (0x2L): null
    flag mapping end*/
}
