/*
 * Shows a welcome pager with one page per entry in imageIds, plus two indicator images that follow
 * the selected page. The adapter is created in onActivityCreated, after onViewCreated has found
 * the pager, and both are cleared again in onDestroyView. On the last page, the skip text is
 * hidden and the "try" area shown; on earlier pages, it is the other way round. Each page's clicks
 * go through the static accessors at the bottom of the class. checkPackage reports whether an app
 * with a given package name is installed.
 */
package net.fennora.sytaren.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;

/**
 * ClassName:   WelcomePageFragment
 * Package:     net.fennora.sytaren.fragment
 * Description: 欢迎引导页面Fragment
 */
public final class WelcomePageFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener {

    @Nullable
    private WelcomeAdapter adapter;
    @Nullable
    private ViewPager viewPager;
    /**
     * Starts empty, so getCount() is 0 and the pager shows no pages until this array holds image
     * resource ids.
     */
    @NonNull
    private int[] imageIds = new int[0];
    private ImageView firstIndicator;
    private ImageView secondIndicator;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already run by this point, so viewPager is normally set. The null
        // check covers a pager that has been cleared.
        adapter = new WelcomeAdapter();
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_welcome);
        viewPager.setOnPageChangeListener(this);
        firstIndicator = view.findViewById(R.id.iv_first);
        secondIndicator = view.findViewById(R.id.iv_second);
    }

    @Override
    public String getSelfTag() {
        return "WelcomePageFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        viewPager = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here so the static accessors return null once the fragment is destroyed.
        mActivity = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only two indicators exist. Position 0 lights the first one, and every other position lights
     * the second.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            firstIndicator.setImageResource(R.drawable.welcome_indicator_enable);
            secondIndicator.setImageResource(R.drawable.welcome_indicator_disable);
        } else {
            firstIndicator.setImageResource(R.drawable.welcome_indicator_disable);
            secondIndicator.setImageResource(R.drawable.welcome_indicator_enable);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A null or empty name gives false without a lookup. getApplicationInfo throws for a package
     * that is not installed, and that exception, like any other here, also gives false.
     */
    public boolean checkPackage(@NonNull Context context, String pkgName){
        if(TextUtils.isEmpty(pkgName)) return false;
        try{
            context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public class WelcomeAdapter extends PagerAdapter {
        private WelcomeAdapter() {}

        @Override
        public int getCount() {
            // Page count follows the length of imageIds, so each position in instantiateItem is a
            // valid index.
            return imageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Inflated with the host activity from getHostActivity, so it needs the fragment to
            // still be attached.
            View view = View.inflate(getHostActivity(WelcomePageFragment.this), R.layout.fragment_welcome_one_item, null);
            ImageView iv = view.findViewById(R.id.iv_content_welcome);
            iv.setBackgroundResource(imageIds[position]);
            TextView tvSkip = view.findViewById(R.id.tv_skip);
            RelativeLayout relativeLayout = view.findViewById(R.id.rl_parent_try);
            ImageView tvTry = view.findViewById(R.id.tv_try);
            // The last position hides skip and keeps the "try" area; all others hide the "try"
            // area. For example, with 3 images, pages 0 and 1 show skip and page 2 shows "try".
            // With a single image, page 0 is the last page.
            if (position == imageIds.length - 1) {
                tvSkip.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
            tvSkip.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    getSkipActivity(WelcomePageFragment.this);
                }
            });

            tvTry.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    getTryActivity(WelcomePageFragment.this);

                }
            });
            // The inflated view itself is returned as the page key, which matches the identity
            // check in isViewFromObject and the cast in destroyItem.
            container.addView(view);
            return view;
        }
    }

    /**
     * Returns the given fragment's imageIds array itself, not a copy.
     */
    public static int[] getImageIds(WelcomePageFragment welcomePageFragment) {
        return welcomePageFragment.imageIds;
    }

    /**
     * Like getSkipActivity and getTryActivity below, it returns the given fragment's mActivity,
     * which is null after onDestroy.
     */
    public static Activity getHostActivity(WelcomePageFragment welcomePageFragment) {
        return welcomePageFragment.mActivity;
    }

    public static Activity getSkipActivity(WelcomePageFragment welcomePageFragment) {
        return welcomePageFragment.mActivity;
    }

    public static Activity getTryActivity(WelcomePageFragment welcomePageFragment) {
        return welcomePageFragment.mActivity;
    }
}
