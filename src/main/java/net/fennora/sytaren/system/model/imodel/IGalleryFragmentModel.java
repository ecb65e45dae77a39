package net.fennora.sytaren.system.model.imodel;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import net.fennora.sytaren.system.model.PhotoUpImageBucket;

/** The phone's photo albums. */
public interface IGalleryFragmentModel {
    Observable<List<PhotoUpImageBucket>> getgetAlbumList();
}
