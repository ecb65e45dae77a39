/*
 * Hosts one introduce fragment inside R.id.rootview and acts as that fragment's listener. When the
 * fragment calls onOpenDalviren, the activity closes with a slide-up exit animation. initData
 * either reuses a fragment the manager already holds under a fixed tag or creates and adds a new
 * one.
 */
package com.rentafen.dalviren.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.fragment.DalvirenIntroduceFragment;

public class DalvirenIntroduceActivity extends BaseActivity implements
        DalvirenIntroduceFragment.DalvirenListener {

    public FragmentManager fragmentManager;
    public DalvirenIntroduceFragment fragment;

	/**
	 * Starts the activity with no extras or flags.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, DalvirenIntroduceActivity.class);
		context.startActivity(intent);
	}

    @Override
    public int getLayoutResID() {
        return R.layout.activity_dalviren_introduce;
    }

    @Override
    public void initView() {

    }

	@Override
	public void initListener() {

	}

	@Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        // The fragment is reused if it already exists; one already held by the manager is not added again.
        if (fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName()) != null) {
            fragment = (DalvirenIntroduceFragment) fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName());
            // Points the found fragment's listener at this activity instance before returning.
            fragment.dalvirenListener = this;
            return;
        }
        if (fragment == null) {
            fragment = DalvirenIntroduceFragment.newInstance(this);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag must equal the string looked up above, or the reuse check never matches.
        ft.add(R.id.rootview, fragment, FragmentTransaction.class.getSimpleName());
        // Lets the add go through even after state is saved, at the risk of losing it.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onOpenDalviren() {
       finish();
       // Zero means no enter animation for the screen revealed below.
       overridePendingTransition(0, R.anim.activity_slide_out_up);
    }
}
