package com.brinorix.digitalkey.yf.control;

import com.brinorix.digitalkey.yf.bean.ControlTipBean;

/** Outcome of a vehicle control command; tip is null when the vehicle has nothing to point out. */
public interface YFControlCarCallBack {
    void onSuccess(int command, ControlTipBean tip);

    void onFail(int command, int errorCode);

    void onExecuting(int command, int reasonCode);
}
