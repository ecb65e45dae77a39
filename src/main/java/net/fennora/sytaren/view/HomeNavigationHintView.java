/*
 * Shows the next maneuver's icon, remaining distance and next road name from a NavigationInfo. A
 * click hides the view for the current step: show() keeps it hidden until the step index changes.
 * Navigation start and stop reset both step indexes and hide the view.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;

/***
 * 前方道路地标 view
 *
 */
public class HomeNavigationHintView extends FrameLayout {
    private ImageView iconView;
    private TextView distanceView;
    private TextView nextRoadView;
    private Context context;

    // The step index of current step
    private int curStepIndex = -1;

    // The step index at which the view was dismissed by a click. If "curStepIndex" is the same as this, show() keeps this view hidden
    private int shownStepIndex = -2;

    /**
     * Records the step at which the user dismissed the hint, so show() keeps it hidden for that
     * step.
     */
    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            shownStepIndex = curStepIndex;
            setVisibility(GONE);
        }
    };

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_home_navigation_hint, this);
        iconView = findViewById(R.id.iv_front_action);
        distanceView = findViewById(R.id.tv_distance);
        nextRoadView = findViewById(R.id.tv_next_road);

        setOnClickListener(clickListener);
    }

    public HomeNavigationHintView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeNavigationHintView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeNavigationHintView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void updateNavigationInfo(@NonNull NavigationInfo info) {
        this.curStepIndex = info.getCurStepIndex();

        Bitmap roadCrossIcon = info.getRoadCrossIcon(getContext());
        // A null icon leaves the previous bitmap on screen.
        if (null != roadCrossIcon) {
            iconView.setImageBitmap(roadCrossIcon);
        }

        distanceView.setText(MapUtil.getFormatDistance(context, info.getCurStepRetainDistance()));
        nextRoadView.setText(info.getNextRoadName());
    }

    public void show() {
        // Example: dismissed at step 4, show() keeps the view gone until updateNavigationInfo
        // reports step 5.
        setVisibility(shownStepIndex == curStepIndex ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void onNavigationStart() {
        // -1 and -2 differ, so after a reset the first show() does not treat the step as already
        // dismissed.
        curStepIndex = -1;
        shownStepIndex = -2;
        setVisibility(GONE);
    }

    public void onNavigationStop() {
        curStepIndex = -1;
        shownStepIndex = -2;
        setVisibility(GONE);
    }


}
