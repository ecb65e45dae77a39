package net.fennora.sytaren.system.view.sub_inter;

import android.graphics.Bitmap;

import net.fennora.sytaren.system.view.inter.IClickTopLeftButton;
import net.fennora.sytaren.system.view.inter.ISetTopTitle;

/** Avatar clip screen: told when the upload ends and when its confirm button is pressed. */
public interface IImageClipView extends ISetTopTitle, IClickTopLeftButton {
    void updateAvatar(boolean isUploadSuccess);

    void onClickRightButton();

    /** Shows the confirm button at the right of the top bar. */
    void showTopRight();

    /** Loads the picked image under the crop window. */
    void showContent();

    /** The square under the crop window. */
    Bitmap getClipBitmap();
}
