/*
 * Fills three labels with navigation totals: distance and count from static fields of
 * FootMarkUiHelper, and a city count read through SpUtil. Nothing updates on its own; showData
 * must be called after those values change. The distance is divided by 1000 and formatted with one
 * decimal, for example 12345 becomes "12.3" and 999 becomes "1.0".
 */
package net.fennora.sytaren.system.footmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.SpUtil;

public class UserFootMarkRanking extends FrameLayout {

    private Context mContext;
    private TextView mTvMileage, mTvNavigationCount, mTvCityNumber;
    @NonNull
    private DecimalFormat format = new DecimalFormat("0.0");

    public UserFootMarkRanking(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UserFootMarkRanking(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserFootMarkRanking(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.foot_mark_ranking, this);
        mTvMileage = findViewById(R.id.tv_mileage);
        mTvNavigationCount = findViewById(R.id.tv_navigation_count);
        mTvCityNumber = findViewById(R.id.tv_city_number);
    }

    public void showData() {
        // Dividing by 1000f makes the division floating-point, so the fraction survives before
        // formatting.
        mTvMileage.setText(format.format(FootMarkUiHelper.totalNavigationDistance / 1000f));
        mTvNavigationCount.setText(Integer.toString(FootMarkUiHelper.totalNavigationCount));
        // The city count is read under the key navigation_city_number, with 1 passed as the last
        // argument to SpUtil.getInt.
        mTvCityNumber.setText(Integer.toString(SpUtil.getInt(mContext, "navigation_city_number", 1)));
    }
}
