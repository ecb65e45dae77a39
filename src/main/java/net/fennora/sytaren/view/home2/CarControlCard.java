/*
 * Static car-control card: it inflates the landscape car control layout in its constructor and
 * otherwise has no behaviour, with empty click and lifecycle hooks, a fixed height and the
 * CAR_CONTROL home type.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;

public class CarControlCard extends FrameLayout implements IHomeCard {
    public AppInfo appInfo;

    public CarControlCard(@NonNull Context context) {
        // The shorter constructors chain to the three-argument one, so the layout is inflated
        // whichever constructor is used.
        this(context, null);
    }

    public CarControlCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarControlCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.card_car_control_land, this);
    }

    @Override
    public void topClick() {

    }

    @Override
    public void bottomLeftClick() {

    }

    @Override
    public void bottomRightClick() {

    }

    // 卡片高
    @Override
    public float getViewHeight() {
        // Converts 110 dp to pixels with the display density; at density 1.5 that is 165.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, this.getResources().getDisplayMetrics());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.CAR_CONTROL;
    }
}
