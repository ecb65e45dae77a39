package net.fennora.sytaren.system.view.sub_inter;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.system.model.PhotoUpImageBucket;

/** Album list screen of the avatar picker. */
public interface IGalleryView {
    void getAlbumList(@NonNull List<PhotoUpImageBucket> list);

    void showSubImageListFragment(PhotoUpImageBucket bucket);
}
