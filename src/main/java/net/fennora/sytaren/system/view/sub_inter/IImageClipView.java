package net.fennora.sytaren.system.view.sub_inter;

/** Avatar clip screen: told when the upload ends and when its confirm button is pressed. */
public interface IImageClipView {
    void updateAvatar(boolean isUploadSuccess);

    void onClickRightButton();
}
