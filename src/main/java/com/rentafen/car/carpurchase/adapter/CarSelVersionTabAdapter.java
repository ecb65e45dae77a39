/*
 * Shows CarVersion entries in one of two layouts picked by the item's type: 1 uses the normal
 * card, 2 the special card. The multi-type delegate picks the layout when a view is created, and
 * convert checks the same type again to pick the matching binder, so the layout and the binder
 * must agree on these values. Only normal cards show selection state.
 */
package com.rentafen.car.carpurchase.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.common.bean.CarVersion;
import com.rentafen.car.R;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;

public class CarSelVersionTabAdapter extends BaseQuickAdapter<CarVersion, BaseViewHolder> {

    //普通版本
    public static final int CAR_TYPE_NORMAL = 1;
    //特殊版本
    public static final int CAR_TYPE_SPECIAL = 2;

    public CarSelVersionTabAdapter( ) {
        // No initial data and no single layout id; the delegate set up below supplies the layout
        // for each type.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<CarVersion>() {
                    @Override
                    public int getItemType(CarVersion item) {
                        return item.getType();
                    }
                });
        getMultiTypeDelegate()
                .registerItemType(CAR_TYPE_NORMAL, R.layout.item_car_version_one)
                .registerItemType(CAR_TYPE_SPECIAL, R.layout.item_car_version_special);
    }

    @Override
    public void convert(BaseViewHolder helper, CarVersion item) {
        // Any type other than 1 goes to the special binder, not only type 2.
        if (item.getType()==CAR_TYPE_NORMAL){
            convertTypeNormal(helper,item);
        }else {
            convertTypeSpecial(helper,item);
        }
    }

    public final void convertTypeNormal(BaseViewHolder helper, CarVersion item){
        ImageView iv_album_cover = helper.getView(R.id.iv_album_cover);
        if (!TextUtils.isEmpty(item.getDescPic())) {
            // Normal cards load the description picture through the toolkit extension with 8.0f as
            // its value; special cards use ImageLoaderDelegate with the default photo placeholder.
            ImageViewExtensionKt.loadWithOutCenterCrop(iv_album_cover,item.getDescPic(),8.0f);
        }
        // Set on every bind, so a recycled card loses a stale selected state. Setting both root
        // and cover lets selector drawables on either react to selectStatus == 1.
        helper.itemView.setSelected(item.getSelectStatus() == 1);
        iv_album_cover.setSelected(item.getSelectStatus() == 1);
    }

    public final void convertTypeSpecial(BaseViewHolder helper,CarVersion item){
        ImageView iv_album_cover = helper.getView(R.id.iv_album_cover);
        if (!TextUtils.isEmpty(item.getDescPic())) {
            ImageLoaderDelegate.getInstance().showImage(item.getDescPic(), iv_album_cover, R.drawable.ic_default_photo);
        }
    }
}
