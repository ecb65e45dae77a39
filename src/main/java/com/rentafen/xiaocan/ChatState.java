package com.rentafen.xiaocan;

/**
 * Whether a question to the chat robot is on its way: begin while a question or a recording is being
 * answered (the send button stays off), end once the answer or an error has come.
 */
public enum ChatState {
    begin,
    end
}
