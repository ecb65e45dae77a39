/*
 * Shows the recommended post list with a header of entrance icons and banners, plus a floating
 * activity button that slides half out of view while the list flings. initView builds the header
 * and a scroll listener that reports the running scroll offset, and initListener then wires clicks
 * and the button slide, using the header built in initView. Each data delivery attaches the header
 * once, and on a refresh it re-requests the entrances, the floating activity and the home banner.
 * The top banners follow the entrance request. Fields shared across these callbacks hold the
 * floating activity, the button position and the offset.
 */
package com.dalviren.community.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.ImageLoaderImpl;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.common.bean.BaseItemListBean;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.rentafen.toolkit.ClickUtils;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.bean.TopBannerBean;
import com.dalviren.community.bean.TopEntranceBean;
import com.dalviren.community.bean.floatActivityBean;
import com.dalviren.community.iview.RecommendView;
import com.dalviren.community.listener.FragmentListener;
import com.dalviren.community.presenter.RecommendPresenter;
import com.dalviren.community.view.HeaderTopEntrance;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class RecommendListFragment extends PostListFragment<RecommendPresenter> implements RecommendView{

    /**
     * Set only through newInstance and may be null, in which case the scroll offset is neither
     * summed nor reported.
     */
    private FragmentListener listener;
    /**
     * Running sum of every vertical scroll delta, never reset here; scrolling down 30 px then up
     * 10 px reports 30 and then 20.
     */
    private int scrollOffset;
    /**
     * Does nothing while the status view reports loading, so a call during a load does not start a
     * second initData.
     */
    public void reloadData() {
        if (multipleStatusView != null && !multipleStatusView.isLoading()) {
            initData();
        }
    }

    private HeaderTopEntrance headerEntrance;

    @Override
    public void initListener() {
        super.initListener();
        // Builds a navigation message from the tapped entrance: the type is copied and the content
        // is a JSON object holding "url" plus one property per jump parameter. Gson replaces a
        // member that is added again, so a later parameter with the same name, or one named "url",
        // overwrites the earlier value.
        headerEntrance.setOnItemClickListener((adapter, view, position) -> {
            // Repeated taps that ClickUtils treats as a fast double click are dropped, so only one
            // navigation starts.
            if (ClickUtils.isFastDoubleClick(view))return;
            TopEntranceBean entranceBean = (TopEntranceBean) adapter.getItem(position);
            JumpUrlContentBean jumpUrlContentBean = entranceBean.getJumpUrlContent();
            // Entrances without jump content are not clickable in effect; the tap is ignored.
            if (jumpUrlContentBean != null){
                LocalNavigationMessage message = new LocalNavigationMessage();
                message.setType(jumpUrlContentBean.getType());
                List<JumpUrlParamBean> urlParams = jumpUrlContentBean.getJumpUrlParam();
                JsonObject content = new JsonObject();
                content.addProperty("url", jumpUrlContentBean.getUrl());
                if (urlParams != null){
                    for (JumpUrlParamBean param : urlParams) {
                        content.addProperty(param.getName(), param.getParam());
                    }
                }
                message.setContent(content);
                LocalPageNavigationHandler.handleMessage(currContext, message);
            }
        });
        // Uses the floatActivity stored by the last successful loadFloatActivity; before that it
        // is null and taps do nothing.
        floatBtn.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v))return;
            if (floatActivity == null)return;
           JumpUrlContentBean jumpUrlContentBean = floatActivity.getJumpUrl();
            if (jumpUrlContentBean == null){
                return;
            }
           LocalNavigationMessage message = new LocalNavigationMessage();
           message.setType(jumpUrlContentBean.getType());
           JsonObject content = new JsonObject();
           content.addProperty("url", jumpUrlContentBean.getUrl());
           List<JumpUrlParamBean> urlParams = jumpUrlContentBean.getJumpUrlParam();
           if (urlParams != null && !urlParams.isEmpty()){
               for (JumpUrlParamBean param : urlParams) {
                   content.addProperty(param.getName(), param.getParam());
               }
           }
           message.setContent(content);
           LocalPageNavigationHandler.handleMessage(currContext, message);
        });

        // Second scroll listener that slides the floating button by half its own width according
        // to the scroll state, tracked in currentState.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("推荐列表：","推荐列表滚动状态："+newState);
                // A button hidden by a null floating activity is never animated.
                if (floatBtn.getVisibility()==View.VISIBLE){
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Position 0 means the first row, which holds the header once it is added, is
                    // fully on screen; the method returns -1 when no item is completely visible.
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    Log.d("推荐列表：","第一个完全显示的位置："+firstVisibleItemPosition);
                    Log.d("推荐列表：","floatBtn宽度："+
                            ((RelativeLayout.LayoutParams)floatBtn.getLayoutParams()).width);
                    getResources().getDimension(R.dimen.dimen_35_ng);
                    AnimationSet animationSet = new AnimationSet(true);
                    // State 0 is RecyclerView's idle state. Going idle, or reaching the top while
                    // still moving, slides the button back from half its width to its resting
                    // place; for a 100 px wide button it starts 50 px to the right and ends at 0.
                    if (newState == 0||firstVisibleItemPosition ==0 ){
                        TranslateAnimation animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.5f, //X轴起始
                                Animation.RELATIVE_TO_SELF, 0.0f, //X轴结束
                                Animation.RELATIVE_TO_SELF, 0f,//Y轴起始
                                Animation.RELATIVE_TO_SELF, 0f //Y轴结束
                        );
                        // The animation only runs on a change from the slid-out state, so repeated
                        // idle events do not replay it.
                        if (currentState==stateDown){
                            animation.setDuration(300);
                            animation.setFillEnabled(true);
                            animationSet.addAnimation(animation);
                            // Fill-after keeps the button at the animation's end position once it
                            // finishes; without it, the slid-out button would jump back after 300
                            // ms.
                            animationSet.setFillAfter(true);
                            floatBtn.startAnimation(animationSet);
                            currentState = stateUp;
                        }

                    }else if (newState ==2){
                        // State 2 is RecyclerView's settling state, during a fling, which moves
                        // the button 0.5 of its width to the right. The dragging state (1) changes
                        // nothing.
                        TranslateAnimation animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f, //X轴起始
                                Animation.RELATIVE_TO_SELF, 0.5f, //X轴结束
                                Animation.RELATIVE_TO_SELF, 0f,//Y轴起始
                                Animation.RELATIVE_TO_SELF, 0f //Y轴结束
                        );
                        // Only slides out from the shown state, so one fling animates once even if
                        // settling is reported again.
                        if (currentState==stateUp){
                            animation.setDuration(300);
                            animation.setFillEnabled(true);
                            animationSet.addAnimation(animation);
                            animationSet.setFillAfter(true);
                            floatBtn.startAnimation(animationSet);
                            currentState = stateDown;
                        }

                    }

                }

            }

        });
    }

    // Float button position: fully shown (stateUp) or slid half out to the side (stateDown)
    private int stateUp = 0;
    private int stateDown = 1;
    /**
     * The button starts fully shown, so the first fling slides it out and the next idle event
     * brings it back.
     */
    int currentState = stateUp;

    @Override
    public void initView() {
        super.initView();
        // Shown at first; loadFloatActivity later hides it when the server returns no activity.
        floatBtn.setVisibility(View.VISIBLE);
        headerEntrance = new HeaderTopEntrance(currContext);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Offsets are only summed while a listener exists, so setting one later would
                // start counting from that moment.
                if (listener != null){
                    scrollOffset += dy;
                    listener.onScrollOffsetChanged(scrollOffset);
                }
            }
        });
    }

    private floatActivityBean floatActivity;
    private void loadFloatActivity() {
        presenter.requestFloatActivity(new HttpObserver<floatActivityBean>(){

            @Override
            public void onHttpSuccess(floatActivityBean data, String msg) {
                // Stored even when null, which turns the button's click handler into a no-op.
                // Failed requests keep the previous value and visibility.
                floatActivity = data;
                if (data == null){
                    floatBtn.setVisibility(View.GONE);
                }else {
                    floatBtn.setVisibility(View.VISIBLE);
                    ImageLoaderImpl.getInstance().loadImage(data.getBannerImage(), floatBtn);
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }

            @Override
            public void onNetWorkError(String errorMsg) {

            }
        });
    }

    private void loadHeaderBanner() {
        presenter.requestHomeBanner(new HttpObserver<TopBannerBean>() {
            @Override
            public void onHttpSuccess(TopBannerBean data, String msg) {

                // An iconStatus of 0, like missing data, hides the home banner.
                if (data != null && data.getIconStatus() != 0){
                    headerEntrance.setHomeBannerData(data);
                    headerEntrance.setHomeBannerVisible(true);
                }else {
                    headerEntrance.setHomeBannerVisible(false);
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }

            @Override
            public void onNetWorkError(String errorMsg) {

            }
        });
    }

    @Override
    public void onHttpDataGet(Object data) {
        // Checking the header count attaches the header view only once, so later pages and
        // refreshes do not stack duplicate headers.
        if (adapter.getHeaderLayoutCount()==0){
            adapter.addHeaderView(headerEntrance);
        }
        super.onHttpDataGet(data);
        // Header sources are re-requested only when the presenter reports a refresh, not for
        // appended pages.
        if (presenter.isRefreshing()){
            loadEntrances();
            loadFloatActivity();
            loadHeaderBanner();
        }

    }

    /**
     * Called only from the entrance request's onComplete, so the top banners always follow the
     * entrances.
     */
    private void loadBanners() {
        presenter.requestTopBanners(new HttpObserver<List<TopBannerBean>>() {
            @Override
            public void onHttpSuccess(List<TopBannerBean> data, String msg) {
                // An empty or null list hides the top banner area instead of showing an empty
                // banner.
                if (data != null &&  data.size() > 0){
                    headerEntrance.setBannerData(data);
                    headerEntrance.setTopBannerVisible(true);
                }else {
                    headerEntrance.setTopBannerVisible(false);
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }

            @Override
            public void onNetWorkError(String errorMsg) {

            }
        });
    }

    /**
     * The listener is assigned straight to the field rather than passed through fragment
     * arguments; passing null disables offset reporting.
     */
    public static RecommendListFragment newInstance(FragmentListener mListener) {
        RecommendListFragment recommendListFragment = new RecommendListFragment();
        recommendListFragment.listener = mListener;
        return recommendListFragment;
    }

    private void loadEntrances() {
        presenter.requestTopEntrances(new HttpObserver<BaseItemListBean<TopEntranceBean>>() {
            @Override
            public void onHttpSuccess(BaseItemListBean<TopEntranceBean> data, String msg) {
                // The entrance row is shown only when the wrapper and its list exist and the list
                // has at least one item; otherwise it is hidden.
                if (data != null && data.list != null && data.list.size() > 0) {
                    headerEntrance.setEntranceData(data.list);
                    headerEntrance.setTopEntranceVisible(true);
                } else {
                    headerEntrance.setTopEntranceVisible(false);
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }

            @Override
            public void onNetWorkError(String errorMsg) {

            }

            // Top banners are requested only after the entrance request finishes
            @Override
            public void onComplete() {
                loadBanners();
            }
        });
    }


}
