/*
 * Binds the views of the item_question_ranking layout to typed final fields, so a caller reaches
 * the rank image, avatar, content layout and four text views without repeated findViewById calls.
 * Both inflate overloads lead into bind. bind looks up each required child by id in a fixed order
 * and wraps the children together with the RelativeLayout root. The first child it cannot find
 * stops the chain and raises a NullPointerException naming that id. The object holds only these
 * view references, all from one inflated tree.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.community.R;

public final class ItemQuestionRankingBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to RelativeLayout, so a layout with any
   * other root type fails at that cast.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageRank;

  @NonNull
  public final LinearLayout itemContentLayout;

  @NonNull
  public final CircleImageView rankingAvatar;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumber2;

  @NonNull
  public final TextView tvRankOrder;

  @NonNull
  public final TextView userName;

  public ItemQuestionRankingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageRank, @NonNull LinearLayout itemContentLayout,
      @NonNull CircleImageView rankingAvatar, @NonNull TextView tvNumber,
      @NonNull TextView tvNumber2, @NonNull TextView tvRankOrder, @NonNull TextView userName) {
    this.rootView = rootView;
    this.imageRank = imageRank;
    this.itemContentLayout = itemContentLayout;
    this.rankingAvatar = rankingAvatar;
    this.tvNumber = tvNumber;
    this.tvNumber2 = tvNumber2;
    this.tvRankOrder = tvRankOrder;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false. The inflater can then build layout
    // params for the root from the parent, while attaching happens separately below.
    View root = inflater.inflate(R.layout.item_question_ranking, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionRankingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Labeled block: each null lookup breaks out to the code after it, with id still holding the
    // failing lookup's id. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.image_rank;
      AppCompatImageView imageRank = ViewBindings.findChildViewById(rootView, id);
      if (imageRank == null) {
        break missingId;
      }

      id = R.id.item_content_layout;
      LinearLayout itemContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemContentLayout == null) {
        break missingId;
      }

      id = R.id.ranking_avatar;
      CircleImageView rankingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rankingAvatar == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_number2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      id = R.id.tv_rank_order;
      TextView tvRankOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvRankOrder == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ItemQuestionRankingBinding((RelativeLayout) rootView, imageRank, itemContentLayout,
          rankingAvatar, tvNumber, tvNumber2, tvRankOrder, userName);
    }
    // getResourceName turns the int id into its package:type/name form. For example, if only the
    // last lookup fails, the message ends in id/user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
