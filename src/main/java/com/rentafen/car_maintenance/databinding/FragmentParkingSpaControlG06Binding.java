/*
 * Holds typed, non-null references to the views of the fragment_parking_spa_control_g06 layout,
 * plus the bindable CarMaintenanceSpaParking06ViewModel those views are bound to. The views
 * include the two emergency-brake buttons, the car background, a Glide image view, the Lottie
 * animation views, and the radar, title and description text views. Every static inflate and bind
 * method passes that layout id to ViewDataBinding.inflateInternal or bind, and gets back a
 * concrete subclass such as FragmentParkingSpaControlG06BindingImpl. setViewmodel is left abstract
 * so that subclass can record the view-model and turn it into view state.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel;

public abstract class FragmentParkingSpaControlG06Binding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibtEmergencyBrake;

  @NonNull
  public final ImageButton ibtEmergencyBrakeResume;

  @NonNull
  public final GlideImageView imgGlide;

  @NonNull
  public final ImageView ivCarBg;

  @NonNull
  public final LinearLayout llSpaControlRoot;

  @NonNull
  public final LottieAnimationView lottieSpaLowerLeft;

  @NonNull
  public final LottieAnimationView lottieSpaLowerMiddle;

  @NonNull
  public final LottieAnimationView lottieSpaLowerRight;

  @NonNull
  public final LottieAnimationView lottieSpaMoveArrow;

  @NonNull
  public final LottieAnimationView lottieSpaMoveRoute;

  @NonNull
  public final LottieAnimationView lottieSpaUpperLeft;

  @NonNull
  public final LottieAnimationView lottieSpaUpperMiddle;

  @NonNull
  public final LottieAnimationView lottieSpaUpperRight;

  @NonNull
  public final LinearLayout shadowBottom;

  @NonNull
  public final TextView tvCloseElectricity;

  @NonNull
  public final TextView tvRaderBottomL;

  @NonNull
  public final TextView tvRaderBottomM;

  @NonNull
  public final TextView tvRaderBottomR;

  @NonNull
  public final TextView tvRaderTopL;

  @NonNull
  public final TextView tvRaderTopM;

  @NonNull
  public final TextView tvRaderTopR;

  @NonNull
  public final TextView tvSpaDesc;

  @NonNull
  public final MediumBoldTextView tvSpaTitle;

  /**
   * Set through the subclass's setViewmodel, which also records a dirty bit and schedules a
   * rebind; writing this public field directly skips that step, so the views keep their old state.
   */
  @Bindable
  public CarMaintenanceSpaParking06ViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable values it may track; the Impl
   * subclass passes 2 for the view-model's cmdStatus and hasPressedBreak LiveData. The base class
   * is set up first, then each view argument is stored as given.
   */
  public FragmentParkingSpaControlG06Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibtEmergencyBrake, ImageButton ibtEmergencyBrakeResume,
      GlideImageView imgGlide, ImageView ivCarBg, LinearLayout llSpaControlRoot,
      LottieAnimationView lottieSpaLowerLeft, LottieAnimationView lottieSpaLowerMiddle,
      LottieAnimationView lottieSpaLowerRight, LottieAnimationView lottieSpaMoveArrow,
      LottieAnimationView lottieSpaMoveRoute, LottieAnimationView lottieSpaUpperLeft,
      LottieAnimationView lottieSpaUpperMiddle, LottieAnimationView lottieSpaUpperRight,
      LinearLayout shadowBottom, TextView tvCloseElectricity, TextView tvRaderBottomL,
      TextView tvRaderBottomM, TextView tvRaderBottomR, TextView tvRaderTopL, TextView tvRaderTopM,
      TextView tvRaderTopR, TextView tvSpaDesc, MediumBoldTextView tvSpaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibtEmergencyBrake = ibtEmergencyBrake;
    this.ibtEmergencyBrakeResume = ibtEmergencyBrakeResume;
    this.imgGlide = imgGlide;
    this.ivCarBg = ivCarBg;
    this.llSpaControlRoot = llSpaControlRoot;
    this.lottieSpaLowerLeft = lottieSpaLowerLeft;
    this.lottieSpaLowerMiddle = lottieSpaLowerMiddle;
    this.lottieSpaLowerRight = lottieSpaLowerRight;
    this.lottieSpaMoveArrow = lottieSpaMoveArrow;
    this.lottieSpaMoveRoute = lottieSpaMoveRoute;
    this.lottieSpaUpperLeft = lottieSpaUpperLeft;
    this.lottieSpaUpperMiddle = lottieSpaUpperMiddle;
    this.lottieSpaUpperRight = lottieSpaUpperRight;
    this.shadowBottom = shadowBottom;
    this.tvCloseElectricity = tvCloseElectricity;
    this.tvRaderBottomL = tvRaderBottomL;
    this.tvRaderBottomM = tvRaderBottomM;
    this.tvRaderBottomR = tvRaderBottomR;
    this.tvRaderTopL = tvRaderTopL;
    this.tvRaderTopM = tvRaderTopM;
    this.tvRaderTopR = tvRaderTopR;
    this.tvSpaDesc = tvSpaDesc;
    this.tvSpaTitle = tvSpaTitle;
  }

  /**
   * Null is accepted; the Impl subclass then binds its defaults, such as the return_to_my_car_page
   * text and a hidden Glide view.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParking06ViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParking06ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingSpaControlG06Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component with no parent, so the inflated root is not attached and
    // gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentParkingSpaControlG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root at once; the default component is
    // filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaControlG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here; the layout id decides which binding the runtime builds, and
    // the result is returned as this type.
    return ViewDataBinding.<FragmentParkingSpaControlG06Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_control_g06, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaControlG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentParkingSpaControlG06Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_control_g06, null, false, component);
  }

  public static FragmentParkingSpaControlG06Binding bind(@NonNull View view) {
    // For a view that was already inflated from this layout; the default component is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkingSpaControlG06Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id through the runtime and casts it to this type.
    return (FragmentParkingSpaControlG06Binding)bind(component, view, R.layout.fragment_parking_spa_control_g06);
  }
}
