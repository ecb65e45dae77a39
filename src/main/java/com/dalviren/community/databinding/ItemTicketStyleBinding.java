/*
 * Binds the item_ticket_style row layout, holding its LinearLayout root and two text views. The
 * inflate methods build the tree and delegate to bind. bind resolves need_pay_score and then
 * tick_name, and throws if either is absent.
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

public final class ItemTicketStyleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView needPayScore;

  @NonNull
  public final TextView tickName;

  public ItemTicketStyleBinding(@NonNull LinearLayout rootView, @NonNull TextView needPayScore,
      @NonNull TextView tickName) {
    this.rootView = rootView;
    this.needPayScore = needPayScore;
    this.tickName = tickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_ticket_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketStyleBinding bind(@NonNull View rootView) {
    int id;
    // If need_pay_score is present but tick_name is not, id equals R.id.tick_name at the break, so
    // the message names tick_name.
    missingId: {
      id = R.id.need_pay_score;
      TextView needPayScore = ViewBindings.findChildViewById(rootView, id);
      if (needPayScore == null) {
        break missingId;
      }

      id = R.id.tick_name;
      TextView tickName = ViewBindings.findChildViewById(rootView, id);
      if (tickName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemTicketStyleBinding((LinearLayout) rootView, needPayScore, tickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
