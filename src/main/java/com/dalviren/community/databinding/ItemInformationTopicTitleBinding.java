/*
 * Binds the item_information_topic_title layout, a LinearLayout root with a more-button text and a
 * bold title, to typed fields. inflate creates the view tree and hands it to bind, which checks
 * both children and throws on the first one missing.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class ItemInformationTopicTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnMore;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemInformationTopicTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBtnMore, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.tvBtnMore = tvBtnMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInformationTopicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInformationTopicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The root is added only when attachToParent is true, and a null parent with true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_information_topic_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInformationTopicTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // tv_btn_more is checked before tv_title, so if both are missing the message names
      // tv_btn_more.
      id = R.id.tv_btn_more;
      TextView tvBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here, after both children were found.
      return new ItemInformationTopicTitleBinding((LinearLayout) rootView, tvBtnMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
