/*
 * Binds the activity_prepower_order layout, rooted in a NestedScrollView, to typed fields for
 * thirteen children. These include an EditTextWithDelView, a CheckBox, an ImageView and ten
 * TextViews. The inflate overloads always defer to bind. bind fetches each child by id in the
 * order listed, failing on the first one absent. On success it passes all of them to the
 * constructor, which stores them unchecked. Because the layout ids mix camelCase and snake_case, a
 * field's name does not always match the id spelling bind searches for.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.business.common.R;
import com.lanrifen.commonui.edittext.EditTextWithDelView;

public final class ActivityPrepowerOrderBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Typed as EditTextWithDelView, so the view with id etMobile must be that class or a subclass,
   * or bind fails on the cast.
   */
  @NonNull
  public final EditTextWithDelView etMobile;

  @NonNull
  public final ImageView imageView13;

  /**
   * Held as a CheckBox, so a view of another type under the powerRule id fails bind with a
   * ClassCastException.
   */
  @NonNull
  public final CheckBox powerRule;

  @NonNull
  public final TextView powerRuleInfo;

  @NonNull
  public final TextView tvBackCarTime;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvCarPlate;

  @NonNull
  public final TextView tvCarPosition;

  @NonNull
  public final TextView tvGetCarTime;

  @NonNull
  public final TextView tvMarkMsg;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTicketCount;

  @NonNull
  public final TextView tvToast;

  public ActivityPrepowerOrderBinding(@NonNull NestedScrollView rootView,
      @NonNull EditTextWithDelView etMobile, @NonNull ImageView imageView13,
      @NonNull CheckBox powerRule, @NonNull TextView powerRuleInfo, @NonNull TextView tvBackCarTime,
      @NonNull TextView tvCarModel, @NonNull TextView tvCarPlate, @NonNull TextView tvCarPosition,
      @NonNull TextView tvGetCarTime, @NonNull TextView tvMarkMsg, @NonNull TextView tvSubmit,
      @NonNull TextView tvTicketCount, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.etMobile = etMobile;
    this.imageView13 = imageView13;
    this.powerRule = powerRule;
    this.powerRuleInfo = powerRuleInfo;
    this.tvBackCarTime = tvBackCarTime;
    this.tvCarModel = tvCarModel;
    this.tvCarPlate = tvCarPlate;
    this.tvCarPosition = tvCarPosition;
    this.tvGetCarTime = tvGetCarTime;
    this.tvMarkMsg = tvMarkMsg;
    this.tvSubmit = tvSubmit;
    this.tvTicketCount = tvTicketCount;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepowerOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepowerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attachToParent is applied below
    // with addView. A true value with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_prepower_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepowerOrderBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each step stores the id before searching, so a break carries the first missing id out of the
    // block. If powerRule is absent, etMobile and imageView13 are found and the message names
    // R.id.powerRule.
    missingId: {
      id = R.id.etMobile;
      EditTextWithDelView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.powerRule;
      CheckBox powerRule = ViewBindings.findChildViewById(rootView, id);
      if (powerRule == null) {
        break missingId;
      }

      id = R.id.powerRuleInfo;
      TextView powerRuleInfo = ViewBindings.findChildViewById(rootView, id);
      if (powerRuleInfo == null) {
        break missingId;
      }

      id = R.id.tvBackCarTime;
      TextView tvBackCarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBackCarTime == null) {
        break missingId;
      }

      id = R.id.tvCarModel;
      TextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tvCarPlate;
      TextView tvCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPlate == null) {
        break missingId;
      }

      id = R.id.tvCarPosition;
      TextView tvCarPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPosition == null) {
        break missingId;
      }

      id = R.id.tvGetCarTime;
      TextView tvGetCarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCarTime == null) {
        break missingId;
      }

      // This id is snake_case, unlike most here, so renaming it in the layout means changing this
      // lookup, not just the field.
      id = R.id.tv_mark_msg;
      TextView tvMarkMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkMsg == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Snake_case again: the field tvTicketCount is found under tv_ticket_count.
      id = R.id.tv_ticket_count;
      TextView tvTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCount == null) {
        break missingId;
      }

      id = R.id.tvToast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // The root is cast without a check, so bind only works on a view whose root is a
      // NestedScrollView.
      return new ActivityPrepowerOrderBinding((NestedScrollView) rootView, etMobile, imageView13,
          powerRule, powerRuleInfo, tvBackCarTime, tvCarModel, tvCarPlate, tvCarPosition,
          tvGetCarTime, tvMarkMsg, tvSubmit, tvTicketCount, tvToast);
    }
    // Only a break reaches here. getResourceName renders the stored id as its full resource name,
    // and the failure is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
