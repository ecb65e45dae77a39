package net.fennora.sytaren.system.model.imodel;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.offlinemap.OfflineMapManager;

import io.reactivex.rxjava3.core.Observable;

import net.fennora.sytaren.system.model.DataBean;
import net.fennora.sytaren.system.source_bean.StringBean;

/** Offline map cities for the offline map page. */
public interface IOfflineMapFragmentModel {
    Observable<DataBean> getDataBean(FragmentActivity activity, @NonNull OfflineMapManager amapManager, @NonNull StringBean stringBean);
}
