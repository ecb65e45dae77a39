// Stand-in for Tencent TUIKit 4.x (source module, not served): a screen that lists the Bundle's
// "list" under its "title" and returns the picked position to the caller's listener. Needs a
// manifest <activity> entry.
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class SelectionActivity extends Activity {

    public interface OnResultReturnListener {
        void onReturn(Object res);
    }

    private static OnResultReturnListener pending;

    /** Opens the list; args holds "title", "list" (strings) and "default_select_item_index". */
    public static void startListSelection(Context context, Bundle args, OnResultReturnListener listener) {
        pending = listener;
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtra("content", args);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("content");
        if (args == null) args = new Bundle();
        setTitle(args.getString("title"));
        ArrayList<String> items = args.getStringArrayList("list");
        if (items == null) items = new ArrayList<>();
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        int selected = args.getInt("default_select_item_index", -1);
        if (selected >= 0 && selected < items.size()) list.setItemChecked(selected, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            OnResultReturnListener listener = pending;
            pending = null;
            if (listener != null) listener.onReturn(position);
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        root.addView(list, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
    }
}
