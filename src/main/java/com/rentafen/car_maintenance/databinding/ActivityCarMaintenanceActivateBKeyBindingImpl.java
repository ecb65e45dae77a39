/*
 * Concrete binding for the activate_b_key layout that shows or hides the confetti animation based
 * on the view model's activeViewStatus LiveData. mapBindings finds the views once and stores them
 * in a four-slot array. After that, bits in mDirtyFlags record what changed: 0x1 for the LiveData,
 * 0x2 for a new view model and 0x4 for a full invalidate. Setters and LiveData callbacks only set
 * bits and request a rebind. executeBindings later clears the bits, re-registers the LiveData
 * observer and applies the visibility.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityCarMaintenanceActivateBKeyBindingImpl extends ActivityCarMaintenanceActivateBKeyBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps a view id to its index in the bindings array. The root and the confetti view, at indexes
   * 0 and 1, have no entry here.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.topBarView, 2);
    sViewsWithIds.put(R.id.nav_activate, 3);
  }
  // views

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows the flags to 0x4.
   */
  public long mDirtyFlags = -1L;

  public ActivityCarMaintenanceActivateBKeyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ActivityCarMaintenanceActivateBKeyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A local field count of 1 reserves observer slot 0, which executeBindings uses for
      // activeViewStatus.
      super(bindingComponent, root, 1
      , (com.airbnb.lottie.LottieAnimationView) bindings[1]
      , (androidx.fragment.app.FragmentContainerView) bindings[3]
      , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[2]
      );
    this.lottieConfetti.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x4 alone is enough. executeBindings tests the mask 0x7, so any of the three
        // bits triggers a full refresh.
        mDirtyFlags = 0x4L;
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
    // Only the viewmodel variable is accepted. Any other id returns false and changes nothing, and
    // a value of the wrong type fails the cast.
    if (BR.viewmodel == variableId) {
      setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field; every other slot reports no change.
        return onChangeViewmodelActiveViewStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewmodelActiveViewStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelActiveViewStatus, int fieldId) {
    // Only a change to the whole value (BR._all) sets bit 0x1. Returning true tells the base class
    // that a rebind is needed.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and cleared under the lock. Any change that arrives during this
      // update then sets fresh bits for the next pass.
      mDirtyFlags = 0;
    }
    com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel viewmodel = mViewmodel;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelActiveViewStatus = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelActiveViewStatusInt2 = false;
    java.lang.Integer viewmodelActiveViewStatusInt22 = null;

    if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.activeViewStatus
                    viewmodelActiveViewStatus = viewmodel.getActiveViewStatus();
                }
                // Runs even when the LiveData is null, so slot 0 stops observing any LiveData from
                // a previous view model.
                updateLiveDataRegistration(0, viewmodelActiveViewStatus);


                if (viewmodelActiveViewStatus != null) {
                    // read viewmodel.activeViewStatus.getValue()
                    viewmodelActiveViewStatusInt22 = viewmodelActiveViewStatus.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.activeViewStatus.getValue()) == 2
                androidxDatabindingViewDataBindingSafeUnboxViewmodelActiveViewStatusInt2 = (androidx.databinding.ViewDataBinding.safeUnbox(viewmodelActiveViewStatusInt22)) == (2);
    }
    // The flag is true only when activeViewStatus holds exactly 2. safeUnbox turns null into 0, so
    // a value of 2 gives true, while 1, null or a missing view model gives false.
    if ((dirtyFlags & 0x7L) != 0) {

        com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.lottieConfetti, androidxDatabindingViewDataBindingSafeUnboxViewmodelActiveViewStatusInt2);
    }
  }
}
