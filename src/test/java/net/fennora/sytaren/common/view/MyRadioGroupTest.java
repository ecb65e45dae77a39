package net.fennora.sytaren.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group bound to a pager keeps exactly one button checked, the current page's. */
@RunWith(RobolectricTestRunner.class)
public class MyRadioGroupTest {

    @Test
    public void pagesWithoutTitlesKeepOneButtonChecked() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        MyRadioGroup group = new MyRadioGroup(context);
        group.setupWithViewPager(pager);
        MyRadioButton first = (MyRadioButton) group.getChildAt(0);
        MyRadioButton second = (MyRadioButton) group.getChildAt(1);
        assertEquals("the current page's button is the selection", first.getId(), group.getCheckedRadioButtonId());

        second.setChecked(true);
        assertTrue(second.isChecked());
        assertFalse("choosing another page unchecks the first", first.isChecked());
        assertEquals(1, pager.getCurrentItem());
    }
}
