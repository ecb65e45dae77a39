/*
 * Binds the six child views of the activity_cardrawback layout and its LinearLayout root to final
 * fields. The inflate overloads build the view tree and pass its root to bind. bind finds each ID
 * in order, stops at the first one missing and throws an exception naming it, and otherwise calls
 * the constructor.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityCardrawbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView drawbackWhy;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final MediumBoldTextView tvMoney;

  /**
   * Typed EditText, unlike the other text fields, so the view at tv_remarks must be an EditText or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText tvRemarks;

  @NonNull
  public final TextView tvSubmit;

  public ActivityCardrawbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drawbackWhy, @NonNull TextView textView, @NonNull TextView textView3,
      @NonNull MediumBoldTextView tvMoney, @NonNull EditText tvRemarks, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.drawbackWhy = drawbackWhy;
    this.textView = textView;
    this.textView3 = textView3;
    this.tvMoney = tvMoney;
    this.tvRemarks = tvRemarks;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardrawbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardrawbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root comes back instead of parent. parent only supplies
    // LayoutParams, and passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_cardrawback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardrawbackBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's ID. For example, if tv_money
    // and tvSubmit were both absent, the message names tv_money, the earlier of the two.
    missingId: {
      id = R.id.drawback_why;
      TextView drawbackWhy = ViewBindings.findChildViewById(rootView, id);
      if (drawbackWhy == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_money;
      MediumBoldTextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      EditText tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it fails after all six
      // children were found.
      return new ActivityCardrawbackBinding((LinearLayout) rootView, drawbackWhy, textView,
          textView3, tvMoney, tvRemarks, tvSubmit);
    }
    // Resolves the ID to its resource name, so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
