/*
 * Copies one ActivationKey into the check item row: its checked state goes to the check box, and
 * its right text, content and title go to three text views. setItem sets bit 0x1 and invalidateAll
 * sets bit 0x2, and both request a rebind. executeBindings consumes the bits under the object lock
 * and writes all four views when either bit is set. No view needs an id lookup, so sViewsWithIds
 * is null and every slot comes from tags.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;

public class AuthorizedCheckItemViewBindingImpl extends AuthorizedCheckItemViewBinding  {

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

    public AuthorizedCheckItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four bound views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AuthorizedCheckItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the check box, 4 the right text, 2 the content and 1 the title. The order must
        // match the parent constructor.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the mapping tags on each bound view.
        this.cbDefault.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAcivRight.setTag(null);
        this.tvActivationContent.setTag(null);
        this.tvActivationTitle.setTag(null);
        setRootTag(root);
        // Runs a first pass, which with a null item leaves the box unchecked and the texts null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the initial all-ones value and still passes the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Only BR.item is handled, and any other id returns false.
        if (BR.item == variableId) {
            setItem((com.rentafen.car_maintenance.data.ui.ActivationKey) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.rentafen.car_maintenance.data.ui.ActivationKey Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending invalidate bit.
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
            // Copy and clear together so changes made during the write are not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemRightText = null;
        boolean itemChecked = false;
        java.lang.String itemTitle = null;
        java.lang.String itemContent = null;
        com.rentafen.car_maintenance.data.ui.ActivationKey item = mItem;

        // Either flag triggers the same full read. There is no per-field flag, so one setItem
        // rewrites all four views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.rightText
                    itemRightText = item.getRightText();
                    // read item.checked
                    itemChecked = item.isChecked();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.content
                    itemContent = item.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The check box goes through CompoundButtonBindingAdapter.setChecked, and the texts go
            // through TextViewBindingAdapter.setText.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbDefault, itemChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAcivRight, itemRightText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvActivationContent, itemContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvActivationTitle, itemTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
