/*
 * Binds each VehicleVersionInfo to a single item_vehicle_version layout, showing its package
 * version, release date and release note.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleVersionInfo;

public class VehicleVersionAdapter extends BaseQuickAdapter<VehicleVersionInfo, BaseViewHolder> {
    public VehicleVersionAdapter() {
        super(R.layout.item_vehicle_version);
    }

    @Override
    public void convert(BaseViewHolder helper, VehicleVersionInfo item) {
        helper.setText(R.id.pkgVersion, item.pkgVersion);
        // releaseData is in seconds, so it is multiplied by 1000 to give milliseconds before being
        // formatted as a Chinese date.
        helper.setText(R.id.releaseData, TimeUtils.getChineseDateFormatString(item.releaseData * 1000L));
        helper.setText(R.id.releaseNote, item.releaseNote);
    }
}
