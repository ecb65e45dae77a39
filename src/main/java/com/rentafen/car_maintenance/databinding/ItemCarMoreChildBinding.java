/*
 * Holds direct references to the three text views of the item_car_more_child layout and to the
 * CarMoreItemChild shown in them. Its static factories either inflate that layout or attach to a
 * view that is already inflated. The inflate and bind overloads without a component argument pass
 * the default binding component to their deprecated overloads, which hand the layout id to
 * ViewDataBinding's inflateInternal or bind. The item setter is abstract; the subclass stores the
 * value and turns it into view updates.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.CarMoreItemChild;

public abstract class ItemCarMoreChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView certRedDot;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Holds the item last given to setItemChild, which getItemChild returns and the subclass reads
   * during its binding pass; it is null until set.
   */
  @Bindable
  public CarMoreItemChild mItemChild;

  public ItemCarMoreChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView certRedDot, TextView tvLeft, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certRedDot = certRedDot;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  /**
   * The subclass implements this by storing the item, marking the binding dirty and scheduling a
   * rebind, so the views refresh after the call rather than during it.
   */
  public abstract void setItemChild(@Nullable CarMoreItemChild itemChild);

  @Nullable
  public CarMoreItemChild getItemChild() {
    return mItemChild;
  }

  @NonNull
  public static ItemCarMoreChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarMoreChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarMoreChildBinding>inflateInternal(inflater, R.layout.item_car_more_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarMoreChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarMoreChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarMoreChildBinding>inflateInternal(inflater, R.layout.item_car_more_child, null, false, component);
  }

  public static ItemCarMoreChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarMoreChildBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarMoreChildBinding)bind(component, view, R.layout.item_car_more_child);
  }
}
