package net.fennora.sytaren.system.model.imodel;

import io.reactivex.rxjava3.core.Observable;

import net.fennora.sytaren.system.model.OfflineMapChildBean;

/** Download state of one offline map city, delivered on the main thread. */
public interface IOfflineMapChildModel {
    Observable<OfflineMapChildBean> notifyByMain(int status, int completeCode);
}
