/*
 * Shows a car's interior as a full-screen 360° panorama and lets the user switch between exactly
 * two interior colors. The colors arrive either as a parcelable list in the launch intent or, when
 * none is passed, from the presenter's data load, which ends in onHttpDataGet. initColorList binds
 * the two color buttons, and showPicResult then loads the chosen color's first picture into the
 * VrPanoramaView. A shared Disposable drives an idle timer that fades the bottom controls and
 * close button. The chosen index goes back as the activity result and, if it changed, as an event
 * when the activity is destroyed.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.InnerColorBean;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.presenter.InnerWardFullScreenPresenter;
import com.rentafen.car.carpurchase.view.ColorRadioView;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InnerWardFullScreenActivity extends BaseDetailActivity<InnerWardFullScreenPresenter> implements BaseDetailView {

    /**
     * Request code meant for callers that use the startActivityForResult overload.
     */
    public static final int INNER_COLOR_REQUIRECODE = 100;

    public VrPanoramaView vrPanoramaView;
    public RadioGroup switchGroup;
    public ArrayList<CarColor> carColorList;
    public ColorRadioView colorOneView;
    public ColorRadioView colorTwoView;
    public ViewGroup bottomLayout;
    public View loadingBar;
    public View closeView;
    /**
     * selectIndex is 0 for the first color and 1 for the second. lastSelectIndex keeps the value
     * from initial binding so onDestroy can tell whether the user changed it.
     */
    public int selectIndex = 0, lastSelectIndex = 0;

    /**
     * Handle to the pending fade timer, set in onSubscribe of onTranslucentDelay. Click handlers
     * dispose it to cancel a fade before restarting the timer.
     */
    public Disposable disposable;

    /**
     * Alpha applied to the controls after the idle delay; bottomNormal restores them to fully
     * opaque.
     */
    public float bottomAlpha = 0.7f;
    public float bottomNormal = 1f;
    public VrPanoramaView.Options paNormalOptions;

    /**
     * Starts with no extras, so initData finds no bundle and the color list is fetched through the
     * presenter instead.
     */
    public static void startFromCloudRoom(Activity context) {
        Intent intent = new Intent(context, InnerWardFullScreenActivity.class);
        context.startActivity(intent);
    }

    /**
     * The wishId travels with the colors; any value other than -1 makes each color change go
     * through the server before the UI updates.
     */
    public static void start(Activity context, int wishId, @NonNull ArrayList<CarColor> data) {
        Intent intent = new Intent(context, InnerWardFullScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putInt("wishId",wishId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * No wishId is stored, so initData reads the default -1 and color changes stay local; the
     * caller receives the selected index in onActivityResult.
     */
    public static void start(Activity context, @NonNull ArrayList<CarColor> data, int reqCode) {
        Intent intent = new Intent(context, InnerWardFullScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        intent.putExtras(bundle);

        context.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onTopBarBack(View view) {
        onBackPressed();
    }

    /**
     * Every exit, including the top bar back and the close view, passes through here, so the
     * result always carries the current selectIndex under the key "data".
     */
    @Override
    public void onBackPressed() {

        //做一个intent返回
        Intent intent = new Intent();
        intent.putExtra("data",selectIndex);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_inner_fullscreen;
    }

    @Override
    public void initView() {
        bottomLayout = findViewById(R.id.bottomlayout);
        vrPanoramaView = (VrPanoramaView) findViewById(R.id.mVrPanoramaView);
        switchGroup = findViewById(R.id.radioGroup);
        colorOneView = findViewById(R.id.colorViewOne);
        colorTwoView = findViewById(R.id.colorViewTwo);
        loadingBar = findViewById(R.id.loading_progress);
        closeView = findViewById(R.id.tvBack);

    }

    @Override
    public void initData() {
        // With startFromCloudRoom the extras are null, which leaves carColorList null and sends
        // control to the presenter's load below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            carColorList = bundle.getParcelableArrayList("data");
            presenter.setWishId(bundle.getInt("wishId", -1));
        }

        // Mono input means the image is one equirectangular panorama, not a stereo top/bottom
        // pair.
        paNormalOptions = new VrPanoramaView.Options();
        paNormalOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
        vrPanoramaView.setFullscreenButtonEnabled(false);
        vrPanoramaView.setInfoButtonEnabled(false);
        vrPanoramaView.setStereoModeButtonEnabled(false);
        vrPanoramaView.setTouchTrackingEnabled(true);
        vrPanoramaView.setPureTouchTracking(false);
        vrPanoramaView.setTransitionViewEnabled(true);

        // wishId is forced to -1 before loading, so colors fetched here are always switched
        // locally.
        if (carColorList == null) {
            presenter.setWishId(-1);
            presenter.onLoadData();
        } else {
            initColorList();
        }
        // Starts the first fade countdown so the controls dim even if the user never touches the
        // screen.
        onTranslucentDelay();

    }

    /**
     * Does nothing unless exactly two colors exist, so the buttons stay unbound for any other
     * count. Both click handlers follow the same steps: ignore a click on the already selected
     * color, cancel the pending fade, restore opacity, restart the timer and show the loading bar.
     * Then the selection is updated either right away (wishId -1) or only after modifySelect
     * succeeds.
     */
    public final void initColorList() {
        if (carColorList == null || carColorList.size() != 2) {
            return;
        }

        CarColor colorOne = carColorList.get(0);
        CarColor colorTwo = carColorList.get(1);

        colorOneView.setCarColor(colorOne);
        colorOneView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ColorRadioView rv = (ColorRadioView) view;
                CarColor color = rv.getCarColor();
                if (rv.getSelectStatus() == 1) {
                    return;
                }
                disposable.dispose();
                setAlphaAllView(bottomLayout, bottomNormal);
                setAlphaAllView(closeView, bottomNormal);
                onTranslucentDelay();
                loadingBar.setVisibility(View.VISIBLE);
                if(presenter.getWishId()== -1 ){
                    selectIndex = 0;
                    colorTwoView.setCheck(false);
                    color.setSelectStatus(1);
                    rv.setCheck(true);
                    showPicResult();
                }else{
                    // On failure only a toast is shown. The old color stays checked, and the
                    // loading bar is left visible.
                    presenter.modifySelect(color.getTypeKey(), color.getCode(),1, new HttpResultObserver() {
                        @Override
                        public void onHttpSuccess(Object object, String serverTime) {
                            selectIndex = 0;
                            colorTwoView.setCheck(false);
                            color.setSelectStatus(1);
                            rv.setCheck(true);
                            showPicResult();
                        }

                        @Override
                        public void onHttpFail(int code, String message) {
                            showToast(message);
                        }
                    });
                }
            }
        });
        colorTwoView.setCarColor(colorTwo);
        colorTwoView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ColorRadioView rv = (ColorRadioView)view;
                CarColor color = rv.getCarColor();
                if (rv.getSelectStatus() == 1) {
                    return;
                }
                disposable.dispose();
                setAlphaAllView(bottomLayout, bottomNormal);
                setAlphaAllView(closeView, bottomNormal);
                onTranslucentDelay();
                loadingBar.setVisibility(View.VISIBLE);
                if(presenter.getWishId()== -1 ){
                    selectIndex = 1;
                    colorOneView.setCheck(false);
                    color.setSelectStatus(1);
                    rv.setCheck(true);
                    showPicResult();
                }else {
                    presenter.modifySelect(color.getTypeKey(), color.getCode(), 1, new HttpResultObserver() {
                        @Override
                        public void onHttpSuccess(Object object, String serverTime) {
                            selectIndex = 1;
                            colorOneView.setCheck(false);
                            color.setSelectStatus(1);
                            rv.setCheck(true);
                            showPicResult();

                        }

                        @Override
                        public void onHttpFail(int code, String message) {
                            showToast(message);
                        }
                    });
                }

            }
        });

        // The initial selection comes from the first color's select status. For example, status 1
        // gives index 0, and any other value gives index 1, even if the second color is not marked
        // selected.
        lastSelectIndex = selectIndex = colorOneView.getSelectStatus() == 1 ? 0 : 1;
        switchGroup.check(R.id.radioFont);
        showPicResult();
    }

    /**
     * Always uses the first picture of the selected color. The download starts after a 200 ms
     * delay through the presenter, and the loading bar is hidden by the panorama's onLoadSuccess
     * callback, not here.
     */
    public final void showPicResult() {
        if (carColorList == null || carColorList.size() != 2) {
            return;
        }

        CarColor colorOne = carColorList.get(0);
        CarColor colorTwo = carColorList.get(1);

        String firstPicUrl = colorOne.getPicList().get(0);
        String showPicUrl;
        int id = switchGroup.getCheckedRadioButtonId();
        if (selectIndex == 0) {
            showPicUrl = colorOne.getPicList().get(0);
        } else {
            showPicUrl = colorTwo.getPicList().get(0);
        }

        presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object ignored) {
                ImageLoaderDelegate.getInstance().getDownloadFile(currActivity, showPicUrl, new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // The file is decoded with a factor of 2 before display; a null result
                        // leaves the previous panorama on screen.
                        Bitmap copy = BitmapUtil.decodeFile(resource.getAbsolutePath(), 2);
                        if (copy != null) {
                            vrPanoramaView.loadImageFromBitmap(copy, paNormalOptions);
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


    @Override
    public void initListener() {

        closeView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });

        // Switching the radio group has no effect; initColorList only checks the front button.
        switchGroup.setOnCheckedChangeListener((group, checkedId) -> {
        });

        vrPanoramaView.setEventListener(new VrPanoramaEventListener() {
            @Override
            public void onLoadSuccess() {
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadError(String s) {

            }

            // Tapping the panorama counts as activity. It brings the controls back to full opacity
            // and restarts the fade countdown, the same as a color click.
            @Override
            public void onClick() {
                disposable.dispose();
                setAlphaAllView(bottomLayout, bottomNormal);
                setAlphaAllView(closeView, bottomNormal);
                onTranslucentDelay();
            }
        });

    }

    /**
     * Each call starts a new delayed emission and replaces the stored disposable in onSubscribe.
     * Callers dispose the previous one first, so only the newest timer can fade the controls. The
     * isDisposed check stops a cancelled timer from dimming them after a later touch.
     */
    public final void onTranslucentDelay() {

        presenter.onCallObservableDelay(3, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                if (!disposable.isDisposed()) {
                    setAlphaAllView(bottomLayout, bottomAlpha);
                    setAlphaAllView(closeView, bottomAlpha);
                    vrPanoramaView.clearFocus();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The panorama view's rendering is tied to the activity lifecycle: it pauses and resumes with
     * it and is shut down in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        vrPanoramaView.resumeRendering();
    }

    @Override
    public void onPause() {
        super.onPause();
        vrPanoramaView.pauseRendering();
    }

    @Override
    public void onDestroy() {
        // Posts a notification event only when the selection differs from the one found at initial
        // binding, so other screens refresh only after a real change.
        if(lastSelectIndex != selectIndex){
            presenter.post("car_inner_nofity");
        }
        super.onDestroy();
        vrPanoramaView.shutdown();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    /**
     * Called with the presenter's loaded data. The interior color list is copied into a new
     * ArrayList and then bound the same way as intent-supplied colors.
     */
    @Override
    public void onHttpDataGet(Object object) {
        InnerColorBean innerColorBean = (InnerColorBean)object;
        List<CarColor> cList = innerColorBean.getInnerColorTypeList();
        carColorList = new ArrayList<>();
        carColorList.addAll(cList);
        initColorList();

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpNetworkError(String url) {

    }


    /**
     * 设置View及其所有子View的透明度。
     * 0：透明   1：不透明
     */
    public void setAlphaAllView(View container, @FloatRange(from = 0.0, to = 1.0) float alpha) {

        if (container == null) {
            return;
        }

        if (container.getBackground() != null) {
            int alphaNum = (int) (alpha * 255);
            container.getBackground().mutate().setAlpha(alphaNum);
        }

        Log.d(TAG, "setAlphaAllView alpha:" + alpha + " alphaNum:" + alpha);

        container.setAlpha(alpha);

        // Recurses depth-first so that every nested child gets the same view alpha and background
        // alpha.
        if (container instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) container).getChildCount(); i++) {
                View child = ((ViewGroup) container).getChildAt(i);
                setAlphaAllView(child, alpha);
            }
        }
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isEmpty) {

    }
}
