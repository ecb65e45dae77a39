/*
 * Lists vehicle software versions, one item_vehicle_version row per VehicleVersionInfo, showing
 * the package version, the release date and the release notes.
 */
package com.rentafen.car.telematics.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleVersionInfo;

/**
 * 车辆版本适配器
 */
public class VehicleVersionAdapter extends BaseQuickAdapter<VehicleVersionInfo, BaseViewHolder> {
    public VehicleVersionAdapter() {
        super(LayoutRes.item_vehicle_version);
    }

    @Override
    public void convert(BaseViewHolder helper, VehicleVersionInfo item) {
        helper.setText(ViewIds.pkgVersion, item.pkgVersion);
        // releaseData is in seconds and is scaled to milliseconds before formatting, e.g. 86400
        // becomes 86400000.
        helper.setText(ViewIds.releaseData, TimeUtils.formatDate(item.releaseData * 1000L));
        helper.setText(ViewIds.releaseNote, item.releaseNote);

    }
}
