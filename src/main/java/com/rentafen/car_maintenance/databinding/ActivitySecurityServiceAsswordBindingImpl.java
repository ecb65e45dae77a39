/*
 * Binds the security-service layout to its view model. It shows or hides the divider line and the
 * bottom text, swaps the arrow drawable on the title text, and forwards title clicks to
 * viewmodel.clickShowMore. setViewmodel, or a change to the observed showMoreView LiveData, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the views whose flags are set. Title clicks go through
 * mCallback27, which calls _internalCallbackOnClick with source id 1.
 */
package com.rentafen.car_maintenance.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.databinding.CommonBindingAdaptersKt;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.generated.callback.OnClickListener;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServicePasswordViewModel;

public class ActivitySecurityServiceAsswordBindingImpl extends ActivitySecurityServiceAsswordBinding implements OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only views without expressions are listed; the expression-bound views in slots 1 to 3 are
    // found by their tags.
    sViewsWithIds.put(R.id.topBarView, 4);
    sViewsWithIds.put(R.id.nav_security_service_fragment, 5);
  }
  @NonNull
  public final LinearLayout mboundView0;
  @NonNull
  public final MediumBoldTextView mboundView1;
  /**
   * One listener, created once and attached to the title whenever flag 0x4 is set.
   */
  @Nullable
  public final View.OnClickListener mCallback27;

  public ActivitySecurityServiceAsswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root LinearLayout, three expression-bound views and the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ActivitySecurityServiceAsswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field: the showMoreView LiveData, registered at index 0 in executeBindings.
    super(bindingComponent, root, 1
        , (View) bindings[2]
        , (FragmentContainerView) bindings[5]
        , (TopBarView) bindings[4]
        , (TextView) bindings[3]
        );
    // Clears the marker tags that mapBindings used to find these views.
    this.line.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (MediumBoldTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.tvBottomView.setTag(null);
    setRootTag(root);
    // Source id 1 is the only click source, so _internalCallbackOnClick does not check it.
    mCallback27 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the flag that attaches the click listener; under the 0x7 mask it also refreshes
        // visibility and the arrow.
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
    // An unknown id returns false, which tells the caller the variable was not accepted.
    if (BR.viewmodel == variableId) {
      setViewmodel((CarMaintenanceSecurityServicePasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable CarMaintenanceSecurityServicePasswordViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // 0x2 falls under the 0x7 mask, so the next executeBindings re-reads showMoreView from the
      // new model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The unchecked cast relies on index 0 being registered only for showMoreView.
        return onChangeViewmodelShowMoreView((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewmodelShowMoreView(MutableLiveData<Boolean> ViewmodelShowMoreView, int fieldId) {
    // Only a whole-value change (BR._all) sets flag 0x1 and returns true; any other field id
    // returns false.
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
      // Taking and clearing the flags under the lock means changes that arrive during binding set
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Boolean> viewmodelShowMoreView = null;
    CarMaintenanceSecurityServicePasswordViewModel viewmodel = mViewmodel;
    boolean viewmodelShowMoreViewGetValue = false;
    Drawable viewmodelShowMoreViewDrawableEnd = null;

    // 0x7 covers showMoreView, viewmodel and the initial flag, and any of them forces a recompute
    // of visibility and the arrow.
    if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.showMoreView
                    viewmodelShowMoreView = viewmodel.getShowMoreView();
                }
                // Registering null when there is no model drops the observer on a previous
                // LiveData, so a replaced model stops driving these views.
                updateLiveDataRegistration(0, viewmodelShowMoreView);

                if (viewmodelShowMoreView != null) {
                    // read viewmodel.showMoreView.getValue()
                    viewmodelShowMoreViewGetValue = ViewDataBinding.safeUnbox(viewmodelShowMoreView.getValue());
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewmodelShowMoreViewGetValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // arrow points up while the extra views are shown
            viewmodelShowMoreViewDrawableEnd = AppCompatResources.getDrawable(mboundView1.getContext(),
                    viewmodelShowMoreViewGetValue ? R.drawable.icon_common_arrows_30_up_gray : R.drawable.icon_common_arrows_30_dow_gray);
    }
    if ((dirtyFlags & 0x7L) != 0) {
            // The same boolean drives both views and the arrow: true shows the line and bottom
            // text with the up arrow, false hides them with the down arrow.
            CommonBindingAdaptersKt.goneUnless(this.line, viewmodelShowMoreViewGetValue);
            TextViewBindingAdapter.setDrawableEnd(this.mboundView1, viewmodelShowMoreViewDrawableEnd);
            CommonBindingAdaptersKt.goneUnless(this.tvBottomView, viewmodelShowMoreViewGetValue);
    }
    // Only flag 0x4 attaches the listener, so setViewmodel alone does not reattach it.
    if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback27);
    }
  }

  /**
   * mViewmodel is read at click time, so a click before any model is set, or after null is set,
   * does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // viewmodel != null
    boolean viewmodelJavaLangObjectNull = false;
    // viewmodel
    CarMaintenanceSecurityServicePasswordViewModel viewmodel = mViewmodel;

    viewmodelJavaLangObjectNull = (viewmodel) != (null);
    if (viewmodelJavaLangObjectNull) {
        viewmodel.clickShowMore();
    }
  }

  /**
   * The constructor's invalidateAll runs after this initializer and replaces the all-ones value
   * with 0x4.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel.showMoreView
      flag 1 (0x2L): viewmodel
      flag 2 (0x4L): null
      flag 3 (0x8L): viewmodel.showMoreView.getValue() is false
      flag 4 (0x10L): viewmodel.showMoreView.getValue() is true
    flag mapping end*/
}
