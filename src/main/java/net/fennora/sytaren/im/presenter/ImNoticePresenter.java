/*
 * Runs the room notice screen, which switches between viewing and editing. startEditNotice enters
 * editing, publishNoticeClick checks the length and sends the notice through
 * ImDispatcher.setNotice, and onSetNoticeResp returns to viewing on success. backClick either
 * cancels an edit or leaves the screen. The length limit is 30 when Config.isStand() is true and
 * 500 otherwise.
 */
package net.fennora.sytaren.im.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.model.ImNoticeModel;
import net.fennora.sytaren.im.view.i.INoticeView;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.NetUtils;

public class ImNoticePresenter {
    public static final String TAG = "ImNoticePresenter";
    private BaseActivity activity;
    private INoticeView view;
    /**
     * Holds SHOW_STATUS (0) or EDIT_STATUS (1). setEditStatus accepts any int without checking it.
     */
    private int editStatus = 0;
    public final int SHOW_STATUS = 0; //查看状态
    public final int EDIT_STATUS = 1; //编辑状态

    public static final int MAX_LENGTH = 500;
    public static final int MAX_LENGTH_30 = 30;

    public ImNoticePresenter(BaseActivity activity, INoticeView iNoticeView) {
        this.activity = activity;
        this.view = iNoticeView;
        registerCallback();
    }

    private void registerCallback() {
        ImDispatcher.get().registeImCallback(imCallback);
    }

    @NonNull
    private SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onSetNoticeResp(@NonNull IResult result, String roomId, String content, int noticeType) {
            // On failure editStatus stays as it is, so an edit in progress remains open for
            // another try.
            if (result.errCode != 0) {
                view.onNoticePublishFailure();
            } else {
                view.onNoticePublishSuccess();
                editStatus = SHOW_STATUS;
            }

        }
    };

    /**
     * 获取公告内容最大长度
     *
     * @return
     */
    public int getContentMax() {
        // Gives only the upper limit. The 10-character minimum is enforced only by the pattern in
        // publishNoticeClick.
        return Config.isStand() ? MAX_LENGTH_30 : MAX_LENGTH;
    }

    public int getEditStatus() {
        return this.editStatus;
    }

    public void onViewDestroy() {
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }

    /**
     * 设置编辑状态
     *
     * @param status
     */
    public void setEditStatus(int status) {
        editStatus = status;
    }

    public void backClick() {
        // In edit mode, back cancels the edit and returns to viewing instead of leaving the
        // screen.
        if (editStatus == EDIT_STATUS) {
            view.onCancelEditNotice();
            editStatus = SHOW_STATUS;
        } else {
            view.onBackFromNotice();
        }
    }

    /**
     * 输入内容正则判断
     *
     * @param model
     */
    public void publishNoticeClick(@NonNull ImNoticeModel model) {

        // Being offline is reported as a failed publish and no request is sent.
        if (!NetUtils.isOpenNetWork(activity)) {
            view.onNoticePublishFailure();

            return;
        }
        String content = model.getContent();
        String roomId = model.getRoomId();
        int type = model.getType();
        Pattern pattern;
        if (Config.isStand()) {
            // [\s\S] matches any character, newlines included, so only the length is checked. For
            // example 9 characters fail, 10 and 30 pass, and 31 fail.
            pattern = Pattern.compile("^[\\s\\S]{10,30}$");
        } else {
            pattern = Pattern.compile("^[\\s\\S]{10,500}$");
        }

        Matcher matcher = pattern.matcher(content);

        if (matcher.matches()) {
            view.onPublishNotice();
            KeyboardStatus.hideKeyboard(activity);
            ImDispatcher.get().setNotice(roomId, content, type);
        } else {
            view.onErrContent();
        }
    }


    /**
     * 开始编辑
     *
     * @param content
     */
    public void startEditNotice(String content) {
        setEditStatus(EDIT_STATUS);
        // Tells the view whether the notice being edited starts out empty.
        view.onStartEditNotice(TextUtils.isEmpty(content));
    }
}
