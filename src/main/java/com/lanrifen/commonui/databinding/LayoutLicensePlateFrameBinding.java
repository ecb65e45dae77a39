/*
 * Binds the views of the layout_license_plate_frame layout: a FrameLayout root holding eight
 * TextViews, itemCodeIv1 to itemCodeIv8, and one EditText. Both inflate methods end in bind, which
 * finds the TextViews by id in number order and then the EditText. It throws a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * set.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

/**
 * Fields are final and set only by the private constructor, so holding a binding means all the
 * views were present when bind ran.
 */
public final class LayoutLicensePlateFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemCodeIv1;

  @NonNull
  public final TextView itemCodeIv2;

  @NonNull
  public final TextView itemCodeIv3;

  @NonNull
  public final TextView itemCodeIv4;

  @NonNull
  public final TextView itemCodeIv5;

  @NonNull
  public final TextView itemCodeIv6;

  @NonNull
  public final TextView itemCodeIv7;

  @NonNull
  public final TextView itemCodeIv8;

  /**
   * Assigned as an EditText, so a view with item_edittext that is not an EditText fails with
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final EditText itemEdittext;

  private LayoutLicensePlateFrameBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemCodeIv1, @NonNull TextView itemCodeIv2, @NonNull TextView itemCodeIv3,
      @NonNull TextView itemCodeIv4, @NonNull TextView itemCodeIv5, @NonNull TextView itemCodeIv6,
      @NonNull TextView itemCodeIv7, @NonNull TextView itemCodeIv8,
      @NonNull EditText itemEdittext) {
    this.rootView = rootView;
    this.itemCodeIv1 = itemCodeIv1;
    this.itemCodeIv2 = itemCodeIv2;
    this.itemCodeIv3 = itemCodeIv3;
    this.itemCodeIv4 = itemCodeIv4;
    this.itemCodeIv5 = itemCodeIv5;
    this.itemCodeIv6 = itemCodeIv6;
    this.itemCodeIv7 = itemCodeIv7;
    this.itemCodeIv8 = itemCodeIv8;
    this.itemEdittext = itemEdittext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLicensePlateFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLicensePlateFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the FrameLayout root's layout
    // params from parent while still returning the root itself. Attaching happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_license_plate_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLicensePlateFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves the failing id for the message after the
    // block.
    missingId: {
      id = R.id.item_code_iv1;
      TextView itemCodeIv1 = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeIv1 == null) {
        break missingId;
      }

      id = R.id.item_code_iv2;
      TextView itemCodeIv2 = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeIv2 == null) {
        break missingId;
      }

      id = R.id.item_code_iv3;
      TextView itemCodeIv3 = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeIv3 == null) {
        break missingId;
      }

      id = R.id.item_code_iv4;
      TextView itemCodeIv4 = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeIv4 == null) {
        break missingId;
      }

      id = R.id.item_code_iv5;
      TextView itemCodeIv5 = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeIv5 == null) {
        break missingId;
      }

      id = R.id.item_code_iv6;
      TextView itemCodeIv6 = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeIv6 == null) {
        break missingId;
      }

      id = R.id.item_code_iv7;
      TextView itemCodeIv7 = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeIv7 == null) {
        break missingId;
      }

      id = R.id.item_code_iv8;
      TextView itemCodeIv8 = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeIv8 == null) {
        break missingId;
      }

      id = R.id.item_edittext;
      EditText itemEdittext = ViewBindings.findChildViewById(rootView, id);
      if (itemEdittext == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException here, after all the children were found.
      return new LayoutLicensePlateFrameBinding((FrameLayout) rootView, itemCodeIv1, itemCodeIv2,
          itemCodeIv3, itemCodeIv4, itemCodeIv5, itemCodeIv6, itemCodeIv7, itemCodeIv8,
          itemEdittext);
    }
    // Converts the leftover id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
