/*
 * Main screen view on the detail contract. Each kind of data arrives through its own callback:
 * remote bottom-tab titles, several kinds of alert and popup data, changes to user info, the car
 * home icon configuration, and confirmation that the delivery date was uploaded.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.CommonAlertBean;
import com.lanrifen.common.bean.UserInfoBean;
import com.dalviren.community.bean.BottomTabBean;
import com.dalviren.community.bean.CarHomeIconModel;
import com.dalviren.community.bean.OperationsPopupBean;
import com.dalviren.community.bean.RemoteAlertBean;

import java.util.List;

public interface MainView extends BaseDetailView {

    /**
     * 显示底部导航栏名称
     *
     * @param mList
     */
    void onShowRemoteTabTitlesSuccess(List<BottomTabBean> mList);

    /**
     * 显示远程弹出框
     *
     * @param remoteAlertBean
     */
    void onShowRemoteAlertSuccess(RemoteAlertBean remoteAlertBean);

    /**
     * 显示远程运营弹框
     *
     * @param remoteAlertBean
     */
    void onShowOperationsPopupSuccess(OperationsPopupBean remoteAlertBean);

    /**
     * Delivers the current user info bean each time it changes.
     */
    void onUserInfoChange(UserInfoBean userInfoBean);

    /**
     * 显示弹出框
     *
     * @param bean
     */
    void onShowPopUpAlertSuccess(CommonAlertBean bean);

    /**
     * show CarHomeIcon
     *
     * @param mCarHomeIconModel
     */
    void showCarHomeIconConfig(CarHomeIconModel mCarHomeIconModel);

    /**
     * 上传用户的交车时间
     */
    void postDeliveryDateSuccess();
}
