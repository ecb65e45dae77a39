/*
 * Keeps a ViewPager and a RadioGroup in step. Checking a button moves the pager to that button's
 * position, and selecting a page checks the matching button, loads that page's tab view and hides
 * every other one. Pages come from ChildEntity objects kept by index in a SparseArray, which
 * ChildPageAdapter reads for its count and views. Register tabs with addChildFragment before
 * onResume or initPage sets the adapter; onViewDestroy detaches the listeners and onDestroy tears
 * down the tab views.
 */
package net.fennora.sytaren.im.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.fennora.sytaren.im.entity.ChildEntity;
import net.fennora.sytaren.im.view.ImTabView;

public class ImMirrorViewHelper implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Static, so every instance shares it and a newly built helper starts on the page selected
     * last.
     */
    private static int pageIndex = 0;
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private SparseArray<ChildEntity> childEntities = new SparseArray<>();

    public class ChildPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getChildEntities(ImMirrorViewHelper.this).size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Looks up by key, not by slot, so pages line up only when the entity indices run from
            // 0 to count-1 with no gaps.
            ChildEntity entity = (ChildEntity) getChildEntities(ImMirrorViewHelper.this).get(position);
            if (entity != null && entity.getTabView() != null) {
                container.addView(entity.getTabView());
                return entity.getTabView();
            } else {
                return super.instantiateItem(container, position);
            }
        }
    }

    public ImMirrorViewHelper(ViewPager viewPager, RadioGroup radioGroup) {
        this.viewPager = viewPager;
        this.radioGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public static SparseArray getChildEntities(ImMirrorViewHelper mImMirrorViewHelper) {
        return mImMirrorViewHelper.childEntities;
    }

    public void addChildFragment(ChildEntity childEntity) {
        // A repeated index replaces the earlier entity. Adding indices in ascending order keeps
        // the append cheap.
        childEntities.append(childEntity.getIndex(), childEntity);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Button i is treated as page i and as entity key i. Each selection loads the chosen tab
        // and calls onHideView on all the others.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (i == position) {
                pageIndex = i;
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setChecked(true);
                childEntities.get(i).getTabView().Load();
            } else {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setChecked(false);
                childEntities.get(i).getTabView().onHideView();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Finds the position of the checked button by id. No match, such as -1 after a cleared
            // check, leaves the pager where it is.
            if (group.getChildAt(i).getId() == checkedId)
                viewPager.setCurrentItem(i, true);
        }
    }

    public ImTabView getCurrentView() {
        // The static index may come from an earlier helper with more tabs, so it is checked
        // against the current size.
        if (pageIndex < 0 || pageIndex >= childEntities.size()) {
            return null;
        }
        return childEntities.get(pageIndex).getTabView();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalChild() {
        return childEntities.size();
    }


    public void onViewDestroy() {
        radioGroup.setOnCheckedChangeListener(null);
        viewPager.removeOnPageChangeListener(this);
        // With the listeners removed, later checks or page changes no longer reach this helper.
        // Unlike onDestroy, the tab views' own onDestroy is not called here.
        childEntities.clear();
    }


    public void onDestroy() {
        for (int i = 0; i < childEntities.size(); i++) {
            ChildEntity entity = childEntities.valueAt(i);
            if (entity != null && entity.getTabView() != null)
                entity.getTabView().onDestroy();
        }
        childEntities.clear();
    }


    public void onResume() {
        // The adapter is set only once, so a later resume keeps the existing pages.
        if (viewPager.getAdapter() == null) {
            initPage();
        }
    }

    public void initPage() {
        ChildPageAdapter adapter = new ChildPageAdapter();
        viewPager.setAdapter(adapter);
        ChildEntity entity = childEntities.get(pageIndex);
        // Checking the button moves the pager through onCheckedChanged. For page 0, which the new
        // adapter already shows, Load is called directly below.
        radioGroup.check(entity.getIdRes());
        if (pageIndex == 0) {
            entity.getTabView().Load();
        }
    }

    public void switchPage(int index) {
        // Out-of-range or unregistered indices are ignored. The move happens through the radio
        // check and onCheckedChanged.
        if (index >= 0 && index < childEntities.size()) {
            if (childEntities.get(index) != null) {
                radioGroup.check(childEntities.get(index).getIdRes());
            }
        }
    }

    public void setPageIndex(int index) {
        // The index is stored before the move so getPageIndex and getCurrentView report it even
        // before onPageSelected runs.
        ImMirrorViewHelper.pageIndex = index;
        viewPager.setCurrentItem(index);
    }
}
