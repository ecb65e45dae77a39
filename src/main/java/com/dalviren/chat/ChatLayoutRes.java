package com.dalviren.chat;

/** R.layout under the name that the files of this package use. */
public final class ChatLayoutRes extends com.lanrifen.nioapp.R.layout {
    private ChatLayoutRes() {}
}
