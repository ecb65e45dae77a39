/*
 * Holds the views of fragment_activate_car: a text banner, a loading frame and two
 * GlideImageViews, one of them the cover for a Lottie animation. It also holds a success icon, a
 * title, an activation button, several hint texts and a bindable
 * CarMaintenanceActivateBKeyViewModel slot. Instances come from the static inflate overloads,
 * which build the tree from R.layout.fragment_activate_car, or from bind for a root that is
 * already inflated. A subclass implements setViewmodel, and getViewmodel returns the field it
 * writes.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.textbannerlibrary.TextBannerView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel;

public abstract class FragmentActivateCarBinding extends ViewDataBinding {
  @NonNull
  public final TextBannerView banner;

  @NonNull
  public final FrameLayout frameLoad;

  @NonNull
  public final GlideImageView ivCarBg;

  @NonNull
  public final GlideImageView ivLottieCover;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ImageView sucessIcon;

  @NonNull
  public final MediumBoldTextView title;

  @NonNull
  public final Button tvActivateVirtualKey;

  @NonNull
  public final TextView tvBottomHint;

  @NonNull
  public final TextView tvCertification;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvStar;

  /**
   * Null until setViewmodel stores a model; getViewmodel returns it as is.
   */
  @Bindable
  public CarMaintenanceActivateBKeyViewModel mViewmodel;

  /**
   * Arguments must follow this exact order. Swapping two TextView arguments would still compile
   * but would attach fields to the wrong views.
   */
  public FragmentActivateCarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextBannerView banner, FrameLayout frameLoad, GlideImageView ivCarBg,
      GlideImageView ivLottieCover, LottieAnimationView lottie, ImageView sucessIcon,
      MediumBoldTextView title, Button tvActivateVirtualKey, TextView tvBottomHint,
      TextView tvCertification, TextView tvHint, TextView tvStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.frameLoad = frameLoad;
    this.ivCarBg = ivCarBg;
    this.ivLottieCover = ivLottieCover;
    this.lottie = lottie;
    this.sucessIcon = sucessIcon;
    this.title = title;
    this.tvActivateVirtualKey = tvActivateVirtualKey;
    this.tvBottomHint = tvBottomHint;
    this.tvCertification = tvCertification;
    this.tvHint = tvHint;
    this.tvStar = tvStar;
  }

  /**
   * Abstract, so whether storing a model also triggers a rebind depends on the subclass.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceActivateBKeyViewModel viewmodel);

  @Nullable
  public CarMaintenanceActivateBKeyViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentActivateCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload using the component registered in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivateCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only provides layout parameters, and the
    // caller adds the view later.
    return ViewDataBinding.<FragmentActivateCarBinding>inflateInternal(inflater, R.layout.fragment_activate_car, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActivateCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivateCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view has no parent layout parameters.
    return ViewDataBinding.<FragmentActivateCarBinding>inflateInternal(inflater, R.layout.fragment_activate_car, null, false, component);
  }

  public static FragmentActivateCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivateCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_activate_car, or the returned binding will not match
    // it.
    return (FragmentActivateCarBinding)bind(component, view, R.layout.fragment_activate_car);
  }
}
