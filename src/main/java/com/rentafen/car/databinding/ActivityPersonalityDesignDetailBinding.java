/*
 * Holds the views of the personality-design-detail layout, including nested bindings for the two
 * included layouts (deadline time and sign round). inflate reads the layout unattached, adds it to
 * the parent when asked, and passes it to bind. bind checks eight ids in order and binds each
 * include as soon as its root is found. It either returns the full holder or throws a
 * NullPointerException naming the first missing id.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityPersonalityDesignDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnResetDesign;

  /**
   * Nested binding for the included deadline-time layout; its views are reached through this
   * object's fields, not directly from rootView.
   */
  @NonNull
  public final IncludeDeadlineTimeBinding includeDeadlineTime;

  /**
   * Nested binding for the included sign-round layout, the same type the confirm screen uses for
   * line_design_sign.
   */
  @NonNull
  public final IncludePersonalityDesignSignRoundBinding includePersonalityDesignSignRound;

  /**
   * A LinearLayout found inside the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout lineVerifyStatus;

  @NonNull
  public final TextView tvDesignScheme;

  @NonNull
  public final MediumBoldTextView tvHasPass;

  @NonNull
  public final TextView tvVerifyReason;

  @NonNull
  public final MediumBoldTextView tvVerifyStatus;

  public ActivityPersonalityDesignDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnResetDesign, @NonNull IncludeDeadlineTimeBinding includeDeadlineTime,
      @NonNull IncludePersonalityDesignSignRoundBinding includePersonalityDesignSignRound,
      @NonNull LinearLayout lineVerifyStatus, @NonNull TextView tvDesignScheme,
      @NonNull MediumBoldTextView tvHasPass, @NonNull TextView tvVerifyReason,
      @NonNull MediumBoldTextView tvVerifyStatus) {
    this.rootView = rootView;
    this.btnResetDesign = btnResetDesign;
    this.includeDeadlineTime = includeDeadlineTime;
    this.includePersonalityDesignSignRound = includePersonalityDesignSignRound;
    this.lineVerifyStatus = lineVerifyStatus;
    this.tvDesignScheme = tvDesignScheme;
    this.tvHasPass = tvHasPass;
    this.tvVerifyReason = tvVerifyReason;
    this.tvVerifyStatus = tvVerifyStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalityDesignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalityDesignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned View is the layout root; attaching, if any, is done by
    // addView below.
    View root = inflater.inflate(R.layout.activity_personality_design_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalityDesignDetailBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    // When several views are missing, the message names the first one in this order, starting with
    // btn_reset_design.
    missingId: {
      id = R.id.btn_reset_design;
      TextView btnResetDesign = ViewBindings.findChildViewById(rootView, id);
      if (btnResetDesign == null) {
        break missingId;
      }

      id = R.id.include_deadline_time;
      // Looked up as a plain View; only the include's root needs to exist here before the nested
      // bind.
      View includeDeadlineTime = ViewBindings.findChildViewById(rootView, id);
      if (includeDeadlineTime == null) {
        break missingId;
      }
      // The nested binding is built before the remaining ids are checked, so this work is thrown
      // away if a later view is missing.
      IncludeDeadlineTimeBinding binding_includeDeadlineTime = IncludeDeadlineTimeBinding.bind(includeDeadlineTime);

      id = R.id.include_personality_design_sign_round;
      View includePersonalityDesignSignRound = ViewBindings.findChildViewById(rootView, id);
      if (includePersonalityDesignSignRound == null) {
        break missingId;
      }
      // Bound from its own include root, so its lookups are limited to that subtree.
      IncludePersonalityDesignSignRoundBinding binding_includePersonalityDesignSignRound = IncludePersonalityDesignSignRoundBinding.bind(includePersonalityDesignSignRound);

      id = R.id.line_verify_status;
      LinearLayout lineVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (lineVerifyStatus == null) {
        break missingId;
      }

      id = R.id.tv_design_scheme;
      TextView tvDesignScheme = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignScheme == null) {
        break missingId;
      }

      id = R.id.tv_has_pass;
      MediumBoldTextView tvHasPass = ViewBindings.findChildViewById(rootView, id);
      if (tvHasPass == null) {
        break missingId;
      }

      id = R.id.tv_verify_reason;
      TextView tvVerifyReason = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyReason == null) {
        break missingId;
      }

      id = R.id.tv_verify_status;
      MediumBoldTextView tvVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyStatus == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ActivityPersonalityDesignDetailBinding((LinearLayout) rootView, btnResetDesign,
          binding_includeDeadlineTime, binding_includePersonalityDesignSignRound, lineVerifyStatus,
          tvDesignScheme, tvHasPass, tvVerifyReason, tvVerifyStatus);
    }
    // id still holds the id whose lookup failed, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
