/*
 * Pages through a fixed list of prebuilt PChannelTabView views, using each view itself as the page
 * key.
 */
package net.fennora.sytaren.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.fennora.sytaren.view.PChannelTabView;

public class ChannelContentAdapter extends PagerAdapter {
    private List<PChannelTabView> tabViews;

    public ChannelContentAdapter(List<PChannelTabView> tabViews) {
        this.tabViews = tabViews;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getCount() {
        return tabViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view objects come back each time a page is recreated; this works because
        // destroyItem removes them first, since a view still attached to a parent cannot be added
        // again.
        View view = tabViews.get(position);
        if (view != null) {
            container.addView(view);
            return view;
        } else {
            return super.instantiateItem(container, position);
        }

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check against the view that instantiateItem returned as the key.
        return view == object;
    }
}
