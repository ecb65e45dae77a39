/*
 * Inflates R.layout.activity_my_stores and binds its LinearLayout root with nine descendants:
 * three Buttons, three TextViews, two LinearLayouts and an HMapViewLayout. The inflate methods
 * hand the new tree to bind, which looks up each id in field order. bind builds the binding only
 * when every lookup succeeds and otherwise throws NullPointerException carrying the resource name
 * of the first id not found. Fields are public and final, so callers work on the views directly
 * after construction.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.dalviren.map.view.HMapViewLayout;

/**
 * Holds no state besides the ten view references, and none of them can be reassigned after
 * construction.
 */
public final class ActivityMyStoresBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnChoose;

  @NonNull
  public final Button btnNav;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final TextView changeStore;

  @NonNull
  public final HMapViewLayout map;

  @NonNull
  public final LinearLayout noStoreLine;

  @NonNull
  public final LinearLayout storeLine;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  /**
   * The arguments are stored unchecked; bind's lookups are what make the NonNull annotations true.
   */
  public ActivityMyStoresBinding(@NonNull LinearLayout rootView, @NonNull Button btnChoose,
      @NonNull Button btnNav, @NonNull Button btnShare, @NonNull TextView changeStore,
      @NonNull HMapViewLayout map, @NonNull LinearLayout noStoreLine,
      @NonNull LinearLayout storeLine, @NonNull TextView tvAddress, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.btnNav = btnNav;
    this.btnShare = btnShare;
    this.changeStore = changeStore;
    this.map = map;
    this.noStoreLine = noStoreLine;
    this.storeLine = storeLine;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and without attaching; the caller must add the root to
   * a container itself.
   */
  @NonNull
  public static ActivityMyStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than parent, which bind needs to cast
    // to LinearLayout.
    View root = inflater.inflate(R.layout.activity_my_stores, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyStoresBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      // btn_choose is checked first, so it is the id reported when several are absent.
      id = R.id.btn_choose;
      Button btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.btn_nav;
      Button btnNav = ViewBindings.findChildViewById(rootView, id);
      if (btnNav == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.change_store;
      TextView changeStore = ViewBindings.findChildViewById(rootView, id);
      if (changeStore == null) {
        break missingId;
      }

      // R.id.map is also bound by the maintenance take layout, again typed as HMapViewLayout. The
      // search is confined to this rootView's descendants.
      id = R.id.map;
      HMapViewLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // noStoreLine and storeLine are both required, so the layout must contain both containers
      // even if only one is shown at a time.
      id = R.id.no_store_line;
      LinearLayout noStoreLine = ViewBindings.findChildViewById(rootView, id);
      if (noStoreLine == null) {
        break missingId;
      }

      id = R.id.store_line;
      LinearLayout storeLine = ViewBindings.findChildViewById(rootView, id);
      if (storeLine == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All nine lookups have passed. The root is cast last, so a root of the wrong class throws
      // ClassCastException instead of the missing-view message.
      return new ActivityMyStoresBinding((LinearLayout) rootView, btnChoose, btnNav, btnShare,
          changeStore, map, noStoreLine, storeLine, tvAddress, tvName);
    }
    // Only a break from the labeled block reaches here. The resource name of the last attempted id
    // becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
