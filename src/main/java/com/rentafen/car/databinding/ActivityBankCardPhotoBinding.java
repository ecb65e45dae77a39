/*
 * Declares the typed view fields of the activity_bank_card_photo data-binding layout and the
 * static entry points that create or attach it. The views are a frame, a mask view, a ViewPager2,
 * a relative container and two image views. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload ends in the base bind, each keyed by the
 * layout id. The concrete subclass that comes back does the actual view lookup.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.MaskView;

public abstract class ActivityBankCardPhotoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout camera;

  @NonNull
  public final ImageView fromAlbum;

  @NonNull
  public final ImageView ivTake;

  @NonNull
  public final MaskView rect;

  @NonNull
  public final RelativeLayout vBottomView;

  @NonNull
  public final ViewPager2 vpHints;

  /**
   * Receives views already located by the subclass. _localFieldCount goes to the base class; the
   * subclass in this document passes 0.
   */
  public ActivityBankCardPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout camera, ImageView fromAlbum, ImageView ivTake, MaskView rect,
      RelativeLayout vBottomView, ViewPager2 vpHints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.fromAlbum = fromAlbum;
    this.ivTake = ivTake;
    this.rect = rect;
    this.vBottomView = vBottomView;
    this.vpHints = vpHints;
  }

  @NonNull
  public static ActivityBankCardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component; the deprecated four-argument overload lets a
    // caller pass a component of its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankCardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBankCardPhotoBinding>inflateInternal(inflater, R.layout.activity_bank_card_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBankCardPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankCardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the returned binding's root stands alone until the
    // caller adds it somewhere.
    return ViewDataBinding.<ActivityBankCardPhotoBinding>inflateInternal(inflater, R.layout.activity_bank_card_photo, null, false, component);
  }

  public static ActivityBankCardPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBankCardPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for this layout id. The cast assumes the view was inflated
    // from activity_bank_card_photo.
    return (ActivityBankCardPhotoBinding)bind(component, view, R.layout.activity_bank_card_photo);
  }
}
