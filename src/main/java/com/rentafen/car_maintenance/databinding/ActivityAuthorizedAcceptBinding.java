/*
 * Declares the view fields and bindable string variables for the authorized-accept layout, and
 * offers static inflate and bind factories. Subclasses implement the three abstract setters, so
 * that storing a value also schedules a rebind. The getters only return the last stored value.
 * Each factory resolves against the same layout resource, with the default component unless one is
 * passed.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.rentafen.car_maintenance.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Code obtains an instance only through the static factories, since the class is abstract.
 */
public abstract class ActivityAuthorizedAcceptBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout body;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  /**
   * Written by the abstract setter in a subclass; assigning the field directly stores the value
   * but does not mark the binding dirty.
   */
  @Bindable
  public String mAuthTimeDesc;

  @Bindable
  public String mAvator;

  @Bindable
  public String mNickname;

  public ActivityAuthorizedAcceptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CoordinatorLayout body, ImageView ivCar, ImageView ivHeader,
      CollapsibleTitleToolbar topBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.body = body;
    this.ivCar = ivCar;
    this.ivHeader = ivHeader;
    this.topBarView = topBarView;
  }

  /**
   * Implementations are expected to store the value, flag it dirty and request a rebind, as the
   * Impl class does.
   */
  public abstract void setAuthTimeDesc(@Nullable String authTimeDesc);

  @Nullable
  public String getAuthTimeDesc() {
    return mAuthTimeDesc;
  }

  public abstract void setAvator(@Nullable String avator);

  @Nullable
  public String getAvator() {
    return mAvator;
  }

  public abstract void setNickname(@Nullable String nickname);

  @Nullable
  public String getNickname() {
    return mNickname;
  }

  @NonNull
  public static ActivityAuthorizedAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthorizedAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding whose type matches it. The cast
    // to this type depends on the layout resource.
    return ViewDataBinding.<ActivityAuthorizedAcceptBinding>inflateInternal(inflater, R.layout.activity_authorized_accept, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthorizedAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthorizedAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityAuthorizedAcceptBinding>inflateInternal(inflater, R.layout.activity_authorized_accept, null, false, component);
  }

  public static ActivityAuthorizedAcceptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthorizedAcceptBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from this layout; the cast fails if the view's layout maps
    // to a different binding class.
    return (ActivityAuthorizedAcceptBinding)bind(component, view, R.layout.activity_authorized_accept);
  }
}
