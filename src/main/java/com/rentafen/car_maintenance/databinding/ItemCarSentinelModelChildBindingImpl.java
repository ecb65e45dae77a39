/*
 * Concrete binding for item_car_sentinel_model_child that turns a CarSentinelModelItemChild into
 * the row's texts, a right-hand arrow icon and two visibility toggles. The constructors map the
 * layout into a seven-slot array and pass five slots to the parent fields. They keep the root and
 * a plain View locally, clear the tags on the bound views and call invalidateAll for a first full
 * pass. setItemChild marks bit 0x1 and requests a rebind. executeBindings then reads five item
 * properties once and writes them to the views, leaving the switch and loading view untouched.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ItemCarSentinelModelChildBindingImpl extends ItemCarSentinelModelChildBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the switch and loading view are found by id, at slots 5 and 6. Slots 0 to 4 are the
        // root, tvLeft, tvRight, certRedDot and a bare View, which the constructor reads and
        // untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.switch_sentinel_model, 5);
        sViewsWithIds.put(R.id.loadingRotationView, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View mboundView4;

    public ItemCarSentinelModelChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemCarSentinelModelChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.rentafen.car_maintenance.view.custom.LoadingRotationView) bindings[6]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.certRedDot.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This View has no parent field. It is kept here so executeBindings can toggle it with the
        // item's needShowLine.
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.tvLeft.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the invalidate bit, so the next pass
                // rewrites every bound view even when no item has been set.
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
        // Only BR.itemChild is accepted. Other ids return false, and a value of another type fails
        // the cast.
        if (BR.itemChild == variableId) {
            setItemChild((com.rentafen.car_maintenance.data.ui.CarSentinelModelItemChild) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemChild(@Nullable com.rentafen.car_maintenance.data.ui.CarSentinelModelItemChild ItemChild) {
        this.mItemChild = ItemChild;
        synchronized(this) {
            // Set under the lock executeBindings uses, so a change arriving after a pass took the
            // flags stays pending for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemChild);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingAdaptersTextViewAndroidTextItemChildLeftContent = null;
        android.graphics.drawable.Drawable itemChildNeedShowJumpBtnTvRightAndroidDrawableRighttCoApiBindingIconArrowResValue = null;
        java.lang.String androidxDatabindingAdaptersTextViewAndroidTextItemChildRightContent = null;
        boolean itemChildNeedShowRightPoint = false;
        boolean itemChildNeedShowLine = false;
        // When the item is null the defaults below stay: both texts null, no arrow, and false for
        // all three display flags.
        com.rentafen.car_maintenance.data.ui.CarSentinelModelItemChild ItemChild = mItemChild;
        boolean itemChildNeedShowJumpBtn = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (ItemChild != null) {
                    // read ItemChild.leftContent
                    androidxDatabindingAdaptersTextViewAndroidTextItemChildLeftContent = ItemChild.getLeftContent();
                    // read ItemChild.rightContent
                    androidxDatabindingAdaptersTextViewAndroidTextItemChildRightContent = ItemChild.getRightContent();
                    // read ItemChild.needShowRightPoint
                    itemChildNeedShowRightPoint = ItemChild.getNeedShowRightPoint();
                    // read ItemChild.needShowLine
                    itemChildNeedShowLine = ItemChild.getNeedShowLine();
                    // read ItemChild.needShowJumpBtn
                    itemChildNeedShowJumpBtn = ItemChild.getNeedShowJumpBtn();
                }
            // Records in the local flags copy which arrow branch was chosen: 0x8 when the arrow is
            // shown, 0x4 when it is hidden. The writes below test only the bits 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemChildNeedShowJumpBtn) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read needShowJumpBtn ? @drawable/icon_arrow : null
                itemChildNeedShowJumpBtnTvRightAndroidDrawableRighttCoApiBindingIconArrowResValue = ((itemChildNeedShowJumpBtn) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(tvRight.getContext(), R.drawable.icon_arrow)) : (null));
        }
        // All five views are written together whenever bit 0x1 or 0x2 was set. For example, after
        // setItemChild the flags are 0x1, 0x1 & 0x3 is 1, and every view is refreshed from the
        // same reading of the item.
        if ((dirtyFlags & 0x3L) != 0) {

            // certRedDot follows needShowRightPoint and the bare View follows needShowLine, each
            // passed to goneUnless.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.certRedDot, itemChildNeedShowRightPoint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, androidxDatabindingAdaptersTextViewAndroidTextItemChildLeftContent);
            // The arrow is loaded through AppCompatResources with tvRight's context on each pass
            // where needShowJumpBtn is true. When it is false the drawable is null, so the right
            // compound drawable is removed.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvRight, itemChildNeedShowJumpBtnTvRightAndroidDrawableRighttCoApiBindingIconArrowResValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, androidxDatabindingAdaptersTextViewAndroidTextItemChildRightContent);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView4, itemChildNeedShowLine);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemChild
        flag 1 (0x2L): null
    flag mapping end*/
}
