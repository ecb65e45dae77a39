/*
 * Extends the vehicle command listener with an empty hook for a success response that also carries
 * a list of integer warning values; subclasses override it to receive them.
 */
package com.quariria.key.compat.stone.business.listener2;

import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.listener.VehicleCommandListener;

import java.util.ArrayList;

public class CommandListener implements VehicleCommandListener {

    /**
     * VCK命令返回，多了一个参数回调上层
     *
     * @param response        {@link QuaririaVehicleCommandResponse}
     * @param settingWarnings 需要关注的车辆状态参数，此为List
     */
    public void onExecuteSuccessWithWarnings(QuaririaVehicleCommandResponse response, ArrayList<Integer> settingWarnings) {
    }
}
