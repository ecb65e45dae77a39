/*
 * Binds the item_font_size layout: a RelativeLayout root containing a LinearLayout panel, an
 * ImageView and two TextViews. Callers use inflate to create the tree or bind for an existing one;
 * bind checks the four children by id in a fixed order, and a binding exists only when all four
 * were found.
 */
package com.lanrifen.commonui.databinding;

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

import com.lanrifen.commonui.R;

public final class ItemFontSizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout hscorllPanel;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final TextView tvFloorName;

  @NonNull
  public final TextView tvShow;

  /**
   * The constructor is private, so every instance comes through bind and therefore has all four
   * views set.
   */
  private ItemFontSizeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout hscorllPanel, @NonNull ImageView ivShow,
      @NonNull TextView tvFloorName, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.hscorllPanel = hscorllPanel;
    this.ivShow = ivShow;
    this.tvFloorName = tvFloorName;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached, so the returned view
    // is the RelativeLayout itself; attaching, when requested, happens on the next line and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontSizeBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // The lookup order decides which id is reported: if both tv_floor_name and tv_show are absent,
    // the message names tv_floor_name.
    missingId: {
      id = R.id.hscorll_panel;
      LinearLayout hscorllPanel = ViewBindings.findChildViewById(rootView, id);
      if (hscorllPanel == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.tv_floor_name;
      TextView tvFloorName = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorName == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      return new ItemFontSizeBinding((RelativeLayout) rootView, hscorllPanel, ivShow,
          tvFloorName, tvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
