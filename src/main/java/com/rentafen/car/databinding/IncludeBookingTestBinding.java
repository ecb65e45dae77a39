/*
 * Holds typed references to one form layout: a check box, four text views and two editable fields
 * with a delete control, all under a LinearLayout root. Callers can inflate the layout through
 * inflate, which always ends in bind, or they can call bind on a view they already have. bind
 * looks up each child by id in a fixed order. It either returns an instance with every field set
 * or throws an exception naming the first id it could not find. The instance only keeps the
 * references it was given.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car.R;

public final class IncludeBookingTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final TextView dalvirenIntent;

  @NonNull
  public final TextView tvBook;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView userCity;

  @NonNull
  public final EditTextWithDelView userName;

  @NonNull
  public final EditTextWithDelView userPhone;

  /**
   * Stores the references without checking them; only bind confirms that each view was found
   * before it gets here.
   */
  public IncludeBookingTestBinding(@NonNull LinearLayout rootView, @NonNull CheckBox DALVIRENRules,
      @NonNull TextView dalvirenIntent, @NonNull TextView tvBook, @NonNull TextView tvRecord,
      @NonNull TextView userCity, @NonNull EditTextWithDelView userName,
      @NonNull EditTextWithDelView userPhone) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.dalvirenIntent = dalvirenIntent;
    this.tvBook = tvBook;
    this.tvRecord = tvRecord;
    this.userCity = userCity;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBookingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBookingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step; a true attachToParent needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.include_booking_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBookingTestBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the view that was not
    // found; for example, if tvBook is missing, id ends as R.id.tvBook and tvRecord and the views
    // after it are never searched.
    missingId: {
      id = R.id.DALVIREN_rules;
      CheckBox DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.dalvirenIntent;
      TextView dalvirenIntent = ViewBindings.findChildViewById(rootView, id);
      if (dalvirenIntent == null) {
        break missingId;
      }

      id = R.id.tvBook;
      TextView tvBook = ViewBindings.findChildViewById(rootView, id);
      if (tvBook == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.user_city;
      TextView userCity = ViewBindings.findChildViewById(rootView, id);
      if (userCity == null) {
        break missingId;
      }

      id = R.id.user_name;
      EditTextWithDelView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      EditTextWithDelView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new IncludeBookingTestBinding((LinearLayout) rootView, DALVIRENRules, dalvirenIntent, tvBook,
          tvRecord, userCity, userName, userPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns a package:type/name string, so the message ends with a name like
    // id/tvBook rather than a raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
