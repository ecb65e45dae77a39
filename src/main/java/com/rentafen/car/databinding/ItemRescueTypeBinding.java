/*
 * Inflates item_rescue_type and exposes its LinearLayout root, two spacer views named leftMargin
 * and rightMargin, and a MediumBoldTextView tvType. bind looks up the three children in that
 * order. It either returns the holder or throws a NullPointerException naming the first child not
 * found.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemRescueTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View leftMargin;

  @NonNull
  public final View rightMargin;

  @NonNull
  public final MediumBoldTextView tvType;

  public ItemRescueTypeBinding(@NonNull LinearLayout rootView, @NonNull View leftMargin,
      @NonNull View rightMargin, @NonNull MediumBoldTextView tvType) {
    this.rootView = rootView;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRescueTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRescueTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; the
    // parent, if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.item_rescue_type, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRescueTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Because id is set just before each lookup, the exception below names the child whose lookup
    // failed. For example, it names rightMargin when leftMargin was found but rightMargin was not.
    missingId: {
      id = R.id.leftMargin;
      View leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      View rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.tv_type;
      // The lookup is generic, so a view with this ID that is not a MediumBoldTextView fails with
      // ClassCastException at this assignment, not with the missing-view message.
      MediumBoldTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemRescueTypeBinding((LinearLayout) rootView, leftMargin, rightMargin, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
