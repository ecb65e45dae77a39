/*
 * Gives typed access to the views of the activity_refund_bank_card_take layout through AndroidX
 * data binding. The static factories forward to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). A framework-built subclass locates the camera container,
 * the MaskView, the hint pager, the bottom bar and two image views. It then passes these to the
 * constructor, which keeps each one in a public final field.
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

public abstract class ActivityRefundBankCardTakeBinding extends ViewDataBinding {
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

  public ActivityRefundBankCardTakeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout camera, ImageView fromAlbum, ImageView ivTake,
      MaskView rect, RelativeLayout vBottomView, ViewPager2 vpHints) {
    // The subclass for this layout passes 0 observable local fields, because the layout binds no
    // data.
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.fromAlbum = fromAlbum;
    this.ivTake = ivTake;
    this.rect = rect;
    this.vBottomView = vBottomView;
    this.vpHints = vpHints;
  }

  @NonNull
  public static ActivityRefundBankCardTakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRefundBankCardTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so its root element gets no parent layout parameters
    // and stays detached until the caller adds it.
    return ViewDataBinding.<ActivityRefundBankCardTakeBinding>inflateInternal(inflater, R.layout.activity_refund_bank_card_take, null, false, component);
  }

  @NonNull
  public static ActivityRefundBankCardTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRefundBankCardTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Supplying root lets the root element pick up layout parameters from that parent. With
    // attachToRoot true, the inflated view is added to root as well.
    return ViewDataBinding.<ActivityRefundBankCardTakeBinding>inflateInternal(inflater, R.layout.activity_refund_bank_card_take, root, attachToRoot, component);
  }

  public static ActivityRefundBankCardTakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRefundBankCardTakeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated from this layout. The cast relies on the framework
    // mapping this layout id to this binding class.
    return (ActivityRefundBankCardTakeBinding)bind(component, view, R.layout.activity_refund_bank_card_take);
  }
}
