/*
 * QR scan view that receives either the parsed scan model or a failure code and message, plus a
 * write-off result code.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.community.bean.QrScanModel;

public interface QrScanResultView extends BaseDetailView {
    void qrScanResult(QrScanModel value);

    void qrScanResultFailed(int retCode, String retMsg);

    void writeOffResult(int retCode);

}
