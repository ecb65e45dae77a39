/*
 * Exposes the community endpoints (hot search, searching by category, collecting articles and the
 * car home icon config) as RxJava Observables. Each function forwards its arguments to one shared
 * HttpCommunityService proxy, so nothing is sent until the caller subscribes to the returned
 * Observable. Parsing and error handling belong to the proxy and the subscriber. Only the collect
 * call reshapes its input, packing it into a request body.
 */
package com.dalviren.community.service

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.community.bean.BaseItemRecordBean
import com.dalviren.community.bean.CarHomeIconModel
import com.dalviren.community.bean.CollectBean
import com.dalviren.community.bean.CollectRequestModel
import com.dalviren.community.bean.HotSearch
import com.dalviren.community.bean.SearchActionModel
import com.dalviren.community.bean.SearchActiveModel
import com.dalviren.community.bean.SearchArticleModel
import com.dalviren.community.bean.SearchBean
import com.dalviren.community.bean.SearchResultModel
import com.dalviren.community.bean.SearchUserModel
import io.reactivex.Observable

/**
 *  用于创建请求services
 */
object HttpCommunityKtService {


  /**
   * Built on first access through HttpServiceGenerator. Kotlin's default lazy is synchronized, so
   * all callers share one proxy instance.
   */
  val api: HttpCommunityService by lazy {
    HttpServiceGenerator.create(HttpCommunityService::class.java)
  }

  /**
   * hot search
   */
  fun getHotSearch(): Observable<HttpResult<BaseItemRecordBean<HotSearch>>> {
    return api.getHotSearch()
  }

  /**
   * search pgc
   */
  fun startPgcSearchReq(map: Map<String, Any>): Observable<HttpResult<ResponseList<SearchBean>>> {
    return api.searchPgc(map)
  }

  /**
   * click hot search
   */
  fun clickHotSearch(id: Int): Observable<HttpResult<Any>> {
    return api.clickHotSearch(id)
  }

  /**
   * collect article
   */
  fun articleCollect(contentId: Int, type: Int, status: Int): Observable<HttpResult<Any>> {
    // The three ints are wrapped in a CollectRequestModel in this order, so the body carries
    // contentId, type and status together.
    return api.articleCollect(CollectRequestModel(contentId, type, status))
  }

  /**
   * collect list
   */
  fun startCollectListReq(current: Int, pageSize: Int): Observable<HttpResult<ResponseList<CollectBean>>> {
    // current and pageSize pass through unchanged; this layer does no paging arithmetic.
    return api.articleCollectList(current, pageSize)
  }

  /**
   * Java callers can call this as a static method instead of going through INSTANCE.
   */
  @JvmStatic
  fun getCarHomeIconConfig(): Observable<HttpResult<CarHomeIconModel>> {
    return api.getCarHomeIconConfig()
  }

  fun searchGeneral(keyword: String): Observable<HttpResult<SearchResultModel>> {
    return api.getSearchGeneral(keyword)
  }

  /**
   * This and the three category searches below share the shape keyword, page and size, differing
   * only in endpoint and result model.
   */
  fun searchUser(keyword: String, current: Int, size: Int): Observable<HttpResult<ResponseList<SearchUserModel>>> {
    return api.searchUser(keyword, current, size)
  }

  fun searchAction(keyword: String, current: Int, size: Int): Observable<HttpResult<ResponseList<SearchActionModel>>> {
    return api.searchAction(keyword, current, size)
  }

  fun searchActive(keyword: String, current: Int, size: Int): Observable<HttpResult<ResponseList<SearchActiveModel>>> {
    return api.searchActive(keyword, current, size)
  }

  fun searchArticle(keyword: String, current: Int, size: Int): Observable<HttpResult<ResponseList<SearchArticleModel>>> {
    return api.searchArticle(keyword, current, size)
  }
}
