/*
 * Holds typed references to the seven child views of the header_question_pk layout, whose root is
 * a FrameLayout. inflate builds the tree and passes its root to bind. bind looks up each child by
 * ID in a fixed order and builds the object only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.dalviren.community.databinding;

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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class HeaderQuestionPkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgTop;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final MediumBoldTextView textView31;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final MediumBoldTextView textView38;

  @NonNull
  public final MediumBoldTextView tvQuestionTodayContent;

  /**
   * Assigns without null checks. Only bind verifies that each view exists before calling this.
   */
  public HeaderQuestionPkBinding(@NonNull FrameLayout rootView, @NonNull View bgTop,
      @NonNull ImageView imageView9, @NonNull TextView textView27,
      @NonNull MediumBoldTextView textView31, @NonNull TextView textView34,
      @NonNull MediumBoldTextView textView38, @NonNull MediumBoldTextView tvQuestionTodayContent) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.imageView9 = imageView9;
    this.textView27 = textView27;
    this.textView31 = textView31;
    this.textView34 = textView34;
    this.textView38 = textView38;
    this.tvQuestionTodayContent = tvQuestionTodayContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderQuestionPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderQuestionPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the root by hand, so bind always receives the FrameLayout root
    // rather than the parent. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.header_question_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. The cast happens only after all seven lookups succeed, so a
   * wrong root type shows up as ClassCastException, not as a missing ID.
   */
  @NonNull
  public static HeaderQuestionPkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If textView34 is absent, the four lookups before it succeed, id equals R.id.textView34 when
    // the break happens, and the message below names it.
    missingId: {
      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView31;
      MediumBoldTextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView38;
      MediumBoldTextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.tv_question_today_content;
      MediumBoldTextView tvQuestionTodayContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTodayContent == null) {
        break missingId;
      }

      return new HeaderQuestionPkBinding((FrameLayout) rootView, bgTop, imageView9, textView27,
          textView31, textView34, textView38, tvQuestionTodayContent);
    }
    // id always holds the last ID tried, which is the missing one, because every earlier lookup
    // returned a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
