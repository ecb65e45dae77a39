/*
 * Binds item_product_detail_group_buying_view_fi, a LinearLayout root with two parallel sets of
 * avatar and text views separated by a divider view. inflate builds the tree and passes it to
 * bind. bind resolves all eleven children in declaration order and constructs the binding only if
 * each is present. The first missing id ends the search and is reported in a NullPointerException.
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

import com.dalviren.community.R;

public final class ItemProductDetailGroupBuyingViewFiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Fields ending in 2 form a second set of the same five kinds of view as the unsuffixed fields;
   * both sets are looked up by separate ids.
   */
  @NonNull
  public final ImageView avatar2;

  /**
   * Held as a plain View, so only the View API is available through it.
   */
  @NonNull
  public final View divLine;

  @NonNull
  public final TextView tvGotoGroupBuying;

  @NonNull
  public final TextView tvGotoGroupBuying2;

  @NonNull
  public final TextView tvNeedNumberToGroup;

  @NonNull
  public final TextView tvNeedNumberToGroup2;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsername2;

  @NonNull
  public final TextView usernameLabel;

  @NonNull
  public final TextView usernameLabel2;

  public ItemProductDetailGroupBuyingViewFiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView avatar2, @NonNull View divLine,
      @NonNull TextView tvGotoGroupBuying, @NonNull TextView tvGotoGroupBuying2,
      @NonNull TextView tvNeedNumberToGroup, @NonNull TextView tvNeedNumberToGroup2,
      @NonNull TextView tvUsername, @NonNull TextView tvUsername2,
      @NonNull TextView usernameLabel, @NonNull TextView usernameLabel2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatar2 = avatar2;
    this.divLine = divLine;
    this.tvGotoGroupBuying = tvGotoGroupBuying;
    this.tvGotoGroupBuying2 = tvGotoGroupBuying2;
    this.tvNeedNumberToGroup = tvNeedNumberToGroup;
    this.tvNeedNumberToGroup2 = tvNeedNumberToGroup2;
    this.tvUsername = tvUsername;
    this.tvUsername2 = tvUsername2;
    this.usernameLabel = usernameLabel;
    this.usernameLabel2 = usernameLabel2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailGroupBuyingViewFiBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailGroupBuyingViewFiBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, addView attaches it to parent,
    // which then must not be null.
    View root = inflater.inflate(R.layout.item_product_detail_group_buying_view_fi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailGroupBuyingViewFiBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is written before every lookup and read only after a break. For example, if
    // avatar is found but avatar2 is not, control jumps past the return with id set to avatar2.
    // The later nine lookups never run.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.divLine;
      View divLine = ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.tvGotoGroupBuying;
      TextView tvGotoGroupBuying = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoGroupBuying == null) {
        break missingId;
      }

      id = R.id.tvGotoGroupBuying2;
      TextView tvGotoGroupBuying2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoGroupBuying2 == null) {
        break missingId;
      }

      id = R.id.tvNeedNumberToGroup;
      TextView tvNeedNumberToGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedNumberToGroup == null) {
        break missingId;
      }

      id = R.id.tvNeedNumberToGroup2;
      TextView tvNeedNumberToGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedNumberToGroup2 == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvUsername2;
      TextView tvUsername2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername2 == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      id = R.id.usernameLabel2;
      TextView usernameLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel2 == null) {
        break missingId;
      }

      // The root cast is done last, so with both a missing child and a wrong root type, the
      // missing-child error wins.
      return new ItemProductDetailGroupBuyingViewFiBinding((LinearLayout) rootView, avatar, avatar2,
          divLine, tvGotoGroupBuying, tvGotoGroupBuying2, tvNeedNumberToGroup,
          tvNeedNumberToGroup2, tvUsername, tvUsername2, usernameLabel, usernameLabel2);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
