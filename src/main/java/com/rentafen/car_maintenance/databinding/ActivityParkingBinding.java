/*
 * Declares the typed binding for the activity_parking layout, exposing its header, title, more
 * icon, electricity button, fragment host and outer LinearLayout as fields, with no data
 * variables. The static inflate and bind overloads resolve to ViewDataBinding's inflateInternal or
 * bind with the activity_parking id. They fall back to DataBindingUtil's default component when
 * none is given.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;

public abstract class ActivityParkingBinding extends ViewDataBinding {

  @NonNull
  public final Button btnElectricity;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final FragmentContainerView navPark;

  /**
   * The layout's outer LinearLayout, kept apart from the _root argument that goes to the base
   * class.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ConstraintLayout spa2d0Top;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * _localFieldCount is passed through to the base class; the subclass gives 0 because this layout
   * observes nothing.
   */
  public ActivityParkingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnElectricity, ImageView ivMore, FragmentContainerView navPark, LinearLayout root,
      ConstraintLayout spa2d0Top, MediumBoldTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnElectricity = btnElectricity;
    this.ivMore = ivMore;
    this.navPark = navPark;
    this.root = root;
    this.spa2d0Top = spa2d0Top;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ActivityParkingBinding>inflateInternal(inflater, R.layout.activity_parking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityParkingBinding>inflateInternal(inflater, R.layout.activity_parking, null, false, component);
  }

  public static ActivityParkingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityParkingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_parking.
    return (ActivityParkingBinding)bind(component, view, R.layout.activity_parking);
  }
}
