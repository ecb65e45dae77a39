/*
 * Inflates or binds the fragment_car_buy layout and exposes its FrameLayout root, a nested
 * FrameLayout, a TextView and two ImageViews as final fields. Construction goes through bind,
 * which resolves the four children in declaration order and throws on the first one absent, so
 * each field is set once and is non-null.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class FragmentCarBuyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout pagerWrap;

  @NonNull
  public final TextView tvOrderImmediately;

  /**
   * Declared as ImageView despite the tv prefix, so TextView methods are not available on it; the
   * same holds for tvShareBtn.
   */
  @NonNull
  public final ImageView tvPageBack;

  @NonNull
  public final ImageView tvShareBtn;

  public FragmentCarBuyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pagerWrap,
      @NonNull TextView tvOrderImmediately, @NonNull ImageView tvPageBack,
      @NonNull ImageView tvShareBtn) {
    this.rootView = rootView;
    this.pagerWrap = pagerWrap;
    this.tvOrderImmediately = tvOrderImmediately;
    this.tvPageBack = tvPageBack;
    this.tvShareBtn = tvShareBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attachment, if requested, happens on the next
    // lines, so the returned root is the layout's own FrameLayout.
    View root = inflater.inflate(R.layout.fragment_car_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarBuyBinding bind(@NonNull View rootView) {
    // No initial value is needed because every path that reaches the throw below sets id just
    // before the failing lookup.
    int id;
    missingId: {
      id = R.id.pagerWrap;
      FrameLayout pagerWrap = ViewBindings.findChildViewById(rootView, id);
      if (pagerWrap == null) {
        break missingId;
      }

      id = R.id.tvOrderImmediately;
      TextView tvOrderImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderImmediately == null) {
        break missingId;
      }

      id = R.id.tvPageBack;
      ImageView tvPageBack = ViewBindings.findChildViewById(rootView, id);
      if (tvPageBack == null) {
        break missingId;
      }

      id = R.id.tvShareBtn;
      ImageView tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout, which is distinct from
      // pagerWrap, a child found by ID.
      return new FragmentCarBuyBinding((FrameLayout) rootView, pagerWrap, tvOrderImmediately,
          tvPageBack, tvShareBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
