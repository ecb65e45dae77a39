/*
 * A full-screen route-selection screen that switches its layout between three states: a planning
 * panel, a failure panel with a message, and a row of route cards. A caller drives it through the
 * on* methods. Every button, map control and route card reports back through the single
 * OnActionListener set with setActionListener. initViews builds the layout and can run again, so
 * all view fields always point at the latest inflated copy. A voice session started by speechStart
 * forwards recognition events to the embedded SpeechView until speechStop ends it.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.driver.view.child.RouteSelectItemParentLayout;
import net.fennora.sytaren.navi.driver.view.child.RouteSelectPortItemView;
import net.fennora.sytaren.navi.driver.view.common.MapSingleLocationView;
import net.fennora.sytaren.navi.driver.view.common.MapTrafficView;
import net.fennora.sytaren.navi.driver.view.common.MapZoomControllerView;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.SpeechView;
import net.fennora.sytaren.speech.inter.ISimpleVoiceView;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

/**
 * Keeps the listener, the last failure message and the way-point guide state in fields, so the
 * screen can be rebuilt after an orientation change without losing them.
 */
public class RouteSelectDriverView extends FrameLayout implements OnThemeChangedListener {
    private RelativeLayout titleParent;
    private ImageView backImage;
    private TextView titleText;
    private View mainParentView;
    private RouteSelectItemParentLayout itemParent;
    private LinearLayout startNavigationLayout;
    private TextView countDownText;
    private RelativeLayout routeSelectParent;
    private RelativeLayout planHintParent;
    private LinearLayout prePlanLayout;
    private LinearLayout planFailureLayout;

    private TextView failureHintText;
    private TextView progressHintText;
    private MapTrafficView trafficView;
    private MapZoomControllerView zoomControllerView;

    private MapSingleLocationView locationView;
    private TextView settingText;
    private FrameLayout wayPointGuideContainer;
    private View wayPointGuideView;
    private SpeechView speechView;
    private OnActionListener actionListener;
    /**
     * Kept so the failure panel can be shown again with the same text when onOrientationChanged
     * replays a planning state that had no routes.
     */
    private String failureMessage;
    /**
     * True between onDisplayWayPointGuide and onDismissWayPointGuide. Only the orientation handler
     * reads it.
     */
    private boolean wayPointGuideShown;
    /**
     * The currently inflated layout root. It is removed before a new one is added, so findViewById
     * never finds views from an old copy.
     */
    @Nullable
    private View portLayout;
    private Context context;
    /**
     * Fixed at construction. It is applied again on every re-inflation because the setting view is
     * recreated each time.
     */
    private boolean hideSettingText;

    /**
     * The field initializers for the click listeners run before this body, so they already exist
     * when initViews attaches them.
     */
    public RouteSelectDriverView(@NonNull Context context, boolean hideSettingText) {
        super(context, null, 0);
        this.hideSettingText = hideSettingText;
        this.context = context;
        initViews();
    }

    /**
     * Can be called more than once. Each call drops the old layout, inflates a fresh one, and
     * looks up and wires every view again.
     */
    private void initViews() {
        // Without this removal, each re-inflation would stack another full layout inside the
        // frame, and id lookups could return views from the old one.
        if (portLayout != null) {
            removeView(portLayout);
            portLayout = null;
        }
        View root;
        root = View.inflate(context, R.layout.driver_route_select_view_port, null);
        portLayout = root;
        addView(root);
        titleParent = (RelativeLayout) findViewById(R.id.rl_title_parent);
        backImage = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        mainParentView = findViewById(R.id.rl_main_parent);
        itemParent = (RouteSelectItemParentLayout) findViewById(R.id.ll_item_parent);
        startNavigationLayout = (LinearLayout) findViewById(R.id.ll_start_navigation);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        routeSelectParent = (RelativeLayout) findViewById(R.id.rl_route_select_parent);
        planHintParent = (RelativeLayout) findViewById(R.id.rl_plan_hint_parent);
        prePlanLayout = (LinearLayout) findViewById(R.id.ll_pre_plan);
        planFailureLayout = (LinearLayout) findViewById(R.id.ll_plan_failure);
        failureHintText = (TextView) findViewById(R.id.tv_failure_hint);
        progressHintText = (TextView) findViewById(R.id.tv_progress_hint);

        LinearLayout mapActionParent = (LinearLayout) findViewById(R.id.ll_map_action_parent);
        trafficView = (MapTrafficView) findViewById(R.id.traffic_view);
        zoomControllerView = (MapZoomControllerView) findViewById(R.id.zoom_controller_view);
        locationView = (MapSingleLocationView) findViewById(R.id.location_view);
        settingText = (TextView) findViewById(R.id.tv_setting);
        wayPointGuideContainer = (FrameLayout) findViewById(R.id.fl_way_point_guide_container);
        speechView = (SpeechView) findViewById(R.id.speechView);
        // The setting button is hidden or shown from the constructor flag each time, since the
        // fresh layout starts with its own default visibility.
        settingText.setVisibility(hideSettingText ? View.GONE : View.VISIBLE);
        backImage.setOnClickListener(backClickListener);
        startNavigationLayout.setOnClickListener(startNavigationClickListener);
        locationView.setActionListener(locationClickListener);
        trafficView.setActionListener(trafficClickListener);
        zoomControllerView.setActionListener(zoomClickListener);
        // Unlike the other controls, this listener is created inline, so a new instance is made on
        // each re-inflation.
        settingText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onSettingClick();
                }
            }
        });
    }

    /**
     * Rebuilds the whole layout regardless of the orientation value. Callers must then restore the
     * content, for example with the other onOrientationChanged overload.
     */
    public void onOrientationChanged(int orientation) {
        initViews();
    }

    /**
     * Fills the route cards first and only then hides both hint panels and shows the route area,
     * so the cards already hold data when they appear.
     */
    public void onRouteSuccess(@NonNull List<RouteData> list) {
        onNotifyRouteAdapter(list);
        prePlanLayout.setVisibility(View.GONE);
        planFailureLayout.setVisibility(View.GONE);
        planHintParent.setVisibility(View.GONE);
        routeSelectParent.setVisibility(View.VISIBLE);
    }

    /**
     * The planning and failure panels share planHintParent. The failure panel is hidden here so
     * only the planning content shows inside it.
     */
    public void onPrePlan() {
        routeSelectParent.setVisibility(View.GONE);
        planFailureLayout.setVisibility(View.GONE);
        prePlanLayout.setVisibility(View.VISIBLE);
        planHintParent.setVisibility(View.VISIBLE);
    }

    /**
     * The message is stored before it is displayed so a later replay can show it again. A null
     * message is stored and passed to setText as is.
     */
    public void onPlanFailure(String message) {
        this.failureMessage = message;
        routeSelectParent.setVisibility(View.GONE);
        prePlanLayout.setVisibility(View.GONE);
        failureHintText.setText(message);
        planFailureLayout.setVisibility(View.VISIBLE);
        planHintParent.setVisibility(View.VISIBLE);
    }

    /**
     * Always shows three equal-width card slots. Routes fill the slots in order; extra routes past
     * the third are ignored and unused slots stay INVISIBLE, so the layout keeps its width. Each
     * card carries its RouteData as the view tag.
     */
    public void onNotifyRouteAdapter(@NonNull List<RouteData> list) {
        int childCount = itemParent.getChildCount();
        int size = list.size();
        // A rebuild happens whenever the list size differs from the child count. Once built there
        // are always three children, so a later list of 1 or 2 routes rebuilds again. Example: 2
        // routes with 3 children gives 2 ≠ 3, so the row is rebuilt with cards 0 and 1 VISIBLE and
        // card 2 INVISIBLE.
        if (size != childCount) {
            itemParent.removeAllViews();
            for (int i = 0; i < 3; i++) {
                RouteSelectPortItemView itemView = new RouteSelectPortItemView(context);
                // A slot past the end of the list gets no tag, so it holds no route data.
                if (i < size) {
                    RouteData data = list.get(i);
                    data.isRecommend();
                    itemView.setTag(data);
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
                itemView.setActionListener(routeItemClickListener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                itemParent.addView(itemView, layoutParams);
            }

        } else {
            // Reached when the list size equals the child count. With three existing cards this
            // means three routes, so each card is made visible and re-tagged in place without new
            // views.
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View child = itemParent.getChildAt(i);
                    if (child.getVisibility() == View.INVISIBLE) {
                        child.setVisibility(View.VISIBLE);
                    }
                    RouteData data = list.get(i);
                    data.isRecommend();
                    child.setTag(data);
                }
            } else {
                // Reached only with an empty list and no cards yet. Three blank INVISIBLE
                // placeholders are created so the row keeps its height and width.
                for (int i = 0; i < 3; i++) {
                    RouteSelectPortItemView itemView = new RouteSelectPortItemView(context);
                    itemView.setVisibility(View.INVISIBLE);
                    itemView.setActionListener(routeItemClickListener);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1;
                    itemParent.addView(itemView, layoutParams);
                }
            }
        }
    }

    /**
     * Restores the screen after a re-inflation: it re-attaches the guide view, resets the title,
     * and then picks one state. If planning, it shows the planning panel. If not planning and
     * there are no routes, it shows the failure panel with the stored message. Otherwise it shows
     * the route cards.
     */
    public void onOrientationChanged(@NonNull DriverData data, boolean planning, @Nullable List<RouteData> lastRouteData) {
        // Android forbids adding a view that already has a parent, so the guide view is first
        // detached from its old container and then added to the current one.
        if (wayPointGuideShown && wayPointGuideContainer != null && wayPointGuideView != null && wayPointGuideView.getParent() != null) {
            ((ViewGroup) wayPointGuideView.getParent()).removeView(wayPointGuideView);
            wayPointGuideContainer.addView(wayPointGuideView);
            wayPointGuideShown = true;
        }
        // The title depends only on the DriverData order id, so it is set before the state panels.
        onAddToMap(data);
        if (planning) {
            onPrePlan();
        } else {
            if (lastRouteData == null || lastRouteData.isEmpty()) {
                onPlanFailure(failureMessage);
            } else {
                onRouteSuccess(lastRouteData);
            }
        }

    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Clears the countdown label by setting it to a string resource.
     */
    public void onStopCountDownTime() {
        countDownText.setText(R.string.nullstring);
    }

    /**
     * Formats the value with seconds units inside brackets. For example, 5 becomes "(5s)". The
     * value is shown as given, with no conversion.
     */
    public void onUpdateCountDownTime(long millis) {
        countDownText.setText(String.format("(%ss)", millis));
    }

    public void onTrafficEnabled(boolean enabled) {
        trafficView.setTrafficEnabled(enabled);
    }

    /**
     * Only one guide view is shown at a time. It is kept in a field so the orientation handler can
     * move it into a new container.
     */
    public void onDisplayWayPointGuide(View view) {
        wayPointGuideContainer.removeAllViews();
        wayPointGuideContainer.addView(view);
        wayPointGuideView = view;
        wayPointGuideShown = true;
    }

    /**
     * Clears the flag, so the orientation handler stops re-attaching the guide. The view reference
     * itself stays in the field.
     */
    public void onDismissWayPointGuide() {
        wayPointGuideContainer.removeAllViews();
        wayPointGuideShown = false;
    }

    /**
     * Recolors the map controls, the background, the text and the buttons. Route cards are themed
     * only if they implement OnThemeChangedListener.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        locationView.onThemeChanged(theme);
        trafficView.onThemeChanged(theme);
        zoomControllerView.onThemeChanged(theme);
        mainParentView.setBackgroundColor(theme.color(R.color.C_Sysmode_Bg));
        // Only the cards present at this moment are recolored.
        int childCount = itemParent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = itemParent.getChildAt(i);
                if (childAt instanceof OnThemeChangedListener) {
                    ((OnThemeChangedListener) childAt).onThemeChanged(theme);
                }
            }
        }

        failureHintText.setTextColor(theme.color(R.color.C_SysmodeText_Main));
        progressHintText.setTextColor(theme.color(R.color.C_SysmodeText_Main));

        //底部开始导航按钮
        startNavigationLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_radius_button));

        //Router 标题栏
        titleParent.setBackgroundColor(theme.color(R.color.C_Main_BG));
        titleText.setTextColor(theme.color(R.color.C_Text_Main));
        backImage.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));

    }

    /**
     * Order id 0 gives the home title and 1 gives the company title. Every other id, including 7
     * and -1, falls to the generic route-selection title.
     */
    public void onAddToMap(@NonNull DriverData data) {
        int orderId = data.getOrderId();
        switch (orderId) {
            case 0:
                titleText.setText(R.string.back_home);
                break;
            case 1:
                titleText.setText(R.string.go_company);
                break;
            case 7:
            case -1:
            default:
                titleText.setText(R.string.select_route);
        }
    }

    public void onPlaningBackWrcCenter() {

    }

    /**
     * The speech view and the title share the title bar, so showing one hides the other.
     * hiddenSpeechView reverses this.
     */
    public void showSpeechView() {
        titleText.setVisibility(View.GONE);
        speechView.setVisibility(View.VISIBLE);
    }

    public void hiddenSpeechView() {
        titleText.setVisibility(View.VISIBLE);
        speechView.setVisibility(View.GONE);
    }

    /**
     * Each of these listener fields only forwards an event to actionListener. It does nothing when
     * no listener has been set.
     */
    @Nullable
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onBackClick();
            }
        }
    };

    /**
     * The same listener runs for a real tap and for speechStartNavigation's performClick. It
     * always reports both flags as false.
     */
    @Nullable
    private OnSingleClickListener startNavigationClickListener = new OnSingleClickListener(1500) {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onStartNavigationClick(false, false);
            }
        }
    };

    @Nullable
    private MapSingleLocationView.OnActionListener locationClickListener = new MapSingleLocationView.OnActionListener() {
        @Override
        public void onLocationClick() {
            if (actionListener != null) {
                actionListener.onLocationClick();
            }
        }
    };

    @Nullable
    private MapTrafficView.OnActionListener trafficClickListener = new MapTrafficView.OnActionListener() {
        @Override
        public void onTrafficClick(boolean enabled) {
            if (actionListener != null) {
                actionListener.onTrafficClick(enabled);
            }
        }
    };

    @NonNull
    private MapZoomControllerView.OnActionListener zoomClickListener = new MapZoomControllerView.OnActionListener() {
        @Override
        public void onZoomInClick() {
            if (actionListener != null) {
                actionListener.onZoomInClick();
            }
        }

        @Override
        public void onZoomOutClick() {
            if (actionListener != null) {
                actionListener.onZoomOutClick();
            }
        }
    };

    /**
     * A card's checked change is passed straight to the action listener as that card's RouteData.
     */
    @Nullable
    private RouteSelectPortItemView.OnActionListener routeItemClickListener = new RouteSelectPortItemView.OnActionListener() {
        @Override
        public void onCheckedChange(RouteData routeData) {
            if (actionListener != null) {
                actionListener.onRouteItemClick(routeData);
            }
        }
    };

    /**
     * The callbacks this screen uses to report to its host. Besides the clicks wired here, it
     * declares methods that are never called anywhere in this class.
     */
    public interface OnActionListener {

        void onBackClick();

        void onStartNavigationClick(boolean isLaunchCalculate, boolean wrcPanelShow);

        boolean isPlaning();

        void onLocationClick();

        void onTrafficClick(boolean enable);

        void onZoomInClick();

        void onZoomOutClick();

        void onRouteItemClick(RouteData routeData);

        void onSettingClick();

        void onLeftUp(boolean isDefaultTap, RouteData lastRoute);

        void onRightUp(boolean isDefaultTap, RouteData lastRoute);

        void onCenter(boolean tap);

        void onLeftDown(boolean tap);

        void onRightDown(boolean tap);

        void onBroadcastText(String message);
    }

    /**
     * Registers an anonymous voice view with the shared presenter. Each recognition callback is
     * forwarded to this screen's SpeechView through the static accessor, and the presenter is
     * tagged with the route speech source.
     */
    public void speechStart() {
        VoicePresenter.getPresenter().init(context, new ISimpleVoiceView() {
            @Override
            public void recognized(String source, int recognizedType) {
                getSpeechView(RouteSelectDriverView.this).recognized(source, recognizedType);
            }

            @Override
            public void monitoring(int monitoringType) {
                getSpeechView(RouteSelectDriverView.this).monitoring(monitoringType);
            }

            @Override
            public void recognizing() {
                getSpeechView(RouteSelectDriverView.this).recognizing();
            }

            @Override
            public void actionComplete(boolean myDialog) {
                getSpeechView(RouteSelectDriverView.this).actionComplete(myDialog);
            }

            @Override
            @SpeechChoiceActionListener.VoicePageTypeListener.VoicePageType
            public int getPageVoiceType() {
                return 2;
            }

            // When the voice flow closes its dialog, the screen reacts as if the back button was
            // pressed.
            @Override
            public void dismissMyDialog() {
                if (actionListener != null) {
                    actionListener.onBackClick();
                }
            }
        }, SpeechSource.ROUTE, 1);
    }

    /**
     * Ends the voice session through the state proxy. The session is destroyed only when the
     * presenter is alive or still holds references, and otherwise the call does nothing.
     */
    public void speechStop() {
        L.d("RouteSelectDriverView", "speechStop");
        if (VoicePresenter.getPresenter().isAlive() || VoicePresenter.getPresenter().getReferenceCount() > 0) {
            VoiceStateProxy.get().destroyVoice();
        }
    }

    /**
     * Used by the anonymous voice view in speechStart to reach the speech view of the screen it
     * belongs to.
     */
    public static SpeechView getSpeechView(RouteSelectDriverView v) {
        return v.speechView;
    }

    public static OnActionListener getActionListener(RouteSelectDriverView v) {
        return v.actionListener;
    }

    /**
     * Triggers the start-navigation click listener, so a voice command follows the same path as a
     * tap on the button.
     */
    public void speechStartNavigation() {
        startNavigationLayout.performClick();
    }
}
