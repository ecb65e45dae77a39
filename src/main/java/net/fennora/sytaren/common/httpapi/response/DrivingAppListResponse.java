package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

/**
 * The apps allowed while driving, as the SDK server answers.
 */
public class DrivingAppListResponse {
    private List<WhiteAppListResponse.AppListBean> appList;

    public List<WhiteAppListResponse.AppListBean> getAppList() {
        return appList;
    }
}
