/*
 * Sets up a rich-text editor screen. onCreate gives the status and navigation bars the placeholder
 * background color with dark icons. initView binds the editor and title bar and registers the
 * editor with the shared RichHelper instance. That instance is released in onDestroy. Tapping the
 * title bar's right icon logs the editor's content as JSON, and activity results are passed on to
 * the editor.
 */
package com.lanrifen.commonui.richtext;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.utils.StatusBarUtil;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.richtext.editor.callback.onEditorEventListener;
import com.lanrifen.commonui.richtext.editor.operate.RichHelper;
import com.lanrifen.commonui.richtext.editor.widget.Editor;
import com.lanrifen.commonui.widget.TitleTopBarLayout;
import com.tencent.mars.xlog.Log;

public class EditActivity extends BaseDetailActivity {
    public Editor editor;
    public FrameLayout mLeftContainer;
    public TextView mTvSubmit;
    public TitleTopBarLayout titlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将StatusBar setFitsSystemWindows设为true，否则状态栏会覆盖View
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        // 状态栏和导航栏使用背景色，并使用浅色样式的系统栏图标
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(getResources().getColor(R.color.backgroundPlaceholder));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.backgroundPlaceholder));
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        // OR-ing the light-bar flags into the current visibility keeps any flags already set
        // instead of replacing them.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | flag);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_edit;
    }

    @Override
    public void initView() {
        // Keeps the soft keyboard hidden when the screen first appears, even though it contains an
        // editor.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        editor =  findViewById(R.id.richEditor);
        titlebar = findViewById(R.id.titlebar);

        titlebar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Serializes the editor's data with JsonUtil and only writes it to the log at error
               // level.
               Log.e(TAG, JsonUtil.toJson(editor.getData()));
            }
        });

        // RichHelper is reached through getInstance, so the attached editor is held by a shared
        // object until onDestory is called.
        RichHelper.getInstance().attach(editor);
        RichHelper.getInstance().setCallBack(new onEditorEventListener() {
            @Override
            public void onPhotoEvent() {

            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the editor unfiltered, so the editor itself must check the request
        // code.
        editor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the shared helper drop its state tied to this screen's editor once the activity is
        // destroyed.
        RichHelper.getInstance().onDestory();
    }

}
