/*
 * Binds the item_rights layout, whose root is a ConstraintLayout, to typed fields for two images,
 * a divider, five text views and the root itself. bind resolves the children in a fixed order and
 * casts rootView into the root local partway through. It returns a holder only after all seven
 * child lookups succeed; the first failure throws with that child's resource name. rootView and
 * root end up as the same object, so either field reaches the item's top view.
 */
package com.rentafen.car.databinding;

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
import com.rentafen.car.R;

public final class ItemRightsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHasBeenSelected;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final View lineDiv;

  /**
   * Holds the same view as rootView; bind takes it from a cast of the root, not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEffectiveTime;

  @NonNull
  public final TextView tvRightCode;

  @NonNull
  public final TextView tvTag;

  /**
   * Unlike the other text fields, this is typed as MediumBoldTextView, so the view with ID
   * tv_title must be that class.
   */
  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemRightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHasBeenSelected, @NonNull ImageView imgQrCode, @NonNull View lineDiv,
      @NonNull ConstraintLayout root, @NonNull TextView tvContent,
      @NonNull TextView tvEffectiveTime, @NonNull TextView tvRightCode, @NonNull TextView tvTag,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.imgHasBeenSelected = imgHasBeenSelected;
    this.imgQrCode = imgQrCode;
    this.lineDiv = lineDiv;
    this.root = root;
    this.tvContent = tvContent;
    this.tvEffectiveTime = tvEffectiveTime;
    this.tvRightCode = tvRightCode;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own ConstraintLayout rather than the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.item_rights, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRightsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // id holds the ID of the lookup in progress, so a break leaves the failing ID for the message.
    // For example, if only tv_tag is missing, the first six lookups pass and the exception names
    // tv_tag.
    missingId: {
      id = R.id.img_has_been_selected;
      ImageView imgHasBeenSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgHasBeenSelected == null) {
        break missingId;
      }

      id = R.id.img_qr_code;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.line_div;
      View lineDiv = ViewBindings.findChildViewById(rootView, id);
      if (lineDiv == null) {
        break missingId;
      }

      // The root cast happens before the remaining lookups. A layout whose root is not a
      // ConstraintLayout therefore fails here with ClassCastException, even if later children are
      // also missing.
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

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root view is passed twice, once as rootView and once as root.
      return new ItemRightsBinding((ConstraintLayout) rootView, imgHasBeenSelected, imgQrCode,
          lineDiv, root, tvContent, tvEffectiveTime, tvRightCode, tvTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
