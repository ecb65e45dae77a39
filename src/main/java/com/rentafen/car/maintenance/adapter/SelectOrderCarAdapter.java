/*
 * Renders each SelectOrderCarsBean as one item_select_order row, filling the title, subtitle,
 * status label and image, and marking the row selected from the bean's flag.
 */
package com.rentafen.car.maintenance.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean;
import com.rentafen.car.R;

public class SelectOrderCarAdapter extends BaseQuickAdapter<SelectOrderCarsBean, BaseViewHolder> {

    public SelectOrderCarAdapter(){
        super(R.layout.item_select_order);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectOrderCarsBean item) {
        helper.setText(R.id.tvTitle, item.getCarName());
        // Setting an empty string when there is no version name clears text left over from a
        // recycled row.
        if (!TextUtils.isEmpty(item.getVersionName())) {
            helper.setText(R.id.tvSubTitle, item.getVersionName());
        } else {
            helper.setText(R.id.tvSubTitle, "");
        }
        helper.setText(R.id.tvLabel, item.getCarOrderStatusStr());
        // The label is enabled only when the order type is 2; any other value disables it.
        helper.getView(R.id.tvLabel).setEnabled(item.getCarOrderType()==2);

        ImageView imageView = helper.getView(R.id.carImage);
        // The image is requested only for a non-empty URL; otherwise the ImageView is left as it
        // is.
        if(!TextUtils.isEmpty(item.getCarImage())) {
            ImageLoaderDelegate.getInstance().showImage(item.getCarImage(), imageView);
        }
        // Selection is reapplied on every bind, so the selected look follows the bean, not the
        // reused view.
        helper.itemView.setSelected(item.isSelected());
    }
}
