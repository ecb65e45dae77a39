/*
 * Binds a variant of activity_parking_spa whose outer view is a FrameLayout wrapping the
 * LinearLayout with id root, and which includes the Lottie view. mapBindings locates the views
 * through the id table, and they go to the base class by index; the FrameLayout is kept in
 * mboundView0. No variables or fields are observed, so the dirty-flag methods only record whether
 * a rebind is pending.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;

public class ActivityParkingSpaBindingLandImpl extends ActivityParkingSpaBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // In this variant root is slot 1 because slot 0 holds the outer FrameLayout; the Lottie view
    // takes slot 6.
    sViewsWithIds.put(R.id.root, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.btn_electricity, 3);
    sViewsWithIds.put(R.id.iv_more, 4);
    sViewsWithIds.put(R.id.nav_park, 5);
    sViewsWithIds.put(R.id.lottie_land, 6);
  }
  /**
   * The outer view, kept here because the base class has no field for it.
   */
  @NonNull
  public final FrameLayout mboundView0;

  public ActivityParkingSpaBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the outer FrameLayout plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ActivityParkingSpaBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here the Lottie view from slot 6 is passed instead of null, so lottieLand is set.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (ImageView) bindings[4]
        , (LottieAnimationView) bindings[6]
        , (FragmentContainerView) bindings[5]
        , (LinearLayout) bindings[1]
        , (MediumBoldTextView) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the outer view's tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single flag marks a rebind as pending for hasPendingBindings.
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
    // Every id is reported as accepted, although nothing is stored.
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
      // There is nothing to apply to the views; only the pending flag is cleared.
      mDirtyFlags = 0;
    }
  }

  /**
   * invalidateAll in the constructor runs after this initializer and replaces the all-ones value
   * with 0x1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
