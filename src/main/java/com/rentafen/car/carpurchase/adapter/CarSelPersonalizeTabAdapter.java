/*
 * Binds car option items into list rows, each showing an optional title, a cover image, a name, a
 * price and a selection checkbox. A full bind runs convert, which locks the checkbox and shows a
 * tap-catching overlay when the item cannot be changed. A partial bind with a check or uncheck
 * payload string updates both the item's selectStatus and the checkbox without rebinding the rest
 * of the row. Checkbox taps reach the adapter's child-click listener.
 */
package com.rentafen.car.carpurchase.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.CarColor;
import com.rentafen.car.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class CarSelPersonalizeTabAdapter extends BaseQuickAdapter<CarColor, BaseViewHolder> {
    /**
     * When true, only the row at layout position 0 shows the list title.
     */
    public boolean showListTitle = false;

    public CarSelPersonalizeTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CarSelPersonalizeTabAdapter(int layoutResId, boolean showListTitle) {
        super(layoutResId);
        this.showListTitle = showListTitle;
    }

    @Override
    public void convert(BaseViewHolder helper, CarColor item) {
        TextView tv_listTitle = helper.getView(R.id.tv_listTitle);
        // Both branches set visibility because recycled holders keep the previous row's state.
        if (showListTitle && helper.getLayoutPosition() == 0) {
            tv_listTitle.setVisibility(View.VISIBLE);
        } else {
            tv_listTitle.setVisibility(View.GONE);
        }
        ImageView iv_album_cover = helper.getView(R.id.iv_album_cover);
        if (!TextUtils.isEmpty(item.getPic())) {
            ImageLoaderDelegate.getInstance().showImage(item.getPic(), iv_album_cover, R.drawable.ic_default_photo);
        }

        helper.setText(R.id.tvItemName, item.getName());
        helper.setText(R.id.tvItemPrice, item.getDisplayPrice());

        int select_id = R.id.itemCheck;
        CheckBox cb_select = helper.getView(select_id);
        View checkDisableView = helper.getView(R.id.check_disable_click);
        // Only canChange equal to 1 allows ticking; any other value takes the locked branch, which
        // still mirrors selectStatus so an included option shows as checked.
        if (item.getCanChange()==1) {
            cb_select.setEnabled(true);
            cb_select.setChecked(item.getSelectStatus() == 1);
            // The overlay view is optional in the row layout, hence the null checks.
            if (checkDisableView!=null){
                checkDisableView.setVisibility(View.GONE);
                checkDisableView.setEnabled(false);
            }
        } else {
            //不允许勾选
            cb_select.setEnabled(false);
            cb_select.setChecked(item.getSelectStatus() == 1);
            if (checkDisableView!=null){
                checkDisableView.setVisibility(View.VISIBLE);
                checkDisableView.setEnabled(true);
                // The visible overlay sits over the disabled checkbox and catches taps to show a
                // short toast.
                checkDisableView.setOnClickListener(v -> {
                    ToastUtil.toastShortMessage("版本包含此选装");
                });
            }
        }
        // Registers the checkbox so the adapter's item-child click listener receives its taps.
        helper.addOnClickListener(select_id);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        CarColor item = getItem(position);
        // Empty payloads mean a full bind through convert; any payload touches only the checkbox.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object object : payloads) {
                // The payload also sets the model's selectStatus (1 for check, 0 for uncheck), so
                // a later full bind agrees; unknown payloads leave the row unchanged.
                if (object.equals("event_car_item_check")) {
                    item.setSelectStatus(1);
                    CheckBox checkBox = holder.getView(R.id.itemCheck);
                    checkBox.setChecked(item.getSelectStatus() == 1);
                } else if (object.equals("event_car_item_un_check")) {
                    item.setSelectStatus(0);
                    CheckBox checkBox = holder.getView(R.id.itemCheck);
                    checkBox.setChecked(item.getSelectStatus() == 1);
                }
            }
        }
    }

}
