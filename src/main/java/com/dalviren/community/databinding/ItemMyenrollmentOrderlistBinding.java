/*
 * Binds item_myenrollment_orderlist under a LinearLayout root. bind looks up four children: two
 * TextViews, a plain View and an EllipsizingTextView. inflate funnels through bind, so both entry
 * points enforce the same requirements. A missing child stops construction with a
 * NullPointerException carrying that child's resource name.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.dalviren.community.R;

public final class ItemMyenrollmentOrderlistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView activityPosition;

  @NonNull
  public final TextView activityTime;

  /**
   * Typed as a plain View, so callers must cast to use anything beyond View methods.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final EllipsizingTextView tvCampaignTitle;

  public ItemMyenrollmentOrderlistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityPosition, @NonNull TextView activityTime, @NonNull View ivCover,
      @NonNull EllipsizingTextView tvCampaignTitle) {
    this.rootView = rootView;
    this.activityPosition = activityPosition;
    this.activityTime = activityTime;
    this.ivCover = ivCover;
    this.tvCampaignTitle = tvCampaignTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyenrollmentOrderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyenrollmentOrderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_myenrollment_orderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyenrollmentOrderlistBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that is reported.
    int id;
    // The lookup order is activityPosition, activityTime, ivCover, tvCampaignTitle. If the layout
    // lacks both ivCover and tvCampaignTitle, the error names ivCover.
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

      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvCampaignTitle;
      // The found view is assigned to an EllipsizingTextView with no explicit cast, so a view of
      // another class under this id throws ClassCastException here.
      EllipsizingTextView tvCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignTitle == null) {
        break missingId;
      }

      return new ItemMyenrollmentOrderlistBinding((LinearLayout) rootView, activityPosition,
          activityTime, ivCover, tvCampaignTitle);
    }
    // Reached only through a break, so id always holds the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
