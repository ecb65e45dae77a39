/*
 * Defines the typed view holder for the fragment_parking_spa_control layout. It holds references
 * to direction, brake and up/down buttons, eight Lottie animation views, several text labels and
 * background views. It also holds two bindable variables, mViewmodel and mSpa1d5Finish, each with
 * an abstract setter that a subclass implements and a getter that returns the stored field. Fields
 * marked @Nullable can be null when the inflated layout lacks those views, so callers must check
 * them before use. The inflate and bind factories follow the same pattern as the other binding
 * classes, resolving fragment_parking_spa_control through ViewDataBinding.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentParkingSpaControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibtControlDown;

  @NonNull
  public final ImageButton ibtControlLeft;

  @NonNull
  public final ImageButton ibtControlRight;

  @NonNull
  public final ImageButton ibtControlUp;

  @NonNull
  public final ImageButton ibtEmergencyBrake;

  @NonNull
  public final ImageButton ibtEmergencyBrake2;

  /**
   * Typed as TextView despite sitting among the ImageButton fields, so code must not treat it as
   * an ImageButton.
   */
  @NonNull
  public final TextView ibtHenp;

  @NonNull
  public final ImageButton ibtHuiz;

  @NonNull
  public final ImageButton imgDown;

  @NonNull
  public final ImageButton imgDownCancel;

  @NonNull
  public final GlideImageView imgGlide;

  @NonNull
  public final ImageButton imgUp;

  @NonNull
  public final ImageButton imgUpCancel;

  @NonNull
  public final TextView lChangeMode;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Six of the Lottie views are named by row (upper or lower) and column (left, middle or right);
   * the move arrow and move route are separate.
   */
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
  public final TextView tvCloseElectricity;

  @NonNull
  public final TextView tvDown;

  /**
   * Six text views named by the same row and column scheme as the six position animations.
   */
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

  @NonNull
  public final TextView tvSwitchMt;

  @NonNull
  public final TextView tvUp;

  /**
   * Plain View references, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View viewBgBottom;

  @NonNull
  public final View viewBgTemp;

  @NonNull
  public final View viewBgTop;

  @NonNull
  public final View viewTemp;

  /**
   * Set through setViewmodel. Writing the field directly skips the rebind that the subclass's
   * setter schedules.
   */
  @Bindable
  public CarMaintenanceSpaParkingViewModel mViewmodel;

  /**
   * Holds a LiveData<Boolean> rather than a plain value, so its current value must be read with
   * getValue and can be null even when the field is not.
   */
  @Bindable
  public LiveData<Boolean> mSpa1d5Finish;

  @Nullable
  public final ConstraintLayout clNothingLeft;

  @Nullable
  public final ConstraintLayout clNothingRight;

  @Nullable
  public final ImageView ivCarBg;

  @Nullable
  public final LinearLayout llSpaControlRoot;

  @Nullable
  public final FrameLayout shadowBottom;

  @Nullable
  public final Group spaGroup;

  /**
   * Parameters run in alphabetical order of field name, and each one is assigned to the field of
   * the same name. Many neighbouring parameters share a type (for example, the six ImageButtons
   * from ibtControlDown onward), so swapping two of them still compiles but wires the wrong views.
   */
  public FragmentParkingSpaControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clNothingLeft, ConstraintLayout clNothingRight,
      ImageButton ibtControlDown, ImageButton ibtControlLeft, ImageButton ibtControlRight,
      ImageButton ibtControlUp, ImageButton ibtEmergencyBrake, ImageButton ibtEmergencyBrake2,
      TextView ibtHenp, ImageButton ibtHuiz, ImageButton imgDown, ImageButton imgDownCancel,
      GlideImageView imgGlide, ImageButton imgUp, ImageButton imgUpCancel, ImageView ivCarBg,
      TextView lChangeMode, LinearLayout llBottom, LinearLayout llSpaControlRoot,
      LottieAnimationView lottieSpaLowerLeft, LottieAnimationView lottieSpaLowerMiddle,
      LottieAnimationView lottieSpaLowerRight, LottieAnimationView lottieSpaMoveArrow,
      LottieAnimationView lottieSpaMoveRoute, LottieAnimationView lottieSpaUpperLeft,
      LottieAnimationView lottieSpaUpperMiddle, LottieAnimationView lottieSpaUpperRight,
      FrameLayout shadowBottom, Group spaGroup, TextView tvCloseElectricity, TextView tvDown,
      TextView tvRaderBottomL, TextView tvRaderBottomM, TextView tvRaderBottomR,
      TextView tvRaderTopL, TextView tvRaderTopM, TextView tvRaderTopR, TextView tvSpaDesc,
      MediumBoldTextView tvSpaTitle, TextView tvSwitchMt, TextView tvUp, View viewBgBottom,
      View viewBgTemp, View viewBgTop, View viewTemp) {
    // The count of observed slots comes from the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.clNothingLeft = clNothingLeft;
    this.clNothingRight = clNothingRight;
    this.ibtControlDown = ibtControlDown;
    this.ibtControlLeft = ibtControlLeft;
    this.ibtControlRight = ibtControlRight;
    this.ibtControlUp = ibtControlUp;
    this.ibtEmergencyBrake = ibtEmergencyBrake;
    this.ibtEmergencyBrake2 = ibtEmergencyBrake2;
    this.ibtHenp = ibtHenp;
    this.ibtHuiz = ibtHuiz;
    this.imgDown = imgDown;
    this.imgDownCancel = imgDownCancel;
    this.imgGlide = imgGlide;
    this.imgUp = imgUp;
    this.imgUpCancel = imgUpCancel;
    this.ivCarBg = ivCarBg;
    this.lChangeMode = lChangeMode;
    this.llBottom = llBottom;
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
    this.spaGroup = spaGroup;
    this.tvCloseElectricity = tvCloseElectricity;
    this.tvDown = tvDown;
    this.tvRaderBottomL = tvRaderBottomL;
    this.tvRaderBottomM = tvRaderBottomM;
    this.tvRaderBottomR = tvRaderBottomR;
    this.tvRaderTopL = tvRaderTopL;
    this.tvRaderTopM = tvRaderTopM;
    this.tvRaderTopR = tvRaderTopR;
    this.tvSpaDesc = tvSpaDesc;
    this.tvSpaTitle = tvSpaTitle;
    this.tvSwitchMt = tvSwitchMt;
    this.tvUp = tvUp;
    this.viewBgBottom = viewBgBottom;
    this.viewBgTemp = viewBgTemp;
    this.viewBgTop = viewBgTop;
    this.viewTemp = viewTemp;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParkingViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParkingViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Implemented by the subclass, which is responsible for storing the value and observing its
   * changes.
   */
  public abstract void setSpa1d5Finish(@Nullable LiveData<Boolean> spa1d5Finish);

  /**
   * Returns null until a LiveData has been set.
   */
  @Nullable
  public LiveData<Boolean> getSpa1d5Finish() {
    return mSpa1d5Finish;
  }

  @NonNull
  public static FragmentParkingSpaControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkingSpaControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // parameters from root.
    return ViewDataBinding.<FragmentParkingSpaControlBinding>inflateInternal(inflater, R.layout.fragment_parking_spa_control, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParkingSpaControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkingSpaControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a container.
    return ViewDataBinding.<FragmentParkingSpaControlBinding>inflateInternal(inflater, R.layout.fragment_parking_spa_control, null, false, component);
  }

  public static FragmentParkingSpaControlBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkingSpaControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds if the view was inflated from fragment_parking_spa_control.
    return (FragmentParkingSpaControlBinding)bind(component, view, R.layout.fragment_parking_spa_control);
  }
}
