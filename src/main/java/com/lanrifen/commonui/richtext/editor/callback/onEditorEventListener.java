package com.lanrifen.commonui.richtext.editor.callback;

/** Events of {@link com.lanrifen.commonui.richtext.editor.widget.Editor} its host handles. */
public interface onEditorEventListener {
    /** The user asked to add a photo. */
    void onPhotoEvent();
}
