/*
 * Holds the views of the include_pre_pay_layout layout as final fields: a LinearLayout root, a
 * RecyclerView and two TextViews. inflate builds the view tree and hands its root to bind, and
 * bind can also take a tree inflated elsewhere. bind looks up each child by id and builds the
 * object only when all three are found.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class IncludePrePayLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPayTypeList;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView tvIntegralTib;

  public IncludePrePayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPayTypeList, @NonNull TextView textView35,
      @NonNull TextView tvIntegralTib) {
    this.rootView = rootView;
    this.rvPayTypeList = rvPayTypeList;
    this.textView35 = textView35;
    this.tvIntegralTib = tvIntegralTib;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePrePayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePrePayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout parameters. Attaching
    // happens below when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.include_pre_pay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePrePayLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break leaves id on the first absent view in this order. For example, if the RecyclerView
    // and textView35 are found but tv_integral_tib is absent, the exception names tv_integral_tib.
    missingId: {
      id = R.id.rv_pay_type_list;
      RecyclerView rvPayTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvPayTypeList == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.tv_integral_tib;
      TextView tvIntegralTib = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralTib == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; otherwise a
      // ClassCastException is thrown.
      return new IncludePrePayLayoutBinding((LinearLayout) rootView, rvPayTypeList, textView35,
          tvIntegralTib);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
