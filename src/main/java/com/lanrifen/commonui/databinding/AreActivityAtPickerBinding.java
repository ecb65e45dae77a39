/*
 * Binds the are_activity_at_picker layout, a RelativeLayout root holding one ListView, so callers
 * get the list through a typed field. inflate creates the tree and bind checks that the single id
 * resolves before building the holder.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class AreActivityAtPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView areViewAtListview;

  private AreActivityAtPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView areViewAtListview) {
    this.rootView = rootView;
    this.areViewAtListview = areViewAtListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreActivityAtPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityAtPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is false so the returned view is the layout's root; when
    // attachToParent is true the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.are_activity_at_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityAtPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a break here can only mean the list view is absent, and the thrown
      // message names R.id.are_view_at_listview.
      id = R.id.are_view_at_listview;
      ListView areViewAtListview = ViewBindings.findChildViewById(rootView, id);
      if (areViewAtListview == null) {
        break missingId;
      }

      return new AreActivityAtPickerBinding((RelativeLayout) rootView, areViewAtListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
