/*
 * Wraps the item_car_personalize layout: a LinearLayout root, a plain View, a CheckBox, a
 * BiBiImageView and three text views. inflate builds the view tree and hands it to bind. bind
 * looks up six children by id in a fixed order, then casts the root to LinearLayout and calls the
 * constructor. The search stops at the first absent id, which becomes a NullPointerException that
 * carries its resource name.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.widget.BiBiImageView;
import com.rentafen.car.R;

public final class ItemCarPersonalizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed only as View, so callers can use only plain View methods on it unless they cast it.
   */
  @NonNull
  public final View checkDisableClick;

  @NonNull
  public final CheckBox itemCheck;

  @NonNull
  public final BiBiImageView ivAlbumCover;

  @NonNull
  public final MediumBoldTextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final MediumBoldTextView tvListTitle;

  public ItemCarPersonalizeBinding(@NonNull LinearLayout rootView,
      @NonNull View checkDisableClick, @NonNull CheckBox itemCheck,
      @NonNull BiBiImageView ivAlbumCover, @NonNull MediumBoldTextView tvItemName,
      @NonNull TextView tvItemPrice, @NonNull MediumBoldTextView tvListTitle) {
    this.rootView = rootView;
    this.checkDisableClick = checkDisableClick;
    this.itemCheck = itemCheck;
    this.ivAlbumCover = ivAlbumCover;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvListTitle = tvListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarPersonalizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters. The root is then added only when attachToParent is true, and in that case parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_car_personalize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarPersonalizeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The ids here use several naming styles, such as check_disable_click, itemCheck and
      // tv_listTitle. Each must match the layout exactly, or its lookup returns null and bind
      // throws.
      id = R.id.check_disable_click;
      View checkDisableClick = ViewBindings.findChildViewById(rootView, id);
      if (checkDisableClick == null) {
        break missingId;
      }

      id = R.id.itemCheck;
      CheckBox itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      BiBiImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      MediumBoldTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_listTitle;
      MediumBoldTextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a wrong root type surfaces as ClassCastException
      // only when all six children exist.
      return new ItemCarPersonalizeBinding((LinearLayout) rootView, checkDisableClick, itemCheck,
          ivAlbumCover, tvItemName, tvItemPrice, tvListTitle);
    }
    // Example: if every child except tvItemPrice is found, id holds R.id.tvItemPrice here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
