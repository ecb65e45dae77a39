/*
 * Shows one room's notice and lets members with edit permission rewrite and publish it. onAttach
 * reads the room id, the notice text and the edit permission, and onViewCreated picks the read
 * layout and creates the ImNoticePresenter. Clicks go to the presenter, which calls back through
 * INoticeView to switch between the read layout (contentView plus editButton) and the edit layout
 * (contentEdit plus publishButton). The presenter also supplies the content limit used by the
 * input filter and the messages.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.model.ImNoticeModel;
import net.fennora.sytaren.im.presenter.ImNoticePresenter;
import net.fennora.sytaren.im.view.i.INoticeView;
import net.fennora.sytaren.utils.KeyboardStatus;

public final class ImNoticeFragment extends BaseFragment implements INoticeView, View.OnTouchListener {
    private RelativeLayout rootLayout;
    private ImageButton editButton;
    private Button publishButton;
    private TextView contentView;
    private EditText contentEdit;

    private BaseActivity activity;
    private ImNoticePresenter presenter;

    private String notice;

    /**
     * Set only in onAttach, and only when there is a current room; otherwise it stays false and
     * the edit button stays hidden.
     */
    private boolean canEditNotice = false;
    private String roomId = null;

    @Override
    public String getSelfTag() {
        return "ImNoticeFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        IUser self = arguments.getParcelable("self");
        this.roomId = arguments.getString("roomId");
        this.notice = arguments.getString("notice");

        // Permission comes from the dispatcher's current room, not from the arguments, so it
        // follows whichever room is current when the fragment attaches.
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        if (currentRoom != null) {
            Permission permission = currentRoom.getPermission();
            if (permission != null && permission.allowEidtNotice()) {
                canEditNotice = true;
            } else {
                canEditNotice = false;
            }
        }

    }

    @Override
    public void onBackFromNotice() {
        activity.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        //这里back有实现编辑群公告的back
        // 1: editing the notice, 0: reading it
        if (this.presenter.getEditStatus() == 1) {
            onCancelEditNotice();
            this.presenter.setEditStatus(0);
            return true;
        }
        return false;
    }

    @Override
    public void onCancelEditNotice() {
        editButton.setVisibility(View.VISIBLE);
        publishButton.setVisibility(View.GONE);

        contentView.setVisibility(View.VISIBLE);
        contentEdit.setVisibility(View.GONE);
        KeyboardStatus.hideKeyboard(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_im_notice, container, false);
        // Returning true from onTouch consumes every touch on the root, so taps do not pass
        // through to views underneath.
        contentView.setOnTouchListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        this.presenter.onViewDestroy();
        super.onDestroyView();
    }


    @Override
    public void onEasyConnect(boolean isEasyConnected) {
        super.onEasyConnect(isEasyConnected);
        // The null checks cover calls that arrive before onViewCreated has found the views.
        if (this.editButton != null) {
            this.editButton.setEnabled(!isEasyConnected);
        }
        if (this.contentEdit != null) {
            this.contentEdit.setEnabled(!isEasyConnected);
        }
    }

    @Override
    public void onErrContent() {
        CToast.show(String.format(activity.getString(R.string.im_group_notice_err_content), presenter.getContentMax()));
    }

    @Override
    public void onNoticePublishFailure() {
        SytarenDialogUtil.dismiss();
        CToast.show(R.string.im_group_notice_publish_failure);
    }

    @Override
    @Nullable
    public String onNoticePublishSuccess() {
        SytarenDialogUtil.dismiss();

        CToast.show(R.string.im_group_notice_publish_success);

        editButton.setVisibility(View.VISIBLE);
        publishButton.setVisibility(View.GONE);

        // The published text becomes both the displayed content and notice, so a later edit starts
        // from it. It is also returned to the presenter.
        String content = this.contentEdit.getText().toString();
        contentEdit.setVisibility(View.GONE);
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);

        notice = content;
        return content;
    }

    @Override
    public void onOverMaxRemind(int max) {
        CToast.show(String.format(activity.getString(R.string.im_group_notice_over_max), max));
    }

    @Override
    public void onPublishNotice() {
        SytarenDialogUtil.show(getString(R.string.im_group_notice_publishing));
    }

    @Override
    public void onStartEditNotice(boolean isContinueEdit) {
        editButton.setVisibility(View.GONE);
        publishButton.setVisibility(View.VISIBLE);

        contentView.setVisibility(View.GONE);
        contentEdit.setVisibility(View.VISIBLE);

        // A fresh edit seeds the editor with notice cut to the limit; for a limit of 500 and a
        // 620-char notice, the first 500 chars are kept. When continuing an edit, the editor's
        // current text is left alone.
        if (!isContinueEdit) {
            String noticeContentText = notice;
            if (notice.length() > presenter.getContentMax()) {
                noticeContentText = notice.substring(0, presenter.getContentMax());
            }
            contentEdit.setText(noticeContentText);
        }
    }

    private InputFilter[] contentFilters = {new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The new length is the whole incoming text plus the whole existing text; the replaced
            // range given by dstart and dend is not subtracted. With a limit of 10 and 8 chars
            // present, typing 3 gives 11, so the input is dropped by returning "" and a toast is
            // shown. Returning null keeps the input as typed.
            int editStartIndex = source.toString().length();
            int editEndIndex = dest.toString().length();
            int newLength = editEndIndex + editStartIndex;
            if (newLength > presenter.getContentMax()) {
                onOverMaxRemind(presenter.getContentMax());
                return "";
            }
            return null;
        }
    }};

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_back);
        editButton = (ImageButton) view.findViewById(R.id.im_group_edit_notice);
        publishButton = (Button) view.findViewById(R.id.btn_publish_notice);

        contentView = (TextView) view.findViewById(R.id.tv_notice_content);
        contentEdit = (EditText) view.findViewById(R.id.et_notice_content);
        // An empty or null notice shows a hint that depends on permission; in both branches the
        // edit button is visible only when canEditNotice is true.
        if (TextUtils.isEmpty(notice)) {
            if (!canEditNotice) {
                contentView.setHint(getString(R.string.im_group_no_notice));
                editButton.setVisibility(View.GONE);
            } else {
                contentView.setHint(getString(R.string.im_group_no_notice_self));
                editButton.setVisibility(View.VISIBLE);
            }
        } else {
            contentView.setText(notice);
            if (!canEditNotice) {
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
            }
        }

        rootLayout.setOnClickListener(backClickListener);

        editButton.setOnClickListener(editClickListener);
        publishButton.setOnClickListener(publishClickListener);
        // The filter and the listeners reach presenter only when they run, so they can be set
        // before the presenter is created. The edit hint below needs it at once for getContentMax.
        contentEdit.setFilters(contentFilters);


        presenter = new ImNoticePresenter(activity, this);
        contentEdit.setHint(String.format(activity.getString(R.string.im_group_notice_edit_hint), presenter.getContentMax()));

        // Applies the current connection state once at startup, since onEasyConnect may have fired
        // before the views existed.
        onEasyConnect(activity.notVirtualMapModeConnected());
    }

    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The presenter decides what back means here; onBackFromNotice is the callback that
            // leaves the screen.
            presenter.backClick();
        }
    };

    private OnSingleClickListener editClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            presenter.startEditNotice(notice);
        }
    };

    private OnSingleClickListener publishClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The keyboard is hidden before the presenter starts publishing, which shows the
            // progress dialog through onPublishNotice.
            KeyboardStatus.hideKeyboard(activity);

            String content = contentEdit.getText().toString();
            ImNoticeModel noticeModel = new ImNoticeModel(content, roomId, 1);
            presenter.publishNoticeClick(noticeModel);
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
