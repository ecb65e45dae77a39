package com.lanrifen.nioapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.nioapp.R;

/**
 * Rows of the address book: name, phone, full address and a default mark; swiping shows "set as
 * default" and "delete". Choose mode (2) hides the edit button.
 */
public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private final int mode;

    public AddressAdapter(int mode) {
        super(R.layout.item_address_manage);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // 0 marks the default address, as the edit screen writes it.
        boolean isDefault = item.getDefaultAddress() == 0;
        StringBuilder full = new StringBuilder();
        for (String part : new String[]{item.getProvinceName(), item.getCityName(), item.getDistrictName(),
                item.getStreetName(), item.getDetailAddress()}) {
            if (part != null) full.append(part);
        }
        helper.setText(R.id.tvAddressName, item.getReceiverName())
                .setText(R.id.tvAddressMobile, item.getReceiverMobileNo())
                .setText(R.id.tvAddressDetail, full.toString())
                .setGone(R.id.tvAddressDefault, isDefault)
                .setGone(R.id.tvSetAsDefault, !isDefault)
                .setGone(R.id.ivEdit, mode != 2)
                .addOnClickListener(R.id.tvDelete, R.id.tvSetAsDefault, R.id.ivEdit, R.id.loContent);
    }
}
