/*
 * Holds typed references to the twelve child views of the activity_order_userinfo layout under a
 * LinearLayout root, including a CircleImageView, a TopBarView, a QMUILinearLayout and mostly
 * read-only TextViews. inflate builds the tree from that layout and passes it to bind. bind looks
 * up each id in a fixed order and passes all twelve views to the constructor. If any id is not
 * found, bind throws a NullPointerException naming the first missing one.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

public final class ActivityOrderUserinfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * DALVIRENRules is a TextView here but a CheckBox in ActivityOrderImmediatelyBinding; the same id
   * has a different type in each layout.
   */
  @NonNull
  public final TextView DALVIRENRules;

  @NonNull
  public final TextView dalvirenIntent;

  /**
   * bind only finds this CircleImageView; no image is loaded here.
   */
  @NonNull
  public final CircleImageView inviteAvatar;

  @NonNull
  public final LinearLayout inviteLayout;

  /**
   * Uses the same id and the same QMUILinearLayout type as shadowLayout in
   * ActivityOrderImmediatelyBinding.
   */
  @NonNull
  public final QMUILinearLayout shadowLayout;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvCompellationTitle;

  /**
   * In ActivityOrderImmediatelyBinding this id is an EditTextWithDelView. Here it is a plain
   * TextView, so the lookup expects a TextView at this id in this layout.
   */
  @NonNull
  public final TextView tvCompellationValue;

  @NonNull
  public final TextView tvIdentityTitle;

  @NonNull
  public final TextView tvIdentityValue;

  @NonNull
  public final TextView tvInvitationCodeTitle;

  @NonNull
  public final TextView tvInviteName;

  /**
   * Stores the views with no checks. Ten of the twelve parameters are TextView or layout types
   * that could be swapped without a compile error, so the order must match the call in bind.
   */
  public ActivityOrderUserinfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DALVIRENRules, @NonNull TextView dalvirenIntent,
      @NonNull CircleImageView inviteAvatar, @NonNull LinearLayout inviteLayout,
      @NonNull QMUILinearLayout shadowLayout, @NonNull TopBarView topBarView,
      @NonNull TextView tvCompellationTitle, @NonNull TextView tvCompellationValue,
      @NonNull TextView tvIdentityTitle, @NonNull TextView tvIdentityValue,
      @NonNull TextView tvInvitationCodeTitle, @NonNull TextView tvInviteName) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.dalvirenIntent = dalvirenIntent;
    this.inviteAvatar = inviteAvatar;
    this.inviteLayout = inviteLayout;
    this.shadowLayout = shadowLayout;
    this.topBarView = topBarView;
    this.tvCompellationTitle = tvCompellationTitle;
    this.tvCompellationValue = tvCompellationValue;
    this.tvIdentityTitle = tvIdentityTitle;
    this.tvIdentityValue = tvIdentityValue;
    this.tvInvitationCodeTitle = tvInvitationCodeTitle;
    this.tvInviteName = tvInviteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. The root is added with parent.addView
   * afterwards, and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityOrderUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderUserinfoBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so that after a break out of the labeled block it names the view
    // that was not found.
    int id;
    missingId: {
      // The lookup result is assigned to a TextView. A CheckBox at this id would also pass,
      // because CheckBox extends TextView, but an unrelated view class would throw
      // ClassCastException.
      id = R.id.DALVIREN_rules;
      TextView DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.dalvirenIntent;
      TextView dalvirenIntent = ViewBindings.findChildViewById(rootView, id);
      if (dalvirenIntent == null) {
        break missingId;
      }

      id = R.id.inviteAvatar;
      CircleImageView inviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (inviteAvatar == null) {
        break missingId;
      }

      id = R.id.inviteLayout;
      LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      QMUILinearLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvCompellationTitle;
      TextView tvCompellationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompellationTitle == null) {
        break missingId;
      }

      id = R.id.tvCompellationValue;
      TextView tvCompellationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompellationValue == null) {
        break missingId;
      }

      id = R.id.tvIdentityTitle;
      TextView tvIdentityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityTitle == null) {
        break missingId;
      }

      id = R.id.tvIdentityValue;
      TextView tvIdentityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityValue == null) {
        break missingId;
      }

      id = R.id.tvInvitationCodeTitle;
      TextView tvInvitationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvInviteName;
      TextView tvInviteName = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root cast needs a LinearLayout
      // at the top of the layout, or it throws ClassCastException.
      return new ActivityOrderUserinfoBinding((LinearLayout) rootView, DALVIRENRules, dalvirenIntent,
          inviteAvatar, inviteLayout, shadowLayout, topBarView, tvCompellationTitle,
          tvCompellationValue, tvIdentityTitle, tvIdentityValue, tvInvitationCodeTitle,
          tvInviteName);
    }
    // Example: if inviteAvatar is missing, id is R.id.inviteAvatar, and the message ends with its
    // full resource name in package:type/entry form. Views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
