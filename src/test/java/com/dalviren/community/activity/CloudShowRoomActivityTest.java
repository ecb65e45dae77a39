package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.adapter.CloudShowRoomHomeAdapter;
import com.google.gson.Gson;
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomHomeModel;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud showroom as jump type 37 opens it: its planners side by side in the header's row.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudShowRoomActivityTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void showsEveryPlanner() throws Exception {
        backEnd.stub("/stub/showroom", "{\"title\":\"线上展厅\",\"remark\":\"9:00-21:00 在线\"}");
        backEnd.stub("/stub/planner", "{\"phone\":\"13700001301\",\"nickName\":\"小王\",\"carName\":\"Z03\"}");
        backEnd.stub("/stub/planner", "{\"phone\":\"13700001302\",\"nickName\":\"小李\",\"carName\":\"G05\"}");
        CloudShowRoomActivity page = BackEnd.open(CloudShowRoomActivity.class, 37, Map.of());
        BackEnd.await("the planners are shown", () -> !BackEnd.texts(page.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        assertEquals(List.of("小王", "小李"), BackEnd.texts(page.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void hidesTheCarBodyUntilItsColoursArriveWhileGuideVideosShow() throws Exception {
        CloudShowRoomActivity page = BackEnd.open(CloudShowRoomActivity.class, 37, Map.of());
        CloudShowRoomHomeAdapter adapter = new CloudShowRoomHomeAdapter(page);
        adapter.setNewData(new ArrayList<>(List.of(new Gson().fromJson(
                "{\"videoGuide\":{\"total\":1,\"name\":\"讲解视频\",\"videoList\":[{}]}}", CloudShowRoomHomeModel.class))));
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        BaseViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.getView(R.id.carOuterView).getVisibility());
        assertEquals(View.VISIBLE, holder.getView(R.id.line_explain_video).getVisibility());
    }
}
