/*
 * Binds a variant of activity_parking_spa with the same structure as
 * ActivityParkingSpaBindingImpl. The LinearLayout is the outer view in slot 0 and there is no
 * Lottie view, so lottieLand is null. The views are located by mapBindings through the id table
 * and passed to the base class by index. With nothing observed, the dirty flag only records
 * whether a rebind is pending.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;

public class ActivityParkingSpaBindingPortImpl extends ActivityParkingSpaBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 4 come from these ids; slot 0 is the layout root.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.btn_electricity, 2);
    sViewsWithIds.put(R.id.iv_more, 3);
    sViewsWithIds.put(R.id.nav_park, 4);
  }

  public ActivityParkingSpaBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ActivityParkingSpaBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, and null in place of the Lottie view this variant lacks.
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (ImageView) bindings[3]
        , null
        , (FragmentContainerView) bindings[4]
        , (LinearLayout) bindings[0]
        , (MediumBoldTextView) bindings[1]
        );
    // Clears the root's tag before setRootTag stores this binding on it.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single flag 0x1 marks a pending rebind until executeBindings clears it.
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
    // Any id is reported as set, although nothing is stored.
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
      // There are no expressions, so only the pending flag is reset.
      mDirtyFlags = 0;
    }
  }

  /**
   * The constructor's invalidateAll runs after this initializer and replaces the all-ones value
   * with 0x1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
