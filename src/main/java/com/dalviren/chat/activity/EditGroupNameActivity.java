/*
 * Shows a one-line edit screen whose text goes back to the caller through a static listener. The
 * caller fills a Bundle with title, init_content and limit. startTextSelection or
 * startListSelection stamps the type, then startSelection launches the screen and stores the
 * listener. initView prefills and limits the input and wires the confirm text to echoClick, which
 * passes the text to the listener and closes. onStart and onStop hand the listener between the
 * static field and a per-instance copy.
 */
package com.dalviren.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalviren.chat.R;
import com.dalviren.chat.base.BaseChatActivity;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class EditGroupNameActivity extends BaseChatActivity {
    public EditText input;
    public TextView tvSureToChange;//确定修改

    // 1 text input selection, 2 list selection
    public int mSelectionType;
    /**
     * Shared by all instances: startSelection sets it, onStop clears it, and onStart puts back the
     * copy held in mResultListener.
     */
    public static OnResultReturnListener sOnResultReturnListener;
    // The listener registered for this screen, kept so it can be restored after onStop.
    private OnResultReturnListener mResultListener;

    public static void startTextSelection(Context context, Bundle content, OnResultReturnListener listener){
        content.putInt("type", 1);
        startSelection(context, content, listener);
    }

    public static void startListSelection(Context context, Bundle content, OnResultReturnListener listener){
        content.putInt("type", 2);
        startSelection(context, content, listener);
    }

    /**
     * The listener is stored after the launch request, and the new screen reads it in onStart.
     * FLAG_ACTIVITY_NEW_TASK lets the launch work from a Context that is not an Activity.
     */
    public static void startSelection(Context context, Bundle content, OnResultReturnListener listener){
        Intent intent = new Intent(context, EditGroupNameActivity.class);
        intent.putExtra("content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        sOnResultReturnListener = listener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.edit_group_name_activity;
    }

    @Override
    public void initView() {
        TitleBarLayout mTitleBar = findViewById(R.id.edit_title_bar);
        input = findViewById(R.id.edit_content_et);
        tvSureToChange = findViewById(R.id.tvSureToChange);
        Bundle content = getIntent().getBundleExtra("content");
        // Only text selection is handled here: type 2, or a Bundle without a type (getInt gives
        // 0), closes the screen before the title and buttons are set up.
        if(content.getInt("type")!=1){
            finish();
            return;
        }
        String defaultValue = content.getString("init_content");
        // A missing limit reads as 0 and leaves the input without a length filter; a limit of 20
        // caps the text at 20 characters.
        int limit = content.getInt("limit");
        if(!TextUtils.isEmpty(defaultValue)){
            input.setText(defaultValue);
            // Puts the cursor after the prefilled text, e.g. at position 5 for a five-character
            // name.
            input.setSelection(defaultValue.length());
        }
        if(limit>0){
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        mSelectionType = content.getInt("type");
        String title = content.getString("title");
        mTitleBar.setTitle(title, ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightGroup().setVisibility(View.GONE);
        tvSureToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                echoClick(title);
            }
        });
    }

    @Override
    public void initData() {

    }
    public final void echoClick(String title){
        if(mSelectionType ==1){
            // An empty entry is refused only when the title matches the modify_group_name string;
            // under any other title an empty string is passed to the listener.
            if(TextUtils.isEmpty(input.getText().toString()) && title.equals(getResources().getString(R.string.modify_group_name))){
                ToastUtil.toastLongMessage("没有输入昵称，请重新填写");
                return;
            }
            if(sOnResultReturnListener !=null){ sOnResultReturnListener.onReturn(input.getText().toString());}
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart keeps the listener set by startSelection; later starts write it back,
        // because onStop set the static field to null.
        if (mResultListener == null) {
            mResultListener = sOnResultReturnListener;
        } else {
            sOnResultReturnListener = mResultListener;
        }
    }

    /**
     * The static is cleared while the screen is stopped; onStart restores this screen's listener,
     * so a confirm after returning still delivers the result.
     */
    @Override
    public void onStop() {
        super.onStop();
        sOnResultReturnListener = null;
    }

    public interface OnResultReturnListener{
        void onReturn(Object res);
    }
}
