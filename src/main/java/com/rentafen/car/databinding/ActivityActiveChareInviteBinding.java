/*
 * Inflates or binds the active chare invite layout and keeps typed references to its
 * ConstraintLayout root and nine child views, among them an EditText and two ImageViews. Both
 * inflate overloads build the tree and delegate to bind. bind checks the nine ids in declaration
 * order and returns a holder only when all of them resolve. A lookup that returns null stops the
 * chain, and the method throws a NullPointerException naming that resource.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityActiveChareInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final TextView tvActiveShare;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ImageView tvIcon;

  @NonNull
  public final TextView tvNum;

  /**
   * Keeps the given views without checking them; only bind proves that each one exists.
   */
  public ActivityActiveChareInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etContent, @NonNull ImageView ivAvatar, @NonNull LinearLayout lineContent,
      @NonNull TextView tvActiveShare, @NonNull TextView tvCharge, @NonNull TextView tvDetail,
      @NonNull TextView tvError, @NonNull ImageView tvIcon, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivAvatar = ivAvatar;
    this.lineContent = lineContent;
    this.tvActiveShare = tvActiveShare;
    this.tvCharge = tvCharge;
    this.tvDetail = tvDetail;
    this.tvError = tvError;
    this.tvIcon = tvIcon;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveChareInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveChareInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off lets the inflater take layout params from it, while the add
    // below stays under this method's control; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_active_chare_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveChareInviteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step writes id before its lookup, so a break leaves id on the view that failed and
    // skips the remaining lookups.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.tv_active_share;
      TextView tvActiveShare = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveShare == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      ImageView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Reached only when all nine views resolved; the cast throws ClassCastException if the bound
      // view is not a ConstraintLayout.
      return new ActivityActiveChareInviteBinding((ConstraintLayout) rootView, etContent, ivAvatar,
          lineContent, tvActiveShare, tvCharge, tvDetail, tvError, tvIcon, tvNum);
    }
    // For example, with et_content and iv_avatar present but line_content absent, id still holds
    // line_content, and getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
