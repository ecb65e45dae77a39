/*
 * Binds field_view_layout, a LinearLayout root with five required children, including an
 * EditTextWithDelView and a plain View found by pre_line. Both inflate paths end in bind, which
 * resolves the children in declaration order and builds the binding only if all five exist. The
 * first missing child is reported by resource name in a NullPointerException.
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

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.dalviren.community.R;

public final class FieldViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextWithDelView fieldEditValue;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView fieldXing;

  /**
   * Typed as plain View, so bind accepts any view class under pre_line.
   */
  @NonNull
  public final View preLine;

  @NonNull
  public final TextView tvFieldValue;

  public FieldViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDelView fieldEditValue, @NonNull TextView fieldName,
      @NonNull TextView fieldXing, @NonNull View preLine, @NonNull TextView tvFieldValue) {
    this.rootView = rootView;
    this.fieldEditValue = fieldEditValue;
    this.fieldName = fieldName;
    this.fieldXing = fieldXing;
    this.preLine = preLine;
    this.tvFieldValue = tvFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; the addView below is the only place
    // parent is dereferenced.
    View root = inflater.inflate(R.layout.field_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order field_edit_value, field_name, field_xing, pre_line, tv_field_value.
    // For example, with field_xing and tv_field_value both missing, the search stops at
    // field_xing, so only that name appears in the error.
    missingId: {
      id = R.id.field_edit_value;
      EditTextWithDelView fieldEditValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldEditValue == null) {
        break missingId;
      }

      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.field_xing;
      TextView fieldXing = ViewBindings.findChildViewById(rootView, id);
      if (fieldXing == null) {
        break missingId;
      }

      id = R.id.pre_line;
      View preLine = ViewBindings.findChildViewById(rootView, id);
      if (preLine == null) {
        break missingId;
      }

      id = R.id.tv_field_value;
      TextView tvFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a different root type throws ClassCastException
      // rather than the missing-view error.
      return new FieldViewLayoutBinding((LinearLayout) rootView, fieldEditValue, fieldName,
          fieldXing, preLine, tvFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
