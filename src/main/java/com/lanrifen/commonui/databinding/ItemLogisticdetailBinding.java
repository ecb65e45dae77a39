/*
 * Exposes the five child views of the item_logisticdetail layout, a LinearLayout holding a flag
 * image, two text views and two divider views. inflate loads the layout and passes its root to
 * bind, which looks each child up by ID in a fixed order and either returns a fully populated
 * binding or throws naming the first ID not found. The fields never change after construction, so
 * a binding stays tied to the one view tree it was made from.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ItemLogisticdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSuccessFlag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final View vLongDivider;

  @NonNull
  public final View vTopDivider;

  private ItemLogisticdetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSuccessFlag, @NonNull TextView tvContent, @NonNull TextView tvTimeName,
      @NonNull View vLongDivider, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.ivSuccessFlag = ivSuccessFlag;
    this.tvContent = tvContent;
    this.tvTimeName = tvTimeName;
    this.vLongDivider = vLongDivider;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogisticdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogisticdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflating with attachToParent false, which makes the
    // inflate call return the layout root itself; a null parent combined with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.item_logisticdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogisticdetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ivSuccessFlag, tvContent, tvTimeName, vLongDivider, vTopDivider. If
    // only vLongDivider is absent, the first three succeed, id is left as R.id.vLongDivider, and
    // vTopDivider is never searched.
    missingId: {
      id = R.id.ivSuccessFlag;
      ImageView ivSuccessFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessFlag == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.vLongDivider;
      View vLongDivider = ViewBindings.findChildViewById(rootView, id);
      if (vLongDivider == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root; any other view type throws
      // ClassCastException here.
      return new ItemLogisticdetailBinding((LinearLayout) rootView, ivSuccessFlag, tvContent,
          tvTimeName, vLongDivider, vTopDivider);
    }
    // Only reached after a break, when id names the view that was not found; getResourceName
    // converts it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
