/*
 * Holds typed references to the views of item_car_relate: a radio button, a GlideImageView cover,
 * two TextViews and a LinearLayout. The inflate overloads create the layout and hand its root to
 * bind. bind resolves each child by id in a fixed order and builds the holder, or throws on the
 * first id it cannot find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.dalviren.community.R;

public final class ItemCarRelateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton itemRadio;

  @NonNull
  public final GlideImageView ivCover;

  @NonNull
  public final TextView tvCarNumber;

  /**
   * This is not a child view: bind fills it with the same LinearLayout object as rootView, so
   * changes made through either field act on the root.
   */
  @NonNull
  public final LinearLayout tvInviteCount;

  @NonNull
  public final TextView tvTitleName;

  public ItemCarRelateBinding(@NonNull LinearLayout rootView, @NonNull RadioButton itemRadio,
      @NonNull GlideImageView ivCover, @NonNull TextView tvCarNumber,
      @NonNull LinearLayout tvInviteCount, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.itemRadio = itemRadio;
    this.ivCover = ivCover;
    this.tvCarNumber = tvCarNumber;
    this.tvInviteCount = tvInviteCount;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarRelateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarRelateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_relate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarRelateBinding bind(@NonNull View rootView) {
    // The first child that is not found ends the lookup and its id is reported.
    int id;
    missingId: {
      id = R.id.itemRadio;
      RadioButton itemRadio = ViewBindings.findChildViewById(rootView, id);
      if (itemRadio == null) {
        break missingId;
      }

      id = R.id.ivCover;
      GlideImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvCarNumber;
      TextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      // No id lookup happens here, so this step never ends the search. The root is cast to
      // LinearLayout at this point, so a root of another type fails here with a ClassCastException
      // before tvTitleName is looked up.
      LinearLayout tvInviteCount = (LinearLayout) rootView;

      id = R.id.tvTitleName;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      return new ItemCarRelateBinding((LinearLayout) rootView, itemRadio, ivCover, tvCarNumber,
          tvInviteCount, tvTitleName);
    }
    // Example: if tvCarNumber is absent, itemRadio and ivCover are found and id is then
    // R.id.tvCarNumber. The break skips tvTitleName, and the message names the tvCarNumber
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
