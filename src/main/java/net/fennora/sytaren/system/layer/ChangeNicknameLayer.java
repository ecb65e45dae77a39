/*
 * Shows a screen where the user edits a nickname and hands it to a presenter to save. onCreate
 * binds the views, fills the text field and creates a ChangeNicknamePresent with this layer as its
 * view. It also routes taps on the back area and the save button through one shared click
 * listener. Saving sends the key "nick_name" and the trimmed text to the presenter. On success the
 * value goes into SpUtil preferences and RESULT_OK is set. onThemeChanged restyles views that
 * onCreate looks up, so it expects onCreate to have run.
 */
package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.present.impl.ChangeNicknamePresent;
import net.fennora.sytaren.system.view.sub_inter.IChangeNicknameView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.SpUtil;

public final class ChangeNicknameLayer extends BaseLayer implements IChangeNicknameView {

    public static final  String TAG = "ChangeNicknameLayer";

    public TextView mTvTitle;
    public ImageView vBack;
    public EditText mEtNickName;
    public Button mBtnSave;
    @Nullable public static ChangeNicknameLayer INSTANCE;
    @Nullable public String mNickname;
    @Nullable public ChangeNicknamePresent mPresent;

    public RelativeLayout mRlLeft;

    /**
     * mNickname is read only in onCreate, where a non-null arguments bundle overwrites whatever
     * was set here.
     */
    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            mNickname = arguments.getString("nick_name");
        }
        vBack = view.findViewById(R.id.iv_left);
        mRlLeft = view.findViewById(R.id.rl_left);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.system_personal_details_change_nickname);
        mEtNickName = view.findViewById(R.id.et_nick_name);
        mBtnSave = view.findViewById(R.id.btn_save);
        // The field first shows the nickname taken from the arguments or from setNickname.
        mEtNickName.setText(mNickname);
        // The presenter is built before the listeners are attached, so mPresent is set by the time
        // a save click reaches it.
        mPresent = new ChangeNicknamePresent(getContext(), this);

        mBtnSave.setOnClickListener(mSingleClickListener);
        mRlLeft.setOnClickListener(mSingleClickListener);
        // The stored preference value replaces the text set above. If nothing is stored, the field
        // ends up empty.
        mEtNickName.setText(SpUtil.getString(getContext(), "nick_name", ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_personal_details_change_nickname;
    }

    @Override
    public void onClickTopLeftButton() {
        LayerManager.get().pressMirrorBack();
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(@NonNull View v) {
            // The one listener serves both views and tells them apart by view id.
            int viewId = v.getId();
            if (viewId == R.id.rl_left) {
                onClickTopLeftButton();
            } else if (viewId == R.id.btn_save) {
                mPresent.clickBtnSave(getFieldName(), getNickname());
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setTopTitle() {

    }

    @NonNull
    @Override
    public String getFieldName() {
        // The same key is used to read and write the preference in onCreate and onSaveSuccess.
        return "nick_name";
    }

    @NonNull
    @Override
    public String getNickname() {
        // Surrounding whitespace is dropped, so "  abc " is sent as "abc".
        return mEtNickName.getText().toString().trim();
    }

    @Override
    public void onSaveSuccess(String key, String value) {
        // Stores the saved value under "nick_name".
        SpUtil.put(getContext(),"nick_name",value);
        // The result is set only after the new value has been written to preferences.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        mEtNickName.setTextColor(theme.color(R.color.C_Text_Main));
        GeneralUtil.setEditTextCursorDrawable(mEtNickName,
                theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
    }

    @Override
    public String TAG() {
        return TAG;
    }
}
