/*
 * Binds the activity_pdf_showing layout to its PDFView and TopBarView so callers reach them as
 * fields instead of calling findViewById. bind requires the root to be a LinearLayout; any other
 * root type fails the cast with a ClassCastException, and a missing id fails with a
 * NullPointerException.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.R;
import com.wdeo3601.pdfview.PDFView;

public final class ActivityPdfShowingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TopBarView topBarView;

  private ActivityPdfShowingBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfView,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfShowingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfShowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it after
    // the detached inflation.
    View root = inflater.inflate(R.layout.activity_pdf_showing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfShowingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first, so when a view is absent the break leaves id pointing at it;
      // e.g. a layout lacking the top bar reaches the throw with id equal to R.id.topBarView.
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      return new ActivityPdfShowingBinding((LinearLayout) rootView, pdfView, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
