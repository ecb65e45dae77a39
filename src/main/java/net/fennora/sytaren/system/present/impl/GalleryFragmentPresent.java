package net.fennora.sytaren.system.present.impl;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.model.imodel.IGalleryFragmentModel;
import net.fennora.sytaren.system.model.imodel.impl.GalleryFragmentModel;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.view.sub_inter.IGalleryView;
import net.fennora.sytaren.utils.L;

/**
 * Album list of the avatar picker: loads the phone's albums into the view and opens an album.
 */
public class GalleryFragmentPresent implements BasePresent {
    private static final String TAG = "GalleryFragmentPresent";

    private final IGalleryView view;
    private final IGalleryFragmentModel model = new GalleryFragmentModel();
    private Disposable disposable;

    public GalleryFragmentPresent(IGalleryView view) {
        this.view = view;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /** Drops a load still running, so the view is not called after it is gone. */
    @Override
    public void destroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /** Loads the albums; the view gets the list on the main thread. */
    public void setAlbumList() {
        model.getgetAlbumList().subscribe(new Observer<List<PhotoUpImageBucket>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@NonNull List<PhotoUpImageBucket> buckets) {
                view.getAlbumList(buckets);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.e(TAG, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void showSubImageListFragment(PhotoUpImageBucket bucket) {
        view.showSubImageListFragment(bucket);
    }
}
