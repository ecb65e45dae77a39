package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.DriverCertBean;
import com.lanrifen.common.bean.DrivingCertBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car_maintenance.telematics007.iview.CertCropView;
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a cropped licence photo to the OCR service: the vehicle licence or the driving licence.
 * The screen has no data of its own to load.
 */
public class CertCropPresenter extends BaseDetailPresenter<CertCropView> {

    /** The licence side the crop screen photographs (its main page). */
    public static final String OCR_SIDE = "front";

    @Override
    public <Data> Observable<HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }

    /** Reads a vehicle licence photo; the observer gets the recognised licence. */
    public void vehicleLicense(File file, HttpResultObserver<DrivingCertBean> observer) {
        Observable<HttpResult<DrivingCertBean>> observable =
                HttpServiceGenerator.create(Telematics007Api.class).vehicleLicense(OCR_SIDE, filePart(file));
        onCallHttpRequest(observable, observer);
    }

    /** Reads a driving licence photo; the observer gets the recognised licence. */
    public void scanDriveLicense(File file, HttpResultObserver<DriverCertBean> observer) {
        Observable<HttpResult<DriverCertBean>> observable =
                HttpServiceGenerator.create(Telematics007Api.class).driveLicense(OCR_SIDE, filePart(file));
        onCallHttpRequest(observable, observer);
    }

    /** The photo as the multipart form field "file", under its own file name. */
    private static MultipartBody.Part filePart(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }
}
