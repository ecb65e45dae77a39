/*
 * Binds the activity_navigation_test layout, a LinearLayout root holding two Buttons and an
 * EditText, to typed fields. inflate creates the tree and passes it to bind. bind looks up
 * btn_clean, btn_jump and edt_url in that order and constructs the binding only if all three
 * exist.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.nioapp.R;

public final class ActivityNavigationTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnClean;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final EditText edtUrl;

  public ActivityNavigationTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnClean,
      @NonNull Button btnJump, @NonNull EditText edtUrl) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.btnJump = btnJump;
    this.edtUrl = edtUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate with a null parent; use the three-argument form to get layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_navigation_test, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_clean;
      Button btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_jump;
      Button btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.edt_url;
      EditText edtUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtUrl == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all three views were found.
      return new ActivityNavigationTestBinding((LinearLayout) rootView, btnClean, btnJump, edtUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with the resource name of the missing view, for example one
    // ending in id/edt_url when the EditText is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
