/*
 * Binds a layout that holds an animation view, two images, a bottom bar and several text and
 * container children into one holder with typed references plus the root FrameLayout. inflate
 * builds the tree from the layout resource and passes it to bind, and bind can also wrap a tree
 * inflated elsewhere. The seven lookups run in a fixed order and stop at the first absent ID,
 * which becomes an exception naming that ID. A holder returned by bind therefore has no null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class Normal007CarBuyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView arrowDown;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView imageItem1st;

  @NonNull
  public final ImageView slogan;

  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final MediumBoldTextView tvOrderImmediately;

  @NonNull
  public final LinearLayout tvSeeDetail;

  public Normal007CarBuyBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView arrowDown, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView imageItem1st, @NonNull ImageView slogan, @NonNull TextView tvCheckDetail,
      @NonNull MediumBoldTextView tvOrderImmediately, @NonNull LinearLayout tvSeeDetail) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.bottomLayout = bottomLayout;
    this.imageItem1st = imageItem1st;
    this.slogan = slogan;
    this.tvCheckDetail = tvCheckDetail;
    this.tvOrderImmediately = tvOrderImmediately;
    this.tvSeeDetail = tvSeeDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Normal007CarBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root's layout params
    // come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Normal007CarBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that attaching is done explicitly below; with
    // attachToParent true and a null parent, addView cannot be reached safely, so callers pass a
    // parent in that case.
    View root = inflater.inflate(R.layout.normal_007_car_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Normal007CarBuyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below stores its ID in id first, so if the block is left through break, id
    // names the view that was missing.
    missingId: {
      id = R.id.arrowDown;
      LottieAnimationView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      // findChildViewById returns whatever type the variable asks for, so a view that has this ID
      // but is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view exception.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.image_item_1st;
      ImageView imageItem1st = ViewBindings.findChildViewById(rootView, id);
      if (imageItem1st == null) {
        break missingId;
      }

      id = R.id.slogan;
      ImageView slogan = ViewBindings.findChildViewById(rootView, id);
      if (slogan == null) {
        break missingId;
      }

      id = R.id.tvCheckDetail;
      TextView tvCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDetail == null) {
        break missingId;
      }

      id = R.id.tvOrderImmediately;
      // The variable's type must match the view declared under this ID; here it is the bold text
      // class rather than a plain TextView.
      MediumBoldTextView tvOrderImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderImmediately == null) {
        break missingId;
      }

      id = R.id.tvSeeDetail;
      LinearLayout tvSeeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeDetail == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point, after all seven children have been
      // found.
      return new Normal007CarBuyBinding((FrameLayout) rootView, arrowDown, bottomLayout,
          imageItem1st, slogan, tvCheckDetail, tvOrderImmediately, tvSeeDetail);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // a readable resource name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
