/*
 * Gives typed access to the views of the activity_parking_spa layout. The static inflate methods
 * build that layout, and bind wraps a view that is already inflated; both go through
 * ViewDataBinding, which returns a concrete subclass whose constructor fills the public view
 * fields. The overloads without a component pass DataBindingUtil's default component on to the
 * deprecated overloads, which do the work. There are no bindable variables, so the fields only
 * expose views.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;

public abstract class ActivityParkingSpaBinding extends ViewDataBinding {
  @NonNull
  public final Button btnElectricity;

  @NonNull
  public final ImageView ivMore;

  /**
   * Nullable because the layout variants differ and some pass null for the animation view, so
   * callers must check it before use.
   */
  @Nullable
  public final LottieAnimationView lottieLand;

  @NonNull
  public final FragmentContainerView navPark;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * Receives views that a subclass has already located; _localFieldCount is the number of
   * observable fields the subclass tracks, handed straight to ViewDataBinding.
   */
  public ActivityParkingSpaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnElectricity, ImageView ivMore, LottieAnimationView lottieLand,
      FragmentContainerView navPark, LinearLayout root, MediumBoldTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnElectricity = btnElectricity;
    this.ivMore = ivMore;
    this.lottieLand = lottieLand;
    this.navPark = navPark;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityParkingSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityParkingSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the new view gets root's layout parameters but is not added to
    // root.
    return ViewDataBinding.<ActivityParkingSpaBinding>inflateInternal(inflater, R.layout.activity_parking_spa, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityParkingSpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityParkingSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view is detached and has no parent layout parameters.
    return ViewDataBinding.<ActivityParkingSpaBinding>inflateInternal(inflater, R.layout.activity_parking_spa, null, false, component);
  }

  public static ActivityParkingSpaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityParkingSpaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build, so the cast assumes the view
    // came from activity_parking_spa.
    return (ActivityParkingSpaBinding)bind(component, view, R.layout.activity_parking_spa);
  }
}
