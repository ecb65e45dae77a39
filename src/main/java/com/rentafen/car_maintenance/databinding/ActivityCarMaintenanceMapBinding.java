/*
 * Gives typed access to the views of the map layout: the map view, two location images, a message
 * panel, and the navigation, flashing-light and whistle rows with their labels, loading views and
 * a Lottie animation. The constructor only stores the views its subclass passes in. The static
 * factories either inflate R.layout.activity_car_maintenance_map or bind to a view already
 * inflated from it. They use DataBindingUtil's default component unless one is given, and the
 * overloads that take a component are deprecated.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.loading.LoadingView;
import com.rentafen.car_maintenance.R;
import com.dalviren.map.view.HMapViewLayout;

public abstract class ActivityCarMaintenanceMapBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView avOpenFlashingLight;

  @NonNull
  public final ImageView carLocation;

  @NonNull
  public final LinearLayout lMapMsg;

  @NonNull
  public final LinearLayout llCarNavigation;

  @NonNull
  public final LinearLayout llCarWhistle;

  @NonNull
  public final LinearLayout llFlashingLight;

  @NonNull
  public final ImageView location;

  @NonNull
  public final LoadingView lvCarFlashingLight;

  @NonNull
  public final LoadingView lvCarWhistle;

  @NonNull
  public final HMapViewLayout mapLayout;

  @NonNull
  public final TextView tvCarFlashingLight;

  @NonNull
  public final TextView tvCarWhistle;

  @NonNull
  public final TextView tvPositionDes;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * The fourteen view parameters are in alphabetical order of field name, not layout order. The
   * subclass casts its slot array to match this order, so renaming a field or adding one shifts
   * every position after it.
   */
  public ActivityCarMaintenanceMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView avOpenFlashingLight, ImageView carLocation,
      LinearLayout lMapMsg, LinearLayout llCarNavigation, LinearLayout llCarWhistle,
      LinearLayout llFlashingLight, ImageView location, LoadingView lvCarFlashingLight,
      LoadingView lvCarWhistle, HMapViewLayout mapLayout, TextView tvCarFlashingLight,
      TextView tvCarWhistle, TextView tvPositionDes, MediumBoldTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avOpenFlashingLight = avOpenFlashingLight;
    this.carLocation = carLocation;
    this.lMapMsg = lMapMsg;
    this.llCarNavigation = llCarNavigation;
    this.llCarWhistle = llCarWhistle;
    this.llFlashingLight = llFlashingLight;
    this.location = location;
    this.lvCarFlashingLight = lvCarFlashingLight;
    this.lvCarWhistle = lvCarWhistle;
    this.mapLayout = mapLayout;
    this.tvCarFlashingLight = tvCarFlashingLight;
    this.tvCarWhistle = tvCarWhistle;
    this.tvPositionDes = tvPositionDes;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityCarMaintenanceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // returned view.
    return ViewDataBinding.<ActivityCarMaintenanceMapBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent variant, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attach leave the root without parent layout parameters.
    return ViewDataBinding.<ActivityCarMaintenanceMapBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_map, null, false, component);
  }

  public static ActivityCarMaintenanceMapBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the map layout's id so the binding returned matches that layout, then narrows it to
    // this type.
    return (ActivityCarMaintenanceMapBinding)bind(component, view, R.layout.activity_car_maintenance_map);
  }
}
