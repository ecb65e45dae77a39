/*
 * Holds typed references to the views of the item_hot_article_recommend_more layout, so a caller
 * can fill an article row without repeated id lookups. Both inflate overloads end in bind. bind
 * looks up each required child by id in a fixed order, then either builds the binding from all of
 * them or throws naming the first id it could not find. The content area is held not as a plain
 * view but as a nested OnlyshowMontionEllipsizingTextviewBinding, made from the child with id
 * tvContent. Every field is final and is set once in the constructor.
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

import com.bigkoo.imageloader.GlideImageView;
import com.dalviren.community.R;

public final class ItemHotArticleRecommendMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself to LinearLayout instead of finding a
   * child, so there is no separate lookup for this field.
   */
  @NonNull
  public final LinearLayout hotItem;

  /**
   * ivAvatar and the three ivHotPhoto fields are typed as plain View, so any image-specific call
   * needs a cast by the caller.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final View ivHotPhoto1;

  @NonNull
  public final View ivHotPhoto2;

  @NonNull
  public final View ivHotPhoto3;

  @NonNull
  public final GlideImageView ivHotRecommendItemPic;

  @NonNull
  public final LinearLayout ivPhotoLayout;

  @NonNull
  public final LinearLayout layoutBottomPraise;

  @NonNull
  public final TextView tvCommentCount;

  /**
   * A nested binding rather than a view; its root is the child found under id tvContent.
   */
  @NonNull
  public final OnlyshowMontionEllipsizingTextviewBinding tvContent;

  @NonNull
  public final TextView tvHotRecommendItemName;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvUserName;

  public ItemHotArticleRecommendMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hotItem, @NonNull View ivAvatar, @NonNull View ivHotPhoto1,
      @NonNull View ivHotPhoto2, @NonNull View ivHotPhoto3,
      @NonNull GlideImageView ivHotRecommendItemPic, @NonNull LinearLayout ivPhotoLayout,
      @NonNull LinearLayout layoutBottomPraise, @NonNull TextView tvCommentCount,
      @NonNull OnlyshowMontionEllipsizingTextviewBinding tvContent,
      @NonNull TextView tvHotRecommendItemName, @NonNull TextView tvPraiseCount,
      @NonNull TextView tvTimeName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.hotItem = hotItem;
    this.ivAvatar = ivAvatar;
    this.ivHotPhoto1 = ivHotPhoto1;
    this.ivHotPhoto2 = ivHotPhoto2;
    this.ivHotPhoto3 = ivHotPhoto3;
    this.ivHotRecommendItemPic = ivHotRecommendItemPic;
    this.ivPhotoLayout = ivPhotoLayout;
    this.layoutBottomPraise = layoutBottomPraise;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvHotRecommendItemName = tvHotRecommendItemName;
    this.tvPraiseCount = tvPraiseCount;
    this.tvTimeName = tvTimeName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotArticleRecommendMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotArticleRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params from the
    // parent without adding the view; the view is added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hot_article_recommend_more, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotArticleRecommendMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Casts the root itself, so a root that is not a LinearLayout throws ClassCastException
      // before any lookup runs.
      LinearLayout hotItem = (LinearLayout) rootView;

      id = R.id.ivAvatar;
      // Lookups run in a fixed order, so when several views are absent the error names the first
      // one, for example ivAvatar before ivHotPhoto1.
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.iv_hot_recommend_item_pic;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another type throws ClassCastException instead of the missing-view error.
      GlideImageView ivHotRecommendItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivHotRecommendItemPic == null) {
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
      View tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      // Only reached when the tvContent child exists; that child is handed to the nested binding's
      // bind, so anything that call throws surfaces from here.
      OnlyshowMontionEllipsizingTextviewBinding binding_tvContent = OnlyshowMontionEllipsizingTextviewBinding.bind(tvContent);

      id = R.id.tv_hot_recommend_item_name;
      TextView tvHotRecommendItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvHotRecommendItemName == null) {
        break missingId;
      }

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

      // Reached only when every lookup succeeded; rootView is cast again and passed alongside
      // hotItem, so both fields point at the same view.
      return new ItemHotArticleRecommendMoreBinding((LinearLayout) rootView, hotItem, ivAvatar,
          ivHotPhoto1, ivHotPhoto2, ivHotPhoto3, ivHotRecommendItemPic, ivPhotoLayout,
          layoutBottomPraise, tvCommentCount, binding_tvContent, tvHotRecommendItemName,
          tvPraiseCount, tvTimeName, tvUserName);
    }
    // Only reached through a break, with id still holding the resource that failed;
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
