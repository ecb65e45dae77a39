/*
 * Holds final references to the eleven views of the include_normal_booking_way layout, whose root
 * is a LinearLayout. A caller gets an instance in one of two ways. It can call inflate, which
 * inflates the layout detached, adds the root to the parent only if asked, and then hands the root
 * to bind. Or it can pass an already inflated view straight to bind. bind looks up every required
 * child by id in a fixed order and builds the holder only when all are found; otherwise it throws
 * an exception naming the first id it could not find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeNormalBookingWayBinding implements ViewBinding {
  /**
   * Root of the bound layout and the value getRoot returns; bind fills it by casting the view it
   * was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView angleOne;

  @NonNull
  public final ImageView angleTwo;

  @NonNull
  public final LinearLayout djLayout;

  @NonNull
  public final TextView tvBottomMsg;

  @NonNull
  public final MediumBoldTextView tvDJMoney;

  @NonNull
  public final TextView tvDJSubTitle;

  @NonNull
  public final MediumBoldTextView tvDJTitle;

  @NonNull
  public final MediumBoldTextView tvYXJMoney;

  @NonNull
  public final TextView tvyxjSubTitle;

  @NonNull
  public final MediumBoldTextView tvyxjTitle;

  @NonNull
  public final LinearLayout yxjLayout;

  /**
   * Performs no checks of its own; the non-null annotations hold only because bind refuses to call
   * it until every lookup has succeeded.
   */
  public IncludeNormalBookingWayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView angleOne, @NonNull ImageView angleTwo, @NonNull LinearLayout djLayout,
      @NonNull TextView tvBottomMsg, @NonNull MediumBoldTextView tvDJMoney,
      @NonNull TextView tvDJSubTitle, @NonNull MediumBoldTextView tvDJTitle,
      @NonNull MediumBoldTextView tvYXJMoney, @NonNull TextView tvyxjSubTitle,
      @NonNull MediumBoldTextView tvyxjTitle, @NonNull LinearLayout yxjLayout) {
    this.rootView = rootView;
    this.angleOne = angleOne;
    this.angleTwo = angleTwo;
    this.djLayout = djLayout;
    this.tvBottomMsg = tvBottomMsg;
    this.tvDJMoney = tvDJMoney;
    this.tvDJSubTitle = tvDJSubTitle;
    this.tvDJTitle = tvDJTitle;
    this.tvYXJMoney = tvYXJMoney;
    this.tvyxjSubTitle = tvyxjSubTitle;
    this.tvyxjTitle = tvyxjTitle;
    this.yxjLayout = yxjLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNormalBookingWayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root, so whoever adds the
    // returned root to a container later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNormalBookingWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when the caller wants attaching, because inflating with true would
    // return the parent instead of the layout root. The parent is still passed so the root's
    // layout params are built against it.
    View root = inflater.inflate(R.layout.include_normal_booking_way, parent, false);
    // parent.addView is called directly, so a caller that sets attachToParent to true must also
    // pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNormalBookingWayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the code below the block can
    // report exactly which view was absent.
    int id;
    // Every break leaves this labelled block and skips the return at its end, so reaching the code
    // after the block always means one lookup failed.
    missingId: {
      id = R.id.angleOne;
      // findChildViewById searches only the descendants of rootView and returns null when none
      // carries this id.
      ImageView angleOne = ViewBindings.findChildViewById(rootView, id);
      if (angleOne == null) {
        break missingId;
      }

      id = R.id.angleTwo;
      ImageView angleTwo = ViewBindings.findChildViewById(rootView, id);
      if (angleTwo == null) {
        break missingId;
      }

      id = R.id.djLayout;
      LinearLayout djLayout = ViewBindings.findChildViewById(rootView, id);
      if (djLayout == null) {
        break missingId;
      }

      id = R.id.tvBottomMsg;
      TextView tvBottomMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMsg == null) {
        break missingId;
      }

      id = R.id.tvDJMoney;
      MediumBoldTextView tvDJMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDJMoney == null) {
        break missingId;
      }

      id = R.id.tvDJSubTitle;
      TextView tvDJSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDJSubTitle == null) {
        break missingId;
      }

      id = R.id.tvDJTitle;
      MediumBoldTextView tvDJTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDJTitle == null) {
        break missingId;
      }

      id = R.id.tvYXJMoney;
      MediumBoldTextView tvYXJMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvYXJMoney == null) {
        break missingId;
      }

      id = R.id.tvyxjSubTitle;
      TextView tvyxjSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvyxjSubTitle == null) {
        break missingId;
      }

      id = R.id.tvyxjTitle;
      MediumBoldTextView tvyxjTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvyxjTitle == null) {
        break missingId;
      }

      id = R.id.yxjLayout;
      LinearLayout yxjLayout = ViewBindings.findChildViewById(rootView, id);
      if (yxjLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new IncludeNormalBookingWayBinding((LinearLayout) rootView, angleOne, angleTwo,
          djLayout, tvBottomMsg, tvDJMoney, tvDJSubTitle, tvDJTitle, tvYXJMoney, tvyxjSubTitle,
          tvyxjTitle, yxjLayout);
    }
    // getResourceName turns the id left over from the failed lookup into a readable resource name.
    // Because lookups run in order, if both angleTwo and tvBottomMsg are absent, the message names
    // angleTwo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
