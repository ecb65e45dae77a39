/*
 * Binds the item_redpoint_list layout, whose RelativeLayout root holds an image, an icon container
 * and four text views, to final typed fields. The inflate overloads create the view tree and pass
 * it to bind. bind resolves the six children by id one after another and then either builds the
 * binding or throws a NullPointerException naming the first id it could not find. No included
 * layouts are bound here, so each field is a view found directly under the root.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemRedpointListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout layoutIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSubName;

  @NonNull
  public final TextView tvTime;

  public ItemRedpointListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView2,
      @NonNull LinearLayout layoutIcon, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvSubName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.layoutIcon = layoutIcon;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvSubName = tvSubName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedpointListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedpointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies layout params. Attaching is done by the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_redpoint_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedpointListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The order of the lookups sets which id gets reported when several views are missing; the
    // first null wins.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      LinearLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires that the layout root be a RelativeLayout.
      return new ItemRedpointListBinding((RelativeLayout) rootView, imageView2, layoutIcon, tvName,
          tvNumber, tvSubName, tvTime);
    }
    // id still holds the value from the failed lookup. If tv_time alone were absent, the message
    // would name the tv_time id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
