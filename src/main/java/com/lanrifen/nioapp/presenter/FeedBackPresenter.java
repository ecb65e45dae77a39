package com.lanrifen.nioapp.presenter;

import android.net.Uri;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.community.service.HttpMineService;
import com.lanrifen.common.bean.UploadPhotoBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 意见反馈: the chosen photos are uploaded one after another, then the text and the uploaded file
 * names go to sendFeedback (/community/suggestion/front/save). The repo does not show that body;
 * its keys ("content", "imgUrl") follow the screen's setter and the other upload presenters.
 * A reply without data reaches the screen as onHttpEmptySuccess, which closes it.
 */
public class FeedBackPresenter extends BaseDetailPresenter<BaseDetailView> {
    private String content;
    private List<Uri> photos = new ArrayList<>();

    public void setContent(String content) {
        this.content = content;
    }

    public List<Uri> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Uri> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public void addPhotos(List<Uri> added) {
        photos.addAll(added);
    }

    /** Same position as in the screen's adapter, which holds the photos in the same order. */
    public void removePhoto(int position) {
        if (position >= 0 && position < photos.size()) {
            photos.remove(position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return Observable.fromIterable(new ArrayList<>(photos))
                .concatMap(uri -> (Observable<HttpResult<UploadPhotoBean>>) HttpUtil.getPhotoObserableFromUri("community", uri))
                .filter(result -> result.getData() != null)
                .map(result -> result.getData().getFilename())
                .toList()
                .toObservable()
                .flatMap(urls -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("content", content);
                    map.put("imgUrl", urls);
                    return HttpServiceGenerator.create(HttpMineService.class).sendFeedback(HttpUtil.generateBody(map));
                });
    }
}
