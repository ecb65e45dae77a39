/*
 * Concrete binding for the bank-card user-info layout. It maps the view tree into a four-slot
 * array, assigns the typed views to the parent's fields and tracks rebinding with a single dirty
 * flag. No variables exist, so executeBindings only resets that flag.
 */
package com.rentafen.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car.R;

public class IncludeLayoutBankCardUserinfoBindingImpl extends IncludeLayoutBankCardUserinfoBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here are array indexes: name 1, identity number 2, phone 3, with the root
    // LinearLayout at 0.
    sViewsWithIds.put(R.id.et_name, 1);
    sViewsWithIds.put(R.id.et_identityNum, 2);
    sViewsWithIds.put(R.id.et_phone, 3);
  }
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public IncludeLayoutBankCardUserinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public IncludeLayoutBankCardUserinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order is identity number, name, phone, so slot 2 comes before slot 1.
    super(bindingComponent, root, 0
      , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[2]
      , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[1]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's own tag before setRootTag stores this binding there, letting bind()
    // recover it from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single flag bit covers the whole layout. requestRebind then queues executeBindings to
        // clear it.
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
    // With no declared variables, any id and value are accepted and true is returned.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so clearing the flags ends the rebind.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Starts with every bit set, then the constructor's invalidateAll lowers it to 1 until the first
   * executeBindings runs.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
