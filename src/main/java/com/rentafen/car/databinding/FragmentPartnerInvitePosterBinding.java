/*
 * Keeps typed references to the views of the fragment_partner_invite_poster layout, so callers
 * reach them without repeated lookups. Either inflate overload creates the layout and passes its
 * root to bind. bind looks up six child views by id and wraps them, with the root, in a new
 * instance. It throws rather than return a partial binding when any view is absent, and every
 * field is final and set once in the constructor.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class FragmentPartnerInvitePosterBinding implements ViewBinding {
  /**
   * The layout's root, which getRoot returns; bind casts the given view to ConstraintLayout, so a
   * root of another type fails with ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPoster;

  @NonNull
  public final ConstraintLayout infoView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ConstraintLayout posterView;

  public FragmentPartnerInvitePosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPoster, @NonNull ConstraintLayout infoView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPoster, @NonNull ImageView ivQrCode,
      @NonNull ConstraintLayout posterView) {
    this.rootView = rootView;
    this.cvPoster = cvPoster;
    this.infoView = infoView;
    this.ivLogo = ivLogo;
    this.ivPoster = ivPoster;
    this.ivQrCode = ivQrCode;
    this.posterView = posterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout params from the XML are not applied and the view is left
   * detached.
   */
  @NonNull
  public static FragmentPartnerInvitePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater but false for attach makes the inflater return the layout root
   * rather than the parent, which is what bind needs; the root is then added by hand when
   * attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static FragmentPartnerInvitePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partner_invite_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerInvitePosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view just missed; for
    // example, if cv_poster is found but infoView is not, the exception reports infoView.
    missingId: {
      id = R.id.cv_poster;
      CardView cvPoster = ViewBindings.findChildViewById(rootView, id);
      if (cvPoster == null) {
        break missingId;
      }

      id = R.id.infoView;
      ConstraintLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_qrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.posterView;
      ConstraintLayout posterView = ViewBindings.findChildViewById(rootView, id);
      if (posterView == null) {
        break missingId;
      }

      return new FragmentPartnerInvitePosterBinding((ConstraintLayout) rootView, cvPoster,
          infoView, ivLogo, ivPoster, ivQrCode, posterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
