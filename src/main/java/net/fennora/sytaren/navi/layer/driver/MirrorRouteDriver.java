/*
 * Drives the route-choice screen shown before navigation. It plans routes from the start, end and
 * way points in its arguments, draws each result as a map overlay with one route styled as
 * selected, and lists the routes as radio items. Planning goes through NaviDataManager.planRoutes
 * with one reused MirrorRouteListener; its success path rebuilds routeDatas, overlays, the
 * arrive-time marker, camera bounds and the list, then starts either an auto-start countdown or
 * speech selection. The isRecommend flag on routeDatas entries is the shared selection state:
 * radio checks, route-marker taps and voice commands all go through selectRoute, which moves that
 * flag and redraws. Way points are map markers carrying their SearchAddress, and adding or
 * deleting one triggers a replan; starting navigation sends the recommended route id to
 * NaviDataManager, and the registered data callback then replaces every layer with NaviLayer.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorNaviProtocolDialog;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.entity.MotoPathStrategy;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.driver.model.RouteSelectDriverModel;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapDriverManager;
import net.fennora.sytaren.navi.layer.MirrorMapView;
import net.fennora.sytaren.navi.layer.MirrorNaviSettingLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.layer.view.GroupRadio;
import net.fennora.sytaren.navi.layer.view.MirrorRouteItem;
import net.fennora.sytaren.navi.layer.view.MirrorRouteLandItem;
import net.fennora.sytaren.navi.layer.view.MirrorRoutePortItem;
import net.fennora.sytaren.navi.layer.view.MirrorTrafficView;
import net.fennora.sytaren.navi.manager.TxzMapTools;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.presenter.inter.listener.IPlanRoutesListener;
import net.fennora.sytaren.navi.presenter.overlay.AMapRouteOverLay;
import net.fennora.sytaren.navi.speech.NaviRouteSelectItem;
import net.fennora.sytaren.navi.speech.SlaverRouteSelect;
import net.fennora.sytaren.navi.state.CarType;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.PSNChecker;
import net.fennora.sytaren.navi.view.RouteStrategySelectedView;
import net.fennora.sytaren.navi.view.RouteTypeSelectedView;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.mirror.SlideSpeechLayer;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.txz.OnTxzCancelListener;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

/**
 * 多路线规划
 */
public class MirrorRouteDriver extends MirrorBaseDriver implements SpeechChoiceActionListener, OnTxzCancelListener, MVWListener {

	/**
	 * findViewById may return null for this view, so every use below checks for null first.
	 */
	@Nullable
	private RouteTypeSelectedView routeTypeView;
	private TextView pointText;
	private ProgressBar preplanProgress;
	private TextView preplanHint;
	private ImageView planErrorIcon;
	private TextView planErrorText;
	private GroupRadio routeRadioGroup;
	private TextView navigationButton;
	private ImageView backButton;
	/**
	 * Like routeTypeView and wayAddressIcon, this view may be absent after inflation, so it is
	 * only touched behind a null check.
	 */
	@Nullable
	private ImageView closeIcon;
	private TextView titleText;
	private ImageView settingButton;
	private View titleBackground;
	private View contentBackground;
	private View rightView;
	private MirrorTrafficView trafficView;
	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	private ImageView addWayPointButton;
	private LinearLayout addWayPointLayout;
	private View titleLine;
	private View planLayout;
	private View wayAddressCard;
	@Nullable
	private ImageView wayAddressIcon;
	private TextView wayAddressName;
	private TextView wayAddressDistrict;
	private TextView wayAddressDistance;
	private TextView deleteButton;
	private RouteStrategySelectedView routeStrategyView;
	/**
	 * Argument keys. In this class KEY_START and KEY_END are read as NaviLatLng parcelables and
	 * KEY_DESTINATION_INFO as a serialized SearchAddress. KEY_FROM is a source tag: "voice" marks
	 * a speech-started request, and performStartNavigation overwrites it with "click".
	 */
	public final static String KEY_START = "ROUTE_START";
	public final static String KEY_END = "ROUTE_END";
	public final static String KEY_ADDRESS = "ROUTE_ADDRESS";
	public final static String KEY_DESTINATION_INFO = "ROUTE_DESTINATION_INFO";
	public final static String KEY_FROM = "ROUTE_FROM";
	public final static String KEY_IS_FAVORITE_DATA = "KEY_IS_FAVORITE_DATA";
    public final static String KEY_NEED_COUNT_DOWN = "NEED_COUNT_DOWN";
	/**
	 * Set in onPause and cleared in onResume; while it is true, startCountdown returns at once, so
	 * no auto-start countdown begins on a paused screen.
	 */
	private boolean paused = false;
	/**
	 * Set only through the settings layer's againPlanRunnable when it reports that a replan should
	 * wait. While set, the way-point result handling replans instead of just re-showing overlays;
	 * planRoutes clears it.
	 */
	private boolean waitingAgainPlan;

	@Override
	@Nullable
	public String[] getBizTypes() {
		return new String[] { "navigation_path_choice" };
	}

	/**
	 * Handles the destination-search result started by onAddWayPointClick. A pick within 200 (as
	 * MapUtil.calculateTowPointDistance measures) of the start, the end or an existing way point
	 * is refused with a toast and the screen is restored. Otherwise, with a network, a hidden
	 * marker is added and routes are replanned. Every path returns false.
	 */
	@Override
	public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle bundle) {
		super.onLayerResult(requestCode, resultCode, bundle);
		// 35 is the request code passed to startForResult in onAddWayPointClick.
		if (requestCode == 35) {
			if (resultCode == Activity.RESULT_OK && bundle != null) {
				SearchAddress wayPoint = bundle.getParcelable("KEY_WAY_POINT");
				L.d(TAG(), "wayPoint = " + wayPoint);
				if (wayPoint != null) {
					NaviLatLng naviLatLng = wayPoint.getExitNaviPoint();
					L.d(TAG(), "naviPoint = " + naviLatLng);
					if (naviLatLng != null) {
						Bundle args = getArguments();
						NaviLatLng start = args.getParcelable(KEY_START);
						NaviLatLng end = args.getParcelable(KEY_END);
						// Example: a pick 150 from the start lands here. The overlays hidden
						// before the search are shown again and the camera re-fits, or, if the
						// settings layer left a pending replan, planning runs instead.
						if (MapUtil.calculateTowPointDistance(start, naviLatLng) <= 200) {
							MToast.show(R.string.way_point_nearby_start);
							if (waitingAgainPlan) {
								planRoutes(false);
							} else {
								setRouteOverlaysVisible(true);
								redrawRouteOverlays();
								zoomToRouteBounds();
							}
							return false;
						}
						if (MapUtil.calculateTowPointDistance(end, naviLatLng) <= 200) {
							MToast.show(R.string.way_point_nearby_end);
							if (waitingAgainPlan) {
								planRoutes(false);
							} else {
								setRouteOverlaysVisible(true);
								redrawRouteOverlays();
								zoomToRouteBounds();
							}
							return false;
						}
						// Existing way points are checked one by one; the first within 200 rejects
						// the pick, so a point is never added twice at nearly the same spot.
						for (Marker marker : wayPointMarkers) {
							LatLng position = marker.getPosition();
							if (position != null) {
								NaviLatLng naviLatLng1 = new NaviLatLng(position.latitude, position.longitude);
								if (MapUtil.calculateTowPointDistance(naviLatLng1, naviLatLng) <= 200) {
									MToast.show(R.string.way_point_nearby_way_point);
									if (waitingAgainPlan) {
										planRoutes(false);
									} else {
										setRouteOverlaysVisible(true);
										redrawRouteOverlays();
										zoomToRouteBounds();
									}
									return false;
								}
							}
						}
						if (NetUtils.isOpenNetWork(getContext())) {
							MToast.show(R.string.added_way_point);
							if (getAMap() != null) {
								LatLng latLng = wayPoint.getLatLng();
								if (latLng != null) {
									// The marker starts invisible and carries the SearchAddress as
									// its object. setWayPointsVisible shows it after the next
									// successful plan, and the POI, marker-click and delete
									// handlers read that object back.
									MarkerOptions markerOptions = new MarkerOptions()
											.position(latLng)
											.visible(false)
											.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_img_after)));
									Marker marker = getAMap().addMarker(markerOptions);
									marker.setObject(wayPoint);
									wayPointMarkers.add(marker);
								}
							}
							// getWayPoints reads the marker list, so the marker must be added
							// before this call for the new point to be part of the plan.
							planRoutes(false);
						} else {
							// Without a network the pick is dropped with a toast and no marker is
							// kept.
							MToast.show(R.string.stander_network_avoid);
						}
					}
				} else {
					MToast.show(R.string.im_network_error);
				}
			} else {
				// Cancelled or empty result: either run the replan the settings layer deferred, or
				// bring back the overlays hidden before the search.
				if (waitingAgainPlan) {
					planRoutes(false);
				} else {
					setRouteOverlaysVisible(true);
					redrawRouteOverlays();
				}
			}
		}
		return false;
	}

	@Nullable
	private MirrorNaviProtocolDialog naviProtocolDialog;

	/**
	 * Returns the live list, not a copy, so callers see the replacement that onPlanSuccess makes
	 * on each new plan.
	 */
	@Nullable
	public List<RouteData> getmRouteDatas() {
		return routeDatas;
	}

	/**
	 * When true, onDestroy tears the voice presenter down. initVoiceAndRoutes clears it for
	 * screens not driven by speech; a successful navigation start and a back press in a speech
	 * session set it again.
	 */
	private boolean destroyVoicePresenter = true;

	public void setDestroyVoicePresenter(boolean destroyVoicePresenter) {
		this.destroyVoicePresenter = destroyVoicePresenter;
	}

	/**
	 * Only acts on speech-opened screens. It records whether onDestroy should tear the presenter
	 * down, then replaces every layer with a new AMapLayer.
	 */
	@Override
	public void exitSpeechMultiPage(boolean destroyVoice) {
		if (fromSpeech) {
			this.destroyVoicePresenter = destroyVoice;
			Layer layer = new AMapLayer();
			LayerManager.get().replaceAll(layer);
		}
	}

	private SearchAddress endAddress;

	public SearchAddress getEndAddress() {
		return endAddress;
	}

	/**
	 * Picks one of three layouts: the wide landscape layout when getMirrorScreenType returns 1,
	 * otherwise the landscape or the portrait layout. The view ids read in onCreate come from
	 * whichever is chosen.
	 */
	@Override
	public int getLayoutId() {
		if (OrientationManager.get().getMirrorScreenType(getContext()) == 1) {
			return R.layout.driver_mirror_route_land_wide;
		} else if (OrientationManager.get().isLand(getContext())) {
			return R.layout.driver_mirror_route_land;
		} else {
			return R.layout.driver_mirror_route_port;
		}
	}

	/**
	 * The fixed wake-word list is offered only while the voice presenter is alive, and mvwSuccess
	 * matches these same literals. Otherwise the base driver's words apply.
	 */
	@Override
	public List<String> getMvwWords() {
		if (VoicePresenter.getPresenter().isAlive()) {
			return Arrays.asList("开始导航", "第一个", "推荐路线", "方案一", "第一条", "第二个",
					"方案二", "第二条", "第三个", "方案三", "第三条", "返回", "取消", "退出", "躲避拥堵",
					"不走高速", "避免收费", "高速优先");
		}
		return super.getMvwWords();
	}

	/**
	 * Reports all routes as a single page, so pageTotal is always 1 and countInPage equals
	 * routeDatas.size().
	 */
	@Override
	public PageDataInfo getPageInfo() {
		PageDataInfo info = new PageDataInfo();
		info.countInPage = routeDatas.size();
		info.pageTotal = 1;
		return info;
	}

	@Override
	@NonNull
	public String getStatFriendlyName() {
		return TAG();
	}

	/**
	 * Speech processor for route selection. initVoiceAndRoutes sets it up, and initCompleteEvent
	 * attaches it to or detaches it from the presenter according to the speech source.
	 */
	@NonNull
	private final SlaverRouteSelect slaverRouteSelect = new SlaverRouteSelect();
	@NonNull
	private final VoicePresenterInitCompleteEvent initCompleteEvent = new VoicePresenterInitCompleteEvent(this);

	/**
	 * Holds the driver only weakly, so registering this with VoicePresenter does not keep the
	 * driver reachable, and events after collection are ignored. On each init it adds the
	 * route-select processor when the source is SpeechSource.ROUTE and removes it for any other
	 * source.
	 */
	public static class VoicePresenterInitCompleteEvent implements VoicePresenter.IOnInitCompleteEvent {
		private final WeakReference<MirrorRouteDriver> driverRef;

		public VoicePresenterInitCompleteEvent(MirrorRouteDriver driver) {
			this.driverRef = new WeakReference<>(driver);
		}

		@Override
		public void onInitComplete(@NonNull VoicePresenter presenter, SpeechSource speechSource) {
			MirrorRouteDriver driver = driverRef.get();
			if (driver != null && driver.slaverRouteSelect != null) {
				if (speechSource == SpeechSource.ROUTE) {
					presenter.addProcessor(driver.slaverRouteSelect);
				} else {
					presenter.removeProcessor(driver.slaverRouteSelect);
				}
			}
		}
	}

	/**
	 * Way points in the order they were added, at most 3 (enforced by onAddWayPointClick). This
	 * order becomes the way-point order passed to planning.
	 */
	@NonNull
	private final List<Marker> wayPointMarkers = new ArrayList<>();

	/**
	 * The way-point marker whose card is open; the delete button removes exactly this marker.
	 */
	private Marker selectedMarker;

	/**
	 * Binds views and listeners, and registers the data, speech-choice and cancel callbacks that
	 * onDestroy later removes. It records non-voice destinations in history, then starts the first
	 * plan through the planner runnable at the end.
	 */
	@Override
	public void onCreate(@NonNull View view) {
		super.onCreate(view);
		changeCardConstrainRadio(view, R.id.view_content_bg);
		changeCardConstrainRadio(view, R.id.view_route_strategy);
		ImageView boundsView = view.findViewById(R.id.iv_bounds);
		backButton = view.findViewById(R.id.iv_back);
		titleText = view.findViewById(R.id.tv_title);
		settingButton = view.findViewById(R.id.iv_setting);
		titleBackground = view.findViewById(R.id.view_title_bg);
		contentBackground = view.findViewById(R.id.view_content_bg);
		rightView = view.findViewById(R.id.v_right);
		pointText = view.findViewById(R.id.tv_point);
		titleLine = view.findViewById(R.id.line_title);
		preplanProgress = view.findViewById(R.id.pb_preplan);
		preplanHint = view.findViewById(R.id.tv_preplan_hint);
		planErrorIcon = view.findViewById(R.id.icon_plan_error);
		planErrorText = view.findViewById(R.id.tv_plan_error);
		addWayPointLayout = view.findViewById(R.id.ll_add_way_point);
		// In a speech session, back ends speech and swaps every driver for MirrorFollowDriver, or
		// every layer for AMapLayer when there is no driver manager. Outside speech it is an
		// ordinary mirror back press.
		backButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				stopCountdown();
				if (fromSpeech) {
					// The speech session ends with this screen, so onDestroy should tear the
					// presenter down.
					destroyVoicePresenter = true;
					if (EngineManager.getTop() instanceof SlideSpeechLayer) {
						EngineManager.dismissAllSpeech();
					}
					MirrorMapDriverManager driverManager = getDriverManager();
					if (driverManager != null) {
						driverManager.replaceAll(new MirrorFollowDriver());
					} else {
						LayerManager.get().replaceAll(new AMapLayer());
					}
				} else {
					LayerManager.get().pressMirrorBack();
				}
			}
		});
		trafficView = view.findViewById(R.id.iv_traffic);
		zoomInButton = view.findViewById(R.id.iv_zoomin);
		zoomOutButton = view.findViewById(R.id.iv_zoomout);
		addWayPointButton = view.findViewById(R.id.tv_add_way_point);
		trafficView.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				stopCountdown();
				MirrorMapView mapView = getMapView();
				if (mapView != null) {
					mapView.toggleTraffic();
				}
			}
		});
		zoomInButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				stopCountdown();
				MirrorMapView mapView = getMapView();
				if (mapView != null) {
					mapView.zoomIn();
				}
			}
		});
		zoomOutButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				stopCountdown();
				MirrorMapView mapView = getMapView();
				if (mapView != null) {
					mapView.zoomOut();
				}
			}
		});
		addWayPointLayout.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				onAddWayPointClick();
			}
		});
		routeRadioGroup = view.findViewById(R.id.group_radio);
		navigationButton = view.findViewById(R.id.tv_navigation);
		navigationButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				performStartNavigation();
			}
		});
		planErrorIcon.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				planRoutes(false);
			}
		});
		// Brings the traffic toggle icon in line with the map's current traffic state.
		AMap aMap = getAMap();
		if (aMap != null) {
			setTrafficEnabled(aMap.isTrafficEnabled());
		}
		settingButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				stopCountdown();
				MirrorNaviSettingLayer mirrorNaviSettingLayer = new MirrorNaviSettingLayer();
				// The settings layer reports whether a replan should wait. While it says wait,
				// only the flag is stored, and the next way-point result acts on it; otherwise
				// routes are planned at once.
				mirrorNaviSettingLayer.setAgainPlanRunnable(isWaitingAgainPlan -> {
					L.d(TAG(), "againPlanRunnable run() waitingAgainPlan:" + isWaitingAgainPlan);
					waitingAgainPlan = isWaitingAgainPlan;
					if (isWaitingAgainPlan) {
						return;
					}
					planRoutes(false);
				});
				mirrorNaviSettingLayer.setClickAddWayPointRunnable(() -> onAddWayPointClick());
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_PAGE_TYPE", 2);
				bundle.putString("KEY_CAR_TYPE", NaviDataManager.setting().getCurrentCarType().type());
				LayerManager.get().add(mirrorNaviSettingLayer, bundle);
			}
		});
		// Unregistered in onDestroy, or by the callback itself once navigation starts.
		NaviDataManager.get().registerDataCallback(navigationDataCallback);
		VoiceBridge.getImpl().registerSpeechChoiceAction(this);
		EngineManager.getInstance().addCancelListener(this);
		if (EngineManager.isIFlytek()) {
			MvWDispatcher.get().addPageBreakListener(this);
		}
		// One-shot: removes itself on the first layout, then moves the map's centre point to the
		// middle of the free map area. Landscape example: content panel 600 px wide and 800 px
		// tall with a right area 1000 px wide gives x = 600 + 500 = 1100 and y = 400. Portrait
		// uses the right area's own half width and half height.
		rightView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				rightView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int x, y;
				if (OrientationManager.get().isLand(getContext())) {
					x = (int) ((float) contentBackground.getMeasuredWidth() +
							(float) rightView.getMeasuredWidth() / 2f);
					y = contentBackground.getMeasuredHeight();
				} else {
					x = (int) ((float) rightView.getMeasuredWidth() / 2f);
					y = rightView.getMeasuredHeight();
				}
				int halfY = (int) ((float) y / 2f);
				if (getMapView() != null) {
					getMapView().setPointToCenter(x, halfY);
				}
			}
		});
		planLayout = view.findViewById(R.id.cl_plan);
		wayAddressCard = view.findViewById(R.id.cl_way_address_card);
		closeIcon = view.findViewById(R.id.iv_close);
		wayAddressIcon = view.findViewById(R.id.iv_icon);
		wayAddressName = view.findViewById(R.id.tv_name);
		wayAddressDistrict = view.findViewById(R.id.tv_district);
		wayAddressDistance = view.findViewById(R.id.tv_distance);
		deleteButton = view.findViewById(R.id.tv_delete);
		routeStrategyView = view.findViewById(R.id.view_route_strategy);
		routeTypeView = view.findViewById(R.id.view_route_type);
		if (closeIcon != null) {
			closeIcon.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					hideWayAddressCard();
				}
			});
		}
		// Deletes only when the card's marker holds a SearchAddress and is still in the list. A
		// successful removal hides the card and replans without that point.
		deleteButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (selectedMarker != null && selectedMarker.getObject() instanceof SearchAddress) {
					boolean remove = wayPointMarkers.remove(selectedMarker);
					L.d(TAG(), "remove wayAddress ret:" + remove);
					if (remove) {
						selectedMarker.remove();
						selectedMarker = null;
						hideWayAddressCard();
						planRoutes(false);
						MToast.show(R.string.deleted_way_point);
					}
				}
			}
		});
		Bundle arguments = getArguments();
        //noinspection ConstantConditions
		SearchAddress address = (SearchAddress) arguments.getSerializable(KEY_DESTINATION_INFO);
		// History is written only for requests not started by voice, and only when the destination
		// name matches neither of the two literal names compared below.
		boolean isVoice = "voice".equals(arguments.getString(KEY_FROM));
		if (address != null && !(isVoice || "家".equals(address.getName()) || "公司".equals(address.getName()))) {
			UserHistoryDao.get().addHistory(getContext(), address);
		}
		// A strategy change saves the setting for its vehicle type and replans. The car setter
		// receives the replan as a runnable instead of having it called here.
		routeStrategyView.setOnMotoStrategyChangedListener(motoPathStrategy -> {
			L.d(TAG(), "onMotoPathStrategyChanged() strategy: " + motoPathStrategy);
			NaviDataManager.setting().getMotoSettings().setPathStrategy(motoPathStrategy);
			planRoutes(false);
			return null;
		});
		routeStrategyView.setOnCarStrategyChangedListener(s -> {
			L.d(TAG(), "onCarPathStrategyChanged() strategy: " + s);
			NaviDataManager.setting().getCarSettings().setPathStrategy(s, () -> planRoutes(false));
			return null;
		});
		// In SDK builds the configured navigation mode replaces the stored one when they differ.
		// This happens before supportSelectNaviType is read on the next line.
		int supportNaviMode = KeyConfig.sdkConfig().supportNaviMode();
		if (Config.isSdk() && supportNaviMode != NaviDataManager.setting().getSupportNaviMode()) {
			NaviDataManager.get().setSupportNaviMode(supportNaviMode);
		}
		boolean supportSelectNaviType = NaviDataManager.setting().supportSelectNaviType();
		// In portrait the type selector is hidden while the strategy detail is open, and it stays
		// hidden when type selection is unsupported.
		routeStrategyView.setOnStrategyDetailVisibilityListener(visible -> {
			stopCountdown();
			if (routeTypeView != null && OrientationManager.get().isPort(getContext())) {
				routeTypeView.setVisibility(visible || !supportSelectNaviType ? View.GONE : View.VISIBLE);
			}
			return null;
		});
		if (getContext() instanceof Activity) {
			zoomInButton.setVisibility(View.GONE);
			zoomOutButton.setVisibility(View.GONE);
		}

		// Sets up the type selector when it is supported, then runs the first plan with
		// recommendMode true. That value is what later lets onPlanSuccess start the auto-start
		// countdown; every other replan passes false. The strategy view is hidden for the bicycle
		// type.
		Runnable planner = () -> {
			if (supportSelectNaviType && routeTypeView != null) {
				Context context = MainApplication.getInstance();
				routeTypeView.setCurrentType(NaviDataManager.setting().getCurrentCarType());
				routeTypeView.showType(NaviDataManager.setting().getSupportNaviMode());
				// A type change saves the type and refreshes the strategy view. Only with a
				// network does it replan and disable the selector, which onPlanSuccess or
				// onPlanFailure re-enables.
				routeTypeView.setOnSelectedListener(t -> {
					NaviDataManager.setting().setCurrentCarType(t);
					stopCountdown();
					refreshRouteStrategy();
					if (NetUtils.isOpenNetWork(context)) {
						planRoutes(false);
						setRouteModeTypeEnabled(false);
					}
					routeStrategyView.post(() -> routeStrategyView.setVisibility(t == CarType.BICYCLE ? View.GONE : View.VISIBLE));
					return null;
				});
				routeTypeView.setVisibility(View.VISIBLE);
			}
			planRoutes(true);
			routeStrategyView.post(() -> routeStrategyView.setVisibility(NaviDataManager.setting().isBicycleType() ? View.GONE : View.VISIBLE));
			refreshRouteStrategy();
		};
		// When type selection is supported the planner is handed to PSNChecker.checkCarMotoPSN
		// rather than being run here.
		if (supportSelectNaviType) {
			PSNChecker.checkCarMotoPSN(null, planner);
		} else {
			planner.run();
		}
	}

	/**
	 * Refuses while a plan is running or when 3 way points exist. Otherwise it closes the
	 * way-point card, ends any speech session, hides overlays and markers, and opens
	 * MirrorDestinationDriver for a result handled in onLayerResult.
	 */
	private void onAddWayPointClick() {
		if (NaviDataManager.get().isPlaning()) {
			MToast.show(MainApplication.getInstance().getString(R.string.speech_is_route_planing));
			return;
		}
		if (wayPointMarkers.size() >= 3) {
			MToast.show(R.string.add_way_point_max);
			return;
		}
		hideWayAddressCard();
		Layer layer = LayerManager.get().findLayerByTag("SlideSpeechLayer");
		if (layer instanceof SpeechBaseLayer) {
			L.d(TAG(), "remove SpeechBaseLayer");
			// Removing KEY_FROM means onDestroy and later calls to initVoiceAndRoutes no longer
			// treat this screen as voice-started.
			getArguments().remove(KEY_FROM);
			LayerManager.get().removeBackground(layer);
		} else {
			if (VoicePresenter.getPresenter().isAlive()) {
				L.d(TAG(), "destroy voice");
				VoicePresenter.getPresenter().destroy(true);
			} else {
				L.d(TAG(), "destroy voice do nothing");
			}
		}
		// Overlays stay hidden during the search; onLayerResult shows them again or replans.
		setRouteOverlaysVisible(false);
		Bundle bundle = new Bundle();
		bundle.putInt("search_type", 9);
		if (getDriverManager() != null) {
			getDriverManager().startForResult(new MirrorDestinationDriver(), bundle, 35);
		}
	}

	/**
	 * The card and the plan layout take turns on screen; hiding the card brings the route list
	 * back.
	 */
	private void hideWayAddressCard() {
		wayAddressCard.setVisibility(View.GONE);
		planLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks only at the first route flagged as recommended. Forbidden-area info shows the
	 * indicator. Otherwise restriction info with title type 3, 4, 5, 6 or 8 shows it, and any
	 * other type leaves it as it is. A route with neither kind of info, or with no path, hides it.
	 */
	private void updateForbiddenVisibility() {
		for (RouteData routeData : routeDatas) {
			if (routeData.isRecommend()) {
				AMapNaviPath aMapNaviPath = routeData.getAMapNaviPath();
				if (aMapNaviPath != null) {
					List<?> areas = aMapNaviPath.getForbiddenInfos();
					if (areas != null && areas.size() > 0) {
						routeStrategyView.setForbiddenVisibility(View.VISIBLE);
						return;
					} else {
						AMapRestrictionInfo restrictionInfo = aMapNaviPath.getRestrictionInfo();
						if (restrictionInfo != null) {
							int titleType = restrictionInfo.getTitleType();
							if (titleType == 3 ||
								titleType == 4 ||
								titleType == 5 ||
								titleType == 6 ||
								titleType == 8) {
								routeStrategyView.setForbiddenVisibility(View.VISIBLE);
							}
							return;
						}
					}
				}
				routeStrategyView.setForbiddenVisibility(View.GONE);
				return;
			}
		}

	}

	/**
	 * Shows the moto strategy for CarType.MOTO and the car strategy for every other type, bicycle
	 * included.
	 */
	private void refreshRouteStrategy() {
	    if (NaviDataManager.setting().getCurrentCarType() == CarType.MOTO) {
            MotoPathStrategy strategy = NaviDataManager.setting().getMotoSettings().getPathStrategy();
            routeStrategyView.setMotoPathStrategy(strategy);
        } else {
            PathStrategy strategy = NaviDataManager.setting().getCarSettings().getPathStrategy();
            routeStrategyView.setCarPathStrategy(strategy);
        }
	}

    /**
     * Applied through post, so the change runs on the view's thread after the current message. It
     * is disabled in onPrePlan and after a type change, and re-enabled on success or failure.
     */
    private void setRouteModeTypeEnabled(boolean enable) {
        L.d(TAG(), "routeModeTypeEnable: enable = " + enable);
        if (routeTypeView != null) {
            routeTypeView.post(() -> routeTypeView.setClickEnable(enable));
        }
    }

	/**
	 * Routes of the latest successful plan. The entry with isRecommend set is the selected one: it
	 * is drawn on top, gets the arrive-time marker and is started. selectRoute leaves only one
	 * entry set.
	 */
	@NonNull
	private final List<RouteData> routeDatas = new ArrayList<>();
	/**
	 * Rebuilds the radio children from scratch. Each item's view id is its route id, so the
	 * checked id given to checkedChangeListener identifies the route. Landscape stacks full-width
	 * rows of height R.dimen.L_2; portrait places items side by side with equal weight.
	 */
	private void updateRouteItems() {
		Context context = getContext();
		L.e(TAG(), "updateRouteData mRouteDatas.size() = " + routeDatas.size());
		if (context != null) {
			routeRadioGroup.removeAllViews();
			if (OrientationManager.get().isLand(getContext())) {
				Resources resources = getResources();
				if (resources != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.L_2));
					for (RouteData routeData : routeDatas) {
						MirrorRouteLandItem item = new MirrorRouteLandItem(context, routeData);
						item.setId(routeData.getRouteId());
						routeRadioGroup.addView(item, params);
					}
				} else {
				    L.e(TAG(), "resources = null");
                }
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
				params.weight = 1f;
				for (RouteData data : routeDatas) {
					MirrorRoutePortItem item = new MirrorRoutePortItem(context, data);
					item.setId(data.getRouteId());
					routeRadioGroup.addView(item, params);
				}
			}
			routeRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
		} else {
		    L.e(TAG(), "context = null");
        }
	}

	/**
	 * Any touch on the map cancels the auto-start countdown.
	 */
	private final AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {
		@Override
		public void onTouch(MotionEvent motionEvent) {
			stopCountdown();
		}
	};

	/**
	 * Set when NaviDataManager reports a successful start request and cleared when
	 * onNavigationStart arrives. While it is set, onDestroy delays unregistering the data
	 * callback.
	 */
	private boolean pendingNaviStart = false;

	public boolean isFromSpeech() {
		return fromSpeech;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopCountdown();
		destroyRoutes();
		if (arriveTimeMarker != null) {
			arriveTimeMarker.remove();
			arriveTimeMarker = null;
		}
		if (wayPointMarkers.size() > 0) {
			for (Marker marker : wayPointMarkers) {
				marker.remove();
			}
			wayPointMarkers.clear();
		}
		// If the driver is destroyed between a successful start request and onNavigationStart,
		// unregistering waits 2000 ms so the callback can still open NaviLayer.
		Runnable unregister = () -> NaviDataManager.get().unRegisterDataCallback(navigationDataCallback);
		if (!pendingNaviStart) {
			unregister.run();
		} else {
			L.d(TAG(), "ready to start Navi but MirrorRouteDriver destroy !");
			CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(unregister, 2000);
		}
		// Speech hooks added in onCreate and initVoiceAndRoutes are removed here.
		VoicePresenter.getPresenter().removeProcessor(slaverRouteSelect);
		VoicePresenter.getPresenter().removeOnInitComplete(initCompleteEvent);
		VoiceBridge.getImpl().unRegisterMulSpeechChoiceAction(this);
		MvWDispatcher.get().removePageBreakListener(this);
		// A voice-started screen clears the presenter's scene session. performStartNavigation
		// rewrites KEY_FROM to "click", which skips this step.
		if ("voice".equals(getArguments().getString(KEY_FROM))) {
			VoicePresenter.getPresenter().clearSceneSession();
		}
		// Teardown rule: with destroyVoicePresenter set, call destroy(true), then destroy(false)
		// if references remain. When it is clear the presenter keeps running. When the presenter
		// is not alive, only leftover references are released.
		if (VoicePresenter.getPresenter().isAlive()) {
			if (destroyVoicePresenter) {
				VoicePresenter.getPresenter().destroy(true);
				if (VoicePresenter.getPresenter().getReferenceCount() > 0) {
					VoicePresenter.getPresenter().destroy(false);
				}
			} else {
				L.d(TAG(), "onDestroy() destroyVoicePresenter false wait tts end destroy VoicePresenter");
			}
		} else {
            if (VoicePresenter.getPresenter().getReferenceCount() > 0) {
                VoicePresenter.getPresenter().destroy(false);
            }
        }
        fromSpeech = false;
		PhoneListenerUtils.getInstance(getContext()).removePhoneListener(phoneListener);
		EngineManager.getInstance().removeCancelListener(this);
	}

	/**
	 * One listener is reused for every plan; planRoutes resets its voicePlaning flag on each call.
	 */
	private final MirrorRouteListener routeListener = new MirrorRouteListener(true);
	/**
	 * True while route choice is driven by speech. initVoiceAndRoutes sets it; starting
	 * navigation, cancelRouteSpeech and onDestroy clear it.
	 */
	private boolean fromSpeech;

	/**
	 * Runs 500 ms after a speech-started plan and is skipped if the view is gone or detached by
	 * then. Depending on the car capability reported through PXCService, it either initialises the
	 * presenter with SpeechSource.ROUTE or shows a SlideSpeechLayer tagged with the route source.
	 */
	private void startVoiceInit() {
		if (getView() == null || !getView().isAttachedToWindow()) {
			L.d(TAG(), "null or not attach");
			return;
		}
		if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isSupportSpeechVrShowText()) {
			VoicePresenter.getPresenter().init(MainApplication.getInstance(), VoiceStateProxy.get(), SpeechSource.ROUTE, 2);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("speechSource", "route");
			EngineManager.showSpeech(new SlideSpeechLayer(), bundle);
		}
	}

	/**
	 * Decides after each successful plan whether selection is driven by speech or by a countdown.
	 * Speech needs KEY_FROM "voice", no phone call in progress and more than one route. Example: a
	 * voice request that yields one route falls back to a 3-second countdown; several routes get
	 * 10 seconds, and only when showCountDown is true.
	 */
	private void initVoiceAndRoutes(boolean showCountDown) {
		Bundle arguments = getArguments();
		fromSpeech = "voice".equals(arguments.getString(KEY_FROM));
		if (fromSpeech) {
			if (PhoneListenerUtils.getInstance(getContext()).isOutcoming() || PhoneListenerUtils.getInstance(getContext()).isIncoming()) {
				fromSpeech = false;
			} else {
				if (routeDatas.size() == 1) {
					fromSpeech = false;
				}
			}
		}
		// The route-select processor is set up only when EngineManager.isIFlytek() is true. In
		// that branch, a first plan not driven by speech also tears down a presenter that is still
		// alive or referenced.
		if (EngineManager.isIFlytek()) {
			this.slaverRouteSelect.setAgainPlanRunnable(() -> planRoutes(false));
			this.slaverRouteSelect.initSlaverRouteSelect(getContext(), MirrorRouteDriver.this);
			VoicePresenter.getPresenter().addOnInitComplete(initCompleteEvent);
			if (fromSpeech) {
				PhoneListenerUtils.getInstance(getContext()).addPhoneListener(phoneListener);
				slaverRouteSelect.setRouteCount(routeDatas.size());
				titleText.postDelayed(this::startVoiceInit, 500);

			} else if (showCountDown && (VoicePresenter.getPresenter().isAlive() || VoicePresenter.getPresenter().getReferenceCount() > 0)) {
				L.d(TAG(), "init destroy voice");
				VoicePresenter.getPresenter().destroy(true);
			}
		}
		if (routeDatas.size() > 0 && !fromSpeech && showCountDown) {
			startCountdown(routeDatas.size() == 1 ? 3 : 10);
		}
		// Screens not driven by speech leave the presenter running when they are destroyed.
		if (!fromSpeech) {
			destroyVoicePresenter = false;
		}
	}

	/**
	 * A ringing or answered call ends speech selection; the end of a call does nothing.
	 */
	private final IPhoneListener phoneListener = new IPhoneListener() {
		@Override
		public void onPhoneAnswer(String phone) {
			cancelRouteSpeech();
		}

		@Override
		public void onPhoneRinging(String phone) {
			cancelRouteSpeech();
		}

		@Override
		public void onPhoneEnd() {

		}
	};

	/**
	 * Stops the countdown and records the teardown choice. When multi-select is active and a
	 * driver manager exists, LayerManager.replace puts an AMapLayer in place of the top layer.
	 */
	@Override
	public void onDomainCancel(boolean destroyVoice) {
		stopCountdown();
		destroyVoicePresenter = destroyVoice;
		if (getDriverManager() != null && VoicePresenter.getPresenter().isMultiSelect()) {
			LayerManager.get().replace(new AMapLayer());
		}
	}

	/**
	 * The label depends on the vehicle type. A positive time is appended in parentheses (time 7
	 * gives the label followed by "(7)"), and 0 gives the bare label, which stopCountdown relies
	 * on.
	 */
	private void updateCountdownText(long time) {
		L.d(TAG(), "updateCountdownTime() time:" + countdownTime + ", time = " + time);
		if (navigationButton != null) {
			String message;
			if (NaviDataManager.setting().isMotoType()) {
				message = getString(R.string.moto_start_navigation);
			} else if (NaviDataManager.setting().isBicycleType()) {
				message = getString(R.string.bicycle_start_navigation);
			} else {
				message = getString(R.string.start_navigation);
			}
			if (time > 0) {
				message += String.format("(%s)", time);
			}
			L.d(TAG(), "message = " + message);
			navigationButton.setText(message);
		}
	}

	/**
	 * Detaches the map listeners added in onResume. The countdown survives a pause only when a
	 * SlideSpeechLayer is on top.
	 */
	@Override
	public void onPause() {
		super.onPause();
		AMap aMap = getAMap();
		if (aMap != null) {
			aMap.setOnPOIClickListener(null);
			aMap.removeOnMarkerClickListener(markerClickListener);
			aMap.removeOnMapTouchListener(mapTouchListener);
			L.d(TAG(), "removeOnMarkerClickListener() mMarkerClickListener: " + markerClickListener);
		}
		if (!(LayerManager.get().getTop() instanceof SlideSpeechLayer)) {
			stopCountdown();
		}
		paused = true;
	}


	/**
	 * Reattaches map listeners, refreshes settings and shows overlays again. Redraw and re-zoom
	 * run only once a plan has produced routes and bounds.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AMap aMap = getAMap();
		if (aMap != null) {
			aMap.setOnPOIClickListener(poiClickListener);
			aMap.addOnMarkerClickListener(markerClickListener);
			aMap.addOnMapTouchListener(mapTouchListener);
			L.d(TAG(), "addOnMarkerClickListener() " + AMap.OnMarkerClickListener.class.hashCode() + " mMarkerClickListener: " + markerClickListener);
		}
		NaviDataManager.get().refreshNavigationSetting();
		if (OrientationManager.get().isPort(getContext())) {
			getAMap();
		}
		setRouteOverlaysVisible(true);
		if (routeDatas.size() > 0 && routeBounds != null) {
            redrawRouteOverlays();
			zoomToRouteBounds();
		}
		paused = false;
	}

	@Override
	public void onSpeechZoomIn() {
		View zoomIn = this.zoomInButton;
		if (zoomIn != null) {
			zoomIn.performClick();
		}
	}

	@Override
	public void onSpeechZoomOut() {
		View zoomOut = this.zoomOutButton;
		if (zoomOut != null) {
			zoomOut.performClick();
		}
	}

	/**
	 * Speaking stops the countdown. When speech ends, the isTxz path releases remaining references
	 * and stops onDestroy from tearing down; other engines refresh the page's wake-word domain.
	 */
	@Override
	public void onVoiceState(boolean speaking) {
		if (speaking) {
			stopCountdown();
		} else if (EngineManager.isTxz()) {
			if (VoicePresenter.getPresenter().getReferenceCount() > 0) {
				VoicePresenter.getPresenter().destroy(true);
			}
			destroyVoicePresenter = false;
		} else {
			MVWPresenter.getInstance().updatePageDomain();
		}
	}

	/**
	 * Shows or hides the overlays, way-point markers and arrive-time marker together. With no
	 * routes nothing changes, not even the way-point markers.
	 */
	private void setRouteOverlaysVisible(boolean visible) {
		if (routeDatas.size() > 0) {
			for (RouteData routeData : routeDatas) {
				AMapRouteOverLay overLay = routeData.getRouteOverLay();
				if (overLay != null) {
					if (visible) {
						overLay.addToMap();
					} else {
						overLay.removeFromMap();
					}
				}
			}
			for (Marker marker : wayPointMarkers) {
				marker.setVisible(visible);
			}
			if (arriveTimeMarker != null) {
				arriveTimeMarker.setVisible(visible);
			}
		}
	}

	/**
	 * Shared by the start button, countdown expiry and voice commands. It leaves speech mode,
	 * marks KEY_FROM as "click", stops the countdown and requests the start, then logs statistics.
	 * The strategy text comes from the recommended route, the last one if several were flagged.
	 */
	public void performStartNavigation() {
		L.d(TAG(), "performStartNavigation()");
		fromSpeech = false;
		Bundle arguments = getArguments();
		arguments.putString(KEY_FROM, "click");
		cancelRouteSpeech();
		stopCountdown();
		startNavigationRequest();
		String strategyText = null;
		for (RouteData routeData : routeDatas) {
			if (routeData.isRecommend()) {
				strategyText = routeData.getStrategyText();
			}
		}
		HashMap<String, String> hashMap = new HashMap<>();
		if (!TextUtils.isEmpty(strategyText)) {
			hashMap.put("Navi_Route_Plan", strategyText);
		}
		if (NaviDataManager.setting().isMotoType()) {
			MotoPathStrategy motoPathStrategy = NaviDataManager.setting().getMotoSettings().getPathStrategy();
			// The traffic-control statistic is one of two literals chosen by the restriction
			// setting of the current vehicle type; the bicycle type falls into the car branch.
			hashMap.put("Navi_Route_Setting_TrafficControl", !NaviDataManager.setting().getMotoSettings().isRestrictions() ? "关" : "开");
			hashMap.put("Navi_Route_Setting_like", motoPathStrategy.toStatusString());
		} else {
			PathStrategy carPathStrategy = NaviDataManager.setting().getCarSettings().getPathStrategy();
			hashMap.put("Navi_Route_Setting_TrafficControl", !NaviDataManager.setting().getCarSettings().isRestrictions() ? "关" : "开");
			hashMap.put("Navi_Route_Setting_like", carPathStrategy.toStatusString());
		}
		MobclickAgent.onAction(NewMotion.NAVI_ROUTE, hashMap);
	}

	public void cancelRouteSpeech() {
		EngineManager.dismissAllSpeech();
		fromSpeech = false;
	}

	/**
	 * Index -2 selects the route whose strategy text equals item.getDesc(). Index -1 selects the
	 * recommended route. Any other index is 1-based: 3 with three routes picks routeDatas.get(2),
	 * and an index past the end is ignored. With canStart the chosen route is started at once.
	 */
	public void speechStartClick(@Nullable NaviRouteSelectItem item, boolean canStart) {
		if (item == null) {
			return;
		}
		if (item.getIndex() == -2) {
			if (!TextUtils.isEmpty(item.getDesc())) {
				for (RouteData route : routeDatas) {
					if (route.getStrategyText().equals(item.getDesc())) {
						selectRoute(route);
						if (canStart) {
							performStartNavigation();
						}
						break;
					}
				}
			}
			return;
		}
		if (routeDatas.size() > 0) {

			if (item.getIndex() == -1) {
				for (RouteData route : routeDatas) {
					if (route.isRecommend()) {
						selectRoute(route);
						if (canStart) {
							performStartNavigation();
						}
						break;
					}
				}
				return;
			}
			if (item.getIndex() - 1 < routeDatas.size()) {
				selectRoute(routeDatas.get(item.getIndex() - 1));
				if (canStart) {
					performStartNavigation();
				}
			}
		}
	}

	public void speechStartNavi() {
		startNavigationRequest();
	}

	/**
	 * Only -2 has an effect here: it stops the countdown.
	 */
	@Override
	public void setSelectedByVoice(int selectIndex) {
		if (selectIndex == -2) {
			stopCountdown();
		}
	}

	@Override
	public void resetSelectIndex() {

	}

	@Override
	public int refreshItemData(int start, int totalAudioTime) {
		return 0;
	}

	@Override
	public void setItemData(List<SpeechConstant.ItemEntry> subList, SpeechConstant.CustomItem customItem, int start, int totalAudioTime) {

	}

	/**
	 * Moves isRecommend to the route with the same id, then refreshes everything keyed on it in
	 * order: overlay styles, end marker, forbidden indicator, camera and list items. Both zoom
	 * buttons are re-enabled last.
	 */
	private void selectRoute(@NonNull RouteData routeData) {
		Iterator<RouteData> iterator = routeDatas.iterator();
		while (iterator.hasNext()) {
			RouteData next = iterator.next();
			next.setRecommend(next.getRouteId() == routeData.getRouteId());
		}
		redrawRouteOverlays();
		refreshEndMarkerOf();
		updateForbiddenVisibility();
		zoomToRouteBounds();
		updateRouteItems();
        onZoomInEnabled(true);
        onZoomOutEnabled(true);
	}

	/**
	 * Seconds left on the auto-start countdown; each tick lowers it by one.
	 */
	private long countdownTime;
	@Nullable
	private Disposable countdownDisposable;

	/**
	 * Does nothing while paused. A call while a countdown is already running only resets the
	 * remaining time, because a new interval is created only when none exists. Ticks arrive on the
	 * main thread once a second. Example: 3 shows "(3)", then "(2)", "(1)", then the bare label,
	 * and navigation starts; its stopCountdown disposes the interval.
	 */
	private void startCountdown(long time) {
		if (paused) {
			return;
		}
		countdownTime = time;
		updateCountdownText(time);
		if (countdownDisposable == null) {
			// onErrorReturn turns an error into one last 0L item followed by completion, so the
			// subscriber decrements once more and no further ticks come.
			countdownDisposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.onErrorReturn(throwable -> 0L)
					.subscribe(aLong -> {
						countdownTime--;
						updateCountdownText(countdownTime);
						if (countdownTime <= 0) {
							performStartNavigation();
						}
					});
		}
	}

	/**
	 * Repeat calls do no harm: each resets the label and disposes any running interval, and the
	 * next startCountdown creates a fresh one.
	 */
	public void stopCountdown() {
		updateCountdownText(0);
		if (countdownDisposable != null) {
			if (!countdownDisposable.isDisposed()) {
				countdownDisposable.dispose();
			}
			countdownDisposable = null;
		}
	}

	/**
	 * Cached union of all routes' points. planRoutes and onPlanSuccess clear it, so the next zoom
	 * rebuilds it.
	 */
	@Nullable
	private LatLngBounds routeBounds;

	/**
	 * Runs a zoom that zoomToRouteBounds deferred because the map had not loaded yet.
	 */
	@Override
	public void onMapLoaded() {
		super.onMapLoaded();
		L.d(TAG(), "onMapLoaded() ->>>>");
		if (zoomToSpanRunnable.pending) {
			zoomToSpanRunnable.setPending(false);
			zoomToSpanRunnable.run();
		}
	}

	/**
	 * Fits the stored bounds into the map area beside the panels. run waits for rightView to have
	 * a nonzero size, adding a one-shot layout listener if needed. zoomToRouteBounds sets pending
	 * instead of running it before the map loads.
	 */
	public class Zoom2SpanRunnable implements Runnable {

    	private LatLngBounds bounds;
    	private boolean pending;

		private Zoom2SpanRunnable() {
		}

		@Override
		public void run() {
			int width = rightView.getWidth();
			int height = rightView.getHeight();
			L.d(TAG(), "zoom2Span() width: " + width + " height: " + height);
			// A zero width or height means rightView has not been laid out yet, so the zoom waits
			// for the first layout pass.
			if (width > 0 && height > 0) {
				zoomToSpan();
			} else {
				rightView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						rightView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						zoomToSpan();
					}
				});
			}
		}

		public void setBounds(LatLngBounds bounds) {
			this.bounds = bounds;
		}

		public void setPending(boolean pending) {
			this.pending = pending;
		}

		/**
		 * Padding per side in pixels. In landscape the left padding lies past the panel: a
		 * container 1920 wide with a right area 1200 wide gives 720 plus 48 dp. Portrait reserves
		 * the title height plus 48 dp at the top and the content panel height plus 24 dp at the
		 * bottom.
		 */
		private void zoomToSpan() {
			int width = rightView.getWidth();
			int height = contentBackground.getHeight();
			int left, right, top, bottom;
			if (OrientationManager.get().isLand(getContext())) {
				left = getContainerSize().width() - width + DimenUtil.dp2PixelSize(getContext(), 48);
				top = DimenUtil.dp2PixelSize(getContext(), 60);
				right = DimenUtil.dp2PixelSize(getContext(), 96);
				bottom = DimenUtil.dp2PixelSize(getContext(), 24);
			} else {
				left = DimenUtil.dp2PixelSize(getContext(), 60);
				top = DimenUtil.getDimensionPixelSize(getContext(), R.dimen.L_t) + DimenUtil.dp2PixelSize(getContext(), 48);
				right = DimenUtil.dp2PixelSize(getContext(), 60);
				bottom = DimenUtil.dp2PixelSize(getContext(), 24) + height;
			}
			AMap aMap = getAMap();
			if (aMap != null) {
				L.d(TAG(), String.format("left:%s right:%s top:%s bottom:%s", left, right, top, bottom));
				CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom);
				aMap.animateCamera(update);
			}
		}
	}

	@NonNull
	private final Zoom2SpanRunnable zoomToSpanRunnable = new Zoom2SpanRunnable();

	/**
	 * Builds the bounds only when none are cached. Every route contributes points, not just the
	 * selected one, so the camera frames all alternatives. If the map has not loaded, the run is
	 * marked pending for onMapLoaded.
	 */
	private void zoomToRouteBounds() {
		if (routeBounds == null && routeDatas.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (RouteData data : routeDatas) {
				List<LatLng> points = data.getPoints();
				if (points != null && !points.isEmpty()) {
					for (LatLng latLng : points) {
						builder.include(latLng);
					}
				}
			}
			routeBounds = builder.build();
		}
		if (routeBounds != null) {
			boolean mapLoaded = isMapLoaded();
			L.d(TAG(), "onMapLoaded() ->>>> isMapLoaded: " + mapLoaded);
			//noinspection ConstantConditions
			zoomToSpanRunnable.setBounds(routeBounds);
			if (mapLoaded) {
				zoomToSpanRunnable.run();
			} else {
				zoomToSpanRunnable.setPending(true);
			}
		}
	}

	/**
	 * At most one marker, placed at the end point of the recommended route.
	 */
	private Marker arriveTimeMarker;

	/**
	 * Replaces the marker with a new bitmap from MapUtil.createArriveTimeBitmap. The anchor (0.5,
	 * 0) puts the centre of the bitmap's top edge on the end point, so it hangs below it.
	 */
	private void refreshEndMarkerOf() {
		if (arriveTimeMarker != null) {
			arriveTimeMarker.remove();
			arriveTimeMarker = null;
		}
		for (RouteData routeData : routeDatas) {
			if (routeData.isRecommend()) {
				AMapNaviPath aMapNaviPath = routeData.getAMapNaviPath();
				if (aMapNaviPath != null) {
					NaviLatLng endPoint = aMapNaviPath.getEndPoint();
					if (endPoint != null) {
						Bitmap bitmap = MapUtil.createArriveTimeBitmap(getContext(), routeData);
						if (getAMap() != null) {
							arriveTimeMarker = getAMap().addMarker(new MarkerOptions()
									.position(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()))
									.anchor(0.5f, 0)
									.icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
						}
					}
				}
			}
		}
	}

	/**
	 * Restyles the existing overlays without recreating them; only drawRouteOverlays creates them.
	 */
	private void redrawRouteOverlays() {
		Resources resources = getResources();
		for (RouteData routeData : routeDatas) {
			AMapRouteOverLay overLay = routeData.getRouteOverLay();
			if (overLay != null) {
				updateOptions(resources, overLay, routeData.isRecommend());
			}
		}
	}

	/**
	 * Used only in the isTxz branch of mvwSuccess. The two index patterns capture the ordinal text
	 * in group 1 for SpeechUtils.getIndexFromString; the other two must match the whole phrase and
	 * trigger the navigation and settings buttons.
	 */
	private static final Pattern routeIndexPattern = Pattern.compile("第(.*)(个|条)");
	private static final Pattern planIndexPattern = Pattern.compile("方案(.*)");
	private static final Pattern startNaviPattern = Pattern.compile("(((开始)|(立即)|(准备))导航)|(现在出发)");
	private static final Pattern naviSettingPattern = Pattern.compile("((打开)|(我的))设置");

	/**
	 * Returns true when the words were handled here. With wake-word break support and isIFlytek,
	 * words are compared with exact literals; with isTxz, the patterns above are used. Anything
	 * not consumed goes to the base driver.
	 */
	@Override
	public boolean mvwSuccess(String words, IProcessInterceptor mvwProcessor) {
		VoicePresenter presenter = VoicePresenter.getPresenter();
		L.d(TAG(), "words = " + words + ",isSpeaking = " + presenter.isSpeaking());
		if (MvWDispatcher.get().supportMvwBreak() && EngineManager.isIFlytek()) {
			if ("开始导航".equalsIgnoreCase(words)) {
				backButton.post(this::performStartNavigation);
				return true;
			}
			// Three literal groups map to routes 1, 2 and 3. The index is used only if that many
			// routes exist, so a third-route word with two routes falls through to the base
			// handler.
			int index = -1;
			if ("第一个".equalsIgnoreCase(words) || "推荐路线".equalsIgnoreCase(words) || "方案一".equalsIgnoreCase(words) || "第一条".equalsIgnoreCase(words)) {
				index = 1;
			} else if ("第二个".equalsIgnoreCase(words) || "方案二".equalsIgnoreCase(words) || "第二条".equalsIgnoreCase(words)) {
				index = 2;
			} else if ("第三个".equalsIgnoreCase(words) || "方案三".equalsIgnoreCase(words) || "第三条".equalsIgnoreCase(words)) {
				index = 3;
			} else if ("返回".equalsIgnoreCase(words) || "取消".equalsIgnoreCase(words) || "退出".equalsIgnoreCase(words)) {
				// Back words are forwarded as a fake recognition result only while speaking in a
				// speech session; they are consumed either way.
				if (presenter.isSpeaking() && fromSpeech) {
					SRData rawResult = new SRData();
					rawResult.isFakeResult = true;
					rawResult.setRawText(words);
					VoicePresenter.getPresenter().fakeAsrSuccess(rawResult);
				}
				return true;
			} else if ("躲避拥堵".equalsIgnoreCase(words)) {
				// Strategy words stop speech and apply only while the presenter is speaking;
				// otherwise they are consumed without effect.
				if (presenter.isSpeaking()) {
					VoicePresenter.getPresenter().stopSpeak();
					PathStrategy strategy = new PathStrategy();
					strategy.setAvoidCongestion(true);
					applyPathStrategy(strategy, words);
				}
				return true;
			} else if ("不走高速".equals(words)) {
				if (presenter.isSpeaking()) {
					VoicePresenter.getPresenter().stopSpeak();
					PathStrategy strategy = new PathStrategy();
					strategy.setAvoidHighSpeed(true);
					applyPathStrategy(strategy, words);
				}
				return true;
			} else if ("避免收费".equals(words)) {
				if (presenter.isSpeaking()) {
					VoicePresenter.getPresenter().stopSpeak();
					PathStrategy strategy = new PathStrategy();
					strategy.setAvoidCost(true);
					applyPathStrategy(strategy, words);
				}
				return true;
			} else if ("高速优先".equals(words)) {
				if (presenter.isSpeaking()) {
					VoicePresenter.getPresenter().stopSpeak();
					PathStrategy strategy = new PathStrategy();
					strategy.setPriorityHighSpeed(true);
					applyPathStrategy(strategy, words);
				}
				return true;
			}
			// Selection is posted to backButton's queue so it runs on the view's thread, after
			// speech has been stopped.
			if (index > 0 && index - 1 < routeDatas.size()) {
				VoicePresenter.getPresenter().stopSpeak();
				NaviRouteSelectItem item = new NaviRouteSelectItem();
				item.setIndex(index);
				backButton.post(() -> speechStartClick(item, true));
				return true;
			}
		}
		// Back and start phrases trigger the matching buttons' click handlers, so voice follows
		// the same code path as touch.
		if (EngineManager.isTxz()) {
			L.d(TAG(), "text = " + words);
			Matcher backMatcher = ITxzController.BACK.matcher(words);
			if (backMatcher.matches()) {
				backButton.post(() -> backButton.performClick());
				return true;
			}
			Matcher startNaviMatcher = startNaviPattern.matcher(words);
			if (startNaviMatcher.matches()) {
				navigationButton.post(() -> navigationButton.performClick());
				return true;
			}
			Matcher naviSettingMatcher = naviSettingPattern.matcher(words);
			if (naviSettingMatcher.matches()) {
				settingButton.post(() -> settingButton.performClick());
				return true;
			}
			Matcher indexMatcher = planIndexPattern.matcher(words);
			Matcher routeMatcher = routeIndexPattern.matcher(words);
			int index = -1;
			// A positive index from either pattern selects and starts that route; speechStartClick
			// ignores indexes beyond the list.
			if (indexMatcher.matches()) {
				index = SpeechUtils.getIndexFromString(indexMatcher.group(1));
			} else if (routeMatcher.matches()){
				index = SpeechUtils.getIndexFromString(routeMatcher.group(1));
			}
			if (index > 0) {
				NaviRouteSelectItem item = new NaviRouteSelectItem();
				item.setIndex(index);
				backButton.post(() -> speechStartClick(item, true));
				return true;
			}
		}
		return super.mvwSuccess(words, mvwProcessor);
	}

	/**
	 * Replans only when the spoken strategy differs from the current one: it resets the stored
	 * strategy, saves the new one and hands the replan to updatePathStrategy as a runnable. If
	 * they match and the presenter is not alive, it speaks R.string.speech_current_is_goal filled
	 * with the spoken words.
	 */
	private void applyPathStrategy(@NonNull PathStrategy strategy, String text) {
		if (NaviDataManager.get().getNavigationSetting().pathStrategy().different(strategy)) {
			NaviDataManager.get().getNavigationSetting().resetStrategy();
			NaviDataManager.get().updatePathStrategy(strategy, new Runnable() {
				@Override
				public void run() {
					planRoutes(false);
				}
			});
		} else {
			if (!VoicePresenter.getPresenter().isAlive()) {
				VoiceBridge.getImpl().ttsDirection(MainApplication.getInstance().getString(R.string.speech_current_is_goal, text));
			}
		}
	}

	/**
	 * Finds the checked child by id. Only MirrorRouteItem children carry route data, so other
	 * children are ignored after the countdown stops.
	 */
	@NonNull
	private final GroupRadio.OnCheckedChangeListener checkedChangeListener = (radio, checkedId) -> {
		stopCountdown();
		View v = radio.getCheckedChild(checkedId);
		if (v instanceof MirrorRouteItem) {
			MirrorRouteItem item = (MirrorRouteItem) v;
			selectRoute(item.getRouteData());
		}
	};

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficView.setTrafficEnabled(enabled);
    }

	/**
	 * Single entry point for planning. It needs a map view, a network and no plan already running;
	 * otherwise the error panel shows the reason. It clears waitingAgainPlan and the cached
	 * bounds, stops the countdown, and passes start, end, the destination POI id (null without a
	 * destination) and the way points to NaviDataManager. Results arrive in routeListener.
	 */
	private void planRoutes(boolean recommendMode) {
		View mapView = getMapView();
		if (mapView == null) {
			return;
		}
		Context context = mapView.getContext();
		waitingAgainPlan = false;
		stopCountdown();
		if (!NetUtils.isOpenNetWork(context)) {
			showPlanError(getString(R.string.stander_network_avoid_2line));
			return;
		}
		if (NaviDataManager.get().isPlaning()) {
			showPlanError(getString(R.string.speech_is_route_planing));
			return;
		}
		Bundle arguments = getArguments();
		NaviLatLng start = arguments.getParcelable(KEY_START);
		NaviLatLng end = arguments.getParcelable(KEY_END);
		endAddress = (SearchAddress) arguments.getSerializable(KEY_DESTINATION_INFO);
		// recommendMode is true only for the first plan from onCreate, and onPlanSuccess passes it
		// on as showCountDown.
		routeListener.setFirstVoicePlaning(recommendMode);
		routeBounds = null;
		String poiId = null;
		if (endAddress != null) {
			NaviDataManager.get().setEndAddress(endAddress);
			poiId = endAddress.getPoi_id();
		}
		NaviDataManager.get().planRoutes(context, poiId, start, end, getWayPoints(), routeListener);
	}

	/**
	 * Builds a new list on each call, empty when there are no way points, in marker order.
	 */
	@NonNull
	private ArrayList<NaviLatLng> getWayPoints() {
		ArrayList<NaviLatLng> wayPoints = new ArrayList<>();
		if (wayPointMarkers.size() > 0) {
			for (Marker marker : wayPointMarkers) {
				LatLng latLng = marker.getPosition();
				NaviLatLng naviLatLng = new NaviLatLng(latLng.latitude, latLng.longitude);
				wayPoints.add(naviLatLng);
			}
		}
		return wayPoints;
	}

	/**
	 * Overlays are reached only through the RouteData entries, so they are destroyed before the
	 * list is cleared.
	 */
	private void destroyRoutes() {
        for (RouteData routeData : routeDatas) {
            RouteOverLay overLay = routeData.getRouteOverLay();
            if (overLay != null) {
                overLay.destroy();
            }
        }
		routeDatas.clear();
	}

	/**
	 * Plan callbacks. Each one switches the panel to one of three states: preplan, route list or
	 * error.
	 */
	public class MirrorRouteListener extends IPlanRoutesListener {

		public MirrorRouteListener(boolean voicePlaning) {
			super(voicePlaning);
		}

		/**
		 * The callbacks below read this field, not the value passed to the superclass constructor.
		 */
		public boolean voicePlaning = true;

		public void setFirstVoicePlaning(boolean voicePlaning) {
			this.voicePlaning = voicePlaning;
		}

		@Override
		public void onPlanSuccess(@NonNull List<RouteData> list) {
			L.d(TAG(), "onPlanSuccess " + list);
			// Results that arrive after the driver is destroyed are dropped.
			if (isDestroyed()) {
				L.w(TAG(), "onPlanSuccess() isDestroyed true");
				return;
			}
			setRouteModeTypeEnabled(true);
			// Old overlays and the arrive-time marker go before the new list is filled. Routes
			// pass through RouteSelectDriverModel.executeMultipleRoutes together with the current
			// strategy list.
			destroyRoutes();
			clearArriveTimeMarker();
			showRouteList();
			routeDatas.clear();
			List<RouteData> executeRouteDataList = RouteSelectDriverModel
					.executeMultipleRoutes(
							list,
							NaviDataManager.get().getPathStrategyList()
					);
			routeDatas.addAll(executeRouteDataList);
			// An empty result still shows the route-list panel but draws nothing, and neither
			// speech nor countdown starts.
			if (routeDatas.size() > 0) {
				drawRouteOverlays();
				refreshEndMarkerOf();
				updateForbiddenVisibility();
				routeBounds = null;
				zoomToRouteBounds();
				setWayPointsVisible(true);
				updateRouteItems();
				// Speech and countdown setup run only while the view is attached.
				if (getView() != null && getView().isAttachedToWindow()) {
					initVoiceAndRoutes(voicePlaning);
				}
			}
			if (EngineManager.isTxz()) {
				L.d(TAG(), "SpeechConfig.isTXZ()");
				TxzMapTools.getInstance(getContext()).callBackPathPlan(routeDatas);
			}
		}

		@Override
		public void onPlanFailure(int code, String message) {
			L.d(TAG(), "onPlanFailure() code: " + code + " message: " + message);
			if (getView() == null) {
				return;
			}
			setRouteModeTypeEnabled(true);
			showPlanError(message);
			// A failed first plan also tears down a voice presenter that is alive or still
			// referenced.
			if (voicePlaning && (VoicePresenter.getPresenter().isAlive() || VoicePresenter.getPresenter().getReferenceCount() > 0)) {
				VoicePresenter.getPresenter().destroy(true);
			}
			if (EngineManager.isTxz()) {
				TxzMapTools.getInstance(getContext()).callBackPathPlan(null);
			}
        }

		@Override
		public void onPrePlan() {
			showPreplanState();
			setRouteModeTypeEnabled(false);
		}
	}

	private void setWayPointsVisible(boolean visible) {
		for (Marker marker : wayPointMarkers) {
			marker.setVisible(visible);
		}
	}

	private void clearArriveTimeMarker() {
		if (arriveTimeMarker != null) {
			arriveTimeMarker.remove();
			arriveTimeMarker = null;
		}
	}

	/**
	 * This and the two methods below show mutually exclusive panel states; each hides the views of
	 * the other two.
	 */
	private void showRouteList() {
		routeRadioGroup.setVisibility(View.VISIBLE);
		navigationButton.setVisibility(View.VISIBLE);
		preplanProgress.setVisibility(View.GONE);
		preplanHint.setVisibility(View.GONE);
		planErrorIcon.setVisibility(View.GONE);
		planErrorText.setVisibility(View.GONE);
	}

	private void showPreplanState() {
		preplanProgress.setVisibility(View.VISIBLE);
		preplanHint.setVisibility(View.VISIBLE);
		routeRadioGroup.setVisibility(View.GONE);
		navigationButton.setVisibility(View.GONE);
		planErrorIcon.setVisibility(View.GONE);
		planErrorText.setVisibility(View.GONE);
	}

	private void showPlanError(String message) {
		planErrorIcon.setVisibility(View.VISIBLE);
		planErrorText.setVisibility(View.VISIBLE);
		planErrorText.setText(message);
		routeRadioGroup.setVisibility(View.GONE);
		navigationButton.setVisibility(View.GONE);
		preplanProgress.setVisibility(View.GONE);
		preplanHint.setVisibility(View.GONE);
		Theme theme = ThemeManager.get().getTheme();
		// The icon distinguishes the two failure cases: one drawable when a network is available
		// and another when it is not.
		planErrorIcon.setImageDrawable(theme.drawable(getContext(), NetUtils.isOpenNetWork(MainApplication.getInstance()) ? R.drawable.theme_ivi_common_img_pay : R.drawable.theme_ivi_common_img_wifi));
	}

	/**
	 * Creates and attaches a fresh overlay for each route and stores it on its RouteData, where
	 * redraw, visibility changes and destroyRoutes find it.
	 */
	private void drawRouteOverlays() {
		Resources resources = getResources();
		if (routeDatas.size() > 0) {
			for (RouteData data : routeDatas) {
				AMapRouteOverLay overLay = new AMapRouteOverLay(getAMap(), data.getAMapNaviPath(), getContext());
				updateOptions(resources, overLay, data.isRecommend());
				overLay.addToMap();
				data.setRouteOverLay(overLay);
			}
		}
	}

	/**
	 * Styles one overlay as selected or unselected; with null resources it returns and leaves the
	 * overlay as it is. Built-in start, end, via, light and arrow decorations are turned off. Only
	 * the selected overlay shows start, end and forbidden markers, uses the wider line and the
	 * selected traffic textures, and sits at z-index 0 above the others at -1. All fourteen
	 * bitmaps are decoded on every call, whichever set is used.
	 */
	public static void updateOptions(@Nullable Resources resources, @NonNull AMapRouteOverLay overLay, boolean isDefault) {
		if (resources == null) {
		    L.d("MirrorRouteDriver", "updateOptions() resources null");
			return;
		}
		Bitmap customisedBitmapNo = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture);
		Bitmap customisedBitmapSmooth = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_green);
		Bitmap customisedBitmapSlow = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_slow);
        Bitmap customisedBitmapJam = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_bad);
        Bitmap customisedBitmapVeryJam = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_grayred);
        Bitmap customisedBitmapFairWay = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_dott_gray);
		Bitmap customisedBitmapNo2 = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_no_unselected);
        Bitmap customisedBitmapSmooth2 = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_green_unselected);
        Bitmap customisedBitmapSlow2 = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_slow_unselected);
        Bitmap customisedBitmapJam2 = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_bad_unselected);
        Bitmap customisedBitmapVeryJam2 = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_serious_unselected);
        Bitmap customisedBitmapFairWay2 = BitmapFactory.decodeResource(resources, R.drawable.ec_amap_navi_lbs_custtexture_dott_gray_unselected);
		Bitmap startPointBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme_ivi_map_img_start);
		Bitmap endPointBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme_ivi_map_img_end);

		overLay.setStartPointBitmap(startPointBitmap);
		overLay.setEndPointBitmap(endPointBitmap);

        overLay.showRouteStart(false);
        overLay.showRouteEnd(false);
        overLay.showViaMarker(false);
		overLay.setLightsVisible(false);
		overLay.setNaviArrowVisible(false);
		overLay.setArrowOnRoute(false);

		RouteOverlayOptions options = new RouteOverlayOptions();
        overLay.showStartMarker(isDefault);
        overLay.showEndMarker(isDefault);
        overLay.showForbiddenMarker(isDefault);
		if (isDefault) {
			options.setLineWidth(MapUtil.getMapSelectedRouteWidth(resources));
			options.setUnknownTraffic(customisedBitmapNo);
			options.setSmoothTraffic(customisedBitmapSmooth);
			options.setSlowTraffic(customisedBitmapSlow);
			options.setJamTraffic(customisedBitmapJam);
			options.setVeryJamTraffic(customisedBitmapVeryJam);
            options.setFairWayRes(customisedBitmapFairWay);
            overLay.setZindex(0);
		} else {
            options.setLineWidth(MapUtil.getMapRouteWidth(resources));
            options.setSmoothTraffic(customisedBitmapSmooth2);
            options.setUnknownTraffic(customisedBitmapNo2);
            options.setSlowTraffic(customisedBitmapSlow2);
            options.setJamTraffic(customisedBitmapJam2);
            options.setVeryJamTraffic(customisedBitmapVeryJam2);
            options.setFairWayRes(customisedBitmapFairWay2);
			overLay.setZindex(-1);
		}
		overLay.setRouteOverlayOptions(options);
	}

	/**
	 * On navigation start it clears pendingNaviStart, unregisters itself and replaces every layer
	 * with NaviLayer.
	 */
	@NonNull
	private final NavigationDataCallback navigationDataCallback = new NavigationDataCallback() {
		@Override
		public void onNavigationStart(@Nullable NavigationPathData data) {
			super.onNavigationStart(data);
			pendingNaviStart = false;
			NaviDataManager.get().unRegisterDataCallback(this);
			Layer top = LayerManager.get().getTop();
			// The moto-home flag is read from an AMapLayer on top before replaceAll runs, and then
			// set on the new NaviLayer.
			boolean fromMotoHome = false;
			if (top instanceof AMapLayer) {
				AMapLayer aLayer = (AMapLayer) top;
				fromMotoHome = aLayer.isFromMotoHome();
			}
			NaviLayer naviLayer = new NaviLayer();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNotRemainLast", true);
			LayerManager.get().replaceAll(naviLayer, bundle);
			naviLayer.setFromMotoHome(fromMotoHome);
		}

		// Keeps the map's traffic layer and the toggle icon in step with the saved setting.
		@Override
		public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
			super.onUpdateNaviSetting(setting);
			boolean currentTrafficOpen = setting.isCurrentTrafficOpen();
			AMap aMap = getAMap();
			if (aMap != null) {
				aMap.setTrafficEnabled(currentTrafficOpen);
				MirrorRouteDriver.this.setTrafficEnabled(currentTrafficOpen);
			}
		}
	};

	/**
	 * Re-applies every themed drawable and colour, with different backgrounds for landscape and
	 * portrait. Route items, the type selector and the strategy view update themselves. The
	 * arrive-time marker is rebuilt so its bitmap follows the theme.
	 */
	@Override
	public void onThemeChanged(@NonNull Theme theme) {
		super.onThemeChanged(theme);
		backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
		pointText.setTextColor(theme.color(R.color.c_t1));
		settingButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_setting));
		trafficView.onThemeChanged(theme);
		zoomInButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_enlarge));
		zoomOutButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lessen));
		addWayPointButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_button_ic_add));
		if (titleLine != null) {
            titleLine.setBackgroundColor(theme.color(R.color.c_l));
        }
		preplanHint.setTextColor(theme.color(R.color.c_t1));
		planErrorText.setTextColor(theme.color(R.color.c_t1));
		planErrorIcon.setImageDrawable(theme.drawable(getContext(), NetUtils.isOpenNetWork(MainApplication.getInstance()) ? R.drawable.theme_ivi_common_img_pay : R.drawable.theme_ivi_common_img_wifi));
		planErrorText.setTextColor(theme.color(R.color.c_t6));

        Drawable preplanDrawable = theme.drawable(getContext(), R.drawable.theme_ivi_common_loading_ic_cartoon);
        preplanProgress.setIndeterminateDrawable(preplanDrawable);
        preplanProgress.setProgressDrawable(preplanDrawable);
        if (titleBackground != null) {
            titleBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card4));
        }
        if (OrientationManager.get().isLand(getContext())) {
            contentBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
            navigationButton.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_button));
            deleteButton.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_button));
        } else {
            contentBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card5));
            navigationButton.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_route_button_start_navi_port));
            deleteButton.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_route_button_start_navi_port));
            if (getResources() != null) {
				routeRadioGroup.post(new Runnable() {
					@Override
					public void run() {
						routeRadioGroup.setDividerDrawable(theme.drawable(getContext(), R.drawable.theme_line_route_port_item_divider));
					}
				});
			}
		}
		navigationButton.setTextColor(theme.color(R.color.c_t3));
		int count = routeRadioGroup.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View v = routeRadioGroup.getChildAt(i);
				if (v instanceof OnThemeChangedListener) {
					((OnThemeChangedListener) v).onThemeChanged(theme);
				}
			}
		}
		if (closeIcon != null) {
            closeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_close));
        }
		if (wayAddressIcon != null) {
            wayAddressIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_img_nav));
        }
		wayAddressName.setTextColor(theme.color(R.color.c_t1));
		wayAddressDistrict.setTextColor(theme.color(R.color.c_t2));
		wayAddressDistance.setTextColor(theme.color(R.color.c_t2));
		deleteButton.setTextColor(theme.color(R.color.c_t3));
		NaviDataManager.get().refreshNavigationSetting();
		refreshEndMarkerOf();
		if (routeTypeView != null) {
            routeTypeView.onThemeChanged(theme);
        }
		routeStrategyView.onThemeChanged(theme);
	}

	/**
	 * Re-fits the camera to the route bounds when split mirroring stops.
	 */
	@Override
	public void onSplitMirrorStop() {
		super.onSplitMirrorStop();
		zoomToRouteBounds();
	}

	@Override
	public void onZoomInEnabled(boolean enable) {
		if (zoomInButton != null) {
			zoomInButton.setEnabled(enable);
		}
	}

	@Override
	public void onZoomOutEnabled(boolean enable) {
		if (zoomOutButton != null) {
			zoomOutButton.setEnabled(enable);
		}
	}

	/**
	 * A tapped POI opens the way-point card when its id equals a way point's getPoi_id(); other
	 * POIs are ignored.
	 */
	private final AMap.OnPOIClickListener poiClickListener = new AMap.OnPOIClickListener() {
		@Override
		public void onPOIClick(Poi poi) {
			L.d(TAG(), "onPOIClick() poi: " + poi);
			if (poi != null && wayPointMarkers.size() > 0) {
				for (Marker marker : wayPointMarkers) {
					Object object = marker.getObject();
					if (object instanceof SearchAddress && TextUtils.equals(poi.getPoiId(), ((SearchAddress) object).getPoi_id())) {
						showWayAddressCard(marker);
						return;
					}
				}
			}
		}
	};

	/**
	 * Consumes every marker tap. Markers holding RouteData select their route, way-point markers
	 * open the card, and any other marker only stops the countdown.
	 */
	private final AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			stopCountdown();
			Object object = marker.getObject();
			if (object instanceof RouteData) {
				selectRoute((RouteData) object);
			} else {
				for (Marker marker1 : wayPointMarkers) {
					if (marker1.equals(marker)) {
						showWayAddressCard(marker);
						break;
					}
				}
			}
			return true;
		}
	};

	/**
	 * The marker's object is cast to SearchAddress; both callers pass only way-point markers.
	 * Distance is measured from the start argument, and a missing point or a zero distance shows
	 * empty text. The card replaces the plan layout and sets selectedMarker for the delete button.
	 */
	private void showWayAddressCard(@NonNull Marker marker) {
		SearchAddress wayPoint = (SearchAddress) marker.getObject();
		wayAddressName.setText(wayPoint.getName());
		wayAddressDistrict.setText(wayPoint.getDistrict());
		Context context = getContext();
		Bundle arguments = getArguments();
        //noinspection ConstantConditions
		NaviLatLng start = (NaviLatLng) arguments.getParcelable(KEY_START);
		LatLonPoint naviPoint = wayPoint.getPoint();
		float distance = 0;
		if (start != null && naviPoint != null &&
				(distance = MapUtil.calculateTowPointDistance(start, new NaviLatLng(naviPoint.getLatitude(), naviPoint.getLongitude()))) > 0) {
			String formatDistance = MapUtil.getFormatDistance(context, (int) distance);
			if (formatDistance.length() <= 0) {
				formatDistance = "";
			}
			wayAddressDistance.setText(formatDistance);
		} else {
			wayAddressDistance.setText("");
		}
		wayAddressCard.setVisibility(View.VISIBLE);
		selectedMarker = marker;
		planLayout.setVisibility(View.GONE);
	}

	/**
	 * Runs on the main thread and does nothing while the protocol dialog is showing. It starts
	 * only the first recommended route, with the end point taken from the arguments. On success it
	 * sets pendingNaviStart and marks the presenter for teardown; failure changes nothing.
	 */
	private void startNavigationRequest() {
		CBThreadPoolExecutor.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (naviProtocolDialog != null && naviProtocolDialog.isShowing()) {
					L.w(TAG(), "checkStartNavigation() mNaviProtocolDialog isShowing");
					return;
				}
				for (RouteData data : routeDatas) {
					if (data.isRecommend()) {
						Bundle args = getArguments();
						NaviLatLng end = args.getParcelable(KEY_END);
						NaviDataManager.get().startNavigation(data.getRouteId(), end, new NaviDataManager.StartNaviListener() {
							@Override
							public void startSuccess() {
								pendingNaviStart = true;
								destroyVoicePresenter = true;
							}
							@Override
							public void startFailure() {

							}
						});
						break;
					}
				}
			}
		});
	}

	/**
	 * In portrait, back first closes an open way-point card and is consumed.
	 */
	@Override
	public boolean onBackPressed() {
		if (OrientationManager.get().isPort(getContext())) {
			if (wayAddressCard.getVisibility() == View.VISIBLE) {
				hideWayAddressCard();
				return true;
			}
		}
		return super.onBackPressed();
	}

	@NonNull
	@Override
	public String TAG() {
		return "MirrorRouteDriver";
	}

	// ---------------- Accessors for the protocol callback class MirrorRouteNaviProtocolCallback ----------------
	// (a separate file in this package; it reaches the driver's private state through these)

	static void setPendingNaviStart(MirrorRouteDriver driver, boolean pending) {
		driver.pendingNaviStart = pending;
	}

	@Nullable
	static MirrorNaviProtocolDialog getNaviProtocolDialog(MirrorRouteDriver driver) {
		return driver.naviProtocolDialog;
	}

	/**
	 * A dialog stored here that is showing makes startNavigationRequest return without starting.
	 */
	static void setNaviProtocolDialog(MirrorRouteDriver driver, @Nullable MirrorNaviProtocolDialog dialog) {
		driver.naviProtocolDialog = dialog;
	}

}
