/*
 * Holds typed references to the location picker layout: a map, a search bar with its container, a
 * result list, a locate icon and a label. bind looks up the six children in order and either
 * builds the binding from all of them or throws, naming the first one missing. The inflate
 * overloads create the layout and then call bind.
 */
package com.lanrifen.business.common.databinding;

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

import com.lanrifen.business.common.R;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.dalviren.map.view.HMapViewLayout;

public final class ActivityCarSelectLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView atText;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final HMapViewLayout map;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditTextWithDelView searchBar;

  @NonNull
  public final RelativeLayout searchContent;

  public ActivityCarSelectLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView atText,
      @NonNull ImageView ivLocation, @NonNull HMapViewLayout map,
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
  public static ActivityCarSelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarSelectLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards when asked, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_car_select_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarSelectLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // already naming that view.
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
      // ViewBindings.findChildViewById searches only below rootView, so the map must be a
      // descendant, not the root itself.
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

      // Reached only after all six lookups succeed; the cast needs the layout root to be a
      // LinearLayout.
      return new ActivityCarSelectLocationBinding((LinearLayout) rootView, atText, ivLocation, map,
          recyclerView, searchBar, searchContent);
    }
    // Example: if search_bar is missing, the lookups for at_text through recycler_view pass, id is
    // left at R.id.search_bar, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
