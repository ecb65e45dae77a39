/*
 * Declares a dialog for unbinding a third-party account that stores a result code and a
 * BindThirdRequest through setRequest. It reads both back through non-null getters and shows a
 * title and content. It also sets up its presenter and listeners, closes itself, and runs its
 * action.
 */
package net.fennora.sytaren.system.view.sub_inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.IBaseView;
import net.fennora.sytaren.common.httpapi.request.BindThirdRequest;

public interface IUnBindThirdView extends IBaseView {
    //////////////////////////////////////////////////////////////////////////
    //                      Set Request
    //////////////////////////////////////////////////////////////////////////

    void setRequest(Integer code, BindThirdRequest request);

    //////////////////////////////////////////////////////////////////////////
    //                      Get Request
    //////////////////////////////////////////////////////////////////////////

    @NonNull
    Integer getCode();

    /**
     * Both getters are non-null, so an implementation needs values from setRequest, or defaults,
     * before either is read.
     */
    @NonNull
    BindThirdRequest getBindThirdRequest();

    //////////////////////////////////////////////////////////////////////////
    //                      Operation
    //////////////////////////////////////////////////////////////////////////

    void setData(String title, String content);

    void initPresenter();

    void registListener();

    void close();

    void doAction();

}
