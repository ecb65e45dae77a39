package com.rentafen.car.maintenance.service

import com.bigkoo.kataframework.bean.HttpResult
import com.rentafen.car.carpurchase.bean.TimeBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The bookable days and time slots of one after-sales dealer.
 */
interface AfterSalesTimeApi {

    /** The bookable days of the dealer, in order. Path chosen here: not in the repo. */
    @GET("/maintenance/order/simpleAuth/front/ssn/getDealerDateList")
    fun getDealerDateList(@Query("dealerCode") dealerCode: String): Observable<HttpResult<List<TimeBean>>>

    /**
     * The same days, in the same order, each with its time slots; the chosen date is the one
     * asked about. Path chosen here: not in the repo.
     */
    @GET("/maintenance/order/simpleAuth/front/ssn/getDealerTimeList")
    fun getDealerTimeList(@Query("dealerCode") dealerCode: String, @Query("date") date: String): Observable<HttpResult<List<TimeBean>>>
}
