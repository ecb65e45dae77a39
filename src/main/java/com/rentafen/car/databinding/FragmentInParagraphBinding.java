/*
 * Binds the fragment_in_paragraph layout to typed fields under a ConstraintLayout root: a
 * FrameLayout, a ConstraintLayout Group, a MagicIndicator and a NoScrollViewPager. inflate creates
 * the tree and passes it to bind, which checks each child id in turn. bind either returns a fully
 * populated binding or throws a NullPointerException naming the first id it could not find. No
 * field can be null once a binding exists.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.widget.NoScrollViewPager;
import com.rentafen.car.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentInParagraphBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout inParagraphFrame;

  /**
   * A Group is itself a view found by id like the others, so a layout that omits it makes bind
   * fail even when the views it would reference are present.
   */
  @NonNull
  public final Group inParagraphGroupNormal;

  @NonNull
  public final MagicIndicator inParagraphIndicator;

  @NonNull
  public final NoScrollViewPager inParagraphViewPager;

  public FragmentInParagraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout inParagraphFrame, @NonNull Group inParagraphGroupNormal,
      @NonNull MagicIndicator inParagraphIndicator,
      @NonNull NoScrollViewPager inParagraphViewPager) {
    this.rootView = rootView;
    this.inParagraphFrame = inParagraphFrame;
    this.inParagraphGroupNormal = inParagraphGroupNormal;
    this.inParagraphIndicator = inParagraphIndicator;
    this.inParagraphViewPager = inParagraphViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must add it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the root's layout params resolve against it while
    // the return value stays the inflated root; a true flag with a null parent cannot be attached.
    View root = inflater.inflate(R.layout.fragment_in_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInParagraphBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, which skips
    // the remaining lookups and the constructor.
    missingId: {
      id = R.id.in_paragraph_frame;
      FrameLayout inParagraphFrame = ViewBindings.findChildViewById(rootView, id);
      if (inParagraphFrame == null) {
        break missingId;
      }

      id = R.id.in_paragraph_group_normal;
      Group inParagraphGroupNormal = ViewBindings.findChildViewById(rootView, id);
      if (inParagraphGroupNormal == null) {
        break missingId;
      }

      id = R.id.in_paragraph_indicator;
      MagicIndicator inParagraphIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inParagraphIndicator == null) {
        break missingId;
      }

      // This id keeps its mixed-case spelling; it must match the id in the layout exactly, or this
      // lookup returns null and bind throws.
      id = R.id.in_paragraph_viewPager;
      NoScrollViewPager inParagraphViewPager = ViewBindings.findChildViewById(rootView, id);
      if (inParagraphViewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type makes it throw
      // a ClassCastException after all four lookups have passed.
      return new FragmentInParagraphBinding((ConstraintLayout) rootView, inParagraphFrame,
          inParagraphGroupNormal, inParagraphIndicator, inParagraphViewPager);
    }
    // If the frame, group and indicator are found but the pager is not, id holds
    // R.id.in_paragraph_viewPager here, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
