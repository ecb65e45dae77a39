/*
 * Declares the binding for the fragment_activate_car_pre layout, exposing its three views by id.
 * The static inflate and bind methods all lead to ViewDataBinding with the layout id, and the
 * shorter overloads fill in the default binding component. The layout has no variables, so no
 * setter or getter is declared.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;

public abstract class FragmentActivateCarPreBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final MediumBoldTextView title;

  @NonNull
  public final TextView tvHint;

  /**
   * Subclasses pass the views they have found, plus the number of observed fields, which the
   * implementing class sets to zero.
   */
  public FragmentActivateCarPreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loadingProgress, MediumBoldTextView title, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.title = title;
    this.tvHint = tvHint;
  }

  @NonNull
  public static FragmentActivateCarPreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivateCarPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is left unattached for the
    // caller to add.
    return ViewDataBinding.<FragmentActivateCarPreBinding>inflateInternal(inflater, R.layout.fragment_activate_car_pre, null, false, component);
  }

  @NonNull
  public static FragmentActivateCarPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentActivateCarPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActivateCarPreBinding>inflateInternal(inflater, R.layout.fragment_activate_car_pre, root, attachToRoot, component);
  }

  public static FragmentActivateCarPreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivateCarPreBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast relies on the layout id resolving to
    // this binding type.
    return (FragmentActivateCarPreBinding)bind(component, view, R.layout.fragment_activate_car_pre);
  }
}
