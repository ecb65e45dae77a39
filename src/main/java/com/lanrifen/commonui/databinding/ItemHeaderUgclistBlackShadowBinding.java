/*
 * Holds typed references to the views of the item_header_ugclist_black_shadow layout so callers
 * need no findViewById calls of their own. Either inflate overload loads the layout and passes its
 * root to bind, which looks up three children by ID and throws if any is absent. The root is
 * exposed through getRoot and the children through public final fields, each assigned once in the
 * private constructor.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ItemHeaderUgclistBlackShadowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final View ivPhoto;

  @NonNull
  public final TextView tvTitle;

  private ItemHeaderUgclistBlackShadowBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPhoto, @NonNull View ivPhoto, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flPhoto = flPhoto;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderUgclistBlackShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderUgclistBlackShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards, so the value passed
    // to bind is always the layout root and not the parent; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_header_ugclist_black_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderUgclistBlackShadowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id naming the first
    // missing view. For example, if fl_photo is found but ivPhoto is not, id holds R.id.ivPhoto
    // and tvTitle is never looked up.
    missingId: {
      id = R.id.fl_photo;
      FrameLayout flPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      View ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's RelativeLayout root; passing any other view
      // type throws ClassCastException.
      return new ItemHeaderUgclistBlackShadowBinding((RelativeLayout) rootView, flPhoto, ivPhoto,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
