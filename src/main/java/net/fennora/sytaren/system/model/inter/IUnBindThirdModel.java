package net.fennora.sytaren.system.model.inter;

import io.reactivex.rxjava3.core.Observable;

import net.fennora.sytaren.common.httpapi.request.ReleaseThirdReqeust;
import net.fennora.sytaren.common.httpapi.response.CommonResponse;

/** Unbinds a third-party account from the user. */
public interface IUnBindThirdModel {
    Observable<CommonResponse> getUnBindThirdResponse(ReleaseThirdReqeust reqeust);
}
