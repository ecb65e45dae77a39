package com.dalviren.community.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalviren.community.R;
import com.dalviren.community.fragment.QuestionRankingTabFragment;

/** The ranking pages, one per ranking type; a page is made once and kept, so a tab tap reaches the shown one. */
public class QuestionRankingPagerAdapter extends FragmentStateAdapter {
    private static final int[] TYPES = {1, 2};
    private static final int[] TITLES = {R.string.question_ranking_week, R.string.question_ranking_total};
    private final FragmentActivity activity;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public QuestionRankingPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment f = pages.get(position);
        if (f == null) {
            f = QuestionRankingTabFragment.newInstance(TYPES[position]);
            pages.put(position, f);
        }
        return f;
    }

    @Override
    public int getItemCount() {
        return TYPES.length;
    }

    public CharSequence getPageTitle(int position) {
        return activity.getString(TITLES[position]);
    }
}
