/*
 * Lists the user's saved navigation trips beside an AMap map and draws a tapped trip's route with
 * start and end markers. Data enters through display, which reuses the static list
 * FootMarkUiHelper.sCacheDisplayData when it is filled, or else fills it from the local database
 * or a "show_list" request; loading more pages appends to that same list, which the adapter reads
 * directly. Tapping a row reads the trip's points from a local file, or fetches them with
 * "show_details" and writes them back, then draws them. Long-pressing turns on a delete mode whose
 * per-row icons send a delete request. The host must pass an Activity as context, call onCreate
 * before any route is drawn, and forward state saving and destroy to the map.
 */
package net.fennora.sytaren.system.footmark.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.amap3d.database.dao.UserFootMarkDao;
import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.amap3d.database.model.FootMarkResult;
import net.fennora.sytaren.amap3d.util.UserFootMarkUtil;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.FootMark;
import net.fennora.sytaren.common.httpapi.request.FootMarkRequest;
import net.fennora.sytaren.common.httpapi.response.FootMarkResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.footmark.http.FootMarkDeleteHttp;
import net.fennora.sytaren.system.footmark.http.FootMarkDeleteRequest;
import net.fennora.sytaren.system.footmark.http.FootMarkDeleteResponse;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Holds the map and list state for one screen, while the trip list and its totals live in static
 * FootMarkUiHelper fields, so a view shown later reuses rows that are already loaded.
 */
public class FootMarkView extends FrameLayout {

    private static final String TAG = FootMarkView.class.getSimpleName();
    private RefreshListView mListView;
    private TextureMapView mMapView;
    private UserFootMarkRanking mRanking;
    private FootMarkAdapter mAdapter;
    private AMap mAMap;
    /**
     * Route drawn for the last tapped trip; it is kept so the next tap can remove it first,
     * leaving one route on the map.
     */
    private Polyline mCurrentPolyline;
    /**
     * Both markers are created once in onCreate and only moved afterwards; showPlanOnMap depends
     * on them being non-null.
     */
    private Marker mStartMarker;
    private Marker mEndMarker;
    //删除按钮
    private Button btnCancelDeleteSelect;
    private Button btnSureToDelete;

    /**
     * Host callbacks; each call site checks for null, so the view still works without a listener
     * but reports nothing.
     */
    private OnFootMarkActionListener mActionListener;
    private LinearLayout llSelectFootMarkDelete;
    private RelativeLayout mDetailLayout;
    private RelativeLayout mListLayout;
    private RelativeLayout mFootmarkLayout;
    /**
     * Stops a second display call from starting another first load while one is pending; it is
     * cleared when there is no network, when the reply is empty or fails, and in showResult.
     */
    private boolean isOnGetFootMarkData = false;
    /**
     * Data index (not list position) of the trip drawn on the map, or -1 when none is drawn.
     */
    private int mCurrentCheckedItem = -1;
    /**
     * Cast to Activity wherever work is moved to the UI thread, so the view must be created with
     * an Activity context.
     */
    private Context mContext;
    /**
     * True while delete mode is on; getView then shows the shaking delete icon instead of the more
     * icon on every row.
     */
    private boolean isLongClickStatus = false;
    @NonNull
    private Map<String, Integer> toDeleteMap = new HashMap<>();

    @NonNull
    private OnItemSingleClickListener mOnItemClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, @NonNull final View itemView, final int position, long id) {
            if (isLongClickStatus && mAdapter != null) {
                isLongClickStatus = false;
                mAdapter.notifyDataSetChanged();
                return;
            }
            // getView disables the row of the trip already drawn, so tapping it again does
            // nothing.
            if (!itemView.isEnabled()) {
                return;
            }
            if (mListView.isLoadingMore()) {
                return;
            }
            mListView.smoothScrollToPosition(position);
            Object object = mAdapter.getItem(position);
            // getItem returns the Integer 0 for a position past the list size, which fails this
            // check, so nothing is drawn.
            if (object instanceof FootMarkModel) {
                FootMarkModel item = (FootMarkModel) object;
                // This loading dialog is closed by showPlanOnMap or by each failure branch of
                // getFootMarkAllPointByService.
                SytarenDialogUtil.show();
                // A model that already has both end points has been drawn before and is redrawn
                // without any lookup.
                if (item.getRealStartPoint() != null && item.getRealEndPoint() != null) {
                    FootMarkView.this.showPlanOnMap(item);
                } else {
                    //如果有了数据直接展示
                    File footMarkFile = new File(FileStorageManager.getFootMarkDir(), "foot_mark");
                    // Reads this trip's points from the shared local file by navigation code; an
                    // empty result means they were never saved and must be fetched.
                    String allGeoHashPoints = UserFootMarkUtil.getFootMarkGeoHashStrPointsByNative(footMarkFile.getAbsolutePath(), item.getNavigation_code());
                    if (TextUtils.isEmpty(allGeoHashPoints)) {
                        getFootMarkAllPointByService(item);
                    } else {
                        // Trailing separators are removed one at a time, e.g. "a,b,," becomes
                        // "a,b", before the string is stored on the model.
                        while (allGeoHashPoints.endsWith(",")) {
                            allGeoHashPoints = allGeoHashPoints.substring(0, allGeoHashPoints.length() - 1);
                        }
                        item.setRealAllGeoHashPoints(allGeoHashPoints);
                        FootMarkView.this.showPlanOnMap(item);
                    }
                }
            }
            mCurrentCheckedItem = position - 1;
        }
    };

    @NonNull
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            L.i(TAG, "footMarkView:LongClick");
            isLongClickStatus = true;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    @NonNull
    private OnSingleClickListener onCancelToDeleteListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            hideDeleteSelectBtn();
            if (isLongClickStatus()) {
                if (mAdapter != null) {
                    isLongClickStatus = false;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * All three constructors run the same init, so inflation and listener setup do not depend on
     * which one the framework calls.
     */
    public FootMarkView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FootMarkView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public FootMarkView(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public void setOnActionListener(OnFootMarkActionListener listener) {
        this.mActionListener = listener;
    }

    private void init(Context context) {
        // The layout is inflated into this FrameLayout before initView looks up its children, so
        // these three steps must stay in this order.
        mContext = context;
        View.inflate(context, R.layout.foot_mark_view, this);
        initView();
        initListener();
    }

    private void initView() {
        // Starts in the stacked layout with loading more allowed; the map itself is not usable
        // until onCreate runs.
        mListView = findViewById(R.id.list_view);
        mMapView = findViewById(R.id.map_view);
        mRanking = findViewById(R.id.ranking);
        mListLayout = findViewById(R.id.rl_list_footmark);
        mDetailLayout = findViewById(R.id.rl_detail_footmark);
        mFootmarkLayout = findViewById(R.id.ll_footmark);
        autoLayout(false);
        mListView.setEnableLoadingMore(true);
    }

    public void autoLayout(boolean fullScreen) {
        // In full screen the detail (map) pane and the list pane each take half of
        // ScreenParams.getMax(), e.g. 1920 gives 960 px each, aligned to the parent's right (rule
        // 11, ALIGN_PARENT_RIGHT) and left (rule 9, ALIGN_PARENT_LEFT). Otherwise the detail pane
        // spans the width at the top (rule 10, ALIGN_PARENT_TOP) and the list fills the space
        // below it; -1 is MATCH_PARENT.
        if (fullScreen) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.width = ScreenParams.getMax() / 2;
            params.height = -1;
            params.addRule(11);
            mDetailLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, -1);
            params1.width = ScreenParams.getMax() / 2;
            params1.height = -1;
            params1.addRule(9);
            mListLayout.setLayoutParams(params1);
        } else {
            int width = ScreenParams.getMax();
            float layoutTitleHeight = getResources().getDimension(R.dimen.all_layout_title_height);
            // The existing params are reused here, so the detail pane keeps the height set in the
            // layout file.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDetailLayout.getLayoutParams();
            params.width = -1;
            params.addRule(10);
            mDetailLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, -1);
            params1.width = -1;
            params1.height = -1;
            params1.addRule(RelativeLayout.BELOW, R.id.rl_detail_footmark);
            mListLayout.setLayoutParams(params1);
        }
    }

    private void initListener() {
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setOnItemLongClickListener(onItemLongClickListener);
    }

    private void showPlanOnMap(@NonNull FootMarkModel item) {
        // Draws one trip: swaps the route line, moves both markers and fits the camera to the
        // trip's bounds with 35 dp of padding turned into pixels, e.g. 70 px at density 2. It then
        // asks for the rows to be redrawn, hides the ranking panel over the map and closes the
        // dialog opened by the tap.
        L.e(TAG, "----------" + item.getDistance() + "-------");
        if (mCurrentPolyline == null) {
            mCurrentPolyline = mAMap.addPolyline(item.getPolylineOptions(mContext));
        } else {    //将上次的Polyline去除
            mCurrentPolyline.remove();
            mCurrentPolyline = mAMap.addPolyline(item.getPolylineOptions(mContext));
        }
        mStartMarker.setPosition(item.getRealStartPoint());
        mEndMarker.setPosition(item.getRealEndPoint());
        Resources resources = mContext.getResources();
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, resources.getDisplayMetrics());
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(item.getLatLngBounds(), (int) (radius)));
        mAdapter.notifyDataSetChanged();
        mRanking.setVisibility(INVISIBLE);
        SytarenDialogUtil.dismiss();
    }

    private void showDeleteSelectBtn() {
        llSelectFootMarkDelete.setVisibility(View.VISIBLE);
    }

    private void hideDeleteSelectBtn() {
        llSelectFootMarkDelete.setVisibility(GONE);
    }

    private void showLoadingMoreToast(final int resId) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CToast.show(resId);
                mListView.onRefreshFinish();
            }
        });
    }

    @NonNull
    private RefreshListView.OnRefreshListener mOnRefreshListener = new RefreshListView.OnRefreshListener() {
        @Override
        public void onPullDownRefresh() {
        }

        @Override
        public void onLoadingMore() {
            if (!NetUtils.isOpenNetWork(mContext)) {
                showLoadingMoreToast(R.string.get_foot_mark_info_failed);
                return;
            }

            //如果是本地数据
            if (FootMarkUiHelper.isUseNativeFootMarkData) {
                // Local database data is already complete, so loading more is switched off on the
                // first try and stays off for this view.
                mListView.setEnableLoadingMore(false);
                showLoadingMoreToast(R.string.no_has_more_foot_mark);
            } else {    //如果是网络数据
                // resetTotalNum is the server's count of trips not yet sent; zero or less means
                // the last page has arrived.
                if (FootMarkUiHelper.resetTotalNum <= 0) {
                    mListView.setEnableLoadingMore(false);
                    showLoadingMoreToast(R.string.no_has_more_foot_mark);
                    return;
                }
                final FootMark footMark = new FootMark();
                FootMarkRequest request = new FootMarkRequest();
                request.setActions("show_list");
                // The next page is asked for relative to the last navigation code already loaded.
                request.setLast_navi_code(FootMarkUiHelper.getLastNavigationCode());
                footMark.setBody(request);
                footMark.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<FootMarkResponse>() {
                    @Override
                    public void onSuccess(@Nullable final FootMarkResponse response, String s) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //没有更多数据了
                                if (response == null) {
                                    showLoadingMoreToast(R.string.no_has_more_foot_mark);
                                    return;
                                }
                                List<FootMarkResponse.NaviHistory> navi_history = response.getNavi_history();
                                if (navi_history == null || navi_history.isEmpty()) {
                                    showLoadingMoreToast(R.string.no_has_more_foot_mark);
                                    return;
                                }
                                // The page is saved to the database and then appended to the
                                // shared display list that the adapter reads.
                                UserFootMarkDao.get().addFromService(mContext, navi_history);
                                UserFootMarkDao.get().queryNativeCount(mContext);
                                int total = response.getTotal_num();
                                int over_cities = response.getOver_cities();
                                // The number of visited cities is saved to preferences under
                                // "navigation_city_number".
                                SpUtil.put(mContext, "navigation_city_number", over_cities);
                                FootMarkUiHelper.isUseNativeFootMarkData = false;
                                // Stores the new remaining count that the next loading-more call
                                // checks.
                                FootMarkUiHelper.resetTotalNum = response.getRest_total_num();
                                FootMarkUiHelper.sCacheDisplayData.addAll(UserFootMarkUtil.getFootMarkModelTypeData(navi_history));
                                mListView.onRefreshFinish();
                                mAdapter.notifyDataSetChanged();
                                mRanking.showData();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        L.p(TAG, String.format("%s onFailure:%s", footMark.getApiName(), s));
                        showLoadingMoreToast(R.string.get_foot_mark_info_failed);
                    }
                });
                footMark.post();
            }
        }
    };

    private void shakeAnimation(@NonNull View view) {
        // Rocks the view between -2 and 2 degrees every 100 ms, reversing forever; with no pivot
        // given it turns about the view's top-left corner. getView clears it when delete mode
        // ends.
        Animation shakeAnim = new RotateAnimation(-2, 2);
        shakeAnim.setDuration(100);
        shakeAnim.setRepeatCount(Animation.INFINITE);
        shakeAnim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(shakeAnim);
    }


    private void getFootMarkAllPointByService(@NonNull final FootMarkModel current) {
        // Fetches one trip's full point string with a "show_details" request for its navigation
        // code. A reply with points writes them to the local file under that code, so the next tap
        // on this trip is served locally, and then the route is drawn. Empty points show a message
        // and bring the ranking panel back; a null reply or a failed request closes the dialog and
        // shows the failure message.
        if (!NetUtils.isOpenNetWork(mContext)) {
            // The loading dialog opened by the click is dismissed on this path.
            SytarenDialogUtil.dismiss();
            CToast.show(R.string.get_foot_mark_info_failed);
        } else {
            FootMarkRequest request = new FootMarkRequest();
            request.setActions("show_details");
            request.setNavi_code(current.getNavigation_code());
            final FootMark footMark = new FootMark();
            footMark.setBody(request);
            footMark.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<FootMarkResponse>() {
                @Override
                public void onSuccess(@Nullable final FootMarkResponse response, String msg) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null) {
                                String points = response.getNavi_all_points();
                                if (TextUtils.isEmpty(points)) {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SytarenDialogUtil.dismiss();
                                            CToast.show(R.string.no_has_navigation_all_point);
                                            mRanking.setVisibility(VISIBLE);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    //如果接口获取成功需要把数据写入到本地中
                                    File footMarkFile = new File(FileStorageManager.getFootMarkDir(), "foot_mark");
                                    UserFootMarkUtil.writeToSdCard(mContext, footMarkFile.getAbsolutePath(), current.getNavigation_code(), points);
                                    current.setRealAllGeoHashPoints(points);
                                    showPlanOnMap(current);
                                }
                            } else {
                                SytarenDialogUtil.dismiss();
                                CToast.show(R.string.get_foot_mark_info_failed);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Throwable throwable, String s) {
                    L.p(TAG, String.format("%s onFailure:%s", footMark.getApiName(), s));
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SytarenDialogUtil.dismiss();
                            CToast.show(R.string.get_foot_mark_info_failed);
                        }
                    });
                }
            });
            footMark.post();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // The map view gets its lifecycle call first, then the map and both markers are obtained;
        // showPlanOnMap relies on all three, so the host must call this before any row is tapped.
        // Zoom buttons are hidden.
        mMapView.onCreate(savedInstanceState);

        mAMap = mMapView.getMap();
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        mStartMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.theme_ivi_map_img_start)).visible(true));
        mEndMarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.theme_ivi_map_img_end)).visible(true));


        // A fresh map shows no trip, so no row is disabled.
        mCurrentCheckedItem = -1; //默认是-1

    }



    public void display(boolean isLocalData) {
        // Entry point for showing the list. With isLocalData true it only reports a finished fill
        // flagged empty to the host. Otherwise a filled shared list is shown at once, and an empty
        // one starts one load: from the database when an earlier reply made local data the source,
        // else from the server.
        if (isLocalData) {
            if (mActionListener != null)
                mActionListener.onFootMarkDataFillFinish(true);
            return;
        }
        //如果本地没有显示数据，需要查询数据了
        if (FootMarkUiHelper.sCacheDisplayData.isEmpty()) {
            //当前正在执行获取足迹
            if (isOnGetFootMarkData)
                return;
            isOnGetFootMarkData = true;
            if (mActionListener != null)
                mActionListener.onStartRequest(R.string.get_foot_mark_data);
            //如果使用本地数据直接去本地数据中取，不再去查询
            if (FootMarkUiHelper.isUseNativeFootMarkData) {
                getFootMarkDataByMemory(true);
            } else {//如果是网络数据
                getFootMarkDataByService();
            }
        } else {
            showResult();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Forwards state saving to the map view; the host has to call it from its own
        // onSaveInstanceState.
        mMapView.onSaveInstanceState(outState);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    private void getFootMarkDataByService() {
        // Loads the first page with "show_list". Without network it clears the busy flag and tells
        // the host. The database work in the listener runs on the thread that delivers the reply;
        // only host callbacks and showResult are moved to the UI thread.
        if (!NetUtils.isOpenNetWork(mContext)) {
            isOnGetFootMarkData = false;
            if (mActionListener != null)
                mActionListener.onNotOpenNewWork();
        } else {
            FootMarkRequest request = new FootMarkRequest();
            request.setActions("show_list");
            final FootMark footMark = new FootMark();
            footMark.setBody(request);
            footMark.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<FootMarkResponse>() {
                @Override
                public void onSuccess(@Nullable FootMarkResponse response, String s) {
                    // A null reply falls back to the database and marks local data as the source,
                    // so a later loading-more call stops at once.
                    if (response == null) {
                        //从内存中获取数据
                        getFootMarkDataByMemory(true);
                        return;
                    }
                    UserFootMarkDao.get().disposeFootMarkResponse(mContext, response.getReupload());

                    List<FootMarkResponse.NaviHistory> navi_history = response.getNavi_history();
                    // An empty history ends the load and reports an empty result to the host.
                    if (navi_history == null || navi_history.isEmpty()) {
                        isOnGetFootMarkData = false;
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mActionListener != null)
                                    mActionListener.onFootMarkDataFillFinish(true);
                            }
                        });
                    } else {
                        // New trips are saved before the local data is queried back.
                        UserFootMarkDao.get().addFromService(mContext, navi_history);
                        //获取本地数据
                        FootMarkResult result = UserFootMarkDao.get().queryAllFromFootMark(mContext);
                        List<FootMarkModel> nativeData = result.getNativeData();
                        int total = response.getTotal_num();
                        if (nativeData != null) {
                            int size = nativeData.size();
                        }
                        int over_cities = response.getOver_cities();
                        SpUtil.put(mContext, "navigation_city_number", over_cities);
                        FootMarkUiHelper.isUseNativeFootMarkData = false;
                        // The server's remaining count gates loading more, and its mileage and
                        // total count replace the stored totals.
                        FootMarkUiHelper.resetTotalNum = response.getRest_total_num();
                        // Only this page is appended to the display list, not the local rows
                        // queried above.
                        FootMarkUiHelper.sCacheDisplayData.addAll(UserFootMarkUtil.getFootMarkModelTypeData(navi_history));
                        FootMarkUiHelper.totalNavigationDistance = response.getMileage();
                        FootMarkUiHelper.totalNavigationCount = total;
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showResult();
                            }
                        });
                    }
                    // Reward info is saved whether the history was empty or not.
                    Accounts.saveUserRewardInfo(response.getUser_reward_info(), -1);
                }

                @Override
                public void onFailure(Throwable throwable, String s) {
                    isOnGetFootMarkData = false;
                    L.p(TAG, String.format("%s onFailure:%s", footMark.getApiName(), s));
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mActionListener != null)
                                mActionListener.onRequestFailure();
                        }
                    });
                }
            });
            footMark.post();
        }
    }

    private void getFootMarkDataByMemory(final boolean otherUse) {
        // Fills the display list from every trip in the local database and sets the source flag to
        // otherUse, which each caller here passes as true. The query runs on the caller's thread;
        // the totals, the append and showResult run on the UI thread, e.g. 12 local rows set
        // totalNavigationCount to 12.
        FootMarkUiHelper.isUseNativeFootMarkData = otherUse;
        final FootMarkResult nativeResult = UserFootMarkDao.get().queryAllFromFootMark(mContext);
        final List<FootMarkModel> nativeData = nativeResult.getNativeData();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FootMarkUiHelper.totalNavigationDistance = nativeResult.getDistance();
                FootMarkUiHelper.totalNavigationCount = nativeData.size();
                FootMarkUiHelper.sCacheDisplayData.addAll(nativeData);
                showResult();
            }
        });
    }

    private void deleteFootMarkHttpRequest(String naviCode, final int position, final FootMarkModel model) {
        // Sends a delete request for one navigation code; position is the adapter row that was
        // tapped, which equals its index in the shared list.
        FootMarkDeleteRequest request = new FootMarkDeleteRequest();
        request.setNavi_code(naviCode);
        HttpApiBase<FootMarkDeleteRequest, FootMarkDeleteResponse> deleteResponse = new FootMarkDeleteHttp();
        deleteResponse.setBody(request);
        deleteResponse.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
            @Override
            public void onSuccess(Object o, String s) {
                L.i(TAG, "->deleteFootMarkSuccess");
                // Removes by adapter position on the UI thread, inside the post. The
                // position comes from the row at the time of the tap.
                FootMarkView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the row and lowers the count by one, e.g. 10 trips become 9.
                        FootMarkUiHelper.sCacheDisplayData.remove(position);
                        FootMarkUiHelper.totalNavigationCount--;
                        SytarenDialogUtil.dismiss();
                        mRanking.showData();
                        // If the removed trip was the one drawn, no row stays checked and the
                        // ranking panel returns over the map.
                        if (mCurrentCheckedItem == position) {
                            if (mRanking != null) {
                                mCurrentCheckedItem = -1;
                                mRanking.setVisibility(VISIBLE);
                            }
                        }
                        if (mActionListener != null) {
                            // With rows left, loading more starts and asks for the next page or
                            // shows the no-more message; with none left the host is told the list
                            // is empty.
                            if (mAdapter.getCount() != 0) {
                                mOnRefreshListener.onLoadingMore();
                            } else {
                                mActionListener.onFootMarkDataFillFinish(true);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                L.i(TAG, "->deleteFootMarkFailure:" + s);
                FootMarkView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        SytarenDialogUtil.dismiss();
                        CToast.show(R.string.delete_my_foot_failure);
                    }
                });
            }
        });
        deleteResponse.post();
    }

    private void showResult() {
        // Ends a first load: clears the busy flag, creates the adapter once and sets it on the
        // list, refreshes the ranking panel and tells the host whether the shared list is empty.
        isOnGetFootMarkData = false;
        if (mAdapter == null)
            mAdapter = new FootMarkAdapter();
        mListView.setAdapter(mAdapter);
        mRanking.showData();
        if (mActionListener != null)
            mActionListener.onFootMarkDataFillFinish(FootMarkUiHelper.sCacheDisplayData.isEmpty());
    }

    public void onDestroyView() {
        // Releases the map view; any exception it throws is swallowed so teardown goes on.
        try {
            mMapView.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * Caches a row's child views in the row's tag, so getView looks them up only when it inflates
     * a new row.
     */
    public static class ViewHolder {
        public ImageView ivIcon;
        public TextView tvStartTime;
        public TextView tvOriginName;
        public TextView tvArrow;
        public TextView tvDestinationName;
        public TextView tvDistance;
        public TextView tvUseTime;
        public TextView tvAvgSpeed;
        public TextView tvMaxSpeed;
        public ImageView imgDeleteFootMark;
        public ImageView ivMore;


        /**
         * Applies the enabled flag to the icon and all eight text views; the delete and more icons
         * are left as they are.
         */
        public void setEnable(boolean enabled) {
            ivIcon.setEnabled(enabled);
            tvStartTime.setEnabled(enabled);
            tvOriginName.setEnabled(enabled);
            tvArrow.setEnabled(enabled);
            tvDestinationName.setEnabled(enabled);
            tvDistance.setEnabled(enabled);
            tvUseTime.setEnabled(enabled);
            tvAvgSpeed.setEnabled(enabled);
            tvMaxSpeed.setEnabled(enabled);
        }
    }

    /**
     * onStartRequest comes before a first load, onNotOpenNewWork when there is no network for it,
     * onRequestFailure when its request fails, and onFootMarkDataFillFinish when a load or delete
     * ends, with a flag the host reads as an empty list.
     */
    public interface OnFootMarkActionListener {
        void onFootMarkDataFillFinish(boolean empty);

        void onNotOpenNewWork();

        void onRequestFailure();

        void onStartRequest(int startId);
    }

    /**
     * Reads rows straight from the shared FootMarkUiHelper list, so any change to that list must
     * be followed by notifyDataSetChanged on the UI thread.
     */
    public class FootMarkAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(mContext);

        public FootMarkAdapter() {
        }

        @Override
        public int getCount() {
            return FootMarkUiHelper.sCacheDisplayData.size();
        }

        @Override
        public Object getItem(int position) {
            // Takes a list position one above the data index, e.g. with 5 trips position 5 returns
            // index 4, while position 6 returns the Integer 0 instead of a model.
            if (FootMarkUiHelper.sCacheDisplayData.size() >= position) {
                return FootMarkUiHelper.sCacheDisplayData.get(position - 1);
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
            // Here position is the data index itself, unlike in getItem; the row whose index
            // equals mCurrentCheckedItem is disabled.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.foot_mark_list_view_item, parent, false);
                holder = new ViewHolder();
                holder.ivIcon = convertView.findViewById(R.id.iv_icon);
                holder.tvStartTime = convertView.findViewById(R.id.tv_start_time);
                holder.tvOriginName = convertView.findViewById(R.id.tv_origin);
                holder.tvArrow = convertView.findViewById(R.id.tv_arrow);
                holder.tvDestinationName = convertView.findViewById(R.id.tv_destination);
                holder.tvDistance = convertView.findViewById(R.id.tv_distance);
                holder.tvUseTime = convertView.findViewById(R.id.tv_use_time);
                holder.tvAvgSpeed = convertView.findViewById(R.id.tv_avg_speed);
                holder.tvMaxSpeed = convertView.findViewById(R.id.tv_max_speed);
                holder.imgDeleteFootMark = convertView.findViewById(R.id.img_delete_foot_mark);
                holder.ivMore = convertView.findViewById(R.id.iv_more);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final FootMarkModel bean = FootMarkUiHelper.sCacheDisplayData.get(position);
            final FootMarkModel has = bean;
            holder.tvStartTime.setText(UserFootMarkUtil.getFormatNavigationTime(mContext, bean.getNavigation_start_time(), bean.getNavigation_end_time()));
            // An empty origin or destination name falls back to a fixed placeholder label.
            if (TextUtils.isEmpty(has.getOrigin_name()))
                holder.tvOriginName.setText("未知道路");
            else
                holder.tvOriginName.setText(has.getOrigin_name());
            if (TextUtils.isEmpty(has.getDestination_name()))
                holder.tvDestinationName.setText("未知道路");
            else
                holder.tvDestinationName.setText(has.getDestination_name());
            // Units are appended to the model's formatted values.
            holder.tvDistance.setText(has.getFormatDistance() + "km");
            holder.tvUseTime.setText(bean.getFormatUseMinute() + "min");
            holder.tvAvgSpeed.setText(has.getFormatAverageHourSpeed() + "km/h");
            holder.tvMaxSpeed.setText(has.getFormatMaxHourSpeed() + "km/h");
            boolean enabled = position != mCurrentCheckedItem;
            convertView.setEnabled(enabled);
            holder.setEnable(enabled);

            // Every row follows the shared delete-mode flag, so redrawing the list is enough to
            // enter or leave the mode.
            if (isLongClickStatus) {
                holder.imgDeleteFootMark.setVisibility(VISIBLE);
                shakeAnimation(holder.imgDeleteFootMark);
                holder.ivMore.setVisibility(INVISIBLE);
            } else {
                holder.imgDeleteFootMark.setVisibility(INVISIBLE);
                holder.imgDeleteFootMark.clearAnimation();
                holder.ivMore.setVisibility(VISIBLE);
            }

            //删除足迹item
            holder.imgDeleteFootMark.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // No request is sent without network. getItem(position + 1) undoes getItem's
                    // offset and returns the trip at index position, the same index the success
                    // handler removes.
                    if (!NetUtils.isOpenNetWork(mContext)) {
                        CToast.show(R.string.stander_network_avoid);
                        return;
                    }
                    FootMarkModel item = (FootMarkModel) getItem(position + 1);
                    String destinationName = item.getDestination_name();
                    String naviCode = item.getNavigation_code();
                    L.i(TAG, "footMarkView:position:" + position + " " + "destination_name" + ":" + destinationName + " navigation_code:" + naviCode);
                    // Both outcomes of the delete request close this dialog.
                    SytarenDialogUtil.show(mContext.getString(R.string.delete_my_foot_ing));
                    deleteFootMarkHttpRequest(naviCode, position, item);
                }
            });

            return convertView;
        }
    }

    public void hideDeleteStatus() {
        // Lets the host leave delete mode; it does nothing when the mode is already off.
        if (!isLongClickStatus) {
            return;
        }
        isLongClickStatus = false;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isLongClickStatus() {
        return isLongClickStatus;
    }

}
