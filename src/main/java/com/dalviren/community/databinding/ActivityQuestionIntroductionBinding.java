/*
 * Binds the activity_question_introduction layout: a LinearLayout root with a TopBarView, an
 * ImageView and a TextView. inflate builds the hierarchy and hands the root to bind. bind resolves
 * the three children by id in declaration order and constructs the binding only when all three are
 * present.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityQuestionIntroductionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView aboutTitleBar;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView tvGoPlay;

  public ActivityQuestionIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarView aboutTitleBar, @NonNull ImageView imageView3, @NonNull TextView tvGoPlay) {
    this.rootView = rootView;
    this.aboutTitleBar = aboutTitleBar;
    this.imageView3 = imageView3;
    this.tvGoPlay = tvGoPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload: the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step, so the root can be inflated against parent whether
    // or not it is added. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_question_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionIntroductionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup that returns null leaves this block with id naming the missing view.
    missingId: {
      id = R.id.about_title_bar;
      TopBarView aboutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitleBar == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tv_go_play;
      TextView tvGoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPlay == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with ClassCastException.
      return new ActivityQuestionIntroductionBinding((LinearLayout) rootView, aboutTitleBar,
          imageView3, tvGoPlay);
    }
    // Converts the failed id to its resource name so the exception message is readable instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
