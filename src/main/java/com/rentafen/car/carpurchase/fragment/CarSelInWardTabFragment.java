/*
 * Shows a car's interior as a 360° panorama and its exterior as a sequence of frames the user
 * drags through, inside the car-selection activity. Loaded data fills the exterior frame list and
 * a two-column grid of interior colours, and the selected colour's first picture is shown in the
 * panorama. Tapping a colour asks the host activity to change the selection; only on success do
 * the local selection state, the price summary and the panorama update. A toggle button swaps the
 * panorama for the exterior view, and the shared flag `isShowingInWardPic` tells the grid click
 * handler which view is visible.
 */
package com.rentafen.car.carpurchase.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.InnerBean;
import com.lanrifen.common.bean.InnerColorBean;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.activity.CarSelectionActivity;
import com.rentafen.car.carpurchase.activity.InnerWardFullScreenActivity;
import com.rentafen.car.carpurchase.adapter.CarConfigColorItemAdapter;
import com.rentafen.car.carpurchase.inter.SelPageChangeListener;
import com.rentafen.car.carpurchase.iview.CarSelModifyCallback;
import com.rentafen.car.carpurchase.presenter.CarSelInWardTabPresenter;
import com.rentafen.car.databinding.FragmentCarInTabBinding;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CarSelInWardTabFragment extends BaseDetailFragment<CarSelInWardTabPresenter> implements BaseDetailView, SelPageChangeListener {
    public ImageView fullScreen;

    public ImageView ivSwitch;
    public ImageView outWardView;
    public TextView bgCantClickView;
    public ImageView threeDImg;
    public View loadingBar;
    public VrPanoramaView vrPanoramaView;
    /**
     * True while the panorama is visible and false while the exterior frames are shown; colour
     * taps are ignored while it is false.
     */
    public boolean isShowingInWardPic = true;
    /**
     * X position of the last touch event, in whole pixels; each move compares against it and then
     * replaces it.
     */
    public int startX;
    public int currentX;
    public List<String> picList;
    /**
     * 1-based position of the next exterior frame to load, so `picList.get(scrNum-1)` is the frame
     * drawn; 0 or `maxNum+1` mean a step has run off one end and the next step wraps.
     */
    public int scrNum = 0;
    /**
     * Number of exterior frames, set whenever data arrives.
     */
    public int maxNum = 0;
    public VrPanoramaView.Options paNormalOptions;
    public CarConfigColorItemAdapter innerItemAdapter;
    public List<CarColor> carColorList;
    public FragmentCarInTabBinding binding;

    public TextView tvEstimatedDate;

    public CarSelectionActivity parentActivity;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_car_in_tab;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity is reached through the base class's context field and must be a
        // `CarSelectionActivity`; the estimated-date LiveData, selection changes and tab flags all
        // go through it.
        parentActivity = (CarSelectionActivity)currContext;
    }

    public static CarSelInWardTabFragment newInstance() {
        Bundle args = new Bundle();
        CarSelInWardTabFragment fragment = new CarSelInWardTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        binding = FragmentCarInTabBinding.bind(rootView);
        threeDImg = (ImageView) findViewById(R.id.img3Dicon);
        bgCantClickView = (TextView) findViewById(R.id.bgCantClick);
        vrPanoramaView = (VrPanoramaView) findViewById(R.id.mVrPanoramaView);
        fullScreen = (ImageView) findViewById(R.id.ivFullScrean);
        ivSwitch = (ImageView) findViewById(R.id.ivSwith);
        outWardView = (ImageView) findViewById(R.id.outWardView);
        loadingBar = findViewById(R.id.loading_progress);
        tvEstimatedDate = (TextView) findViewById(R.id.tv_estimated_date);
        // Hidden at start; the observer below shows it only once a non-empty date string arrives.
        tvEstimatedDate.setVisibility(View.GONE);

        parentActivity.estimatedDateLiveData.observe(this, str -> {
            tvEstimatedDate.setVisibility((TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE));
            tvEstimatedDate.setText(str);
        });

        paNormalOptions = new VrPanoramaView.Options();
        // The panorama is treated as a single mono image, not a stereo pair.
        paNormalOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
        vrPanoramaView.setFullscreenButtonEnabled(false);
        vrPanoramaView.setInfoButtonEnabled(false);
        vrPanoramaView.setStereoModeButtonEnabled(false);
        picList = new ArrayList<>();
        innerItemAdapter = new CarConfigColorItemAdapter(null);
        binding.rvInner.setAdapter(innerItemAdapter);
        // 10 dp spacing, converted to pixels for this screen, between cells of the two-column
        // grid.
        binding.rvInner.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(requireContext(), 10), ScreenUtils.dp2px(requireContext(), 10)));
        binding.rvInner.setLayoutManager(new GridLayoutManager(getContext(), 2));
        innerItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(!isShowingInWardPic){
                return;
            }
            CarColor item = innerItemAdapter.getItem(position);
            // Status 1 marks the selected colour; tapping it again does nothing, so no request is
            // sent.
            if(item == null || item.getSelectStatus() == 1) {
               return;
            }

            // Stays visible until the panorama reports `onLoadSuccess`; if the request fails
            // nothing here hides it.
            loadingBar.setVisibility(View.VISIBLE);
            // The trailing 1 is passed as the new status; the local list is only changed in
            // `onModifySuccess`, so a failed request leaves the grid as it was.
            parentActivity.modifySelect(item.getTypeKey(), item.getCode(), 1, new CarSelModifyCallback() {
                @Override
                public void onModifySuccess() {
                    parentActivity.updateBottomPriceDetail();
                    // Clears every colour's status first so exactly one item carries status 1
                    // after the next line.
                    resetColorRadio();
                    item.setSelectStatus(1);
                    adapter.notifyItemChanged(position);
                    showResult(item.getPicList());
                }

                @Override
                public void onModifyComplete() {

                }
            });
        });
    }

    @Override
    public void initListener() {
        fullScreen.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Full screen needs at least one interior colour; before data arrives the list is
                // null and the click is ignored.
                if (carColorList != null && carColorList.size() > 0) {
                    InnerWardFullScreenActivity.start(parentActivity, presenter.getWishId(), (ArrayList<CarColor>) carColorList);
                }
            }
        });

        ivSwitch.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The two branches are mirror images; `onPageChange` repeats the second branch to
                // put the page back on the panorama.
                if (isShowingInWardPic) {
                    outWardView.setVisibility(View.VISIBLE);
                    vrPanoramaView.setVisibility(View.GONE);
                    fullScreen.setVisibility(View.GONE);
                    isShowingInWardPic = false;
                    bgCantClickView.setVisibility(View.VISIBLE);
                    threeDImg.setVisibility(View.VISIBLE);

                } else {
                    outWardView.setVisibility(View.GONE);
                    vrPanoramaView.setVisibility(View.VISIBLE);
                    fullScreen.setVisibility(View.VISIBLE);
                    bgCantClickView.setVisibility(View.GONE);
                    threeDImg.setVisibility(View.GONE);
                    isShowingInWardPic = true;
                }
            }
        });

        vrPanoramaView.setEventListener(new VrPanoramaEventListener(){
            @Override
            public void onLoadSuccess() {
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadError(String errorMessage) {

            }

        });

        // Any event string equal to this key reloads the page data, which reaches `onHttpDataGet`
        // again.
        presenter.toObservable(String.class, event -> {
            if(event.equals("car_inner_nofity")){
                presenter.onLoadData();
            }
        });

        // Horizontal drags step through the exterior pictures
        outWardView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:

                    currentX = (int) event.getX();

                    if (currentX - startX > 5) {
                        modifySrcL();
                    } else if (currentX - startX < -5) {
                        modifySrcR();
                    }
                    // Resetting the anchor on every move, whether or not a step happened, makes
                    // steps depend on speed between events.
                    startX = (int) event.getX();
                    break;
            }
            // Consuming every event keeps the view receiving the move events that follow
            // `ACTION_DOWN`.
            return true;
        });
    }

    /**
     * Steps to the next exterior frame, wrapping after the last. Example with `maxNum` 36:
     * `scrNum` 36 loads index 35 and becomes 37; the next call sees 37 > 36, resets to 1 and loads
     * index 0.
     */
    public final void modifySrcR() {
        // Frame stepping only runs when there are more than 24 pictures; shorter lists keep the
        // first frame loaded by `onHttpDataGet`.
        if(picList != null && picList.size() > 24){
            if(scrNum > maxNum || scrNum <= 0){
                scrNum = 1;
            }
            // scrNum can be 0 after stepping left from frame 1; the wrap above then restarts
            // from the first frame.
            if(scrNum > 0){
                ImageLoaderDelegate.getInstance().getDownloadFile(parentActivity, picList.get(scrNum-1), new SimpleTarget<File>(){
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // Each frame is downloaded through the image loader as a file and decoded;
                        // a frame that fails to decode leaves the previous picture in place.
                        Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                        if(bitmap != null){
                            outWardView.setImageBitmap(bitmap);
                        }
                    }
                });
                // The counter moves at once, not when the download finishes, so quick drags can
                // request several frames whose results arrive in any order.
                scrNum++;
            }

        }

    }

    /**
     * Steps to the previous exterior frame by loading `scrNum-1` and then decrementing. Right
     * after load `scrNum` is 1, so the first left step redraws frame 0 and leaves 0; the next
     * wraps to the last frame.
     */
    public final void modifySrcL() {
        if(picList != null && picList.size() > 24){
            // Wraps before the first frame to the last: scrNum 0 becomes maxNum, so index maxNum-1
            // is loaded. A counter left one past the end (maxNum+1) by right steps also becomes maxNum.
            if(scrNum <= 0 || scrNum > maxNum){
                scrNum = maxNum;
            }
            ImageLoaderDelegate.getInstance().getDownloadFile(parentActivity, picList.get(scrNum-1), new SimpleTarget<File>(){
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                    if(bitmap != null){
                        outWardView.setImageBitmap(bitmap);
                    }
                }
            });
            scrNum--;
        }
    }

    @Override
    public void onHttpError(int taskCode, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onHttpDataGet(Object resultObject) {
        // Replaces both the colour list and the exterior frames with the new response; `picList`
        // is cleared first so frames from an earlier load never mix in.
        InnerBean innerBean = (InnerBean)resultObject;
        InnerColorBean wardBean = innerBean.getInnerColorType();
        carColorList = wardBean.getInnerColorTypeList();
        picList.clear();
        if(wardBean.getSelectOuterColorPicList() != null && !wardBean.getSelectOuterColorPicList().isEmpty()) {
            picList.addAll(wardBean.getSelectOuterColorPicList());
            // Resetting to frame 1 here keeps `scrNum` inside 1..`maxNum` for the new list before
            // any drag.
            maxNum = picList.size();
            scrNum = 1;
            ImageLoaderDelegate.getInstance().getDownloadFile(parentActivity, picList.get(scrNum-1), new SimpleTarget<File>(){
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                    if(bitmap != null){
                        outWardView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        innerItemAdapter.setNewData(carColorList);
        // Every colour with status 1 schedules a panorama load; with one selected colour this
        // shows exactly its picture.
        for(CarColor item : carColorList){
            if(item.getSelectStatus() == 1){
                showResult(item.getPicList());
            }
        }
        // Marks the tab as loaded so later page changes do not fetch again until the flag is set
        // back elsewhere.
        parentActivity.setTabTwoFirstIn(false);
    }

    /**
     * Loads only the first URL of the list into the panorama, after a 200 ms delay run by the
     * presenter; an empty or null list leaves the current panorama unchanged.
     */
    public final void showResult(List<String> picUrl){
        if(picUrl != null && picUrl.size() > 0){
            presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    ImageLoaderDelegate.getInstance().getDownloadFile(parentActivity, picUrl.get(0), new SimpleTarget<File>(){
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 2);
                            if(bitmap != null){
                                vrPanoramaView.loadImageFromBitmap(bitmap, paNormalOptions);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * Clears the selected status on the adapter's items and on `carColorList`, then redraws the
     * whole grid.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void resetColorRadio(){
        for(CarColor color : innerItemAdapter.getData()){
            color.setSelectStatus(0);
        }
        innerItemAdapter.notifyDataSetChanged();
        for(CarColor color : carColorList){
            color.setSelectStatus(0);
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onPageChange(int position) {
        Log.d("onPageChange :" , this.getClass().getName());
        // The page position becomes the presenter's wish id, which the full-screen screen also
        // receives.
        presenter.setWishId(position);
        // Every page change returns to the panorama view, whatever was shown before.
        outWardView.setVisibility(View.GONE);
        vrPanoramaView.setVisibility(View.VISIBLE);
        fullScreen.setVisibility(View.VISIBLE);
        isShowingInWardPic = true;
        bgCantClickView.setVisibility(View.GONE);
        threeDImg.setVisibility(View.GONE);
        isShowingInWardPic = true;
        // Data is only fetched on the first entry to this tab; `onHttpDataGet` clears the flag.
        if(parentActivity.isTabTwoFirstIn()) {
            presenter.onLoadData();
        }
    }

    @Override
    public void updateBottomPriceDetail(CarSelBottomBean bottomPriceDetail) {
        Log.d("bottomPriceDetail :" , this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The panorama renders only while the fragment is resumed; pausing stops rendering and
        // destroy shuts the view down, after which it cannot be used again.
        vrPanoramaView.resumeRendering();
    }

    @Override
    public void onPause() {
        super.onPause();
        vrPanoramaView.pauseRendering();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        vrPanoramaView.shutdown();
    }
}
