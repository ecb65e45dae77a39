/*
 * Binds the activity_maintenance_car_poi_search layout, a LinearLayout root holding a TextView, an
 * ImageView, an HMapViewLayout, a RecyclerView, an EditTextWithDelView and a RelativeLayout.
 * inflate builds the tree without attaching it, adds it to the parent only on request, and then
 * calls bind. bind resolves all six children by id in order and throws on the first one that is
 * absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car.R;
import com.dalviren.map.view.HMapViewLayout;

public final class ActivityMaintenanceCarPoiSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView atText;

  @NonNull
  public final ImageView ivLocation;

  /**
   * Typed as HMapViewLayout, so the view with id map must be that class or bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final HMapViewLayout map;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditTextWithDelView searchBar;

  @NonNull
  public final RelativeLayout searchContent;

  public ActivityMaintenanceCarPoiSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView atText, @NonNull ImageView ivLocation, @NonNull HMapViewLayout map,
      @NonNull RecyclerView recyclerView, @NonNull EditTextWithDelView searchBar,
      @NonNull RelativeLayout searchContent) {
    this.rootView = rootView;
    this.atText = atText;
    this.ivLocation = ivLocation;
    this.map = map;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.searchContent = searchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceCarPoiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceCarPoiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachToRoot false keeps the returned view
    // the layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_maintenance_car_poi_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceCarPoiSearchBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that the error can name the missing view.
    int id;
    missingId: {
      id = R.id.at_text;
      TextView atText = ViewBindings.findChildViewById(rootView, id);
      if (atText == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.map;
      HMapViewLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditTextWithDelView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchContent;
      RelativeLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      // All six lookups passed; the root must be a LinearLayout for this cast to succeed.
      return new ActivityMaintenanceCarPoiSearchBinding((LinearLayout) rootView, atText, ivLocation,
          map, recyclerView, searchBar, searchContent);
    }
    // For example, with recycler_view missing, the first three lookups succeed and the message
    // names recycler_view, while search_bar and searchContent are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
