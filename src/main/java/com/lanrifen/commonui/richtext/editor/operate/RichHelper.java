package com.lanrifen.commonui.richtext.editor.operate;

import com.lanrifen.commonui.richtext.editor.callback.onEditorEventListener;
import com.lanrifen.commonui.richtext.editor.widget.Editor;

/** Connects the editor on screen with its host's event listener. */
public class RichHelper {
    private static final RichHelper INSTANCE = new RichHelper();
    private Editor editor;
    private onEditorEventListener callBack;

    public static RichHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Editor editor) {
        this.editor = editor;
    }

    public Editor getEditor() {
        return editor;
    }

    public void setCallBack(onEditorEventListener callBack) {
        this.callBack = callBack;
    }

    public void onDestory() {
        editor = null;
        callBack = null;
    }
}
