/*
 * Declares the fields and factories for the car maintenance map screen, whose layout is
 * activity_car_maintenance_map_g06. It holds one final field for each layout view that has an id,
 * plus a bindable view model slot. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with that one layout id, and the concrete subclass that comes back does the view lookup. The
 * constructor only stores the views it is handed. The view model is read through getViewmodel and
 * written through the abstract setViewmodel, which the subclass uses to mark itself dirty and
 * schedule a rebind.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMapG06ViewModel;
import com.dalviren.map.view.HMapViewLayout;

public abstract class ActivityCarMaintenanceMapG06Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout carLocation;

  @NonNull
  public final LinearLayout lMapMsg;

  @NonNull
  public final LinearLayout llCarNavigation;

  @NonNull
  public final LinearLayout llCarWhistle;

  @NonNull
  public final LinearLayout llFlashingLight;

  @NonNull
  public final LinearLayout llSendPosition;

  @NonNull
  public final LinearLayout location;

  @NonNull
  public final HMapViewLayout mapLayout;

  @NonNull
  public final TextView tvGpsWeak;

  @NonNull
  public final TextView tvPositionDes;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * The field is public so the subclass can assign it. Writing it directly skips the dirty bit and
   * rebind request that setViewmodel performs, so the views keep their old values until something
   * else invalidates the binding.
   */
  @Bindable
  public CarMaintenanceMapG06ViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks; the map subclass
   * passes 0 because it observes none.
   */
  public ActivityCarMaintenanceMapG06Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout carLocation, LinearLayout lMapMsg,
      LinearLayout llCarNavigation, LinearLayout llCarWhistle, LinearLayout llFlashingLight,
      LinearLayout llSendPosition, LinearLayout location, HMapViewLayout mapLayout,
      TextView tvGpsWeak, TextView tvPositionDes, MediumBoldTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carLocation = carLocation;
    this.lMapMsg = lMapMsg;
    this.llCarNavigation = llCarNavigation;
    this.llCarWhistle = llCarWhistle;
    this.llFlashingLight = llFlashingLight;
    this.llSendPosition = llSendPosition;
    this.location = location;
    this.mapLayout = mapLayout;
    this.tvGpsWeak = tvGpsWeak;
    this.tvPositionDes = tvPositionDes;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceMapG06ViewModel viewmodel);

  @Nullable
  public CarMaintenanceMapG06ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityCarMaintenanceMapG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component. Per LayoutInflater, root only supplies layout
    // params unless attachToRoot is true, in which case the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceMapG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All variants with a parent end here, so a change of layout resource needs to be made only
    // here and in the parentless overload below.
    return ViewDataBinding.<ActivityCarMaintenanceMapG06Binding>inflateInternal(inflater, R.layout.activity_car_maintenance_map_g06, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceMapG06Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceMapG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the layout's root params are not resolved against any
    // container, and the view is never attached.
    return ViewDataBinding.<ActivityCarMaintenanceMapG06Binding>inflateInternal(inflater, R.layout.activity_car_maintenance_map_g06, null, false, component);
  }

  public static ActivityCarMaintenanceMapG06Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceMapG06Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of this same layout, because the layout id passed
    // here decides which binding type is produced.
    return (ActivityCarMaintenanceMapG06Binding)bind(component, view, R.layout.activity_car_maintenance_map_g06);
  }
}
