/*
 * Feeds a ViewPager from a caller-supplied list of ready-made views, one page per entry.
 */
package net.fennora.sytaren.mirror;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.fennora.custom.home.palace_grid.OnPalaceGridClickListener;

public class MainPageWidgetAdapter extends PagerAdapter {

    /**
     * Shared with the caller; after it changes, notifyDataSetChanged is needed for getCount and
     * the pages to follow.
     */
    public List<View> views;

    @Nullable
    public OnPalaceGridClickListener mPalaceGridClickListener;

    public MainPageWidgetAdapter(List<View> list){
        this.views = list;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is added and returned, so it must not already have a parent when
        // its page is created.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every item as gone makes ViewPager destroy and recreate all pages on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the given object rather than looking it up by position, so the list may change
        // between instantiate and destroy of a page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return views.size();
    }
}
