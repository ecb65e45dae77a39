/*
 * Collects a post's text, media, topics, mentioned friends and labels from the release screen and
 * turns them into a publish request. For image posts, onLoadDataHttpRequest first checks that
 * every selected file still exists. It then uploads each Uri, collects the returned filenames and
 * passes them to getReleaseObservable, which builds a normal post body or, when isQA is set, a
 * question-and-answer body through getQAReleaseObservable. The QA path reads labels that
 * getQALabel must already have loaded, indexed by the selected positions. Video posts go another
 * way: compressVideo compresses the first Uri into compressVideoSubject, and publishVideo, after a
 * text check, hands that subject to UgcPublishTaskModel, so compressVideo should run first.
 */
package com.dalviren.community.presenter;

import android.net.Uri;
import android.util.Log;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.http.observer.HycanBizNetworkException;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrifen.common.bean.UploadPhotoBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.common.utils.HttpUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.google.gson.Gson;
import com.dalviren.community.bean.IntegralTipsResultBean;
import com.dalviren.community.bean.PostUploadBean;
import com.dalviren.community.bean.QALabelDataBean;
import com.dalviren.community.bean.QAUploadBean;
import com.dalviren.community.bean.UgcPublishBean;
import com.dalviren.community.iview.PostReleaseView;
import com.dalviren.community.model.UgcPublishTaskModel;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.utils.CompressResult;
import com.dalviren.community.utils.VideoCompressHelper;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发帖Activity Presenter
 **/

public class PostReleasePresenter extends BaseDetailPresenter<PostReleaseView> {

    public String content; // 发帖正文
    /**
     * Selected media in display order; for a video post only the element at index 0 is compressed
     * and published.
     */
    public ArrayList<Uri> uriList = new ArrayList<>();
    /**
     * 上次选择的照片或视频
     */
    public ArrayList<LocalMedia> lastSelectPics = new ArrayList<>();
    public ArrayList<String> topicList = new ArrayList<>(); // 话题集合
    public ArrayList<String> atFriendList = new ArrayList<>(); // @的朋友集合
    /**
     * Copied unchanged into both the post body and the video publish bean.
     */
    public String revision;
    /**
     * Sent with a post only when greater than zero, so 0 or a negative value means the post
     * belongs to no activity.
     */
    public int activityId;
    public boolean isVideo; // 发布帖子内容是否是视频
    public boolean isQA; // 是否是问答
    /**
     * Stays null until getQALabel succeeds for a type other than 2; selectedCarTypeLabel indexes
     * into it.
     */
    public List<QALabelDataBean> carTypeLabelList;
    /**
     * Stays null until getQALabel(2) succeeds; each entry of selectedQATypeLabelList is an index
     * into it.
     */
    public List<QALabelDataBean> qaTypeLabelList;
    // 已选择车系标签的位置
    public int selectedCarTypeLabel = -1;
    // 已选择的问答标签位置
    public List<Integer> selectedQATypeLabelList = new ArrayList<>();

    //压缩视频 回调
    public BehaviorSubject<CompressResult> compressVideoSubject = null;

    /**
     * Handle of the running compression, kept so a new compressVideo call or cancelCompressVideo
     * can stop it.
     */
    public Disposable compressVideoDisposable;

    /**
     * Builds the request for an image or text post, or returns null after scheduling a delayed
     * onHttpCompleted when any selected file is missing.
     */
    @Override
    public Observable<HttpResult<IntegralTipsResultBean>> onLoadDataHttpRequest() {

        // 判断有图片失效
        boolean isPictureNotFail = true;
        // Checks every Uri rather than stopping at the first miss, so one toast is shown for each
        // missing file.
        for (Uri uri : uriList) {
            File photoFile = new File(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri));
            if (!photoFile.exists()) {
                ToastUtils.showShort("图片失效，请重新替换");
                isPictureNotFail = false;
            }
        }
        // A missing file means no upload starts; the view is still told loading has ended, but
        // only after the delay.
        if (!isPictureNotFail) {
            // 图片失效时延迟结束加载
            onCallObservableDelay(2, new Observer() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Object o) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    getView().onHttpCompleted();
                }
            });
            return null;
        }
        // With no media, the post is released at once with an empty image list.
        if (uriList.isEmpty()) {
            return getReleaseObservable(null);
        }
        // flatMap may run uploads concurrently, so toList gathers the results in completion order,
        // which need not match uriList order.
        return Observable.fromIterable(uriList)
                .flatMap(new Function<Uri, ObservableSource<HttpResult<UploadPhotoBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<UploadPhotoBean>> apply(Uri uri) throws Exception {
                        return HttpUtil.getPhotoObserableFromUri("community",uri);
                    }
                })
                .map(new Function<HttpResult<UploadPhotoBean>, HttpResult<UploadPhotoBean>>() {
                    @Override
                    public HttpResult<UploadPhotoBean> apply(HttpResult<UploadPhotoBean> httpResult) throws Exception {
                        Log.e("xyz","httpResult = "+ String.valueOf(httpResult));
                        // A non-zero code means this upload failed. It ends the chain here, so the
                        // post is not released; onLoadData's observer shows the error and ends the
                        // loading, as it does when the upload request itself fails.
                        if (httpResult.getCode() != 0) {
                            throw new HycanBizNetworkException(httpResult.getCode(), httpResult.getMsg());
                        }

                        return httpResult;
                    }
                })
                .toList()
                .flatMapObservable(new Function<List<HttpResult<UploadPhotoBean>>, ObservableSource<HttpResult<IntegralTipsResultBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<IntegralTipsResultBean>> apply(List<HttpResult<UploadPhotoBean>> uploadPhotoBeans) throws Exception {
                        return getReleaseObservable(uploadPhotoBeans);
                    }
                });


    }

    public ArrayList<Uri> getUriList() {
        return uriList;
    }

    public void setUriList(List<Uri> uriList) {
        // Clears and refills the same list rather than replacing it, so a reference taken earlier
        // from getUriList stays current.
        this.uriList.clear();
        this.uriList.addAll(uriList);
    }

    public void addUriList(List<Uri> uriList) {
        this.uriList.addAll(uriList);
    }

    public void addUri(Uri uri) {
        this.uriList.add(uri);
    }

    /**
     * Removes by index, so postion must be between 0 and size minus one or ArrayList throws.
     */
    public void removeUri(int postion) {
        this.uriList.remove(postion);
    }

    public ArrayList<String> getTopicList() {
        return topicList;
    }

    /**
     * Clears first, so after this call the list holds only t; adding "a" and then "b" leaves
     * ["b"].
     */
    public void addTopic(String t) {
        this.topicList.clear();
        if (topicList.contains(t)) return;
        topicList.add(t);
    }

    public void removeAllTopic() {
        this.topicList.clear();
    }

    /**
     * Skips a friend already present, so repeated selection does not duplicate the entry.
     */
    public void addAtFriend(String friend) {
        if (atFriendList.contains(friend)) return;
        atFriendList.add(friend);
    }

    public ArrayList<String> getAtFriendList() {
        return atFriendList;
    }

    /**
     * Unlike addAtFriend, this adds every entry as given, duplicates included.
     */
    public void addAllAtFriend(List<String> list) {
        atFriendList.addAll(list);
    }

    public void addAllTopic(List<String> list) {
        this.topicList.addAll(list);
    }

    /**
     * Removes only the first matching topic; a missing one leaves the list unchanged.
     */
    public void removeTopic(String s) {
        this.topicList.remove(s);
    }

    public void removeAtFriend(String s) {
        this.atFriendList.remove(s);
    }

    /**
     * Builds a normal post from the current fields; when isQA is true the whole request is built
     * by getQAReleaseObservable instead.
     */
    public Observable getReleaseObservable(List<HttpResult<UploadPhotoBean>> uploadPhotoBeans) {
        if (isQA()) {
            return getQAReleaseObservable(uploadPhotoBeans);
        }

        PostUploadBean postUploadBean = new PostUploadBean();
        ArrayList<String> list = new ArrayList<>();
        // uploadPhotoBeans is null for a post with no media; results whose data is null are
        // skipped, so the image list can be shorter than uriList.
        if (uploadPhotoBeans != null) {
            for (HttpResult<UploadPhotoBean> uploadPhotoBean : uploadPhotoBeans) {
                UploadPhotoBean uploadPhotoBean1 = uploadPhotoBean.getData();
                if (uploadPhotoBean1 == null) {
                    continue;
                }
                list.add(uploadPhotoBean1.getFilename());
            }
        }

        postUploadBean.setTopic(topicList);
        postUploadBean.setUserIds(atFriendList);
        postUploadBean.setUgcImage(list);
        postUploadBean.setUgcContent(content);

        postUploadBean.setRevision(revision);
        // getActivityId returns the same field, so an id of 12 is sent as the string "12".
        if (activityId > 0) postUploadBean.setActivityId(getActivityId() + "");

        // The body is the Gson JSON of postUploadBean, sent with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(postUploadBean));
        return HttpServiceGenerator.create(HttpCommunityService.class).releasePost(requestBody);
    }

    /**
     * 问答
     *
     * @param uploadPhotoBeans
     */
    public Observable getQAReleaseObservable(List<HttpResult<UploadPhotoBean>> uploadPhotoBeans) {
        // 图片
        ArrayList<String> list = new ArrayList<>();
        // Same filename extraction as the normal post: null input gives an empty list and null
        // data entries are skipped.
        if (uploadPhotoBeans != null) {
            for (HttpResult<UploadPhotoBean> uploadPhotoBean : uploadPhotoBeans) {
                UploadPhotoBean uploadPhotoBean1 = uploadPhotoBean.getData();
                if (uploadPhotoBean1 == null) {
                    continue;
                }
                list.add(uploadPhotoBean1.getFilename());
            }
        }

        // 车型车系标签
        List<Integer> cartypeLabelList = new ArrayList<>();
        // -1 means no car type was chosen and an empty list is sent; any other value must be a
        // valid index into carTypeLabelList.
        if (selectedCarTypeLabel >= 0) {
            cartypeLabelList.add(carTypeLabelList.get(selectedCarTypeLabel).getId());
        }

        // 问答标签
        List<Integer> QATypeLabelList = new ArrayList<>();
        // Turns selected positions into label ids: positions [0, 2] give the ids of entries 0 and
        // 2 of qaTypeLabelList.
        if (selectedQATypeLabelList.size() > 0) {
            for (int index : selectedQATypeLabelList) {
                QATypeLabelList.add(qaTypeLabelList.get(index).getId());
            }
        }

        // The QA body carries only content, images and the two label id lists; topics, friends,
        // revision and activityId are not included.
        QAUploadBean qaUploadBean = new QAUploadBean(content, list, QATypeLabelList, cartypeLabelList);
        return HttpServiceGenerator.create(HttpCommunityService.class).releaseQA(qaUploadBean);
    }

    /**
     * 获取问答标签或车型车系标签列表
     */
    public void getQALabel(final int type) {
        // The response fills one of the two label lists depending on type, then tells the view to
        // show it.
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getQALabel(type), new HttpResultObserver<List<QALabelDataBean>>() {
            @Override
            public void onHttpSuccess(List<QALabelDataBean> data, String msg) {
                super.onHttpSuccess(data, msg);
                // Type 2 loads QA labels; every other value is stored as car type labels.
                if (type == 2) {
                    qaTypeLabelList = data;
                    getView().showQATypeLabel();
                } else {
                    carTypeLabelList = data;
                    getView().showCarTypeLabel();
                }
            }
        });
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setActivityId(int id) {
        this.activityId = id;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public void setVideo(boolean b) {
        this.isVideo = b;
    }

    public boolean isVideo() {
        return this.isVideo;
    }

    public boolean isQA() {
        return isQA;
    }

    public void setQA(boolean QA) {
        isQA = QA;
    }

    public List<QALabelDataBean> getCarTypeLabelList() {
        return carTypeLabelList;
    }

    public List<QALabelDataBean> getQaTypeLabelList() {
        return qaTypeLabelList;
    }

    public int getSelectedCarTypeLabel() {
        return selectedCarTypeLabel;
    }

    /**
     * Stores the position as given; getQAReleaseObservable relies on it being -1 or inside
     * carTypeLabelList.
     */
    public void setSelectedCarTypeLabel(int selectedCarTypeLabel) {
        this.selectedCarTypeLabel = selectedCarTypeLabel;
    }

    public List<Integer> getSelectedQATypeLabelList() {
        return selectedQATypeLabelList;
    }

    /**
     * Replaces the list reference, so a list passed here is later read by getQAReleaseObservable.
     */
    public void setSelectedQATypeLabelList(List<Integer> selectedQATypeLabelList) {
        this.selectedQATypeLabelList = selectedQATypeLabelList;
    }

    public ArrayList<LocalMedia> getLastSelectPics() {
        return lastSelectPics;
    }

    public void setLastSelectPics(ArrayList<LocalMedia> lastSelectPics) {
        this.lastSelectPics = lastSelectPics;
    }

    /**
     * 压缩视频
     */
    public void compressVideo() {
        // Does nothing for image posts or an empty selection, and then compressVideoSubject keeps
        // its earlier value, which may be null.
        if (!isVideo) {
            return;
        }
        if (uriList.isEmpty()) {
            return;
        }

        // A fresh subject is created on each call, so a publish that already took the old subject
        // keeps the old one.
        compressVideoSubject = BehaviorSubject.create();
        // Stops a compression already running before starting a new one, so only one result stream
        // feeds the subject.
        if (compressVideoDisposable != null) {
            compressVideoDisposable.dispose();
        }

        Uri uri = uriList.get(0);
        File video = new File(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().getContext(), uri));
        // Results and errors are forwarded to the subject; the completion callback does nothing.
        compressVideoDisposable = VideoCompressHelper.INSTANCE.compressVideoWithObservable(video.getAbsolutePath())
                .subscribe(new Consumer<CompressResult>() {
                    @Override
                    public void accept(CompressResult compressResult) throws Exception {
                        compressVideoSubject.onNext(compressResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        compressVideoSubject.onError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 取消压缩
     */
    public void cancelCompressVideo() {
        // Stops the compression but leaves compressVideoSubject and compressVideoDisposable as
        // they are.
        if (compressVideoDisposable != null) {
            compressVideoDisposable.dispose();
        }
    }

    /**
     * Checks the text with the server before publishing a video; only a successful check starts
     * the publish.
     */
    public void publishVideo() {
        //先校验文本内容
        HashMap<String, String> map = new HashMap<>();
        map.put("text", content);
        HttpServiceGenerator.create(HttpCommunityService.class).checkTxt(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onHttpSuccess(Object s, String msg) {
                        // The page is closed first, and the upload continues in
                        // UgcPublishTaskModel with the current fields and compressVideoSubject.
                        super.onHttpSuccess(s, msg);
                        //关闭此页面,并且 交给 UgcPublishTaskModel 发布
                        getView().publishVideoFinishActivity();

                        // Passes uriList itself together with the user id from UserInfoManager;
                        // the three middle arguments are null.
                        UgcPublishBean ugcPublishBean = new UgcPublishBean(content, topicList,
                                atFriendList, revision, uriList, null, null, null, UserInfoManager.getInstance().getUserId());
                        UgcPublishTaskModel.INSTANCE.publishTask(ugcPublishBean, compressVideoSubject);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        super.onHttpFail(code, msg);
                        // If the view cannot report the error, for example because it has gone,
                        // the message is shown as a toast instead.
                        try {
                            getView().onHttpError(code, msg);
                        } catch (Exception e) {
                            ToastUtils.showShort(msg);
                        }
                        CommonSimpleLog.i("publishVideo", "onHttpFail " + code + "  msg:" + msg, "dev");
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        super.onNetWorkError(msg);
                        try {
                            // A network error has no server code, so -1 is passed to the view as
                            // the code.
                            getView().onHttpError(-1, msg);
                        } catch (Exception e) {
                            ToastUtils.showShort(msg);
                        }
                        CommonSimpleLog.i("publishVideo", "onNetWorkError   msg:" + msg, "dev");
                    }

                });
    }
}
