/*
 * Bottom sheet for choosing an interior colour. A two-column grid lists the CarColor entries of
 * the given InnerColorBean, and an auto-turning banner shows the pictures of the selected entry.
 * Selection is held in each entry's selectStatus, where 1 means selected; a grid tap clears every
 * entry, marks the tapped one and swaps the banner images. OK turns the selected entry into a
 * CarItem passed to the listener. The full-screen icon reports its id without closing, and both OK
 * and close dismiss the sheet.
 */
package com.rentafen.car.carpurchase.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.InnerColorBean;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarConfigColorItemAdapter;
import com.rentafen.car.carpurchase.bean.CarItem;
import com.rentafen.car.carpurchase.view.InnerBannerHolderView;
import com.rentafen.toolkit.screen.ScreenUtils;

import java.util.List;

/*
  展示内饰
*/
public class BottomInnerSelectDialog extends BaseBottomDialogFragment
    implements View.OnClickListener, OnItemClickListener {
    
    /**
     * The 1-based position of the selected entry as found by updateData; for example, 3 for the
     * third entry. It stays 0 when nothing is selected, and grid taps do not update it.
     */
    public int currentSelectIndex;

    public Bundle bundle;
    public ConvenientBanner convenientBanner;
    public RecyclerView rvInner;
    public CarConfigColorItemAdapter innerItemAdapter;
    public InnerColorBean innerColorBean;
    /**
     * The entries that getSelectItem scans and resetColorRadio clears. updateData replaces this
     * list.
     */
    public List<CarColor> data;

    public static BottomInnerSelectDialog newInstance(InnerColorBean colorBean,
        BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable) {
        return newInstance(colorBean, new OnCallDialogImpl() {
            @Override public int getLayoutResID() {
                return R.layout.dialog_bottom_inner;
            }
        }, cancelable, onDialogHandleListener);
    }

    /**
     * The colour bean is kept in a field rather than in the arguments, and initData reads it once.
     */
    public static BottomInnerSelectDialog newInstance(InnerColorBean innerColorBean,
        BaseDialogFragment.OnCallDialog onCallDialog, boolean cancelable,
        BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        BottomInnerSelectDialog pFragment = new BottomInnerSelectDialog();
        pFragment.innerColorBean = innerColorBean;
        pFragment.setCancelable(cancelable);
        pFragment.onDialogHandleListener = onDialogHandleListener;
        pFragment.onCallDialog = onCallDialog;
        return pFragment;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return convertView;
    }

    @Override public ColorDrawable windowBgColor() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    public void init() {
        bundle = new Bundle();
        initView();
        initData();
        initListener();
    }

    /**
     * Depends on initView having run first, because updateData fills innerItemAdapter.
     */
    public final void initData() {
        data = innerColorBean.getInnerColorTypeList();
        updateData(data);
    }

    /**
     * Replaces the banner pages with the given image URLs, starts from the first page and begins
     * automatic paging. This fragment is the banner's item listener, and its onItemClick does
     * nothing.
     */
    public final void showBanner(List<String> images) {
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override public InnerBannerHolderView createHolder(View itemView) {
                return new InnerBannerHolderView(itemView);
            }

            @Override public int getLayoutId() {
                return R.layout.item_inner_color;
            }
        }, images)
            .setOnItemClickListener(this)
            .setFirstItemPos(0)
            .setPageIndicator(new int[] {
                R.drawable.shape_indicator_poster_unselected,
                R.drawable.shape_indicator_poster_selected
            })
            .startTurning();
    }

    public final void resetColorRadio() {
        // Both lists are cleared because the grid draws from the adapter's list while
        // getSelectItem reads data.
        for (CarColor item : innerItemAdapter.getData()) {
            item.setSelectStatus(0);
        }
        innerItemAdapter.notifyDataSetChanged();

        for (CarColor item : data) {
            item.setSelectStatus(0);
        }
    }

    public final void initView() {
        convenientBanner = findViewById(R.id.convenientBanner);
        rvInner = findViewById(R.id.rv_inner);
        // The adapter starts with no rows; they arrive through updateData.
        innerItemAdapter = new CarConfigColorItemAdapter(null);
        rvInner.setAdapter(innerItemAdapter);
        rvInner.addItemDecoration(new CommonItemDecoration(
            ScreenUtils.dp2px(requireContext(), 10), ScreenUtils.dp2px(requireContext(), 10)));
        rvInner.setLayoutManager(new GridLayoutManager(getContext(), 2));
        innerItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            CarColor item = innerItemAdapter.getItem(position);
            // Tapping the entry that is already selected does nothing. An entry without pictures
            // still becomes selected, but the previous banner pages stay in place.
            if (item != null && item.getSelectStatus() != 1) {
                resetColorRadio();
                item.setSelectStatus(1);
                adapter.notifyItemChanged(position);
                List<String> planPicList = item.getPlanPicList();
                if (planPicList != null && planPicList.size() > 0) {
                    showBanner(planPicList);
                }
            }
        });
    }

    public final void initListener() {
        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
        // The no-double-click listener filters out rapid repeat taps. The listener receives a null
        // bundle, and the sheet stays open.
        findViewById(R.id.ivFullScrean).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                onDialogHandleListener.onDialogHandle(null, v.getId());
            }
        });
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.tvOk) {
            // OK sends the selected entry under the key data. Any other click routed here, such as
            // close, only dismisses the sheet.
            CarItem carItem = getSelectItem();
            bundle.putParcelable("data", carItem);
            onDialogHandleListener.onDialogHandle(bundle, v.getId());
        }
        dismiss();
    }

    /**
     * Copies the status, code and typeKey of the first entry whose status is 1. When nothing is
     * selected, it returns a CarItem holding only its default values.
     */
    public final CarItem getSelectItem() {
        CarItem item = new CarItem();
        for (CarColor carColor : data) {
            if (carColor.getSelectStatus() == 1) {
                item.setSelectStatus(carColor.getSelectStatus());
                item.setCode(carColor.getCode());
                item.setTypeKey(carColor.getTypeKey());
                break;
            }
        }
        return item;
    }

    /**
     * Walks every entry with a 1-based counter. For statuses [0, 1, 0], currentSelectIndex becomes
     * 2 and that entry's pictures fill the banner. If several entries are selected, the last one
     * sets both the index and the banner.
     */
    public void updateData(List<CarColor> colorList) {
        innerItemAdapter.setNewData(colorList);
        data = colorList;
        int index = 0;
        for (CarColor carColor : colorList) {
            index += 1;
            if (carColor.getSelectStatus() == 1) {
                currentSelectIndex = index;
                List<String> images = carColor.getPlanPicList();
                if (images != null && images.size() > 0) {
                    showBanner(images);
                }
            }
        }
    }

    public int getCurrentSelectIndex() {
        return currentSelectIndex;
    }

    /**
     * Taps on banner pages are ignored.
     */
    @Override public void onItemClick(int position) {

    }
}
