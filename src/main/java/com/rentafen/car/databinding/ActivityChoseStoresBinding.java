/*
 * Binds the store-choosing layout, whose root is a LockableNestedScrollView, to two RecyclerViews,
 * a MediumBoldTextView, a LottieAnimationView and a TextView. inflate hands its result to bind,
 * and bind resolves the five children in a fixed order, aborting at the first one absent. The
 * returned object thus holds non-null references for all five, tied to the root returned by
 * getRoot.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.LockableNestedScrollView;
import com.rentafen.car.R;

public final class ActivityChoseStoresBinding implements ViewBinding {
  @NonNull
  public final LockableNestedScrollView rootView;

  @NonNull
  public final RecyclerView acsRvAll;

  @NonNull
  public final RecyclerView acsRvNear;

  @NonNull
  public final MediumBoldTextView acsTv1;

  @NonNull
  public final LottieAnimationView emptyLoti;

  @NonNull
  public final TextView emptyText;

  public ActivityChoseStoresBinding(@NonNull LockableNestedScrollView rootView,
      @NonNull RecyclerView acsRvAll, @NonNull RecyclerView acsRvNear,
      @NonNull MediumBoldTextView acsTv1, @NonNull LottieAnimationView emptyLoti,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.acsRvAll = acsRvAll;
    this.acsRvNear = acsRvNear;
    this.acsTv1 = acsTv1;
    this.emptyLoti = emptyLoti;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LockableNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_chose_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseStoresBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go acs_rv_all, acs_rv_near, acs_tv_1, emptyLoti, emptyText; if both RecyclerViews
    // and acs_tv_1 are found but emptyLoti is not, id stays at R.id.emptyLoti and only that name
    // appears in the exception, even when emptyText is also missing.
    missingId: {
      id = R.id.acs_rv_all;
      RecyclerView acsRvAll = ViewBindings.findChildViewById(rootView, id);
      if (acsRvAll == null) {
        break missingId;
      }

      id = R.id.acs_rv_near;
      RecyclerView acsRvNear = ViewBindings.findChildViewById(rootView, id);
      if (acsRvNear == null) {
        break missingId;
      }

      id = R.id.acs_tv_1;
      MediumBoldTextView acsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (acsTv1 == null) {
        break missingId;
      }

      id = R.id.emptyLoti;
      LottieAnimationView emptyLoti = ViewBindings.findChildViewById(rootView, id);
      if (emptyLoti == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast to LockableNestedScrollView, so the layout's top-level element must be
      // that class or a subclass.
      return new ActivityChoseStoresBinding((LockableNestedScrollView) rootView, acsRvAll, acsRvNear,
          acsTv1, emptyLoti, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
