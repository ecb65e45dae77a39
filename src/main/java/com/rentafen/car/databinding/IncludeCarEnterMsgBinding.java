/*
 * Binds the include_car_enter_msg layout: a LinearLayout root holding a nested LinearLayout, a
 * TextView and two EditTextWithDelView inputs. inflate builds the view tree, and bind finds the
 * four children by id in a fixed order before constructing the binding. If any child is missing,
 * bind throws NullPointerException naming the first missing id.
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

/**
 * Typed access to the views of one inflated include_car_enter_msg tree. Each binding is tied to
 * the root it was built from.
 */
public final class IncludeCarEnterMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final EditTextWithDelView tvDJEnterCode;

  @NonNull
  public final EditTextWithDelView tvDJEnterName;

  /**
   * Assigns each view as given. Only bind checks that none of them is null.
   */
  public IncludeCarEnterMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookLayout, @NonNull TextView textView36,
      @NonNull EditTextWithDelView tvDJEnterCode, @NonNull EditTextWithDelView tvDJEnterName) {
    this.rootView = rootView;
    this.bookLayout = bookLayout;
    this.textView36 = textView36;
    this.tvDJEnterCode = tvDJEnterCode;
    this.tvDJEnterName = tvDJEnterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarEnterMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarEnterMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The inflater never attaches, so the view is added
    // once, by the addView call below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_car_enter_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarEnterMsgBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view. A missing
    // textView36 stops the search before either input is looked up.
    int id;
    missingId: {
      id = R.id.bookLayout;
      LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.tvDJEnterCode;
      EditTextWithDelView tvDJEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDJEnterCode == null) {
        break missingId;
      }

      id = R.id.tvDJEnterName;
      EditTextWithDelView tvDJEnterName = ViewBindings.findChildViewById(rootView, id);
      if (tvDJEnterName == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new IncludeCarEnterMsgBinding((LinearLayout) rootView, bookLayout, textView36,
          tvDJEnterCode, tvDJEnterName);
    }
    // Turns the failed id into its resource name. For example, a missing tvDJEnterName gives a
    // message ending in id/tvDJEnterName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
