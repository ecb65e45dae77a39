/*
 * Binds the adapter_select_store_city_item layout: a ConstraintLayout root with a TextView found
 * as tv_city and a plain View found as view_break_line. inflate hands the new tree to bind. bind
 * resolves the two IDs in that order and stops at the first one absent, throwing with its resource
 * name.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class AdapterSelectStoreCityItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCity;

  /**
   * Typed only as View, so any widget carrying this ID passes the lookup.
   */
  @NonNull
  public final View viewBreakLine;

  public AdapterSelectStoreCityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCity, @NonNull View viewBreakLine) {
    this.rootView = rootView;
    this.tvCity = tvCity;
    this.viewBreakLine = viewBreakLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectStoreCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectStoreCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the new view, not parent, is returned; attaching by addView
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_select_store_city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectStoreCityItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up. For example, if tv_city is found but view_break_line is not,
    // id holds R.id.view_break_line when the message is built.
    int id;
    missingId: {
      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.view_break_line;
      View viewBreakLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBreakLine == null) {
        break missingId;
      }

      return new AdapterSelectStoreCityItemBinding((ConstraintLayout) rootView, tvCity,
          viewBreakLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
