/*
 * Binds the navigation map layout: a RelativeLayout root holding a CollapsingToolbarLayout, an
 * HMapViewLayout map view, a TopBarView and the TextView tvNavigateBtn. bind looks the four
 * children up in a fixed order (collapse, mapview, topBarView, tvNavigateBtn) and stops at the
 * first one absent, so the exception names only that view even if later ones are missing too. Each
 * inflate overload reaches bind after inflating, so every binding it returns holds all four views.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalviren.map.view.HMapViewLayout;

public final class MapBaiduLayoutNavigateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapse;

  @NonNull
  public final HMapViewLayout mapview;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvNavigateBtn;

  /**
   * Stores the views without checks; only bind and inflate verify that each one exists.
   */
  public MapBaiduLayoutNavigateBinding(@NonNull RelativeLayout rootView,
      @NonNull CollapsingToolbarLayout collapse, @NonNull HMapViewLayout mapview,
      @NonNull TopBarView topBarView, @NonNull TextView tvNavigateBtn) {
    this.rootView = rootView;
    this.collapse = collapse;
    this.mapview = mapview;
    this.topBarView = topBarView;
    this.tvNavigateBtn = tvNavigateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBaiduLayoutNavigateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBaiduLayoutNavigateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_baidu_layout_navigate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBaiduLayoutNavigateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it identifies the view that failed;
      // for example, if only mapview is absent, collapse passes and the message names mapview.
      id = R.id.collapse;
      CollapsingToolbarLayout collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      id = R.id.mapview;
      HMapViewLayout mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvNavigateBtn;
      TextView tvNavigateBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigateBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires a RelativeLayout root.
      return new MapBaiduLayoutNavigateBinding((RelativeLayout) rootView, collapse, mapview,
          topBarView, tvNavigateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
