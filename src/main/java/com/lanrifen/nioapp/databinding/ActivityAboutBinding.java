/*
 * Binds the about screen's layout. inflate builds the view tree from R.layout.activity_about and
 * hands it to bind. bind finds the six required child views by id and keeps them, with the
 * RelativeLayout root, as final fields. A missing view ends binding with a NullPointerException
 * that names it, so a returned binding never holds a null field.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.nioapp.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * bind casts the given root to RelativeLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TopBarView aboutTitleBar;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final MediumBoldTextView textView6;

  @NonNull
  public final TextView tvAboutMsg;

  @NonNull
  public final TextView tvAboutMsg1;

  @NonNull
  public final TextView tvSeeJobs;

  /**
   * Stores the references as given; only bind checks them against null first.
   */
  public ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull TopBarView aboutTitleBar, @NonNull ImageView imageView6,
      @NonNull MediumBoldTextView textView6, @NonNull TextView tvAboutMsg,
      @NonNull TextView tvAboutMsg1, @NonNull TextView tvSeeJobs) {
    this.rootView = rootView;
    this.aboutTitleBar = aboutTitleBar;
    this.imageView6 = imageView6;
    this.textView6 = textView6;
    this.tvAboutMsg = tvAboutMsg;
    this.tvAboutMsg1 = tvAboutMsg1;
    this.tvSeeJobs = tvSeeJobs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root with no parent that is not attached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, then adds the root by hand. A given
    // parent still supplies the layout params, and the returned root is the layout's own view
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it was
    // looking for; only when all six are found is the return reached.
    missingId: {
      id = R.id.about_title_bar;
      TopBarView aboutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitleBar == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.textView6;
      MediumBoldTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_about_msg;
      TextView tvAboutMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMsg == null) {
        break missingId;
      }

      id = R.id.tv_about_msg1;
      TextView tvAboutMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_see_jobs;
      TextView tvSeeJobs = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeJobs == null) {
        break missingId;
      }

      return new ActivityAboutBinding((RelativeLayout) rootView, aboutTitleBar, imageView6,
          textView6, tvAboutMsg, tvAboutMsg1, tvSeeJobs);
    }
    // getResourceName gives the package, type and entry, for example
    // "com.lanrifen.nioapp:id/tv_see_jobs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
