/*
 * Binds a LinearLayout-rooted layout holding two EditTextWithDelView inputs and one TextView,
 * either by inflating the layout resource and passing its root to bind or by binding a tree the
 * caller already has. bind resolves the three children in a fixed order and builds the binding
 * only when all are found; the first absent id ends the search with an exception naming it.
 */
package com.rentafen.car.databinding;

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
import com.rentafen.car.R;

public final class IncludeCarBigBookOwnerInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextWithDelView etEnterpriseCode;

  @NonNull
  public final EditTextWithDelView etEnterpriseName;

  @NonNull
  public final TextView textView36;

  public IncludeCarBigBookOwnerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDelView etEnterpriseCode,
      @NonNull EditTextWithDelView etEnterpriseName, @NonNull TextView textView36) {
    this.rootView = rootView;
    this.etEnterpriseCode = etEnterpriseCode;
    this.etEnterpriseName = etEnterpriseName;
    this.textView36 = textView36;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarBigBookOwnerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBigBookOwnerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout's own root; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_car_big_book_owner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBigBookOwnerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search only beneath rootView, so these ids resolve to this layout's own views even
      // where another layout uses the same ids.
      id = R.id.et_enterprise_code;
      EditTextWithDelView etEnterpriseCode = ViewBindings.findChildViewById(rootView, id);
      if (etEnterpriseCode == null) {
        break missingId;
      }

      id = R.id.et_enterprise_name;
      EditTextWithDelView etEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (etEnterpriseName == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds, so a root of another type
      // fails with ClassCastException rather than the missing-view exception.
      return new IncludeCarBigBookOwnerInfoBinding((LinearLayout) rootView, etEnterpriseCode,
          etEnterpriseName, textView36);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
