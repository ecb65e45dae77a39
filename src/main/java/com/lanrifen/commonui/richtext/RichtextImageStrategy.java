package com.lanrifen.commonui.richtext;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.UploadPhotoBean;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonui.richtext.are.Util;
import com.lanrifen.commonui.richtext.are.strategies.ImageStrategy;
import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_Image;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Uploads a picked picture to the picture service and inserts it with the name it was stored under. */
public class RichtextImageStrategy implements ImageStrategy {
    @SuppressLint("CheckResult")
    @Override
    @SuppressWarnings("unchecked")
    public void uploadAndInsertImage(Uri imageUri, ARE_Style_Image style) {
        Observable.just(imageUri)
                .flatMap(uri -> (Observable<HttpResult<UploadPhotoBean>>) HttpUtil.getPhotoObserableFromUri("community", uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        style.insertImage(imageUri, result.getData().getFilename());
                    } else {
                        Util.toast(style.getEditText().getContext(), result.getMsg());
                    }
                }, e -> Util.toast(style.getEditText().getContext(), "图片上传失败"));
    }
}
