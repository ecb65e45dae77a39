/*
 * Gathers the offline map manager's province and city lists into one DataBean, each as full,
 * downloaded and downloading sets. It adds items for the current city and the national overview,
 * emits the bean once and completes. The manager is read on a fresh thread from
 * Schedulers.newThread(), and with no observeOn the bean reaches the subscriber on that thread.
 */
package net.fennora.sytaren.system.model.imodel.impl;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.offlinemap.OfflineMapManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.system.model.DataBean;
import net.fennora.sytaren.system.model.imodel.IOfflineMapFragmentModel;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.utils.SpUtil;

public class OfflineMapFragmentModel implements IOfflineMapFragmentModel {
    @Override
    public Observable<DataBean> getDataBean(final FragmentActivity activity, final @NonNull OfflineMapManager amapManager, final @NonNull StringBean stringBean) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<DataBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<DataBean> subscriber) {
                // The manager is queried anew on each subscription, so subscribing again yields
                // the lists as they stand at that moment.
                DataBean dataBean = new DataBean();
                dataBean.setmOfflineMapProvinceList(amapManager.getOfflineMapProvinceList());
                dataBean.setmOfflineMapCityList(amapManager.getOfflineMapCityList());
                dataBean.setmDownloadOfflineMapProvinceList(amapManager.getDownloadOfflineMapProvinceList());
                dataBean.setmDownloadOfflineMapCityList(amapManager.getDownloadOfflineMapCityList());
                dataBean.setmDownloadingProvinceList(amapManager.getDownloadingProvinceList());
                dataBean.setmDownloadingCityList(amapManager.getDownloadingCityList());
                // The current city name is read from preferences under "cityname", with the string
                // bean's default city passed as the fallback, and is then looked up by name in the
                // manager.
                dataBean.setmCurrentCity(amapManager.getItemByCityName(
                        SpUtil.getString(activity, "cityname", stringBean.system_offline_default_city)
                ));
                dataBean.setmNationalOverview(amapManager.getItemByCityName(stringBean.system_offline_national_overview));
                subscriber.onNext(dataBean);
                subscriber.onComplete();
            }
        }).subscribeOn(io);
    }
}
