/*
 * Declares Retrofit multipart upload calls that each send a single image part tagged with a
 * systemTag query value and return an RxJava Observable of the uploaded-photo result.
 */
package com.lanrifen.common.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.UploadPhotoBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface HttpPhotoService {

    /**
     * 选则图片上传接口
     *
     * @param part 数据
     */
    @Multipart
    @POST("commserv/pic/upload")
    Observable<HttpResult<UploadPhotoBean>> upload(@Query("systemTag") String systemTag, @Part MultipartBody.Part part);


    /**
     * Same request shape as upload, sent to the group image path instead.
     */
    @Multipart
    @POST("commserv/pic/uploadGroupImg")
    Observable<HttpResult<UploadPhotoBean>> uploadGroupIcon(@Query("systemTag") String systemTag, @Part MultipartBody.Part part);
}
