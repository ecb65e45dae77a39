package net.fennora.sytaren.im.view.i;

/** The notice editor of a walkie-talkie room. */
public interface INoticeView {
    void onBackFromNotice();

    void onCancelEditNotice();

    void onErrContent();

    void onNoticePublishFailure();

    String onNoticePublishSuccess();

    void onPublishNotice();

    void onStartEditNotice(boolean isContinueEdit);

    /**
     * The notice is longer than max characters; views that limit the input show a hint.
     */
    default void onOverMaxRemind(int max) {
    }
}
