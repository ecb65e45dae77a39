package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.QrScanModel;
import com.dalviren.community.iview.QrScanResultView;
import com.dalviren.community.service.HttpQrScanService;

import io.reactivex.Observable;

/** Sends a scanned code to the server and hands back what it is; also writes off prize and task codes. */
public class QrScanPresenter extends BaseDetailPresenter<QrScanResultView> {

    public void qrScan(String content) {
        onCallHttpRequest(service().qrScan(content), new HttpResultObserver<QrScanModel>() {
            @Override
            public void onHttpSuccess(QrScanModel data, String msg) {
                if (data == null) getView().qrScanResultFailed(-1, msg);
                else getView().qrScanResult(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().qrScanResultFailed(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().qrScanResultFailed(-1, msg);
            }
        });
    }

    public void writeOffPrize(String content) {
        writeOff(service().writeOffPrize(content));
    }

    public void writeOffTask(String content) {
        writeOff(service().writeOffTask(content));
    }

    public void scanFinishTask(String content) {
        writeOff(service().scanFinishTask(content));
    }

    /** An accepted code goes to the view's writeOffResult, a refusal to its failure path. */
    private void writeOff(Observable<HttpResult<Object>> request) {
        onCallHttpRequest(request, new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().writeOffResult(HttpResult.SUCCESS_CODE);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().qrScanResultFailed(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().qrScanResultFailed(-1, msg);
            }
        });
    }

    private static HttpQrScanService service() {
        return HttpServiceGenerator.create(HttpQrScanService.class);
    }
}
