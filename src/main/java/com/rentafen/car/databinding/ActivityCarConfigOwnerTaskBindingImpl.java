/*
 * Concrete binding for the owner-task layout, with no variables or expressions. The constructor
 * maps the inflated tree into an array, feeds three entries to the base class and keeps the root
 * LinearLayout. A dirty-flag field records whether a rebind is pending: invalidateAll sets it and
 * requests a rebind. executeBindings only clears the flag, because there is nothing to bind.
 */
package com.rentafen.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.view.MultipleStatusView;
import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.rentafen.car.R;

public class ActivityCarConfigOwnerTaskBindingImpl extends ActivityCarConfigOwnerTaskBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings returns. Slot 0 is the root, so topBarView
     * lands in 1, multipleStatusView in 2 and rv_content in 3; the size 4 below covers slots 0 to
     * 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
      sViewsWithIds.put(R.id.topBarView, 1);
      sViewsWithIds.put(R.id.multipleStatusView, 2);
      sViewsWithIds.put(R.id.rv_content, 3);
    }
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityCarConfigOwnerTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityCarConfigOwnerTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes status view, list, toolbar in that order, hence indexes 2, 3,
        // 1 rather than 1, 2, 3.
        super(bindingComponent, root, 0, (MultipleStatusView) bindings[2], (RecyclerView) bindings[3], (CollapsibleTitleToolbar) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's plain tag, then setRootTag records this binding on the root so a later
        // bind of the same view can find it.
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        // Updates to mDirtyFlags are synchronized on this, so hasPendingBindings and
        // executeBindings see a consistent value across threads.
        synchronized(this) {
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

}
