package com.dalviren.community.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;

/** An "@user" mark that reports taps; the map holds the user. */
public class AtFriendClickableSpan extends ClickableSpan {
    private final OnAtFriendClickListener listener;
    private final HashMap friend;

    public AtFriendClickableSpan(OnAtFriendClickListener listener, HashMap friend) {
        this.listener = listener;
        this.friend = friend;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) listener.onAtFriendClick(friend);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
