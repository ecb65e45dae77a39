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
}
