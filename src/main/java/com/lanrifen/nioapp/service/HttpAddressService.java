package com.lanrifen.nioapp.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.AddressBean;
import com.dalviren.community.bean.CityAreaBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The user's delivery addresses and the region tree (province, city, district, street). */
public interface HttpAddressService {
    @GET("/mall/address/list")
    Observable<HttpResult<List<AddressBean>>> getAddressList(@Query("page") int page, @Query("size") int size);

    /** Adds the address, or updates it when it carries an id; answers the stored address. */
    @POST("/mall/address/save")
    Observable<HttpResult<AddressBean>> saveAddress(@Body Map<String, Object> address);

    @POST("/mall/address/delete")
    Observable<HttpResult<Object>> deleteAddress(@Query("id") String id);

    @POST("/mall/address/default")
    Observable<HttpResult<Object>> setDefaultAddress(@Query("id") String id);

    /** The children of a region node; pid 0 gives the provinces. */
    @GET("/mall/area/nodes")
    Observable<HttpResult<List<CityAreaBean>>> getAreaNodes(@Query("pid") long pid);
}
