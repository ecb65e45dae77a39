/*
 * Gives typed access to the activity_car_remote_inspection layout. It holds back and car image
 * views, a status bar view, a title, a description, a start text view, and two steps, each with a
 * heading and description text. inflate builds the view tree and passes its root to bind, which
 * looks up the ten children one by one and constructs the binding only when none is null. A
 * missing child ends the lookup and raises a NullPointerException naming that child's resource.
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

public final class ActivityCarRemoteInspectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCarImg;

  /**
   * Typed as plain View, so any view class with this id in the layout is accepted without a
   * narrower cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final MediumBoldTextView tvStepOne;

  @NonNull
  public final TextView tvStepOneDesc;

  @NonNull
  public final MediumBoldTextView tvStepTwo;

  @NonNull
  public final TextView tvStepTwoDesc;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ActivityCarRemoteInspectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCarImg, @NonNull View statusBar,
      @NonNull TextView tvDesc, @NonNull TextView tvStart, @NonNull MediumBoldTextView tvStepOne,
      @NonNull TextView tvStepOneDesc, @NonNull MediumBoldTextView tvStepTwo,
      @NonNull TextView tvStepTwoDesc, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCarImg = ivCarImg;
    this.statusBar = statusBar;
    this.tvDesc = tvDesc;
    this.tvStart = tvStart;
    this.tvStepOne = tvStepOne;
    this.tvStepOneDesc = tvStepOneDesc;
    this.tvStepTwo = tvStepTwo;
    this.tvStepTwoDesc = tvStepTwoDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarRemoteInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarRemoteInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root; when attachToParent is true the
    // root is added by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_car_remote_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarRemoteInspectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before every lookup, so a break leaves it on the view that was not found; for
    // example, with only tv_title absent, nine lookups pass and the message names tv_title.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_carImg;
      ImageView ivCarImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCarImg == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_stepOne;
      // The generic lookup is cast to MediumBoldTextView on assignment, so a view with this id of
      // another class throws ClassCastException rather than reaching the break.
      MediumBoldTextView tvStepOne = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tv_stepOneDesc;
      TextView tvStepOneDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOneDesc == null) {
        break missingId;
      }

      id = R.id.tv_stepTwo;
      MediumBoldTextView tvStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTwo == null) {
        break missingId;
      }

      id = R.id.tv_stepTwoDesc;
      TextView tvStepTwoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTwoDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCarRemoteInspectionBinding((ConstraintLayout) rootView, ivBack, ivCarImg,
          statusBar, tvDesc, tvStart, tvStepOne, tvStepOneDesc, tvStepTwo, tvStepTwoDesc, tvTitle);
    }
    // getResourceName gives the full resource name for id, which is appended to the message of the
    // thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
