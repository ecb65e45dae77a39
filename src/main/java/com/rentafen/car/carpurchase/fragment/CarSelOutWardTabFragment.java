/*
 * Lets the user pick exterior body and roof colors and scrub by dragging through a sequence of
 * downloaded car frames. Color choices go to the host CarSelectionActivity through modifySelect.
 * On success the presenter reloads, onHttpDataGet refills both grids, and each selected color's
 * picture list goes to onGetOuterThreeDPicsSuccess, which replaces mPicList and downloads every
 * frame. Horizontal drags move a 1-based cursor, scrNum, through mPicList in either direction with
 * wraparound. The visibility of loadingProgress acts as a lock on both dragging and color taps,
 * and the host's tab first-in flags decide whether showing this page reloads data.
 */
package com.rentafen.car.carpurchase.fragment;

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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.OuterBean;
import com.lanrifen.common.bean.OuterColorBean;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.activity.CarSelectionActivity;
import com.rentafen.car.carpurchase.adapter.CarConfigColorItemAdapter;
import com.rentafen.car.carpurchase.inter.SelPageChangeListener;
import com.rentafen.car.carpurchase.iview.CarSelModifyCallback;
import com.rentafen.car.carpurchase.iview.SelOuterWardTabView;
import com.rentafen.car.carpurchase.presenter.CarSelOutWardTabPresenter;
import com.rentafen.car.databinding.FragmentCarOutTabBinding;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarSelOutWardTabFragment extends BaseDetailFragment<CarSelOutWardTabPresenter>
        implements SelOuterWardTabView, SelPageChangeListener {
    /**
     * Touch x positions in pixels for the drag view; startX is reset after every move event, so
     * each event is compared only with the one before it.
     */
    public int startX, currentX;
    public TextView tvEstimatedDate;
    public View loadingProgress;
    //车身
    public CarConfigColorItemAdapter bodyItemAdapter;
    //天幕
    public CarConfigColorItemAdapter roofItemAdapter;
    public List<String> mPicList;
    /**
     * Bumped for each new picture list; download callbacks that captured an older value stop after
     * recording the download, so frames of a replaced color do not overwrite the current one.
     */
    private int picLoadGeneration = 0;
    public ImageView outerBgView;
    public FragmentCarOutTabBinding binding;
    /**
     * Number of body colors from the last response; it keeps its prior value when that list is
     * null.
     */
    public int colorItemCount = 0;
    public CarSelectionActivity parentActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a CarSelectionActivity; clicks,
        // downloads and page changes below all call into this host.
        parentActivity = (CarSelectionActivity) currContext;
    }

    public static CarSelOutWardTabFragment newInstance() {
        Bundle args = new Bundle();
        CarSelOutWardTabFragment fragment = new CarSelOutWardTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_car_out_tab;
    }

    @Override
    public void initView() {
        binding = FragmentCarOutTabBinding.bind(rootView);
        outerBgView = (ImageView) findViewById(R.id.outerBg);
        tvEstimatedDate = (TextView) findViewById(R.id.tv_estimated_date);
        tvEstimatedDate.setVisibility(View.GONE);
        // Observed with the fragment as lifecycle owner; an empty or null date hides the label
        // instead of showing blank text.
        parentActivity.estimatedDateLiveData.observe(this, estimatedDate -> {
            tvEstimatedDate.setVisibility(TextUtils.isEmpty(estimatedDate) ? View.GONE : View.VISIBLE);
            tvEstimatedDate.setText(estimatedDate);
        });
        // An existing non-empty list is kept across a view rebuild; onGetOuterThreeDPicsSuccess
        // clears and refills this same instance.
        if (mPicList == null || mPicList.size() == 0) {
            mPicList = new ArrayList<>();
        }
        loadingProgress = findViewById(R.id.loading_progress);
        //车身
        bodyItemAdapter = new CarConfigColorItemAdapter(null);
        binding.rvBody.setAdapter(bodyItemAdapter);
        // Two-column grid with 10dp spacing converted to pixels; the roof grid below is built the
        // same way.
        binding.rvBody.addItemDecoration(new CommonItemDecoration(
                ScreenUtils.dp2px(requireContext(), 10.0F),
                ScreenUtils.dp2px(requireContext(), 10.0F)
        ));
        binding.rvBody.setLayoutManager(new GridLayoutManager(getContext(), 2));
        bodyItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            CarColor carColor = bodyItemAdapter.getItem(position);
            if (carColor == null) return;
            // Tapping the color that is already selected sends no request.
            if (carColor.getSelectStatus() == 1) return;
            // While the spinner is showing, taps are dropped so a new selection does not start
            // while the current frames are still loading.
            if (loadingProgress.getVisibility() == View.VISIBLE) {
                return;
            }
            // The color's type key and code are sent with the value 1; nothing in this fragment
            // changes until the host reports success.
            parentActivity.modifySelect(carColor.getTypeKey(), carColor.getCode(), 1, new CarSelModifyCallback() {
                @Override
                public void onModifySuccess() {
                    // Reloading brings back the new selection states and picture lists, which
                    // refill the grids and restart frame downloads through onHttpDataGet.
                    presenter.onLoadData();
                    parentActivity.updateBottomPriceDetail();
                }

                @Override
                public void onModifyComplete() {

                }
            });
        });
        //顶层布局
        roofItemAdapter = new CarConfigColorItemAdapter(null);
        binding.rvRoof.setAdapter(roofItemAdapter);
        binding.rvRoof.addItemDecoration(new CommonItemDecoration(
                ScreenUtils.dp2px(requireContext(), 10.0F),
                ScreenUtils.dp2px(requireContext(), 10.0F)
        ));
        binding.rvRoof.setLayoutManager(new GridLayoutManager(getContext(), 2));
        roofItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            CarColor carColor = roofItemAdapter.getItem(position);
            if (carColor == null) return;
            // Roof colors follow the same rules as body colors: selected or loading means no
            // request, success means reload and price refresh.
            if (carColor.getSelectStatus() == 1) return;
            if (loadingProgress.getVisibility() == View.VISIBLE) {
                return;
            }
            parentActivity.modifySelect(carColor.getTypeKey(), carColor.getCode(), 1, new CarSelModifyCallback() {
                @Override
                public void onModifySuccess() {
                    presenter.onLoadData();
                    parentActivity.updateBottomPriceDetail();
                }

                @Override
                public void onModifyComplete() {

                }
            });
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.drag).setOnTouchListener((v, event) -> {
            handleOuterBgTouch(v, event);
            // Returning true consumes the whole gesture so the drag view keeps receiving move
            // events.
            return true;
        });
    }

    public final void handleOuterBgTouch(View v, MotionEvent event) {
        // Any visibility other than GONE, including INVISIBLE, blocks dragging.
        if (loadingProgress.getVisibility() != View.GONE) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                // A move of more than 5 pixels to the right since the last event calls modifySrcL,
                // and more than 5 to the left calls modifySrcR; smaller moves change no frame.
                // Example: x going from 100 to 108 calls modifySrcL.
                if (currentX - startX > 5) {
                    modifySrcL();
                } else if (currentX - startX < -5) {
                    modifySrcR();
                }
                // Because the anchor moves on every event, a long drag steps once per move event
                // that passes the threshold, not once per 5 pixels covered.
                startX = (int) event.getX();
                break;
            default:
                break;
        }
    }

    /**
     * scrNum is the 1-based frame a forward step shows next; maxNum mirrors the size of the
     * current picture list.
     */
    public int scrNum = 1;//默认图片序号为1
    public int maxNum = 0;//默认最开始图片数量0，后期视服务器图片列表改变

    /**
     * 图片向右移动
     */
    public boolean movingRight = false;

    /**
     * Shows frame scrNum and then advances the cursor, wrapping to 1 once it passes maxNum;
     * movingRight records the direction so late downloads redraw the frame this method last chose.
     * Example with 36 frames: scrNum 36 shows index 35 and becomes 37, and the next call wraps to
     * 1 and shows index 0.
     */
    public final void modifySrcR() {
        if (mPicList.size() > 0) {
            //开始新一轮切图
            if (scrNum > maxNum || scrNum <= 0) {
                scrNum = 1;
            }
            movingRight = true;
            if (scrNum > 0) {
                // The file arrives asynchronously; the cursor advances at once without waiting for
                // it.
                ImageLoaderDelegate.getInstance().getDownloadFile(parentActivity, mPicList.get(scrNum - 1), new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                        if (bitmap != null)
                            outerBgView.setImageBitmap(bitmap);
                    }
                });
                scrNum = scrNum + 1;
            }
        }
    }

    public final void modifySrcL() {
        if (mPicList.size() > 0) {
            // Wraps backwards: a cursor of 0 becomes maxNum, so stepping left from frame 1 shows
            // the last frame. A cursor left one past the end by forward steps also becomes maxNum.
            if (scrNum <= 0 || scrNum > maxNum) {
                scrNum = maxNum;
            }
            movingRight = false;
            // The cursor is within 1..maxNum here, so a frame is shown and then the cursor decrements.
            if (scrNum <= maxNum) {
                ImageLoaderDelegate.getInstance().getDownloadFile(parentActivity, mPicList.get(scrNum - 1), new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                        if (bitmap != null)
                            outerBgView.setImageBitmap(bitmap);
                    }
                });
                // The cursor can reach 0 here; the next backward step turns it into maxNum and a
                // forward step resets it to 1.
                scrNum = scrNum - 1;
            }
        }
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onHttpError(int errorCode, String msg) {
        // Server and network errors only show their message; both grids keep their previous data.
        showToast(msg);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    /**
     * 初始外观
     */
    @Override
    public void onHttpDataGet(Object data) {
        // Expects an OuterBean with a non-null color type; a null list leaves that grid unchanged.
        OuterBean outerBean = (OuterBean) data;
        OuterColorBean outerColorType = outerBean.getOuterColorType();
        List<CarColor> colorList = outerColorType.getList();
        if (colorList != null) {
            // Body frames start first; if a roof color is also selected with pictures, its call
            // bumps the generation and its frames replace the body frames.
            updateColorItem(colorList);
            colorItemCount = colorList.size();
        }
        List<CarColor> carRoofList = outerColorType.getCarRoofList();
        if (carRoofList != null) {
            updateRoofItem(carRoofList);
        }
        // Clearing the first-in flag keeps onPageChange from reloading on later visits to this
        // tab, and the second tab is flagged to load when first shown.
        parentActivity.setTabOneFirstIn(false);
        parentActivity.setTabTwoFirstIn(true);
    }

    public final void updateColorItem(List<CarColor> list) {
        bodyItemAdapter.setNewData(list);
        // Each selected entry starts a download round; when several have non-empty picture lists,
        // the last one's frames win because of the generation counter.
        for (CarColor carColor : list) {
            if (carColor.getSelectStatus() == 1) {
                List<String> pics = carColor.getPicList();
                onGetOuterThreeDPicsSuccess(carColor.getTypeKey(), carColor.getCode(), pics);
            }
        }
    }

    public final void updateRoofItem(List<CarColor> list) {
        roofItemAdapter.setNewData(list);
        for (CarColor carColor : list) {
            if (carColor.getSelectStatus() == 1) {
                List<String> pics = carColor.getPicList();
                onGetOuterThreeDPicsSuccess(carColor.getTypeKey(), carColor.getCode(), pics);
            }
        }
    }

    @Override
    public void onPageChange(int position) {
        Log.d("onPageChange :", getClass().getName());
        // setWishId runs on every page change, even when no reload follows.
        presenter.setWishId(position);
        outerBgView.requestFocus();
        // Only on the first visit: the cursor returns to frame 1 and the image stays hidden until
        // index 0 of the fresh list is drawn.
        if (parentActivity.isTabOneFirstIn()) {
            scrNum = 1;
            outerBgView.setVisibility(View.INVISIBLE);
            presenter.onLoadData();
        }
    }

    /**
     * 底部同步价格信息
     */
    @Override
    public void updateBottomPriceDetail(CarSelBottomBean sender) {
        // Only logs the class name; the sender is not read here.
        Log.d("bottomPriceDetail :", getClass().getName());
    }

    public void onGetOuterThreeDPicsSuccess(String typeKey, String code, List<String> picList) {
        // Null or empty lists are ignored, leaving the previous frames, cursor and maxNum in
        // place.
        if (picList != null && picList.size() != 0) {
            maxNum = picList.size();
            final int generation = ++picLoadGeneration;
            // Cleared and refilled in place, so the drag handlers use the new frames right away,
            // even before any download finishes.
            mPicList.clear();
            mPicList.addAll(picList);
            // The spinner appears only if this car type, type key and code were never marked
            // downloaded; for cached colors the frames swap without blocking drags or taps.
            if (!CarSPUtil.getCarColorDownLoadLocal(
                    parentActivity.getSelCarTypeId(),
                    typeKey,
                    code)) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
            // Requests start from the last frame and end with index 0, the frame shown first.
            for (int i = picList.size() - 1; i >= 0; i--) {
                final int index = i;
                ImageLoaderDelegate.getInstance().getDownloadFile(parentActivity, picList.get(i), new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // The mark is written before the generation check, so even a superseded
                        // request marks its color as downloaded.
                        CarSPUtil.putCarColorDownLoadLocal(
                                parentActivity.getSelCarTypeId(),
                                typeKey,
                                code,
                                true);
                        if (generation != picLoadGeneration) return;
                        // At frame 1 only index 0 is drawn, and this is the only case that clears
                        // the spinner before any drag.
                        if (scrNum == 1) {
                            if (index == 0) {
                                Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                                if (bitmap != null) {
                                    outerBgView.setImageBitmap(bitmap);
                                    loadingProgress.setVisibility(View.GONE);
                                    outerBgView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (movingRight) {
                                // After a forward step the cursor sits one past the shown frame in
                                // 1-based terms, so the shown index is scrNum - 2; e.g. scrNum 5
                                // means index 3 was last requested.
                                if (index == scrNum - 2) {
                                    Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                                    if (bitmap != null) {
                                        outerBgView.setImageBitmap(bitmap);
                                        loadingProgress.setVisibility(View.GONE);
                                        outerBgView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // After a backward step the cursor sits one below the shown
                                // 1-based frame, so the shown index equals scrNum; e.g. modifySrcL
                                // from 4 shows index 3 and leaves scrNum at 3.
                                if (index == scrNum) {
                                    Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                                    if (bitmap != null) {
                                        outerBgView.setImageBitmap(bitmap);
                                        loadingProgress.setVisibility(View.GONE);
                                        outerBgView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onHttpCompleted() {

    }
}
