/*
 * Holds the nine child views of the item_driving_list layout on a LinearLayout root: a
 * Glide-backed cover image, a comment RelativeLayout and seven text views. inflate produces the
 * layout from a LayoutInflater and hands it to bind. bind looks the children up one by one and
 * throws for the first ID it cannot find, so a holder returned from bind has every field set.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.car.R;

public final class ItemDrivingListBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind fills it by casting the view it was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView ivCover;

  /**
   * Because the lookup result is assigned to a RelativeLayout, a view with this ID of any other
   * class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout loComment;

  @NonNull
  public final TextView tvAssess;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvTitle;

  public ItemDrivingListBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView ivCover,
      @NonNull RelativeLayout loComment, @NonNull TextView tvAssess, @NonNull TextView tvContent,
      @NonNull TextView tvCount, @NonNull TextView tvPrice, @NonNull TextView tvStatus,
      @NonNull TextView tvTimeName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.loComment = loComment;
    this.tvAssess = tvAssess;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTimeName = tvTimeName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrivingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrivingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies layout params only; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_driving_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrivingListBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the exception can name it; for example, if tvPrice is
    // absent, the five earlier lookups succeed, id is left at R.id.tvPrice and the message reports
    // that name.
    int id;
    missingId: {
      id = R.id.ivCover;
      GlideImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.loComment;
      RelativeLayout loComment = ViewBindings.findChildViewById(rootView, id);
      if (loComment == null) {
        break missingId;
      }

      id = R.id.tvAssess;
      TextView tvAssess = ViewBindings.findChildViewById(rootView, id);
      if (tvAssess == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDrivingListBinding((LinearLayout) rootView, ivCover, loComment, tvAssess,
          tvContent, tvCount, tvPrice, tvStatus, tvTimeName, tvTitle);
    }
    // getResourceName turns the integer ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
