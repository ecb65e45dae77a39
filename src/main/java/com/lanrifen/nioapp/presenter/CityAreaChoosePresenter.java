package com.lanrifen.nioapp.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.community.bean.CityAreaBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Region picking: loading the data gives the provinces, fetchNodes the children of a node; the
 * chosen ids and names of each level are kept here (-1 for none).
 */
public class CityAreaChoosePresenter extends BaseDetailPresenter<BaseDetailView> {
    private final List<CityAreaBean> datas = new ArrayList<>();
    private int actionType;
    private long provinceId = -1, cityId = -1, areaId = -1, streetId = -1;
    private String provinceName, cityName, areaName, streetName;

    @SuppressWarnings("unchecked")
    @Override
    public <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest() {
        return (Observable<? extends HttpResult<Data>>) (Observable<?>) AddressManagePresenter.service().getAreaNodes(0);
    }

    public void fetchNodes(CityAreaBean node, HttpResultObserver<List<CityAreaBean>> observer) {
        onCallHttpRequest(AddressManagePresenter.service().getAreaNodes(node.getNodeCode()), observer);
    }

    public void addCityArea(List<CityAreaBean> list) {
        datas.clear();
        if (list != null) datas.addAll(list);
    }

    public List<CityAreaBean> getDatas() {
        return datas;
    }

    public int getActionType() { return actionType; }
    public void setActionType(int actionType) { this.actionType = actionType; }
    public long getProvinceId() { return provinceId; }
    public void setProvinceId(long provinceId) { this.provinceId = provinceId; }
    public long getCityId() { return cityId; }
    public void setCityId(long cityId) { this.cityId = cityId; }
    public long getAreaId() { return areaId; }
    public void setAreaId(long areaId) { this.areaId = areaId; }
    public long getStreetId() { return streetId; }
    public void setStreetId(long streetId) { this.streetId = streetId; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public String getStreetName() { return streetName; }
    public void setStreetName(String streetName) { this.streetName = streetName; }
}
