/*
 * Binds the poster dialog layout: a FrameLayout root holding a close button, a content column, a
 * QR code image and several text views, including a bold title. inflate builds the tree and passes
 * its root to bind. bind resolves nine children by id in order and throws NullPointerException
 * with the resource name of the first one absent. loBackgound is not searched for; it is the root
 * cast to FrameLayout, so after bind it and rootView are the same view.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class QuestionPosterDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * When built through bind, this holds the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final ImageView miniprogramQrcode;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvPosterSubTitle;

  @NonNull
  public final MediumBoldTextView tvPosterTitle;

  @NonNull
  public final TextView tvQuestionBottomTib;

  @NonNull
  public final TextView tvSavePoster;

  /**
   * The constructor stores the references as given and checks nothing. Only bind guarantees that
   * every field refers to a view that was found.
   */
  public QuestionPosterDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout layoutContent, @NonNull FrameLayout loBackgound,
      @NonNull ImageView miniprogramQrcode, @NonNull TextView textView25,
      @NonNull TextView tvBottomTitle, @NonNull TextView tvPosterSubTitle,
      @NonNull MediumBoldTextView tvPosterTitle, @NonNull TextView tvQuestionBottomTib,
      @NonNull TextView tvSavePoster) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.loBackgound = loBackgound;
    this.miniprogramQrcode = miniprogramQrcode;
    this.textView25 = textView25;
    this.tvBottomTitle = tvBottomTitle;
    this.tvPosterSubTitle = tvPosterSubTitle;
    this.tvPosterTitle = tvPosterTitle;
    this.tvQuestionBottomTib = tvQuestionBottomTib;
    this.tvSavePoster = tvSavePoster;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionPosterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionPosterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the dialog's own root rather than parent, while
    // parent still supplies layout params. Adding to parent afterwards requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.question_poster_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionPosterDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Each lookup assigns id first, so after a failure id names that view. For example, a layout
      // with every child except tv_save_poster passes eight lookups and then reports
      // tv_save_poster.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Reusing the root sets no id, so this step cannot reach the missing-view path. A root that
      // is not a FrameLayout throws ClassCastException here instead.
      FrameLayout loBackgound = (FrameLayout) rootView;

      id = R.id.miniprogram_qrcode;
      ImageView miniprogramQrcode = ViewBindings.findChildViewById(rootView, id);
      if (miniprogramQrcode == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_poster_sub_title;
      TextView tvPosterSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_poster_title;
      MediumBoldTextView tvPosterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterTitle == null) {
        break missingId;
      }

      id = R.id.tv_question_bottom_tib;
      TextView tvQuestionBottomTib = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionBottomTib == null) {
        break missingId;
      }

      id = R.id.tv_save_poster;
      TextView tvSavePoster = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePoster == null) {
        break missingId;
      }

      return new QuestionPosterDialogBinding((FrameLayout) rootView, btnClose, layoutContent,
          loBackgound, miniprogramQrcode, textView25, tvBottomTitle, tvPosterSubTitle, tvPosterTitle,
          tvQuestionBottomTib, tvSavePoster);
    }
    // getResourceName resolves the failing int id to a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
