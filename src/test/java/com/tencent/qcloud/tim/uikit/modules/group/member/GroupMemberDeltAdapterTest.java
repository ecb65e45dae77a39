package com.tencent.qcloud.tim.uikit.modules.group.member;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group's member list for removing members, searched by account. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberDeltAdapterTest {

    @Test
    public void searchWithoutMatchClearsTheRows() {
        ArrayList<GroupMemberInfo> members = new ArrayList<>();
        for (String account : new String[]{"alice", "bob"}) {
            GroupMemberInfo member = new GroupMemberInfo();
            member.setAccount(account);
            members.add(member);
        }
        GroupMemberDeltAdapter adapter = new GroupMemberDeltAdapter(members);
        adapter.setOnSelectChangedListener((member, selected) -> { });
        adapter.setOnSearchDateListener(isEmpty -> { });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        GroupMemberDeltAdapter.MyFilter filter = (GroupMemberDeltAdapter.MyFilter) adapter.getFilter();
        filter.publishResults("carol", filter.performFiltering("carol"));
        list.scrollBy(0, 200);

        assertEquals(0, list.getChildCount());
    }
}
