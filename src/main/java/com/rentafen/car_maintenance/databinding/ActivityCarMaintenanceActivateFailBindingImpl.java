/*
 * Concrete binding for the activate_fail layout. It has no variables or observed fields.
 * mapBindings finds the root LinearLayout and the five views that carry ids, once, in the
 * constructor. The dirty-flag methods follow the usual pattern, but executeBindings has nothing to
 * apply and only clears the flags.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceActivateFailBindingImpl extends ActivityCarMaintenanceActivateFailBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each id maps to its slot in the six-entry bindings array. Slot 0 is the root, which has no
    // id entry.
    sViewsWithIds.put(R.id.topBarView, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.tv_hint, 3);
    sViewsWithIds.put(R.id.btn_scan, 4);
    sViewsWithIds.put(R.id.tv_error_bottom, 5);
  }
  // views

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public ActivityCarMaintenanceActivateFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ActivityCarMaintenanceActivateFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A local field count of 0 means no LiveData or observable is watched, which is why
      // onFieldChange returns false.
      super(bindingComponent, root, 0
      , (android.widget.Button) bindings[4]
      , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[2]
      , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[1]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag. It just marks the binding as pending until executeBindings
        // clears it.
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
    return true;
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
