/*
 * Binds a variant of activity_parking_spa whose outer view is the LinearLayout itself and which
 * has no Lottie view, so lottieLand is null. The two-argument constructor locates views with
 * mapBindings and the id table, then passes them by index to the three-argument constructor. That
 * constructor hands them to the base class. Nothing is observed, so the dirty flag only records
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

public class ActivityParkingSpaBindingImpl extends ActivityParkingSpaBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These are slots in the bindings array; slot 0 is the layout root, as the constructor's use
    // of bindings[0] shows.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.btn_electricity, 2);
    sViewsWithIds.put(R.id.iv_more, 3);
    sViewsWithIds.put(R.id.nav_park, 4);
  }

  public ActivityParkingSpaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the array size: the root plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ActivityParkingSpaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields because nothing here is observed; the null argument stands in for the absent
    // Lottie view.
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
        // 0x1 is the only flag; setting it makes hasPendingBindings report true until
        // executeBindings runs.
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
    // Every id is reported as set, although nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // There are no expressions to apply, so this only clears the pending flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Field initializers run before the constructor body, so invalidateAll in the constructor
   * replaces this all-ones value with 0x1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
