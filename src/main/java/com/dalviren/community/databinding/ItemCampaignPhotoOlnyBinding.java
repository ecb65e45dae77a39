/*
 * Binds the item_campaign_photo_olny layout's five views to typed fields: a plain photo view, an
 * ImageView and three text views. The inflate overloads build the tree and pass its root to bind,
 * which looks each view up by id in a fixed order and throws on the first one missing. All fields
 * are final and set once.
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

import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.dalviren.community.R;

public final class ItemCampaignPhotoOlnyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view carrying the ivPhoto id satisfies the lookup and callers
   * cast as needed.
   */
  @NonNull
  public final View ivPhoto;

  @NonNull
  public final TextView tvButtonStatus;

  @NonNull
  public final ImageView tvCampaignType;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final EllipsizingTextView tvTitle;

  public ItemCampaignPhotoOlnyBinding(@NonNull LinearLayout rootView, @NonNull View ivPhoto,
      @NonNull TextView tvButtonStatus, @NonNull ImageView tvCampaignType,
      @NonNull TextView tvTimeName, @NonNull EllipsizingTextView tvTitle) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvButtonStatus = tvButtonStatus;
    this.tvCampaignType = tvCampaignType;
    this.tvTimeName = tvTimeName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCampaignPhotoOlnyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCampaignPhotoOlnyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and addView does the
    // attaching; that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_campaign_photo_olny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCampaignPhotoOlnyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A break skips the return and reaches the throw with id still set; if ivPhoto and
    // tvButtonStatus are present but tvCampaignType is not, the message names tvCampaignType.
    missingId: {
      id = R.id.ivPhoto;
      View ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvButtonStatus;
      TextView tvButtonStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonStatus == null) {
        break missingId;
      }

      id = R.id.tvCampaignType;
      ImageView tvCampaignType = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignType == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      EllipsizingTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all five views are found; the cast to LinearLayout here throws
      // ClassCastException for any other root type.
      return new ItemCampaignPhotoOlnyBinding((LinearLayout) rootView, ivPhoto, tvButtonStatus,
          tvCampaignType, tvTimeName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
