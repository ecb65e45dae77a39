/*
 * Lets a user adjust the rounded-corner shadow of one QMUILinearLayout. Two seek bars set shadow
 * alpha and elevation, two buttons set the shadow colour, and a radio group picks which side's
 * corner radius is hidden. initView looks up the views, converts the 15dp corner radius to pixels
 * and only then calls initLayout, which attaches listeners to those views and so needs them
 * already found. The listeners share mRadius, mShadowAlpha and mShadowElevationDp, so each seek
 * bar callback reapplies all three values together rather than only the one it changed.
 */
package com.rentafen.car_maintenance.telematics007.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.uitl.QMUIDisplayHelper;
import com.rentafen.car_maintenance.R;

public class TestFragment extends BaseFragment {
    public SeekBar mAlphaSeekBar;
    public SeekBar mElevationSeekBar;
    public TextView mAlphaTv;
    public TextView mElevationTv;
    public RadioGroup mHideRadiusGroup;
    public QMUILinearLayout mTestLayout;
    public int mRadius;
    /**
     * Shadow alpha in the range 0..1, set from alpha seek bar progress divided by 100; the default
     * 0.25 corresponds to progress 25.
     */
    public float mShadowAlpha = 0.25f;
    /**
     * Elevation kept in dp, taken straight from the elevation seek bar progress; it is converted
     * to pixels only when applied to the layout.
     */
    public int mShadowElevationDp = 14;

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    public void initData() {


    }


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_car_air_conditioner;
    }

    @Override
    public void initView() {
        // Radius is stored in pixels; for example 15dp on a density-3 screen gives 45px. The same
        // value is reused by every seek bar and radio callback.
        mRadius = QMUIDisplayHelper.dp2px(getContext(), 15);
        mTestLayout = (QMUILinearLayout) findViewById(R.id.layout_for_test1);
        mAlphaSeekBar = (SeekBar) findViewById(R.id.test_seekbar_alpha);
        mElevationSeekBar = (SeekBar) findViewById(R.id.test_seekbar_elevation);
        mAlphaTv = (TextView) findViewById(R.id.alpha_tv);
        mElevationTv = (TextView) findViewById(R.id.elevation_tv);
        mHideRadiusGroup = (RadioGroup) findViewById(R.id.hide_radius_group);
        // Must run after the findViewById calls above, because initLayout dereferences every seek
        // bar, text view and the radio group.
        initLayout();
    }

    @Override
    public void initListener() {
        super.initListener();

        // Colours are full ARGB ints with a 0xff alpha byte, so the shadow colour itself is
        // opaque; the shadow's strength still comes from mShadowAlpha.
        findViewById(R.id.shadow_color_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTestLayout.setShadowColor(0xff195b4c);
            }
        });
        findViewById(R.id.shadow_color_blue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTestLayout.setShadowColor(0xff0000ff);
            }
        });
    }

    public final void initLayout() {
        mAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Multiplying by 1.0f forces float division: progress 37 gives 0.37 instead of the
                // integer result 0.
                mShadowAlpha = progress * 1.0f / 100;
                mAlphaTv.setText("alpha: " + mShadowAlpha);
                // Elevation is converted from dp on every change because the field holds dp, not
                // pixels.
                mTestLayout.setRadiusAndShadow(mRadius,
                        QMUIDisplayHelper.dp2px(getContext(), mShadowElevationDp), mShadowAlpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mElevationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mShadowElevationDp = progress;
                mElevationTv.setText("elevation: " + progress + "dp");
                mTestLayout.setRadiusAndShadow(mRadius,
                        QMUIDisplayHelper.dp2px(getActivity(), mShadowElevationDp), mShadowAlpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Setting progress after the listeners are attached lets them apply the defaults to the
        // layout when the value differs from the bar's current progress; 0.25 * 100 gives 25.
        mAlphaSeekBar.setProgress((int) (mShadowAlpha * 100));
        mElevationSeekBar.setProgress(mShadowElevationDp);
        mHideRadiusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id matching none of the five branches leaves the layout's radius
                // untouched.
                if (checkedId == R.id.hide_radius_none) {
                    mTestLayout.setRadius(mRadius, QMUILinearLayout.HIDE_RADIUS_SIDE_NONE);
                } else if (checkedId == R.id.hide_radius_left) {
                    mTestLayout.setRadius(mRadius, QMUILinearLayout.HIDE_RADIUS_SIDE_LEFT);
                } else if (checkedId == R.id.hide_radius_top) {
                    mTestLayout.setRadius(mRadius, QMUILinearLayout.HIDE_RADIUS_SIDE_TOP);
                } else if (checkedId == R.id.hide_radius_bottom) {
                    mTestLayout.setRadius(mRadius, QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);
                } else if (checkedId == R.id.hide_radius_right) {
                    mTestLayout.setRadius(mRadius, QMUILinearLayout.HIDE_RADIUS_SIDE_RIGHT);
                }
            }
        });

    }
}
