/*
 * Binds the item_activity_mission layout's views: a cover image, a title, a subtitle, a button
 * text and an inner LinearLayout. The inflate overloads build the tree and pass its root to bind,
 * which looks up the five views by id in a fixed order. It stops at the first one absent and
 * reports that view's resource name. The fields are final, so a binding stays tied to the tree it
 * was built from.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class ItemActivityMissionBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so another root type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout communicateLayout;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final TextView itemBtn;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final MediumBoldTextView itemTitle;

  public ItemActivityMissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout communicateLayout, @NonNull ImageView imageCover,
      @NonNull TextView itemBtn, @NonNull TextView itemSubTitle,
      @NonNull MediumBoldTextView itemTitle) {
    this.rootView = rootView;
    this.communicateLayout = communicateLayout;
    this.imageCover = imageCover;
    this.itemBtn = itemBtn;
    this.itemSubTitle = itemSubTitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the explicit addView does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_activity_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityMissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A break skips the return and reaches the throw with id naming the failed lookup; if
    // communicate_layout and image_cover are found but item_btn is not, the message names item_btn
    // and the later views are never searched.
    missingId: {
      id = R.id.communicate_layout;
      LinearLayout communicateLayout = ViewBindings.findChildViewById(rootView, id);
      if (communicateLayout == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.item_btn;
      TextView itemBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemBtn == null) {
        break missingId;
      }

      id = R.id.item_sub_title;
      TextView itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = R.id.item_title;
      MediumBoldTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ItemActivityMissionBinding((LinearLayout) rootView, communicateLayout, imageCover,
          itemBtn, itemSubTitle, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
