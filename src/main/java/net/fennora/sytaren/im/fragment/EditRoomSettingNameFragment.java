/*
 * Lets the user edit one text value for a room, either the group name (type 0) or their own
 * nickname in it (type 1), chosen by the "type" argument. onViewCreated binds views and registers
 * an IM callback with ImDispatcher; onActivityCreated then sets the title and prefills the text
 * from arguments. Confirm validates the trimmed text (non-empty, at most 12 characters), checks
 * the network and sends the change; a successful response closes the screen through the activity's
 * back action. The callback is unregistered in onDestroyView.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.utils.GeneralUtil;

public final class EditRoomSettingNameFragment extends BaseFragment {

    public EditRoomSettingNameFragment() {
    }

    /**
     * Cast from the host in onAttach; a host that is not a BaseActivity throws ClassCastException.
     */
    private BaseActivity activity;
    private View rootView;

    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView titleActionText;
    private EditText editText;

    /**
     * Taken from arguments as is and may be null; passed unchanged to ImDispatcher.
     */
    @Nullable
    private String roomId; // 群组roomId
    /**
     * Read with getInt, so a missing argument gives 0 and the screen edits the group name; other
     * values set no title and send nothing.
     */
    private int type; // 编辑类型：0-群组名称 1-我自己的昵称

    @Override
    public String getSelfTag() {
        return "EditRoomSettingFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.roomId = arguments.getString("roomId");
            this.type = arguments.getInt("type");
            // Defaults to an empty string, so the field starts empty when no content is given.
            String content = arguments.getString("content", "");
            switch (type) {
                case 0:
                    titleText.setText(R.string.im_group_name_title);
                    break;
                case 1:
                    titleText.setText(R.string.im_group_nickname_title);
                    break;
            }
            // Prefilling fires the TextWatcher added in onViewCreated, so content over 12
            // characters shows the length toast at once.
            editText.setText(content);
        }
    }

    @Override
    public void onAttach(Activity context) {
        this.activity = (BaseActivity) context;
        super.onAttach(context);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_im_setting_edit_name, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        backLayout = rootView.findViewById(R.id.rl_back);
        titleText = rootView.findViewById(R.id.tv_title);
        titleActionText = rootView.findViewById(R.id.tv_title_action);
        editText = rootView.findViewById(R.id.edit_text);
        backLayout.setOnClickListener(backListener);
        titleActionText.setOnClickListener(confirmListener);

        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(@NonNull Editable e) {
                // Only warns, the text is not cut: with 13 or more characters the toast repeats on
                // each change, and confirm still blocks sending.
                if (e.length() > 12) {
                    switch (type) {
                        case 0:
                            CToast.show(activity.getString(R.string.im_group_name)+activity.getString(R.string.im_name_or_nickname_maxlength));
                            break;
                        case 1:
                            CToast.show(activity.getString(R.string.im_group_nickname_title)+activity.getString(R.string.im_name_or_nickname_maxlength));
                            break;
                    }
                }
            }
        });

        // Registered here and removed in onDestroyView, so responses reach this screen only while
        // its view exists.
        ImDispatcher.get().registeImCallback(imCallback);
        onEasyConnect(activity.notVirtualMapModeConnected());
    }

    @NonNull
    private OnSingleClickListener confirmListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Trimmed first, so "  abc  " is sent as "abc" and input of only spaces counts as
            // empty.
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                switch (type) {
                    case 0:
                        CToast.show(R.string.im_not_allow_group_name_empty);
                        break;
                    case 1:
                        CToast.show(R.string.im_not_allow_nick_name_empty);
                        break;
                }
            } else if (content.length() > 12) {
                switch (type) {
                    case 0:
                        CToast.show(activity.getString(R.string.im_group_name)+activity.getString(R.string.im_name_or_nickname_maxlength));
                        break;
                    case 1:
                        CToast.show(activity.getString(R.string.im_group_nickname_title)+activity.getString(R.string.im_name_or_nickname_maxlength));
                        break;
                }
            } else {
                // The network check runs only after both text checks pass; when it returns false
                // nothing is sent.
                if (GeneralUtil.isNetworkConnectToast(activity)) {
                    switch (type) {
                        case 0:
                            // Sending does not close the screen; only the matching success
                            // response below does.
                            ImDispatcher.get().changeRoomName(roomId, content);
                            break;
                        case 1:
                            ImDispatcher.get().setAliasName(roomId, content);
                            break;
                    }
                }
            }
        }
    };

    private OnSingleClickListener backListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            activity.onBackPressed();
        }
    };

    private OnSingleClickListener clearListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            editText.setText(R.string.nullstring);
        }
    };

    @NonNull
    private SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onChangeRoomNameResp(@NonNull IResult result, String roomId, String content) {
            // The roomId in the response is not compared with this screen's roomId.
            if (result.isOk()) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onSetAliasNameResp(@NonNull IResult result, String roomId, String aliasName) {
            if (result.isOk()) {
                activity.onBackPressed();
            }
        }
    };

    @Override
    public void onDestroyView() {
        ImDispatcher.get().unRegisteImCallback(imCallback);
        super.onDestroyView();
    }

    @Override
    public void onEasyConnect(boolean isEasyConnect) {
        super.onEasyConnect(isEasyConnect);
        // Guarded because this can be called before onViewCreated binds editText.
        if (editText != null) {
            editText.setEnabled(!isEasyConnect);
        }
    }
}
