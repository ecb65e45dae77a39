/*
 * Thin presenter for one offline-map list screen. Each show or init call is passed straight to the
 * OfflineMapChild view with the same arguments. The shown methods never call the model or
 * mNotifyByMainSubscrip. The lifecycle methods are empty.
 */
package net.fennora.sytaren.system.present.impl;

import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.system.model.OfflineMapChild;
import net.fennora.sytaren.system.model.imodel.impl.OfflineMapChildModel;
import net.fennora.sytaren.system.present.BasePresent;

public class OfflineMapChildPresent implements BasePresent {

    public OfflineMapChildModel model;
    public OfflineMapChild view ;
    /**
     * Public so that other code can hold and dispose a subscription here. Nothing in this class
     * assigns it.
     */
    public Disposable mNotifyByMainSubscrip;
    public OfflineMapChildPresent(OfflineMapChild view) {
        this.view = view;
        model = new OfflineMapChildModel();
    }

    /**
     * 初始化默认的状态
     */
    public void initDefaulStatus(boolean isAllCities) {
        view.initDefaulStatus(isAllCities);
    }

    /**
     * 全国CityList列表显示
     */
    public void showCityListLayout() {
        view.showCityListLayout();
    }

    /**
     * 显示Unzip的状态
     */
    public void showUnZipStatus() {
        view.showUnZipStatus();
    }


    /**
     * 管理界面显示
     */
    public void showDownManageLayout() {
        view.showDownManageLayout();
    }

    /**
     * 显示 检查更新 时间的状态
     */
    public void showHasUpdateStatus(int downLoadId,String checkTime) {
        // Passes through to the view's showCheckUpdatesStatus, which has a different name from
        // this method.
        view.showCheckUpdatesStatus(downLoadId,checkTime);
    }

    public void showDownloadedStatus(int downLoadId, int downloadId) {
        // Both int arguments are passed to the view in the same order.
        view.showDownloadedStatus(downLoadId, downloadId);
    }

    public void showDownloadingStatus(int downloadId) {
        view.showDownloadingStatus(downloadId);
    }

    public void showPauseStatus(int downloadId) {
        view.showPauseStatus(downloadId);
    }


    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

}
