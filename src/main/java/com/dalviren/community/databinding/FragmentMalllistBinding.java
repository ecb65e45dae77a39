/*
 * Binds the mall-list layout, whose root is a FrameLayout, to seven typed child views: the app
 * bar, the multiple-status view, the RecyclerView, the shopping-cart icon container and its image,
 * the refresh layout and the title text. Inflation and direct binding both go through bind. bind
 * checks the children one by one in a fixed order and builds the instance only when every lookup
 * succeeds, so all fields of a returned binding are non-null.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.AppBarLayout;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMalllistBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout shopcarIconLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ImageView tvShopcar;

  @NonNull
  public final MediumBoldTextView tvTopBarTitle;

  public FragmentMalllistBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull MultipleStatusView multipleStatusView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout shopcarIconLayout, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ImageView tvShopcar, @NonNull MediumBoldTextView tvTopBarTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.shopcarIconLayout = shopcarIconLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvShopcar = tvShopcar;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMalllistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without parent-derived layout
    // parameters. A caller who needs either uses the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMalllistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the same bind path serves both cases. The view is
    // added to parent below only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_malllist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMalllistBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share this labeled block. The first one that returns null breaks out with id
    // still set to that view's id. For example, if the app bar and status view are found but the
    // RecyclerView is not, id holds R.id.recyclerView and the thrown message names it.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shopcar_icon_layout;
      // This container is a FrameLayout found by its own id. It is a separate child and not the
      // root, which is cast separately at construction.
      FrameLayout shopcarIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopcarIconLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_shopcar;
      ImageView tvShopcar = ViewBindings.findChildViewById(rootView, id);
      if (tvShopcar == null) {
        break missingId;
      }

      id = R.id.tvTopBarTitle;
      MediumBoldTextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other root type makes this cast throw
      // ClassCastException.
      return new FragmentMalllistBinding((FrameLayout) rootView, appbarLayout, multipleStatusView,
          recyclerView, shopcarIconLayout, smartRefreshLayout, tvShopcar, tvTopBarTitle);
    }
    // Reached only through a break, so id always names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
