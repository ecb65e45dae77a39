/*
 * A home card with three navigation states. The default state shows home and company shortcuts,
 * the plan state shows a stop button, and the navi state shows the next turn's icon, distance and
 * road name. It creates a NaviCardPresenter that holds it weakly and drives it through the
 * INaviCardUI methods here. Taps go to MirrorNaviCard, except the stop icon, which calls the
 * presenter. When Config.isMotorGy is true, the three show methods return without change, leaving
 * setGyDefault to lay out that mode. onResume re-syncs state through the presenter, and onDestroy
 * unregisters its navigation callback.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.MirrorNaviCard;
import net.fennora.sytaren.utils.Config;

public class NaviCard extends AbstractHomeCardView implements IHomeCard, INaviCardUI {
    private View cardBackground;
    private Group defaultGroup;
    private ImageView homeIcon;
    private ImageView companyIcon;
    private ImageView stopIcon;
    private Group naviGroup;
    private Group planGroup;
    private TextView nextCrossDistanceView;
    private ImageView nextCrossIcon;
    private TextView nextRoadNameView;
    private Group goHomeGroup;
    /**
     * Assigned only after the views are found and the listeners are set; the stop listener reads
     * it only on a click, after construction.
     */
    @NonNull
    private NaviCardPresenter presenter;

    public NaviCard(@NonNull Context context) {
        this(context, null);
    }

    public NaviCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.card_navi, this);
        defaultGroup = findViewById(R.id.group_default);
        goHomeGroup = findViewById(R.id.group_go_home);
        homeIcon = findViewById(R.id.iv_home);
        companyIcon = findViewById(R.id.iv_company);
        stopIcon = findViewById(R.id.iv_stop);

        naviGroup = findViewById(R.id.group_navi);
        nextCrossIcon = findViewById(R.id.iv_next_cross);
        nextCrossDistanceView = findViewById(R.id.tv_next_cross_distance);
        nextRoadNameView = findViewById(R.id.tv_next_road_name);
        planGroup = findViewById(R.id.group_plan);

        cardBackground = findViewById(R.id.view_card_bg);
        // The background, home and company taps share the "naviLock" key and 1200 value; the stop
        // icon uses the no-argument form.
        cardBackground.setOnClickListener(new OnSingleClickListener("naviLock", 1200) {
            @Override
            public void onSingleClick(View v) {
                MirrorNaviCard.performTopClick();
            }
        });

        homeIcon.setOnClickListener(new OnSingleClickListener("naviLock", 1200) {
            @Override
            public void onSingleClick(View v) {

                // Slot 0 is the home shortcut and slot 1 the company one, the same indices the
                // presenter uses for its destinations.
                MirrorNaviCard.checkPlan(getContext(), 0);
            }
        });
        companyIcon.setOnClickListener(new OnSingleClickListener("naviLock", 1200) {
            @Override
            public void onSingleClick(View v) {
                MirrorNaviCard.checkPlan(getContext(), 1);
            }
        });

        stopIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                presenter.stopClick();
            }
        });

        // Created after every view is found, because create() calls refreshState, which can call
        // showDefault or showNavi on this card at once.
        presenter = new NaviCardPresenter(getContext(), this);
        presenter.create();

        if (Config.isMotoOrEasyRide()) {
            // In these configurations the turn icon is drawn with inverted colours.
            nextCrossIcon.setColorFilter(new ColorMatrixColorFilter(invertMatrix));
        }
    }

    /**
     * Colour matrix that maps each RGB channel to 255 minus its value and keeps alpha unchanged;
     * for example, red 200 becomes 55.
     */
    private static final float[] invertMatrix = {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0
    };

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.NAVI;
    }

    @Override
    public float getViewHeight() {
        // Fixed 110 dp in pixels, the same height as the music card.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void topClick() {
        // The top and bottom-key actions replay the taps on the background and the home and
        // company icons, so external input takes the same listeners.
        cardBackground.performClick();
    }

    @Override
    public void bottomLeftClick() {
        homeIcon.performClick();
    }

    @Override
    public void bottomRightClick() {
        companyIcon.performClick();
    }

    @Override
    public void setNextRoadName(@NonNull String nextRoadName) {
        nextRoadNameView.setText(nextRoadName);
    }

    @Override
    public void setNextCrossDistance(@NonNull String distance) {
        nextCrossDistanceView.setText(distance);
    }

    @Override
    public void setNextCrossIcon(@NonNull Bitmap icon) {
        nextCrossIcon.setImageBitmap(icon);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
    }

    @Override
    public void onResume() {
        presenter.resume();
    }

    /**
     * Shows only the default group; the go-home, plan and stop views are hidden, and the navi
     * group is left as it is.
     */
    public void setGyDefault() {
        defaultGroup.setVisibility(VISIBLE);
        goHomeGroup.setVisibility(GONE);
        planGroup.setVisibility(GONE);
        stopIcon.setVisibility(View.GONE);
    }

    @Override
    public void showDefault() {
        // Early return keeps the layout set by setGyDefault; the same guard is in showPlan and
        // showNavi.
        if(Config.isMotorGy()){
            return;
        }
        defaultGroup.setVisibility(VISIBLE);
        goHomeGroup.setVisibility(VISIBLE);
        planGroup.setVisibility(GONE);
        // Clears the turn icon and texts so values from the last navigation do not show when the
        // next one starts.
        nextCrossIcon.setImageResource(R.drawable.transparent);
        nextCrossDistanceView.setText(R.string.nullstring);
        nextRoadNameView.setText(R.string.nullstring);
        naviGroup.setVisibility(GONE);
        stopIcon.setVisibility(View.GONE);
    }

    @Override
    public void showPlan() {
        if(Config.isMotorGy()){
            return;
        }
        // The plan and navi states both show the stop icon; only the default state hides it.
        planGroup.setVisibility(VISIBLE);
        stopIcon.setVisibility(View.VISIBLE);
        defaultGroup.setVisibility(GONE);
        goHomeGroup.setVisibility(GONE);
        naviGroup.setVisibility(GONE);
    }

    @Override
    public void showNavi() {
        if(Config.isMotorGy()){
            return;
        }
        naviGroup.setVisibility(VISIBLE);
        stopIcon.setVisibility(View.VISIBLE);
        defaultGroup.setVisibility(GONE);
        goHomeGroup.setVisibility(GONE);
        planGroup.setVisibility(GONE);
    }

    public void searchNearby(int type) {
        presenter.searchNearby(type);
    }

    /**
     * Returns true when the presenter consumed the back press by ending navigation.
     */
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }
}
