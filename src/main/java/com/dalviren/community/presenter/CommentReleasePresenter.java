/*
 * Publishes order comments. When images are queued, it uploads each one, fails the whole chain on
 * any non-zero upload code, collects the results into a list and then posts every comment in one
 * request; with no images it posts at once. The image URIs and comment beans are set through the
 * setters before loading starts, and the upload results are split among the beans by each bean's
 * image count. A separate call fetches comment labels for the view.
 */
package com.dalviren.community.presenter;

import android.net.Uri;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.http.observer.HycanBizNetworkException;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.UploadPhotoBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.dalviren.community.bean.CommentLabelBean;
import com.dalviren.community.bean.OrderCommentBean;
import com.dalviren.community.iview.CommentReleaseView;
import com.dalviren.community.service.HttpMallService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class CommentReleasePresenter extends BaseDetailPresenter<CommentReleaseView> {

    /**
     * Holds the images of all comments together. getReleaseObservable slices the upload results in
     * orderCommentBeans order, so this list needs at least as many entries as the beans' image
     * counts added up, or subList throws.
     */
    public ArrayList<Uri> imageUriList = new ArrayList<>();// 所有需要上传的图片集合
    public List<OrderCommentBean> orderCommentBeans = new ArrayList<>();

    /**
     * Comments are posted only after toList has gathered every upload result. An empty list goes
     * straight to the comment request with null, which leaves each bean's image URLs as they were.
     */
    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        if (!imageUriList.isEmpty()) {
            return Observable.fromIterable(imageUriList)
                    // 上传图片
                    .flatMap(new Function<Uri, ObservableSource<HttpResult<UploadPhotoBean>>>() {
                        @Override
                        public ObservableSource<HttpResult<UploadPhotoBean>> apply(Uri uri) throws Exception {
                            return HttpUtil.getPhotoObserableFromUri("community", uri);
                        }
                    })
                    // 判断图片上传状态
                    .map(new Function<HttpResult<UploadPhotoBean>, HttpResult<UploadPhotoBean>>() {
                        @Override
                        public HttpResult<UploadPhotoBean> apply(HttpResult<UploadPhotoBean> uploadPhotoBeanHttpResult) throws Exception {
                            // A non-zero code ends the chain here, so the comments are not sent;
                            // onLoadData's observer shows the error and ends the loading, as it does
                            // when the upload request itself fails.
                            if (uploadPhotoBeanHttpResult.getCode() != 0) {
                                throw new HycanBizNetworkException(uploadPhotoBeanHttpResult.getCode(), uploadPhotoBeanHttpResult.getMsg());
                            }
                            return uploadPhotoBeanHttpResult;
                        }
                    })
                    // 获取上传图片id集合
                    .toList()
                    .flatMapObservable(new Function<List<HttpResult<UploadPhotoBean>>, ObservableSource<HttpResult>>() {
                        @Override
                        public ObservableSource<HttpResult> apply(List<HttpResult<UploadPhotoBean>> uploadPhotoBeanHttpResults) throws Exception {
                            // 上传评论相关信息到服务器
                            return getReleaseObservable(uploadPhotoBeanHttpResults);
                        }
                    });
        } else {
            return getReleaseObservable(null);
        }
    }

    /**
     * Walks the beans with a running offset: beans with 2 and 3 images take results [0,2) and
     * [2,5), and count ends at 5. Results whose data is null are dropped, so a bean's URL list can
     * be shorter than its image count.
     */
    public final Observable getReleaseObservable(List<HttpResult<UploadPhotoBean>> uploadPhotoBeanHttpResults) {

        if (uploadPhotoBeanHttpResults != null) {
            int count = 0;
            for (OrderCommentBean commentBean : orderCommentBeans) {
                int picCount = commentBean.getImgUri().size();
                List<HttpResult<UploadPhotoBean>> subList = uploadPhotoBeanHttpResults.subList(count, count + picCount);
                List<String> imgUrlList = new ArrayList<>();
                for (HttpResult<UploadPhotoBean> result : subList) {
                    UploadPhotoBean uploadPhotoBean = result.getData();
                    if (uploadPhotoBean != null) {
                        imgUrlList.add(uploadPhotoBean.getFilename());
                    }
                }
                commentBean.setImgUrl(imgUrlList);

                count += picCount;
            }
        }

        // The whole bean list, with its URLs just set, goes under the single key commentList in
        // the request body.
        HashMap<String, Object> commentParams = new HashMap<>();
        commentParams.put("commentList", orderCommentBeans);

        RequestBody jsonStr = HttpUtil.generateBody(commentParams);
        return HttpServiceGenerator.create(HttpMallService.class).createOrderComment(jsonStr);
    }

    // 获取商品评价标签列表
    public void onComentLabelGet() {
        // A null or empty label list is treated as no data: the server message is shown as a toast
        // instead of calling onCommentLabelGet.
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getCommentLabelList(), new HttpResultObserver<List<CommentLabelBean>>() {
            @Override
            public void onHttpSuccess(List<CommentLabelBean> commentLabelBeans, String msg) {
                if (commentLabelBeans != null && commentLabelBeans.size() > 0) {
                    getView().onCommentLabelGet(commentLabelBeans);
                } else {
                    getView().showToast(msg);
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().onHttpNetworkError(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onHttpError(code, msg);
            }
        });
    }

    /**
     * Unlike the other overload, this makes no request. It copies the non-null filenames into the
     * one bean, replaces its URLs only when results are given, and emits that bean.
     */
    public final Observable getReleaseObservable(OrderCommentBean orderCommentBean,List<HttpResult<UploadPhotoBean>> uploadPhotoBeanHttpResults) {

        // 整理图片url
        List<String> imgUrlList = new ArrayList<>();
        if (uploadPhotoBeanHttpResults != null) {

            for (HttpResult<UploadPhotoBean> result : uploadPhotoBeanHttpResults) {
                UploadPhotoBean uploadPhotoBean = result.getData();
                if (uploadPhotoBean != null) {
                    imgUrlList.add(uploadPhotoBean.getFilename());
                }
            }
            orderCommentBean.setImgUrl(imgUrlList);
        }

        return Observable.just(orderCommentBean);
    }

    /**
     * Replaces the list reference rather than filling the existing one; the next
     * onLoadDataHttpRequest reads whichever list is set at that time.
     */
    public void setImageUriList(ArrayList<Uri> imageUriList) {
        this.imageUriList = imageUriList;
    }

    public void setOrderCommentBeans(List<OrderCommentBean> orderCommentBeans) {
        this.orderCommentBeans = orderCommentBeans;
    }
}
