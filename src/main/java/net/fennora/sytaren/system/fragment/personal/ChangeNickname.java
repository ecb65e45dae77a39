/*
 * Screen for editing the user's nickname. The starting value comes from the "change_name" bundle
 * argument or from setNickname, and doAction puts it into the edit field. The save button hands
 * the field name "nick_name" and the trimmed text to ChangeNicknamePresent. One shared instance is
 * kept in the static INSTANCE from newInstance until its view is destroyed. When the activity
 * reports easy-connect mode, the text field is disabled.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.present.impl.ChangeNicknamePresent;
import net.fennora.sytaren.system.view.sub_inter.IChangeNicknameView;
import net.fennora.sytaren.theme.Theme;

public final class ChangeNickname extends BaseSystemFragment implements IChangeNicknameView {
    public EditText mEtNickName;
    @Nullable
    public static ChangeNickname INSTANCE;
    @Nullable
    public String mNickname;
    public Button mBtnSave;
    public ImageView vBack;
    public TextView mTvTitle;
    @Nullable
    public ChangeNicknamePresent mPresent;
    public RelativeLayout mRlLeft;

    @Nullable
    public static ChangeNickname newInstance() {
        return newInstance(null);
    }

    @Nullable
    public static ChangeNickname newInstance(@Nullable Bundle bundle) {
        // Arguments are applied only when a new fragment is created; a bundle passed while an
        // instance already exists is ignored.
        if (null == INSTANCE) {
            INSTANCE = new ChangeNickname();
            if (bundle != null) {
                INSTANCE.setArguments(bundle);
            }
        }
        return INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != INSTANCE) {
            INSTANCE = null;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_personal_details_change_nickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    @Override
    public void getBundleExtras(@Nullable Bundle bundle) {
        if (bundle != null) {
            mNickname = bundle.getString("change_name");
        }
    }

    @Override
    public void initPresenter() {
        mPresent = new ChangeNicknamePresent(mFragmentActivity, this);
    }

    @Override
    public void assignViews(@NonNull View v) {
        vBack = v.findViewById(R.id.iv_left);
        mRlLeft = v.findViewById(R.id.rl_left);
        mTvTitle = v.findViewById(R.id.tv_title);
        mEtNickName = v.findViewById(R.id.et_nick_name);
        mBtnSave = v.findViewById(R.id.btn_save);
        // 初始化联网模式
        onEasyConnect(((BaseActivity) mActivity).notVirtualMapModeConnected());
    }

    @Override
    public void registListener() {
        mBtnSave.setOnClickListener(mSingleClickListener);
        mRlLeft.setOnClickListener(mSingleClickListener);
    }

    @Override
    public void doAction() {
        setTopTitle();
        mEtNickName.setText(mNickname);
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.rl_left) {
                hideKeyboard();
                onClickTopLeftButton();
            } else if (id == R.id.btn_save) {
                hideKeyboard();
                // mPresent is set in initPresenter; saving sends the fixed field key together with
                // the trimmed text.
                mPresent.clickBtnSave(getFieldName(), getNickname());
            }
        }
    };

    public void hideKeyboard() {

    }

    @Override
    public void onClickTopLeftButton() {
        // Copies the field into a local so the null check and the back call use the same
        // reference.
        ComponentActivity mFragmentActivity = this.mFragmentActivity;
        if (null != mFragmentActivity) {
            mFragmentActivity.onBackPressed();
        }
    }

    @Override
    public void setTopTitle() {
        mTvTitle.setText(mStringBean.system_personal_details_change_nickname);
    }

    @Override
    public void onSaveSuccess(String fieldName, String value) {
    }

    @NonNull
    @Override
    public String getNickname() {
        // Leading and trailing spaces are removed, so an entry of only spaces becomes an empty
        // string.
        return mEtNickName.getText().toString().trim();
    }

    @Override
    public void onEasyConnect(boolean isEasyConnect) {
        super.onEasyConnect(isEasyConnect);
        // The field is null until assignViews runs, so calls that arrive earlier only reach the
        // superclass.
        if (mEtNickName != null) {
            mEtNickName.setEnabled(!isEasyConnect);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // The back icon and text colour are re-read from the new theme, so both views must already
        // be assigned.
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        mEtNickName.setTextColor(theme.color(R.color.C_Text_Main));
    }

    @NonNull
    @Override
    public String getFieldName() {
        return "nick_name";
    }

    @Override
    @NonNull
    public String getSelfTag() {
        return "ChangeNickname";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
