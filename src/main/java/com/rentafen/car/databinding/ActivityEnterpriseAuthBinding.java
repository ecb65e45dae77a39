/*
 * Exposes the views of the enterprise authentication form, including an EditTextWithDelView entry
 * field, image views and several text views. Either inflate overload inflates the layout and hands
 * the root to bind. bind resolves all nine required children in a fixed order before calling the
 * constructor. The result is an instance whose final fields are all non-null, or a
 * NullPointerException naming the first id that was not found.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car.R;

public final class ActivityEnterpriseAuthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditTextWithDelView etEnterName;

  @NonNull
  public final TextView etEnterNo;

  @NonNull
  public final TextView etName;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView orgType;

  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final TextView tvUploadTips;

  public ActivityEnterpriseAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditTextWithDelView etEnterName, @NonNull TextView etEnterNo,
      @NonNull TextView etName, @NonNull ImageView ivAdd, @NonNull ImageView ivDel,
      @NonNull TextView orgType, @NonNull MediumBoldTextView tvTitle,
      @NonNull TextView tvUploadTips) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etEnterName = etEnterName;
    this.etEnterNo = etEnterNo;
    this.etName = etName;
    this.ivAdd = ivAdd;
    this.ivDel = ivDel;
    this.orgType = orgType;
    this.tvTitle = tvTitle;
    this.tvUploadTips = tvUploadTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens in one place below; true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_enterprise_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseAuthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_enter_name;
      // findChildViewById returns whatever type the variable asks for, so a view with this id that
      // is not an EditTextWithDelView throws ClassCastException here instead of reaching the null
      // check.
      EditTextWithDelView etEnterName = ViewBindings.findChildViewById(rootView, id);
      if (etEnterName == null) {
        break missingId;
      }

      id = R.id.et_enter_no;
      TextView etEnterNo = ViewBindings.findChildViewById(rootView, id);
      if (etEnterNo == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      // ivAdd and ivDel are looked up separately; each must be present in the layout even if one
      // is hidden at runtime.
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.org_type;
      TextView orgType = ViewBindings.findChildViewById(rootView, id);
      if (orgType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadTips;
      TextView tvUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTips == null) {
        break missingId;
      }

      // This runs only when every lookup above returned a view; the cast requires a LinearLayout
      // root.
      return new ActivityEnterpriseAuthBinding((LinearLayout) rootView, btnSubmit, etEnterName,
          etEnterNo, etName, ivAdd, ivDel, orgType, tvTitle, tvUploadTips);
    }
    // id keeps the last value assigned before the break; for example, a layout with org_type and
    // tv_title both absent reports org_type, because tv_title is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
