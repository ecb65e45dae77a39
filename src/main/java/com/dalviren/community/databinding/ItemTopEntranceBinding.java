/*
 * Binds the item_top_entrance layout, whose root is a QDShadowAdjustLayout, to typed references
 * for a cover image, a RecyclerView, a QMUILinearLayout and two MediumBoldTextView labels. inflate
 * creates the tree and hands the root to bind. bind checks each required id in order and throws on
 * the first one not found. The root is exposed through both rootView and rootview.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;
import com.dalviren.community.R;

public final class ItemTopEntranceBinding implements ViewBinding {
  @NonNull
  public final QDShadowAdjustLayout rootView;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final RecyclerView plannerAvatarRev;

  /**
   * The same object as rootView. bind fills it by casting the root, with no lookup.
   */
  @NonNull
  public final QDShadowAdjustLayout rootview;

  /**
   * The field and its id are both spelled shasowLayout, so any reference must use that exact
   * spelling.
   */
  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final MediumBoldTextView tvRightFlag;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemTopEntranceBinding(@NonNull QDShadowAdjustLayout rootView,
      @NonNull ImageView imageCover, @NonNull RecyclerView plannerAvatarRev,
      @NonNull QDShadowAdjustLayout rootview, @NonNull QMUILinearLayout shasowLayout,
      @NonNull MediumBoldTextView tvRightFlag, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.plannerAvatarRev = plannerAvatarRev;
    this.rootview = rootview;
    this.shasowLayout = shasowLayout;
    this.tvRightFlag = tvRightFlag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QDShadowAdjustLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root, which bind casts. Attaching
    // happens below through addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_top_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopEntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageCover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.plannerAvatarRev;
      RecyclerView plannerAvatarRev = ViewBindings.findChildViewById(rootView, id);
      if (plannerAvatarRev == null) {
        break missingId;
      }

      // This cast runs only after imageCover and plannerAvatarRev are found. A root of the wrong
      // type throws ClassCastException here rather than earlier.
      QDShadowAdjustLayout rootview = (QDShadowAdjustLayout) rootView;

      id = R.id.shasowLayout;
      QMUILinearLayout shasowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shasowLayout == null) {
        break missingId;
      }

      id = R.id.tvRightFlag;
      MediumBoldTextView tvRightFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvRightFlag == null) {
        break missingId;
      }

      // The id tv_title differs from the field name tvTitle.
      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTopEntranceBinding((QDShadowAdjustLayout) rootView, imageCover,
          plannerAvatarRev, rootview, shasowLayout, tvRightFlag, tvTitle);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
