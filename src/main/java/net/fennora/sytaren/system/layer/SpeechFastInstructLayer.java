/*
 * Shows two grids of example voice commands: general commands and navigation operations. onCreate
 * binds the views, then initData fills two string lists from the stored speech engine setting and
 * from navigation support, and initRecycleView puts each list into a three-column grid. After the
 * first layout, one shared decoration adds right spacing derived from the width of the first grid.
 */
package net.fennora.sytaren.system.layer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.FastInstructAdapter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 语音快捷指令
 */
public class SpeechFastInstructLayer extends BaseLayer {

    private TextView tvCommonTag;
    private TextView tvNaviTag;
    private RecyclerView rcvItem;
    private RecyclerView rcvNav;

    private int rightMargin;
    /**
     * Filled once in initData and handed to the adapters; they hold the texts shown in the two
     * grids.
     */
    private final List<String> itemList = new ArrayList<>();
    private final List<String> navList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Picks the landscape or portrait layout from the current orientation, and both layouts
        // must contain the ids bound in onCreate.
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layer_speech_fast_instruct_land;
        } else {
            return R.layout.layer_speech_fast_instruct_port;
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);

        tvCommonTag.setTextColor(theme.color(R.color.c_t12));
        tvNaviTag.setTextColor(theme.color(R.color.c_t12));
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);

        tvCommonTag = view.findViewById(R.id.tv_common_tag);
        rcvItem = view.findViewById(R.id.rcv_item);
        rcvNav = view.findViewById(R.id.rcv_nav);
        tvNaviTag = view.findViewById(R.id.tv_navi_tag);

        // initData runs first so that the lists are already filled when the adapters are created.
        initData();

        initRecycleView();
    }

    private boolean supportNav() {
        return CustomMadeManager.config().supportNavi();
    }

    private void initData() {
        // The engine value defaults to -1 when unset, and any value other than 2 counts as
        // noUplinkEngine. Only then are the placeholder commands added, and the navigate-to
        // command also needs navigation support. Example: engine 2 with navigation gives the map
        // and navigation commands but none of the placeholder ones.
        int engine = SpUtil.getInt(getContext(), "KEY_SPEECH_ENGINE", -1);
        boolean noUplinkEngine = engine != 2;
        if (supportNav() && noUplinkEngine) {
            itemList.add("导航去XXX");
        }
        if (noUplinkEngine) {
            itemList.add("我想听XXX");
            itemList.add("打电话给XXX");
        }

        if (supportNav()) {
            itemList.add("打开地图");
            itemList.add("打开导航");
        }

        itemList.add("打开电话");
        itemList.add("打开QQ音乐");
        itemList.add("打开本地音乐");
        itemList.add("打开网络电台");
        itemList.add("打开喜马拉雅");
        itemList.add("返回首页/主页");
        itemList.add("回到首页/主页");
        itemList.add("打开播放器");

        // 导航操作
        navList.add("放大/缩小地图");
        // The navigation list is always filled; when navigation is unsupported, only its title and
        // grid are hidden.
        navList.add("打开/关闭路况");
        navList.add("重新规划");
        navList.add("查看全程");
        navList.add("预览全程");
        navList.add("车头朝上/北朝上");
        navList.add("取消/退出导航");
        navList.add("关闭/结束导航");

        if (!supportNav()) {
            tvNaviTag.setVisibility(View.GONE);
            rcvNav.setVisibility(View.GONE);
        }
    }

    private void initRecycleView() {

        // Both grids use three columns, and the decoration below assumes that count through
        // position % 3.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        rcvItem.setLayoutManager(manager);

        GridLayoutManager navManager = new GridLayoutManager(getContext(), 3);
        rcvNav.setLayoutManager(navManager);

        FastInstructAdapter mAdapter = new FastInstructAdapter(getContext(), itemList);
        rcvItem.setAdapter(mAdapter);

        FastInstructAdapter mNavAdapter = new FastInstructAdapter(getContext(), navList);
        rcvNav.setAdapter(mNavAdapter);

        // The width is known only after layout, so the decoration is built in a one-shot global
        // layout listener. The listener removes itself first so that later layouts add no
        // duplicate decorations.
        rcvItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                rcvItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = rcvItem.getWidth();
                RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);

                        // 设置边距
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int position = layoutParams.getViewLayoutPosition();
                        // Columns 0 and 1 get a right gap of one thirtieth of the first grid's
                        // width, and column 2 gets none; a width of 900 px gives 30 px gaps. The
                        // navigation grid reuses this same width.
                        int column = position % 3;
                        if (column == 2) {
                            outRect.right = 0;
                        } else {
                            outRect.right = width / 30;
                        }
                    }
                };

                rcvItem.addItemDecoration(itemDecoration);
                rcvNav.addItemDecoration(itemDecoration);
            }
        });

    }

    @Override
    public String TAG() {
        return "SpeechFastInstructLayer";
    }
}
