package net.fennora.sytaren.system.view.sub_inter;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.view.inter.IClickTopLeftButton;
import net.fennora.sytaren.system.view.inter.ISetTopTitle;

/** Album list screen of the avatar picker. */
public interface IGalleryView extends ISetTopTitle, IClickTopLeftButton {
    void getAlbumList(@NonNull List<PhotoUpImageBucket> list);

    void showSubImageListFragment(PhotoUpImageBucket bucket);
}
