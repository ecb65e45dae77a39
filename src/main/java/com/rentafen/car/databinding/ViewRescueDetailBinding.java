/*
 * Binds the view_rescue_detail layout, whose root is a LinearLayout, to an object holding 34 of
 * its descendant views in final fields: text views, image views, one RecyclerView, one Guideline,
 * a plain View and several LinearLayout and ConstraintLayout containers. Both inflate methods lead
 * into bind, which resolves every id in a fixed order and either builds the binding from all of
 * the views or throws, naming the first id it cannot find. The class only locates views; it sets
 * no text, visibility, adapter or listener on any of them.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

/**
 * Fields, constructor parameters and bind's lookups all follow the same order, sorted by id name.
 */
public final class ViewRescueDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper rather than a drawn view, so it matters here only for
   * its position, which callers can change through its own setters such as setGuidelineBegin.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivStatusBg;

  @NonNull
  public final ImageView ivStatusBg2;

  /**
   * Nothing in this class sets an adapter or layout manager on rvPhoto; the RecyclerView lays out
   * no items until a caller supplies both.
   */
  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvCallWorker;

  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final TextView tvCarNumType;

  @NonNull
  public final TextView tvCarOwner;

  @NonNull
  public final TextView tvMaintainAddress;

  @NonNull
  public final TextView tvMaintainStore;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvReachTime;

  @NonNull
  public final TextView tvReachTimeTitle;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRequestTime;

  @NonNull
  public final TextView tvRescueAddress;

  /**
   * Three fields use MediumBoldTextView; because lookup results are cast to the declared type, a
   * plain TextView under one of these ids makes bind fail with ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvRescueCarLicense;

  @NonNull
  public final TextView tvRescueType;

  /**
   * tvStatusTitle and tvStatusTitle2, like ivStatusBg and ivStatusBg2 and tvTips and tvTips2, are
   * separate views with separate ids, and bind requires both views of each pair to exist.
   */
  @NonNull
  public final MediumBoldTextView tvStatusTitle;

  @NonNull
  public final MediumBoldTextView tvStatusTitle2;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvWaiting;

  @NonNull
  public final TextView tvWorker;

  @NonNull
  public final LinearLayout vMaintainAddress;

  @NonNull
  public final LinearLayout vMaintainStore;

  @NonNull
  public final LinearLayout vReachTime;

  @NonNull
  public final LinearLayout vRescueImg;

  @NonNull
  public final LinearLayout vRescueInfo;

  @NonNull
  public final ConstraintLayout vStatusTitle;

  @NonNull
  public final ConstraintLayout vStatusTitle2;

  /**
   * Declared as a plain View, so the lookup accepts any view type under this id and cannot fail
   * with ClassCastException; only a missing id stops it.
   */
  @NonNull
  public final View vTopMargin;

  @NonNull
  public final LinearLayout vWorker;

  @NonNull
  public final ConstraintLayout workerInfo;

  /**
   * bind passes its arguments in the same order as these parameters; many neighbouring parameters
   * share the type TextView, so swapping two of them would still compile but bind the wrong views.
   */
  public ViewRescueDetailBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivStatusBg, @NonNull ImageView ivStatusBg2,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvCallWorker, @NonNull TextView tvCarNum,
      @NonNull TextView tvCarNumType, @NonNull TextView tvCarOwner,
      @NonNull TextView tvMaintainAddress, @NonNull TextView tvMaintainStore,
      @NonNull TextView tvPhone, @NonNull TextView tvReachTime,
      @NonNull TextView tvReachTimeTitle, @NonNull TextView tvRemark,
      @NonNull TextView tvRequestTime, @NonNull TextView tvRescueAddress,
      @NonNull MediumBoldTextView tvRescueCarLicense, @NonNull TextView tvRescueType,
      @NonNull MediumBoldTextView tvStatusTitle, @NonNull MediumBoldTextView tvStatusTitle2,
      @NonNull TextView tvTips, @NonNull TextView tvTips2, @NonNull TextView tvWaiting,
      @NonNull TextView tvWorker, @NonNull LinearLayout vMaintainAddress,
      @NonNull LinearLayout vMaintainStore, @NonNull LinearLayout vReachTime,
      @NonNull LinearLayout vRescueImg, @NonNull LinearLayout vRescueInfo,
      @NonNull ConstraintLayout vStatusTitle, @NonNull ConstraintLayout vStatusTitle2,
      @NonNull View vTopMargin, @NonNull LinearLayout vWorker,
      @NonNull ConstraintLayout workerInfo) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivStatusBg = ivStatusBg;
    this.ivStatusBg2 = ivStatusBg2;
    this.rvPhoto = rvPhoto;
    this.tvCallWorker = tvCallWorker;
    this.tvCarNum = tvCarNum;
    this.tvCarNumType = tvCarNumType;
    this.tvCarOwner = tvCarOwner;
    this.tvMaintainAddress = tvMaintainAddress;
    this.tvMaintainStore = tvMaintainStore;
    this.tvPhone = tvPhone;
    this.tvReachTime = tvReachTime;
    this.tvReachTimeTitle = tvReachTimeTitle;
    this.tvRemark = tvRemark;
    this.tvRequestTime = tvRequestTime;
    this.tvRescueAddress = tvRescueAddress;
    this.tvRescueCarLicense = tvRescueCarLicense;
    this.tvRescueType = tvRescueType;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStatusTitle2 = tvStatusTitle2;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
    this.tvWaiting = tvWaiting;
    this.tvWorker = tvWorker;
    this.vMaintainAddress = vMaintainAddress;
    this.vMaintainStore = vMaintainStore;
    this.vReachTime = vReachTime;
    this.vRescueImg = vRescueImg;
    this.vRescueInfo = vRescueInfo;
    this.vStatusTitle = vStatusTitle;
    this.vStatusTitle2 = vStatusTitle2;
    this.vTopMargin = vTopMargin;
    this.vWorker = vWorker;
    this.workerInfo = workerInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRescueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root LinearLayout; it receives them
    // when a caller later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRescueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so the returned view is the layout's own root,
    // which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.view_rescue_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRescueDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the 34 null checks jump straight to the error path, and id is
    // reassigned before every lookup, so a break leaves it naming the failing view. If tv_phone
    // were absent, the first ten lookups would succeed, the eleventh would break with id equal to
    // R.id.tv_phone, and the 23 after it would never run.
    missingId: {
      id = R.id.guideline;
      // Each lookup searches the tree beneath rootView; if the layout repeated an id, the first
      // match in child order would be bound and any later duplicates ignored.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_statusBg;
      ImageView ivStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusBg == null) {
        break missingId;
      }

      id = R.id.iv_statusBg2;
      ImageView ivStatusBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusBg2 == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_callWorker;
      TextView tvCallWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvCallWorker == null) {
        break missingId;
      }

      id = R.id.tv_carNum;
      TextView tvCarNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNum == null) {
        break missingId;
      }

      id = R.id.tv_carNumType;
      TextView tvCarNumType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumType == null) {
        break missingId;
      }

      id = R.id.tv_carOwner;
      TextView tvCarOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvCarOwner == null) {
        break missingId;
      }

      id = R.id.tv_maintainAddress;
      TextView tvMaintainAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintainAddress == null) {
        break missingId;
      }

      id = R.id.tv_maintainStore;
      TextView tvMaintainStore = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintainStore == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_reachTime;
      TextView tvReachTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReachTime == null) {
        break missingId;
      }

      id = R.id.tv_reachTimeTitle;
      TextView tvReachTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReachTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_requestTime;
      TextView tvRequestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestTime == null) {
        break missingId;
      }

      id = R.id.tv_rescueAddress;
      TextView tvRescueAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRescueAddress == null) {
        break missingId;
      }

      id = R.id.tv_rescueCarLicense;
      MediumBoldTextView tvRescueCarLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvRescueCarLicense == null) {
        break missingId;
      }

      id = R.id.tv_rescueType;
      TextView tvRescueType = ViewBindings.findChildViewById(rootView, id);
      if (tvRescueType == null) {
        break missingId;
      }

      id = R.id.tv_statusTitle;
      MediumBoldTextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_statusTitle2;
      MediumBoldTextView tvStatusTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_waiting;
      TextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      id = R.id.tv_worker;
      TextView tvWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvWorker == null) {
        break missingId;
      }

      id = R.id.vMaintainAddress;
      LinearLayout vMaintainAddress = ViewBindings.findChildViewById(rootView, id);
      if (vMaintainAddress == null) {
        break missingId;
      }

      id = R.id.vMaintainStore;
      LinearLayout vMaintainStore = ViewBindings.findChildViewById(rootView, id);
      if (vMaintainStore == null) {
        break missingId;
      }

      // vReachTime, vMaintainAddress and vMaintainStore are containers bound separately from the
      // text views inside them, so changing a container's visibility and filling its text view are
      // done through two different fields.
      id = R.id.vReachTime;
      LinearLayout vReachTime = ViewBindings.findChildViewById(rootView, id);
      if (vReachTime == null) {
        break missingId;
      }

      id = R.id.vRescueImg;
      LinearLayout vRescueImg = ViewBindings.findChildViewById(rootView, id);
      if (vRescueImg == null) {
        break missingId;
      }

      id = R.id.vRescueInfo;
      LinearLayout vRescueInfo = ViewBindings.findChildViewById(rootView, id);
      if (vRescueInfo == null) {
        break missingId;
      }

      id = R.id.vStatusTitle;
      ConstraintLayout vStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (vStatusTitle == null) {
        break missingId;
      }

      id = R.id.vStatusTitle2;
      ConstraintLayout vStatusTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (vStatusTitle2 == null) {
        break missingId;
      }

      id = R.id.vTopMargin;
      View vTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (vTopMargin == null) {
        break missingId;
      }

      id = R.id.vWorker;
      LinearLayout vWorker = ViewBindings.findChildViewById(rootView, id);
      if (vWorker == null) {
        break missingId;
      }

      id = R.id.workerInfo;
      ConstraintLayout workerInfo = ViewBindings.findChildViewById(rootView, id);
      if (workerInfo == null) {
        break missingId;
      }

      // Every lookup succeeded here; rootView is cast to LinearLayout to match getRoot's return
      // type, and this throws ClassCastException if the layout root is some other type.
      return new ViewRescueDetailBinding((LinearLayout) rootView, guideline, ivStatusBg,
          ivStatusBg2, rvPhoto, tvCallWorker, tvCarNum, tvCarNumType, tvCarOwner,
          tvMaintainAddress, tvMaintainStore, tvPhone, tvReachTime, tvReachTimeTitle, tvRemark,
          tvRequestTime, tvRescueAddress, tvRescueCarLicense, tvRescueType, tvStatusTitle,
          tvStatusTitle2, tvTips, tvTips2, tvWaiting, tvWorker, vMaintainAddress, vMaintainStore,
          vReachTime, vRescueImg, vRescueInfo, vStatusTitle, vStatusTitle2, vTopMargin, vWorker,
          workerInfo);
    }
    // getResourceName turns the failing id into its package:type/name form for the message; the
    // lookups after it never ran, so any other missing ids stay unreported until this one is
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
