/*
 * Keeps a ViewPager of tab views and a RadioGroup of buttons in step: checking a button scrolls
 * the pager to the same child position, and selecting a page checks its button, loads its tab view
 * and hides the others. Entities are stored by their own index, which must match both the pager
 * position and the radio button order. initPage sets the adapter and opens the remembered page;
 * onViewDestroy detaches the listeners and onDestroy tears down the tab views.
 */
package net.fennora.sytaren.im.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.fennora.sytaren.im.entity.ChildEntity;
import net.fennora.sytaren.im.view.ImTabView;

public class ChildFragmentHelper implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private RelativeLayout controlLayout;
    /**
     * Static, so the selected page is shared by every instance and survives the helper being
     * rebuilt; initPage reopens that page.
     */
    private static int pageIndex;
    private SparseArray<ChildEntity> childEntities = new SparseArray<>();
    private OnLayoutChangeListener layoutChangeListener;

    public interface OnLayoutChangeListener {
        void changeLayout();
    }

    public ChildFragmentHelper(ViewPager viewPager, RadioGroup radioGroup, RelativeLayout controlLayout) {
        this.viewPager = viewPager;
        this.radioGroup = radioGroup;
        this.controlLayout = controlLayout;
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void addChildFragment(ChildEntity childEntity) {
        // Keyed by the entity's index; the rest of the class treats keys as positions 0 to size
        // minus one.
        childEntities.append(childEntity.getIndex(), childEntity);
    }

    public ImTabView getCurrentView(){
        if(pageIndex<0 || pageIndex >= childEntities.size()){
            return null;
        }
        return childEntities.get(ChildFragmentHelper.pageIndex).getTabView();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setLayoutChangeListener(OnLayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    public void setPageIndex(int pageIndex) {
        ChildFragmentHelper.pageIndex = pageIndex;
        // When the pager has an adapter and the item changes, this fires onPageSelected, which
        // updates the buttons and loads the tab.
        viewPager.setCurrentItem(pageIndex);
    }

    public void switchPage(int index){
        if(index < 0 || index >= childEntities.size() || childEntities.get(index) == null){
            return;
        }
        // Only checks the button; onCheckedChanged then moves the pager, so the actual switch
        // happens in the listeners.
        radioGroup.check(childEntities.get(index).getIdRes());
    }

    public void initPage() {
        ChildPageAdapter adapter = new ChildPageAdapter();
        viewPager.setAdapter(adapter);
        ChildEntity childEntity = childEntities.get(pageIndex);
        radioGroup.check(childEntity.getIdRes());
        // Page 0 is already the pager's current item, so no selection event fires; any other index
        // reaches Load through onCheckedChanged and onPageSelected.
        if (pageIndex == 0) {
            childEntity.getTabView().Load();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (i == position) {
                pageIndex = i;
                // Only the first two pages show the control layout; position 2, for example, hides
                // it.
                if (i == 0 || i == 1) {
                    controlLayout.setVisibility(View.VISIBLE);
                } else {
                    controlLayout.setVisibility(View.GONE);
                }
                if (layoutChangeListener != null)
                    layoutChangeListener.changeLayout();
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setChecked(true);
                // Requires an entity keyed at every radio button position.
                childEntities.get(i).getTabView().Load();
            } else {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setChecked(false);
                childEntities.get(i).getTabView().onHideView();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        for (int position = 0; position < radioGroup.getChildCount(); position++) {
            // The checked button's child position doubles as the pager position.
            if (radioGroup.getChildAt(position).getId() == i) {
                viewPager.setCurrentItem(position, true);
            }
        }
    }

    public class ChildPageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return childEntities.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ChildEntity childEntity = childEntities.get(position);
            if (childEntity == null || childEntity.getTabView() == null) {
                return super.instantiateItem(container, position);
            }
            container.addView(childEntity.getTabView());
            return childEntity.getTabView();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public int getTotalChild() {
        return childEntities.size();
    }

    public void onResume() {
        // The adapter is set only once, so a null adapter means initPage has not yet run for this
        // view.
        if (viewPager.getAdapter() == null) {
            initPage();
        }
    }

    public void onViewDestroy() {
        radioGroup.setOnCheckedChangeListener(null);
        viewPager.removeOnPageChangeListener(this);
        layoutChangeListener = null;
        // Leaves the helper empty, so entities must be added again before initPage.
        childEntities.clear();
    }

    public void onDestroy() {
        for (int i = 0; i < childEntities.size(); i++) {
            ChildEntity childEntity = childEntities.valueAt(i);
            if(childEntity == null || childEntity.getTabView() ==null){
                continue;
            }
            // Each tab view gets onDestroy before the entries are cleared; empty slots are
            // skipped.
            childEntity.getTabView().onDestroy();
        }
        childEntities.clear();
    }
}
