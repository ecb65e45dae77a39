package com.dalviren.chat;

/** R.id under the name that the files of this package use. */
public final class ChatIdRes extends com.lanrifen.nioapp.R.id {
    private ChatIdRes() {}
}
