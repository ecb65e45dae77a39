/*
 * Gives typed access to the views of an inflated layout whose root is a QDShadowAdjustLayout. The
 * root holds seven required children: two LinearLayouts, a plain View, an ImageView, a
 * GlideImageView, a QMUILinearLayout and two text views. The inflate methods build the view tree
 * and hand it to bind. bind fetches each child by ID, then calls the constructor, so a binding
 * exists only when every child was found. If any child is absent, bind throws an exception naming
 * the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;
import com.rentafen.car.R;

public final class ItemSpecialArticleRecommendBinding implements ViewBinding {
  @NonNull
  public final QDShadowAdjustLayout rootView;

  @NonNull
  public final LinearLayout avatarLayout;

  /**
   * Held as a plain View, so a caller that needs a more specific type must cast it.
   */
  @NonNull
  public final View icAvatar;

  @NonNull
  public final ImageView identityView;

  @NonNull
  public final GlideImageView ivHotRecommendItemPic;

  /**
   * Same instance as rootView. bind fills it by casting the root instead of looking up an ID.
   */
  @NonNull
  public final QDShadowAdjustLayout rootview;

  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final LinearLayout specialItem;

  @NonNull
  public final TextView tvHotRecommendItemName;

  @NonNull
  public final MediumBoldTextView tvNickName;

  /**
   * Only stores the references and checks nothing. bind does the lookups before calling it.
   */
  public ItemSpecialArticleRecommendBinding(@NonNull QDShadowAdjustLayout rootView,
      @NonNull LinearLayout avatarLayout, @NonNull View icAvatar, @NonNull ImageView identityView,
      @NonNull GlideImageView ivHotRecommendItemPic, @NonNull QDShadowAdjustLayout rootview,
      @NonNull QMUILinearLayout shasowLayout, @NonNull LinearLayout specialItem,
      @NonNull TextView tvHotRecommendItemName, @NonNull MediumBoldTextView tvNickName) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.icAvatar = icAvatar;
    this.identityView = identityView;
    this.ivHotRecommendItemPic = ivHotRecommendItemPic;
    this.rootview = rootview;
    this.shasowLayout = shasowLayout;
    this.specialItem = specialItem;
    this.tvHotRecommendItemName = tvHotRecommendItemName;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public QDShadowAdjustLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialArticleRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialArticleRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. With attachToParent true, the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_special_article_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialArticleRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each step stores its ID in id before the lookup, so a break leaves id holding
    // the failing ID for the code after the block. Lookups run in field order, so when both
    // avatarLayout and tvNickName are absent, only avatarLayout is reported.
    missingId: {
      id = R.id.avatarLayout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.ic_avatar;
      View icAvatar = ViewBindings.findChildViewById(rootView, id);
      if (icAvatar == null) {
        break missingId;
      }

      id = R.id.identityView;
      ImageView identityView = ViewBindings.findChildViewById(rootView, id);
      if (identityView == null) {
        break missingId;
      }

      id = R.id.iv_hot_recommend_item_pic;
      GlideImageView ivHotRecommendItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivHotRecommendItemPic == null) {
        break missingId;
      }

      // The root is cast, not found by ID. A root of another type throws ClassCastException here,
      // before the remaining lookups run.
      QDShadowAdjustLayout rootview = (QDShadowAdjustLayout) rootView;

      id = R.id.shasowLayout;
      QMUILinearLayout shasowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shasowLayout == null) {
        break missingId;
      }

      id = R.id.special_item;
      LinearLayout specialItem = ViewBindings.findChildViewById(rootView, id);
      if (specialItem == null) {
        break missingId;
      }

      id = R.id.tv_hot_recommend_item_name;
      TextView tvHotRecommendItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvHotRecommendItemName == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      MediumBoldTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The root is cast again, which makes
      // rootView and rootview the same object.
      return new ItemSpecialArticleRecommendBinding((QDShadowAdjustLayout) rootView, avatarLayout,
          icAvatar, identityView, ivHotRecommendItemPic, rootview, shasowLayout, specialItem,
          tvHotRecommendItemName, tvNickName);
    }
    // Turns the numeric ID left in id into its resource name, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
