/*
 * Binds the activity_setup_charging_introduce layout, whose root is a FrameLayout, to typed
 * fields. It uses the same inflate-then-bind path as the other bindings here: inflate builds the
 * tree, and bind resolves each required child by ID, failing on the first one that is absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

/**
 * A view binding class for the layout {@code activity_setup_charging_introduce.xml}.
 */
public final class ActivitySetupChargingIntroduceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to FrameLayout, so the layout's outermost
   * element must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView chargeImage;

  @NonNull
  public final ImageView ivChargeExclusive;

  @NonNull
  public final ImageView ivChargeIntroduce;

  @NonNull
  public final ImageView ivProductStart;

  /**
   * This NestedScrollView sits inside the root rather than being the root, so bind looks it up by
   * ID like the other children.
   */
  @NonNull
  public final NestedScrollView nestedScrollview;

  /**
   * TopBarView comes from a library. Its element in the layout must be that class, or the typed
   * lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final TopBarView topBarView;

  public ActivitySetupChargingIntroduceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView btnSubmit, @NonNull ImageView chargeImage,
      @NonNull ImageView ivChargeExclusive, @NonNull ImageView ivChargeIntroduce,
      @NonNull ImageView ivProductStart, @NonNull NestedScrollView nestedScrollview,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnSubmit = btnSubmit;
    this.chargeImage = chargeImage;
    this.ivChargeExclusive = ivChargeExclusive;
    this.ivChargeIntroduce = ivChargeIntroduce;
    this.ivProductStart = ivProductStart;
    this.nestedScrollview = nestedScrollview;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupChargingIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupChargingIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back for bind, while a
    // non-null parent still supplies layout params. If attachToParent is true and parent is null,
    // the call fails at addView.
    View root = inflater.inflate(R.layout.activity_setup_charging_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupChargingIntroduceBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // Each lookup stores its ID before searching, so a break leaves id on the first missing view.
    // For example, if bottomBar and btn_submit are found but charge_image is not, the exception
    // names charge_image and the five later IDs are never checked.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.charge_image;
      ImageView chargeImage = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage == null) {
        break missingId;
      }

      id = R.id.iv_charge_exclusive;
      ImageView ivChargeExclusive = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeExclusive == null) {
        break missingId;
      }

      id = R.id.iv_charge_introduce;
      ImageView ivChargeIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeIntroduce == null) {
        break missingId;
      }

      id = R.id.iv_product_start;
      ImageView ivProductStart = ViewBindings.findChildViewById(rootView, id);
      if (ivProductStart == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.top_bar_view;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      return new ActivitySetupChargingIntroduceBinding((FrameLayout) rootView, bottomBar,
          btnSubmit, chargeImage, ivChargeExclusive, ivChargeIntroduce, ivProductStart,
          nestedScrollview, topBarView);
    }
    // The resource name of the missing ID, used only to make the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
