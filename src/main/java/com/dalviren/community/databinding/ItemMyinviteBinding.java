/*
 * Binds item_myinvite, whose LinearLayout root holds eight required children found by id. One more
 * field, tvInviteCount, is the root itself. inflate creates the tree and defers to bind. bind runs
 * the lookups in order and builds the holder only after every one succeeds; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dalviren.community.databinding;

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

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class ItemMyinviteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageCarOwner;

  @NonNull
  public final CircleImageView ivCover;

  @NonNull
  public final LinearLayout llRecord;

  /**
   * Refers to the same LinearLayout object as rootView, so changes made through it affect the
   * row's root.
   */
  @NonNull
  public final LinearLayout tvInviteCount;

  @NonNull
  public final TextView tvInviteMsg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final MediumBoldTextView tvRecordScore;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTi;

  public ItemMyinviteBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCarOwner,
      @NonNull CircleImageView ivCover, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout tvInviteCount, @NonNull TextView tvInviteMsg, @NonNull TextView tvName,
      @NonNull MediumBoldTextView tvRecordScore, @NonNull TextView tvStatus, @NonNull TextView tvTi) {
    this.rootView = rootView;
    this.imageCarOwner = imageCarOwner;
    this.ivCover = ivCover;
    this.llRecord = llRecord;
    this.tvInviteCount = tvInviteCount;
    this.tvInviteMsg = tvInviteMsg;
    this.tvName = tvName;
    this.tvRecordScore = tvRecordScore;
    this.tvStatus = tvStatus;
    this.tvTi = tvTi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyinviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyinviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true it must be non-null, and
    // the bound root is still what is returned, not the parent.
    View root = inflater.inflate(R.layout.item_myinvite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyinviteBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that is reported.
    int id;
    // Eight lookups run in order from image_car_owner to tv_ti, and a break leaves id on the first
    // one missing. For example, a layout missing both tv_status and tv_ti reports tv_status.
    missingId: {
      id = R.id.image_car_owner;
      ImageView imageCarOwner = ViewBindings.findChildViewById(rootView, id);
      if (imageCarOwner == null) {
        break missingId;
      }

      id = R.id.ivCover;
      CircleImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      // No lookup or null check here: the root view is cast and reused as this field. It can never
      // trigger the missing-view error and fails only with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout tvInviteCount = (LinearLayout) rootView;

      id = R.id.tv_invite_msg;
      TextView tvInviteMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMsg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_record_score;
      // Assigned without an explicit cast, so a view of another class under tv_record_score throws
      // ClassCastException rather than the missing-view error.
      MediumBoldTextView tvRecordScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordScore == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_ti;
      TextView tvTi = ViewBindings.findChildViewById(rootView, id);
      if (tvTi == null) {
        break missingId;
      }

      // rootView is passed twice in this call, once as the root and once as tvInviteCount.
      return new ItemMyinviteBinding((LinearLayout) rootView, imageCarOwner, ivCover, llRecord,
          tvInviteCount, tvInviteMsg, tvName, tvRecordScore, tvStatus, tvTi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
