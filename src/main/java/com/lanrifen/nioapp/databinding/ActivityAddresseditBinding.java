/*
 * Binds the address edit screen's layout. inflate builds R.layout.activity_addressedit and passes
 * the tree to bind. bind fetches a CheckBox, three EditTextWithDelView fields, the top bar and two
 * text views by id, and stores them with the LinearLayout root in final fields. The first id that
 * bind cannot resolve ends binding with a NullPointerException carrying its resource name.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.nioapp.R;

public final class ActivityAddresseditBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout for this field, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDefault;

  @NonNull
  public final EditTextWithDelView etAddressDetail;

  @NonNull
  public final EditTextWithDelView etMobile;

  @NonNull
  public final EditTextWithDelView etName;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvAddressCityArea;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Nothing is checked here; only bind confirms each view exists before calling this.
   */
  public ActivityAddresseditBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbDefault,
      @NonNull EditTextWithDelView etAddressDetail, @NonNull EditTextWithDelView etMobile,
      @NonNull EditTextWithDelView etName, @NonNull TopBarView topBarView,
      @NonNull TextView tvAddressCityArea, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.cbDefault = cbDefault;
    this.etAddressDetail = etAddressDetail;
    this.etMobile = etMobile;
    this.etName = etName;
    this.topBarView = topBarView;
    this.tvAddressCityArea = tvAddressCityArea;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Narrows ViewBinding's getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddresseditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddresseditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand below when asked. The parent still shapes the root's
    // layout params, and the method returns the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_addressedit, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddresseditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each null lookup leaves this labeled block by break, with id still naming the lookup that
    // failed; the return is reached only when all seven views are found.
    missingId: {
      id = R.id.cbDefault;
      CheckBox cbDefault = ViewBindings.findChildViewById(rootView, id);
      if (cbDefault == null) {
        break missingId;
      }

      id = R.id.etAddressDetail;
      EditTextWithDelView etAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (etAddressDetail == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditTextWithDelView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      EditTextWithDelView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvAddressCityArea;
      TextView tvAddressCityArea = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressCityArea == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityAddresseditBinding((LinearLayout) rootView, cbDefault, etAddressDetail,
          etMobile, etName, topBarView, tvAddressCityArea, tvSubmit);
    }
    // The resolved name has the form package:id/entry, for example "com.lanrifen.nioapp:id/tvSubmit".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps the @NonNull fields from ever holding null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
