/*
 * Concrete binding for the add-bankcard layout. It maps the inflated tree into an array, casts the
 * entries into the parent's fields and keeps pending work in one dirty-flag word. The layout
 * declares no variables, so a rebind only clears that word.
 */
package com.rentafen.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car.R;

public class IncludeLayoutAddBankcardBindingImpl extends IncludeLayoutAddBankcardBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 1 to 3 of the bindings array and slot 0 holds the root LinearLayout, which
    // gives the size of 4 passed to mapBindings.
    sViewsWithIds.put(R.id.et_bankNum, 1);
    sViewsWithIds.put(R.id.et_bankName, 2);
    sViewsWithIds.put(R.id.et_user_name, 3);
  }
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public IncludeLayoutAddBankcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public IncludeLayoutAddBankcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass order of bank name, bank number, then user name, so slot 2
    // is passed first.
    super(bindingComponent, root, 0
      , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[2]
      , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[1]
      , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared and then setRootTag stores this binding on the root, so a later
    // bind() on the same view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag. Setting it marks the layout dirty, and requestRebind then
        // schedules executeBindings.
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
    // No variables are declared, so the argument is ignored and every id reports success.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is bound to views. Zeroing the flags is the only work, after which
      // hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * All bits start set, so a rebind counts as pending until the constructor's invalidateAll
   * narrows the word to 1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
