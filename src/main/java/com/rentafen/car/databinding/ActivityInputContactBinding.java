/*
 * Gives typed access to the contact input layout: two edit texts, two linear layouts, a confirm
 * text and a title. Both inflate overloads end in bind, which resolves the six children beneath a
 * ConstraintLayout root and throws a NullPointerException naming the first id it cannot find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityInputContactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etContactName;

  @NonNull
  public final EditText etContactPhone;

  @NonNull
  public final LinearLayout itemName;

  @NonNull
  public final LinearLayout itemPhone;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * Keeps the views exactly as passed; only bind checks that none of them is missing.
   */
  public ActivityInputContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etContactName, @NonNull EditText etContactPhone,
      @NonNull LinearLayout itemName, @NonNull LinearLayout itemPhone,
      @NonNull TextView tvConfirm, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.etContactName = etContactName;
    this.etContactPhone = etContactPhone;
    this.itemName = itemName;
    this.itemPhone = itemPhone;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached tree with no parent to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes root the ConstraintLayout itself, as bind's cast
    // needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_input_contact, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputContactBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    // A break carries the id of the first failed lookup. If et_contact_name and et_contact_phone
    // resolve but item_name does not, id is R.id.item_name and the message names it, while
    // item_phone, tv_confirm and tvTitle are never searched.
    missingId: {
      id = R.id.et_contact_name;
      EditText etContactName = ViewBindings.findChildViewById(rootView, id);
      if (etContactName == null) {
        break missingId;
      }

      id = R.id.et_contact_phone;
      EditText etContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (etContactPhone == null) {
        break missingId;
      }

      id = R.id.item_name;
      LinearLayout itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_phone;
      LinearLayout itemPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ActivityInputContactBinding((ConstraintLayout) rootView, etContactName,
          etContactPhone, itemName, itemPhone, tvConfirm, tvTitle);
    }
    // Builds a readable package:type/entry name from the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
