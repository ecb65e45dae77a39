/*
 * Wraps a chat RecyclerView in a pull-to-refresh frame and adds a tap-to-bottom notice, exposing
 * the list and a speech image to the owner. Pulling down from the top starts the header's refresh,
 * which calls the listener's onLoadMore; the owner loads older entries and then calls
 * OnRefrashComplete to close the header. A tap on the new-message notice calls
 * moveToBottomByClick, and the owner shows or hides that notice with showHasNew and hidHasNew. The
 * listener must be set before either gesture happens, because both paths call it without a null
 * check.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;

public class TextChatListView extends RelativeLayout {
    private RecyclerView listView;
    private PtrFrameLayout refreshLayout;
    private ImageView speechImage;
    private TextView hasNewView;
    private Context context;
    private OnActionListener actionListener;
    private PtrClassicDefaultHeader header;

    public TextChatListView(Context context) {
        super(context);
        initView(context);
    }

    public TextChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public interface OnActionListener {
        void onLoadMore();

        void moveToBottomByClick();
    }

    /**
     * Ends the refresh started by a pull; because the header is kept during refresh, it stays on
     * screen until this is called.
     */
    public void OnRefrashComplete(){
        refreshLayout.refreshComplete();
    }
    public RecyclerView getListView(){
        return listView;
    }
    public ImageView getSpeehImage(){
        return speechImage;
    }
    public void hidHasNew(){
        hasNewView.setVisibility(GONE);
    }

    /**
     * The same listener receives both load-more and move-to-bottom events, and a later call
     * replaces it.
     */
    public void setOnRefrashListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void showHasNew(){
        hasNewView.setVisibility(VISIBLE);
    }
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.textchat_mlv_1, this, true);
        listView = (RecyclerView) findViewById(R.id.lv_textchat_container);
        speechImage = (ImageView) findViewById(R.id.iv_speak_view);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        hasNewView = (TextView) findViewById(R.id.tv_to_bottom);
        this.context = context;
        // Load-more is driven from the header's UI callback rather than from the handler's
        // onRefreshBegin, which does nothing.
        header = new PtrClassicDefaultHeader(this.context) {
            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                super.onUIRefreshBegin(frame);
                actionListener.onLoadMore();
            }
        };
        header.setLastUpdateTimeRelateObject(this);
        // Padding values are pixels: 20 above and 20 below the header content.
        header.setPadding(0, 20, 0, 20);
        refreshLayout.setDurationToClose(800);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setResistance(1.2f);
        refreshLayout.setResistance(1.2f); // 阻力系统
        refreshLayout.setDurationToClose(200); // 恢复动画时间
        // Each setDurationToClose call replaces the one before, so the close animation ends up at
        // 800 ms.
        refreshLayout.setDurationToClose(800);
        refreshLayout.setKeepHeaderWhenRefresh(true); // 刷新时是否显示刷新
        refreshLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Bottom load-more is never allowed, so only the top pull is handled.
                return false;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, @NonNull View content, View header) {
                // A pull may start only when the list cannot scroll further up, so dragging in the
                // middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }
        });
        hasNewView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                actionListener.moveToBottomByClick();
            }
        });
    }
}
