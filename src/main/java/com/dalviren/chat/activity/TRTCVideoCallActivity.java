package com.dalviren.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dalviren.chat.bean.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The call screen. Without a media server a call cannot connect: the screen names the other side,
 * says so, and closes on back.
 */
public class TRTCVideoCallActivity extends Activity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SPONSOR = "sponsor";
    public static final String EXTRA_USERS = "users";
    public static final int TYPE_BEING_CALLED = 1;
    public static final int TYPE_CALL = 2;

    public static void startBeingCall(Context context, UserModel sponsor, List<UserModel> others) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(EXTRA_SPONSOR, sponsor);
        intent.putExtra(EXTRA_USERS, others == null ? new ArrayList<UserModel>() : new ArrayList<>(others));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startCallSomeone(Context context, List<UserModel> users) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_CALL);
        intent.putExtra(EXTRA_USERS, users == null ? new ArrayList<UserModel>() : new ArrayList<>(users));
        context.startActivity(intent);
    }

    public static void startCallToCC(Context context, List<UserModel> users) {
        startCallSomeone(context, users);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder names = new StringBuilder();
        Serializable sponsor = getIntent().getSerializableExtra(EXTRA_SPONSOR);
        if (sponsor instanceof UserModel) names.append(((UserModel) sponsor).userName);
        Serializable users = getIntent().getSerializableExtra(EXTRA_USERS);
        if (users instanceof List) {
            for (Object o : (List<?>) users) {
                if (o instanceof UserModel) names.append(names.length() > 0 ? ", " : "").append(((UserModel) o).userName);
            }
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(names + "\n\n" + getString(com.lanrifen.nioapp.R.string.chat_call_unavailable));
        setContentView(text);
    }
}
