package com.lanrifen.commonui.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

/**
 * Skeletons: a placeholder layout takes the place (index, layout params and id) of a view in its
 * parent until hidden; it pulses while shown.
 */
public class SkeletonBuilder {

    public static class Config {
        private final View mView;
        private int mLayoutRes;
        private int mDuration = 1000;
        private int mColorRes;
        private int mShimmerAngle;

        Config(View view) {
            mView = view;
        }

        public Config setLayoutRes(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Config setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        /** Colour resource behind the placeholder. */
        public Config setBackgroundColor(int colorRes) {
            mColorRes = colorRes;
            return this;
        }

        /** Slant of a shine band in degrees; the plain pulse drawn here has no band and does not use it. */
        public Config setShimmerAngle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        /** Builds the skeleton and shows it. */
        public SkeletonScreen build() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    static class ViewSkeletonScreen implements SkeletonScreen {
        private final Config mConfig;
        private View mSkeleton;
        private ViewGroup mParent;

        ViewSkeletonScreen(Config config) {
            mConfig = config;
        }

        @Override
        public void show() {
            View view = mConfig.mView;
            if (mSkeleton != null || view == null || !(view.getParent() instanceof ViewGroup) || mConfig.mLayoutRes == 0) return;
            mParent = (ViewGroup) view.getParent();
            mSkeleton = LayoutInflater.from(view.getContext()).inflate(mConfig.mLayoutRes, mParent, false);
            if (mConfig.mColorRes != 0) mSkeleton.setBackgroundColor(ContextCompat.getColor(view.getContext(), mConfig.mColorRes));
            int index = mParent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            mParent.removeView(view);
            mSkeleton.setId(view.getId());
            mParent.addView(mSkeleton, index, params);
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.5f);
            pulse.setDuration(Math.max(1, mConfig.mDuration / 2));
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            mSkeleton.startAnimation(pulse);
        }

        @Override
        public void hide() {
            if (mSkeleton == null) return;
            View view = mConfig.mView;
            mSkeleton.clearAnimation();
            int index = mParent.indexOfChild(mSkeleton);
            ViewGroup.LayoutParams params = mSkeleton.getLayoutParams();
            mParent.removeView(mSkeleton);
            mParent.addView(view, Math.max(index, 0), params);
            mSkeleton = null;
        }
    }
}
