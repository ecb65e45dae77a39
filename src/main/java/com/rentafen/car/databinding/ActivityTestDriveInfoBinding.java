/*
 * Gives typed, final references to nineteen views of the activity_test_drive_info layout and to
 * its NestedScrollView root. inflate builds the tree, optionally adds it to a parent, then calls
 * bind. bind searches each ID in a fixed order and constructs the binding only when all are found.
 * The constructor just stores its arguments, and the fields never change afterwards. The first
 * absent ID ends bind with a NullPointerException naming that resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityTestDriveInfoBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to NestedScrollView, so any other root type
   * fails there.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Three containers typed as ConstraintLayout. The views at cl_appointmentCode, cl_consultant and
   * cl_info must be ConstraintLayout or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clAppointmentCode;

  @NonNull
  public final ConstraintLayout clConsultant;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView ivCarImg;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Three LinearLayout rows are bound alongside the TextViews tvCarType, tvTestAddress and
   * tvTestTime. bind looks each one up by its own ID, so a row and its text view are separate
   * references.
   */
  @NonNull
  public final LinearLayout llCarType;

  @NonNull
  public final LinearLayout llTestAddress;

  @NonNull
  public final LinearLayout llTestTime;

  @NonNull
  public final TextView tvCarType;

  /**
   * tvCodeNum, tvCodeTitle, tvName and tvStatus use the library type MediumBoldTextView instead of
   * TextView, so the views at those IDs must be that class or a subclass.
   */
  @NonNull
  public final MediumBoldTextView tvCodeNum;

  @NonNull
  public final MediumBoldTextView tvCodeTitle;

  @NonNull
  public final MediumBoldTextView tvName;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final MediumBoldTextView tvStatus;

  @NonNull
  public final TextView tvTestAddress;

  @NonNull
  public final TextView tvTestTime;

  @NonNull
  public final TextView tvTips;

  public ActivityTestDriveInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clAppointmentCode, @NonNull ConstraintLayout clConsultant,
      @NonNull ConstraintLayout clInfo, @NonNull ImageView ivCarImg, @NonNull ImageView ivHeader,
      @NonNull ImageView ivPhoneCall, @NonNull ImageView ivQrCode, @NonNull LinearLayout llCarType,
      @NonNull LinearLayout llTestAddress, @NonNull LinearLayout llTestTime,
      @NonNull TextView tvCarType, @NonNull MediumBoldTextView tvCodeNum,
      @NonNull MediumBoldTextView tvCodeTitle, @NonNull MediumBoldTextView tvName,
      @NonNull TextView tvReport, @NonNull MediumBoldTextView tvStatus,
      @NonNull TextView tvTestAddress, @NonNull TextView tvTestTime, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clAppointmentCode = clAppointmentCode;
    this.clConsultant = clConsultant;
    this.clInfo = clInfo;
    this.ivCarImg = ivCarImg;
    this.ivHeader = ivHeader;
    this.ivPhoneCall = ivPhoneCall;
    this.ivQrCode = ivQrCode;
    this.llCarType = llCarType;
    this.llTestAddress = llTestAddress;
    this.llTestTime = llTestTime;
    this.tvCarType = tvCarType;
    this.tvCodeNum = tvCodeNum;
    this.tvCodeTitle = tvCodeTitle;
    this.tvName = tvName;
    this.tvReport = tvReport;
    this.tvStatus = tvStatus;
    this.tvTestAddress = tvTestAddress;
    this.tvTestTime = tvTestTime;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView on every call, since the binding never replaces it.
    return rootView;
  }

  @NonNull
  public static ActivityTestDriveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestDriveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, which lets parent supply
    // layout params. The attach is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_drive_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when it throws, root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTestDriveInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching, so at any break id names the view that was not found.
    // Lookups after a failure never run.
    missingId: {
      // Example: if cl_appointmentCode and cl_consultant are found but cl_info is not, the block
      // is left with id equal to R.id.cl_info, and the message names that resource.
      id = R.id.cl_appointmentCode;
      ConstraintLayout clAppointmentCode = ViewBindings.findChildViewById(rootView, id);
      if (clAppointmentCode == null) {
        break missingId;
      }

      id = R.id.cl_consultant;
      ConstraintLayout clConsultant = ViewBindings.findChildViewById(rootView, id);
      if (clConsultant == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.iv_carImg;
      ImageView ivCarImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCarImg == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_phoneCall;
      ImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCall == null) {
        break missingId;
      }

      id = R.id.iv_qrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_carType;
      LinearLayout llCarType = ViewBindings.findChildViewById(rootView, id);
      if (llCarType == null) {
        break missingId;
      }

      id = R.id.ll_testAddress;
      LinearLayout llTestAddress = ViewBindings.findChildViewById(rootView, id);
      if (llTestAddress == null) {
        break missingId;
      }

      id = R.id.ll_testTime;
      LinearLayout llTestTime = ViewBindings.findChildViewById(rootView, id);
      if (llTestTime == null) {
        break missingId;
      }

      id = R.id.tv_carType;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_codeNum;
      MediumBoldTextView tvCodeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeNum == null) {
        break missingId;
      }

      id = R.id.tv_codeTitle;
      MediumBoldTextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MediumBoldTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_status;
      MediumBoldTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_testAddress;
      TextView tvTestAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTestAddress == null) {
        break missingId;
      }

      id = R.id.tv_testTime;
      TextView tvTestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast then requires rootView
      // itself to be a NestedScrollView.
      return new ActivityTestDriveInfoBinding((NestedScrollView) rootView, clAppointmentCode,
          clConsultant, clInfo, ivCarImg, ivHeader, ivPhoneCall, ivQrCode, llCarType, llTestAddress,
          llTestTime, tvCarType, tvCodeNum, tvCodeTitle, tvName, tvReport, tvStatus, tvTestAddress,
          tvTestTime, tvTips);
    }
    // getResourceName gives the package:type/entry form of the ID for the message. It throws
    // Resources.NotFoundException itself if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
