/*
 * Binds the activity_car_order_pact_auth layout: four EditTextWithDelView inputs, four plain
 * TextViews and a MediumBoldTextView title, all under a LinearLayout root. The two inflate
 * overloads create the view tree and then call bind, which is also the entry point for a root that
 * already exists. bind checks the nine views in the order the fields are declared and stops at the
 * first one that is absent, so an instance comes out of bind only when every view was found.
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
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car.R;

public final class ActivityCarOrderPactAuthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextWithDelView etCardNo;

  @NonNull
  public final EditTextWithDelView etCode;

  @NonNull
  public final EditTextWithDelView etName;

  @NonNull
  public final EditTextWithDelView etPhone;

  @NonNull
  public final TextView tvCarPlaceName;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * The constructor takes views that bind has already resolved and does no checks of its own, so
   * building an instance directly skips the missing-view error.
   */
  public ActivityCarOrderPactAuthBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDelView etCardNo, @NonNull EditTextWithDelView etCode,
      @NonNull EditTextWithDelView etName, @NonNull EditTextWithDelView etPhone,
      @NonNull TextView tvCarPlaceName, @NonNull TextView tvContact, @NonNull TextView tvSendCode,
      @NonNull TextView tvTag, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.etCardNo = etCardNo;
    this.etCode = etCode;
    this.etName = etName;
    this.etPhone = etPhone;
    this.tvCarPlaceName = tvCarPlaceName;
    this.tvContact = tvContact;
    this.tvSendCode = tvSendCode;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is returned as a LinearLayout rather than a plain View, so callers can use it
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityCarOrderPactAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the layout_ attributes on the XML root are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarOrderPactAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_car_order_pact_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarOrderPactAuthBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // Lookup order decides the error: if both et_card_no and et_phone are missing, only
      // et_card_no is reported, because the first break leaves the block.
      id = R.id.et_card_no;
      EditTextWithDelView etCardNo = ViewBindings.findChildViewById(rootView, id);
      if (etCardNo == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditTextWithDelView etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditTextWithDelView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditTextWithDelView etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_car_place_name;
      TextView tvCarPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPlaceName == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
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

      // This return is the only way out of the labeled block without a break; every failed null
      // check above jumps past it to the exception.
      return new ActivityCarOrderPactAuthBinding((LinearLayout) rootView, etCardNo, etCode, etName,
          etPhone, tvCarPlaceName, tvContact, tvSendCode, tvTag, tvTitle);
    }
    // getResourceName gives the package:type/entry name, for example "com.rentafen.car:id/tv_tag",
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type callers see when the layout lacks any of these ids,
    // not a resource-specific exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
