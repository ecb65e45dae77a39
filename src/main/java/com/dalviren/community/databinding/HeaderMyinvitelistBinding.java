/*
 * Binds the header_myinvitelist layout: a LinearLayout root and ten child views, made up of an
 * image, two inner LinearLayouts, a bold text view and several text views. The inflate overloads
 * inflate the layout and hand it to bind. bind fetches all ten children by id, one after another,
 * before it builds the binding. A lookup that returns null stops the process, and the exception
 * that follows names that id, so an instance exists only when every child was found.
 */
package com.dalviren.community.databinding;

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
import com.dalviren.community.R;

public final class HeaderMyinvitelistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names copy the layout ids exactly, including this capitalised one and textView47 below.
   * Changing a field name means changing the matching id in the layout too.
   */
  @NonNull
  public final TextView HaveObtained;

  @NonNull
  public final ImageView ivInviteTopImage;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final LinearLayout llframe;

  @NonNull
  public final MediumBoldTextView textView47;

  @NonNull
  public final TextView tvIntegralAll;

  @NonNull
  public final TextView tvIntegralObtained;

  @NonNull
  public final TextView tvInvitedDetail;

  @NonNull
  public final TextView tvInvitedNum;

  @NonNull
  public final TextView willBeObtained;

  /**
   * Does no checks of its own; callers that skip bind must supply non-null views themselves.
   */
  public HeaderMyinvitelistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView HaveObtained, @NonNull ImageView ivInviteTopImage,
      @NonNull LinearLayout llScore, @NonNull LinearLayout llframe,
      @NonNull MediumBoldTextView textView47, @NonNull TextView tvIntegralAll,
      @NonNull TextView tvIntegralObtained, @NonNull TextView tvInvitedDetail,
      @NonNull TextView tvInvitedNum, @NonNull TextView willBeObtained) {
    this.rootView = rootView;
    this.HaveObtained = HaveObtained;
    this.ivInviteTopImage = ivInviteTopImage;
    this.llScore = llScore;
    this.llframe = llframe;
    this.textView47 = textView47;
    this.tvIntegralAll = tvIntegralAll;
    this.tvIntegralObtained = tvIntegralObtained;
    this.tvInvitedDetail = tvInvitedDetail;
    this.tvInvitedNum = tvInvitedNum;
    this.willBeObtained = willBeObtained;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMyinvitelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMyinvitelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so layout params fit it. attach stays false so the
    // inflated root comes back, and addView follows only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.header_myinvitelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMyinvitelistBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in the order the fields are declared. Each one sets id before its null
    // check, so a break leaves the first missing view's id in id; for example, if llScore and
    // tvInvitedNum were both missing, only llScore would be reported.
    missingId: {
      id = R.id.HaveObtained;
      TextView HaveObtained = ViewBindings.findChildViewById(rootView, id);
      if (HaveObtained == null) {
        break missingId;
      }

      id = R.id.ivInviteTopImage;
      ImageView ivInviteTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteTopImage == null) {
        break missingId;
      }

      id = R.id.llScore;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.llframe;
      LinearLayout llframe = ViewBindings.findChildViewById(rootView, id);
      if (llframe == null) {
        break missingId;
      }

      id = R.id.textView47;
      MediumBoldTextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.tvIntegralAll;
      TextView tvIntegralAll = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralAll == null) {
        break missingId;
      }

      id = R.id.tvIntegralObtained;
      TextView tvIntegralObtained = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralObtained == null) {
        break missingId;
      }

      id = R.id.tvInvitedDetail;
      TextView tvInvitedDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedDetail == null) {
        break missingId;
      }

      id = R.id.tvInvitedNum;
      TextView tvInvitedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedNum == null) {
        break missingId;
      }

      id = R.id.willBeObtained;
      TextView willBeObtained = ViewBindings.findChildViewById(rootView, id);
      if (willBeObtained == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast requires the layout's top
      // element to be a LinearLayout, otherwise a ClassCastException is thrown here.
      return new HeaderMyinvitelistBinding((LinearLayout) rootView, HaveObtained, ivInviteTopImage,
          llScore, llframe, textView47, tvIntegralAll, tvIntegralObtained, tvInvitedDetail,
          tvInvitedNum, willBeObtained);
    }
    // The resource name makes the failure readable. The failure is raised as a
    // NullPointerException, so callers catching other exception types will not intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
