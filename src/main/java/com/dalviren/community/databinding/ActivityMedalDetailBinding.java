/*
 * Exposes the activity_medal_detail layout's root LinearLayout, a RecyclerView, a TopBarView and
 * two TextViews. inflate builds the layout under an optional parent and defers to bind. bind finds
 * the four children in declaration order and throws a NullPointerException naming the first absent
 * id, so callers never receive a partly filled binding.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityMedalDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only the RecyclerView reference is kept; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView mIconList;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvMedalCount;

  @NonNull
  public final TextView tvMedalRule;

  public ActivityMedalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mIconList, @NonNull TopBarView topBarView,
      @NonNull TextView tvMedalCount, @NonNull TextView tvMedalRule) {
    this.rootView = rootView;
    this.mIconList = mIconList;
    this.topBarView = topBarView;
    this.tvMedalCount = tvMedalCount;
    this.tvMedalRule = tvMedalRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment stays off and is done by addView
    // below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_medal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup updates id first, so a break from any step leaves id on the view that failed.
    // If only tvMedalRule is missing, the first three lookups succeed and the message reports
    // tvMedalRule.
    missingId: {
      id = R.id.mIconList;
      RecyclerView mIconList = ViewBindings.findChildViewById(rootView, id);
      if (mIconList == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvMedalCount;
      TextView tvMedalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalCount == null) {
        break missingId;
      }

      id = R.id.tvMedalRule;
      TextView tvMedalRule = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalRule == null) {
        break missingId;
      }

      return new ActivityMedalDetailBinding((LinearLayout) rootView, mIconList, topBarView,
          tvMedalCount, tvMedalRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
