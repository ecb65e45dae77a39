/*
 * Shows a car's exterior as a drag-to-rotate image sequence, with rows of body-color and wheel
 * options below it. updateData fills the color row first, which sets colorItemCount, and then
 * either shows the selection panel or builds the wheel row padded to the same width. When a
 * selected option carries a picture list, onGetOuterThreeDPicsSuccess stores it in mPicList,
 * downloads every frame and shows the current one. Dragging on the image then steps scrNum through
 * mPicList with modifySrcL and modifySrcR. Tapping an unselected option fills outerSelectItem or
 * roofSelectItem and hands a DigitalChange to the ClickCallback through callForOffLine, without
 * changing the view itself.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.OuterBean;
import com.lanrifen.common.bean.OuterColorBean;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.CarItem;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 车源汽车外观
 */
public class CarOuterViewNative extends LinearLayout implements CarOuterView {
    public Context context;
    //车身轮毂
    public LinearLayout roofLayout;
    public TextView roofName;
    public TextView roofPrice;

    /**
     * Selected wheel option sent in each DigitalChange; updateRoofItem replaces it with a fresh
     * CarItem on every call.
     */
    public CarItem roofSelectItem;//轮毂
    /**
     * Selected body color sent in each DigitalChange; updateColorItem replaces it with a fresh
     * CarItem on every call.
     */
    public CarItem outerSelectItem;//车身颜色

    public LinearLayout colorSelLayout;
    public LinearLayout bottomLayout;
    public TextView tvSelName;

    public LinearLayout colorLayout;//车身颜色外观
    public TextView carName;//车型名称
    public TextView carPrice;//车身颜色价格
    /**
     * Part of the key under which CarSPUtil records that a color's pictures were already
     * downloaded.
     */
    public int carTypeId = 111111;//车型id
    /**
     * Frame URLs of the rotating view, where index 0 is frame 1; onGetOuterThreeDPicsSuccess
     * clears and refills it.
     */
    public List<String> mPicList;
    public ImageView outerBgView;
    public View imageView;
    /**
     * While this is not GONE, handleOuterBgTouch ignores every touch, so rotation stays blocked
     * until a frame is shown.
     */
    public View loadingProgress;//加载框
    /**
     * Number of body-color options from the last update; updateRoofItem pads the wheel row up to
     * this count.
     */
    public int colorItemCount = 0;//车身颜色条的数量
    public final String TAG = "CarOuterView";
    public int startX, startY, currentX, currentY;
    /**
     * 1-based number of the next frame to show; maxNum becomes mPicList's size once a picture set
     * arrives.
     */
    public int scrNum = 1;//图片序号
    public int maxNum = 0;
    /**
     * Direction of the last step, which lets the download callbacks work out which index is
     * currently on screen.
     */
    public boolean movingRight = false;
    public boolean isFullScreen = false;
    /**
     * Raised once per picture set, so callbacks from an earlier set stop changing the image.
     */
    private int loadGeneration = 0;
    public CarOuterView.Companion.ClickCallback clickCallback;

    @Override
    public void setClickCallback(CarOuterView.Companion.ClickCallback mcallback) {
        clickCallback = mcallback;
    }

    /**
     * initView must run before initListener, because the listeners are attached to outerBgView,
     * which initView looks up.
     */
    public CarOuterViewNative(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
        initData();
        initListener();
    }
    public final void initView() {

        LayoutInflater.from(context).inflate(R.layout.view_car_out_tab, this, true);
        colorSelLayout = findViewById(R.id.colorSelLayout);
        tvSelName = findViewById(R.id.tvSelName);
        bottomLayout = findViewById(R.id.bottomLayout);
        colorLayout = findViewById(R.id.innerColor_layout);
        roofLayout = findViewById(R.id.roof_layout);

        outerBgView = findViewById(R.id.outerBg);
        carName = findViewById(R.id.tvName);
        carPrice = findViewById(R.id.tvPrice);
        roofName = findViewById(R.id.tvRoofName);
        roofPrice = findViewById(R.id.tvRoofPrice);

        if (mPicList == null || mPicList.size() == 0) mPicList = new ArrayList<>();
        loadingProgress = findViewById(R.id.loading_progress);
    }

    public final void initData() {
    }
    //监听360旋转效果
    public final void initListener() {

        // The 360 badge and the image both drive rotation; returning true consumes DOWN, so the
        // gesture's later MOVE and UP events keep arriving here.
        findViewById(R.id.img360).setOnTouchListener((view, event) -> {
            handleOuterBgTouch(view, event);
            return true;
        });

        outerBgView.setOnTouchListener((view, event) -> {
            handleOuterBgTouch(view, event);
            return true;
        });
    }
    public final void handleOuterBgTouch(View view, MotionEvent event) {
        if (loadingProgress.getVisibility() == View.GONE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "onTouch: down");
                    // The callback is notified at DOWN and again at UP, bracketing the drag.
                    clickCallback.onBeforeOuterBgTouch();
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "onTouch: move");
                    currentX = (int) event.getX();
                    currentY = (int) event.getY();

                    // Because startX is reset below, each MOVE is compared with the previous
                    // event, not with DOWN, and a shift of more than 3 px gives one frame.
                    // Dragging right from x 100 to 105 calls modifySrcL; dragging left calls
                    // modifySrcR.
                    if (currentX - startX > 3)
                        modifySrcL();
                    else if (currentX - startX < -3)
                        modifySrcR();

                    startX = (int) event.getX();
                    startY = (int) event.getY();

                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "onTouch: up");
                    clickCallback.onAfterOuterBgTouch();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Shows frame scrNum and then increments it. Past maxNum (or at 0 after a left step from frame
     * 1) it wraps to 1. With maxNum = 36 and scrNum = 37, frame 1 is loaded and scrNum becomes 2.
     */
    public final void modifySrcR() {
        if (mPicList.size() > 0) {
            if (scrNum > maxNum || scrNum <= 0) {
                scrNum = 1;
            }
            movingRight = true;
            if (scrNum > 0) {
                // The bitmap is set when the download callback fires, but scrNum advances at once,
                // so rapid moves each request the next frame.
                ImageLoaderDelegate.getInstance().getDownloadFile(
                        context, mPicList.get(scrNum - 1),
                        new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                Bitmap src = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                                if (src != null) outerBgView.setImageBitmap(src);
                            }
                        }
                );

                scrNum++;
            }
        }
    }
    /**
     * Shows frame scrNum and then decrements it. At 0 or below (or past maxNum after right steps)
     * it wraps to maxNum, so with maxNum = 36 and scrNum = 0, frame 36 is loaded and scrNum becomes 35.
     */
    public final void modifySrcL() {
        if (mPicList.size() > 0) {
            if (scrNum <= 0 || scrNum > maxNum) {
                scrNum = maxNum;
            }
            movingRight = false;
            if (scrNum <= maxNum) {
                ImageLoaderDelegate.getInstance().getDownloadFile(
                        context, mPicList.get(scrNum - 1),
                        new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                Bitmap src = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                                if (src != null) outerBgView.setImageBitmap(src);
                            }
                        }
                );

                scrNum--;
            }
        }
    }

    /**
     * 更新界面数据
     *
     * @param bean OuterBean外观数据
     */
    @Override
    public void updateData(OuterBean bean) {

        // The starting frame comes from the bean; a value of 1 makes the download callbacks show
        // the first frame.
        scrNum = bean.getScrNum();
        OuterColorBean outerColorBean = bean.getOuterColorType();
        // Colors are handled first because updateRoofItem pads the wheel row against the
        // colorItemCount set here.
        List<CarColor> data = outerColorBean.getList();
        if (data != null) {
            updateColorItem(data);
            colorItemCount = data.size();
        }

        // With hasSel, the selection panel replaces the bottom rows and the wheel row is not
        // rebuilt, so roofSelectItem keeps its earlier value.
        if (outerColorBean.isHasSel()) {
            colorSelLayout.setVisibility(VISIBLE);
            bottomLayout.setVisibility(GONE);

        } else {
            bottomLayout.setVisibility(VISIBLE);
            colorSelLayout.setVisibility(GONE);
            List<CarColor> roofList = outerColorBean.getCarRoofList();
            if (roofList != null) updateRoofItem(roofList);
        }

    }

    //车身颜色item
    public final void updateColorItem(List<CarColor> colorList) {
        // A fresh item on each rebuild; it stays empty if no color has selectStatus 1.
        outerSelectItem = new CarItem();
        colorLayout.removeAllViews();
        if (colorList != null && colorList.size() > 0) {

            for (CarColor carColor : colorList) {
                ColorRadioView radioView = new ColorRadioView(getContext(),
                        new BGAOnNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                ColorRadioView radioView = (ColorRadioView) v;
                                CarColor selectItem = radioView.getCarColor();

                                // Tapping the option that is already selected does nothing;
                                // otherwise only outerSelectItem changes here and the radio views
                                // are not restyled.
                                if (radioView.getSelectStatus() == 1) return;
                                outerSelectItem.setSelectStatus(1);
                                outerSelectItem.setTypeKey(selectItem.getTypeKey());
                                outerSelectItem.setCode(selectItem.getCode());
                                callForOffLine(100);
                            }
                        }
                );
                radioView.setCarColor(carColor);
                // Width 0 with weight 1 shares the row equally among all options.
                radioView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                colorLayout.addView(radioView);

                if (carColor.getSelectStatus() == 1) {
                    tvSelName.setText(carColor.getName());
                    carName.setText(carColor.getName());
                    carPrice.setText(carColor.getDisplayPrice());

                    List<String> colorPicList = carColor.getPicList();
                    // A selected color with pictures starts loading its rotation set; a selected
                    // wheel option processed later in updateRoofItem starts a newer set that takes
                    // over the display.
                    if (colorPicList != null && colorPicList.size() > 0)
                        onGetOuterThreeDPicsSuccess(carColor.getTypeKey(), carColor.getCode(), colorPicList);

                    outerSelectItem.setSelectStatus(carColor.getSelectStatus());
                    outerSelectItem.setTypeKey(carColor.getTypeKey());
                    outerSelectItem.setCode(carColor.getCode());
                }

            }
        }
    }

    public final void onGetOuterThreeDPicsSuccess(
            final String typeKey, final String code, List<String> picList) {
        // A null or empty list leaves the previous frames and maxNum in place.
        if (picList == null || picList.size() == 0) return;
        maxNum = picList.size();//更新最大序号
        mPicList.clear();
        mPicList.addAll(picList);
        // Captured for this load; callbacks from an older call see a different value and skip the
        // display.
        final int generation = ++loadGeneration;

        // Frames already downloaded once for this key skip the spinner; otherwise the spinner
        // blocks touch until a matching frame is decoded.
        boolean downLoadLocal = CarSPUtil
                .getCarColorDownLoadLocal(carTypeId, typeKey, code);
        if (!downLoadLocal) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        // Requests go out from the last frame to the first. Every callback records the downloaded
        // flag, even when its set is stale.
        for (int i = picList.size() - 1; i >= 0; i--) {
            final int index = i;
            ImageLoaderDelegate.getInstance()
                    .getDownloadFile(context, picList.get(i),
                            new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(
                                        @NonNull File resource,
                                        @Nullable Transition<? super File> transition) {
                                    CarSPUtil.putCarColorDownLoadLocal(carTypeId, typeKey, code, true);
                                    if (generation != loadGeneration) return;
                                    // At scrNum 1 no drag has happened yet, so only index 0, which
                                    // is frame 1, is displayed.
                                    if (scrNum == 1) {//开始时
                                        if (index == 0) {
                                            Bitmap src = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                                            if (src != null) {
                                                outerBgView.setImageBitmap(src);
                                                loadingProgress.setVisibility(GONE);
                                                outerBgView.setVisibility(VISIBLE);
                                            }
                                        }
                                    } else {//手动拖动时
                                        if (movingRight) {//向右的时候
                                            // modifySrcR shows frame scrNum and then increments
                                            // it, so the displayed index is scrNum - 2: scrNum 5
                                            // means frame 4, index 3.
                                            if (index == scrNum - 2) {
                                                Bitmap src = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                                                if (src != null) {
                                                    outerBgView.setImageBitmap(src);
                                                    loadingProgress.setVisibility(GONE);
                                                    outerBgView.setVisibility(VISIBLE);
                                                }
                                            }
                                        } else {
                                            // modifySrcL shows frame scrNum and then decrements
                                            // it, so the displayed index equals scrNum: scrNum 6
                                            // loads index 5 and leaves scrNum at 5.
                                            if (index == scrNum) {
                                                Bitmap src = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                                                if (src != null) {
                                                    outerBgView.setImageBitmap(src);
                                                    loadingProgress.setVisibility(GONE);
                                                    outerBgView.setVisibility(VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    );
        }
    }

    public final void callForOffLine(int type) {

        // Without a callback, the selection item is updated but nothing is reported.
        if (clickCallback == null) return;
        DigitalChange digitalChange = new DigitalChange();
        // The current frame number travels with the change.
        digitalChange.setScrNum(scrNum);
        digitalChange.setIsFirst(0);
        List<CarItem> selList = new ArrayList<>();

        // The order is fixed: body color first, wheel second.
        selList.add(outerSelectItem);
        selList.add(roofSelectItem);
        digitalChange.setSelectList(selList);

        // 100 and 101 equal ON_BODY_COLOR_CHANGE and ON_ROOF_COLOR_CHANGE; any other type leaves
        // selectBodyRoof unset.
        if (type == 100)
            digitalChange.setSelectBodyRoof(1);//车身颜色
        else if (type == 101)
            digitalChange.setSelectBodyRoof(2);//轮毂颜色

        /*
         * 离线时修改的数据
         */
        clickCallback.onColorChangeListener(digitalChange);
    }

    //车源轮毂show
    public static final int ON_BODY_COLOR_CHANGE = 100;//切换车身颜色的值
    public static final int ON_ROOF_COLOR_CHANGE = 101;//切换轮毂颜色的值

    public final void updateRoofItem(List<CarColor> roofColorList) {

        // Rebuilt on each call, so earlier wheel options and placeholders are dropped.
        roofSelectItem = new CarItem();
        roofLayout.removeAllViews();
        if (roofColorList != null && roofColorList.size() > 0) {

            for (CarColor carColor : roofColorList) {
                ColorRadioView radioView = new ColorRadioView(getContext(), new BGAOnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ColorRadioView radioView = (ColorRadioView) v;
                        CarColor selectItem = radioView.getCarColor();

                        // Same rule as body colors: tapping the selected wheel again is ignored;
                        // otherwise callForOffLine reports type 101.
                        if (radioView.getSelectStatus() == 1) return;
                        roofSelectItem.setSelectStatus(1);
                        roofSelectItem.setTypeKey(selectItem.getTypeKey());
                        roofSelectItem.setCode(selectItem.getCode());
                        callForOffLine(101);
                    }
                });
                radioView.setCarColor(carColor);
                radioView
                        .setLayoutParams(
                                new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                roofLayout.addView(radioView);

                if (carColor.getSelectStatus() == 1) {

                    roofName.setText(carColor.getName());
                    roofPrice.setText(carColor.getDisplayPrice());

                    List<String> colorPicList = carColor.getPicList();
                    if (colorPicList != null && colorPicList.size() > 0)
                        onGetOuterThreeDPicsSuccess(carColor.getTypeKey(), carColor.getCode(), colorPicList);

                    roofSelectItem.setSelectStatus(carColor.getSelectStatus());
                    roofSelectItem.setTypeKey(carColor.getTypeKey());
                    roofSelectItem.setCode(carColor.getCode());
                }

            }

            //用不可见的占位项补齐，使轮毂行与车身颜色行数量一致
            int roogSize = roofColorList.size();
            // Example: 2 wheel options and 4 colors add 2 invisible weighted placeholders, so each
            // wheel column lines up under a color column. With at least as many wheels as colors,
            // nothing is added.
            if (roogSize < colorItemCount && colorItemCount > 0) {
                int itemCount = colorItemCount - roofColorList.size();

                for (int i = 0; i < itemCount; i++) {
                    ColorRadioView colorRadioView = new ColorRadioView(getContext());
                    colorRadioView.setInVisiable();
                    colorRadioView.setLayoutParams(
                            new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                    roofLayout.addView(colorRadioView);
                }
            }
        }

    }

    /**
     * Showing the spinner also stops handleOuterBgTouch from rotating until a downloaded frame
     * hides it.
     */
    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {

        this.isFullScreen = isFullScreen;
        // The full-screen flag only shows or hides the keep-full-screen label and its divider
        // together.
        View fullScreenView = findViewById(R.id.tvKeepFullScreen);
        View divider = findViewById(R.id.commonDivider);
        if (this.isFullScreen) {
            divider.setVisibility(VISIBLE);
            fullScreenView.setVisibility(VISIBLE);
        } else {
            fullScreenView.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }
}
