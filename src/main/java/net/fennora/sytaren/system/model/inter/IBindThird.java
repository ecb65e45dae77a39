package net.fennora.sytaren.system.model.inter;

import io.reactivex.rxjava3.core.Observable;

import net.fennora.sytaren.common.httpapi.request.BindThirdRequest;
import net.fennora.sytaren.common.httpapi.response.BindThirdResponse;

/** Binds a third-party account to the user. */
public interface IBindThird {
    Observable<BindThirdResponse> getHttpResponse(Integer action, BindThirdRequest bindThirdRequest);
}
