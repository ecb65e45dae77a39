/*
 * Binds the item_pre_order_pay_type layout, a FrameLayout root holding a check box, an image and a
 * price text. inflate creates the tree and hands it to bind. bind looks up each child by id and
 * builds the binding only if all three are found; otherwise it throws.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemPreOrderPayTypeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox cbName;

  @NonNull
  public final ImageView ivJf;

  @NonNull
  public final TextView tvPrice;

  public ItemPreOrderPayTypeBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbName,
      @NonNull ImageView ivJf, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.cbName = cbName;
    this.ivJf = ivJf;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreOrderPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreOrderPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag rather than the inflater, so a null parent combined with
    // attachToParent true fails at addView, not here.
    View root = inflater.inflate(R.layout.item_pre_order_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreOrderPayTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a forward jump: a failed lookup breaks out with id still holding
    // that view's id. The error below therefore names the first missing view in lookup order; with
    // both iv_jf and tv_price absent, only iv_jf is reported.
    missingId: {
      id = R.id.cb_name;
      CheckBox cbName = ViewBindings.findChildViewById(rootView, id);
      if (cbName == null) {
        break missingId;
      }

      id = R.id.iv_jf;
      ImageView ivJf = ViewBindings.findChildViewById(rootView, id);
      if (ivJf == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemPreOrderPayTypeBinding((FrameLayout) rootView, cbName, ivJf, tvPrice);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
