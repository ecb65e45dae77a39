package com.rentafen.dalviren.presenter;

import android.net.Uri;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.UploadPhotoBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.dalviren.service.DalvirenService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Hands in an idea: the chosen photos are uploaded one after another, then the text and the
 * uploaded picture names go to createUserIdea.
 */
public class IdeaPresenter extends BaseDetailPresenter<BaseDetailView> {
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

    @SuppressWarnings("unchecked")
    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return Observable.fromIterable(new ArrayList<>(photos))
                .concatMap(uri -> (Observable<HttpResult<UploadPhotoBean>>) HttpUtil.getPhotoObserableFromUri("community", uri))
                .map(result -> result.getData() == null ? "" : result.getData().getFilename())
                .toList()
                .toObservable()
                .flatMap(urls -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("details", content);
                    map.put("imgUrl", urls);
                    return HttpServiceGenerator.create(DalvirenService.class).createUserIdea(JsonUtil.generateBody(map));
                });
    }
}
