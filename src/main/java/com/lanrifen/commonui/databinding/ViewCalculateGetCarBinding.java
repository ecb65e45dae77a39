/*
 * Gives typed access to the view_calculate_get_car layout: a ConstraintLayout root holding three
 * LinearLayouts, a LoadingView and two MediumBoldTextViews. Either inflate overload builds the
 * tree and passes it to bind. bind finds the six children by id in a fixed order and hands them to
 * the private constructor. If any lookup comes back null, bind stops there and throws an exception
 * naming that id instead of returning a partial binding.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.loading.LoadingView;

public final class ViewCalculateGetCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lineEnd;

  @NonNull
  public final LinearLayout lineLoading;

  @NonNull
  public final LinearLayout lineStart;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final MediumBoldTextView tvEnd;

  @NonNull
  public final MediumBoldTextView tvStart;

  private ViewCalculateGetCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lineEnd, @NonNull LinearLayout lineLoading,
      @NonNull LinearLayout lineStart, @NonNull LoadingView loading,
      @NonNull MediumBoldTextView tvEnd, @NonNull MediumBoldTextView tvStart) {
    this.rootView = rootView;
    this.lineEnd = lineEnd;
    this.lineLoading = lineLoading;
    this.lineStart = lineStart;
    this.loading = loading;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalculateGetCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalculateGetCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the result is the layout root and not the parent; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.view_calculate_get_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalculateGetCarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for errors: with line_end found and line_loading absent, the break leaves id
      // at R.id.line_loading. The message then names line_loading even if later views are missing
      // too.
      id = R.id.line_end;
      LinearLayout lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.line_loading;
      LinearLayout lineLoading = ViewBindings.findChildViewById(rootView, id);
      if (lineLoading == null) {
        break missingId;
      }

      id = R.id.line_start;
      LinearLayout lineStart = ViewBindings.findChildViewById(rootView, id);
      if (lineStart == null) {
        break missingId;
      }

      id = R.id.loading;
      // findChildViewById is generic, so a view with id loading that is not a LoadingView throws
      // ClassCastException on this assignment rather than taking the missing-view path.
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_end;
      MediumBoldTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      MediumBoldTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast requires a ConstraintLayout root.
      return new ViewCalculateGetCarBinding((ConstraintLayout) rootView, lineEnd, lineLoading,
          lineStart, loading, tvEnd, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
