/*
 * Holds typed references to every view in the pay-success share layout, so callers can reach each
 * child without repeated lookups. Either inflate overload builds the tree from
 * R.layout.activity_g05_pay_success_share and hands it to bind. Bind finds the twelve required
 * children beneath the root and passes them to the constructor. If any child is absent, bind
 * throws a NullPointerException naming its id instead of returning a partial binding. The root
 * must be a ConstraintLayout, because bind casts it to that type.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

public final class ActivityG05PaySuccessShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button g05BtnLookOrder;

  @NonNull
  public final Button g05BtnPraize;

  @NonNull
  public final Button g05BtnShare;

  @NonNull
  public final ImageView g05IvShareTitle3;

  @NonNull
  public final Button g05Lottery;

  @NonNull
  public final TopBarView g05TopBar;

  @NonNull
  public final TextView g05TvShareTitle1;

  @NonNull
  public final TextView g05TvShareTitle2;

  @NonNull
  public final TextView g05TvShareTitle3;

  @NonNull
  public final GlideImageView imgBg;

  @NonNull
  public final GlideImageView ivShare;

  @NonNull
  public final LinearLayout llShare;

  /**
   * All fields are final and assigned once here, so the references never change for the life of
   * the binding; bind is the path that checks each one is non-null before calling this.
   */
  public ActivityG05PaySuccessShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button g05BtnLookOrder, @NonNull Button g05BtnPraize, @NonNull Button g05BtnShare,
      @NonNull ImageView g05IvShareTitle3, @NonNull Button g05Lottery,
      @NonNull TopBarView g05TopBar, @NonNull TextView g05TvShareTitle1,
      @NonNull TextView g05TvShareTitle2, @NonNull TextView g05TvShareTitle3,
      @NonNull GlideImageView imgBg, @NonNull GlideImageView ivShare,
      @NonNull LinearLayout llShare) {
    this.rootView = rootView;
    this.g05BtnLookOrder = g05BtnLookOrder;
    this.g05BtnPraize = g05BtnPraize;
    this.g05BtnShare = g05BtnShare;
    this.g05IvShareTitle3 = g05IvShareTitle3;
    this.g05Lottery = g05Lottery;
    this.g05TopBar = g05TopBar;
    this.g05TvShareTitle1 = g05TvShareTitle1;
    this.g05TvShareTitle2 = g05TvShareTitle2;
    this.g05TvShareTitle3 = g05TvShareTitle3;
    this.imgBg = imgBg;
    this.ivShare = ivShare;
    this.llShare = llShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityG05PaySuccessShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityG05PaySuccessShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because a non-null parent should only supply LayoutParams
    // for the root. Attaching happens separately, so the returned view is always the layout root,
    // never the parent, before bind runs.
    View root = inflater.inflate(R.layout.activity_g05_pay_success_share, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityG05PaySuccessShareBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    // id is reset before every lookup, so after a break it names the view that was not found. For
    // example, if g05BtnLookOrder resolves but g05BtnPraize does not, id still holds
    // R.id.g05BtnPraize and the thrown message names that entry.
    missingId: {
      id = R.id.g05BtnLookOrder;
      Button g05BtnLookOrder = ViewBindings.findChildViewById(rootView, id);
      if (g05BtnLookOrder == null) {
        break missingId;
      }

      id = R.id.g05BtnPraize;
      Button g05BtnPraize = ViewBindings.findChildViewById(rootView, id);
      if (g05BtnPraize == null) {
        break missingId;
      }

      id = R.id.g05BtnShare;
      Button g05BtnShare = ViewBindings.findChildViewById(rootView, id);
      if (g05BtnShare == null) {
        break missingId;
      }

      id = R.id.g05IvShareTitle3;
      ImageView g05IvShareTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (g05IvShareTitle3 == null) {
        break missingId;
      }

      id = R.id.g05Lottery;
      Button g05Lottery = ViewBindings.findChildViewById(rootView, id);
      if (g05Lottery == null) {
        break missingId;
      }

      id = R.id.g05TopBar;
      TopBarView g05TopBar = ViewBindings.findChildViewById(rootView, id);
      if (g05TopBar == null) {
        break missingId;
      }

      id = R.id.g05TvShareTitle1;
      TextView g05TvShareTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (g05TvShareTitle1 == null) {
        break missingId;
      }

      id = R.id.g05TvShareTitle2;
      TextView g05TvShareTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (g05TvShareTitle2 == null) {
        break missingId;
      }

      id = R.id.g05TvShareTitle3;
      TextView g05TvShareTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (g05TvShareTitle3 == null) {
        break missingId;
      }

      id = R.id.img_bg;
      GlideImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.ivShare;
      GlideImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      // Reached only once all twelve lookups succeed; a root of any type other than
      // ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityG05PaySuccessShareBinding((ConstraintLayout) rootView, g05BtnLookOrder,
          g05BtnPraize, g05BtnShare, g05IvShareTitle3, g05Lottery, g05TopBar, g05TvShareTitle1,
          g05TvShareTitle2, g05TvShareTitle3, imgBg, ivShare, llShare);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the failure is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising here surfaces a mismatch between layout and binding at bind time, rather than later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
