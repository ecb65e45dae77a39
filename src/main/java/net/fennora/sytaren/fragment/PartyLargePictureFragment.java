/*
 * Shows a swipeable set of pictures from the string list in the "PICTURES" argument, using
 * LargePictureAdapter on a HackyViewPager. "CURRENT" picks the starting page, and "SIZE" is passed
 * to the adapter as the top position of the save button. A click on a picture, reported through
 * the adapter's action listener, closes the page through the host activity's back handling.
 */
package net.fennora.sytaren.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.adapter.LargePictureAdapter;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.view.HackyViewPager;

/**
 * ClassName:   PartyLargePictureFragment
 * Package:     net.fennora.sytaren.fragment
 */

public class PartyLargePictureFragment extends BaseFragment {
    private HackyViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // createLayout can be overridden. A result of 0 skips this fragment's own layout and falls
        // back to the superclass view, and then initPictures is never called.
        int layoutId = createLayout(savedInstanceState);
        if (layoutId != 0) {
            View parent = inflater.inflate(layoutId, container, false);
            viewPager = parent.findViewById(R.id.view_pager);
            initPictures();
            return parent;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public int createLayout(Bundle savedInstanceState) {
        return R.layout.activity_party_large_picture;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "PartyLargePictureFragment";
    }

    private void initPictures() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<String> pictures = bundle.getStringArrayList("PICTURES");
            // If the argument bundle exists but has no picture list, the page backs out at once.
            // With no bundle at all, the pager just has no adapter.
            if (pictures == null) {
                mActivity.onBackPressed();
                return;
            }
            // Defaults are 0 for the start page and 90 for the save-button top when these keys are
            // missing.
            int index = bundle.getInt("CURRENT", 0);
            int savePictureBtnTop = bundle.getInt("SIZE", 90);
            LargePictureAdapter adapter = new LargePictureAdapter(pictures, savePictureBtnTop);
            // The clicked position is ignored; any action closes the page.
            adapter.setActionListener((pos) -> mActivity.onBackPressed());
            viewPager.setAdapter(adapter);
            // Page 0 is already the pager's starting item, so the position is only set for other
            // indices.
            if(index != 0){
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
