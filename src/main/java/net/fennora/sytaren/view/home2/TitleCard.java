package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

/** The heading row above the configurable cards of the phone home. */
public class TitleCard extends AbstractHomeCardView implements IHomeCard, OnThemeChangedListener {

    private final TextView titleView;

    public TitleCard(@NonNull Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setText(R.string.app_name);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) getViewHeight()));
    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.NONE;
    }

    @Override
    public float getViewHeight() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        titleView.setTextColor(getResources().getColor(R.color.c_t1));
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

    @Override
    public void onRefresh() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
