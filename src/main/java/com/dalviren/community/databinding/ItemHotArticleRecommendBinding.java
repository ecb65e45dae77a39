/*
 * Binds the item_hot_article_recommend layout, rooted in a ShadowLayout, to a holder of fourteen
 * child references. These are avatar views, three photo slots inside a photo row, praise and
 * comment counts, time and user name texts, and a nested binding for the content text. inflate
 * creates the tree and calls bind, which checks each id in field order. bind also binds the
 * included content layout through OnlyshowMontionEllipsizingTextviewBinding.bind, so a failure can
 * come from either level.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;
import com.lihang.ShadowLayout;

public final class ItemHotArticleRecommendBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final ImageView carTypeView;

  @NonNull
  public final LinearLayout hotItem;

  @NonNull
  public final View ivAvatar;

  @NonNull
  public final FrameLayout ivAvatarView;

  /**
   * The three photo slots are held as plain View, so a caller setting images must cast them to the
   * concrete type used in the layout.
   */
  @NonNull
  public final View ivHotPhoto1;

  @NonNull
  public final View ivHotPhoto2;

  @NonNull
  public final View ivHotPhoto3;

  @NonNull
  public final LinearLayout ivPhotoLayout;

  @NonNull
  public final LinearLayout layoutBottomPraise;

  @NonNull
  public final TextView tvCommentCount;

  /**
   * Holds a nested binding rather than a view. It is built by that binding's own bind from the
   * view carrying the tvContent id.
   */
  @NonNull
  public final OnlyshowMontionEllipsizingTextviewBinding tvContent;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvUserName;

  public ItemHotArticleRecommendBinding(@NonNull ShadowLayout rootView,
      @NonNull ImageView carTypeView, @NonNull LinearLayout hotItem, @NonNull View ivAvatar,
      @NonNull FrameLayout ivAvatarView, @NonNull View ivHotPhoto1, @NonNull View ivHotPhoto2,
      @NonNull View ivHotPhoto3, @NonNull LinearLayout ivPhotoLayout,
      @NonNull LinearLayout layoutBottomPraise, @NonNull TextView tvCommentCount,
      @NonNull OnlyshowMontionEllipsizingTextviewBinding tvContent,
      @NonNull TextView tvPraiseCount, @NonNull TextView tvTimeName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.carTypeView = carTypeView;
    this.hotItem = hotItem;
    this.ivAvatar = ivAvatar;
    this.ivAvatarView = ivAvatarView;
    this.ivHotPhoto1 = ivHotPhoto1;
    this.ivHotPhoto2 = ivHotPhoto2;
    this.ivHotPhoto3 = ivHotPhoto3;
    this.ivPhotoLayout = ivPhotoLayout;
    this.layoutBottomPraise = layoutBottomPraise;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvPraiseCount = tvPraiseCount;
    this.tvTimeName = tvTimeName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotArticleRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotArticleRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation while attachToRoot stays false. Attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hot_article_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotArticleRecommendBinding bind(@NonNull View rootView) {
    // The first child that is not found ends the lookup and its id is reported.
    int id;
    missingId: {
      id = R.id.carTypeView;
      ImageView carTypeView = ViewBindings.findChildViewById(rootView, id);
      if (carTypeView == null) {
        break missingId;
      }

      // The id here is R.id.hot_item while the field is hotItem, so searching layout XML for the
      // field name will not find this view.
      id = R.id.hot_item;
      LinearLayout hotItem = ViewBindings.findChildViewById(rootView, id);
      if (hotItem == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarView;
      FrameLayout ivAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarView == null) {
        break missingId;
      }

      id = R.id.ivHotPhoto1;
      View ivHotPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotPhoto1 == null) {
        break missingId;
      }

      id = R.id.ivHotPhoto2;
      View ivHotPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotPhoto2 == null) {
        break missingId;
      }

      id = R.id.ivHotPhoto3;
      View ivHotPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotPhoto3 == null) {
        break missingId;
      }

      id = R.id.ivPhotoLayout;
      LinearLayout ivPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoLayout == null) {
        break missingId;
      }

      id = R.id.layout_bottom_praise;
      LinearLayout layoutBottomPraise = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPraise == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // Typed as a plain View because only its presence is checked here; the typed access comes
      // from the nested bind call below.
      View tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      // Nothing in this method catches an exception from this nested bind, so one passes straight
      // out. In that case the lookups for tvPraiseCount, tvTimeName and tvUserName are never made.
      OnlyshowMontionEllipsizingTextviewBinding binding_tvContent = OnlyshowMontionEllipsizingTextviewBinding.bind(tvContent);

      id = R.id.tvPraiseCount;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The constructor receives the root cast to ShadowLayout plus the children in field order.
      // binding_tvContent goes where tvContent expects a binding object rather than a view.
      return new ItemHotArticleRecommendBinding((ShadowLayout) rootView, carTypeView, hotItem,
          ivAvatar, ivAvatarView, ivHotPhoto1, ivHotPhoto2, ivHotPhoto3, ivPhotoLayout,
          layoutBottomPraise, tvCommentCount, binding_tvContent, tvPraiseCount, tvTimeName,
          tvUserName);
    }
    // Example: if ivHotPhoto2 is missing, the first four lookups succeed and id is left at
    // R.id.ivHotPhoto2. The message reports that name, and ivHotPhoto3 and all later ids are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
