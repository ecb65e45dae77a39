/*
 * Binds the views of the campaign_car layout under a ShadowLayout root: two texts, a header image
 * and a bold title. Both inflate overloads hand the inflated root to bind. bind finds each child
 * by ID in order and throws a NullPointerException naming the first missing one. The layout mixes
 * camelCase and snake_case IDs, so each lookup must use the exact name shown.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;
import com.lihang.ShadowLayout;

public final class CampaignCarBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final TextView activityPosition;

  @NonNull
  public final TextView activityTime;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final MediumBoldTextView tvCampaignTitle;

  public CampaignCarBinding(@NonNull ShadowLayout rootView,
      @NonNull TextView activityPosition, @NonNull TextView activityTime,
      @NonNull ImageView ivHeader, @NonNull MediumBoldTextView tvCampaignTitle) {
    this.rootView = rootView;
    this.activityPosition = activityPosition;
    this.activityTime = activityTime;
    this.ivHeader = ivHeader;
    this.tvCampaignTitle = tvCampaignTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes root the layout itself. When attachToParent is true the view is
    // added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.campaign_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignCarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the shared error path reports the ID that failed.
    // For example, if iv_header is missing, the two text lookups succeed, id is R.id.iv_header,
    // and that name ends the message.
    missingId: {
      id = R.id.activityPosition;
      TextView activityPosition = ViewBindings.findChildViewById(rootView, id);
      if (activityPosition == null) {
        break missingId;
      }

      id = R.id.activityTime;
      TextView activityTime = ViewBindings.findChildViewById(rootView, id);
      if (activityTime == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tvCampaignTitle;
      // A view under this ID that is not a MediumBoldTextView causes a ClassCastException instead
      // of reaching the null check.
      MediumBoldTextView tvCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ShadowLayout.
      return new CampaignCarBinding((ShadowLayout) rootView, activityPosition, activityTime, ivHeader,
          tvCampaignTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
