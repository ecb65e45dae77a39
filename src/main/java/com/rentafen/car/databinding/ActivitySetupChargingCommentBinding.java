/*
 * Binds the activity_setup_charging_comment layout to typed fields. inflate builds the tree
 * detached, attaches it on request, and passes it to bind. bind looks up eight required children
 * in a fixed order, and one of them, view_comment, is wrapped in its own nested binding. When
 * every lookup succeeds, the views go into a new instance whose final fields never change
 * afterwards. The first missing child ends binding with a NullPointerException naming that
 * resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.databinding.IncludeServiceCommentBarBinding;
import com.rentafen.car.R;

public final class ActivitySetupChargingCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivImageIcon;

  @NonNull
  public final TextView tvSetupChargingService;

  @NonNull
  public final TextView tvSetupInfo;

  @NonNull
  public final IncludeServiceCommentBarBinding viewComment;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineMall;

  public ActivitySetupChargingCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull EditText etComment, @NonNull ImageView ivImageIcon,
      @NonNull TextView tvSetupChargingService, @NonNull TextView tvSetupInfo,
      @NonNull IncludeServiceCommentBarBinding viewComment, @NonNull View viewLine,
      @NonNull View viewLineMall) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etComment = etComment;
    this.ivImageIcon = ivImageIcon;
    this.tvSetupChargingService = tvSetupChargingService;
    this.tvSetupInfo = tvSetupInfo;
    this.viewComment = viewComment;
    this.viewLine = viewLine;
    this.viewLineMall = viewLineMall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupChargingCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupChargingCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params. The view joins the parent through
    // addView below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setup_charging_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupChargingCommentBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here before searching, so after a break this holds the ID of the
    // first missing view.
    int id;
    // Lookups run in the order below and stop at the first miss. For example, if both et_comment
    // and view_line are absent, only et_comment is reported.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_image_icon;
      ImageView ivImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivImageIcon == null) {
        break missingId;
      }

      id = R.id.tv_setup_charging_service;
      TextView tvSetupChargingService = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupChargingService == null) {
        break missingId;
      }

      id = R.id.tv_setup_info;
      TextView tvSetupInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupInfo == null) {
        break missingId;
      }

      id = R.id.view_comment;
      // The included bar is found as a plain View, because it is exposed as a nested binding
      // rather than as a widget.
      View viewComment = ViewBindings.findChildViewById(rootView, id);
      if (viewComment == null) {
        break missingId;
      }
      // The bar's own children are reached through viewComment instead of through fields on this
      // class. This runs before view_line is checked.
      IncludeServiceCommentBarBinding binding_viewComment = IncludeServiceCommentBarBinding.bind(viewComment);

      id = R.id.view_line;
      // viewLine and viewLineMall are kept as plain Views, since no widget-specific type is
      // declared for them.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_mall;
      View viewLineMall = ViewBindings.findChildViewById(rootView, id);
      if (viewLineMall == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. Note that the
      // field viewComment receives the nested binding, not the raw View.
      return new ActivitySetupChargingCommentBinding((LinearLayout) rootView, btnSubmit, etComment,
          ivImageIcon, tvSetupChargingService, tvSetupInfo, binding_viewComment, viewLine,
          viewLineMall);
    }
    // For example, if view_line_mall is absent, every earlier lookup succeeded and the message
    // ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
