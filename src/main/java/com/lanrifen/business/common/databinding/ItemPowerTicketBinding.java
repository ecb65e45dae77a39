/*
 * Binds the power-ticket item, whose ConstraintLayout root holds selection and tag images, a bold
 * title and content, effective-time and right-code labels. Both inflate overloads end in bind.
 * bind looks up six child IDs in order and throws on the first absent one. The root is exposed
 * twice, as rootView and as root, and both refer to the same object.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.business.common.R;

@SuppressWarnings("UnusedDataBindingDefinition")
public final class ItemPowerTicketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHasBeenSelected;

  @NonNull
  public final ImageView ivTag;

  /**
   * Same instance as rootView; bind fills it by casting the passed view rather than by an ID
   * lookup, so no layout ID is needed for it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEffectiveTime;

  @NonNull
  public final TextView tvRightCode;

  /**
   * The lookup result is assigned to MediumBoldTextView, so the view under tv_title must be that
   * class or bind fails with ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemPowerTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHasBeenSelected, @NonNull ImageView ivTag,
      @NonNull ConstraintLayout root, @NonNull TextView tvContent,
      @NonNull TextView tvEffectiveTime, @NonNull TextView tvRightCode,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.imgHasBeenSelected = imgHasBeenSelected;
    this.ivTag = ivTag;
    this.root = root;
    this.tvContent = tvContent;
    this.tvEffectiveTime = tvEffectiveTime;
    this.tvRightCode = tvRightCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPowerTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPowerTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_power_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPowerTicketBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.img_has_been_selected;
      ImageView imgHasBeenSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgHasBeenSelected == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before tv_content and later IDs are checked, even if one of them is
      // missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_effective_time;
      TextView tvEffectiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectiveTime == null) {
        break missingId;
      }

      id = R.id.tv_right_code;
      TextView tvRightCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRightCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside root, giving two fields for one view.
      return new ItemPowerTicketBinding((ConstraintLayout) rootView, imgHasBeenSelected, ivTag,
          root, tvContent, tvEffectiveTime, tvRightCode, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
