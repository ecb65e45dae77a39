/*
 * Declares the data-binding type for the activity_video_ugc_detail layout, exposing six final
 * views: two ImageViews, a loading FrameLayout, a MultipleStatusView, a SmartRefreshLayout and a
 * ViewPager2. Its static inflate and bind methods hand the layout id to ViewDataBinding and cast
 * the result to this type. The overloads that take no component pass DataBindingUtil's default
 * component. Rebinding state and logic sit in ActivityVideoUgcDetailBindingImpl.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityVideoUgcDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout flVideoLoading;

  @NonNull
  public final ImageView icPause;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * _localFieldCount is the number of observable local fields the binding watches;
   * ActivityVideoUgcDetailBindingImpl passes 0. The views are stored as given, without checks.
   */
  public ActivityVideoUgcDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, FrameLayout flVideoLoading, ImageView icPause,
      MultipleStatusView multipleStatusView, SmartRefreshLayout refreshLayout,
      ViewPager2 vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.flVideoLoading = flVideoLoading;
    this.icPause = icPause;
    this.multipleStatusView = multipleStatusView;
    this.refreshLayout = refreshLayout;
    this.vpContent = vpContent;
  }

  @NonNull
  public static ActivityVideoUgcDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload with the default component, so both paths inflate
    // the same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoUgcDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing R.layout.activity_video_ugc_detail tells the library which binding to build for the
    // inflated tree; the type argument fixes the returned type.
    return ViewDataBinding.<ActivityVideoUgcDetailBinding>inflateInternal(inflater, R.layout.activity_video_ugc_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoUgcDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoUgcDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null root and no attach, so the layout root gets no
    // parent-supplied layout params.
    return ViewDataBinding.<ActivityVideoUgcDetailBinding>inflateInternal(inflater, R.layout.activity_video_ugc_detail, null, false, component);
  }

  public static ActivityVideoUgcDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoUgcDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding the library creates for the existing view tree; the
    // result is cast to this type.
    return (ActivityVideoUgcDetailBinding)bind(component, view, R.layout.activity_video_ugc_detail);
  }
}
