/*
 * Wraps the inflated usp_view_4th layout, whose root is a LinearLayout, and keeps references to
 * four LinearLayouts, two TextViews, an ImageView, a BGAViewPager and a MagicIndicator. Both
 * inflate methods inflate the layout and pass its root on to bind, which callers can also use
 * directly on a root that is already inflated. bind resolves the nine ids in declaration order and
 * returns a binding only when all of them are found. The first missing id stops the search and is
 * reported through a NullPointerException, so a binding from bind has no null views.
 */
package com.rentafen.car.databinding;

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

import com.lanrifen.commonui.bgabanner.BGAViewPager;
import com.rentafen.car.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class UspView4thBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animView40;

  @NonNull
  public final LinearLayout animView41;

  @NonNull
  public final LinearLayout animView42;

  @NonNull
  public final TextView animView421;

  @NonNull
  public final TextView animView422;

  @NonNull
  public final LinearLayout animViewImg;

  @NonNull
  public final BGAViewPager banner5Th;

  @NonNull
  public final ImageView image4th;

  /**
   * The layout id is magic_indicator, while the field uses camel case, so the XML must be searched
   * under the underscored name.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Takes all ten views positionally without checks. Since several parameters share a type, a
   * wrong order still compiles, so direct callers must match the order that bind uses.
   */
  public UspView4thBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animView40,
      @NonNull LinearLayout animView41, @NonNull LinearLayout animView42,
      @NonNull TextView animView421, @NonNull TextView animView422,
      @NonNull LinearLayout animViewImg, @NonNull BGAViewPager banner5Th,
      @NonNull ImageView image4th, @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.animView40 = animView40;
    this.animView41 = animView41;
    this.animView42 = animView42;
    this.animView421 = animView421;
    this.animView422 = animView422;
    this.animViewImg = animViewImg;
    this.banner5Th = banner5Th;
    this.image4th = image4th;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView4thBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached and lacks
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView4thBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachRoot false makes inflate return the inflated LinearLayout itself rather than
    // the parent, which is what bind expects. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.usp_view_4th, parent, false);
    // Setting the flag to true requires a non-null parent, since addView is invoked on it
    // unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView4thBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps the id that was not found.
    int id;
    missingId: {
      // Lookups run in field order. For instance, if every id up to animViewImg resolves but
      // banner5Th does not, id is left at R.id.banner5Th, and image4th and magic_indicator are
      // never searched.
      id = R.id.animView40;
      LinearLayout animView40 = ViewBindings.findChildViewById(rootView, id);
      if (animView40 == null) {
        break missingId;
      }

      id = R.id.animView41;
      LinearLayout animView41 = ViewBindings.findChildViewById(rootView, id);
      if (animView41 == null) {
        break missingId;
      }

      id = R.id.animView42;
      LinearLayout animView42 = ViewBindings.findChildViewById(rootView, id);
      if (animView42 == null) {
        break missingId;
      }

      id = R.id.animView421;
      TextView animView421 = ViewBindings.findChildViewById(rootView, id);
      if (animView421 == null) {
        break missingId;
      }

      id = R.id.animView422;
      TextView animView422 = ViewBindings.findChildViewById(rootView, id);
      if (animView422 == null) {
        break missingId;
      }

      id = R.id.animViewImg;
      LinearLayout animViewImg = ViewBindings.findChildViewById(rootView, id);
      if (animViewImg == null) {
        break missingId;
      }

      id = R.id.banner5Th;
      // The lookup is generic, so a view with this id but of a different class fails with
      // ClassCastException at this assignment rather than through the null check.
      BGAViewPager banner5Th = ViewBindings.findChildViewById(rootView, id);
      if (banner5Th == null) {
        break missingId;
      }

      id = R.id.image4th;
      ImageView image4th = ViewBindings.findChildViewById(rootView, id);
      if (image4th == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type passed to bind throws
      // here, even when all nine children were found.
      return new UspView4thBinding((LinearLayout) rootView, animView40, animView41, animView42,
          animView421, animView422, animViewImg, banner5Th, image4th, magicIndicator);
    }
    // This line is reached only by a break, so id names the first unresolved view, and its
    // package:type/entry name forms the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
