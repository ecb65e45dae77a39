/*
 * Binds the item_post_photonone layout, which has a divider, a source text, a nested title binding
 * and a nested user binding but no photo views. Inflation through either inflate overload ends in
 * bind, which looks the four children up in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * @description: 0图
 */
public final class ItemPostPhotononeBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView sourceOfUGC;

  @NonNull
  public final PostTitleMontionEllipsizingTextviewBinding tvTitle;

  @NonNull
  public final ItemUserViewBinding userView;

  public ItemPostPhotononeBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull TextView sourceOfUGC, @NonNull PostTitleMontionEllipsizingTextviewBinding tvTitle,
      @NonNull ItemUserViewBinding userView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.sourceOfUGC = sourceOfUGC;
    this.tvTitle = tvTitle;
    this.userView = userView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostPhotononeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are dropped and no attaching happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPhotononeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than the parent,
    // and bind always receives the layout's own root; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_post_photonone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPhotononeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.sourceOfUGC;
      TextView sourceOfUGC = ViewBindings.findChildViewById(rootView, id);
      if (sourceOfUGC == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The title view found above is handed to the nested binding's bind, which resolves its own
      // children; only the presence of the tvTitle container itself is checked in this method.
      PostTitleMontionEllipsizingTextviewBinding binding_tvTitle = PostTitleMontionEllipsizingTextviewBinding.bind(tvTitle);

      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }
      ItemUserViewBinding binding_userView = ItemUserViewBinding.bind(userView);

      return new ItemPostPhotononeBinding((LinearLayout) rootView, dividerLine, sourceOfUGC,
          binding_tvTitle, binding_userView);
    }
    // Reached only by a break; id still holds the last id tried, which is the one that failed, and
    // getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
