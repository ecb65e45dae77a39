/*
 * Binds the activity_question_ranking layout, whose LinearLayout root holds a title bar, a
 * MagicIndicator and a ViewPager2. The indicator and pager are exposed as separate fields, and
 * this class does not connect them to each other. inflate creates the hierarchy and delegates to
 * bind. bind checks the three ids in order and builds the binding only when every one is found.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityQuestionRankingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView aboutTitleBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityQuestionRankingBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarView aboutTitleBar, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.aboutTitleBar = aboutTitleBar;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; addView below is the only place it joins
    // parent. This needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_question_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionRankingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Labelled block: any missing child exits it early with id still set, skipping the
    // constructor.
    missingId: {
      id = R.id.about_title_bar;
      TopBarView aboutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitleBar == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      // Found by id like the other children; the lookup result is trusted to be a MagicIndicator
      // by the generic return type.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type fails here with
      // ClassCastException.
      return new ActivityQuestionRankingBinding((LinearLayout) rootView, aboutTitleBar,
          magicIndicator, viewPager);
    }
    // The first missing view in lookup order is the one reported. For example, if both
    // magicIndicator and viewPager are absent, only magicIndicator is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
