/*
 * Turns the inflated layout into one holder with ten typed child references plus the root
 * FrameLayout. inflate creates the tree and passes it to bind; bind can also be used alone on a
 * tree that was already inflated. The lookups run one after another in a fixed order, and the
 * first absent ID ends the search and is reported by name in an exception. If every lookup
 * succeeds, the root is cast and all the children go to the constructor in the same order as the
 * fields.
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

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class NormalG05CarBuyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView activityImg;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final GlideImageView orderNoTipsImg;

  @NonNull
  public final TextView orderSucceedTips;

  @NonNull
  public final ImageView sloganG05;

  @NonNull
  public final TextView tvG05CheckDetail;

  @NonNull
  public final TextView tvG05CheckDetailTwo;

  @NonNull
  public final MediumBoldTextView tvG05OrderingOrShare;

  @NonNull
  public final TextView tvReservationLogo;

  @NonNull
  public final LinearLayout tvSeeDetail;

  public NormalG05CarBuyBinding(@NonNull FrameLayout rootView, @NonNull ImageView activityImg,
      @NonNull LinearLayout bottomLayout, @NonNull GlideImageView orderNoTipsImg,
      @NonNull TextView orderSucceedTips, @NonNull ImageView sloganG05,
      @NonNull TextView tvG05CheckDetail, @NonNull TextView tvG05CheckDetailTwo,
      @NonNull MediumBoldTextView tvG05OrderingOrShare, @NonNull TextView tvReservationLogo,
      @NonNull LinearLayout tvSeeDetail) {
    this.rootView = rootView;
    this.activityImg = activityImg;
    this.bottomLayout = bottomLayout;
    this.orderNoTipsImg = orderNoTipsImg;
    this.orderSucceedTips = orderSucceedTips;
    this.sloganG05 = sloganG05;
    this.tvG05CheckDetail = tvG05CheckDetail;
    this.tvG05CheckDetailTwo = tvG05CheckDetailTwo;
    this.tvG05OrderingOrShare = tvG05OrderingOrShare;
    this.tvReservationLogo = tvReservationLogo;
    this.tvSeeDetail = tvSeeDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalG05CarBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller decides later where the root goes and
    // what layout params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalG05CarBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only shapes the layout params, and the
    // explicit addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.normal_g05_car_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalG05CarBuyBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block is the only route to the constructor; any break skips the return and
    // falls through to the exception, with id set to the ID that failed.
    missingId: {
      id = R.id.activityImg;
      ImageView activityImg = ViewBindings.findChildViewById(rootView, id);
      if (activityImg == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The lookup is typed as the Glide image class, so a plain ImageView with this ID would fail
      // the cast here.
      id = R.id.orderNoTipsImg;
      GlideImageView orderNoTipsImg = ViewBindings.findChildViewById(rootView, id);
      if (orderNoTipsImg == null) {
        break missingId;
      }

      id = R.id.orderSucceedTips;
      TextView orderSucceedTips = ViewBindings.findChildViewById(rootView, id);
      if (orderSucceedTips == null) {
        break missingId;
      }

      id = R.id.slogan_g05;
      ImageView sloganG05 = ViewBindings.findChildViewById(rootView, id);
      if (sloganG05 == null) {
        break missingId;
      }

      id = R.id.tvG05CheckDetail;
      TextView tvG05CheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvG05CheckDetail == null) {
        break missingId;
      }

      // The two check-detail text views have separate IDs and are checked separately, so either
      // one missing stops binding on its own.
      id = R.id.tvG05CheckDetailTwo;
      TextView tvG05CheckDetailTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvG05CheckDetailTwo == null) {
        break missingId;
      }

      // Found as the bold text class; a view of another type under this ID fails with
      // ClassCastException, not with the missing-view exception.
      id = R.id.tvG05OrderingOrShare;
      MediumBoldTextView tvG05OrderingOrShare = ViewBindings.findChildViewById(rootView, id);
      if (tvG05OrderingOrShare == null) {
        break missingId;
      }

      id = R.id.tv_reservation_logo;
      TextView tvReservationLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationLogo == null) {
        break missingId;
      }

      id = R.id.tvSeeDetail;
      LinearLayout tvSeeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeDetail == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups; swapping two TextView
      // arguments would still compile but would wire the fields to the wrong views.
      return new NormalG05CarBuyBinding((FrameLayout) rootView, activityImg, bottomLayout,
          orderNoTipsImg, orderSucceedTips, sloganG05, tvG05CheckDetail, tvG05CheckDetailTwo,
          tvG05OrderingOrShare, tvReservationLogo, tvSeeDetail);
    }
    // Only reached after a break, so id names exactly one missing view even if later ones are
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
