/*
 * View binding for the include_lottery layout, a FrameLayout holding a lottery image and a status
 * text. inflate creates the layout and passes it to bind. bind finds each required child by id and
 * builds the binding, or throws a NullPointerException naming the first id it cannot find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class IncludeLotteryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivLottery;

  @NonNull
  public final TextView tvLotteryStatus;

  public IncludeLotteryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLottery,
      @NonNull TextView tvLotteryStatus) {
    this.rootView = rootView;
    this.ivLottery = ivLottery;
    this.tvLotteryStatus = tvLotteryStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params, which are applied only when a caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attachment is done separately below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLotteryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the code after the block reports.
    missingId: {
      id = R.id.iv_lottery;
      ImageView ivLottery = ViewBindings.findChildViewById(rootView, id);
      if (ivLottery == null) {
        break missingId;
      }

      id = R.id.tv_lottery_status;
      TextView tvLotteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new IncludeLotteryBinding((FrameLayout) rootView, ivLottery, tvLotteryStatus);
    }
    // Converts the numeric id into its resource name, such as the name behind R.id.iv_lottery, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
