/*
 * Shows a bottom sheet with two two-column colour grids, one for the car body and one for the
 * roof, filled from an OuterChangeBean. When the base class creates the view, the code looks up
 * the widgets, loads both lists and then wires the buttons. For each grid it keeps the currently
 * selected colour in a CarItem. Tapping an unselected colour overwrites that CarItem and at once
 * sends both CarItems to the handle listener in one shared Bundle. The confirm button sends the
 * same Bundle without closing; the close button sends it and then dismisses.
 */
package com.rentafen.car.carpurchase.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.OuterChangeBean;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarConfigColorItemAdapter;
import com.rentafen.car.carpurchase.bean.CarItem;
import com.rentafen.toolkit.screen.ScreenUtils;

import java.util.List;

/**
 * 车身、车顶选择颜色弹窗
 */
public class BottomOuterSelectDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    //车身颜色选择
    public static final int ON_BODY_COLOR_CHANGE = 100;
    //车顶颜色选择
    public static final int ON_ROOF_COLOR_CHANGE = 101;

    /**
     * Shows the first picture of a selected colour. Roof data is loaded after body data, so a
     * selected roof picture replaces the body picture when both exist.
     */
    public ImageView bgView;
    public RecyclerView rvBody;
    public RecyclerView rvRoof;
    //车身外饰选择
    public CarConfigColorItemAdapter bodyItemAdapter;
    /**
     * Created again on each updateColorItem call and holds the status, type key and code of the
     * selected body colour; callForOffLine sends it under the key "data".
     */
    public CarItem outerSelectItem;
    //车顶外饰选择
    public CarConfigColorItemAdapter roofItemAdapter;
    /**
     * Holds the selected roof colour and is sent under the key "default"; it stays null if the
     * bean has no roof list.
     */
    public CarItem roofSelectItem;
    /**
     * Set by newInstance and read once in init; calling updateData with another bean does not
     * change this field.
     */
    public OuterChangeBean outerBean;
    //传值
    public Bundle bundle;

    //记录color数量
    public int colorItemCount = 0;

    /**
     * Supplies the dialog_bottom_outer layout through an OnCallDialogImpl and passes on to the
     * four-argument overload, whose parameter order differs: the layout comes second and the
     * listener last.
     */
    public static BottomOuterSelectDialog newInstance(OuterChangeBean data,
                                                      final BaseDialogFragment.OnDialogHandleListener handleListener,
                                                      boolean cancelAble) {
        return newInstance(data, new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_bottom_outer;
            }
        }, cancelAble, handleListener);
    }

    /**
     * The bean, listener and layout source go straight into fields, and init reads them during
     * onCreateView, so they must be set before the dialog is shown.
     */
    public static BottomOuterSelectDialog newInstance(OuterChangeBean data,
                                                      BaseDialogFragment.OnCallDialog onCallDialog,
                                                      boolean cancelAble,
                                                      BaseDialogFragment.OnDialogHandleListener handleListener) {
        BottomOuterSelectDialog dialog = new BottomOuterSelectDialog();
        dialog.outerBean = data;
        dialog.setCancelable(cancelAble);
        dialog.onDialogHandleListener = handleListener;
        dialog.onCallDialog = onCallDialog;

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs only after the base class has built the view, because initView looks up this
        // layout's widgets.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    /**
     * A transparent window background, so that only the layout's own backgrounds show.
     */
    @Override
    public ColorDrawable windowBgColor() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * The order of these steps matters. The bundle must exist before any click can write to it,
     * and updateData fills the adapters and bgView that initView creates.
     */
    public void init() {
        bundle = new Bundle();

        initView();

        updateData(this.outerBean);

        initListener();
    }

    /**
     * A null list is skipped, which leaves that grid empty and its CarItem unchanged (still null
     * on the first call). colorItemCount records only the size of the body list; for example, 6
     * body colours gives 6.
     */
    public void updateData(OuterChangeBean outerBean) {
        List<CarColor> list = outerBean.getList();
        if (null != list) {
            updateColorItem(list);
            colorItemCount = list.size();
        }

        List<CarColor> roofList = outerBean.getCarRoofList();
        if (null != roofList) {
            updateRoofItem(roofList);
        }
    }

    /**
     * 控件初始化
     */
    public final void initView() {
        bgView = (ImageView) findViewById(R.id.outerBg);

        rvBody = (RecyclerView) findViewById(R.id.rv_body);
        rvRoof = (RecyclerView) findViewById(R.id.rv_roof);

        // The adapter starts with no data; updateColorItem supplies the list later through
        // setNewData.
        bodyItemAdapter = new CarConfigColorItemAdapter(null);
        rvBody.setAdapter(bodyItemAdapter);
        rvBody.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(requireContext(), 10), ScreenUtils.dp2px(requireContext(), 10)));
        rvBody.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Taps with no item, and taps on a colour already marked selected (status 1), are ignored.
        // Otherwise the tapped colour's type key and code are copied into outerSelectItem and
        // reported as ON_BODY_COLOR_CHANGE. The adapter's own selection flags are not changed
        // here.
        bodyItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            CarColor bean = bodyItemAdapter.getItem(position);
            if (bean != null && bean.getSelectStatus() != 1) {
                outerSelectItem.setSelectStatus(1);
                outerSelectItem.setTypeKey(bean.getTypeKey());
                outerSelectItem.setCode(bean.getCode());

                callForOffLine(ON_BODY_COLOR_CHANGE);
            }
        });
        roofItemAdapter = new CarConfigColorItemAdapter(null);
        rvRoof.setAdapter(roofItemAdapter);
        rvRoof.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(requireContext(), 10), ScreenUtils.dp2px(requireContext(), 10)));
        rvRoof.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // This mirrors the body handler but writes roofSelectItem and reports
        // ON_ROOF_COLOR_CHANGE. The Bundle still carries the current body selection as well.
        roofItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            CarColor bean = roofItemAdapter.getItem(position);
            if (bean != null && bean.getSelectStatus() != 1) {
                roofSelectItem.setSelectStatus(1);
                roofSelectItem.setTypeKey(bean.getTypeKey());
                roofSelectItem.setCode(bean.getCode());

                callForOffLine(ON_ROOF_COLOR_CHANGE);
            }
        });
    }

    /**
     * 注册监听事件
     */
    public final void initListener() {
        // Both buttons go to onClick, which tells them apart by view id.
        findViewById(R.id.tvOuterOk).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
    }

    /**
     * 车身颜色设置
     */
    public final void updateColorItem(List<CarColor> colorBean) {
        //初始化车身数值
        outerSelectItem = new CarItem();

        // The whole list is scanned with no early exit, so if several entries are marked 1, the
        // last one wins. For example, if entries 2 and 4 are selected, item 4's values and picture
        // remain. If none is selected, outerSelectItem stays an empty CarItem.
        bodyItemAdapter.setNewData(colorBean);
        for (CarColor list : colorBean) {
            if (list.getSelectStatus() == 1) {
                List<String> picList = list.getPicList();
                if (null != picList && picList.size() > 0) {
                    ImageLoaderDelegate.getInstance().showImage(picList.get(0), bgView);
                }
                outerSelectItem.setSelectStatus(list.getSelectStatus());
                outerSelectItem.setTypeKey(list.getTypeKey());
                outerSelectItem.setCode(list.getCode());
            }
        }
    }

    /**
     * 车顶颜色设置
     */
    public final void updateRoofItem(List<CarColor> roofList) {
        //初始化车顶数值
        roofSelectItem = new CarItem();

        // The same scan runs for the roof; a selected roof entry's first picture overwrites
        // whatever the body scan put in bgView.
        roofItemAdapter.setNewData(roofList);
        for (CarColor list : roofList) {
            if (list.getSelectStatus() == 1) {
                List<String> picList = list.getPicList();
                if (null != picList && picList.size() > 0) {
                    ImageLoaderDelegate.getInstance().showImage(picList.get(0), bgView);
                }
                roofSelectItem.setSelectStatus(list.getSelectStatus());
                roofSelectItem.setTypeKey(list.getTypeKey());
                roofSelectItem.setCode(list.getCode());
            }
        }
    }

    /**
     * 返回给Fragment
     */
    public final void callForOffLine(int type) {
        // Both selections are written on every call, so the listener always gets the latest pair
        // whichever one changed. The same Bundle instance is reused for every callback.
        bundle.putParcelable("data", outerSelectItem);
        bundle.putParcelable("default", roofSelectItem);

        // type is ON_BODY_COLOR_CHANGE, ON_ROOF_COLOR_CHANGE, or the tvOuterOk view id passed by
        // onClick.
        onDialogHandleListener.onDialogHandle(bundle, type);
    }

    @Override
    public void onClick(View v) {
        // Confirm sends the current selections with its view id as the type and leaves the dialog
        // open. Any other registered view, which here is only tvClose, sends the Bundle as it was
        // last filled (empty if no selection was reported) and then dismisses.
        if (v.getId() == R.id.tvOuterOk) {
            callForOffLine(R.id.tvOuterOk);
        } else {
            onDialogHandleListener.onDialogHandle(bundle, v.getId());
            dismiss();
        }
    }
}
